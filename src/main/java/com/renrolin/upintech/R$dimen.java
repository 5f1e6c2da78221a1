package com.renrolin.upintech;

/**
 * Each field is an Android resource ID for a dimension, not a size in pixels. The real size comes
 * from a Resources lookup, such as a pixel-size query. Using the raw int as a length would give a
 * huge, meaningless value.
 */
public final class R$dimen {
    /**
     * The class holds only static constants, so this constructor does nothing.
     */
    public R$dimen() {
    }

    /**
     * The values are compile-time constants that Java inlines into the classes reading them, so
     * changing one needs those classes recompiled. Field order does not follow ID order. This
     * entry is 2131165186, the next is 2131165190, and abc_alert_dialog_button_bar_height further
     * down holds the lowest value, 2131165184. Together the fields cover 2131165184 to 2131165315
     * with no gaps or repeats: 132 values for 132 fields.
     */
    public static final int abc_action_bar_progress_bar_size = 2131165186;
    public static final int abc_search_view_text_min_width = 2131165190;
    public static final int abc_switch_padding = 2131165199;
    public static final int activity_horizontal_margin = 2131165198;
    /**
     * This entry sits at 2131165249, just after abc_text_size_title_material at 2131165248. It is
     * far from activity_horizontal_margin at 2131165198, even though the two are declared
     * together.
     */
    public static final int activity_vertical_margin = 2131165249;

    /**
     * These four take consecutive IDs, 2131165191 to 2131165194, which fill the gap between the
     * entries above them.
     */
    public static final int dialog_fixed_height_major = 2131165191;
    public static final int dialog_fixed_height_minor = 2131165192;
    public static final int dialog_fixed_width_major = 2131165193;
    public static final int dialog_fixed_width_minor = 2131165194;

