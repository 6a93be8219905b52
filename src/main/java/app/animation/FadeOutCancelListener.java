package app.animation;

import android.animation.Animator;
import android.view.View;

import d.x.d.h;
import d.x.d.m;

/**
 * Marks the shared flag when this fade-out is cancelled. Android calls onAnimationCancel before
 * onAnimationEnd, so FadeOutHideOnEndListener sees the flag already set.
 */
public final class FadeOutCancelListener implements Animator.AnimatorListener {
    final m cancelFlag;

    public FadeOutCancelListener(long duration, m cancelled, View view) {
        this.cancelFlag = cancelled;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        h.b(animator, "animator");
        this.cancelFlag.e = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        h.b(animator, "animator");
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
