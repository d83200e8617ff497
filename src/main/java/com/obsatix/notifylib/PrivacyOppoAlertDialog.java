/*
 * Shows a full-screen, non-cancelable dialog whose scrollable text is read from a bundled asset
 * chosen by a URL string. The caller sets the URL with setUrl before showing the dialog. onCreate
 * then inflates the layout, finds the text and confirm views, and calls initContent, which maps
 * the URL to one of three asset names that getTermsString loads. Tapping the confirm view is the
 * only way to close it.
 */
package com.obsatix.notifylib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PrivacyOppoAlertDialog  extends Dialog {
    private Context activityContext;
    TextView mContentView;
    TextView mConfirmView;
    private String mUrl;
    private String Tag = "PrivacyOppoAlertDialog";

    public PrivacyOppoAlertDialog(Context activityContext) {
        super(activityContext);
        this.activityContext = activityContext;
    }

    /**
     * Reads assets/termsName.txt line by line and adds a newline after every line, including the
     * last, so "privacy" loads privacy.txt. On an IOException it prints the stack trace and
     * returns null.
     */
    private String getTermsString(String termsName){

        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(activityContext.getAssets().open(termsName + ".txt")));
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            bufferedReader.close();
            return stringBuilder.toString();
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }

    private void initContent(){
        // mUrl must be set before the dialog is created, because a switch on a null String throws
        // NullPointerException. A URL that matches none of the three cases leaves the text view as
        // the layout defines it.
        switch(mUrl){
            case "http://privacy.studio.example/cn/privacy_cn.html":
                mContentView.setText(getTermsString("privacy"));
                break;
            case "http://privacy.studio.example/cn/agreement_cn.html":
                mContentView.setText(getTermsString("agreement"));
                break;
            case "http://privacy.studio.example/cn/sdk_privacy_cn.html":
                mContentView.setText(getTermsString("sdk"));
                break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, which is why these window
        // calls come before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setType(LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_alert_oppo);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.mConfirmView = (TextView) findViewById(R.id.confirm);
        this.mContentView =  (TextView) findViewById(R.id.textView);
        this.mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        initContent();

        this.mConfirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
