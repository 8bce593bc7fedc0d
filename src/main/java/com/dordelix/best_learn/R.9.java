package com.dordelix.best_learn;

public final class R {
	public static final class color {
		public static final int transparent = 0x7f0c0114;

		public static final int background_tab_pressed = 0x7f0c0009;

		public static final int color_divider_common = 0x7f0c0039;
		public static final int color_common_bg = 0x7f0c0035;
		public static final int color_light_white = 0x7f0c0049;
		public static final int color_dark_yell = 0x7f0c0036;
		public static final int color_white = 0x7f0c0056;
		public static final int color_light_gray = 0x7f0c0045;
		public static final int color_text_dark_black = 0x7f0c0054;
		public static final int color_f5 = 0x7f0c003f;
		public static final int color_f0 = 0x7f0c003d;
		public static final int color_e = 0x7f0c003a;
		public static final int color_8BC6FD = 0x7f0c002a;
		public static final int color_7CB7F5 = 0x7f0c0029;
		public static final int color_ed = 0x7f0c003c;
		public static final int color_f8 = 0x7f0c0041;
		public static final int color_e5 = 0x7f0c003b;
		public static final int color_3 = 0x7f0c0024;
		public static final int color_6 = 0x7f0c0027;
		public static final int color_9 = 0x7f0c002b;
		public static final int color_c = 0x7f0c0032;
		public static final int color_f3 = 0x7f0c003e;
		public static final int color_bg_item_teacher_mark = 0x7f0c002d;
		public static final int color_divider = 0x7f0c0038;
		public static final int color_f5f4f4 = 0x7f0c0040;
		public static final int color_dim_gray = 0x7f0c0037;
		public static final int color_sky_blue = 0x7f0c0053;
		public static final int color_light_blue = 0x7f0c0044;
		public static final int color_light_red = 0x7f0c0047;
		public static final int color_light_red1 = 0x7f0c0048;
		public static final int color_light_green = 0x7f0c0046;
		public static final int color_text_dim_gray = 0x7f0c0055;
		public static final int color_ligth_black = 0x7f0c004a;
		public static final int color_btn_login = 0x7f0c002e;
		public static final int color_btn_login_sel = 0x7f0c002f;
		public static final int color_btn_register = 0x7f0c0030;
		public static final int color_btn_register_sel = 0x7f0c0031;
		public static final int color_me_fragment_bg = 0x7f0c004c;
		public static final int color_me_fragment_text = 0x7f0c004d;
		public static final int fragment_ptr = 0x7f0c0090;
		public static final int color_check_box_bottom_text = 0x7f0c0033;
		public static final int color_check_box_text = 0x7f0c0034;
		public static final int color_red_text = 0x7f0c0052;
		public static final int color_price_sort = 0x7f0c012c;
		public static final int color_4d = 0x7f0c0026;
		public static final int color_notify_course_order_title = 0x7f0c0051;
		public static final int color_notify_course_order_bg = 0x7f0c004e;
		public static final int color_notify_course_order_left = 0x7f0c004f;
		public static final int color_notify_course_order_right = 0x7f0c0050;
		public static final int color_99CCFF = 0x7f0c002c;
		public static final int color_66CCFF = 0x7f0c0028;
		public static final int color_33ccff = 0x7f0c0025;
		public static final int color_ligth_pink = 0x7f0c004b;
		public static final int default_text_color = 0x7f0c012d;
		public static final int default_color = 0x7f0c007e;

		public static final int lightgray_half = 0x7f0c00af;
		public static final int color_home_item_text_shadow = 0x7f0c0043;
		public static final int color_fly_high_item_text_shadow = 0x7f0c0042;

		public static final int navpage = 0x7f0c00da;

