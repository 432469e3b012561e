/*
 * Takes the user through each condition needed for Bluetooth printer discovery, then lists nearby
 * devices. onCreate checks the adapter. If Bluetooth is off it asks the system to enable it, and
 * onActivityResult resumes at checkLocationService. That step may open the location settings
 * screen and resume again at checkPermission, which leads to requestPermission when anything is
 * missing. Once every condition holds, initDeviceList shows any printer already connected,
 * registers a broadcast receiver, starts discovery and spins an indicator. A refused step shows a
 * message and finishes the activity, and onDestroy unregisters the receiver and cancels discovery.
 */
package cn.telbevik.printer.sdk

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.telbevik.pop_mobile.logE

class PrinterConnectActivity : Activity() {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the two system
     * screens apart by them, so they must stay distinct.
     */
    private val bluetoothRequestCode = 2
    private val locationRequestCode = 3

    /**
     * Null on devices without Bluetooth; getBluetoothState maps null to Unsupport, and the scan
     * path that uses it with !! is only reached after that check found an adapter.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy { BluetoothAdapter.getDefaultAdapter() }

    /**
     * Shared by initDeviceList, which adds the connected printer, and by the scan receiver, which
     * adds discovered devices.
     */
    private val deviceAdapter: IAdapter by lazy { IAdapter(this) }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PrinterConnectActivity::class.java))
        }
    }

    enum class BluetoothState {
        Unsupport,
        Close,
        Open
    }

    /**
     * Continues the setup chain after a system screen closes; any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == bluetoothRequestCode) {
            if (resultCode == RESULT_OK) {
                checkLocationService()
            } else {
                UIUtil.showToast(this, "蓝牙未开启")
                finish()
            }
        } else if (requestCode == locationRequestCode) {
            // The settings screen gives no meaningful result code, so the provider state is read
            // again instead of using resultCode.
            if(isLocationEnabled()){
                checkPermission()
            }else{
                UIUtil.showToast(this, "位置服务未开启")
                finish()
            }
        }
    }

    private fun checkLocationService(){
        if(isLocationEnabled()){
            checkPermission()
        }else{
            UIUtil.showConfirmDialog(this, "请开启位置服务", {
                finish()
            }) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, locationRequestCode)
            }
        }
    }

    /**
     * The first branch wins on Android 12 (S) and above, so there only the three Bluetooth
     * permissions are checked and the location ones are never looked at. In either case an
     * explanation dialog comes first, and its callback calls requestPermission.
     */
    private fun checkPermission(){
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_ADVERTISE
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    UIUtil.showTitleDialog(
                        this,
                        "",
                        "需要申请蓝牙权限以便扫描附近蓝牙设备，仅在您每次使用打印机服务时获取一次您的蓝牙信息，拒绝不影响您使用其他服务"
                    ) {
                        requestPermission()
                    }
                } else {
                    initDeviceList()
                }
            }
            // Below S, discovery needs location permission; either one missing sends the user
            // through the explanation dialog.
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED -> {
                UIUtil.showTitleDialog(
                    this,
                    "",
                    "需要申请定位权限以便扫描附近蓝牙设备，仅在您每次使用打印机服务时获取一次您的位置信息，拒绝不影响您使用其他服务"
                ) {
                    requestPermission()
                }
            }
            else -> {
                initDeviceList()
            }
        }
    }

    /**
     * Builds the same permission set that checkPermission tested for this SDK level, so a full
     * grant means checkPermission would now pass.
     */
    private fun requestPermission() {
        val list = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN)
            list.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            list.add(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            list.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        Dexter.withActivity(this)
            .withPermissions(list)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // A null report is treated like a refusal; the alert's callback finishes the
                    // activity.
                    if (report != null && report.areAllPermissionsGranted()) {
                        initDeviceList()
                    } else {
                        UIUtil.showAlertDialog(this@PrinterConnectActivity, "请打开定位权限用于扫描蓝牙设备") {
                            finish()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Lets the system permission prompt continue without a custom rationale; with
                    // a null token nothing is requested.
                    token?.continuePermissionRequest()
                }
            })
            .check()

    }

    /**
     * Below Android 10 (Q) no provider is checked and the result is always true.
     */
    private fun isLocationEnabled():Boolean{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val lm =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var gpsEnabled = false
            var networkEnabled = false

            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            // True when at least one provider is on: GPS off and network on gives true, both off
            // gives false.
            return !(!gpsEnabled && !networkEnabled)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_connect)

        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.printer_help).setOnClickListener {
            PrinterHelpActivity.companion.start(this)
        }

        val scanState = findViewById<ImageView>(R.id.scan_state)
        scanState.visibility = View.INVISIBLE

        // Only the Open state moves straight on; Close waits for the enable request to return
        // through onActivityResult with bluetoothRequestCode.
        when (getBluetoothState()) {
            BluetoothState.Unsupport -> {
                // The trailing callback does nothing here, so the dialog can only end by finishing
                // the activity.
                UIUtil.showConfirmDialog(this, "蓝牙功能不可用", {
                    finish()
                }) {}
            }
            BluetoothState.Close -> {
                UIUtil.showConfirmDialog(this, "请开启蓝牙", {
                    finish()
                }) {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    startActivityForResult(intent, bluetoothRequestCode)
                }
            }
            BluetoothState.Open -> {
                checkLocationService()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver exists only once initDeviceList has run, so discovery is cancelled only
        // when it was started here.
        stopScanAnimation()
        receiver?.let {
            unregisterReceiver(it)
            bluetoothAdapter!!.cancelDiscovery()
        }
    }

    /**
     * Reached only after Bluetooth, location service and permissions have all been confirmed.
     */
    private fun initDeviceList() {
        findViewById<RecyclerView>(R.id.devices).run {
            adapter = deviceAdapter
        }
        findViewById<RecyclerView>(R.id.devices).run {
            layoutManager = LinearLayoutManager(this@PrinterConnectActivity)
        }

        val connectState = TscPrintManager.connectState
        // A printer already connected through TscPrintManager is added before scanning starts, so it
        // shows even if discovery does not report it again.
        if (connectState == ConnectState.Connected && TscPrintManager.deviceInfo != null) {
            val connectDevice = TscPrintManager.deviceInfo
            deviceAdapter.addDeviceInfo(connectDevice!!)
        }
        registerScanReceiver()
    }

    /**
     * Null until registerScanReceiver runs; onDestroy uses it to know whether to unregister and
     * cancel discovery.
     */
    private var receiver: BroadcastReceiver? = null

    @SuppressLint("MissingPermission")
    private fun registerScanReceiver() {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        // Handles three broadcasts: found devices are filtered and added, the end of discovery
        // stops the indicator, and Bluetooth being switched off closes the screen.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    BluetoothDevice.ACTION_FOUND -> {
                        val device = intent.getParcelableExtra<BluetoothDevice>(
                            BluetoothDevice.EXTRA_DEVICE
                        ) ?: return

                        // The -80 fallback applies when the intent carries no extras; such a
                        // device fails the check below and is not listed. A reading of -65 passes,
                        // while -80 or -90 does not.
                        val rssi =
                            intent.extras?.getShort(BluetoothDevice.EXTRA_RSSI)
                                ?: -80
                        "scanned device ${device.name} $rssi ${device.address} ${device.bluetoothClass} ${device.bondState}".logE()
                        // Only list devices with a signal stronger than -80 dBm
                        if (rssi > -80) {
                            deviceAdapter.addDiscoveredDevice(device)
                        }
                    }
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        stopScanAnimation()
                    }
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // Int.MIN_VALUE matches no adapter state, so a broadcast without the extra
                        // is ignored.
                        val currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Int.MIN_VALUE)
                        if (currentState == BluetoothAdapter.STATE_OFF) {
                            UIUtil.showToast(this@PrinterConnectActivity, "蓝牙已关闭")
                            finish()
                        }
                    }
                }
            }
        }
        // Registered before discovery starts so that the first ACTION_FOUND broadcasts are not
        // missed.
        registerReceiver(receiver, filter)
        startScan()
        startScanAnimation()
    }


    @SuppressLint("MissingPermission")
    private fun startScan() {
        // Any discovery already running is cancelled first, so a new scan always starts from the
        // beginning.
        if (bluetoothAdapter!!.isDiscovering) {
            bluetoothAdapter!!.cancelDiscovery()
        }
        bluetoothAdapter!!.startDiscovery()
    }

    private fun startScanAnimation() {
        // The set shares one interpolator with the single rotation it holds.
        val set = AnimationSet(true)
        // Turns the icon a full 360 degrees about its own centre (0.5f, 0.5f relative to itself).
        val rotate: Animation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        // One turn per 1000 ms, repeated Integer.MAX_VALUE times, which keeps it spinning until
        // stopScanAnimation clears it.
        rotate.duration = 1000
        rotate.repeatCount = Integer.MAX_VALUE
        set.addAnimation(rotate)
        findViewById<ImageView>(R.id.scan_state).startAnimation(set)
        findViewById<ImageView>(R.id.scan_state).visibility = View.VISIBLE
    }

    /**
     * Called when discovery finishes and again from onDestroy; INVISIBLE keeps the icon's layout
     * space, as set in onCreate.
     */
    private fun stopScanAnimation() {
        findViewById<ImageView>(R.id.scan_state).clearAnimation()
        findViewById<ImageView>(R.id.scan_state).visibility = View.INVISIBLE
    }

    /**
     * Enabled is read only once an adapter is known to exist.
     */
    private fun getBluetoothState(): BluetoothState {
        return if (bluetoothAdapter == null) {
            BluetoothState.Unsupport
        } else {
            if (bluetoothAdapter!!.isEnabled) {
                BluetoothState.Open
            } else {
                BluetoothState.Close
            }
        }
    }

}
