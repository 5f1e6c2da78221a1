/*
 * Plays a fade-in or fade-out alpha animation on a view for the given number of milliseconds.
 */
package com.renrolin.upintech.common.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewAnimations {

    public static void animateShow(View view, int duration) {
        AlphaAnimation anim = new AlphaAnimation(0.0F, 1.0F);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }

    /**
     * Only the drawn alpha changes and visibility is left alone, so the view shows again when the
     * animation ends unless the caller hides it.
     */
    public static void animateHide(View view, int duration) {
        AlphaAnimation anim = new AlphaAnimation(1.0F, 0.0F);
        anim.setDuration(duration);
        view.startAnimation(anim);
    }
}
