/*
 * Gives each of 3013 names a fixed int value, as public static final fields on a class that cannot
 * be instantiated. The values start at 0x7f0a0000 for ALT and rise by exactly one per field down
 * to 0x7f0a0bc4 for zoomViewBar, so no two fields share a value. Fields are listed in ASCII order
 * of their names. That order puts every name that starts with an uppercase letter before the
 * lowercase ones, places an underscore after uppercase letters but before lowercase ones, and
 * compares digits as text rather than as numbers. The class holds no mutable state and has no
 * methods, so there is no call order to respect.
 */
package com.velvaro.makerpower;

/** Resource identifiers used in your application or library. */
public final class R$id {
  /**
   * The private constructor and the final class together mean the class can never be instantiated
   * or subclassed, so the fields can only be reached statically, for example as R$id.ALT.
   */
  private R$id() {}

  /**
   * ALT is first in the list and holds the lowest value. Every other field equals 0x7f0a0000 plus
   * its zero-based position in the list: CircleBroodLoadingRenderer is fifth, at position 4, and
   * holds 0x7f0a0004.
   */
  public static final int ALT = 0x7f0a0000;

  public static final int BOTTOM_END = 0x7f0a0001;

  /**
   * Java inlines static final int fields with constant initializers into every class compiled
   * against them. If a value here changes, classes not recompiled afterwards still carry the old
   * number.
   */
  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * Each field is a compile-time constant, so it can serve as a switch case label. No two fields
   * share a value, so using any of them together in one switch cannot produce a duplicate-label
   * compile error.
   */
  public static final int CTRL = 0x7f0a0003;

  public static final int CircleBroodLoadingRenderer = 0x7f0a0004;

  public static final int CollisionLoadingRenderer = 0x7f0a0005;

  public static final int CoolWaitLoadingRenderer = 0x7f0a0006;

  public static final int DanceLoadingRenderer = 0x7f0a0007;

  public static final int DayNightLoadingRenderer = 0x7f0a0008;

  public static final int ElectricFanLoadingRenderer = 0x7f0a0009;

  /**
   * Java names are case-sensitive, so FILL (0x7f0a000a) and the lowercase fill further down
   * (0x7f0a03d6) are separate fields with different values. Typing one in place of the other
   * compiles without complaint but yields a different number.
   */
  public static final int FILL = 0x7f0a000a;

  public static final int FUNCTION = 0x7f0a000b;

  public static final int FishLoadingRenderer = 0x7f0a000c;

  public static final int GearLoadingRenderer = 0x7f0a000d;

  public static final int GhostsEyeLoadingRenderer = 0x7f0a000e;

  public static final int GuardLoadingRenderer = 0x7f0a000f;

  public static final int LevelLoadingRenderer = 0x7f0a0010;

  public static final int META = 0x7f0a0011;

  public static final int MaterialLoadingRenderer = 0x7f0a0012;

  public static final int NO_DEBUG = 0x7f0a0013;

  public static final int RelativeLayout = 0x7f0a0014;

  public static final int SHIFT = 0x7f0a0015;

  public static final int SHOW_ALL = 0x7f0a0016;

  public static final int SHOW_PATH = 0x7f0a0017;

  public static final int SHOW_PROGRESS = 0x7f0a0018;

  public static final int STROKE = 0x7f0a0019;

  public static final int SYM = 0x7f0a001a;

  public static final int SwapLoadingRenderer = 0x7f0a001b;

  public static final int TOP_END = 0x7f0a001c;

  public static final int TOP_START = 0x7f0a001d;

  /**
   * WhorlLoadingRenderer, at 0x7f0a001e, is the last name that starts with an uppercase letter.
   * The next field, accelerate, holds 0x7f0a001f and opens the lowercase run, because uppercase
   * letters sort before lowercase ones in ASCII.
   */
  public static final int WhorlLoadingRenderer = 0x7f0a001e;

  public static final int accelerate = 0x7f0a001f;

  public static final int accessibility_action_clickable_span = 0x7f0a0020;

  public static final int accessibility_custom_action_0 = 0x7f0a0021;

  /**
   * The numeric suffixes sort as text, not as numbers. Here accessibility_custom_action_1 is
   * 0x7f0a0022, _10 through _19 follow immediately, and _2 only comes at 0x7f0a002d. So the value
   * for suffix n cannot be computed as _0 plus n.
   */
  public static final int accessibility_custom_action_1 = 0x7f0a0022;

  public static final int accessibility_custom_action_10 = 0x7f0a0023;

  public static final int accessibility_custom_action_11 = 0x7f0a0024;

  public static final int accessibility_custom_action_12 = 0x7f0a0025;

  public static final int accessibility_custom_action_13 = 0x7f0a0026;

  public static final int accessibility_custom_action_14 = 0x7f0a0027;

  public static final int accessibility_custom_action_15 = 0x7f0a0028;

  public static final int accessibility_custom_action_16 = 0x7f0a0029;

  public static final int accessibility_custom_action_17 = 0x7f0a002a;

  public static final int accessibility_custom_action_18 = 0x7f0a002b;

  public static final int accessibility_custom_action_19 = 0x7f0a002c;

  public static final int accessibility_custom_action_2 = 0x7f0a002d;

  public static final int accessibility_custom_action_20 = 0x7f0a002e;

  public static final int accessibility_custom_action_21 = 0x7f0a002f;

  public static final int accessibility_custom_action_22 = 0x7f0a0030;

  public static final int accessibility_custom_action_23 = 0x7f0a0031;

  public static final int accessibility_custom_action_24 = 0x7f0a0032;

  public static final int accessibility_custom_action_25 = 0x7f0a0033;

  public static final int accessibility_custom_action_26 = 0x7f0a0034;

  public static final int accessibility_custom_action_27 = 0x7f0a0035;

  public static final int accessibility_custom_action_28 = 0x7f0a0036;

  public static final int accessibility_custom_action_29 = 0x7f0a0037;

  public static final int accessibility_custom_action_3 = 0x7f0a0038;

  public static final int accessibility_custom_action_30 = 0x7f0a0039;

  public static final int accessibility_custom_action_31 = 0x7f0a003a;

  public static final int accessibility_custom_action_4 = 0x7f0a003b;

  public static final int accessibility_custom_action_5 = 0x7f0a003c;

  public static final int accessibility_custom_action_6 = 0x7f0a003d;

  public static final int accessibility_custom_action_7 = 0x7f0a003e;

  public static final int accessibility_custom_action_8 = 0x7f0a003f;

  public static final int accessibility_custom_action_9 = 0x7f0a0040;

  public static final int actionDel = 0x7f0a0041;

  public static final int actionDown = 0x7f0a0042;

  public static final int actionDownUp = 0x7f0a0043;

  public static final int actionUp = 0x7f0a0044;

  public static final int action_bar = 0x7f0a0045;

  public static final int action_bar_activity_content = 0x7f0a0046;

  public static final int action_bar_container = 0x7f0a0047;

  public static final int action_bar_root = 0x7f0a0048;

  public static final int action_bar_spinner = 0x7f0a0049;

  public static final int action_bar_subtitle = 0x7f0a004a;

  public static final int action_bar_title = 0x7f0a004b;

  public static final int action_container = 0x7f0a004c;

  public static final int action_context_bar = 0x7f0a004d;

  public static final int action_divider = 0x7f0a004e;

  public static final int action_image = 0x7f0a004f;

  public static final int action_menu_divider = 0x7f0a0050;

  public static final int action_menu_presenter = 0x7f0a0051;

  public static final int action_mode_bar = 0x7f0a0052;

  public static final int action_mode_bar_stub = 0x7f0a0053;

  public static final int action_mode_close_button = 0x7f0a0054;

  public static final int action_text = 0x7f0a0055;

  public static final int actions = 0x7f0a0056;

  public static final int activity_chooser_view_content = 0x7f0a0057;

  public static final int adContainer = 0x7f0a0058;

  public static final int ad_app_icon = 0x7f0a0059;

  public static final int ad_body = 0x7f0a005a;

  public static final int ad_call_to_action = 0x7f0a005b;

  public static final int ad_container = 0x7f0a005c;

  public static final int ad_flag = 0x7f0a005d;

  public static final int ad_full_id = 0x7f0a005e;

  public static final int ad_headline = 0x7f0a005f;

  public static final int ad_native = 0x7f0a0060;

  public static final int ad_small_id = 0x7f0a0061;

  public static final int ad_time = 0x7f0a0062;

  public static final int add = 0x7f0a0063;

  public static final int addKaDian = 0x7f0a0064;

  public static final int addLayout = 0x7f0a0065;

  public static final int addMedia = 0x7f0a0066;

  public static final int add_layout = 0x7f0a0067;

  public static final int add_layout_tool = 0x7f0a0068;

  public static final int add_osd_btn = 0x7f0a0069;

  public static final int adjust = 0x7f0a006a;

  public static final int adjust_height = 0x7f0a006b;

  public static final int adjust_width = 0x7f0a006c;

  public static final int aeMedia = 0x7f0a006d;

  public static final int aeTempletMenu = 0x7f0a006e;

  public static final int aeTvTips = 0x7f0a006f;

  public static final int ae_item_edit = 0x7f0a0070;

  public static final int ae_item_replace = 0x7f0a0071;

  public static final int agentweb_webview_id = 0x7f0a0072;

  public static final int aiLayout = 0x7f0a0073;

  public static final int alertTitle = 0x7f0a0074;

  public static final int aligned = 0x7f0a0075;

  public static final int all = 0x7f0a0076;

  public static final int allStates = 0x7f0a0077;

  public static final int always = 0x7f0a0078;

  public static final int animateToEnd = 0x7f0a0079;

  public static final int animateToStart = 0x7f0a007a;

  public static final int antiClockwise = 0x7f0a007b;

  public static final int anticipate = 0x7f0a007c;

  public static final int app_bar = 0x7f0a007d;

  public static final int app_bar_layout = 0x7f0a007e;

  public static final int app_name = 0x7f0a007f;

  public static final int app_video_brightness = 0x7f0a0080;

  public static final int app_video_brightness_box = 0x7f0a0081;

  public static final int app_video_brightness_icon = 0x7f0a0082;

  public static final int appbar = 0x7f0a0083;

  public static final int arc = 0x7f0a0084;

  public static final int arrow = 0x7f0a0085;

  public static final int arrow_left = 0x7f0a0086;

  public static final int arrow_right = 0x7f0a0087;

  public static final int artname = 0x7f0a0088;

  public static final int asConfigured = 0x7f0a0089;

  public static final int aspDir = 0x7f0a008a;

  public static final int async = 0x7f0a008b;

  public static final int audio = 0x7f0a008c;

  public static final int audioLayout = 0x7f0a008d;

  public static final int audioLine = 0x7f0a008e;

  public static final int audioListParant = 0x7f0a008f;

  public static final int audioVolumeParent = 0x7f0a0090;

  public static final int audition = 0x7f0a0091;

  public static final int authorize = 0x7f0a0092;

  public static final int auto = 0x7f0a0093;

  public static final int autoComplete = 0x7f0a0094;

  public static final int autoCompleteToEnd = 0x7f0a0095;

  public static final int autoCompleteToStart = 0x7f0a0096;

  public static final int auto_listview_drag = 0x7f0a0097;

  public static final int automatic = 0x7f0a0098;

  public static final int back = 0x7f0a0099;

  public static final int backView = 0x7f0a009a;

  public static final int back_tiny = 0x7f0a009b;

  public static final int background = 0x7f0a009c;

  public static final int backup = 0x7f0a009d;

  public static final int banner_ad_layout = 0x7f0a009e;

  public static final int barValue = 0x7f0a009f;

  public static final int bar_alpha = 0x7f0a00a0;

  public static final int bar_angle = 0x7f0a00a1;

  public static final int bar_chin_h = 0x7f0a00a2;

  public static final int bar_chin_w = 0x7f0a00a3;

  public static final int bar_cycle_duration = 0x7f0a00a4;

  public static final int bar_density = 0x7f0a00a5;

  public static final int bar_distance = 0x7f0a00a6;

  public static final int bar_face_shape = 0x7f0a00a7;

  public static final int bar_forehead = 0x7f0a00a8;

  public static final int bar_line_spacing = 0x7f0a00a9;

  public static final int bar_music = 0x7f0a00aa;

  public static final int bar_nose_h = 0x7f0a00ab;

  public static final int bar_nose_w = 0x7f0a00ac;

  public static final int bar_original = 0x7f0a00ad;

  public static final int bar_position = 0x7f0a00ae;

  public static final int bar_radius = 0x7f0a00af;

  public static final int bar_size = 0x7f0a00b0;

  public static final int bar_smile = 0x7f0a00b1;

  public static final int bar_speed = 0x7f0a00b2;

  public static final int bar_speed_sound = 0x7f0a00b3;

  public static final int bar_time = 0x7f0a00b4;

  public static final int bar_tone = 0x7f0a00b5;

  public static final int bar_volume = 0x7f0a00b6;

  public static final int bar_wordKerning = 0x7f0a00b7;

  public static final int barrier = 0x7f0a00b8;

  public static final int baseline = 0x7f0a00b9;

  public static final int batchCancel = 0x7f0a00ba;

  public static final int batchRoot = 0x7f0a00bb;

  public static final int batch_management = 0x7f0a00bc;

  public static final int beautify_list = 0x7f0a00bd;

  public static final int beauty = 0x7f0a00be;

  public static final int beauty_video = 0x7f0a00bf;

  public static final int beginOnFirstDraw = 0x7f0a00c0;

  public static final int beginning = 0x7f0a00c1;

  public static final int bestChoice = 0x7f0a00c2;

  public static final int bg = 0x7f0a00c3;

  public static final int bgColorPicker = 0x7f0a00c4;

  public static final int bg_style = 0x7f0a00c5;

  public static final int bg_top_line = 0x7f0a00c6;

  public static final int bg_view = 0x7f0a00c7;

  public static final int bigProgress = 0x7f0a00c8;

  public static final int bit_txt = 0x7f0a00c9;

  public static final int blendLayout = 0x7f0a00ca;

  public static final int blocking = 0x7f0a00cb;

  public static final int border = 0x7f0a00cc;

  public static final int bottom = 0x7f0a00cd;

  public static final int bottomLayout = 0x7f0a00ce;

  public static final int bottomView = 0x7f0a00cf;

  public static final int bottom_menu = 0x7f0a00d0;

  public static final int bottom_progressbar = 0x7f0a00d1;

  public static final int bounce = 0x7f0a00d2;

  public static final int bounceBoth = 0x7f0a00d3;

  public static final int bounceEnd = 0x7f0a00d4;

  public static final int bounceStart = 0x7f0a00d5;

  public static final int browser_actions_header_text = 0x7f0a00d6;

  public static final int browser_actions_menu_item_icon = 0x7f0a00d7;

  public static final int browser_actions_menu_item_text = 0x7f0a00d8;

  public static final int browser_actions_menu_items = 0x7f0a00d9;

  public static final int browser_actions_menu_view = 0x7f0a00da;

  public static final int btn = 0x7f0a00db;

  /**
   * Text order applies to the numbered button names too. btn1 is 0x7f0a00dc and btn10 is
   * 0x7f0a00dd, with btn11 and btn12 after them, while btn2 only appears at 0x7f0a00e0.
   */
  public static final int btn1 = 0x7f0a00dc;

  public static final int btn10 = 0x7f0a00dd;

  public static final int btn11 = 0x7f0a00de;

  public static final int btn12 = 0x7f0a00df;

  public static final int btn2 = 0x7f0a00e0;

  public static final int btn3 = 0x7f0a00e1;

  public static final int btn4 = 0x7f0a00e2;

  public static final int btn5 = 0x7f0a00e3;

  public static final int btn6 = 0x7f0a00e4;

  public static final int btn7 = 0x7f0a00e5;

  public static final int btn8 = 0x7f0a00e6;

  public static final int btn9 = 0x7f0a00e7;

  /**
   * btnAdd (0x7f0a00e8) and btn_add (0x7f0a0168) are two different fields. The camelCase btn names
   * all come before the underscore btn names because '_' sorts after every uppercase letter.
   */
  public static final int btnAdd = 0x7f0a00e8;

  public static final int btnAddMusic = 0x7f0a00e9;

  public static final int btnAddPip = 0x7f0a00ea;

  public static final int btnAdjustLeft = 0x7f0a00eb;

  public static final int btnAdjustRight = 0x7f0a00ec;

  public static final int btnAlertCancel = 0x7f0a00ed;

  public static final int btnAlign = 0x7f0a00ee;

  public static final int btnAlignBottom = 0x7f0a00ef;

  public static final int btnAlignCenterHor = 0x7f0a00f0;

  public static final int btnAlignCenterVer = 0x7f0a00f1;

  public static final int btnAlignLeft = 0x7f0a00f2;

  public static final int btnAlignRight = 0x7f0a00f3;

  public static final int btnAlignTop = 0x7f0a00f4;

  public static final int btnAlpha = 0x7f0a00f5;

  public static final int btnAmplification = 0x7f0a00f6;

  public static final int btnAnim = 0x7f0a00f7;

  public static final int btnApplyAll = 0x7f0a00f8;

  public static final int btnAudioPause = 0x7f0a00f9;

  public static final int btnAudioRecorder = 0x7f0a00fa;

  public static final int btnAuto = 0x7f0a00fb;

  public static final int btnBack = 0x7f0a00fc;

  public static final int btnBackground = 0x7f0a00fd;

  public static final int btnBeautyClose = 0x7f0a00fe;

  public static final int btnBottom = 0x7f0a00ff;

  public static final int btnCamera = 0x7f0a0100;

  public static final int btnCancel = 0x7f0a0101;

  public static final int btnCanvasBlurry = 0x7f0a0102;

  public static final int btnCanvasColor = 0x7f0a0103;

  public static final int btnCanvasStyle = 0x7f0a0104;

  public static final int btnClear = 0x7f0a0105;

  public static final int btnClose = 0x7f0a0106;

  public static final int btnColor = 0x7f0a0107;

  public static final int btnConstruct = 0x7f0a0108;

  public static final int btnContrast = 0x7f0a0109;

  public static final int btnCustomize = 0x7f0a010a;

  public static final int btnCutoff = 0x7f0a010b;

  public static final int btnDefault = 0x7f0a010c;

  public static final int btnDefaultMusic = 0x7f0a010d;

  public static final int btnDefine = 0x7f0a010e;

  public static final int btnDelete = 0x7f0a010f;

  public static final int btnDiff = 0x7f0a0110;

  public static final int btnDilute = 0x7f0a0111;

  public static final int btnDownload = 0x7f0a0112;

  public static final int btnDraft = 0x7f0a0113;

  public static final int btnEdit = 0x7f0a0114;

  public static final int btnEffect = 0x7f0a0115;

  public static final int btnExport = 0x7f0a0116;

  public static final int btnFlower = 0x7f0a0117;

  public static final int btnFont = 0x7f0a0118;

  public static final int btnFulfillBack = 0x7f0a0119;

  public static final int btnFullScreen = 0x7f0a011a;

  public static final int btnGlobal = 0x7f0a011b;

  public static final int btnGreenCurtain = 0x7f0a011c;

  public static final int btnHardness = 0x7f0a011d;

  public static final int btnHead = 0x7f0a011e;

  public static final int btnHome = 0x7f0a011f;

  public static final int btnImport = 0x7f0a0120;

  public static final int btnKeyAnim = 0x7f0a0121;

  public static final int btnKeyboard = 0x7f0a0122;

  public static final int btnKeyframe = 0x7f0a0123;

  public static final int btnLeft = 0x7f0a0124;

  public static final int btnLocal = 0x7f0a0125;

  public static final int btnMore = 0x7f0a0126;

  public static final int btnMusic = 0x7f0a0127;

  public static final int btnNegative = 0x7f0a0128;

  public static final int btnNext = 0x7f0a0129;

  public static final int btnNextPage = 0x7f0a012a;

  public static final int btnNone = 0x7f0a012b;

  public static final int btnNs = 0x7f0a012c;

  public static final int btnOk = 0x7f0a012d;

  public static final int btnPen = 0x7f0a012e;

  public static final int btnPenEraser = 0x7f0a012f;

  public static final int btnPickColor = 0x7f0a0130;

  public static final int btnPlay = 0x7f0a0131;

  public static final int btnPlayer = 0x7f0a0132;

  public static final int btnPlayerState = 0x7f0a0133;

  public static final int btnPositive = 0x7f0a0134;

  public static final int btnPreview = 0x7f0a0135;

  public static final int btnPreviewReverse = 0x7f0a0136;

  public static final int btnPreviousPage = 0x7f0a0137;

  public static final int btnPrompt = 0x7f0a0138;

  public static final int btnRandomAnim = 0x7f0a0139;

  public static final int btnRandomTransition = 0x7f0a013a;

  public static final int btnRecord = 0x7f0a013b;

  public static final int btnRecorder = 0x7f0a013c;

  public static final int btnReduction = 0x7f0a013d;

  public static final int btnReplaceMusic = 0x7f0a013e;

  public static final int btnReset = 0x7f0a013f;

  public static final int btnResetMusic = 0x7f0a0140;

  public static final int btnResets = 0x7f0a0141;

  public static final int btnRest = 0x7f0a0142;

  public static final int btnRight = 0x7f0a0143;

  public static final int btnRotate = 0x7f0a0144;

  public static final int btnSave = 0x7f0a0145;

  public static final int btnShape = 0x7f0a0146;

  public static final int btnSize = 0x7f0a0147;

  public static final int btnSound = 0x7f0a0148;

  public static final int btnSticker = 0x7f0a0149;

  public static final int btnStrip = 0x7f0a014a;

  public static final int btnSubtitle = 0x7f0a014b;

  public static final int btnSure = 0x7f0a014c;

  public static final int btnTail = 0x7f0a014d;

  public static final int btnTempClose = 0x7f0a014e;

  public static final int btnTemplate = 0x7f0a014f;

  public static final int btnTop = 0x7f0a0150;

  public static final int btnUManager = 0x7f0a0151;

  public static final int btnUse = 0x7f0a0152;

  public static final int btnVideoFrame = 0x7f0a0153;

  public static final int btnVideoRotate = 0x7f0a0154;

