/*
 * Shows a full-screen consent dialog that cannot be cancelled. Its body text is picked by the
 * publish channel from PublishHelper, and each 《…》 title in it opens its policy page in a nested
 * dialog. Agreeing, directly or through the cancel button's second prompt, writes a boolean to a
 * private SharedPreferences file and broadcasts an action scoped to this app; refusing at that
 * prompt ends the process. Static helpers read the flag, and resetPrivacyDialogShown clears it and
 * kills the app's other processes. getPrivacyUrl is keyed by the order of titles in
 * getPrivacyContent, so the two must change together.
 */
package com.obsatix.notifylib;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import com.obsatix.publish.PublishHelper;

/**
 * Keeps the constructor's context in its own field; preference writes and the agreement broadcast
 * go through it rather than getContext().
 */
public class PrivacyDialog extends Dialog {
    /**
     * Click target for one title; the URL is fixed at construction, and a click routes it through
     * the enclosing dialog's showDialog.
     */
    class UrlSpan extends ClickableSpan {
        private String url;

        public UrlSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            PrivacyDialog.this.showDialog(this.url);
        }
    }

    /**
     * Appended to the package name to build the broadcast action, so each app using this class
     * gets its own action string.
     */
    public static final String ACTION_PRIVACY_AGREED_SUFFIX = ".action.PRIVACY_AGREED";
    /**
     * Preference key for the consent flag; every read defaults to false, so a missing key counts
     * as not agreed.
     */
    private static final String KEY_PRIVACY_DIALOG_HAS_SHOW = "key_privacy_dialog_has_show";
    private static final String PREFS_NAME = "settings_prefs.xml";
    TextView mCancelView;
    TextView mCenterContainer;
    TextView mConfirmView;
    TextView mTitleView;
    private Context activityContext;

    public PrivacyDialog(Context context) {
        super(context);
        this.activityContext = context;
    }

    /**
     * Package-visible static bridges to the private setHasShowPrivacyDialog and showDialog; both
     * agree handlers below go through the first.
     */
    static boolean callSetHasShowPrivacyDialog(PrivacyDialog privacyDialog, boolean shown) {
        return privacyDialog.setHasShowPrivacyDialog(shown);
    }

    static void callShowDialog(PrivacyDialog privacyDialog, String url) {
        privacyDialog.showDialog(url);
    }

    /**
     * Reads the same private preferences file that putBoolean writes, and returns defaultValue
     * when the key was never stored.
     */
    public static final boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    // Each 《…》 title becomes an underlined link to the policy URL for its position.
    private SpannableString getClickableSpan() {
        String content = getPrivacyContent();
        SpannableString spannable = new SpannableString(content);
        // Open and close brackets are searched separately and paired by order, so the n-th 《 goes
        // with the n-th 》; the loop stops when either runs out.
        int openIndex = content.indexOf("《");
        int closeIndex = content.indexOf("》");
        int i = 0;
        while (openIndex != -1 && closeIndex != -1) {
            // Incremented before use so the first title gets 1, matching getPrivacyUrl's 1-based
            // numbering.
            i++;
            // Each span covers the title including both brackets.
            spannable.setSpan(new UnderlineSpan(), openIndex, closeIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UrlSpan(getPrivacyUrl(i)), openIndex, closeIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(23, 184, 201)), openIndex, closeIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching from one past each bracket moves to the next pair; the lost2_cn text
            // yields four titles, numbered 1 to 4.
            openIndex = content.indexOf("《", openIndex + 1);
            closeIndex = content.indexOf("》", closeIndex + 1);
        }
        return spannable;
    }

    public static boolean hasShowPrivacyDialog(Context context) {
        return getBoolean(context, KEY_PRIVACY_DIALOG_HAS_SHOW, false);
    }

    /**
     * MODE_MULTI_PROCESS has the platform reload the file if another process changed it, instead
     * of trusting a copy cached in this process.
     */
    public static boolean hasShowPrivacyDialogFromDisk(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS).getBoolean(KEY_PRIVACY_DIALOG_HAS_SHOW, false);
    }

    // Kills every other process of this app, leaving the current one running.
    private static void killSiblingProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matching the uid selects this app's processes, and skipping myPid keeps the caller
            // alive.
            if (process.uid == myUid && process.pid != myPid) {
                Process.killProcess(process.pid);
            }
        }
    }

    private String getPrivacyContent() {
        // Any channel other than the three named here, lost2_cn_oppo included, gets the third
        // text.
        String channel = PublishHelper.getInstance().getPublishChannel();
        if ("lost2_cn".equals(channel)) {
            return "尊敬的玩家：\n感谢您选择本游戏。请您在操作前仔细阅读《星河互娱游戏用户协议》《星河互娱个人信息保护政策》及《第三方SDK收集个人信息情况表》。其中需要您特别注意的内容，我们已进行重点标注。\n我们会依法处理您的个人信息，包括为实名认证的要求*收集您的身份证信息*，详见《星河互娱个人信息保护政策》 。\n提示：点击“同意”即视为您已阅读并接受上述所有文件。\n";
        } else if ("lost2_mi".equals(channel)) {
            return "尊敬的玩家：\n感谢您选择本游戏。请您在操作前仔细阅读《星河互娱游戏用户协议》《星河互娱个人信息保护政策》及《第三方SDK收集个人信息情况表》。其中需要您特别注意的内容，我们已进行了重点标注。\n提示：点击“同意”代表您知悉和接受上述所有文件。\n本游戏接入了小米游戏服务SDK，提供登录和支付以及实名制服务，所收集信息请阅读《小米游戏服务隐私政策》。\n您也可查看星河互娱个人信息保护政策了解联运渠道方SDK收集的信息。";
        } else if (!"lost2_cn_migu".equals(channel)) {
            return "尊敬的玩家：\n感谢您选择本游戏。请您在操作前仔细阅读《星河互娱游戏用户协议》《星河互娱个人信息保护政策》及《第三方SDK收集个人信息情况表》。其中需要您特别注意的内容，我们已进行了重点标注。\n提示：点击“同意”代表您知悉和接受上述所有文件。如您不同意且有待解决的资费等问题，您可通过上述协议中列明的方式与我们联系。\n账号注册、实名认证及支付等内容请参考联运渠道的用户协议和隐私政策。您也可查看《星河互娱个人信息保护政策》了解联运渠道方SDK收集的信息。";
        } else {
            return "尊敬的玩家：\n感谢您选择本游戏。根据“常见类型移动互联网应用程序必要个人信息范围规定”，“迷失”属于网络游戏类，基本功能服务为“提供网络游戏产品和服务”，必要个人信息为：注册用户移动电话号码。除了必要个人信息之外，如您选择使用非基础功能服务的，则还需要向我们提供或允许我们收集相应的信息，如您拒绝提供的，可能会导致我们无法提供非基础功能服务，但不会影响您使用其他产品和服务。\n\n请您在操作前仔细阅读《迷失用户服务协议》《迷失隐私政策》《儿童个人信息保护指引》及《第三方共享个人信息清单》，其中需要您特别注意的内容，我们已进行了重点标注。您后续可在主界面右下角【更多】【设置】 【协议与权限】页面随时查看以上协议。\n\n提示：点击“同意”代表您知悉和接受上述所有文件。如您不同意且有待解决的资费等问题，您可通过上述协议中列明的方式与我们联系。";
        }
    }

    // i is the 1-based position of the 《…》 title in the privacy text.
    private String getPrivacyUrl(int i) {
        String channel = PublishHelper.getInstance().getPublishChannel();
        // lost2_mi and lost2_cn_migu each give titles 1, 3 and 4 their own pages and send every
        // other number to their privacy page. All other channels map only 1 and 3 and send the
        // rest to the privacy page. For example, lost2_cn's title 2 and its fourth title, a repeat
        // of the privacy-policy title, both land on that default page.
        return "lost2_mi".equals(channel) ? i == 1 ? "http://privacy.studio.example/cn/agreement_cn.html" : i == 3 ? "http://privacy.studio.example/cn/sdk_privacy_cn.html" : i == 4 ? "https://privacy.mi.com/xiaomigame-sdk/zh_CN/" : "http://privacy.studio.example/cn/privacy_cn.html" : "lost2_cn_migu".equals(channel) ? i == 1 ? "https://xlzl.migufun.com:8443/ms/User.html" : i == 3 ? "https://xlzl.migufun.com:8443/ms/children.html" : i == 4 ? "https://xlzl.migufun.com:8443/ms/SDK.html" : "https://xlzl.migufun.com:8443/ms/Privacy.html" : i == 1 ? "http://privacy.studio.example/cn/agreement_cn.html" : i == 3 ? "http://privacy.studio.example/cn/sdk_privacy_cn.html" : "http://privacy.studio.example/cn/privacy_cn.html";
    }

    public static boolean hasShowPrivacyDialog() {
        // Returns false when no GameActivity exists, so callers see that the same as not yet
        // agreed.
        GameActivity instance = GameActivity.getInstance();
        if (instance == null) {
            return false;
        }
        return hasShowPrivacyDialog(instance);
    }

    public static final boolean putBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously and returns whether the write succeeded; callers use that
        // to decide on follow-up work.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean resetPrivacyDialogShown() {
        GameActivity instance = GameActivity.getInstance();
        if (instance == null) {
            Log.e("PrivacyDialog", "resetPrivacyDialogShown: GameActivity.getInstance() is null");
            return false;
        }
        // Other processes are killed only after the cleared flag is saved; if the write fails they
        // keep running and false is returned.
        boolean saved = putBoolean(instance, KEY_PRIVACY_DIALOG_HAS_SHOW, false);
        if (saved) {
            killSiblingProcesses(instance);
        }
        return saved;
    }

    // Stores the flag; on agreement, notifies this app's components by broadcast.
    private boolean setHasShowPrivacyDialog(boolean shown) {
        boolean saved = putBoolean(this.activityContext, KEY_PRIVACY_DIALOG_HAS_SHOW, shown);
        // Both conditions are needed: storing false, or a failed write, sends no broadcast.
        if (saved && shown) {
            String packageName = this.activityContext.getPackageName();
            // Receivers register for packageName + ACTION_PRIVACY_AGREED_SUFFIX. setPackage limits
            // delivery to this app.
            Intent intent = new Intent(packageName + ACTION_PRIVACY_AGREED_SUFFIX);
            intent.setPackage(packageName);
            this.activityContext.sendBroadcast(intent);
        }
        return saved;
    }

    // Opens the URL in a separate dialog and shows this one again when it closes.
    private void showDialog(String url) {
        // Only lost2_cn_oppo uses PrivacyOppoAlertDialog; every other channel uses InAppWebDialog
        // with an empty second argument.
        if ("lost2_cn_oppo".equals(PublishHelper.getInstance().getPublishChannel())) {
            PrivacyOppoAlertDialog oppoPrivacyDialog = new PrivacyOppoAlertDialog(getContext());
            oppoPrivacyDialog.setUrl(url);
            oppoPrivacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PrivacyDialog.this.show();
                }
            });
            oppoPrivacyDialog.show();
            // hide() rather than dismiss() keeps this dialog and its views alive, so the dismiss
            // listener can call show() again.
            hide();
            return;
        }
        InAppWebDialog inAppWebDialog = new InAppWebDialog(getContext(), url, "");
        inAppWebDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                PrivacyDialog.this.show();
            }
        });
        inAppWebDialog.show();
        hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public Context getActivityContext() {
        return this.activityContext;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.e("PrivacyDialog", "==========PrivacyDialog.onCreate");
        // Window features must be requested before content is added, which is why this comes
        // before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        // A transparent background with a MATCH_PARENT layout lets the content layout fill the
        // whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(bundle);
        setContentView(R.layout.dialog_privacy);
        // With both of these off, back presses and outside touches do nothing; the two buttons are
        // the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mCancelView = (TextView) findViewById(R.id.cancel);
        this.mConfirmView = (TextView) findViewById(R.id.confirm);
        this.mTitleView = (TextView) findViewById(R.id.title);
        this.mCenterContainer = (TextView) findViewById(R.id.center_container);
        this.mCenterContainer.setText(getClickableSpan());
        // LinkMovementMethod is what makes the ClickableSpans in the text respond to taps.
        this.mCenterContainer.setMovementMethod(LinkMovementMethod.getInstance());
        // Cancel does not reject at once. It opens a second prompt whose positive button agrees
        // exactly like confirm. Its negative button ends the process with System.exit(0) and
        // leaves the flag unchanged.
        this.mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrivacyDialog.this.getContext());
                builder.setMessage("收集个人信息为我们向您提供服务所必需。我们仅会将您的个人信息用于向您提供服务，且已采用符合业界标准的安全防护措施保护这些信息。");
                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("PrivacyDialog", "==========builder.setPositiveButton");
                        PrivacyDialog.callSetHasShowPrivacyDialog(PrivacyDialog.this, true);
                        PrivacyDialog.this.dismiss();
                    }
                });
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("PrivacyDialog", "==========builder.setNegativeButton");
                        System.exit(0);
                    }
                });
                builder.show();
            }
        });
        this.mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("PrivacyDialog", "==========mConfirmView.setOnClickListener");
                // The flag is written and the broadcast sent before dismissing; the write result
                // is ignored, so the dialog closes even if the write failed.
                PrivacyDialog.callSetHasShowPrivacyDialog(PrivacyDialog.this, true);
                PrivacyDialog.this.dismiss();
            }
        });
        Log.e("PrivacyDialog", "==========PrivacyDialog.onCreate over");
    }
}
