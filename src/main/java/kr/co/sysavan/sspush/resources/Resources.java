/*
 * Groups int constants by kind into eight nested classes, String, Integer, Styleable, Id,
 * Drawable, Color, Bool and Attr, with no behaviour except filling two arrays in a static
 * initializer. Most groups are plain name-to-number tables. Styleable is the one place where
 * values depend on each other: each index constant picks a slot in one of its arrays, and that
 * slot holds the Attr value of the same name. Changing an Attr value or reordering an array
 * therefore means updating the Styleable side as well.
 */
package kr.co.sysavan.sspush.resources;

/**
 * This is the full id table, a superset of kr.co.sysavan.sspush.Resources. The shared sspatcher
 * String and Bool ids must stay equal in both, or the two classes resolve different resources.
 */
public final class Resources {

    /**
     * Beyond the sspatcher entries, this group adds seventeen common_ ids with consecutive values
     * 2131099649 through 2131099665; the sspatcher values run 2131099693 through 2131099707 and
     * are listed out of numeric order.
     */
    public static final class String {
        public static final int common_google_play_services_enable_button = 2131099649;
        public static final int common_google_play_services_enable_text = 2131099650;
        public static final int common_google_play_services_enable_title = 2131099651;
        public static final int common_google_play_services_install_button = 2131099652;
        public static final int common_google_play_services_install_text = 2131099653;
        public static final int common_google_play_services_install_title = 2131099654;
        public static final int common_google_play_services_notification_ticker = 2131099655;
        public static final int common_google_play_services_unknown_issue = 2131099656;
        public static final int common_google_play_services_unsupported_text = 2131099657;
        public static final int common_google_play_services_update_button = 2131099658;
        public static final int common_google_play_services_update_text = 2131099659;
        public static final int common_google_play_services_update_title = 2131099660;
        public static final int common_google_play_services_updating_text = 2131099661;
        public static final int common_google_play_services_wear_update_text = 2131099662;
        public static final int common_open_on_phone = 2131099663;
        public static final int common_signin_button_text = 2131099664;
        public static final int common_signin_button_text_long = 2131099665;
        public static final int sspatcher_network_not_available = 2131099704;
        public static final int sspatcher_network_airplane = 2131099701;
        public static final int sspatcher_network_timeout = 2131099705;
        public static final int sspatcher_network_file_not_downloaded = 2131099703;
        public static final int sspatcher_network_file_invalid = 2131099702;
        public static final int sspatcher_notice_dlg_title = 2131099706;
        public static final int sspatcher_fatal_dlg_title = 2131099699;
        public static final int sspatcher_dlg_confirm = 2131099695;
        public static final int sspatcher_dlg_exit = 2131099696;
        public static final int sspatcher_dlg_retry = 2131099697;
        public static final int sspatcher_dlg_update = 2131099698;
        public static final int sspatcher_dlg_cancel = 2131099694;
        public static final int sspatcher_patcher_updating_now = 2131099707;
        public static final int sspatcher_fatal_failed_to_connect_to_server = 2131099700;
        public static final int sspatcher_check_update = 2131099693;
    }

    /**
     * A single id; no other constant in this file refers to it.
     */
    public static final class Integer {
        public static final int google_play_services_version = 2131492864;
    }

    public static final class Styleable {
        /**
         * Being static final, both arrays must be assigned exactly once, which happens in the
         * static block below when Styleable is first initialized.
         */
        public static final int[] LoadingImageView;
        public static final int[] SignInButton;
        /**
         * Indexes into LoadingImageView: circleCrop = 2 selects 2130771973, which equals
         * Attr.circleCrop, and the aspect ratio entries 1 and 0 likewise select
         * Attr.imageAspectRatio and Attr.imageAspectRatioAdjust.
         */
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
         * Same scheme for SignInButton: buttonSize 0, colorScheme 1 and scopeUris 2 select
         * 2130771984, 2130771985 and 2130771986, the Attr values of the same names.
         */
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        /**
         * Every member is static, so nothing needs an instance; this constructor only permits
         * creating one.
         */
        public Styleable() {
        }