  public static final int btnVisible = 0x7f0a0155;

  public static final int btnVoiceSwitch = 0x7f0a0156;

  /**
   * btnVolume, at 0x7f0a0157, is the last camelCase btn name. btn_16_9 follows directly at
   * 0x7f0a0158, since after "btn" the '_' sorts after 'V'.
   */
  public static final int btnVolume = 0x7f0a0157;

  /**
   * Within the underscore btn names, digits sort before '_', so btn_16_9 (0x7f0a0158) comes before
   * btn_185_1 (0x7f0a0159). Both come before btn_1_1 (0x7f0a015a), because '6' and '8' sort before
   * '_'.
   */
  public static final int btn_16_9 = 0x7f0a0158;

  public static final int btn_185_1 = 0x7f0a0159;

  public static final int btn_1_1 = 0x7f0a015a;

  public static final int btn_235_1 = 0x7f0a015b;

  public static final int btn_2_1 = 0x7f0a015c;

  public static final int btn_2_3 = 0x7f0a015d;

  public static final int btn_3_2 = 0x7f0a015e;

  public static final int btn_3_4 = 0x7f0a015f;

  public static final int btn_3_5 = 0x7f0a0160;

  public static final int btn_4_3 = 0x7f0a0161;

  public static final int btn_4_5 = 0x7f0a0162;

  public static final int btn_5_7 = 0x7f0a0163;

  public static final int btn_5_8 = 0x7f0a0164;

  public static final int btn_6_7 = 0x7f0a0165;

  public static final int btn_9_16 = 0x7f0a0166;

  /**
   * btn_Back (0x7f0a0167) sits between btn_9_16 (0x7f0a0166) and btn_add (0x7f0a0168). After
   * "btn_", the uppercase 'B' sorts after digits but before lowercase letters.
   */
  public static final int btn_Back = 0x7f0a0167;

  public static final int btn_add = 0x7f0a0168;

  public static final int btn_add3 = 0x7f0a0169;

  public static final int btn_add_item = 0x7f0a016a;

  public static final int btn_add_local = 0x7f0a016b;

  public static final int btn_add_local_music = 0x7f0a016c;

  public static final int btn_add_watermark = 0x7f0a016d;

  public static final int btn_adjust = 0x7f0a016e;

  public static final int btn_adjust3 = 0x7f0a016f;

  public static final int btn_ai_distinguish = 0x7f0a0170;

  public static final int btn_all = 0x7f0a0171;

  public static final int btn_alpha = 0x7f0a0172;

  public static final int btn_anim = 0x7f0a0173;

  public static final int btn_anim_group = 0x7f0a0174;

  public static final int btn_anim_in = 0x7f0a0175;

  public static final int btn_anim_out = 0x7f0a0176;

  public static final int btn_audio = 0x7f0a0177;

  public static final int btn_audio_change = 0x7f0a0178;

  public static final int btn_audio_copy = 0x7f0a0179;

  public static final int btn_audio_delete = 0x7f0a017a;

  public static final int btn_audio_dilute = 0x7f0a017b;

  public static final int btn_audio_equalizer = 0x7f0a017c;

  public static final int btn_audio_noise = 0x7f0a017d;

  public static final int btn_audio_planted_point = 0x7f0a017e;

  public static final int btn_audio_separate = 0x7f0a017f;

  public static final int btn_audio_speed = 0x7f0a0180;

  public static final int btn_audio_split = 0x7f0a0181;

  public static final int btn_audio_volume = 0x7f0a0182;

  public static final int btn_backRootPath = 0x7f0a0183;

  public static final int btn_background = 0x7f0a0184;

  public static final int btn_backup = 0x7f0a0185;

  public static final int btn_beauty = 0x7f0a0186;

  public static final int btn_beauty_chin_height = 0x7f0a0187;

  public static final int btn_beauty_chin_width = 0x7f0a0188;

  public static final int btn_beauty_eye_distance = 0x7f0a0189;

  public static final int btn_beauty_eye_height = 0x7f0a018a;

  public static final int btn_beauty_eye_tilt = 0x7f0a018b;

  public static final int btn_beauty_eye_width = 0x7f0a018c;

  public static final int btn_beauty_mouth_lower = 0x7f0a018d;

  public static final int btn_beauty_mouth_upper = 0x7f0a018e;

  public static final int btn_beauty_mouth_width = 0x7f0a018f;

  public static final int btn_beauty_nose_height = 0x7f0a0190;

  public static final int btn_beauty_nose_width = 0x7f0a0191;

  public static final int btn_beauty_shape = 0x7f0a0192;

  public static final int btn_beauty_smile = 0x7f0a0193;

  public static final int btn_big_eye = 0x7f0a0194;

  public static final int btn_bigeyes = 0x7f0a0195;

  public static final int btn_blend = 0x7f0a0196;

  public static final int btn_blur = 0x7f0a0197;

  public static final int btn_blur_none = 0x7f0a0198;

  public static final int btn_blurry = 0x7f0a0199;

  public static final int btn_bold = 0x7f0a019a;

  public static final int btn_brightness = 0x7f0a019b;

  public static final int btn_camera = 0x7f0a019c;

  public static final int btn_cancel = 0x7f0a019d;

  public static final int btn_canvas_blurry = 0x7f0a019e;

  public static final int btn_canvas_color = 0x7f0a019f;

  public static final int btn_canvas_style = 0x7f0a01a0;

  public static final int btn_center = 0x7f0a01a1;

  public static final int btn_center_bottom = 0x7f0a01a2;

  public static final int btn_center_top = 0x7f0a01a3;

  public static final int btn_chin = 0x7f0a01a4;

  public static final int btn_choose_all = 0x7f0a01a5;

  public static final int btn_choose_cancel = 0x7f0a01a6;

  public static final int btn_close = 0x7f0a01a7;

  public static final int btn_color = 0x7f0a01a8;

  public static final int btn_color_bg = 0x7f0a01a9;

  public static final int btn_color_none = 0x7f0a01aa;

  public static final int btn_continue = 0x7f0a01ab;

  public static final int btn_contrast = 0x7f0a01ac;

  public static final int btn_copy = 0x7f0a01ad;

  public static final int btn_copy3 = 0x7f0a01ae;

  public static final int btn_copy_item = 0x7f0a01af;

  public static final int btn_create_time = 0x7f0a01b0;

  public static final int btn_crop = 0x7f0a01b1;

  public static final int btn_custom = 0x7f0a01b2;

  public static final int btn_cutout = 0x7f0a01b3;

  public static final int btn_cutout1 = 0x7f0a01b4;

  public static final int btn_cutout2 = 0x7f0a01b5;

  public static final int btn_del_audition = 0x7f0a01b6;

  public static final int btn_del_item = 0x7f0a01b7;

  public static final int btn_del_volume = 0x7f0a01b8;

  public static final int btn_delete = 0x7f0a01b9;

  public static final int btn_delete3 = 0x7f0a01ba;

  public static final int btn_description = 0x7f0a01bb;

  public static final int btn_detail = 0x7f0a01bc;

  public static final int btn_doodle = 0x7f0a01bd;

  public static final int btn_download = 0x7f0a01be;

  public static final int btn_draft = 0x7f0a01bf;

  public static final int btn_edges = 0x7f0a01c0;

  public static final int btn_edit = 0x7f0a01c1;

  public static final int btn_edit3 = 0x7f0a01c2;

  public static final int btn_edit_add_text = 0x7f0a01c3;

  public static final int btn_edit_crop = 0x7f0a01c4;

  public static final int btn_edit_item = 0x7f0a01c5;

  public static final int btn_edit_mirror_h = 0x7f0a01c6;

  public static final int btn_edit_mirror_v = 0x7f0a01c7;

  public static final int btn_edit_rotate = 0x7f0a01c8;

  public static final int btn_effect_adjust = 0x7f0a01c9;

  public static final int btn_effect_copy = 0x7f0a01ca;

  public static final int btn_effect_delete = 0x7f0a01cb;

  public static final int btn_effect_edit = 0x7f0a01cc;

  public static final int btn_effect_level = 0x7f0a01cd;

  public static final int btn_effect_role = 0x7f0a01ce;

  public static final int btn_effect_split = 0x7f0a01cf;

  public static final int btn_effects = 0x7f0a01d0;

  public static final int btn_effects_add = 0x7f0a01d1;

  public static final int btn_equalizer = 0x7f0a01d2;

  public static final int btn_eraser = 0x7f0a01d3;

  public static final int btn_et_save = 0x7f0a01d4;

  public static final int btn_export = 0x7f0a01d5;

  public static final int btn_export_frame = 0x7f0a01d6;

  public static final int btn_export_template = 0x7f0a01d7;

  public static final int btn_exposure = 0x7f0a01d8;

  public static final int btn_extract_music = 0x7f0a01d9;

  public static final int btn_eye = 0x7f0a01da;

  public static final int btn_face_lift = 0x7f0a01db;

  public static final int btn_face_shape = 0x7f0a01dc;

  public static final int btn_facelift = 0x7f0a01dd;

  public static final int btn_fade = 0x7f0a01de;

  public static final int btn_fade_in_out = 0x7f0a01df;

  public static final int btn_fast_end = 0x7f0a01e0;

  public static final int btn_fast_start = 0x7f0a01e1;

  public static final int btn_filter = 0x7f0a01e2;

  public static final int btn_filter3 = 0x7f0a01e3;

  public static final int btn_filter3_copy = 0x7f0a01e4;

  public static final int btn_filter3_delete = 0x7f0a01e5;

  public static final int btn_filter3_level = 0x7f0a01e6;

  public static final int btn_filter3_split = 0x7f0a01e7;

  public static final int btn_forehead = 0x7f0a01e8;

  public static final int btn_free = 0x7f0a01e9;

  public static final int btn_freeze = 0x7f0a01ea;

  public static final int btn_full = 0x7f0a01eb;

  public static final int btn_full_play = 0x7f0a01ec;

  public static final int btn_gaussian = 0x7f0a01ed;

  public static final int btn_graffiti = 0x7f0a01ee;

  public static final int btn_graininess = 0x7f0a01ef;

  public static final int btn_group = 0x7f0a01f0;

  public static final int btn_group_cancel = 0x7f0a01f1;

  public static final int btn_highlight = 0x7f0a01f2;

  public static final int btn_hightlight = 0x7f0a01f3;

  public static final int btn_history = 0x7f0a01f4;

  public static final int btn_identify_lyrics = 0x7f0a01f5;

  public static final int btn_identify_subtitles = 0x7f0a01f6;

  public static final int btn_import = 0x7f0a01f7;

  public static final int btn_info = 0x7f0a01f8;

  public static final int btn_inscription_library = 0x7f0a01f9;

  public static final int btn_italic = 0x7f0a01fa;

  public static final int btn_kadian = 0x7f0a01fb;

  public static final int btn_keyframe = 0x7f0a01fc;

  public static final int btn_keying = 0x7f0a01fd;

  public static final int btn_largeaperture = 0x7f0a01fe;

  public static final int btn_left_bottom = 0x7f0a01ff;

  public static final int btn_left_center = 0x7f0a0200;

  public static final int btn_left_top = 0x7f0a0201;

  public static final int btn_level3 = 0x7f0a0202;

  public static final int btn_light_sensation = 0x7f0a0203;

  public static final int btn_linear = 0x7f0a0204;

  public static final int btn_local = 0x7f0a0205;

  public static final int btn_local_music = 0x7f0a0206;

  public static final int btn_local_voice = 0x7f0a0207;

  public static final int btn_lock = 0x7f0a0208;

  public static final int btn_lock_pip = 0x7f0a0209;

  public static final int btn_mask = 0x7f0a020a;

  public static final int btn_material_library = 0x7f0a020b;

  public static final int btn_matting = 0x7f0a020c;

  public static final int btn_mine = 0x7f0a020d;

  public static final int btn_more = 0x7f0a020e;

  public static final int btn_morph = 0x7f0a020f;

  public static final int btn_morph_add = 0x7f0a0210;

  public static final int btn_morph_statue = 0x7f0a0211;

  public static final int btn_mosaic = 0x7f0a0212;

  public static final int btn_mouth = 0x7f0a0213;

  public static final int btn_move_bottom = 0x7f0a0214;

  public static final int btn_move_left = 0x7f0a0215;

  public static final int btn_move_right = 0x7f0a0216;

  public static final int btn_move_top = 0x7f0a0217;

  public static final int btn_music_many = 0x7f0a0218;

  public static final int btn_new_adjust = 0x7f0a0219;

  public static final int btn_new_adjust_add = 0x7f0a021a;

  public static final int btn_new_beauty = 0x7f0a021b;

  public static final int btn_new_binocular_spacing = 0x7f0a021c;

  public static final int btn_new_eye_height = 0x7f0a021d;

  public static final int btn_new_eye_size = 0x7f0a021e;

  public static final int btn_new_eyebrow_height = 0x7f0a021f;

  public static final int btn_new_eyebrow_spacing = 0x7f0a0220;

  public static final int btn_new_eyebrow_tail_elevation = 0x7f0a0221;

  public static final int btn_new_eyebrow_thickness = 0x7f0a0222;

  public static final int btn_new_eyetail_elevation = 0x7f0a0223;

  public static final int btn_new_filter = 0x7f0a0224;

  public static final int btn_new_filter_add = 0x7f0a0225;

  public static final int btn_new_fu_blue = 0x7f0a0226;

  public static final int btn_new_narrow_face = 0x7f0a0227;

  public static final int btn_new_none = 0x7f0a0228;

  public static final int btn_new_none_new = 0x7f0a0229;

  public static final int btn_new_nose_height = 0x7f0a022a;

  public static final int btn_new_nose_width = 0x7f0a022b;

  public static final int btn_new_pip = 0x7f0a022c;

  public static final int btn_new_pip_add = 0x7f0a022d;

  public static final int btn_new_ruddy = 0x7f0a022e;

  public static final int btn_new_senses = 0x7f0a022f;

  public static final int btn_new_small_face = 0x7f0a0230;

  public static final int btn_new_small_mouth = 0x7f0a0231;

  public static final int btn_new_text = 0x7f0a0232;

  public static final int btn_new_text_add = 0x7f0a0233;

  public static final int btn_new_thin_face = 0x7f0a0234;

  public static final int btn_new_whitening = 0x7f0a0235;

  public static final int btn_next = 0x7f0a0236;

  public static final int btn_noise = 0x7f0a0237;

  public static final int btn_nose = 0x7f0a0238;

  public static final int btn_original = 0x7f0a0239;

  public static final int btn_other = 0x7f0a023a;

  public static final int btn_panorama = 0x7f0a023b;

  public static final int btn_particle = 0x7f0a023c;

  public static final int btn_particle_delete3 = 0x7f0a023d;

  public static final int btn_particle_level = 0x7f0a023e;

  public static final int btn_picture_duration = 0x7f0a023f;

  public static final int btn_pip_adjust = 0x7f0a0240;

  public static final int btn_pip_alpha = 0x7f0a0241;

  public static final int btn_pip_anim = 0x7f0a0242;

  public static final int btn_pip_audio_separate = 0x7f0a0243;

  public static final int btn_pip_beauty = 0x7f0a0244;

  public static final int btn_pip_binding = 0x7f0a0245;

  public static final int btn_pip_blurry = 0x7f0a0246;

  public static final int btn_pip_copy = 0x7f0a0247;

  public static final int btn_pip_delete = 0x7f0a0248;

  public static final int btn_pip_edit = 0x7f0a0249;

  public static final int btn_pip_equalizer = 0x7f0a024a;

  public static final int btn_pip_filter = 0x7f0a024b;

  public static final int btn_pip_freeze = 0x7f0a024c;

  public static final int btn_pip_keying = 0x7f0a024d;

  public static final int btn_pip_level = 0x7f0a024e;

  public static final int btn_pip_mask = 0x7f0a024f;

  public static final int btn_pip_mixed = 0x7f0a0250;

  public static final int btn_pip_morph = 0x7f0a0251;

  public static final int btn_pip_noise = 0x7f0a0252;

  public static final int btn_pip_panorama = 0x7f0a0253;

  public static final int btn_pip_picture_duration = 0x7f0a0254;

  public static final int btn_pip_recorder = 0x7f0a0255;

  public static final int btn_pip_replace = 0x7f0a0256;

  public static final int btn_pip_shake = 0x7f0a0257;

  public static final int btn_pip_speed = 0x7f0a0258;

  public static final int btn_pip_split = 0x7f0a0259;

  public static final int btn_pip_switch = 0x7f0a025a;

  public static final int btn_pip_upside_down = 0x7f0a025b;

  public static final int btn_pip_volume = 0x7f0a025c;

  public static final int btn_play = 0x7f0a025d;

  public static final int btn_player = 0x7f0a025e;

  public static final int btn_point = 0x7f0a025f;

  public static final int btn_preview = 0x7f0a0260;

  public static final int btn_radial = 0x7f0a0261;

  public static final int btn_radio_group = 0x7f0a0262;

  public static final int btn_random = 0x7f0a0263;

  public static final int btn_recorder = 0x7f0a0264;

  public static final int btn_recording = 0x7f0a0265;

  public static final int btn_recording_audition = 0x7f0a0266;

  public static final int btn_reduction = 0x7f0a0267;

  public static final int btn_rename = 0x7f0a0268;

  public static final int btn_replace = 0x7f0a0269;

  public static final int btn_reset = 0x7f0a026a;

  public static final int btn_revoke = 0x7f0a026b;

  public static final int btn_right_bottom = 0x7f0a026c;

  public static final int btn_right_center = 0x7f0a026d;

  public static final int btn_right_top = 0x7f0a026e;

  public static final int btn_role = 0x7f0a026f;

  public static final int btn_roll = 0x7f0a0270;

  public static final int btn_rotate = 0x7f0a0271;

  public static final int btn_ruddy = 0x7f0a0272;

  public static final int btn_saturation = 0x7f0a0273;

  public static final int btn_segment_person = 0x7f0a0274;

  public static final int btn_segment_reverse = 0x7f0a0275;

  public static final int btn_selected = 0x7f0a0276;

  public static final int btn_shadow = 0x7f0a0277;

  public static final int btn_shake = 0x7f0a0278;

  public static final int btn_share = 0x7f0a0279;

  public static final int btn_sharpen = 0x7f0a027a;

  public static final int btn_shelter_from = 0x7f0a027b;

  public static final int btn_shutdown = 0x7f0a027c;

  public static final int btn_size = 0x7f0a027d;

  public static final int btn_smile = 0x7f0a027e;

  public static final int btn_sound_changer = 0x7f0a027f;

  public static final int btn_sound_effects = 0x7f0a0280;

  public static final int btn_speed = 0x7f0a0281;

  public static final int btn_speed_conventional = 0x7f0a0282;

  public static final int btn_speed_curve = 0x7f0a0283;

  public static final int btn_splice_border = 0x7f0a0284;

  public static final int btn_splice_layout = 0x7f0a0285;

  public static final int btn_splice_music = 0x7f0a0286;

  public static final int btn_splice_order = 0x7f0a0287;

  public static final int btn_splice_proportion = 0x7f0a0288;

  public static final int btn_split = 0x7f0a0289;

  public static final int btn_split3 = 0x7f0a028a;

  public static final int btn_sticker = 0x7f0a028b;

  public static final int btn_sticker_add = 0x7f0a028c;

  public static final int btn_sticker_alpha = 0x7f0a028d;

  public static final int btn_sticker_anim = 0x7f0a028e;

  public static final int btn_sticker_copy = 0x7f0a028f;

  public static final int btn_sticker_delete = 0x7f0a0290;

  public static final int btn_sticker_edit = 0x7f0a0291;

  public static final int btn_sticker_level = 0x7f0a0292;

  public static final int btn_sticker_mirror = 0x7f0a0293;

  public static final int btn_sticker_split = 0x7f0a0294;

  public static final int btn_sticker_track = 0x7f0a0295;

  public static final int btn_sticker_volume = 0x7f0a0296;

  public static final int btn_style = 0x7f0a0297;

  public static final int btn_subtitle_template = 0x7f0a0298;

  public static final int btn_subtitle_template_add = 0x7f0a0299;

  public static final int btn_subtle_left = 0x7f0a029a;

  public static final int btn_subtle_right = 0x7f0a029b;

  public static final int btn_sure = 0x7f0a029c;

  public static final int btn_switch_pip = 0x7f0a029d;

  public static final int btn_temperature = 0x7f0a029e;

  public static final int btn_template_level = 0x7f0a029f;

  public static final int btn_text = 0x7f0a02a0;

  public static final int btn_text_align = 0x7f0a02a1;

  public static final int btn_text_anim = 0x7f0a02a2;

  public static final int btn_text_batch_edit = 0x7f0a02a3;

  public static final int btn_text_binding = 0x7f0a02a4;

  public static final int btn_text_color = 0x7f0a02a5;

  public static final int btn_text_copy = 0x7f0a02a6;

  public static final int btn_text_delete = 0x7f0a02a7;

  public static final int btn_text_edit = 0x7f0a02a8;

  public static final int btn_text_flower = 0x7f0a02a9;

  public static final int btn_text_level = 0x7f0a02aa;

  public static final int btn_text_split = 0x7f0a02ab;

  public static final int btn_text_style = 0x7f0a02ac;

  public static final int btn_text_template_binding = 0x7f0a02ad;

  public static final int btn_text_template_copy = 0x7f0a02ae;

  public static final int btn_text_template_delete = 0x7f0a02af;

  public static final int btn_text_template_replace = 0x7f0a02b0;

  public static final int btn_text_template_split = 0x7f0a02b1;

  public static final int btn_text_template_text_to_speech = 0x7f0a02b2;

  public static final int btn_text_to_music_item = 0x7f0a02b3;

  public static final int btn_text_to_speech = 0x7f0a02b4;

  public static final int btn_text_track = 0x7f0a02b5;

  public static final int btn_text_unified_setting = 0x7f0a02b6;

  public static final int btn_thumbnail = 0x7f0a02b7;

  public static final int btn_time = 0x7f0a02b8;

  public static final int btn_tint = 0x7f0a02b9;

  public static final int btn_track = 0x7f0a02ba;

