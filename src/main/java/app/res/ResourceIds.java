/*
 * Maps 581 names to int identifiers held as static final fields of a final class that has no
 * methods and no instance state. The values rise by one per field in declaration order, from
 * 2131230720 for ALT to 2131231300 for zero_corner_chip, and the names are sorted by character
 * code, so uppercase letters, digits and underscores decide the order exactly as they compare. Of
 * these fields, 504 carry a literal and are compile-time constants, while 77 are blank finals
 * given their values in the static initializer at the bottom. Reading a literal field is folded
 * into the caller when the caller is compiled and does not initialize this class. Reading a blank
 * final triggers class initialization, which runs the static initializer first, so callers always
 * see the assigned value.
 */
package app.res;

/**
 * 资源id文件。
 */
public final class ResourceIds {

	/**
	 * ALT anchors the sequence at 2131230720, and a field's value is this number plus how many
	 * fields come before it, so BOTTOM_END, one field later, is 2131230721. The uppercase names
	 * sit before every lowercase one because capital letters have lower character codes.
	 */
	public static final int ALT = 2131230720;

	public static final int BOTTOM_END = 2131230721;

	public static final int BOTTOM_START = 2131230722;

	public static final int CTRL = 2131230723;

	public static final int FUNCTION = 2131230724;

	public static final int META = 2131230725;

	public static final int NO_DEBUG = 2131230726;

	public static final int SHIFT = 2131230727;

	/**
	 * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS share the SHOW_ prefix, so the letters after it decide
	 * their order (A, then PA, then PR), giving 2131230728, 2131230729 and 2131230730.
	 */
	public static final int SHOW_ALL = 2131230728;

	public static final int SHOW_PATH = 2131230729;

	public static final int SHOW_PROGRESS = 2131230730;

	public static final int SYM = 2131230731;

	public static final int TOP_END = 2131230732;

	public static final int TOP_START = 2131230733;

	/**
	 * _ll_temp starts with an underscore, whose character code lies between the uppercase and the
	 * lowercase letters, so it sits after TOP_START and before accelerate, at 2131230734.
	 */
	public static final int _ll_temp = 2131230734;

	public static final int accelerate = 2131230735;

	public static final int accessibility_action_clickable_span = 2131230736;

	/**
	 * The numeric suffixes of the accessibility_custom_action_ names sort as text, not as numbers:
	 * _0 is 2131230737 and _1 is 2131230738, then _10 through _19 take 2131230739 to 2131230748
	 * before _2 arrives at 2131230749. Code that wants action n cannot compute it as _0 plus n;
	 * for n = 2 that sum gives 2131230739, which is the value of _10.
	 */
	public static final int accessibility_custom_action_0 = 2131230737;

	public static final int accessibility_custom_action_1 = 2131230738;

	public static final int accessibility_custom_action_10 = 2131230739;

	public static final int accessibility_custom_action_11 = 2131230740;

	public static final int accessibility_custom_action_12 = 2131230741;

	public static final int accessibility_custom_action_13 = 2131230742;

	public static final int accessibility_custom_action_14 = 2131230743;

	public static final int accessibility_custom_action_15 = 2131230744;

	public static final int accessibility_custom_action_16 = 2131230745;

	public static final int accessibility_custom_action_17 = 2131230746;

	public static final int accessibility_custom_action_18 = 2131230747;

	public static final int accessibility_custom_action_19 = 2131230748;

	public static final int accessibility_custom_action_2 = 2131230749;

	public static final int accessibility_custom_action_20 = 2131230750;

	public static final int accessibility_custom_action_21 = 2131230751;

	public static final int accessibility_custom_action_22 = 2131230752;

	public static final int accessibility_custom_action_23 = 2131230753;

	public static final int accessibility_custom_action_24 = 2131230754;

	public static final int accessibility_custom_action_25 = 2131230755;

	public static final int accessibility_custom_action_26 = 2131230756;

	public static final int accessibility_custom_action_27 = 2131230757;

	public static final int accessibility_custom_action_28 = 2131230758;

	public static final int accessibility_custom_action_29 = 2131230759;

	public static final int accessibility_custom_action_3 = 2131230760;

	/**
	 * _30 and _31 fall between _3 and _4, so the 32 suffixes 0 to 31 fill 2131230737 to 2131230768
	 * without gaps, but not in numeric order.
	 */
	public static final int accessibility_custom_action_30 = 2131230761;

	public static final int accessibility_custom_action_31 = 2131230762;

	public static final int accessibility_custom_action_4 = 2131230763;

	public static final int accessibility_custom_action_5 = 2131230764;

	public static final int accessibility_custom_action_6 = 2131230765;

	public static final int accessibility_custom_action_7 = 2131230766;

	public static final int accessibility_custom_action_8 = 2131230767;

	public static final int accessibility_custom_action_9 = 2131230768;

	/**
	 * action_bar precedes longer names such as action_bar_activity_content because a name that is
	 * a prefix of another sorts first.
	 */
	public static final int action_bar = 2131230769;

