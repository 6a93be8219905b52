package app.animation;

import android.animation.Animator;
import android.view.View;

import d.x.d.h;
import d.x.d.m;

/**
 * Makes the view visible (0) after a completed fade-in. When a fadeOut cancelled it, the flag
 * skips this so the newer animation keeps control.
 */
public final class FadeInShowOnEndListener implements Animator.AnimatorListener {
    final m cancelFlag;
    final View view;

    public FadeInShowOnEndListener(long duration, m cancelled, View view) {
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
            this.view.setVisibility(0);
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
