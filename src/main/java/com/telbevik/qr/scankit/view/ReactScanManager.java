/*
 * Exposes the scan view to React Native as the native component "RNScanView", with one
 * ReactScanView per JS instance. JS lifecycle commands are looked up by name in the commands map
 * and arrive in receiveCommand as integer ids, which it forwards to the matching view method. Two
 * boolean props switch result delivery and the camera. Results come back as the bubbling
 * "sendScanResult" event, which JS receives through the onScanValue prop.
 */
package com.telbevik.qr.scankit.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class ReactScanManager extends SimpleViewManager<ReactScanView> {

    /**
     * Each command name is paired with a distinct id. receiveCommand switches on these same ids,
     * so a new command needs an entry in both places.
     */
    private static final String ON_START = "onStart";
    private static final int ON_START_ID = 0;
    private static final String ON_RESUME = "onResume";
    private static final int ON_RESUME_ID = 1;
    private static final String ON_PAUSE = "onPause";
    private static final int ON_PAUSE_ID = 2;
    private static final String ON_STOP = "onStop";
    private static final int ON_STOP_ID = 3;
    private static final String ON_DESTROY = "onDestroy";
    private static final int ON_DESTROY_ID = 4;

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder
                .<String, Integer>builder()
                .put(ON_START, ON_START_ID)
                .put(ON_RESUME, ON_RESUME_ID)
                .put(ON_PAUSE, ON_PAUSE_ID)
                .put(ON_STOP, ON_STOP_ID)
                .put(ON_DESTROY, ON_DESTROY_ID)
                .build();
    }

    /**
     * Registers the event name that ReactScanView.sendScanResult emits, so a JS handler passed as
     * onScanValue receives the payload map holding "value".
     */
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put(
                        "sendScanResult",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onScanValue")))
                .build();
    }


    @NonNull
    @Override
    public ReactScanView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new ReactScanView(reactContext);
    }

    @Override
    public void receiveCommand(@NonNull final ReactScanView root, int commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        // Ids outside 0 to 4 match no case and are ignored.
        switch (commandId) {
            case ON_START_ID: {
                root.start();
                break;
            }
            case ON_RESUME_ID: {
                root.resume();
                break;
            }
            case ON_PAUSE_ID: {
                root.pause();
                break;
            }
            case ON_STOP_ID: {
                root.stop();
                break;
            }
            case ON_DESTROY_ID: {
                root.destroy();
                break;
            }
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "RNScanView";
    }


    /**
     * Only gates whether results are forwarded to JS; setting it does not pause or resume the
     * camera.
     */
    @ReactProp(name = "isScanning")
    public void isScanning(ReactScanView reactScanView, @Nullable boolean isScanning) {
        reactScanView.setScanning(isScanning);
    }

    /**
     * true resumes and false pauses continuous scanning, through ReactScanView.setCamera.
     */
    @ReactProp(name = "openCamera")
    public void openCamera(ReactScanView reactScanView, @Nullable boolean openCamera) {
        reactScanView.setCamera(openCamera);
    }

}
