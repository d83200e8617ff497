package com.obsatix.camera;

/**
 * Integer codes for permission requests; each value must stay distinct.
 */
public interface PermissionOptions {
    final int Camera = 0; //相机
    final int Photo = 1; //相册
    final int POST_POST_NOTIFICATIONS = 2; //通知
}