		public static final int select_color = 0x7f0c0101;
		public static final int view_division_color = 0x7f0c0116;
		public static final int jfjg_txt = 0x7f0c00a2;
		public static final int jfjg_line = 0x7f0c00a1;
		public static final int fabiao_contentColor = 0x7f0c008a;
		public static final int frame_button_text_light = 0x7f0c0130;
		public static final int frame_button_text = 0x7f0c012f;
		public static final int grid_textcolor = 0x7f0c0131;
		public static final int click_text_color_luse = 0x7f0c012a;
		public static final int click_text_color_red = 0x7f0c012b;
		public static final int default_title_indicator_footer_color = 0x7f0c0081;
		public static final int  family_text = 0x7f0c008b;

		public static final int text_color=0x7f0c010f;
		public static final int all_select=0x7f0c0004;


		public static final int dropbar_text_color = 0x7f0c0089;
		public static final int course_list_mark = 0x7f0c0064;
		public static final int blueqian = 0x7f0c0017;
		public static final int text_color_gray = 0x7f0c0110;
		public static final int font_value = 0x7f0c008e;
		public static final int light_notes_color = 0x7f0c00a9;
		public static final int wdzg_line = 0x7f0c0120;
		public static final int qrdgl_title = 0x7f0c00f6;


		public static final int black = 0x7f0c0014;
		public static final int red = 0x7f0c00f7;
		public static final int wx_actionbar_bg = 0x7f0c0124;
		public static final int wx_actionbar_tab_bg = 0x7f0c0126;
		public static final int main_orange = 0x7f0c00bf;

		public static final int biankuang1 = 0x7f0c0012;

		public static final int wx_actionbar_bg2 = 0x7f0c0125;

		public static final int text_color_select = 0x7f0c0138;
		public static final int main_white = 0x7f0c00c2;
		public static final int switcher_textcolor = 0x7f0c0136;
		public static final int switcher_textcolor1 = 0x7f0c0137;
		public static final int viewpager_title_textcolor = 0x7f0c0139;
		public static final int mygray = 0x7f0c00d8;
		public static final int yellow = 0x7f0c0127;
		public static final int yeloranger = 0x7f0c0128;
		public static final int floder_name_color_selector = 0x7f0c012e;
		public static final int colorPrimaryDark = 0x7f0c0022;
		public static final int colorAccent = 0x7f0c0020;
		public static final int selector_mx_title = 0x7f0c0134;
		public static final int selector_teacher_comment = 0x7f0c0135;
		public static final int selector_course_classify = 0x7f0c0133;
		public static final int bg_nearbygroup_parent = 0x7f0c0129;

		public static final int Clicking_After_luse = 0x7f0c0000;
		public static final int Clicking_After_red = 0x7f0c0001;
		public static final int Clicking_Before = 0x7f0c0002;

		/**标题栏*/
		public static final int common_titlebar_color = 0x7f0c0060;
		public static final int timestampline = 0x7f0c0112;
		public static final int lightgrey = 0x7f0c00b1;
		public static final int dimgrey = 0x7f0c0086;
		public static final int gainsboro = 0x7f0c0092;
		public static final int darkgray = 0x7f0c006a;
		public static final int silver = 0x7f0c0103;
		public static final int whitesmoke = 0x7f0c0123;
		public static final int gray = 0x7f0c0098;
		public static final int white = 0x7f0c0122;
		public static final int aqua = 0x7f0c0006;
		public static final int darkslategray = 0x7f0c0075;



		public static final int    mintcream	= 0x7f0c00ce;
		public static final int    antiquewhite	= 0x7f0c0005;
		public static final int    royalblue	= 0x7f0c00fb;
		public static final int    aliceblue	= 0x7f0c0003;
		public static final int    honeydew	= 0x7f0c009c;
		public static final int    darkslategrey	= 0x7f0c0076;
		public static final int    ghostwhite	= 0x7f0c0093;
		public static final int    tan	= 0x7f0c010b;