  public static final int btn_transition = 0x7f0a02bb;

  public static final int btn_underline = 0x7f0a02bc;

  public static final int btn_undo = 0x7f0a02bd;

  public static final int btn_update = 0x7f0a02be;

  public static final int btn_upside_down = 0x7f0a02bf;

  public static final int btn_use = 0x7f0a02c0;

  public static final int btn_vignette = 0x7f0a02c1;

  public static final int btn_voice_change = 0x7f0a02c2;

  public static final int btn_voice_volume = 0x7f0a02c3;

  public static final int btn_volume = 0x7f0a02c4;

  public static final int btn_volume_mute = 0x7f0a02c5;

  public static final int btn_volume_voice = 0x7f0a02c6;

  public static final int btn_volume_volume = 0x7f0a02c7;

  public static final int btn_water = 0x7f0a02c8;

  public static final int btn_watermark = 0x7f0a02c9;

  public static final int btn_watermark_delete = 0x7f0a02ca;

  public static final int btn_watermark_position = 0x7f0a02cb;

  public static final int btn_watermark_replace = 0x7f0a02cc;

  public static final int btn_whitening = 0x7f0a02cd;

  public static final int buttomLayout = 0x7f0a02ce;

  public static final int buttonPanel = 0x7f0a02cf;

  public static final int cache_measures = 0x7f0a02d0;

  public static final int callMeasure = 0x7f0a02d1;

  public static final int camera = 0x7f0a02d2;

  public static final int cameraParentLayout = 0x7f0a02d3;

  public static final int cameraPreviewLayout = 0x7f0a02d4;

  public static final int camera_parent = 0x7f0a02d5;

  public static final int camera_parent_small = 0x7f0a02d6;

  public static final int camera_preview = 0x7f0a02d7;

  public static final int camera_preview_small = 0x7f0a02d8;

  public static final int cancel = 0x7f0a02d9;

  public static final int cancelExp = 0x7f0a02da;

  public static final int cancel_button = 0x7f0a02db;

  public static final int carryVelocity = 0x7f0a02dc;

  public static final int cbAnim = 0x7f0a02dd;

  public static final int cbApplyAll = 0x7f0a02de;

  public static final int cbApplyAll2 = 0x7f0a02df;

  public static final int cbApplyToAll = 0x7f0a02e0;

  public static final int cbArea = 0x7f0a02e1;

  public static final int cbDurationApplyToAll = 0x7f0a02e2;

  public static final int cbFiles = 0x7f0a02e3;

  public static final int cbHistoryCheck = 0x7f0a02e4;

  public static final int cbInterpolation = 0x7f0a02e5;

  public static final int cbLive = 0x7f0a02e6;

  public static final int cbLocking = 0x7f0a02e7;

  public static final int cbMime = 0x7f0a02e8;

  public static final int cbRecord = 0x7f0a02e9;

  public static final int cbSelect = 0x7f0a02ea;

  public static final int cbSelectAll = 0x7f0a02eb;

  public static final int cbToningAll = 0x7f0a02ec;

  public static final int cbTool = 0x7f0a02ed;

  public static final int cbTransitionApplyToAll = 0x7f0a02ee;

  public static final int cbTrim1x1 = 0x7f0a02ef;

  public static final int cbTypeAllTrack = 0x7f0a02f0;

  public static final int cbTypeSelf = 0x7f0a02f1;

  public static final int cbVisible = 0x7f0a02f2;

  public static final int cbVolumeApplyToAll = 0x7f0a02f3;

  public static final int cb_All = 0x7f0a02f4;

  public static final int cb_angle = 0x7f0a02f5;

  public static final int cb_apply_all = 0x7f0a02f6;

  public static final int cb_choose = 0x7f0a02f7;

  public static final int cb_selectAll = 0x7f0a02f8;

  public static final int cb_select_one_folder = 0x7f0a02f9;

  public static final int cb_size = 0x7f0a02fa;

  public static final int cb_undo = 0x7f0a02fb;

  public static final int cds_color = 0x7f0a02fc;

  /**
   * Short unprefixed names such as center exist alongside prefixed ones like btn_center and
   * circle_center. Each has its own value, so they are not interchangeable.
   */
  public static final int center = 0x7f0a02fd;

  public static final int centerCrop = 0x7f0a02fe;

  public static final int centerInside = 0x7f0a02ff;

  public static final int center_horizontal = 0x7f0a0300;

  public static final int center_line = 0x7f0a0301;

  public static final int center_vertical = 0x7f0a0302;

  public static final int chain = 0x7f0a0303;

  public static final int chain2 = 0x7f0a0304;

  public static final int chains = 0x7f0a0305;

  public static final int changeMusic = 0x7f0a0306;

  public static final int checkStateView = 0x7f0a0307;

  public static final int checkbox = 0x7f0a0308;

  public static final int checked = 0x7f0a0309;

  public static final int child_hintview = 0x7f0a030a;

  public static final int chip = 0x7f0a030b;

  public static final int chip1 = 0x7f0a030c;

  public static final int chip2 = 0x7f0a030d;

  public static final int chip3 = 0x7f0a030e;

  public static final int chip_group = 0x7f0a030f;

  public static final int chromaLayout = 0x7f0a0310;

  public static final int chronometer = 0x7f0a0311;

  public static final int circle = 0x7f0a0312;

  public static final int circle_center = 0x7f0a0313;

  public static final int clear_text = 0x7f0a0314;

  public static final int clip_horizontal = 0x7f0a0315;

  public static final int clip_image_view = 0x7f0a0316;

  public static final int clip_part_menu_layout = 0x7f0a0317;

  public static final int clip_vertical = 0x7f0a0318;

  public static final int clockwise = 0x7f0a0319;

  public static final int close = 0x7f0a031a;

  public static final int closest = 0x7f0a031b;

  public static final int closure = 0x7f0a031c;

  public static final int cmv_clip_music = 0x7f0a031d;

  public static final int cmv_rec_photo = 0x7f0a031e;

  public static final int collageScrollLayout = 0x7f0a031f;

  public static final int collapseActionView = 0x7f0a0320;

  public static final int collapsing_layout = 0x7f0a0321;

  public static final int color = 0x7f0a0322;

  public static final int color_bg = 0x7f0a0323;

  public static final int color_doodle = 0x7f0a0324;

  public static final int color_picker = 0x7f0a0325;

  public static final int column = 0x7f0a0326;

  public static final int column_reverse = 0x7f0a0327;

  public static final int compress = 0x7f0a0328;

  public static final int confirm_button = 0x7f0a0329;

  public static final int constraint = 0x7f0a032a;

  public static final int container = 0x7f0a032b;

  public static final int content = 0x7f0a032c;

  public static final int contentLayout = 0x7f0a032d;

  public static final int contentPanel = 0x7f0a032e;

  public static final int contiguous = 0x7f0a032f;

  public static final int continueEdit = 0x7f0a0330;

  public static final int continuousVelocity = 0x7f0a0331;

  public static final int coordinator = 0x7f0a0332;

  public static final int cos = 0x7f0a0333;

  public static final int countdown = 0x7f0a0334;

  public static final int counterclockwise = 0x7f0a0335;

  public static final int course = 0x7f0a0336;

  public static final int cover = 0x7f0a0337;

  public static final int cover_add_layout = 0x7f0a0338;

  public static final int cover_change_duration = 0x7f0a0339;

  public static final int cover_duration = 0x7f0a033a;

  public static final int cover_import = 0x7f0a033b;

  public static final int cover_subtitle = 0x7f0a033c;

  public static final int cover_thumbnail = 0x7f0a033d;

  public static final int coverfragment = 0x7f0a033e;

  public static final int cpb_loadFileProgress = 0x7f0a033f;

  public static final int current = 0x7f0a0340;

  public static final int currentState = 0x7f0a0341;

  public static final int custom = 0x7f0a0342;

  public static final int customPanel = 0x7f0a0343;

  public static final int cut = 0x7f0a0344;

  public static final int cut_view = 0x7f0a0345;

  public static final int cutoutLayout = 0x7f0a0346;

  public static final int cvAudioSource = 0x7f0a0347;

  public static final int cvToast = 0x7f0a0348;

  public static final int cvVideoCrop = 0x7f0a0349;

  public static final int cv_color = 0x7f0a034a;

  public static final int cv_color_gamut = 0x7f0a034b;

  public static final int cv_crop = 0x7f0a034c;

  public static final int dark = 0x7f0a034d;

  public static final int data = 0x7f0a034e;

  public static final int dataLayout = 0x7f0a034f;

  public static final int data_group = 0x7f0a0350;

  public static final int dataline = 0x7f0a0351;

  public static final int date_picker_actions = 0x7f0a0352;

  public static final int dbar_time = 0x7f0a0353;

  public static final int dblView = 0x7f0a0354;

  public static final int dbl_view = 0x7f0a0355;

  public static final int decelerate = 0x7f0a0356;

  public static final int decelerateAndComplete = 0x7f0a0357;

  public static final int decor_content_parent = 0x7f0a0358;

  public static final int default_activity_button = 0x7f0a0359;

  public static final int delPip = 0x7f0a035a;

  public static final int delete = 0x7f0a035b;

  public static final int delete_history = 0x7f0a035c;

  public static final int deltaRelative = 0x7f0a035d;

  public static final int dependency_ordering = 0x7f0a035e;

  public static final int desc = 0x7f0a035f;

  public static final int design_bottom_sheet = 0x7f0a0360;

  public static final int design_menu_item_action_area = 0x7f0a0361;

  public static final int design_menu_item_action_area_stub = 0x7f0a0362;

  public static final int design_menu_item_text = 0x7f0a0363;

  public static final int design_navigation_view = 0x7f0a0364;

  public static final int dialog_button = 0x7f0a0365;

  public static final int diff = 0x7f0a0366;

  public static final int dimensions = 0x7f0a0367;

  public static final int direct = 0x7f0a0368;

  public static final int disableHome = 0x7f0a0369;

  public static final int disableIntraAutoTransition = 0x7f0a036a;

  public static final int disablePostScroll = 0x7f0a036b;

  public static final int disableScroll = 0x7f0a036c;

  public static final int disjoint = 0x7f0a036d;

  public static final int divider = 0x7f0a036e;

  public static final int division = 0x7f0a036f;

  public static final int doodleView = 0x7f0a0370;

  public static final int down = 0x7f0a0371;

  public static final int down_bg = 0x7f0a0372;

  public static final int down_state = 0x7f0a0373;

  public static final int download = 0x7f0a0374;

  public static final int downloading = 0x7f0a0375;

  public static final int draft_list = 0x7f0a0376;

  public static final int drag = 0x7f0a0377;

  public static final int dragAllView = 0x7f0a0378;

  public static final int dragAnticlockwise = 0x7f0a0379;

  public static final int dragClockwise = 0x7f0a037a;

  public static final int dragDown = 0x7f0a037b;

  public static final int dragEnd = 0x7f0a037c;

  public static final int dragLeft = 0x7f0a037d;

  public static final int dragLv = 0x7f0a037e;

  public static final int dragMedia = 0x7f0a037f;

  public static final int dragRight = 0x7f0a0380;

  public static final int dragStart = 0x7f0a0381;

  public static final int dragUp = 0x7f0a0382;

  public static final int dragView = 0x7f0a0383;

  public static final int dragViewDuration = 0x7f0a0384;

  public static final int dragViewSpeed = 0x7f0a0385;

  public static final int drag_media = 0x7f0a0386;

  public static final int drag_pip = 0x7f0a0387;

  public static final int drag_sticker = 0x7f0a0388;

  public static final int drag_word = 0x7f0a0389;

  public static final int dropdown_editable = 0x7f0a038a;

  public static final int dropdown_menu = 0x7f0a038b;

  public static final int dropdown_noneditable = 0x7f0a038c;

  public static final int dubbingDialog = 0x7f0a038d;

  public static final int duration = 0x7f0a038e;

  public static final int durationLayout = 0x7f0a038f;

  public static final int duration_and_size = 0x7f0a0390;

  public static final int duration_image_tip = 0x7f0a0391;

  public static final int duration_progressbar = 0x7f0a0392;

  public static final int easeIn = 0x7f0a0393;

  public static final int easeInOut = 0x7f0a0394;

  public static final int easeOut = 0x7f0a0395;

  public static final int east = 0x7f0a0396;

  public static final int ebtnCancel = 0x7f0a0397;

  public static final int ebtnSure = 0x7f0a0398;

  public static final int edText = 0x7f0a0399;

  public static final int ed_thumbnail = 0x7f0a039a;

  public static final int editAdContainer = 0x7f0a039b;

  public static final int editUri = 0x7f0a039c;

  public static final int edit_line = 0x7f0a039d;

  public static final int edit_or_th = 0x7f0a039e;

  public static final int edit_or_th_img = 0x7f0a039f;

  public static final int edit_query = 0x7f0a03a0;

  public static final int edit_replace = 0x7f0a03a1;

  public static final int edit_rotate = 0x7f0a03a2;

  public static final int edit_subtitle = 0x7f0a03a3;

  public static final int edit_text_id = 0x7f0a03a4;

  public static final int edit_trim = 0x7f0a03a5;

  public static final int edit_video_layout = 0x7f0a03a6;

  public static final int edittext_dropdown_editable = 0x7f0a03a7;

  public static final int edittext_dropdown_noneditable = 0x7f0a03a8;

  public static final int effectParent = 0x7f0a03a9;

  public static final int elastic = 0x7f0a03aa;

  public static final int em_add_lyrics = 0x7f0a03ab;

  public static final int em_colorful_border = 0x7f0a03ac;

  public static final int em_lyrics_animation = 0x7f0a03ad;

  public static final int em_progress_bar = 0x7f0a03ae;

  public static final int em_theme_and_map = 0x7f0a03af;

  public static final int em_title_animation = 0x7f0a03b0;

  public static final int end = 0x7f0a03b1;

  public static final int endToStart = 0x7f0a03b2;

  public static final int enterAlways = 0x7f0a03b3;

  public static final int enterAlwaysCollapsed = 0x7f0a03b4;

  public static final int epvPreview = 0x7f0a03b5;

  public static final int epvPreviewHori = 0x7f0a03b6;

  public static final int epv_preview = 0x7f0a03b7;

  public static final int estimated_size = 0x7f0a03b8;

  public static final int etEditPic = 0x7f0a03b9;

  public static final int etFeedback = 0x7f0a03ba;

  public static final int etName = 0x7f0a03bb;

  public static final int etSearch = 0x7f0a03bc;

  public static final int et_description = 0x7f0a03bd;

  public static final int et_input = 0x7f0a03be;

  public static final int et_name = 0x7f0a03bf;

  public static final int et_subtitle = 0x7f0a03c0;

  public static final int et_subtitles = 0x7f0a03c1;

  public static final int et_text_custom = 0x7f0a03c2;

  public static final int et_type = 0x7f0a03c3;

  public static final int exitUntilCollapsed = 0x7f0a03c4;

  public static final int exoPlayer = 0x7f0a03c5;

  public static final int expand_activities_button = 0x7f0a03c6;

  public static final int expandable_mymusic = 0x7f0a03c7;

  public static final int expanded_menu = 0x7f0a03c8;

  public static final int exportOkText = 0x7f0a03c9;

  public static final int exportingText = 0x7f0a03ca;

  public static final int extDraw = 0x7f0a03cb;

  public static final int extList = 0x7f0a03cc;

  public static final int eye_distance = 0x7f0a03cd;

  public static final int eye_size_h = 0x7f0a03ce;

  public static final int eye_size_w = 0x7f0a03cf;

  public static final int eye_tilt = 0x7f0a03d0;

  public static final int fab_label = 0x7f0a03d1;

  public static final int face_list = 0x7f0a03d2;

  public static final int fade = 0x7f0a03d3;

  public static final int fade_in_out = 0x7f0a03d4;

  public static final int feedback = 0x7f0a03d5;

  /**
   * This lowercase fill is distinct from FILL near the top, and its value differs by 0x3cc.
   */
  public static final int fill = 0x7f0a03d6;

  public static final int fill_horizontal = 0x7f0a03d7;

  public static final int fill_vertical = 0x7f0a03d8;

  public static final int filled = 0x7f0a03d9;

  public static final int filming = 0x7f0a03da;

  public static final int filter_category = 0x7f0a03db;

  public static final int filter_divider = 0x7f0a03dc;

  public static final int filter_list = 0x7f0a03dd;

  public static final int filter_none = 0x7f0a03de;

  public static final int filter_sort = 0x7f0a03df;

  public static final int filters = 0x7f0a03e0;

  public static final int fitCenter = 0x7f0a03e1;

  public static final int fitEnd = 0x7f0a03e2;

  public static final int fitStart = 0x7f0a03e3;

  public static final int fitToContents = 0x7f0a03e4;

  public static final int fitXY = 0x7f0a03e5;

  public static final int fiv = 0x7f0a03e6;

  public static final int fixed = 0x7f0a03e7;

  public static final int flBlackScreen = 0x7f0a03e8;

  public static final int flContainer = 0x7f0a03e9;

  public static final int flData = 0x7f0a03ea;

  public static final int flLocal = 0x7f0a03eb;

  public static final int flParent = 0x7f0a03ec;

  public static final int flRMProportion = 0x7f0a03ed;

  public static final int flTemp = 0x7f0a03ee;

  public static final int fl_ae = 0x7f0a03ef;

  public static final int fl_color = 0x7f0a03f0;

  public static final int fl_drag = 0x7f0a03f1;

  public static final int fl_fragment_container = 0x7f0a03f2;

  public static final int fl_icon = 0x7f0a03f3;

  public static final int fl_recorder = 0x7f0a03f4;

  public static final int fl_sticker = 0x7f0a03f5;

  public static final int flex_end = 0x7f0a03f6;

  public static final int flex_start = 0x7f0a03f7;

  public static final int flip = 0x7f0a03f8;

  public static final int fllter_fragment_container = 0x7f0a03f9;

  public static final int floating = 0x7f0a03fa;

  public static final int forever = 0x7f0a03fb;

  public static final int fpsLayout = 0x7f0a03fc;

  public static final int frBar = 0x7f0a03fd;

  public static final int fragment = 0x7f0a03fe;

  public static final int fragment1 = 0x7f0a03ff;

  public static final int fragmentChild = 0x7f0a0400;

  public static final int fragmentContainer = 0x7f0a0401;

  public static final int fragmentMaterial = 0x7f0a0402;

  public static final int fragmentParent = 0x7f0a0403;

  public static final int fragmentParents = 0x7f0a0404;

  public static final int fragment_container_view_tag = 0x7f0a0405;

  public static final int fragment_filter = 0x7f0a0406;

  public static final int fragment_material = 0x7f0a0407;

  public static final int fragment_materials = 0x7f0a0408;

  public static final int fragment_menu = 0x7f0a0409;

  public static final int frameThumbnailLayout = 0x7f0a040a;

  public static final int frame_20 = 0x7f0a040b;

  public static final int frame_24 = 0x7f0a040c;

  public static final int frame_30 = 0x7f0a040d;

  public static final int frame_btn = 0x7f0a040e;

  public static final int frame_original = 0x7f0a040f;

  public static final int frost = 0x7f0a0410;

  public static final int full_id = 0x7f0a0411;

  public static final int fullscreen = 0x7f0a0412;

  public static final int fullscreen_header = 0x7f0a0413;

  public static final int functionFragment = 0x7f0a0414;

  public static final int functional = 0x7f0a0415;

  public static final int functional_layout = 0x7f0a0416;

  public static final int gallery = 0x7f0a0417;

  public static final int galleryFragmentParent = 0x7f0a0418;

  public static final int ghost_view = 0x7f0a0419;

  public static final int ghost_view_holder = 0x7f0a041a;

  public static final int gifLayout = 0x7f0a041b;

  public static final int glTouch = 0x7f0a041c;

  public static final int gl_touch = 0x7f0a041d;

  public static final int glide_custom_view_target_tag = 0x7f0a041e;

  public static final int gone = 0x7f0a041f;

  public static final int graph = 0x7f0a0420;

  public static final int graph_wrap = 0x7f0a0421;

  public static final int greenLayout = 0x7f0a0422;

  public static final int gridVideosSelector = 0x7f0a0423;

  public static final int gridview_font = 0x7f0a0424;

  public static final int gridview_transition = 0x7f0a0425;

  public static final int groupZoomLayout = 0x7f0a0426;

  public static final int group_divider = 0x7f0a0427;

  public static final int grouping = 0x7f0a0428;

  public static final int groups = 0x7f0a0429;

  public static final int guideline = 0x7f0a042a;

  public static final int gvTTF = 0x7f0a042b;

  public static final int gyroscopeMask = 0x7f0a042c;

  public static final int hardware = 0x7f0a042d;

  public static final int header_title = 0x7f0a042e;

  public static final int height = 0x7f0a042f;

  public static final int hide_ime_id = 0x7f0a0430;

  public static final int hideable = 0x7f0a0431;

  public static final int holdChoice = 0x7f0a0432;

  public static final int holdPitch = 0x7f0a0433;

  public static final int home = 0x7f0a0434;

  public static final int homeAsUp = 0x7f0a0435;

  public static final int honorRequest = 0x7f0a0436;

  public static final int horiProgress = 0x7f0a0437;

  public static final int horizontal_only = 0x7f0a0438;

  public static final int hsMenu = 0x7f0a0439;

  public static final int hsvMenu = 0x7f0a043a;

  public static final int hsvPlayer = 0x7f0a043b;

  public static final int hsv_beauty = 0x7f0a043c;

  public static final int hsv_color = 0x7f0a043d;

  public static final int hsv_level_two = 0x7f0a043e;

  public static final int hsv_menu = 0x7f0a043f;

  public static final int hsv_senses = 0x7f0a0440;

  public static final int hsv_timeline = 0x7f0a0441;

  public static final int hsv_timeline2 = 0x7f0a0442;

  public static final int icChecked = 0x7f0a0443;

  public static final int ic_audio = 0x7f0a0444;

  public static final int icon = 0x7f0a0445;

  public static final int iconBg = 0x7f0a0446;

  public static final int icon_group = 0x7f0a0447;

  public static final int icon_only = 0x7f0a0448;

