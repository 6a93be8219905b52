package app.animation;

import android.animation.Animator;
import android.view.View;

import d.x.d.h;
import d.x.d.m;

/**
 * Sets the view to GONE (8) only when the fade-out ran to its end. If a fadeIn cancelled it, the
 * view must stay visible for the new animation.
 */
public final class FadeOutHideOnEndListener implements Animator.AnimatorListener {
    final m cancelFlag;
    final View view;

    public FadeOutHideOnEndListener(long duration, m cancelled, View view) {
        this.cancelFlag = cancelled;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        h.b(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        h.b(animator, "animator");
        if (!this.cancelFlag.e) {
            this.view.setVisibility(8);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        h.b(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        h.b(animator, "animator");
    }
}
