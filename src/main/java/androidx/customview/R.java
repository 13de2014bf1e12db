package androidx.customview;

public final class R {
  private R() {}

  public static final class attr {

    public static int alpha = 2130837506;

    public static int font = 2130837522;

    public static int fontProviderAuthority = 2130837523;

    public static int fontProviderCerts = 2130837524;

    public static int fontProviderFetchStrategy = 2130837526;

    public static int fontProviderFetchTimeout = 2130837527;

    public static int fontProviderPackage = 2130837528;

    public static int fontProviderQuery = 2130837529;

    public static int fontStyle = 2130837531;

    public static int fontVariationSettings = 2130837532;

    public static int fontWeight = 2130837533;

    public static int ttcIndex = 2130837585;

    private attr() {}
  }

  public static final class color {

    public static int notification_action_color_filter = 2130903057;

    public static int notification_icon_bg_color = 2130903058;

    private color() {}
  }

  public static final class dimen {

    public static int compat_button_inset_horizontal_material = 2130968576;

    public static int compat_button_inset_vertical_material = 2130968577;

    public static int compat_button_padding_horizontal_material = 2130968578;

    public static int compat_button_padding_vertical_material = 2130968579;

    public static int compat_control_corner_material = 2130968580;

    public static int compat_notification_large_icon_max_height = 2130968581;

    public static int compat_notification_large_icon_max_width = 2130968582;

    public static int notification_action_icon_size = 2130968624;

    public static int notification_action_text_size = 2130968625;

    public static int notification_big_circle_margin = 2130968626;

    public static int notification_content_margin_start = 2130968627;

    public static int notification_large_icon_height = 2130968628;

    public static int notification_large_icon_width = 2130968629;

    public static int notification_main_column_padding_top = 2130968630;

    public static int notification_media_narrow_margin = 2130968631;

    public static int notification_right_icon_size = 2130968632;

    public static int notification_right_side_padding_top = 2130968633;

    public static int notification_small_icon_background_padding = 2130968634;

    public static int notification_small_icon_size_as_large = 2130968635;

    public static int notification_subtext_size = 2130968636;

    public static int notification_top_pad = 2130968637;

    public static int notification_top_pad_large_text = 2130968638;

    private dimen() {}
  }

  public static final class drawable {

    public static int notification_action_background = 2131034213;

    public static int notification_bg = 2131034214;

    public static int notification_bg_low = 2131034215;

    public static int notification_bg_low_normal = 2131034216;

    public static int notification_bg_low_pressed = 2131034217;

    public static int notification_bg_normal = 2131034218;

    public static int notification_bg_normal_pressed = 2131034219;

    public static int notification_icon_background = 2131034220;

    public static int notification_template_icon_bg = 2131034222;

    public static int notification_template_icon_low_bg = 2131034223;

    public static int notification_tile_bg = 2131034224;

    public static int notify_panel_notification_icon_bg = 2131034225;

    private drawable() {}
  }

  public static final class id {

    public static int action_container = 2131165217;

    public static int action_divider = 2131165218;

    public static int action_image = 2131165219;

    public static int action_text = 2131165220;

    public static int actions = 2131165221;

    public static int async = 2131165224;

    public static int blocking = 2131165225;

    public static int chronometer = 2131165229;

    public static int forever = 2131165290;

    public static int icon = 2131165294;

    public static int icon_group = 2131165295;

    public static int info = 2131165296;

    public static int italic = 2131165299;

    public static int line1 = 2131165301;

    public static int line3 = 2131165302;

    public static int normal = 2131165317;

    public static int notification_background = 2131165318;

    public static int notification_main_column = 2131165319;

    public static int notification_main_column_container = 2131165320;

    public static int right_icon = 2131165331;

    public static int right_side = 2131165332;
    public static int tag_transition_group = 2131165356;

    public static int tag_unhandled_key_event_manager = 2131165357;

    public static int tag_unhandled_key_listeners = 2131165358;

    public static int text = 2131165361;

    public static int text2 = 2131165362;

    public static int time = 2131165365;

    public static int title = 2131165366;

    private id() {}
  }

  public static final class integer {

    public static int status_bar_notification_info_maxnum = 2131230722;

    private integer() {}
  }

  public static final class layout {

    public static int notification_action = 2131296271;

    public static int notification_action_tombstone = 2131296272;

    public static int notification_template_custom_big = 2131296273;

    public static int notification_template_icon_group = 2131296274;

    public static int notification_template_part_chronometer = 2131296275;

    public static int notification_template_part_time = 2131296276;

    private layout() {}
  }

  public static final class string {

    public static int status_bar_notification_info_overflow = 2131427417;

    private string() {}
  }

  public static final class style {

    public static int TextAppearance_Compat_Notification = 2131492896;

    public static int TextAppearance_Compat_Notification_Info = 2131492897;

    public static int TextAppearance_Compat_Notification_Line2 = 2131492898;

    public static int TextAppearance_Compat_Notification_Time = 2131492899;

    public static int TextAppearance_Compat_Notification_Title = 2131492900;

    public static int Widget_Compat_NotificationActionContainer = 2131492902;

    public static int Widget_Compat_NotificationActionText = 2131492903;

    private style() {}
  }

  public static final class styleable {

    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color;
    public static int ColorStateListItem_android_lStar = 2;

    public static int ColorStateListItem_lStar = 4;

    public static int FontFamilyFont_android_font;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int FontFamily_fontProviderAuthority;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFallbackQuery = 2;

    public static int FontFamily_fontProviderFetchStrategy = 3;

    public static int FontFamily_fontProviderFetchTimeout = 4;

    public static int FontFamily_fontProviderPackage = 5;

    public static int FontFamily_fontProviderQuery = 6;

    public static int FontFamily_fontProviderSystemFontFamily = 7;
    public static int GradientColorItem_android_color;

    public static int GradientColorItem_android_offset = 1;

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_startColor;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_type = 2;

    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130837506, 2130837540};

    public static int[] FontFamily = {
      2130837523, 2130837524, 2130837525, 2130837526, 2130837527, 2130837528, 2130837529, 2130837530
    };

    public static int[] FontFamilyFont = {
      16844082, 16844083, 16844095, 16844143, 16844144, 2130837522, 2130837531, 2130837532,
      2130837533, 2130837585
    };

    public static int[] GradientColor = {
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
      16844049, 16844050, 16844051
    };

    public static int[] GradientColorItem = {16843173, 16844052};

    private styleable() {}
  }
}