  public static final int icon_select_all = 0x7f0a0449;

  public static final int id_view = 0x7f0a044a;

  public static final int ifRoom = 0x7f0a044b;

  public static final int ignore = 0x7f0a044c;

  public static final int ignoreRequest = 0x7f0a044d;

  public static final int image = 0x7f0a044e;

  public static final int imageToast = 0x7f0a044f;

  /**
   * img_16_9 (0x7f0a0450) precedes img_1_1 (0x7f0a0451) because '6' sorts before '_'. This repeats
   * the pattern seen in the btn_ ratio names.
   */
  public static final int img_16_9 = 0x7f0a0450;

  public static final int img_1_1 = 0x7f0a0451;

  public static final int img_2_3 = 0x7f0a0452;

  public static final int img_3_2 = 0x7f0a0453;

  public static final int img_3_4 = 0x7f0a0454;

  public static final int img_4_3 = 0x7f0a0455;

  public static final int img_9_16 = 0x7f0a0456;

  public static final int img_all = 0x7f0a0457;

  public static final int img_clip = 0x7f0a0458;

  public static final int img_close = 0x7f0a0459;

  public static final int img_close_path = 0x7f0a045a;

  public static final int img_division = 0x7f0a045b;

  public static final int img_last_check = 0x7f0a045c;

  public static final int img_replace = 0x7f0a045d;

  public static final int img_text = 0x7f0a045e;

  public static final int img_ziyou = 0x7f0a045f;

  public static final int imgclose = 0x7f0a0460;

  public static final int immediateStop = 0x7f0a0461;

  public static final int immersion_fits_layout_overlap = 0x7f0a0462;

  public static final int immersion_navigation_bar_view = 0x7f0a0463;

  public static final int immersion_status_bar_view = 0x7f0a0464;

  public static final int import_btn = 0x7f0a0465;

  public static final int import_info_text = 0x7f0a0466;

  public static final int import_progressBar = 0x7f0a0467;

  public static final int inTitle = 0x7f0a0468;

  public static final int included = 0x7f0a0469;

  public static final int info = 0x7f0a046a;

  public static final int input_save = 0x7f0a046b;

  public static final int invisible = 0x7f0a046c;

  public static final int inward = 0x7f0a046d;

  public static final int italic = 0x7f0a046e;

  public static final int itemGalleryPreview = 0x7f0a046f;

  public static final int itemIcon = 0x7f0a0470;

  public static final int itemTitle = 0x7f0a0471;

  public static final int item_add = 0x7f0a0472;

  public static final int item_border = 0x7f0a0473;

  public static final int item_duration = 0x7f0a0474;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0475;

  public static final int ivAdd = 0x7f0a0476;

  public static final int ivAddStickerCancel = 0x7f0a0477;

  public static final int ivAddStickerSure = 0x7f0a0478;

  public static final int ivAddSubCancel = 0x7f0a0479;

  public static final int ivAddSubSure = 0x7f0a047a;

  public static final int ivAlbum = 0x7f0a047b;

  public static final int ivAlbum2 = 0x7f0a047c;

  public static final int ivAudioThumb = 0x7f0a047d;

  public static final int ivBack = 0x7f0a047e;

  public static final int ivBackground = 0x7f0a047f;

  public static final int ivBackup = 0x7f0a0480;

  public static final int ivBg = 0x7f0a0481;

  public static final int ivBorder = 0x7f0a0482;

  public static final int ivBottom = 0x7f0a0483;

  public static final int ivCameraLoading = 0x7f0a0484;

  public static final int ivCancel = 0x7f0a0485;

  public static final int ivCancelExport = 0x7f0a0486;

  public static final int ivCancelText = 0x7f0a0487;

  public static final int ivChangeSize = 0x7f0a0488;

  public static final int ivClear = 0x7f0a0489;

  public static final int ivClose = 0x7f0a048a;

  public static final int ivColor = 0x7f0a048b;

  public static final int ivColorDefault = 0x7f0a048c;

  public static final int ivComplete = 0x7f0a048d;

  public static final int ivCover = 0x7f0a048e;

  public static final int ivDelete = 0x7f0a048f;

  public static final int ivDown = 0x7f0a0490;

  public static final int ivDownload = 0x7f0a0491;

  public static final int ivDrag = 0x7f0a0492;

  public static final int ivEdit = 0x7f0a0493;

  public static final int ivEffectCancel = 0x7f0a0494;

  public static final int ivEffectSure = 0x7f0a0495;

  public static final int ivExtraItem = 0x7f0a0496;

  public static final int ivFailAgain = 0x7f0a0497;

  public static final int ivGone = 0x7f0a0498;

  public static final int ivGroup = 0x7f0a0499;

  public static final int ivIcon = 0x7f0a049a;

  public static final int ivImage = 0x7f0a049b;

  public static final int ivImport = 0x7f0a049c;

  public static final int ivInterval = 0x7f0a049d;

  public static final int ivItemExt = 0x7f0a049e;

  public static final int ivItemImage = 0x7f0a049f;

  public static final int ivItemImage2 = 0x7f0a04a0;

  public static final int ivItemType = 0x7f0a04a1;

  public static final int ivLike = 0x7f0a04a2;

  public static final int ivLine = 0x7f0a04a3;

  public static final int ivLocalAdd = 0x7f0a04a4;

  public static final int ivMirrorLeftright = 0x7f0a04a5;

  public static final int ivMirrorUpdown = 0x7f0a04a6;

  public static final int ivMore = 0x7f0a04a7;

  public static final int ivNone = 0x7f0a04a8;

  public static final int ivNovice = 0x7f0a04a9;

  public static final int ivPhotoListThumbnail = 0x7f0a04aa;

  public static final int ivPlay = 0x7f0a04ab;

  public static final int ivPlayer = 0x7f0a04ac;

  public static final int ivPlayerState = 0x7f0a04ad;

  public static final int ivProportionLayout = 0x7f0a04ae;

  public static final int ivRecorderSticker = 0x7f0a04af;

  public static final int ivRecorderTemplet = 0x7f0a04b0;

  public static final int ivReplace = 0x7f0a04b1;

  public static final int ivRevoke = 0x7f0a04b2;

  public static final int ivRotate = 0x7f0a04b3;

  public static final int ivSearch = 0x7f0a04b4;

  public static final int ivShapeColor = 0x7f0a04b5;

  public static final int ivStretch = 0x7f0a04b6;

  public static final int ivSure = 0x7f0a04b7;

  public static final int ivSureText = 0x7f0a04b8;

  public static final int ivSures = 0x7f0a04b9;

  public static final int ivTitle = 0x7f0a04ba;

  public static final int ivTop = 0x7f0a04bb;

  public static final int ivUpPage = 0x7f0a04bc;

  public static final int ivVideoBucket = 0x7f0a04bd;

  public static final int ivVideoCover = 0x7f0a04be;

  public static final int ivVideoDur = 0x7f0a04bf;

  public static final int ivVideoDuration = 0x7f0a04c0;

  public static final int ivWatermarkClose = 0x7f0a04c1;

  public static final int iv_ai = 0x7f0a04c2;

  public static final int iv_align_center = 0x7f0a04c3;

  public static final int iv_align_down = 0x7f0a04c4;

  public static final int iv_align_left = 0x7f0a04c5;

  public static final int iv_align_middle = 0x7f0a04c6;

  public static final int iv_align_right = 0x7f0a04c7;

  public static final int iv_align_up = 0x7f0a04c8;

  public static final int iv_all = 0x7f0a04c9;

  public static final int iv_alpha = 0x7f0a04ca;

  public static final int iv_arrow = 0x7f0a04cb;

  public static final int iv_bg = 0x7f0a04cc;

  public static final int iv_brightness = 0x7f0a04cd;

  public static final int iv_camera = 0x7f0a04ce;

  public static final int iv_cancel = 0x7f0a04cf;

  public static final int iv_clear = 0x7f0a04d0;

  public static final int iv_close = 0x7f0a04d1;

  public static final int iv_contrast = 0x7f0a04d2;

  public static final int iv_cover = 0x7f0a04d3;

  public static final int iv_delete = 0x7f0a04d4;

  public static final int iv_down = 0x7f0a04d5;

  public static final int iv_edit = 0x7f0a04d6;

  public static final int iv_end = 0x7f0a04d7;

  public static final int iv_eraser = 0x7f0a04d8;

  public static final int iv_error = 0x7f0a04d9;

  public static final int iv_exposure = 0x7f0a04da;

  public static final int iv_factor = 0x7f0a04db;

  public static final int iv_fade = 0x7f0a04dc;

  public static final int iv_fail_again = 0x7f0a04dd;

  public static final int iv_finishScan = 0x7f0a04de;

  public static final int iv_full_screen = 0x7f0a04df;

  public static final int iv_graininess = 0x7f0a04e0;

  public static final int iv_green_screen = 0x7f0a04e1;

  public static final int iv_group = 0x7f0a04e2;

  public static final int iv_group_arrow = 0x7f0a04e3;

  public static final int iv_hightlight = 0x7f0a04e4;

  public static final int iv_icon = 0x7f0a04e5;

  public static final int iv_icon2 = 0x7f0a04e6;

  public static final int iv_image = 0x7f0a04e7;

  public static final int iv_light_sensation = 0x7f0a04e8;

  public static final int iv_limit_arrow = 0x7f0a04e9;

  public static final int iv_live_src = 0x7f0a04ea;

  public static final int iv_loading = 0x7f0a04eb;

  public static final int iv_locking = 0x7f0a04ec;

  public static final int iv_locking2 = 0x7f0a04ed;

  public static final int iv_locking_2 = 0x7f0a04ee;

  public static final int iv_locking_22 = 0x7f0a04ef;

  public static final int iv_mask = 0x7f0a04f0;

  public static final int iv_path = 0x7f0a04f1;

  public static final int iv_photo = 0x7f0a04f2;

  public static final int iv_player = 0x7f0a04f3;

  public static final int iv_point = 0x7f0a04f4;

  public static final int iv_reset = 0x7f0a04f5;

  public static final int iv_saturation = 0x7f0a04f6;

  public static final int iv_select_music_state = 0x7f0a04f7;

  public static final int iv_selected = 0x7f0a04f8;

  public static final int iv_shadow = 0x7f0a04f9;

  public static final int iv_sharpen = 0x7f0a04fa;

  public static final int iv_show_image = 0x7f0a04fb;

  public static final int iv_size_tips = 0x7f0a04fc;

  public static final int iv_split = 0x7f0a04fd;

  public static final int iv_split1 = 0x7f0a04fe;

  public static final int iv_start = 0x7f0a04ff;

  public static final int iv_statue = 0x7f0a0500;

  public static final int iv_sure = 0x7f0a0501;

  public static final int iv_temperature = 0x7f0a0502;

  public static final int iv_tint = 0x7f0a0503;

  public static final int iv_type = 0x7f0a0504;

  public static final int iv_unselect = 0x7f0a0505;

  public static final int iv_video = 0x7f0a0506;

  public static final int iv_vignette = 0x7f0a0507;

  public static final int iv_voice = 0x7f0a0508;

  public static final int iv_word_pad = 0x7f0a0509;

  public static final int iv_zoom = 0x7f0a050a;

  public static final int iv_zoom_small = 0x7f0a050b;

  public static final int jumpToEnd = 0x7f0a050c;

  public static final int jumpToStart = 0x7f0a050d;

  public static final int jump_ad = 0x7f0a050e;

  public static final int kadian = 0x7f0a050f;

  public static final int lName = 0x7f0a0510;

  public static final int labeled = 0x7f0a0511;

  public static final int language = 0x7f0a0512;

  public static final int layout = 0x7f0a0513;

  public static final int layout_bottom = 0x7f0a0514;

  public static final int layout_top = 0x7f0a0515;

  public static final int left = 0x7f0a0516;

  public static final int leftToRight = 0x7f0a0517;

  public static final int legacy = 0x7f0a0518;

  public static final int light = 0x7f0a0519;

  public static final int likeView = 0x7f0a051a;

  public static final int line = 0x7f0a051b;

  public static final int line1 = 0x7f0a051c;

  public static final int line3 = 0x7f0a051d;

  public static final int linear = 0x7f0a051e;

  public static final int linearBeautify = 0x7f0a051f;

  public static final int linearWords = 0x7f0a0520;

  public static final int linear_container = 0x7f0a0521;

  public static final int linear_words = 0x7f0a0522;

  public static final int list = 0x7f0a0523;

  public static final int listMode = 0x7f0a0524;

  public static final int listView = 0x7f0a0525;

  public static final int list_item = 0x7f0a0526;

  public static final int liveRoom = 0x7f0a0527;

  public static final int llAdded = 0x7f0a0528;

  public static final int llAdjust = 0x7f0a0529;

  public static final int llAlpha = 0x7f0a052a;

  public static final int llArea = 0x7f0a052b;

  public static final int llAudioFactor = 0x7f0a052c;

  public static final int llBgFactor = 0x7f0a052d;

  public static final int llBottomMenu = 0x7f0a052e;

  public static final int llButtons = 0x7f0a052f;

  public static final int llColor = 0x7f0a0530;

  public static final int llConfig = 0x7f0a0531;

  public static final int llContent = 0x7f0a0532;

  public static final int llCustom = 0x7f0a0533;

  public static final int llEditorGroups = 0x7f0a0534;

  public static final int llEemoticon = 0x7f0a0535;

  public static final int llEmergence = 0x7f0a0536;

  public static final int llExport = 0x7f0a0537;

  public static final int llFeatures = 0x7f0a0538;

  public static final int llFilter = 0x7f0a0539;

  public static final int llGreenCurtain = 0x7f0a053a;

  public static final int llHhigh = 0x7f0a053b;

  public static final int llInput = 0x7f0a053c;

  public static final int llLayout = 0x7f0a053d;

  public static final int llMaskItem = 0x7f0a053e;

  public static final int llMenu = 0x7f0a053f;

  public static final int llMune = 0x7f0a0540;

  public static final int llMusicDetails = 0x7f0a0541;

  public static final int llMusicFilter1 = 0x7f0a0542;

  public static final int llMusicFilter2 = 0x7f0a0543;

  public static final int llMusicFilterAll = 0x7f0a0544;

  public static final int llOperation = 0x7f0a0545;

  public static final int llPlay = 0x7f0a0546;

  public static final int llPoint = 0x7f0a0547;

  public static final int llQuality = 0x7f0a0548;

  public static final int llRangeSeekBar = 0x7f0a0549;

  public static final int llReplace = 0x7f0a054a;

  public static final int llRotateMirror = 0x7f0a054b;

  public static final int llSeekBar = 0x7f0a054c;

  public static final int llSetting = 0x7f0a054d;

  public static final int llSingleSoundEffect = 0x7f0a054e;

  public static final int llSstandard = 0x7f0a054f;

  public static final int llStroke = 0x7f0a0550;

  public static final int llTemp = 0x7f0a0551;

  public static final int llTime = 0x7f0a0552;

  public static final int llTisps = 0x7f0a0553;

  public static final int llTitle = 0x7f0a0554;

  public static final int llTitlebar = 0x7f0a0555;

  public static final int llTrim = 0x7f0a0556;

  public static final int llVideoBucket = 0x7f0a0557;

  public static final int llVideoFactor = 0x7f0a0558;

  public static final int llVoice2 = 0x7f0a0559;

  public static final int ll_16_9 = 0x7f0a055a;

  public static final int ll_1_1 = 0x7f0a055b;

  public static final int ll_2_3 = 0x7f0a055c;

  public static final int ll_3_2 = 0x7f0a055d;

  public static final int ll_3_4 = 0x7f0a055e;

  public static final int ll_4_3 = 0x7f0a055f;

  public static final int ll_9_16 = 0x7f0a0560;

  public static final int ll_add = 0x7f0a0561;

  public static final int ll_add_image = 0x7f0a0562;

  public static final int ll_add_page = 0x7f0a0563;

  public static final int ll_add_text = 0x7f0a0564;

  public static final int ll_administration = 0x7f0a0565;

  public static final int ll_ae = 0x7f0a0566;

  public static final int ll_ai = 0x7f0a0567;

  public static final int ll_album = 0x7f0a0568;

  public static final int ll_alpha = 0x7f0a0569;

  public static final int ll_bacth = 0x7f0a056a;

  public static final int ll_bacth_edit = 0x7f0a056b;

  public static final int ll_base = 0x7f0a056c;

  public static final int ll_beauty = 0x7f0a056d;

  public static final int ll_blur = 0x7f0a056e;

  public static final int ll_bold_italic = 0x7f0a056f;

  public static final int ll_change_bg = 0x7f0a0570;

  public static final int ll_chin_w = 0x7f0a0571;

  public static final int ll_close = 0x7f0a0572;

  public static final int ll_collage = 0x7f0a0573;

  public static final int ll_color = 0x7f0a0574;

  public static final int ll_color_choose = 0x7f0a0575;

  public static final int ll_control = 0x7f0a0576;

  public static final int ll_countdown = 0x7f0a0577;

  public static final int ll_cover = 0x7f0a0578;

  public static final int ll_crop = 0x7f0a0579;

  public static final int ll_data = 0x7f0a057a;

  public static final int ll_data_group = 0x7f0a057b;

  public static final int ll_degree = 0x7f0a057c;

  public static final int ll_delete_page = 0x7f0a057d;

  public static final int ll_dialog = 0x7f0a057e;

  public static final int ll_edges = 0x7f0a057f;

  public static final int ll_effect = 0x7f0a0580;

  public static final int ll_emergence = 0x7f0a0581;

  public static final int ll_end = 0x7f0a0582;

  public static final int ll_eye_tilt = 0x7f0a0583;

  public static final int ll_face_shape = 0x7f0a0584;

  public static final int ll_factor = 0x7f0a0585;

  public static final int ll_filter = 0x7f0a0586;

  public static final int ll_five = 0x7f0a0587;

  public static final int ll_forehead = 0x7f0a0588;

  public static final int ll_fragment = 0x7f0a0589;

  public static final int ll_full_screen = 0x7f0a058a;

  public static final int ll_gallery = 0x7f0a058b;

  public static final int ll_gaussian = 0x7f0a058c;

  public static final int ll_generate_dubbing = 0x7f0a058d;

  public static final int ll_green_screen = 0x7f0a058e;

  public static final int ll_info = 0x7f0a058f;

  public static final int ll_input = 0x7f0a0590;

  public static final int ll_inscription = 0x7f0a0591;

  public static final int ll_intercept = 0x7f0a0592;

  public static final int ll_just = 0x7f0a0593;

  public static final int ll_kadian = 0x7f0a0594;

  public static final int ll_label = 0x7f0a0595;

  public static final int ll_lift = 0x7f0a0596;

  public static final int ll_loading = 0x7f0a0597;

  public static final int ll_local = 0x7f0a0598;

  public static final int ll_local_image = 0x7f0a0599;

  public static final int ll_lock = 0x7f0a059a;

  public static final int ll_long_time = 0x7f0a059b;

  public static final int ll_media = 0x7f0a059c;

  public static final int ll_menu = 0x7f0a059d;

  public static final int ll_menu1 = 0x7f0a059e;

  public static final int ll_menu3_anim = 0x7f0a059f;

  public static final int ll_menu3_audio = 0x7f0a05a0;

  public static final int ll_menu3_del_copy = 0x7f0a05a1;

  public static final int ll_menu3_edit = 0x7f0a05a2;

  public static final int ll_menu3_effect = 0x7f0a05a3;

  public static final int ll_menu3_filter = 0x7f0a05a4;

  public static final int ll_menu3_morph = 0x7f0a05a5;

  public static final int ll_menu3_particle = 0x7f0a05a6;

  public static final int ll_menu3_pip = 0x7f0a05a7;

  public static final int ll_menu3_segment = 0x7f0a05a8;

  public static final int ll_menu3_speed = 0x7f0a05a9;

  public static final int ll_menu3_sticker = 0x7f0a05aa;

  public static final int ll_menu3_text = 0x7f0a05ab;

  public static final int ll_menu3_text_template = 0x7f0a05ac;

  public static final int ll_menu3_volume = 0x7f0a05ad;

  public static final int ll_menu3_watermark = 0x7f0a05ae;

  public static final int ll_menu_audio = 0x7f0a05af;

  public static final int ll_menu_background = 0x7f0a05b0;

  public static final int ll_menu_beauty = 0x7f0a05b1;

  public static final int ll_menu_edit = 0x7f0a05b2;

  public static final int ll_menu_effect = 0x7f0a05b3;

  public static final int ll_menu_filter = 0x7f0a05b4;

  public static final int ll_menu_fragment = 0x7f0a05b5;

  public static final int ll_menu_pip = 0x7f0a05b6;

  public static final int ll_menu_proportion = 0x7f0a05b7;

  public static final int ll_menu_text = 0x7f0a05b8;

  public static final int ll_menu_watermark = 0x7f0a05b9;

  public static final int ll_music = 0x7f0a05ba;

  public static final int ll_music_info = 0x7f0a05bb;

  public static final int ll_none_backup = 0x7f0a05bc;

  public static final int ll_none_draft = 0x7f0a05bd;

  public static final int ll_nose_w = 0x7f0a05be;

  public static final int ll_path_info = 0x7f0a05bf;

  public static final int ll_position = 0x7f0a05c0;

  public static final int ll_primordial = 0x7f0a05c1;

  public static final int ll_progress = 0x7f0a05c2;

  public static final int ll_radial = 0x7f0a05c3;

  public static final int ll_rec_photo = 0x7f0a05c4;

  public static final int ll_recorded = 0x7f0a05c5;

  public static final int ll_recording = 0x7f0a05c6;

  public static final int ll_right = 0x7f0a05c7;

  public static final int ll_root = 0x7f0a05c8;

  public static final int ll_sbar = 0x7f0a05c9;

  public static final int ll_scroll = 0x7f0a05ca;

  public static final int ll_seekbar = 0x7f0a05cb;

  public static final int ll_select_all = 0x7f0a05cc;

  public static final int ll_setting_tips = 0x7f0a05cd;

  public static final int ll_shadow = 0x7f0a05ce;

  public static final int ll_shake_tips = 0x7f0a05cf;

  public static final int ll_size = 0x7f0a05d0;

