/*
 * Shows a row of alternative login icons (wx, mobile, zfb) plus an optional filing-number link,
 * choosing which icons appear from the page code in currentPage. initViews runs at construction
 * and, for most pages, first hides one icon outright. It then shows or hides the rest from the
 * saved priority list when that list is non-empty, and otherwise from Global.isSupportLoginType. A
 * tap records an analytics event keyed by the same page code and then starts the chosen login
 * flow. The label above the icons is hidden only when all three icons end up GONE.
 */
package com.telbevik.loginlibrary.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevik.loginlibrary.R;
import com.telbevik.loginlibrary.global.AnalysisUtils;
import com.telbevik.loginlibrary.global.Global;
import com.telbevik.loginlibrary.ui.activity.LoginActivity;
import com.telbevik.loginlibrary.utils.ConfigUtils;
import com.telbevik.loginlibrary.utils.MCAuth;
import com.telbevik.loginlibrary.utils.MCLogUtils;
import com.telbevik.loginlibrary.utils.MCUIUtils;
import com.telbevik.loginlibrary.utils.PriorityUtils;

import java.util.List;

public class OtherLoginView extends RelativeLayout implements View.OnClickListener {

    public final String TAG = OtherLoginView.class.getSimpleName();

    public final Context context;
    /**
     * Page code, -1 when unset. It selects both the icon rules in initViews and the event codes
     * sent by the report methods.
     */
    public int currentPage = -1;

    /**
     * Unlike the other constructors, this one does not call initViews, so no layout is inflated
     * and no click listeners are attached.
     */
    public OtherLoginView(Context context) {
        super(context);
        this.context = context;
    }

