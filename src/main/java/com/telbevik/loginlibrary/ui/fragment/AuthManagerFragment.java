/*
 * Shows the bound account's name, taken from the "un_bind_name" argument, and offers to unbind it.
 * A tap on the unbind row opens a confirmation dialog. Choosing yes calls ApiModel.unBindAuth with
 * the stored "ticket" token, and whatever comes back closes the page. When keyFlag is "un_bind",
 * the host LoginActivity's header hides its right action and shows a back image.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.model.ApiModel;
import com.telbevik.loginlibrary.network.BaseResponse;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.DoubleClickUtils;
import com.telbevik.loginlibrary.utils.MCSharedPreferencesUtil;
import com.telbevik.loginlibrary.utils.UIUtils;
import com.telbevik.uikit.alert.MCDialog;

import java.util.Locale;

/**
 * auth管理页面
 */
public class AuthManagerFragment extends BaseFragment implements View.OnClickListener {

    public Context context;

    public TextView rightText;
    public ApiModel apiModel;
    public String mode;
    public RelativeLayout unBindLayout;
    public String unBindName;

    public AuthManagerFragment() {
    }

    public static AuthManagerFragment newInstance(Bundle extras) {
        AuthManagerFragment authManagerFragment = new AuthManagerFragment();
        if (extras != null) {
            authManagerFragment.setArguments(extras);
        }
        return authManagerFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The dialog opens only when isFastClick returns true.
        if (id == R.id.unBindLayout && DoubleClickUtils.isFastClick()) {
            MCDialog.newBuilder(context)
                    .message("解绑后会导致您部分功能无法正常使用，是否确认解绑定？")
                    .button(UIUtils.grayButton(context)
                            .text("否")
                            .onClickListener(new DialogInterface.OnClickListener() {
                                // The handler for the no button is empty, so no request is made.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                    )
                    .button(UIUtils.greenButton(context)
                            .text("是")
                            .onClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The session token is read when the user confirms, not when
                                    // the page opens.
                                    String token = MCSharedPreferencesUtil.getString("ticket");
                                    // Here this is the anonymous listener, so the reference points
                                    // to its private onUnBindResponse below.
                                    apiModel.unBindAuth(context, token, this::onUnBindResponse);
                                }

                                private void onUnBindResponse(BaseResponse res) {
                                    // The response is not inspected, so success, error and null
                                    // all just close the page.
                                    exitPage();
                                }
                            }))
                    .show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mc_login_activity_auth_manager, container, false);
        // bindViews must come first, because initData writes into rightText and setListeners uses
        // unBindLayout.
        bindViews(contentView);
        setListeners();
        initData();
        return contentView;
    }

    public final void bindViews(View contentView) {
        rightText = contentView.findViewById(R.id.rightTv);
        unBindLayout = contentView.findViewById(R.id.unBindLayout);
    }

    public final void initData() {
        // apiModel is assigned here, and the confirmation handler depends on it.
        apiModel = ApiModel.Companion.getInstance();
        if (getArguments() != null) {
            Bundle args = getArguments();
            mode = args.getString("keyFlag");
            unBindName = args.getString("un_bind_name");
        }
        if (!TextUtils.isEmpty(mode) && mode.equals("un_bind")) {
            if (context instanceof LoginActivity) {
                ((LoginActivity) context).headerBar.setShowRight(false);
                ((LoginActivity) context).headerBar.setLeftImage(R.drawable.passport_img_back);
            }
        }

        // String.format renders a null argument as "null", so a missing "un_bind_name" shows that
        // text.
        rightText.setText(String.format(Locale.CHINA, "%s", unBindName));
    }
    @Override
    public void exitPage() {
        super.exitPage();
    }

    public final void setListeners() {
        unBindLayout.setOnClickListener(this);
    }

}
