package com.telbevik.baseservice.permisson;

/**
 * 是否显示权限描述，让用户知道为什么要授权这个权限
 */
public interface IPermissionDescShowResult
{
	/**同意显示权限描述*/
	void accept();
	
	/**不显示权限描述*/
	void cancel();
}
