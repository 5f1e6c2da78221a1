/*
 * Lets ImFragment's pull-to-refresh load older messages. A pull is allowed when the library's
 * default check finds the content can be pulled down, and each refresh asks the fragment for an
 * older page.
 */
package com.renrolin.upintech.im.fragment;

class PullRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final com.renrolin.upintech.im.fragment.ImFragment fragment;
    
    PullRefreshHandler(com.renrolin.upintech.im.fragment.ImFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, android.view.View content, android.view.View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
    
    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        // On the first pull, pageOffset starts at the number of loaded messages: with 20 shown and
        // offset 0 it becomes 20 before loadOlderMessages runs. A nonzero offset is left unchanged
        // here.
        if (this.fragment.messages.size() > 0 && this.fragment.pageOffset == 0) {
            this.fragment.pageOffset = this.fragment.messages.size();
        }
        this.fragment.loadOlderMessages();
    }
}
