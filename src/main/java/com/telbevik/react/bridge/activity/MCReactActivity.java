/*
 * Hosts a React Native page whose route comes from intent extras on first launch, or from the
 * saved state after the activity is recreated. onCreate fills routerBean, applies status-bar
 * styling if its nativeConfig JSON asks for full screen, and then builds the delegate once. Most
 * lifecycle, key, back and permission callbacks are then passed on to that delegate. The
 * delegate's launch options are rebuilt from routerBean each time they are requested and carry the
 * app-wide routes info. Callbacks that use mDelegate assume onCreate has already run.
 */
package com.telbevik.react.bridge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.telbevik.pop_mobile.SystemBarHelper;
import com.telbevik.react.bridge.bean.FullViewBean;
import com.telbevik.react.bridge.bean.MCRouterBean;
import com.telbevik.react.bridge.delegate.MCReactActivityDelegate;
import com.telbevik.react.bridge.inter.IMCCurrentRouter;
import com.telbevik.react.bridge.utils.AppManagerUtils;
import com.telbevik.loginlibrary.utils.GsonUtil;
import com.telbevik.react.bridge.utils.LogUtils;

public class MCReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, IMCCurrentRouter {

    /**
     * Bundle key under which routerBean is saved in onSaveInstanceState and read back in onCreate.
     */
    private static final String MC_SAVE_INSTANCE_BEAN = "MCRouterBean";
    private static final String TAG = "MCReactActivity";
    private MCReactActivityDelegate mDelegate;
    /**
     * Starts empty and is either filled from the intent or replaced by the restored object.
     * getCurrentRouter returns this same instance, so the delegate always sees its current fields.
     */
    private MCRouterBean routerBean = new MCRouterBean();

    public MCReactActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The delegate gets the first chance to handle back; the default behaviour runs only when
        // it returns false.
        if (!mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Guard so the route is read and the delegate is built only once per instance.
        if (mDelegate == null) {
            if (savedInstanceState == null) {
                routerBean.setComponentName(getIntent().getStringExtra("componentName"));
                routerBean.setPath(getIntent().getStringExtra("path"));
                routerBean.setQuery(getIntent().getStringExtra("query"));
                routerBean.setViewId(getIntent().getStringExtra("viewId"));
                routerBean.setNativeConfig(getIntent().getStringExtra("nativeConfig"));
                routerBean.setBundleName(getIntent().getStringExtra("bundleName"));
                // The transition type falls back to 3 when the extra is absent, the same as the
                // bean's own default.
                routerBean.setEnterAnimalType(getIntent().getIntExtra("enter_animal_type", 3));
            } else {
                // On recreation the intent extras are ignored and the whole bean comes from the
                // saved state.
                routerBean = (MCRouterBean) savedInstanceState.getSerializable(MC_SAVE_INSTANCE_BEAN);
            }
            LogUtils.e(TAG, "onCreate: ----------->\r\n" + (routerBean != null ? routerBean.toString() : null));

            String nativeConfig = routerBean.getNativeConfig();
            // nativeConfig is JSON parsed with Gson. For example,
            // {"fullScreen":true,"isTextBlack":true} applies black status-bar text. Nothing
            // changes when the string is empty, parsing gives null, or fullScreen is false.
            if (!TextUtils.isEmpty(nativeConfig)) {
                FullViewBean fullViewBean = GsonUtil.fromJson(nativeConfig, FullViewBean.class);
                if (fullViewBean != null && fullViewBean.fullScreen) {
                    SystemBarHelper.with(this).setTextBlack(fullViewBean.isTextBlack)
                            .apply();
                }
            }
            // Must come after routerBean is filled, because the delegate constructor reads
            // componentName and bundleName from it.
            mDelegate = createMCReactActivityDelegate();
        }
        // super.onCreate runs before the delegate's onCreate so the base activity is set up before
        // the React view starts.
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDelegate.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A true result from the delegate means it consumed the intent, and super is skipped.
        if (!mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // routerBean must be Serializable for this call; the MCBaseBean root makes it so.
        outState.putSerializable(MC_SAVE_INSTANCE_BEAN, routerBean);
        super.onSaveInstanceState(outState);
    }

    private MCReactActivityDelegate createMCReactActivityDelegate() {
        return new MCReactActivityDelegate(MCReactActivity.this, getCurrentRouter().getComponentName(), getCurrentRouter().getBundleName()) {
            @Override
            public Bundle getLaunchOptions() {
                // A new Bundle is built on each call. It holds only the four route strings plus
                // routesInfo; nativeConfig, bundleName and the transition type are not passed.
                Bundle bundle = new Bundle();
                bundle.putString("componentName", MCReactActivity.this.getCurrentRouter().getComponentName());
                bundle.putString("path", MCReactActivity.this.getCurrentRouter().getPath());
                bundle.putString("query", MCReactActivity.this.getCurrentRouter().getQuery());
                bundle.putString("viewId", MCReactActivity.this.getCurrentRouter().getViewId());
                LogUtils.e(MCReactActivity.getTag(), "getLaunchOptions: ======>path\r\n" + MCReactActivity.this.getCurrentRouter().getPath() + "\r\n" + "viewId" + MCReactActivity.this.getCurrentRouter().getViewId());
                LogUtils.e(MCReactActivity.getTag(), "getLaunchOptions: ========》同步路由信息" + AppManagerUtils.getInstance().getRoutesInfo().toString());
                // Routes info is sent to JavaScript as its toString form.
                bundle.putString("routesInfo", AppManagerUtils.getInstance().getRoutesInfo().toString());
                return bundle;
            }
        };
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public MCRouterBean getCurrentRouter() {
        return routerBean;
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Short-circuit: super sees the key only when the delegate does not handle it. The two
        // methods below follow the same rule.
        return mDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return mDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results go only to the delegate; super is not called.
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    public void setPreventBack(boolean preventBack) {
        mDelegate.setPreventBack(preventBack);
    }
}
