/*
 * Request states stored in the manager's checkState and compared only for equality.
 */
package com.telbevik.baseservice.permisson;

public class PermissionConstant {
  /**权限申请空闲状态*/
  public static final int STATE_CHECK_PERMISSION_IDLE=0x01;
  /**权限申请中状态*/
  public static final int STATE_CHECK_PERMISSION_ING=0x10;
  /**成功获取权限*/
  public static final int STATE_CHECK_PERMISSION_SUCCESS=0x100;
}
