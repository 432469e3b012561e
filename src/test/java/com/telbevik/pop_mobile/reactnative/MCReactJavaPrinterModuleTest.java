/*
 * Drives the printer bridge module through a fake Bluetooth port. Each test connects the
 * process-wide TscPrintManager to a device and calls a module method with a JsPromise. It then
 * idles the main looper until the promise settles, and checks both the bytes captured in
 * BluetoothPort.received and the value the promise got. The status byte set on BluetoothPort
 * before a call is what the module's status query reads back, so tests set it first. Connection
 * state lives in the manager singleton. That is why setup connects, teardown connects to an
 * unusable address, and one test does the same itself to reach the unconnected path.
 */
package com.telbevik.pop_mobile.reactnative;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.gprinter.io.BluetoothPort;
import com.telbevik.pop_mobile.JsHost;
import com.telbevik.pop_mobile.JsHost.JsPromise;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import cn.telbevik.printer.sdk.BluetoothDeviceInfo;
import cn.telbevik.printer.sdk.ConnectState;
import cn.telbevik.printer.sdk.PrinterConnectActivity;
import cn.telbevik.printer.sdk.PrinterHelpActivity;
import cn.telbevik.printer.sdk.TscPrintManager;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class MCReactJavaPrinterModuleTest {
    /**
     * Looked up by its JS-facing name through JsHost, so a module registered under another name
     * fails every test here.
     */
    private final MCReactJavaPrinterModule printer = new JsHost().module("MCRNPrinter");

    /** Runs the main looper until the condition holds, as the printer's read thread answers. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with a 10 ms sleep, about three seconds. Each round idles the
        // main looper so callbacks posted there can run. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, done.getAsBoolean());
    }

    static void connect(String address) throws InterruptedException {
        // The callback ignores every state change and returns Unit.INSTANCE because the manager
        // takes a Kotlin function. Waiting only until the state leaves Connecting covers both
        // success and failure, so the same helper also leaves the manager Idle when given an
        // invalid address.
        TscPrintManager.INSTANCE.connect(new BluetoothDeviceInfo("GP-3120TU", address, 12, 1536), state -> Unit.INSTANCE);
        await(() -> TscPrintManager.INSTANCE.getConnectState() != ConnectState.Connecting);
    }

    @Before
    public void connectPrinter() throws InterruptedException {
        connect("00:11:22:33:44:55");
        // Clears the bytes written while connecting and sets status 0x00, so each test sees only
        // its own output; with 0x00 the print test expects an answer code of 0.
        BluetoothPort.received.reset();
        BluetoothPort.status = 0x00;
    }

    /** The printer manager is one for the process: leave no printer connected for other tests. */
    @After
    public void disconnect() throws InterruptedException {
        connect("not an address");
    }

    @Test
    public void labelJsonReachesThePrinterAsTspl() throws Exception {
        JsPromise promise = new JsPromise();
        // Label JSON with one text and one QR command; the expected bytes show each command
        // becoming one TSPL line with its fields in order, ecc 1 becoming M for the QR code.
        printer.print(JavaOnlyMap.of("width", 40, "height", 30, "gap", 2, "commands", JavaOnlyArray.of(
                JavaOnlyMap.of("type", "addText", "x", 0, "y", 8, "width", 0, "ecc", 0, "rotation", 0,
                        "XScale", 2, "YScale", 2, "value", "苹果 5斤"),
                JavaOnlyMap.of("type", "addQRCode", "x", 200, "y", 136, "width", 4, "ecc", 1, "rotation", 90,
                        "XScale", 1, "YScale", 1, "value", "https://q.example/1"))), promise);
        await(() -> promise.settled);

        // The text is compared after GBK decoding because the label is sent GBK-encoded; the job
        // is framed by SIZE, GAP, REFERENCE, SET TEAR and CLS before the commands and PRINT, SOUND
        // and the same status query checkPrinterStatus sends after them.
        assertEquals("SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nREFERENCE 0,0\r\nSET TEAR ON\r\nCLS\r\n"
                        + "TEXT 0,8,\"TSS24.BF2\",0,2,2,\"苹果 5斤\"\r\nQRCODE 200,136,M,4,A,90,\"https://q.example/1\"\r\n"
                        + "PRINT 1,1\r\nSOUND 2,100\r\n\u001b!?",
                new String(BluetoothPort.received.toByteArray(), Charset.forName("GBK")));
        // Code 0 and the connection-normal message follow from the 0x00 status set in setup.
        assertEquals(0, ((ReadableMap) promise.value).getInt("code"));
        assertEquals("打印机连接正常", ((ReadableMap) promise.value).getString("msg"));
    }

    @Test
    public void rawLabelIsSentAsIsAndAnsweredWithThePrinterState() throws Exception {
        // Status 0x20 gives code 2 below, showing printLabel answers with the printer's state
        // rather than a fixed success.
        BluetoothPort.status = 0x20;
        JsPromise promise = new JsPromise();
        // The label goes in Base64-encoded, and the decoded bytes must arrive with nothing added
        // or changed.
        printer.printLabel(Base64.getEncoder().encodeToString("CLS\r\nPRINT 1,1\r\n\u001b!?".getBytes()), promise);
        await(() -> promise.settled);

        assertEquals("CLS\r\nPRINT 1,1\r\n\u001b!?", BluetoothPort.received.toString());
        assertEquals(2, ((ReadableMap) promise.value).getInt("code"));
    }

    @Test
    public void statusResolvesTheCombinedStateOfThePrinter() throws Exception {
        // Status 0x03 is reported as the number 3 followed by both conditions, so several set bits
        // are named together in one string.
        BluetoothPort.status = 0x03;
        JsPromise promise = new JsPromise();
        printer.checkPrinterStatus(promise);
        await(() -> promise.settled);

        assertEquals("\u001b!?", BluetoothPort.received.toString());
        assertEquals("打印机状态：3->打印机卡纸、开盖", promise.value);
    }

    @Test
    public void withoutAPrinterEveryCallSettles() throws Exception {
        // With no printer connected both calls settle after a single idle of the looper, without
        // polling.
        connect("not an address");
        JsPromise print = new JsPromise();
        JsPromise status = new JsPromise();
        printer.print(JavaOnlyMap.of("width", 40, "height", 30, "gap", 2, "commands", new JavaOnlyArray()), print);
        printer.checkPrinterStatus(status);
        ShadowLooper.idleMainLooper();

        assertEquals(ConnectState.Idle, TscPrintManager.INSTANCE.getConnectState());
        // print resolves a map with the message under msg, while checkPrinterStatus resolves the
        // bare string; both carry the same not-connected text.
        assertEquals("打印机未连接", ((ReadableMap) print.value).getString("msg"));
        assertEquals("打印机未连接", status.value);
    }

    @Test
    public void pagesOpenAndTheirPromisesSettle() {
        // The activity is resumed on the host context because the page methods start activities
        // from it, and the started intents are read back from its shadow.
        Activity activity = Robolectric.setupActivity(Activity.class);
        JsHost host = new JsHost();
        host.context.onHostResume(activity);
        MCReactJavaPrinterModule module = host.module("MCRNPrinter");
        JsPromise connectPage = new JsPromise();
        module.showPrinterConnectPage(connectPage);
        ShadowLooper.idleMainLooper();
        // The promise is settled as soon as the page is opened, not when the page closes.
        assertEquals(true, connectPage.settled);
        assertEquals(PrinterConnectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JsPromise helpPage = new JsPromise();
        module.showPrinterHelperPage(helpPage);
        ShadowLooper.idleMainLooper();
        assertEquals(true, helpPage.settled);
        assertEquals(PrinterHelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
