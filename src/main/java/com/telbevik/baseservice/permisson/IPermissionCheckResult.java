/*
 * Callbacks the permission manager calls for each permission result, chosen by grant and rationale
 * state.
 */
package com.telbevik.baseservice.permisson;

public interface IPermissionCheckResult
{
	/**需要弹框对话框说明*/
	void shouldShowSettings(PermissionMeta permissionMeta);
	
	/**需要主动弹出授权系统界面*/
	void shouldShowAuthorize(PermissionMeta permissionMeta);

	/**所有权限都授权了*/
	void allPermissonGranted();
}
