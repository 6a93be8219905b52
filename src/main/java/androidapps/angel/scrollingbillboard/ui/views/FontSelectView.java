package androidapps.angel.scrollingbillboard.ui.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidapps.angel.scrollingbillboard.R;
import androidapps.angel.scrollingbillboard.data.fonts.Font;

import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists fonts by name in the card's spinner (spinner_font). The first entry is a prompt that does
 * nothing, so the selection the spinner reports when it is filled calls nothing back; choosing a
 * font calls onFontSelected with that font (a TtfFile).
 */
public final class FontSelectView {

    private final Spinner spinner;
    private final List<Font> fonts = new ArrayList<>();

    public FontSelectView(MaterialCardView card, final Function1 onFontSelected) {
        spinner = (Spinner) card.findViewById(R.id.spinner_font);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    onFontSelected.invoke(fonts.get(position - 1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void setFonts(List<? extends Font> list) {
        fonts.clear();
        fonts.addAll(list);
        List<String> names = new ArrayList<>();
        names.add(spinner.getContext().getString(R.string.label_choose_font));
        for (Font font : fonts) {
            names.add(font.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(),
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
}