		public static final int    palegoldenrod	= 0x7f0c00e2;
		public static final int    aquamarine	= 0x7f0c0007;
		public static final int    floralwhite	= 0x7f0c008d;
		public static final int    indianred	= 0x7f0c009e;
		public static final int    lightskyblue	= 0x7f0c00b5;
		public static final int    sandybrown	= 0x7f0c00fe;
		public static final int    lawngreen	= 0x7f0c00a6;
		public static final int    dodgerblue	= 0x7f0c0087;
		public static final int    blue	= 0x7f0c0016;
		public static final int    mediumslateblue	= 0x7f0c00c9;
		public static final int    mistyrose	= 0x7f0c00cf;
		public static final int    cornsilk	= 0x7f0c0063;
		public static final int    seagreen	= 0x7f0c00ff;
		public static final int    powderblue	= 0x7f0c00f2;
		public static final int    lightblue	= 0x7f0c00aa;

		public static final int    navy	= 0x7f0c00db;
		public static final int    cornflowerblue	= 0x7f0c0062;
		public static final int    teal	= 0x7f0c010c;
		public static final int    skyblue	= 0x7f0c0104;
		public static final int    mediumseagreen	= 0x7f0c00c8;
		public static final int    lightseagreen	= 0x7f0c00b4;
		public static final int    forestgreen	= 0x7f0c008f;
		public static final int    darkorange	= 0x7f0c006f;
		public static final int    blueviolet	= 0x7f0c0018;

		public static final int    peachpuff	= 0x7f0c00e7;
		public static final int    lemonchiffon	= 0x7f0c00a7;

		public static final int    fuchsia	= 0x7f0c0091;
		public static final int    green  	= 0x7f0c0099;

		public static final int    gl_common_title_text	= 0x7f0c0095;
		public static final int    gl_common_text	= 0x7f0c0094;
		public static final int    light_black    = 0x7f0c00a8;


		public static final int    default_title_indicator_selected_color	= 0x7f0c0082;

		public static final int orangered             =  0x7f0c00e0;
		public static final int midnightblue  =  0x7f0c00cd;
		public static final int colorPrimary        =  0x7f0c0021;


		public static final int crimson = 0x7f0c0065;
		public static final int purple = 0x7f0c00f5;


		public static final int colorPrimary_light = 0x7f0c0023;
		public static final int btn_normal = 0x7f0c001a;
		public static final int btn_press = 0x7f0c001b;

		public static final int common_text = 0x7f0c0058;
		public static final int common_text_black3 = 0x7f0c0059;
		public static final int common_text_black6 = 0x7f0c005a;
		public static final int common_text_black9 = 0x7f0c005b;
		public static final int common_text_white = 0x7f0c005e;
		public static final int common_text_whitee = 0x7f0c005f;
		public static final int common_text_blue7 = 0x7f0c005d;
		public static final int common_text_blue = 0x7f0c005c;
		public static final int common_default = 0x7f0c0057;

		public static final int main_text_color = 0x7f0c00c1;
		public static final int main_green = 0x7f0c00be;
		public static final int main_secondary = 0x7f0c00c0;

		public static final int download_progressbar_bg = 0x7f0c0088;

		public static final int    gold			= 0x7f0c0096;
		public static final int    goldenrod		= 0x7f0c0097;

