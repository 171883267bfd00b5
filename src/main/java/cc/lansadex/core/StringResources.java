/*
 * Holds a flat table of named int constants in one abstract class with no methods and no mutable
 * state, so callers need no setup and no call order. Every field is static final with a literal
 * initializer, which makes it a compile-time constant: the compiler copies the value into each
 * class that reads it. A changed number here therefore reaches a caller only after that caller is
 * recompiled. Names run in ascending character order and the values rise strictly with them, so no
 * two names share a value.
 */
package cc.lansadex.core;

/**
 * Tells tools that recognise the "unused" token not to flag constants that no code reads; tools
 * that don't recognise it ignore it, and the compiled values are unaffected.
 */
@SuppressWarnings("unused")
public abstract class StringResources {
    /**
     * Every value lies between 2131820545 and 2131821406, well inside the positive int range,
     * which ends at 2147483647, so no value overflows or turns negative. Because each is a
     * constant expression, any of them can serve as a case label in a switch over an int.
     */
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_bar_up_description = 2131820546;
    public static final int abc_action_menu_overflow_description = 2131820547;
    public static final int abc_action_mode_done = 2131820548;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_capital_off = 2131820551;
    public static final int abc_capital_on = 2131820552;
    public static final int abc_menu_alt_shortcut_label = 2131820553;
    public static final int abc_menu_ctrl_shortcut_label = 2131820554;
    public static final int abc_menu_delete_shortcut_label = 2131820555;
    public static final int abc_menu_enter_shortcut_label = 2131820556;
    public static final int abc_menu_function_shortcut_label = 2131820557;
    public static final int abc_menu_meta_shortcut_label = 2131820558;
    public static final int abc_menu_shift_shortcut_label = 2131820559;
    public static final int abc_menu_space_shortcut_label = 2131820560;
    public static final int abc_menu_sym_shortcut_label = 2131820561;
    public static final int abc_prepend_shortcut_label = 2131820562;
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    public static final int abc_searchview_description_search = 2131820566;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    /**
     * The run of consecutive values breaks here: about is 2131820572, one more than 2131820571
     * above it, but about_title is 2131820574. The value 2131820573 is therefore not bound to any
     * name in this class.
     */
    public static final int about = 2131820572;
    public static final int about_title = 2131820574;
    /**
     * Values skip ahead again, from 2131820574 to 2131820576. Gaps like this never break the
     * ordering; the next value is still larger than the last.
     */
    public static final int acl_rule_online_config = 2131820576;
    public static final int acl_rule_templates_domain = 2131820577;
    public static final int acl_rule_templates_generic = 2131820578;
    public static final int action_add_rule = 2131820579;
    public static final int action_apply_all = 2131820580;
    public static final int action_export = 2131820581;
    public static final int action_export_err = 2131820582;
    public static final int action_export_file = 2131820583;
    public static final int action_export_more = 2131820584;
    public static final int action_export_msg = 2131820585;
    public static final int action_import = 2131820586;
    public static final int action_import_err = 2131820587;
    public static final int action_import_file = 2131820588;
    public static final int action_import_msg = 2131820589;
    public static final int action_replace_file = 2131820590;
    /**
     * Values jump from 2131820590 to 2131820595, so four values in between have no name here. The
     * add_profile entries then run one apart up to 2131820600.
     */
    public static final int add_profile = 2131820595;
    public static final int add_profile_dialog = 2131820596;
    public static final int add_profile_methods_manual_settings = 2131820597;
    public static final int add_profile_methods_scan_qr_code = 2131820598;
    public static final int add_profile_scanner_permission_required = 2131820599;
    public static final int add_subscription = 2131820600;
    /**
     * From here the spacing becomes uneven, with gaps of two, fourteen and more between
     * neighbours. Even so, each value is still strictly greater than the one before it.
     */
    public static final int appbar_scrolling_view_behavior = 2131820610;
    public static final int auto_connect = 2131820612;
    public static final int auto_connect_summary = 2131820613;
    public static final int bottom_sheet_behavior = 2131820627;
    public static final int bottomsheet_action_expand_halfway = 2131820630;
    public static final int bypass_apps = 2131820634;
    public static final int bypass_apps_summary = 2131820635;
    public static final int character_counter_content_description = 2131820642;
    public static final int character_counter_overflowed_content_description = 2131820643;
    public static final int character_counter_pattern = 2131820644;
    public static final int clear_text_end_icon_content_description = 2131820645;
    public static final int cleartext_http_warning = 2131820646;
    /**
     * These common_ entries form one unbroken run of 18 names, from 2131820671 to 2131820688. Each
     * is exactly one more than the last, and the run keeps the same alphabetical order as the
     * names.
     */
    public static final int common_google_play_services_enable_button = 2131820671;
    public static final int common_google_play_services_enable_text = 2131820672;
    public static final int common_google_play_services_enable_title = 2131820673;
    public static final int common_google_play_services_install_button = 2131820674;
    public static final int common_google_play_services_install_text = 2131820675;
    public static final int common_google_play_services_install_title = 2131820676;
    public static final int common_google_play_services_notification_channel_name = 2131820677;
    public static final int common_google_play_services_notification_ticker = 2131820678;
    public static final int common_google_play_services_unknown_issue = 2131820679;
    public static final int common_google_play_services_unsupported_text = 2131820680;
    public static final int common_google_play_services_update_button = 2131820681;
    public static final int common_google_play_services_update_text = 2131820682;
    public static final int common_google_play_services_update_title = 2131820683;
    public static final int common_google_play_services_updating_text = 2131820684;
    public static final int common_google_play_services_wear_update_text = 2131820685;
    public static final int common_open_on_phone = 2131820686;
    public static final int common_signin_button_text = 2131820687;
    public static final int common_signin_button_text_long = 2131820688;
    /**
     * connect is 2131820690 and connecting is 2131820696, a gap of six. The connection_test_ names
     * then resume one-apart spacing from 2131820699 to 2131820704.
     */
    public static final int connect = 2131820690;
    public static final int connecting = 2131820696;
    public static final int connection_test_available = 2131820699;
    public static final int connection_test_error = 2131820700;
    public static final int connection_test_error_status_code = 2131820701;
    public static final int connection_test_fail = 2131820702;
    public static final int connection_test_pending = 2131820703;
    public static final int connection_test_testing = 2131820704;
    /**
     * A new name added here must fit between its alphabetical neighbours to keep the rule that
     * names and values rise together. For example, a name sorting between custom_rules at
     * 2131820713 and delete at 2131820716 has only 2131820714 or 2131820715 open.
     */
    public static final int custom_rules = 2131820713;
    public static final int delete = 2131820716;
    public static final int delete_confirm_prompt = 2131820718;
    public static final int direct_boot_aware = 2131820724;
    public static final int direct_boot_aware_summary = 2131820725;
    public static final int edit = 2131820742;
    public static final int edit_rule = 2131820743;
    public static final int edit_subscription = 2131820744;
    public static final int enc_method = 2131820756;
    public static final int error_icon_content_description = 2131820760;
    public static final int exposed_dropdown_menu_content_description = 2131820762;
    public static final int fab_transformation_scrim_behavior = 2131820763;
    public static final int fab_transformation_sheet_behavior = 2131820764;
    public static final int faq = 2131820772;
    public static final int faq_url = 2131820773;
    public static final int forward_success = 2131820794;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820821;
    public static final int icon_content_description = 2131820827;
    public static final int invalid_server = 2131820830;
    public static final int ipv6 = 2131820845;
    public static final int ipv6_summary = 2131820846;
    public static final int is_disconnected_content = 2131820847;
    public static final int is_disconnected_title = 2131820848;
    public static final int item_view_role_description = 2131820849;
    /**
     * The m3_ names sort before material_ because the character '3' comes before 'a'. Their values
     * follow the same rule, ending at 2131820880 just before material_clock_display_divider at
     * 2131820881.
     */
    public static final int m3_sys_motion_easing_emphasized = 2131820870;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131820871;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131820872;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131820873;
    public static final int m3_sys_motion_easing_legacy = 2131820874;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131820875;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131820876;
    public static final int m3_sys_motion_easing_linear = 2131820877;
    public static final int m3_sys_motion_easing_standard = 2131820878;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131820879;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131820880;
    /**
     * The material_ entries run one apart, except for a single skipped value: 2131820894 is
     * followed by 2131820896. The metered pair right after them keeps the same spacing.
     */
    public static final int material_clock_display_divider = 2131820881;
    public static final int material_clock_toggle_content_description = 2131820882;
    public static final int material_hour_selection = 2131820884;
    public static final int material_hour_suffix = 2131820885;
    public static final int material_minute_selection = 2131820886;
    public static final int material_minute_suffix = 2131820887;
    public static final int material_motion_easing_accelerated = 2131820888;
    public static final int material_motion_easing_decelerated = 2131820889;
    public static final int material_motion_easing_emphasized = 2131820890;
    public static final int material_motion_easing_linear = 2131820891;
    public static final int material_motion_easing_standard = 2131820892;
    public static final int material_slider_range_end = 2131820893;
    public static final int material_slider_range_start = 2131820894;
    public static final int material_timepicker_am = 2131820896;
    public static final int material_timepicker_clock_mode_description = 2131820897;
    public static final int material_timepicker_hour = 2131820898;
    public static final int material_timepicker_minute = 2131820899;
    public static final int material_timepicker_pm = 2131820900;
    public static final int material_timepicker_select_time = 2131820901;
    public static final int material_timepicker_text_input_mode_description = 2131820902;
    public static final int metered = 2131820903;
    public static final int metered_summary = 2131820904;
    /**
     * The mtrl_ block opens with a gap of eleven, from 2131820907 to 2131820919. Smaller gaps of
     * one skipped value occur at 2131820924, 2131820926, 2131820933, 2131820938, 2131820947 and
     * 2131820954.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820907;
    public static final int mtrl_chip_close_icon_content_description = 2131820919;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820920;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820921;
    public static final int mtrl_picker_a11y_next_month = 2131820922;
    public static final int mtrl_picker_a11y_prev_month = 2131820923;
    public static final int mtrl_picker_announce_current_selection = 2131820925;
    public static final int mtrl_picker_cancel = 2131820927;
    public static final int mtrl_picker_confirm = 2131820928;
    public static final int mtrl_picker_date_header_selected = 2131820929;
    public static final int mtrl_picker_date_header_title = 2131820930;
    public static final int mtrl_picker_date_header_unselected = 2131820931;
    public static final int mtrl_picker_day_of_week_column_header = 2131820932;
    public static final int mtrl_picker_invalid_format = 2131820934;
    public static final int mtrl_picker_invalid_format_example = 2131820935;
    public static final int mtrl_picker_invalid_format_use = 2131820936;
    public static final int mtrl_picker_invalid_range = 2131820937;
    public static final int mtrl_picker_navigate_to_year_description = 2131820939;
    public static final int mtrl_picker_out_of_range = 2131820940;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820941;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820942;
    public static final int mtrl_picker_range_header_selected = 2131820943;
    public static final int mtrl_picker_range_header_title = 2131820944;
    public static final int mtrl_picker_range_header_unselected = 2131820945;
    public static final int mtrl_picker_save = 2131820946;
    public static final int mtrl_picker_text_input_date_hint = 2131820948;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820949;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820950;
    public static final int mtrl_picker_text_input_day_abbr = 2131820951;
    public static final int mtrl_picker_text_input_month_abbr = 2131820952;
    public static final int mtrl_picker_text_input_year_abbr = 2131820953;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820955;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820956;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820957;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820958;
    /**
     * Ten values separate this entry from the one above it, 2131820958. Nothing in this class
     * refers to the values in between.
     */
    public static final int mtrl_timepicker_confirm = 2131820968;
    public static final int not_connected = 2131820984;
    public static final int off = 2131820994;
    public static final int on = 2131821002;
    public static final int password_toggle_content_description = 2131821003;
    /**
     * The path_ names sort after password_ because 't' follows 's'. Their values continue one
     * apart from 2131821003, so the alphabetical rule also holds between names with different
     * prefixes.
     */
    public static final int path_password_eye = 2131821004;
    public static final int path_password_eye_mask_strike_through = 2131821005;
    public static final int path_password_eye_mask_visible = 2131821006;
    public static final int path_password_strike_through = 2131821007;
    /**
     * The plugin names occupy six consecutive values, 2131821015 to 2131821020. The port_ names
     * follow after one skipped value, at 2131821022.
     */
    public static final int plugin = 2131821015;
    public static final int plugin_auto_connect_unlock_only = 2131821016;
    public static final int plugin_configure = 2131821017;
    public static final int plugin_disabled = 2131821018;
    public static final int plugin_unknown = 2131821019;
    public static final int plugin_untrusted = 2131821020;
    public static final int port_local_dns = 2131821022;
    public static final int port_proxy = 2131821023;
    public static final int port_transproxy = 2131821024;
    /**
     * In character order the underscore comes before lowercase letters. That is why profile_plugin
     * at 2131821035 sorts before profiles at 2131821036, and why proxy at 2131821053 sorts before
     * proxy_empty at 2131821055.
     */
    public static final int profile_config = 2131821030;
    public static final int profile_default = 2131821031;
    public static final int profile_empty = 2131821032;
    public static final int profile_invalid_input = 2131821033;
    public static final int profile_name = 2131821034;
    public static final int profile_plugin = 2131821035;
    public static final int profiles = 2131821036;
    public static final int proxied_apps = 2131821050;
    public static final int proxied_apps_mode = 2131821051;
    public static final int proxied_apps_summary = 2131821052;
    public static final int proxy = 2131821053;
    public static final int proxy_empty = 2131821055;
    public static final int quick_toggle = 2131821057;
    /**
     * This is the last value below a large gap: reboot_required is 2131821059 and remote_dns is
     * 2131821266, which leaves 206 values with no name here.
     */
    public static final int reboot_required = 2131821059;
    public static final int remote_dns = 2131821266;
    public static final int remote_port = 2131821267;
    /**
     * Seven route_ names fill 2131821280 through 2131821286 with no gaps. route_entry_bypass_lan
     * sorts before route_entry_bypass_lan_chn because the shorter name is a prefix of the longer
     * one.
     */
    public static final int route_entry_all = 2131821280;
    public static final int route_entry_bypass_chn = 2131821281;
    public static final int route_entry_bypass_lan = 2131821282;
    public static final int route_entry_bypass_lan_chn = 2131821283;
    public static final int route_entry_chinalist = 2131821284;
    public static final int route_entry_gfwlist = 2131821285;
    public static final int route_list = 2131821286;
    public static final int search_menu_title = 2131821295;
    public static final int send_email = 2131821305;
    /**
     * The service_ names run without a break from 2131821308 to 2131821318. The same block
     * continues through settings at 2131821319 and share at 2131821320.
     */
    public static final int service_failed = 2131821308;
    public static final int service_mode = 2131821309;
    public static final int service_mode_proxy = 2131821310;
    public static final int service_mode_transproxy = 2131821311;
    public static final int service_mode_vpn = 2131821312;
    public static final int service_proxy = 2131821313;
    public static final int service_subscription = 2131821314;
    public static final int service_subscription_finishing = 2131821315;
    public static final int service_subscription_working = 2131821316;
    public static final int service_transproxy = 2131821317;
    public static final int service_vpn = 2131821318;
    public static final int settings = 2131821319;
    public static final int share = 2131821320;
    public static final int share_over_lan = 2131821322;
    public static final int share_qr_nfc = 2131821323;
    /**
     * sitekey, speed and the start_ names are spaced by gaps of three or more. Lookups by value
     * cannot assume neighbouring names are one apart.
     */
    public static final int sitekey = 2131821329;
    public static final int speed = 2131821333;
    public static final int start_service = 2131821342;
    public static final int start_service_default = 2131821343;
    /**
     * stat_summary sorts before status_bar_notification_info_overflow because '_' comes before
     * 'u'. In the same way stop_service sorts before stopping, and the values 2131821347 and
     * 2131821348 follow that order.
     */
    public static final int stat_summary = 2131821344;
    public static final int status_bar_notification_info_overflow = 2131821345;
    public static final int stop = 2131821346;
    public static final int stop_service = 2131821347;
    public static final int stopping = 2131821348;
    /**
     * subscriptions jumps 26 values past stopping, from 2131821348 to 2131821374. The remaining
     * entries continue the strict rise.
     */
    public static final int subscriptions = 2131821374;
    public static final int toggle_service_state = 2131821378;
    public static final int traffic = 2131821380;
    public static final int udp_dns = 2131821385;
    public static final int udp_dns_summary = 2131821386;
    public static final int udp_fallback = 2131821387;
    public static final int undo = 2131821388;
    public static final int update_subscription = 2131821390;
    /**
     * The vpn_ names take three consecutive values, 2131821398 to 2131821400. The values after
     * them skip straight to 2131821405.
     */
    public static final int vpn_connected = 2131821398;
    public static final int vpn_error = 2131821399;
    public static final int vpn_permission_denied = 2131821400;
    public static final int will_be_stopped_content = 2131821405;
    /**
     * This is the largest value in the class, 2131821406. A new constant that sorts after
     * will_be_stopped_title needs a greater value to keep the order, and any caller that reads it
     * must be recompiled to see it.
     */
    public static final int will_be_stopped_title = 2131821406;
}
