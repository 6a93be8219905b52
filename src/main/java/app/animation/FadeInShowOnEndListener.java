/*
 * Sets the view VISIBLE when a fade-in ends, but only if the shared flag shows the animation was
 * not cancelled. The flag is the Ref.BooleanRef that ViewAnimations.fadeIn also gives to
 * FadeInCancelListener.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FadeInShowOnEndListener implements Animator.AnimatorListener {
    final Ref.BooleanRef cancelFlag;
    final View view;

    public FadeInShowOnEndListener(long duration, Ref.BooleanRef cancelled, View view) {
        this.cancelFlag = cancelled;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // onAnimationEnd also runs after a cancel. For example, when fadeOut cancels this fade-in,
        // the flag is already true, so the view is left for the fade-out to hide.
        if (!this.cancelFlag.element) {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }
}
