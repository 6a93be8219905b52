/*
 * Builds a fresh picker dialog each time one is asked for, using the held view only for its
 * context and resources. setColors fills a list that every later picker reads when it opens. In
 * each picker the three bars feed one preview, and the dialog is created before the swatches
 * because each swatch must dismiss it. Each choice, whether from OK or from a swatch, passes
 * through choose, which logs it and hands it to the callback of that picker.
 */
package androidapps.angel.scrollingbillboard.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidapps.angel.scrollingbillboard.R;
import androidapps.angel.scrollingbillboard.data.ColorSwatch;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour pickers for the text and the background. A picker (dialog_color_select) opens on the
 * current colour and offers the saved swatches, some fixed colours and red, green and blue
 * seekbars with a preview. Tapping a swatch chooses its colour at once; OK chooses the seekbars'
 * colour. The choice goes to the callback of the picker as an Integer.
 */
public final class ColorSelectView {

    /**
     * Ten fixed ARGB colours, added to the preset row in this order in every picker.
     */
    private static final int[] PRESET_COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, 0xFFFF9800, Color.GRAY};

    private final View view;
    /**
     * Raw Function1 callbacks that receive the chosen colour boxed as an Integer: the text picker
     * uses onTextColor, the background picker onBackgroundColor.
     */
    private final Function1 onTextColor;
    private final Function1 onBackgroundColor;
    /**
     * Copy of the swatches last passed to setColors; read only when a picker opens, so a later
     * change does not alter a dialog already on screen.
     */
    private final List<ColorSwatch> colors = new ArrayList<>();

    public ColorSelectView(View view, Function1 onTextColor, Function1 onBackgroundColor) {
        this.view = view;
        this.onTextColor = onTextColor;
        this.onBackgroundColor = onBackgroundColor;
    }

    /**
     * The saved swatches, shown by the next picker that opens.
     */
    public final void setColors(List<ColorSwatch> list) {
        // Clear then addAll replaces the whole list; an empty list hides the saved row in the next
        // picker.
        colors.clear();
        colors.addAll(list);
    }

    public final void showTextColorPicker(int current) {
        showPicker(R.string.title_pick_text_color, current, onTextColor);
    }

    public final void showBackgroundColorPicker(int current) {
        showPicker(R.string.title_pick_background_color, current, onBackgroundColor);
    }

    private void showPicker(int titleRes, int current, final Function1 onColor) {
        Context context = view.getContext();
        // Inflated with no parent; setView then gives the content to the dialog.
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_color_select, null);
        final View preview = content.findViewById(R.id.view_color_preview);
        final SeekBar red = (SeekBar) content.findViewById(R.id.sb_red);
        final SeekBar green = (SeekBar) content.findViewById(R.id.sb_green);
        final SeekBar blue = (SeekBar) content.findViewById(R.id.sb_blue);
        // Only the red, green and blue parts are copied to the bars, so any alpha in the current
        // colour is lost and OK always yields an opaque colour, because Color.rgb sets alpha to
        // 255.
        red.setProgress(Color.red(current));
        green.setProgress(Color.green(current));
        blue.setProgress(Color.blue(current));
        // Set once by hand because the setProgress calls above ran before the listener was
        // attached.
        preview.setBackgroundColor(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
        // One listener serves all three bars and rereads every bar, so the preview shows the
        // combined colour whichever bar moved.
        SeekBar.OnSeekBarChangeListener previewUpdater = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        red.setOnSeekBarChangeListener(previewUpdater);
        green.setOnSeekBarChangeListener(previewUpdater);
        blue.setOnSeekBarChangeListener(previewUpdater);

        // The dialog must exist before the swatches are added, since each swatch's click listener
        // closes it. OK closes it by itself after choose; Cancel closes it and chooses nothing.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(titleRes)
                .setView(content)
                .setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        choose(onColor, Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress()));
                    }
                })
                .setNegativeButton(R.string.label_cancel, null)
                .create();

        ViewGroup savedRow = (ViewGroup) content.findViewById(R.id.layout_saved_colors);
        // Saved swatches are added in the list's order, ahead of the presets' row.
        for (ColorSwatch swatch : colors) {
            addSwatch(savedRow, swatch.getColor(), onColor, dialog);
        }
        // With no saved swatches, both the label and its horizontal scroller are hidden, leaving
        // only the presets.
        if (colors.isEmpty()) {
            content.findViewById(R.id.tv_saved_colors).setVisibility(View.GONE);
            content.findViewById(R.id.hsv_saved_colors).setVisibility(View.GONE);
        }
        ViewGroup presetRow = (ViewGroup) content.findViewById(R.id.layout_preset_colors);
        for (int color : PRESET_COLORS) {
            addSwatch(presetRow, color, onColor, dialog);
        }
        // show() returns at once; the chosen colour arrives later through choose.
        dialog.show();
    }

    /**
     * Adds a swatch (item_color_swatch) to the row. Its content description is the colour as
     * #AARRGGBB; a tap chooses the colour and closes the dialog.
     */
    private void addSwatch(ViewGroup row, final int color, final Function1 onColor, final AlertDialog dialog) {
        // Inflated against the row for its layout params but not attached, then added explicitly
        // at the end of this method.
        View swatch = LayoutInflater.from(row.getContext()).inflate(R.layout.item_color_swatch, row, false);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // The 2 dp border becomes pixels by density and is rounded, e.g. a density of 2.75 gives
        // 5.5, so 6 px.
        shape.setStroke(Math.round(2 * row.getResources().getDisplayMetrics().density), Color.GRAY);
        swatch.setBackground(shape);
        // %08X prints all 32 bits as eight uppercase hex digits, so Color.BLACK, a negative int,
        // reads #FF000000.
        swatch.setContentDescription(String.format("#%08X", color));
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A swatch view does not close the dialog as the OK button does, hence the
                // explicit dismiss after choosing.
                choose(onColor, color);
                dialog.dismiss();
            }
        });
        row.addView(swatch);
    }

    private void choose(Function1 onColor, int color) {
        // The int is logged in signed decimal, so opaque colours show as negative numbers.
        Log.d("Angel: Color S", "Colour chosen: " + color);
        // The int is boxed into an Integer to pass through the raw Function1.
        onColor.invoke(color);
    }
}
