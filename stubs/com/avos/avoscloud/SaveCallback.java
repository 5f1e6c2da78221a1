// Stand-in for LeanCloud's SaveCallback (not the real library): told when a background save ends.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
