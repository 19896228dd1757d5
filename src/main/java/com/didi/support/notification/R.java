package com.didi.support.notification;

public final class R {

    public static final class string {
        public static final int support_notification_business;
        public static final int support_notification_foreground_service;
        public static final int support_notification_new_message;
        public static final int support_notification_other;
        public static final int support_notification_upgrade_download;

        static {
            support_notification_business = 2131889366;
            support_notification_foreground_service = 2131889367;
            support_notification_new_message = 2131889368;
            support_notification_other = 2131889369;
            support_notification_upgrade_download = 2131889370;
        }
    }
}
