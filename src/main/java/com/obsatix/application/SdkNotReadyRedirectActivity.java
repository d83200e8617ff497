/*
 * Stands in for an activity that cannot open yet: when it is the root of its task it starts the
 * package's launch activity, and then it always finishes itself with no transition animation.
 */
package com.obsatix.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SdkNotReadyRedirectActivity extends Activity {

    private static final String TAG = "SdkNotReadyRedirect";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null discards any saved state.
        super.onCreate(null);

        try {
            if (isTaskRoot()) {
                Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (home != null) {
                    startActivity(home);
                } else {
                    Log.e(TAG, "launch intent not found");
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "redirect to game failed", e);
        }

        finish();
        overridePendingTransition(0, 0);
    }
}
