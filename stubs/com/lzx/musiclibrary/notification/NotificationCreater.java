package com.lzx.musiclibrary.notification;

/**
 * Small working replacement of the music library's player notification settings for this app.
 * This replacement shows no player notification, so the settings are only held.
 */
public final class NotificationCreater {

    private final String targetClass;
    private final boolean createSystemNotification;
    private final boolean notificationCanClearBySystemBtn;
    private final boolean systemNotificationShowTime;
    private final int pendingIntentMode;

    private NotificationCreater(Builder builder) {
        targetClass = builder.targetClass;
        createSystemNotification = builder.createSystemNotification;
        notificationCanClearBySystemBtn = builder.notificationCanClearBySystemBtn;
        systemNotificationShowTime = builder.systemNotificationShowTime;
        pendingIntentMode = builder.pendingIntentMode;
    }

    public static final class Builder {

        private String targetClass;
        private boolean createSystemNotification;
        private boolean notificationCanClearBySystemBtn;
        private boolean systemNotificationShowTime;
        private int pendingIntentMode;

        /**
         * The activity that a click on the notification opens, by class name.
         */
        public Builder setTargetClass(String targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder setCreateSystemNotification(boolean createSystemNotification) {
            this.createSystemNotification = createSystemNotification;
            return this;
        }

        public Builder setNotificationCanClearBySystemBtn(boolean notificationCanClearBySystemBtn) {
            this.notificationCanClearBySystemBtn = notificationCanClearBySystemBtn;
            return this;
        }

        public Builder setSystemNotificationShowTime(boolean systemNotificationShowTime) {
            this.systemNotificationShowTime = systemNotificationShowTime;
            return this;
        }

        public Builder setPendingIntentMode(int pendingIntentMode) {
            this.pendingIntentMode = pendingIntentMode;
            return this;
        }

        public NotificationCreater build() {
            return new NotificationCreater(this);
        }
    }
}
