/*
 * Holds the single channel implementation and answers channel-family questions by comparing its
 * identifier against the IPublishChannel constants.
 */
package com.obsatix.publish;

public class PublishHelper {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static IPublishChannel instance;
    public  static IPublishChannel getInstance(){
        if (instance == null){
            instance = new PublishImpl();
        }
        return instance;
    }

    /**
     * Prefix match, so "lost2_cn_wm" and "lost2_cn_huawei" both return true, while "lost2_gp"
     * returns false.
     */
    public static boolean isPublishCn(){
        return PublishHelper.getInstance().getPublishChannel().startsWith(IPublishChannel.PUBLISH_CN);
    }

    public static boolean isHuaweiChannel(){
        String channel = PublishHelper.getInstance().getPublishChannel();
        return IPublishChannel.PUBLISH_HUAWEI.equals(channel) || IPublishChannel.PUBLISH_GlOBAL_HUAWEI.equals(channel);
    }
}
