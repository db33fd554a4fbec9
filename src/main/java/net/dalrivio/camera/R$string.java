/*
 * Maps string names to fixed int identifiers that other code reads as static fields. The class has
 * no methods and no state that changes after class initialization. Fields with a literal on the
 * declaration are compile-time constants, so javac copies their values into every class that reads
 * them, and those reads never initialize this class. Fields declared bare are blank finals that
 * the static block assigns once, so reads of them go through this class at run time and trigger
 * its initialization first. The only order the code needs is that this initialization finishes
 * before a blank-final value is used, and the JVM enforces that.
 */
package net.dalrivio.camera;

/**
 * Final with only a private constructor, so it is never subclassed or instantiated, and every
 * member is a static int read as R$string.name. Across the whole class the values strictly
 * increase in declaration order, which follows the alphabetical order of the names, so the literal
 * beside a name also shows where that name sorts. The two styles of initialization interleave
 * freely within this order.
 */
public final class R$string {
    /**
     * The 27 abc_ fields run without a gap from 2131820564 to 2131820590. Each has its literal on
     * the declaration, so it is a constant expression: it can label a switch case or fill an
     * annotation element. Classes compiled against it keep the copied number until they are
     * recompiled, even if the literal here changes.
     */
    public static final int abc_action_bar_home_description = 2131820564;
    public static final int abc_action_bar_up_description = 2131820565;
    public static final int abc_action_menu_overflow_description = 2131820566;
    public static final int abc_action_mode_done = 2131820567;
    public static final int abc_activity_chooser_view_see_all = 2131820568;
    public static final int abc_activitychooserview_choose_application = 2131820569;
    public static final int abc_capital_off = 2131820570;
    public static final int abc_capital_on = 2131820571;
    public static final int abc_menu_alt_shortcut_label = 2131820572;
    public static final int abc_menu_ctrl_shortcut_label = 2131820573;
    public static final int abc_menu_delete_shortcut_label = 2131820574;
    public static final int abc_menu_enter_shortcut_label = 2131820575;
    public static final int abc_menu_function_shortcut_label = 2131820576;
    public static final int abc_menu_meta_shortcut_label = 2131820577;
    public static final int abc_menu_shift_shortcut_label = 2131820578;
    public static final int abc_menu_space_shortcut_label = 2131820579;
    public static final int abc_menu_sym_shortcut_label = 2131820580;
    public static final int abc_prepend_shortcut_label = 2131820581;
    public static final int abc_search_hint = 2131820582;
    public static final int abc_searchview_description_clear = 2131820583;
    public static final int abc_searchview_description_query = 2131820584;
    public static final int abc_searchview_description_search = 2131820585;
    public static final int abc_searchview_description_submit = 2131820586;
    public static final int abc_searchview_description_voice = 2131820587;
    public static final int abc_shareactionprovider_share_with = 2131820588;
    public static final int abc_shareactionprovider_share_with_application = 2131820589;
    public static final int abc_toolbar_collapse_description = 2131820590;
    /**
     * A blank final with no literal here; the static block gives it 2131820684. Because it is not
     * a constant variable, it cannot be used as a switch case label or in an annotation. The first
     * read of it from another class runs the static block before the value is returned. Moving the
     * literal onto this line would make it a compile-time constant again and change those rules.
     */
    public static final int app_name;
    public static final int appbar_scrolling_view_behavior = 2131820686;
    /**
     * Neighbouring values need not differ by one: beauty_chin_width is 2131820709 while
     * beauty_eye_distance is 2131820711, and beauty_face_shape at 2131820715 is followed by
     * beauty_mouth_lower at 2131820718. Nothing here computes a value from its position or its
     * neighbour, so each number is fixed only by its own literal.
     */
    public static final int beauty_chin_height = 2131820708;
    public static final int beauty_chin_width = 2131820709;
    public static final int beauty_eye_distance = 2131820711;
    public static final int beauty_eye_height = 2131820712;
    public static final int beauty_eye_tilt = 2131820713;
    public static final int beauty_eye_width = 2131820714;
    public static final int beauty_face_shape = 2131820715;
    public static final int beauty_mouth_lower = 2131820718;
    public static final int beauty_mouth_upper = 2131820719;
    public static final int beauty_mouth_width = 2131820720;
    public static final int beauty_nose_height = 2131820722;
    public static final int beauty_nose_width = 2131820723;
    public static final int beauty_smile = 2131820724;
    public static final int bottom_sheet_behavior = 2131820745;
    public static final int bottomsheet_action_expand_halfway = 2131820746;
    public static final int camare_fu_beauty = 2131820757;
    /**
     * Blank final assigned 2131820758 in the static block, one above the inline value on the
     * previous line; adjacent numbers do not imply the same initialization style, so check each
     * field before using it where a constant expression is required.
     */
    public static final int camera_min_limit_text;
    public static final int character_counter_content_description = 2131820768;
    public static final int character_counter_overflowed_content_description = 2131820769;
    public static final int character_counter_pattern = 2131820770;
    public static final int chip_text = 2131820771;
    public static final int clear_text_end_icon_content_description = 2131820775;
    /**
     * The 18 common_ fields from here on form one unbroken run from 2131820781 to 2131820798, all
     * inline constants, so any of them may appear in switch labels.
     */
    public static final int common_google_play_services_enable_button = 2131820781;
    public static final int common_google_play_services_enable_text = 2131820782;
    public static final int common_google_play_services_enable_title = 2131820783;
    public static final int common_google_play_services_install_button = 2131820784;
    public static final int common_google_play_services_install_text = 2131820785;
    public static final int common_google_play_services_install_title = 2131820786;
    public static final int common_google_play_services_notification_channel_name = 2131820787;
    public static final int common_google_play_services_notification_ticker = 2131820788;
    public static final int common_google_play_services_unknown_issue = 2131820789;
    public static final int common_google_play_services_unsupported_text = 2131820790;
    public static final int common_google_play_services_update_button = 2131820791;
    public static final int common_google_play_services_update_text = 2131820792;
    public static final int common_google_play_services_update_title = 2131820793;
    public static final int common_google_play_services_updating_text = 2131820794;
    public static final int common_google_play_services_wear_update_text = 2131820795;
    public static final int common_open_on_phone = 2131820796;
    public static final int common_signin_button_text = 2131820797;
    public static final int common_signin_button_text_long = 2131820798;
    /**
     * effects at 2131820992 sits 194 above common_signin_button_text_long at 2131820798; such
     * jumps between alphabetical neighbours recur, for example from error_icon_content_description
     * at 2131821001 to export_failed at 2131821018.
     */
    public static final int effects = 2131820992;
    public static final int error_icon_content_description = 2131821001;
    public static final int export_failed = 2131821018;
    public static final int exposed_dropdown_menu_content_description = 2131821040;
    public static final int fab_transformation_scrim_behavior = 2131821042;
    public static final int fab_transformation_sheet_behavior = 2131821043;
    /**
     * file_not_found (2131821051) and filter (2131821078) are both blank finals, so code that
     * reads either one triggers the static block on first access rather than inlining the number.
     */
    public static final int file_not_found;
    public static final int filter;
    /**
     * The filter_config_ run is one unbroken sequence from 2131821080 to 2131821094 that mixes
     * both styles. curve (2131821082), hsl (2131821087) and tone_separation (2131821093) are
     * inline, while their neighbours, such as contrast 2131821081 and exposure 2131821083 around
     * curve, are set in the static block. Only the three inline ones are usable as switch case
     * labels.
     */
    public static final int filter_config_brightness;
    public static final int filter_config_contrast;
    public static final int filter_config_curve = 2131821082;
    public static final int filter_config_exposure;
    public static final int filter_config_fade;
    public static final int filter_config_graininess;
    public static final int filter_config_highlight;
    public static final int filter_config_hsl = 2131821087;
    public static final int filter_config_light_sensation;
    public static final int filter_config_saturation;
    public static final int filter_config_sharpness;
    public static final int filter_config_temperature;
    public static final int filter_config_tint;
    public static final int filter_config_tone_separation = 2131821093;
    public static final int filter_config_vignette;
    /**
     * Seven fu_ fields, 2131821101 through 2131821107, all inline and consecutive.
     */
    public static final int fu_bigeye = 2131821101;
    public static final int fu_blue = 2131821102;
    public static final int fu_detail = 2131821103;
    public static final int fu_facelift = 2131821104;
    public static final int fu_five_senses = 2131821105;
    public static final int fu_ruddy = 2131821106;
    public static final int fu_whitening = 2131821107;
    public static final int hide_bottom_view_on_scroll_behavior = 2131821128;
    public static final int icon_content_description = 2131821159;
    public static final int item_view_role_description = 2131821172;
    /**
     * material_ values run from 2131821238 to 2131821258 with one step of two:
     * material_hour_suffix is 2131821241 and material_minute_selection is 2131821243.
     */
    public static final int material_clock_display_divider = 2131821238;
    public static final int material_clock_toggle_content_description = 2131821239;
    public static final int material_hour_selection = 2131821240;
    public static final int material_hour_suffix = 2131821241;
    public static final int material_minute_selection = 2131821243;
    public static final int material_minute_suffix = 2131821244;
    public static final int material_motion_easing_accelerated = 2131821245;
    public static final int material_motion_easing_decelerated = 2131821246;
    public static final int material_motion_easing_emphasized = 2131821247;
    public static final int material_motion_easing_linear = 2131821248;
    public static final int material_motion_easing_standard = 2131821249;
    public static final int material_slider_range_end = 2131821250;
    public static final int material_slider_range_start = 2131821251;
    public static final int material_timepicker_am = 2131821252;
    public static final int material_timepicker_clock_mode_description = 2131821253;
    public static final int material_timepicker_hour = 2131821254;
    public static final int material_timepicker_minute = 2131821255;
    public static final int material_timepicker_pm = 2131821256;
    public static final int material_timepicker_select_time = 2131821257;
    public static final int material_timepicker_text_input_mode_description = 2131821258;
    /**
     * The 35 mtrl_ fields cover 2131821277 through 2131821311 with no gap, each an inline
     * constant.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821277;
    public static final int mtrl_chip_close_icon_content_description = 2131821278;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821279;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821280;
    public static final int mtrl_picker_a11y_next_month = 2131821281;
    public static final int mtrl_picker_a11y_prev_month = 2131821282;
    public static final int mtrl_picker_announce_current_selection = 2131821283;
    public static final int mtrl_picker_cancel = 2131821284;
    public static final int mtrl_picker_confirm = 2131821285;
    public static final int mtrl_picker_date_header_selected = 2131821286;
    public static final int mtrl_picker_date_header_title = 2131821287;
    public static final int mtrl_picker_date_header_unselected = 2131821288;
    public static final int mtrl_picker_day_of_week_column_header = 2131821289;
    public static final int mtrl_picker_invalid_format = 2131821290;
    public static final int mtrl_picker_invalid_format_example = 2131821291;
    public static final int mtrl_picker_invalid_format_use = 2131821292;
    public static final int mtrl_picker_invalid_range = 2131821293;
    public static final int mtrl_picker_navigate_to_year_description = 2131821294;
    public static final int mtrl_picker_out_of_range = 2131821295;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821296;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821297;
    public static final int mtrl_picker_range_header_selected = 2131821298;
    public static final int mtrl_picker_range_header_title = 2131821299;
    public static final int mtrl_picker_range_header_unselected = 2131821300;
    public static final int mtrl_picker_save = 2131821301;
    public static final int mtrl_picker_text_input_date_hint = 2131821302;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821303;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821304;
    public static final int mtrl_picker_text_input_day_abbr = 2131821305;
    public static final int mtrl_picker_text_input_month_abbr = 2131821306;
    public static final int mtrl_picker_text_input_year_abbr = 2131821307;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821308;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821309;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821310;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821311;
    public static final int password_toggle_content_description = 2131821371;
    public static final int path_password_eye = 2131821372;
    public static final int path_password_eye_mask_strike_through = 2131821373;
    public static final int path_password_eye_mask_visible = 2131821374;
    public static final int path_password_strike_through = 2131821375;
    /**
     * permission_audio_error (2131821377) and permission_camera_error (2131821379) are blank
     * finals, but permission_external_storage_error (2131821381) is inline. The three names share
     * a prefix yet follow different compile and initialization rules, and only the last one
     * compiles as a switch label.
     */
    public static final int permission_audio_error;
    public static final int permission_camera_error;
    public static final int permission_external_storage_error = 2131821381;
    public static final int please_open_wifi;
    public static final int record_out_line = 2131821458;
    public static final int record_out_record = 2131821459;
    public static final int record_proportion_full = 2131821460;
    public static final int record_size = 2131821461;
    /**
     * save_file_failed (2131821489) and sd_not_enough_record (2131821498) are set in the static
     * block, as are text_style_shadow, toning_diff_msg and toning_reset further down; toning
     * itself is inline at 2131821620.
     */
    public static final int save_file_failed;
    public static final int sd_not_enough_record;
    public static final int search_menu_title = 2131821500;
    public static final int status_bar_notification_info_overflow = 2131821544;
    public static final int text_style_shadow;
    public static final int toning = 2131821620;
    public static final int toning_diff_msg;
    public static final int toning_reset;
    /**
     * Every vecamera_ field from vecamera__exit at 2131821643 to
     * vecamera_white_balance_warm_fluorescent at 2131821793 takes the next integer in declaration
     * order, 151 fields with no gap, though the two initialization styles alternate throughout.
     * vecamera__exit has a doubled underscore and is a distinct name from any single-underscore
     * one.
     */
    public static final int vecamera__exit;
    public static final int vecamera_add = 2131821644;
    public static final int vecamera_adjust_param = 2131821645;
    public static final int vecamera_ae_template_error;
    public static final int vecamera_album = 2131821647;
    public static final int vecamera_already_bottom;
    public static final int vecamera_authorization;
    public static final int vecamera_autoWhiteBalanceLock = 2131821650;
    public static final int vecamera_camera_fps = 2131821651;
    public static final int vecamera_cancel;
    public static final int vecamera_choose_template = 2131821653;
    public static final int vecamera_delay_slow_title;
    public static final int vecamera_delay_sure = 2131821655;
    public static final int vecamera_delay_title = 2131821656;
    public static final int vecamera_desc = 2131821657;
    public static final int vecamera_device_error;
    public static final int vecamera_device_not_support_slow_motion;
    public static final int vecamera_device_slow_motion_param_mis_match;
    public static final int vecamera_dialog_message_permission;
    /**
     * The vecamera_dl_permission_ run spans 2131821662 to 2131821677. Only storage_memos
     * (2131821670) and storages (2131821673) carry literals here, and the other fourteen are
     * assigned in the static block, so a plural and its singular, such as storage_memo at
     * 2131821669, can differ in style.
     */
    public static final int vecamera_dl_permission_camera;
    public static final int vecamera_dl_permission_camera_memo;
    public static final int vecamera_dl_permission_image;
    public static final int vecamera_dl_permission_images;
    public static final int vecamera_dl_permission_media_audio;
    public static final int vecamera_dl_permission_media_audios;
    public static final int vecamera_dl_permission_storage;
    public static final int vecamera_dl_permission_storage_memo;
    public static final int vecamera_dl_permission_storage_memos = 2131821670;
    public static final int vecamera_dl_permission_storage_write;
    public static final int vecamera_dl_permission_storage_write_memo;
    public static final int vecamera_dl_permission_storages = 2131821673;
    public static final int vecamera_dl_permission_video;
    public static final int vecamera_dl_permission_videos;
    public static final int vecamera_dl_permission_visual_user;
    public static final int vecamera_dl_permission_visual_user_s;
    public static final int vecamera_download_failed;
    public static final int vecamera_downloading;
    /**
     * vecamera_effcet_time is spelled as declared and set to 2131821680 in the static block; the
     * inline vecamera_effect_filter_revoke at 2131821681 sorts after it because the names differ
     * at effc versus effe.
     */
    public static final int vecamera_effcet_time;
    public static final int vecamera_effect_filter_revoke = 2131821681;
    public static final int vecamera_effect_time_repeat;
    public static final int vecamera_effect_time_slow;
    public static final int vecamera_error_code;
    public static final int vecamera_error_parsing;
    public static final int vecamera_extract_music = 2131821686;
    public static final int vecamera_eye_hint = 2131821687;
    public static final int vecamera_green_screen;
    public static final int vecamera_handgood_hint = 2131821689;
    public static final int vecamera_handpoint_hint = 2131821690;
    public static final int vecamera_import_from_file = 2131821691;
    public static final int vecamera_like;
    public static final int vecamera_like_msg = 2131821693;
    public static final int vecamera_like_p;
    public static final int vecamera_loading;
    public static final int vecamera_local = 2131821696;
    public static final int vecamera_local_music;
    public static final int vecamera_local_music_loading;
    public static final int vecamera_local_music_none = 2131821699;
    public static final int vecamera_local_video = 2131821700;
    public static final int vecamera_lovepoint_hint = 2131821701;
    public static final int vecamera_max_duration = 2131821702;
    /**
     * vecamera_menu_MV_15s (2131821703), vecamera_menu_photograph (2131821711) and
     * vecamera_menu_videotape (2131821717) are blank finals inside an otherwise inline menu run
     * ending at 2131821718. The uppercase MV sorts before the lowercase menu names, matching the
     * numeric order.
     */
    public static final int vecamera_menu_MV_15s;
    public static final int vecamera_menu_beautify = 2131821704;
    public static final int vecamera_menu_count_down = 2131821705;
    public static final int vecamera_menu_effects = 2131821706;
    public static final int vecamera_menu_filter = 2131821707;
    public static final int vecamera_menu_flash_off_the_light = 2131821708;
    public static final int vecamera_menu_flip = 2131821709;
    public static final int vecamera_menu_particle = 2131821710;
    public static final int vecamera_menu_photograph;
    public static final int vecamera_menu_prop = 2131821712;
    public static final int vecamera_menu_proportion = 2131821713;
    public static final int vecamera_menu_setting = 2131821714;
    public static final int vecamera_menu_speed = 2131821715;
    public static final int vecamera_menu_sticker = 2131821716;
    public static final int vecamera_menu_videotape;
    public static final int vecamera_menu_whitebalance = 2131821718;
    public static final int vecamera_mouth_hint = 2131821719;
    public static final int vecamera_music = 2131821720;
    public static final int vecamera_music_selected;
    /**
     * vecamera_new_ spans 2131821722 to 2131821739; only vecamera_new_none at 2131821732 is a
     * blank final.
     */
    public static final int vecamera_new_binocular_spacing = 2131821722;
    public static final int vecamera_new_eye_height = 2131821723;
    public static final int vecamera_new_eye_size = 2131821724;
    public static final int vecamera_new_eyebrow_height = 2131821725;
    public static final int vecamera_new_eyebrow_spacing = 2131821726;
    public static final int vecamera_new_eyebrow_tail_elevation = 2131821727;
    public static final int vecamera_new_eyebrow_thickness = 2131821728;
    public static final int vecamera_new_eyetail_elevation = 2131821729;
    public static final int vecamera_new_fu_blue = 2131821730;
    public static final int vecamera_new_narrow_face = 2131821731;
    public static final int vecamera_new_none;
    public static final int vecamera_new_nose_height = 2131821733;
    public static final int vecamera_new_nose_width = 2131821734;
    public static final int vecamera_new_ruddy = 2131821735;
    public static final int vecamera_new_small_face = 2131821736;
    public static final int vecamera_new_small_mouth = 2131821737;
    public static final int vecamera_new_thin_face = 2131821738;
    public static final int vecamera_new_whitening = 2131821739;
    /**
     * The vecamera_permission_ run covers 2131821740 to 2131821760. alert_cancel, audio,
     * audio_error_p_allow, audio_memo, media_alert_title, media_audio_failed, media_audio_msg and
     * msg are assigned in the static block, and the remaining thirteen are inline.
     */
    public static final int vecamera_permission_alert_cancel;
    public static final int vecamera_permission_alert_msg = 2131821741;
    public static final int vecamera_permission_audio;
    public static final int vecamera_permission_audio_error_p_allow;
    public static final int vecamera_permission_audio_memo;
    public static final int vecamera_permission_camera = 2131821745;
    public static final int vecamera_permission_media_34 = 2131821746;
    public static final int vecamera_permission_media_34_manager = 2131821747;
    public static final int vecamera_permission_media_alert = 2131821748;
    public static final int vecamera_permission_media_alert_title;
    public static final int vecamera_permission_media_audio_failed;
    public static final int vecamera_permission_media_audio_msg;
    public static final int vecamera_permission_media_nes = 2131821752;
    public static final int vecamera_permission_media_pos = 2131821753;
    public static final int vecamera_permission_msg;
    public static final int vecamera_permission_read_audio = 2131821755;
    public static final int vecamera_permission_read_photo = 2131821756;
    public static final int vecamera_permission_read_video = 2131821757;
    public static final int vecamera_permission_record_audio = 2131821758;
    public static final int vecamera_permission_title = 2131821759;
    public static final int vecamera_permission_write_external_storage = 2131821760;
    public static final int vecamera_please_check_network;
    public static final int vecamera_record_bitrate = 2131821762;
    public static final int vecamera_recorder_particle_num = 2131821763;
    public static final int vecamera_recorder_particle_size = 2131821764;
    public static final int vecamera_recorder_particle_speed = 2131821765;
    /**
     * Three consecutive blank finals, 2131821766 to 2131821768. A read of any one of them
     * initializes the class, after which every blank-final field holds its value, because the
     * static block assigns them all in one pass.
     */
    public static final int vecamera_recording_cancel;
    public static final int vecamera_recording_exit;
    public static final int vecamera_recording_msg;
    public static final int vecamera_reset = 2131821769;
    public static final int vecamera_return = 2131821770;
    public static final int vecamera_selected_music;
    public static final int vecamera_single_time = 2131821772;
    public static final int vecamera_sure = 2131821773;
    public static final int vecamera_take_photo_failed;
    public static final int vecamera_temp = 2131821775;
    public static final int vecamera_tips = 2131821776;
    public static final int vecamera_up_load_more;
    /**
     * Two parallel sets of white-balance names exist: vecamera_wb_ at 2131821778 to 2131821785 and
     * vecamera_white_balance_ at 2131821786 to 2131821793. Each name has its own number, so the
     * two sets are not interchangeable. vecamera_wb_un_support, at 2131821784, is the only blank
     * final among them.
     */
    public static final int vecamera_wb_auto = 2131821778;
    public static final int vecamera_wb_cloudy_daylight = 2131821779;
    public static final int vecamera_wb_daylight = 2131821780;
    public static final int vecamera_wb_fluorescent = 2131821781;
    public static final int vecamera_wb_shadow = 2131821782;
    public static final int vecamera_wb_twilight = 2131821783;
    public static final int vecamera_wb_un_support;
    public static final int vecamera_wb_warm_fluorescent = 2131821785;
    public static final int vecamera_white_balance_auto = 2131821786;
    public static final int vecamera_white_balance_cloudy_daylight = 2131821787;
    public static final int vecamera_white_balance_daylight = 2131821788;
    public static final int vecamera_white_balance_fluorescent = 2131821789;
    public static final int vecamera_white_balance_incandescent = 2131821790;
    public static final int vecamera_white_balance_shade = 2131821791;
    public static final int vecamera_white_balance_twilight = 2131821792;
    /**
     * 2131821793 is the largest value in the class.
     */
    public static final int vecamera_white_balance_warm_fluorescent = 2131821793;