        static {
            // Elements are in ascending order and their positions are fixed by the index constants
            // above, so inserting or reordering an entry shifts the meaning of every index after
            // it.
            LoadingImageView = new int[]{2130771971, 2130771972, 2130771973};
            SignInButton = new int[]{2130771984, 2130771985, 2130771986};
        }
    }

    /**
     * Nine distinct ids from 2131623936 to 2131623944, assigned out of alphabetical order, so each
     * must be looked up by name rather than by position.
     */
    public static final class Id {
        public static final int adjust_height = 2131623936;
        public static final int adjust_width = 2131623937;
        public static final int auto = 2131623942;
        public static final int dark = 2131623943;
        public static final int icon_only = 2131623939;
        public static final int light = 2131623944;
        public static final int none = 2131623938;
        public static final int standard = 2131623940;
        public static final int wide = 2131623941;
    }

    /**
     * Twenty-one consecutive ids from 2130837649 to 2130837669, increasing in the same order as
     * the names are listed.
     */
    public static final class Drawable {
        public static final int common_full_open_on_phone = 2130837649;
        public static final int common_google_signin_btn_icon_dark = 2130837650;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837651;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837652;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837653;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837654;
        public static final int common_google_signin_btn_icon_light = 2130837655;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837656;
        public static final int common_google_signin_btn_icon_light_focused = 2130837657;
        public static final int common_google_signin_btn_icon_light_normal = 2130837658;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837659;
        public static final int common_google_signin_btn_text_dark = 2130837660;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837661;
        public static final int common_google_signin_btn_text_dark_focused = 2130837662;
        public static final int common_google_signin_btn_text_dark_normal = 2130837663;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837664;
        public static final int common_google_signin_btn_text_light = 2130837665;
        public static final int common_google_signin_btn_text_light_disabled = 2130837666;
        public static final int common_google_signin_btn_text_light_focused = 2130837667;
        public static final int common_google_signin_btn_text_light_normal = 2130837668;
        public static final int common_google_signin_btn_text_light_pressed = 2130837669;
    }

    /**
     * Ten ids from 2131296266 to 2131296275; the two base entries text_dark and text_light take
     * the two highest values, while the state variants take the eight below them.
     */
    public static final class Color {
        public static final int common_google_signin_btn_text_dark = 2131296274;
        public static final int common_google_signin_btn_text_dark_default = 2131296266;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296267;
        public static final int common_google_signin_btn_text_dark_focused = 2131296268;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296269;
        public static final int common_google_signin_btn_text_light = 2131296275;
        public static final int common_google_signin_btn_text_light_default = 2131296270;
        public static final int common_google_signin_btn_text_light_disabled = 2131296271;
        public static final int common_google_signin_btn_text_light_focused = 2131296272;
        public static final int common_google_signin_btn_text_light_pressed = 2131296273;
    }

    /**
     * Three ids one apart starting at 2131427328, with use_check_signature holding the lowest
     * value.
     */
    public static final class Bool {
        public static final int sspatcher_ssudid_use_external_under_android_m = 2131427330;
        public static final int sspatcher_ssudid_use_external_force = 2131427329;
        public static final int sspatcher_ssipdp_use_check_signature = 2131427328;
    }

    /**
     * Each value here also appears in one Styleable array, so a change must be mirrored in that
     * array's initializer; the fields are listed alphabetically, not by value.
     */
    public static final class Attr {
        public static final int buttonSize = 2130771984;
        public static final int circleCrop = 2130771973;
        public static final int colorScheme = 2130771985;
        public static final int imageAspectRatio = 2130771972;
        public static final int imageAspectRatioAdjust = 2130771971;
        public static final int scopeUris = 2130771986;
    }
}
