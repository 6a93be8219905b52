/*
 * Holds the billboard's display settings as LiveData, seeded from PreferenceStore on construction,
 * and each setter updates the LiveData and writes the value back to PreferenceStore. Color choices
 * are also inserted into or deleted from the swatch database, whose list feeds swatches, and the
 * font list loads once on a background coroutine. Bold and italic are kept as plain flags and
 * folded into one textStyle number. Instances come from MainViewModelFactory, which passes in the
 * application context.
 */
package androidapps.angel.scrollingbillboard.ui

import android.content.Context
import androidapps.angel.scrollingbillboard.data.ColorSwatch
import androidapps.angel.scrollingbillboard.data.fonts.Font
import androidapps.angel.scrollingbillboard.data.fonts.TtfFile
import androidapps.angel.scrollingbillboard.data.fonts.TtfParser
import androidapps.angel.scrollingbillboard.database.ColorSwatchDatabase
import androidapps.angel.scrollingbillboard.support.Coroutines
import androidapps.angel.scrollingbillboard.support.FontCatalog
import androidapps.angel.scrollingbillboard.support.PreferenceStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

class MainViewModel : ViewModel {
    private val context: Context
    private val scrolling = MutableLiveData<Boolean>()
    private val ttfFile = MutableLiveData<TtfFile>()
    private val text = MutableLiveData<String>()
    private val textSpeed = MutableLiveData<Int>()
    private val textFont = MutableLiveData<String>()
    private val textSize = MutableLiveData<Int>()
    private val textStyle = MutableLiveData<Int>()
    private val textColor = MutableLiveData<Int>()
    private val backgroundColor = MutableLiveData<Int>()
    private val swatches = MutableLiveData<List<ColorSwatch>>()
    private val fonts = MutableLiveData<List<Font>>()
    private val database: ColorSwatchDatabase
    private var bold = false
    private var italic = false

    /**
     * Values are assigned with setValue, which LiveData allows only on the main thread, so
     * construction must happen there. When it returns, every field but fonts, and possibly
     * swatches and ttfFile, holds a value.
     */
    constructor(context: Context) : super() {
        this.context = context
        database = ColorSwatchDatabase.getInstance(context)
        database.getAll { swatches.value = it }
        scrolling.value = false
        text.value = PreferenceStore.getCurrentText(context)
        textSpeed.value = PreferenceStore.getTextSpeed(context)
        textFont.value = PreferenceStore.getTextFont(context)
        // ttfFile stays unset when no font path is saved or TtfParser.fromPath returns null for
        // it.
        textFont.value?.let { path -> TtfParser.fromPath(path)?.let { ttfFile.value = it } }
        textSize.value = PreferenceStore.getTextSize(context)
        bold = PreferenceStore.isBold(context)
        italic = PreferenceStore.isItalic(context)
        // Must run after bold and italic are loaded above, or the initial style is computed
        // from the defaults.
        updateTextStyle()
        textColor.value = PreferenceStore.getTextColor(context)
        backgroundColor.value = PreferenceStore.getBackgroundColor(context)
        // Fonts load off the main thread. fonts stays unset until they arrive, and failures
        // are ignored because no onError is given.
        Coroutines.ioThenMain({ FontCatalog(context).getFonts(0) },
            { list ->
                fonts.value = list
            }).start()
    }

    /**
     * Private overload used by the two-argument version, and it leaves the swatch database alone.
     */
    private fun setBackgroundColor(color: Int) {
        backgroundColor.value = color
        PreferenceStore.setBackgroundColor(context, color)
    }

    private fun setTextColor(color: Int) {
        textColor.value = color
        PreferenceStore.setTextColor(context, color)
    }

    /**
     * Encodes bold as 1 and italic as 2, so both set gives 3 and neither gives 0.
     */
    private fun updateTextStyle() {
        val style = if (bold && italic) {
            3
        } else if (bold) {
            1
        } else if (italic) {
            2
        } else {
            0
        }
        textStyle.value = style
    }

