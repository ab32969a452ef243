package com.huawei.hiar;

public final class R {
  public static final class styleable {
    public static final int[] FocusImageView = {
        2130771968, 2130771969, 2130771970
    };

    public static final int FocusImageView_focus_fail_id = 2;
    public static final int FocusImageView_focus_focusing_id = 0;
    public static final int FocusImageView_focus_success_id = 1;
  }

  public static final class xml {
    public static final int gm_provider_paths = 2131034112;
    public static final int sharepaths = 2131034113;
  }
  public static final class style {
    public static final int UnityThemeSelector = 2131361795;
    public static final int UnityThemeSelector_Translucent = 2131361796;
    public static final int uni_gm_dialog = 2131361792;
    public static final int unisdk_protocol_dialog = 2131361793;
    public static final int unisdk_webview_dialog = 2131361794;
  }
  public static final class string {
    public static final int __arengine_cancel = 2131099661;
    public static final int __arengine_install = 2131099662;
    public static final int __arengine_install_app = 2131099663;
    public static final int __arengine_set_wireless = 2131099664;
    public static final int __arengine_unknow_error = 2131099665;
    public static final int __arengine_unknow_timeout = 2131099666;
    public static final int app_name = 2131099648;
    public static final int uni_gm_f_close = 2131099652;
    public static final int uni_gm_f_close_cancel = 2131099655;
    public static final int uni_gm_f_close_confirm1 = 2131099653;
    public static final int uni_gm_f_close_confirm2 = 2131099654;
    public static final int uni_gm_f_close_sure = 2131099656;
    public static final int uni_gm_f_msg = 2131099651;
    public static final int uni_gm_f_private = 2131099650;
    public static final int uni_gm_img_pick_dlg_title = 2131099649;
    public static final int unisdk_protocol_accept = 2131099659;
    public static final int unisdk_protocol_confirm = 2131099658;
    public static final int unisdk_protocol_reject = 2131099660;
    public static final int unisdk_protocol_title = 2131099657;
  }

  public static final class layout {
    public static final int __arengine_education = 2130903040;
    public static final int camera = 2130903041;
    public static final int camera_bottom_bar = 2130903042;
    public static final int camera_header_bar = 2130903043;
    public static final int cameracontainer = 2130903044;
    public static final int uni_gm_confirm_dialog = 2130903045;
    public static final int uni_gm_float_view = 2130903046;
    public static final int uni_gm_web_dialog_landscape = 2130903047;
    public static final int uni_gm_web_dialog_portrait = 2130903048;
    public static final int unisdk_protocol_view = 2130903049;
    public static final int unisdk_webview_progressdialog = 2130903050;
  }

  public static final class id {
    public static final int back = 2131492886;
    public static final int bottom_layout = 2131492879;
    public static final int btn_cancel = 2131492867;
    public static final int btn_flash_mode_auto = 2131492872;
    public static final int btn_flash_mode_off = 2131492871;
    public static final int btn_flash_mode_on = 2131492870;
    public static final int btn_flash_mode_torch = 2131492873;
    public static final int btn_ok = 2131492869;
    public static final int btn_shutter_camera = 2131492868;
    public static final int btn_switch_camera = 2131492874;
    public static final int cameraView = 2131492875;
    public static final int camera_bottom_bar = 2131492865;
    public static final int camera_header_bar = 2131492866;
    public static final int cancel_tv = 2131492880;
    public static final int close = 2131492885;
    public static final int confirm1_tv = 2131492878;
    public static final int container = 2131492864;
    public static final int content_view = 2131492884;
    public static final int focusImageView = 2131492876;
    public static final int forward = 2131492887;
    public static final int icon_iv = 2131492882;
    public static final int icon_red_iv = 2131492883;
    public static final int progressBar1 = 2131492906;
    public static final int protocol_agree_tv = 2131492901;
    public static final int protocol_center_layout = 2131492902;
    public static final int refresh = 2131492888;
    public static final int sure_tv = 2131492881;
    public static final int unisdk_protocol_accept_btn = 2131492900;
    public static final int unisdk_protocol_accept_ll = 2131492899;
    public static final int unisdk_protocol_botttom_layout = 2131492894;
    public static final int unisdk_protocol_confirm_btn = 2131492896;
    public static final int unisdk_protocol_confirm_ll = 2131492895;
    public static final int unisdk_protocol_left_btn = 2131492903;
    public static final int unisdk_protocol_logo_iv = 2131492891;
    public static final int unisdk_protocol_page_tv = 2131492893;
    public static final int unisdk_protocol_reject_btn = 2131492898;
    public static final int unisdk_protocol_reject_ll = 2131492897;
    public static final int unisdk_protocol_right_btn = 2131492904;
    public static final int unisdk_protocol_title_tv = 2131492892;
    public static final int unisdk_protocol_top_layout = 2131492890;
    public static final int unisdk_protocol_tv = 2131492905;
    public static final int web = 2131492889;
    public static final int zoomSeekBar = 2131492877;
  }

