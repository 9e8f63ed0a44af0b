package com.google.android.gms.ads;

public final class R
{
	public static final class styleable
	{
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] AdsAttrs = {2130772007, 2130772008, 2130772009};
		public static final int CustomWalletTheme_windowTransitionStyle = 0;
		public static final int[] CustomWalletTheme = {2130772018};
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int[] LoadingImageView = {2130772030, 2130772031, 2130772032};
		public static final int MapAttrs_ambientEnabled = 16;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_liteMode = 6;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 7;
		public static final int MapAttrs_uiMapToolbar = 15;
		public static final int MapAttrs_uiRotateGestures = 8;
		public static final int MapAttrs_uiScrollGestures = 9;
		public static final int MapAttrs_uiTiltGestures = 10;
		public static final int MapAttrs_uiZoomControls = 11;
		public static final int MapAttrs_uiZoomGestures = 12;
		public static final int MapAttrs_useViewLifecycle = 13;
		public static final int MapAttrs_zOrderOnTop = 14;
		public static final int[] MapAttrs = {2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049};
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		public static final int[] SignInButton = {2130772071, 2130772072, 2130772073};
		public static final int WalletFragmentOptions_appTheme = 0;
		public static final int WalletFragmentOptions_environment = 1;
		public static final int WalletFragmentOptions_fragmentMode = 3;
		public static final int WalletFragmentOptions_fragmentStyle = 2;
		public static final int[] WalletFragmentOptions = {2130772207, 2130772208, 2130772209, 2130772210};
		public static final int WalletFragmentStyle_buyButtonAppearance = 3;
		public static final int WalletFragmentStyle_buyButtonHeight = 0;
		public static final int WalletFragmentStyle_buyButtonText = 2;
		public static final int WalletFragmentStyle_buyButtonWidth = 1;
		public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
		public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
		public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
		public static final int[] WalletFragmentStyle = {2130772211, 2130772212, 2130772213, 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219, 2130772220, 2130772221};
	}

	public static final class string
	{
		public static final int accept = 2131165245;
		public static final int auth_google_play_services_client_facebook_display_name = 2131165248;
		public static final int auth_google_play_services_client_google_display_name = 2131165249;
		public static final int cast_notification_connected_message = 2131165253;
		public static final int cast_notification_connecting_message = 2131165254;
		public static final int cast_notification_disconnect = 2131165255;
		public static final int common_google_play_services_api_unavailable_text = 2131165201;
		public static final int common_google_play_services_enable_button = 2131165202;
		public static final int common_google_play_services_enable_text = 2131165203;
		public static final int common_google_play_services_enable_title = 2131165204;
		public static final int common_google_play_services_install_button = 2131165205;
		public static final int common_google_play_services_install_text_phone = 2131165206;
		public static final int common_google_play_services_install_text_tablet = 2131165207;
		public static final int common_google_play_services_install_title = 2131165208;
		public static final int common_google_play_services_invalid_account_text = 2131165209;
		public static final int common_google_play_services_invalid_account_title = 2131165210;
		public static final int common_google_play_services_network_error_text = 2131165211;
		public static final int common_google_play_services_network_error_title = 2131165212;
		public static final int common_google_play_services_notification_ticker = 2131165213;
		public static final int common_google_play_services_restricted_profile_text = 2131165214;
		public static final int common_google_play_services_restricted_profile_title = 2131165215;
		public static final int common_google_play_services_sign_in_failed_text = 2131165216;
		public static final int common_google_play_services_sign_in_failed_title = 2131165217;
		public static final int common_google_play_services_unknown_issue = 2131165218;
		public static final int common_google_play_services_unsupported_text = 2131165219;
		public static final int common_google_play_services_unsupported_title = 2131165220;
		public static final int common_google_play_services_update_button = 2131165221;
		public static final int common_google_play_services_update_text = 2131165222;
		public static final int common_google_play_services_update_title = 2131165223;
		public static final int common_google_play_services_updating_text = 2131165224;
		public static final int common_google_play_services_updating_title = 2131165225;
		public static final int common_google_play_services_wear_update_text = 2131165226;
		public static final int common_open_on_phone = 2131165227;
		public static final int common_signin_button_text = 2131165228;
		public static final int common_signin_button_text_long = 2131165229;
		public static final int create_calendar_message = 2131165257;
		public static final int create_calendar_title = 2131165258;
		public static final int decline = 2131165259;
		public static final int place_autocomplete_clear_button = 2131165241;
		public static final int place_autocomplete_search_hint = 2131165242;
		public static final int store_picture_message = 2131165267;
		public static final int store_picture_title = 2131165268;
		public static final int wallet_buy_button_place_holder = 2131165244;
	}

	public static final class raw
	{
		public static final int gtm_analytics = 2131099649;
	}

	public static final class layout
	{
		public static final int place_autocomplete_fragment = 2130968630;
		public static final int place_autocomplete_item_powered_by_google = 2130968631;
		public static final int place_autocomplete_item_prediction = 2130968632;
		public static final int place_autocomplete_progress = 2130968633;
	}

	public static final class integer
	{
		public static final int google_play_services_version = 2131427332;
	}

	public static final class id
	{
		public static final int adjust_height = 2131558429;
		public static final int adjust_width = 2131558430;
		public static final int android_pay = 2131558471;
		public static final int android_pay_dark = 2131558462;
		public static final int android_pay_light = 2131558463;
		public static final int android_pay_light_with_border = 2131558464;
		public static final int auto = 2131558442;
		public static final int book_now = 2131558455;
		public static final int buyButton = 2131558452;
		public static final int buy_now = 2131558456;
		public static final int buy_with = 2131558457;
		public static final int buy_with_google = 2131558458;
		public static final int cast_notification_id = 2131558404;
		public static final int classic = 2131558465;
		public static final int dark = 2131558443;
		public static final int donate_with = 2131558459;
		public static final int donate_with_google = 2131558460;
		public static final int google_wallet_classic = 2131558466;
		public static final int google_wallet_grayscale = 2131558467;
		public static final int google_wallet_monochrome = 2131558468;
		public static final int grayscale = 2131558469;
		public static final int holo_dark = 2131558446;
		public static final int holo_light = 2131558447;
		public static final int hybrid = 2131558431;
		public static final int icon_only = 2131558439;
		public static final int light = 2131558444;
		public static final int logo_only = 2131558461;
		public static final int match_parent = 2131558454;
		public static final int monochrome = 2131558470;
		public static final int none = 2131558415;
		public static final int normal = 2131558411;
		public static final int place_autocomplete_clear_button = 2131558704;
		public static final int place_autocomplete_powered_by_google = 2131558706;
		public static final int place_autocomplete_prediction_primary_text = 2131558708;
		public static final int place_autocomplete_prediction_secondary_text = 2131558709;
		public static final int place_autocomplete_progress = 2131558707;
		public static final int place_autocomplete_search_button = 2131558702;
		public static final int place_autocomplete_search_input = 2131558703;
		public static final int place_autocomplete_separator = 2131558705;
		public static final int production = 2131558448;
		public static final int sandbox = 2131558449;
		public static final int satellite = 2131558432;
		public static final int selectionDetails = 2131558453;
		public static final int slide = 2131558425;
		public static final int standard = 2131558440;
		public static final int strict_sandbox = 2131558450;
		public static final int terrain = 2131558433;
		public static final int test = 2131558451;
		public static final int wide = 2131558441;
		public static final int wrap_content = 2131558445;
	}

	public static final class drawable
	{
		public static final int cast_ic_notification_0 = 2130837641;
		public static final int cast_ic_notification_1 = 2130837642;
		public static final int cast_ic_notification_2 = 2130837643;
		public static final int cast_ic_notification_connecting = 2130837644;
		public static final int cast_ic_notification_on = 2130837645;
		public static final int common_full_open_on_phone = 2130837648;
		public static final int common_google_signin_btn_icon_dark = 2130837649;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837650;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837651;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837652;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837653;
		public static final int common_google_signin_btn_icon_light = 2130837654;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837655;
		public static final int common_google_signin_btn_icon_light_focused = 2130837656;
		public static final int common_google_signin_btn_icon_light_normal = 2130837657;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837658;
		public static final int common_google_signin_btn_text_dark = 2130837659;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837660;
		public static final int common_google_signin_btn_text_dark_focused = 2130837661;
		public static final int common_google_signin_btn_text_dark_normal = 2130837662;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837663;
		public static final int common_google_signin_btn_text_light = 2130837664;
		public static final int common_google_signin_btn_text_light_disabled = 2130837665;
		public static final int common_google_signin_btn_text_light_focused = 2130837666;
		public static final int common_google_signin_btn_text_light_normal = 2130837667;
		public static final int common_google_signin_btn_text_light_pressed = 2130837668;
		public static final int common_ic_googleplayservices = 2130837669;
		public static final int common_plus_signin_btn_icon_dark = 2130837670;
		public static final int common_plus_signin_btn_icon_dark_disabled = 2130837671;
		public static final int common_plus_signin_btn_icon_dark_focused = 2130837672;
		public static final int common_plus_signin_btn_icon_dark_normal = 2130837673;
		public static final int common_plus_signin_btn_icon_dark_pressed = 2130837674;
		public static final int common_plus_signin_btn_icon_light = 2130837675;
		public static final int common_plus_signin_btn_icon_light_disabled = 2130837676;
		public static final int common_plus_signin_btn_icon_light_focused = 2130837677;
		public static final int common_plus_signin_btn_icon_light_normal = 2130837678;
		public static final int common_plus_signin_btn_icon_light_pressed = 2130837679;
		public static final int common_plus_signin_btn_text_dark = 2130837680;
		public static final int common_plus_signin_btn_text_dark_disabled = 2130837681;
		public static final int common_plus_signin_btn_text_dark_focused = 2130837682;
		public static final int common_plus_signin_btn_text_dark_normal = 2130837683;
		public static final int common_plus_signin_btn_text_dark_pressed = 2130837684;
		public static final int common_plus_signin_btn_text_light = 2130837685;
		public static final int common_plus_signin_btn_text_light_disabled = 2130837686;
		public static final int common_plus_signin_btn_text_light_focused = 2130837687;
		public static final int common_plus_signin_btn_text_light_normal = 2130837688;
		public static final int common_plus_signin_btn_text_light_pressed = 2130837689;
		public static final int ic_plusone_medium_off_client = 2130837743;
		public static final int ic_plusone_small_off_client = 2130837744;
		public static final int ic_plusone_standard_off_client = 2130837745;
		public static final int ic_plusone_tall_off_client = 2130837746;
		public static final int places_ic_clear = 2130837772;
		public static final int places_ic_search = 2130837773;
		public static final int powered_by_google_dark = 2130837775;
		public static final int powered_by_google_light = 2130837776;
	}

	public static final class dimen
	{
		public static final int place_autocomplete_button_padding = 2131230795;
		public static final int place_autocomplete_powered_by_google_height = 2131230796;
		public static final int place_autocomplete_powered_by_google_start = 2131230797;
		public static final int place_autocomplete_prediction_height = 2131230798;
		public static final int place_autocomplete_prediction_horizontal_margin = 2131230799;
		public static final int place_autocomplete_prediction_primary_text = 2131230800;
		public static final int place_autocomplete_prediction_secondary_text = 2131230801;
		public static final int place_autocomplete_progress_horizontal_margin = 2131230802;
		public static final int place_autocomplete_progress_size = 2131230803;
		public static final int place_autocomplete_separator_start = 2131230804;
	}

	public static final class color
	{
		public static final int common_action_bar_splitter = 2131492882;
		public static final int common_google_signin_btn_text_dark = 2131492968;
		public static final int common_google_signin_btn_text_dark_default = 2131492883;
		public static final int common_google_signin_btn_text_dark_disabled = 2131492884;
		public static final int common_google_signin_btn_text_dark_focused = 2131492885;
		public static final int common_google_signin_btn_text_dark_pressed = 2131492886;
		public static final int common_google_signin_btn_text_light = 2131492969;
		public static final int common_google_signin_btn_text_light_default = 2131492887;
		public static final int common_google_signin_btn_text_light_disabled = 2131492888;
		public static final int common_google_signin_btn_text_light_focused = 2131492889;
		public static final int common_google_signin_btn_text_light_pressed = 2131492890;
		public static final int common_plus_signin_btn_text_dark = 2131492970;
		public static final int common_plus_signin_btn_text_dark_default = 2131492891;
		public static final int common_plus_signin_btn_text_dark_disabled = 2131492892;
		public static final int common_plus_signin_btn_text_dark_focused = 2131492893;
		public static final int common_plus_signin_btn_text_dark_pressed = 2131492894;
		public static final int common_plus_signin_btn_text_light = 2131492971;
		public static final int common_plus_signin_btn_text_light_default = 2131492895;
		public static final int common_plus_signin_btn_text_light_disabled = 2131492896;
		public static final int common_plus_signin_btn_text_light_focused = 2131492897;
		public static final int common_plus_signin_btn_text_light_pressed = 2131492898;
		public static final int place_autocomplete_prediction_primary_text = 2131492921;
		public static final int place_autocomplete_prediction_primary_text_highlight = 2131492922;
		public static final int place_autocomplete_prediction_secondary_text = 2131492923;
		public static final int place_autocomplete_search_hint = 2131492924;
		public static final int place_autocomplete_search_text = 2131492925;
		public static final int place_autocomplete_separator = 2131492926;
		public static final int wallet_bright_foreground_disabled_holo_light = 2131492945;
		public static final int wallet_bright_foreground_holo_dark = 2131492946;
		public static final int wallet_bright_foreground_holo_light = 2131492947;
		public static final int wallet_dim_foreground_disabled_holo_dark = 2131492948;
		public static final int wallet_dim_foreground_holo_dark = 2131492949;
		public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131492950;
		public static final int wallet_dim_foreground_inverse_holo_dark = 2131492951;
		public static final int wallet_highlighted_text_holo_dark = 2131492952;
		public static final int wallet_highlighted_text_holo_light = 2131492953;
		public static final int wallet_hint_foreground_holo_dark = 2131492954;
		public static final int wallet_hint_foreground_holo_light = 2131492955;
		public static final int wallet_holo_blue_light = 2131492956;
		public static final int wallet_link_text_light = 2131492957;
		public static final int wallet_primary_text_holo_light = 2131492974;
		public static final int wallet_secondary_text_holo_dark = 2131492975;
	}

	public static final class attr
	{
		public static final int adSize = 2130772007;
		public static final int adSizes = 2130772008;
		public static final int adUnitId = 2130772009;
		public static final int ambientEnabled = 2130772049;
		public static final int appTheme = 2130772207;
		public static final int buttonSize = 2130772071;
		public static final int buyButtonAppearance = 2130772214;
		public static final int buyButtonHeight = 2130772211;
		public static final int buyButtonText = 2130772213;
		public static final int buyButtonWidth = 2130772212;
		public static final int cameraBearing = 2130772034;
		public static final int cameraTargetLat = 2130772035;
		public static final int cameraTargetLng = 2130772036;
		public static final int cameraTilt = 2130772037;
		public static final int cameraZoom = 2130772038;
		public static final int circleCrop = 2130772032;
		public static final int colorScheme = 2130772072;
		public static final int environment = 2130772208;
		public static final int fragmentMode = 2130772210;
		public static final int fragmentStyle = 2130772209;
		public static final int imageAspectRatio = 2130772031;
		public static final int imageAspectRatioAdjust = 2130772030;
		public static final int liteMode = 2130772039;
		public static final int mapType = 2130772033;
		public static final int maskedWalletDetailsBackground = 2130772217;
		public static final int maskedWalletDetailsButtonBackground = 2130772219;
		public static final int maskedWalletDetailsButtonTextAppearance = 2130772218;
		public static final int maskedWalletDetailsHeaderTextAppearance = 2130772216;
		public static final int maskedWalletDetailsLogoImageType = 2130772221;
		public static final int maskedWalletDetailsLogoTextColor = 2130772220;
		public static final int maskedWalletDetailsTextAppearance = 2130772215;
		public static final int scopeUris = 2130772073;
		public static final int uiCompass = 2130772040;
		public static final int uiMapToolbar = 2130772048;
		public static final int uiRotateGestures = 2130772041;
		public static final int uiScrollGestures = 2130772042;
		public static final int uiTiltGestures = 2130772043;
		public static final int uiZoomControls = 2130772044;
		public static final int uiZoomGestures = 2130772045;
		public static final int useViewLifecycle = 2130772046;
		public static final int windowTransitionStyle = 2130772018;
		public static final int zOrderOnTop = 2130772047;
	}

	public static final class style
	{
		public static final int Theme_AppInvite_Preview = 2131296489;
		public static final int Theme_AppInvite_Preview_Base = 2131296276;
		public static final int Theme_IAPTheme = 2131296490;
		public static final int WalletFragmentDefaultButtonTextAppearance = 2131296498;
		public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131296499;
		public static final int WalletFragmentDefaultDetailsTextAppearance = 2131296500;
		public static final int WalletFragmentDefaultStyle = 2131296501;
	}
}
