/*
 * Declares the pay endpoints as Retrofit calls, each returning an RxJava Observable that sends one
 * POST per subscription and emits the decoded reply. The paths have no leading slash, so Retrofit
 * resolves them against the path of the base URL. Sixteen calls wrap their data in
 * PayBaseResultBean, typed by the data they carry. The other seven, initPay, initDefaultPay,
 * requestAdvPay, getBankByCardNo, getPaySettings, getPasswordFreeSet and getPayResult, return a
 * dedicated bean instead.
 */
package com.telbevik.pop_mobile;

import com.telbevik.mcpay.bean.AdvPayBean;
import com.telbevik.mcpay.bean.BindBankCardBean;
import com.telbevik.mcpay.bean.ContractBanksBean;
import com.telbevik.mcpay.bean.GetBankByCardNoResult;
import com.telbevik.mcpay.bean.OneKeyBanksBean;
import com.telbevik.mcpay.bean.PasswordFreeSetBean;
import com.telbevik.mcpay.bean.PayBaseResultBean;
import com.telbevik.mcpay.bean.PayInitBean;
import com.telbevik.mcpay.bean.PayResultBean;
import com.telbevik.mcpay.bean.PaySettingsResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The pay server's calls (PayApi): each posts its parameters as a JSON object to
 * api/pay/&lt;call&gt; and answers the {ret, errorMsg, error{code,msg}, data} envelope.
 */
public interface PayService {

    /**
     * One of three calls, with requestAdvPay and getPayResult, whose body map takes Object values,
     * so non-string parameters can be sent; every other call accepts only string values.
     */
    @POST("api/pay/initPay")
    Observable<PayInitBean> initPay(@Body Map<String, Object> params);

    /**
     * The reply data is a String, so callers read the outcome from the PayBaseResultBean fields
     * rather than from structured data.
     */
    @POST("api/pay/setPassword")
    Observable<PayBaseResultBean<String>> setPassword(@Body Map<String, String> params);

    @POST("api/pay/resetPassword")
    Observable<PayBaseResultBean<String>> resetPassword(@Body Map<String, String> params);

    /**
     * Shares PayInitBean with initPay but takes only string parameters.
     */
    @POST("api/pay/initDefaultPay")
    Observable<PayInitBean> initDefaultPay(@Body Map<String, String> params);

    @POST("api/pay/getOneKeyBanks")
    Observable<PayBaseResultBean<OneKeyBanksBean>> getOneKeyBanks(@Body Map<String, String> params);

    /**
     * The pay type arrives as a bare Integer in data.
     */
    @POST("api/pay/getPayType")
    Observable<PayBaseResultBean<Integer>> getPayType(@Body Map<String, String> params);

    /**
     * Data is a list of ContractBanksBean; getBindBankCards likewise answers a list, of
     * BindBankCardBean.
     */
    @POST("api/pay/getContractBanks")
    Observable<PayBaseResultBean<List<ContractBanksBean>>> getContractBanks(@Body Map<String, String> params);

    @POST("api/pay/bindContract")
    Observable<PayBaseResultBean<String>> bindContract(@Body Map<String, String> params);

    @POST("api/pay/getBindBankCards")
    Observable<PayBaseResultBean<List<BindBankCardBean>>> getBindBankCards(@Body Map<String, String> params);

    /**
     * Object-valued body like initPay; the reply is AdvPayBean rather than a PayBaseResultBean.
     */
    @POST("api/pay/requestAdvPay")
    Observable<AdvPayBean> requestAdvPay(@Body Map<String, Object> params);

    @POST("api/pay/changePassword")
    Observable<PayBaseResultBean<String>> changePassword(@Body Map<String, String> params);

    @POST("api/pay/initPassword")
    Observable<PayBaseResultBean<String>> initPassword(@Body Map<String, String> params);

    @POST("api/pay/verifyPassword")
    Observable<PayBaseResultBean<String>> verifyPassword(@Body Map<String, String> params);

    /**
     * Answers GetBankByCardNoResult directly instead of a PayBaseResultBean wrapper.
     */
    @POST("api/pay/getBankByCardNo")
    Observable<GetBankByCardNoResult> getBankByCardNo(@Body Map<String, String> params);

    @POST("api/pay/getPaySettings")
    Observable<PaySettingsResult> getPaySettings(@Body Map<String, String> params);

    @POST("api/pay/setWithoutAmount")
    Observable<PayBaseResultBean<String>> setWithoutAmount(@Body Map<String, String> params);

    @POST("api/pay/getPasswordFreeSet")
    Observable<PasswordFreeSetBean> getPasswordFreeSet(@Body Map<String, String> params);

    /**
     * The third Object-valued body; its reply type PayResultBean is separate from
     * PayBaseResultBean.
     */
    @POST("api/pay/getPayResult")
    Observable<PayResultBean> getPayResult(@Body Map<String, Object> params);

    @POST("api/pay/resetPasswordFree")
    Observable<PayBaseResultBean<String>> resetPasswordFree(@Body Map<String, String> params);

    @POST("api/pay/sendVerifyCode")
    Observable<PayBaseResultBean<String>> sendVerifyCode(@Body Map<String, String> params);

    @POST("api/pay/verifyContractCode")
    Observable<PayBaseResultBean<String>> verifyContractCode(@Body Map<String, String> params);

    @POST("api/pay/submitSecureData")
    Observable<PayBaseResultBean<String>> submitSecureData(@Body Map<String, String> params);

    @POST("api/pay/updateSecureData")
    Observable<PayBaseResultBean<String>> updateSecureData(@Body Map<String, String> params);
}
