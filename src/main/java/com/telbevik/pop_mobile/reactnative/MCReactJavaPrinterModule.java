/*
 * Connects a React Native JavaScript layer to a TSPL label printer SDK, which is held in a
 * singleton. print turns a JS label description into command bytes through getPrintCommand and the
 * getEcc, getFontMul and getRotation mappers. printLabel sends ready-made base64 bytes instead.
 * Both pass the bytes to the SDK, and the SDK's status callback resolves the JS promise with a map
 * holding a code and a message. The page-opening methods and checkPrinterStatus post their work to
 * the main thread through one shared Handler before they touch the current Activity or the SDK.
 */
package com.telbevik.pop_mobile.reactnative;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.gprinter.command.EscCommand.ENABLE;
import com.gprinter.command.LabelCommand;
import com.telbevik.pop_mobile.LabelElement;

import cn.telbevik.printer.sdk.TscPrintManager;

import java.io.IOException;
import java.util.Base64;
import java.util.Vector;

public class MCReactJavaPrinterModule extends ReactContextBaseJavaModule {
    /**
     * TAG is both the log tag and the module name that getName returns, so JS finds this module
     * under this string.
     */
    private static final String TAG = "MCRNPrinter";

    /**
     * The Handler is bound to the main looper, so runnables posted to it run on the UI thread, not
     * on the thread that called the bridge method.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        // Changing this return value renames the module as JS sees it.
        return TAG;
    }

    public MCReactJavaPrinterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The data map must carry width, height, gap and commands. These are turned into bytes by
     * getPrintCommand before the SDK is called.
     */
    @ReactMethod
    public void print(ReadableMap data, Promise promise) throws IOException {
        // The status callback maps the SDK's status text to a numeric code for JS: 0 for one exact
        // text, 2 for another, and 1 for anything else. The promise resolves in every branch and
        // is never rejected; without a connected printer it resolves at once with code 1.
        boolean exec = TscPrintManager.INSTANCE.printTSPLWithCommand(getPrintCommand(data), status -> {
            String statusText = TscPrintManager.INSTANCE.TSPLHexStringWithData(status);
            WritableMap map = Arguments.createMap();
            if (statusText.equals("打印机连接正常")) {
                map.putInt("code", 0);
                map.putString("msg", statusText);
                promise.resolve(map);
            } else if (statusText.equals("打印机正在打印")) {
                map.putInt("code", 2);
                map.putString("msg", statusText);
                promise.resolve(map);
            } else {
                map.putInt("code", 1);
                map.putString("msg", statusText);
                promise.resolve(map);
            }
            return null;
        });
        if (!exec) {
            resolveNotConnected(promise);
        }
    }

    @ReactMethod
    public void printLabel(String base64Data, Promise promise) throws IOException {
        // A string that is not valid base64 makes the decoder throw IllegalArgumentException, so
        // nothing is sent to the printer.
        byte[] binaryData = Base64.getDecoder().decode(base64Data);

        // The bytes are boxed into a Vector<Byte> because printTSPLWithCommand takes that type. A
        // payload of n bytes becomes n Byte entries in original order.
        Vector<Byte> datas = new Vector<Byte>(binaryData.length);
        for (int i = 0; i < binaryData.length; i++) {
            datas.add(binaryData[i]);
        }

        // This callback uses the same status-text-to-code mapping as print, so JS handles both
        // methods' results the same way.
        boolean exec = TscPrintManager.INSTANCE.printTSPLWithCommand(datas, status -> {
            String statusText = TscPrintManager.INSTANCE.TSPLHexStringWithData(status);
            WritableMap map = Arguments.createMap();
            if (statusText.equals("打印机连接正常")) {
                map.putInt("code", 0);
                map.putString("msg", statusText);
                promise.resolve(map);
            } else if (statusText.equals("打印机正在打印")) {
                map.putInt("code", 2);
                map.putString("msg", statusText);
                promise.resolve(map);
            } else {
                map.putInt("code", 1);
                map.putString("msg", statusText);
                promise.resolve(map);
            }
            return null;
        });
        if (!exec) {
            resolveNotConnected(promise);
        }
    }

    /**
     * Shared by print and printLabel. Its code 1 equals the generic failure code, so JS can tell
     * "not connected" apart only by msg.
     */
    private void resolveNotConnected(Promise promise) {
        WritableMap map = Arguments.createMap();
        map.putInt("code", 1);
        map.putString("msg", "打印机未连接");
        promise.resolve(map);
    }

