/*
 * Lets JavaScript, through a module named MCRNOrientation, set the current activity's screen
 * orientation. getConstants publishes the three mode codes, and setOrientation maps a code back
 * onto an Android requested-orientation value.
 */
package com.telbevik.react.bridge.module;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class MCReactJavaOrientationModule extends ReactContextBaseJavaModule {
    /**
     * Codes shared with JS through getConstants; setOrientation switches on these same values, so
     * the two must stay in step.
     */
    private static final int AUTO = 0;
    private static final int PORTRAIT = 1;
    private static final int LANDSCAPE = 2;

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> orientationEnum = new HashMap<>();
        orientationEnum.put("AUTO", AUTO);
        orientationEnum.put("PORTRAIT", PORTRAIT);
        orientationEnum.put("LANDSCAPE", LANDSCAPE);
        return orientationEnum;
    }

    @ReactMethod
    public void setOrientation(int orientation){
        Activity currentActivity = this.getCurrentActivity();
        // With no current activity there is nothing to rotate, so the call does nothing.
        if (currentActivity == null) {
            return;
        }

        switch (orientation) {
            // AUTO clears the lock by requesting UNSPECIFIED, letting the system choose; codes
            // other than 0, 1 and 2 match no case and leave the orientation unchanged.
            case AUTO:
                currentActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case PORTRAIT:
                currentActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case LANDSCAPE:
                currentActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    public MCReactJavaOrientationModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "MCRNOrientation";
    }
}