	public static final int action_bar_activity_content = 2131230770;

	public static final int action_bar_container = 2131230771;

	public static final int action_bar_root = 2131230772;

	public static final int action_bar_spinner = 2131230773;

	public static final int action_bar_subtitle = 2131230774;

	public static final int action_bar_title = 2131230775;

	public static final int action_container = 2131230776;

	public static final int action_context_bar = 2131230777;

	public static final int action_divider = 2131230778;

	public static final int action_image = 2131230779;

	public static final int action_menu_divider = 2131230780;

	public static final int action_menu_presenter = 2131230781;

	public static final int action_mode_bar = 2131230782;

	public static final int action_mode_bar_stub = 2131230783;

	public static final int action_mode_close_button = 2131230784;

	public static final int action_text = 2131230785;

	/**
	 * actions follows action_text rather than preceding the action_ names because, at the seventh
	 * character, the underscore of action_ has a lower code than s.
	 */
	public static final int actions = 2131230786;

	public static final int activity_chooser_view_content = 2131230787;

	public static final int add = 2131230788;

	public static final int alertTitle = 2131230789;

	public static final int aligned = 2131230790;

	public static final int all = 2131230791;

	public static final int always = 2131230792;

	public static final int animateToEnd = 2131230793;

	public static final int animateToStart = 2131230794;

	public static final int arc = 2131230795;

	public static final int asConfigured = 2131230796;

	public static final int async = 2131230797;

	public static final int attachPopupContainer = 2131230798;

	public static final int auto = 2131230799;

	public static final int autoComplete = 2131230800;

	public static final int autoCompleteToEnd = 2131230801;

	public static final int autoCompleteToStart = 2131230802;

	public static final int barrier = 2131230803;

	public static final int baseline = 2131230804;

	/**
	 * beginOnFirstDraw comes before beginning because capital O sorts below lowercase n; case is
	 * not folded when ordering.
	 */
	public static final int beginOnFirstDraw = 2131230805;

	public static final int beginning = 2131230806;

	public static final int blocking = 2131230807;

	public static final int bottom = 2131230808;

	public static final int bottomPopupContainer = 2131230809;

	public static final int bounce = 2131230810;

	/**
	 * btn_add is the first blank final. It has no initializer here and receives 2131230811 in the
	 * static initializer, which is bounce's 2131230810 plus one. Because it is not a constant
	 * variable, it cannot serve as a switch case label or an annotation element value. Callers
	 * read it from this class at run time instead of having it copied into their own compiled
	 * code.
	 */
	public static final int btn_add;

	public static final int btn_agree_cancle;

	public static final int btn_agreee_confirm;

	public static final int btn_confirm;

	public static final int btn_feedback_perform;

	public static final int btn_random;

	public static final int btn_reset;

	public static final int btn_start;

	public static final int btn_start_turntable;

	/**
	 * btn_update_cancle returns to the literal form at 2131230820, directly after the nine blank
	 * finals from btn_add to btn_start_turntable, which take 2131230811 to 2131230819. The two
	 * forms therefore interleave within one unbroken number range.
	 */
	public static final int btn_update_cancle = 2131230820;

	public static final int btn_update_confirm = 2131230821;

	/**
	 * bubbleContainer follows every btn_ name because u sorts after t at the second character.
	 */
	public static final int bubbleContainer = 2131230822;

	public static final int buttonPanel = 2131230823;

	/**
	 * button_left follows buttonPanel because capital P has a lower code than the underscore. The
	 * three button_ names then run left, middle and right at 2131230824 to 2131230826.
	 */
	public static final int button_left = 2131230824;

	public static final int button_middle = 2131230825;

	public static final int button_right = 2131230826;

	public static final int cache_measures = 2131230827;

	public static final int cancel_button = 2131230828;

	/**
	 * cb_selected is a lone blank final between literal constants. Its static assignment of
	 * 2131230829 lies exactly between cancel_button at 2131230828 and center at 2131230830, so a
	 * value edited here, or in the static initializer, must be checked against both neighbours to
	 * avoid a duplicate.
	 */
	public static final int cb_selected;

	public static final int center = 2131230830;

	public static final int centerPopupContainer = 2131230831;

	public static final int center_horizontal = 2131230832;

	public static final int center_vertical = 2131230833;

	public static final int chain = 2131230834;

	public static final int chains = 2131230835;

	public static final int check_view = 2131230836;

	public static final int checkbox = 2131230837;

	public static final int checked = 2131230838;

	public static final int chip = 2131230839;

	/**
	 * chip1, chip2 and chip3 sort after chip and before chip_group because digits have lower
	 * character codes than the underscore. They hold 2131230840 to 2131230842.
	 */
	public static final int chip1 = 2131230840;

	public static final int chip2 = 2131230841;

	public static final int chip3 = 2131230842;

	public static final int chip_group = 2131230843;

	public static final int chronometer = 2131230844;

	public static final int circle_center = 2131230845;

