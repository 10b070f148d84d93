/*
 * Maps names to int ids as a flat table of public static final fields and does nothing else. Most
 * fields take their value in the declaration, which makes them compile-time constants. The blank
 * finals among them get their values only in the static initializer at the end, which runs when
 * the class is first initialized. Read together, the values strictly rise in the order the names
 * are declared, including where inline fields and static-block fields interleave, so no two names
 * share a value.
 */
package b.e.a.a.a;

/**
 * Final and made only of static fields, so callers name the class directly and never subclass it;
 * declaration order is sorted by name, which is also ascending value order.
 */
public final class DrawableIds {
  /**
   * Lowest value in the table; from here the abc_ names climb by one to 2131230846 at
   * abc_vector_test, with a single break noted further down.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230763;

  /**
   * Inline values like this one are compile-time constants, so a class compiled against them
   * embeds the number itself; after changing one here, every class that reads it must be
   * recompiled to see the new value.
   */
  public static final int abc_action_bar_item_background_material = 2131230764;

  public static final int abc_btn_borderless_material = 2131230765;

  public static final int abc_btn_check_material = 2131230766;

  /**
   * The _000 and _015 variants take adjacent values, 2131230767 and 2131230768, as does the radio
   * pair below at 2131230772 and 2131230773.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230767;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230768;

  public static final int abc_btn_colored_material = 2131230769;

  public static final int abc_btn_default_mtrl_shape = 2131230770;

  public static final int abc_btn_radio_material = 2131230771;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;

  public static final int abc_cab_background_internal_bg = 2131230776;

  public static final int abc_cab_background_top_material = 2131230777;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230778;

  public static final int abc_control_background_material = 2131230779;

  public static final int abc_dialog_material_background = 2131230780;

  public static final int abc_edit_text_material = 2131230781;

  public static final int abc_ic_ab_back_material = 2131230782;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;

  public static final int abc_ic_clear_material = 2131230784;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;

  public static final int abc_ic_go_search_api_material = 2131230786;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;

  public static final int abc_ic_menu_overflow_material = 2131230789;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;

  public static final int abc_ic_search_api_material = 2131230793;

  public static final int abc_ic_star_black_16dp = 2131230794;

  public static final int abc_ic_star_black_36dp = 2131230795;

  public static final int abc_ic_star_black_48dp = 2131230796;

  public static final int abc_ic_star_half_black_16dp = 2131230797;

  public static final int abc_ic_star_half_black_36dp = 2131230798;

  public static final int abc_ic_star_half_black_48dp = 2131230799;

  public static final int abc_ic_voice_search_api_material = 2131230800;

  /**
   * Dark and light variants are declared dark first and take consecutive values, here 2131230801
   * then 2131230802; the list selector pairs and the text select handles below follow the same
   * pattern.
   */
  public static final int abc_item_background_holo_dark = 2131230801;

  public static final int abc_item_background_holo_light = 2131230802;

  /**
   * Value 2131230803 is held by no field: abc_item_background_holo_light ends at 2131230802 and
   * this field starts at 2131230804, so the abc_ run does not step by one throughout.
   */
  public static final int abc_list_divider_mtrl_alpha = 2131230804;

  public static final int abc_list_focused_holo = 2131230805;

  public static final int abc_list_longpressed_holo = 2131230806;

  public static final int abc_list_pressed_holo_dark = 2131230807;

  public static final int abc_list_pressed_holo_light = 2131230808;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230809;

  public static final int abc_list_selector_background_transition_holo_light = 2131230810;

  public static final int abc_list_selector_disabled_holo_dark = 2131230811;

  public static final int abc_list_selector_disabled_holo_light = 2131230812;

  public static final int abc_list_selector_holo_dark = 2131230813;

  public static final int abc_list_selector_holo_light = 2131230814;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230815;

  public static final int abc_popup_background_mtrl_mult = 2131230816;

  public static final int abc_ratingbar_indicator_material = 2131230817;

  public static final int abc_ratingbar_material = 2131230818;

  public static final int abc_ratingbar_small_material = 2131230819;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230820;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230821;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230822;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230823;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230824;

  public static final int abc_seekbar_thumb_material = 2131230825;