  public static final int ll_smile = 0x7f0a05d1;

  public static final int ll_spacing = 0x7f0a05d2;

  public static final int ll_speed = 0x7f0a05d3;

  public static final int ll_spilt = 0x7f0a05d4;

  public static final int ll_splicing = 0x7f0a05d5;

  public static final int ll_start = 0x7f0a05d6;

  public static final int ll_sticker = 0x7f0a05d7;

  public static final int ll_style = 0x7f0a05d8;

  public static final int ll_subtitle = 0x7f0a05d9;

  public static final int ll_text_fragment = 0x7f0a05da;

  public static final int ll_time = 0x7f0a05db;

  public static final int ll_timeline = 0x7f0a05dc;

  public static final int ll_tmp = 0x7f0a05dd;

  public static final int ll_toast = 0x7f0a05de;

  public static final int ll_txt_to_voice = 0x7f0a05df;

  public static final int ll_upper = 0x7f0a05e0;

  public static final int ll_video = 0x7f0a05e1;

  public static final int ll_voice_volume = 0x7f0a05e2;

  public static final int ll_volume = 0x7f0a05e3;

  public static final int ll_ziyou = 0x7f0a05e4;

  public static final int loading = 0x7f0a05e5;

  public static final int loadingView = 0x7f0a05e6;

  public static final int loading_bg = 0x7f0a05e7;

  public static final int loading_black = 0x7f0a05e8;

  public static final int loading_fg = 0x7f0a05e9;

  public static final int local_draft = 0x7f0a05ea;

  public static final int local_sticker = 0x7f0a05eb;

  public static final int lock_screen = 0x7f0a05ec;

  public static final int lottieRoot = 0x7f0a05ed;

  public static final int lottieSuccess = 0x7f0a05ee;

  public static final int lottie_layer_name = 0x7f0a05ef;

  public static final int lottie_view = 0x7f0a05f0;

  public static final int lr = 0x7f0a05f1;

  public static final int lsbValue = 0x7f0a05f2;

  public static final int lsb_fps = 0x7f0a05f3;

  public static final int lsb_noise = 0x7f0a05f4;

  public static final int lsb_shake = 0x7f0a05f5;

  public static final int lsb_size = 0x7f0a05f6;

  public static final int ltv_detail = 0x7f0a05f7;

  public static final int ltv_text = 0x7f0a05f8;

  public static final int lvBucket = 0x7f0a05f9;

  public static final int lvContent = 0x7f0a05fa;

  public static final int lvItems = 0x7f0a05fb;

  public static final int lv_folderList = 0x7f0a05fc;

  public static final int mAdjustLayout = 0x7f0a05fd;

  public static final int mCustom = 0x7f0a05fe;

  public static final int mCustom_preview = 0x7f0a05ff;

  public static final int mFilterConfigFragment = 0x7f0a0600;

  public static final int mFrameGroup = 0x7f0a0601;

  public static final int mMenuGroup = 0x7f0a0602;

  public static final int mMultipleBmpFrameView = 0x7f0a0603;

  public static final int mPlayer = 0x7f0a0604;

  public static final int mRCLayout = 0x7f0a0605;

  public static final int m_extRangeSeekBar = 0x7f0a0606;

  public static final int m_tvTitle = 0x7f0a0607;

  public static final int main = 0x7f0a0608;

  public static final int mainDataLayout = 0x7f0a0609;

  public static final int mainLayout = 0x7f0a060a;

  public static final int mainframe_error_container_id = 0x7f0a060b;

  public static final int mainframe_error_viewsub_id = 0x7f0a060c;

  public static final int maniMenuFragment = 0x7f0a060d;

  public static final int mark_bg = 0x7f0a060e;

  public static final int marquee = 0x7f0a060f;

  public static final int mask = 0x7f0a0610;

  public static final int maskBar = 0x7f0a0611;

  public static final int maskOrigin = 0x7f0a0612;

  public static final int mask_music = 0x7f0a0613;

  public static final int mask_original = 0x7f0a0614;

  public static final int mask_type = 0x7f0a0615;

  public static final int masked = 0x7f0a0616;

  public static final int match_constraint = 0x7f0a0617;

  public static final int match_parent = 0x7f0a0618;

  public static final int materialLayout = 0x7f0a0619;

  public static final int material_clock_display = 0x7f0a061a;

  public static final int material_clock_face = 0x7f0a061b;

  public static final int material_clock_hand = 0x7f0a061c;

  public static final int material_clock_period_am_button = 0x7f0a061d;

  public static final int material_clock_period_pm_button = 0x7f0a061e;

  public static final int material_clock_period_toggle = 0x7f0a061f;

  public static final int material_hour_text_input = 0x7f0a0620;

  public static final int material_hour_tv = 0x7f0a0621;

  public static final int material_label = 0x7f0a0622;

  public static final int material_minute_text_input = 0x7f0a0623;

  public static final int material_minute_tv = 0x7f0a0624;

  public static final int material_textinput_timepicker = 0x7f0a0625;

  public static final int material_timepicker_cancel_button = 0x7f0a0626;

  public static final int material_timepicker_container = 0x7f0a0627;

  public static final int material_timepicker_edit_text = 0x7f0a0628;

  public static final int material_timepicker_mode_button = 0x7f0a0629;

  public static final int material_timepicker_ok_button = 0x7f0a062a;

  public static final int material_timepicker_view = 0x7f0a062b;

  public static final int material_value_index = 0x7f0a062c;

  public static final int matrix = 0x7f0a062d;

  public static final int maxVolume = 0x7f0a062e;

  public static final int mediaSort = 0x7f0a062f;

  public static final int mediaTypeLayout = 0x7f0a0630;

  public static final int mediaViewPager = 0x7f0a0631;

  public static final int media_info = 0x7f0a0632;

  public static final int menu = 0x7f0a0633;

  public static final int menuContainer = 0x7f0a0634;

  public static final int menuFragment = 0x7f0a0635;

  public static final int menuLayout = 0x7f0a0636;

  public static final int menuLevelTwo = 0x7f0a0637;

  public static final int menuMusic = 0x7f0a0638;

  public static final int menuTrim = 0x7f0a0639;

  public static final int menu_anim = 0x7f0a063a;

  public static final int menu_background = 0x7f0a063b;

  public static final int menu_beauty = 0x7f0a063c;

  public static final int menu_bottom = 0x7f0a063d;

  public static final int menu_bubble = 0x7f0a063e;

  public static final int menu_cancel = 0x7f0a063f;

  public static final int menu_color_gamut = 0x7f0a0640;

  public static final int menu_delay = 0x7f0a0641;

  public static final int menu_doodle = 0x7f0a0642;

  public static final int menu_filter = 0x7f0a0643;

  public static final int menu_flash = 0x7f0a0644;

  public static final int menu_flower_text = 0x7f0a0645;

  public static final int menu_font = 0x7f0a0646;

  public static final int menu_fragment = 0x7f0a0647;

  public static final int menu_hide = 0x7f0a0648;

  public static final int menu_iv_open = 0x7f0a0649;

  public static final int menu_keyboard = 0x7f0a064a;

  public static final int menu_left = 0x7f0a064b;

  public static final int menu_live_all = 0x7f0a064c;

  public static final int menu_mask = 0x7f0a064d;

  public static final int menu_music = 0x7f0a064e;

  public static final int menu_pip = 0x7f0a064f;

  public static final int menu_position = 0x7f0a0650;

  public static final int menu_recorder = 0x7f0a0651;

  public static final int menu_right = 0x7f0a0652;

  public static final int menu_segment = 0x7f0a0653;

  public static final int menu_shadow = 0x7f0a0654;

  public static final int menu_speed = 0x7f0a0655;

  public static final int menu_sticker = 0x7f0a0656;

  public static final int menu_style = 0x7f0a0657;

  public static final int menu_subtitle = 0x7f0a0658;

  public static final int menu_switch = 0x7f0a0659;

  public static final int menu_text = 0x7f0a065a;

  public static final int menu_tilt = 0x7f0a065b;

  public static final int menu_toning = 0x7f0a065c;

  public static final int menu_top = 0x7f0a065d;

  public static final int menufragment = 0x7f0a065e;

  public static final int message = 0x7f0a065f;

  public static final int middle = 0x7f0a0660;

  public static final int mini = 0x7f0a0661;

  public static final int mixContainer = 0x7f0a0662;

  public static final int mixRecorderSpeed = 0x7f0a0663;

  public static final int mixVolume = 0x7f0a0664;

  public static final int mode1 = 0x7f0a0665;

  public static final int mode2 = 0x7f0a0666;

  public static final int month_grid = 0x7f0a0667;

  public static final int month_navigation_bar = 0x7f0a0668;

  public static final int month_navigation_fragment_toggle = 0x7f0a0669;

  public static final int month_navigation_next = 0x7f0a066a;

  public static final int month_navigation_previous = 0x7f0a066b;

  public static final int month_title = 0x7f0a066c;

  public static final int more = 0x7f0a066d;

  public static final int motion_base = 0x7f0a066e;

  public static final int mouth_lower = 0x7f0a066f;

  public static final int mouth_upper = 0x7f0a0670;

  public static final int mouth_width = 0x7f0a0671;

  public static final int mrangseekbar = 0x7f0a0672;

  public static final int msg = 0x7f0a0673;

  public static final int mtrl_anchor_parent = 0x7f0a0674;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a0675;

  public static final int mtrl_calendar_days_of_week = 0x7f0a0676;

  public static final int mtrl_calendar_frame = 0x7f0a0677;

  public static final int mtrl_calendar_main_pane = 0x7f0a0678;

  public static final int mtrl_calendar_months = 0x7f0a0679;

  public static final int mtrl_calendar_selection_frame = 0x7f0a067a;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a067b;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a067c;

  public static final int mtrl_card_checked_layer_id = 0x7f0a067d;

  public static final int mtrl_child_content_container = 0x7f0a067e;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a067f;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0680;

  public static final int mtrl_picker_fullscreen = 0x7f0a0681;

  public static final int mtrl_picker_header = 0x7f0a0682;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0683;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0684;

  public static final int mtrl_picker_header_toggle = 0x7f0a0685;

  public static final int mtrl_picker_text_input_date = 0x7f0a0686;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a0687;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a0688;

  public static final int mtrl_picker_title_text = 0x7f0a0689;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a068a;

  public static final int multiply = 0x7f0a068b;

  public static final int musicInfo = 0x7f0a068c;

  public static final int musicLayout = 0x7f0a068d;

  public static final int musicSeekBar = 0x7f0a068e;

  public static final int musicSeekBar1 = 0x7f0a068f;

  public static final int music_default = 0x7f0a0690;

  public static final int music_down_layout = 0x7f0a0691;

  public static final int music_local = 0x7f0a0692;

  public static final int music_network = 0x7f0a0693;

  public static final int music_pbar = 0x7f0a0694;

  public static final int music_state = 0x7f0a0695;

  public static final int music_type = 0x7f0a0696;

  public static final int music_video = 0x7f0a0697;

  public static final int musicfragment = 0x7f0a0698;

  public static final int mymusic_item = 0x7f0a0699;

  public static final int mymusic_item_content = 0x7f0a069a;

  public static final int name = 0x7f0a069b;

  public static final int native_ad_view = 0x7f0a069c;

  public static final int navigation_bar_item_active_indicator_view = 0x7f0a069d;

  public static final int navigation_bar_item_icon_container = 0x7f0a069e;

  public static final int navigation_bar_item_icon_view = 0x7f0a069f;

  public static final int navigation_bar_item_labels_group = 0x7f0a06a0;

  public static final int navigation_bar_item_large_label_view = 0x7f0a06a1;

  public static final int navigation_bar_item_small_label_view = 0x7f0a06a2;

  public static final int navigation_header_container = 0x7f0a06a3;

  public static final int nestData = 0x7f0a06a4;

  public static final int netDataErrorLayout = 0x7f0a06a5;

  public static final int never = 0x7f0a06a6;

  public static final int neverCompleteToEnd = 0x7f0a06a7;

  public static final int neverCompleteToStart = 0x7f0a06a8;

  public static final int noScroll = 0x7f0a06a9;

  public static final int noState = 0x7f0a06aa;

  public static final int no_data = 0x7f0a06ab;

  public static final int no_network = 0x7f0a06ac;

  public static final int non_mCustom = 0x7f0a06ad;

  public static final int non_mCustom_preview = 0x7f0a06ae;

  /**
   * none (0x7f0a06af) is separate from btnNone (0x7f0a012b) and rb_none (0x7f0a07b1). Each of the
   * three names holds its own value.
   */
  public static final int none = 0x7f0a06af;

  public static final int normal = 0x7f0a06b0;

  public static final int north = 0x7f0a06b1;

  public static final int notification_background = 0x7f0a06b2;

  public static final int notification_duration = 0x7f0a06b3;

  public static final int notification_main_column = 0x7f0a06b4;

  public static final int notification_main_column_container = 0x7f0a06b5;

  public static final int notification_stop = 0x7f0a06b6;

  public static final int nowrap = 0x7f0a06b7;

  public static final int nsLevel = 0x7f0a06b8;

  public static final int numDraft = 0x7f0a06b9;

  public static final int off = 0x7f0a06ba;

  public static final int offline_dialog_advertiser_name = 0x7f0a06bb;

  public static final int offline_dialog_image = 0x7f0a06bc;

  public static final int offline_dialog_text = 0x7f0a06bd;

  public static final int on = 0x7f0a06be;

  public static final int onInterceptTouchReturnSwipe = 0x7f0a06bf;

  public static final int operation = 0x7f0a06c0;

  public static final int operationPanel = 0x7f0a06c1;

  public static final int options = 0x7f0a06c2;

  public static final int origin = 0x7f0a06c3;

  public static final int originalLayout = 0x7f0a06c4;

  public static final int osdBarLayout = 0x7f0a06c5;

  public static final int osd_icon = 0x7f0a06c6;

  public static final int osd_menu_layout = 0x7f0a06c7;

  public static final int osd_menu_layout_tool = 0x7f0a06c8;

  public static final int outline = 0x7f0a06c9;

  public static final int outward = 0x7f0a06ca;

  public static final int overshoot = 0x7f0a06cb;

  public static final int packed = 0x7f0a06cc;

  public static final int paintView = 0x7f0a06cd;

  public static final int paint_sure = 0x7f0a06ce;

  public static final int paint_view = 0x7f0a06cf;

  public static final int palace = 0x7f0a06d0;

  public static final int palyer = 0x7f0a06d1;

  public static final int palyerVolume = 0x7f0a06d2;

  public static final int parallax = 0x7f0a06d3;

  public static final int parent = 0x7f0a06d4;

  public static final int parentPanel = 0x7f0a06d5;

  public static final int parentRelative = 0x7f0a06d6;

  public static final int parentScrollView = 0x7f0a06d7;

  public static final int parent_matrix = 0x7f0a06d8;

  public static final int part_add = 0x7f0a06d9;

  public static final int part_delete = 0x7f0a06da;

  public static final int particleView = 0x7f0a06db;

  public static final int password_toggle = 0x7f0a06dc;

  public static final int path = 0x7f0a06dd;

  public static final int pathRelative = 0x7f0a06de;

  public static final int pb1 = 0x7f0a06df;

  public static final int pb2 = 0x7f0a06e0;

  public static final int pb3 = 0x7f0a06e1;

  public static final int pb4 = 0x7f0a06e2;

  public static final int pbLoading = 0x7f0a06e3;

  public static final int pbProgress = 0x7f0a06e4;

  public static final int pbSplash = 0x7f0a06e5;

  public static final int pbText = 0x7f0a06e6;

  public static final int pcv = 0x7f0a06e7;

  public static final int peekHeight = 0x7f0a06e8;

  public static final int percent = 0x7f0a06e9;

  public static final int pf_preview = 0x7f0a06ea;

  public static final int pfl = 0x7f0a06eb;

  public static final int pfl_video = 0x7f0a06ec;

  public static final int photoTGif = 0x7f0a06ed;

  public static final int photoUI = 0x7f0a06ee;

  public static final int pin = 0x7f0a06ef;

  public static final int pitch = 0x7f0a06f0;

  public static final int pitchParent = 0x7f0a06f1;

  public static final int play_state = 0x7f0a06f2;

  public static final int player = 0x7f0a06f3;

  public static final int playerBar = 0x7f0a06f4;

  public static final int player_bar_layout = 0x7f0a06f5;

  public static final int point = 0x7f0a06f6;

  public static final int popbg = 0x7f0a06f7;

  public static final int popdown = 0x7f0a06f8;

  public static final int popfork = 0x7f0a06f9;

  public static final int posNum = 0x7f0a06fa;

  public static final int position = 0x7f0a06fb;

  public static final int positionBar = 0x7f0a06fc;

  public static final int postLayout = 0x7f0a06fd;

  public static final int preview = 0x7f0a06fe;

  public static final int previewFrame = 0x7f0a06ff;

  public static final int preview_alpha = 0x7f0a0700;

  public static final int preview_anim = 0x7f0a0701;

  public static final int preview_beauty = 0x7f0a0702;

  public static final int preview_copy = 0x7f0a0703;

  public static final int preview_cutout = 0x7f0a0704;

  public static final int preview_delete = 0x7f0a0705;

  public static final int preview_edit = 0x7f0a0706;

  public static final int preview_effect = 0x7f0a0707;

  public static final int preview_filter = 0x7f0a0708;

  public static final int preview_flip_horizontal = 0x7f0a0709;

  public static final int preview_flip_vertical = 0x7f0a070a;

  public static final int preview_frame = 0x7f0a070b;

  public static final int preview_layout = 0x7f0a070c;

  public static final int preview_lift_elongate = 0x7f0a070d;

  public static final int preview_lift_move = 0x7f0a070e;

  public static final int preview_mixed_mode = 0x7f0a070f;

  public static final int preview_replace = 0x7f0a0710;

  public static final int preview_reverse = 0x7f0a0711;

  public static final int preview_right_elongate = 0x7f0a0712;

  public static final int preview_right_move = 0x7f0a0713;

  public static final int preview_rotate = 0x7f0a0714;

  public static final int preview_sound_effect = 0x7f0a0715;

  public static final int preview_speed = 0x7f0a0716;

  public static final int preview_spilt = 0x7f0a0717;

  public static final int preview_spilt_life = 0x7f0a0718;

  public static final int preview_spilt_rigth = 0x7f0a0719;

  public static final int preview_split = 0x7f0a071a;

  public static final int preview_toning = 0x7f0a071b;

  public static final int preview_trim = 0x7f0a071c;

  public static final int preview_videos_title_bar = 0x7f0a071d;

  public static final int preview_volume = 0x7f0a071e;

  public static final int privacyPolicy = 0x7f0a071f;

  public static final int priview_subtitle_line = 0x7f0a0720;

  public static final int problem = 0x7f0a0721;

  public static final int processing_bg = 0x7f0a0722;

  public static final int processing_fg = 0x7f0a0723;

  public static final int progress = 0x7f0a0724;

  public static final int progressBar = 0x7f0a0725;

  public static final int progressBarLayout = 0x7f0a0726;

  public static final int progressLayout = 0x7f0a0727;

  public static final int progressView = 0x7f0a0728;

  public static final int progressViewHori = 0x7f0a0729;

  public static final int progress_circular = 0x7f0a072a;

  public static final int progress_horizontal = 0x7f0a072b;

  public static final int progresslayout = 0x7f0a072c;

  public static final int proportionLayout = 0x7f0a072d;

  public static final int public_menu_cancel = 0x7f0a072e;

  public static final int public_menu_sure = 0x7f0a072f;

  public static final int pull_down_slider = 0x7f0a0730;

  public static final int pull_to_refresh_load_progress = 0x7f0a0731;

  public static final int pull_to_refresh_loadmore_text = 0x7f0a0732;

  public static final int pushLayout = 0x7f0a0733;

  public static final int radio = 0x7f0a0734;

  public static final int ratio = 0x7f0a0735;

  public static final int rb10 = 0x7f0a0736;

  public static final int rb11 = 0x7f0a0737;

  public static final int rb15 = 0x7f0a0738;

  public static final int rb169 = 0x7f0a0739;

  public static final int rb180 = 0x7f0a073a;

  public static final int rb3 = 0x7f0a073b;

  public static final int rb34 = 0x7f0a073c;

  public static final int rb43 = 0x7f0a073d;

  public static final int rb60 = 0x7f0a073e;

  public static final int rb916 = 0x7f0a073f;

  public static final int rbArea = 0x7f0a0740;

  public static final int rbAuto = 0x7f0a0741;

  public static final int rbBackground = 0x7f0a0742;

  public static final int rbBackgroundColor = 0x7f0a0743;

  public static final int rbCropFree = 0x7f0a0744;

  public static final int rbCropOriginal = 0x7f0a0745;

  public static final int rbEffects = 0x7f0a0746;

  public static final int rbExportGIF = 0x7f0a0747;

  public static final int rbExportVideo = 0x7f0a0748;

  public static final int rbFilterConfig = 0x7f0a0749;

  public static final int rbFilterLookup = 0x7f0a074a;

  /**
   * For rbFps_120 through rbFps_960, text order matches numeric order because every suffix has the
   * same number of digits.
   */
  public static final int rbFps_120 = 0x7f0a074b;

  public static final int rbFps_240 = 0x7f0a074c;

  public static final int rbFps_480 = 0x7f0a074d;

  public static final int rbFps_960 = 0x7f0a074e;

  public static final int rbFull = 0x7f0a074f;

  public static final int rbGIF240 = 0x7f0a0750;

  public static final int rbGIF320 = 0x7f0a0751;

  public static final int rbGIF640 = 0x7f0a0752;

  public static final int rbHistoryMusic = 0x7f0a0753;

  public static final int rbHorizontal = 0x7f0a0754;

  public static final int rbImportMusic = 0x7f0a0755;

  public static final int rbLeftSide = 0x7f0a0756;

  public static final int rbLocalMusic = 0x7f0a0757;

  public static final int rbLocalVideo = 0x7f0a0758;

  public static final int rbMedia = 0x7f0a0759;

  public static final int rbMidSide = 0x7f0a075a;

  public static final int rbMusic = 0x7f0a075b;

