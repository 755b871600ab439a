/*
 * Small working replacement of the music library's player notification settings for this app.
 * This replacement shows no player notification, so the settings are not kept.
 */
package com.lzx.musiclibrary.notification;

public final class NotificationCreater {

    public static final class Builder {

        public Builder setTargetClass(String targetClass) {
            return this;
        }

        public Builder setCreateSystemNotification(boolean createSystemNotification) {
            return this;
        }

        public Builder setNotificationCanClearBySystemBtn(boolean notificationCanClearBySystemBtn) {
            return this;
        }

        public Builder setSystemNotificationShowTime(boolean systemNotificationShowTime) {
            return this;
        }

        public Builder setPendingIntentMode(int pendingIntentMode) {
            return this;
        }

        public NotificationCreater build() {
            return new NotificationCreater();
        }
    }
}
