/*
 * Holds the prompt asking for storage, camera and location permissions.
 */
package com.pellemex.enterprise.util.permission;

public class PermissionMessages {

    public static String requestTips = "请允许存储、相机和定位权限，否则部分功能无法使用";
}
