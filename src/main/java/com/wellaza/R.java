package com.wellaza;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int com_google_android_gms_fonts_certs = 2130903040;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
    public static final int preloaded_fonts = 2130903043;
  }

  public static final class attr {
    private attr() {}

    public static final int appWidgetBackgroundColor = 2130968623;
    public static final int appWidgetTextColor = 2130968624;
  }

  public static final class color {
    private color() {}

    public static final int ic_launcher_background = 2131099754;
    public static final int light_blue_200 = 2131099755;
    public static final int light_blue_50 = 2131099756;
    public static final int light_blue_600 = 2131099757;
    public static final int light_blue_900 = 2131099758;
    public static final int splashscreen_background = 2131099848;
  }

  public static final class dimen {
    private dimen() {}

    public static final int widget_margin = 2131165510;
  }

  public static final class drawable {
    private drawable() {}

    public static final int components_images_oldtheme_bg = 2131230841;
    public static final int components_images_oldtheme_dot = 2131230842;
    public static final int components_images_oldtheme_header = 2131230843;
    public static final int components_images_oldtheme_ildegis = 2131230844;
    public static final int components_images_oldtheme_oyver1 = 2131230845;
    public static final int components_images_oldtheme_shadow = 2131230846;
    public static final int example_appwidget_preview = 2131230853;
    public static final int iftar_ios_icon_transparent = 2131230867;
    public static final int iftar_widget_2x1 = 2131230868;
    public static final int iftar_widget_5x1 = 2131230869;
    public static final int layout_bg = 2131230870;
    public static final int namaz_widget_2x2 = 2131230880;
    public static final int namaz_widget_5x1 = 2131230881;
    public static final int node_modules_reactnavigationstack_lib_module_vendor_views_assets_backicon = 2131230883;
    public static final int node_modules_reactnavigationstack_lib_module_vendor_views_assets_backiconmask = 2131230884;
    public static final int splashscreen = 2131230898;
    public static final int splashscreen_image = 2131230899;
  }

  public static final class font {
    private font() {}

    public static final int open_sans = 2131296256;
  }

  public static final class id {
    private id() {}

    public static final int aksam = 2131361863;
    public static final int aksamLayout = 2131361864;
    public static final int aksamTitle = 2131361865;
    public static final int bottom = 2131361873;
    public static final int center = 2131361877;
    public static final int city = 2131361887;
    public static final int date = 2131361901;
    public static final int gunes = 2131361940;
    public static final int gunesLayout = 2131361941;
    public static final int gunesTitle = 2131361942;
    public static final int ikindi = 2131361950;
    public static final int ikindiLayout = 2131361951;
    public static final int ikindiTitle = 2131361952;
    public static final int imsak = 2131361954;
    public static final int imsakLayout = 2131361955;
    public static final int imsakTitle = 2131361956;
    public static final int message = 2131361969;
    public static final int ogle = 2131362008;
    public static final int ogleLayout = 2131362009;
    public static final int ogleTitle = 2131362010;
    public static final int prayerTime = 2131362019;
    public static final int remainingText = 2131362024;
    public static final int top = 2131362106;
    public static final int view_timer = 2131362122;
    public static final int widgetMainLayout = 2131362126;
    public static final int yatsi = 2131362129;
    public static final int yatsiLayout = 2131362130;
    public static final int yatsiTitle = 2131362131;
  }

  public static final class integer {
    private integer() {}

    public static final int react_native_dev_server_port = 2131427348;
    public static final int react_native_inspector_proxy_port = 2131427349;
  }

  public static final class layout {
    private layout() {}

    public static final int iftar_widget_2x1 = 2131558446;
    public static final int iftar_widget_5x1 = 2131558447;
    public static final int namaz_widget_2x2 = 2131558476;
    public static final int namaz_widget_5x1 = 2131558477;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131623936;
    public static final int ic_launcher_background = 2131623937;
    public static final int ic_launcher_foreground = 2131623938;
    public static final int ic_launcher_round = 2131623939;
  }

  public static final class raw {
    private raw() {}

    public static final int node_modules_cssselect_lib_procedure = 2131755008;
    public static final int node_modules_csstree_data_patch = 2131755009;
    public static final int node_modules_csstree_package = 2131755010;
    public static final int node_modules_domserializer_foreignnames = 2131755011;
    public static final int node_modules_entities_lib_maps_decode = 2131755012;
    public static final int node_modules_entities_lib_maps_entities = 2131755013;
    public static final int node_modules_entities_lib_maps_legacy = 2131755014;
    public static final int node_modules_entities_lib_maps_xml = 2131755015;
    public static final int node_modules_mdndata_css_atrules = 2131755016;
    public static final int node_modules_mdndata_css_properties = 2131755017;
    public static final int node_modules_mdndata_css_syntaxes = 2131755018;
    public static final int node_modules_nativebase_dist_src_basic_icon_nbicons = 2131755019;
    public static final int node_modules_reactnativevectoricons_glyphmaps_antdesign = 2131755020;
    public static final int node_modules_reactnativevectoricons_glyphmaps_entypo = 2131755021;
    public static final int node_modules_reactnativevectoricons_glyphmaps_evilicons = 2131755022;
    public static final int node_modules_reactnativevectoricons_glyphmaps_feather = 2131755023;
    public static final int node_modules_reactnativevectoricons_glyphmaps_fontawesome = 2131755024;
    public static final int node_modules_reactnativevectoricons_glyphmaps_fontawesome5free = 2131755025;
    public static final int node_modules_reactnativevectoricons_glyphmaps_fontawesome5free_meta = 2131755026;
    public static final int node_modules_reactnativevectoricons_glyphmaps_fontisto = 2131755027;
    public static final int node_modules_reactnativevectoricons_glyphmaps_foundation = 2131755028;
    public static final int node_modules_reactnativevectoricons_glyphmaps_ionicons = 2131755029;
    public static final int node_modules_reactnativevectoricons_glyphmaps_materialcommunityicons = 2131755030;
    public static final int node_modules_reactnativevectoricons_glyphmaps_materialicons = 2131755031;
    public static final int node_modules_reactnativevectoricons_glyphmaps_octicons = 2131755032;
    public static final int node_modules_reactnativevectoricons_glyphmaps_simplelineicons = 2131755033;
    public static final int node_modules_reactnativevectoricons_glyphmaps_zocial = 2131755034;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131820572;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 2131886089;
    public static final int ThemeOverlay_Wellaza_AppWidgetContainer = 2131886557;
    public static final int Theme_App_SplashScreen = 2131886461;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AppWidgetAttrs = { 2130968623, 2130968624 };
    public static final int AppWidgetAttrs_appWidgetBackgroundColor = 0;
    public static final int AppWidgetAttrs_appWidgetTextColor = 1;
  }

  public static final class xml {
    private xml() {}

    public static final int iftar_widget_info_2x1 = 2132017152;
    public static final int iftar_widget_info_5x1 = 2132017153;
    public static final int namaz_widget_info_2x2 = 2132017154;
    public static final int namaz_widget_info_5x1 = 2132017155;
  }
}
