/*
 * Makes the view visible when a fade-out starts. A view that is GONE when fadeOut is called is
 * therefore drawn shrinking from its current alpha and scale. Of the constructor arguments only
 * the view is kept.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FadeOutShowListener implements Animator.AnimatorListener {
    final View view;

    public FadeOutShowListener(long duration, Ref.BooleanRef cancelled, View view) {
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
        // Has no visible effect when the view is already VISIBLE.
        this.view.setVisibility(View.VISIBLE);
    }
}
