package androidapps.angel.scrollingbillboard.ui

import android.content.Context
import androidapps.angel.scrollingbillboard.data.ColorSwatch
import androidapps.angel.scrollingbillboard.data.fonts.Font
import androidapps.angel.scrollingbillboard.data.fonts.FontFile
import androidapps.angel.scrollingbillboard.database.ColorSwatchDatabase
import androidapps.angel.scrollingbillboard.support.Coroutines
import androidapps.angel.scrollingbillboard.support.FontCatalog
import androidapps.angel.scrollingbillboard.support.PreferenceStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.q

class MainViewModel : ViewModel {
    private val context: Context
    private val inFullScreen = q<Boolean>()
    private val selectedSwatch = q<FontFile>()
    private val text = q<String>()
    private val scrollSpeed = q<Int>()
    private val backgroundUri = q<String>()
    private val colorIndex = q<Int>()
    private val displayMode = q<Int>()
    private val scrollDelay = q<Int>()
    private val fontSize = q<Int>()
    private val swatches = q<List<ColorSwatch>>()
    private val swatchItems = q<List<Font>>()
    private val database: ColorSwatchDatabase
    private var dimmed = false
    private var scrolling = false

    /**
     * The factory passes the application context, so the model holds no Activity across
     * configuration changes.
     */
    constructor(context: Context) : super() {
        this.context = context
        database = ColorSwatchDatabase.getInstance(context)
        database.getAll { swatches.a(it) }
        inFullScreen.a(false)
        text.a(PreferenceStore.getCurrentText(context))
        scrollSpeed.a(PreferenceStore.getTextSpeed(context))
        backgroundUri.a(PreferenceStore.getTextFont(context))
        colorIndex.a(PreferenceStore.getTextSize(context))
        dimmed = PreferenceStore.isBold(context)
        scrolling = PreferenceStore.isItalic(context)
        // Must run after dimmed and scrolling are loaded above, or the initial mode is computed
        // from the defaults.
        updateDisplayMode()
        scrollDelay.a(PreferenceStore.getTextColor(context))
        fontSize.a(PreferenceStore.getBackgroundColor(context))
        // Fonts load off the main thread. swatchItems stays unset until they arrive, and failures
        // are ignored because no onError is given.
        Coroutines.ioThenMain({ FontCatalog(context).getFonts(0) },
            { fonts ->
                swatchItems.a(fonts)
            }).start()
    }

    private fun setFontSize(size: Int) {
        fontSize.a(size)
        PreferenceStore.setBackgroundColor(context, size)
    }

    private fun setScrollDelay(ms: Int) {
        scrollDelay.a(ms)
        PreferenceStore.setTextColor(context, ms)
    }

    /**
     * Encodes dimmed as 1 and scrolling as 2, so both set gives 3 and neither gives 0.
     */
    private fun updateDisplayMode() {
        val v = if (dimmed && scrolling) {
            3
        } else if (dimmed) {
            1
        } else if (scrolling) {
            2
        } else {
            0
        }
        displayMode.a(v)
    }

    // Public implementation
    fun getContext(): Context {
        return context
    }

    fun getFullScreen(): q<Boolean> {
        return inFullScreen
    }

    fun getSelectedSwatch(): q<FontFile> {
        return selectedSwatch
    }

    fun getText(): q<String> {
        return text
    }

    fun getScrollSpeed(): q<Int> {
        return scrollSpeed
    }

    fun getColorIndex(): q<Int> {
        return colorIndex
    }

    fun getDisplayMode(): q<Int> {
        return displayMode
    }

    fun getScrollDelay(): q<Int> {
        return scrollDelay
    }

    fun getFontSize(): q<Int> {
        return fontSize
    }

    fun getSwatches(): q<List<ColorSwatch>> {
        return swatches
    }

    fun getSwatchItems(): q<List<Font>> {
        return swatchItems
    }

    fun isFullScreen(): Boolean {
        // Falls back to false when no value is held.
        return inFullScreen.a() ?: false
    }

    fun setFullScreen(full: Boolean) {
        inFullScreen.a(full)
    }

    fun setSelectedSwatch(font: FontFile) {
        selectedSwatch.a(font)
    }

    /**
     * The mode is updated in memory before the flag is persisted.
     */
    fun setDimmed(dimmed: Boolean) {
        this.dimmed = dimmed
        updateDisplayMode()
        PreferenceStore.setBold(context, dimmed)
    }

    fun setText(text: String) {
        this.text.a(text)
        PreferenceStore.setCurrentText(context, text)
    }

    fun setScrolling(scrolling: Boolean) {
        this.scrolling = scrolling
        updateDisplayMode()
        PreferenceStore.setItalic(context, scrolling)
    }

    fun setScrollSpeed(speedMs: Int) {
        scrollSpeed.a(speedMs)
        PreferenceStore.setTextSpeed(context, speedMs)
    }

    fun setColorIndex(index: Int) {
        colorIndex.a(index)
        PreferenceStore.setTextSize(context, index)
    }

    /**
     * A value of 0 means "none". The removed color is not deleted when it equals the selected one,
     * so a color that was just inserted is not removed right away.
     */
    fun updateFontSwatches(
        selectedColor: Int,
        removedColor: Int
    ) {
        if (selectedColor != 0) {
            setFontSize(selectedColor)
            ColorSwatchDatabase.getInstance(context).insert(ColorSwatch(selectedColor))
        }
        if (removedColor != 0 && selectedColor != removedColor) {
            ColorSwatchDatabase.getInstance(context).delete(ColorSwatch(removedColor))
        }
    }

    fun updateScrollSwatches(selectedColor: Int, removedColor: Int) {
        if (selectedColor != 0) {
            setScrollDelay(selectedColor)
            ColorSwatchDatabase.getInstance(context).insert(ColorSwatch(selectedColor))
        }
        if (removedColor != 0 && selectedColor != removedColor) {
            ColorSwatchDatabase.getInstance(context).delete(ColorSwatch(removedColor))
        }
    }

    /**
     * The database singleton is released when the model goes away; a later getInstance call
     * creates a new one.
     */
    override fun onCleared() {
        super.onCleared()
        ColorSwatchDatabase.clearInstance()
    }

    class MainViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(context.applicationContext) as T
        }
    }
}