		public static final int azure = 0x7f0c0008;
		public static final int beige = 0x7f0c000a;
		public static final int bgColor_overlay = 0x7f0c000b;
		public static final int bg_floder_press = 0x7f0c000c;
		public static final int bg_headerbar_spinner_normal = 0x7f0c000d;
		public static final int bg_headerbar_spinner_press = 0x7f0c000e;
		public static final int bg_headerbar_spinner_selected = 0x7f0c000f;
		public static final int bg_sitespan = 0x7f0c0010;
		public static final int bg_sitespan_press = 0x7f0c0011;
		public static final int bisque = 0x7f0c0013;
		public static final int blanchedalmond = 0x7f0c0015;
		public static final int brown = 0x7f0c0019;
		public static final int burlywood = 0x7f0c001c;
		public static final int cadetblue = 0x7f0c001d;
		public static final int chartreuse = 0x7f0c001e;
		public static final int chocolate = 0x7f0c001f;
		public static final int coral = 0x7f0c0061;
		public static final int cyan = 0x7f0c0066;
		public static final int darkblue = 0x7f0c0067;
		public static final int darkcyan = 0x7f0c0068;
		public static final int darkgoldenrod = 0x7f0c0069;
		public static final int darkgreen = 0x7f0c006b;
		public static final int darkkhaki = 0x7f0c006c;
		public static final int darkmagenta = 0x7f0c006d;
		public static final int darkolivegreen = 0x7f0c006e;
		public static final int darkorchid = 0x7f0c0070;
		public static final int darkred = 0x7f0c0071;
		public static final int darksalmon = 0x7f0c0072;
		public static final int darkseagreen = 0x7f0c0073;
		public static final int darkslateblue = 0x7f0c0074;
		public static final int darkturquoise = 0x7f0c0077;
		public static final int darkviolet = 0x7f0c0078;
		public static final int deeppink = 0x7f0c0079;
		public static final int deepskyblue = 0x7f0c007a;
		public static final int default_circle_indicator_fill_color = 0x7f0c007b;
		public static final int default_circle_indicator_page_color = 0x7f0c007c;
		public static final int default_circle_indicator_stroke_color = 0x7f0c007d;
		public static final int default_line_indicator_selected_color = 0x7f0c007f;
		public static final int default_line_indicator_unselected_color = 0x7f0c0080;
		public static final int default_title_indicator_text_color = 0x7f0c0083;
		public static final int default_underline_indicator_selected_color = 0x7f0c0084;
		public static final int dimgray = 0x7f0c0085;
		public static final int firebrick = 0x7f0c008c;
		public static final int greenyellow = 0x7f0c009a;
		public static final int holo_orange_light = 0x7f0c009b;
		public static final int hotpink = 0x7f0c009d;
		public static final int indigo = 0x7f0c009f;
		public static final int ivory = 0x7f0c00a0;
		public static final int khaki = 0x7f0c00a3;
		public static final int lavender = 0x7f0c00a4;
		public static final int lavenderblush = 0x7f0c00a5;
		public static final int lightcoral = 0x7f0c00ab;
		public static final int lightcyan = 0x7f0c00ac;
		public static final int lightgoldenrodyellow = 0x7f0c00ad;
		public static final int lightgray = 0x7f0c00ae;
		public static final int lightgreen = 0x7f0c00b0;
		public static final int lightpink = 0x7f0c00b2;
		public static final int lightsalmon = 0x7f0c00b3;
		public static final int lightslategray = 0x7f0c00b6;
		public static final int lightslategrey = 0x7f0c00b7;
		public static final int lightsteelblue = 0x7f0c00b8;
		public static final int lightyellow = 0x7f0c00b9;
		public static final int lime = 0x7f0c00ba;
		public static final int limegreen = 0x7f0c00bb;
		public static final int linen = 0x7f0c00bc;
		public static final int magenta = 0x7f0c00bd;
		public static final int maroon = 0x7f0c00c3;
		public static final int mediumaquamarine = 0x7f0c00c4;
		public static final int mediumblue = 0x7f0c00c5;
		public static final int mediumorchid = 0x7f0c00c6;
		public static final int mediumpurple = 0x7f0c00c7;
		public static final int mediumspringgreen = 0x7f0c00ca;
		public static final int mediumturquoise = 0x7f0c00cb;
		public static final int mediumvioletred = 0x7f0c00cc;
		public static final int moccasin = 0x7f0c00d0;
		public static final int msg_editor_backgroud = 0x7f0c00d1;
		public static final int msg_emote_divider = 0x7f0c00d2;
		public static final int msg_emotebar_backgroud = 0x7f0c00d3;
		public static final int msg_emotebar_item_press = 0x7f0c00d4;
		public static final int msg_emotebar_item_selected = 0x7f0c00d5;
		public static final int msg_plus_item_press = 0x7f0c00d6;
		public static final int msg_status_sent = 0x7f0c00d7;
		public static final int navajowhite = 0x7f0c00d9;
		public static final int oldlace = 0x7f0c00dc;
		public static final int olive = 0x7f0c00dd;
		public static final int olivedrab = 0x7f0c00de;
		public static final int orange = 0x7f0c00df;
		public static final int orchid = 0x7f0c00e1;
		public static final int palegreen = 0x7f0c00e3;
		public static final int paleturquoise = 0x7f0c00e4;
		public static final int palevioletred = 0x7f0c00e5;
		public static final int papayawhip = 0x7f0c00e6;
		public static final int peru = 0x7f0c00e8;
		public static final int pickerview_bg_topbar = 0x7f0c00e9;
		public static final int pickerview_timebtn_nor = 0x7f0c00ea;
		public static final int pickerview_timebtn_pre = 0x7f0c00eb;
		public static final int pickerview_topbar_title = 0x7f0c00ec;
		public static final int pickerview_wheelview_textcolor_center = 0x7f0c00ed;
		public static final int pickerview_wheelview_textcolor_divider = 0x7f0c00ee;
		public static final int pickerview_wheelview_textcolor_out = 0x7f0c00ef;
		public static final int pink = 0x7f0c00f0;
		public static final int plum = 0x7f0c00f1;
		public static final int profile_avater_cover_normal = 0x7f0c00f3;
		public static final int profile_avater_cover_selected = 0x7f0c00f4;
		public static final int profile_bottom_text_color = 0x7f0c0132;
		public static final int rosybrown = 0x7f0c00f8;
		public static final int round_corner_filter_border = 0x7f0c00f9;
		public static final int round_corner_filter_green = 0x7f0c00fa;
		public static final int saddlebrown = 0x7f0c00fc;
		public static final int salmon = 0x7f0c00fd;
		public static final int seashell = 0x7f0c0100;
		public static final int sienna = 0x7f0c0102;
		public static final int slateblue = 0x7f0c0105;
		public static final int slategray = 0x7f0c0106;
		public static final int slategrey = 0x7f0c0107;
		public static final int snow = 0x7f0c0108;
		public static final int springgreen = 0x7f0c0109;
		public static final int steelblue = 0x7f0c010a;
		public static final int textColor1 = 0x7f0c010d;
		public static final int textColor2 = 0x7f0c010e;
		public static final int thistle = 0x7f0c0111;
		public static final int tomato = 0x7f0c0113;
		public static final int turquoise = 0x7f0c0115;
		public static final int violet = 0x7f0c0117;
		public static final int vpi__background_holo_dark = 0x7f0c0118;
		public static final int vpi__background_holo_light = 0x7f0c0119;
		public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0c011a;
		public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0c011b;
		public static final int vpi__bright_foreground_holo_dark = 0x7f0c011c;
		public static final int vpi__bright_foreground_holo_light = 0x7f0c011d;
		public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0c011e;
		public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0c011f;
		public static final int vpi__dark_theme = 0x7f0c013a;
		public static final int vpi__light_theme = 0x7f0c013b;
		public static final int wheat = 0x7f0c0121;

	}