  public static final int rbMyMusic = 0x7f0a075c;

  public static final int rbOriginal = 0x7f0a075d;

  public static final int rbOriginalReverse = 0x7f0a075e;

  public static final int rbPhoto = 0x7f0a075f;

  public static final int rbPopularMusic = 0x7f0a0760;

  public static final int rbProportion169 = 0x7f0a0761;

  public static final int rbProportion1851 = 0x7f0a0762;

  public static final int rbProportion1x1 = 0x7f0a0763;

  public static final int rbProportion21 = 0x7f0a0764;

  public static final int rbProportion23 = 0x7f0a0765;

  public static final int rbProportion2351 = 0x7f0a0766;

  public static final int rbProportion32 = 0x7f0a0767;

  public static final int rbProportion34 = 0x7f0a0768;

  public static final int rbProportion35 = 0x7f0a0769;

  public static final int rbProportion43 = 0x7f0a076a;

  public static final int rbProportion45 = 0x7f0a076b;

  public static final int rbProportion57 = 0x7f0a076c;

  public static final int rbProportion58 = 0x7f0a076d;

  public static final int rbProportion67 = 0x7f0a076e;

  public static final int rbProportion916 = 0x7f0a076f;

  public static final int rbProportionOri = 0x7f0a0770;

  public static final int rbRightSide = 0x7f0a0771;

  public static final int rbScene = 0x7f0a0772;

  public static final int rbShade = 0x7f0a0773;

  public static final int rbSize_0 = 0x7f0a0774;

  public static final int rbSize_1 = 0x7f0a0775;

  public static final int rbSize_2 = 0x7f0a0776;

  public static final int rbSize_3 = 0x7f0a0777;

  public static final int rbSoundAAC = 0x7f0a0778;

  public static final int rbSoundMP4 = 0x7f0a0779;

  public static final int rbSpeedCurve = 0x7f0a077a;

  public static final int rbSpeedNormal = 0x7f0a077b;

  public static final int rbSpliceOrder1 = 0x7f0a077c;

  public static final int rbSpliceOrder2 = 0x7f0a077d;

  public static final int rbTTF = 0x7f0a077e;

  public static final int rbText = 0x7f0a077f;

  public static final int rbTextColor = 0x7f0a0780;

  public static final int rbTranscodFormat = 0x7f0a0781;

  public static final int rbTranscodQuality = 0x7f0a0782;

  public static final int rbTranscodTrim = 0x7f0a0783;

  public static final int rbVertical = 0x7f0a0784;

  public static final int rbVideo = 0x7f0a0785;

  /**
   * The suffixes here differ in length, so text order is rb_1080 (0x7f0a0786), rb_480
   * (0x7f0a0787), rb_4k (0x7f0a0788), rb_720 (0x7f0a0789). rb_480 precedes rb_4k because '8' sorts
   * before 'k'.
   */
  public static final int rb_1080 = 0x7f0a0786;

  public static final int rb_480 = 0x7f0a0787;

  public static final int rb_4k = 0x7f0a0788;

  public static final int rb_720 = 0x7f0a0789;

  public static final int rb_adjust = 0x7f0a078a;

  public static final int rb_album = 0x7f0a078b;

  public static final int rb_align = 0x7f0a078c;

  public static final int rb_all = 0x7f0a078d;

  public static final int rb_alpha = 0x7f0a078e;

  public static final int rb_audio = 0x7f0a078f;

  public static final int rb_background = 0x7f0a0790;

  public static final int rb_blur = 0x7f0a0791;

  public static final int rb_cancel = 0x7f0a0792;

  public static final int rb_cancel_2 = 0x7f0a0793;

  public static final int rb_cancel_3 = 0x7f0a0794;

  public static final int rb_cancel_4 = 0x7f0a0795;

  public static final int rb_clarity_first = 0x7f0a0796;

  public static final int rb_close = 0x7f0a0797;

  public static final int rb_color_gamut = 0x7f0a0798;

  public static final int rb_cover = 0x7f0a0799;

  public static final int rb_crop = 0x7f0a079a;

  public static final int rb_doodle = 0x7f0a079b;

  public static final int rb_doodle_free = 0x7f0a079c;

  public static final int rb_doodle_rect = 0x7f0a079d;

  public static final int rb_doodle_triangle = 0x7f0a079e;

  public static final int rb_ediem_select_backgroundt = 0x7f0a079f;

  public static final int rb_edit = 0x7f0a07a0;

  public static final int rb_effect = 0x7f0a07a1;

  public static final int rb_filter = 0x7f0a07a2;

  public static final int rb_font = 0x7f0a07a3;

  public static final int rb_format_264 = 0x7f0a07a4;

  public static final int rb_format_265 = 0x7f0a07a5;

  public static final int rb_horizontal_text = 0x7f0a07a6;

  public static final int rb_label = 0x7f0a07a7;

  public static final int rb_lottie = 0x7f0a07a8;

  public static final int rb_mask = 0x7f0a07a9;

  public static final int rb_menu_adjust = 0x7f0a07aa;

  public static final int rb_menu_crop = 0x7f0a07ab;

  public static final int rb_menu_doodle = 0x7f0a07ac;

  public static final int rb_mirror_h = 0x7f0a07ad;

  public static final int rb_mirror_v = 0x7f0a07ae;

  public static final int rb_mosaic = 0x7f0a07af;

  public static final int rb_music = 0x7f0a07b0;

  public static final int rb_none = 0x7f0a07b1;

  public static final int rb_only_audio = 0x7f0a07b2;

  public static final int rb_only_recording = 0x7f0a07b3;

  public static final int rb_only_video = 0x7f0a07b4;

  public static final int rb_osd = 0x7f0a07b5;

  public static final int rb_particle = 0x7f0a07b6;

  public static final int rb_photo = 0x7f0a07b7;

  public static final int rb_picture = 0x7f0a07b8;

  public static final int rb_pip = 0x7f0a07b9;

  public static final int rb_pixl = 0x7f0a07ba;

  public static final int rb_position = 0x7f0a07bb;

  public static final int rb_profile_baseline = 0x7f0a07bc;

  public static final int rb_profile_high = 0x7f0a07bd;

  public static final int rb_profile_main = 0x7f0a07be;

  public static final int rb_proportion = 0x7f0a07bf;

  public static final int rb_replace = 0x7f0a07c0;

  public static final int rb_reset = 0x7f0a07c1;

  public static final int rb_rotate = 0x7f0a07c2;

  public static final int rb_rotate_text = 0x7f0a07c3;

  public static final int rb_ruler = 0x7f0a07c4;

  public static final int rb_scale = 0x7f0a07c5;

  public static final int rb_shadow = 0x7f0a07c6;

  public static final int rb_shrink_first = 0x7f0a07c7;

  public static final int rb_size_customize = 0x7f0a07c8;

  public static final int rb_smart_mode = 0x7f0a07c9;

  public static final int rb_sound_effect = 0x7f0a07ca;

  public static final int rb_spacing = 0x7f0a07cb;

  public static final int rb_sticker = 0x7f0a07cc;

  public static final int rb_strok = 0x7f0a07cd;

  public static final int rb_stroke = 0x7f0a07ce;

  public static final int rb_text = 0x7f0a07cf;

  public static final int rb_texts = 0x7f0a07d0;

  public static final int rb_theme = 0x7f0a07d1;

  public static final int rb_tilt = 0x7f0a07d2;

  public static final int rb_toning = 0x7f0a07d3;

  public static final int rb_vertical_text = 0x7f0a07d4;

  public static final int rb_video = 0x7f0a07d5;

  public static final int rb_video_format_mov = 0x7f0a07d6;

  public static final int rb_video_format_mp4 = 0x7f0a07d7;

  public static final int rb_watermark = 0x7f0a07d8;

  public static final int rb_word = 0x7f0a07d9;

  public static final int rbcloudy_daylight = 0x7f0a07da;

  public static final int rbdaylight = 0x7f0a07db;

  public static final int rbfluorescent = 0x7f0a07dc;

  public static final int rbincandescent = 0x7f0a07dd;

  public static final int rbtwilight = 0x7f0a07de;

  public static final int rbwarm_fluorescent = 0x7f0a07df;

  public static final int rcFormat = 0x7f0a07e0;

  public static final int rcSort = 0x7f0a07e1;

  public static final int rd_exo_content_frame = 0x7f0a07e2;

  public static final int rd_exo_duration = 0x7f0a07e3;

  public static final int rd_exo_pause = 0x7f0a07e4;

  public static final int rd_exo_play = 0x7f0a07e5;

  public static final int rd_exo_position = 0x7f0a07e6;

  public static final int rd_exo_progress = 0x7f0a07e7;

  public static final int reTitle = 0x7f0a07e8;

  public static final int recordFpsRG = 0x7f0a07e9;

  public static final int recordLayout = 0x7f0a07ea;

  public static final int recordProportionRG = 0x7f0a07eb;

  public static final int recordSizeRG = 0x7f0a07ec;

  public static final int record_pause_resume = 0x7f0a07ed;

  public static final int record_take_photos = 0x7f0a07ee;

  public static final int recording_track = 0x7f0a07ef;

  public static final int rectangle = 0x7f0a07f0;

  public static final int rectangles = 0x7f0a07f1;

  public static final int recycleParent = 0x7f0a07f2;

  public static final int recyclerView = 0x7f0a07f3;

  public static final int recyclerViewDir = 0x7f0a07f4;

  public static final int recyclerViewFilter = 0x7f0a07f5;

  public static final int recyclerViewMedia = 0x7f0a07f6;

  public static final int relSearchNotFound = 0x7f0a07f7;

  public static final int rename = 0x7f0a07f8;

  public static final int replace = 0x7f0a07f9;

  public static final int report_drawn = 0x7f0a07fa;

  public static final int restart = 0x7f0a07fb;

  public static final int restore = 0x7f0a07fc;

  public static final int retry = 0x7f0a07fd;

  public static final int return_top_layout = 0x7f0a07fe;

  public static final int reverse = 0x7f0a07ff;

  public static final int reverseSawtooth = 0x7f0a0800;

  public static final int rgCover = 0x7f0a0801;

  public static final int rgCropProportionLine = 0x7f0a0802;

  public static final int rgDelay = 0x7f0a0803;

  public static final int rgDuration = 0x7f0a0804;

  public static final int rgFormat = 0x7f0a0805;

  public static final int rgGroup = 0x7f0a0806;

  public static final int rgMainType = 0x7f0a0807;

  public static final int rgMenu = 0x7f0a0808;

  public static final int rgMosaic = 0x7f0a0809;

  public static final int rgMusicGroup = 0x7f0a080a;

  public static final int rgPen = 0x7f0a080b;

  public static final int rgProportion = 0x7f0a080c;

  public static final int rgProportionLine1 = 0x7f0a080d;

  public static final int rgReverse = 0x7f0a080e;

  public static final int rgSpeed = 0x7f0a080f;

  public static final int rgSpliceOrder = 0x7f0a0810;

  public static final int rgTextSide = 0x7f0a0811;

  public static final int rgWhiteBalance = 0x7f0a0812;

  public static final int rg_beaut = 0x7f0a0813;

  public static final int rg_compress_frame = 0x7f0a0814;

  public static final int rg_compress_mode = 0x7f0a0815;

  public static final int rg_compress_size = 0x7f0a0816;

  public static final int rg_group = 0x7f0a0817;

  public static final int rg_menu = 0x7f0a0818;

  public static final int rg_senses = 0x7f0a0819;

  public static final int rg_speed = 0x7f0a081a;

  public static final int right = 0x7f0a081b;

  public static final int rightToLeft = 0x7f0a081c;

  public static final int right_icon = 0x7f0a081d;

  public static final int right_side = 0x7f0a081e;

  public static final int rlAddNew = 0x7f0a081f;

  public static final int rlAddTime = 0x7f0a0820;

  public static final int rlAlbumBottomBar = 0x7f0a0821;

  public static final int rlBg = 0x7f0a0822;

  public static final int rlBottomMenu = 0x7f0a0823;

  public static final int rlBottomMenuText = 0x7f0a0824;

  public static final int rlCleanCache = 0x7f0a0825;

  public static final int rlCover = 0x7f0a0826;

  public static final int rlDownload = 0x7f0a0827;

  public static final int rlEditorMenuAndSubLayout = 0x7f0a0828;

  public static final int rlFragment = 0x7f0a0829;

  public static final int rlGroup = 0x7f0a082a;

  public static final int rlLanguage = 0x7f0a082b;

  public static final int rlLimit = 0x7f0a082c;

  public static final int rlMedia = 0x7f0a082d;

  public static final int rlMenu = 0x7f0a082e;

  public static final int rlNoVideos = 0x7f0a082f;

  public static final int rlNovice = 0x7f0a0830;

  public static final int rlPlayLayout = 0x7f0a0831;

  public static final int rlPlayerBottomMenu = 0x7f0a0832;

  public static final int rlPlayerContainer = 0x7f0a0833;

  public static final int rlPreview = 0x7f0a0834;

  public static final int rlPreviewHori = 0x7f0a0835;

  public static final int rlPreviewLayout = 0x7f0a0836;

  public static final int rlPreviewLevel1 = 0x7f0a0837;

  public static final int rlPreviewParentLayout = 0x7f0a0838;

  public static final int rlPreview_player = 0x7f0a0839;

  public static final int rlPreview_playerHori = 0x7f0a083a;

  public static final int rlRecord = 0x7f0a083b;

  public static final int rlRecordShow = 0x7f0a083c;

  public static final int rlRemove = 0x7f0a083d;

  public static final int rlSeekbarplus = 0x7f0a083e;

  public static final int rlSelected = 0x7f0a083f;

  public static final int rlShot = 0x7f0a0840;

  public static final int rlSort = 0x7f0a0841;

  public static final int rlTemp = 0x7f0a0842;

  public static final int rlTime = 0x7f0a0843;

  public static final int rlTitle = 0x7f0a0844;

  public static final int rlTitleBar = 0x7f0a0845;

  public static final int rlVideoCropFramePreview = 0x7f0a0846;

  public static final int rl_bili = 0x7f0a0847;

  public static final int rl_bottom_menu = 0x7f0a0848;

  public static final int rl_cancel = 0x7f0a0849;

  public static final int rl_clip = 0x7f0a084a;

  public static final int rl_constrain = 0x7f0a084b;

  public static final int rl_control = 0x7f0a084c;

  public static final int rl_cover = 0x7f0a084d;

  public static final int rl_custom_input = 0x7f0a084e;

  public static final int rl_data = 0x7f0a084f;

  public static final int rl_directory = 0x7f0a0850;

  public static final int rl_edit = 0x7f0a0851;

  public static final int rl_edit_frame = 0x7f0a0852;

  public static final int rl_error = 0x7f0a0853;

  public static final int rl_fu_screen = 0x7f0a0854;

  public static final int rl_icon = 0x7f0a0855;

  public static final int rl_loading = 0x7f0a0856;

  public static final int rl_lookup = 0x7f0a0857;

  public static final int rl_media = 0x7f0a0858;

  public static final int rl_menu = 0x7f0a0859;

  public static final int rl_menu2 = 0x7f0a085a;

  public static final int rl_menu_adjust = 0x7f0a085b;

  public static final int rl_menu_crop = 0x7f0a085c;

  public static final int rl_menu_doodle = 0x7f0a085d;

  public static final int rl_music_bg = 0x7f0a085e;

  public static final int rl_none = 0x7f0a085f;

  public static final int rl_none_music = 0x7f0a0860;

  public static final int rl_num = 0x7f0a0861;

  public static final int rl_pip_text = 0x7f0a0862;

  public static final int rl_play = 0x7f0a0863;

  public static final int rl_player_container = 0x7f0a0864;

  public static final int rl_player_full_screen = 0x7f0a0865;

  public static final int rl_preview = 0x7f0a0866;

  public static final int rl_recorder = 0x7f0a0867;

  public static final int rl_recording = 0x7f0a0868;

  public static final int rl_reverse = 0x7f0a0869;

  public static final int rl_root = 0x7f0a086a;

  public static final int rl_setting = 0x7f0a086b;

  public static final int rl_size = 0x7f0a086c;

  public static final int rl_style = 0x7f0a086d;

  public static final int rl_subtitle = 0x7f0a086e;

  public static final int rl_text_custom = 0x7f0a086f;

  public static final int rl_text_edit = 0x7f0a0870;

  public static final int rl_thumbnail = 0x7f0a0871;

  public static final int rl_time = 0x7f0a0872;

  public static final int rl_timeline = 0x7f0a0873;

  public static final int rl_title = 0x7f0a0874;

  public static final int rl_top_menu = 0x7f0a0875;

  public static final int rl_track = 0x7f0a0876;

  public static final int rl_type = 0x7f0a0877;

  public static final int rl_video = 0x7f0a0878;

  public static final int rl_volume = 0x7f0a0879;

  public static final int rl_word = 0x7f0a087a;

  public static final int rl_zishuo_fragment = 0x7f0a087b;

  /**
   * root (0x7f0a087c) is distinct from ll_root (0x7f0a05c8) and rl_root (0x7f0a086a). They share a
   * suffix but not a value.
   */
  public static final int root = 0x7f0a087c;

  public static final int rotate = 0x7f0a087d;

  public static final int rounded = 0x7f0a087e;

  public static final int row = 0x7f0a087f;

  public static final int row_index_key = 0x7f0a0880;

  public static final int row_reverse = 0x7f0a0881;

  public static final int rsMenu = 0x7f0a0882;

  public static final int rs_speed = 0x7f0a0883;

  public static final int rulerView = 0x7f0a0884;

  public static final int rv = 0x7f0a0885;

  public static final int rvAEList = 0x7f0a0886;

  public static final int rvAddedMedia = 0x7f0a0887;

  public static final int rvCheckedMedia = 0x7f0a0888;

  public static final int rvColor = 0x7f0a0889;

  public static final int rvData = 0x7f0a088a;

  public static final int rvDrag = 0x7f0a088b;

  public static final int rvEq = 0x7f0a088c;

  public static final int rvGroup = 0x7f0a088d;

  public static final int rvMedia = 0x7f0a088e;

  public static final int rvMusic = 0x7f0a088f;

  public static final int rvPaint = 0x7f0a0890;

  public static final int rvPhoto = 0x7f0a0891;

  public static final int rvRecord = 0x7f0a0892;

  public static final int rvScene = 0x7f0a0893;

  public static final int rvShape = 0x7f0a0894;

  public static final int rvSort = 0x7f0a0895;

  public static final int rvText = 0x7f0a0896;

  public static final int rvTheme = 0x7f0a0897;

  public static final int rvVacuity = 0x7f0a0898;

  public static final int rvVideosSelector = 0x7f0a0899;

  public static final int rv_ae = 0x7f0a089a;

  public static final int rv_ae_sort = 0x7f0a089b;

  public static final int rv_album = 0x7f0a089c;

  public static final int rv_anim = 0x7f0a089d;

  public static final int rv_background = 0x7f0a089e;

  public static final int rv_color = 0x7f0a089f;

  public static final int rv_curve = 0x7f0a08a0;

  public static final int rv_data = 0x7f0a08a1;

  public static final int rv_detail = 0x7f0a08a2;

  public static final int rv_directory = 0x7f0a08a3;

  public static final int rv_file = 0x7f0a08a4;

  public static final int rv_flower_text = 0x7f0a08a5;

  public static final int rv_font = 0x7f0a08a6;

  public static final int rv_freeze = 0x7f0a08a7;

  public static final int rv_group = 0x7f0a08a8;

  public static final int rv_inscription = 0x7f0a08a9;

  public static final int rv_language = 0x7f0a08aa;

  public static final int rv_level = 0x7f0a08ab;

  public static final int rv_loading = 0x7f0a08ac;

  public static final int rv_local_music = 0x7f0a08ad;

  public static final int rv_media = 0x7f0a08ae;

  public static final int rv_music = 0x7f0a08af;

  public static final int rv_name = 0x7f0a08b0;

  public static final int rv_option = 0x7f0a08b1;

  public static final int rv_preset = 0x7f0a08b2;

  public static final int rv_role = 0x7f0a08b3;

  public static final int rv_sort = 0x7f0a08b4;

  public static final int rv_sort_sound = 0x7f0a08b5;

  public static final int rv_sticker = 0x7f0a08b6;

  public static final int rv_style = 0x7f0a08b7;

  public static final int rv_subtitle = 0x7f0a08b8;

  public static final int rv_text = 0x7f0a08b9;

  public static final int rv_track = 0x7f0a08ba;

  public static final int rv_track_info = 0x7f0a08bb;

  public static final int rv_undo = 0x7f0a08bc;

  public static final int rv_upload = 0x7f0a08bd;

  public static final int rv_voice = 0x7f0a08be;

  public static final int rv_word = 0x7f0a08bf;

  public static final int sample_text = 0x7f0a08c0;

  public static final int save_non_transition_alpha = 0x7f0a08c1;

  public static final int save_overlay_view = 0x7f0a08c2;

  public static final int sawtooth = 0x7f0a08c3;

  public static final int sbAudio = 0x7f0a08c4;

  public static final int sbBg = 0x7f0a08c5;

  public static final int sbBitrateBar = 0x7f0a08c6;

  public static final int sbBorder = 0x7f0a08c7;

  public static final int sbCoverageMax = 0x7f0a08c8;

  public static final int sbCoverageMin = 0x7f0a08c9;

  public static final int sbEditor = 0x7f0a08ca;

  public static final int sbGreenCurtain = 0x7f0a08cb;

  public static final int sbLightWrapping = 0x7f0a08cc;

  public static final int sbMusicFactor = 0x7f0a08cd;

  public static final int sbOriginalFactor = 0x7f0a08ce;

  public static final int sbPickColor = 0x7f0a08cf;

  public static final int sbProgress = 0x7f0a08d0;

  public static final int sbSigmaColor = 0x7f0a08d1;

  public static final int sbSpace = 0x7f0a08d2;

  public static final int sbStrokeWdith = 0x7f0a08d3;

  public static final int sbSubtitleColorAlpha = 0x7f0a08d4;

  public static final int sbTransitionTime = 0x7f0a08d5;

  public static final int sb_alpha = 0x7f0a08d6;