    public OtherLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // currentPage must be read before initViews because the icon rules depend on it. The
        // TypedArray is recycled only after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OtherLoginView);
        currentPage = typedArray.getInteger(R.styleable.OtherLoginView_currentPage, -1);
        MCLogUtils.e(TAG, "OtherLoginView: =====>currentpage" + currentPage);
        initViews();
        typedArray.recycle();
    }

    public OtherLoginView(Context context, AttributeSet attrs, int page) {
        super(context, attrs);
        this.context = context;
        this.currentPage = page;
        MCLogUtils.e(TAG, "OtherLoginView: =====>currentpage" + currentPage);
        initViews();
    }


    /**
     * Maps page code to event argument: page 4 sends 5, 3 sends 3, 1 sends 4 and 5 sends 2. Page
     * 2, whose layout hides the wx icon, and any other code send nothing.
     */
    public final void reportWxLogin() {
        switch (currentPage) {
            case 4:
                AnalysisUtils.getInstance().loginPageWxLogin(5);
                break;
            case 3:
                AnalysisUtils.getInstance().loginPageWxLogin(3);
                break;
            case 1:
                AnalysisUtils.getInstance().loginPageWxLogin(4);
                break;
            case 5:
                AnalysisUtils.getInstance().loginPageWxLogin(2);
                break;
        }
    }

    /**
     * Page 4 sends 5, 3 sends 3, 2 sends 1 and 1 sends 4. Page 5, which hides the zfb icon, and
     * any other code send nothing.
     */
    public final void reportZfbLogin() {
        switch (currentPage) {
            case 4:
                AnalysisUtils.getInstance().loginPageZfbLogin(5);
                break;
            case 3:
                AnalysisUtils.getInstance().loginPageZfbLogin(3);
                break;
            case 2:
                AnalysisUtils.getInstance().loginPageZfbLogin(1);
                break;
            case 1:
                AnalysisUtils.getInstance().loginPageZfbLogin(4);
                break;
        }
    }

    /**
     * Page 2 sends 1, 3 sends 3, 5 sends 2 and 1 sends 4. Page 4 and the default branch hide the
     * mobile icon, and no event is sent for them.
     */
    public final void reportTelLogin() {
        switch (currentPage) {
            case 2:
                AnalysisUtils.getInstance().loginPageTelLogin(1);
                break;
            case 3:
                AnalysisUtils.getInstance().loginPageTelLogin(3);
                break;
            case 5:
                AnalysisUtils.getInstance().loginPageTelLogin(2);
                break;
            case 1:
                AnalysisUtils.getInstance().loginPageTelLogin(4);
                break;
        }
    }

    public final void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.mc_login_item_other_login_method, this);
        ImageView wxIcon = root.findViewById(R.id.img_wx);
        ImageView mobileIcon = root.findViewById(R.id.img_mobile);
        ImageView zfbIcon = root.findViewById(R.id.img_zfb);
        View otherLoginText = root.findViewById(R.id.tv_other_login_method);
        final TextView filingNumberView = root.findViewById(R.id.filingNumberTv);

        // The link text is always underlined, but it is shown only when Global holds a non-empty
        // filing number.
        filingNumberView.setPaintFlags(filingNumberView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if (!TextUtils.isEmpty(Global.getFilingNumber())) {
            filingNumberView.setVisibility(VISIBLE);
            filingNumberView.setText(Global.getFilingNumber());
        } else {
            filingNumberView.setVisibility(GONE);
        }



        filingNumberView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the configured link if one is set, otherwise a fixed default address.
                // Either way the intent is started only from an Activity context, so a tap from
                // any other context does nothing.
                if (!TextUtils.isEmpty(Global.getFilingNumberLink())) {
                    Uri uri = Uri.parse(Global.getFilingNumberLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (v.getContext() instanceof Activity)
                        v.getContext().startActivity(intent);
                } else {
                    Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (v.getContext() instanceof Activity)
                        v.getContext().startActivity(intent);
                }
            }
        });


        // Each branch first sets an icon GONE where the page calls for it, then decides the
        // others. A non-empty saved priority list wins, and only a null or empty list falls back
        // to Global.isSupportLoginType. On page 2 the mobile icon appears if the list holds 4, 8
        // or 2, so a list of [8] shows mobile and hides zfb.
        if (currentPage == 2) {
            //隐藏微信图标
            wxIcon.setVisibility(GONE);
            List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
            if (prioritySaveList != null && prioritySaveList.size() > 0) {
                if (prioritySaveList.contains(4) || prioritySaveList.contains(8) || prioritySaveList.contains(2)) {
                    setViewVisible(mobileIcon, true);
                } else {
                    setViewVisible(mobileIcon, false);
                }

                if (prioritySaveList.contains(16)) {
                    setViewVisible(zfbIcon, true);
                } else {
                    setViewVisible(zfbIcon, false);
                }
            } else {
                // In the fallback here the mobile icon depends on type 14, unlike type 12 on page
                // 5 and type 2 on pages 3 and 1.
                setViewVisible(mobileIcon, Global.isSupportLoginType(14));

                setViewVisible(zfbIcon, Global.isSupportLoginType(16));
            }

        } else if (currentPage == 5) {
            //隐藏支付宝图标
            zfbIcon.setVisibility(GONE);
            List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
            if (prioritySaveList != null && prioritySaveList.size() > 0) {
                //包含微信
                if (prioritySaveList.contains(1)) {
                    setViewVisible(wxIcon, true);
                } else {
                    setViewVisible(wxIcon, false);
                }
                // Page 5 accepts 4 or 8 for the mobile icon, but not 2 as page 2 does.
                if (prioritySaveList.contains(4) || prioritySaveList.contains(8)) {
                    setViewVisible(mobileIcon, true);
                } else {
                    setViewVisible(mobileIcon, false);
                }
            } else {
                setViewVisible(wxIcon, Global.isSupportLoginType(1));
                setViewVisible(mobileIcon, Global.isSupportLoginType(12));
            }


        } else if (currentPage == 4) {
            //隐藏手机号登录图标
            mobileIcon.setVisibility(GONE);

            List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
            if (prioritySaveList != null && prioritySaveList.size() > 0) {

                if (prioritySaveList.contains(1)) {
                    setViewVisible(wxIcon, true);
                } else {
                    setViewVisible(wxIcon, false);
                }
                if (prioritySaveList.contains(16)) {
                    setViewVisible(zfbIcon, true);
                } else {
                    setViewVisible(zfbIcon, false);
                }
            } else {
                setViewVisible(wxIcon, Global.isSupportLoginType(1));
                setViewVisible(zfbIcon, Global.isSupportLoginType(16));
            }

        } else if (currentPage == 3) {

            // Pages 3 and 1 hide no icon up front and apply identical rules: list codes 2, 1 and
            // 16 decide mobile, wx and zfb, and the fallback uses the same three codes.
            List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
            if (prioritySaveList != null && prioritySaveList.size() > 0) {
                if (prioritySaveList.contains(2)) {
                    setViewVisible(mobileIcon, true);
                } else {
                    setViewVisible(mobileIcon, false);
                }
                if (prioritySaveList.contains(1)) {
                    setViewVisible(wxIcon, true);
                } else {
                    setViewVisible(wxIcon, false);
                }
                if (prioritySaveList.contains(16)) {
                    setViewVisible(zfbIcon, true);
                } else {
                    setViewVisible(zfbIcon, false);
                }

            } else {
                setViewVisible(mobileIcon, Global.isSupportLoginType(2));

                setViewVisible(wxIcon, Global.isSupportLoginType(1));

                setViewVisible(zfbIcon, Global.isSupportLoginType(16));
            }

        } else if (currentPage == 1) {


            List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
            if (prioritySaveList != null && prioritySaveList.size() > 0) {
                if (prioritySaveList.contains(2)) {
                    setViewVisible(mobileIcon, true);
                } else {
                    setViewVisible(mobileIcon, false);
                }
                if (prioritySaveList.contains(1)) {
                    setViewVisible(wxIcon, true);
                } else {
                    setViewVisible(wxIcon, false);
                }
                if (prioritySaveList.contains(16)) {
                    setViewVisible(zfbIcon, true);
                } else {
                    setViewVisible(zfbIcon, false);
                }

            } else {
                setViewVisible(mobileIcon, Global.isSupportLoginType(2));

                setViewVisible(wxIcon, Global.isSupportLoginType(1));

                setViewVisible(zfbIcon, Global.isSupportLoginType(16));
            }

        } else {

            // Any other page, including the unset -1, is handled as page 4 is: mobile hidden, and
            // wx and zfb decided by codes 1 and 16.
            mobileIcon.setVisibility(GONE);
            List<Integer> prioritySaveList = PriorityUtils.getPrioritySaveList();
            if (prioritySaveList != null && prioritySaveList.size() > 0) {


                if (prioritySaveList.contains(1)) {
                    setViewVisible(wxIcon, true);
                } else {
                    setViewVisible(wxIcon, false);
                }
                if (prioritySaveList.contains(16)) {
                    setViewVisible(zfbIcon, true);
                } else {
                    setViewVisible(zfbIcon, false);
                }

            } else {
                setViewVisible(wxIcon, Global.isSupportLoginType(1));
                setViewVisible(zfbIcon, Global.isSupportLoginType(16));


            }

        }
        // Checking for GONE is enough because every branch above sets all three icons and hides
        // only with GONE. The label disappears only when no icon is left.
        if (wxIcon.getVisibility() == View.GONE && mobileIcon.getVisibility() == View.GONE && zfbIcon.getVisibility() == View.GONE) {
            otherLoginText.setVisibility(View.GONE);
        } else {
            otherLoginText.setVisibility(View.VISIBLE);
        }


        // Listeners go on all three icons, including hidden ones, which receive no taps while
        // GONE.
        wxIcon.setOnClickListener(this);
        zfbIcon.setOnClickListener(this);
        mobileIcon.setOnClickListener(this);

    }

    /**
     * Hides with GONE so a hidden icon takes no room in the row. Every call also logs the view id
     * and the flag.
     */
    public final void setViewVisible(View view, boolean isShow) {
        MCLogUtils.e("是否展示" + view.getId() + isShow);
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Drops a tap that MCUIUtils.isFastClick judges too soon after the last one.
        if (MCUIUtils.isFastClick()) return;
        MCLogUtils.e(TAG, "onClick: " + context.toString());
        // The wx and zfb paths report, open LoginActivity with type 1 or 16, and then call
        // ConfigUtils.finishShanYanAuth. The mobile path does not call it.
        if (view.getId() == R.id.img_wx) {
            reportWxLogin();

            LoginActivity.startLoginPage(context, 1, null, false);

            ConfigUtils.finishShanYanAuth();


        } else if (view.getId() == R.id.img_zfb) {
            reportZfbLogin();

            LoginActivity.startLoginPage(context, 16, null, false);

            ConfigUtils.finishShanYanAuth();

        } else if (view.getId() == R.id.img_mobile) {
            reportTelLogin();
            // When type 2 is supported, login goes through MCAuth with its shared listener.
            // Otherwise PriorityUtils supplies a downgrade type, and LoginActivity opens with it.
            if (Global.isSupportLoginType(2)) {
                MCLogUtils.e(TAG, "onClick: ==========>闪验登录");
                MCAuth.getInstance().login(context, 2, MCAuth.mLoginListener, false);
            } else {
                MCLogUtils.e(TAG, "onClick: ==========>验证码登录");
                int downgradeLoginType = PriorityUtils.getDowngradeLoginType();
                LoginActivity.startLoginPage(context, downgradeLoginType, null, false);
            }

        }
    }

}
