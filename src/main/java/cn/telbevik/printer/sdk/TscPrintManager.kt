/*
 * Keeps one Bluetooth link to a label printer as a process-wide singleton, builds TSPL label
 * commands from a print model, and routes the printer's replies back to callers. connect opens the
 * port on a background thread and posts the result to the handler thread. The same thread then
 * loops on reads and posts each received chunk to whichever of printResultCallback and
 * printerStatusCallback is pending, clearing both afterwards. The print and status methods act
 * only while Connected: they register a callback and write bytes, and the reply arrives through
 * that read loop. close resets the port, device info and state to Idle.
 */
package cn.telbevik.printer.sdk

import android.app.Activity
import android.os.Handler
import com.gprinter.command.EscCommand
import com.gprinter.command.LabelCommand
import com.gprinter.io.BluetoothPort
import java.io.EOFException
import java.util.Vector
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.experimental.and

/**
 * 标签打印管理
 */
object TscPrintManager {

    /**
     * 打印机连接会话
     */
    private var port: BluetoothPort? = null

    /**
     * 打印命令结果回调
     */
    private var printResultCallback: ((ByteArray) -> Unit)? = null

    /**
     * 打印机状态查询回调
     */
    private var printerStatusCallback: ((ByteArray, String) -> Unit)? = null

    /**
     * Set as soon as a connection attempt starts, before the port is known to be open, and cleared
     * by close.
     */
    var deviceInfo: BluetoothDeviceInfo? = null
        private set

    /**
     * 查询打印机状态命令
     */
    private val COMMAND_QUERY_PRINTER_STATUS = byteArrayOf(0x1b, 0x21, 0x3f)

    /**
     * 当前连接状态
     */
    var connectState: ConnectState = ConnectState.Idle
        private set

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of whichever thread
     * first touches TscPrintManager. Port and state changes and all callbacks run on that thread.
     */
    private val handler: Handler = Handler()

