/*
 * Checks that the RNScanView view manager sends decoded QR codes to JS as onScanValue events. It
 * also checks that no events are sent while scanning is off or the view is paused. A
 * ThemedReactContext subclass returns a recording RCTEventEmitter proxy for any JS module.
 * qrCode() draws ZXing output into a Bitmap, which is fed to the view's remoteView as a preview
 * frame.
 */
package com.telbevik.qr.scankit.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telbevik.pop_mobile.JsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReactScanManagerTest {

    /** A picture of a QR code holding the text. */
    public static Bitmap qrCode(String text) throws WriterException {
        // Matrix and bitmap are both 240 by 240, so each matrix cell maps to exactly one pixel:
        // black where the cell is set, white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void scannedCodeReachesJsAsOnScanValue() throws Exception {
        JsHost js = new JsHost();
        ReactScanManager manager = (ReactScanManager) js.viewManagers.get("RNScanView");
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The JS side of the running bundle: its event emitter records what reaches it.
        List<Object[]> events = new ArrayList<>();
        Object emitter = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RCTEventEmitter.class},
                (proxy, method, args) -> events.add(args));
        ThemedReactContext context = new ThemedReactContext(js.context, activity) {
            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                return module.cast(emitter);
            }
        };

        // Tag 7 must come back as the event's target; isScanning and openCamera start true so the
        // first frame is decoded.
        ReactScanView view = manager.createView(7, context,
                new ReactStylesDiffMap(JavaOnlyMap.of("isScanning", true, "openCamera", true)), null, null);
        view.remoteView.preview(qrCode("https://q.example/scan?id=1"));

        assertEquals(1, events.size());
        assertEquals(7, events.get(0)[0]);
        // The event name is looked up in the manager's exported bubbling constants to show JS
        // receives it as onScanValue.
        Map<String, Object> registration = (Map<String, Object>) manager.getExportedCustomBubblingEventTypeConstants().get(events.get(0)[1]);
        assertEquals("onScanValue", ((Map<String, Object>) registration.get("phasedRegistrationNames")).get("bubbled"));
        assertEquals("https://q.example/scan?id=1", ((ReadableMap) events.get(0)[2]).getString("value"));

        // Two more frames must not add events: one sent while isScanning is false, and one after
        // the onPause command even though isScanning was set true again.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("isScanning", false)));
        view.remoteView.preview(qrCode("ignored"));
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("isScanning", true)));
        manager.receiveCommand(view, manager.getCommandsMap().get("onPause"), null);
        view.remoteView.preview(qrCode("paused"));
        assertEquals(1, events.size());
    }
}
