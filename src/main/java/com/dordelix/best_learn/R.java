package com.dordelix.best_learn;

public final class R {
    public static final class styleable {

        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;

        public static final int[] CircleImageView = {
            0x7f010008, 0x7f010009
        };

        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010000, 0x7f010006,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e
        };
        
        
        public static final int CirclePageIndicator_android_background = 1;

        
        public static final int CirclePageIndicator_android_orientation = 0;

        
        public static final int CirclePageIndicator_centered = 2;

        
        public static final int CirclePageIndicator_fillColor = 4;

        
        public static final int CirclePageIndicator_pageColor = 5;

        
        public static final int CirclePageIndicator_radius = 6;

        
        public static final int CirclePageIndicator_snap = 7;

        
        public static final int CirclePageIndicator_strokeColor = 8;

        
        public static final int CirclePageIndicator_strokeWidth = 3;
        
        public static final int[] FlowLayout = {
            0x010100af
        };
        
        public static final int[] FlowLayout_Layout = {
            0x010100b3
        };
        
        public static final int FlowLayout_Layout_android_layout_gravity = 0;
        
        public static final int FlowLayout_android_gravity = 0;
        
        public static final int[] HorizontalListView = {
            0x010100e0, 0x01010129, 0x010103a5, 0x7f01000f
        };
        
        public static final int HorizontalListView_android_divider = 1;
        
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        
        public static final int HorizontalListView_dividerWidth = 3;
        