  public static final int abc_seekbar_tick_mark_material = 2131230826;

  public static final int abc_seekbar_track_material = 2131230827;

  public static final int abc_spinner_mtrl_am_alpha = 2131230828;

  public static final int abc_spinner_textfield_background_material = 2131230829;

  public static final int abc_switch_thumb_material = 2131230830;

  public static final int abc_switch_track_mtrl_alpha = 2131230831;

  public static final int abc_tab_indicator_material = 2131230832;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230833;

  public static final int abc_text_cursor_material = 2131230834;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230835;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230836;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230837;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230838;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230839;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230840;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230841;

  public static final int abc_textfield_default_mtrl_alpha = 2131230842;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230843;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230844;

  public static final int abc_textfield_search_material = 2131230845;

  public static final int abc_vector_test = 2131230846;

  /**
   * The avd_ pair at 2131231443 and 2131231444 sits well above the last abc_ value, 2131230846,
   * yet stays in ascending order with the names around it.
   */
  public static final int avd_hide_password = 2131231443;

  public static final int avd_show_password = 2131231444;

  public static final int cafebar_action_button_selector = 2131231688;

  public static final int cafebar_action_button_selector_dark = 2131231689;

  public static final int cafebar_shadow_top = 2131231690;

  public static final int design_bottom_navigation_item_background = 2131232053;

  public static final int design_fab_background = 2131232054;

  public static final int design_ic_visibility = 2131232055;

  public static final int design_ic_visibility_off = 2131232056;

  public static final int design_password_eye = 2131232057;

  public static final int design_snackbar_background = 2131232058;

  /**
   * Blank final that gets 2131232137 in the static initializer. That value falls between
   * design_snackbar_background (2131232058) and ic_app_default (2131232900), so the ascending
   * order holds across both ways of assigning.
   */
  public static final int drawer_shadow;

  public static final int ic_app_default;

  public static final int ic_changelog_dot;

  /**
   * The eight ic_drawer_ ids run from 2131232902 to 2131232909 without a gap. They sit between
   * ic_changelog_dot (2131232901) and ic_fab_send (2131232910), both set in the static block.
   */
  public static final int ic_drawer_about = 2131232902;

  public static final int ic_drawer_apply = 2131232903;

  public static final int ic_drawer_faqs = 2131232904;

  public static final int ic_drawer_home = 2131232905;

  public static final int ic_drawer_icons = 2131232906;

  public static final int ic_drawer_request = 2131232907;

  public static final int ic_drawer_settings = 2131232908;

  public static final int ic_drawer_wallpapers = 2131232909;

  public static final int ic_fab_send;

  public static final int ic_google_play_more_apps;

  public static final int ic_home_app_muzei;

  /**
   * The ic_launcher_ run starts at 2131232914, two past ic_home_app_muzei's 2131232912, so no
   * field here holds 2131232913; the run then climbs by one to 2131232936 at ic_launcher_zero.
   */
  public static final int ic_launcher_abc = 2131232914;

  public static final int ic_launcher_action = 2131232915;

  public static final int ic_launcher_adw = 2131232916;

  public static final int ic_launcher_apex = 2131232917;

  public static final int ic_launcher_atom = 2131232918;

  public static final int ic_launcher_aviate = 2131232919;

  public static final int ic_launcher_cm = 2131232920;

  public static final int ic_launcher_evie = 2131232921;

  public static final int ic_launcher_go = 2131232922;

  public static final int ic_launcher_holo = 2131232923;

  public static final int ic_launcher_holohd = 2131232924;

  public static final int ic_launcher_lg = 2131232925;

  public static final int ic_launcher_lucid = 2131232926;

  public static final int ic_launcher_m = 2131232927;

  public static final int ic_launcher_mini = 2131232928;

  public static final int ic_launcher_next = 2131232929;

  public static final int ic_launcher_nougat = 2131232930;

  public static final int ic_launcher_nova = 2131232931;

  public static final int ic_launcher_smart = 2131232932;

  public static final int ic_launcher_solo = 2131232933;

  public static final int ic_launcher_v = 2131232934;

  public static final int ic_launcher_zenui = 2131232935;

  public static final int ic_launcher_zero = 2131232936;

