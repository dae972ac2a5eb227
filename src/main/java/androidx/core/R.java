package androidx.core;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr(){
		}
		public static final int alpha;
		public static final int font = 2130837629;
		public static final int fontProviderAuthority = 2130837631;
		public static final int fontProviderCerts = 2130837632;
		public static final int fontProviderFetchStrategy = 2130837633;
		public static final int fontProviderFetchTimeout = 2130837634;
		public static final int fontProviderPackage = 2130837635;
		public static final int fontProviderQuery = 2130837636;
		public static final int fontStyle = 2130837637;
		public static final int fontVariationSettings = 2130837638;
		public static final int fontWeight = 2130837639;
		public static final int ttcIndex = 2130837826;

		static {
			alpha = 2130837543;
		}
	}

	public static final class color {
		public static final int notification_action_color_filter;
		public static final int notification_icon_bg_color = 2130968657;
		public static final int ripple_material_light = 2130968668;
		public static final int secondary_text_default_material_light = 2130968670;

		private color(){
		}

		static {
			notification_action_color_filter = 2130968656;
		}
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131034189;
		public static final int compat_button_inset_vertical_material = 2131034190;
		public static final int compat_button_padding_horizontal_material = 2131034191;
		public static final int compat_button_padding_vertical_material = 2131034192;
		public static final int compat_control_corner_material = 2131034193;
		public static final int compat_notification_large_icon_max_height;
		public static final int compat_notification_large_icon_max_width;
		public static final int notification_action_icon_size = 2131034205;
		public static final int notification_action_text_size = 2131034206;
		public static final int notification_big_circle_margin;
		public static final int notification_content_margin_start = 2131034208;
		public static final int notification_large_icon_height = 2131034209;
		public static final int notification_large_icon_width;
		public static final int notification_main_column_padding_top = 2131034211;
		public static final int notification_media_narrow_margin = 2131034212;
		public static final int notification_right_icon_size;
		public static final int notification_right_side_padding_top = 2131034214;
		public static final int notification_small_icon_background_padding;
		public static final int notification_small_icon_size_as_large;
		public static final int notification_subtext_size;
		public static final int notification_top_pad;
		public static final int notification_top_pad_large_text;

		private dimen(){
		}

		static {
			compat_notification_large_icon_max_height = 2131034194;
			compat_notification_large_icon_max_width = 2131034195;
			notification_big_circle_margin = 2131034207;
			notification_large_icon_width = 2131034210;
			notification_right_icon_size = 2131034213;
			notification_small_icon_background_padding = 2131034215;
			notification_small_icon_size_as_large = 2131034216;
			notification_subtext_size = 2131034217;
			notification_top_pad = 2131034218;
			notification_top_pad_large_text = 2131034219;
		}
	}

	public static final class drawable {
		public static final int notification_action_background = 2131099819;
		public static final int notification_bg;
		public static final int notification_bg_low;
		public static final int notification_bg_low_normal = 2131099822;
		public static final int notification_bg_low_pressed = 2131099823;
		public static final int notification_bg_normal = 2131099824;
		public static final int notification_bg_normal_pressed = 2131099825;
		public static final int notification_icon_background;
		public static final int notification_template_icon_bg;
		public static final int notification_template_icon_low_bg;
		public static final int notification_tile_bg = 2131099829;
		public static final int notify_panel_notification_icon_bg = 2131099830;

		private drawable(){
		}

		static {
			notification_bg = 2131099820;
			notification_bg_low = 2131099821;
			notification_icon_background = 2131099826;
			notification_template_icon_bg = 2131099827;
			notification_template_icon_low_bg = 2131099828;
		}
	}

	public static final class id {
		public static final int action_container;
		public static final int action_divider;
		public static final int action_image;
		public static final int action_text;
		public static final int actions;
		public static final int async = 2131165253;
		public static final int blocking = 2131165257;
		public static final int chronometer;
		public static final int forever = 2131165323;
		public static final int icon;
		public static final int icon_group = 2131165351;
		public static final int info;
		public static final int italic = 2131165365;
		public static final int line1;
		public static final int line3;
		public static final int normal = 2131165378;
		public static final int notification_background;
		public static final int notification_main_column;
		public static final int notification_main_column_container;
		public static final int right_icon;
		public static final int right_side;
		public static final int tag_transition_group;
		public static final int tag_unhandled_key_event_manager;
		public static final int tag_unhandled_key_listeners;
		public static final int text;
		public static final int text2;
		public static final int time;
		public static final int title;

		private id(){
		}

		static {
			action_container = 2131165235;
			action_divider = 2131165237;
			action_image = 2131165238;
			action_text = 2131165244;
			actions = 2131165245;
			chronometer = 2131165293;
			icon = 2131165350;
			info = 2131165363;
			line1 = 2131165368;
			line3 = 2131165369;
			notification_background = 2131165379;
			notification_main_column = 2131165380;
			notification_main_column_container = 2131165381;
			right_icon = 2131165402;
			right_side = 2131165403;
			tag_transition_group = 2131165437;
			tag_unhandled_key_event_manager = 2131165438;
			tag_unhandled_key_listeners = 2131165439;
			text = 2131165440;
			text2 = 2131165441;
			time = 2131165460;
			title = 2131165461;
		}
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum;

		private integer(){
		}

		static {
			status_bar_notification_info_maxnum = 2131230725;
		}
	}

	public static final class layout {
		public static final int notification_action;
		public static final int notification_action_tombstone;
		public static final int notification_template_custom_big;
		public static final int notification_template_icon_group = 2131296309;
		public static final int notification_template_part_chronometer = 2131296313;
		public static final int notification_template_part_time = 2131296314;

		private layout(){
		}

		static {
			notification_action = 2131296300;
			notification_action_tombstone = 2131296301;
			notification_template_custom_big = 2131296308;
		}
	}

	public static final class string {
		public static final int status_bar_notification_info_overflow;

		private string(){
		}

		static {
			status_bar_notification_info_overflow = 2131558473;
		}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131624173;
		public static final int TextAppearance_Compat_Notification_Info = 2131624174;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131624176;
		public static final int TextAppearance_Compat_Notification_Time = 2131624179;
		public static final int TextAppearance_Compat_Notification_Title = 2131624181;
		public static final int Widget_Compat_NotificationActionContainer = 2131624286;
		public static final int Widget_Compat_NotificationActionText = 2131624287;

		private style(){
		}
	}

	public static final class styleable {
		public static final int ColorStateListItem_alpha;
		public static final int ColorStateListItem_android_alpha;
		public static final int ColorStateListItem_android_color;
		public static final int FontFamilyFont_android_font;
		public static final int FontFamilyFont_android_fontStyle;
		public static final int FontFamilyFont_android_fontVariationSettings;
		public static final int FontFamilyFont_android_fontWeight;
		public static final int FontFamilyFont_android_ttcIndex;
		public static final int FontFamilyFont_font;
		public static final int FontFamilyFont_fontStyle;
		public static final int FontFamilyFont_fontVariationSettings;
		public static final int FontFamilyFont_fontWeight;
		public static final int FontFamilyFont_ttcIndex;
		public static final int FontFamily_fontProviderAuthority;
		public static final int FontFamily_fontProviderCerts;
		public static final int FontFamily_fontProviderFetchStrategy;
		public static final int FontFamily_fontProviderFetchTimeout;
		public static final int FontFamily_fontProviderPackage;
		public static final int FontFamily_fontProviderQuery;
		public static final int GradientColorItem_android_color;
		public static final int GradientColorItem_android_offset;
		public static final int GradientColor_android_centerColor;
		public static final int GradientColor_android_centerX;
		public static final int GradientColor_android_centerY;
		public static final int GradientColor_android_endColor;
		public static final int GradientColor_android_endX;
		public static final int GradientColor_android_endY;
		public static final int GradientColor_android_gradientRadius;
		public static final int GradientColor_android_startColor;
		public static final int GradientColor_android_startX;
		public static final int GradientColor_android_startY;
		public static final int GradientColor_android_tileMode;
		public static final int GradientColor_android_type;
		public static final int[] ColorStateListItem;
		public static final int[] FontFamily;
		public static final int[] FontFamilyFont;
		public static final int[] GradientColor;
		public static final int[] GradientColorItem;

		private styleable(){
		}

		static {
			int[] colorStateListItemAttrs = new int[3];
			colorStateListItemAttrs[0] = 16843173;
			colorStateListItemAttrs[1] = 16843551;
			colorStateListItemAttrs[2] = 2130837543;
			ColorStateListItem = colorStateListItemAttrs;
			ColorStateListItem_android_color = 0;
			ColorStateListItem_android_alpha = 1;
			int[] fontFamilyAttrs = new int[6];
			fontFamilyAttrs[0] = 2130837631;
			fontFamilyAttrs[1] = 2130837632;
			fontFamilyAttrs[2] = 2130837633;
			fontFamilyAttrs[3] = 2130837634;
			fontFamilyAttrs[4] = 2130837635;
			fontFamilyAttrs[5] = 2130837636;
			FontFamily = fontFamilyAttrs;
			ColorStateListItem_alpha = 2;
			FontFamily_fontProviderAuthority = 0;
			FontFamily_fontProviderCerts = 1;
			FontFamily_fontProviderFetchStrategy = 2;
			FontFamily_fontProviderFetchTimeout = 3;
			FontFamily_fontProviderPackage = 4;
			FontFamily_fontProviderQuery = 5;
			int[] fontFamilyFontAttrs = new int[10];
			fontFamilyFontAttrs[0] = 16844082;
			fontFamilyFontAttrs[1] = 16844083;
			fontFamilyFontAttrs[2] = 16844095;
			fontFamilyFontAttrs[3] = 16844143;
			fontFamilyFontAttrs[4] = 16844144;
			fontFamilyFontAttrs[5] = 2130837629;
			fontFamilyFontAttrs[6] = 2130837637;
			fontFamilyFontAttrs[7] = 2130837638;
			fontFamilyFontAttrs[8] = 2130837639;
			fontFamilyFontAttrs[9] = 2130837826;
			FontFamilyFont = fontFamilyFontAttrs;
			FontFamilyFont_android_font = 0;
			FontFamilyFont_android_fontWeight = 1;
			FontFamilyFont_android_fontStyle = 2;
			FontFamilyFont_android_ttcIndex = 3;
			FontFamilyFont_android_fontVariationSettings = 4;
			FontFamilyFont_font = 5;
			FontFamilyFont_fontStyle = 6;
			FontFamilyFont_fontVariationSettings = 7;
			FontFamilyFont_fontWeight = 8;
			FontFamilyFont_ttcIndex = 9;
			int[] gradientColorAttrs = new int[12];
			gradientColorAttrs[0] = 16843165;
			gradientColorAttrs[1] = 16843166;
			gradientColorAttrs[2] = 16843169;
			gradientColorAttrs[3] = 16843170;
			gradientColorAttrs[4] = 16843171;
			gradientColorAttrs[5] = 16843172;
			gradientColorAttrs[6] = 16843265;
			gradientColorAttrs[7] = 16843275;
			gradientColorAttrs[8] = 16844048;
			gradientColorAttrs[9] = 16844049;
			gradientColorAttrs[10] = 16844050;
			gradientColorAttrs[11] = 16844051;
			GradientColor = gradientColorAttrs;
			GradientColor_android_startColor = 0;
			GradientColor_android_endColor = 1;
			GradientColor_android_type = 2;
			GradientColor_android_centerX = 3;
			GradientColor_android_centerY = 4;
			GradientColor_android_gradientRadius = 5;
			GradientColor_android_tileMode = 6;
			GradientColor_android_centerColor = 7;
			GradientColor_android_startX = 8;
			GradientColor_android_startY = 9;
			GradientColor_android_endX = 10;
			GradientColor_android_endY = 11;
			int[] gradientColorItemAttrs = new int[2];
			gradientColorItemAttrs[0] = 16843173;
			gradientColorItemAttrs[1] = 16844052;
			GradientColorItem = gradientColorItemAttrs;
			GradientColorItem_android_color = 0;
			GradientColorItem_android_offset = 1;
		}
	}

}
