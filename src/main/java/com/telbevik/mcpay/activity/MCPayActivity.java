/*
 * Runs an abstract checkout screen. It reads app and agent identifiers from the launch Intent,
 * asks PayApi for the order's payment data, and shows a price row plus balance, bank-card and
 * other channel rows in one FlexibleAdapter list. Tapping a channel re-requests that data for the
 * chosen channel. The pay button submits the checked channel, then branches on the returned jump
 * type to poll, hand off externally, open a page, bind a card or show a dialog. The last
 * successful response lives in payInitData, which the click, pay and polling paths read.
 * Subclasses supply URL navigation.
 */
package com.telbevik.mcpay.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.telbevik.android.sdk.analysis.MCAnalysisParamBuilder;
import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.AdvPayBean;
import com.telbevik.mcpay.bean.AgreementBean;
import com.telbevik.mcpay.bean.BindBankCardBean;
import com.telbevik.mcpay.bean.BindCardParamBean;
import com.telbevik.mcpay.bean.PartiallyRepayBean;
import com.telbevik.mcpay.bean.PasswordFreeSetBean;
import com.telbevik.mcpay.bean.PayBaseResultBean;
import com.telbevik.mcpay.bean.PayInitBean;
import com.telbevik.mcpay.bean.PayResultBean;
import com.telbevik.mcpay.item.BankCardPayListFlexibleItem;
import com.telbevik.mcpay.item.PayAccountPriceFlexibleItem;
import com.telbevik.mcpay.item.PayAccountSwitchFlexibleItem;
import com.telbevik.mcpay.item.PayAccountTitleDescFlexibleItem;
import com.telbevik.mcpay.item.PayChannelCardFlexibleItem;
import com.telbevik.mcpay.item.PayChannelOtherFlexibleItem;
import com.telbevik.mcpay.item.PayEmptyViewFlexibleItem;
import com.telbevik.mcpay.item.ScanCodePayFlexibleItem;
import com.telbevik.mcpay.item.SmallAmountPayFlexibleItem;
import com.telbevik.pop_mobile.AppLog;
import com.telbevik.pop_mobile.ClickUtil;
import com.telbevik.pop_mobile.DisplayUtils;
import com.telbevik.pop_mobile.PasswordDialog;
import com.telbevik.pop_mobile.PayAnalytics;
import com.telbevik.pop_mobile.PayApi;
import com.telbevik.pop_mobile.PayCallback;
import com.telbevik.pop_mobile.PayConfig;
import com.telbevik.pop_mobile.PayEvent;
import com.telbevik.pop_mobile.PayEvents;
import com.telbevik.pop_mobile.PayLauncher;
import com.telbevik.pop_mobile.SignEvent;
import com.telbevik.uikit.alert.ButtonItem;
import com.telbevik.uikit.alert.MCDialog;
import com.telbevik.uikit.alert.MCToastUtil;
import com.telbevik.uikit.bottomdialog.BottomDialogBuilder;
import com.telbevik.uikit.loading.LoadData_changeView_Dialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the balance, other-channel and switch rows, so those rows call straight
 * back into this activity. It keeps its shared state in the public fields below. Polling, dialogs
 * and list building all live here, and concrete subclasses only decide how URLs and the timeout
 * dialog are shown, through the five abstract methods at the end.
 */