  public static final int sb_alpha_thickness = 0x7f0a08d7;

  public static final int sb_angle = 0x7f0a08d8;

  public static final int sb_anim = 0x7f0a08d9;

  public static final int sb_bar = 0x7f0a08da;

  public static final int sb_beauty = 0x7f0a08db;

  public static final int sb_beauty_new = 0x7f0a08dc;

  public static final int sb_bigeye = 0x7f0a08dd;

  public static final int sb_blur = 0x7f0a08de;

  public static final int sb_compress_bit = 0x7f0a08df;

  public static final int sb_degree = 0x7f0a08e0;

  public static final int sb_degree_lower1 = 0x7f0a08e1;

  public static final int sb_degree_lower2 = 0x7f0a08e2;

  public static final int sb_degree_upper1 = 0x7f0a08e3;

  public static final int sb_degree_upper2 = 0x7f0a08e4;

  public static final int sb_duration = 0x7f0a08e5;

  public static final int sb_edges_center_x = 0x7f0a08e6;

  public static final int sb_edges_center_y = 0x7f0a08e7;

  public static final int sb_edges_innerRadius = 0x7f0a08e8;

  public static final int sb_edges_strength = 0x7f0a08e9;

  public static final int sb_editor = 0x7f0a08ea;

  public static final int sb_facelift = 0x7f0a08eb;

  public static final int sb_factor = 0x7f0a08ec;

  public static final int sb_gaussian = 0x7f0a08ed;

  public static final int sb_kadian = 0x7f0a08ee;

  public static final int sb_original_volume = 0x7f0a08ef;

  public static final int sb_radial_strength = 0x7f0a08f0;

  public static final int sb_redial_center_x = 0x7f0a08f1;

  public static final int sb_redial_center_y = 0x7f0a08f2;

  public static final int sb_ruddy = 0x7f0a08f3;

  public static final int sb_schedule = 0x7f0a08f4;

  public static final int sb_shadow = 0x7f0a08f5;

  public static final int sb_size = 0x7f0a08f6;

  public static final int sb_time = 0x7f0a08f7;

  public static final int sb_transparency = 0x7f0a08f8;

  public static final int sb_voice = 0x7f0a08f9;

  public static final int sb_volume = 0x7f0a08fa;

  public static final int sb_volume1 = 0x7f0a08fb;

  public static final int sb_volume2 = 0x7f0a08fc;

  public static final int sb_volume_in = 0x7f0a08fd;

  public static final int sb_volume_out = 0x7f0a08fe;

  public static final int sb_whitening = 0x7f0a08ff;

  public static final int sb_width = 0x7f0a0900;

  public static final int sbar = 0x7f0a0901;

  public static final int sbarBlend = 0x7f0a0902;

  public static final int sbarPitch = 0x7f0a0903;

  public static final int sbarStrength = 0x7f0a0904;

  public static final int sbarText = 0x7f0a0905;

  public static final int sbarVideo = 0x7f0a0906;

  public static final int sbar_ai_1 = 0x7f0a0907;

  public static final int sbar_ai_edge = 0x7f0a0908;

  public static final int sbar_blue = 0x7f0a0909;

  public static final int sbar_bright = 0x7f0a090a;

  public static final int sbar_color_shadow = 0x7f0a090b;

  public static final int sbar_color_strength = 0x7f0a090c;

  public static final int sbar_config_brightness = 0x7f0a090d;

  public static final int sbar_config_contrast = 0x7f0a090e;

  public static final int sbar_config_exposure = 0x7f0a090f;

  public static final int sbar_config_fade = 0x7f0a0910;

  public static final int sbar_config_graininess = 0x7f0a0911;

  public static final int sbar_config_highlight = 0x7f0a0912;

  public static final int sbar_config_light_sensation = 0x7f0a0913;

  public static final int sbar_config_saturation = 0x7f0a0914;

  public static final int sbar_config_sharpness = 0x7f0a0915;

  public static final int sbar_config_temperature = 0x7f0a0916;

  public static final int sbar_config_tone = 0x7f0a0917;

  public static final int sbar_config_vignette = 0x7f0a0918;

  public static final int sbar_contrast = 0x7f0a0919;

  public static final int sbar_emergence = 0x7f0a091a;

  public static final int sbar_granules = 0x7f0a091b;

  public static final int sbar_green = 0x7f0a091c;

  public static final int sbar_green_shadow = 0x7f0a091d;

  public static final int sbar_green_strength = 0x7f0a091e;

  public static final int sbar_halo = 0x7f0a091f;

  public static final int sbar_light_enhancement = 0x7f0a0920;

  public static final int sbar_range = 0x7f0a0921;

  public static final int sbar_red = 0x7f0a0922;

  public static final int sbar_saturation = 0x7f0a0923;

  public static final int sbar_sharp = 0x7f0a0924;

  public static final int sbar_style_shadow = 0x7f0a0925;

  public static final int sbar_thickness = 0x7f0a0926;

  public static final int scale = 0x7f0a0927;

  public static final int scan_sd = 0x7f0a0928;

  public static final int screen = 0x7f0a0929;

  public static final int scroll = 0x7f0a092a;

  public static final int scrollColorPicker = 0x7f0a092b;

  public static final int scrollIndicatorDown = 0x7f0a092c;

  public static final int scrollIndicatorUp = 0x7f0a092d;

  public static final int scrollView = 0x7f0a092e;

  public static final int scrollable = 0x7f0a092f;

  public static final int scv_curve = 0x7f0a0930;

  public static final int sdv_icon = 0x7f0a0931;

  public static final int sdv_none = 0x7f0a0932;

  public static final int sdv_src = 0x7f0a0933;

  public static final int searchDataLayout = 0x7f0a0934;

  public static final int search_badge = 0x7f0a0935;

  public static final int search_bar = 0x7f0a0936;

  public static final int search_button = 0x7f0a0937;

  public static final int search_close_btn = 0x7f0a0938;

  public static final int search_edit_frame = 0x7f0a0939;

  public static final int search_go_btn = 0x7f0a093a;

  public static final int search_mag_icon = 0x7f0a093b;

  public static final int search_plate = 0x7f0a093c;

  public static final int search_src_text = 0x7f0a093d;

  public static final int search_voice_btn = 0x7f0a093e;

  public static final int seek = 0x7f0a093f;

  public static final int seekBar = 0x7f0a0940;

  public static final int seekBarTime = 0x7f0a0941;

  public static final int seekBarVolume = 0x7f0a0942;

  public static final int seekLoading = 0x7f0a0943;

  public static final int seekbar = 0x7f0a0944;

  public static final int seekbatText = 0x7f0a0945;

  public static final int select_all = 0x7f0a0946;

  public static final int select_dialog_listview = 0x7f0a0947;

  public static final int selected = 0x7f0a0948;

  public static final int selection_type = 0x7f0a0949;

  public static final int selector = 0x7f0a094a;

  public static final int set_up = 0x7f0a094b;

  public static final int setting_bg = 0x7f0a094c;

  public static final int settings = 0x7f0a094d;

  public static final int shadown_color = 0x7f0a094e;

  public static final int share = 0x7f0a094f;

  public static final int shareDy = 0x7f0a0950;

  public static final int shareOther = 0x7f0a0951;

  public static final int shareQQ = 0x7f0a0952;

  public static final int shareWecaht = 0x7f0a0953;

  public static final int sharedValueSet = 0x7f0a0954;

  public static final int sharedValueUnset = 0x7f0a0955;

  public static final int shortcut = 0x7f0a0956;

  public static final int show = 0x7f0a0957;

  public static final int showCustom = 0x7f0a0958;

  public static final int showHome = 0x7f0a0959;

  public static final int showTitle = 0x7f0a095a;

  public static final int show_image = 0x7f0a095b;

  public static final int shutter = 0x7f0a095c;

  public static final int sin = 0x7f0a095d;

  public static final int sizeLayout = 0x7f0a095e;

  public static final int size_1080p = 0x7f0a095f;

  public static final int size_480p = 0x7f0a0960;

  public static final int size_720p = 0x7f0a0961;

  public static final int size_original = 0x7f0a0962;

  public static final int skeletonContainer = 0x7f0a0963;

  public static final int skipCollapsed = 0x7f0a0964;

  public static final int skipped = 0x7f0a0965;

  public static final int slide = 0x7f0a0966;

  public static final int slideView = 0x7f0a0967;

  public static final int slider = 0x7f0a0968;

  public static final int small_close = 0x7f0a0969;

  public static final int small_id = 0x7f0a096a;

  public static final int snackbar_action = 0x7f0a096b;

  public static final int snackbar_text = 0x7f0a096c;

  public static final int snap = 0x7f0a096d;

  public static final int snapMargins = 0x7f0a096e;

  public static final int software = 0x7f0a096f;

  public static final int songname = 0x7f0a0970;

  public static final int sort_none = 0x7f0a0971;

  public static final int sort_prompt = 0x7f0a0972;

  public static final int sort_transition = 0x7f0a0973;

  public static final int south = 0x7f0a0974;

  public static final int spPresets = 0x7f0a0975;

  public static final int space_around = 0x7f0a0976;

  public static final int space_between = 0x7f0a0977;

  public static final int space_evenly = 0x7f0a0978;

  public static final int spacer = 0x7f0a0979;

  public static final int speaker_drawe = 0x7f0a097a;

  public static final int speaker_item_re = 0x7f0a097b;

  public static final int speaker_layout = 0x7f0a097c;

  public static final int speaker_no = 0x7f0a097d;

  public static final int speaker_rv = 0x7f0a097e;

  public static final int speaker_voic = 0x7f0a097f;

  public static final int special_effects_controller_view_tag = 0x7f0a0980;

  public static final int special_menu_layout = 0x7f0a0981;

  public static final int species = 0x7f0a0982;

  public static final int speed = 0x7f0a0983;

  public static final int speed_duration = 0x7f0a0984;

  public static final int spinnerType = 0x7f0a0985;

  public static final int spliceParent = 0x7f0a0986;

  public static final int splicePlayer = 0x7f0a0987;

  public static final int spline = 0x7f0a0988;

  public static final int split_action_bar = 0x7f0a0989;

  public static final int split_videoview = 0x7f0a098a;

  public static final int spread = 0x7f0a098b;

  public static final int spread_inside = 0x7f0a098c;

  public static final int spring = 0x7f0a098d;

  public static final int square = 0x7f0a098e;

  public static final int srcBitRate = 0x7f0a098f;

  public static final int srcFrame = 0x7f0a0990;

  public static final int srcSize = 0x7f0a0991;

  public static final int src_atop = 0x7f0a0992;

  public static final int src_in = 0x7f0a0993;

  public static final int src_over = 0x7f0a0994;

  public static final int standard = 0x7f0a0995;

  public static final int start = 0x7f0a0996;

  public static final int startHorizontal = 0x7f0a0997;

  public static final int startToEnd = 0x7f0a0998;

  public static final int startVertical = 0x7f0a0999;

  public static final int staticLayout = 0x7f0a099a;

  public static final int staticPostLayout = 0x7f0a099b;

  public static final int sticker_add_layout = 0x7f0a099c;

  public static final int sticker_data = 0x7f0a099d;

  public static final int sticker_sort = 0x7f0a099e;

  public static final int stop = 0x7f0a099f;

  public static final int strengthLayout = 0x7f0a09a0;

  public static final int stretch = 0x7f0a09a1;

  public static final int subline_view = 0x7f0a09a2;

  public static final int submenuarrow = 0x7f0a09a3;

  public static final int submit = 0x7f0a09a4;

  public static final int submit_area = 0x7f0a09a5;

  public static final int subtitle_add_layout = 0x7f0a09a6;

  public static final int subtitle_anim = 0x7f0a09a7;

  public static final int subtitle_bubble = 0x7f0a09a8;

  public static final int subtitle_color_layout = 0x7f0a09a9;

  public static final int subtitle_et = 0x7f0a09aa;

  public static final int subtitle_flower = 0x7f0a09ab;

  public static final int subtitle_font = 0x7f0a09ac;

  public static final int subtitle_menu_group = 0x7f0a09ad;

  public static final int subtitle_menu_layout = 0x7f0a09ae;

  public static final int subtitle_position = 0x7f0a09af;

  public static final int subtitle_save = 0x7f0a09b0;

  public static final int subtitle_style = 0x7f0a09b1;

  public static final int subtitleline_media = 0x7f0a09b2;

  public static final int supportScrollUp = 0x7f0a09b3;

  public static final int surface_container = 0x7f0a09b4;

  public static final int svMenu = 0x7f0a09b5;

  public static final int svPlayer = 0x7f0a09b6;

  public static final int sv_info = 0x7f0a09b7;

  public static final int sv_menu = 0x7f0a09b8;

  public static final int sv_sticker = 0x7f0a09b9;

  public static final int sv_subtitle = 0x7f0a09ba;

  public static final int sv_temp = 0x7f0a09bb;

  public static final int sw9Line = 0x7f0a09bc;

  public static final int swAERepeat = 0x7f0a09bd;

  public static final int swAudioTip = 0x7f0a09be;

  public static final int swBtnRecord = 0x7f0a09bf;

  public static final int sw_clear = 0x7f0a09c0;

  public static final int sw_clears = 0x7f0a09c1;

  public static final int sw_draft = 0x7f0a09c2;

  public static final int sw_more_anim = 0x7f0a09c3;

  public static final int sw_narrator = 0x7f0a09c4;

  public static final int sw_reverse = 0x7f0a09c5;

  public static final int swipe = 0x7f0a09c6;

  public static final int swipe_ae = 0x7f0a09c7;

  public static final int swipe_inscription = 0x7f0a09c8;

  public static final int swipe_sound = 0x7f0a09c9;

  public static final int switchGyroscope = 0x7f0a09ca;

  public static final int switchVR = 0x7f0a09cb;

  public static final int switch_camera = 0x7f0a09cc;

  public static final int switch_face = 0x7f0a09cd;

  public static final int swpRefresh = 0x7f0a09ce;

  public static final int tabLayout = 0x7f0a09cf;

  public static final int tabMenu = 0x7f0a09d0;

  public static final int tabMode = 0x7f0a09d1;

  public static final int tab_adjust = 0x7f0a09d2;

  public static final int tab_beautify = 0x7f0a09d3;

  public static final int tab_face = 0x7f0a09d4;

  public static final int tab_fast_slow = 0x7f0a09d5;

  public static final int tab_filter = 0x7f0a09d6;

  public static final int tab_record_type = 0x7f0a09d7;

  public static final int tab_record_type_photo = 0x7f0a09d8;

  public static final int tab_record_type_video = 0x7f0a09d9;

  public static final int tab_white_balance = 0x7f0a09da;

  public static final int tabs = 0x7f0a09db;

  public static final int tag_accessibility_actions = 0x7f0a09dc;

  public static final int tag_accessibility_clickable_spans = 0x7f0a09dd;

  public static final int tag_accessibility_heading = 0x7f0a09de;

  public static final int tag_accessibility_pane_title = 0x7f0a09df;

  public static final int tag_on_apply_window_listener = 0x7f0a09e0;

  public static final int tag_on_receive_content_listener = 0x7f0a09e1;

  public static final int tag_on_receive_content_mime_types = 0x7f0a09e2;

  public static final int tag_screen_reader_focusable = 0x7f0a09e3;

  public static final int tag_state_description = 0x7f0a09e4;

  public static final int tag_transition_group = 0x7f0a09e5;

  public static final int tag_unhandled_key_event_manager = 0x7f0a09e6;

  public static final int tag_unhandled_key_listeners = 0x7f0a09e7;

  public static final int tag_window_insets_animation_callback = 0x7f0a09e8;

  public static final int tb = 0x7f0a09e9;

  public static final int temp = 0x7f0a09ea;

  public static final int template_sort = 0x7f0a09eb;

  public static final int templatefragment = 0x7f0a09ec;

  public static final int termsService = 0x7f0a09ed;

  public static final int test_checkbox_android_button_tint = 0x7f0a09ee;

  public static final int test_checkbox_app_button_tint = 0x7f0a09ef;

  public static final int test_radiobutton_android_button_tint = 0x7f0a09f0;

  public static final int test_radiobutton_app_button_tint = 0x7f0a09f1;

  public static final int text = 0x7f0a09f2;

  public static final int text2 = 0x7f0a09f3;

  public static final int textContent = 0x7f0a09f4;

  public static final int textEnd = 0x7f0a09f5;

  public static final int textLayout = 0x7f0a09f6;

  public static final int textSpacerNoButtons = 0x7f0a09f7;

  public static final int textSpacerNoTitle = 0x7f0a09f8;

  public static final int textStart = 0x7f0a09f9;

  public static final int textTop = 0x7f0a09fa;

  public static final int text_input_end_icon = 0x7f0a09fb;

  public static final int text_input_error_icon = 0x7f0a09fc;

  public static final int text_input_start_icon = 0x7f0a09fd;

  public static final int text_relative = 0x7f0a09fe;

  public static final int textinput_counter = 0x7f0a09ff;

  public static final int textinput_error = 0x7f0a0a00;

  public static final int textinput_helper_text = 0x7f0a0a01;

  public static final int textinput_placeholder = 0x7f0a0a02;

  public static final int textinput_prefix_text = 0x7f0a0a03;

  public static final int textinput_suffix_text = 0x7f0a0a04;

  public static final int theFrame = 0x7f0a0a05;

  public static final int thelocation = 0x7f0a0a06;

  public static final int thumb = 0x7f0a0a07;

  public static final int thumbImage = 0x7f0a0a08;

  public static final int thumbnail = 0x7f0a0a09;

  public static final int thumbnail2 = 0x7f0a0a0a;

  public static final int tick = 0x7f0a0a0b;

  public static final int time = 0x7f0a0a0c;

  public static final int timeSeekBar = 0x7f0a0a0d;

  public static final int timeline = 0x7f0a0a0e;

  public static final int timer = 0x7f0a0a0f;

  public static final int tipTextView = 0x7f0a0a10;

  public static final int title = 0x7f0a0a11;

  public static final int titleDividerNoCustom = 0x7f0a0a12;

  public static final int title_template = 0x7f0a0a13;

  public static final int titlebar_layout = 0x7f0a0a14;

  public static final int tmp = 0x7f0a0a15;

  public static final int tmp1 = 0x7f0a0a16;

  public static final int tmp3 = 0x7f0a0a17;

  public static final int tmpBar = 0x7f0a0a18;

  public static final int tmpHint = 0x7f0a0a19;

  public static final int tmpView = 0x7f0a0a1a;

  public static final int tmp_menu = 0x7f0a0a1b;

  public static final int toggle = 0x7f0a0a1c;

  public static final int toolbar = 0x7f0a0a1d;

  public static final int top = 0x7f0a0a1e;

  public static final int topPanel = 0x7f0a0a1f;

  public static final int total = 0x7f0a0a20;

  public static final int touch_outside = 0x7f0a0a21;

  public static final int transitionLayout = 0x7f0a0a22;

  public static final int transitionToEnd = 0x7f0a0a23;

  public static final int transitionToStart = 0x7f0a0a24;

  public static final int transition_current_scene = 0x7f0a0a25;

  public static final int transition_item_icon = 0x7f0a0a26;

  public static final int transition_item_text = 0x7f0a0a27;

  public static final int transition_layout_save = 0x7f0a0a28;

  public static final int transition_position = 0x7f0a0a29;

  public static final int transition_scene_layoutid_cache = 0x7f0a0a2a;

  public static final int transition_transform = 0x7f0a0a2b;

  public static final int triangle = 0x7f0a0a2c;

  public static final int trimWave = 0x7f0a0a2d;

  public static final int trim_long = 0x7f0a0a2e;

  public static final int trim_menu_group = 0x7f0a0a2f;

  public static final int trim_shot = 0x7f0a0a30;

  public static final int ttf_img = 0x7f0a0a31;

  public static final int ttf_pbar = 0x7f0a0a32;

  public static final int ttf_state = 0x7f0a0a33;

  public static final int ttf_tv = 0x7f0a0a34;

  public static final int turn_on = 0x7f0a0a35;

  public static final int turn_on_icon = 0x7f0a0a36;

  public static final int turn_on_text = 0x7f0a0a37;

  /**
   * Digits sort before uppercase letters, so tv1080p (0x7f0a0a38), tv480p and tv720p come before
   * tvAddImage (0x7f0a0a3b). Among the three, 1080p comes first as text even though it is the
   * largest number.
   */
  public static final int tv1080p = 0x7f0a0a38;

  public static final int tv480p = 0x7f0a0a39;

  public static final int tv720p = 0x7f0a0a3a;

  public static final int tvAddImage = 0x7f0a0a3b;

  public static final int tvAddMaterial = 0x7f0a0a3c;

  public static final int tvAddPicture = 0x7f0a0a3d;

  public static final int tvAddProgress = 0x7f0a0a3e;

  public static final int tvAddSticker = 0x7f0a0a3f;

  public static final int tvAddTemplate = 0x7f0a0a40;

  public static final int tvAddText = 0x7f0a0a41;

  public static final int tvAddTime = 0x7f0a0a42;

  public static final int tvAddTransition = 0x7f0a0a43;

  public static final int tvAddVideo = 0x7f0a0a44;

  public static final int tvAdded = 0x7f0a0a45;

  public static final int tvAlbum = 0x7f0a0a46;

  public static final int tvAudio = 0x7f0a0a47;

  public static final int tvAuthor = 0x7f0a0a48;

  public static final int tvBack = 0x7f0a0a49;

  public static final int tvBand = 0x7f0a0a4a;

  public static final int tvBeats = 0x7f0a0a4b;

  public static final int tvBeautify = 0x7f0a0a4c;

  public static final int tvBg = 0x7f0a0a4d;

  public static final int tvBlend = 0x7f0a0a4e;

  public static final int tvBottomTitle = 0x7f0a0a4f;

  public static final int tvBucketItem = 0x7f0a0a50;

  public static final int tvCancel = 0x7f0a0a51;

  public static final int tvChangePaint = 0x7f0a0a52;

  public static final int tvCleanCache = 0x7f0a0a53;

  public static final int tvClearSound = 0x7f0a0a54;

  public static final int tvColor = 0x7f0a0a55;