	/**
	 * cl_add_by_copy and cl_add_item are blank finals set to 2131230846 and 2131230847. cl_logo,
	 * between them and cl_splash_container, keeps its literal 2131230848, so a shared prefix does
	 * not decide which form a field uses.
	 */
	public static final int cl_add_by_copy;

	public static final int cl_add_item;

	public static final int cl_logo = 2131230848;

	public static final int cl_splash_container;

	/**
	 * clear_text follows the four cl_ names because the underscore after cl sorts below the e of
	 * clear.
	 */
	public static final int clear_text = 2131230850;

	public static final int clip_horizontal = 2131230851;

	public static final int clip_vertical = 2131230852;

	public static final int clockwise = 2131230853;

	public static final int collapseActionView = 2131230854;

	public static final int confirm_button = 2131230855;

	/**
	 * constraintLayout10 precedes constraintLayout4 because the first digits compared are 1 and 4;
	 * the trailing number is treated as text.
	 */
	public static final int constraintLayout10 = 2131230856;

	public static final int constraintLayout4 = 2131230857;

	public static final int container = 2131230858;

	/**
	 * container_privacy, container_update and container_user_agree are blank finals assigned
	 * 2131230859 to 2131230861. They sit between container at 2131230858 and content at
	 * 2131230862.
	 */
	public static final int container_privacy;

	public static final int container_update;

	public static final int container_user_agree;

	public static final int content = 2131230862;

	public static final int contentPanel = 2131230863;

	public static final int contiguous = 2131230864;

	public static final int coordinator = 2131230865;

	public static final int cos = 2131230866;

	public static final int counterclockwise = 2131230867;

	public static final int custom = 2131230868;

	public static final int customPanel = 2131230869;

	public static final int cut = 2131230870;

	public static final int date_picker_actions = 2131230871;

	public static final int decelerate = 2131230872;

	public static final int decelerateAndComplete = 2131230873;

	public static final int decor_content_parent = 2131230874;

	public static final int default_activity_button = 2131230875;

	public static final int deltaRelative = 2131230876;

	public static final int dependency_ordering = 2131230877;

	public static final int design_bottom_sheet = 2131230878;

	public static final int design_menu_item_action_area = 2131230879;

	public static final int design_menu_item_action_area_stub = 2131230880;

	public static final int design_menu_item_text = 2131230881;

	public static final int design_navigation_view = 2131230882;

	public static final int dialog_button = 2131230883;

	public static final int dimensions = 2131230884;

	public static final int direct = 2131230885;

	public static final int disableHome = 2131230886;

	public static final int disablePostScroll = 2131230887;

	public static final int disableScroll = 2131230888;

	public static final int disjoint = 2131230889;

	public static final int dragDown = 2131230890;

	public static final int dragEnd = 2131230891;

	public static final int dragLeft = 2131230892;

	public static final int dragRight = 2131230893;

	public static final int dragStart = 2131230894;

	public static final int dragUp = 2131230895;

	public static final int drawerContentContainer = 2131230896;

	public static final int drawerLayout = 2131230897;

	public static final int dropdown_menu = 2131230898;

	public static final int easeIn = 2131230899;

	public static final int easeInOut = 2131230900;

	public static final int easeOut = 2131230901;

	public static final int edit_query = 2131230902;

	public static final int elastic = 2131230903;

	public static final int end = 2131230904;

	public static final int endToStart = 2131230905;

	public static final int enterAlways = 2131230906;

	public static final int enterAlwaysCollapsed = 2131230907;

	/**
	 * The et_ run mixes both forms. et_dataset to et_indent_num are blank finals at 2131230908 to
	 * 2131230913, et_input has its literal 2131230914, and et_item_content to et_weight continue
	 * as blank finals at 2131230915 to 2131230923.
	 */
	public static final int et_dataset;

	public static final int et_exclude;

	public static final int et_feedback_address;

	public static final int et_feedback_info;

	public static final int et_include;

	public static final int et_indent_num;

	/**
	 * Unlike its et_ neighbours, et_input is a constant variable. It can be used as a switch case
	 * label, and its value is copied into any class that refers to it when that class is compiled.
	 */
	public static final int et_input = 2131230914;

	public static final int et_item_content;

	public static final int et_max;

	public static final int et_min;

	public static final int et_option_name;

	public static final int et_option_num;

	public static final int et_seed;

	public static final int et_split;

	public static final int et_title;

	public static final int et_weight;

	public static final int exitUntilCollapsed = 2131230924;

	public static final int expand_activities_button = 2131230925;

	public static final int expanded_menu = 2131230926;

	public static final int fade = 2131230927;

	public static final int fill = 2131230928;

	public static final int fill_horizontal = 2131230929;

	public static final int fill_vertical = 2131230930;

	public static final int filled = 2131230931;

	public static final int fitToContents = 2131230932;

	public static final int fixed = 2131230933;

	public static final int flip = 2131230934;

	public static final int floating = 2131230935;

	public static final int fm_container = 2131230936;

	public static final int forever = 2131230937;

	public static final int fragment_container_view_tag = 2131230938;

	public static final int fullPopupContainer = 2131230939;

	public static final int ghost_view = 2131230940;

