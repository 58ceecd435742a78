/*
 * Replacement for versionchecklib's NotificationBuilder, written for this project: takes the
 * notification settings the app passes. This replacement shows no download notification.
 */
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {
    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        return this;
    }

    public NotificationBuilder setIcon(int icon) {
        return this;
    }
}
