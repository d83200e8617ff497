package com.dorvalin.sdk.freshdesk;

/**
 * Wrapper class for all the resources
 */
public final class R {
  private R() {}

  public static final class color {
    public static int E900=2131034112;

    public static int black=2131034146;

    public static int black_overlay=2131034147;

    public static int purple_200=2131034912;

    public static int purple_700=2131034913;

    public static int teal_200=2131034927;

    public static int teal_700=2131034928;

    public static int white=2131034935;

    private color() {}
  }

  public static final class drawable {
    public static int bg_retry_button=2131165309;

    public static int ic_launcher_background=2131165383;

    public static int ic_launcher_foreground=2131165384;

    public static int ic_no_network=2131165396;

    public static int ic_something_went_wrong=2131165401;

    private drawable() {}
  }

  public static final class id {
    public static int fd_sdk_webview=2131230919;

    public static int flWebViewContainer=2131230930;

    public static int navigationBar=2131231043;

    public static int progressBar=2131231097;

    public static int rootContainer=2131231113;

    public static int statusBar=2131231168;

    private id() {}
  }

  public static final class layout {
    public static int activity_web_widget=2131427356;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher=2131623938;

    public static int ic_launcher_round=2131623939;

    private mipmap() {}
  }

  public static final class string {
    public static int account_suspend_message=2131820576;

    public static int app_name=2131820578;

    public static int choose_an_action=2131820596;

    public static int err_no_network=2131820649;

    public static int fd_sdk_support_message_title=2131820668;

    public static int network_name_err=2131820788;

    public static int properties_update_jwt_enforced_error=2131820810;

    public static int reset_user_failed=2131820811;

    public static int reset_user_success=2131820812;

    public static int retry=2131820813;

    private string() {}
  }

  public static final class style {
    public static int Theme_Sdk=2131886720;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules=2132017152;

    public static int data_extraction_rules=2132017154;

    public static int file_provider_paths=2132017155;

    private xml() {}
  }
}