    // Public implementation
    fun getContext(): Context {
        return context
    }

    fun getScrolling(): MutableLiveData<Boolean> {
        return scrolling
    }

    fun getTtfFile(): MutableLiveData<TtfFile> {
        return ttfFile
    }

    fun getText(): MutableLiveData<String> {
        return text
    }

    fun getTextSpeed(): MutableLiveData<Int> {
        return textSpeed
    }

    fun getTextSize(): MutableLiveData<Int> {
        return textSize
    }

    fun getTextStyle(): MutableLiveData<Int> {
        return textStyle
    }

    fun getTextColor(): MutableLiveData<Int> {
        return textColor
    }

    fun getBackgroundColor(): MutableLiveData<Int> {
        return backgroundColor
    }

    fun getColors(): MutableLiveData<List<ColorSwatch>> {
        return swatches
    }

    fun getFonts(): MutableLiveData<List<Font>> {
        return fonts
    }

    fun isScrolling(): Boolean {
        // Falls back to false while the value is null.
        return scrolling.value ?: false
    }

    fun setScrolling(scrolling: Boolean) {
        this.scrolling.value = scrolling
    }

    fun setTtfFile(font: TtfFile?) {
        ttfFile.value = font
        // A null font also passes a null path to the preference store.
        PreferenceStore.setTextFont(context, font?.path)
    }

    /**
     * The style is updated in memory before the flag is persisted.
     */
    fun setBold(bold: Boolean) {
        this.bold = bold
        updateTextStyle()
        PreferenceStore.setBold(context, bold)
    }

    fun setText(text: String) {
        this.text.value = text
        PreferenceStore.setCurrentText(context, text)
    }

    fun setItalic(italic: Boolean) {
        this.italic = italic
        updateTextStyle()
        PreferenceStore.setItalic(context, italic)
    }

    fun setTextSpeed(speed: Int) {
        textSpeed.value = speed
        PreferenceStore.setTextSpeed(context, speed)
    }

    fun setTextSize(size: Int) {
        textSize.value = size
        PreferenceStore.setTextSize(context, size)
    }

    /**
     * A 0 in either argument skips that step. The selected color is applied and inserted as a
     * swatch, and the removed color's swatch is deleted unless it is the color just selected,
     * since that would undo the insert. For example selected=X, removed=X inserts X and deletes
     * nothing, while selected=0, removed=Y only deletes Y.
     */
    fun setBackgroundColor(
        selectedColor: Int,
        removedColor: Int
    ) {
        if (selectedColor != 0) {
            setBackgroundColor(selectedColor)
            // The swatch gets the current time because time defaults to 0.
            ColorSwatchDatabase.getInstance(context).insert(ColorSwatch(selectedColor))
        }
        if (removedColor != 0 && selectedColor != removedColor) {
            ColorSwatchDatabase.getInstance(context).delete(ColorSwatch(removedColor))
        }
    }

    /**
     * Same steps as the background version, sharing one swatch table.
     */
    fun setTextColor(selectedColor: Int, removedColor: Int) {
        if (selectedColor != 0) {
            setTextColor(selectedColor)
            ColorSwatchDatabase.getInstance(context).insert(ColorSwatch(selectedColor))
        }
        if (removedColor != 0 && selectedColor != removedColor) {
            ColorSwatchDatabase.getInstance(context).delete(ColorSwatch(removedColor))
        }
    }

    override fun onCleared() {
        // Runs when the owning activity finishes for good, not on a configuration change, and
        // pairs with the getInstance call in the constructor.
        super.onCleared()
        ColorSwatchDatabase.clearInstance()
    }

    /**
     * Always builds a MainViewModel with the application context, so the view model never holds
     * the activity. The requested class is not checked, so the cast holds only when MainViewModel
     * is asked for.
     */
    class MainViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(context.applicationContext) as T
        }
    }
}
