/*
 * Mutable description of one runtime permission request: a request code, the permission string
 * passed to the system, explanation text for the dialog and a display name for its title.
 * Instances come from either constructor or from PermissionBuilder, and the chained setters change
 * the same object in place.
 */
package com.telbevik.baseservice.permisson;

/**权限申请配置*/
public class PermissionMeta {
  /**申请权限请求码*/
  public int requestCode;
  /**请求开通的权限*/
  public String permission;
  /**授权描述串*/
  public String descripStr;
  /**权限名称*/
  public String permissionName;
  public PermissionMeta(int requestCode, String permission, String descripStr,String permissionName) {
    this.requestCode = requestCode;
    this.permission = permission;
    this.descripStr = descripStr;
    this.permissionName=permissionName;
  }
  
  /**
   * Mutates and returns this instance, so any holder of the same meta sees the new code.
   */
  public PermissionMeta buildRequestCode(int requestCode){
    this.requestCode=requestCode;
    return this;
  }
  
  public PermissionMeta buildPermissonName(String permissionName){
    this.permission=permissionName;
    return this;
  }

  /**
   * Leaves permissionName null, so the manager's dialog title uses its generic fallback.
   */
  public PermissionMeta(int requestCode, String permission, String descripStr) {
    this.requestCode = requestCode;
    this.permission = permission;
    this.descripStr = descripStr;
  }

  public String getDescripStr() {
    return descripStr;
  }

  public String getPermission() {
    return permission;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public void setPermissionName(String permissionName) {
    this.permissionName = permissionName;
  }

  public String getPermissionName() {
    return permissionName;
  }

  public void setDescripStr(String descripStr) {
    this.descripStr = descripStr;
  }
  
  /**
   * Collects fields, then calls the four-argument constructor; unset fields keep their defaults,
   * requestCode 0 and strings null. Each build makes a new instance, so one builder can produce
   * several metas.
   */
  public static class PermissionBuilder{
    public int requestCode;
    public String permission;
    public String descrip;
    public String permissionName;

    public PermissionBuilder setDescrip(String descrip) {
      this.descrip = descrip;
      return this;
    }

    public PermissionBuilder setPermission(String permission) {
      this.permission = permission;
      return this;
    }

    public PermissionBuilder setPermissionName(String permissionName) {
      this.permissionName = permissionName;
      return this;
    }

    public PermissionBuilder setRequestCode(int requestCode) {
      this.requestCode = requestCode;
      return this;
    }
    
    public PermissionMeta  build(){
      return new PermissionMeta(requestCode,permission,descrip,permissionName);
    }
  }
}
