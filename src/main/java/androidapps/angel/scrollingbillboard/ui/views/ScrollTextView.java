package androidapps.angel.scrollingbillboard.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * The billboard: one line of text that moves in at the right edge and out at the left edge, one
 * pass per duration, over and over. The pass moves the view's horizontal scroll position, so
 * getScrollX() goes from (text left - view width) to (text left + text width) in each pass.
 */
public class ScrollTextView extends TextView {

    /**
     * Length of one pass in milliseconds.
     */
    private int duration = 3000;
    /**
     * How far the current pass has got: 0 has the text just beyond the right edge, 1 just beyond
     * the left edge.
     */
    private float passFraction;
    /**
     * Set when the animator ends by itself: on a device whose animator duration scale is 0, or
     * under Robolectric (see animator). The text then rests at the left edge, readable, until the
     * next restart().
     */
    private boolean stopped;
    /**
     * Runs the pass from 0 to 1 and repeats it without end. Robolectric's ValueAnimator shadow
     * turns the infinite repeat count into 1, so under Robolectric two passes run and then the
     * animator ends.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                passFraction = animation.getAnimatedFraction();
                scrollToPass();
            }
        });
        // Also called after cancel(); restart() clears the flag again.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stopped = true;
                scrollToPass();
            }
        });
    }

    /**
     * Sets the length of one pass; it takes effect with the next restart().
     */
    public final void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Starts the pass again from the right edge.
     */
    public final void restart() {
        animator.cancel();
        stopped = false;
        passFraction = 0f;
        scrollToPass();
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * TextView brings its text back into view before drawing after a relayout (new text, size or
     * typeface); the pass position is put back so the text does not jump for a frame.
     */
    @Override
    public boolean onPreDraw() {
        boolean result = super.onPreDraw();
        scrollToPass();
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Scrolls to passFraction of the way between the text's entry and exit positions, or, once
     * stopped, so that the text starts at the left edge. The text's extent is read from the
     * layout, or measured from the hint while the text is empty; a view not yet laid out, or 0
     * wide, just gives a short pass.
     */
    private void scrollToPass() {
        float textLeft = 0f;
        float textWidth = 0f;
        CharSequence hint = getHint();
        if (getText().length() > 0) {
            Layout layout = getLayout();
            if (layout != null) {
                textLeft = layout.getLineLeft(0);
                textWidth = layout.getLineWidth(0);
            }
        } else if (hint != null) {
            textWidth = getPaint().measureText(hint, 0, hint.length());
        }
        float from = getCompoundPaddingLeft() + textLeft - getWidth();
        float to = getCompoundPaddingLeft() + textLeft + textWidth;
        if (stopped) {
            scrollTo(Math.round(textLeft), 0);
        } else {
            scrollTo(Math.round(from + (to - from) * passFraction), 0);
        }
    }
}
