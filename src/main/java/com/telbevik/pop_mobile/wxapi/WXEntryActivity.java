package com.telbevik.pop_mobile.wxapi;

import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.share.wxapi.McWxActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answers: an auth answer goes to the login's WeChat listener (LoginUtils), and every
 * answer then goes to McWxActivity.
 */
public class WXEntryActivity extends McWxActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            LoginUtils.performPassportWXlogin(resp, this);
        }
        super.onResp(resp);
    }
}