        public static final int[] JCameraView = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
        };
        
        public static final int JCameraView_duration_max = 0;
        
        public static final int JCameraView_iconMargin = 1;
        
        public static final int JCameraView_iconSize = 2;
        
        public static final int JCameraView_iconSrc = 3;
        
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7f010000, 0x7f010005, 0x7f010006,
            0x7f010007, 0x7f010010, 0x7f010011
        };
        
        public static final int LinePageIndicator_android_background = 0;
        
        public static final int LinePageIndicator_centered = 1;
        
        public static final int LinePageIndicator_gapWidth = 6;
        
        public static final int LinePageIndicator_lineWidth = 5;
        
        public static final int LinePageIndicator_selectedColor = 2;
        
        public static final int LinePageIndicator_strokeWidth = 3;
        
        public static final int LinePageIndicator_unselectedColor = 4;

        public static final int[] MultipleStatusView = {
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016
        };
        
        public static final int MultipleStatusView_contentView = 4;
        
        public static final int MultipleStatusView_emptyView = 2;
        
        public static final int MultipleStatusView_errorView = 1;
        
        public static final int MultipleStatusView_loadingView = 0;
        
        public static final int MultipleStatusView_noNetworkView = 3;
        
        public static final int[] NumberProgressBar = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
            0x7f01001f, 0x7f010020
        };
        
        public static final int NumberProgressBar_progress_current = 0;
        
        
        public static final int NumberProgressBar_progress_max = 1;

        
        public static final int NumberProgressBar_progress_reached_bar_height = 4;
        
        
        public static final int NumberProgressBar_progress_reached_color = 3;
        
        public static final int NumberProgressBar_progress_text_color = 7;
        
        public static final int NumberProgressBar_progress_text_offset = 8;
        
        public static final int NumberProgressBar_progress_text_size = 6;

        
        public static final int NumberProgressBar_progress_text_visibility = 9;
        
        public static final int NumberProgressBar_progress_unreached_bar_height = 5;
        
        public static final int NumberProgressBar_progress_unreached_color = 2;
        
        public static final int[] PullToRefresh = {
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
            0x7f010031, 0x7f010032, 0x7f010033
        };
        
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;

        
        public static final int PullToRefresh_ptrAnimationStyle = 12;

        
        public static final int PullToRefresh_ptrDrawable = 6;

        
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        
        public static final int PullToRefresh_ptrDrawableStart = 7;

        
        public static final int PullToRefresh_ptrDrawableTop = 17;

        
        public static final int PullToRefresh_ptrHeaderBackground = 1;

        
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        
        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        
        public static final int PullToRefresh_ptrMode = 4;
        
        public static final int PullToRefresh_ptrOverScroll = 9;
        
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

        
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

        
        public static final int PullToRefresh_ptrShowIndicator = 5;
        
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

        public static final int[] RollViewPager = {
            0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c
        };
        
        public static final int RollViewPager_rollviewpager_hint_alpha = 8;
        
        public static final int RollViewPager_rollviewpager_hint_color = 7;
        
        public static final int RollViewPager_rollviewpager_hint_gravity = 1;

        
        public static final int RollViewPager_rollviewpager_hint_mode = 0;

        
        public static final int RollViewPager_rollviewpager_hint_paddingBottom = 5;
        
        public static final int RollViewPager_rollviewpager_hint_paddingLeft = 3;
        
        public static final int RollViewPager_rollviewpager_hint_paddingRight = 2;
        
        
        public static final int RollViewPager_rollviewpager_hint_paddingTop = 4;

        
        public static final int RollViewPager_rollviewpager_play_delay = 6;
        
        public static final int[] Themes = {
            0x7f01003d
        };

        
        public static final int Themes_numberProgressBarStyle = 0;

        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7f010005,
            0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041,
            0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
            0x7f010046, 0x7f010047, 0x7f010048
        };
        
        public static final int TitlePageIndicator_android_background = 2;
        
        public static final int TitlePageIndicator_android_textColor = 1;
        
        public static final int TitlePageIndicator_android_textSize = 0;
        
        public static final int TitlePageIndicator_clipPadding = 4;

        
        public static final int TitlePageIndicator_footerColor = 5;

        
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;

        
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;

        
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;

        
        public static final int TitlePageIndicator_footerLineHeight = 6;

        
        public static final int TitlePageIndicator_footerPadding = 10;

        
        public static final int TitlePageIndicator_linePosition = 11;
        
        public static final int TitlePageIndicator_selectedBold = 12;
        
        public static final int TitlePageIndicator_selectedColor = 3;

        
        public static final int TitlePageIndicator_titlePadding = 13;

        
        public static final int TitlePageIndicator_topPadding = 14;

        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7f010005, 0x7f010049, 0x7f01004a,
            0x7f01004b
        };
        
        public static final int UnderlinePageIndicator_android_background = 0;
        
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        
        public static final int UnderlinePageIndicator_fadeLength = 4;

        
        public static final int UnderlinePageIndicator_fades = 2;
        
        public static final int UnderlinePageIndicator_selectedColor = 1;

        
        public static final int[] ViewPager3D = {
            0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
            0x7f010050, 0x7f010051
        };

        
        public static final int ViewPager3D_animate_alpha = 5;
        
        public static final int ViewPager3D_overscroll_animation_duration = 4;
        
        public static final int ViewPager3D_overscroll_rotation = 0;
        
        public static final int ViewPager3D_overscroll_translation = 1;
        
        public static final int ViewPager3D_swipe_rotation = 2;
        
        public static final int ViewPager3D_swipe_translation = 3;
        
        public static final int[] ViewPagerIndicator = {
            0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
            0x7f010056, 0x7f010057
        };
        
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

        
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

        
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;

        
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

        
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static final int[] indicator = {
            0x7f010058
        };
        
        public static final int indicator_visibletablecount = 0;
        
        public static final int[] mybutton = {
            0x7f010059
        };
        
        public static final int mybutton_textContent = 0;
        
        public static final int[] wheelview = {
            0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d
        };
        
        public static final int wheelview_dividerColor = 3;
        
        public static final int wheelview_gravity = 0;

        
        public static final int wheelview_textColorCenter = 2;

        
        public static final int wheelview_textColorOut = 1;
    }

    public static final class xml {
        public static final int appwidget_info = 0x7f060000;
        public static final int file_paths = 0x7f060001;
        public static final int provider_paths = 0x7f060002;
    }

    public static final class style {
        public static final int Anim_fade = 0x7f0a0004;
        public static final int AppBaseTheme = 0x7f0a0000;

        public static final int AppTheme = 0x7f0a0005;

        public static final int BaseDialog = 0x7f0a0006;
        public static final int ChooseAge = 0x7f0a0007;

        public static final int CustomCheckBoxTheme = 0x7f0a0008;
        public static final int DefaultBgColor = 0x7f0a0009;
        
        public static final int DefaultStyle = 0x7f0a000a;
        
        public static final int DialogAnimation = 0x7f0a000b;
        public static final int InitProgressBar = 0x7f0a000c;
        public static final int MineCommonLeftText = 0x7f0a000d;
        public static final int MineCommonRightText = 0x7f0a000e;
        public static final int MineCourseText = 0x7f0a000f;
        public static final int MultipleStatusView = 0x7f0a0010;
        public static final int MultipleStatusView_Content = 0x7f0a0011;
        
        public static final int MyDialogStyle = 0x7f0a0012;
        
        public static final int MyRatingBar = 0x7f0a0013;
        public static final int MyTripCommentRatingBar = 0x7f0a0014;
        public static final int MyTripRatingBar = 0x7f0a0015;
        public static final int NavPage = 0x7f0a0016;
        public static final int NumberProgressBar_Beauty_Red = 0x7f0a0017;
        public static final int NumberProgressBar_Default = 0x7f0a0018;
        public static final int NumberProgressBar_Funny_Orange = 0x7f0a0019;
        public static final int NumberProgressBar_Grace_Yellow = 0x7f0a001a;
        public static final int NumberProgressBar_Passing_Green = 0x7f0a001b;
        public static final int NumberProgressBar_Relax_Blue = 0x7f0a001c;
        public static final int NumberProgressBar_Twinkle_Night = 0x7f0a001d;
        public static final int NumberProgressBar_Warning_Red = 0x7f0a001e;

        public static final int PopupAnimation = 0x7f0a001f;
        public static final int ShareDialog = 0x7f0a0020;
        public static final int Style_Dialog_Button = 0x7f0a0021;
        public static final int TextAppearance_TabPageIndicator = 0x7f0a0022;
        

        public static final int Theme_Light_FullScreenDialogAct = 0x7f0a0023;
        public static final int Theme_PageIndicatorDefaults = 0x7f0a0024;
        public static final int TransparentDialogStyle = 0x7f0a0025;
        public static final int WelcomeStyle = 0x7f0a0026;
        public static final int Widget = 0x7f0a0027;
        public static final int Widget_Button_Toggle_Face = 0x7f0a0028;
        public static final int Widget_Button_Toggle_OffON = 0x7f0a0029;
        public static final int Widget_Button_Toggle_chat = 0x7f0a002a;
        public static final int Widget_IconPageIndicator = 0x7f0a002b;
        public static final int Widget_TabPageIndicator = 0x7f0a002c;
        public static final int back = 0x7f0a002d;
        public static final int course_sign_in1 = 0x7f0a002e;
        public static final int dialog = 0x7f0a002f;
        public static final int dialog_style = 0x7f0a0030;
        public static final int fade = 0x7f0a0031;

        
        public static final int fullScreenDialog = 0x7f0a0032;
        public static final int horizontal_view_line = 0x7f0a0033;
        public static final int loading_dialog = 0x7f0a0034;
        public static final int mainFont = 0x7f0a0035;
        public static final int push_alias = 0x7f0a0001;
        public static final int push_style = 0x7f0a0002;
        public static final int push_tag = 0x7f0a0003;
        public static final int style_common1_text_view = 0x7f0a0036;
        public static final int style_common_blue_text_view = 0x7f0a0037;
        
        
        public static final int style_common_green_text_view = 0x7f0a0038;
        public static final int style_common_left_img_view = 0x7f0a0039;
        public static final int style_common_list_header_text = 0x7f0a003a;
        public static final int style_common_list_item_text = 0x7f0a003b;
        public static final int style_common_search_text_view = 0x7f0a003c;
        

        public static final int style_common_spiner_text_view = 0x7f0a003d;
        public static final int style_common_tablelayout_text_view = 0x7f0a003e;
        public static final int style_common_text = 0x7f0a003f;
        public static final int style_common_text_login_top = 0x7f0a0040;
        public static final int style_common_text_login_top_login = 0x7f0a0041;
        public static final int style_common_text_view = 0x7f0a0042;
        public static final int style_common_text_view1 = 0x7f0a0043;
        public static final int style_common_text_view2 = 0x7f0a0044;
        
        public static final int style_common_text_view_item = 0x7f0a0045;
        public static final int style_common_text_view_title = 0x7f0a0046;
        public static final int style_common_title_text_view = 0x7f0a0047;
        public static final int style_common_top_bar_left_btn = 0x7f0a0048;
        public static final int style_common_top_bar_left_btn_newversion = 0x7f0a0049;
        
        
        public static final int style_common_top_bar_left_text_view = 0x7f0a004a;
        public static final int style_common_top_bar_right_text = 0x7f0a004b;
        public static final int style_common_top_bar_right_text_view = 0x7f0a004c;
        
        public static final int style_common_top_bar_title_text_view = 0x7f0a004d;
        public static final int style_common_tv_back = 0x7f0a004e;
        public static final int style_common_tv_search = 0x7f0a004f;
        
        
        public static final int style_common_tv_search1 = 0x7f0a0050;
        public static final int style_common_tv_user = 0x7f0a0051;
        public static final int style_common_yell_text_view = 0x7f0a0052;
        public static final int style_course_bottom_text_view = 0x7f0a0053;
        public static final int style_course_operation_btn = 0x7f0a0054;
        public static final int style_course_org_char = 0x7f0a0055;
        public static final int style_course_org_common = 0x7f0a0056;
        public static final int style_course_org_common_text = 0x7f0a0057;
        public static final int style_demand_edit_text_view = 0x7f0a0058;
        public static final int style_demand_text_view = 0x7f0a0059;
        public static final int style_divide_view = 0x7f0a005a;
        public static final int style_fly_high_item_shadow_text = 0x7f0a005b;
        public static final int style_fund_change_text_view = 0x7f0a005c;
        public static final int style_goal_title_text_view = 0x7f0a005d;
        public static final int style_good_score_blcg_textview = 0x7f0a005e;
        public static final int style_home_item_shadow_text = 0x7f0a005f;
        public static final int style_login_back_btn = 0x7f0a0060;
        public static final int style_login_button = 0x7f0a0061;
        public static final int style_login_divider = 0x7f0a0062;
        public static final int style_login_edit_text = 0x7f0a0063;
        
        public static final int style_login_editext_view = 0x7f0a0064;
        public static final int style_login_editext_view1 = 0x7f0a0065;
        public static final int style_login_get_validation_btn = 0x7f0a0066;
        public static final int style_login_icon_image_view = 0x7f0a0067;
        public static final int style_login_icon_text_view = 0x7f0a0068;
        public static final int style_login_icon_text_view1 = 0x7f0a0069;
        public static final int style_login_icon_text_view2 = 0x7f0a006a;
        public static final int style_login_middle_text_view = 0x7f0a006b;
        public static final int style_login_register_button = 0x7f0a006c;
        public static final int style_login_rl = 0x7f0a006d;
        public static final int style_login_rl1 = 0x7f0a006e;
        public static final int style_login_rlss = 0x7f0a006f;
        public static final int style_login_text_view = 0x7f0a0070;
        public static final int style_me_text_view = 0x7f0a0071;
        public static final int style_mine_horizontal_textview = 0x7f0a0072;
        public static final int style_mine_imageview = 0x7f0a0073;
        public static final int style_mine_textview = 0x7f0a0074;
        public static final int style_my_secret_order_detail = 0x7f0a0075;
        public static final int style_new_register_text = 0x7f0a0076;
        public static final int style_notify_course_order_text_view = 0x7f0a0077;
        public static final int style_notify_course_order_text_view3 = 0x7f0a0078;
        public static final int style_pay_image_view = 0x7f0a0079;
        public static final int style_pay_radio = 0x7f0a007a;
        public static final int style_pay_sub_title_text_view = 0x7f0a007b;
        public static final int style_pay_title_text_view = 0x7f0a007c;
        public static final int style_radio_button_normal = 0x7f0a007d;
        public static final int style_register_edit_text = 0x7f0a007e;
        public static final int style_register_text_view = 0x7f0a007f;
        public static final int style_tran_dialog = 0x7f0a0080;
        public static final int style_tt_check_box_bottom_text_view = 0x7f0a0081;
        public static final int style_tt_choose_course_item_ll = 0x7f0a0082;
        public static final int style_tt_desc_text_view = 0x7f0a0083;
        public static final int style_tt_good_course_item_title_text_view = 0x7f0a0084;
        public static final int style_tt_price_text_view = 0x7f0a0085;
        public static final int style_tt_raw_price_text_view = 0x7f0a0086;
        public static final int style_tt_small_no_text_view = 0x7f0a0087;
        public static final int style_tt_title_text_view = 0x7f0a0088;
        public static final int style_unit_cosolidate_ll = 0x7f0a0089;
        public static final int style_unit_cosolidate_ll_first_tv = 0x7f0a008a;
        public static final int style_unit_cosolidate_ll_right_iv = 0x7f0a008b;
        public static final int style_unit_cosolidate_ll_second_tv = 0x7f0a008c;
        public static final int style_user_info_left_text_view = 0x7f0a008d;
        public static final int style_user_info_rigth_text_view = 0x7f0a008e;

        public static final int style_view_division = 0x7f0a008f;
        public static final int style_view_division_other = 0x7f0a0090;
        public static final int style_workreport_text = 0x7f0a0091;
        public static final int style_workreport_text_title = 0x7f0a0092;
        public static final int style_wrong_campus_item_text_view = 0x7f0a0093;
        public static final int style_wrong_campus_item_text_view1 = 0x7f0a0094;
        public static final int style_wutuo_comments_details_text = 0x7f0a0095;
        public static final int text_flag_01 = 0x7f0a0096;
        public static final int vertical_view_line = 0x7f0a0097;
    }

    public static final class string {
        public static final int UMAppUpdate = 0x7f070383;
        
        public static final int UMBreak_Network = 0x7f070384;
        
        public static final int UMDialog_InstallAPK = 0x7f070385;
        
        public static final int UMGprsCondition = 0x7f070386;
        
        public static final int UMIgnore = 0x7f070387;
        
        public static final int UMNewVersion = 0x7f070388;
        
        public static final int UMNotNow = 0x7f070389;
        
        public static final int UMTargetSize = 0x7f07038a;
        
        public static final int UMToast_IsUpdating = 0x7f07038b;
        
        public static final int UMUpdateCheck = 0x7f0703a7;
        
        public static final int UMUpdateContent = 0x7f07038c;
        
        public static final int UMUpdateNow = 0x7f07038d;
        
        public static final int UMUpdateSize = 0x7f07038e;
        
        public static final int UMUpdateTitle = 0x7f07038f;
        public static final int action_settings = 0x7f070003;
        
        public static final int alias_hint = 0x7f070390;
        
        
        public static final int allreturn = 0x7f070004;
        public static final int anonymous = 0x7f070005;
        public static final int app_name = 0x7f070006;
        public static final int app_tip = 0x7f0703a8;
        public static final int biaoti = 0x7f070007;
        public static final int btnOnClick = 0x7f070008;
        public static final int catena_english = 0x7f070009;
        public static final int catena_language = 0x7f07000a;
        public static final int catena_math = 0x7f07000b;

        public static final int changePsw_hintPsw1 = 0x7f07000c;
        public static final int changePsw_hintPsw2 = 0x7f07000d;
        public static final int changePsw_hintPsw3 = 0x7f07000e;
        public static final int chat_fdmb = 0x7f07000f;
        public static final int chat_person = 0x7f070010;
        public static final int chat_person_and = 0x7f070011;
        public static final int chat_qqyj = 0x7f070012;
        public static final int chat_wdyw = 0x7f070013;
        public static final int chat_wyss = 0x7f070014;
        public static final int childCanPlayGameNum = 0x7f070015;
        public static final int childCanVoiceNum = 0x7f070016;
        public static final int childPlayGameNum = 0x7f070017;
        public static final int childPlayVoiceNum = 0x7f070018;
        public static final int classpreview = 0x7f070019;
        public static final int classtest = 0x7f07001a;
        public static final int club_allPicture = 0x7f0703a9;
        public static final int club_allPicture2 = 0x7f0703aa;
        public static final int club_picture = 0x7f0703ab;
        public static final int club_takePicture = 0x7f0703ac;
        public static final int coins_deduct_num = 0x7f0703ad;
        public static final int coins_income_explain = 0x7f0703ae;
        public static final int commit = 0x7f0703af;
        public static final int commit_num = 0x7f0703b0;
        public static final int content = 0x7f07001b;
        public static final int cywy = 0x7f07001c;
        public static final int datum = 0x7f07001d;
        public static final int datum_changeHead = 0x7f07001e;
        public static final int datum_changePsw = 0x7f07001f;
        public static final int daydayup_title1 = 0x7f070020;
        public static final int daydayup_title2 = 0x7f070021;
        public static final int daydayup_title3 = 0x7f070022;
        public static final int daydayup_title4 = 0x7f070023;
        public static final int default_time = 0x7f0703b1;
        public static final int dierchongli = 0x7f070024;
        public static final int disanchongli = 0x7f070025;
        public static final int divider_line = 0x7f0703b2;
        public static final int diyichongli = 0x7f070026;
        public static final int doingDown = 0x7f070027;
        public static final int doingSubjectNum = 0x7f070028;
        public static final int doingerrorNum = 0x7f070029;
        public static final int drawer_close = 0x7f0703b3;
        public static final int drawer_open = 0x7f0703b4;
        public static final int dygonggu = 0x7f07002a;
        public static final int empty_view_hint = 0x7f0703b5;
        public static final int englishlianxi = 0x7f07002b;
        public static final int error_alias_empty = 0x7f070391;
        public static final int error_network = 0x7f070392;
        public static final int error_style_empty = 0x7f070393;
        public static final int error_tag_empty = 0x7f070394;
        public static final int error_tag_gs_empty = 0x7f070395;
        public static final int error_view_hint = 0x7f0703b6;
        public static final int fabiao = 0x7f07002c;
        public static final int family_chengyuan1 = 0x7f07002d;
        public static final int family_chengyuan2 = 0x7f07002e;
        public static final int family_chengyuan3 = 0x7f07002f;
        public static final int fenzhong = 0x7f070030;
        public static final int find_password = 0x7f070031;
        public static final int forget_pass = 0x7f070032;
        public static final int good_learning_apply = 0x7f070033;
        public static final int good_learning_coach = 0x7f070034;
        public static final int grbTitle = 0x7f070035;
        public static final int hanzilianxi = 0x7f070036;
        public static final int hard_paper = 0x7f070037;
        public static final int haveDown = 0x7f070038;
        public static final int hello = 0x7f070396;
        public static final int hello_world = 0x7f070039;
        public static final int help = 0x7f07003a;
        public static final int hfamily_btn = 0x7f07003b;
        public static final int hfamily_title1 = 0x7f07003c;
        public static final int hfamily_title2 = 0x7f07003d;
        public static final int hfamily_title3 = 0x7f07003e;
        public static final int hfamily_title4 = 0x7f07003f;
        public static final int home_fdgg = 0x7f070040;
        public static final int home_qdly = 0x7f070041;
        public static final int home_ttxs = 0x7f070042;
        public static final int home_wd = 0x7f070043;
        public static final int home_xfyj = 0x7f070044;
        public static final int home_xxsq = 0x7f070045;
    }
}
