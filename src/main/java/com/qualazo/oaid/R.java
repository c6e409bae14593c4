package com.qualazo.oaid;

public final class R {
  private R() {}

  public static final class attr {
    public static final int font = 0x7f03003e;
    public static final int fontProviderAuthority = 0x7f03003f;
    public static final int fontProviderCerts = 0x7f030040;
    public static final int fontProviderFetchStrategy = 0x7f030041;
    public static final int fontProviderFetchTimeout = 0x7f030042;
    public static final int fontProviderPackage = 0x7f030043;
    public static final int fontProviderQuery = 0x7f030044;
    public static final int fontStyle = 0x7f030045;
    public static final int fontWeight = 0x7f030047;

    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f040027;
    public static final int notification_icon_bg_color = 0x7f040028;
    public static final int ripple_material_light = 0x7f04002a;
    public static final int secondary_text_default_material_light = 0x7f04002b;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f050000;
    public static final int compat_button_inset_vertical_material = 0x7f050001;
    public static final int compat_button_padding_horizontal_material = 0x7f050002;
    public static final int compat_button_padding_vertical_material = 0x7f050003;
    public static final int compat_control_corner_material = 0x7f050004;
    public static final int notification_action_icon_size = 0x7f05000d;
    public static final int notification_action_text_size = 0x7f05000e;
    public static final int notification_big_circle_margin = 0x7f05000f;
    public static final int notification_content_margin_start = 0x7f050010;
    public static final int notification_large_icon_height = 0x7f050011;
    public static final int notification_large_icon_width = 0x7f050012;
    public static final int notification_main_column_padding_top = 0x7f050013;
    public static final int notification_media_narrow_margin = 0x7f050014;
    public static final int notification_right_icon_size = 0x7f050015;
    public static final int notification_right_side_padding_top = 0x7f050016;
    public static final int notification_small_icon_background_padding = 0x7f050017;
    public static final int notification_small_icon_size_as_large = 0x7f050018;
    public static final int notification_subtext_size = 0x7f050019;
    public static final int notification_top_pad = 0x7f05001a;
    public static final int notification_top_pad_large_text = 0x7f05001b;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f060141;
    public static final int notification_bg = 0x7f060142;
    public static final int notification_bg_low = 0x7f060143;
    public static final int notification_bg_low_normal = 0x7f060144;
    public static final int notification_bg_low_pressed = 0x7f060145;
    public static final int notification_bg_normal = 0x7f060146;
    public static final int notification_bg_normal_pressed = 0x7f060147;
    public static final int notification_icon_background = 0x7f060148;
    public static final int notification_template_icon_bg = 0x7f060149;
    public static final int notification_template_icon_low_bg = 0x7f06014a;
    public static final int notification_tile_bg = 0x7f06014b;
    public static final int notify_panel_notification_icon_bg = 0x7f06014c;

    private drawable() {}
  }

  public static final class id {
    public static final int action_container = 0x7f07002f;
    public static final int action_divider = 0x7f070031;
    public static final int action_image = 0x7f070032;
    public static final int action_text = 0x7f070038;
    public static final int actions = 0x7f07003a;
    public static final int async = 0x7f070056;
    public static final int blocking = 0x7f070069;
    public static final int chronometer = 0x7f0700aa;
    public static final int forever = 0x7f07012f;
    public static final int icon = 0x7f07024f;
    public static final int icon_group = 0x7f070250;
    public static final int info = 0x7f070280;
    public static final int italic = 0x7f070283;
    public static final int line1 = 0x7f0702df;
    public static final int line3 = 0x7f0702e0;
    public static final int normal = 0x7f070336;
    public static final int notification_background = 0x7f07033f;
    public static final int notification_main_column = 0x7f070340;
    public static final int notification_main_column_container = 0x7f070341;
    public static final int right_icon = 0x7f0703d8;
    public static final int right_side = 0x7f0703de;
    public static final int tag_transition_group = 0x7f070445;
    public static final int text = 0x7f070449;
    public static final int text2 = 0x7f07044a;
    public static final int time = 0x7f070453;
    public static final int title = 0x7f07045a;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f080000;

    private integer() {}
  }

  public static final class layout {
    public static final int notification_action = 0x7f09010f;
    public static final int notification_action_tombstone = 0x7f090110;
    public static final int notification_template_custom_big = 0x7f090111;
    public static final int notification_template_icon_group = 0x7f090112;
    public static final int notification_template_part_chronometer = 0x7f090113;
    public static final int notification_template_part_time = 0x7f090114;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0b021d;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0c0014;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f0c0015;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c0016;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0017;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0018;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f0c001a;
    public static final int Widget_Compat_NotificationActionText = 0x7f0c001b;

    private style() {}
  }

  public static final class styleable {
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamily = {
      0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
      0x7f01000a, 0x7f01000b
    };
    public static final int[] FontFamilyFont = {
      0x1010532, 0x1010533, 0x101053f, 0x101056f,
      0x1010570, 0x7f010005, 0x7f01000c, 0x7f01000d,
      0x7f01000e, 0x7f010015
    };

    private styleable() {}
  }
}
