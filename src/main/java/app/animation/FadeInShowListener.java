package app.animation;

import android.animation.Animator;
import android.view.View;

import d.x.d.h;
import d.x.d.m;

/**
 * Shows the view (0) as soon as the fade-in starts, because a view left GONE by fadeOut would not
 * be drawn while it grows.
 */
public final class FadeInShowListener implements Animator.AnimatorListener {
    final View view;

    public FadeInShowListener(long duration, m cancelled, View view) {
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
