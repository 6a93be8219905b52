/*
 * Gathers into one class of int constants the R.id values of views on the main billboard screen,
 * each under the same name, so code can find those views through it. Every field is a copy of the
 * R.id entry it is named after, and the class holds no other state.
 */
package androidapps.angel.scrollingbillboard;

/**
 * The view ids of fragment_main that MainActivityFragment looks up, taken from R.id.
 */
public final class ResourceIds {

    /**
     * Field names match the R.id names one for one, so ResourceIds.x finds the same view as
     * R.id.x.
     */
    public static final int adViewMain = R.id.adViewMain;
    public static final int btn_format_clear = R.id.btn_format_clear;
    public static final int btn_start = R.id.btn_start;
    public static final int et_text = R.id.et_text;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_exit = R.id.iv_exit;
    public static final int iv_select_font = R.id.iv_select_font;
    public static final int iv_text_size = R.id.iv_text_size;
    public static final int iv_text_speed = R.id.iv_text_speed;
    public static final int layout_color_select = R.id.layout_color_select;
    public static final int mcv_seekbar_text_size = R.id.mcv_seekbar_text_size;
    public static final int mcv_seekbar_text_speed = R.id.mcv_seekbar_text_speed;
    public static final int mcv_settings = R.id.mcv_settings;
    public static final int progress_load_font = R.id.progress_load_font;
    public static final int stv_text = R.id.stv_text;
    public static final int tv_bold = R.id.tv_bold;
    public static final int tv_color_background = R.id.tv_color_background;
    public static final int tv_color_text = R.id.tv_color_text;
    public static final int tv_italics = R.id.tv_italics;
}
