package app.animation;

import android.animation.Animator;
import android.view.View;

import d.x.d.h;
import d.x.d.m;

/**
 * Makes the view visible (0) when the fade-out starts, so a view that was gone still shows while
 * it shrinks and fades.
 */
public final class FadeOutShowListener implements Animator.AnimatorListener {
    final View view;

    public FadeOutShowListener(long duration, m cancelled, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        h.b(animator, "animator");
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
        this.view.setVisibility(0);
    }
}
