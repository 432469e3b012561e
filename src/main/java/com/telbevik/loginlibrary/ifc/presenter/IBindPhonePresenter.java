package com.telbevik.loginlibrary.ifc.presenter;

import com.telbevik.loginlibrary.bean.ThirdPartyLoginResult;
import com.telbevik.loginlibrary.network.BaseResponse;

/**
 * Presenter for binding a phone number to a third-party account, adding the bind step on top of
 * the SMS login flow.
 */
public interface IBindPhonePresenter extends ISmsLoginPresenter {
    void bindPhone(int channel);

    /**
     * Called with the bind response, which carries a third-party login result rather than a
     * register result.
     */
    void onBindPhoneSuccess(BaseResponse<ThirdPartyLoginResult> baseResponse);
}