  /**
   * 2131232938 leaves 2131232937 unused after ic_launcher_zero; the ic_toolbar_ ids that follow
   * start at 2131232939.
   */
  public static final int ic_splash_screen = 2131232938;

  /**
   * The blank finals from here to ic_toolbar_rate take 2131232939 through 2131232968 in the static
   * block. Because of that, none of them can serve as a switch case label or appear in any other
   * constant expression.
   */
  public static final int ic_toolbar_apply_launcher;

  public static final int ic_toolbar_apply_options;

  public static final int ic_toolbar_arrow_up;

  public static final int ic_toolbar_back;

  public static final int ic_toolbar_behance;

  public static final int ic_toolbar_circle;

  public static final int ic_toolbar_close;

  public static final int ic_toolbar_dashboard;

  public static final int ic_toolbar_default_profile;

  public static final int ic_toolbar_donate;

  public static final int ic_toolbar_download;

  public static final int ic_toolbar_dribbble;

  public static final int ic_toolbar_email;

  public static final int ic_toolbar_facebook;

  public static final int ic_toolbar_github;

  public static final int ic_toolbar_google_plus;

  public static final int ic_toolbar_homescreen;

  public static final int ic_toolbar_icon_request;

  public static final int ic_toolbar_instagram;

  public static final int ic_toolbar_language;

  public static final int ic_toolbar_lockscreen;

  public static final int ic_toolbar_navigation;

  public static final int ic_toolbar_navigation_2;

  public static final int ic_toolbar_navigation_3;

  public static final int ic_toolbar_navigation_4;

  public static final int ic_toolbar_others;

  public static final int ic_toolbar_people;

  public static final int ic_toolbar_pinterest;

  public static final int ic_toolbar_premium_request;

  public static final int ic_toolbar_rate;

  /**
   * Unlike the ic_toolbar_ fields around them, this one and ic_toolbar_search are compile-time
   * constants. Their values, 2131232969 and 2131232970, fit exactly between ic_toolbar_rate
   * (2131232968) and ic_toolbar_select_all (2131232971).
   */
  public static final int ic_toolbar_save = 2131232969;

  public static final int ic_toolbar_search = 2131232970;

  public static final int ic_toolbar_select_all;

  public static final int ic_toolbar_select_all_selected;

  public static final int ic_toolbar_share;

  public static final int ic_toolbar_storage;

  public static final int ic_toolbar_theme;

  public static final int ic_toolbar_twitter;

  public static final int ic_toolbar_wallpapers;

  public static final int ic_toolbar_website;

  /**
   * The md_ ids climb by one from 2131233394 to 2131233400 at md_btn_shape, skip 2131233401, and
   * resume at 2131233402 with md_item_selected.
   */
  public static final int md_btn_selected = 2131233394;

  public static final int md_btn_selected_dark = 2131233395;

  public static final int md_btn_selector = 2131233396;

  public static final int md_btn_selector_dark = 2131233397;

  public static final int md_btn_selector_ripple = 2131233398;

  public static final int md_btn_selector_ripple_dark = 2131233399;

  public static final int md_btn_shape = 2131233400;

  public static final int md_item_selected = 2131233402;

  public static final int md_item_selected_dark = 2131233403;

  public static final int md_nav_back = 2131233404;

  public static final int md_selector = 2131233405;

  public static final int md_selector_dark = 2131233406;

  public static final int md_transparent = 2131233407;

  /**
   * 2131233715 here and 2131233718 for the next field, which is set in the static block, leave
   * 2131233716 and 2131233717 to no field in this table.
   */
  public static final int navigation_empty_icon = 2131233715;

  public static final int navigation_view_item_background;

  public static final int navigation_view_item_background_dark;

  /**
   * The notification_ ids run from 2131233793 to 2131233803 in steps of one;
   * notify_panel_notification_icon_bg then jumps to 2131233808.
   */
  public static final int notification_action_background = 2131233793;

  public static final int notification_bg = 2131233794;

  public static final int notification_bg_low = 2131233795;

  public static final int notification_bg_low_normal = 2131233796;

  public static final int notification_bg_low_pressed = 2131233797;

  public static final int notification_bg_normal = 2131233798;

  public static final int notification_bg_normal_pressed = 2131233799;

