/*
 * Draggable floating dashboard that shows live React Native performance figures: bridge load time,
 * render counts and times, view tree size, JS thread load, CPU, memory and FPS. Its onCreate binds
 * the text views and progress bars, builds the progress rules and then registers with the default
 * EventBus. Each @Subscribe method receives one event type on the main thread and passes its
 * values to a change method that formats text; for CPU, memory and render count, that method also
 * updates a 0 to 100 progress bar through a rule. onStop, called from dismiss, unregisters, so
 * events arrive only while the board is on screen.
 */
package com.mc.rnqualitylibrary.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.react.uimanager.PixelUtil;
import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.eventbus.CpuRateChangedEvent;
import com.mc.rnqualitylibrary.eventbus.FPSRateChangedEvent;
import com.mc.rnqualitylibrary.eventbus.JSBundleLoadEvent;
import com.mc.rnqualitylibrary.eventbus.JSThreadTaskEvent;
import com.mc.rnqualitylibrary.eventbus.MemoryRateChangedEvent;
import com.mc.rnqualitylibrary.eventbus.PageRenderTimeEvent;
import com.mc.rnqualitylibrary.eventbus.RecentRenderCountEvent;
import com.mc.rnqualitylibrary.eventbus.ViewTreePerfsEvent;
import com.mc.rnqualitylibrary.monitor.rule.ProgressRule;
import com.mc.rnqualitylibrary.monitor.rule.RulesManager;
import com.mc.rnqualitylibrary.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实时监控信息看板
 */
public class RealtimePerfsBoard extends MCFloatView {

    /**
     * Used for resource lookups when colouring the alert text.
     */
    private Context mContext;
    private TextView tvBridgeLoadingTime, tvRenderCount, tvInitRenderTime, tvInitRenderViewsCount, tvCurrentViewsCount, tvMaxViewsDepth, tvMaxViewsWidth,
                    tvThreadCount, tvThreadProcessTime, tvCPURate, tvMemoryUsageRate, tvFPSRate, tvAlert;
    private ProgressBar pbCPUUsageRate, pbMemoryUsageRate, pbRecentRenderTimes;

    /**
     * One rule per progress bar; each rule is given the bar and its new value before the bar's
     * progress is set.
     */
    private ProgressRule mCPUUsageRateRule, mMemoryUsageRule, mRenderCountRule;

