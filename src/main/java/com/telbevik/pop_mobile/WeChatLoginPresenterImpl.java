/*
 * Drives a WeChat login screen through WeChatLoginView. loadUserInfo shows the nickname and avatar
 * URL cached in shared preferences. authorize runs the WeChat auth, sends its code to the server
 * and passes the answer to onLoginSuccess. onLoginSuccess reports the result, fetches the profile
 * when the last fetch is 30 days old or more, and then binds an account or goes on with the login.
 * onGetUserInfo updates both the view and the cache, and loadImgByUrl downloads an avatar and
 * hands the bitmap to the view through a Handler.
 */
package com.telbevik.pop_mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telbevik.loginlibrary.analysis.AnalysisUtils;
import com.telbevik.loginlibrary.bean.RegisterResultBean;
import com.telbevik.loginlibrary.bean.WeChatInfoResultBean;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.utils.InterceptUtils;
import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Presenter for WeChat login. It shows the cached nickname and avatar, runs the WeChat auth and
 * server login, and refreshes the profile at most once every 30 days.
 */
public class WeChatLoginPresenterImpl implements WeChatLoginPresenter {

    /**
     * Used for the preference reads, the WeChat install check and the bind and intercept calls.
     */
    private Context mContext;
    /**
     * Receives names and avatars from the cache, from the profile fetch and from the downloaded
     * bitmap.
     */
    private WeChatLoginView mThirdLoginView;

    private static final String TAG = "WechatLoginPresenter";

    /**
     * Has to run on a thread with a Looper, because the Handler built here binds to that thread's
     * Looper and cannot be created without one.
     */
    public WeChatLoginPresenterImpl(Context context, WeChatLoginView thirdLoginView) {
        mContext = context;
        mThirdLoginView = thirdLoginView;
        // A Handler built from a Callback uses the Looper of the thread that runs this
        // constructor, so the view is updated on that thread and not on the OkHttp worker thread.
        // Returning false lets the Handler's own handleMessage run as well.
        handler = new Handler(msg -> {
                    // A null obj, which comes from an undecodable body, falls through to the
                    // failure log.
                    if (msg.obj instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        mThirdLoginView.setAvatar(bitmap);
                    } else {
                        MCLogUtils.e("下载头像失败");
                    }
                    return false;
                }
        );
    }

    @Override
    public void loadUserInfo() {
        //加载用户名从缓存中获取
        String wxName = MCSharedPreferencesUtil.getString(mContext, "WXNickname");
        // The name and avatar are set only when their cached values are non-empty, so the view
        // keeps its defaults before the first profile fetch.
        if (!TextUtils.isEmpty(wxName)) {
            mThirdLoginView.setUserName(wxName);
        }

        //加载头像从缓存中获取
        String headImgUrl = MCSharedPreferencesUtil.getString(mContext, "WXHeadImgUrl");
        if (!TextUtils.isEmpty(headImgUrl)) {
            mThirdLoginView.loadAvatar(headImgUrl);
        }
    }

    /**
     * Assigned in the constructor, before any download can post to it.
     */
    private Handler handler;

    /** 根据URL下载图片 */
    @Override
    public void loadImgByUrl(String path) {
        // A null or empty path sends no request and leaves the view unchanged.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Each call builds a new client. enqueue returns at once, and the answer arrives in the
        // callback below.
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(path).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, and the view keeps its current avatar.
                MCLogUtils.e("e:" + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // This runs on an OkHttp worker thread. The bitmap is posted to the handler
                // instead of reaching the view directly.
                InputStream stream = response.body().byteStream();
                //转化为bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                //发送消息，并将bitmap封装在消息当中
                Message msg = new Message();
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public boolean isWeChatInstalled() {
        // Delegates to LoginUtils' install check with the presenter's context.
        return LoginUtils.isWeixinAvilible(mContext);
    }

    @Override
    public void authorize() {
        // The code from WeChat auth is sent to the server, and the server's result is passed to
        // onLoginSuccess.
        LoginUtils.loginByWx(code -> MCApiServiceUtils.loginByWeChat(code, this::onLoginSuccess));
    }

    @Override
    public void onLoginSuccess(BaseResponse<RegisterResultBean> baseResponse) {
        //登录请求 返回数据
        if (null != baseResponse && baseResponse.getRet() == 0) {
            MCLogUtils.e(TAG, "onClick: =========>成功了");
            //上报登录结果埋点
            AnalysisUtils.getInstance().analysisResultPageLoginRequest(baseResponse, 1, false, null);
            //有oauth_code时按需更新微信用户信息
            if (baseResponse.getData().getOauth_code() != null) {
                //判断时间差-缓存中读取, >=30天才重新获取数据
                Long timeSpace = 1000L * 60 * 60 * 24 * 30;
                // A missing update time reads as 0, so the first login that has an oauth_code
                // always fetches the profile.
                Long wxUpdateTime = MCSharedPreferencesUtil.getLong(Global.getContext(), "WXUpdateTime", 0L);
                Long currentTimeMillis = System.currentTimeMillis();
                // The window is 2,592,000,000 ms, beyond int range, hence the 1000L. If the last
                // fetch was 29 days ago, the difference stays under the window and nothing is
                // fetched.
                if (currentTimeMillis - wxUpdateTime >= timeSpace) {
                    MCLogUtils.e("==============>更新微信头像和昵称");
                    // The profile request goes out in addition to the bind or intercept step
                    // below, and its answer comes back through onGetUserInfo.
                    MCApiServiceUtils.getWeChatInfo(baseResponse.getData().getOauth_code(), this::onGetUserInfo);
                }
            }

            // With no ticket, the oauth_code is used to bind an account. Otherwise the login goes
            // on through the intercept flow.
            if (TextUtils.isEmpty(baseResponse.getData().getTicket())) {
                //如果ticket为空, 就去进行绑定获取ticket
                MCAuth.getInstance().bindOneLogin(mContext, 1, baseResponse.getData().getOauth_code());
            } else {
                // Reached only with a non-empty ticket. A null response or a ret other than 0 does
                // nothing at all, not even the analytics report.
                MCLogUtils.e(TAG, "onClick: =========>微信登录成功了");
                InterceptUtils.loginIntercept(mContext, baseResponse.getData(), 1);
            }
        }
    }

    @Override
    public void onGetUserInfo(BaseResponse<WeChatInfoResultBean> baseResponse) {
        // The keys written here are the ones loadUserInfo reads. The update time restarts the
        // 30-day window only after a successful fetch.
        if (null != baseResponse && baseResponse.getRet() == 0) {
            MCLogUtils.e(TAG, "onClick: =========>成功了");

            // Unlike loadUserInfo, this code makes no emptiness check, so empty values from the
            // server are shown and cached as they are.
            mThirdLoginView.setUserName(baseResponse.getData().getNickname());
            mThirdLoginView.loadAvatar(baseResponse.getData().getHeadimgurl());

            //头像
            MCSharedPreferencesUtil.putString("WXHeadImgUrl", baseResponse.getData().getHeadimgurl());
            //昵称
            MCSharedPreferencesUtil.putString("WXNickname", baseResponse.getData().getNickname());
            //更新时间
            MCSharedPreferencesUtil.putLong(Global.getContext(), "WXUpdateTime", System.currentTimeMillis());
        }
    }
}
