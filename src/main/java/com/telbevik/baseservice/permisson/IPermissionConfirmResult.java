/*
 * Callback fired when the user confirms the permission explanation dialog, just before the request
 * starts.
 */
package com.telbevik.baseservice.permisson;

public interface IPermissionConfirmResult
{
	/**弹框点击确认*/
	void confirmClick();
}
