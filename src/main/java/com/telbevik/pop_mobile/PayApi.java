/*
 * Wraps the payment endpoints behind one callback-style API. Each request method builds a
 * parameter map, asks createService for a fresh PayService bound to the given app, and passes that
 * call to RequestDispacher.doRequestRx. createService reads per-app values from PayConfig, adds a
 * header interceptor and a logging interceptor, and picks the base URL from either a custom URL or
 * an environment number. Results reach the caller through PayCallback.onResult: the parsed bean on
 * success, or null on failure, so null is the failure signal. Most methods also send the tickets
 * value read from PayConfig and pass secrets through PasswordEncryptor.encrypt before they go into
 * the map.
 */
package com.telbevik.pop_mobile;

import static com.telbevik.pop_mobile.AppLog.logger;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import com.telbevik.networkmodule.IRequestCallback;
import com.telbevik.networkmodule.NetworkGenerator;
import com.telbevik.networkmodule.converter.GsonTypeFit;
import com.telbevik.networkmodule.request.RequestDispacher;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds no per-request state. getInstance hands out one shared object, and every request method
 * rebuilds its service through createService, so PayConfig values are re-read on each request
 * rather than fixed at startup.
 */
public class PayApi {

    /**
     * Receives every line the HttpLoggingInterceptor produces, adds a fixed prefix and writes it
     * at error level through AppLog.logger.
     */
    public static void logMonitorConfig(String log) {
        AppLog.logger.error("Monitor config log：" + log);
    }