	public static final class bool {
		public static final int default_circle_indicator_centered=0x7f0b0000;
		public static final int default_circle_indicator_snap=0x7f0b0001;
		public static final int default_line_indicator_centered=0x7f0b0002;
		public static final int default_title_indicator_selected_bold=0x7f0b0003;
		public static final int default_underline_indicator_fades=0x7f0b0004;
	 }
	public static final class attr {
		public static final int centered = 0x7f010000;

		public static final int duration_max = 0x7f010001;
		public static final int iconMargin = 0x7f010002;
		public static final int iconSize = 0x7f010003;
		public static final int iconSrc = 0x7f010004;
		public static final int strokeWidth = 0x7f010006;
		public static final int unselectedColor = 0x7f010007;
		public static final int border_width = 0x7f010008;
		public static final int border_color = 0x7f010009;
		public static final int dividerWidth = 0x7f01000f;
		public static final int loadingView = 0x7f010012;
		public static final int errorView = 0x7f010013;
		public static final int emptyView = 0x7f010014;
		public static final int noNetworkView = 0x7f010015;
		public static final int contentView = 0x7f010016;
		public static final int progress_current = 0x7f010017;
		public static final int progress_max = 0x7f010018;
		public static final int progress_unreached_color = 0x7f010019;
		public static final int progress_reached_color = 0x7f01001a;
		public static final int progress_reached_bar_height = 0x7f01001b;
		public static final int progress_unreached_bar_height = 0x7f01001c;
		public static final int progress_text_size = 0x7f01001d;
		public static final int progress_text_color = 0x7f01001e;
		public static final int progress_text_offset = 0x7f01001f;
		public static final int progress_text_visibility = 0x7f010020;
		public static final int numberProgressBarStyle = 0x7f01003d;
	

	
		public static final int clipPadding = 0x7f01003e;
		public static final int footerColor = 0x7f01003f;
		public static final int footerLineHeight = 0x7f010040;
		public static final int footerIndicatorStyle = 0x7f010041;
		public static final int footerIndicatorHeight = 0x7f010042;
		public static final int footerIndicatorUnderlinePadding = 0x7f010043;
		public static final int footerPadding = 0x7f010044;
		public static final int linePosition = 0x7f010045;
		public static final int selectedColor = 0x7f010005;
		public static final int selectedBold = 0x7f010046;
		public static final int titlePadding = 0x7f010047;
		public static final int topPadding = 0x7f010048;
		public static final int fades = 0x7f010049;
		public static final int fadeDelay = 0x7f01004a;
		public static final int fadeLength = 0x7f01004b;
		public static final int swipe_rotation = 0x7f01004e;
		public static final int swipe_translation = 0x7f01004f;
		public static final int overscroll_animation_duration = 0x7f010050;
		public static final int animate_alpha = 0x7f010051;
		public static final int vpiCirclePageIndicatorStyle = 0x7f010052;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f010057;
		public static final int dividerColor = 0x7f01005d;
		public static final int textColorCenter = 0x7f01005c;
		public static final int textColorOut = 0x7f01005b;

