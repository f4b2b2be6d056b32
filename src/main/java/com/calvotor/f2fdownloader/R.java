package com.calvotor.f2fdownloader;

public final class R {

  private R() {}

  public static final class color {
    private color() {}

    public static int black_background = 2131099681;

    public static int blue_color_btn = 2131099683;

    public static int blue_color_btn_focus = 2131099684;

    public static int color_shape_background = 2131099701;

    public static int color_text_bold = 2131099702;

    public static int color_text_light = 2131099703;

    public static int grey_color_btn = 2131099754;
  }

  public static final class drawable {
    private drawable() {}

    public static int circle_square_button = 2131230844;

    public static int circle_square_shape = 2131230847;

    public static int circle_square_shape_btn = 2131230849;

    public static int circle_square_shape_btn_focus = 2131230850;

    public static int circle_square_shape_btn_press = 2131230851;

    public static int text_button = 2131230958;
  }

  public static final class font {
    private font() {}

    public static int roboto_black = 2131296256;

    public static int roboto_black_italic = 2131296257;

    public static int roboto_bold = 2131296258;

    public static int roboto_bold_italic = 2131296259;

    public static int roboto_italic = 2131296260;

    public static int roboto_light = 2131296261;

    public static int roboto_light_italic = 2131296262;

    public static int roboto_medium = 2131296263;

    public static int roboto_medium_italic = 2131296264;

    public static int roboto_regular = 2131296265;

    public static int roboto_thin = 2131296266;

    public static int roboto_thinitalic = 2131296267;

    public static int robotocondensed_bold = 2131296268;

    public static int robotocondensed_bold_italic = 2131296269;

    public static int robotocondensed_italic = 2131296270;

    public static int robotocondensed_light = 2131296271;

    public static int robotocondensed_light_italic = 2131296272;

    public static int robotocondensed_regular = 2131296273;
  }

  public static final class id {
    private id() {}

    public static int approveCellular = 2131361867;

    public static int buttonRow = 2131361920;

    public static int cancelButton = 2131361924;

    public static int downloaderDashboard = 2131361980;

    public static int downloaderDashboard1 = 2131361981;

    public static int downloaderProcess = 2131361983;

    public static int general_layout = 2131362026;

    public static int pauseButton = 2131362186;

    public static int progressAsFraction = 2131362199;

    public static int progressAverageSpeed = 2131362201;

    public static int progressBar = 2131362202;

    public static int progressTimeRemaining = 2131362204;

    public static int resumeOverCellular = 2131362217;

    public static int rootLayout = 2131362227;

    public static int statusText = 2131362281;

    public static int textPausedParagraph1 = 2131362316;

    public static int textPausedParagraph2 = 2131362317;

    public static int text_desc_percent = 2131362337;

    public static int text_desc_remaining = 2131362338;

    public static int text_desc_speed = 2131362339;

    public static int wifiSettingsButton = 2131362392;
  }

  public static final class layout {
    private layout() {}

    public static int downloader = 2131558453;
  }

  public static final class string {
    private string() {}

    public static int PERMISSION_STORAGE_DISABLED_MESSAGE = 2131886089;

    public static int PERMISSION_STORAGE_DISABLED_MESSAGE_DENY_ALL = 2131886090;

    public static int PERMISSION_STORAGE_DISABLED_TITLE = 2131886091;

    public static int PERMISSION_STORAGE_INITIAL_TEXT = 2131886092;

    public static int PERMISSION_STORAGE_INITIAL_TITLE = 2131886093;

    public static int TEXT_CANCEL = 2131886098;

    public static int TEXT_OK = 2131886099;

    public static int TEXT_RETRY = 2131886100;

    public static int TEXT_SETTINGS = 2131886101;

    public static int app_name = 2131886134;

    public static int kilobytes_per_second = 2131886159;

    public static int new_percent_data = 2131886249;

    public static int new_remaining_time = 2131886250;

    public static int new_speed_data = 2131886251;

    public static int notification_download_complete = 2131886253;

    public static int notification_download_failed = 2131886254;

    public static int state_completed = 2131886265;

    public static int state_connecting = 2131886266;

    public static int state_downloading = 2131886267;

    public static int state_failed = 2131886268;

    public static int state_failed_cancelled = 2131886269;

    public static int state_failed_fetching_url = 2131886270;

    public static int state_failed_sdcard_full = 2131886271;

    public static int state_failed_unlicensed = 2131886272;

    public static int state_fetching_url = 2131886273;

    public static int state_idle = 2131886274;

    public static int state_paused_by_request = 2131886275;

    public static int state_paused_network_setup_failure = 2131886276;

    public static int state_paused_network_unavailable = 2131886277;

    public static int state_paused_roaming = 2131886278;

    public static int state_paused_sdcard_unavailable = 2131886279;

    public static int state_paused_wifi_disabled = 2131886280;

    public static int state_paused_wifi_unavailable = 2131886281;

    public static int state_unknown = 2131886282;

    public static int text_button_cancel = 2131886316;

    public static int text_button_cancel_verify = 2131886317;

    public static int text_button_pause = 2131886318;

    public static int text_button_resume = 2131886319;

    public static int text_button_resume_cellular = 2131886320;

    public static int text_button_wifi_settings = 2131886321;

    public static int text_paused_cellular = 2131886323;

    public static int text_paused_cellular_2 = 2131886324;

    public static int text_validation_complete = 2131886325;

    public static int text_validation_failed = 2131886326;

    public static int text_verifying_download = 2131886327;

    public static int time_remaining = 2131886328;

    public static int time_remaining_notification = 2131886329;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131951623;

    public static int circle_square_button = 2131952677;
  }
}
