/*
 * Builds a chat input bar with a text field, a press-to-talk recorder, a strip of custom
 * quick-call chips and a paged grid of assist actions (photo, camera, plus caller-supplied
 * entries). After inflation, createView must run once to store the room id, the host's activity
 * launcher and the callbacks, because every click handler and send path reads those lateinit
 * fields. switchKeyboardShow is the only place the panel mode changes; it decides which of the
 * text field, recorder and assist grid is visible and reports the mode back to the host. Picked or
 * captured images return through onActivityResult, are copied into the app cache and sent through
 * Message if they fit within 10 MB; text and audio go to Message directly.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.im.kotlin.ui.impl.manager.AudioRecordButton
import cn.telbevik.im.kotlin.ui.impl.ui.ActionPoint
import cn.telbevik.im.kotlin.ui.impl.ui.KeyboardShowType
import cn.telbevik.im.kotlin.ui.impl.ui.KeyboardktUtils
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMChatObject
import cn.telbevik.im.kotlin.ui.impl.ui.MCIMCustomCall
import cn.telbevik.im.kotlin.ui.impl.ui.UIUtil
import cn.telbevik.im.kotlin.ui.impl.utils.PermissionHandler
import cn.telbevik.rtc.sdk.net.router.Config
import cn.telbevik.rtc.sdk.net.router.ConfigKey
import cn.telbevik.rtc.sdk.net.router.Message
import cn.telbevik.rtc.sdk.utils.CacheDir
import cn.telbevik.rtc.sdk.utils.CommonUtils
import cn.telbevik.rtc.sdk.utils.FileUtils
import cn.telbevik.rtc.sdk.utils.isNullOrBlankReturnNull
import cn.telbevik.rtc.sdk.utils.xLogE

import com.telbevik.baseservice.permisson.PermissionMeta
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MessageInputAreaComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These stay null until findViewById runs from onFinishInflate, which is why every use goes
     * through ?.
     */
    private var customCall: LinearLayout? = null
    private var sendAudio: ImageView? = null
    private var inputContainer: RelativeLayout? = null
    private var inputMessage: EditText? = null
    private var pressTalk: AudioRecordButton? = null
    private var showAssist: ImageView? = null
    private var assistContainer: LinearLayout? = null
    private var selectPic: TextView? = null
    private var takePic: TextView? = null

    /**
     * Set only by createView; touching them earlier throws UninitializedPropertyAccessException,
     * so createView must run before any click, send or result handling.
     */
    private lateinit var activity:Activity
    private lateinit var roomId: String
    private lateinit var sendMessageCallback: () -> Unit
    /**
     * Current mode: audio, input or assist, or null when everything is collapsed. Written only by
     * switchKeyboardShow.
     */
    private var showType: KeyboardShowType? = null
    private lateinit var showTypeCallback: (KeyboardShowType?) -> Unit

    /**
     * Written by takePhotoWithPermission before the camera starts and read back in
     * onActivityResult for request 1001, so it must still hold the same Uri when the result
     * arrives.
     */
    private lateinit var mFileUri: Uri
    private lateinit var startActivityForResult: (Intent,Int) -> Unit


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Attaches the layout to this view before the children are looked up below.
        inflate(context, R.layout.component_message_input_area, this)

        findViewById()
    }


    /**
     * Clears the strip, then adds one rounded chip per entry, each firing that entry's customCall.
     * A null or empty list returns early, leaving the strip empty without touching its visibility;
     * it is made visible only after chips were added.
     */
    fun setupCustomCall(list: List<MCIMCustomCall>?) {
        customCall?.let {
            it.removeAllViews()
            if (list == null || list.isEmpty()) {
                return
            }
            list.forEach {
                // Kept under its own name so the click lambda holds the list entry; inside also
                // below, it is the new TextView.
                val call = it
                TextView(context).apply {
                    text = call.name
                    setOnClickListener { call.customCall() }
                    
                    val p = UIUtil.dip2px(5f)
                    setPadding(p,p,p,p)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    setTextColor(0xff333333.toInt())

                    setBackgroundResource(R.drawable.bg_round_corner_12_f_fff)
                }.also {
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    params.rightMargin = UIUtil.dip2px(10f)

                    customCall?.addView(it,params)
                }
            }

            customCall?.visibility = View.VISIBLE
        }
    }


    /**
     * One grid cell: the entry's icon sits above its label, centred, and a click runs the entry's
     * customCall.
     */
    private fun getAssistItem(call: MCIMCustomCall): View {
        return TextView(context).apply {
            text = call.name
            setCompoundDrawablesWithIntrinsicBounds(
                null, call.pic, null, null
            )
            compoundDrawablePadding = UIUtil.dip2px(5f)
            gravity = Gravity.CENTER
            setOnClickListener { call.customCall() }
        }
    }


    /**
     * Lays entries into pages of eight: each page is a vertical LinearLayout holding up to two
     * horizontal rows of four equal cells. Example: photo, camera and 9 custom entries make 11
     * items, giving page one with rows of 4 and 4 and page two with one row of 3 plus a blank
     * cell.
     */
    private fun setupAssistCall(list: List<MCIMCustomCall>?,showCameraPhoto:Boolean = true) {
        // A quarter of the screen width minus 15dp on each side; at density 3 on a 1080px screen,
        // (1080 − 45·2) / 4 = 247px per cell.
        val itemWidth = (UIUtil.getScreenWidth() - UIUtil.dip2px(15f) * 2) / 4
        var index = 0
        var container: LinearLayout? = null
        var item: LinearLayout? = null
        assistContainer?.removeAllViews()
        val assistCall = arrayListOf<MCIMCustomCall>()

        // The photo entry goes first when enabled, so the camera entry is index 0 or 1 and custom
        // entries always follow the built-in ones.
        if (showCameraPhoto) {
            val photo = context.resources.getDrawable(R.drawable.ic_pic)
            assistCall.add(object : MCIMCustomCall("照片", photo) {
                override fun customCall() {
                    selectImage()

                    MCIMChatObject.chatRoomParam?.actionTapEvent?.invoke(ActionPoint.ShowPhotos,null)
                }

            })
        }

        val camera = context.resources.getDrawable(R.drawable.ic_take_photo)
        assistCall.add(object : MCIMCustomCall("拍照", camera) {
            override fun customCall() {
                takePhoto()

                MCIMChatObject.chatRoomParam?.actionTapEvent?.invoke(ActionPoint.ShowCamera,null)
            }
        })


        list?.let { assistCall.addAll(it) }
        assistCall.forEach {
            val call = it
            when {
                (index % 8) == 0 -> {
                    container = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        assistContainer?.addView(this)
                    }
                    item = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        container?.addView(this)
                    }
                }
                (index % 4) == 0 -> {
                    item = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        container?.addView(
                            this, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = UIUtil.dip2px(5f)
                            })
                    }
                }
            }
            item?.addView(
                getAssistItem(call),
                itemWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            index++
        }
        //填补空缺
        if (index % 4 != 0) {
            // Pads the last row with 1px-high blank views so its real cells keep the same width
            // and position as in full rows; with 11 items, 11 % 4 = 3, so one blank is added.
            repeat(4 - index % 4) {
                item?.addView(View(context), itemWidth, 1)
            }
        }
    }


    /**
     * Opens the image picker through the host's launcher with request code 1000; onActivityResult
     * picks up the chosen Uri. Any exception while launching ends in a toast instead of a crash.
     */
    fun selectImage() {
        try {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            // 1000: 相册选图的请求码
            startActivityForResult.invoke(intent,1000)
        } catch (e: Exception) {
            UIUtil.showToast("无法打开选择照片程序")
        }

    }


    /**
     * Requests the camera permission through PermissionHandler under the key CAMERA + "im"; only a
     * grant goes on to the capture intent, a refusal shows a toast. The cast throws
     * ClassCastException if the host activity is not a FragmentActivity.
     */
    fun takePhoto() {
        val meta =
            PermissionMeta(0, Manifest.permission.CAMERA,
                "优果需要申请摄像头拍照权限以便您上传商品相关图片和客服进行沟通服务。拒绝或取消授权不影响使用其他服务",
                "摄像头权限")

        PermissionHandler.requestPermissionNew(activity as FragmentActivity,
            Manifest.permission.CAMERA + "im",
            meta,
            object : PermissionHandler.IPermissionRequest {
                override fun permissionGranted() {
                    takePhotoWithPermission()
                }

                override fun permissionRefuse() {
                    UIUtil.showToast("请打开拍照权限")
                }

            })
    }


    //拍照上传
    private fun takePhotoWithPermission() {
        // Uses the app's external Pictures directory, creating it when missing; when
        // getExternalFilesDir returns null the chain falls through to the toast at the end.
        try {
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.apply {
                if (!exists()) {
                    mkdir()
                }
            }?.let {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (Build.VERSION.SDK_INT >= 24) {
                    // The file name comes from Config.serverTime, and the same name is used for
                    // the result later through mFileUri.
                    val photoFile =
                        File(it.absolutePath.toString() + "/IMG_" + Config.serverTime + ".jpg")
                    mFileUri =
                        FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            photoFile
                        )

                    // Lets the camera app write into the content Uri; assigning flags replaces any
                    // flags already on the intent.
                    intent.flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION

                } else {
                    mFileUri =
                        Uri.fromFile(File(it.absolutePath.toString() + "/IMG_" + Config.serverTime + ".jpg"))
                }
                // The camera writes the full-size image to this Uri instead of returning a
                // thumbnail in the result data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri)
                // 1001: 拍照的请求码
                startActivityForResult.invoke(intent,1001)
            } ?: UIUtil.showToast("保存文件路径获取失败")
        } catch (e: Exception) {
            UIUtil.showToast("无法打开摄像头")
        }

    }

    //发送图片,超过10M不发送
    private fun sendImage(uri: Uri?) {
        // Copies the whole image into the backup_files cache dir (readBytes loads it fully into
        // memory), then checks the size. Up to 10 MB it collapses the panel, notifies the host and
        // sends the file by path. Any exception is printed and swallowed, so nothing is sent.
        uri?.run {
            try {
                val parcelFileDescriptor = context.contentResolver?.openFileDescriptor(this, "r")
                parcelFileDescriptor?.let {
                    val fd = it.fileDescriptor

                    fd?.let { ffd ->
                        val bi = BufferedInputStream(FileInputStream(ffd))
                        val file = File(FileUtils.getAppCacheDir(CacheDir.backup_files).absolutePath,
                            "image_" + Config.serverTime + ".jpg")

                        val bo = BufferedOutputStream(FileOutputStream(file))
                        bo.write(bi.readBytes())
                        bo.flush()

                        bo.close()
                        bi.close()

                        // 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size is
                        // still sent.
                        if (file.length() > 10 * 1024 * 1024) {
                            UIUtil.showToast("所发图片大小不能超过10MB")
                            return
                        }

                        // Passing null collapses every panel and hides the keyboard before the
                        // message goes out.
                        switchKeyboardShow(null)
                        sendMessageCallback()

                        Message.sendImageMessage(roomId, file.absolutePath)
                    }

                    parcelFileDescriptor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * audio shows the recorder, hides the text field and switches the toggle icon to a keyboard;
     * assist shows the grid; input focuses the field and opens the soft keyboard. Every other
     * mode, null included, clears focus and hides the keyboard. showTypeCallback always fires, so
     * createView must have run.
     */
    private fun switchKeyboardShow(type: KeyboardShowType?) {
        showType = type
        pressTalk?.visibility = if (showType == KeyboardShowType.audio) View.VISIBLE else View.GONE
        sendAudio?.setImageResource(
            if (showType == KeyboardShowType.audio) R.drawable.keyboard
            else R.drawable.ic_audio_input
        )
        assistContainer?.visibility = if (showType == KeyboardShowType.assist) View.VISIBLE else View.GONE
        inputMessage?.visibility =if (showType == KeyboardShowType.audio) View.GONE else View.VISIBLE
        if (showType == KeyboardShowType.input) {
            inputMessage?.requestFocus()
            inputMessage?.let { KeyboardktUtils.showKeyboard(it) }
        } else {
            inputMessage?.clearFocus()
            inputMessage?.let { KeyboardktUtils.hideKeyboard(it) }
        }
        showTypeCallback(showType)
    }


    /**
     * Asks for RECORD_AUDIO under the key RECORD_AUDIO + "im"; only a grant toggles audio mode. A
     * refusal does nothing, so the mode stays as it was.
     */
    private fun checkAudioPermission(sendMessageCallback: () -> Unit,roomId: String) {
        val meta =
            PermissionMeta(
                0,
                Manifest.permission.RECORD_AUDIO,
                "优果需申请获取您的麦克风权限以便您可以通过语音和客服进行沟通服务。拒绝或取消授权不影响使用其他服务",
                "麦克风权限"
            )

        PermissionHandler.requestPermissionNew(activity as FragmentActivity,
            Manifest.permission.RECORD_AUDIO + "im",
            meta,
            object : PermissionHandler.IPermissionRequest {
                override fun permissionGranted() {
                    switchSendAudio(sendMessageCallback, roomId)
                }

                override fun permissionRefuse() {}

            })
    }


    /**
     * Switches between audio and input. The recorder is marked as permitted and its finish
     * listener is set again on each toggle; a recording with a null path is dropped, otherwise the
     * host is notified and the audio is sent with its duration in seconds.
     */
    private fun switchSendAudio(sendMessageCallback: () -> Unit,roomId: String) {
        switchKeyboardShow(
            if (showType != KeyboardShowType.audio) KeyboardShowType.audio else KeyboardShowType.input
        )
        pressTalk?.hasRecordPromission = true
        pressTalk?.setAudioFinishRecorderListener(object : AudioRecordButton.AudioFinishRecorderListener {
            override fun onFinished(seconds: Float, filePath: String?) {
                filePath?.run {
                    sendMessageCallback()

                    Message.sendAudioMessage(roomId, filePath, seconds)
                }
            }
        })
    }


    /**
     * Must be called once after inflation, with a context that is an Activity (the cast below
     * throws otherwise). customCalls receives a setter to call with the custom entries whenever
     * they are ready, from any thread.
     */
    fun createView(roomId: String,
                   customCalls: (((List<MCIMCustomCall>) -> Unit) -> Unit)?,
                   assistCalls: List<MCIMCustomCall>? = null,
                   showCameraPhoto:Boolean = true,
                   startActivityForResult: (Intent,Int) -> Unit,
                   sendMessageCallback: () -> Unit,
                   showTypeCallback: (KeyboardShowType?) -> Unit){
        this.activity = context as Activity
        this.roomId = roomId
        this.sendMessageCallback = sendMessageCallback
        this.startActivityForResult = startActivityForResult
        this.showTypeCallback = showTypeCallback

        // The grid and recorder start hidden while showType stays null.
        assistContainer?.visibility = View.GONE
        pressTalk?.visibility = View.GONE
        sendAudio?.setOnClickListener { checkAudioPermission(sendMessageCallback,roomId) }
        inputContainer?.setOnClickListener { switchKeyboardShow(KeyboardShowType.input) }

        // Lets the field wrap up to five lines instead of scrolling sideways on one line.
        inputMessage?.maxLines = 5
        inputMessage?.setHorizontallyScrolling(false)



        // On the send action the limit comes from maxLengthForMessage, or 1000 when it is missing
        // or blank. With the default, 1001 characters only show a toast and keep the text, and
        // whitespace-only text is ignored. A non-numeric setting makes toInt throw, which is
        // logged and returns false.
        inputMessage?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    try {
                        val text = inputMessage?.text.toString()
                        val limit =
                            Config.getSetting(ConfigKey.maxLengthForMessage)?.value?.isNullOrBlankReturnNull()?.toInt()
                                ?: 1000
                        if (text.length > limit) {
                            UIUtil.showToast("文本字数上限为$limit")
                        } else if (text.trim().isNotEmpty()) {
                            sendMessageCallback()
                            Message.sendTextMessage(roomId, text)
                            // Cleared only after a successful send, so text that is too long stays
                            // in the field to be edited.
                            inputMessage?.text?.clear()
                        }

                        return true
                    } catch (e: Exception) {
                        xLogE(e)
                    }
                }

                return false
            }
        })

        // Toggles between assist and input, then reports the ShowAssist tap to the chat room's
        // event hook if one is set.
        showAssist?.setOnClickListener {
            switchKeyboardShow(
                if (showType != KeyboardShowType.assist) KeyboardShowType.assist else KeyboardShowType.input
            )

            MCIMChatObject.chatRoomParam?.actionTapEvent?.invoke(ActionPoint.ShowAssist,null)
        }


        // The setter handed to customCalls. It touches views, so it runs setupCustomCall right
        // away on the main thread or posts it to Dispatchers.Main from any other thread; the
        // trailing Unit matches the expected function type.
        val setupCustom = { list: List<MCIMCustomCall> ->
            if (Looper.getMainLooper() == Looper.myLooper()) {
                setupCustomCall(list)
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    setupCustomCall(list)
                }
            }
            Unit
        }


        // 在主线程时放到协程中获取自定义入口，否则直接获取
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // Already off the main thread the provider runs right here; on the main thread it runs
            // in GlobalScope on the default dispatcher, so a slow provider does not block the UI.
            customCalls?.invoke(setupCustom)
        } else {
            GlobalScope.launch { customCalls?.invoke(setupCustom) }
        }


        setupAssistCall(assistCalls,showCameraPhoto)

        // When the soft keyboard opens while another mode is active, for example after a tap on
        // the field in assist mode, this switches to input so the grid or recorder hides.
        KeyboardVisibilityEvent.setEventListener(activity, object:KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(visible: Boolean) {
                if(visible && showType != KeyboardShowType.input){
                    switchKeyboardShow(KeyboardShowType.input)
                }
            }


        })
    }


    /**
     * Gives the host direct access to the text field, for example to insert or read draft text.
     */
    val editText: EditText?
        get() = inputMessage

    /**
     * Asks for the rationale against CommonUtils.getCurrentActivity(); the !! throws if no current
     * activity is returned.
     */
    private fun shouldShowPermissionRequest(permission: String): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(CommonUtils.getCurrentActivity()!!,
            permission)
    }


    /**
     * True whenever the rationale should not be shown, which is also the case before the
     * permission was ever requested.
     */
    private fun isSelectedNotAsk(activity: Activity?, permission: String): Boolean {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)
    }


    /**
     * Checks the permission against this view's context, without asking the user.
     */
    private fun isPermissionGot(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context,
            permission) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Collapses only the input and assist modes; in audio mode the recorder stays visible.
     */
    fun hideShowing(){
        if(showType == KeyboardShowType.input || showType == KeyboardShowType.assist){
            switchKeyboardShow(null)
        }
    }

    /**
     * A no-argument overload, not an override of View.findViewById; it must run after inflate so
     * the ids resolve.
     */
    fun findViewById(){
        customCall = findViewById(R.id.custom_call)
        sendAudio = findViewById(R.id.send_audio)
        inputContainer = findViewById(R.id.input_container)
        inputMessage = findViewById(R.id.input_message)
        pressTalk = findViewById(R.id.press_talk)
        showAssist = findViewById(R.id.show_assist)
        assistContainer = findViewById(R.id.assist_container)
        selectPic = findViewById(R.id.select_pic)
        takePic = findViewById(R.id.take_pic)
    }


    /**
     * Expects the host to pass on results for request codes 1000 and 1001. Cancelled or failed
     * results are ignored, and any other request code leaves uri null, so nothing is sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode != Activity.RESULT_OK){
            return
        }

        var uri:Uri? = null

        if(requestCode == 1000) {
            uri = data?.data
        }else if(requestCode == 1001){
            // Below API 29 the saved photo is announced to the media scanner so the gallery lists
            // it; from 29 on no broadcast is sent.
            if (Build.VERSION.SDK_INT < 29) {
                context.sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        mFileUri))
            }


            uri = mFileUri
        }
        uri?.run {
            sendImage(uri)
        }
    }

}