	public static final int ghost_view_holder = 2131230941;

	public static final int glide_custom_view_target_tag = 2131230942;

	public static final int gone = 2131230943;

	public static final int graph = 2131230944;

	public static final int graph_wrap = 2131230945;

	public static final int group_divider = 2131230946;

	public static final int grouping = 2131230947;

	public static final int groups = 2131230948;

	public static final int guideline = 2131230949;

	public static final int header_title = 2131230950;

	public static final int hideable = 2131230951;

	public static final int home = 2131230952;

	public static final int homeAsUp = 2131230953;

	public static final int home_container = 2131230954;

	public static final int honorRequest = 2131230955;

	public static final int icon = 2131230956;

	public static final int icon_group = 2131230957;

	/**
	 * icon_tab is a blank final set to 2131230958, even though icon and icon_group before it and
	 * ifRoom after it are literal constants.
	 */
	public static final int icon_tab;

	public static final int ifRoom = 2131230959;

	public static final int ignore = 2131230960;

	public static final int ignoreRequest = 2131230961;

	public static final int image = 2131230962;

	public static final int imageView9 = 2131230963;

	public static final int info = 2131230964;

	public static final int invisible = 2131230965;

	public static final int inward = 2131230966;

	public static final int italic = 2131230967;

	public static final int item_touch_helper_previous_elevation = 2131230968;

	/**
	 * Within the iv_ names, blank finals such as iv_about_weight, iv_close and iv_edit alternate
	 * with literal constants such as iv_app_icon at 2131230970 and iv_dice_5 at 2131230976. As a
	 * result, the static initializer jumps from 2131230969 to 2131230972, and from 2131230975 to
	 * 2131230977, where literals fill the gaps.
	 */
	public static final int iv_about_weight;

	public static final int iv_app_icon = 2131230970;

	public static final int iv_audio = 2131230971;

	public static final int iv_close;

	public static final int iv_decide_edit;

	public static final int iv_decide_list;

	public static final int iv_delete;

	public static final int iv_dice_5 = 2131230976;

	public static final int iv_edit;

	public static final int iv_image = 2131230978;

	public static final int iv_like_it;

	public static final int iv_qq_group = 2131230980;

	public static final int iv_random_more;

	public static final int iv_switch_option;

	public static final int iv_update_close = 2131230983;

	public static final int iv_user_agree = 2131230984;

	public static final int jumpToEnd = 2131230985;

	public static final int jumpToStart = 2131230986;

	public static final int labeled = 2131230987;

	public static final int layout = 2131230988;

	/**
	 * The two layout_int_option_ fields come right after layout at 2131230988 and receive
	 * 2131230989 and 2131230990 in the static initializer; dataset precedes range by its first
	 * letter.
	 */
	public static final int layout_int_option_dataset_settings;

	public static final int layout_int_option_range_settings;

	public static final int left = 2131230991;

	public static final int leftToRight = 2131230992;

	/**
	 * line1 and line3 hold adjacent values, 2131230993 and 2131230994; a digit in a name does not
	 * set its numeric distance from another name.
	 */
	public static final int line1 = 2131230993;

	public static final int line3 = 2131230994;

	public static final int linear = 2131230995;

	public static final int listMode = 2131230996;

	public static final int list_item = 2131230997;

	/**
	 * ll_feedback and ll_share are blank finals at 2131230998 and 2131230999, just before loadview
	 * at 2131231000.
	 */
	public static final int ll_feedback;

	public static final int ll_share;

	public static final int loadview = 2131231000;

	public static final int masked = 2131231001;

	public static final int material_clock_display = 2131231002;

	public static final int material_clock_face = 2131231003;

	public static final int material_clock_hand = 2131231004;

	public static final int material_clock_period_am_button = 2131231005;

	public static final int material_clock_period_pm_button = 2131231006;

	public static final int material_clock_period_toggle = 2131231007;

	public static final int material_hour_text_input = 2131231008;

	public static final int material_hour_tv = 2131231009;

	public static final int material_label = 2131231010;

	public static final int material_minute_text_input = 2131231011;

	public static final int material_minute_tv = 2131231012;

	public static final int material_textinput_timepicker = 2131231013;

	public static final int material_timepicker_cancel_button = 2131231014;

	public static final int material_timepicker_container = 2131231015;

	public static final int material_timepicker_edit_text = 2131231016;

	public static final int material_timepicker_mode_button = 2131231017;

	public static final int material_timepicker_ok_button = 2131231018;

	public static final int material_timepicker_view = 2131231019;

	public static final int material_value_index = 2131231020;

	public static final int message = 2131231021;

	public static final int middle = 2131231022;

	public static final int mini = 2131231023;

	public static final int month_grid = 2131231024;

	public static final int month_navigation_bar = 2131231025;

	public static final int month_navigation_fragment_toggle = 2131231026;

	public static final int month_navigation_next = 2131231027;

	public static final int month_navigation_previous = 2131231028;

	public static final int month_title = 2131231029;

	public static final int motion_base = 2131231030;

