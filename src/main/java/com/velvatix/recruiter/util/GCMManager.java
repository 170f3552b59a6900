package com.velvatix.recruiter.util;

import android.content.Context;

/**
 * Push registration id: the FCM token stored by MyFirebaseMessagingService.onNewToken
 * (FCM_DEVICE_ID). It is mirrored to REG_ID_GCM, which some screens read directly.
 */
public class GCMManager {

    private final AppSettings settings;

    public GCMManager(Context context) {
        settings = new AppSettings(context);
    }

    public String getRegistrationId() {
        String id = settings.getString("FCM_DEVICE_ID");
        if (!id.equals(settings.getString("REG_ID_GCM"))) {
            settings.saveString("REG_ID_GCM", id);
        }
        return id;
    }
}
