package app.resources.widgets;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidapps.angel.scrollingbillboard.R;

import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.functions.Function1;

/**
 * Drives the icon, label and seekbar (layout_seekbar_row) inside a card. Values run from min to
 * max; the bar itself runs from 0 to max - min, since SeekBar has no minimum before API 26.
 */
public final class SeekbarViewHolder {

    private final SeekBar seekBar;
    private final int min;

    /**
     * onChange is called with the value (an Integer in [min, max]) for changes the user makes,
     * not for setProgress.
     */
    public SeekbarViewHolder(MaterialCardView card, int labelRes, int progress, int min, int max,
                             int iconRes, final Function1 onChange) {
        this.min = min;
        ((TextView) card.findViewById(R.id.tv_seekbar_label)).setText(labelRes);
        ((ImageView) card.findViewById(R.id.iv_seekbar_icon)).setImageResource(iconRes);
        seekBar = (SeekBar) card.findViewById(R.id.sb_seekbar);
        seekBar.setMax(max - min);
        seekBar.setProgress(progress - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int barProgress, boolean fromUser) {
                if (fromUser) {
                    onChange.invoke(barProgress + SeekbarViewHolder.this.min);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * Moves the bar to value without calling onChange.
     */
    public final void setProgress(int value) {
        seekBar.setProgress(value - min);
    }
}