	/**
	 * The mtrl_ names come after motion_base because t sorts after o at the second character.
	 */
	public static final int mtrl_anchor_parent = 2131231031;

	public static final int mtrl_calendar_day_selector_frame = 2131231032;

	public static final int mtrl_calendar_days_of_week = 2131231033;

	public static final int mtrl_calendar_frame = 2131231034;

	public static final int mtrl_calendar_main_pane = 2131231035;

	public static final int mtrl_calendar_months = 2131231036;

	public static final int mtrl_calendar_selection_frame = 2131231037;

	public static final int mtrl_calendar_text_input_frame = 2131231038;

	public static final int mtrl_calendar_year_selector_frame = 2131231039;

	public static final int mtrl_card_checked_layer_id = 2131231040;

	public static final int mtrl_child_content_container = 2131231041;

	public static final int mtrl_internal_children_alpha_tag = 2131231042;

	public static final int mtrl_motion_snapshot_view = 2131231043;

	public static final int mtrl_picker_fullscreen = 2131231044;

	public static final int mtrl_picker_header = 2131231045;

	public static final int mtrl_picker_header_selection_text = 2131231046;

	public static final int mtrl_picker_header_title_and_selection = 2131231047;

	public static final int mtrl_picker_header_toggle = 2131231048;

	public static final int mtrl_picker_text_input_date = 2131231049;

	public static final int mtrl_picker_text_input_range_end = 2131231050;

	public static final int mtrl_picker_text_input_range_start = 2131231051;

	public static final int mtrl_picker_title_text = 2131231052;

	public static final int mtrl_view_tag_bottom_padding = 2131231053;

	public static final int multiply = 2131231054;

	public static final int nav_controller_view_tag = 2131231055;

	public static final int nav_host_fragment_container = 2131231056;

	public static final int navigation_bar_item_icon_view = 2131231057;

	public static final int navigation_bar_item_labels_group = 2131231058;

	public static final int navigation_bar_item_large_label_view = 2131231059;

	public static final int navigation_bar_item_small_label_view = 2131231060;

	public static final int navigation_header_container = 2131231061;

	public static final int nestedScrollView = 2131231062;

	public static final int never = 2131231063;

	public static final int noScroll = 2131231064;

	public static final int none = 2131231065;

	public static final int normal = 2131231066;

	public static final int notification_background = 2131231067;

	public static final int notification_main_column = 2131231068;

	public static final int notification_main_column_container = 2131231069;

	public static final int off = 2131231070;

	public static final int on = 2131231071;

	public static final int outline = 2131231072;

	public static final int outward = 2131231073;

	public static final int packed = 2131231074;

	public static final int pager = 2131231075;

	public static final int parallax = 2131231076;

	public static final int parent = 2131231077;

	public static final int parentPanel = 2131231078;

	public static final int parentRelative = 2131231079;

	public static final int parent_matrix = 2131231080;

	public static final int password_toggle = 2131231081;

	public static final int path = 2131231082;

	public static final int pathRelative = 2131231083;

	public static final int pb_download_progressbar = 2131231084;

	public static final int pb_web_loading = 2131231085;

	public static final int peekHeight = 2131231086;

	public static final int percent = 2131231087;

	public static final int pg = 2131231088;

	public static final int photoViewContainer = 2131231089;

	public static final int pin = 2131231090;

	public static final int placeholderView = 2131231091;

	public static final int position = 2131231092;

	public static final int positionPopupContainer = 2131231093;

	public static final int postLayout = 2131231094;

	public static final int progress_circular = 2131231095;

	public static final int progress_horizontal = 2131231096;

	public static final int radio = 2131231097;

	public static final int ratio = 2131231098;

	/**
	 * rb_data_set and rb_range are literal constants at 2131231099 and 2131231103. The three
	 * rb_order_ names, in the order down, random, up, fill the values between them.
	 */
	public static final int rb_data_set = 2131231099;

	public static final int rb_order_down = 2131231100;

	public static final int rb_order_random = 2131231101;

	public static final int rb_order_up = 2131231102;

	public static final int rb_range = 2131231103;

	public static final int rectangles = 2131231104;

	public static final int recyclerView = 2131231105;

	public static final int reverseSawtooth = 2131231106;

	/**
	 * rg_dataset and rg_order_type are blank finals at 2131231107 and 2131231108. They sit between
	 * reverseSawtooth and right because g falls between e and i at the second character.
	 */
	public static final int rg_dataset;

	public static final int rg_order_type;

	public static final int right = 2131231109;

	public static final int rightToLeft = 2131231110;

	public static final int right_icon = 2131231111;

	public static final int right_side = 2131231112;

	public static final int rounded = 2131231113;

	public static final int row_index_key = 2131231114;

	/**
	 * The four rv_ fields are blank finals with 2131231115 to 2131231118, ordered contents,
	 * options, random_case and result by the letters after rv_.
	 */
	public static final int rv_contents;

	public static final int rv_options;

	public static final int rv_random_case;

	public static final int rv_result;

	public static final int save_non_transition_alpha = 2131231119;

