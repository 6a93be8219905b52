/*
 * Records that a fade-in animator was cancelled by setting a flag it shares with the other fade-in
 * listeners. Only onAnimationCancel acts; the other callbacks just check their argument.
 * ViewAnimations.fadeIn gives the same Ref.BooleanRef to FadeInShowOnEndListener, which reads it
 * when the animation ends. Only the flag is kept from the constructor arguments.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FadeInCancelListener implements Animator.AnimatorListener {
    final Ref.BooleanRef cancelFlag;

    public FadeInCancelListener(long duration, Ref.BooleanRef cancelled, View view) {
        this.cancelFlag = cancelled;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so the flag is
        // already true when the end listener reads it.
        this.cancelFlag.element = true;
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
    }
}
