/*
 * Sends a one-shot acknowledgement for a request id, with no retries; the id goes out as decimal
 * text in the body and as four raw bytes in the extension.
 */
package cn.telbevik.rtc.sdk.net.wrapper

internal class AckTaskWrapper(private val requestId: Int) : AbstractTaskWrapper() {

    override fun sendOnly() = true

    override fun retryCount(): Int = 0

    override fun getCmdId() = CmdID.SendACKCMDID

    override fun req2Buf(): ByteArray = requestId.toString().toByteArray()

    override fun extend2Buf(): ByteArray {
        // Little-endian order: 0x01020304 becomes [0x04, 0x03, 0x02, 0x01].
        val buf = byteArrayOf(0, 0, 0, 0)
        buf[0] = requestId.toByte()
        buf[1] = (requestId shr 8).toByte()
        buf[2] = (requestId shr 16).toByte()
        buf[3] = (requestId shr 24).toByte()
        return buf
    }
}
