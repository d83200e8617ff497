/*
 * Defines the channel identifiers a build can report and the contract a channel implementation
 * must fulfil. Callers obtain an implementation through PublishHelper and compare its
 * getPublishChannel result against these constants, either exactly or by prefix.
 */
package com.obsatix.publish;

import android.content.Context;

public interface IPublishChannel {
    /**
     * 国服包
     */
    String PUBLISH_CN                = "lost2_cn";
    /**
     * Begins with PUBLISH_CN, so the prefix test in PublishHelper.isPublishCn also counts this
     * channel as the domestic build.
     */
    String PUBLISH_CN_WM                = "lost2_cn_wm";
    /**
     * 开发测试渠道
     */
    String PUBLISH_DeveloperTest                = "lost2_test";
    /**
     * 安卓国服渠道服 huawei
     */
    String PUBLISH_HUAWEI = "lost2_cn_huawei";
    /**
     * 海外包
     */
    String PUBLISH_GP                = "lost2_gp";
    /**
     * 海外包
     */
    String PUBLISH_NOWGG = "lost2_gg";
    /**
     * 海外包
     */
    String PUBLISH_GP_XiaoMi = "lost2_mi";

    /**
     * 雷电包
     */
    String PUBLISH_GP_LEIDIAN = "lost2_ld";
    /**
     * 华为包
     */
    String PUBLISH_GlOBAL_HUAWEI = "lost2_gp_huawei";

    /**
     * 小米包
     */
    String PUBLISH_XiaoMi = "lost2_mi";
    /**
     * 三星包
     */
    String PUBLISH_SAMSUNG = "lost2_samsung";
    /**
     * oppo
     */
    String PUBLISH_OPPO = "lost2_cn_oppo";
    /**
     * vivo
     */
    String PUBLISH_VIVO = "lost2_cn_vivo";
    /**
     * 日服包
     */
    String PUBLISH_JP = "lost2_jp";
    /**
     * 亚马逊包
     */
    String PUBLISH_AMAZON = "lost2_amazon";
    /**
     * RuStore 包
     */
    String PUBLISH_RUSTORE = "lost2_rustore";
    /**
     * 获取当前接入平台
     */
    String getPublishChannel();

    /**
     * 获取当前接入平台的子渠道
     */
    String getSubChannel();

    /**
     * 判断GooglePlay服务是否可用
     */
    boolean isGooglePlayServicesAvailable(Context context);
}
