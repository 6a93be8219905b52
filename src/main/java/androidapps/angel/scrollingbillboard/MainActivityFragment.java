/*
 * Runs the billboard's one screen: a settings panel for the text, its size, speed, colors, bold
 * and italic and a custom font file, plus a full-screen scrolling mode with a back button and an
 * exit dialog. Most user input is written to an activity-scoped MainViewModel rather than to the
 * views. LiveData observers registered in onActivityCreated then push each value back into the
 * scrolling view, the seekbars and mirror fields. Views are reached through findCachedView, whose
 * cache is valid only while one view hierarchy lives. Setup order matters: onViewCreated builds
 * the view holders that the observers later fetch through throwing getters, and the view model
 * exists only once onActivityCreated has run.
 */
package androidapps.angel.scrollingbillboard;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidapps.angel.scrollingbillboard.support.PermissionHelper;
import androidapps.angel.scrollingbillboard.data.ColorSwatch;
import androidapps.angel.scrollingbillboard.data.fonts.Font;
import androidapps.angel.scrollingbillboard.data.fonts.TtfFile;
import androidapps.angel.scrollingbillboard.data.fonts.TtfParser;
import androidapps.angel.scrollingbillboard.fontio.FontScanner;
import androidapps.angel.scrollingbillboard.ui.MainViewModel;
import androidapps.angel.scrollingbillboard.ui.views.ColorSelectView;
import androidapps.angel.scrollingbillboard.ui.views.FontSelectView;
import androidapps.angel.scrollingbillboard.ui.views.ScrollTextView;
import androidapps.angel.scrollingbillboard.ui.views.ToggleTextView;
import app.resources.widgets.SeekbarViewHolder;
import app.animation.ViewAnimations;
import app.ads.InterstitialAds;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;

public final class MainActivityFragment extends Fragment {

    /**
     * Holds the logging helper; the static log() forwards to the private logDebug of the instance
     * it is given.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Taken by the static companion field initializer below; it just delegates to the private
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns Log.d's int result, which every caller here ignores; each call in this class
         * passes the shared companion instance.
         */
        public static final int log(Companion companion, String message) {
            return companion.logDebug(message);
        }