	public static final int save_overlay_view = 2131231120;

	public static final int sawtooth = 2131231121;

	public static final int scale = 2131231122;

	public static final int screen = 2131231123;

	public static final int scroll = 2131231124;

	public static final int scrollIndicatorDown = 2131231125;

	public static final int scrollIndicatorUp = 2131231126;

	public static final int scrollView = 2131231127;

	public static final int scrollable = 2131231128;

	public static final int search_badge = 2131231129;

	public static final int search_bar = 2131231130;

	public static final int search_button = 2131231131;

	public static final int search_close_btn = 2131231132;

	public static final int search_edit_frame = 2131231133;

	public static final int search_go_btn = 2131231134;

	public static final int search_mag_icon = 2131231135;

	public static final int search_plate = 2131231136;

	public static final int search_src_text = 2131231137;

	public static final int search_voice_btn = 2131231138;

	public static final int select_dialog_listview = 2131231139;

	public static final int selected = 2131231140;

	public static final int selection_type = 2131231141;

	public static final int shortcut = 2131231142;

	public static final int showCustom = 2131231143;

	public static final int showHome = 2131231144;

	public static final int showTitle = 2131231145;

	public static final int sin = 2131231146;

	public static final int skipCollapsed = 2131231147;

	public static final int slide = 2131231148;

	public static final int snackbar_action = 2131231149;

	public static final int snackbar_text = 2131231150;

	public static final int snap = 2131231151;

	public static final int snapMargins = 2131231152;

	public static final int spacer = 2131231153;

	public static final int special_effects_controller_view_tag = 2131231154;

	/**
	 * spinner_split is a blank final at 2131231155, between special_effects_controller_view_tag at
	 * 2131231154 and spline at 2131231156. spinner sorts before spline because i precedes l.
	 */
	public static final int spinner_split;

	public static final int spline = 2131231156;

	public static final int split_action_bar = 2131231157;

	public static final int spread = 2131231158;

	public static final int spread_inside = 2131231159;

	public static final int square = 2131231160;

	public static final int src_atop = 2131231161;

	public static final int src_in = 2131231162;

	public static final int src_over = 2131231163;

	public static final int standard = 2131231164;

	public static final int start = 2131231165;

	public static final int startHorizontal = 2131231166;

	public static final int startToEnd = 2131231167;

	public static final int startVertical = 2131231168;

	public static final int staticLayout = 2131231169;

	public static final int staticPostLayout = 2131231170;

	public static final int stop = 2131231171;

	public static final int stretch = 2131231172;

	public static final int submenuarrow = 2131231173;

	public static final int submit_area = 2131231174;

	/**
	 * sw_repeat, sw_seed and the three switch_ names form a run of five blank finals at 2131231175
	 * to 2131231179. sw_ precedes switch_ because the underscore has a lower code than i.
	 */
	public static final int sw_repeat;

	public static final int sw_seed;

	public static final int switch_audio;

	public static final int switch_quick_stop;

	public static final int switch_touch;

	/**
	 * tabMode comes before tab_main and tab_title because capital M sorts below the underscore. It
	 * stays a literal at 2131231180, while the other two are blank finals at 2131231181 and
	 * 2131231182.
	 */
	public static final int tabMode = 2131231180;

	public static final int tab_main;

	public static final int tab_title;

	public static final int tag_accessibility_actions = 2131231183;

	public static final int tag_accessibility_clickable_spans = 2131231184;

	public static final int tag_accessibility_heading = 2131231185;

	public static final int tag_accessibility_pane_title = 2131231186;

	public static final int tag_on_apply_window_listener = 2131231187;

	public static final int tag_on_receive_content_listener = 2131231188;

	public static final int tag_on_receive_content_mime_types = 2131231189;

	public static final int tag_screen_reader_focusable = 2131231190;

	public static final int tag_state_description = 2131231191;

	public static final int tag_transition_group = 2131231192;

	public static final int tag_unhandled_key_event_manager = 2131231193;

	public static final int tag_unhandled_key_listeners = 2131231194;

	public static final int tag_window_insets_animation_callback = 2131231195;

	public static final int test_checkbox_android_button_tint = 2131231196;

	public static final int test_checkbox_app_button_tint = 2131231197;

	public static final int test_radiobutton_android_button_tint = 2131231198;

	public static final int test_radiobutton_app_button_tint = 2131231199;

	/**
	 * text, text2 and textEnd hold 2131231200 to 2131231202, because digits sort below capital
	 * letters.
	 */
	public static final int text = 2131231200;

	public static final int text2 = 2131231201;

	public static final int textEnd = 2131231202;

	public static final int textSpacerNoButtons = 2131231203;

	public static final int textSpacerNoTitle = 2131231204;

	public static final int textStart = 2131231205;

	public static final int textTop = 2131231206;

	/**
	 * textView16, textView8 and textView9 take 2131231207 to 2131231209; 16 comes first because
	 * its leading 1 is compared against 8 and 9.
	 */
	public static final int textView16 = 2131231207;