    @ReactMethod
    public void showPrinterConnectPage(Promise promise) {
        // post returns at once, so the promise settles only when the runnable later runs on the
        // main thread. The Activity is read at that moment, not when the bridge call arrives.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                TscPrintManager.INSTANCE.openPrinterConnectPage(activity);
                // Resolves with null as soon as the page is asked to open, not when the user
                // leaves it.
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void showPrinterHelperPage(Promise promise) {
        // Same main-thread pattern as showPrinterConnectPage, but it opens the helper page.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                TscPrintManager.INSTANCE.openPrinterHelperPage(activity);
                promise.resolve(null);
            }
        });
    }

    @ReactMethod
    public void checkPrinterStatus(Promise promise) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike print, this resolves with a plain string, not a map. data[0] is a signed
                // Java byte and is concatenated as a decimal number, so a status byte of 0x80
                // appears as -128.
                boolean exec = TscPrintManager.INSTANCE.checkTSPLStatusCallback(((data, statusText) -> {
                    promise.resolve("打印机状态：" + data[0]+ "->" + statusText);
                    return null;
                }));

                // Resolves with the same not-connected text that resolveNotConnected uses, but as
                // a bare string.
                if (!exec) {
                    promise.resolve("打印机未连接");
                }
            }
        });
    }

    /**
     * Maps 0 to 3 onto QR error-correction levels L, M, Q and H. Any other value, such as 7 or -1,
     * falls back to LEVEL_L, the same as 0.
     */
    public LabelCommand.EEC getEcc(int ecc) {
        LabelCommand.EEC e = LabelCommand.EEC.LEVEL_L;
        if (ecc == 0) {
            e = LabelCommand.EEC.LEVEL_L;
        } else if (ecc == 1) {
            e = LabelCommand.EEC.LEVEL_M;
        } else if (ecc == 2) {
            e = LabelCommand.EEC.LEVEL_Q;
        } else if (ecc == 3) {
            e = LabelCommand.EEC.LEVEL_H;
        }
        return e;
    }

    /**
     * Maps 2 to 10 onto matching font multipliers. A value of 1, or one out of range such as 0 or
     * 11, gives MUL_1.
     */
    public LabelCommand.FONTMUL getFontMul(int mul) {
        LabelCommand.FONTMUL f = LabelCommand.FONTMUL.MUL_1;
        switch (mul) {
            case 2:
                f = LabelCommand.FONTMUL.MUL_2;
                break;
            case 3:
                f = LabelCommand.FONTMUL.MUL_3;
                break;
            case 4:
                f = LabelCommand.FONTMUL.MUL_4;
                break;
            case 5:
                f = LabelCommand.FONTMUL.MUL_5;
                break;
            case 6:
                f = LabelCommand.FONTMUL.MUL_6;
                break;
            case 7:
                f = LabelCommand.FONTMUL.MUL_7;
                break;
            case 8:
                f = LabelCommand.FONTMUL.MUL_8;
                break;
            case 9:
                f = LabelCommand.FONTMUL.MUL_9;
                break;
            case 10:
                f = LabelCommand.FONTMUL.MUL_10;
                break;
            default:
                break;
        }
        return f;
    }

    /**
     * Only exact values of 0, 90, 180 and 270 are recognised. For example, 45 or -90 yields
     * ROTATION_0 without any error.
     */
    public LabelCommand.ROTATION getRotation(int rotation) {
        LabelCommand.ROTATION r = LabelCommand.ROTATION.ROTATION_0;
        if (rotation == 0) {
            r = LabelCommand.ROTATION.ROTATION_0;
        } else if (rotation == 90) {
            r = LabelCommand.ROTATION.ROTATION_90;
        } else if (rotation == 180) {
            r = LabelCommand.ROTATION.ROTATION_180;
        } else if (rotation == 270) {
            r = LabelCommand.ROTATION.ROTATION_270;
        }
        return r;
    }

    /**
     * Builds one complete TSPL job in a fixed order: size, gap, reference origin, tear and buffer
     * clear come first, then each element, then the print, sound and status-query commands.
     * Elements are added after addCls so that the clear does not wipe them.
     */
    public Vector<Byte> getPrintCommand(ReadableMap data) {
        int width = data.getInt("width");
        int height = data.getInt("height");
        int gap = data.getInt("gap");
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width, height);// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(gap);// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addReference(0, 0);
        tsc.addTear(ENABLE.ON);
        tsc.addCls(); // 清除打印缓冲区
        // Every field is read for every entry, whatever its type. So a text entry still carries
        // width and ecc, and a QR entry still carries XScale and YScale.
        ReadableArray jsData = data.getArray("commands");
        for (int i = 0; i < jsData.size(); i++) {
            ReadableMap t = jsData.getMap(i);
            LabelElement e = new LabelElement(
                t.getString("type"),
                t.getInt("x"),
                t.getInt("y"),
                t.getInt("width"),
                t.getInt("ecc"),
                t.getInt("rotation"),
                t.getInt("XScale"),
                t.getInt("YScale"),
                t.getString("value")
            );
            Log.d(TAG, "getPrintValue: " +  e.toString());
            // Only the two exact type strings draw anything; an entry of any other type is logged
            // and then skipped. Text always uses the SIMPLIFIED_CHINESE font, and XScale and
            // YScale each go through getFontMul on their own.
            if (e.getType().equals("addText")) {
                tsc.addText(
                    e.getX(),
                    e.getY(),
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    getRotation(e.getRotation()),
                    getFontMul(e.getXScale()),
                    getFontMul(e.getYScale()),
                    e.getValue()
                );
            } else if (e.getType().equals("addQRCode")){
                // The element's width is passed in the slot that follows the error-correction
                // level. The x, y and rotation mapping is the same as for text.
                tsc.addQRCode(
                    e.getX(),
                    e.getY(),
                    getEcc(e.getEcc()),
                    e.getWidth(),
                    getRotation(e.getRotation()),
                    e.getValue()
                );
            }
        }
        tsc.addPrint(1, 1);// 打印标签
        tsc.addSound(2, 100);// 打印机鸣笛
        tsc.addQueryPrinterStatus();// 打印标签后 蜂鸣器响
        return tsc.getCommand(); //获取打印内容
    }

    @ReactMethod
    public void addListener(String eventName) {
        // Keep: Required for RN built in Event Emitter Calls.
    }

    @ReactMethod
    public void removeListeners(Integer count) {
        // Keep: Required for RN built in Event Emitter Calls.
    }
}
