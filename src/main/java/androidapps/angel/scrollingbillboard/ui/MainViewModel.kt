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
    private val inFullScreen = MutableLiveData<Boolean>()
    private val selectedSwatch = MutableLiveData<TtfFile>()
    private val text = MutableLiveData<String>()
    private val scrollSpeed = MutableLiveData<Int>()
    private val backgroundUri = MutableLiveData<String>()
    private val colorIndex = MutableLiveData<Int>()
    private val displayMode = MutableLiveData<Int>()
    private val scrollDelay = MutableLiveData<Int>()
    private val fontSize = MutableLiveData<Int>()
    private val swatches = MutableLiveData<List<ColorSwatch>>()
    private val swatchItems = MutableLiveData<List<Font>>()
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
        database.getAll { swatches.value = it }
        inFullScreen.value = false
        text.value = PreferenceStore.getCurrentText(context)
        scrollSpeed.value = PreferenceStore.getTextSpeed(context)
        backgroundUri.value = PreferenceStore.getTextFont(context)
        backgroundUri.value?.let { path -> TtfParser.fromPath(path)?.let { selectedSwatch.value = it } }
        colorIndex.value = PreferenceStore.getTextSize(context)
        dimmed = PreferenceStore.isBold(context)
        scrolling = PreferenceStore.isItalic(context)
        // Must run after dimmed and scrolling are loaded above, or the initial mode is computed
        // from the defaults.
        updateDisplayMode()
        scrollDelay.value = PreferenceStore.getTextColor(context)
        fontSize.value = PreferenceStore.getBackgroundColor(context)
        // Fonts load off the main thread. swatchItems stays unset until they arrive, and failures
        // are ignored because no onError is given.
        Coroutines.ioThenMain({ FontCatalog(context).getFonts(0) },
            { fonts ->
                swatchItems.value = fonts
            }).start()
    }

    private fun setFontSize(size: Int) {
        fontSize.value = size
        PreferenceStore.setBackgroundColor(context, size)
    }

    private fun setScrollDelay(ms: Int) {
        scrollDelay.value = ms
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
        displayMode.value = v
    }

    // Public implementation
    fun getContext(): Context {
        return context
    }

    fun getScrolling(): MutableLiveData<Boolean> {
        return inFullScreen
    }

    fun getTtfFile(): MutableLiveData<TtfFile> {
        return selectedSwatch
    }

    fun getText(): MutableLiveData<String> {
        return text
    }

    fun getTextSpeed(): MutableLiveData<Int> {
        return scrollSpeed
    }

    fun getTextSize(): MutableLiveData<Int> {
        return colorIndex
    }

    fun getTextStyle(): MutableLiveData<Int> {
        return displayMode
    }

    fun getTextColor(): MutableLiveData<Int> {
        return scrollDelay
    }

    fun getBackgroundColor(): MutableLiveData<Int> {
        return fontSize
    }

    fun getColors(): MutableLiveData<List<ColorSwatch>> {
        return swatches
    }

    fun getFonts(): MutableLiveData<List<Font>> {
        return swatchItems
    }

    fun isScrolling(): Boolean {
        // Falls back to false when no value is held.
        return inFullScreen.value ?: false
    }

    fun setScrolling(full: Boolean) {
        inFullScreen.value = full
    }

    fun setTtfFile(font: TtfFile?) {
        selectedSwatch.value = font
        PreferenceStore.setTextFont(context, font?.path)
    }

    /**
     * The mode is updated in memory before the flag is persisted.
     */
    fun setBold(dimmed: Boolean) {
        this.dimmed = dimmed
        updateDisplayMode()
        PreferenceStore.setBold(context, dimmed)
    }

    fun setText(text: String) {
        this.text.value = text
        PreferenceStore.setCurrentText(context, text)
    }

    fun setItalic(scrolling: Boolean) {
        this.scrolling = scrolling
        updateDisplayMode()
        PreferenceStore.setItalic(context, scrolling)
    }

    fun setTextSpeed(speedMs: Int) {
        scrollSpeed.value = speedMs
        PreferenceStore.setTextSpeed(context, speedMs)
    }

    fun setTextSize(index: Int) {
        colorIndex.value = index
        PreferenceStore.setTextSize(context, index)
    }

    /**
     * A value of 0 means "none". The removed color is not deleted when it equals the selected one,
     * so a color that was just inserted is not removed right away.
     */
    fun setBackgroundColor(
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

    fun setTextColor(selectedColor: Int, removedColor: Int) {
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
