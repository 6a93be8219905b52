/*
 * Makes the view visible as soon as a fade-in starts, so alpha and scale are seen growing from
 * their current values. Of the constructor arguments only the view is kept, and the other
 * callbacks just check their argument.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FadeInShowListener implements Animator.AnimatorListener {
    final View view;

    public FadeInShowListener(long duration, Ref.BooleanRef cancelled, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Done at start rather than at end, because a view left GONE by an earlier fade-out would
        // otherwise not be drawn while it grows.
        this.view.setVisibility(View.VISIBLE);
    }
}