		public static final int textContent = 0x7f010059;
		public static final int visibletablecount = 0x7f010058;
		public static final int gravity = 0x7f01005a;
		public static final int pageColor = 0x7f01000b;
		public static final int radius = 0x7f01000c;
		public static final int fillColor = 0x7f01000a;
		public static final int strokeColor = 0x7f01000e;
		public static final int gapWidth = 0x7f010011;

		public static final int lineWidth = 0x7f010010;

		/* rollview pager*/
		public static final int rollviewpager_hint_gravity = 0x7f010035;
		public static final int rollviewpager_hint_mode = 0x7f010034;
		public static final int rollviewpager_play_delay = 0x7f01003a;
		public static final int rollviewpager_hint_color = 0x7f01003b;
		public static final int rollviewpager_hint_alpha = 0x7f01003c;
		public static final int rollviewpager_hint_paddingBottom = 0x7f010039;
		public static final int rollviewpager_hint_paddingRight = 0x7f010036;
		public static final int rollviewpager_hint_paddingTop = 0x7f010038;
		public static final int rollviewpager_hint_paddingLeft = 0x7f010037;

		//PullToRefresh
		public static final int ptrRefreshableViewBackground = 0x7f010021;
		public static final int ptrAdapterViewBackground = 0x7f010031;
		public static final int ptrHeaderTextColor = 0x7f010023;
		public static final int ptrHeaderSubTextColor = 0x7f010024;
		public static final int ptrHeaderBackground = 0x7f010022;
		public static final int ptrMode = 0x7f010025;
		public static final int ptrShowIndicator = 0x7f010026;

