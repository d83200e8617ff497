/*
 * Entry activity that records launch details through LaunchWayHelper, may show a privacy dialog,
 * and then hands over to GameActivity and finishes itself. The handover waits for
 * onAttachedToWindow rather than running in onCreate. sInstance exposes the live instance from
 * onCreate until onDestroy.
 */
package com.obsatix.notifylib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.obsatix.publish.PublishHelper;

public class LaunchActivity extends Activity {

    private static String TAG = "AMD-LaunchActivity";

    public static LaunchActivity sInstance = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sInstance = this;
        // Notification extras and deep-link data are read from the launching intent before
        // GameActivity starts.
        LaunchWayHelper.onCreate(this, this.getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        sInstance = null;
    }


    private void showPrivacyDialog() {
        Dialog dialog = new PrivacyDialog(this);
        // Any dismissal starts the game, so the flow continues whether the dialog is accepted or
        // cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface i) {
                startGame();
            }
        });
        dialog.show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The dialog is used only for the CN publish and only while PrivacyDialog reports it has
        // not been shown.
        if (PublishHelper.isPublishCn()) {
            if (!PrivacyDialog.hasShowPrivacyDialog(this)) {
                showPrivacyDialog();
                return;
            }
        }

        startGame();
    }

    protected void startGame() {
        Intent intent = new Intent();
        intent.setClass(this, GameActivity.class);
        startActivity(intent);
        // Zero animations make the switch instant, and finish removes this activity from the back
        // stack.
        overridePendingTransition(0, 0);
        finish();
    }

}
