/*
 * Shows a one-tap login entry page and, 300 ms after the view is created, passes the request bean
 * from the arguments to OneLoginUtils.requestPermission. The bean's auth type sets the wording.
 * Type 2 shows bind-phone text on both the label and the button. Type 3 clears the label and shows
 * confirm-account text. Any other type keeps the layout's text. The context is stored in onAttach,
 * because the delayed request runs after onCreateView has returned.
 */
package com.telbevik.loginlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.bean.OneLoginReqBean;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.OneLoginUtils;

public class ShanYanEntranceFragment extends BaseFragment {

    /**
     * Set in onCreateView from the "bean" argument; requestOneLogin does nothing while it is null.
     */
    public OneLoginReqBean loginBean;
    public Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment; the
     * delayed request runs there.
     */
    public Handler handler = new Handler();

    /**
     * 实例化该 Fragment，务必携带对象 OneLoginReqBean
     *
     * @param bundle 传入 OneLoginReqBean
     * @return ShanYanEntranceFragment
     */
    public static ShanYanEntranceFragment newInstance(Bundle bundle) {
        // Returns null when the bundle is missing or has no "bean", so callers must check the
        // result.
        if (bundle != null && bundle.getSerializable("bean") != null) {
            ShanYanEntranceFragment fragment = new ShanYanEntranceFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            MCLogUtils.e("未传入闪验流程控制对象 OneLoginReqBean");
        }
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so that the delayed requestOneLogin has a Context after onCreateView has returned.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_login_fragment_shanyan_entrance, container, false);
        AnalysisUtils.getInstance().analysisShanYanPage();
        TextView labelTextView = view.findViewById(R.id.tv_label);
        TextView loginButton = view.findViewById(R.id.tv_login);
        if (getArguments() != null) {
            loginBean = (OneLoginReqBean) getArguments().getSerializable("bean");
            // The null check comes before getAuthType, so a missing bean leaves the layout text
            // unchanged.
            if (loginBean != null && loginBean.getAuthType() == 2) {
                labelTextView.setText("绑定手机号");
                loginButton.setText("绑定手机号");
            } else if (loginBean != null && loginBean.getAuthType() == 3) {
                labelTextView.setText("");
                loginButton.setText("确认账号");
            }
        }
        Message message = new Message();
        message.what = 1;
        // Waits 300 ms on the handler before asking for permission, after the view has been
        // returned.
        handler.postDelayed(this::requestOneLogin, 300);
        return view;
    }

    private void requestOneLogin() {
        // Both the bean and the attached context are needed; if either is missing, it logs and
        // returns without any request.
        if (loginBean == null || context == null) {
            MCLogUtils.e("传入的 Bean 为空");
            return;
        }
        OneLoginUtils.requestPermission(context, loginBean);
    }
}
