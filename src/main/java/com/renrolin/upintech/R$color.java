package com.renrolin.upintech;

/**
 * Each field is an Android resource ID for a color or a color state list, not an ARGB color. Code
 * resolves it through the app's Resources. Passing one of these ints straight to a call that
 * expects a color value would paint a meaningless color.
 */
public final class R$color {
    /**
     * The class holds only static constants, so this constructor does nothing and no instance
     * state exists.
     */
    public R$color() {
    }

    /**
     * Every field is a static final int with a constant initializer, so Java inlines its value
     * into each class that reads it. Changing a value here without recompiling those classes
     * leaves them holding the old ID. The IDs run from 2131492864 to 2131493013 with no gaps or
     * repeats: 150 values for 150 fields. Two names sharing one ID would resolve to the same
     * resource.
     */
    public static final int abc_input_method_navigation_guard = 2131492864;
    public static final int abc_search_url_text_normal = 2131492865;
    public static final int abc_search_url_text_pressed = 2131492866;
    public static final int abc_search_url_text_selected = 2131492867;
    public static final int accent_material_dark = 2131492868;
    public static final int accent_material_light = 2131492869;
    public static final int auxiliary = 2131492870;
    public static final int auxiliary_color = 2131492871;
    public static final int auxiliary_line = 2131492872;
    /**
     * Field names match the resource names they stand for, so these prefixed names stay exactly as
     * spelled.
     */
    public static final int avoscloud_feedback_back_background = 2131492873;
    public static final int avoscloud_feedback_input_wrap_background = 2131492874;
    public static final int avoscloud_feedback_text_gray = 2131492875;
    public static final int avoscloud_feedback_thread_actionbar_blue = 2131492876;
    public static final int avoscloud_feedback_thread_header_background = 2131492877;
    public static final int avoscloud_feedback_white = 2131492878;
    public static final int avoscloud_timestamp_gray = 2131492879;
    public static final int background_floating_material_dark = 2131492880;
    public static final int background_floating_material_light = 2131492881;
    public static final int background_material_dark = 2131492882;
    public static final int background_material_light = 2131492883;
    public static final int bgColor_actionsheet_cancel_nor = 2131492884;
    public static final int bgColor_alert_button_press = 2131492885;
    public static final int bgColor_alertview_alert = 2131492886;
    public static final int bgColor_alertview_alert_start = 2131492887;
    /**
     * The spelling divier is part of the resource name and has to match wherever the resource is
     * referenced.
     */
    public static final int bgColor_divier = 2131492888;
    public static final int bgColor_overlay = 2131492889;
    public static final int black = 2131492890;
    public static final int blue_btn_bg_color = 2131492891;
    public static final int blue_btn_bg_pressed_color = 2131492892;
    public static final int bright_foreground_disabled_material_dark = 2131492893;
    public static final int bright_foreground_disabled_material_light = 2131492894;
    public static final int bright_foreground_inverse_material_dark = 2131492895;
    public static final int bright_foreground_inverse_material_light = 2131492896;
    public static final int bright_foreground_material_dark = 2131492897;
    public static final int bright_foreground_material_light = 2131492898;
    public static final int button_material_dark = 2131492899;
    public static final int button_material_light = 2131492900;
    public static final int button_text_color = 2131492901;
    public static final int chat_bg_yellow = 2131492902;
    public static final int content = 2131492903;
    public static final int day_grounding = 2131492904;
    public static final int default_circle_indicator_fill_color = 2131492905;
    public static final int default_circle_indicator_page_color = 2131492906;
    public static final int default_circle_indicator_stroke_color = 2131492907;
    public static final int default_line_indicator_selected_color = 2131492908;
    public static final int default_line_indicator_unselected_color = 2131492909;
    public static final int default_title_indicator_footer_color = 2131492910;
    public static final int default_title_indicator_selected_color = 2131492911;
    public static final int default_title_indicator_text_color = 2131492912;
    public static final int default_underline_indicator_selected_color = 2131492913;
    public static final int dim_foreground_disabled_material_dark = 2131492914;
    public static final int dim_foreground_disabled_material_light = 2131492915;
    public static final int dim_foreground_material_dark = 2131492916;
    public static final int dim_foreground_material_light = 2131492917;
    public static final int dominant = 2131492918;
    public static final int error_stroke_color = 2131492919;
    /**
     * faly_add and flay are resource names as they stand. Renaming one here alone would break the
     * link to its resource.
     */
    public static final int faly_add = 2131492920;
    public static final int flay = 2131492921;
    public static final int float_transparent = 2131492922;
    public static final int foreground_material_dark = 2131492923;
    public static final int foreground_material_light = 2131492924;
    public static final int gray_btn_bg_color = 2131492925;
    public static final int gray_btn_bg_pressed_color = 2131492926;
    public static final int half_transparent = 2131492927;
    public static final int highlighted_text_material_dark = 2131492928;
    public static final int highlighted_text_material_light = 2131492929;
    public static final int hint_foreground_material_dark = 2131492930;
    public static final int hint_foreground_material_light = 2131492931;
    public static final int item_bg = 2131492932;
    public static final int material_blue_grey_80 = 2131492933;
    public static final int material_blue_grey_800 = 2131492934;
    public static final int material_blue_grey_90 = 2131492935;
    public static final int material_blue_grey_900 = 2131492936;
    public static final int material_blue_grey_95 = 2131492937;
    public static final int material_blue_grey_950 = 2131492938;
    public static final int material_deep_teal_20 = 2131492939;
    public static final int material_deep_teal_200 = 2131492940;
    public static final int material_deep_teal_50 = 2131492941;
    public static final int material_deep_teal_500 = 2131492942;
    public static final int material_grey_100 = 2131492943;
    public static final int material_grey_300 = 2131492944;
    public static final int material_grey_50 = 2131492945;
    public static final int material_grey_600 = 2131492946;
    public static final int material_grey_800 = 2131492947;
    public static final int material_grey_850 = 2131492948;
    public static final int material_grey_900 = 2131492949;
    public static final int normal_day = 2131492950;
    public static final int popup_wd = 2131492951;
    public static final int price = 2131492952;
    public static final int price_tax = 2131492953;
    public static final int primary_dark_material_dark = 2131492954;
    public static final int primary_dark_material_light = 2131492955;
    public static final int primary_material_dark = 2131492956;
    public static final int primary_material_light = 2131492957;
    public static final int primary_text_default_material_dark = 2131492958;
    public static final int primary_text_default_material_light = 2131492959;
    public static final int primary_text_disabled_material_dark = 2131492960;
    public static final int primary_text_disabled_material_light = 2131492961;
    public static final int red_btn_bg_color = 2131492962;
    public static final int red_btn_bg_pressed_color = 2131492963;
    public static final int ripple_material_dark = 2131492964;
    public static final int ripple_material_light = 2131492965;
    public static final int search_bg = 2131492966;
    public static final int secondary_text_default_material_dark = 2131492967;
    public static final int secondary_text_default_material_light = 2131492968;
    public static final int secondary_text_disabled_material_dark = 2131492969;
    public static final int secondary_text_disabled_material_light = 2131492970;
    public static final int selected_day_background = 2131492971;
    public static final int selected_day_text = 2131492972;
    public static final int subtitle = 2131492973;
    public static final int success_stroke_color = 2131492974;
    public static final int sweet_dialog_bg_color = 2131492975;
    public static final int switch_thumb_disabled_material_dark = 2131492976;
    public static final int switch_thumb_disabled_material_light = 2131492977;
    public static final int switch_thumb_normal_material_dark = 2131492978;
    public static final int switch_thumb_normal_material_light = 2131492979;
    public static final int textColor_actionsheet_msg = 2131492980;
    public static final int textColor_actionsheet_title = 2131492981;
    public static final int textColor_alert_button_cancel = 2131492982;
    public static final int textColor_alert_button_destructive = 2131492983;
    public static final int textColor_alert_button_others = 2131492984;
    public static final int textColor_alert_msg = 2131492985;
    public static final int textColor_alert_title = 2131492986;
    public static final int text_color = 2131492987;
    public static final int title = 2131492988;
    public static final int trans_success_stroke_color = 2131492989;
    public static final int vpi__background_holo_dark = 2131492990;
    public static final int vpi__background_holo_light = 2131492991;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131492992;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131492993;
    public static final int vpi__bright_foreground_holo_dark = 2131492994;
    public static final int vpi__bright_foreground_holo_light = 2131492995;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131492996;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131492997;
    public static final int warning_stroke_color = 2131492998;
    /**
     * white holds 2131492999, and the numbering continues past it without a gap into the entries
     * below.
     */
    public static final int white = 2131492999;

    /**
     * Source order is not ID order here. These four take 2131493010 to 2131493013, while the abc_
     * entries under them take 2131493000 to 2131493009. Nothing should depend on fields being
     * sorted by value.
     */
    public static final int switch_thumb_material_dark = 2131493010;
    public static final int switch_thumb_material_light = 2131493011;
    public static final int vpi__dark_theme = 2131493012;
    public static final int vpi__light_theme = 2131493013;
    /**
     * This entry takes 2131493000, the ID right after white. The abc_ block then counts up by one
     * per field, ending at 2131493009.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131493000;
    public static final int abc_background_cache_hint_selector_material_light = 2131493001;
    public static final int abc_color_highlight_material = 2131493002;
    public static final int abc_primary_text_disable_only_material_dark = 2131493003;
    public static final int abc_primary_text_disable_only_material_light = 2131493004;
    public static final int abc_primary_text_material_dark = 2131493005;
    public static final int abc_primary_text_material_light = 2131493006;
    public static final int abc_search_url_text = 2131493007;
    public static final int abc_secondary_text_material_dark = 2131493008;
    public static final int abc_secondary_text_material_light = 2131493009;
}
