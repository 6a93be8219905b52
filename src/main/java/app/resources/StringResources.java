/*
 * Holds int ids of string resources that are passed to Context.getString; InterstitialAds does
 * this with admob_ad_unit_id_interstitial. Every field is a public static final int. All but
 * admob_ad_unit_id_interstitial and version are compile-time constants. The ids increase in
 * declaration order.
 */
package app.resources;

public final class StringResources {

    /**
     * From here to abc_toolbar_collapse_description the ids rise by exactly one per field,
     * 2131755009 through 2131755035.
     */
    public static final int abc_action_bar_home_description = 2131755009;

    public static final int abc_action_bar_up_description = 2131755010;

    public static final int abc_action_menu_overflow_description = 2131755011;

    public static final int abc_action_mode_done = 2131755012;

    public static final int abc_activity_chooser_view_see_all = 2131755013;

    public static final int abc_activitychooserview_choose_application = 2131755014;

    public static final int abc_capital_off = 2131755015;

    public static final int abc_capital_on = 2131755016;

    public static final int abc_menu_alt_shortcut_label = 2131755017;

    public static final int abc_menu_ctrl_shortcut_label = 2131755018;

    public static final int abc_menu_delete_shortcut_label = 2131755019;

    public static final int abc_menu_enter_shortcut_label = 2131755020;

    public static final int abc_menu_function_shortcut_label = 2131755021;

    public static final int abc_menu_meta_shortcut_label = 2131755022;

    public static final int abc_menu_shift_shortcut_label = 2131755023;

    public static final int abc_menu_space_shortcut_label = 2131755024;

    public static final int abc_menu_sym_shortcut_label = 2131755025;

    public static final int abc_prepend_shortcut_label = 2131755026;

    public static final int abc_search_hint = 2131755027;

    public static final int abc_searchview_description_clear = 2131755028;

    public static final int abc_searchview_description_query = 2131755029;

    public static final int abc_searchview_description_search = 2131755030;

    public static final int abc_searchview_description_submit = 2131755031;

    public static final int abc_searchview_description_voice = 2131755032;

    public static final int abc_shareactionprovider_share_with = 2131755033;

    public static final int abc_shareactionprovider_share_with_application = 2131755034;

    public static final int abc_toolbar_collapse_description = 2131755035;

    /**
     * The sequence jumps from 2131755035 to 2131755037 here, so ids are not contiguous across the
     * whole class.
     */
    public static final int admob_ad_unit_id_banner = 2131755037;

    /**
     * A blank final assigned in the static block is not a constant variable in Java. Other classes
     * read it at run time instead of inlining its value, and it cannot be used as a switch case
     * label.
     */
    public static final int admob_ad_unit_id_interstitial;

    /**
     * Together with the value 2131755038 set below for the interstitial id, the ordering by id is
     * kept: 2131755037, 2131755038, 2131755039.
     */
    public static final int admob_app_id = 2131755039;

    public static final int app_name = 2131755041;

    public static final int common_google_play_services_enable_button = 2131755051;

    public static final int common_google_play_services_enable_text = 2131755052;

    public static final int common_google_play_services_enable_title = 2131755053;

    public static final int common_google_play_services_install_button = 2131755054;

    public static final int common_google_play_services_install_text = 2131755055;

    public static final int common_google_play_services_install_title = 2131755056;

    public static final int common_google_play_services_notification_channel_name = 2131755057;

    public static final int common_google_play_services_notification_ticker = 2131755058;

    public static final int common_google_play_services_unknown_issue = 2131755059;

    public static final int common_google_play_services_unsupported_text = 2131755060;

    public static final int common_google_play_services_update_button = 2131755061;

    public static final int common_google_play_services_update_text = 2131755062;

    public static final int common_google_play_services_update_title = 2131755063;

    public static final int common_google_play_services_updating_text = 2131755064;

    public static final int common_google_play_services_wear_update_text = 2131755065;

    public static final int common_open_on_phone = 2131755066;

    public static final int common_signin_button_text = 2131755067;

    public static final int common_signin_button_text_long = 2131755068;

    public static final int copy = 2131755069;

    public static final int detail_about_this_app = 2131755072;

    public static final int expand_button_title = 2131755078;

    public static final int not_set = 2131755131;

    public static final int please_wait_while_the_app_starts = 2131755139;

    public static final int preference_copied = 2131755140;

    /**
     * s1 to s7 hold consecutive ids 2131755141 through 2131755147.
     */
    public static final int s1 = 2131755141;

    public static final int s2 = 2131755142;

    public static final int s3 = 2131755143;

    public static final int s4 = 2131755144;

    public static final int s5 = 2131755145;

    public static final int s6 = 2131755146;

    public static final int s7 = 2131755147;

    public static final int search_menu_title = 2131755149;

    public static final int splash_prompt = 2131755151;

    public static final int status_bar_notification_info_overflow = 2131755153;

    public static final int summary_collapsed_preference_list = 2131755154;

    public static final int v7_preference_off = 2131755157;

    public static final int v7_preference_on = 2131755158;

    /**
     * Blank final like admob_ad_unit_id_interstitial, so it is not inlined into other classes
     * either.
     */
    public static final int version;

    static {
        // Runs once, when the class is initialized, before either field can be read.
        admob_ad_unit_id_interstitial = 2131755038;
        // 2131755159 continues after v7_preference_on at 2131755158, with no gap.
        version = 2131755159;
    }
}
