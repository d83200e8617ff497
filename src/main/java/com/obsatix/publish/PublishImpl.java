package com.obsatix.publish;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * A fixed channel implementation that always reports the overseas PUBLISH_GP channel with no
 * sub-channel. It asks the Google Play services library whether the device can use those services.
 */
public class PublishImpl implements IPublishChannel {
    @Override
    public String getPublishChannel() {
        return PUBLISH_GP;
    }

    @Override
    public String getSubChannel() {
        return "";
    }

    @Override
    public boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, such as services missing or needing an update, returns
        // false.
        return result == ConnectionResult.SUCCESS;
    }
}
