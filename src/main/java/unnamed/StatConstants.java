/*
 * String constants for stat reporting: one category, plus numeric-text event codes grouped by
 * upgrade stage, plus text keys for event parameters. Query codes run 201–203, download 210–214,
 * patch 220–222, install 230–233 and dialog events 300–313. The fields are public static but not
 * final, so any code can reassign them, and StatManager reads CATEGORY afresh on each call that
 * omits a category.
 */
package unnamed;

/**
 * Description: 统计事件常量
 */

public class StatConstants {
    /**
     * StatManager uses this category when a caller passes only an event name, with or without
     * params.
     */
    public static String CATEGORY = "2052";

    public static class QueryEvents {
        public static String QUERY_START = "201";
        public static String QUERY_FAILED = "202";
        public static String QUERY_SUCCESS = "203";

        /**
         * KEY_ values are parameter keys, not event codes; the same "remark" text is reused by
         * four groups.
         */
        public static String KEY_NEED_UPGRADE = "need_ug";
        public static String KEY_TYPE = "ug_type";
        public static String KEY_REMARK = "remark";

    }

    public static class DownloadEvents {
        public static String DOWNLOAD_STARTED = "210";
        public static String DOWNLOAD_PAUSED = "211";
        public static String DOWNLOAD_FAILED = "212";
        public static String DOWNLOAD_CANCELED = "213";

        public static String DOWNLOAD_SUCCESSED = "214";

        public static String KEY_STATUS = "status";
        public static String KEY_REMARK = "remark";
        public static String KEY_DOWNLOAD_SIZE = "dl_size";
    }

    public static class PatchEvents {
        public static String PATCH_SUCCESS = "220";
        public static String PATCH_FAIL = "221";

        public static String PATCH_STARTED = "222";

        public static String KEY_REMARK = "remark";
    }

    public static class AutoInstallEvents {
        public static String AUTO_INSTALL_STARTED = "230";
        public static String AUTO_INSTALL_FAILED = "231";
        public static String AUTO_INSTALL_SUCCESS = "232";

        /**
         * Manual install start shares the install group as code 233, following the automatic
         * start, failure and success codes.
         */
        public static String MANUAL_INSTALL_STARTED = "233";


        public static String KEY_REMARK = "remark";
    }

    public static class DownloadDialogEvents {
        public static String QUERYING_DIALOG_DISPLAYED = "300";
        public static String QUERY_DIALOG_CANCELED = "301";
        public static String RETRY_QUERY_DIALOG_DISPLAYED = "302";
        public static String RETRY_QUERY_BTN_CLICKED = "303";
        public static String RETRY_QUERY_DIALOG_CANCELED = "304";
        public static String CONFIRM_DIALOG_DISPLAYED = "305";
        public static String CONFIRM_DOWNLOAD_BTN_CLICKED = "306";
        public static String CANCEL_DOWNLOAD_BTN_CLICKED = "307";
        public static String CANCEL_DOWNLOAD_DIALOG = "308";
        public static String DOWNLOAD_PROGRESS_DISPLAYED = "309";
        public static String DOWNLOAD_PROGRESS_CANCEL_BTN_CLICKED = "310";
        public static String DOWNLOAD_ERROR_DIALOG_DISPLAYED = "311";
        public static String DOWNLOAD_ERROR_RETRY_BTN_CLICKED = "312";
        public static String DOWNLOAD_ERROR_CANCEL_BTN_CLICKED = "313";


    }


}