    /**
     * Builds a new PayService for one app on each call and caches nothing. The interceptor list,
     * Gson instance, call adapter and base URL are all recreated for every request made by the
     * methods below.
     */
    public final PayService createService(String app) {
        List<Interceptor> interceptors = new LinkedList<>();
        // This anonymous interceptor reads the PayConfig values when a request runs, not when the
        // service is built, so each outgoing request carries the app's current model, system,
        // version and scheme.
        interceptors.add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String model = PayConfig.getModel(app);
                String system = PayConfig.getSystem(app);
                String appVersion = PayConfig.getAppVersion(app);
                String appScheme = PayConfig.getAppScheme(app);
                // Joins key:value pairs with semicolons. For model "M1", system "S1", app "shop",
                // appVersion "2.0" and appScheme "sc", the value is
                // model:M1;system:S1;app:shop;appVersion:2.0;sdkVersion:4.5.1;appScheme:sc. A null
                // from PayConfig appears as the text null, because Java string concatenation turns
                // it into that text.
                String userAgent = "model:" + model +
                        ";system:" + system +
                        ";app:" + app +
                        ";appVersion:" + appVersion +
                        ";sdkVersion:4.5.1" +
                        ";appScheme:" + appScheme;
                // OkHttp's addHeader appends rather than replaces, so an HTTP_USER_AGENT header
                // already on the request stays alongside this one. The rebuilt request is the one
                // that continues down the chain.
                Request request = chain.request().newBuilder().addHeader("HTTP_USER_AGENT", userAgent).build();
                return chain.proceed(request);
            }
        });
        // The method reference routes each log line from this interceptor into logMonitorConfig.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(PayApi::logMonitorConfig);
        interceptors.add(httpLoggingInterceptor);
        // Request bodies carry tickets and encrypted payment data, so only the request line is logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Registers the GsonTypeFit type adapter factory on a new Gson. This is the Gson instance
        // passed to NetworkGenerator.createService together with the service interface.
        Gson customGsonInstance = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeFit()).create();
        // The environment number matters only when no custom URL is in use; otherwise the value
        // read here goes unused.
        int env = PayConfig.getEnvironment(app);
        String baseUrl;
        // A custom URL wins unless it is empty (null or zero length, per TextUtils.isEmpty) or the
        // literal string "0", which switches it off. For example, a custom URL of "0" with env 2
        // falls through to case 2, while any other non-empty custom URL is used regardless of env.
        if (TextUtils.isEmpty(PayConfig.getCustomUrl(app)) || "0".equals(PayConfig.getCustomUrl(app))) {
            // Environment values 1 to 5 each select a fixed host. Any other value, including 0 or
            // a negative number, takes the default branch, which yields the same URL as case 1.
            switch (env) {
                case 1:
                    baseUrl = "https://pay.shop.example/";
                    break;
                case 2:
                    baseUrl = "https://pay.stage.shop.example/";
                    break;
                case 3:
                    baseUrl = "https://pay.shop.example";
                    break;
                case 4:
                    baseUrl = "https://pay.staging2.example";
                    break;
                case 5:
                    baseUrl = "https://pay.test.shop.example";
                    break;
                default:
                    baseUrl = "https://pay.shop.example/";
                    break;
            }
        } else {
            // PayConfig is read again here, and the value is used verbatim as the base URL.
            baseUrl = PayConfig.getCustomUrl(app);
        }

        // PayService.class supplies the endpoint methods that the request methods below call. A
        // new RxCallAdapter is created for each service.
        return NetworkGenerator.createService(interceptors, PayService.class, baseUrl, new RxCallAdapter(), customGsonInstance);
    }

    /**
     * Lazily created shared instance. volatile makes the fully constructed object visible to
     * threads that read the field outside the lock in getInstance.
     */
    public static volatile PayApi instance;

    /**
     * Double-checked locking. The first, unsynchronised test skips the lock once the instance
     * exists. The second test, inside the lock, stops two threads that both saw null from each
     * creating an object.
     */
    public static PayApi getInstance() {
        if (instance == null) {
            synchronized (PayApi.class) {
                if (instance == null) {
                    instance = new PayApi();
                }
            }
        }
        return instance;
    }

    /**
     * 获取支付信息
     *
     * @param paySecret       支付密文
     * @param payAmount       支付金额
     * @param balance         余额
     * @param channelType     主要支付方式
     * @param bankChannels    bank支付方式数组
     * @param balanceChannels balance支付方式数组
     * @param otherChannels   other支付方式数组
     * @param contractNo      合同号
     */
    public void initPay(String app, final int agentId, final String paySecret, final String payAmount, final String balance, final int channelType,
                        final JsonArray bankChannels, final JsonArray balanceChannels, final JsonArray otherChannels, final String contractNo, final PayCallback<PayInitBean> callback) {
        // Values keep their Java types in this Object map: agentId and channelType stay Integer,
        // and the three channel arrays stay JsonArray objects, so their wire encoding depends on
        // PayService and its converter. HashMap accepts nulls, so a null argument is stored as a
        // null value. No tickets value is added; the request carries agentId and paySecret
        // instead.
        Map<String, Object> params = new HashMap<>();
        params.put("agentId", agentId);
        params.put("paySecret", paySecret);
        params.put("payAmount", payAmount);
        params.put("balance", balance);
        params.put("channelType", channelType);
        params.put("balanceChannels", balanceChannels);
        params.put("otherChannels", otherChannels);
        params.put("bankChannels", bankChannels);
        params.put("contractNo", contractNo);
        // createService(app) builds a service used only for this call. doRequestRx runs it and
        // reports back through the success and failure callbacks below.
        RequestDispacher.doRequestRx(createService(app).initPay(params), new IRequestCallback<PayInitBean>() {
            @Override
            public void onRequestOk(PayInitBean payInitBean) {
                // The try block around the caller's onResult keeps an exception thrown by the
                // caller from escaping back into RequestDispacher; that exception is logged
                // instead.
                try {
                    if (callback != null) {
                        callback.onResult(payInitBean);
                    }
                } catch (Exception e) {
                    // Concatenating e logs its toString, which is the class name plus message,
                    // with no stack trace.
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                // Only getMessage is logged on failure. It can be null for some exceptions, in
                // which case the log shows the text null.
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                // This call sits outside any try block, unlike on the success path, so an
                // exception thrown by the caller while handling null propagates out of
                // onRequestFailure.
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 设置支付密码接口
     */
    public void setPassword(String app, String password, String confirmPassword, final PayCallback<PayBaseResultBean<String>> callback) {
        // The password and its confirmation are encrypted separately, and no local check that they
        // match is made before sending. The tickets value comes from PayConfig at call time rather
        // than from a parameter.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("password", PasswordEncryptor.encrypt(password));
        params.put("confirmPassword", PasswordEncryptor.encrypt(confirmPassword));
        // The success bean is delivered unchanged, so the caller must inspect PayBaseResultBean
        // itself to see whether the server accepted the new password.
        RequestDispacher.doRequestRx(createService(app).setPassword(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }

            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 重置支付密码接口
     */
    public void resetPassword(String app, String verifyCode, String password, String confirmPassword, final PayCallback<PayBaseResultBean<String>> callback) {
        // The verification code is sent as typed, without encryption, while both password fields
        // are encrypted. The tickets value is read from PayConfig on each call.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("verifyCode", verifyCode);
        params.put("password", PasswordEncryptor.encrypt(password));
        params.put("confirmPassword", PasswordEncryptor.encrypt(confirmPassword));
        RequestDispacher.doRequestRx(createService(app).resetPassword(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 获取默认支付信息
     */
    public void initDefaultPay(String app, String agentId, String paySecret, String defaultChannelType, final PayCallback<PayInitBean> callback) {
        // Unlike initPay, every value here is a String, agentId included, and the map holds only
        // these three keys. No tickets value or channel arrays are sent.
        Map<String, String> params = new HashMap<>();
        params.put("agentId", agentId);
        params.put("paySecret", paySecret);
        params.put("defaultChannelType", defaultChannelType);
        RequestDispacher.doRequestRx(createService(app).initDefaultPay(params), new IRequestCallback<PayInitBean>() {
            @Override
            public void onRequestOk(PayInitBean payInitBean) {
                try {
                    if (callback != null) {
                        callback.onResult(payInitBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 一键支付可选银行列表
     */
    public void getOneKeyBanks(String app, String cardNo, final PayCallback<PayBaseResultBean<OneKeyBanksBean>> callback) {
        // The cardNo argument is sent under the tickets key, and PayConfig.getTickets is not
        // consulted, so the caller decides what goes there.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", cardNo);
        RequestDispacher.doRequestRx(createService(app).getOneKeyBanks(params), new IRequestCallback<PayBaseResultBean<OneKeyBanksBean>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<OneKeyBanksBean> oneKeyBanksBeanPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(oneKeyBanksBeanPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                // Only this method also wraps the null delivery on failure in try/catch, so an
                // exception from the caller's handling of null is logged here rather than
                // propagating.
                try {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }
        });
    }

    /**
     * 获取支付方式
     */
    public void getPayType(String app, final PayCallback<PayBaseResultBean<Integer>> callback) {
        // Only the tickets value is sent. The reply carries an Integer, which the caller receives
        // inside PayBaseResultBean.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());

        // As in every method here, a failed request reaches the caller as onResult(null), not as a
        // bean with an error code.
        RequestDispacher.doRequestRx(createService(app).getPayType(params), new IRequestCallback<PayBaseResultBean<Integer>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<Integer> integerPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(integerPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 消费者绑定的支付合同列表
     */

    public void getContractBanks(String app, String cardNo, final PayCallback<PayBaseResultBean<List<ContractBanksBean>>> callback) {
        // As in getOneKeyBanks, the caller's cardNo becomes the tickets value. The result is a
        // list, delivered inside PayBaseResultBean.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", cardNo);
        RequestDispacher.doRequestRx(createService(app).getContractBanks(params), new IRequestCallback<PayBaseResultBean<List<ContractBanksBean>>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<List<ContractBanksBean>> listPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(listPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 绑定合同接口
     */

    public void bindContract(String app, String contractNo, String password, final PayCallback<PayBaseResultBean<String>> callback) {
        // The contract number is sent as given and the password encrypted; the tickets value is
        // taken from PayConfig.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("contractNo", contractNo);
        params.put("password", PasswordEncryptor.encrypt(password));

        // The caller receives the raw PayBaseResultBean<String> and must check it to tell whether
        // binding succeeded; a null means the request itself failed.
        RequestDispacher.doRequestRx(createService(app).bindContract(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 银行卡绑定列表
     */

    public void getBindBankCards(String app, String cardNo, final PayCallback<PayBaseResultBean<List<BindBankCardBean>>> callback) {
        // Sends the cardNo argument as the tickets value, the same pattern as getContractBanks,
        // and returns a list of cards inside PayBaseResultBean.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", cardNo);
        RequestDispacher.doRequestRx(createService(app).getBindBankCards(params), new IRequestCallback<PayBaseResultBean<List<BindBankCardBean>>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<List<BindBankCardBean>> listPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(listPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 余额预支付接口
     *
     * @param agentId            代理商id
     * @param paySecret          支付密文
     * @param balanceChannelType 预支付类型
     * @param contractNo         合同号，为空时不传
     */
    public void requestAdvPay(String app, final int agentId, final String paySecret,
                              final int balanceChannelType, final int otherChannelType, final String contractNo, final String password, final PayCallback<AdvPayBean> callback) {
        // The int fields stay Integer in the Object map. contractNo is added only when it is
        // non-empty, so null or "" leaves the key out entirely rather than sending a blank value.
        // For example, contractNo "" gives a map holding just agentId, paySecret,
        // balanceChannelType, otherChannelType and password.
        Map<String, Object> params = new HashMap<>();
        params.put("agentId", agentId);
        params.put("paySecret", paySecret);
        params.put("balanceChannelType", balanceChannelType);
        params.put("otherChannelType", otherChannelType);
        if (!TextUtils.isEmpty(contractNo)) {
            params.put("contractNo", contractNo);
        }
        // The password is encrypted and added whether or not contractNo was included.
        params.put("password", PasswordEncryptor.encrypt(password));
        // AdvPayBean arrives directly rather than wrapped in PayBaseResultBean, so on failure the
        // caller gets a bare null of that type.
        RequestDispacher.doRequestRx(createService(app).requestAdvPay(params), new IRequestCallback<AdvPayBean>() {
            @Override
            public void onRequestOk(AdvPayBean advPayBean) {
                try {
                    if (callback != null) {
                        callback.onResult(advPayBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 修改支付密码接口
     */
    public void changePassword(String app, String oldPassword, String password, String confirmPassword, final PayCallback<PayBaseResultBean<String>> callback) {
        // The old password, the new password and its confirmation are each encrypted independently
        // before being sent with the tickets value from PayConfig.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("oldPassword", PasswordEncryptor.encrypt(oldPassword));
        params.put("password", PasswordEncryptor.encrypt(password));
        params.put("confirmPassword", PasswordEncryptor.encrypt(confirmPassword));
        RequestDispacher.doRequestRx(createService(app).changePassword(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 设置支付密码
     */
    public void initPassword(String app, String password, final PayCallback<PayBaseResultBean<String>> callback) {
        // Sends a single encrypted password with no confirmation field, unlike setPassword, which
        // sends both password and confirmPassword.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("password", PasswordEncryptor.encrypt(password));

        RequestDispacher.doRequestRx(createService(app).initPassword(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 验证支付密码接口
     */
    public void verifyPassword(String app, String password, final PayCallback<PayBaseResultBean<String>> callback) {
        // Sends the encrypted password with the tickets value. The verdict comes back inside the
        // PayBaseResultBean given to the callback, or as null if the request failed.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("password", PasswordEncryptor.encrypt(password));
        RequestDispacher.doRequestRx(createService(app).verifyPassword(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 根据银行卡号查询银行信息
     *
     * @param cardNo 银行卡号
     */

    public void getBankByCardNo(String app, String cardNo, final PayCallback<GetBankByCardNoResult> callback) {
        // Here the card number is the payload and is encrypted like a password, while tickets
        // comes from PayConfig. Compare getOneKeyBanks, where the cardNo argument itself is sent
        // as tickets.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("cardNo", PasswordEncryptor.encrypt(cardNo));

        // GetBankByCardNoResult is delivered as a top-level bean, not inside PayBaseResultBean.
        RequestDispacher.doRequestRx(createService(app).getBankByCardNo(params), new IRequestCallback<GetBankByCardNoResult>() {
            @Override
            public void onRequestOk(GetBankByCardNoResult getBankByCardNoResult) {
                try {
                    if (callback != null) {
                        callback.onResult(getBankByCardNoResult);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 支付配置接口
     */
    public void getPaySettings(String app, final PayCallback<PaySettingsResult> callback) {
        // Only the tickets value is sent. PaySettingsResult is delivered without the
        // PayBaseResultBean wrapper.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        RequestDispacher.doRequestRx(createService(app).getPaySettings(params), new IRequestCallback<PaySettingsResult>() {
            @Override
            public void onRequestOk(PaySettingsResult paySettingsResult) {
                try {
                    if (callback != null) {
                        callback.onResult(paySettingsResult);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 免密通过
     */
    public void setWithoutAmount(String app, String password, long withoutAmount, final PayCallback<PayBaseResultBean<String>> callback) {
        // The long amount becomes decimal text because this map holds Strings: 5000L becomes
        // "5000" and -1L becomes "-1". The password goes in encrypted alongside it.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("password", PasswordEncryptor.encrypt(password));
        params.put("withoutAmount", String.valueOf(withoutAmount));
        RequestDispacher.doRequestRx(createService(app).setWithoutAmount(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 免密码通过信息回显
     */
    public void getPasswordFreeSet(String app, final PayCallback<PasswordFreeSetBean> callback) {
        // Sends only the tickets value and delivers PasswordFreeSetBean unwrapped, or null when
        // the request fails.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        RequestDispacher.doRequestRx(createService(app).getPasswordFreeSet(params), new IRequestCallback<PasswordFreeSetBean>() {
            @Override
            public void onRequestOk(PasswordFreeSetBean passwordFreeSetBean) {
                try {
                    if (callback != null) {
                        callback.onResult(passwordFreeSetBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }

            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


    /**
     * 获取支付结果接口
     */
    public void getPayResult(String app, int agentId, int transType, String payOrderNo, String orderId, String paySecret, final PayCallback<PayResultBean> callback) {

        // Identifies the payment by agentId, transType, payOrderNo, orderId and paySecret, with no
        // tickets value. The ints stay Integer in the Object map, and null strings are stored as
        // null values.
        Map<String, Object> params = new HashMap<>();
        params.put("agentId", agentId);
        params.put("transType", transType);
        params.put("payOrderNo", payOrderNo);
        params.put("orderId", orderId);
        params.put("paySecret", paySecret);

        // Each call builds a new service, so calling this repeatedly rebuilds the interceptors,
        // Gson instance and call adapter each time.
        RequestDispacher.doRequestRx(createService(app).getPayResult(params), new IRequestCallback<PayResultBean>() {
            @Override
            public void onRequestOk(PayResultBean payResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(payResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 免密取消
     */
    public void resetPasswordFree(String app, final PayCallback<PayBaseResultBean<String>> callback) {
        // Sends only the tickets value, with no password, unlike setWithoutAmount, which sends an
        // encrypted password along with the amount.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        RequestDispacher.doRequestRx(createService(app).resetPasswordFree(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }

            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 短信验证码接口
     */
    public void sendVerifyCode(String app, String verifyCode, final PayCallback<PayBaseResultBean<String>> callback) {
        // The verifyCode argument is sent unencrypted, together with the tickets value from
        // PayConfig.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("verifyCode", verifyCode);
        RequestDispacher.doRequestRx(createService(app).sendVerifyCode(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }

            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 验证短信验证码接口
     */
    public void verifyContractCode(String app, String verifyCode, String contractNo, final PayCallback<PayBaseResultBean<String>> callback) {
        // The code and the contract number are both sent unencrypted; only the tickets value comes
        // from PayConfig.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("verifyCode", verifyCode);
        params.put("contractNo", contractNo);
        RequestDispacher.doRequestRx(createService(app).verifyContractCode(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }


            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 保存绑卡信息
     */
    public void submitSecureData(String app, String password, String data, final PayCallback<PayBaseResultBean<String>> callback) {
        // The password and the data string are encrypted separately. data is encrypted exactly as
        // given, and this method neither builds nor validates its content.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("password", PasswordEncryptor.encrypt(password));
        params.put("data", PasswordEncryptor.encrypt(data));
        RequestDispacher.doRequestRx(createService(app).submitSecureData(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 修改绑卡信息
     */
    public void updateSecureData(String app, String password, String data, final PayCallback<PayBaseResultBean<String>> callback) {
        // Builds the same keys with the same encryption as submitSecureData; the only difference
        // is the PayService endpoint it calls.
        Map<String, String> params = new HashMap<>();
        params.put("tickets", PayConfig.getTickets());
        params.put("password", PasswordEncryptor.encrypt(password));
        params.put("data", PasswordEncryptor.encrypt(data));
        // The result handling matches the other methods: the bean is passed through on success,
        // and null is delivered after logging on failure.
        RequestDispacher.doRequestRx(createService(app).updateSecureData(params), new IRequestCallback<PayBaseResultBean<String>>() {
            @Override
            public void onRequestOk(PayBaseResultBean<String> stringPayBaseResultBean) {
                try {
                    if (callback != null) {
                        callback.onResult(stringPayBaseResultBean);
                    }
                } catch (Exception e) {
                    logger.error("Pay throwable：" + e);
                }

            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                if (throwable != null) {
                    logger.error("Pay throwable：" + throwable.getMessage());
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }


}
