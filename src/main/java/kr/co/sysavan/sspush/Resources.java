/*
 * Holds fifteen int ids in the nested String class and three in Bool, with no methods or state
 * beyond these constants.
 */
package kr.co.sysavan.sspush;

/**
 * Ids for the push module. Each value equals the same-named constant in
 * kr.co.sysavan.sspush.resources.Resources, so change both classes together.
 */
public final class Resources {

    /**
     * This nested class hides java.lang.String inside the Resources body, so code placed here must
     * write java.lang.String to mean the text type.
     */
    public static final class String {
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
     * The three ids are one apart, from 2131427328 to 2131427330, and are declared in descending
     * order of value.
     */
    public static final class Bool {
        public static final int sspatcher_ssudid_use_external_under_android_m = 2131427330;
        public static final int sspatcher_ssudid_use_external_force = 2131427329;
        public static final int sspatcher_ssipdp_use_check_signature = 2131427328;
    }
}
