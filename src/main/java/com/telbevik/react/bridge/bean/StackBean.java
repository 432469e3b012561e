/*
 * A route entry tied to its live activity, used to close that page and to deliver result data back
 * to it. For a React Native page, the result goes out as one event keyed by its own view id and
 * bundle. For a native page, one event goes to each subview's view id, and then the activity
 * itself receives the data if it implements IMCOnActivityResult.
 */
package com.telbevik.react.bridge.bean;

import android.app.Activity;

import com.telbevik.react.bridge.R;
import com.telbevik.react.bridge.activity.MCReactActivity;
import com.telbevik.react.bridge.inter.IMCOnActivityResult;
import com.telbevik.react.bridge.utils.LogUtils;
import com.telbevik.react.bridge.utils.MCEventEmitter;

public class StackBean extends MCRouterBean {

    private Activity mActivity;

    public boolean initAppear = true;

    /**
     * Does nothing when no activity is set or it is already finishing. The exit animation slides
     * to the right only when backToRight is true.
     */
    public void finish(boolean backToRight) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // Called right after finish so the override applies to this closing transition.
            mActivity.overridePendingTransition(R.anim.activity_stay, backToRight ? R.anim.back_to_right : R.anim.activity_stay);
        }
    }

    public void onReceiveResult(String data) {
        // Null data is dropped, but an empty string is still delivered.
        if (data == null) return;
        LogUtils.e("回传的数据：  " + data);
        if(!this.isRNPage()) {
            // 原生页面: 通知各子视图, 再回传给实现 IMCOnActivityResult 的页面
            LogUtils.e("当前 Activity 不是 RN 页面");
            for (int i = 0; i < this.getSubviews().size(); ++i) {
                MCBaseRouterBean baseRouter = getSubviews().get(i);
                MCEventEmitter.getInstance().emitComponentReceiveResult(baseRouter.getViewId(), baseRouter.getBundleName(), data);
            }
            if (mActivity instanceof IMCOnActivityResult) {
                IMCOnActivityResult activityResult = (IMCOnActivityResult) mActivity;
                activityResult.didReceiveDataFromRN(data);
            }
        } else {
            MCEventEmitter.getInstance().emitComponentReceiveResult(getViewId(), getBundleName(), data);
        }
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Both checks require an activity to be set, otherwise they throw NullPointerException.
     */
    public boolean isDestroyed() {
        return mActivity.isDestroyed();
    }

    public boolean isFinishing() {
        return mActivity.isFinishing();
    }

    /**
     * Chooses the delivery branch in onReceiveResult; it is false when no activity is set.
     */
    public boolean isRNPage() {
        return mActivity instanceof MCReactActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
