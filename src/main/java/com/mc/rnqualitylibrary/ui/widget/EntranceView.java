/*
 * Small draggable floating entry button, 50 dp square, that opens the quality settings dialog over
 * the current RN activity when tapped. It plugs into MCFloatView's hooks for the layout id, a
 * fixed size, window flags and an onCreate that turns on dragging and installs the click handler.
 * The base class's touch listener turns short taps into performClick, which reaches this handler.
 */
package com.mc.rnqualitylibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.facebook.react.uimanager.PixelUtil;
import com.mc.rnqualitylibrary.PerfsMonitor;
import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.utils.FloatWindowManager;

/**
 * 质量监控入口浮层View
 */
public class EntranceView extends MCFloatView {

    public EntranceView(Context context) {
        super(context);
    }

    @Override
    protected Object setContentView() {
        return R.layout.mc_entrance_view;
    }

    @Override
    protected void onCreate(View decor, WindowManager.LayoutParams params) {
        super.onCreate(decor, params);
        // Must run here, inside onCreate: the base class checks the move flag right after this
        // callback to decide whether to attach its drag listener.
        setCanMove(true);
        decor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null activity means no RN page is current, so only a toast is shown and no
                // dialog opens.
                Activity activity = PerfsMonitor.getInstance().getCurrentActivity();
                if(activity == null){
                    PerfsMonitor.getInstance().showToast("质量监控弹窗只能在 RN 页面上弹出，当前页面不是 RN 页面");
                }else{
                    FloatWindowManager.getInstance().showSettingDialog(activity);
                }
            }
        });
    }

    @Override
    protected int setLayoutParamsFlag() {
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
    }

    @Override
    protected int setHeight() {
        return (int)PixelUtil.toPixelFromDIP(50);
    }

    @Override
    protected int setWidth() {
        return (int)PixelUtil.toPixelFromDIP(50);
    }
}