        private final int logDebug(String message) {
            // Every message is logged at debug level under one fixed tag, so filtering logcat on
            // that tag shows this fragment's trace of setup and value changes.
            return Log.d("Angel: Main F", message);
        }
    }

    /**
     * Shared instance that every Companion.log call in this class passes along.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Assigned in onActivityCreated from the activity's ViewModelProvider, so it is shared with
     * the host activity and outlives configuration changes. Every read checks for null and throws
     * before that assignment.
     */
    private MainViewModel viewModel;

    /**
     * Mirrors the last text color the view model emitted; the text color picker opens with it, so
     * it starts from the color on screen. White until the first emission.
     */
    private int textColor = Color.WHITE;
    /**
     * Mirrors the last style from the view model as a Typeface style constant. applyFontFile and
     * refreshTypeface both read it, so it must be stored before either runs, as the style observer
     * does. Zero, which is Typeface.NORMAL, until then.
     */
    private int textStyle;
    /**
     * Mirrors the last background color; the background color picker opens with it. Black until
     * the view model emits.
     */
    private int backgroundColor = Color.BLACK;

    /**
     * These four holders are created by initViewHolders during onViewCreated and read through the
     * static getters below, which throw while a holder is still null.
     */
    private SeekbarViewHolder textSizeSeekbarViewHolder;
    private SeekbarViewHolder textSpeedSeekbarViewHolder;
    private ColorSelectView colorSelectViewHolder;
    private FontSelectView fontViewHolder;

    /**
     * Maps view id to view for the current view hierarchy. It is only valid while that hierarchy
     * lives, which is why onDestroyView() empties it.
     */
    private HashMap viewCache;
    /**
     * Current pulse animation on the start button, kept so startButtonPulse can cancel it before
     * starting another and leave at most one running.
     */
    private Animator startButtonAnimator;

    /**
     * Posts the delayed seekbar hide; the same Handler cancels it, both when the hide is
     * rescheduled and in onDestroyView.
     */
    private final Handler handler = new Handler();

    /**
     * Hides both seekbar cards, looking the views up at run time. If the view is gone the lookup
     * yields null and the Intrinsics checks throw, which is why onDestroyView removes any pending
     * run first.
     */
    private final Runnable hideSeekbarsRunnable = new Runnable() {
        @Override
        public final void run(){
            MaterialCardView textSizeCard = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_size);
            Intrinsics.checkExpressionValueIsNotNull(textSizeCard, "mcv_seekbar_text_size");
            textSizeCard.setVisibility(View.GONE);
            MaterialCardView textSpeedCard = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_speed);
            Intrinsics.checkExpressionValueIsNotNull(textSpeedCard, "mcv_seekbar_text_speed");
            textSpeedCard.setVisibility(View.GONE);
        }
    };

    /**
     * Drops cached views after the superclass call, so later lookups go to the live hierarchy
     * instead of returning detached views. A pending seekbar hide is removed with the views it
     * hides.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(hideSeekbarsRunnable);
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start button is null while there is no view; then only the immediate pulse call
        // below runs.
        Button startButton = (Button) findCachedView(ResourceIds.btn_start);
        if (startButton != null) {
            // Half a second later startButtonPulse runs again, cancelling the animator started
            // just below and replacing it with a fresh one.
            startButton.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    MainActivityFragment.pulseStartButton(MainActivityFragment.this);
                }
            }, 500);
        }
        // Starts a pulse at once; startButtonPulse cancels any earlier animator, so one animator
        // runs at a time.
        startButtonPulse();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflates without attaching; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");

        // Only request code 200 is handled here; every other code is passed on to the superclass.
        switch (requestCode) {
            case 200:
                // Permission is checked again through PermissionHelper instead of reading
                // grantResults, so the outcome follows the current grant state.
                boolean hasPermission = PermissionHelper.INSTANCE.hasReadStoragePermission(requireContext());
                Companion.log(companion, "HAS STORAGE PERMISSION: " + hasPermission);
                if (hasPermission) {
                    launchFilePicker();
                } else {
                    // Without permission the picker stays closed and a long snackbar, anchored to
                    // the font select icon, says so.
                    Snackbar.make(findCachedView(ResourceIds.iv_select_font),
                            R.string.no_permission_read_storage, Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
        // Wraps the single banner view in an array for InterstitialAds; NoOpFunction is passed as
        // the function argument and does nothing when invoked.
        AdView[] adViews = new AdView[]{(AdView) findCachedView(ResourceIds.adViewMain)};
        new InterstitialAds(context, adViews, NoOpFunction.INSTANCE);
        Companion.log(companion, "Init View holders...");
        // Holders must exist before onActivityCreated registers observers, because those observers
        // fetch them through getters that throw on null.
        initViewHolders();
        Companion.log(companion, "Init view listeners...");
        // Listeners are wired after the holders; their callbacks reach holders and the view model
        // only when the user acts.
        initViewListeners();
        Companion.log(companion, "set scroll parameters");
        // Gives the scrolling view its first look before any observer emits.
        initScrollSettings();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Companion.log(companion, "acquiring view model provider");
        // Scoped to the activity, so the provider returns the same MainViewModel to this fragment
        // when it is re-created and to anything else that asks the activity's provider.
        this.viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        Companion.log(companion, "register observers for ViewModel");

        // Each registration re-reads the field and throws if it is unset. All observers use the
        // view lifecycle owner, so they stop delivering once this view is destroyed.
        MainViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Text observer: sets the scrolling text, restarts the scroll and echoes the value into
        // the edit box, so both show the same string, for example after the view is rebuilt.
        viewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String text) {
                Companion.log(MainActivityFragment.companion, "Current text: " + text);
                ScrollTextView scrollTextView = (ScrollTextView) findCachedView(ResourceIds.stv_text);
                Intrinsics.checkExpressionValueIsNotNull(scrollTextView, "stv_text");
                scrollTextView.setText(text);
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).restart();
                ((EditText) findCachedView(ResourceIds.et_text)).setText(text);
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Speed becomes the scroll duration as speed × 100: speed 20 sets 2000 and speed 50 sets
        // 5000, so a larger value gives a longer duration. The seekbar is moved to match and the
        // scroll restarts.
        viewModel.getTextSpeed().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer speed) {
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setDuration(speed.intValue() * 100);
                getTextSpeedSeekbarViewHolder(MainActivityFragment.this).setProgress(speed.intValue());
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).restart();
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Every emission goes through applyFontFile; a null file falls back to the default face,
        // and the current textStyle is applied either way.
        viewModel.getTtfFile().observe(getViewLifecycleOwner(), new Observer<TtfFile>() {
            @Override
            public final void onChanged(TtfFile font) {
                Companion.log(companion, "updating ttf: " + (font != null ? font.getName() : null));
                applyFontFile(font);
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The size goes to the scrolling view and back to its seekbar, so a value set elsewhere
        // also moves the bar; then the scroll restarts.
        viewModel.getTextSize().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer fontSize) {
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setTextSize(fontSize.intValue());
                getTextSizeSeekbarViewHolder(MainActivityFragment.this).setProgress(fontSize.intValue());
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).restart();
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The style is stored before refreshTypeface is called because refreshTypeface reads
        // textStyle; in the other order it would apply the previous style.
        viewModel.getTextStyle().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer style) {
                MainActivityFragment.setTextStyleValue(MainActivityFragment.this, style.intValue());
                MainActivityFragment.applyTextStyle(MainActivityFragment.this);
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Besides the text and its hint, the back and exit icons are tinted with the text color so
        // they match the text against the billboard background. The value is also mirrored for the
        // text color picker.
        viewModel.getTextColor().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer textColor) {
                MainActivityFragment.setTextColorValue(MainActivityFragment.this, textColor.intValue());
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setTextColor(textColor.intValue());
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setHintTextColor(textColor.intValue());
                ((ImageView) findCachedView(ResourceIds.iv_back)).setColorFilter(textColor.intValue());
                ((ImageView) findCachedView(ResourceIds.iv_exit)).setColorFilter(textColor.intValue());
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Only the scrolling view takes the background color; the value is also mirrored for the
        // background color picker.
        viewModel.getBackgroundColor().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer backgroundColor) {
                MainActivityFragment.setBackgroundColorValue(MainActivityFragment.this, backgroundColor.intValue());
                ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setBackgroundColor(backgroundColor.intValue());
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The swatch list is handed to the color holder unchanged.
        viewModel.getColors().observe(getViewLifecycleOwner(), new Observer<List<ColorSwatch>>() {
            @Override
            public final void onChanged(List<ColorSwatch> list) {
                getColorSelectViewHolder(MainActivityFragment.this).setColors(list);
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Each emission hides the loading spinner and shows the clear-font button before the list
        // reaches the font holder; an empty list does the same.
        viewModel.getFonts().observe(getViewLifecycleOwner(), new Observer<List<? extends Font>>() {
            @Override
            public final void onChanged(List<? extends Font> showList) {
                ProgressBar progressBar = (ProgressBar) findCachedView(ResourceIds.progress_load_font);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress_load_font");
                progressBar.setVisibility(View.GONE);
                ImageView imageView = (ImageView) findCachedView(ResourceIds.btn_format_clear);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "btn_format_clear");
                imageView.setVisibility(View.VISIBLE);
                getFontViewHolder(MainActivityFragment.this).setFonts(showList);
            }
        });

        viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // true hides the settings panel and ads for full-screen scrolling; false brings them back.
        viewModel.getScrolling().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean showFullScreen) {
                if (showFullScreen) {
                    MainActivityFragment.hideControls(MainActivityFragment.this);
                } else {
                    MainActivityFragment.showControls(MainActivityFragment.this);
                }
            }
        });
        Companion.log(companion, "registration done.");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 202, the one launchFilePicker uses, is handled; other results go to
        // the superclass.
        if (requestCode != 202) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // Null data, a missing extra or an empty list all end here with no change; only the
            // first picked file is used.
            List files = data != null ? data.getParcelableArrayListExtra("MEDIA_FILES") : null;
            if (files != null) {
                MediaFile fontFile = (MediaFile) CollectionsKt.firstOrNull(files);
                if (fontFile != null) {
                    // The string from i() is given to TtfParser as a path; a null value leaves the
                    // font as it is.
                    String uri = fontFile.i();
                    if (uri != null) {
                        Companion.log(companion, "Opening URI: " + uri);
                        // The parsed font is applied straight to the scrolling view; the view
                        // model's ttf value is not updated on this path.
                        applyFontFile(TtfParser.Companion.fromPath(uri));
                    }
                }
            }
        }
    }

    /**
     * Loads the typeface from the file's path with FontScanner and sets it on the scrolling view
     * together with the current textStyle. For a null file the typeface is null, so the view falls
     * back to the platform default face in that style.
     */
    public final void applyFontFile(TtfFile ttfFile) {
        Typeface typeface;
        if (ttfFile != null) {
            Context context = requireContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
            String path = ttfFile.getPath();
            Intrinsics.checkExpressionValueIsNotNull(path, "ttfFile.path");
            typeface = FontScanner.INSTANCE.loadTypeface(context, path);
        } else {
            typeface = null;
        }
        ScrollTextView scrollTextView = (ScrollTextView) findCachedView(ResourceIds.stv_text);
        // Typeface.create(..., NORMAL) takes the plain variant. A bold or italic face left over from an
        // earlier style is therefore dropped instead of carried into style 0.
        if (textStyle == Typeface.NORMAL) {
            scrollTextView.setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL);
        } else {
            scrollTextView.setTypeface(typeface, textStyle);
        }
    }

    /**
     * Creates the cache on first use, then returns the cached view or looks it up under the root
     * view and stores it. With no view yet, or after it is destroyed, getView() is null and null
     * comes back uncached; call sites that check with Intrinsics then throw. A null from
     * findViewById is stored, yet get still returns null next time, so the lookup simply runs
     * again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key for the raw map.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Empties the map rather than dropping it, so findCachedView reuses it for the next hierarchy.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Reapplies textStyle to the typeface already on the view, so a style change keeps the chosen
     * font family. For NORMAL, Typeface.create takes the plain variant first, because passing
     * NORMAL to setTypeface alone would leave an already bold face bold.
     */
    private final void refreshTypeface() {
        ScrollTextView scrollTextView = (ScrollTextView) findCachedView(ResourceIds.stv_text);
        if (textStyle == Typeface.NORMAL) {
            scrollTextView.setTypeface(Typeface.create(scrollTextView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
        } else {
            Intrinsics.checkExpressionValueIsNotNull(scrollTextView, "stv_text");
            scrollTextView.setTypeface(scrollTextView.getTypeface(), textStyle);
        }
    }

    /**
     * Turns full-screen scrolling off in the view model; the scrolling observer then shows the
     * controls again. Throws before onActivityCreated.
     */
    public final void disableScrolling() {
        MainViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.setScrolling(false);
    }

    /**
     * Reads the flag from the view model on each call instead of caching it here; throws before
     * onActivityCreated.
     */
    public final boolean isScrolling() {
        MainViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return viewModel.isScrolling();
    }

    /**
     * Schedule seekbars to be hidden after a delay
     */
    private final void postHideSeekbars() {
        // Removing first means only the latest request fires: with requests at 0 and 1500 ms the
        // cards hide at 3500 ms, not at 2000 ms.
        handler.removeCallbacks(hideSeekbarsRunnable);
        handler.postDelayed(hideSeekbarsRunnable, 2000);
    }

    /**
     * Hide controls and ads with fade animations
     */
    private final void hideControlsAndAds() {
        // Ads and settings fade out with duration 500 while the exit icon disappears at once; the
        // back button then appears only if the view model already reports scrolling.
        ViewAnimations.INSTANCE.fadeOut(findCachedView(ResourceIds.adViewMain), null, 500);
        ViewAnimations.INSTANCE.fadeOut(findCachedView(ResourceIds.mcv_settings), null, 500);
        findCachedView(ResourceIds.iv_exit).setVisibility(View.GONE);
        showBackButtonTemporarily();
    }

    /**
     * Show controls and ads with fade animations
     */
    private final void showControlsAndAds() {
        // Undoes hideControlsAndAds, and also restarts the scroll, hides the back button and
        // starts the start-button pulse again.
        ViewAnimations.INSTANCE.fadeIn(findCachedView(ResourceIds.adViewMain), null, 500);
        ViewAnimations.INSTANCE.fadeIn(findCachedView(ResourceIds.mcv_settings), null, 500);
        ((ScrollTextView) findCachedView(ResourceIds.stv_text)).restart();
        findCachedView(ResourceIds.iv_exit).setVisibility(View.VISIBLE);
        findCachedView(ResourceIds.iv_back).setVisibility(View.GONE);
        startButtonPulse();
    }

    /**
     * Check for storage permission and launch picker
     */
    private final void checkStorageAndPickFont() {
        // With permission the picker opens at once; otherwise the permission is requested.
        if (PermissionHelper.INSTANCE.hasReadStoragePermission(requireContext())) {
            launchFilePicker();
        } else if (!PermissionHelper.INSTANCE.requestReadStoragePermission(this)) {
            // Shown only when requestReadStoragePermission returns false; its action opens this
            // app's settings page.
            Snackbar snackbar = Snackbar.make(findCachedView(ResourceIds.iv_select_font),
                    R.string.no_permission_read_storage, Snackbar.LENGTH_LONG);
            snackbar.setAction(R.string.label_open_settings_page,
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            openAppSettings();
                        }
                    });
            snackbar.show();
        }
    }

    /**
     * Initialize view holders for different UI components
     */
    private final void initViewHolders() {
        // The font holder lives in the settings card; a picked TtfFile goes to the view model,
        // whose observer applies it.
        MaterialCardView cardView = (MaterialCardView) findCachedView(ResourceIds.mcv_settings);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "mcv_settings");
        // Each local class adapts a Kotlin Function1 for a holder: the generic invoke(Object)
        // casts the boxed argument, calls the typed invoke and returns Unit.INSTANCE.
        final class OnFontSelected extends Lambda implements Function1 {
            OnFontSelected() {
                super(1);
            }

            @Override
            public Object invoke(Object font) {
                invoke((TtfFile) font);
                return Unit.INSTANCE;
            }

            public final void invoke(TtfFile font) {
                getViewModel(MainActivityFragment.this).setTtfFile(font);
            }
        }
        fontViewHolder = new FontSelectView(cardView, new OnFontSelected());

        View colorSelectLayout = findCachedView(ResourceIds.layout_color_select);
        Intrinsics.checkExpressionValueIsNotNull(colorSelectLayout, "layout_color_select");
        final class OnTextColorSelected extends Lambda implements Function1 {
            OnTextColorSelected() {
                super(1);
            }

            @Override
            public Object invoke(Object color) {
                invoke(((Number) color).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Color picks go to the view model, and its observers then tint the views and update
             * the mirror fields.
             */
            public final void invoke(int color) {
                getViewModel(MainActivityFragment.this).setTextColor(color, 0);
            }
        }
        final class OnBackgroundColorSelected extends Lambda implements Function1 {
            OnBackgroundColorSelected() {
                super(1);
            }

            @Override
            public Object invoke(Object color) {
                invoke(((Number) color).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int color) {
                getViewModel(MainActivityFragment.this).setBackgroundColor(color, 0);
            }
        }
        colorSelectViewHolder = new ColorSelectView(colorSelectLayout,
                new OnTextColorSelected(),
                new OnBackgroundColorSelected());

        cardView = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_size);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "mcv_seekbar_text_size");
        final class OnTextSizeChanged extends Lambda implements Function1 {
            OnTextSizeChanged() {
                super(1);
            }

            @Override
            public Object invoke(Object size) {
                invoke(((Number) size).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Each size change also restarts the two-second hide timer, so the card stays up until
             * two seconds after the last change.
             */
            public final void invoke(int size) {
                getViewModel(MainActivityFragment.this).setTextSize(size);
                scheduleSeekbarHide(MainActivityFragment.this);
            }
        }
        textSizeSeekbarViewHolder = new SeekbarViewHolder(cardView,
                R.string.label_text_size, 0, 25, 400, R.drawable.ic_format_size_black_24dp,
                new OnTextSizeChanged());

        cardView = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_speed);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "mcv_seekbar_text_speed");
        final class OnTextSpeedChanged extends Lambda implements Function1 {
            OnTextSpeedChanged() {
                super(1);
            }

            @Override
            public Object invoke(Object speed) {
                invoke(((Number) speed).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Speed changes do not reschedule the hide; the card hides on the timer set when its
             * icon was tapped.
             */
            public final void invoke(int speed) {
                getViewModel(MainActivityFragment.this).setTextSpeed(speed);
            }
        }
        textSpeedSeekbarViewHolder = new SeekbarViewHolder(cardView,
                R.string.label_text_speed, 0, 1, 100, R.drawable.ic_text_speed_2,
                new OnTextSpeedChanged());
    }

    /**
     * Most controls write to the view model and rely on its observers. Card visibility, the
     * toggles' checked state, the back button reveal and the exit dialog are handled here
     * directly.
     */
    private final void initViewListeners() {
        ((EditText) findCachedView(ResourceIds.et_text)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                // flag stays true for IME DONE, or for a key-down of Enter; any other action,
                // including a non-DONE action with a null event, sets it false.
                boolean flag = true;
                // Accepts IME action DONE, or otherwise an Enter key-down.
                if (action != EditorInfo.IME_ACTION_DONE) {
                    // some keyboards deliver editor actions without a key event
                    if (keyEvent == null || !(keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        flag = false;
                    }
                }
                if (flag) {
                    EditText editText = (EditText) findCachedView(ResourceIds.et_text);
                    Intrinsics.checkExpressionValueIsNotNull(editText, "et_text");
                    Companion.log(companion, "EditText: " + editText.getText());
                    MainActivityFragment.getViewModel(MainActivityFragment.this).setText(editText.getText().toString());
                    ((ScrollTextView) findCachedView(ResourceIds.stv_text)).restart();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs, such as hiding the keyboard on DONE.
                return false;
            }
        });

        ((ToggleTextView) findCachedView(ResourceIds.tv_bold)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The toggle's state is read at click time and sent to the view model; the
                // resulting style reaches the view through the style observer.
                Companion.log(companion, "Bold Clicked " + ((ToggleTextView) findCachedView(ResourceIds.tv_bold)).isChecked());
                MainActivityFragment.getViewModel(MainActivityFragment.this).setBold(((ToggleTextView) findCachedView(ResourceIds.tv_bold)).isChecked());
            }
        });

        ((ToggleTextView) findCachedView(ResourceIds.tv_italics)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Companion.log(companion, "Italics Clicked " + ((ToggleTextView) findCachedView(ResourceIds.tv_italics)).isChecked());
                MainActivityFragment.getViewModel(MainActivityFragment.this).setItalic(((ToggleTextView) findCachedView(ResourceIds.tv_italics)).isChecked());
            }
        });

        // Shows the size card and hides the speed card, so at most one is visible, then starts the
        // two-second hide timer.
        findCachedView(ResourceIds.iv_text_size).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MaterialCardView cardView = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_size);
                Intrinsics.checkExpressionValueIsNotNull(cardView, "mcv_seekbar_text_size");
                cardView.setVisibility(View.VISIBLE);
                cardView = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_speed);
                Intrinsics.checkExpressionValueIsNotNull(cardView, "mcv_seekbar_text_speed");
                cardView.setVisibility(View.GONE);
                MainActivityFragment.scheduleSeekbarHide(MainActivityFragment.this);
            }
        });

        // Same as the size icon, with the two cards swapped.
        findCachedView(ResourceIds.iv_text_speed).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MaterialCardView cardView = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_speed);
                Intrinsics.checkExpressionValueIsNotNull(cardView, "mcv_seekbar_text_speed");
                cardView.setVisibility(View.VISIBLE);
                cardView = (MaterialCardView) findCachedView(ResourceIds.mcv_seekbar_text_size);
                Intrinsics.checkExpressionValueIsNotNull(cardView, "mcv_seekbar_text_size");
                cardView.setVisibility(View.GONE);
                MainActivityFragment.scheduleSeekbarHide(MainActivityFragment.this);
            }
        });

        // The picker opens at the mirrored color that the color observers keep current.
        findCachedView(ResourceIds.tv_color_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainActivityFragment.getColorSelectViewHolder(MainActivityFragment.this).showTextColorPicker(MainActivityFragment.getTextColor(MainActivityFragment.this));
            }
        });

        findCachedView(ResourceIds.tv_color_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainActivityFragment.getColorSelectViewHolder(MainActivityFragment.this).showBackgroundColorPicker(MainActivityFragment.getBackgroundColor(MainActivityFragment.this));
            }
        });

        findCachedView(ResourceIds.iv_select_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainActivityFragment.this.checkStorageAndPickFont();
            }
        });

        // Clears the font, bold and italic in the view model, and unchecks both toggles so what
        // they show matches.
        findCachedView(ResourceIds.btn_format_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MainActivityFragment.getViewModel(MainActivityFragment.this).setTtfFile(null);
                MainActivityFragment.getViewModel(MainActivityFragment.this).setBold(false);
                MainActivityFragment.getViewModel(MainActivityFragment.this).setItalic(false);
                ((ToggleTextView) findCachedView(ResourceIds.tv_bold)).setChecked(false);
                ((ToggleTextView) findCachedView(ResourceIds.tv_italics)).setChecked(false);
            }
        });
        // Starting only sets the view model flag; the scrolling observer hides the controls.
        findCachedView(ResourceIds.btn_start).setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivityFragment.getViewModel(MainActivityFragment.this).setScrolling(true);
            }
        }));

        ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Brings back the back button for two seconds, and only while scrolling.
                MainActivityFragment.this.showBackButtonTemporarily();
            }
        });

        findCachedView(ResourceIds.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // OK finishes the host activity if it is still attached; Cancel uses the no-op
                // listener, so the dialog just closes.
                new MaterialAlertDialogBuilder(requireContext()).setIcon(R.mipmap.ic_launcher_round).setTitle(R.string.exit_app_title).setMessage(R.string.exit_app_message).setPositiveButton(R.string.label_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                Activity activity = MainActivityFragment.this.getActivity();
                                if (activity != null) {
                                    activity.finish();
                                }
                            }
                        }).setNegativeButton(R.string.label_cancel, NoOpDialogClickListener.INSTANCE).show();
            }
        });

        // Back clears the scrolling flag, and the scrolling observer restores the controls.
        findCachedView(ResourceIds.iv_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        MainActivityFragment.getViewModel(MainActivityFragment.this).setScrolling(false);
                    }
                });
    }

    /**
     * Open app settings page
     */
    private final void openAppSettings() {
        // Builds the standard app-details settings intent for this package, using a package: URI,
        // and starts it in a new task.
        Activity activity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent settingsIntent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS", packageUri);
        settingsIntent.addCategory("android.intent.category.DEFAULT");
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settingsIntent);
    }

    /**
     * Cancels any running pulse first so repeated calls do not stack animators;
     * createPulseAnimator may return null, in which case no pulse starts.
     */
    private final void startButtonPulse() {
        if (startButtonAnimator != null) {
            startButtonAnimator.cancel();
        }

        startButtonAnimator = ViewAnimations.INSTANCE.createPulseAnimator(findCachedView(ResourceIds.btn_start), 800, 11);
        if (startButtonAnimator != null) {
            startButtonAnimator.start();
        }
    }

    /**
     * Sets a gray hint, applies the current style (NORMAL at first), restarts the scroll and
     * switches the view to a software layer.
     */
    private final void initScrollSettings() {
        ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setHintTextColor(Color.GRAY);
        refreshTypeface();
        ((ScrollTextView) findCachedView(ResourceIds.stv_text)).restart();
        ((ScrollTextView) findCachedView(ResourceIds.stv_text)).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private final void showBackButtonTemporarily() {
        // Does nothing unless scrolling. The delayed hide checks the flag again, because once
        // scrolling stops showControlsAndAds hides the back button itself.
        if (isScrolling()) {
            ImageView imageView = (ImageView) findCachedView(ResourceIds.iv_back);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_back");
            imageView.setVisibility(View.VISIBLE);
            findCachedView(ResourceIds.iv_back).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (isScrolling()) {
                        ImageView imageView = (ImageView) findCachedView(ResourceIds.iv_back);
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_back");
                        imageView.setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Launch file picker activity
     */
    private final void launchFilePicker() {
        // The builder calls run in this order, and the built configuration travels under the
        // "CONFIGS" extra with "otf" and "ttf" passed as given. The result comes back to
        // onActivityResult under request code 202.
        Intent intent = new Intent(requireContext(), FilePickerActivity.class);
        Configurations.Builder configBuilder = new Configurations.Builder();
        configBuilder.a(false);
        configBuilder.c(false);
        configBuilder.d(false);
        configBuilder.b(true);
        configBuilder.a("otf", "ttf");
        configBuilder.e(true);
        configBuilder.a(1);
        configBuilder.f(true);
        intent.putExtra("CONFIGS", configBuilder.build());
        startActivityForResult(intent, 202);
    }

    /**
     * These static accessors let listeners, observers and local classes reach private members and
     * fields.
     */
    public static final void scheduleSeekbarHide(MainActivityFragment fragment) {
        fragment.postHideSeekbars();
    }

    public static final void setBackgroundColorValue(MainActivityFragment fragment, int color) {
        fragment.backgroundColor = color;
    }

    public static final void hideControls(MainActivityFragment fragment) {
        fragment.hideControlsAndAds();
    }

    public static final void setTextColorValue(MainActivityFragment fragment, int color) {
        fragment.textColor = color;
    }

    public static final void showControls(MainActivityFragment fragment) {
        fragment.showControlsAndAds();
    }

    public static final void setTextStyleValue(MainActivityFragment fragment, int style) {
        fragment.textStyle = style;
    }

    public static final int getBackgroundColor(MainActivityFragment fragment) {
        return fragment.backgroundColor;
    }

    /**
     * Like the other holder getters, throws until initViewHolders has set the field.
     */
    public static final ColorSelectView getColorSelectViewHolder(MainActivityFragment fragment) {
        ColorSelectView holder = fragment.colorSelectViewHolder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorSelectVH");
            throw null;
        }
        return holder;
    }

    public static final FontSelectView getFontViewHolder(MainActivityFragment fragment) {
        FontSelectView holder = fragment.fontViewHolder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fontViewHolder");
            throw null;
        }
        return holder;
    }

    public static final int getTextColor(MainActivityFragment fragment) {
        return fragment.textColor;
    }

    public static final SeekbarViewHolder getTextSizeSeekbarViewHolder(MainActivityFragment fragment) {
        SeekbarViewHolder holder = fragment.textSizeSeekbarViewHolder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textSizeSeekbarVH");
            throw null;
        }
        return holder;
    }

    public static final SeekbarViewHolder getTextSpeedSeekbarViewHolder(MainActivityFragment fragment) {
        SeekbarViewHolder holder = fragment.textSpeedSeekbarViewHolder;
        if (holder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textSpeedSeekbarVH");
            throw null;
        }
        return holder;
    }

    /**
     * Throws until onActivityCreated() has assigned the view model.
     */
    public static final MainViewModel getViewModel(MainActivityFragment fragment) {
        MainViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return viewModel;
    }

    public static final void pickFont(MainActivityFragment fragment) {
        fragment.checkStorageAndPickFont();
    }

    public static final void showAppSettings(MainActivityFragment fragment) {
        fragment.openAppSettings();
    }

    public static final void pulseStartButton(MainActivityFragment fragment) {
        fragment.startButtonPulse();
    }

    public static final void revealBackButton(MainActivityFragment fragment) {
        fragment.showBackButtonTemporarily();
    }

    /**
     * Reapplies the style through refreshTypeface; the style observer stores the new value just
     * before this call.
     */
    public static final void applyTextStyle(MainActivityFragment fragment) {
        fragment.refreshTypeface();
    }

}
