// Stand-in for the Google Mobile Ads SDK's banner view; not the real library.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A grey placeholder showing the word "Ad" centred. Loading loads nothing.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        showPlaceholder();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showPlaceholder();
    }

    private void showPlaceholder() {
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        // A standard banner is 50dp high.
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Loads an ad: the stand-in loads nothing.
     */
    public void a(d_2 request) {
    }
}
