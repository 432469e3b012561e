/*
 * Backs a RecyclerView list of Bluetooth devices to pick a printer from. Devices arrive through
 * addDiscoveredDevice, are filtered and deduplicated by address, and are stored so that bonded or
 * imaging-class devices sit at the front; every add redraws the whole list. Binding compares each
 * row with TscPrintManager's current device and connectState to label it, and a tap starts
 * TscPrintManager.connect, redrawing at once and again on each state the callback reports.
 */
package cn.telbevik.printer.sdk

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.telbevik.printer.sdk.ConnectState.Connected as CONNECTED
import cn.telbevik.printer.sdk.ConnectState.Connecting as CONNECTING
import cn.telbevik.printer.sdk.ConnectState.Idle as CONNECTION_EXCEPTION

// Major device class of imaging devices (printers), listed first and shown in bold
private const val BLUETOOTH_CLASS = BluetoothClass.Device.Major.IMAGING
/**
 * ARGB colors kept as Long literals; they are converted with toInt() when set on a TextView.
 */
private const val UNCONNECTED_TEXT_COLOR = 0xAA333333
private const val CONNECTED_TEXT_COLOR = 0xFF00AAAA
private const val CONNECTING_TEXT_COLOR = 0xFFF4AB4D

class IAdapter(private val context: Context) : RecyclerView.Adapter<IHolder>() {

    private val devices: MutableList<BluetoothDeviceInfo> by lazy { ArrayList<BluetoothDeviceInfo>() }
    /**
     * Holds every address passed to addDeviceInfo; addDeviceInfo adds to it without checking, and
     * the duplicate check is made only in addDiscoveredDevice.
     */
    private val addresses: HashSet<String> by lazy { HashSet<String>() }

    fun addDiscoveredDevice(device: BluetoothDevice) {
        // A null name or address becomes empty, and such devices are dropped, as are devices whose
        // address is already recorded.
        val deviceInfo = BluetoothDeviceInfo(device.name ?: "", device.address ?: "", device.bondState, device.bluetoothClass.majorDeviceClass)
        if (deviceInfo.name.isNotEmpty() && deviceInfo.address.isNotEmpty() && !addresses.contains(deviceInfo.address)) {
            addDeviceInfo(deviceInfo)
        }
    }

    fun addDeviceInfo(deviceInfo: BluetoothDeviceInfo) {
        addresses.add(deviceInfo.address)
        // Bonded or imaging-class devices are inserted at index 0, so the newest of them comes
        // first; others are appended. Example: adding bonded A, unbonded B, then bonded C gives C,
        // A, B.
        if (deviceInfo.bondState == BluetoothDevice.BOND_BONDED || deviceInfo.majorDeviceClass == BLUETOOTH_CLASS) {
            devices.add(0, deviceInfo)
        } else {
            devices.add(deviceInfo)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: IHolder, position: Int) {
        val deviceInfo = devices[position]
        holder.itemView.findViewById<TextView>(R.id.name).text = deviceInfo.name
        holder.itemView.findViewById<TextView>(R.id.name).typeface = if (deviceInfo.majorDeviceClass == BLUETOOTH_CLASS)
            Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
        // The state color is reset before every bind because holders are reused; only the
        // connected and connecting branches override it.
        holder.itemView.findViewById<TextView>(R.id.state).setTextColor(UNCONNECTED_TEXT_COLOR.toInt())
        // Only the row matching TscPrintManager's current device shows a live state, and Idle is
        // shown as a connection exception; every other row shows not connected.
        holder.itemView.findViewById<TextView>(R.id.state).text = if (deviceInfo.address == TscPrintManager.deviceInfo?.address) {
            when (TscPrintManager.connectState) {

                CONNECTED -> {
                    holder.itemView.findViewById<TextView>(R.id.state).setTextColor(CONNECTED_TEXT_COLOR.toInt())
                    "已连接"
                }
                CONNECTION_EXCEPTION -> "连接异常"
                CONNECTING -> {
                    holder.itemView.findViewById<TextView>(R.id.state).setTextColor(CONNECTING_TEXT_COLOR.toInt())
                    "连接中"
                }
            }
        } else {
            "未连接"
        }

        holder.itemView.setOnClickListener {
            TscPrintManager.connect(deviceInfo) {
                UIUtil.showToast(context, when (it) {
                    CONNECTED -> "打印机已连接"
                    CONNECTION_EXCEPTION -> "打印机连接失败"
                    CONNECTING -> "打印机正在连接中，请稍后再试"
                })
                // Each state reported to the callback shows a toast and redraws the list so the
                // row's label follows the new state.
                notifyDataSetChanged()//状态变化时要通知刷新
            }
            notifyDataSetChanged()//点击连接后立刻刷新
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_bluetooth_device, null)
        return IHolder(view)
    }

    override fun getItemCount() = devices.size
}