  public static final class drawable {
    public static final int app_banner = 2130837504;
    public static final int app_icon = 2130837505;
    public static final int btn_back_to_camera_normal = 2130837506;
    public static final int btn_back_to_camera_pressed = 2130837507;
    public static final int btn_camera_all = 2130837508;
    public static final int btn_camera_all_click = 2130837509;
    public static final int btn_camera_cancel = 2130837510;
    public static final int btn_camera_ok = 2130837511;
    public static final int btn_flash_auto = 2130837512;
    public static final int btn_flash_off = 2130837513;
    public static final int btn_flash_on = 2130837514;
    public static final int btn_flash_torch = 2130837515;
    public static final int btn_shutter_camera = 2130837516;
    public static final int btn_shutter_video = 2130837517;
    public static final int btn_shutter_video_click = 2130837518;
    public static final int btn_stop_red = 2130837519;
    public static final int btn_stop_red_click = 2130837520;
    public static final int focus_focus_failed = 2130837521;
    public static final int focus_focused = 2130837522;
    public static final int focus_focusing = 2130837523;
    public static final int have_new_effect_flag = 2130837524;
    public static final int ic_alarm_on_black_24dp = 2130837525;
    public static final int ic_camera_top_bar_flash_auto_click = 2130837526;
    public static final int ic_camera_top_bar_flash_auto_normal_new = 2130837527;
    public static final int ic_camera_top_bar_flash_off_click = 2130837528;
    public static final int ic_camera_top_bar_flash_off_normal_new = 2130837529;
    public static final int ic_camera_top_bar_flash_on_click = 2130837530;
    public static final int ic_camera_top_bar_flash_on_normal_new = 2130837531;
    public static final int ic_camera_top_bar_flash_torch_click = 2130837532;
    public static final int ic_camera_top_bar_flash_torch_normal_new = 2130837533;
    public static final int ic_camera_top_bar_my_center_normal = 2130837534;
    public static final int ic_camera_top_bar_my_center_pressed = 2130837535;
    public static final int ic_camera_top_bar_setting_click = 2130837536;
    public static final int ic_camera_top_bar_setting_normal = 2130837537;
    public static final int ic_camera_top_bar_sw_camera = 2130837538;
    public static final int ic_camera_top_bar_sw_camera_click = 2130837539;
    public static final int ic_camera_top_bar_sw_camera_normal = 2130837540;
    public static final int ic_launcher = 2130837541;
    public static final int ic_switch_camera = 2130837542;
    public static final int ic_switch_video = 2130837543;
    public static final int ic_switcher_menu_indicator = 2130837544;
    public static final int icon_back02 = 2130837545;
    public static final int icon_back02_click = 2130837546;
    public static final int icon_back2 = 2130837547;
    public static final int icon_back2_click = 2130837548;
    public static final int netease_mpay__assistant_background = 2130837549;
    public static final int notification = 2130837550;
    public static final int uni_gm_back = 2130837551;
    public static final int uni_gm_c = 2130837552;
    public static final int uni_gm_c_p = 2130837553;
    public static final int uni_gm_c_s = 2130837554;
    public static final int uni_gm_close = 2130837555;
    public static final int uni_gm_f_alert_dialog_bg = 2130837556;
    public static final int uni_gm_f_baoxiang = 2130837557;
    public static final int uni_gm_f_close = 2130837558;
    public static final int uni_gm_f_expand_bg = 2130837559;
    public static final int uni_gm_f_icon = 2130837560;
    public static final int uni_gm_f_icon_press = 2130837561;
    public static final int uni_gm_f_jingling = 2130837562;
    public static final int uni_gm_f_libao = 2130837563;
    public static final int uni_gm_f_luntan = 2130837564;
    public static final int uni_gm_f_red = 2130837565;
    public static final int uni_gm_f_xiaoxi = 2130837566;
    public static final int uni_gm_f_zhuanshu = 2130837567;
    public static final int uni_gm_l_b = 2130837568;
    public static final int uni_gm_l_b_p = 2130837569;
    public static final int uni_gm_l_b_s = 2130837570;
    public static final int uni_gm_l_q = 2130837571;
    public static final int uni_gm_l_q_p = 2130837572;
    public static final int uni_gm_l_q_s = 2130837573;
    public static final int uni_gm_p_b = 2130837574;
    public static final int uni_gm_p_b_p = 2130837575;
    public static final int uni_gm_p_b_s = 2130837576;
    public static final int uni_gm_p_q = 2130837577;
    public static final int uni_gm_p_q_p = 2130837578;
    public static final int uni_gm_p_q_s = 2130837579;
    public static final int uni_gm_r = 2130837580;
    public static final int uni_gm_r_p = 2130837581;
    public static final int uni_gm_r_s = 2130837582;
    public static final int unisdk_protocol_green_btn_selector = 2130837583;
    public static final int unisdk_protocol_left = 2130837584;
    public static final int unisdk_protocol_left_white = 2130837585;
    public static final int unisdk_protocol_line = 2130837586;
    public static final int unisdk_protocol_logo = 2130837587;
    public static final int unisdk_protocol_red_btn_selector = 2130837588;
    public static final int unisdk_protocol_right = 2130837589;
    public static final int unisdk_protocol_right_white = 2130837590;
    public static final int unisdk_webview_close = 2130837591;
    public static final int unity_static_splash = 2130837592;
    public static final int video_detail_player_top_bg = 2130837593;
  }

