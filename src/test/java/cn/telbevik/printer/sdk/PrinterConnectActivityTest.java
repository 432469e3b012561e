/*
 * Drives the printer connection page end to end under Robolectric. The test turns on the shadow
 * Bluetooth adapter and the GPS provider, grants the Bluetooth permissions, starts
 * PrinterConnectActivity and feeds it two ACTION_FOUND broadcasts built by found. The row helper
 * forces a layout so the RecyclerView has child views to read and click. Tapping the first row
 * must connect TscPrintManager, a shared singleton whose state the test polls while stepping the
 * main looper.
 */
package cn.telbevik.printer.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrinterConnectActivityTest {

    /**
     * Builds the broadcast a Bluetooth scan sends for one device: a shadow remote device with the
     * given name, an imaging-major BluetoothClass made through its hidden int constructor, and the
     * RSSI put as a short, the type EXTRA_RSSI is read back as.
     */
    private static Intent found(String address, String name, short rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        return new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, rssi);
    }

    /**
     * A RecyclerView creates its rows only during layout, so it is measured and laid out at a
     * fixed 1080 by 1920 before the first child is read; without this getChildAt(0) returns null.
     * It is called again after the connect so the state text is read from a fresh layout.
     */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void listsNearbyDevicesAndConnectsTheTappedOne() throws InterruptedException {
        // Frames run only as the test moves the clock, so the page's endless spinner can't keep the
        // looper busy.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth, location and the scan and connect permissions are all set before the activity
        // starts, because setupActivity runs the whole start-up in one call.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
        PrinterConnectActivity page = Robolectric.setupActivity(PrinterConnectActivity.class);
        page.sendBroadcast(found("00:11:22:33:44:66", "GP-3120TU", (short) -50));
        // Of the two found devices the test expects only GP-3120TU, at -50, to be listed; the one
        // at -90 must be left out.
        page.sendBroadcast(found("00:11:22:33:44:77", "far away", (short) -90));
        // Advances the main looper 20 ms so both broadcasts are handled and the list is updated
        // before it is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        RecyclerView list = page.findViewById(R.id.devices);

        View row = row(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("GP-3120TU", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("未连接", ((TextView) row.findViewById(R.id.state)).getText().toString());

        row.performClick();
        // Polls up to 300 times, sleeping 10 ms of real time and advancing the looper 20 ms on
        // each pass. That gives the connect about 3 s of wall time, including work that does not
        // run on the looper, before the assertions run.
        for (int i = 0; i < 300 && TscPrintManager.INSTANCE.getConnectState() != ConnectState.Connected; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("00:11:22:33:44:66", TscPrintManager.INSTANCE.getDeviceInfo().getAddress());
        // After the connect the page is expected to show the connected toast and change the row's
        // state label from not connected to connected.
        assertEquals("打印机已连接", ShadowToast.getTextOfLatestToast());
        assertEquals("已连接", ((TextView) row(list).findViewById(R.id.state)).getText().toString());
    }
}
