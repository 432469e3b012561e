/*
 * Delivers a fetched MCUpdateResponseBean.DataBean on success, or an error message on failure.
 */
package com.misalia.update.interf;

import com.misalia.update.bean.MCUpdateResponseBean;

/**
 * 获取到资源包数据的回调
 */
public interface MCUpdateResponseListener {

    void onSuccess(MCUpdateResponseBean.DataBean dataBean);

    void onError(String msg);
}
