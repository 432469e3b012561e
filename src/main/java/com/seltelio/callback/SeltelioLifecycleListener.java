package com.seltelio.callback;

/**
 * Foreground/background switch callbacks; SeltelioActivityLifecycleObserver only ever calls
 * onAppVisible.
 */
public interface SeltelioLifecycleListener {

    //触发的是前台可是状态
    void onAppVisible();

    //触发的是后台不可视状态
    void onAppInvisible();

}
