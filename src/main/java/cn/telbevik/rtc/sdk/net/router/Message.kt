package cn.telbevik.rtc.sdk.net.router

import android.net.Uri
import android.os.Looper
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
import com.telbevik.pop_mobile.BaseDownloadTask
import com.telbevik.pop_mobile.FileDownloadListener
import com.telbevik.pop_mobile.FileDownloader
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolEnum.Sort
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.GMessage
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgAudio
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgBusiness
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgImage
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolMessage.MsgText
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesRequest
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.ListHistoryMessagesResponse
import com.velsatro.rtc.im.ims.message.common.proto.client.ProtocolOperate.MarkMessageAsReadRequest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object Message : LongLinkBaseRouter() {

    const val MESSAGE_LOAD_SIZE = 1 shl 4 // 16

    private val newMessageListeners = ConcurrentHashMap<String, (List<MessageEntity>) -> Unit>()
    private val newReceivedMessageListeners = CopyOnWriteArrayList<(List<MessageEntity>) -> Unit>()

    private val newReceivedMessageIds = mutableSetOf<Long>()

    init {
        MarsCallback.apply {
            addPushCallback(PushCmd.sendMessage) {
                // The id is recorded before handling, so notifyNewMessage can tell fresh incoming
                // messages from updates and recalls.
                newReceivedMessageIds.add(it.msgId)
                handlePushMessages(listOf(it))
            }
            addPushCallback(PushCmd.recallMessage) {
                handlePushMessages(listOf(it))
            }
            addPushCallback(PushCmd.markMessageAsRead) {
                handlePushMessages(listOf(it), true)
            }
            addPushCallback(PushCmd.updateMessage) {
                handlePushMessages(listOf(it))
            }
            // Any auth status change marks every in-flight message as failed, because its send
            // task cannot complete on the old link.
            addAuthStatusListener {
                markSendingMessageAsFail()
            }
        }
    }

    private var markAsReadTask: TimerTask? = null
    private val markAsReadTimer = Timer()
    private val messageMarkAsReadIds = mutableSetOf<Long>()
    private val messagesToMarkRead = mutableSetOf<MessageEntity>()

    private fun createMessageEntity(
        gid: String,
        mFormat: Int,
        builder: GeneratedMessageLite.Builder<*, *>
    ): MessageEntity {
        val receiverId = IMSDK.username
        val receiverName = GroupUser.getGroupUser(gid, IMSDK.username)?.name ?: IMSDK.username
        val createdTime = Config.serverTime
        // The local id and the created time both come from the server clock. Two messages created
        // within the same clock tick share a local id.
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

    private fun handlePushMessages(
        messages: List<GMessage>,
        isMark: Boolean = false
    ) {
        val entities = messages.map {
            transMessageEntity(it, MsgSendStatus.Success)
        }
        val filterEntities = arrayListOf<MessageEntity>()
        // For read-mark pushes, only messages sent by the current user are forwarded and recorded
        // as read. Every pushed entity is still stored.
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
        // All entities are persisted, including ones that are filtered out of the notification.
        messageDao().insert(entities)
        notifyNewMessage(filterEntities)
    }

    private fun notifyNewMessage(entities: List<MessageEntity>) {
        val messagesMap = mutableMapOf<String, ArrayList<MessageEntity>>()
        val newReceivedMessages = arrayListOf<MessageEntity>()
        entities.forEach { entity ->
            if (!isMessageVisible(entity)) {
                return@forEach
            }
            // remove() both tests and consumes the id. Each pushed sendMessage therefore reaches
            // the received listeners at most once, even if the same entity is notified again
            // later.
            if (newReceivedMessageIds.remove(entity.msgId)) {
                newReceivedMessages.add(entity)
            }
            messagesMap.getOrPut(entity.gId) { arrayListOf() }.add(entity)
            entity.loadParsedContent()
        }
        // A failing received listener is logged and does not stop the per-group listeners below.
        try {
            if (newReceivedMessages.isNotEmpty()) {
                newReceivedMessageListeners.forEach { it(newReceivedMessages) }
            }
        } catch (e: Exception) {
            xLogE(e)
        }
        messagesMap.keys.forEach { gid ->
            newMessageListeners[gid]?.let {
                // Each group listener is isolated, so one throwing listener does not block the
                // other groups.
                try {
                    it(messagesMap[gid]!!)
                } catch (e: Exception) {
                    xLogE(e)
                }
            }
        }
    }

    fun sendTextMessage(gid: String, text: String) {
        execWithLogin {
            val textBuilder = MsgText.newBuilder().setContent(text)
            val message = createMessageEntity(gid, 0, textBuilder)
            sendMessage(message)
        }
    }

    fun sendImageMessage(gid: String, path: String) {
        execWithLogin {
            val msg = createMessageEntity(gid, 2, MsgImage.newBuilder())
            uploadAndSendFileMessage(File(path), msg) { url ->
                MsgImage.newBuilder().setOrigUrl(url)
            }
        }
    }

    fun sendAudioMessage(gid: String, path: String, duration: Float) {
        execWithLogin {
            val msg = createMessageEntity(gid, 4, MsgAudio.newBuilder().setDuration(duration))
            uploadAndSendFileMessage(File(path), msg) { url ->
                MsgAudio.newBuilder().setDuration(duration).setAudioUrl(url)
            }
        }
    }

    fun sendBusinessMessage(gid: String, businessEntity: BusinessEntity) {
        execWithLogin {
            val builder = MsgBusiness.newBuilder().setContent(gson.toJson(businessEntity))
            val msg = createMessageEntity(gid, 7, builder)
            sendMessage(msg)
        }
    }

    private fun sendMessage(message: MessageEntity) {
        typedLog(LogType.SendMessageReq, message.toString())
        // The message is stored and shown as Sending before the network task starts. The UI
        // therefore sees it immediately, and a failure later overwrites it with Failure.
        var sendingMessage = if (message.sendStatus == MsgSendStatus.Sending) message
        else message.copy(sendStatus = MsgSendStatus.Sending)
        messageDao().insert(sendingMessage)
        notifyNewMessage(listOf(sendingMessage))

        sendTask(object : LongLinkTask<GMessage.Builder, GMessage.Builder>(GMessage.newBuilder(), GMessage.newBuilder()) {
            init {
                request.setGid(message.gId)
                    .setMType(message.mType)
                    .setMsgId(message.msgId)
                    .setBody(ByteString.copyFrom(message.body))
            }

            override fun onSuccess() {
                // On success the server's echoed message replaces the local one through the normal
                // push path, with status Success.
                handlePushMessages(listOf(response.build()))
            }

            override fun onFailure() {
                sendingMessage = sendingMessage.copy(sendStatus = MsgSendStatus.Failure)
                messageDao().insert(sendingMessage)
                notifyNewMessage(listOf(sendingMessage))
            }
        })
    }

    private fun uploadAndSendFileMessage(
        file: File,
        msg: MessageEntity,
        createBuilder: (url: String) -> GeneratedMessageLite.Builder<*, *>
    ) {
        // This uploading copy is only notified and not stored. Only the Failure copy or the
        // uploaded copy is persisted.
        val uploadingMessage = if (msg.sendStatus == MsgSendStatus.Sending) msg
        else msg.copy(sendStatus = MsgSendStatus.Sending)
        notifyNewMessage(listOf(uploadingMessage))
        // The upload runs on the calling thread. Callers reach this from execWithLogin or from
        // resendMessage, which moves off the main thread.
        val url = FileUtils.uploadFile(file)
        if (url == null) {
            // The failure copy is built from msg and not from uploadingMessage, so it keeps msg's
            // fields except the status.
            val errorMessage = msg.copy(sendStatus = MsgSendStatus.Failure)
            messageDao().insert(errorMessage)
            notifyNewMessage(listOf(errorMessage))
        } else {
            val builder = createBuilder(url).build()
            val newMsgEntity = msg.copy(body = builder.toByteArray())
            messageDao().insert(newMsgEntity)
            sendMessage(newMsgEntity)
        }
    }

    fun markAudioMessageAsPlayed(messageEntity: MessageEntity) {
        if (messageEntity.mFormat != 4) {
            return
        }

        // Database writes must not run on the main thread. A main-thread call re-enters itself in
        // a coroutine and returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                markAudioMessageAsPlayed(messageEntity)
            }
            return
        }

        val audio = messageEntity.parsedContent as AudioEntity? ?: return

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
        val enable = Config.getSetting(ConfigKey.readReceiptEnable)?.value?.toBoolean() ?: true
        if (!enable) {
            return
        }
        // 已读消息 无需更改
        if (messageEntity.readFlag == 1) return
        // 正在操作或者已消息已经标记为已读
        if (messagesToMarkRead.contains(messageEntity) || messageMarkAsReadIds.contains(messageEntity.msgId)) return
        val markAsRead = {
            synchronized(messagesToMarkRead) {
                messagesToMarkRead.add(messageEntity)
                // Reaching 8 pending messages (1 shl 3) flushes at once. Otherwise each new
                // message restarts a 2000 ms timer, so a steady trickle delays the flush until 2 s
                // pass with no new message.
                if (messagesToMarkRead.size >= 1 shl 3) {
                    // The pending timer is cancelled so it does not flush a batch that was just
                    // sent.
                    markAsReadTask?.cancel()
                    markAsReadTask = null
                    markMessageAsRead()
                } else {
                    markAsReadTask?.cancel()
                    markAsReadTask = object : TimerTask() {
                        override fun run() {
                            synchronized(messagesToMarkRead) {
                                markMessageAsRead()
                            }
                        }
                    }
                    markAsReadTimer.schedule(markAsReadTask, 2000)
                }
            }
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                markAsRead()
            }
            return
        }
        markAsRead()
    }

    /**
     * Callers must hold the messagesToMarkRead lock. The set is snapshotted and cleared before the
     * request, so messages that arrive later start a new batch.
     */
    private fun markMessageAsRead() {
        val msgList = arrayListOf<Long>()
        val newMsgList = arrayListOf<MessageEntity>()
        messagesToMarkRead.forEach {
            msgList.add(it.msgId)
            newMsgList.add(it)
        }
        messagesToMarkRead.clear()

        sendTask(object : LongLinkTask<MarkMessageAsReadRequest.Builder, Nothing?>(
            MarkMessageAsReadRequest.newBuilder(), null
        ) {
            init {
                request.addAllMsg(msgList)
            }

            override fun onSuccess() {
                // The local read flag changes only after the server accepts the batch. On failure
                // the messages are dropped from the batch and not retried here.
                messageDao().updateReadFlag(newMsgList)
                notifyNewMessage(newMsgList)
            }
        })
    }

    fun resendMessage(messageEntity: MessageEntity) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                resendMessage(messageEntity)
            }
            return
        }
        when (messageEntity.mFormat) {
            0 -> {
                // 文本消息重发
                sendMessage(messageEntity)
            }

            2 -> {
                // 图片消息重发
                val content = messageEntity.parsedContent as ImageEntity? ?: return
                // A missing or empty URL means the upload never finished, so the file is uploaded
                // again from its local path. Otherwise only the send step is repeated.
                if (content.image.origUrl?.isEmpty() != false) {
                    val path = content.path!!
                    uploadAndSendFileMessage(File(path), messageEntity) { url ->
                        content.image.toBuilder().setOrigUrl(url)
                    }
                } else {
                    sendMessage(messageEntity)
                }
            }

            4 -> {
                // 音频消息重发
                val content = messageEntity.parsedContent as AudioEntity? ?: return
                if (content.audio.audioUrl?.isEmpty() != false) {
                    val path = content.path!!
                    uploadAndSendFileMessage(File(path), messageEntity) { url ->
                        content.audio.toBuilder().setAudioUrl(url)
                    }
                } else {
                    sendMessage(messageEntity)
                }
            }

            7 -> {
                // 业务消息
                sendMessage(messageEntity)
            }
        }
    }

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

    fun updateBusinessMessage(messageEntity: MessageEntity, businessEntity: BusinessEntity) =
        updateMessage(messageEntity, MsgBusiness.newBuilder().setContent(gson.toJson(businessEntity)))

    private fun updateMessage(
        messageEntity: MessageEntity, msgBuilder: GeneratedMessageLite.Builder<*, *>
    ) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                updateMessage(messageEntity, msgBuilder)
            }
            return
        }
        typedLog(LogType.UpdateMessageReq, messageEntity.toString())
        // The optimistic copy is shown with the Updating status before the server answers.
        val message = messageEntity.copy(
            body = msgBuilder.build().toByteArray(),
            sendStatus = MsgSendStatus.Updating,
        )
        notifyNewMessage(listOf(message))

        sendTask(object : LongLinkTask<GMessage.Builder, GMessage.Builder>(GMessage.newBuilder(), GMessage.newBuilder()) {
            init {
                request.setMsgId(message.msgId)
                    .setGid(message.gId)
                    .setMType(message.mType)
                    .setBody(msgBuilder.build().toByteString())
            }

            override fun onSuccess() {
                updateMessageInner(messageEntity, response.build())
            }

            override fun onFailure() {
                // On failure the row is stored with the original body, which reverts the
                // optimistic edit, and marked Failure. No listener is notified here.
                messageDao().insert(message.copy(
                    body = messageEntity.body,
                    sendStatus = MsgSendStatus.Failure,
                ))
            }
        })
    }

    private fun updateMessageInner(messageEntity: MessageEntity, message: GMessage) {
        // The server's body and updated time are shown to listeners but are not written to the
        // database here.
        notifyNewMessage(listOf(messageEntity.copy(
            updatedTime = message.updatedTime,
            body = message.body.toByteArray(),
        )))
    }

    fun revokeMessage(
        messageEntity: MessageEntity, callback: (Boolean) -> Unit
    ) {
        sendTask(object : LongLinkTask<GMessage.Builder, GMessage.Builder>(GMessage.newBuilder(), GMessage.newBuilder()) {
            init {
                request.setGid(messageEntity.gId)
                    .setMsgId(messageEntity.msgId)
            }

            override fun onSuccess() {
                callback(true)
            }

            override fun onFailure() {
                callback(false)
            }
        })
    }

    fun fetchMessages(
        gid: String,
        message: MessageEntity?,
        sort: Sort,
        callback: (List<MessageEntity>) -> Unit
    ) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                fetchMessages(gid, message, sort, callback)
            }
            return
        }
        // Server-confirmed messages anchor the query directly. Local-only messages, whose ids the
        // server does not know, are replaced by the nearest stored server message.
        val startMessage = when {
            message == null -> null
            message.sendStatus == MsgSendStatus.Updating || message.sendStatus == MsgSendStatus.Success -> message
            sort == Sort.ASC -> messageDao().getFirstServerMessageDesc(gid, message.msgId)
            else -> messageDao().getFirstServerMessageAsc(gid, message.msgId)
        }
        sendTask(object : LongLinkTask<ListHistoryMessagesRequest.Builder, ListHistoryMessagesResponse.Builder>(
            ListHistoryMessagesRequest.newBuilder(), ListHistoryMessagesResponse.newBuilder()
        ) {
            init {
                request.apply {
                    minMsgId = startMessage?.msgId ?: 0
                    // A maximum of -1 is sent when no reference message is given.
                    maxMsgId = (message?.msgId ?: -1L)
                    // A minimum of 0 means there is no anchor. It is sent as 1 so that the range
                    // starts from the first message id.
                    if (minMsgId == 0L) {
                        minMsgId = 1
                    }
                    this.gid = gid
                    this.sort = sort
                }
            }

            override fun onSuccess() {
                val entities = response.msgList.map { transMessageEntity(it, MsgSendStatus.Success) }
                messageDao().insert(entities)
                entities.forEach { it.loadParsedContent() }
                // Entities are stored before filtering, so hidden messages are cached too. Only
                // the visible ones are returned.
                callback(entities.filter { isMessageVisible(it) })
            }
        })
    }

    fun getMessages(
        gid: String,
        message: MessageEntity?,
        sort: Sort,
        callback: (List<MessageEntity>) -> Unit
    ) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                getMessages(gid, message, sort, callback)
            }
            return
        }
        val msgList = when {
            message == null -> messageDao().getLatestMessage(gid)
            sort == Sort.ASC -> messageDao().getMessageAsc(gid, message.createdTime)
            else -> messageDao().getMessageDesc(gid, message.createdTime)
        }
        // (1) 填充富文本内容
        msgList.forEach { it.loadParsedContent() }
        // (2) 过滤去除无效消息
        val visibleMessages = msgList.filter {
            isMessageVisible(it)
        }
        // (3) 返回
        callback(visibleMessages)
        // The callback fires twice: first with cached rows, then with server results once the
        // fetch succeeds.
        fetchMessages(gid, message, sort, callback)
    }

    private fun isMessageVisible(message: MessageEntity): Boolean {
        val receiverIds = message.receiverIds
        // A null or empty receiver list means the message is visible to everyone in the group.
        return receiverIds == null || receiverIds.isEmpty() || IMSDK.username in receiverIds
    }

    fun registerNewMessageListener(gid: String, listener: (List<MessageEntity>) -> Unit) {
        // Only one listener per group is kept. Registering again replaces the earlier one.
        newMessageListeners[gid] = listener
    }

    fun unregisterNewMessageListener(gid: String) {
        newMessageListeners.remove(gid)
    }

    fun registerNewReceivedMessageListener(listener: (List<MessageEntity>) -> Unit) {
        newReceivedMessageListeners += listener
    }

    fun unregisterNewReceivedMessageListener(listener: (List<MessageEntity>) -> Unit) {
        newReceivedMessageListeners -= listener
    }

    fun markSendingMessageAsFail() {
        // 正在发送的消息转换为发送失败
        messageDao().updateSyncingMessageFail()
    }

    internal fun transMessageEntity(pbMessage: GMessage, sendStatus: MsgSendStatus): MessageEntity {
        val body = pbMessage.body
        // The protobuf body is detached through reflection on its generated field "body_" before
        // the generic conversion, so the converter never processes the payload bytes. Renaming
        // that field in the generated code breaks this at runtime.
        val bodyField = GMessage::class.java.getDeclaredField("body_")
        bodyField.isAccessible = true
        bodyField.set(pbMessage, null)
        // 将body以外的部分转为实体
        val entity = pbMessage.convertEntity(MessageEntity::class.java)
        // 将原始Body填充进去
        bodyField.set(pbMessage, body)
        // The body is taken from the saved ByteString, not from the converted entity, because the
        // conversion ran while the body was null.
        return entity.copy(
            mType = pbMessage.mType,
            body = body.toByteArray(), // 需要body为正确值
            sendStatus = sendStatus,
        )
    }

    fun tryLoadMessageAudio(messageEntity: MessageEntity) {
        // check audio message
        if (messageEntity.mFormat != 4) return

        if (Looper.getMainLooper() == Looper.myLooper()) {
            GlobalScope.launch {
                tryLoadMessageAudio(messageEntity)
            }
            return
        }

        val parsedContent = messageEntity.parsedContent as AudioEntity? ?: return
        val path = parsedContent.path
        if (path.isNullOrEmpty() || !File(path).exists()) {
            val url = parsedContent.audio.audioUrl
            if (url.isNullOrEmpty()) {
                xLogE("audio message url is null $messageEntity\n${parsedContent.audio}")
                return
            }

            // The downloader is set up on every download attempt, just before it is used.
            FileDownloader.setup(application()) // 初始化

            // download task
            val task = FileDownloader.getImpl().create(url)
            val uri = Uri.parse(url)
            // This throws when the URL has no path segment, for example a bare host.
            val fileName = uri.lastPathSegment!!
            val audioDir = FileUtils.getAppCacheDir(CacheDir.upload_audio)
            val targetFile = File(audioDir, fileName)
            // The canonical parent check rejects a file name taken from the URL that would resolve
            // outside the audio cache directory. A dot-dot segment is one such name.
            if (targetFile.canonicalFile.parentFile != audioDir.canonicalFile) {
                xLogE("audio message file name is invalid $messageEntity")
                return
            }
            task.setPath(targetFile.absolutePath)
            task.setListener(object : FileDownloadListener() {
                override fun pending(downloadTask: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun progress(downloadTask: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                }

                override fun completed(downloadTask: BaseDownloadTask) {
                    // The stored audio gets the downloaded path, but the notified messageEntity
                    // still holds the old parsed content.
                    audioDao().insert(parsedContent.copy(path = task.path))
                    notifyNewMessage(listOf(messageEntity))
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