  public static final int tvColorAlphaPercent = 0x7f0a0a56;

  public static final int tvColorB = 0x7f0a0a57;

  public static final int tvColorG = 0x7f0a0a58;

  public static final int tvColorR = 0x7f0a0a59;

  public static final int tvCountDown = 0x7f0a0a5a;

  public static final int tvCoverCropTips = 0x7f0a0a5b;

  public static final int tvCurDuration = 0x7f0a0a5c;

  public static final int tvCurSpeed = 0x7f0a0a5d;

  public static final int tvCurTime = 0x7f0a0a5e;

  public static final int tvDelete = 0x7f0a0a5f;

  public static final int tvDialogItem = 0x7f0a0a60;

  public static final int tvDirName = 0x7f0a0a61;

  public static final int tvDirNum = 0x7f0a0a62;

  public static final int tvDuration = 0x7f0a0a63;

  public static final int tvEdit = 0x7f0a0a64;

  public static final int tvEditorCurrentPos = 0x7f0a0a65;

  public static final int tvEditorDuration = 0x7f0a0a66;

  public static final int tvEffectTitle = 0x7f0a0a67;

  public static final int tvEffects = 0x7f0a0a68;

  public static final int tvExport = 0x7f0a0a69;

  public static final int tvExportProgress = 0x7f0a0a6a;

  public static final int tvExtract = 0x7f0a0a6b;

  public static final int tvFactorType = 0x7f0a0a6c;

  public static final int tvFile = 0x7f0a0a6d;

  public static final int tvFilter = 0x7f0a0a6e;

  public static final int tvFilterName = 0x7f0a0a6f;

  public static final int tvFilterValue = 0x7f0a0a70;

  public static final int tvFlashLamp = 0x7f0a0a71;

  public static final int tvFlip = 0x7f0a0a72;

  public static final int tvFormat = 0x7f0a0a73;

  public static final int tvFps = 0x7f0a0a74;

  public static final int tvHigh = 0x7f0a0a75;

  public static final int tvHint = 0x7f0a0a76;

  public static final int tvImportWorks = 0x7f0a0a77;

  public static final int tvIn = 0x7f0a0a78;

  public static final int tvInterceptBehindTime = 0x7f0a0a79;

  public static final int tvInterceptFrontTime = 0x7f0a0a7a;

  public static final int tvItemCaption = 0x7f0a0a7b;

  public static final int tvItemNum1 = 0x7f0a0a7c;

  public static final int tvKeepWaiting = 0x7f0a0a7d;

  public static final int tvLeft = 0x7f0a0a7e;

  public static final int tvLibrary = 0x7f0a0a7f;

  public static final int tvLike = 0x7f0a0a80;

  public static final int tvListType = 0x7f0a0a81;

  public static final int tvLow = 0x7f0a0a82;

  public static final int tvMax = 0x7f0a0a83;

  public static final int tvMediaType = 0x7f0a0a84;

  public static final int tvMemo = 0x7f0a0a85;

  public static final int tvMenuDes = 0x7f0a0a86;

  public static final int tvMenuMsg = 0x7f0a0a87;

  public static final int tvMenuTitle = 0x7f0a0a88;

  public static final int tvMessage = 0x7f0a0a89;

  public static final int tvMessage1 = 0x7f0a0a8a;

  public static final int tvMessage2 = 0x7f0a0a8b;

  public static final int tvMsg = 0x7f0a0a8c;

  public static final int tvMusic = 0x7f0a0a8d;

  public static final int tvMusicFactor = 0x7f0a0a8e;

  public static final int tvMusicFilter1 = 0x7f0a0a8f;

  public static final int tvMusicFilter2 = 0x7f0a0a90;

  public static final int tvMusicFilterAll = 0x7f0a0a91;

  public static final int tvMusicName = 0x7f0a0a92;

  public static final int tvMute = 0x7f0a0a93;

  public static final int tvName = 0x7f0a0a94;

  public static final int tvNo = 0x7f0a0a95;

  public static final int tvNoData = 0x7f0a0a96;

  public static final int tvNum = 0x7f0a0a97;

  public static final int tvOldTime = 0x7f0a0a98;

  public static final int tvOriginalFactor = 0x7f0a0a99;

  public static final int tvOtherGallery = 0x7f0a0a9a;

  public static final int tvParticle = 0x7f0a0a9b;

  public static final int tvPhoto = 0x7f0a0a9c;

  public static final int tvPitch = 0x7f0a0a9d;

  public static final int tvPlayTime = 0x7f0a0a9e;

  public static final int tvPlayer = 0x7f0a0a9f;

  public static final int tvPosition = 0x7f0a0aa0;

  public static final int tvProgress = 0x7f0a0aa1;

  public static final int tvRecorderDuration = 0x7f0a0aa2;

  public static final int tvRemainDuration = 0x7f0a0aa3;

  public static final int tvResetAll = 0x7f0a0aa4;

  public static final int tvRetry = 0x7f0a0aa5;

  public static final int tvRight = 0x7f0a0aa6;

  public static final int tvSelect = 0x7f0a0aa7;

  public static final int tvSetting = 0x7f0a0aa8;

  public static final int tvShadow = 0x7f0a0aa9;

  public static final int tvShowDuration = 0x7f0a0aaa;

  public static final int tvSinger = 0x7f0a0aab;

  public static final int tvSortName = 0x7f0a0aac;

  public static final int tvSpeed = 0x7f0a0aad;

  public static final int tvSpliceOrder1 = 0x7f0a0aae;

  public static final int tvStart = 0x7f0a0aaf;

  public static final int tvStrength = 0x7f0a0ab0;

  public static final int tvSure = 0x7f0a0ab1;

  public static final int tvSurround = 0x7f0a0ab2;

  public static final int tvText = 0x7f0a0ab3;

  public static final int tvTime = 0x7f0a0ab4;

  public static final int tvTip = 0x7f0a0ab5;

  public static final int tvTips = 0x7f0a0ab6;

  public static final int tvTitle = 0x7f0a0ab7;

  public static final int tvTitles = 0x7f0a0ab8;

  public static final int tvTotalTime = 0x7f0a0ab9;

  public static final int tvTransition = 0x7f0a0aba;

  public static final int tvTransitionDuration = 0x7f0a0abb;

  public static final int tvTransitionTitle = 0x7f0a0abc;

  public static final int tvType = 0x7f0a0abd;

  public static final int tvTypeTip = 0x7f0a0abe;

  public static final int tvUpdateTime = 0x7f0a0abf;

  public static final int tvUrl = 0x7f0a0ac0;

  public static final int tvValue = 0x7f0a0ac1;

  public static final int tvVideo = 0x7f0a0ac2;

  public static final int tvVideoBuckname = 0x7f0a0ac3;

  public static final int tvVideoName = 0x7f0a0ac4;

  public static final int tvVolume = 0x7f0a0ac5;

  public static final int tvWatermarkContent = 0x7f0a0ac6;

  public static final int tvWhiteBalance = 0x7f0a0ac7;

  public static final int tvZoom = 0x7f0a0ac8;

  public static final int tvZoomValue = 0x7f0a0ac9;

  /**
   * tv_1 through tv_5 hold five consecutive values from 0x7f0a0aca to 0x7f0a0ace, because their
   * single-digit suffixes sort in numeric order.
   */
  public static final int tv_1 = 0x7f0a0aca;

  public static final int tv_2 = 0x7f0a0acb;

  public static final int tv_3 = 0x7f0a0acc;

  public static final int tv_4 = 0x7f0a0acd;

  public static final int tv_5 = 0x7f0a0ace;

  public static final int tv_BeginScan = 0x7f0a0acf;

  public static final int tv_add_music = 0x7f0a0ad0;

  public static final int tv_adjust = 0x7f0a0ad1;

  public static final int tv_ae_text_info = 0x7f0a0ad2;

  public static final int tv_ai = 0x7f0a0ad3;

  public static final int tv_aligned = 0x7f0a0ad4;

  public static final int tv_all = 0x7f0a0ad5;

  public static final int tv_alpha = 0x7f0a0ad6;

  public static final int tv_alpha_thickness = 0x7f0a0ad7;

  public static final int tv_angle = 0x7f0a0ad8;

  public static final int tv_audio_tip = 0x7f0a0ad9;

  public static final int tv_bar_value = 0x7f0a0ada;

  public static final int tv_beauty = 0x7f0a0adb;

  public static final int tv_bigeye = 0x7f0a0adc;

  public static final int tv_cancel = 0x7f0a0add;

  public static final int tv_cancelScan = 0x7f0a0ade;

  public static final int tv_change = 0x7f0a0adf;

  public static final int tv_chin_h = 0x7f0a0ae0;

  public static final int tv_chin_w = 0x7f0a0ae1;

  public static final int tv_choose = 0x7f0a0ae2;

  public static final int tv_clip = 0x7f0a0ae3;

  public static final int tv_close = 0x7f0a0ae4;

  public static final int tv_close_audio = 0x7f0a0ae5;

  public static final int tv_close_path = 0x7f0a0ae6;

  public static final int tv_code = 0x7f0a0ae7;

  public static final int tv_color = 0x7f0a0ae8;

  public static final int tv_complete = 0x7f0a0ae9;

  public static final int tv_compress_bit = 0x7f0a0aea;

  public static final int tv_compress_customise_new_size = 0x7f0a0aeb;

  public static final int tv_compress_new_size = 0x7f0a0aec;

  public static final int tv_compress_old_size = 0x7f0a0aed;

  public static final int tv_config_brightness = 0x7f0a0aee;

  public static final int tv_config_contrast = 0x7f0a0aef;

  public static final int tv_config_exposure = 0x7f0a0af0;

  public static final int tv_config_fade = 0x7f0a0af1;

  public static final int tv_config_graininess = 0x7f0a0af2;

  public static final int tv_config_highlight = 0x7f0a0af3;

  public static final int tv_config_light_sensation = 0x7f0a0af4;

  public static final int tv_config_saturation = 0x7f0a0af5;

  public static final int tv_config_sharpness = 0x7f0a0af6;

  public static final int tv_config_temperature = 0x7f0a0af7;

  public static final int tv_config_tone = 0x7f0a0af8;

  public static final int tv_config_vignette = 0x7f0a0af9;

  public static final int tv_content = 0x7f0a0afa;

  public static final int tv_countdown = 0x7f0a0afb;

  public static final int tv_countdowns = 0x7f0a0afc;

  public static final int tv_cur_time = 0x7f0a0afd;

  public static final int tv_current = 0x7f0a0afe;

  public static final int tv_current_time = 0x7f0a0aff;

  public static final int tv_default = 0x7f0a0b00;

  public static final int tv_degree = 0x7f0a0b01;

  public static final int tv_density = 0x7f0a0b02;

  public static final int tv_desc = 0x7f0a0b03;

  public static final int tv_description_num = 0x7f0a0b04;

  public static final int tv_dialog_ok = 0x7f0a0b05;

  public static final int tv_distance = 0x7f0a0b06;

  public static final int tv_draft = 0x7f0a0b07;

  public static final int tv_duration = 0x7f0a0b08;

  public static final int tv_emergence = 0x7f0a0b09;

  public static final int tv_end = 0x7f0a0b0a;

  public static final int tv_error = 0x7f0a0b0b;

  public static final int tv_extract = 0x7f0a0b0c;

  public static final int tv_face_shape = 0x7f0a0b0d;

  public static final int tv_facelift = 0x7f0a0b0e;

  public static final int tv_filter = 0x7f0a0b0f;

  public static final int tv_five = 0x7f0a0b10;

  public static final int tv_folderPathName = 0x7f0a0b11;

  public static final int tv_forehead = 0x7f0a0b12;

  public static final int tv_fps = 0x7f0a0b13;

  public static final int tv_generate_dubbing = 0x7f0a0b14;

  public static final int tv_generate_dubbing_one = 0x7f0a0b15;

  public static final int tv_gif = 0x7f0a0b16;

  public static final int tv_gif_size = 0x7f0a0b17;

  public static final int tv_green_screen = 0x7f0a0b18;

  public static final int tv_group = 0x7f0a0b19;

  public static final int tv_import_from_file = 0x7f0a0b1a;

  public static final int tv_intercept = 0x7f0a0b1b;

  public static final int tv_item_name = 0x7f0a0b1c;

  public static final int tv_just = 0x7f0a0b1d;

  public static final int tv_justs = 0x7f0a0b1e;

  public static final int tv_limit = 0x7f0a0b1f;

  public static final int tv_line_spacing = 0x7f0a0b20;

  public static final int tv_live_menu_title = 0x7f0a0b21;

  public static final int tv_loading = 0x7f0a0b22;

  public static final int tv_loading1 = 0x7f0a0b23;

  public static final int tv_loading_error = 0x7f0a0b24;

  public static final int tv_loading_text = 0x7f0a0b25;

  public static final int tv_local = 0x7f0a0b26;

  public static final int tv_local_music = 0x7f0a0b27;

  public static final int tv_lower = 0x7f0a0b28;

  public static final int tv_mediaPathName = 0x7f0a0b29;

  public static final int tv_media_hint = 0x7f0a0b2a;

  public static final int tv_media_num = 0x7f0a0b2b;

  public static final int tv_message = 0x7f0a0b2c;

  public static final int tv_music = 0x7f0a0b2d;

  public static final int tv_music_name = 0x7f0a0b2e;

  public static final int tv_music_path = 0x7f0a0b2f;

  public static final int tv_name = 0x7f0a0b30;

  public static final int tv_name_num = 0x7f0a0b31;

  public static final int tv_network = 0x7f0a0b32;

  public static final int tv_new_add = 0x7f0a0b33;

  public static final int tv_nose_h = 0x7f0a0b34;

  public static final int tv_nose_w = 0x7f0a0b35;

  public static final int tv_nudge = 0x7f0a0b36;

  public static final int tv_num = 0x7f0a0b37;

  public static final int tv_ok = 0x7f0a0b38;

  public static final int tv_people = 0x7f0a0b39;

  public static final int tv_photo = 0x7f0a0b3a;

  public static final int tv_position = 0x7f0a0b3b;

  public static final int tv_position_volume = 0x7f0a0b3c;

  public static final int tv_position_volume_in = 0x7f0a0b3d;

  public static final int tv_position_volume_out = 0x7f0a0b3e;

  public static final int tv_progress = 0x7f0a0b3f;

  public static final int tv_progressNum = 0x7f0a0b40;

  public static final int tv_prompt = 0x7f0a0b41;

  public static final int tv_prompts = 0x7f0a0b42;

  public static final int tv_promptss = 0x7f0a0b43;

  public static final int tv_radius = 0x7f0a0b44;

  public static final int tv_range_time = 0x7f0a0b45;

  public static final int tv_recommend = 0x7f0a0b46;

  public static final int tv_recording_duration = 0x7f0a0b47;

  public static final int tv_replace = 0x7f0a0b48;

  public static final int tv_reset = 0x7f0a0b49;

  public static final int tv_return = 0x7f0a0b4a;

  public static final int tv_reverse = 0x7f0a0b4b;

  public static final int tv_rootPath = 0x7f0a0b4c;

  public static final int tv_ruddy = 0x7f0a0b4d;

  public static final int tv_save_and_exit = 0x7f0a0b4e;

  public static final int tv_select = 0x7f0a0b4f;

  public static final int tv_select_all = 0x7f0a0b50;

  public static final int tv_select_time = 0x7f0a0b51;

  public static final int tv_selected_music = 0x7f0a0b52;

  public static final int tv_single_fixed_time = 0x7f0a0b53;

  public static final int tv_size = 0x7f0a0b54;

  public static final int tv_size_h = 0x7f0a0b55;

  public static final int tv_size_tips = 0x7f0a0b56;

  public static final int tv_size_w = 0x7f0a0b57;

  public static final int tv_smile = 0x7f0a0b58;

  public static final int tv_speed = 0x7f0a0b59;

  public static final int tv_splicing = 0x7f0a0b5a;

  public static final int tv_start = 0x7f0a0b5b;

  public static final int tv_step = 0x7f0a0b5c;

  public static final int tv_style_shadow = 0x7f0a0b5d;

  public static final int tv_thickness = 0x7f0a0b5e;

  public static final int tv_tilt = 0x7f0a0b5f;

  public static final int tv_time = 0x7f0a0b60;

  public static final int tv_tips_close = 0x7f0a0b61;

  public static final int tv_title = 0x7f0a0b62;

  public static final int tv_total_duration = 0x7f0a0b63;

  public static final int tv_total_time = 0x7f0a0b64;

  public static final int tv_trim_time = 0x7f0a0b65;

  public static final int tv_type = 0x7f0a0b66;

  public static final int tv_upper = 0x7f0a0b67;

  public static final int tv_use_dubbing = 0x7f0a0b68;

  public static final int tv_value = 0x7f0a0b69;

  public static final int tv_video = 0x7f0a0b6a;

  public static final int tv_video_extraction = 0x7f0a0b6b;

  public static final int tv_video_size = 0x7f0a0b6c;

  public static final int tv_volume = 0x7f0a0b6d;

  public static final int tv_whitening = 0x7f0a0b6e;

  public static final int tv_width = 0x7f0a0b6f;

  public static final int tv_word = 0x7f0a0b70;

  public static final int tv_wordKerning = 0x7f0a0b71;

  public static final int twoMenuFragment = 0x7f0a0b72;

  public static final int txColorPicker = 0x7f0a0b73;

  public static final int txt1 = 0x7f0a0b74;

  public static final int typesetting = 0x7f0a0b75;

  public static final int unchecked = 0x7f0a0b76;

  public static final int uniform = 0x7f0a0b77;

  public static final int unlabeled = 0x7f0a0b78;

  public static final int up = 0x7f0a0b79;

  public static final int update_time = 0x7f0a0b7a;

  public static final int useLogo = 0x7f0a0b7b;

  public static final int utvBottomIconView = 0x7f0a0b7c;

  public static final int utvLeftIconView = 0x7f0a0b7d;

  public static final int utvRightIconView = 0x7f0a0b7e;

  public static final int utvTopIconView = 0x7f0a0b7f;

  public static final int v1 = 0x7f0a0b80;

  public static final int v2 = 0x7f0a0b81;

  public static final int v3 = 0x7f0a0b82;

  public static final int vBottom = 0x7f0a0b83;

  public static final int vLine = 0x7f0a0b84;

  public static final int vStubFirstLayout = 0x7f0a0b85;

  public static final int vTop = 0x7f0a0b86;

  public static final int v_ae_select = 0x7f0a0b87;

  public static final int vbAudioTip = 0x7f0a0b88;

  public static final int ve_exo_progress = 0x7f0a0b89;

  public static final int vertical_only = 0x7f0a0b8a;

  public static final int video = 0x7f0a0b8b;

  public static final int videoLayout = 0x7f0a0b8c;

  public static final int videoUI = 0x7f0a0b8d;

  public static final int video_clips = 0x7f0a0b8e;

  public static final int video_edit = 0x7f0a0b8f;

  public static final int video_relative = 0x7f0a0b90;

  public static final int video_thumb = 0x7f0a0b91;

  public static final int view = 0x7f0a0b92;

  public static final int view1 = 0x7f0a0b93;

  public static final int viewBottom = 0x7f0a0b94;

  public static final int viewDivider = 0x7f0a0b95;

  public static final int viewListType = 0x7f0a0b96;

  public static final int viewPager = 0x7f0a0b97;

  public static final int viewTop = 0x7f0a0b98;

  public static final int view_offset_helper = 0x7f0a0b99;

  public static final int view_pager_temp = 0x7f0a0b9a;

  public static final int view_transition = 0x7f0a0b9b;

  public static final int view_tree_lifecycle_owner = 0x7f0a0b9c;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0b9d;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a0b9e;

  public static final int view_tree_view_model_store_owner = 0x7f0a0b9f;

  public static final int viewpager = 0x7f0a0ba0;

  public static final int visible = 0x7f0a0ba1;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0ba2;

  public static final int voise_playint_icon = 0x7f0a0ba3;

  public static final int volumeLayout = 0x7f0a0ba4;

  public static final int volume_progressbar = 0x7f0a0ba5;

  public static final int vpMusic = 0x7f0a0ba6;

  public static final int vpMusicMain = 0x7f0a0ba7;

  public static final int vp_data = 0x7f0a0ba8;

  public static final int vp_inscription = 0x7f0a0ba9;

  public static final int vsCrop = 0x7f0a0baa;

  public static final int vsMediaNone = 0x7f0a0bab;

  public static final int vtfv_fixed = 0x7f0a0bac;

  public static final int vvMediaPlayer = 0x7f0a0bad;

  public static final int vvPriview = 0x7f0a0bae;

  public static final int vvp_video = 0x7f0a0baf;

  public static final int wait = 0x7f0a0bb0;

  public static final int waiting_text = 0x7f0a0bb1;

  public static final int watermark = 0x7f0a0bb2;

  public static final int web_parent_layout_id = 0x7f0a0bb3;

  public static final int west = 0x7f0a0bb4;

  public static final int wide = 0x7f0a0bb5;

  public static final int widget_container = 0x7f0a0bb6;

  public static final int width = 0x7f0a0bb7;

  public static final int withText = 0x7f0a0bb8;

  public static final int withinBounds = 0x7f0a0bb9;

  public static final int word_hint_view = 0x7f0a0bba;

  public static final int wrap = 0x7f0a0bbb;

  public static final int wrap_content = 0x7f0a0bbc;

  public static final int wrap_content_constrained = 0x7f0a0bbd;

  public static final int wrap_reverse = 0x7f0a0bbe;

  public static final int x_left = 0x7f0a0bbf;

  public static final int x_right = 0x7f0a0bc0;

  public static final int xiaobtn = 0x7f0a0bc1;

  public static final int zero_corner_chip = 0x7f0a0bc2;

  public static final int zoom = 0x7f0a0bc3;

  /**
   * zoomViewBar holds the highest value, 0x7f0a0bc4, which is 0x7f0a0000 plus 3012. That confirms
   * 3013 fields in all. Every value is positive and below Integer.MAX_VALUE, so none is negative
   * when compared or stored as an int.
   */
  public static final int zoomViewBar = 0x7f0a0bc4;
}
