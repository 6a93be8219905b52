/*
 * Sets the view GONE when a fade-out ends, unless the shared flag shows it was cancelled. Of the
 * constructor arguments only the flag and the view are kept.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FadeOutHideOnEndListener implements Animator.AnimatorListener {
    final Ref.BooleanRef cancelFlag;
    final View view;

    public FadeOutHideOnEndListener(long duration, Ref.BooleanRef cancelled, View view) {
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
        // A cancelled fade-out still reaches onAnimationEnd. For example, fadeIn cancels it, the
        // flag is true, and the view stays laid out and visible while it grows back.
        if (!this.cancelFlag.element) {
            this.view.setVisibility(View.GONE);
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
