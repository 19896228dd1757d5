package com.didi.unifylogin;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int login_edit_bg = 2130969650;
        public static final int login_unify_code_edit_bg = 2130969652;
        public static final int login_unify_color_basic_theme = 2130969653;
        public static final int login_unify_color_btn_text = 2130969654;
        public static final int login_unify_edit_text_cursor = 2130969655;
        public static final int login_unify_icon_hint_set_pwd = 2130969657;
        public static final int login_unify_pad_background = 2130969658;
        public static final int login_unify_pad_padding = 2130969659;
        public static final int login_unify_resend_code_btn_bg = 2130969660;
        public static final int login_unify_second_color_basic_theme = 2130969662;
        public static final int login_unify_selector_button = 2130969663;
        public static final int login_unify_selector_law_checkbox = 2130969665;
        public static final int titlebar_leftview_back_image = 2130970448;

        private attr() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886329;

        private string() {
        }
    }

    public static final class style {
        public static final int LoginUnifyBaseStyle = 2131952114;

        private style() {
        }
    }
}
