package com.obsatix.publish;

public class PublishHelper {
    private static IPublishChannel instance;
    public  static IPublishChannel getInstance(){
        if (instance == null){
            instance = new PublishImpl();
        }
        return instance;
    }

    public static boolean isPublishCn(){
        return PublishHelper.getInstance().getPublishChannel().startsWith(IPublishChannel.PUBLISH_CN);
    }
}
