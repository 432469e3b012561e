/*
 * Keeps the instant-messaging message store in sync with the server for each group conversation.
 * Outgoing messages are built locally, written to the DAO and shown to listeners, then sent with
 * sendTask; the replies or failures overwrite the same row. Pushed messages, read receipts and
 * updates enter through the callbacks registered in init. Every change goes through
 * notifyNewMessage, which sends visible messages to the listener registered for their group id and
 * sends freshly pushed ones to the global received-message listeners. Read receipts are batched
 * under a lock and flushed by count or by timer.
 */
package cn.telbevik.rtc.sdk.net.router

import android.net.Uri
import android.os.Looper
import cn.telbevik.rtc.base.background
import cn.telbevik.rtc.sdk.IMSDK
import cn.telbevik.rtc.sdk.application
import cn.telbevik.rtc.sdk.database.entities.AudioEntity
import cn.telbevik.rtc.sdk.database.entities.BusinessEntity
import cn.telbevik.rtc.sdk.database.entities.ImageEntity
import cn.telbevik.rtc.sdk.database.entities.MessageEntity
import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus
import cn.telbevik.rtc.sdk.net.MarsCallback
import cn.telbevik.rtc.sdk.net.PushCmd
import cn.telbevik.rtc.sdk.utils.CacheDir
import cn.telbevik.rtc.sdk.utils.FileUtils
import cn.telbevik.rtc.sdk.utils.LogType
import cn.telbevik.rtc.sdk.utils.typedLog
import cn.telbevik.rtc.sdk.utils.xLogE
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import cn.telbevik.rtc.sdk.net.wrapper.ProtoTaskWrapper
import cn.telbevik.rtc.sdk.utils.ImageUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum.Sort
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.GMessage
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgAudio
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgBusiness
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgPic
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgText
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesRequest
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesResponse
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.MarkMessageAsReadRequest
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Message : LongLinkBaseRouter() {

    /**
     * Page size sent as the request limit in fetchMessages, so each history request asks for at
     * most 16 messages.
     */
    const val MESSAGE_LOAD_SIZE = 1 shl 4 // 16

    /**
     * Holds one listener per group id: registering again for the same gid replaces the previous
     * listener.
     */
    private val newMessageListeners = ConcurrentHashMap<String, (List<MessageEntity>) -> Unit>()
    /**
     * Global listeners told only about messages that arrived through the sendMessage push. The
     * list is iterated on whichever thread notifies, while registrations may change it.
     */
    private val newReceivedMessageListeners = CopyOnWriteArrayList<(List<MessageEntity>) -> Unit>()

    /**
     * Ids recorded by the sendMessage push. notifyNewMessage removes each id the first time it
     * sees it, so a pushed message reaches the received-message listeners once and later
     * notifications for the same id do not.
     */
    private val newReceivedMessageIds: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())

    init {
        // Registers the push and auth handlers once, when the object is first used. Each handler
        // parses the raw protobuf body and routes it into the shared insert-and-notify path.
        MarsCallback.apply {
            //处理接受到消息
            addPushCallback(PushCmd.sendMessage) { body ->
                GMessage.parseFrom(body).apply {
                    // Only new pushed messages are recorded here. Recalls and read-receipt pushes
                    // go through the same path but never reach the received-message listeners.
                    newReceivedMessageIds += msgId
                    handlePushMessages(listOf(this))
                }
            }
            addPushCallback(PushCmd.recallMessage) { body ->
                GMessage.parseFrom(body).apply {
                    handlePushMessages(listOf(this))
                }
            }
            //marked消息已读
            addPushCallback(PushCmd.markMessageAsRead) { body ->
                ProtocolOperate.PushMarkMessageAsRead.parseFrom(body).apply {
                    // With isMark set, only messages the current user sent are passed to listeners
                    // and remembered as read.
                    handlePushMessages(messageList, true)
                }
            }
            //消息更新  直接更新本地实体
            addPushCallback(PushCmd.updateMessage) { body ->
                GMessage.parseFrom(body).apply {
                    // Applies an update only when a local copy with that msgId exists. Updates for
                    // unknown messages are dropped.
                    messageDao().getMessage(msgId = msgId)?.run {
                        updateMessageInner(gMessage = this@apply, messageEntity = this)
                    }
                }
            }
            addAuthStatusListener { code ->
                if (code == 1) {
                    // When the auth listener reports code 1, every message still in a sending
                    // state is turned into a failure in the database.
                    markSendingMessageAsFail()
                }
            }
        }
    }

    private var markAsReadTask: TimerTask? = null
    /**
     * Daemon timer, so its thread does not keep the process alive. It runs the delayed flush of
     * queued read receipts.
     */
    private val markAsReadTimer = Timer(true)
    /**
     * Ids already confirmed as read, either by the server reply or by a read-receipt push.
     * markMessageAsRead skips these so they are not queued twice.
     */
    private val messageMarkAsReadIds: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf())
    /**
     * Messages waiting for the next read-receipt request. Inside the batching code it is read and
     * changed only while synchronized on itself.
     */
    private val messagesToMarkRead = mutableSetOf<MessageEntity>()

    /**
     * Builds a local outgoing entity from a protobuf builder: the body is the serialized builder,
     * a random UUID is the uuid, and server time is used twice. The current username and the
     * user's group display name are filled in as well.
     */
    private fun createMessageEntity(
        gid: String,
        mFormat: Int,
        builder: GeneratedMessageLite.Builder<*, *>
    ): MessageEntity {
        val receiverId = IMSDK.username
        // Falls back to the username when the user has no group entry or the entry has no name.
        val receiverName = GroupUser.getGroupUser(gid, IMSDK.username)?.name ?: IMSDK.username
        val createdTime = Config.serverTime
        // The same server time is used both as the creation time and as the local id.
        val localId = Config.serverTime
        return MessageEntity(
            localId,
            UUID.randomUUID().toString(),
            createdTime,
            0L,
            8,
            256,
            mFormat,
            receiverId,
            "",
            gid,
            -1,
            builder.build().toByteArray(),
            0,
            emptyList(),
            "",
            receiverName,
            1,
            0,
            ""
        )
    }

    /**
     * Shared sink for pushed messages: each one is converted with status Success and written, and
     * then some or all are announced.
     */
    private fun handlePushMessages(
        messages: List<GMessage>,
        isMark: Boolean = false
    ) {
        val entities = messages.map {
            transMessageEntity(it, MsgSendStatus.Success)
        }
        val filterEntities = arrayListOf<MessageEntity>()
        entities.forEach { entity ->
            if (isMark) {
                if (entity.senderId == IMSDK.username) {
                    filterEntities.add(entity)
                    messageMarkAsReadIds.add(entity.msgId)
                }
            } else {
                filterEntities.add(entity)
            }
        }
        // All converted entities are written, even those filtered out of the notification when
        // isMark is set.
        messageDao().insert(entities)
        notifyNewMessage(filterEntities)
    }

    /**
     * Groups visible entities by gId and calls each group's listener once with its batch. It also
     * loads parsed content so listeners receive ready-to-render entities. For example, three
     * messages for groups A, A and B give one call with two entities to A's listener and one call
     * to B's.
     */
    private fun notifyNewMessage(entities: List<MessageEntity>) {
        val messagesMap = mutableMapOf<String, ArrayList<MessageEntity>>()
        val newReceivedMessages = arrayListOf<MessageEntity>()
        entities.forEach { entity ->
            if (!isMessageVisible(entity)) {
                return@forEach
            }
            // remove returns true only for an id still present, which makes the received-message
            // report happen at most once per pushed id.
            if (newReceivedMessageIds.remove(entity.msgId)) {
                newReceivedMessages.add(entity)
            }
            messagesMap.getOrPut(entity.gId) { arrayListOf() }.add(entity)
            entity.loadParsedContent()
        }
        try {
            if (newReceivedMessages.isNotEmpty()) {
                newReceivedMessageListeners.forEach { it(newReceivedMessages) }
            }
        } catch (e: Exception) {
            xLogE(e)
        }
        // Each group listener has its own try, so one listener that throws does not stop the
        // others.
        messagesMap.keys.forEach { gid ->
            newMessageListeners[gid]?.let {
                try {
                    it(messagesMap[gid]!!)
                } catch (e: Exception) {
                    xLogE(e)
                }
            }
        }
    }

    /**
     * Text messages use format 0 with a MsgText body. The message is built and sent on a
     * background thread after execWithLogin.
     */
    fun sendTextMessage(gid: String, text: String) {
        execWithLogin {
            background {
                val builder: MsgText.Builder = MsgText.newBuilder()
                builder.setContent(text)

                val msg = createMessageEntity(gid, 0, builder)
                sendMessage(msg)
            }
        }
    }

    /**
     * Image messages use format 2. The compressed file's path is stored under the message uuid
     * before uploading, so the entity can show the picture and be resent while its URL is still
     * empty.
     */
    fun sendImageMessage(gid: String, path: String) {
        execWithLogin {
            background {
                // Dimensions are read from the compressed file, not the original, so w and h match
                // what is uploaded.
                val c_image: File = ImageUtils.compressImage(File(path))
                val builder: MsgPic.Builder = MsgPic.newBuilder()
                val dimension = ImageUtils.getImageDimension(c_image.absolutePath)
                builder.w = dimension.width
                builder.h = dimension.height

                val msg = createMessageEntity(gid, 2, builder)
                imageDao().insert(ImageEntity(msg.uuid, c_image.absolutePath))
                messageDao().insert(msg)
                uploadAndSendFileMessage(c_image, msg) { url ->
                    builder.origUrl = url
                    builder
                }
            }
        }
    }

    /**
     * Audio messages use format 4. Duration is truncated to whole units and the file length is
     * cast to Int. The local file is stored under the message uuid before uploading.
     */
    fun sendAudioMessage(gid: String, path: String, duration: Float) {
        execWithLogin {
            background {
                val c_audio = File(path)
                val builder: MsgAudio.Builder = MsgAudio.newBuilder()
                builder.setAudioDuration(duration.toInt())
                builder.setAudioSize(c_audio.length().toInt())

                val msg = createMessageEntity(gid, 4, builder)
                audioDao().insert(AudioEntity(msg.uuid, c_audio.absolutePath, true))
                messageDao().insert(msg)

                uploadAndSendFileMessage(c_audio, msg) { url ->
                    builder.audioUrl = url
                    builder
                }
            }
        }
    }

    /**
     * Business messages use format 7 and carry a JSON copy of the entity as their content.
     */
    fun sendBusinessMessage(gid: String, businessEntity: BusinessEntity) {
        execWithLogin {
            background {
                val builder: MsgBusiness.Builder = MsgBusiness.newBuilder()
                builder.setContent(gson.toJson(businessEntity.copy()))

                val msg = createMessageEntity(gid, 7, builder)
                sendMessage(msg)
            }
        }
    }

    /**
     * Writes the message as Sending and announces it, then sends it. The reply, or the failure,
     * replaces the row through parseData, so listeners see the same entity twice: first pending,
     * then final.
     */
    private fun sendMessage(message: MessageEntity) {
        typedLog(LogType.SendMessageReq, message.toString())
        // Kept as a var because parseData reassigns it. fillData reads it, so a retry sends the
        // current value.
        var sendingMessage = if (message.sendStatus == MsgSendStatus.Sending) message
        else message.copy(sendStatus = MsgSendStatus.Sending)
        messageDao().insert(sendingMessage)
        notifyNewMessage(listOf(sendingMessage))

        // The task retries twice and always uses the hash id shown. The request copies every
        // routing field plus the raw body from sendingMessage.
        sendTask(object : ProtoTaskWrapper<GMessage, GMessage.Builder, GMessage, GMessage.Builder>(
            GMessage.newBuilder(), GMessage.newBuilder()
        ) {
            override fun getCmd(): String {
                return "sendMessage"
            }

            override fun retryCount(): Int {
                return 2
            }

            override fun getHashId(): String {
                return "1000"
            }

            // Any error is handled like a null reply, so the row becomes Failure. Return code 2010
            // also makes the client leave the message's group.
            override fun errorData(result: ProtocolResult.Result) {
                parseData(null)
                if (result.ret == 2010) {
                    Group.exitGroup(message.gId) // 返回码2010时退出该群
                }
            }

            override fun fillData(req: GMessage.Builder) {
                req.run {
                    gId = sendingMessage.gId
                    senderId = sendingMessage.senderId
                    senderName = sendingMessage.senderName
                    createdTime = sendingMessage.createdTime
                    msgId = sendingMessage.msgId
                    uuid = sendingMessage.uuid
                    type = sendingMessage.type
                    mType = sendingMessage.m_Type
                    mFormat = sendingMessage.mFormat
                    body = ByteString.copyFrom(sendingMessage.body)
                }
            }

            override fun parseData(response: GMessage?) {
                // A success swaps in the server's version of the message. That version can carry a
                // server msgId and times different from the local ones.
                sendingMessage = if (null == response) {
                    sendingMessage.copy(sendStatus = MsgSendStatus.Failure) // 发送失败
                } else {
                    transMessageEntity(response, MsgSendStatus.Success) // 发送成功
                }
                messageDao().insert(sendingMessage)
                notifyNewMessage(listOf(sendingMessage))
            }
        })
    }

    /**
     * Runs on the caller's thread. It first shows the message as Sending, then uploads the file.
     * When a URL comes back, the caller's builder is asked for a body containing that URL, and the
     * message is sent.
     */
    private fun uploadAndSendFileMessage(
        file: File,
        msg: MessageEntity,
        createBuilder: (url: String) -> GeneratedMessageLite.Builder<*, *>
    ) {
        val uploadingMessage = if (msg.sendStatus == MsgSendStatus.Sending) msg
        else msg.copy(sendStatus = MsgSendStatus.Sending)
        // This Sending copy is announced but not written. The database keeps the caller's status
        // until the upload result is known.
        notifyNewMessage(listOf(uploadingMessage))
        val url = FileUtils.uploadFile(file)
        // A null URL means the upload produced nothing. The message is stored as Failure and
        // sendMessage is not called.
        if (url == null) {
            val errorMessage = msg.copy(sendStatus = MsgSendStatus.Failure)
            messageDao().insert(errorMessage)
            notifyNewMessage(listOf(errorMessage))
        } else {
            val builder = createBuilder(url).build()
            // Only the body changes. The uuid and the rest stay, so the image or audio row
            // inserted earlier still belongs to the message.
            val newMsgEntity = msg.copy(body = builder.toByteArray())
            messageDao().insert(newMsgEntity)
            // sendMessage writes the row again as Sending before sending.
            sendMessage(newMsgEntity)
        }
    }

    /**
     * Only format 4 is handled. A call on the main thread restarts itself in a GlobalScope
     * coroutine, so the database work runs off the UI thread.
     */
    fun markAudioMessageAsPlayed(messageEntity: MessageEntity) {
        if (messageEntity.mFormat != 4) {
            return
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                markAudioMessageAsPlayed(messageEntity)
            }
            return
        }

        // Messages without parsed audio content are ignored.
        val audio = messageEntity.getParsedContent<AudioEntity>() ?: return

        // (1) 标记已播放
        audioDao().insert(audio.copy(played = true))

        // (2) 通知本地录音已播放
        notifyNewMessage(listOf(messageEntity))
    }

    /**
     * markMessageAsRead
     *
     * fixme 目前先使用定时器, 消息积累>=8条或者时间间隔2秒将消息转换为Protobuf
     * */
    fun markMessageAsRead(messageEntity: MessageEntity) {
        // Read receipts are on unless the readReceiptEnable setting is present and does not parse
        // as true.
        val enable = Config.getSetting(ConfigKey.readReceiptEnable)?.value?.toBoolean() ?: true
        if (!enable) {
            return
        }
        // 已读消息 无需更改
        if (messageEntity.readFlag == 1) return
        // 正在操作或者已消息已经标记为已读
        if (messagesToMarkRead.contains(messageEntity) || messageMarkAsReadIds.contains(messageEntity.msgId)) return
        // Queues the message under the lock. The eighth queued message (1 shl 3) flushes at once;
        // before that, each new message cancels the pending task and schedules a new one. For
        // example, three messages queued within one second and nothing after give one request
        // about two seconds after the third.
        val markAsRead = {
            synchronized(messagesToMarkRead) {
                messagesToMarkRead.add(messageEntity)
                if (messagesToMarkRead.size >= 1 shl 3) {
                    markAsReadTask?.cancel()
                    markAsReadTask = null
                    markMessageAsRead()
                } else {
                    // Cancelling and rescheduling makes the two seconds count from the last queued
                    // message, not the first.
                    markAsReadTask?.cancel()
                    markAsReadTask = object : TimerTask() {
                        override fun run() {
                            synchronized(messagesToMarkRead) {
                                if (messagesToMarkRead.isNotEmpty()) {
                                    markMessageAsRead()
                                }
                            }
                        }
                    }
                    // The timer task takes the same lock and checks the set again, because a
                    // count-triggered flush may have emptied it in the meantime.
                    markAsReadTimer.schedule(markAsReadTask, 2000)
                }
            }
        }
        // As in the audio methods, a call on the main thread moves the queuing into a coroutine.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                markAsRead()
            }
            return
        }
        markAsRead()
    }

    /**
     * Must be called while holding the messagesToMarkRead lock, as both callers do. It copies the
     * queued messages into local lists, clears the queue and sends one request for the snapshot.
     */
    private fun markMessageAsRead() {
        val ids = arrayListOf<String>()
        val messages = arrayListOf<MessageEntity>()
        messagesToMarkRead.forEach {
            ids.add(it.msgId.toString())
            messages.add(it)
        }
        // Clearing before the request is sent lets new messages queue for the next batch while
        // this one is in flight.
        messagesToMarkRead.clear()

        // The ids are sent as strings. They are parsed back to Long on success so they match the
        // Long set.
        sendTask(object : ProtoTaskWrapper<MarkMessageAsReadRequest, MarkMessageAsReadRequest.Builder,
                ProtocolResult.Result, ProtocolResult.Result.Builder>(
            MarkMessageAsReadRequest.newBuilder(), ProtocolResult.Result.newBuilder()
        ) {
            override fun getCmd(): String {
                return "markMessageAsRead"
            }

            override fun fillData(req: MarkMessageAsReadRequest.Builder) {
                req.addAllMsgId(ids)
                // The conversation id comes from the first message only, so every message in one
                // batch is expected to share one gId.
                req.conId = messages.first().gId
            }

            override fun parseData(response: ProtocolResult.Result?) {
                // Copies with readFlag 1 are written back rather than changing the queued
                // entities; the local flag changes only after the server accepts the batch.
                val readMessages = messages.map { it.copy(readFlag = 1) }
                messageDao().insert(readMessages)
                messageMarkAsReadIds.addAll(ids.map { it.toLong() })
                notifyNewMessage(readMessages)
            }

            override fun errorData(result: ProtocolResult.Result) {
            }
        })
    }

    /**
     * Resends on a background thread, choosing by format. Text and business messages are sent
     * again as they are. Image and audio messages are uploaded again only when their stored URL is
     * empty; otherwise the existing body is sent. Other formats do nothing.
     */
    fun resendMessage(messageEntity: MessageEntity) {
        background {
            when (messageEntity.mFormat) {
                0 -> sendMessage(messageEntity)
                2 -> {
                    val content = messageEntity.getParsedContent<ImageEntity>() ?: return@background
                    // An empty origUrl means an earlier upload did not finish, so the local file
                    // at content.path is uploaded before sending.
                    if (content.image.origUrl.isNullOrEmpty()) {
                        uploadAndSendFileMessage(File(content.path!!), messageEntity) { url ->
                            // Rebuilds the stored picture with the uploaded URL, keeping all its
                            // other fields.
                            MsgPic.newBuilder(content.image).setOrigUrl(url)
                        }
                    } else {
                        sendMessage(messageEntity)
                    }
                }
                4 -> {
                    val content = messageEntity.getParsedContent<AudioEntity>() ?: return@background
                    if (content.audio.audioUrl.isNullOrEmpty()) {
                        uploadAndSendFileMessage(File(content.path!!), messageEntity) { url ->
                            MsgAudio.newBuilder(content.audio).setAudioUrl(url)
                        }
                    } else {
                        sendMessage(messageEntity)
                    }
                }
                7 -> sendMessage(messageEntity)
                else -> {}
            }
        }
    }

    /**
     * Returns a copy that keeps every other field and changes format to 0, with a text body whose
     * parsed content is already loaded. It does not write to the database or notify.
     */
    fun messageCopyToTextMessage(messageEntity: MessageEntity, text: String): MessageEntity {
        val msg = MsgText.newBuilder()
            .setContent(text)
        return messageEntity.copy(
            mFormat = 0,
            body = msg.build().toByteArray(),
        ).also {
            it.loadParsedContent()
        }
    }

    /**
     * Serializes the whole business entity to JSON as the new MsgBusiness content and sends it as
     * an update.
     */
    fun updateBusinessMessage(messageEntity: MessageEntity, businessEntity: BusinessEntity) =
        updateMessage(messageEntity, MsgBusiness.newBuilder().setContent(gson.toJson(businessEntity)))

    /**
     * Shows the edit at once with status Updating, without writing it, then asks the server to
     * update msgId with the new format and body.
     */
    private fun updateMessage(
        messageEntity: MessageEntity, body: GeneratedMessageLite.Builder<*, *>
    ) {
        background {
            typedLog(LogType.UpdateMessageReq, "$messageEntity")
            val newMessageEntity = messageEntity.copy(
                sendStatus = MsgSendStatus.Updating,
                body = body.build().toByteArray()
            )
            // 先更新本地消息
            notifyNewMessage(listOf(newMessageEntity))

            sendTask(object : ProtoTaskWrapper<GMessage, GMessage.Builder, GMessage, GMessage.Builder>(
                GMessage.newBuilder(), GMessage.newBuilder()
            ) {
                override fun getCmd(): String {
                    return "updateMessage"
                }

                override fun fillData(req: GMessage.Builder) {
                    req.msgId = newMessageEntity.msgId
                    req.mFormat = newMessageEntity.mFormat
                    req.body = ByteString.copyFrom(newMessageEntity.body)
                    req.gId = newMessageEntity.gId
                }

                override fun errorData(result: ProtocolResult.Result) {
                    parseData(null)
                }

                override fun parseData(response: GMessage?) {
                    // On failure the unchanged original entity is announced again, which undoes
                    // the change listeners already showed.
                    if (response == null) {
                        notifyNewMessage(listOf(messageEntity))
                    } else {
                        updateMessageInner(messageEntity, response)
                    }
                }
            })
        }
    }

    /**
     * Shared by the update reply and the updateMessage push. Only updatedTime and body come from
     * the server, so the local entity keeps its send status and other fields.
     */
    private fun updateMessageInner(messageEntity: MessageEntity, gMessage: GMessage) {
        // The server's body and updated time are written to the database and shown to listeners.
        val updated = messageEntity.copy(
            updatedTime = gMessage.updatedTime,
            body = gMessage.body.toByteArray(),
        )
        messageDao().insert(updated)
        notifyNewMessage(listOf(updated))
    }

    /**
     * Sends a recall for msgId in gId. The callback is told false on error; on success it is told
     * true before the recalled message from the server is stored and announced.
     */
    fun revokeMessage(
        messageEntity: MessageEntity, callback: (Boolean) -> Unit
    ) {
        sendTask(object : ProtoTaskWrapper<GMessage, GMessage.Builder, GMessage, GMessage.Builder>(
            GMessage.newBuilder(), GMessage.newBuilder()
        ) {
            override fun getCmd(): String {
                return "recallMessage"
            }

            override fun fillData(req: GMessage.Builder) {
                req.setMsgId(messageEntity.msgId)
                    .setGId(messageEntity.gId)
            }

            override fun errorData(result: ProtocolResult.Result) {
                callback.invoke(false)
            }

            override fun parseData(response: GMessage?) {
                callback.invoke(true)
                val recalled = transMessageEntity(response!!, MsgSendStatus.Success)
                messageDao().insert(recalled)
                notifyNewMessage(listOf(recalled))
            }
        })
    }

    /**
     * Loads one page of history from the server, anchored at a message id, and stores it. The
     * callback gets only visible messages, and it is not called at all when the request fails.
     */
    fun fetchMessages(
        gid: String,
        message: MessageEntity?,
        sort: Sort,
        callback: (List<MessageEntity>) -> Unit
    ) {
        background {
            // The anchor must be a message the server knows. Entities that are Updating or Success
            // are used as they are; any other status makes the DAO look up a nearby server message
            // in the group from the local message's msgId.
            val finalMessage: MessageEntity? = when {
                message == null -> null
                message.sendStatus == MsgSendStatus.Updating
                        || message.sendStatus == MsgSendStatus.Success -> message //服务器数据
                sort == Sort.ASC -> messageDao().getFirstServerMessageDesc(gid, message.msgId)
                else -> messageDao().getFirstServerMessageAsc(gid, message.msgId)
            }
            sendTask(object : ProtoTaskWrapper<ListHistoryMessagesRequest, ListHistoryMessagesRequest.Builder,
                    ListHistoryMessagesResponse, ListHistoryMessagesResponse.Builder>(
                ListHistoryMessagesRequest.newBuilder(), ListHistoryMessagesResponse.newBuilder()
            ) {
                override fun errorData(result: ProtocolResult.Result) {
                    parseData(null)
                }

                override fun fillData(req: ListHistoryMessagesRequest.Builder) {
                    req.offset = 1
                    //请求消息数量
                    req.limit = MESSAGE_LOAD_SIZE
                    //会话ID
                    req.conId = gid
                    // With no anchor, -1 is sent as the msgId.
                    req.msgId = finalMessage?.msgId ?: -1
                    //输入  升序/降序
                    req.sort = sort
                }

                // A null reply returns early, so an error gives the caller no second callback.
                override fun parseData(response: ListHistoryMessagesResponse?) {
                    if (response == null) return
                    val messages = mutableListOf<MessageEntity>()
                    response.gmessagesList.forEach {
                        transMessageEntity(it, MsgSendStatus.Success).apply {
                            messages += this
                            loadParsedContent()
                        }
                    }
                    if (messages.isNotEmpty()) {
                        messageDao().insert(messages)
                    }
                    // Every fetched message is stored, including invisible ones; only visible ones
                    // reach the callback.
                    callback.invoke(messages.filter { isMessageVisible(it) })
                }

                override fun getCmd(): String {
                    return "listGroupMessage"
                }
            })
        }
    }

    //根据条件 获取本地消息列表    再从服务器拉取
    fun getMessages(
        gid: String,
        message: MessageEntity?,
        sort: Sort,
        callback: (List<MessageEntity>) -> Unit
    ) {
        // Calls the callback twice: first at once with matching local messages, then again from
        // fetchMessages with the server page for the same anchor and sort. A null message takes
        // the latest local messages; otherwise ASC or DESC queries by the anchor's createdTime.
        background {
            val msgList = when {
                message == null -> messageDao().getLatestMessage(gid)
                sort == Sort.ASC -> messageDao().getMessageAsc(gid, message.createdTime)
                else -> messageDao().getMessageDesc(gid, message.createdTime)
            }
            // (1) 填充富文本内容
            msgList.forEach { it.loadParsedContent() }
            // (2) 过滤去除无效消息  (3) 返回
            callback(msgList.filter { isMessageVisible(it) })
            // Uses the caller's original message, not one of the local results, as the server
            // anchor.
            fetchMessages(gid, message, sort, callback)
        }
    }

    /**
     * A message with no receiver list, or an empty one, is visible to everyone; otherwise only to
     * users listed in it. For example, receiverIds ["a","b"] is visible to "a" but not to "c".
     */
    internal fun isMessageVisible(message: MessageEntity): Boolean {
        val receiverIds = message.receiverIds
        return receiverIds == null || receiverIds.isEmpty() || IMSDK.username in receiverIds
    }

    /**
     * One listener per gid; a later registration for the same gid replaces the earlier one.
     */
    fun registerNewMessageListener(gid: String, listener: (List<MessageEntity>) -> Unit) {
        newMessageListeners[gid] = listener
    }

    fun unregisterNewMessageListener(gid: String) {
        newMessageListeners.remove(gid)
    }

    /**
     * Received-message listeners are removed by reference, so unregistering needs the same lambda
     * instance that was registered.
     */
    fun registerNewReceivedMessageListener(listener: (List<MessageEntity>) -> Unit) {
        newReceivedMessageListeners += listener
    }

    fun unregisterNewReceivedMessageListener(listener: (List<MessageEntity>) -> Unit) {
        newReceivedMessageListeners -= listener
    }

    /**
     * Called by the auth listener when it reports code 1.
     */
    fun markSendingMessageAsFail() {
        // 正在发送的消息转换为发送失败
        messageDao().updateSyncingMessageFail()
    }

    /**
     * Converts a protobuf message into an entity by reflection. The private body_ field is cleared
     * on the passed message so convertEntity works on the other fields, then restored. The
     * original bytes are put in the entity through copy, together with mType and the given status.
     */
    internal fun transMessageEntity(pbMessage: GMessage, sendStatus: MsgSendStatus): MessageEntity {
        val body = pbMessage.body
        // body_ is the generated field behind the body property; getDeclaredField throws if that
        // field name does not exist.
        val bodyField = GMessage::class.java.getDeclaredField("body_")
        bodyField.isAccessible = true
        // This changes the caller's protobuf object until the set below runs, so the same instance
        // must not be read elsewhere during the conversion.
        bodyField.set(pbMessage, null)
        // 将body以外的部分转为实体
        val entity = convertEntity(pbMessage, MessageEntity::class.java)
        // 将原始Body填充进去
        bodyField.set(pbMessage, body)
        return entity.copy(
            m_Type = pbMessage.mType,
            body = body.toByteArray(), // 需要body为正确值
            sendStatus = sendStatus,
        )
    }

    /**
     * For format 4, downloads the audio when there is no local file. It runs off the main thread
     * the same way as markAudioMessageAsPlayed. Messages without an audio URL are logged and
     * skipped.
     */
    fun tryLoadMessageAudio(messageEntity: MessageEntity) {
        // check audio message
        if (messageEntity.mFormat != 4) return

        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                tryLoadMessageAudio(messageEntity)
            }
            return
        }

        val parsedContent = messageEntity.getParsedContent<AudioEntity>() ?: return
        val path = parsedContent.path
        // A download starts only when the stored path is missing, empty, or no longer points to an
        // existing file.
        if (path.isNullOrEmpty() || !File(path).exists()) {
            val url = parsedContent.audio.audioUrl
            if (url.isNullOrEmpty()) {
                xLogE("audio message url is null $messageEntity\n${parsedContent.audio}")
                return
            }

            // FileDownloader is set up with the application on every download call, before getImpl
            // is used.
            FileDownloader.setup(application()) // 初始化

            // download task
            val task = FileDownloader.getImpl().create(url)
            val uri = Uri.parse(url)
            // The file name is the last segment of the URL path. For example, a URL ending in
            // /voice/a1.amr saves as a1.amr in the upload_audio cache dir.
            val fileName = uri.lastPathSegment!!
            val audioDir = FileUtils.getAppCacheDir(CacheDir.upload_audio)
            val targetFile = File(audioDir, fileName)
            // The canonical parent must be the audio dir itself. A segment that resolves outside
            // it, or into a subfolder, stops the download.
            if (targetFile.canonicalFile.parentFile != audioDir.canonicalFile) {
                xLogE("audio message file name is invalid $messageEntity")
                return
            }
            // task.path is read back in completed to store where the file was written.
            task.setPath(targetFile.absolutePath)
            task.setListener(object : FileDownloadListener() {
                override fun pending(downloadTask: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun progress(downloadTask: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun completed(downloadTask: BaseDownloadTask) {
                    // The stored audio gets the downloaded path, but the notified messageEntity
                    // still holds the old parsed content. The listener runs on the main thread,
                    // so the database write moves off it.
                    background {
                        audioDao().insert(parsedContent.copy(path = task.path))
                        notifyNewMessage(listOf(messageEntity))
                    }
                }

                override fun paused(downloadTask: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun error(downloadTask: BaseDownloadTask, e: Throwable) {
                    xLogE("audio download failed $messageEntity")
                }

                override fun warn(downloadTask: BaseDownloadTask) {
                }
            })
            task.start()
        }
    }
}
