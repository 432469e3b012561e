/*
 * Centred dialog with two switches and two links. One switch turns the floating performance board
 * on or off, the other starts or stops network monitoring, and the links open the network list and
 * JS exception screens. onCreate inflates the layout and wires the listeners; onStart then sets
 * both switches from SPHelper storage under a guard flag, so this syncing does not trigger them. A
 * user toggle applies the change, writes it under the matching key and closes the dialog.
 */
package com.mc.rnqualitylibrary.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.mc.rnqualitylibrary.R;
import com.mc.rnqualitylibrary.monitor.network.NetworkManager;
import com.mc.rnqualitylibrary.ui.JSExceptionActivity;
import com.mc.rnqualitylibrary.ui.NetworkListActivity;
import com.mc.rnqualitylibrary.utils.FloatWindowManager;
import com.mc.rnqualitylibrary.utils.LogHelper;
import com.mc.rnqualitylibrary.utils.SPHelper;
import com.mc.rnqualitylibrary.utils.floatPermission.FloatPermissionHelper;

public class SettingDialog extends Dialog {

    private static final String TAG = "MCQualitySettingDialog";
    private Context mContext;
    private Switch swcPerfsMonitor, swcNetworkMonitor;
    private SPHelper mStorageUtils;
    /**
     * True only while onStart sets the switches from storage, so the listeners skip those
     * programmatic changes.
     */
    private boolean mSyncingSwitches;
    /**
     * Storage keys shared with RealtimePerfsBoard, which writes false to the perfs key when its
     * close icon is tapped.
     */
    public static final String KEY_PERFS_MONITOR_STATE = "perfsMonitorState";
    public static final String KEY_NETWORK_MONITOR_STATE = "networkMonitorState";

    public SettingDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    public SettingDialog(Context context, int themeResId) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStorageUtils = SPHelper.getInstance();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            // 浮层显示位置
            dialogWindow.setGravity(Gravity.CENTER);
        }

        //设置内容区域为自定义内容
        View root = getLayoutInflater().inflate(R.layout.dialog_quality_monitor_setting, null);
        //把自定义的内容view设置给Dialog
        setContentView(root);
        initView(root);
    }

    private void initView(View root){
        swcPerfsMonitor = (Switch) root.findViewById(R.id.swc_perfs_monitor);
        swcNetworkMonitor = (Switch) root.findViewById(R.id.swc_network_monitor);
        TextView tvNetworkDetail = (TextView) root.findViewById(R.id.tv_network_detail);
        TextView tvJSExceptionDetail = (TextView) root.findViewById(R.id.tv_js_exception_detail);

        // Any change to a switch also closes the dialog. onStart sets each switch from storage
        // without running these listeners.
        swcPerfsMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mSyncingSwitches) {
                    return;
                }
                LogHelper.d(TAG, "指标监控开启状态：" + b);
                checkPerfsMonitorState(b);
                dismiss();
            }
        });

        swcNetworkMonitor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mSyncingSwitches) {
                    return;
                }
                LogHelper.d(TAG, "流量监控开启状态：" + b);
                checkNetworkMonitorState(b);
                dismiss();
            }
        });

        tvNetworkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting an activity from a non-Activity context needs a new-task flag, so the
                // link acts only when the dialog was built with an Activity.
                if(mContext instanceof Activity) {
                    mContext.startActivity(new Intent(mContext, NetworkListActivity.class));
                }
            }
        });

        tvJSExceptionDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof Activity) {
                    mContext.startActivity(new Intent(mContext, JSExceptionActivity.class));
                }
            }
        });

        //点击对话框外部时关闭对话框
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Defaults when nothing is stored: the performance board is off and network monitoring is
        // on.
        boolean perfsMonitorOn = mStorageUtils.getItem(KEY_PERFS_MONITOR_STATE, false);
        boolean networkMonitorOn = mStorageUtils.getItem(KEY_NETWORK_MONITOR_STATE, true);
        mSyncingSwitches = true;
        swcPerfsMonitor.setChecked(perfsMonitorOn);
        swcNetworkMonitor.setChecked(networkMonitorOn);
        mSyncingSwitches = false;
    }

    private void checkNetworkMonitorState(boolean state){
        if(state){
            NetworkManager.get().startMonitor();
        }else{
            NetworkManager.get().stopMonitor();
        }
        // Stored after the monitor call, so the next onStart shows the switch as last chosen.
        mStorageUtils.setItem(KEY_NETWORK_MONITOR_STATE, state);
    }

    private void checkPerfsMonitorState(boolean state){
        if(state){
            // Without overlay permission the board is not shown and the permission request starts
            // instead; the stored state is still written as true below.
            if (FloatPermissionHelper.checkPermission(mContext)) {
                FloatWindowManager.getInstance().showRealtimePerfsBoard(mContext);
            }else{
                FloatPermissionHelper.applyPermission(mContext);
            }
        }else{
            FloatWindowManager.getInstance().hideRealtimePerfsBoard();
        }
        mStorageUtils.setItem(KEY_PERFS_MONITOR_STATE, state);
    }

}
