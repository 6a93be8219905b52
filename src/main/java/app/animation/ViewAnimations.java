/*
 * Fades a view in or out by animating alpha and both scales together from their current values,
 * and builds a repeating pulse animator. Each fade first cancels the animator the caller passes
 * in, then starts a new ObjectAnimator and returns it. A caller keeps one Animator per view and
 * hands it back on the next call. Each fade makes a fresh Ref.BooleanRef shared by three
 * listeners: one sets it on cancel, one makes the view visible at start, and one sets the final
 * visibility at end only if the flag is still false.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import kotlin.jvm.internal.Ref;

public final class ViewAnimations {
    public static final ViewAnimations INSTANCE = new ViewAnimations();

    private ViewAnimations() {
    }

    /**
     * Scales the view from 1.0 to 1.2 on both axes. Repeat mode ValueAnimator.REVERSE makes
     * every repeat play backwards. With repeatCount 1 the view grows and then shrinks over 2 ×
     * duration; ValueAnimator.INFINITE (-1) pulses until cancelled. The animator is returned
     * unstarted.
     */
    public final Animator createPulseAnimator(View view, long duration, int repeatCount) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.2f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.2f));
        pulse.setDuration(duration);
        pulse.setRepeatCount(repeatCount);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        return pulse;
    }

    /**
     * Fades to alpha 0 and scale 0 over the given duration and leaves the view GONE if the
     * animation completes. A null animator means there is nothing to cancel.
     */
    public final Animator fadeOut(View view, Animator animator, long duration) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        if (animator != null) {
            // Cancelling runs the old animator's cancel listeners, so its end listener leaves the
            // visibility alone instead of overriding this fade.
            animator.cancel();
        }
        // Starting from the current values keeps an interrupted fade from jumping. A fade-in
        // cancelled at alpha 0.6 fades out from 0.6, not from 1.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, view.getAlpha(), 0.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, view.getScaleX(), 0.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), 0.0f);
        // Set on cancel so the end listener leaves the visibility alone
        Ref.BooleanRef cancelled = new Ref.BooleanRef();
        cancelled.element = false;
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
        fade.setDuration(duration);
        // The cancel listener is added first, so it runs before the end listener on a cancel.
        fade.addListener(new FadeOutCancelListener(duration, cancelled, view));
        fade.addListener(new FadeOutShowListener(duration, cancelled, view));
        fade.addListener(new FadeOutHideOnEndListener(duration, cancelled, view));
        // Started here and returned running, so the caller can cancel it or pass it to the next
        // fade call.
        fade.start();
        return fade;
    }

    /**
     * Mirrors fadeOut toward alpha 1 and scale 1, with an overshoot and a final VISIBLE state when
     * not cancelled.
     */
    public final Animator fadeIn(View view, Animator animator, long duration) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        if (animator != null) {
            animator.cancel();
        }
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, view.getAlpha(), 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, view.getScaleX(), 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), 1.0f);
        // A fresh flag per call, so cancelling an older fade never affects this one's end
        // listener.
        Ref.BooleanRef cancelled = new Ref.BooleanRef();
        cancelled.element = false;
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(view, alpha, scaleX, scaleY);
        fade.setDuration(duration);
        // OvershootInterpolator carries the values briefly past 1.0 before settling, which gives a
        // pop-in effect on scale.
        fade.setInterpolator(new OvershootInterpolator());
        fade.addListener(new FadeInCancelListener(duration, cancelled, view));
        fade.addListener(new FadeInShowListener(duration, cancelled, view));
        fade.addListener(new FadeInShowOnEndListener(duration, cancelled, view));
        fade.start();
        return fade;
    }
}