public abstract class MCPayActivity extends MCPayBaseActivity
        implements PayChannelOtherFlexibleItem.PayChannelClickListener,
        PayChannelCardFlexibleItem.OnBalanceClickListener, PayAccountSwitchFlexibleItem.OnSwitchListener {

    public static final String logTag = "MCPayActivity";
    public String appId;
    public String agentId;
    public String paramKey;
    public String tickets;
    public String source;
    public TextView payButton;
    public RecyclerView recyclerView;
    /**
     * The adapter is built over the same items list that every add and update method mutates. Each
     * of those methods ends with updateDataSet or a notify call so the RecyclerView catches up
     * with the list.
     */
    public FlexibleAdapter<IFlexible> adapter;
    public List<IFlexible> items;
    /**
     * Set from each successful init response. onOrderTimeout only shows the timeout dialog when
     * this is non-empty.
     */
    public String payUrl;
    public TextView titleView;
    public ImageView backIcon;
    public PayApi payApi;
    /**
     * Recreated lazily by showLoadingDialog and set back to null by every dismissLoadingDialog
     * call.
     */
    public LoadData_changeView_Dialog cashierLoadingDialog;
    public ConstraintLayout emptyLayout;

    /**
     * Copied from the init response alongside payUrl. The flows below read the success URL from
     * payInitData directly when they navigate away.
     */
    public String successUrl;
    /**
     * Filled by the password dialog's onSuccess or by a SignEvent. The password-free amount calls
     * later reuse it, and they refuse to run while it is empty.
     */
    public String payPassword;
    public PasswordDialog passwordDialog;
    public String applyNo;
    /**
     * The most recent successful init or re-init payload. It is replaced only when ret is 1 and
     * data is present, so a failed refresh keeps the older value.
     */
    public PayInitBean.PayInitBaseBean payInitData;
    /**
     * Last value reported by the price row's countdown, including -1. It is copied into the
     * partial-repayment bean when jump type 6 is returned.
     */
    public long payTimestamp;
    /**
     * True once a payment has left this screen or started polling. onRestart uses it to resume
     * polling, and the cancel paths clear it so a return to the screen does not poll again.
     */
    public boolean payInProgress;
    /**
     * 1-based attempt counter shared with PollRunnable. cancelTimer resets it, so every new
     * countdown starts again from attempt 1.
     */
    public int pollCount = 1;
    public Handler handler = null;
    /**
     * The single pending poll task. cancelTimer nulls it, and PollRunnable only re-posts while it
     * is non-null, so nulling it breaks the polling chain.
     */
    public Runnable pollRunnable = null;
    /**
     * True between onResume and onPause. onOrderTimeout does nothing while this is false.
     */
    public boolean resumed = false;
    /**
     * Set when the countdown reports -1. It blocks the onRestart refresh and polling, and makes
     * onResume call onOrderTimeout.
     */
    public boolean timeoutPending = false;
    /**
     * Set by onPayStarted and consumed by the next onRestart, which then reloads the order instead
     * of resuming polling.
     */
    public boolean needRefreshOnRestart;
    /**
     * True only while the scan-code sheet from showAdvDialog is open. onPause then stops polling,
     * and onRestart restarts it without a loading dialog.
     */
    public boolean pollingEnabled = false;

    /**
     * Writes the four values under the same keys that init reads back. cls is expected to be a
     * concrete subclass, since this class is abstract. No "source" key is written here, so init
     * reads null for source when the screen is started this way.
     */
    public static void startWithParams(Context context, Class<?> cls, String appId, String agentId,
            String paramKey, @NonNull String tickets) {
        Intent intent = new Intent(context, cls);
        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("agentId", agentId);
        bundle.putString("paramKey", paramKey);
        bundle.putString("tickets", tickets);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. initViews must run first because init attaches the adapter and the button
        // background to the views it finds. bindClickListeners needs backIcon and payButton.
        // loadPayInit comes last so its callback finds items, adapter and handler already created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_pay);
        initViews();
        init();
        bindClickListeners();
        loadPayInit();
    }

    public final void initViews() {
        emptyLayout = findViewById(R.id.emptyLayout);
        backIcon = findViewById(R.id.payBackIv);
        titleView = findViewById(R.id.payTitleTv);
        recyclerView = findViewById(R.id.payRv);
        payButton = findViewById(R.id.payBtnTv);
        // Every request in this class goes through this one PayApi instance.
        payApi = PayApi.getInstance();
    }

    /**
     * Builds the pay button background: a rectangle filled with PayConfig's theme color for this
     * appId, with a 40 dp corner radius converted to pixels by DisplayUtils.dp2px.
     */
    public final GradientDrawable createButtonBackground(Context context, String appId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(PayConfig.getThemeColor(context, appId));
        drawable.setCornerRadius(DisplayUtils.dp2px(40.0F));
        return drawable;
    }

    public final void init() {
        // Expects the extras written by startWithParams. The tickets value is handed to PayConfig
        // here, before the first PayApi request is made.
        Bundle bundle = getIntent().getExtras();
        appId = bundle.getString("appId");
        agentId = bundle.getString("agentId");
        paramKey = bundle.getString("paramKey");
        tickets = bundle.getString("tickets");
        source = bundle.getString("source");
        PayConfig.setTickets(tickets);
        Log.i(logTag, " appId:"
                + appId
                + ",agentId:"
                + agentId
                + ",paramKey:"
                + paramKey);

        // Registration is what delivers the three @Subscribe handlers further down. onDestroy
        // unregisters, so this activity instance registers exactly once.
        EventBus.getDefault().register(this);
        // Replaces PayConfig's current app configuration with the one it holds for this appId.
        PayConfig.setAppConfig(PayConfig.getAppConfig(appId));
        // A main-looper Handler, so PollRunnable and its re-posts run on the UI thread, where they
        // show toasts and dismiss dialogs.
        handler = new Handler(Looper.getMainLooper());
        items = new ArrayList<>();
        adapter = new FlexibleAdapter<>(items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        payButton.setBackground(createButtonBackground(this, appId));
    }

    public final void bindClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics only fires once an init response has been stored. The screen closes
                // either way.
                if (payInitData != null) {
                    String requestId = payInitData.getRequestId();
                    String payOrderNo = payInitData.getOrderId();
                    String userId = payInitData.getUserId();
                    String userType = payInitData.getUserType();
                    int payType = payInitData.getTransType();
                    PayAnalytics.trackClick(5027,
                            "https://payapi.example", "n.5027." + 10540 + ".0",
                            new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                                    .param("user_id", userId).param("trans_type", payType)
                                    .param("user_type", userType).param("request_id", requestId));
                }
                finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick flags are ignored, so a burst of taps does not
                // each start onPayClicked.
                if (!ClickUtil.isFastClick()) {
                    onPayClicked();
                }
            }
        });
    }

    /**
     * Used for the first load and for the empty layout's retry tap. It shows the loading dialog
     * and requests with channel type "0".
     */
    public final void loadPayInit() {
        requestPayInit(true, false);
    }

    /**
     * Handles the reply to submitPassword, which sends amount 0. A ret of 1 shows a success toast.
     * Anything else, including a null response, shows a failure toast. In both cases the flow then
     * leaves through openSuccessUrl when the order has a success URL. It reads payInitData
     * directly, so it relies on an earlier successful init.
     */
    private void handleCloseResult(PayBaseResultBean<String> response) {
        if (response != null && response.getRet() == 1) {
            MCToastUtil.showToast(MCPayActivity.this, "关闭成功");
        } else {
            MCToastUtil.showToast(MCPayActivity.this, "关闭失败");
        }
        if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
            openSuccessUrl(payInitData.getSuccessUrl());
        }
    }

    /**
     * Same shape as handleCloseResult, but for requestPayWithDelay setting a non-zero
     * password-free amount. The screen moves on to the success URL whether or not the server
     * accepted the change.
     */
    private void handleOpenResult(PayBaseResultBean<String> response) {
        if (response != null && response.getRet() == 1) {
            MCToastUtil.showToast(MCPayActivity.this, "开启成功");
        } else {
            MCToastUtil.showToast(MCPayActivity.this, "开启失败");
        }
        if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
            openSuccessUrl(payInitData.getSuccessUrl());
        }
    }

    /**
     * Passed to BottomDialogBuilder.recyclerView for the scan-code sheet. It returns null only to
     * satisfy the Kotlin Unit return type. Padding is 0 times density, so it is 0 px on every
     * screen. Turning off clipping lets children draw past the padding and bounds.
     */
    public static Unit configureRecyclerView(LinearLayoutManager layoutManager, RecyclerView bv) {
        float scale = bv.getContext().getResources().getDisplayMetrics().density;
        bv.setClipToPadding(false);
        bv.setClipChildren(false);
        int padding = (int) (0 * scale);
        bv.setPadding(padding, 0, padding, 0);
        bv.setLayoutManager(layoutManager);
        return null;
    }

    /**
     * Same setup as configureRecyclerView, used by showSmallAmountDialog with its own
     * non-scrolling layout manager.
     */
    public static Unit configureRecyclerViewLayout(LinearLayoutManager layoutManager, RecyclerView bv) {
        float scale = bv.getContext().getResources().getDisplayMetrics().density;
        bv.setClipToPadding(false);
        bv.setClipChildren(false);
        int padding = (int) (0 * scale);
        bv.setPadding(padding, 0, padding, 0);
        bv.setLayoutManager(layoutManager);
        return null;
    }

    /**
     * Asks the server which bind route this order needs, then launches it. productId selects the
     * card form variant. bean and bindCardAgreement travel on to whichever screen opens. The
     * loading dialog is shown for the query and dismissed as soon as any reply arrives.
     */
    public final void openBindCard(int productId, String payOrderNo, int payType, String agentId,
            BindBankCardBean bean, List<AgreementBean> bindCardAgreement) {
        showLoadingDialog(this);
        payApi.getPayType(payOrderNo, new PayCallback<PayBaseResultBean<Integer>>() {
            @Override
            public void onResult(PayBaseResultBean<Integer> response) {
                dismissLoadingDialog();
                if (response != null && response.getRet() == 1) {
                    // Data 1 opens the card form directly: product 3 passes the prefilled bean,
                    // product 4 omits it, and any other productId does nothing. Any other data
                    // value goes through PasswordSetActivity first. Everything needed to resume
                    // the bind is packed into a serializable BindCardParamBean under
                    // "bindCardParamBean".
                    if (response.getData() == 1) {
                        if (productId == 3) {
                            AddBankCardActivity.launchBindCard(MCPayActivity.this, payOrderNo, payType, bean, "",
                                    bindCardAgreement, agentId);
                        } else if (productId == 4) {
                            AddBankCardActivity.launchBindCardWithoutBean(MCPayActivity.this, payOrderNo, payType, "",
                                    bindCardAgreement, agentId);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        BindCardParamBean bindCardParamBean =
                                new BindCardParamBean(bean, payType, productId, bindCardAgreement, agentId);
                        bundle.putSerializable("bindCardParamBean", bindCardParamBean);
                        PasswordSetActivity.startWithBundle(MCPayActivity.this, payOrderNo, bundle);
                    }
                } else if (response != null && response.getError() != null) {
                    if (!TextUtils.isEmpty(response.getError().getMsg())) {
                        MCToastUtil.showToast(MCPayActivity.this, response.getError().getMsg());
                    }
                }
            }
        });
    }

    /**
     * Loads the order's payment data and rebuilds the whole list. isAliPay switches the channel
     * type string from "0" to "24". showLoading controls both showing and dismissing the dialog,
     * so the quiet SignEvent call leaves any visible dialog alone.
     */
    public final void requestPayInit(boolean showLoading, boolean isAliPay) {
        if (showLoading) {
            showLoadingDialog(this);
        }
        String payType = "0";
        if (isAliPay) {
            payType = "24";
        }
        payApi.initDefaultPay(appId, agentId, paramKey, payType, new PayCallback<PayInitBean>() {
            @Override
            public void onResult(PayInitBean response) {
                // The callback can arrive after finish. Returning here keeps it from touching the
                // views or showing toasts on a dead activity.
                if (isActivityInvalid()) {
                    return;
                }
                if (showLoading) {
                    dismissLoadingDialog();
                }
                // An error message is toasted even when ret is 1. Unlike requestPay, handling
                // continues, so a valid payload still renders.
                if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                    MCToastUtil.showToast(MCPayActivity.this, response.getErrorMsg(), 2);
                }
                // Any missing payload switches to the empty layout, whose tap retries loadPayInit.
                // Rows built earlier stay in items untouched.
                if (response == null || response.getData() == null || response.getRet() != 1) {
                    updateEmptyState(true);
                    return;
                }
                // Clearing first makes a retry replace the rows rather than append a second copy.
                // The adapter learns of the change when addChannelItems calls updateDataSet.
                if (items != null &&  items.size() > 0) {
                    items.clear();
                }
                // saveInitResult runs first so payInitData, which the row callbacks read, matches
                // the rows being built. Rows are appended in display order: price, then balance,
                // bank and other channels, then a final PayEmptyViewFlexibleItem.
                saveInitResult(response);
                updateTitle(response);
                addPriceItem(response);
                addChannelItems(response.getData());
                updatePayButton(response.getData());
                updateEmptyState(false);
            }
        });
    }

    /**
     * Stores the response only when ret is 1 with data present. A failed refresh therefore keeps
     * the previous payInitData, payUrl and successUrl.
     */
    public final void saveInitResult(PayInitBean payInitBean) {
        if (payInitBean != null && payInitBean.getData() != null && payInitBean.getRet() == 1) {
            PayInitBean.PayInitBaseBean payInitBaseBean = payInitBean.getData();
            payInitData = payInitBaseBean;
            if (payInitData != null) {
                payUrl = payInitData.getPayUrl();
                // The clock offset is stored next. For example, a server timestamp of 5,000 s and
                // a local clock of 4,990,000 ms gives local seconds 4,990 and an offset of 10. A
                // device clock running ahead gives a negative offset.
                successUrl = payInitData.getSuccessUrl();
                //服务器时间戳与本地时间的差值（秒）
                PayConfig.setTimeOffset(payInitData.getTimestamp() - System.currentTimeMillis() / 1000);
            }
        }
    }

    /**
     * String concatenation turns a null title into the text "null" instead of throwing.
     */
    public final void updateTitle(PayInitBean payInitBean) {
        if (payInitBean == null || payInitBean.getData() == null) {
            return;
        }
        String titleStr = payInitBean.getData().getTitle() + "";
        titleView.setText(titleStr);
    }

    /**
     * The button keeps its current text when the payload has no button text, so an earlier label
     * survives a refresh that omits it.
     */
    public final void updatePayButton(PayInitBean.PayInitBaseBean data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getPayButtonText())) {
            String buttonText = data.getPayButtonText();
            payButton.setText(buttonText);
        }
    }

    /**
     * Shows either the empty layout or the pay button, never both. The retry listener is
     * reattached on every call, which simply replaces the previous one.
     */
    public final void updateEmptyState(boolean isEmpty) {
        emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        payButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPayInit();
            }
        });
    }

    /**
     * The price row drives the payment countdown and reports values here. -1 marks the order as
     * expired. timeoutPending is set before onOrderTimeout so that, if the screen is paused and
     * that call returns early, onResume replays it. Every reported value, including -1, becomes
     * payTimestamp.
     */
    public final void addPriceItem(PayInitBean payInitBean) {
        if (payInitBean != null && payInitBean.getData() != null) {
            PayAccountPriceFlexibleItem priceItem = new PayAccountPriceFlexibleItem(payInitBean.getData());
            priceItem.setCountdownListener(new PayAccountPriceFlexibleItem.OnCountdownListener() {
                @Override
                public void onCountdown(long payTime) {
                    if (payTime == -1) {
                        timeoutPending = true;
                        onOrderTimeout();
                    }
                    payTimestamp = payTime;
                }
            });
            items.add(priceItem);
        }
    }

    /**
     * Only the first balance channel gets a row. data is not null-checked here because the caller
     * has already verified getData. The bank and other helpers only append to items. The single
     * updateDataSet at the end publishes the whole build at once.
     */
    public final void addChannelItems(PayInitBean.PayInitBaseBean data) {
        if (data.getBalanceChannels() != null && data.getBalanceChannels().size() > 0) {
            PayChannelCardFlexibleItem balanceItem =
                    new PayChannelCardFlexibleItem(data.getBalanceChannels().get(0));
            balanceItem.setListener(this);
            items.add(balanceItem);
        }
        addBankCardItems(data);
        addOtherChannelItems(data);
        PayEmptyViewFlexibleItem emptyViewFlexibleItem = new PayEmptyViewFlexibleItem();
        items.add(emptyViewFlexibleItem);
        adapter.updateDataSet(items);
    }

    /**
     * Adds a title row, then one row per channel whose isRecommend is 1. A single switch row
     * follows when at least one channel has isRecommend 0, and the switch later reveals the rest
     * through updateOtherChannelItems. Tags other than 0 or 1 produce no row.
     */
    public final void addOtherChannelItems(PayInitBean.PayInitBaseBean data) {
        if (data.getOtherChannels() != null && data.getOtherChannels().size() > 0) {
            PayAccountTitleDescFlexibleItem titleItem =
                    new PayAccountTitleDescFlexibleItem();
            items.add(titleItem);
            boolean hasNoRecommend = false;
            // i is the channel's index in the full otherChannels list, not its row index. For
            // example, tags [1, 0, 1] add the title, rows built with indexes 0 and 2, and one
            // switch row.
            for (int i = 0; i < data.getOtherChannels().size(); i++) {
                int recommendTag = data.getOtherChannels().get(i).getIsRecommend();
                if (recommendTag == 0) {
                    hasNoRecommend = true;
                } else if (recommendTag == 1) {
                    PayChannelOtherFlexibleItem item =
                            new PayChannelOtherFlexibleItem(data.getOtherChannels().get(i), i,
                                    data.getOtherChannels().size(),
                                    data.getOtherChannels().get(i).getChannelId());
                    item.setClickListener(this);
                    items.add(item);
                }
            }
            if (hasNoRecommend) {
                PayAccountSwitchFlexibleItem switchItem =
                        new PayAccountSwitchFlexibleItem(data);
                switchItem.setListener(this);
                items.add(switchItem);
            }
        }
    }

    /**
     * Builds the bank section only when bank channels exist. A view-type 1 row carrying
     * getBankPromote comes first, then the recommended cards, then a show-more row if any card was
     * held back. The whole section is appended before the other channels, which keeps the
     * show-more position arithmetic valid.
     */
    public final void addBankCardItems(PayInitBean.PayInitBaseBean data) {
        if (data != null && data.getBankChannels() != null && data.getBankChannels().size() > 0) {
            BankCardPayListFlexibleItem promoteItem =
                    new BankCardPayListFlexibleItem(this, 1, data.getBankPromote());
            items.add(promoteItem);
            boolean hasNoRecommend = false;
            // Recommended cards get view type 0 when isAddBank is 1 and type 2 otherwise. Both
            // kinds pass the Integer their row reports to onBankCardSelected, along with the
            // card's contract number. Cards with isRecommend 0 are held back.
            for (int i = 0; i < data.getBankChannels().size(); i++) {
                int recommendTag = data.getBankChannels().get(i).getIsRecommend();
                int cardTag = data.getBankChannels().get(i).getIsAddBank();
                if (recommendTag == 0) {
                    hasNoRecommend = true;
                } else if (recommendTag == 1) {
                    if (cardTag == 1) {
                        BankCardPayListFlexibleItem item =
                                new BankCardPayListFlexibleItem(this, 0, i,
                                        data.getBankChannels().size(),
                                        data.getBankChannels().get(i), new Function1<Integer, Unit>() {
                                    @Override
                                    public Unit invoke(Integer integer) {
                                        onBankCardSelected(integer);
                                        return Unit.INSTANCE;
                                    }
                                }, data.getBankChannels().get(i).getContractNo());
                        items.add(item);
                    } else {
                        BankCardPayListFlexibleItem item =
                                new BankCardPayListFlexibleItem(this, 2, i,
                                        data.getBankChannels().size(),
                                        data.getBankChannels().get(i), new Function1<Integer, Unit>() {
                                    @Override
                                    public Unit invoke(Integer integer) {
                                        onBankCardSelected(integer);
                                        return Unit.INSTANCE;
                                    }
                                }, data.getBankChannels().get(i).getContractNo());
                        items.add(item);
                    }
                }
            }
            //显示查看更多按钮
            if (hasNoRecommend) {
                // The show-more row is given items.size() before it is added, which is exactly the
                // index it will occupy. For example, with price, balance, promote and two cards
                // already present, it sits at 5. The Integer its tap reports is passed to
                // updateBankCardItems as the insert position.
                BankCardPayListFlexibleItem item =
                        new BankCardPayListFlexibleItem(this, 3, items.size(),
                                new Function1<Integer, Unit>() {
                            @Override
                            public Unit invoke(Integer integer) {
                                //查看更多逻辑
                                updateBankCardItems(data.getBankChannels(), integer);
                                return Unit.INSTANCE;
                            }
                        });
                items.add(item);
            }
        }
    }

    /**
     * Expands the bank section. Every show-more row is removed first, freeing its slot. Then each
     * non-recommended card is inserted at showMorePosition, which is incremented after each insert
     * to keep channel order. For example, hidden cards 2 and 4 with position 5 land at 5 and 6.
     * Recommended cards are skipped because they are already shown. updateDataSet runs only when
     * bankChannels is non-empty.
     */
    public final void updateBankCardItems(List<PayInitBean.PayInitBaseBean.PayCardBean> bankChannels, int showMorePosition) {
        if (items != null && items.size() > 0) {
            //先清除查看更多item
            Iterator<IFlexible> iterator = items.iterator();
            while (iterator.hasNext()) {
                IFlexible item = iterator.next();
                if (item instanceof BankCardPayListFlexibleItem && ((BankCardPayListFlexibleItem) item).getViewType() == 3) {
                    iterator.remove();
                }
            }
            //去除完成
            if (bankChannels != null && bankChannels.size() > 0) {
                for (int i = 0; i < bankChannels.size(); i++) {
                    int recommendTag = bankChannels.get(i).getIsRecommend();
                    int cardTag = bankChannels.get(i).getIsAddBank();
                    if (recommendTag == 0) {
                        if (cardTag == 1) {
                            BankCardPayListFlexibleItem item =
                                    new BankCardPayListFlexibleItem(this, 0, i,
                                            bankChannels.size(),
                                            bankChannels.get(i), new Function1<Integer, Unit>() {
                                        @Override
                                        public Unit invoke(Integer integer) {
                                            onBankCardSelected(integer);
                                            return Unit.INSTANCE;
                                        }
                                    }, bankChannels.get(i).getContractNo());
                            items.add(showMorePosition, item);
                            showMorePosition++;
                        } else {
                            BankCardPayListFlexibleItem item =
                                    new BankCardPayListFlexibleItem(this, 2, i,
                                            bankChannels.size(),
                                            bankChannels.get(i), new Function1<Integer, Unit>() {
                                        @Override
                                        public Unit invoke(Integer integer) {
                                            onBankCardSelected(integer);
                                            return Unit.INSTANCE;
                                        }
                                    }, bankChannels.get(i).getContractNo());
                            items.add(showMorePosition, item);
                            showMorePosition++;
                        }
                    }
                }
                adapter.updateDataSet(items);
            }
        }
    }

    /**
     * Rebuilds the other-channel rows after the switch flips. Checked shows every channel,
     * unchecked shows only recommended ones. Both branches drop all PayChannelOtherFlexibleItem
     * rows and notify first, then insert right after the first title row found by scanning. With
     * no title row, the index stays 0 and inserts start at 1.
     */
    public final void updateOtherChannelItems(PayInitBean.PayInitBaseBean data, boolean isChecked) {
        //是否打开其他支付方式
        if (isChecked) {
            if (items != null && items.size() > 0) {
                Iterator<IFlexible> iterator = items.iterator();
                while (iterator.hasNext()) {
                    IFlexible item = iterator.next();
                    if (item instanceof PayChannelOtherFlexibleItem) {
                        iterator.remove();
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (data.getOtherChannels() != null && data.getOtherChannels().size() > 0) {
                    int targetIndex = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof PayAccountTitleDescFlexibleItem) {
                            targetIndex = i;
                            break;
                        }
                    }
                    // For example, with the title at index 6 and three channels, the rows are
                    // inserted at 7, 8 and 9 in channel order, pushing the switch row below them.
                    for (int i = 0; i < data.getOtherChannels().size(); i++) {
                        PayChannelOtherFlexibleItem item =
                                new PayChannelOtherFlexibleItem(data.getOtherChannels().get(i), i,
                                        data.getOtherChannels().size(),
                                        data.getOtherChannels().get(i).getChannelId());
                        item.setClickListener(this);
                        items.add(i + targetIndex + 1, item);
                    }
                }
                adapter.updateDataSet(items);
            }
        } else {
            if (items != null && items.size() > 0) {
                Iterator<IFlexible> iterator = items.iterator();
                while (iterator.hasNext()) {
                    IFlexible item = iterator.next();
                    if (item instanceof PayChannelOtherFlexibleItem) {
                        iterator.remove();
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (data.getOtherChannels() != null && data.getOtherChannels().size() > 0) {
                    int titleIndex = 0;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof PayAccountTitleDescFlexibleItem) {
                            titleIndex = i;
                            break;
                        }
                    }
                    // added counts only the rows actually inserted, so recommended channels stay
                    // contiguous even when hidden ones sit between them in the data. For example,
                    // tags [1, 0, 1] with the title at 6 insert at 7 and 8.
                    int added = 0;
                    for (int i = 0; i < data.getOtherChannels().size(); i++) {
                        if (data.getOtherChannels().get(i).getIsRecommend() == 1) {
                            PayChannelOtherFlexibleItem item =
                                    new PayChannelOtherFlexibleItem(data.getOtherChannels().get(i), i,
                                            data.getOtherChannels().size(),
                                            data.getOtherChannels().get(i).getChannelId());
                            item.setClickListener(this);
                            // Recommended rows follow the title in list order.
                            items.add(titleIndex + 1 + added++, item);
                        }
                    }
                }
                adapter.updateDataSet(items);
            }
        }
    }

    /**
     * Re-initializes the order for one chosen channel and refreshes the rows in place. The caller
     * supplies the channel type and contract number. The current payInitData provides the agent,
     * secret, amount, balance and the three channel lists. It returns immediately if the activity
     * is finishing.
     */
    public final void requestPay(PayInitBean.PayInitBaseBean data, int payType, String contractNo) {
        if (isActivityInvalid()) {
            return;
        }
        showLoadingDialog(this);
        // Each channel list is serialized with Gson and reparsed into a JsonArray, which is the
        // form PayApi.initPay takes.
        String bankChannelsStr = new Gson().toJson(data.getBankChannels());
        JsonArray bankChannelsJA = new JsonParser().parse(bankChannelsStr).getAsJsonArray();
        String balanceChannelsStr = new Gson().toJson(data.getBalanceChannels());
        JsonArray balanceChannelsJA = new JsonParser().parse(balanceChannelsStr).getAsJsonArray();
        String otherChannelsStr = new Gson().toJson(data.getOtherChannels());
        JsonArray otherChannelsJA = new JsonParser().parse(otherChannelsStr).getAsJsonArray();
        Log.i(logTag, " balanceChannelsJA:"
                + balanceChannelsJA
                + "\n otherChannelsJA:"
                + otherChannelsJA
                + "\n balanceChannels:"
                + balanceChannelsStr
                + "\n otherChannels:"
                + otherChannelsStr);
        // Sends the chosen payType and contractNo together with the order's agent, secret, amount
        // and balance from data.
        payApi.initPay(appId, data.getAgentId(), data.getPaySecret(),
                data.getPayMoney(), data.getBalance(), payType, bankChannelsJA, balanceChannelsJA,
                otherChannelsJA, contractNo, new PayCallback<PayInitBean>() {
                    @Override
                    public void onResult(PayInitBean response) {
                        if (isActivityInvalid()) {
                            return;
                        }
                        // A dismiss failure is only logged, so the reply is still processed.
                        try {
                            dismissLoadingDialog();
                        } catch (Exception e) {
                            AppLog.INSTANCE.log("e:" + e);
                        }
                        // Unlike requestPayInit, an error message ends handling here, so the rows
                        // keep their previous state.
                        if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                            MCToastUtil.showToast(MCPayActivity.this, response.getErrorMsg(), 2);
                            return;
                        }
                        if (response == null || response.getData() == null || response.getRet() != 1) {
                            updateEmptyState(true);
                            return;
                        }
                        // A successful reply updates the existing rows in place instead of
                        // rebuilding them. Bank cards expanded through show-more and the switch's
                        // current set of other rows therefore stay as they are.
                        saveInitResult(response);
                        updateTitle(response);
                        updatePriceItem(response);
                        updateChannels(response.getData());
                        updatePayButton(response.getData());
                        updateEmptyState(false);
                    }
                });
    }

    /**
     * Only the first price row is updated; the loop stops as soon as it finds one.
     */
    public final void updatePriceItem(PayInitBean payInitBean) {
        if (payInitBean == null || payInitBean.getData() == null) {
            return;
        }
        if (items == null || items.size() <= 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            IFlexible item = items.get(i);
            if (item != null && item instanceof PayAccountPriceFlexibleItem) {
                ((PayAccountPriceFlexibleItem) item).updateData(payInitBean.getData());
                return;
            }
        }
    }

    /**
     * Pushes a fresh payload into rows that already exist without changing the list's structure.
     * Balance rows take the first balance channel. Bank card rows of view type 0 or 2 and
     * other-channel rows are matched to their new data. The switch row gets this activity re-set
     * as its listener. A single range notification follows.
     */
    public final void updateChannels(PayInitBean.PayInitBaseBean payInitBaseBean) {
        if (items == null || items.size() <= 0 || payInitBaseBean == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            IFlexible item = items.get(i);
            if (item instanceof PayChannelCardFlexibleItem) {
                if (payInitBaseBean.getBalanceChannels() != null && payInitBaseBean.getBalanceChannels().size() > 0) {
                    ((PayChannelCardFlexibleItem) item).updateData(payInitBaseBean.getBalanceChannels().get(0));
                }
            } else if (item instanceof BankCardPayListFlexibleItem) {
                // The row's getBankPromote value is used as its contract key. Two blank values
                // count as a match; otherwise the strings must be equal. Matching runs through
                // every card, so with several matches the last one wins. Promote (1) and show-more
                // (3) rows are left unchanged.
                String contractNo = ((BankCardPayListFlexibleItem) item).getBankPromote();
                int viewType = ((BankCardPayListFlexibleItem) item).getViewType();
                if (payInitBaseBean.getBankChannels() != null && payInitBaseBean.getBankChannels().size() > 0) {
                    for (int j = 0; j < payInitBaseBean.getBankChannels().size(); j++) {
                        String bankChannelNo = payInitBaseBean.getBankChannels().get(j).getContractNo();
                        if (viewType == 0 || viewType == 2) {
                            if ((TextUtils.isEmpty(contractNo)
                                    && TextUtils.isEmpty(bankChannelNo))
                                    || (!TextUtils.isEmpty(contractNo)
                                    && !TextUtils.isEmpty(bankChannelNo)
                                    && contractNo.equals(bankChannelNo))) {
                                ((BankCardPayListFlexibleItem) item).setPayCard(payInitBaseBean.getBankChannels().get(j));
                            }
                        }
                    }
                }
            } else if (item instanceof PayChannelOtherFlexibleItem) {
                // Other-channel rows are matched by comparing their getSortOrder with each new
                // channel's channelId. A match also refreshes the row's index and the list size.
                int channelId = ((PayChannelOtherFlexibleItem) item).getSortOrder();
                if (payInitBaseBean.getOtherChannels() != null && payInitBaseBean.getOtherChannels().size() > 0) {
                    for (int j = 0; j < payInitBaseBean.getOtherChannels().size(); j++) {
                        int newChannelId = payInitBaseBean.getOtherChannels().get(j).getChannelId();
                        if (channelId == newChannelId) {
                            ((PayChannelOtherFlexibleItem) item).updateData(payInitBaseBean.getOtherChannels().get(j), j,
                                    payInitBaseBean.getOtherChannels().size(), newChannelId);
                        }
                    }
                }
            } else if (item instanceof PayAccountSwitchFlexibleItem) {
                ((PayAccountSwitchFlexibleItem) item).setListener(this);
            }
        }
        // Covers every row with payload 1, so rows can rebind from their updated data as a partial
        // change.
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 1);
        }
    }

    /**
     * Handles a tap on a bank card row. position indexes payInitData's bank channel list, so
     * out-of-range or unavailable cards are ignored. It reads payInitData without a null check, so
     * a completed init is required.
     */
    public void onBankCardSelected(int position) {
        if (payInitData.getBankChannels() == null
                || payInitData.getBankChannels().size() == 0
                || position < 0
                || position >= payInitData.getBankChannels().size()) {
            return;
        }
        if (!payInitData.getBankChannels().get(position).isAvailable()) {
            return;
        }
        // Once past the guard, index equals position. A null contract number is sent as an empty
        // string, and payType is the card's channel type.
        int index = -1;
        int payType = 0;
        String contractNo = "";

        if (position > -1 && payInitData.getBankChannels().size() > position) {
            index = position;
        }

        if (index > -1 && payInitData.getBankChannels().size() > index) {
            payType = payInitData.getBankChannels().get(index).getChannelType();
            if (payInitData.getBankChannels().get(index).getContractNo() != null) {
                contractNo = payInitData.getBankChannels().get(index).getContractNo();
            }
        }

        // Requests fresh data for the tapped card. The analytics event records the channel type
        // that was sent.
        requestPay(payInitData, payType, contractNo);
        if (payInitData != null) {
            String requestId = payInitData.getRequestId();
            String payOrderNo = payInitData.getOrderId();
            String userId = payInitData.getUserId();
            String userType = payInitData.getUserType();
            int payType2 = payInitData.getTransType();
            PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10538 + ".0",
                    new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                            .param("user_id", userId).param("trans_type", payType2)
                            .param("user_type", userType).param("request_id", requestId).param("channel_type", payType));
        }
    }

    /**
     * Invoked when a row starts an external pay page. needRefreshOnRestart makes the next
     * onRestart reload the order instead of resuming polling, and the subclass's openPayUrl does
     * the actual navigation.
     */
    @Override
    public void onPayStarted(String url) {
        needRefreshOnRestart = true;
        openPayUrl(url);
        if (payInitData != null) {
            String requestId = payInitData.getRequestId();
            String payOrderNo = payInitData.getOrderId();
            String userId = payInitData.getUserId();
            String userType = payInitData.getUserType();
            int payType2 = payInitData.getTransType();
            PayAnalytics.trackView(5027, "https://payapi.example", "n." + 5027 + "." + 10542 + ".0",
                    new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                            .param("user_id", userId).param("trans_type", payType2)
                            .param("user_type", userType).param("request_id", requestId));
        }
    }

    /**
     * Handles the switch row's toggle. payInitData supplies the full channel list for the rebuild,
     * then the click is logged.
     */
    @Override
    public void onSwitchChanged(boolean isChecked) {
        updateOtherChannelItems(payInitData, isChecked);
        if (payInitData != null) {
            String requestId = payInitData.getRequestId();
            String payOrderNo = payInitData.getOrderId();
            String userId = payInitData.getUserId();
            String userType = payInitData.getUserType();
            int payType2 = payInitData.getTransType();
            PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10539 + ".0",
                    new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                            .param("user_id", userId).param("trans_type", payType2)
                            .param("user_type", userType).param("request_id", requestId));
        }
    }

    /**
     * Handles a tap on the balance row. It is ignored unless the first balance channel exists and
     * is available. It reads payInitData without a null check.
     */
    @Override
    public void onBalanceCardClicked() {
        if (payInitData.getBalanceChannels() == null
                || payInitData.getBalanceChannels().size() == 0
                || !payInitData.getBalanceChannels().get(0).isAvailable()) {
            return;
        }
        int index = -1;
        int otherPayType = 0;
        String contractNo = "";
        if (payInitData.getOtherChannels() != null && payInitData.getOtherChannels().size() > 0) {
            for (int i = 0; i < payInitData.getOtherChannels().size(); i++) {
                if (payInitData.getOtherChannels().get(i).getIsChecked() == 1) {
                    index = i;
                    break;
                }
            }
        }
        int payType = payInitData.getBalanceChannels().get(0).getChannelType();
        if (index != -1 && payInitData.getOtherChannels().size() > index) {
            otherPayType = payInitData.getOtherChannels().get(index).getChannelType();
        }
        if (payInitData.getBankChannels() != null && payInitData.getBankChannels().size() > 0) {
            for (int i = 0; i < payInitData.getBankChannels().size(); i++) {
                if (payInitData.getBankChannels().get(i).getIsChecked() == 1) {
                    contractNo = payInitData.getBankChannels().get(i).getContractNo();
                    break;
                }
            }
        }
        // The request carries the balance channel's type and an empty contract number.
        requestPay(payInitData, payType, "");

        if (payInitData != null) {
            String requestId = payInitData.getRequestId();
            String payOrderNo = payInitData.getOrderId();
            String userId = payInitData.getUserId();
            String userType = payInitData.getUserType();
            int payType2 = payInitData.getTransType();
            PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10538 + ".0",
                    new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                            .param("user_id", userId).param("trans_type", payType2)
                            .param("user_type", userType).param("request_id", requestId).param("channel_type", payType));
        }
    }

    /**
     * Handles a tap on an other-channel row. position indexes payInitData's otherChannels, so
     * out-of-range or unavailable channels are ignored.
     */
    @Override
    public void onPayChannelClick(int position) {
        if (payInitData.getOtherChannels() == null
                || position < 0
                || position >= payInitData.getOtherChannels().size()
                || !payInitData.getOtherChannels().get(position).isAvailable()) {
            return;
        }
        boolean balanceChecked = false;
        if (payInitData.getBalanceChannels() != null && payInitData.getBalanceChannels().size() > 0) {
            balanceChecked = payInitData.getBalanceChannels().get(0).getIsChecked() == 1;
        }

        int balancePayType = 0;
        if (balanceChecked) {
            balancePayType = payInitData.getBalanceChannels().get(0).getChannelType();
        }
        int index = -1;
        int payType = 0;
        String contractNo = "";
        if (position > -1 && payInitData.getOtherChannels().size() > position) {
            index = position;
        }

        if (index > -1 && payInitData.getOtherChannels().size() > index) {
            payType = payInitData.getOtherChannels().get(index).getChannelType();
        }
        if (payInitData.getBankChannels() != null && payInitData.getBankChannels().size() > 0) {
            for (int i = 0; i < payInitData.getBankChannels().size(); i++) {
                if (payInitData.getBankChannels().get(i).getIsChecked() == 1) {
                    contractNo = payInitData.getBankChannels().get(i).getContractNo();
                    break;
                }
            }
        }
        // The request carries the tapped channel's type and an empty contract number.
        requestPay(payInitData, payType, "");

        if (payInitData != null) {
            String requestId = payInitData.getRequestId();
            String payOrderNo = payInitData.getOrderId();
            String userId = payInitData.getUserId();
            String userType = payInitData.getUserType();
            int payType2 = payInitData.getTransType();
            PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10538 + ".0",
                    new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                            .param("user_id", userId).param("trans_type", payType2)
                            .param("user_type", userType).param("request_id", requestId).param("channel_type", payType));

        }
    }

    /**
     * Entry point for the pay button. Orders needing a password go through showPasswordDialog,
     * whose onSuccess calls requestAdvPay with the typed password. Other orders submit at once
     * with an empty password. Nothing happens before the first successful init.
     */
    public final void onPayClicked() {
        if (payInitData != null) {
            if (payInitData.getIsNeedPassword() == 1) {
                showPasswordDialog();
            } else {
                requestAdvPay(0, "");
            }
        }
    }

    /**
     * Submits the payment built from the checked flags in payInitData, then routes on the server's
     * reply. openType 1 switches the selection to the first card marked isAddBank. passwordStr is
     * forwarded unchanged. Every path begins with a click analytics event, and the whole method
     * does nothing while payInitData is null.
     */
    public final void requestAdvPay(int openType, String passwordStr) {
        if (payInitData != null) {
            String requestId = payInitData.getRequestId();
            String payOrderNo = payInitData.getOrderId();
            String userId = payInitData.getUserId();
            String userType = payInitData.getUserType();
            int payType2 = payInitData.getTransType();
            String payOrderNoLocal = "";
            PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10536 + ".0",
                    new MCAnalysisParamBuilder()
                            .param("order_id", payOrderNo)
                            .param("user_id", userId).param("pay_order_no", payOrderNoLocal)
                            .param("trans_type", payType2)
                            .param("user_type", userType).param("request_id", requestId));
            // Selection rules: noBalance is the balance channel's type when its isChecked is 1,
            // otherwise 0. payType starts as the first checked other channel's type and is
            // overridden by the first checked bank card, which also supplies contractNo. For
            // example, balance checked with type 3, an other channel of type 5 and a checked card
            // of type 7 with contract "C1" give noBalance 3, payType 7 and contractNo "C1".
            int noBalance = 0;
            int payType = 0;
            String contractNo = "";
            if (payInitData.getBalanceChannels() != null && payInitData.getBalanceChannels().size() > 0
                    && payInitData.getBalanceChannels().get(0).getIsChecked() == 1) {
                noBalance = payInitData.getBalanceChannels().get(0).getChannelType();
            }
            int index = -1;
            if (payInitData.getOtherChannels() != null && payInitData.getOtherChannels().size() > 0) {
                for (int i = 0; i < payInitData.getOtherChannels().size(); i++) {
                    if (payInitData.getOtherChannels().get(i).getIsChecked() == 1) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1 && payInitData.getOtherChannels().size() > index) {
                payType = payInitData.getOtherChannels().get(index).getChannelType();
            }
            if (payInitData.getBankChannels() != null && payInitData.getBankChannels().size() > 0) {
                for (int i = 0; i < payInitData.getBankChannels().size(); i++) {
                    PayInitBean.PayInitBaseBean.PayCardBean payCard = payInitData.getBankChannels().get(i);
                    if (payCard != null && payCard.getIsChecked() == 1) {
                        contractNo = payCard.getContractNo();
                        payType = payCard.getChannelType();
                        break;
                    }
                }
            }

            // With openType 1, the first card marked isAddBank replaces the card choice and
            // noBalance drops to 0, so the balance is not combined with it.
            if (openType == 1 && payInitData.getBankChannels() != null && payInitData.getBankChannels().size() > 0) {
                for (int i = 0; i < payInitData.getBankChannels().size(); i++) {
                    PayInitBean.PayInitBaseBean.PayCardBean payCard = payInitData.getBankChannels().get(i);
                    if (payCard != null && payCard.getIsAddBank() == 1) {
                        contractNo = payCard.getContractNo();
                        payType = payCard.getChannelType();
                        noBalance = 0;
                        break;
                    }
                }
            }

            showLoadingDialog(this);
            payApi.requestAdvPay(appId, payInitData.getAgentId(), payInitData.getPaySecret(), noBalance, payType, contractNo,
                    passwordStr, new PayCallback<AdvPayBean>() {
                        @Override
                        public void onResult(AdvPayBean response) {
                            // Reset before any other check. Each jump-type branch below that
                            // leaves the screen or polls sets it back to true.
                            payInProgress = false;
                            if (isActivityInvalid()) {
                                return;
                            }
                            try {
                                dismissLoadingDialog();
                            } catch (Exception e) {
                                AppLog.INSTANCE.log("e:" + e);
                            }

                            // Any error object ends handling. 443 and 442 reopen the password
                            // dialog, which clears its input if it already exists. 444 opens
                            // PasswordErrorDialog instead of a toast. For the other codes,
                            // getErrorMsg is toasted in preference to the error's own message. The
                            // error is logged as a view event either way.
                            if (response != null && response.getError() != null) {
                                if (response.getError().getCode() == 443 || response.getError().getCode() == 442) {
                                    showPasswordDialog();
                                } else if (response.getError().getCode() == 444) {
                                    PasswordErrorDialog.launch(appId, response.getError().getMsg());
                                }
                                if (response.getError().getCode() != 444) {
                                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                                        MCToastUtil.showToast(MCPayActivity.this, response.getErrorMsg(), 2);
                                    } else if (!TextUtils.isEmpty(response.getError().getMsg())) {
                                        MCToastUtil.showToast(MCPayActivity.this, response.getError().getMsg(), 2);
                                    }
                                }
                                if (payInitData != null) {
                                    String requestId = payInitData.getRequestId();
                                    String payOrderNo = payInitData.getOrderId();
                                    String userId = payInitData.getUserId();
                                    String userType = payInitData.getUserType();
                                    int payType2 = payInitData.getTransType();
                                    PayAnalytics.trackView(5027, "https://payapi.example", "n." + 5027 + "." + 10541 + ".0",
                                            new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                                                    .param("user_id", userId).param("error", response.getErrorMsg())
                                                    .param("trans_type", payType2)
                                                    .param("user_type", userType).param("request_id",
                                                    requestId));
                                }
                                return;
                            }
                            // ret 1 with data routes on jumpType. 0 polls, 1 hands off through
                            // PayLauncher, 4 opens a page, 5 opens a scheme, 6 starts partial
                            // repayment, 7 binds a card, 100 shows a button dialog and 102 shows
                            // the scan-code sheet. Any other value, or a reply without data, does
                            // nothing more.
                            if (response != null && response.getData() != null && response.getRet() == 1) {
                                applyNo = response.getData().getApplyNo();
                                int jumpType = response.getData().getJumpType();
                                int appPaySdk = response.getData().getAppPaySdk();
                                String applyNo = response.getData().getApplyNo();
                                int queryCount = response.getData().getQueryCount();
                                int queryInterval = response.getData().getQueryInterval();
                                // Stored in PayConfig because startCountdown reads its limits from
                                // there rather than from this response.
                                PayConfig.setQueryCount(queryCount);
                                PayConfig.setQueryInterval(queryInterval);
                                // Polling only starts when an init payload exists, because
                                // PollRunnable and queryPayStatus read the order id from
                                // payInitData.
                                if (jumpType == 0) {
                                    if (payInitData != null) {
                                        payInProgress = true;
                                        startPolling();
                                    }
                                } else if (jumpType == 1) {
                                    //唤端支付
                                    payInProgress = true;

                                    // The external result comes back later through the EventBus
                                    // handlers or onActivityResult, which resume polling or report
                                    // cancellation.
                                    PayLauncher.dispatchPayType(appPaySdk, applyNo, response, MCPayActivity.this);
                                } else if (jumpType == 4) {
                                    // Jump types 4 and 5 both take the page address from
                                    // resultData's data. 4 goes to openUrl and 5 to openScheme,
                                    // and an empty address opens nothing.
                                    payInProgress = true;
                                    if (response.getData().getResultData() != null) {
                                        if (!TextUtils.isEmpty(response.getData().getResultData().getData())) {
                                            String pageUrl = response.getData().getResultData().getData();
                                            if (!TextUtils.isEmpty(pageUrl)) {
                                                openUrl(pageUrl);
                                            }
                                        }
                                    }
                                } else if (jumpType == 5) {
                                    payInProgress = true;
                                    if (response.getData().getResultData() != null) {
                                        if (!TextUtils.isEmpty(response.getData().getResultData().getData())) {
                                            String pageUrl = response.getData().getResultData().getData();
                                            if (!TextUtils.isEmpty(pageUrl)) {
                                                openScheme(pageUrl);
                                            }
                                        }
                                    }
                                } else if (jumpType == 6) {
                                    // 部分还款
                                    payInProgress = true;
                                    // The partial-repayment screen receives the current countdown
                                    // value along with the whole reply data.
                                    PartiallyRepayBean partiallyRepayBean = new PartiallyRepayBean();
                                    partiallyRepayBean.setPayTimeStamp(payTimestamp);
                                    partiallyRepayBean.setAdvPayBean(response.getData());
                                    PartiallyRepayActivity.Companion.launch(MCPayActivity.this,
                                            PartiallyRepayActivity.class, appId, partiallyRepayBean);

                                } else if (jumpType == 7) {
                                    // pageType chooses the bind route. 2 opens the card form
                                    // without a bean. 3 opens it with the bean when the bean has a
                                    // bank code, and otherwise falls back to the card list. Any
                                    // other pageType, including the default 0 when resultData is
                                    // missing, opens the card list.
                                    int payType = 0;
                                    if (payInitData != null) {
                                        payType = payInitData.getTransType();
                                    }
                                    int pageType = 0;
                                    BindBankCardBean bindCardBean = null;
                                    List<AgreementBean> bindCardAgreement = null;
                                    if (response.getData().getResultData() != null) {
                                        pageType = response.getData().getResultData().getPageType();
                                        bindCardBean = response.getData().getResultData().getPageParams();
                                        if (bindCardBean != null) {
                                            bindCardAgreement = bindCardBean.getContractAgreementList();
                                        }
                                    }
                                    if (pageType == 2) {
                                        openBindCard(4, appId, payType, agentId, bindCardBean, bindCardAgreement);
                                    } else if (pageType == 3) {
                                        if (bindCardBean != null && !TextUtils.isEmpty(bindCardBean.getBankCode())) {
                                            openBindCard(3, appId, payType, agentId, bindCardBean, bindCardAgreement);
                                        } else {
                                            BindBankCardListActivity.BindBankCardListLauncher.INSTANCE.start(MCPayActivity.this,
                                                    BindBankCardListActivity.class, appId, payType, agentId);
                                        }
                                    } else {
                                        BindBankCardListActivity.BindBankCardListLauncher.INSTANCE.start(MCPayActivity.this,
                                                BindBankCardListActivity.class, appId, payType, agentId);
                                    }
                                } else if (jumpType == 100) {
                                    // The view event is logged only when there is at least one
                                    // button. A dialog is built only for exactly one or two
                                    // buttons, so other counts show nothing. Each button passes
                                    // its own jump type and data to handleJumpType.
                                    if (response.getData().getResultData() != null) {
                                        String title = response.getData().getResultData().getTitle();
                                        String msg = response.getData().getResultData().getMsg();
                                        List<AdvPayBean.AdvPayDataBean.ResultDataBean.ButtonGroupBean> buttonGroup =
                                                response.getData().getResultData().getButtonGroup();
                                        if (buttonGroup != null && buttonGroup.size() > 0) {
                                            if (payInitData != null) {
                                                String requestId = payInitData.getRequestId();
                                                String payOrderNo = payInitData.getOrderId();
                                                String userId = payInitData.getUserId();
                                                String userType = payInitData.getUserType();
                                                int payType = payInitData.getTransType();
                                                PayAnalytics.trackView(5027, "https://payapi.example", "n." + 5027 + "." + 10537 + ".0",
                                                        new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                                                                .param("user_id", userId)
                                                                .param("trans_type", payType)
                                                                .param("user_type", userType).param("request_id", requestId));
                                            }
                                        }
                                        if (buttonGroup != null && buttonGroup.size() == 1) {
                                            String button1Name = buttonGroup.get(0).getName();
                                            int button1JumpType = buttonGroup.get(0).getJumpType();
                                            String button1JumpUrl = buttonGroup.get(0).getJumpData();

                                            // Buttons of jump type 103 copy text, so autoDismiss
                                            // is turned off for them and the dialog stays open
                                            // after copying.
                                            MCDialog.newBuilder(MCPayActivity.this)
                                                    .title(new ButtonItem().text(title).textSize(18))
                                                    .message(new ButtonItem().text(msg))
                                                    .button(new ButtonItem().text(button1Name)
                                                            .textColor(Color.parseColor("#595959"))
                                                            .autoDismiss(button1JumpType != 103)
                                                            .onClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            handleJumpType(button1JumpType, button1JumpUrl);
                                                        }
                                                    })).show();
                                        } else if (buttonGroup != null && buttonGroup.size() == 2) {
                                            String button1Name = buttonGroup.get(0).getName();
                                            int button1JumpType = buttonGroup.get(0).getJumpType();
                                            String button1JumpUrl = buttonGroup.get(0).getJumpData();

                                            String button2Name = buttonGroup.get(1).getName();
                                            int button2JumpType = buttonGroup.get(1).getJumpType();
                                            String button2JumpUrl = buttonGroup.get(1).getJumpData();

                                            MCDialog.newBuilder(MCPayActivity.this)
                                                    .title(new ButtonItem().text(title).textSize(18))
                                                    .message(new ButtonItem().text(msg))
                                                    .button(new ButtonItem().text(button1Name)
                                                            .textColor(Color.parseColor("#595959"))
                                                            .autoDismiss(button1JumpType != 103)
                                                            .onClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            handleJumpType(button1JumpType, button1JumpUrl);
                                                        }
                                                    }))
                                                    .button(new ButtonItem().text(button2Name)
                                                            .textColor(getResources().getColor(R.color.pay_color_15bb5c))
                                                            .autoDismiss(button2JumpType != 103)
                                                            .onClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            handleJumpType(button2JumpType, button2JumpUrl);
                                                        }
                                                    }))
                                                    .show();
                                        }
                                    }
                                } else if (jumpType == 102) {
                                    // Jump type 102 needs resultData; without it nothing is shown.
                                    if (response.getData().getResultData() != null) {
                                        showAdvDialog(response.getData().getResultData());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Runs a dialog button's action. 0 does nothing. 9 starts polling with the loading dialog. 103
     * copies jumpUrl to the clipboard as plain text and confirms with a toast. Any other type
     * opens jumpUrl through openUrl when it is non-empty.
     */
    public final void handleJumpType(int jumpType, String jumpUrl) {
        if (jumpType != 0) {
            if (jumpType == 9) {
                payInProgress = true;
                startPolling();
            } else if (jumpType == 103) {
                //复制文本，弹窗不自动取消收回
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", jumpUrl);
                cmb.setPrimaryClip(clipData);
                MCToastUtil.showToast(MCPayActivity.this, "复制成功");
            } else if (!TextUtils.isEmpty(jumpUrl)) {
                openUrl(jumpUrl);
            }
        }
    }

    /**
     * Shows the scan-code payment sheet and polls silently while it is open. The sheet is not
     * cancelable, so its close button is the only way out, and closing clears both flags and stops
     * the timer. The list uses a layout manager that cannot scroll vertically, with its setup done
     * in configureRecyclerView.
     */
    public final void showAdvDialog(AdvPayBean.AdvPayDataBean.ResultDataBean resultDataBean) {
        if (resultDataBean == null) {
            return;
        }
        BottomDialogBuilder normalBuilder = new BottomDialogBuilder(this, R.style.BottomSheetDialogStyle);
        ScanCodePayFlexibleItem dialogQGShopItem = new ScanCodePayFlexibleItem(resultDataBean);
        LinearLayoutManager dialogLM = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        normalBuilder.title(resultDataBean.getTitle())
                .bgPartRadius(getResources().getColor(R.color.color_FFFFFF), 8)
                .item(dialogQGShopItem)
                .onCloseClickListener(new Function2<RecyclerView, FlexibleAdapter<IFlexible<?>>, Unit>() {
                    @Override
                    public Unit invoke(RecyclerView rv, FlexibleAdapter<IFlexible<?>> fa) {
                        payInProgress = false;
                        pollingEnabled = false;
                        cancelTimer();
                        return Unit.INSTANCE;
                    }
                })
                .recyclerView(rv -> configureRecyclerView(dialogLM, rv))
                .show();

        Dialog dialog = normalBuilder.dialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Both flags are set before polling starts. onPause stops this polling and onRestart
        // resumes it. false means no loading dialog covers the sheet.
        payInProgress = true;
        pollingEnabled = true;
        startCountdown(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLog.INSTANCE.log(" MCPayActivity onStart");
    }

    /**
     * The timer is cancelled only for sheet polling. Ordinary polling keeps running while the
     * screen is paused, and resumed goes false so timeouts wait for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (pollingEnabled) {
            cancelTimer();
        }
        AppLog.INSTANCE.log(" MCPayActivity onPause");
    }

    /**
     * Replays an expiry that arrived while paused. timeoutPending is not cleared, so every later
     * onResume calls onOrderTimeout again.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (timeoutPending) {
            onOrderTimeout();
        } else {
            AppLog.INSTANCE.log(" MCPayActivity onResume");
        }
    }

    /**
     * On return to the screen, a pending refresh from onPayStarted wins and reloads the order.
     * Otherwise a payment in progress restarts the countdown, with a loading dialog unless the
     * scan-code sheet is open. Both paths are skipped once the order has timed out.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        AppLog.INSTANCE.log(" MCPayActivity onRestart");
        if (isActivityInvalid()) {
            return;
        }
        if (needRefreshOnRestart && !timeoutPending) {
            needRefreshOnRestart = false;
            loadPayInit();
            return;
        }
        if (payInProgress && !timeoutPending) {
            startCountdown(!pollingEnabled);
        }
    }

    /**
     * Stops the price row's countdown and any pending poll, then unregisters from EventBus before
     * the activity is torn down. Only the first price row in the adapter's current items is
     * stopped.
     */
    @Override
    public void onDestroy() {
        if (adapter != null) {
            List<IFlexible> currentItems = adapter.getCurrentItems();
            if (currentItems != null && currentItems.size() > 0) {
                for (int i = 0; i < currentItems.size(); i++) {
                    IFlexible item = currentItems.get(i);
                    if (item instanceof PayAccountPriceFlexibleItem) {
                        ((PayAccountPriceFlexibleItem) item).cancelCountdown();
                        break;
                    }
                }
            }
        }
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns early while paused, leaving timeoutPending for onResume. Otherwise it dismisses
     * loading, cancels the pending poll, toasts, and asks the subclass to show a dialog only when
     * a pay URL is known.
     */
    public final void onOrderTimeout() {
        if (!resumed) {
            return;
        }
        dismissLoadingDialog();
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }
        MCToastUtil.showToast(this, "订单已超时", 2);
        if (!TextUtils.isEmpty(payUrl)) {
            showDialog("", "订单已超时", payUrl);
        }
    }

    /**
     * Polling with a loading dialog, used after a payment leaves the screen or returns a result
     * event.
     */
    public final void startPolling() {
        startCountdown(true);
    }

    /**
     * Restarts polling from attempt 1. cancelTimer nulls the old task, so a fresh PollRunnable is
     * always built with the current PayConfig limits. A query count or interval of 0 or less falls
     * back to 1. For example, count 5 and interval 2 make the first query about 2 s after the
     * call, and the sixth run reports a timeout after five pending replies.
     */
    public final void startCountdown(boolean needLoading) {
        cancelTimer();
        int jsdkConfiguration = PayConfig.getQueryCount();
        int count = 1;
        if (jsdkConfiguration > 0) {
            count = PayConfig.getQueryCount();
        }
        int delay = 1;
        if (PayConfig.getQueryInterval() > 0) {
            delay = PayConfig.getQueryInterval();
        }
        if (pollRunnable == null) {
            pollRunnable = new PollRunnable(count, delay);
        }
        // The loading dialog is posted 500 ms later on a separate Handler, so it appears only
        // after the timer is set. The first query waits a full interval converted to milliseconds.
        if (handler != null) {
            //延迟显示加载框
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (needLoading) {
                        showLoadingDialog(MCPayActivity.this);
                    }
                }
            }, 500);
            handler.postDelayed(pollRunnable, delay * 1000);
        }
    }

    /**
     * Resets the attempt counter and drops the pending task. Because pollRunnable becomes null,
     * any reply still in flight cannot re-post.
     */
    public final void cancelTimer() {
        pollCount = 1;
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        pollRunnable = null;
    }

    //轮询查询支付结果
    private class PollRunnable implements Runnable {
        /**
         * count is the maximum number of queries and delay the interval in seconds. Both are fixed
         * when startCountdown builds the task.
         */
        private int count;
        private int delay;

        public PollRunnable(int count, int delay) {
            this.count = count;
            this.delay = delay;
        }

        @Override
        public void run() {
            // After count queries, the next run ends polling. It shows a timeout toast and leaves
            // through the success URL if there is one. pollingEnabled is cleared so lifecycle
            // hooks stop treating the sheet as active.
            if (pollCount > count) {
                cancelTimer();
                dismissLoadingDialog();
                pollingEnabled = false;
                MCToastUtil.showToast(MCPayActivity.this, "支付超时，请重新支付");
                if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
                    openSuccessUrl(payInitData.getSuccessUrl());
                }
                return;
            }
            String orderId = payInitData.getOrderId();
            // Only a -1 reply, meaning the status is still pending or the query failed, schedules
            // the next run. Final outcomes do not call back, so polling stops by itself. The
            // re-post uses the current pollRunnable and is skipped once cancelTimer has cleared
            // it.
            queryPayStatus(orderId, new PayCallback<Integer>() {
                @Override
                public void onResult(Integer value) {
                    if (value == -1) {
                        if (handler != null && pollRunnable != null) {
                            handler.postDelayed(pollRunnable, delay * 1000);
                        }
                    }
                }
            });
            // Incremented right after sending the query, without waiting for the asynchronous
            // reply. The next run therefore sees the updated count.
            pollCount++;
        }
    }

    /**
     * Queries the payment status and either finishes the flow or reports -1 to the polling
     * callback. Branch order matters. Jump type 8 with password-free levels, 101 with a message
     * and 100 with jump data are checked before the plain status codes 2 and 3. Nothing is sent
     * while payInitData is null.
     */
    public final void queryPayStatus(String methodOrderId, PayCallback<Integer> integer) {
        if (payInitData != null) {
            payApi.getPayResult(appId, payInitData.getAgentId(), payInitData.getTransType(), methodOrderId,
                    payInitData.getOrderId(), payInitData.getPaySecret(),
                    new PayCallback<PayResultBean>() {
                        @Override
                        public void onResult(PayResultBean response) {
                            // A finished activity gets no callback at all, which also ends the
                            // polling chain.
                            if (isActivityInvalid()) {
                                return;
                            }
                            if (response != null && response.getData() != null && response.getRet() == 1) {
                                int payStatus = response.getData().getPayStatus();
                                PayResultBean.PayResultDataBean.JumpDataBean jumpData = response.getData().getJumpData();
                                String jumpTitle = null;
                                String jumpMsg = null;
                                List<PasswordFreeSetBean.WithoutLevelBean> smallAmountList = null;
                                if (jumpData != null) {
                                    jumpTitle = jumpData.getTitle();
                                    jumpMsg = jumpData.getMsg();
                                    smallAmountList = jumpData.getWithoutLevels();
                                }
                                // Success that offers password-free levels shows a success toast
                                // and the small-amount sheet. Choices in that sheet lead to
                                // requestPayWithDelay or submitPassword.
                                if (response.getData().getJumpType() == 8 && smallAmountList != null && smallAmountList.size() > 0) {
                                    try {
                                        dismissLoadingDialog();
                                    } catch (Exception e) {
                                        AppLog.INSTANCE.log("e:" + e);
                                    }
                                    MCToastUtil.showSuccess(MCPayActivity.this, "支付成功");
                                    showSmallAmountDialog(smallAmountList);
                                } else if (response.getData().getJumpType() == 101 && !TextUtils.isEmpty(jumpMsg)) {
                                    try {
                                        dismissLoadingDialog();
                                    } catch (Exception e) {
                                        AppLog.INSTANCE.log("e:" + e);
                                    }
                                    if (payStatus == 2) {
                                        MCToastUtil.showSuccess(MCPayActivity.this, jumpMsg);
                                        if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
                                            openSuccessUrl(payInitData.getSuccessUrl());
                                        }
                                    } else if (payStatus == 3) {
                                        MCToastUtil.showFailed(MCPayActivity.this, jumpMsg);
                                    }
                                } else if (jumpData != null && response.getData().getJumpType() == 100) {
                                    try {
                                        dismissLoadingDialog();
                                    } catch (Exception e) {
                                        AppLog.INSTANCE.log("e:" + e);
                                    }
                                    List<PayResultBean.PayResultDataBean.JumpDataBean.ButtonGroupBean> buttonGroup =
                                            jumpData.getButtonGroup();
                                    // Dialog buttons here open their jump data through openUrl
                                    // only when their jump type is non-zero. Unlike the pay
                                    // reply's dialog, they do not go through handleJumpType, so
                                    // copy and poll types are not handled here.
                                    if (buttonGroup != null && buttonGroup.size() == 1) {
                                        String button1Name = buttonGroup.get(0).getName();
                                        int button1JumpType = buttonGroup.get(0).getJumpType();
                                        String button1JumpUrl = buttonGroup.get(0).getJumpData();

                                        MCDialog.newBuilder(MCPayActivity.this)
                                                .title(new ButtonItem().text(jumpTitle).textSize(18))
                                                .message(new ButtonItem().text(jumpMsg))
                                                .button(new ButtonItem().text(button1Name)
                                                        .textColor(Color.parseColor("#595959"))
                                                        .onClickListener(new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (button1JumpType != 0 && !TextUtils.isEmpty(button1JumpUrl)) {
                                                            openUrl(button1JumpUrl);
                                                        }
                                                    }
                                                })).show();
                                    } else if (buttonGroup != null && buttonGroup.size() == 2) {
                                        String button1Name = buttonGroup.get(0).getName();
                                        int button1JumpType = buttonGroup.get(0).getJumpType();
                                        String button1JumpUrl = buttonGroup.get(0).getJumpData();

                                        String button2Name = buttonGroup.get(1).getName();
                                        int button2JumpType = buttonGroup.get(1).getJumpType();
                                        String button2JumpUrl = buttonGroup.get(1).getJumpData();

                                        MCDialog.newBuilder(MCPayActivity.this)
                                                .title(new ButtonItem().text(jumpTitle).textSize(18))
                                                .message(new ButtonItem().text(jumpMsg))
                                                .button(new ButtonItem().text(button1Name)
                                                        .textColor(Color.parseColor("#595959"))
                                                        .onClickListener(new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (button1JumpType != 0 && !TextUtils.isEmpty(button1JumpUrl)) {
                                                            openUrl(button1JumpUrl);
                                                        }
                                                    }
                                                }))
                                                .button(new ButtonItem().text(button2Name)
                                                        .textColor(getResources().getColor(R.color.pay_color_15bb5c))
                                                        .onClickListener(new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (button2JumpType != 0 && !TextUtils.isEmpty(button2JumpUrl)) {
                                                            openUrl(button2JumpUrl);
                                                        }
                                                    }
                                                }))
                                                .show();
                                    }
                                } else if (payStatus == 2) {
                                    try {
                                        dismissLoadingDialog();
                                        MCToastUtil.showSuccess(MCPayActivity.this, "支付成功");
                                    } catch (Exception e) {
                                        AppLog.INSTANCE.log("e:" + e);
                                    }
                                    if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
                                        openSuccessUrl(payInitData.getSuccessUrl());
                                    }
                                } else if (payStatus == 3) {
                                    try {
                                        dismissLoadingDialog();
                                        MCToastUtil.showFailed(MCPayActivity.this, "支付失败了");
                                    } catch (Exception e) {
                                        AppLog.INSTANCE.log("e:" + e);
                                    }
                                } else if (integer != null) {
                                    // Any other status means the payment is still pending, so the
                                    // caller schedules another query.
                                    integer.onResult(-1);
                                }
                            } else if (integer != null) {
                                // A failed or malformed reply is treated as pending and polled
                                // again.
                                integer.onResult(-1);
                            }
                        }
                    });
        }
    }

    /**
     * Always dismisses first, which also nulls the field, so each call shows a newly built,
     * non-cancelable dialog with empty loading text. Failures are logged rather than thrown.
     */
    public void showLoadingDialog(Context context) {
        if (context == null) {
            return;
        }
        try {
            dismissLoadingDialog();
            if (cashierLoadingDialog == null) {
                cashierLoadingDialog = new LoadData_changeView_Dialog(context, true);
                cashierLoadingDialog.setCanceledOnTouchOutside(false);
                cashierLoadingDialog.setLoadingText("");
                cashierLoadingDialog.setCancelable(false);
            }
            if (cashierLoadingDialog.isShowing()) {
                return;
            }
            cashierLoadingDialog.show();
        } catch (Exception e) {
            AppLog.INSTANCE.log("e" + e);
        }
    }

    /**
     * The dialog reference is always cleared, even if dismiss throws. Because of this,
     * showLoadingDialog builds a fresh dialog on every call, and the null check there only matters
     * if this method changes.
     */
    public void dismissLoadingDialog() {
        try {
            if (cashierLoadingDialog != null && cashierLoadingDialog.isShowing()) {
                cashierLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.INSTANCE.log("e" + e);
        } finally {
            cashierLoadingDialog = null;
        }
    }

    /**
     * Builds the password dialog once and reuses it, clearing the old input on later calls. On
     * success it dismisses itself, keeps the password for the password-free calls, and resubmits
     * requestAdvPay with openType 0.
     */
    public final void showPasswordDialog() {
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this, null, appId, new PasswordDialog.OnPasswordListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void onSuccess(String password) {
                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                    }
                    payPassword = password;
                    requestAdvPay(0, password);
                }

                @Override
                public void onOpenPage(Activity activity, String paramStr) {
                    PasswordDialog.OnPasswordListener.super.onOpenPage(activity, paramStr);
                }

                @Override
                public void onClose() {
                    PasswordDialog.OnPasswordListener.super.onClose();
                }
            });
            passwordDialog.setCancelable(false);
            passwordDialog.show();
        } else {
            passwordDialog.clearInput();
        }
        // Reached on both paths, so a newly built dialog has show called twice.
        passwordDialog.show();
    }

    /**
     * Only request code 10 with a "pay_result" extra is handled. "success" does nothing here,
     * "fail" shows a toast, and "cancel" shows a toast, clears payInProgress so onRestart does not
     * resume polling, and logs the cancellation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.INSTANCE.log(" MCPayActivity onActivityResult");
        if (requestCode == 10) {
            if (data != null) {
                String payResult = data.getStringExtra("pay_result");
                if (payResult == null) {
                    return;
                }
                if (payResult.equalsIgnoreCase("success")) {
                    // 支付成功，无需处理
                } else if (payResult.equalsIgnoreCase("fail")) {
                    // 如果结果是fail
                    MCToastUtil.showToast(MCPayActivity.this, "支付失败", 2);
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    // 如果结果是cancel 为用户取消操作
                    MCToastUtil.showToast(MCPayActivity.this, "您已取消支付", 2);
                    payInProgress = false;
                    if (payInitData != null) {
                        String requestId = payInitData.getRequestId();
                        String payOrderNo = payInitData.getOrderId();
                        String userId = payInitData.getUserId();
                        String userType = payInitData.getUserType();
                        int payType2 = payInitData.getTransType();
                        PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10540 + ".0",
                                new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                                        .param("user_id", userId).param("trans_type", payType2)
                                        .param("user_type", userType).param("request_id",
                                        requestId));
                    }
                }
            }
        }
    }

    /**
     * Stores the event's password, then waits one second. If the event's agent id matches this
     * screen's non-empty agentId, it quietly re-inits with isAliPay set and starts polling. Events
     * for other agents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignEvent event) {
        if (event == null) {
            return;
        }
        payPassword = event.getPassword();
        String id = event.getAgentId();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(agentId) && id.equals(agentId)) {
                    requestPayInit(false, true);
                    payInProgress = true;
                    startPolling();
                }
            }
        }, 1000);
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvents.PayResultEvent event) {
        if (isActivityInvalid()) {
            return;
        }
        // Result codes from the external pay event. 0 starts polling. -1 shows a toast and reports
        // failure through PayLauncher.notifyMcPayResult. -2 is treated as a cancel that clears
        // payInProgress and is logged. Other codes do nothing.
        int code = event.getResultCode();
        AppLog.INSTANCE.log(" MCPayActivity MCPayWXPayResultEvent:" + code);
        switch (code) {
            case 0:
                payInProgress = true;
                startPolling();
                break;
            case -1:
                MCToastUtil.showToast(MCPayActivity.this, "微信服务繁忙", 2);
                PayLauncher.notifyMcPayResult(MCPayActivity.this, "-1", "支付失败");
                break;
            case -2:
                MCToastUtil.showToast(MCPayActivity.this, "支付取消", 2);
                payInProgress = false;
                if (payInitData != null) {
                    String requestId = payInitData.getRequestId();
                    String payOrderNo = payInitData.getOrderId();
                    String userId = payInitData.getUserId();
                    String userType = payInitData.getUserType();
                    int payType2 = payInitData.getTransType();
                    PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10540 + ".0",
                            new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                                    .param("user_id", userId).param("trans_type", payType2)
                                    .param("user_type", userType).param("request_id",
                                    requestId));
                }
                break;
            default:
                break;
        }
    }

    /**
     * "6001" is treated as a cancel: a toast, payInProgress cleared and an analytics click. Every
     * other status starts polling, so the server's answer decides the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (isActivityInvalid()) {
            return;
        }
        String resultStatus = event.getResultStatus();
        AppLog.INSTANCE.log(" MCPayActivity MCPayAlipayResultEvent:" + resultStatus);
        if ("6001".equals(resultStatus)) {
            MCToastUtil.showToast(MCPayActivity.this, "支付取消", 2);
            payInProgress = false;
            if (payInitData != null) {
                String requestId = payInitData.getRequestId();
                String payOrderNo = payInitData.getOrderId();
                String userId = payInitData.getUserId();
                String userType = payInitData.getUserType();
                int payType2 = payInitData.getTransType();
                PayAnalytics.trackClick(5027, "https://payapi.example", "n." + 5027 + "." + 10540 + ".0",
                        new MCAnalysisParamBuilder().param("order_id", payOrderNo)
                                .param("user_id", userId).param("trans_type", payType2)
                                .param("user_type", userType).param("request_id",
                                requestId));
            }
        } else {
            payInProgress = true;
            startPolling();
        }
    }

    /**
     * True once the activity is finishing or destroyed. The async callbacks check it before
     * touching views.
     */
    public final boolean isActivityInvalid() {
        return isDestroyed() || isFinishing();
    }

    /**
     * Shows a non-cancelable password-free amount sheet. Callback type 0 sets the chosen amount
     * through requestPayWithDelay. Type 1 sends amount 0 through submitPassword. Closing the sheet
     * leaves through the success URL.
     */
    public final void showSmallAmountDialog(List<PasswordFreeSetBean.WithoutLevelBean> smallAmountPayList) {
        if (smallAmountPayList != null && smallAmountPayList.size() > 0) {
            BottomDialogBuilder normalBuilder = new BottomDialogBuilder(this, R.style.BottomSheetDialogStyle);
            SmallAmountPayFlexibleItem itemStretchedHeader =
                    new SmallAmountPayFlexibleItem(smallAmountPayList,
                            new Function2<Integer, Long, Unit>() {
                                @Override
                                public Unit invoke(Integer type, Long amount) {
                                    if (type == 0) {
                                        requestPayWithDelay(amount);
                                    } else if (type == 1) {
                                        submitPassword();
                                    }
                                    return Unit.INSTANCE;
                                }
                            });

            LinearLayoutManager dialogLM = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            normalBuilder.title("小额免密支付")
                    .maxAndMinHeight(340, 240)
                    .bgPartRadius(getResources().getColor(R.color.color_FFFFFF), 8)
                    .item(itemStretchedHeader)
                    .onCloseClickListener(new Function2<RecyclerView, FlexibleAdapter<IFlexible<?>>, Unit>() {
                        @Override
                        public Unit invoke(RecyclerView rv, FlexibleAdapter<IFlexible<?>> fa) {
                            if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
                                openSuccessUrl(payInitData.getSuccessUrl());
                            }
                            return Unit.INSTANCE;
                        }
                    })
                    .recyclerView(rv -> configureRecyclerViewLayout(dialogLM, rv))
                    .show();

            Dialog dialog = normalBuilder.dialog();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Needs payPassword from the password dialog or a SignEvent. Without it, the user gets a toast
     * and the flow leaves through the success URL. Otherwise the amount is sent with the stored
     * password, and handleOpenResult reports the outcome.
     */
    public final void requestPayWithDelay(long amount) {
        if (TextUtils.isEmpty(payPassword)) {
            MCToastUtil.showToast(this, "支付密码不能为空");
            if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
                openSuccessUrl(payInitData.getSuccessUrl());
            }
            return;
        }
        payApi.setWithoutAmount(appId, payPassword, amount, new PayCallback<PayBaseResultBean<String>>() {
            @Override
            public void onResult(PayBaseResultBean<String> response) {
                handleOpenResult(response);
            }
        });
    }

    /**
     * Sends amount 0 with the stored password and lets handleCloseResult report the outcome. An
     * empty password ends the flow exactly as in requestPayWithDelay.
     */
    public final void submitPassword() {
        if (TextUtils.isEmpty(payPassword)) {
            MCToastUtil.showToast(this, "支付密码不能为空");
            if (!TextUtils.isEmpty(payInitData.getSuccessUrl())) {
                openSuccessUrl(payInitData.getSuccessUrl());
            }
            return;
        }
        payApi.setWithoutAmount(appId, payPassword, 0, new PayCallback<PayBaseResultBean<String>>() {
            @Override
            public void onResult(PayBaseResultBean<String> response) {
                handleCloseResult(response);
            }
        });
    }

    /**
     * Called when payment succeeds, when polling runs out, and after every password-free outcome.
     * The subclass decides how the success URL is shown.
     */
    public abstract void openSuccessUrl(String successUrl);

    /**
     * Used only by onOrderTimeout, with an empty title and the order's pay URL.
     */
    public abstract void showDialog(String title, String msg, String url);

    /**
     * Called from onPayStarted after needRefreshOnRestart is set.
     */
    public abstract void openPayUrl(String url);

    /**
     * Receives the page address for jump type 5.
     */
    public abstract void openScheme(String url);

    /**
     * Receives page addresses for jump type 4 and for dialog buttons with a non-zero jump type.
     */
    public abstract void openUrl(String url);
}
