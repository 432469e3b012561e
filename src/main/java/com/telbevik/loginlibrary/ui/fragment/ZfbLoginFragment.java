/*
 * Shows an Alipay login button and, when it is tapped, starts Alipay authorization, then passes
 * the returned auth_code on for a server login. A tap logs an analytics event, then stops with a
 * toast if the agreement flag is off or Alipay is not installed. Only after both checks does it
 * call openAuthScheme with authCallback, whose result lands in onAlipayAuthResult. onCreateView
 * must run first, because it sets the views and imageHandler that loadHeadImage and setNickname
 * use. That method reads a saved nickname and avatar URL and downloads the avatar on an OkHttp
 * thread. The decoded bitmap reaches userHeadView through imageHandler.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.LoginUtils;
import com.telbevik.loginlibrary.utils.MCApiServiceUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.UIUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ZfbLoginFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "ZfbLoginFragment";
    public ImageView userHeadView;
    public TextView userNameView;

    public Handler imageHandler = null;

    /**
     * Kept as a field so every tap hands the same callback to LoginUtils.openAuthScheme, and every
     * result is routed to onAlipayAuthResult.
     */
    public final LoginUtils.CallBack authCallback = (resultCode, resultInfo, bundle) -> onAlipayAuthResult(resultCode, resultInfo, bundle);

    public ZfbLoginFragment() {
    }

    /**
     * Writes one "key=>value" line per key, in keySet order; a bundle holding only auth_code gives
     * "auth_code=>" plus its value and a newline, an empty bundle gives "", and null gives the
     * text "null".
     */
    public static String bundleToString(Bundle data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : data.keySet()) {
            sb.append(key).append("=>").append(data.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * Only LoginUtils.OK counts as success, and then auth_code is read from the bundle; any other
     * code records the failure for analytics and shows a toast asking for another login method.
     */
    private void onAlipayAuthResult(int resultCode, String resultInfo, Bundle bundle) {
        if (resultCode == LoginUtils.OK) {
            MCLogUtils.e(TAG, "onResult: =======>" + String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, resultInfo, bundleToString(bundle)));
            MCApiServiceUtils.aliPayCodeLogin(getActivity(),bundle.getString("auth_code"));
        } else {
            AnalysisUtils.getInstance().analysisResultPageThirdPartyAuth("支付宝授权失败，请使用其他登录方式", 2, 4);
            MCToastUtils.showToast("支付宝授权失败，请使用其他登录方式");
        }
    }

    public static ZfbLoginFragment newInstance() {
        ZfbLoginFragment fragment = new ZfbLoginFragment();
        return fragment;
    }

    /**
     * Runs on the Looper that imageHandler was built on. Returning false also lets the Handler's
     * own handleMessage run, which the plain Handler made in onCreateView does not override.
     */
    private boolean handleHeadImageMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        userHeadView.setImageBitmap(bitmap);
        return false;
    }

    /**
     * A null or empty URL is ignored. Otherwise the request runs asynchronously on OkHttp's
     * threads. A network failure is dropped, so the view keeps whatever image it had.
     */
    public void loadHeadImage(String urlpath) {
        if (TextUtils.isEmpty(urlpath))
            return;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlpath)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // BitmapFactory.decodeStream returns null for data it cannot decode, which would
                // then clear the avatar.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                Message message = new Message();
                message.obj = bitmap;
                // The bitmap is posted to imageHandler rather than set here, because this callback
                // runs on an OkHttp worker thread and not on the view's thread.
                imageHandler.sendMessage(message);


            }
        });
    }

    /**
     * Needs userNameView, which is only set in onCreateView.
     */
    public void setNickname(String nickname) {
        userNameView.setText(nickname);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_zfb_login) {

            // Logged before the agreement check, so every tap is recorded: the second value is 1
            // when agreed and 2 when not.
            AnalysisUtils.getInstance().loginPageLogin(2, Global.IS_AGREED ? 1 : 2);

            if (!Global.IS_AGREED) {
                MCToastUtils.showToast("请阅读并勾选相关协议");
                return;
            }
            // Checked only after the agreement, so a user who has not agreed sees the agreement
            // toast rather than this one.
            if (!LoginUtils.isAlipayAvilible(getActivity())) {
                /**
                 *  支付宝异常提醒
                 *  未安装支付宝客户端
                 */
                AnalysisUtils.getInstance().analysisResultPageThirdPartyAuth("您还未安装支付宝客户端", 2, 4);
                MCToastUtils.showToast("您还未安装支付宝，请使用其他登录方式");
                return;
            }
            LoginUtils.openAuthScheme(getActivity(), "", authCallback);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_login_fragment_zfb_login, container, false);
        RelativeLayout login = (RelativeLayout) view.findViewById(R.id.re_zfb_login);
        GradientDrawable shape = (GradientDrawable) ContextCompat.getDrawable(getActivity(), com.telbevik.loginlibrary.R.drawable.shape_bg_blue);
        // Global.btnCornerRadius is in dp and is converted to pixels before it is applied to the
        // blue background shape.
        shape.setCornerRadius(UIUtils.dip2px(Global.btnCornerRadius));
        login.setBackground(shape);
        userHeadView = (ImageView) view.findViewById(R.id.user_head);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        // Created before loadHeadImage runs below, because the download callback posts to this
        // handler.
        imageHandler = new Handler(message -> handleHeadImageMessage(message));
        /**
         * 加载头像
         */


        String nickname = MCSharedPreferencesUtil.getString(getActivity(), "ZFBNickname");
        String headUrl = MCSharedPreferencesUtil.getString(getActivity(), "ZFBHeadImgUrl");
        // The product is nonzero only when both strings are non-empty; for example, a 5-character
        // nickname with no URL gives 5 × 0 = 0, so neither is shown.
        if ((nickname.length() * headUrl.length()) != 0) {
            loadHeadImage(headUrl);
            setNickname(nickname);
        }

        login.setOnClickListener(this);
        // Reported on every view creation, including recreation.
        AnalysisUtils.getInstance().loginPageScan(2);
        return view;
    }
}