  public static final int notification_icon_background = 2131233800;

  public static final int notification_template_icon_bg = 2131233801;

  public static final int notification_template_icon_low_bg = 2131233802;

  public static final int notification_tile_bg = 2131233803;

  public static final int notify_panel_notification_icon_bg = 2131233808;

  /**
   * Blank finals again; the static block gives them 2131233825 and 2131233826, above
   * notify_panel_notification_icon_bg and below progressbar_track.
   */
  public static final int numberpicker_divider;

  public static final int numberpicker_divider_dark;

  /**
   * Every remaining field is an inline constant, and the gaps widen: progressbar_track is
   * 2131234112, reverse_shadow 2131234248, tab_text 2131234760, then toolbar_shadow 2131234959.
   */
  public static final int progressbar_track = 2131234112;

  public static final int reverse_shadow = 2131234248;

  public static final int tab_text = 2131234760;

  public static final int toolbar_shadow = 2131234959;

  public static final int tooltip_frame_dark = 2131234960;

  /**
   * Highest value in the table, one past tooltip_frame_dark.
   */
  public static final int tooltip_frame_light = 2131234961;

  // Assigned here rather than inline, so these ids are not compile-time constants
  static {
    // Java requires each blank final above to be assigned exactly once in this block, so a new
    // field of that kind needs its own line here. Reading any of these fields from another class
    // first runs this block.
    drawer_shadow = 2131232137;
    ic_app_default = 2131232900;
    ic_changelog_dot = 2131232901;
    ic_fab_send = 2131232910;
    ic_google_play_more_apps = 2131232911;
    ic_home_app_muzei = 2131232912;
    // Assignments follow declaration order, so names that sit next to each other in the table
    // differ by one here. For example, ic_toolbar_apply_launcher gets 2131232939 and
    // ic_toolbar_apply_options gets 2131232940.
    ic_toolbar_apply_launcher = 2131232939;
    ic_toolbar_apply_options = 2131232940;
    ic_toolbar_arrow_up = 2131232941;
    ic_toolbar_back = 2131232942;
    ic_toolbar_behance = 2131232943;
    ic_toolbar_circle = 2131232944;
    ic_toolbar_close = 2131232945;
    ic_toolbar_dashboard = 2131232946;
    ic_toolbar_default_profile = 2131232947;
    ic_toolbar_donate = 2131232948;
    ic_toolbar_download = 2131232949;
    ic_toolbar_dribbble = 2131232950;
    ic_toolbar_email = 2131232951;
    ic_toolbar_facebook = 2131232952;
    ic_toolbar_github = 2131232953;
    ic_toolbar_google_plus = 2131232954;
    ic_toolbar_homescreen = 2131232955;
    ic_toolbar_icon_request = 2131232956;
    ic_toolbar_instagram = 2131232957;
    ic_toolbar_language = 2131232958;
    ic_toolbar_lockscreen = 2131232959;
    ic_toolbar_navigation = 2131232960;
    ic_toolbar_navigation_2 = 2131232961;
    ic_toolbar_navigation_3 = 2131232962;
    ic_toolbar_navigation_4 = 2131232963;
    ic_toolbar_others = 2131232964;
    ic_toolbar_people = 2131232965;
    ic_toolbar_pinterest = 2131232966;
    ic_toolbar_premium_request = 2131232967;
    ic_toolbar_rate = 2131232968;
    ic_toolbar_select_all = 2131232971;
    ic_toolbar_select_all_selected = 2131232972;
    ic_toolbar_share = 2131232973;
    ic_toolbar_storage = 2131232974;
    ic_toolbar_theme = 2131232975;
    ic_toolbar_twitter = 2131232976;
    ic_toolbar_wallpapers = 2131232977;
    ic_toolbar_website = 2131232978;
    // navigation_view_item_background and its dark variant take 2131233718 and 2131233719, with
    // the base name first and the dark one right after, as in the md_ pairs above.
    navigation_view_item_background = 2131233718;
    navigation_view_item_background_dark = 2131233719;
    // These last two assignments, 2131233825 and 2131233826, are the largest values set in this
    // block.
    numberpicker_divider = 2131233825;
    numberpicker_divider_dark = 2131233826;
  }
}
