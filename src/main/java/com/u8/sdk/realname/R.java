package com.u8.sdk.realname;

public final class R {

    private R() {
    }
    public static final class color {
        private color() {
        }

        public static final int u8_rn_background_gray = 2131034584;
        public static final int u8_rn_btn_blue = 2131034585;
        public static final int u8_rn_btn_blue_pressed = 2131034586;
        public static final int u8_rn_btn_gray = 2131034587;
        public static final int u8_rn_dark = 2131034588;
        public static final int u8_rn_name = 2131034589;
        public static final int u8_rn_title_blue = 2131034590;
        public static final int u8_rn_warning = 2131034591;
    }


    public static final class dimen {
        private dimen() {
        }

        public static final int u8_rn_autologin_textsize = 2131100094;
        public static final int u8_rn_common_textsize_l = 2131100095;
        public static final int u8_rn_common_textsize_m = 2131100096;
        public static final int u8_rn_common_textsize_s = 2131100097;
        public static final int u8_rn_common_title_height = 2131100098;
    }


    public static final class drawable {
        private drawable() {
        }

        public static final int u8_rn_common_close = 2131165454;
        public static final int u8_rn_common_input_clear = 2131165455;
        public static final int u8_rn_common_inputbox = 2131165456;
        public static final int u8_rn_corner_bg = 2131165457;
        public static final int u8_rn_corner_button = 2131165458;
        public static final int u8_rn_corner_button_normal = 2131165459;
        public static final int u8_rn_corner_button_pressed = 2131165460;
        public static final int u8_rn_corner_title = 2131165461;
        public static final int u8_rn_realname_identify = 2131165462;
        public static final int u8_rn_realname_user = 2131165463;
    }


    public static final class id {
        private id() {
        }

        public static final int u8_rn_btn_ok = 2131231412;
        public static final int u8_rn_close = 2131231413;
        public static final int u8_rn_idcard = 2131231414;
        public static final int u8_rn_ok = 2131231415;
        public static final int u8_rn_realname = 2131231416;
        public static final int u8_rn_tip1 = 2131231417;
        public static final int u8_rn_tip_content = 2131231418;
        public static final int u8_rn_tip_title = 2131231419;
    }

    public static final class layout {
        private layout() {
        }

        public static final int u8_rn_tip_layout = 2131427528;
        public static final int u8_rn_verify_dialog = 2131427529;
        public static final int u8_rn_verify_dialog_for_activity = 2131427530;
    }


    public static final class string {
        private string() {
        }

        public static final int u8_rn_card_failed = 2131624139;
        public static final int u8_rn_card_hint = 2131624140;
        public static final int u8_rn_card_toast = 2131624141;
        public static final int u8_rn_name_hint = 2131624142;
        public static final int u8_rn_tip_below_8 = 2131624143;
        public static final int u8_rn_tip_cancel = 2131624144;
        public static final int u8_rn_tip_exit = 2131624145;
        public static final int u8_rn_tip_ok = 2131624146;
        public static final int u8_rn_tip_online = 2131624147;
        public static final int u8_rn_tip_over_16 = 2131624148;
        public static final int u8_rn_tip_over_18 = 2131624149;
        public static final int u8_rn_tip_over_8 = 2131624150;
        public static final int u8_rn_tip_rule = 2131624151;
        public static final int u8_rn_tip_rule1 = 2131624152;
        public static final int u8_rn_tip_rule2 = 2131624153;
        public static final int u8_rn_tip_rule3 = 2131624154;
        public static final int u8_rn_tip_rule4 = 2131624155;
        public static final int u8_rn_tip_rule5 = 2131624156;
        public static final int u8_rn_tip_rule6 = 2131624157;
        public static final int u8_rn_tip_rule7 = 2131624158;
        public static final int u8_rn_tip_rule8 = 2131624159;
        public static final int u8_rn_tip_rule9 = 2131624160;
        public static final int u8_rn_tip_title = 2131624161;
        public static final int u8_rn_verify_cancel = 2131624162;
        public static final int u8_rn_verify_desc = 2131624163;
        public static final int u8_rn_verify_ok = 2131624164;
        public static final int u8_rn_verify_tip = 2131624165;
        public static final int u8_rn_verify_title = 2131624166;
    }


    public static final class style {
        private style() {
        }

        public static final int u8_rn_common_divide = 2131690242;
        public static final int u8_rn_common_title = 2131690243;
        public static final int u8_rn_verify_dialog = 2131690244;
        public static final int u8rn_verify_activity = 2131690245;
    }
}
