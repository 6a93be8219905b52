/*
 * Records that a fade-out animator was cancelled by setting a flag it shares with the other
 * fade-out listeners. Only onAnimationCancel acts. ViewAnimations.fadeOut gives the same
 * Ref.BooleanRef to FadeOutHideOnEndListener, which reads it at the end.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FadeOutCancelListener implements Animator.AnimatorListener {
    final Ref.BooleanRef cancelFlag;

    public FadeOutCancelListener(long duration, Ref.BooleanRef cancelled, View view) {
        this.cancelFlag = cancelled;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Set during cancel(), which calls onAnimationCancel before onAnimationEnd, so the
        // hide-on-end listener sees true.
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
