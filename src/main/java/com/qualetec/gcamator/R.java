package com.qualetec.gcamator;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;
    public static final int color_primary = 0x7f050034;
    public static final int gnt_ad_green = 0x7f05006e;
    public static final int gnt_black = 0x7f05006f;
    public static final int gnt_blue = 0x7f050070;
    public static final int gnt_gray = 0x7f050071;
    public static final int gnt_green = 0x7f050072;
    public static final int gnt_outline = 0x7f050073;
    public static final int gnt_red = 0x7f050074;
    public static final int gnt_test_background_color = 0x7f050075;
    public static final int gnt_test_background_color_2 = 0x7f050076;
    public static final int gnt_white = 0x7f050077;
    public static final int hint_color = 0x7f05007a;
    public static final int ic_launcher_background = 0x7f05007b;
    public static final int inactive_color = 0x7f05007c;
    public static final int purple_200 = 0x7f050312;
    public static final int purple_500 = 0x7f050313;
    public static final int purple_700 = 0x7f050314;
    public static final int teal_200 = 0x7f050321;
    public static final int teal_700 = 0x7f050322;
    public static final int text_color = 0x7f050323;
    public static final int white = 0x7f050326;

    private color() {}
  }

  public static final class dimen {
    public static final int border_radius = 0x7f060052;
    public static final int gnt_ad_indicator_bar_height = 0x7f060096;
    public static final int gnt_ad_indicator_bottom_margin = 0x7f060097;
    public static final int gnt_ad_indicator_height = 0x7f060098;
    public static final int gnt_ad_indicator_text_size = 0x7f060099;
    public static final int gnt_ad_indicator_top_margin = 0x7f06009a;
    public static final int gnt_ad_indicator_width = 0x7f06009b;
    public static final int gnt_default_margin = 0x7f06009c;
    public static final int gnt_media_view_weight = 0x7f06009d;
    public static final int gnt_medium_cta_button_height = 0x7f06009e;
    public static final int gnt_medium_template_bottom_weight = 0x7f06009f;
    public static final int gnt_medium_template_top_weight = 0x7f0600a0;
    public static final int gnt_no_margin = 0x7f0600a1;
    public static final int gnt_no_size = 0x7f0600a2;
    public static final int gnt_small_cta_button_height = 0x7f0600a3;
    public static final int gnt_small_margin = 0x7f0600a4;
    public static final int gnt_text_row_weight = 0x7f0600a5;
    public static final int gnt_text_size_large = 0x7f0600a6;
    public static final int gnt_text_size_small = 0x7f0600a7;
    public static final int horizontal_guidline_margin = 0x7f0600af;
    public static final int list_tab_margin_to_home = 0x7f0600b3;
    public static final int vertical_guidline_margin = 0x7f060334;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ai_icon = 0x7f070081;
    public static final int asus = 0x7f070082;
    public static final int blackshark = 0x7f070085;
    public static final int blog = 0x7f070086;
    public static final int bullitt = 0x7f07008f;
    public static final int clear = 0x7f070090;
    public static final int expand = 0x7f0700a9;
    public static final int eye = 0x7f0700aa;
    public static final int files = 0x7f0700ab;
    public static final int gnt_outline_shape = 0x7f0700ac;
    public static final int gnt_rounded_corners_shape = 0x7f0700ad;
    public static final int google = 0x7f0700ae;
    public static final int hisense = 0x7f0700b1;
    public static final int hmd_global = 0x7f0700b2;
    public static final int home = 0x7f0700b3;
    public static final int honor = 0x7f0700b4;
    public static final int huawei = 0x7f0700b5;
    public static final int ic_launcher_background = 0x7f0700c0;
    public static final int ic_launcher_foreground = 0x7f0700c1;
    public static final int ic_stat_name = 0x7f0700ca;
    public static final int icons8_facebook = 0x7f0700cb;
    public static final int lge = 0x7f0700cc;
    public static final int logo = 0x7f0700cd;
    public static final int menu = 0x7f0700e3;
    public static final int motorola = 0x7f0700e4;
    public static final int nothing = 0x7f07010b;
    public static final int notify = 0x7f070118;
    public static final int notify_on = 0x7f070119;
    public static final int nubia = 0x7f07011b;
    public static final int oneplus = 0x7f07011c;
    public static final int oppo = 0x7f07011d;
    public static final int realme = 0x7f07011e;
    public static final int samsung = 0x7f07011f;
    public static final int search_normal = 0x7f070120;
    public static final int ulefone = 0x7f070124;
    public static final int umidigi = 0x7f070125;
    public static final int vivo = 0x7f070126;
    public static final int xiaomi = 0x7f070127;

    private drawable() {}
  }

  public static final class id {
    public static final int ad_advertiser = 0x7f08003f;
    public static final int ad_app_icon = 0x7f080040;
    public static final int ad_body = 0x7f080041;
    public static final int ad_call_to_action = 0x7f080042;
    public static final int ad_headline = 0x7f080043;
    public static final int ad_hint = 0x7f080044;
    public static final int ad_media = 0x7f080045;
    public static final int ad_notification_view = 0x7f080046;
    public static final int ad_price = 0x7f080048;
    public static final int ad_stars = 0x7f080049;
    public static final int ad_store = 0x7f08004a;
    public static final int ad_view = 0x7f080047;
    public static final int android_version = 0x7f080050;
    public static final int app_title = 0x7f080056;
    public static final int background = 0x7f08005e;
    public static final int blog_fragment_container = 0x7f080065;
    public static final int blog_recycler = 0x7f080066;
    public static final int body = 0x7f080067;
    public static final int bottom_line = 0x7f080069;
    public static final int c2a_card = 0x7f080074;
    public static final int c2a_status = 0x7f080075;
    public static final int choose_image = 0x7f080076;
    public static final int clear_icon = 0x7f080086;
    public static final int content = 0x7f080091;
    public static final int cover = 0x7f080098;
    public static final int cta = 0x7f08009a;
    public static final int download_progress = 0x7f0800b4;
    public static final int end_line = 0x7f0800c9;
    public static final int expand_button = 0x7f0800ce;
    public static final int eye = 0x7f0800d0;
    public static final int facebook_page_button = 0x7f0800d1;
    public static final int gcam_frame = 0x7f0800e3;
    public static final int gcam_item_fragment = 0x7f0800e4;
    public static final int gcam_not_found_content = 0x7f0800e5;
    public static final int gcam_recycler_view = 0x7f0800e6;
    public static final int gcam_searching_status = 0x7f0800e7;
    public static final int gcam_version = 0x7f0800e8;
    public static final int headline = 0x7f0800f2;
    public static final int icon = 0x7f0800f9;
    public static final int image = 0x7f0800fa;
    public static final int manufacturer_logo = 0x7f080118;
    public static final int media_view = 0x7f080132;
    public static final int middle = 0x7f080134;
    public static final int model = 0x7f080136;
    public static final int native_ad_view = 0x7f080156;
    public static final int nav_bar_pager = 0x7f080157;
    public static final int not_found_text = 0x7f080169;
    public static final int notify = 0x7f08016d;
    public static final int pager_tablayout = 0x7f080183;
    public static final int parent_card = 0x7f080188;
    public static final int primary = 0x7f080193;
    public static final int rating_bar = 0x7f080197;
    public static final int relevant_gcam_content = 0x7f08019a;
    public static final int request_gcam_button = 0x7f08019c;
    public static final int requested_gcam_button = 0x7f08019d;
    public static final int row_two = 0x7f0801a5;
    public static final int search_bar = 0x7f0801b2;
    public static final int search_card = 0x7f0801b4;
    public static final int search_icon = 0x7f0801b8;
    public static final int secondary = 0x7f0801bd;
    public static final int similar_gcam_button = 0x7f0801c7;
    public static final int speak = 0x7f0801d4;
    public static final int start_download = 0x7f0801e4;
    public static final int start_line = 0x7f0801e5;
    public static final int text = 0x7f0801fb;
    public static final int title = 0x7f08020c;
    public static final int top_line = 0x7f080212;
    public static final int upscale_desc_card = 0x7f080213;
    public static final int upscale_desc_textview = 0x7f080214;
    public static final int upscale_main_frame = 0x7f080215;
    public static final int upscale_multiplier = 0x7f080216;
    public static final int upscale_spinner = 0x7f080217;
    public static final int upscale_submit = 0x7f080218;
    public static final int view_count = 0x7f080222;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;
    public static final int activity_similar_gcam = 0x7f0b001d;
    public static final int ai_tab_fragment_layout = 0x7f0b001e;
    public static final int blog_details_fragment_layout = 0x7f0b001f;
    public static final int blog_fragment_content_layout = 0x7f0b0020;
    public static final int blog_fragment_layout = 0x7f0b0021;
    public static final int blog_item_layout = 0x7f0b0022;
    public static final int gcam_item_layout = 0x7f0b0035;
    public static final int gcam_list_tab_layout = 0x7f0b0036;
    public static final int gcam_not_found_layout = 0x7f0b0037;
    public static final int home_fragment = 0x7f0b0038;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;
    public static final int ic_launcher_round = 0x7f0d0001;

    private mipmap() {}
  }

  public static final class raw {
    public static final int notification = 0x7f0f0001;

    private raw() {}
  }

  public static final class string {
    public static final int PERMISSION_GRANTED = 0x7f100000;
    public static final int ad_attribution = 0x7f10001c;
    public static final int app_id = 0x7f10001e;
    public static final int app_name = 0x7f10001f;
    public static final int banner_id = 0x7f100021;
    public static final int c2a_disabled_string = 0x7f100028;
    public static final int c2a_enabled_string = 0x7f100029;
    public static final int c2a_partially_enabled_string = 0x7f10002a;
    public static final int choose_image = 0x7f100035;
    public static final int close = 0x7f100037;
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f100038;
    public static final int compare_images = 0x7f10004b;
    public static final int default_web_client_id = 0x7f10004d;
    public static final int download_completed = 0x7f10004f;
    public static final int firebase_database_url = 0x7f100059;
    public static final int gcam_not_found = 0x7f10005a;
    public static final int gcam_requested = 0x7f10005b;
    public static final int gcm_defaultSenderId = 0x7f10005c;
    public static final int get_gcam_for_similar_device = 0x7f10005d;
    public static final int google_api_key = 0x7f10005e;
    public static final int google_app_id = 0x7f10005f;
    public static final int google_crash_reporting_api_key = 0x7f100060;
    public static final int google_storage_bucket = 0x7f100061;
    public static final int install = 0x7f100064;
    public static final int interstetial_id = 0x7f100065;
    public static final int native_id = 0x7f1000cd;
    public static final int native_id_test = 0x7f1000ce;
    public static final int no_internet = 0x7f1000d2;
    public static final int notification_channel_id = 0x7f1000d3;
    public static final int notification_text_key = 0x7f1000d4;
    public static final int notification_title_key = 0x7f1000d5;
    public static final int notify_off_message = 0x7f1000d9;
    public static final int notify_on_message = 0x7f1000da;
    public static final int ok = 0x7f1000e2;
    public static final int open_folder = 0x7f1000e3;
    public static final int project_id = 0x7f1000e9;
    public static final int request_gcam = 0x7f1000ea;
    public static final int rewarded_id = 0x7f1000eb;
    public static final int search_hint = 0x7f1000f3;
    public static final int speak = 0x7f1000fa;
    public static final int start_download = 0x7f1000fb;
    public static final int stop_download = 0x7f1000fd;
    public static final int storage_permission_message = 0x7f1000fe;
    public static final int storage_permission_message_title = 0x7f1000ff;
    public static final int storage_permission_required = 0x7f100100;
    public static final int upscale_desc = 0x7f100101;
    public static final int upscale_multiplier = 0x7f100102;
    public static final int upscale_submit = 0x7f100103;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme_AdAttribution = 0x7f11000b;
    public static final int Theme_GCamatorV5 = 0x7f110228;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f130000;
    public static final int data_extraction_rules = 0x7f130001;
    public static final int file_paths = 0x7f130002;

    private xml() {}
  }
}
