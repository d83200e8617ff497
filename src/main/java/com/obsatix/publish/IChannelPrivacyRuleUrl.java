/*
 * Constant addresses of privacy and agreement pages, kept in one interface so any class can read
 * them without creating an instance.
 */
package com.obsatix.publish;

public interface IChannelPrivacyRuleUrl {
    // 隐私协议
    String PRIVACY_POLICY                  = "http://privacy.publisher.example/cn/privacy_cn.html";
    // 用户协议
    String PRIVACY_AGREEMENT               = "http://privacy.publisher.example/cn/agreement_cn.html";
    // SDK隐私协议
    String PRIVACY_SDKCOLLECT              = "http://privacy.publisher.example/cn/sdk_privacy_cn.html";
    /**
     * Channel-specific privacy pages, separate from the three publisher pages above.
     */
    String PRIVACY_MI                      = "https://privacy.mi.com/xiaomigame-sdk/zh_CN/";
    String PRIVACY_TT                      = "http://tg.ttwanjia.com/tt/yisi20210316.html";
}
