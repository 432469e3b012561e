/*
 * Records voice while the button is held. A touch down starts a MediaRecorder into a timestamped
 * .aac file in the app cache and shows a dialog. Moves switch the dialog between its normal and
 * cancel views. On release the recorder stops, and the file goes to the listener only if the press
 * was not cancelled and lasted at least one second. Without hasRecordPromission, touches get the
 * normal button handling.
 */
package cn.telbevik.im.kotlin.ui.impl.manager

import android.app.Dialog
import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatButton

import cn.telbevik.im.kotlin.ui.impl.databinding.DialogManagerBinding
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.rtc.sdk.utils.CacheDir
import cn.telbevik.rtc.sdk.utils.FileUtils

import java.io.File

/**
 * Press-to-talk button: records to a file while it is held and hands the file to the listener when
 * it is released; sliding up out of the button cancels. Records only after [hasRecordPromission]
 * is set.
 */
class AudioRecordButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    interface AudioFinishRecorderListener {
        fun onFinished(seconds: Float, filePath: String?)
    }

    var hasRecordPromission = false
    private var listener: AudioFinishRecorderListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L
    private var cancel = false
    private var dialog: Dialog? = null
    private var dialogBinding: DialogManagerBinding? = null

    init {
        text = "按住 说话"
    }

    fun setAudioFinishRecorderListener(listener: AudioFinishRecorderListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!hasRecordPromission) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> start()
            // Leaving the button's height, above or below, turns cancel on; moving back inside
            // turns it off.
            MotionEvent.ACTION_MOVE -> showCancel(event.y < 0 || event.y > height)
            MotionEvent.ACTION_UP -> finish(cancel)
            MotionEvent.ACTION_CANCEL -> finish(true)
        }
        // Consumes every event so the rest of the gesture keeps coming here.
        return true
    }

    private fun start() {
        cancel = false
        text = "松开 结束"
        val f = File(FileUtils.getAppCacheDir(CacheDir.backup_files), "audio_${System.currentTimeMillis()}.aac")
        file = f
        // MediaRecorder needs this order: source, then format, then encoder and file, then
        // prepare, then start.
        try {
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(f.absolutePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            recorder = null
            UIUtil.showToast("无法录音")
            return
        }
        // Timed from the moment recording started, so setup time does not count.
        startTime = SystemClock.elapsedRealtime()
        val binding = DialogManagerBinding.inflate(android.view.LayoutInflater.from(context))
        dialogBinding = binding
        dialog = Dialog(context).apply {
            setContentView(binding.root)
            show()
        }
        showCancel(false)
    }

    private fun showCancel(cancel: Boolean) {
        this.cancel = cancel
        dialogBinding?.run {
            dmRlBg.visibility = if (cancel) View.GONE else View.VISIBLE
            dmRlBg2.visibility = if (cancel) View.VISIBLE else View.GONE
        }
    }

    private fun finish(cancel: Boolean) {
        text = "按住 说话"
        dialog?.dismiss()
        dialog = null
        // A null recorder means start failed or finish already ran for this press, so there is
        // nothing more to do.
        val r = recorder ?: return
        // Cleared before stop, so a second finish call returns early.
        recorder = null
        val seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f
        try {
            // stop throws when too little was recorded, so the file is dropped; finally releases
            // the recorder on either path.
            r.stop()
        } catch (e: Exception) {
            file?.delete()
            return
        } finally {
            r.release()
        }
        when {
            cancel -> file?.delete()
            // For example, 850 ms gives 0.85 seconds, which is under 1, so the file is deleted and
            // a toast is shown.
            seconds < 1f -> {
                file?.delete()
                UIUtil.showToast("录音时间太短")
            }
            else -> listener?.onFinished(seconds, file?.absolutePath)
        }
    }
}