    public RealtimePerfsBoard(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected Object setContentView() {
        return R.layout.mc_quality_monitor_layout;
    }

    @Override
    protected void onCreate(View decor, WindowManager.LayoutParams params) {
        super.onCreate(decor, params);
        // Set inside onCreate so the base class attaches its drag listener right after this
        // returns.
        setCanMove(true);
        tvBridgeLoadingTime = (TextView) findViewById(R.id.tv_bridge_load_time);
        tvRenderCount = (TextView) findViewById(R.id.tv_recent_render_times);
        tvInitRenderTime = (TextView) findViewById(R.id.tv_init_render_time);
        tvInitRenderViewsCount = (TextView) findViewById(R.id.tv_init_render_view_count);
        tvCurrentViewsCount = (TextView) findViewById(R.id.tv_current_view_amount);
        tvMaxViewsDepth = (TextView) findViewById(R.id.tv_max_views_depth);
        tvMaxViewsWidth = (TextView) findViewById(R.id.tv_max_views_width);
        tvThreadCount = (TextView) findViewById(R.id.tv_recent_js_thread_event_amount);
        tvThreadProcessTime = (TextView) findViewById(R.id.tv_recent_js_thread_process_time);
        tvCPURate = (TextView) findViewById(R.id.tv_cpu_usage_rate);
        tvMemoryUsageRate = (TextView) findViewById(R.id.tv_memory_usage_rate);
        tvFPSRate = (TextView) findViewById(R.id.tv_fps);
        tvAlert = (TextView) findViewById(R.id.tv_experience_alert);

        pbCPUUsageRate = (ProgressBar) findViewById(R.id.pb_cpu_usage_rate);
        pbMemoryUsageRate = (ProgressBar) findViewById(R.id.pb_memory_usage_rate);
        pbRecentRenderTimes = (ProgressBar) findViewById(R.id.pb_recent_render_times);

        // All three bars use a 0 to 100 range. CPU and memory values are clamped into that range
        // below, while render counts are passed as they are.
        pbCPUUsageRate.setMax(100);
        pbMemoryUsageRate.setMax(100);
        pbRecentRenderTimes.setMax(100);

        mCPUUsageRateRule = new RulesManager.CPUUsageRateRule();
        mMemoryUsageRule = new RulesManager.MemoryUsageRateRule();
        mRenderCountRule = new RulesManager.RenderCountRule();

        // The close icon is optional in the layout; when it is absent, the board goes away only
        // when other code calls dismiss.
        ImageView imgClose = (ImageView) findViewById(R.id.iv_close_float_window);
                if (imgClose != null) {
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            // Storing false keeps the settings dialog's switch in step, because
                            // the dialog reads this key when it starts.
                            SPHelper.getInstance().setItem(SettingDialog.KEY_PERFS_MONITOR_STATE, false);
                        }
                    });
                }

        // Registered last because the sticky bundle load event is delivered during registration,
        // and its handler writes to a text view bound above.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Paired with the register call in onCreate; dismiss calls this before removing the
        // window, and the next show inflates and registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutParamsFlag(){
        return WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
    }

    @Override
    protected int setHeight() {
        // Height follows the content, while width is fixed at 300 dp.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int setWidth() {
        return (int)PixelUtil.toPixelFromDIP(300);
    }

    /**
     * Sticky: the latest bundle load event posted before the board existed is still delivered when
     * the board registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onJSBundleLoadTimeObtained(JSBundleLoadEvent bundleLoadEvent) {
        changeBridgeLoadingTime(bundleLoadEvent.getLoadTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJSThreadTaskEventObtained(JSThreadTaskEvent threadTaskEvent) {
        changeThreadCount(threadTaskEvent.getTaskAmount());
        changeThreadProcessTime(threadTaskEvent.getTaskProcessTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewTreePerfsChanged(ViewTreePerfsEvent treePerfsEvent){
        // An initial render event fills only the initial view count; any other event updates the
        // current count and the tree's widest and deepest figures.
        if(treePerfsEvent.isInitRender()){
            changeInitViewsCount(treePerfsEvent.getViewCount());
        }else{
            changeCurrentViewCount(treePerfsEvent.getViewCount());
            changeMaxViewWidth(treePerfsEvent.getMaxWidth());
            changeMaxViewsDepth(treePerfsEvent.getMaxDepth());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageRenderTimeObtained(PageRenderTimeEvent pageRenderTimeEvent){
        changeInitRenderTime(pageRenderTimeEvent.getRenderTime());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentRenderCountObtained(RecentRenderCountEvent recentRenderCountEvent){
        changeRenderCount(recentRenderCountEvent.getRenderCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCPURateChanged(CpuRateChangedEvent cpuRateChangedEvent){
        changeCPURate(cpuRateChangedEvent.getCpuRate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemoryRateChanged(MemoryRateChangedEvent memoryRateChangedEvent){
        changeMemoryUsageRate(memoryRateChangedEvent.getMemoryRate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFPSRateChanged(FPSRateChangedEvent fpsRateChangedEvent){
        changeFPSRate(fpsRateChangedEvent.getFpsRate());
    }

    private void changeBridgeLoadingTime(long loadingTime){
        tvBridgeLoadingTime.setText(String.format("Bridge 加载耗时：%sms", loadingTime));
    }

    private void changeRenderCount(long renderCount){
        tvRenderCount.setText(String.format("5s 内 Render 次数：%s次", renderCount));
        // The rule sees the raw count cast to int; the bar itself caps its progress at its max of
        // 100.
        mRenderCountRule.onProgressChanged(pbRecentRenderTimes, (int)renderCount);
        pbRecentRenderTimes.setProgress((int)renderCount);
    }

    private void changeInitRenderTime(long renderTime){
        // Shown as a suffix after another label, so 350 gives /350ms.
        String desc = "/" + renderTime + "ms";
        tvInitRenderTime.setText(desc);
    }

    private void changeInitViewsCount(long viewsCount){
        String desc = "初始组件渲染：" + viewsCount + "个";
        tvInitRenderViewsCount.setText(desc);
    }

    private void changeCurrentViewCount(long viewsCount){
        String desc = "实时组件渲染：总" + viewsCount;
        tvCurrentViewsCount.setText(desc);
    }

    private void changeMaxViewsDepth(long maxDepth){
        tvMaxViewsDepth.setText(String.format("最深：%s", maxDepth));
    }

    private void changeMaxViewWidth(long maxWidth){
        tvMaxViewsWidth.setText(String.format("最广：%s", maxWidth));
    }

    /**
     * 近期 JS 线程操作数量
     */
    private void changeThreadCount(long threadCount){
        tvThreadCount.setText(String.format("2s 内线程并发量：%s", threadCount));
    }

    /**
     * 近期 JS 线程操作的总消耗时间。 阈值之内
     */
    private void changeThreadProcessTime(long threadProcessTime){
        // A value above 2000 switches to the weak-experience text and alert colour, and the shown
        // time is capped at 2000. For example, 2600 shows 2000 with the alert, and 1500 shows 1500
        // as normal.
        tvAlert.setText(threadProcessTime > 2000 ? "弱体验风险" : "指标正常");
        int color = mContext.getResources().getColor(threadProcessTime > 2000 ? R.color.color_text_alert : R.color.color_text_normal);
        tvAlert.setTextColor(color);
        tvThreadProcessTime.setText(String.format("2s 内线程处理时间：%s", threadProcessTime > 2000 ? 2000 : threadProcessTime));
    }

    private void changeCPURate(float cpuRate){
        // Clamped to the range 0 to 100 and truncated: 123.7 gives 100, -3 gives 0 and 42.9 gives
        // 42. The same value drives the text, the rule and the bar.
        int formatRate = 0;
        if(cpuRate > 100) {
            formatRate = 100;
        } else if(cpuRate < 0){
            formatRate = 0;
        } else{
            formatRate = (int) cpuRate;
        }
        // The percent sign is appended outside format, so the pattern needs no escaping.
        String rate = String.format("CPU %s", formatRate) + "%";
        tvCPURate.setText(rate);
        mCPUUsageRateRule.onProgressChanged(pbCPUUsageRate, formatRate);
        pbCPUUsageRate.setProgress((int)formatRate);
    }

    private void changeMemoryUsageRate(float memoryRate){
        // Same clamping as CPU, so 87.6 gives 87 and 104 gives 100.
        int formatRate = 0;
        if(memoryRate > 100) {
            formatRate = 100;
        } else if(memoryRate < 0){
            formatRate = 0;
        } else{
            formatRate = (int) memoryRate;
        }
        String rate = String.format("内存 %s", formatRate) + "%";
        tvMemoryUsageRate.setText(rate);
        mMemoryUsageRule.onProgressChanged(pbMemoryUsageRate, formatRate);
        pbMemoryUsageRate.setProgress((int)formatRate);
    }

    private void changeFPSRate(int fpsRate){
        // The label and value sit on two lines, so 58 shows the label, then 58fps below it.
        tvFPSRate.setText(String.format("帧率\n%sfps", fpsRate));
    }
}
