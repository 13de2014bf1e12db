package com.welnenix.app;

public final class R {
  private R() {}

  public static final class color {

    public static int c8_black = 2130903042;

    public static int c8_muted = 2130903043;

    public static int c8_primary = 2130903044;

    public static int c8_red = 2130903045;

    public static int c8_secondary = 2130903046;

    public static int c8_white = 2130903047;

    public static int tv_button_text = 2130903059;

    private color() {}
  }

  public static final class drawable {

    public static int bg_info_card = 2131034112;

    public static int bg_live = 2131034113;

    public static int bg_match_card = 2131034114;

    public static int bg_matchday_banner = 2131034115;

    public static int bg_news_card = 2131034116;

    public static int bg_news_item = 2131034117;

    public static int bg_schedule_card = 2131034118;

    public static int bg_schedule_row = 2131034119;

    public static int bg_social_button = 2131034120;

    public static int bg_sponsors_card = 2131034121;

    public static int bg_tv_button = 2131034122;

    public static int bg_tv_panel = 2131034123;

    public static int bg_watch_live = 2131034124;

    public static int canal8_logo = 2131034125;

    public static int tv_banner = 2131034226;

    private drawable() {}
  }

  public static final class id {

    public static int actions = 2131165221;

    public static int channelName = 2131165228;

    public static int contentScroll = 2131165230;

    public static int facebookButton = 2131165285;

    public static int fullscreenButton = 2131165291;

    public static int header = 2131165292;

    public static int infoPanel = 2131165297;

    public static int liveBadge = 2131165303;

    public static int loading = 2131165304;

    public static int logo = 2131165305;

    public static int matchCard = 2131165306;

    public static int matchDayBanner = 2131165307;

    public static int matchDayDetails = 2131165308;

    public static int matchDayTitle = 2131165309;

    public static int matchDetails = 2131165310;

    public static int matchTitle = 2131165311;

    public static int newsCard = 2131165313;

    public static int newsContainer = 2131165314;

    public static int newsStatus = 2131165315;

    public static int nowCard = 2131165321;

    public static int nowDetails = 2131165322;

    public static int nowTitle = 2131165323;

    public static int playerContainer = 2131165326;

    public static int playerView = 2131165327;

    public static int privacyButton = 2131165329;

    public static int root = 2131165333;

    public static int scheduleCard = 2131165334;

    public static int scheduleContainer = 2131165335;

    public static int scheduleStatus = 2131165336;

    public static int socialCard = 2131165337;

    public static int soundButton = 2131165338;

    public static int sponsorsCard = 2131165340;

    public static int sponsorsContainer = 2131165341;

    public static int sponsorsStatus = 2131165342;

    public static int statusText = 2131165343;

    public static int tagline = 2131165360;

    public static int tiktokButton = 2131165364;

    public static int tvActions = 2131165367;

    public static int tvChannelName = 2131165368;

    public static int tvFullscreenButton = 2131165369;

    public static int tvHeader = 2131165370;

    public static int tvInfoPanel = 2131165371;

    public static int tvLoading = 2131165372;

    public static int tvMatchDetails = 2131165373;

    public static int tvMatchTitle = 2131165374;

    public static int tvPlayerContainer = 2131165375;

    public static int tvPlayerView = 2131165376;

    public static int tvPrivacyButton = 2131165377;

    public static int tvRoot = 2131165378;

    public static int tvSoundButton = 2131165379;

    public static int tvStatus = 2131165380;

    public static int tvTagline = 2131165381;

    public static int watchMatchButton = 2131165388;

    public static int whatsappButton = 2131165389;

    public static int youtubeButton = 2131165391;

    private id() {}
  }

  public static final class layout {

    public static int activity_main = 2131296256;

    public static int activity_tv = 2131296257;

    private layout() {}
  }

  public static final class string {

    public static int app_name = 2131427329;

    public static int at = 2131427330;

    public static int channel_default = 2131427338;

    public static int facebook = 2131427391;

    public static int fullscreen = 2131427392;

    public static int fullscreen_exit = 2131427393;

    public static int live = 2131427394;

    public static int match_live_title = 2131427395;

    public static int match_today_generic = 2131427396;

    public static int match_today_title = 2131427397;

    public static int news_empty = 2131427398;

    public static int news_error = 2131427399;

    public static int news_loading = 2131427400;

    public static int news_title = 2131427401;

    public static int next_match = 2131427402;

    public static int no_match = 2131427403;

    public static int no_program = 2131427404;

    public static int now_on_air = 2131427405;

    public static int on_air = 2131427406;

    public static int privacy_policy = 2131427407;

    public static int schedule_empty = 2131427408;

    public static int schedule_error = 2131427409;

    public static int schedule_loading = 2131427410;

    public static int social_title = 2131427411;

    public static int sound_enable = 2131427412;

    public static int sound_mute = 2131427413;

    public static int sponsors_loading = 2131427414;

    public static int sponsors_title = 2131427415;

    public static int stadium = 2131427416;

    public static int status_config_fallback = 2131427418;

    public static int status_connecting = 2131427419;

    public static int status_connecting_stream = 2131427420;

    public static int status_live = 2131427421;

    public static int status_loading_config = 2131427422;

    public static int status_loading_stream = 2131427423;

    public static int status_reconnecting = 2131427424;

    public static int tagline_default = 2131427425;

    public static int tiktok = 2131427426;

    public static int today_schedule = 2131427427;

    public static int tv_exit_fullscreen = 2131427428;

    public static int tv_fullscreen = 2131427429;

    public static int tv_hint = 2131427430;

    public static int tv_next_match = 2131427431;

    public static int tv_no_match = 2131427432;

    public static int vs = 2131427433;

    public static int watch_live = 2131427434;

    public static int whatsapp = 2131427435;

    public static int youtube = 2131427436;

    private string() {}
  }

  public static final class style {

    public static int Theme_WelneNix = 2131492901;

    private style() {}
  }

  public static final class xml {

    public static int network_security_config = 2131623936;

    private xml() {}
  }
}