  public static final class dimen {
    public static final int uni_gm_f_confirm_dialog_height = 2131230724;
    public static final int uni_gm_f_confirm_dialog_width = 2131230723;
    public static final int uni_gm_f_expand_item_line_height = 2131230722;
    public static final int uni_gm_f_expand_item_line_width = 2131230721;
    public static final int uni_gm_f_expand_item_margin = 2131230720;
    public static final int uni_gm_top_bar_margin = 2131230725;
    public static final int unisdk_protocol_view_bottom_height = 2131230727;
    public static final int unisdk_protocol_view_btn_width = 2131230728;
    public static final int unisdk_protocol_view_top_height = 2131230726;
  }
  
  public static final class color {
    public static final int uni_gm_text_color = 2131165184;
    public static final int uni_gm_text_focus_color = 2131165185;
    public static final int unisdk_protocol_color_dark_green = 2131165188;
    public static final int unisdk_protocol_color_dark_red = 2131165190;
    public static final int unisdk_protocol_color_light_green = 2131165187;
    public static final int unisdk_protocol_color_light_red = 2131165189;
    public static final int unisdk_protocol_color_white = 2131165186;
  }
  
  public static final class bool {
    public static final int unisdk_common_isTablet = 2131427328;
  }
  
  public static final class attr {
    public static final int focus_fail_id = 2130771970;
    public static final int focus_focusing_id = 2130771968;
    public static final int focus_success_id = 2130771969;
  }
  
  public static final class array {
    public static final int uni_gm_img_pick_dlg_items = 2131296256;
  }
  
  public static final class anim {
    public static final int focusview_show = 2130968576;
  }

}
