/*
 * Declares 563 named int values as public static final fields of one class, with no methods and no
 * instance state, so every use is a plain static field read. Down the list, names rise in
 * character order and values strictly increase, which also makes each value unique. All but three
 * fields get their value from a literal where they are declared. The exceptions are
 * connect_failed, vpn_error and vpn_permission_denied, which are declared without one and receive
 * theirs in the static initializer at the end; that changes how other classes see them.
 */
package cc.lansadex.client.pro.presents;

/**
 * The class is abstract and declares no constructor, so it gets only the implicit one and cannot
 * be created with new on its own. A field with a literal initializer is a constant variable, so
 * the Java compiler copies its value into each class that reads it. Editing a literal here
 * therefore changes nothing in an already compiled caller until that caller is rebuilt. The
 * largest value, 2131821408 for year, leaves 2147483647 - 2131821408 = 15662239 below
 * Integer.MAX_VALUE, so adding more than that to any value here overflows to a negative int.
 */
public abstract class StringResourceIds {
    /**
     * Fields with the abc_ prefix climb by exactly one per line, from 2131820545 here to
     * 2131820571 at abc_toolbar_collapse_description: 27 fields on 27 consecutive values. That
     * does not hold across the whole list, so no field's value should be derived from a
     * neighbour's by adding or subtracting.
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
     * about is 2131820572 and about_title is 2131820574, a step of two. This is the first pair of
     * adjacent fields that skips a value, so adding one to one field's value does not reliably
     * give the next field.
     */
    public static final int about = 2131820572;
    public static final int about_title = 2131820574;
    /**
     * acl_rule_online_config sorts before action_add_rule because the comparison goes character by
     * character, and l is below t. A new field could keep both name order and value order only
     * with a value strictly between its neighbours. Where they are one apart that is impossible,
     * as with action_replace_file at 2131820590 and ad at 2131820591.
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
     * ad and ad_failed_hint are one apart, and add_profile then jumps to 2131820595, a step of
     * three. ad_failed_hint comes before add_profile because an underscore sorts below every
     * lowercase letter.
     */
    public static final int ad = 2131820591;
    public static final int ad_failed_hint = 2131820592;
    public static final int add_profile = 2131820595;
    public static final int add_profile_dialog = 2131820596;
    public static final int add_profile_methods_manual_settings = 2131820597;
    public static final int add_profile_methods_scan_qr_code = 2131820598;
    public static final int add_profile_scanner_permission_required = 2131820599;
    public static final int add_subscription = 2131820600;
    public static final int androidx_startup = 2131820605;
    public static final int app_name = 2131820609;
    public static final int appbar_scrolling_view_behavior = 2131820610;
    public static final int auto_connect = 2131820612;
    public static final int auto_connect_summary = 2131820613;
    /**
     * bottom_sheet_behavior at 2131820627 and bottomsheet_action_collapse at 2131820628 are
     * separate fields whose names differ only by an underscore. They are not interchangeable. The
     * underscore form sorts first because an underscore is below s.
     */
    public static final int bottom_sheet_behavior = 2131820627;
    public static final int bottomsheet_action_collapse = 2131820628;
    public static final int bottomsheet_action_expand = 2131820629;
    public static final int bottomsheet_action_expand_halfway = 2131820630;
    public static final int bottomsheet_drag_handle_clicked = 2131820631;
    public static final int bottomsheet_drag_handle_content_description = 2131820632;
    public static final int bypass_apps = 2131820634;
    public static final int bypass_apps_summary = 2131820635;
    public static final int character_counter_content_description = 2131820642;
    public static final int character_counter_overflowed_content_description = 2131820643;
    public static final int character_counter_pattern = 2131820644;
    public static final int clear_text_end_icon_content_description = 2131820645;
    public static final int cleartext_http_warning = 2131820646;
    /**
     * From here through the common_ names to common_signin_button_text_long, values run without a
     * break from 2131820648 to 2131820688: 41 fields on 41 consecutive values. com_ sorts before
     * common_ because an underscore is below m.
     */
    public static final int com_facebook_device_auth_instructions = 2131820648;
    public static final int com_facebook_image_download_unknown_error = 2131820649;
    public static final int com_facebook_internet_permission_error_message = 2131820650;
    public static final int com_facebook_internet_permission_error_title = 2131820651;
    public static final int com_facebook_like_button_liked = 2131820652;
    public static final int com_facebook_like_button_not_liked = 2131820653;
    public static final int com_facebook_loading = 2131820654;
    public static final int com_facebook_loginview_cancel_action = 2131820655;
    public static final int com_facebook_loginview_log_in_button = 2131820656;
    public static final int com_facebook_loginview_log_in_button_continue = 2131820657;
    public static final int com_facebook_loginview_log_in_button_long = 2131820658;
    public static final int com_facebook_loginview_log_out_action = 2131820659;
    public static final int com_facebook_loginview_log_out_button = 2131820660;
    public static final int com_facebook_loginview_logged_in_as = 2131820661;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820662;
    public static final int com_facebook_send_button_text = 2131820663;
    public static final int com_facebook_share_button_text = 2131820664;
    public static final int com_facebook_smart_device_instructions = 2131820665;
    public static final int com_facebook_smart_device_instructions_or = 2131820666;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131820667;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820668;
    public static final int com_facebook_smart_login_confirmation_title = 2131820669;
    public static final int com_facebook_tooltip_default = 2131820670;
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
     * connect is 2131820690, connect_failed receives 2131820691 in the static initializer, and
     * connecting is 2131820696. So the field assigned late still sits between its neighbours in
     * both name order and value order.
     */
    public static final int connect = 2131820690;
    /**
     * Declared blank, so Java requires it to be assigned exactly once in a static initializer,
     * which the block at the end does. Because it is not a constant expression, it cannot be a
     * switch case label or an annotation element value. Another class reading it gets the value
     * from this class at run time, and that first read triggers this class's static
     * initialization. The constant fields are copied into the reader at compile time instead.
     */
    public static final int connect_failed;
    public static final int connecting = 2131820696;
    /**
     * The six connection_test_ fields take the consecutive values 2131820699 to 2131820704. In
     * character order they run available, error, error_status_code, fail, pending, testing, so
     * their numeric order follows spelling alone.
     */
    public static final int connection_test_available = 2131820699;
    public static final int connection_test_error = 2131820700;
    public static final int connection_test_error_status_code = 2131820701;
    public static final int connection_test_fail = 2131820702;
    public static final int connection_test_pending = 2131820703;
    public static final int connection_test_testing = 2131820704;
    public static final int copy_toast_msg = 2131820710;
    public static final int custom_rules = 2131820713;
    /**
     * Comparing these ints orders them by spelling and nothing else. day 2131820714 < half_year
     * 2131820820 < month 2131820906 < quarterly 2131821056 < week 2131821404 < year 2131821408, so
     * week compares above month.
     */
    public static final int day = 2131820714;
    public static final int delete = 2131820716;
    public static final int delete_confirm_prompt = 2131820718;
    public static final int direct_boot_aware = 2131820724;
    public static final int direct_boot_aware_summary = 2131820725;
    /**
     * edit, edit_rule and edit_subscription hold the consecutive values 2131820742 to 2131820744.
     * A name sorts before every name that extends it, which is why edit comes first here.
     */
    public static final int edit = 2131820742;
    public static final int edit_rule = 2131820743;
    public static final int edit_subscription = 2131820744;
    public static final int enc_method = 2131820756;
    public static final int error_a11y_label = 2131820759;
    public static final int error_icon_content_description = 2131820760;
    public static final int exposed_dropdown_menu_content_description = 2131820762;
    public static final int fab_transformation_scrim_behavior = 2131820763;
    public static final int fab_transformation_sheet_behavior = 2131820764;
    public static final int fallback_menu_item_copy_link = 2131820769;
    public static final int fallback_menu_item_open_in_browser = 2131820770;
    public static final int fallback_menu_item_share_link = 2131820771;
    public static final int faq = 2131820772;
    public static final int faq_url = 2131820773;
    public static final int fcm_fallback_notification_channel_label = 2131820776;
    /**
     * forward_success is 2131820794 and half_year is 2131820820, a step of 26. No field in this
     * class holds any value between them.
     */
    public static final int forward_success = 2131820794;
    public static final int half_year = 2131820820;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820821;
    public static final int icon_content_description = 2131820827;
    public static final int invalid_server = 2131820830;
    public static final int ipv6 = 2131820845;
    public static final int ipv6_summary = 2131820846;
    public static final int is_disconnected_content = 2131820847;
    public static final int is_disconnected_title = 2131820848;
    public static final int item_view_role_description = 2131820849;
    public static final int loading = 2131820850;
    public static final int login_failed = 2131820864;
    public static final int logonfirst = 2131820866;
    public static final int logout_failed = 2131820868;
    /**
     * From here through metered_summary, values run without a break from 2131820870 to 2131820904:
     * 35 fields. month then takes 2131820906, skipping 2131820905. The mtrl_ run that follows
     * resumes without a break up to mtrl_timepicker_confirm at 2131820968.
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
    public static final int material_clock_display_divider = 2131820881;
    public static final int material_clock_toggle_content_description = 2131820882;
    /**
     * material_hour_24h_suffix sorts before material_hour_selection because the digit 2 is below
     * every lowercase letter. The same rule puts s1 through s7 ahead of search_menu_title further
     * down.
     */
    public static final int material_hour_24h_suffix = 2131820883;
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
    public static final int material_slider_value = 2131820895;
    public static final int material_timepicker_am = 2131820896;
    public static final int material_timepicker_clock_mode_description = 2131820897;
    public static final int material_timepicker_hour = 2131820898;
    public static final int material_timepicker_minute = 2131820899;
    public static final int material_timepicker_pm = 2131820900;
    public static final int material_timepicker_select_time = 2131820901;
    public static final int material_timepicker_text_input_mode_description = 2131820902;
    public static final int metered = 2131820903;
    public static final int metered_summary = 2131820904;
    public static final int month = 2131820906;
    public static final int mtrl_badge_numberless_content_description = 2131820907;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131820908;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131820909;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131820910;
    public static final int mtrl_checkbox_button_icon_path_name = 2131820911;
    public static final int mtrl_checkbox_button_path_checked = 2131820912;
    public static final int mtrl_checkbox_button_path_group_name = 2131820913;
    public static final int mtrl_checkbox_button_path_name = 2131820914;
    public static final int mtrl_checkbox_button_path_unchecked = 2131820915;
    public static final int mtrl_checkbox_state_description_checked = 2131820916;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131820917;
    public static final int mtrl_checkbox_state_description_unchecked = 2131820918;
    public static final int mtrl_chip_close_icon_content_description = 2131820919;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820920;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820921;
    /**
     * The mtrl_picker_ fields take 37 consecutive values, 2131820922 to 2131820958.
     * mtrl_picker_announce_current_range_selection precedes mtrl_picker_announce_current_selection
     * because r is below s.
     */
    public static final int mtrl_picker_a11y_next_month = 2131820922;
    public static final int mtrl_picker_a11y_prev_month = 2131820923;
    public static final int mtrl_picker_announce_current_range_selection = 2131820924;
    public static final int mtrl_picker_announce_current_selection = 2131820925;
    public static final int mtrl_picker_announce_current_selection_none = 2131820926;
    public static final int mtrl_picker_cancel = 2131820927;
    public static final int mtrl_picker_confirm = 2131820928;
    public static final int mtrl_picker_date_header_selected = 2131820929;
    public static final int mtrl_picker_date_header_title = 2131820930;
    public static final int mtrl_picker_date_header_unselected = 2131820931;
    public static final int mtrl_picker_day_of_week_column_header = 2131820932;
    public static final int mtrl_picker_end_date_description = 2131820933;
    public static final int mtrl_picker_invalid_format = 2131820934;
    public static final int mtrl_picker_invalid_format_example = 2131820935;
    public static final int mtrl_picker_invalid_format_use = 2131820936;
    public static final int mtrl_picker_invalid_range = 2131820937;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131820938;
    public static final int mtrl_picker_navigate_to_year_description = 2131820939;
    public static final int mtrl_picker_out_of_range = 2131820940;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820941;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820942;
    public static final int mtrl_picker_range_header_selected = 2131820943;
    public static final int mtrl_picker_range_header_title = 2131820944;
    public static final int mtrl_picker_range_header_unselected = 2131820945;
    public static final int mtrl_picker_save = 2131820946;
    public static final int mtrl_picker_start_date_description = 2131820947;
    public static final int mtrl_picker_text_input_date_hint = 2131820948;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820949;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820950;
    public static final int mtrl_picker_text_input_day_abbr = 2131820951;
    public static final int mtrl_picker_text_input_month_abbr = 2131820952;
    public static final int mtrl_picker_text_input_year_abbr = 2131820953;
    public static final int mtrl_picker_today_description = 2131820954;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820955;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820956;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820957;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820958;
    public static final int mtrl_switch_thumb_group_name = 2131820959;
    public static final int mtrl_switch_thumb_path_checked = 2131820960;
    public static final int mtrl_switch_thumb_path_morphing = 2131820961;
    public static final int mtrl_switch_thumb_path_name = 2131820962;
    public static final int mtrl_switch_thumb_path_pressed = 2131820963;
    public static final int mtrl_switch_thumb_path_unchecked = 2131820964;
    public static final int mtrl_switch_track_decoration_path = 2131820965;
    public static final int mtrl_switch_track_path = 2131820966;
    public static final int mtrl_timepicker_cancel = 2131820967;
    public static final int mtrl_timepicker_confirm = 2131820968;
    public static final int native_body = 2131820973;
    public static final int native_headline = 2131820974;
    public static final int native_media_view = 2131820975;
    /**
     * not_connected is 2131820984, and the seven notify_ fields that follow hold 2131820987 to
     * 2131820993. Within each pair, a name ending in _content comes before the matching one ending
     * in _title, by spelling.
     */
    public static final int not_connected = 2131820984;
    public static final int notify_all_total_content = 2131820987;
    public static final int notify_auto_disconnected_content = 2131820988;
    public static final int notify_auto_disconnected_title = 2131820989;
    public static final int notify_connect_time_content = 2131820990;
    public static final int notify_high_speed_content = 2131820991;
    public static final int notify_low_speed_content = 2131820992;
    public static final int notify_today_total_content = 2131820993;
    /**
     * From off through path_password_strike_through, values run without a break from 2131820994 to
     * 2131821007: 14 fields. off is 2131820994 and on is 2131821002, eight apart, because the
     * offline_ names fall between them in character order.
     */
    public static final int off = 2131820994;
    public static final int offline_notification_text = 2131820995;
    public static final int offline_notification_title = 2131820996;
    public static final int offline_opt_in_confirm = 2131820997;
    public static final int offline_opt_in_confirmation = 2131820998;
    public static final int offline_opt_in_decline = 2131820999;
    public static final int offline_opt_in_message = 2131821000;
    public static final int offline_opt_in_title = 2131821001;
    public static final int on = 2131821002;
    public static final int password_toggle_content_description = 2131821003;
    public static final int path_password_eye = 2131821004;
    public static final int path_password_eye_mask_strike_through = 2131821005;
    public static final int path_password_eye_mask_visible = 2131821006;
    public static final int path_password_strike_through = 2131821007;
    /**
     * The plugin fields hold 2131821015 to 2131821020, the port_ fields 2131821022 to 2131821024,
     * and profile_config through profiles 2131821030 to 2131821036. profile_ names precede
     * profiles because an underscore is below s.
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
    public static final int quarterly = 2131821056;
    public static final int quick_toggle = 2131821057;
    public static final int reboot_required = 2131821059;
    /**
     * The region_name_ fields hold 197 consecutive values, 2131821065 through 2131821261
     * (2131821261 - 2131821065 + 1 = 197). Suffixes that are not two letters are placed by
     * spelling among the two-letter ones; for example any falls between am and ar. Subtracting
     * region_name_ae from any of these fields therefore gives its rank in spelling order within
     * this run and nothing more.
     */
    public static final int region_name_ae = 2131821065;
    public static final int region_name_af = 2131821066;
    public static final int region_name_ai = 2131821067;
    public static final int region_name_am = 2131821068;
    public static final int region_name_any = 2131821069;
    public static final int region_name_ar = 2131821070;
    public static final int region_name_at = 2131821071;
    public static final int region_name_au = 2131821072;
    public static final int region_name_aw = 2131821073;
    public static final int region_name_az = 2131821074;
    public static final int region_name_bb = 2131821075;
    public static final int region_name_bd = 2131821076;
    public static final int region_name_be = 2131821077;
    public static final int region_name_bf = 2131821078;
    public static final int region_name_bg = 2131821079;
    public static final int region_name_bh = 2131821080;
    public static final int region_name_bi = 2131821081;
    public static final int region_name_bj = 2131821082;
    public static final int region_name_bm = 2131821083;
    public static final int region_name_bn = 2131821084;
    public static final int region_name_bo = 2131821085;
    public static final int region_name_br = 2131821086;
    public static final int region_name_bs = 2131821087;
    public static final int region_name_bt = 2131821088;
    public static final int region_name_by = 2131821089;
    public static final int region_name_bz = 2131821090;
    public static final int region_name_ca = 2131821091;
    public static final int region_name_cf = 2131821092;
    public static final int region_name_ch = 2131821093;
    public static final int region_name_cl = 2131821094;
    public static final int region_name_cm = 2131821095;
    public static final int region_name_cn = 2131821096;
    public static final int region_name_co = 2131821097;
    public static final int region_name_cr = 2131821098;
    public static final int region_name_cv = 2131821099;
    public static final int region_name_cy = 2131821100;
    public static final int region_name_cz = 2131821101;
    public static final int region_name_de = 2131821102;
    public static final int region_name_dj = 2131821103;
    public static final int region_name_dk = 2131821104;
    public static final int region_name_dm = 2131821105;
    public static final int region_name_do = 2131821106;
    public static final int region_name_ee = 2131821107;
    public static final int region_name_eg = 2131821108;
    /**
     * region_name_encrypts at 2131821109 sits between region_name_eg at 2131821108 and
     * region_name_er at 2131821110, purely by spelling.
     */
    public static final int region_name_encrypts = 2131821109;
    public static final int region_name_er = 2131821110;
    public static final int region_name_es = 2131821111;
    public static final int region_name_et = 2131821112;
    public static final int region_name_fi = 2131821113;
    public static final int region_name_fj = 2131821114;
    public static final int region_name_fk = 2131821115;
    public static final int region_name_fm = 2131821116;
    public static final int region_name_fo = 2131821117;
    public static final int region_name_fr = 2131821118;
    public static final int region_name_free = 2131821119;
    public static final int region_name_ga = 2131821120;
    public static final int region_name_game = 2131821121;
    public static final int region_name_gb = 2131821122;
    public static final int region_name_gd = 2131821123;
    public static final int region_name_ge = 2131821124;
    public static final int region_name_general = 2131821125;
    public static final int region_name_gh = 2131821126;
    public static final int region_name_gi = 2131821127;
    public static final int region_name_gl = 2131821128;
    public static final int region_name_gm = 2131821129;
    public static final int region_name_gn = 2131821130;
    public static final int region_name_gq = 2131821131;
    public static final int region_name_gr = 2131821132;
    public static final int region_name_gt = 2131821133;
    public static final int region_name_gu = 2131821134;
    public static final int region_name_gw = 2131821135;
    public static final int region_name_hk = 2131821136;
    public static final int region_name_hn = 2131821137;
    public static final int region_name_hr = 2131821138;
    public static final int region_name_ht = 2131821139;
    public static final int region_name_hu = 2131821140;
    public static final int region_name_id = 2131821141;
    public static final int region_name_ie = 2131821142;
    public static final int region_name_il = 2131821143;
    public static final int region_name_in = 2131821144;
    public static final int region_name_io = 2131821145;
    public static final int region_name_is = 2131821146;
    public static final int region_name_it = 2131821147;
    public static final int region_name_jm = 2131821148;
    public static final int region_name_jo = 2131821149;
    public static final int region_name_jp = 2131821150;
    public static final int region_name_ke = 2131821151;
    public static final int region_name_kg = 2131821152;
    public static final int region_name_kh = 2131821153;
    public static final int region_name_ki = 2131821154;
    public static final int region_name_km = 2131821155;
    public static final int region_name_kn = 2131821156;
    public static final int region_name_kp = 2131821157;
    public static final int region_name_kr = 2131821158;
    public static final int region_name_kw = 2131821159;
    public static final int region_name_ky = 2131821160;
    public static final int region_name_kz = 2131821161;
    public static final int region_name_la = 2131821162;
    public static final int region_name_lb = 2131821163;
    public static final int region_name_lc = 2131821164;
    public static final int region_name_lk = 2131821165;
    public static final int region_name_lr = 2131821166;
    public static final int region_name_ls = 2131821167;
    public static final int region_name_lt = 2131821168;
    public static final int region_name_lu = 2131821169;
    public static final int region_name_lv = 2131821170;
    public static final int region_name_ma = 2131821171;
    public static final int region_name_md = 2131821172;
    public static final int region_name_mg = 2131821173;
    public static final int region_name_mh = 2131821174;
    public static final int region_name_mk = 2131821175;
    public static final int region_name_ml = 2131821176;
    public static final int region_name_mm = 2131821177;
    public static final int region_name_mn = 2131821178;
    public static final int region_name_mo = 2131821179;
    public static final int region_name_mq = 2131821180;
    public static final int region_name_mr = 2131821181;
    public static final int region_name_mt = 2131821182;
    public static final int region_name_mv = 2131821183;
    public static final int region_name_mw = 2131821184;
    public static final int region_name_mx = 2131821185;
    public static final int region_name_my = 2131821186;
    public static final int region_name_mz = 2131821187;
    public static final int region_name_na = 2131821188;
    public static final int region_name_ne = 2131821189;
    public static final int region_name_ng = 2131821190;
    public static final int region_name_ni = 2131821191;
    public static final int region_name_nl = 2131821192;
    public static final int region_name_no = 2131821193;
    public static final int region_name_np = 2131821194;
    public static final int region_name_nr = 2131821195;
    public static final int region_name_nz = 2131821196;
    public static final int region_name_om = 2131821197;
    public static final int region_name_pa = 2131821198;
    public static final int region_name_pe = 2131821199;
    public static final int region_name_pf = 2131821200;
    public static final int region_name_pg = 2131821201;
    public static final int region_name_ph = 2131821202;
    public static final int region_name_pk = 2131821203;
    public static final int region_name_pl = 2131821204;
    public static final int region_name_pn = 2131821205;
    public static final int region_name_pr = 2131821206;
    public static final int region_name_pt = 2131821207;
    public static final int region_name_pw = 2131821208;
    public static final int region_name_py = 2131821209;
    public static final int region_name_ro = 2131821210;
    public static final int region_name_rs = 2131821211;
    public static final int region_name_ru = 2131821212;
    public static final int region_name_sa = 2131821213;
    public static final int region_name_sb = 2131821214;
    public static final int region_name_sc = 2131821215;
    public static final int region_name_sd = 2131821216;
    public static final int region_name_se = 2131821217;
    public static final int region_name_security = 2131821218;
    public static final int region_name_sg = 2131821219;
    public static final int region_name_si = 2131821220;
    public static final int region_name_sk = 2131821221;
    public static final int region_name_sn = 2131821222;
    public static final int region_name_so = 2131821223;
    public static final int region_name_sr = 2131821224;
    public static final int region_name_st = 2131821225;
    public static final int region_name_stability = 2131821226;
    public static final int region_name_sv = 2131821227;
    public static final int region_name_sy = 2131821228;
    public static final int region_name_sz = 2131821229;
    public static final int region_name_tc = 2131821230;
    public static final int region_name_td = 2131821231;
    public static final int region_name_tg = 2131821232;
    public static final int region_name_th = 2131821233;
    public static final int region_name_tj = 2131821234;
    public static final int region_name_tm = 2131821235;
    public static final int region_name_to = 2131821236;
    public static final int region_name_tr = 2131821237;
    public static final int region_name_trojan = 2131821238;
    public static final int region_name_tt = 2131821239;
    public static final int region_name_tuic = 2131821240;
    public static final int region_name_tv = 2131821241;
    public static final int region_name_tw = 2131821242;
    public static final int region_name_tz = 2131821243;
    public static final int region_name_ua = 2131821244;
    public static final int region_name_ug = 2131821245;
    /**
     * region_name_unknown at 2131821246 falls between region_name_ug at 2131821245 and
     * region_name_us at 2131821247. It is an ordinary member of the run, not at either end, so a
     * test value >= region_name_ae && value <= region_name_zw includes it.
     */
    public static final int region_name_unknown = 2131821246;
    public static final int region_name_us = 2131821247;
    public static final int region_name_uy = 2131821248;
    public static final int region_name_va = 2131821249;
    public static final int region_name_vc = 2131821250;
    public static final int region_name_ve = 2131821251;
    public static final int region_name_vi = 2131821252;
    public static final int region_name_video = 2131821253;
    public static final int region_name_vip = 2131821254;
    public static final int region_name_vn = 2131821255;
    public static final int region_name_vu = 2131821256;
    public static final int region_name_wireguard = 2131821257;
    public static final int region_name_ye = 2131821258;
    public static final int region_name_za = 2131821259;
    public static final int region_name_zm = 2131821260;
    /**
     * region_name_zw at 2131821261 closes the run. remote_dns follows at 2131821266, and no field
     * here holds 2131821262 to 2131821265, so a range test ending at region_name_zw leaves out
     * remote_dns and remote_port.
     */
    public static final int region_name_zw = 2131821261;
    public static final int remote_dns = 2131821266;
    public static final int remote_port = 2131821267;
    /**
     * The route_entry_ fields, route_list and s1 through s7 form one unbroken stretch of 14
     * values, 2131821280 to 2131821293. route_entry_bypass_lan comes before
     * route_entry_bypass_lan_chn because a name sorts before its own extensions.
     */
    public static final int route_entry_all = 2131821280;
    public static final int route_entry_bypass_chn = 2131821281;
    public static final int route_entry_bypass_lan = 2131821282;
    public static final int route_entry_bypass_lan_chn = 2131821283;
    public static final int route_entry_chinalist = 2131821284;
    public static final int route_entry_gfwlist = 2131821285;
    public static final int route_list = 2131821286;
    /**
     * s1 through s7 hold the consecutive values 2131821287 to 2131821293, so s7 - s1 = 6 holds
     * with the literals as written.
     */
    public static final int s1 = 2131821287;
    public static final int s2 = 2131821288;
    public static final int s3 = 2131821289;
    public static final int s4 = 2131821290;
    public static final int s5 = 2131821291;
    public static final int s6 = 2131821292;
    public static final int s7 = 2131821293;
    public static final int search_menu_title = 2131821295;
    public static final int searchbar_scrolling_view_behavior = 2131821296;
    public static final int searchview_clear_text_content_description = 2131821297;
    public static final int searchview_navigation_content_description = 2131821298;
    public static final int send_email = 2131821305;
    public static final int service_failed = 2131821308;
    /**
     * service_mode and its three suffixed forms take 2131821309 to 2131821312. The service_ fields
     * together with settings and share cover 2131821308 to 2131821320 without a break: 13 fields.
     */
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
    public static final int side_sheet_accessibility_pane_title = 2131821325;
    public static final int side_sheet_behavior = 2131821326;
    public static final int sitekey = 2131821329;
    public static final int speed = 2131821333;
    public static final int sport = 2131821341;
    public static final int start_service = 2131821342;
    public static final int start_service_default = 2131821343;
    public static final int stat_summary = 2131821344;
    /**
     * status_bar_notification_info_overflow at 2131821345 follows stat_summary at 2131821344
     * because an underscore is below u.
     */
    public static final int status_bar_notification_info_overflow = 2131821345;
    public static final int stop = 2131821346;
    public static final int stop_service = 2131821347;
    public static final int stopping = 2131821348;
    /**
     * subscriptions is 2131821374, a step of 26 past stopping at 2131821348. No field here holds a
     * value between them.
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
     * vpn_connected is a constant at 2131821398. vpn_error and vpn_permission_denied, set in the
     * static initializer to 2131821399 and 2131821400, continue that sequence, so the three names
     * still hold three consecutive values.
     */
    public static final int vpn_connected = 2131821398;
    /**
     * Blank like connect_failed, so the same rules apply. It is assigned once in the static
     * initializer, cannot serve as a switch case label, and reading it from another class
     * initializes this class first.
     */
    public static final int vpn_error;
    public static final int vpn_permission_denied;
    public static final int week = 2131821404;
    public static final int will_be_stopped_content = 2131821405;
    public static final int will_be_stopped_title = 2131821406;
    /**
     * year is both the last field and the largest value, 2131821408, so any range test covering
     * every field here can end at it.
     */
    public static final int year = 2131821408;

    static {
        // Runs once, when the class is initialized: on the first read of connect_failed, vpn_error
        // or vpn_permission_denied, or on another event that initializes the class. Reads of the
        // constant fields are compiled into callers and do not trigger it. None of the three
        // assignments reads another field, so their order within the block has no effect.
        connect_failed = 2131820691;
        // Moving this value to an initializer on the declaration would make vpn_error a constant
        // variable again. Callers compiled after that would copy 2131821399 into their own code
        // instead of reading it from this class.
        vpn_error = 2131821399;
        vpn_permission_denied = 2131821400;
    }
}