    /**
     * 连接打印机
     */
    fun connect(bluetoothDeviceInfo: BluetoothDeviceInfo, callback: (ConnectState) -> Unit) {
        // Asking again for the address already connected reports Connected at once without opening
        // a second port. A different address closes the current link first, then falls through to
        // a new connection.
        if (connectState == ConnectState.Connected) {
            val address = deviceInfo?.address ?: ""
            if (address == bluetoothDeviceInfo.address) {
                callback(connectState)
                return
            } else {
                close()
            }
        } else if (connectState == ConnectState.Connecting) {
            // 连接中
            callback(connectState)
            return
        }

        // State and deviceInfo are set before the thread starts, so a second connect call during
        // the blocking open returns early with Connecting.
        connectState = ConnectState.Connecting
        deviceInfo = bluetoothDeviceInfo
        object : Thread() {
            override fun run() {
                // openPort blocks, which is why the open and the read loop run on this background
                // thread rather than the caller's.
                val bluetoothPort = BluetoothPort(bluetoothDeviceInfo.address)
                val open = bluetoothPort.openPort()
                // port and connectState are changed only inside this posted block. The callback
                // therefore sees Connected on success, or Idle after close on failure.
                handler.post {
                    if (open) {
                        port = bluetoothPort
                        connectState = ConnectState.Connected
                    } else {
                        TscPrintManager.close()
                    }
                    callback.invoke(connectState)
                }

                // The read loop runs on the same thread as the open and keeps that thread alive
                // for as long as the link lasts.
                if (open) {
                    // A 100-byte receive buffer; each read passes on the bytes that arrived.
                    val bb = ByteArray(100)
                    try {
                        while (true) {
                            val readBuffsize: Int = bluetoothPort.getInputStream().read(bb)
                            val sb = StringBuilder()

                            // 打印机状态
                            log("printer status len $readBuffsize")
                            // A read of zero or -1 bytes still yields a one-byte status of 0x80,
                            // so a pending callback is answered even when no data came. At end of
                            // stream that 0x80 byte is posted before the EOFException ends the
                            // loop.
                            var status = if (readBuffsize > 0) ByteArray(readBuffsize) else byteArrayOf(0x80.toByte())

                            if (readBuffsize > 0) {
                                for (i in 0 until readBuffsize) {
                                    sb.append(bb[i]).append(",")
                                    status[i] = bb[i]
                                }
                                log("printer status $sb")
                            }

                            // status is a fresh copy for each read, so this posted block is not
                            // affected when the next read overwrites the shared buffer bb.
                            handler.post {
                                // 打印结果回调
                                printResultCallback?.invoke(status)
                                // 打印机状态查询回调
                                printerStatusCallback?.invoke(status, TSPLHexStringWithData(status))

                                // Clearing both callbacks after one reply makes each request
                                // one-shot. A later chunk goes nowhere until a new request
                                // registers a callback.
                                printResultCallback = null
                                printerStatusCallback = null
                            }
                            // At end of stream the printer has closed the link, so the loop stops.
                            if (readBuffsize < 0) throw EOFException()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The close is posted to the handler thread, where state is otherwise
                        // changed, and runs only if the state is still Connected.
                        handler.post {
                            if (connectState == ConnectState.Connected) {
                                TscPrintManager.close()
                            }
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * 打印标签
     * @param model 打印参数
     * @param callBack 打印结果回调
     */
    fun printTSPLWithModel(model: TscPrintModel, callBack: (ByteArray) -> Unit): Boolean {
        // The callback is stored and bytes are written only when the state is Connected and a port
        // exists.
        if (connectState == ConnectState.Connected) {
            val bluetoothPort = port
            if (bluetoothPort != null) {
                printResultCallback = callBack

                // TscPaperType40x30 selects the 40x30 layout; every other paper type gets the 72mm
                // layout.
                val command: Vector<Byte> =
                    if (model.paperType == TscPaperType.TscPaperType40x30) {
                        getPrintCommand(model)
                    } else {
                        getPrintCommand72mm(model)
                    }
                bluetoothPort.writeDataImmediately(command);
            }
        }

        // The result reflects only the connection state, not whether bytes were written. The
        // printed outcome comes later through callBack.
        return connectState == ConnectState.Connected
    }

    /**
     * 打印标签
     * @param data 打印命令
     * @param callBack 打印结果回调
     */
    fun printTSPLWithCommand(data: Vector<Byte>, callBack: (ByteArray) -> Unit): Boolean {
        if (connectState == ConnectState.Connected) {
            val bluetoothPort = port
            if (bluetoothPort != null) {
                // A pending callback from an earlier request is replaced, so only the latest
                // caller receives the next reply.
                printResultCallback = callBack
                bluetoothPort.writeDataImmediately(data);
            }
        }

        return connectState == ConnectState.Connected

    }


    /**
     * 查询打印机状态
     */
    fun checkTSPLStatusCallback(callback: ((ByteArray, String) -> Unit)): Boolean {
        if (connectState == ConnectState.Connected) {
            val bluetoothPort = port
            if (bluetoothPort != null) {
                // The query is three fixed bytes. The reply comes through the read loop, which
                // passes the raw bytes and the text from TSPLHexStringWithData to the callback. A
                // pending print callback receives the same reply.
                bluetoothPort.writeData(COMMAND_QUERY_PRINTER_STATUS)
                printerStatusCallback = callback
            }
        }

        return connectState == ConnectState.Connected
    }

    // 获取具体状态
    fun TSPLHexStringWithData(date: ByteArray): String {
        // Only the first byte is examined; any further bytes in the reply are ignored.
        var hash: PrinterState = PrinterState.TSC_STATE_ERR_OCCURS_80
        // Only 0x00 is matched exactly; a state matches when all of its bits are set, and combined
        // states are tested before the single flags they hold, so 0x03 is cover open and paper jam.
        // A value matching no state keeps the 0x80 default. An empty array throws.
        if (date[0] == PrinterState.TSC_STATE_NORMAL_00.state) {
            hash = PrinterState.TSC_STATE_NORMAL_00
        } else if (date[0] and PrinterState.TSC_STATE_COVER_OPEN_PAPER_LACK_CARBON_LACK_0D.state == PrinterState.TSC_STATE_COVER_OPEN_PAPER_LACK_CARBON_LACK_0D.state) {
            hash = PrinterState.TSC_STATE_COVER_OPEN_PAPER_LACK_CARBON_LACK_0D
        } else if (date[0] and PrinterState.TSC_STATE_COVER_OPEN_PAPER_JAM_CARBON_LACK_0B.state == PrinterState.TSC_STATE_COVER_OPEN_PAPER_JAM_CARBON_LACK_0B.state) {
            hash = PrinterState.TSC_STATE_COVER_OPEN_PAPER_JAM_CARBON_LACK_0B
        } else if (date[0] and PrinterState.TSC_STATE_PAPER_LACK_CARBON_LACK_0C.state == PrinterState.TSC_STATE_PAPER_LACK_CARBON_LACK_0C.state) {
            hash = PrinterState.TSC_STATE_PAPER_LACK_CARBON_LACK_0C
        } else if (date[0] and PrinterState.TSC_STATE_PAPER_JAM_CARBON_LACK_0A.state == PrinterState.TSC_STATE_PAPER_JAM_CARBON_LACK_0A.state) {
            hash = PrinterState.TSC_STATE_PAPER_JAM_CARBON_LACK_0A
        } else if (date[0] and PrinterState.TSC_STATE_COVER_OPEN_CARBON_LACK_09.state == PrinterState.TSC_STATE_COVER_OPEN_CARBON_LACK_09.state) {
            hash = PrinterState.TSC_STATE_COVER_OPEN_CARBON_LACK_09
        } else if (date[0] and PrinterState.TSC_STATE_COVER_OPEN_PAPER_LACK_05.state == PrinterState.TSC_STATE_COVER_OPEN_PAPER_LACK_05.state) {
            hash = PrinterState.TSC_STATE_COVER_OPEN_PAPER_LACK_05
        } else if (date[0] and PrinterState.TSC_STATE_COVER_OPEN_PAPER_JAM_03.state == PrinterState.TSC_STATE_COVER_OPEN_PAPER_JAM_03.state) {
            hash = PrinterState.TSC_STATE_COVER_OPEN_PAPER_JAM_03
        } else if (date[0] and PrinterState.TSC_STATE_COVER_OPEN_01.state == PrinterState.TSC_STATE_COVER_OPEN_01.state) {
            hash = PrinterState.TSC_STATE_COVER_OPEN_01
        } else if (date[0] and PrinterState.TSC_STATE_PAPER_JAM_02.state == PrinterState.TSC_STATE_PAPER_JAM_02.state) {
            hash = PrinterState.TSC_STATE_PAPER_JAM_02
        } else if (date[0] and PrinterState.TSC_STATE_PAPER_LACK_04.state == PrinterState.TSC_STATE_PAPER_LACK_04.state) {
            hash = PrinterState.TSC_STATE_PAPER_LACK_04
        } else if (date[0] and PrinterState.TSC_STATE_CARBON_LACK_08.state == PrinterState.TSC_STATE_CARBON_LACK_08.state) {
            hash = PrinterState.TSC_STATE_CARBON_LACK_08
        } else if (date[0] and PrinterState.TSC_STATE_PRINT_PAUSE_10.state == PrinterState.TSC_STATE_PRINT_PAUSE_10.state) {
            hash = PrinterState.TSC_STATE_PRINT_PAUSE_10
        } else if (date[0] and PrinterState.TSC_STATE_PRINTING_20.state == PrinterState.TSC_STATE_PRINTING_20.state) {
            hash = PrinterState.TSC_STATE_PRINTING_20
        } else if (date[0] and PrinterState.TSC_STATE_ERR_OCCURS_80.state == PrinterState.TSC_STATE_ERR_OCCURS_80.state) {
            hash = PrinterState.TSC_STATE_ERR_OCCURS_80
        }

        // The caller gets the state's desc text, not the enum itself.
        return hash.desc
    }

    /**
     * 启动连接打印机页面
     */
    fun openPrinterConnectPage(activity: Activity) {
        // Opens the connection screen with the given activity as context.
        PrinterConnectActivity.start(activity)
    }

    /**
     * 启动连接使用帮助页面
     */
    fun openPrinterHelperPage(activity: Activity) {
        // Opens the help screen with the given activity as context.
        PrinterHelpActivity.companion.start(activity)
    }

    // 标签命令工具
    private fun getPrintCommand(model: TscPrintModel): Vector<Byte> {
        // Builds a 40 by 30 label with a gap of 2, origin at 0,0, and tear mode on. The buffer is
        // cleared before any text is placed.
        val tsc = LabelCommand()
        tsc.addSize(40, 30)
        tsc.addGap(2)
        tsc.addReference(0, 0)
        tsc.addTear(EscCommand.ENABLE.ON)
        tsc.addCls()

        val fontMul = LabelCommand.FONTMUL.MUL_1

        // 大字 第一行
        var station = model.stationName ?: ""
        // The station name is cut to its first 8 characters.
        if (station.length > 8) {
            station = station.substring(0, 8)
        }
        tsc.addText(
            0, 8,
            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
            LabelCommand.ROTATION.ROTATION_0,
            fontMul,
            fontMul,
            station
        )

        // 大字 第一行
        val state: String = model.lineQueueState ?: ""

        val stateLen = state.length
        if (stateLen > 0) {
            // Right-aligns the queue state at 296 minus an 8-dot margin, assuming 12 dots per
            // character. If the text has any Chinese character, every character is counted at 24.
            // With a multiplier value of 1, three Chinese characters give x = 296 - 8 - 72 = 216.
            var x: Int = 296 - 8 - stateLen * 12 * fontMul.value
            if (isContainChinese(state)) {
                x = 296 - 8 - stateLen * 24 * fontMul.value
            }
            tsc.addText(
                x, 8,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                fontMul,
                fontMul,
                state
            )
        }

        // 大字 第二行
        var y = 8

        var product: String = model.productName ?: ""
        if (product.length > 0) {
            if (product.length > 12) {
                // A name longer than 12 characters keeps its first 11 and gains "...". A
                // 15-character name therefore prints as 14 characters.
                product = product.substring(0, 11)
                product += "..."
            }
            // Each printed line moves y down by 8 plus 24 per multiplier step. An empty product
            // adds no line, so the following lines move up.
            y += 8 + fontMul.value * 24
            // 售卖品
            tsc.addText(
                0, y,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                fontMul,
                fontMul,
                product
            )
        }

        // 大字 第三行
        y += (8 + fontMul.value * 24)
        // The product format is always printed and always advances y, even when it is empty.
        tsc.addText(
            0, y,
            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
            LabelCommand.ROTATION.ROTATION_0,
            fontMul,
            fontMul,
            model.productFormat ?: ""
        )


        // 大字 第四行
        var buyer: String = model.buyerNameID ?: ""
        if (buyer.length > 0) {
            // The buyer line advances y only when the buyer text is non-empty.
            y += (8 + fontMul.value * 24)
            tsc.addText(
                0, y,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                fontMul,
                fontMul,
                buyer
            )
        }


        // 大字 第五行 最后一行
        val seller: String = ((model.sellerName ?: "") + (model.sellerID ?: ""))
        // The seller line, built from name plus ID, sits at a fixed height independent of y. With
        // a multiplier value of 1 it is at 216 - 24 = 192.
        y = 216 - fontMul.value * 24
        if (seller.length > 0) {
            tsc.addText(
                0, y,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                fontMul,
                fontMul,
                seller
            )
        }

        val url = model.qrCode
        if (url != null) {
            // The QR code is fixed at 200,136 with error level L and cell width 4. It is skipped
            // only for null; an empty string is still passed.
            tsc.addQRCode(
                208 - 8, 144 - 8, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                url
            )
        }

        // Prints one set of one copy and sounds twice. A status query is appended so the printer
        // sends a reply that the read loop hands to printResultCallback.
        tsc.addPrint(1, 1)
        tsc.addSound(2, 100)
        tsc.addQueryPrinterStatus()

        return tsc.command
    }

    /**
     * Uses the same line sequence as getPrintCommand on a 72 by 60 label, with a doubled font for
     * the upper lines, seller name and ID on separate small lines, and a larger QR placed below
     * the text.
     */
    private fun getPrintCommand72mm(model: TscPrintModel): Vector<Byte> {
        val tsc = LabelCommand()
        tsc.addSize(72, 60)
        tsc.addGap(2)
        tsc.addReference(0, 0)
        tsc.addTear(EscCommand.ENABLE.ON)
        tsc.addCls()

        val fontMul = LabelCommand.FONTMUL.MUL_2

        // 大字 第一行
        var station = model.stationName ?: ""
        if (station.length > 8) {
            station = station.substring(0, 8)
        }

        tsc.addText(
            0, 16,
            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
            LabelCommand.ROTATION.ROTATION_0,
            fontMul,
            fontMul,
            station
        )

        // 大字 第一行
        val state: String = model.lineQueueState ?: ""
        val stateLen = state.length
        if (stateLen > 0) {
            // Right-aligns against 552 with no extra margin. If MUL_2.value is 2, "ABC" gives 552
            // - 72 = 480, and three Chinese characters give 552 - 144 = 408.
            var x: Int = 552 - stateLen * 12 * fontMul.value
            if (isContainChinese(state)) {
                x = 552 - stateLen * 24 * fontMul.value
            }
            tsc.addText(
                x,
                16,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                fontMul,
                fontMul,
                state
            )
        }

        // 大字 第二行
        var y = 16
        var product: String = model.productName ?: ""
        if (product.length > 0) {
            if (product.length > 12) {
                product = product.substring(0, 11)
                product += "..."
            }
            // Advances by 24 dots per multiplier step plus 8, as in the 40x30 layout. An empty
            // product adds no line.
            y += fontMul.value * 24 + 8
            // 售卖品
            tsc.addText(
                0, y,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                fontMul,
                fontMul,
                product
            )
        }

        // 大字 第三行
        y += (fontMul.value * 24 + 8)
        tsc.addText(
            0, y,
            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
            LabelCommand.ROTATION.ROTATION_0,
            fontMul,
            fontMul,
            model.productFormat ?: ""
        )

        // 大字 第四行
        val buyer: String = model.buyerNameID ?: ""
        if (buyer.length > 0) {
            y += fontMul.value * 24 + 8
            tsc.addText(
                0, y,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                fontMul,
                fontMul,
                buyer
            )
        }

        // 大字 第五行
        var ff = LabelCommand.FONTMUL.MUL_1
        val seller: String = model.sellerName ?: ""
        // Places the seller name one small line plus 8 above the seller ID line. With MUL_1.value
        // of 1: 448 - 24 - 80 - 8 - 24 = 312.
        val y1 = 448 - ff.value * 24 - 80 - 8 - ff.value * 24
        if (seller.length > 0) {
            var sub = seller
            if (seller.length > 12) {
                // Seller names are cut to 12 characters without an ellipsis, unlike product names.
                sub = seller.substring(0, 12)
            }
            tsc.addText(
                0, y1,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                ff,
                ff,
                sub
            )
        }

        // 大字 第六行
        ff = LabelCommand.FONTMUL.MUL_1
        val seller2: String = model.sellerID ?: ""
        if (seller2.length > 0) {
            // The seller ID line sits at 448 - 24 - 80 = 344 when MUL_1.value is 1. It is printed
            // whatever the length of the ID.
            tsc.addText(
                0, 448 - ff.value * 24 - 80,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                ff,
                ff,
                seller2
            )
        }

        // The QR's vertical position follows the last text line, so it moves up when product or
        // buyer lines are missing. If MUL_2.value is 2 and all three lines print, y is 184 and the
        // QR starts at 184 + 16 + 48 = 248.
        val x = y + 16 + LabelCommand.FONTMUL.MUL_2.value * 24
        val url = model.qrCode
        if (url != null) {
            // Uses cell width 9 here, against 4 on the 40x30 label, at a fixed x of 336.
            tsc.addQRCode(
                336, x, LabelCommand.EEC.LEVEL_L, 9, LabelCommand.ROTATION.ROTATION_0,
                url
            )
        }

        tsc.addPrint(1, 1)
        tsc.addSound(2, 100)
        tsc.addQueryPrinterStatus()

        return tsc.command
    }

    // 中文判断
    fun isContainChinese(str: String): Boolean {
        // The pattern covers code points U+4E00 to U+9FA5 and is compiled on every call. find
        // returns true at the first match, and an empty string returns false.
        val p: Pattern = Pattern.compile("[\u4e00-\u9fa5]")
        val m: Matcher = p.matcher(str)
        return m.find()
    }

    internal fun close() {
        // Pending callbacks are left in place; only the port, device info and state are reset.
        port?.closePort()
        port = null
        deviceInfo = null
        connectState = ConnectState.Idle
    }
}