	public static final int textView8 = 2131231208;

	public static final int textView9 = 2131231209;

	public static final int text_input_end_icon = 2131231210;

	public static final int text_input_error_icon = 2131231211;

	public static final int text_input_start_icon = 2131231212;

	public static final int textinput_counter = 2131231213;

	public static final int textinput_error = 2131231214;

	public static final int textinput_helper_text = 2131231215;

	public static final int textinput_placeholder = 2131231216;

	public static final int textinput_prefix_text = 2131231217;

	public static final int textinput_suffix_text = 2131231218;

	public static final int time = 2131231219;

	public static final int title = 2131231220;

	public static final int titleDividerNoCustom = 2131231221;

	public static final int title_template = 2131231222;

	public static final int toggle = 2131231223;

	public static final int top = 2131231224;

	public static final int topPanel = 2131231225;

	/**
	 * top, topPanel and top_back hold 2131231224 to 2131231226: the bare prefix sorts first, then
	 * capital P sorts below the underscore.
	 */
	public static final int top_back = 2131231226;

	public static final int touch_outside = 2131231227;

	public static final int transitionToEnd = 2131231228;

	public static final int transitionToStart = 2131231229;

	public static final int transition_current_scene = 2131231230;

	public static final int transition_layout_save = 2131231231;

	public static final int transition_position = 2131231232;

	public static final int transition_scene_layoutid_cache = 2131231233;

	public static final int transition_transform = 2131231234;

	public static final int triangle = 2131231235;

	/**
	 * turntable has no prefix, yet, like the tv_ names after it, it is assigned in the static
	 * initializer, at 2131231236, right after triangle's 2131231235.
	 */
	public static final int turntable;

	/**
	 * The tv_ block alternates forms name by name. tv_agree_info at 2131231237 and tv_app_name at
	 * 2131231239 are blank finals, while tv_agree_title at 2131231238 and tv_cancel at 2131231240
	 * are literals, so both sources of values must be read together to see the full tv_ range.
	 */
	public static final int tv_agree_info;

	public static final int tv_agree_title = 2131231238;

	public static final int tv_app_name;

	public static final int tv_cancel = 2131231240;

	public static final int tv_confirm;

	public static final int tv_content;

	public static final int tv_content_limit;

	public static final int tv_decide_result;

	public static final int tv_decide_title;

	public static final int tv_desc_repeat = 2131231246;

	public static final int tv_dialog_title = 2131231247;

	/**
	 * tv_edit_title_num sits between tv_dialog_title at 2131231247 and tv_error_tips at
	 * 2131231249, and its static assignment of 2131231248 keeps the run one apart.
	 */
	public static final int tv_edit_title_num;

	public static final int tv_error_tips = 2131231249;

	public static final int tv_indent_title = 2131231250;

	public static final int tv_message = 2131231251;

	public static final int tv_num_range;

	public static final int tv_num_title = 2131231253;

	public static final int tv_number;

	public static final int tv_order_title = 2131231255;

	public static final int tv_pager_indicator = 2131231256;

	public static final int tv_random_option;

	public static final int tv_random_times;

	public static final int tv_range_max_title = 2131231259;

	public static final int tv_range_min_title = 2131231260;

	public static final int tv_range_title = 2131231261;

	public static final int tv_repeat_title = 2131231262;

	public static final int tv_save = 2131231263;

	public static final int tv_seed_title = 2131231264;

	public static final int tv_source_title = 2131231265;

	public static final int tv_split_title = 2131231266;

	/**
	 * tv_tab is set to 2131231267 in the static initializer, one below tv_text at 2131231268; tab
	 * sorts before text because a precedes e.
	 */
	public static final int tv_tab;

	public static final int tv_text = 2131231268;

	public static final int tv_tips = 2131231269;

	/**
	 * tv_title and tv_top_title are blank finals at 2131231270 and 2131231271, between tv_tips at
	 * 2131231269 and tv_update_app_info at 2131231272. title precedes top_title because i precedes
	 * o.
	 */
	public static final int tv_title;

	public static final int tv_top_title;

	public static final int tv_update_app_info = 2131231272;

	public static final int tv_version;

	public static final int tv_weight_tips = 2131231274;

	public static final int unchecked = 2131231275;

	public static final int uniform = 2131231276;

	public static final int unlabeled = 2131231277;

	public static final int up = 2131231278;

	public static final int useLogo = 2131231279;

	public static final int view = 2131231280;

	public static final int view3 = 2131231281;

	public static final int view_line = 2131231282;

	public static final int view_offset_helper = 2131231283;

	public static final int view_range_line = 2131231284;

	public static final int view_tree_lifecycle_owner = 2131231285;

	public static final int view_tree_saved_state_registry_owner = 2131231286;

	public static final int view_tree_view_model_store_owner = 2131231287;

	public static final int visible = 2131231288;

	public static final int visible_removing_fragment_view_tag = 2131231289;

	/**
	 * vp_fragments is the last blank final, at 2131231290, and the static initializer ends with
	 * it. The ten fields after it, vv_divider through zero_corner_chip, are literal constants.
	 */
	public static final int vp_fragments;

