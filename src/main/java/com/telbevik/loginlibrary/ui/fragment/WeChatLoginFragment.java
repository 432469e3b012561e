/*
 * Shows the WeChat authorization screen: the user's avatar and name, filled in by
 * WeChatLoginPresenter through the WeChatLoginView callbacks, and one styled login button.
 * onCreateView stores the activity as context before initLoginButton, which needs it to load the
 * background drawable. It also binds the avatar and name views before loadUserInfo, whose
 * callbacks write to them. A click logs analytics, then requires agreement and an installed WeChat
 * client before asking the presenter to authorize.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.utils.DoubleClickUtils;
import com.telbevik.loginlibrary.utils.MCToastUtils;
import com.telbevik.loginlibrary.utils.UIUtils;
import com.telbevik.pop_mobile.WeChatLoginPresenter;
import com.telbevik.pop_mobile.WeChatLoginPresenterImpl;
import com.telbevik.pop_mobile.WeChatLoginView;

/**
 * 描述：微信授权Fragment
 */

public class WeChatLoginFragment extends BaseFragment implements View.OnClickListener, WeChatLoginView {
    public ImageView avatarImage;
    public TextView userNameText;
    public WeChatLoginPresenter presenter;
    public Context context;

    @Override
    public void onClick(View view) {
        // The click acts only when isFastClick returns true.
        if (DoubleClickUtils.isFastClick()) {
            if (view.getId() == R.id.re_wx_login) {
                // Logged before the agreement check, with 1 when agreed and 2 otherwise.
                AnalysisUtils.getInstance().loginPageLogin(
                        1,
                        Global.IS_AGREED ? 1 : 2);
                if (!Global.IS_AGREED) {
                    MCToastUtils.showToast("请阅读并勾选相关协议");
                    return;
                }
                if (!presenter.isWeChatInstalled()) {
                    AnalysisUtils.getInstance().analysisResultPageThirdPartyAuth("您还未安装微信客户端", 1, 3);
                    MCToastUtils.showToast("您还未安装微信，请使用其他登录方式");
                    return;
                }
                presenter.authorize();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_login_activity_we_chat_login, container, false);
        // Must be set before initLoginButton and before any loadAvatar call, both of which use it.
        context = getActivity();
        presenter = new WeChatLoginPresenterImpl(getActivity(), this);
        initLoginButton(view);
        avatarImage = (ImageView) view.findViewById(R.id.user_head);
        userNameText = (TextView) view.findViewById(R.id.user_name);
        presenter.loadUserInfo();
        AnalysisUtils.getInstance().loginPageScan(1);
        return view;
    }

    public final void initLoginButton(View view) {
        RelativeLayout loginRelativeLayout = (RelativeLayout) view.findViewById(R.id.re_wx_login);
        GradientDrawable drawable = (GradientDrawable) ContextCompat
                .getDrawable(context, R.drawable.shape_bg_green);
        if (drawable != null) {
            // Corner radius comes from Global.btnCornerRadius converted from dp to pixels; a null
            // drawable leaves the background cleared.
            drawable.setCornerRadius(UIUtils.dip2px(Global.btnCornerRadius));
        }
        loginRelativeLayout.setBackground(drawable);
        loginRelativeLayout.setOnClickListener(this);
    }

    public static WeChatLoginFragment newInstance() {
        return new WeChatLoginFragment();
    }

    @Override
    public void setAvatar(Bitmap bitmap) {
        avatarImage.setImageBitmap(bitmap);
    }

    @Override
    public void setUserName(String nickname) {
        userNameText.setText(nickname);
    }

    @Override
    public void loadAvatar(String url) {
        // RoundedCorners takes a radius in pixels, so the avatar corners are six pixels whatever
        // the screen density.
        RequestOptions transform = RequestOptions
                .bitmapTransform(new RoundedCorners(6));
        Glide.with(context)
                .load(url)
                .apply(transform)
                .into(avatarImage);
    }
}