		public static final int ptrDrawableStart = 0x7f010028;
		public static final int ptrDrawableEnd = 0x7f010029;

		public static final int ptrOverScroll = 0x7f01002a;
		public static final int ptrHeaderTextAppearance = 0x7f01002b;
		public static final int ptrSubHeaderTextAppearance = 0x7f01002c;
		public static final int ptrAnimationStyle = 0x7f01002d;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01002e;
		public static final int ptrListViewExtrasEnabled = 0x7f01002f;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010030;
		public static final int ptrDrawableTop = 0x7f010032;
		public static final int ptrDrawableBottom = 0x7f010033;
		public static final int ptrDrawable = 0x7f010027;

		public static final int overscroll_rotation = 0x7f01004c;
		public static final int overscroll_translation = 0x7f01004d;
		public static final int snap = 0x7f01000d;
		public static final int vpiIconPageIndicatorStyle = 0x7f010053;
		public static final int vpiLinePageIndicatorStyle = 0x7f010054;
		public static final int vpiTabPageIndicatorStyle = 0x7f010056;
		public static final int vpiTitlePageIndicatorStyle = 0x7f010055;
	}
	public static final class array {
		public static final int array_project_type = 0x7f080006;
		public static final int array_score_type = 0x7f080007;
		public static final int array_subject = 0x7f080008;
		public static final int arrray_evaluation_type = 0x7f080009;
		public static final int english_words = 0x7f08000a;

		public static final int grade_arrays = 0x7f080000;
		public static final int oto_apply_semesters = 0x7f080001;
		public static final int oto_apply_terminals = 0x7f080002;
		public static final int spirit_adult_person_array = 0x7f080003;
		public static final int spirit_child_person_array = 0x7f080004;
		public static final int spirit_teacher_person_array = 0x7f080005;
	}
	public static final class animator {
		public static final int fragment_slide_left_enter = 0x7f050000;
		public static final int fragment_slide_left_exit = 0x7f050001;
		public static final int fragment_slide_right_enter = 0x7f050002;
		public static final int fragment_slide_right_exit = 0x7f050003;
	}
	public static final class anim {
		public static final int dialog_enter = 0x7f040006;
		public static final int dialog_exit = 0x7f040007;
		public static final int popup_bottom_enter = 0x7f040010;
		public static final int popup_bottom_exit = 0x7f040011;
		public static final int  anim_marquee_in = 0x7f040000;
		public static final int  anim_marquee_out = 0x7f040001;
		public static final int slide_out_to_top = 0x7f04001e;
		public static final int slide_in_from_bottom = 0x7f04001a;

		public static final int fade_in = 0x7f040009;
		public static final int popup_enter = 0x7f040012;
		public static final int popup_exit = 0x7f040013;
		public static final int zoom_enter = 0x7f04001f;
		public static final int controller_enter = 0x7f040004;
		public static final int controller_exit = 0x7f040005;

		public static final int cancel_rc = 0x7f040002;

		public static final int push_top_in = 0x7f040018;
		public static final int slide_in_bottom = 0x7f040019;
		public static final int slide_out_bottom = 0x7f04001c;
		public static final int fade_out = 0x7f04000a;
		public static final int in_from_left = 0x7f04000b;
		public static final int in_from_right = 0x7f04000c;
		public static final int out_to_left = 0x7f04000e;
		public static final int out_to_right = 0x7f04000f;
		public static final int cancel_rc2 = 0x7f040003;
		public static final int slide_out_to_bottom = 0x7f04001d;
		public static final int slide_in_from_top = 0x7f04001b;
		public static final int push_left_in = 0x7f040014;
		public static final int push_left_out = 0x7f040015;
		public static final int push_right_in = 0x7f040016;
		public static final int push_right_out = 0x7f040017;
		public static final int loading = 0x7f04000d;
		public static final int dialog_load_animation = 0x7f040008;
	}
}