    public static final int abc_action_bar_content_inset_material = 2131165195;
    /**
     * This entry is 2131165185, second lowest in the class, even though it is not listed near the
     * start.
     */
    public static final int abc_action_bar_default_height_material = 2131165185;
    public static final int abc_action_bar_default_padding_end_material = 2131165196;
    public static final int abc_action_bar_default_padding_start_material = 2131165197;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165200;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165201;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165202;
    public static final int abc_action_bar_stacked_max_height = 2131165203;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165204;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165205;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165206;
    public static final int abc_action_button_min_height_material = 2131165207;
    public static final int abc_action_button_min_width_material = 2131165208;
    public static final int abc_action_button_min_width_overflow_material = 2131165209;
    public static final int abc_alert_dialog_button_bar_height = 2131165184;
    public static final int abc_button_inset_horizontal_material = 2131165210;
    public static final int abc_button_inset_vertical_material = 2131165211;
    public static final int abc_button_padding_horizontal_material = 2131165212;
    public static final int abc_button_padding_vertical_material = 2131165213;
    public static final int abc_config_prefDialogWidth = 2131165189;
    public static final int abc_control_corner_material = 2131165214;
    public static final int abc_control_inset_material = 2131165215;
    public static final int abc_control_padding_material = 2131165216;
    public static final int abc_dialog_list_padding_vertical_material = 2131165217;
    public static final int abc_dialog_min_width_major = 2131165218;
    public static final int abc_dialog_min_width_minor = 2131165219;
    public static final int abc_dialog_padding_material = 2131165220;
    public static final int abc_dialog_padding_top_material = 2131165221;
    public static final int abc_disabled_alpha_material_dark = 2131165222;
    public static final int abc_disabled_alpha_material_light = 2131165223;
    public static final int abc_dropdownitem_icon_width = 2131165224;
    public static final int abc_dropdownitem_text_padding_left = 2131165225;
    public static final int abc_dropdownitem_text_padding_right = 2131165226;
    public static final int abc_edit_text_inset_bottom_material = 2131165227;
    public static final int abc_edit_text_inset_horizontal_material = 2131165228;
    public static final int abc_edit_text_inset_top_material = 2131165229;
    public static final int abc_floating_window_z = 2131165230;
    public static final int abc_list_item_padding_horizontal_material = 2131165231;
    public static final int abc_panel_menu_list_width = 2131165232;
    public static final int abc_search_view_preferred_width = 2131165233;
    public static final int abc_text_size_body_1_material = 2131165234;
    public static final int abc_text_size_body_2_material = 2131165235;
    public static final int abc_text_size_button_material = 2131165236;
    public static final int abc_text_size_caption_material = 2131165237;
    public static final int abc_text_size_display_1_material = 2131165238;
    public static final int abc_text_size_display_2_material = 2131165239;
    public static final int abc_text_size_display_3_material = 2131165240;
    public static final int abc_text_size_display_4_material = 2131165241;
    public static final int abc_text_size_headline_material = 2131165242;
    public static final int abc_text_size_large_material = 2131165243;
    public static final int abc_text_size_medium_material = 2131165244;
    public static final int abc_text_size_menu_material = 2131165245;
    public static final int abc_text_size_small_material = 2131165246;
    public static final int abc_text_size_subhead_material = 2131165247;
    /**
     * This toolbar size and the one at abc_text_size_title_material_toolbar hold 2131165187 and
     * 2131165188. They sit in the low block rather than next to the other text sizes.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131165187;
    public static final int abc_text_size_title_material = 2131165248;
    public static final int abc_text_size_title_material_toolbar = 2131165188;
    public static final int alert_width = 2131165250;
    public static final int calendar_height = 2131165251;
    /**
     * The commen spelling is part of the resource name and must match wherever the resource is
     * referenced.
     */
    public static final int commen_back_btn_icon_height = 2131165252;
    public static final int commen_back_btn_icon_width = 2131165253;
    public static final int commen_length_button_side = 2131165254;
    public static final int commen_screen_margin_space = 2131165255;
    public static final int common_circle_width = 2131165256;
    public static final int common_margin_left_screen = 2131165257;
    public static final int common_margin_right_screen = 2131165258;
    public static final int common_page_radiogroup_height = 2131165259;
    public static final int common_text_size = 2131165260;
    public static final int common_title_size = 2131165261;
    public static final int common_topbar_height = 2131165262;
    public static final int default_circle_indicator_radius = 2131165263;
    public static final int default_circle_indicator_stroke_width = 2131165264;
    public static final int default_line_indicator_gap_width = 2131165265;
    public static final int default_line_indicator_line_width = 2131165266;
    public static final int default_line_indicator_stroke_width = 2131165267;
    public static final int default_title_indicator_clip_padding = 2131165268;
    public static final int default_title_indicator_footer_indicator_height = 2131165269;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165270;
    public static final int default_title_indicator_footer_line_height = 2131165271;
    public static final int default_title_indicator_footer_padding = 2131165272;
    public static final int default_title_indicator_text_size = 2131165273;
    public static final int default_title_indicator_title_padding = 2131165274;
    public static final int default_title_indicator_top_padding = 2131165275;
    public static final int disabled_alpha_material_dark = 2131165276;
    public static final int disabled_alpha_material_light = 2131165277;
    public static final int enter_map_nav_button_height = 2131165278;
    /**
     * The spelling widht is part of the resource name. Correcting it here alone would detach the
     * field from its resource.
     */
    public static final int enter_map_nav_button_widht = 2131165279;
    public static final int header_month_height = 2131165280;
    public static final int headview_viewpager_dot_height = 2131165281;
    public static final int headview_viewpager_height = 2131165282;
    public static final int height_actionsheet_title = 2131165283;
    public static final int height_alert_button = 2131165284;
    public static final int height_alert_title = 2131165285;
    public static final int highlight_alpha_material_colored = 2131165286;
    public static final int highlight_alpha_material_dark = 2131165287;
    public static final int highlight_alpha_material_light = 2131165288;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165289;
    public static final int marginBottom_actionsheet_msg = 2131165290;
    public static final int marginBottom_alert_msg = 2131165291;
    public static final int margin_actionsheet_left_right = 2131165292;
    public static final int margin_alert_left_right = 2131165293;
    public static final int notification_large_icon_height = 2131165294;
    public static final int notification_large_icon_width = 2131165295;
    public static final int notification_subtext_size = 2131165296;
    public static final int personal_headview_height = 2131165297;
    public static final int personal_item_height = 2131165298;
    public static final int progress_circle_radius = 2131165299;
    public static final int radius_alertview = 2131165300;
    public static final int search_topbar_height = 2131165301;
    public static final int search_topbar_logo_margin_left = 2131165302;
    public static final int search_topbar_logo_margin_right = 2131165303;
    public static final int selected_day_radius = 2131165304;
    /**
     * The spelling divier matches the color bgColor_divier and the resource it names, so it stays
     * as spelled.
     */
    public static final int size_divier = 2131165305;
    public static final int textSize_actionsheet_msg = 2131165306;
    public static final int textSize_actionsheet_title = 2131165307;
    public static final int textSize_alert_button = 2131165308;
    public static final int textSize_alert_msg = 2131165309;
    public static final int textSize_alert_title = 2131165310;
    public static final int text_size_day = 2131165311;
    public static final int text_size_day_name = 2131165312;
    public static final int text_size_month = 2131165313;
    public static final int travel_trip_brieft_height = 2131165314;
    /**
     * trip_headview_height holds 2131165315, the highest ID in the class.
     */
    public static final int trip_headview_height = 2131165315;
}