    /**
     * Private and empty: nothing creates an instance, and the class is used only through its
     * static fields.
     */
    private R$string() {
    }

    static {
        // Runs once when the JVM initializes the class, on the first access to a blank-final field
        // or another initialization trigger. Reading an inline constant does not count, since its
        // value was copied at compile time. Each blank final above must be assigned exactly once
        // here or compilation fails, so adding or removing such a field needs a matching change in
        // this block.
        app_name = 2131820684;
        camera_min_limit_text = 2131820758;
        file_not_found = 2131821051;
        filter = 2131821078;
        filter_config_brightness = 2131821080;
        filter_config_contrast = 2131821081;
        filter_config_exposure = 2131821083;
        filter_config_fade = 2131821084;
        filter_config_graininess = 2131821085;
        filter_config_highlight = 2131821086;
        filter_config_light_sensation = 2131821088;
        filter_config_saturation = 2131821089;
        filter_config_sharpness = 2131821090;
        filter_config_temperature = 2131821091;
        filter_config_tint = 2131821092;
        filter_config_vignette = 2131821094;
        permission_audio_error = 2131821377;
        permission_camera_error = 2131821379;
        please_open_wifi = 2131821388;
        save_file_failed = 2131821489;
        sd_not_enough_record = 2131821498;
        text_style_shadow = 2131821604;
        toning_diff_msg = 2131821623;
        toning_reset = 2131821624;
        // No assignment reads another field, so the order of these statements does not change any
        // result; it mirrors declaration order, which keeps the numbers ascending as in the field
        // list.
        vecamera__exit = 2131821643;
        vecamera_ae_template_error = 2131821646;
        vecamera_already_bottom = 2131821648;
        vecamera_authorization = 2131821649;
        vecamera_cancel = 2131821652;
        vecamera_delay_slow_title = 2131821654;
        vecamera_device_error = 2131821658;
        vecamera_device_not_support_slow_motion = 2131821659;
        vecamera_device_slow_motion_param_mis_match = 2131821660;
        vecamera_dialog_message_permission = 2131821661;
        vecamera_dl_permission_camera = 2131821662;
        vecamera_dl_permission_camera_memo = 2131821663;
        vecamera_dl_permission_image = 2131821664;
        vecamera_dl_permission_images = 2131821665;
        vecamera_dl_permission_media_audio = 2131821666;
        vecamera_dl_permission_media_audios = 2131821667;
        vecamera_dl_permission_storage = 2131821668;
        vecamera_dl_permission_storage_memo = 2131821669;
        vecamera_dl_permission_storage_write = 2131821671;
        vecamera_dl_permission_storage_write_memo = 2131821672;
        vecamera_dl_permission_video = 2131821674;
        vecamera_dl_permission_videos = 2131821675;
        vecamera_dl_permission_visual_user = 2131821676;
        vecamera_dl_permission_visual_user_s = 2131821677;
        vecamera_download_failed = 2131821678;
        vecamera_downloading = 2131821679;
        vecamera_effcet_time = 2131821680;
        vecamera_effect_time_repeat = 2131821682;
        vecamera_effect_time_slow = 2131821683;
        vecamera_error_code = 2131821684;
        vecamera_error_parsing = 2131821685;
        vecamera_green_screen = 2131821688;
        vecamera_like = 2131821692;
        vecamera_like_p = 2131821694;
        vecamera_loading = 2131821695;
        vecamera_local_music = 2131821697;
        vecamera_local_music_loading = 2131821698;
        vecamera_menu_MV_15s = 2131821703;
        vecamera_menu_photograph = 2131821711;
        vecamera_menu_videotape = 2131821717;
        vecamera_music_selected = 2131821721;
        vecamera_new_none = 2131821732;
        vecamera_permission_alert_cancel = 2131821740;
        vecamera_permission_audio = 2131821742;
        vecamera_permission_audio_error_p_allow = 2131821743;
        vecamera_permission_audio_memo = 2131821744;
        vecamera_permission_media_alert_title = 2131821749;
        vecamera_permission_media_audio_failed = 2131821750;
        vecamera_permission_media_audio_msg = 2131821751;
        vecamera_permission_msg = 2131821754;
        vecamera_please_check_network = 2131821761;
        vecamera_recording_cancel = 2131821766;
        vecamera_recording_exit = 2131821767;
        vecamera_recording_msg = 2131821768;
        vecamera_selected_music = 2131821771;
        vecamera_take_photo_failed = 2131821774;
        vecamera_up_load_more = 2131821777;
        // Last assignment; once the block completes, every blank final holds its number, and since
        // the fields are final, later reads see the same value.
        vecamera_wb_un_support = 2131821784;
    }
}
