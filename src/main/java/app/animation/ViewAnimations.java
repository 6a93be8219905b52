package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import kotlin.jvm.internal.Ref;

public final class ViewAnimations {
    public static final ViewAnimations INSTANCE = new ViewAnimations();

    private ViewAnimations() {
    }

    /**
     * Scales the view from 1.0 to 1.2 on both axes. Repeat mode 2 is ValueAnimator.REVERSE, so
     * every repeat plays backwards. With repeatCount 1 the view grows and then shrinks over 2 ×
     * duration; ValueAnimator.INFINITE (-1) pulses until cancelled. The animator is returned
     * unstarted.
     */
    public final Animator createPulseAnimator(View view, long duration, int repeatCount) {
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{1.0f, 1.2f}), PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{1.0f, 1.2f})});
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder, "it");
        ofPropertyValuesHolder.setDuration(duration);
        ofPropertyValuesHolder.setRepeatCount(repeatCount);
        ofPropertyValuesHolder.setRepeatMode(2);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder, "ObjectAnimator.ofPropert…imator.REVERSE\n\n        }");
        return ofPropertyValuesHolder;
    }

    /**
     * Cancels the previous animator first so two animations never drive the same properties.
     * Cancelling fires that animator's onAnimationCancel, which sets its own flag, so its end
     * listener leaves visibility alone.
     */
    public final Animator fadeOut(View view, Animator animator, long duration) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "drawer");
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current alpha and scale, so a fade-in cut off halfway continues from
        // where it stopped instead of jumping.
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{view.getAlpha(), 0.0f});
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{view.getScaleX(), 0.0f});
        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{view.getScaleY(), 0.0f});
        // Set on cancel so the end listener leaves the visibility alone
        Ref.BooleanRef cancelled = new Ref.BooleanRef();
        cancelled.element = false;
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{ofFloat, ofFloat2, ofFloat3});
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder, "it");
        ofPropertyValuesHolder.setDuration(duration);
        ofPropertyValuesHolder.addListener(new FadeOutCancelListener(duration, cancelled, view));
        ofPropertyValuesHolder.addListener(new FadeOutShowListener(duration, cancelled, view));
        ofPropertyValuesHolder.addListener(new FadeOutHideOnEndListener(duration, cancelled, view));
        ofPropertyValuesHolder.start();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder, "ObjectAnimator.ofPropert…     it.start()\n        }");
        return ofPropertyValuesHolder;
    }

    /**
     * Mirror of fadeOut, heading to alpha 1 and scale 1. The view ends up visible unless this
     * animator is itself cancelled.
     */
    public final Animator fadeIn(View view, Animator animator, long duration) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        if (animator != null) {
            animator.cancel();
        }
        PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{view.getAlpha(), 1.0f});
        PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat(View.SCALE_X, new float[]{view.getScaleX(), 1.0f});
        PropertyValuesHolder ofFloat3 = PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[]{view.getScaleY(), 1.0f});
        // Each call gets a new flag, so cancelling an older animation cannot mark this one.
        Ref.BooleanRef cancelled = new Ref.BooleanRef();
        cancelled.element = false;
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{ofFloat, ofFloat2, ofFloat3});
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder, "it");
        ofPropertyValuesHolder.setDuration(duration);
        // With overshoot, the values pass 1.0 briefly before settling back at it.
        ofPropertyValuesHolder.setInterpolator(new OvershootInterpolator());
        ofPropertyValuesHolder.addListener(new FadeInCancelListener(duration, cancelled, view));
        ofPropertyValuesHolder.addListener(new FadeInShowListener(duration, cancelled, view));
        ofPropertyValuesHolder.addListener(new FadeInShowOnEndListener(duration, cancelled, view));
        ofPropertyValuesHolder.start();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(ofPropertyValuesHolder, "ObjectAnimator.ofPropert…     it.start()\n        }");
        return ofPropertyValuesHolder;
    }
}
