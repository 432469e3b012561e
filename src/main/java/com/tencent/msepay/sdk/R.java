package com.tencent.msepay.sdk;

public final class R {
    private R() {
    }
    public static final class id {
        private id() {
        }
        public final static int text_msg = 2131362779 ;

        // 通用dialog
        public final static int title = 2131362798;
        public final static int button_confirm = 2131362011;
        public final static int button_cancel = 2131362010;

        public final static int tenpay_progress_txt = 2131362763 ;
        public final static int msepay_lite_navigation_bar = 2131362452 ;
        public final static int back = 2131361949;
        public final static int msepay_lite_back = 2131362451 ;
        public final static int msepay_lite_title = 2131362453 ;
        public final static int msepay_lite_webview = 2131362454 ;
        //主webview
        public final static int navigation_bar = 2131362481 ;
        public final static int webview = 2131362999;
    }

    public final static class layout {
        private layout() {
        }

        public final static int msepay_common_dialog = 2131558589;
        public final static int msepay_lite_webview = 2131558590;
        //主webview
        public final static int msepay_webview = 2131558591;
        //进度
        public final static int msepay_circle_progess = 2131558588 ;
    }
    public final static class style {
        private style() {
        }
        public final static int msepay_loading_big = 2131886868 ;
        public final static int msepay_no_title_and_full_screen_style = 2131886869 ;
        public final static int msepay_dialog = 2131886867 ;
        public final static int msepay_transparent = 2131886870 ;

    }
    public final static class string{
        private string() {
        }
        public final static int msepay_user_cancel = 2131820978;
        public final static int msepay_app_name = 2131820975;
        public final static int msepay_ok = 2131820977;
        public final static int msepay_wx_not_installed = 2131820980;
        public static final int msepay_common_error = 2131820976;
        public static final int msepay_wait_moment = 2131820979;
    }
    public final static class drawable{
        private  drawable(){

        }
        public final static int  msepay_arrow=2131231013;
        public final static int  msepay_loading_back_bg=2131231015;
        public final static int  msepay_loading=2131231014;
        public final static int  msepay_rounded_rect_white_bg=2131231017;
        public final static int  msepay_loading_snapshot=2131231016;
    }

}