	public static final int vv_divider = 2131231291;

	public static final int wb_engine = 2131231292;

	/**
	 * withText precedes withinBounds because the capital T of Text has a lower code than the
	 * lowercase i of in.
	 */
	public static final int withText = 2131231293;

	public static final int withinBounds = 2131231294;

	public static final int wrap = 2131231295;

	public static final int wrap_content = 2131231296;

	/**
	 * xpopup_divider comes before xpopup_divider1 and xpopup_divider2 because a name sorts before
	 * any longer name that it begins.
	 */
	public static final int xpopup_divider = 2131231297;

	public static final int xpopup_divider1 = 2131231298;

	public static final int xpopup_divider2 = 2131231299;

	/**
	 * zero_corner_chip closes the range at 2131231300, which is ALT's 2131230720 plus 580, so the
	 * class spans 581 values with none skipped.
	 */
	public static final int zero_corner_chip = 2131231300;

	// 以下id在静态块中赋值，不是编译期常量
	static {
		// The language requires each static blank final to be definitely assigned exactly once
		// here, so deleting a line, or assigning the same field twice, fails compilation. The
		// assignments follow the same alphabetical order as the declarations above, and their
		// values fill exactly the holes left between the literal constants, starting with
		// 2131230811 just after bounce.
		btn_add = 2131230811;
		btn_agree_cancle = 2131230812;
		btn_agreee_confirm = 2131230813;
		btn_confirm = 2131230814;
		btn_feedback_perform = 2131230815;
		btn_random = 2131230816;
		btn_reset = 2131230817;
		btn_start = 2131230818;
		btn_start_turntable = 2131230819;
		cb_selected = 2131230829;
		cl_add_by_copy = 2131230846;
		cl_add_item = 2131230847;
		cl_splash_container = 2131230849;
		container_privacy = 2131230859;
		container_update = 2131230860;
		container_user_agree = 2131230861;
		// The et_ assignments skip 2131230914 between et_indent_num and et_item_content because
		// et_input already holds that value as a literal.
		et_dataset = 2131230908;
		et_exclude = 2131230909;
		et_feedback_address = 2131230910;
		et_feedback_info = 2131230911;
		et_include = 2131230912;
		et_indent_num = 2131230913;
		et_item_content = 2131230915;
		et_max = 2131230916;
		et_min = 2131230917;
		et_option_name = 2131230918;
		et_option_num = 2131230919;
		et_seed = 2131230920;
		et_split = 2131230921;
		et_title = 2131230922;
		et_weight = 2131230923;
		// Between icon_tab at 2131230958 and iv_about_weight at 2131230969, the values jump by
		// eleven because the ten literal constants from ifRoom to
		// item_touch_helper_previous_elevation occupy the numbers in between.
		icon_tab = 2131230958;
		iv_about_weight = 2131230969;
		iv_close = 2131230972;
		iv_decide_edit = 2131230973;
		iv_decide_list = 2131230974;
		iv_delete = 2131230975;
		iv_edit = 2131230977;
		iv_like_it = 2131230979;
		iv_random_more = 2131230981;
		iv_switch_option = 2131230982;
		layout_int_option_dataset_settings = 2131230989;
		layout_int_option_range_settings = 2131230990;
		ll_feedback = 2131230998;
		ll_share = 2131230999;
		// No blank final is assigned between ll_share at 2131230999 and rg_dataset at 2131231107,
		// since the 107 literal constants from loadview through reverseSawtooth fill that span.
		rg_dataset = 2131231107;
		rg_order_type = 2131231108;
		rv_contents = 2131231115;
		rv_options = 2131231116;
		rv_random_case = 2131231117;
		rv_result = 2131231118;
		spinner_split = 2131231155;
		sw_repeat = 2131231175;
		sw_seed = 2131231176;
		switch_audio = 2131231177;
		switch_quick_stop = 2131231178;
		switch_touch = 2131231179;
		tab_main = 2131231181;
		tab_title = 2131231182;
		turntable = 2131231236;
		// The tv_ assignments from here on skip values such as 2131231238 and 2131231240, which
		// tv_agree_title and tv_cancel already hold as literals, so a gap in this list is not an
		// unassigned number.
		tv_agree_info = 2131231237;
		tv_app_name = 2131231239;
		tv_confirm = 2131231241;
		tv_content = 2131231242;
		tv_content_limit = 2131231243;
		tv_decide_result = 2131231244;
		tv_decide_title = 2131231245;
		tv_edit_title_num = 2131231248;
		tv_num_range = 2131231252;
		tv_number = 2131231254;
		tv_random_option = 2131231257;
		tv_random_times = 2131231258;
		tv_tab = 2131231267;
		tv_title = 2131231270;
		tv_top_title = 2131231271;
		tv_version = 2131231273;
		// vp_fragments gets 2131231290, so the values set in this block end ten below the last
		// literal, zero_corner_chip at 2131231300.
		vp_fragments = 2131231290;
	}

}
