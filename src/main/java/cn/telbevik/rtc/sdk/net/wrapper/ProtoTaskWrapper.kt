/*
 * Generic base for protobuf request tasks. Subclasses fill the request builder; req2Buf builds and
 * serializes the request, and extend2Buf adds a JSON header naming the module and command. On
 * reply, buf2Res unwraps the ProtocolResult envelope and calls either errorData or parseData with
 * the decoded payload.
 */
package cn.telbevik.rtc.sdk.net.wrapper

import cn.telbevik.rtc.sdk.utils.LogType
import cn.telbevik.rtc.sdk.utils.pb2String
import cn.telbevik.rtc.sdk.utils.typedLog

import com.google.gson.Gson
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.InvalidProtocolBufferException
import com.velsatro.rtc.ims.common.proto.client.ProtocolResult

internal abstract class ProtoTaskWrapper<Req : GeneratedMessageLite<Req, ReqB>,
        ReqB : GeneratedMessageLite.Builder<Req, ReqB>,
        Resp : GeneratedMessageLite<Resp, RespB>,
        RespB : GeneratedMessageLite.Builder<Resp, RespB>>(
    private val reqB: ReqB,
    private val respB: RespB?
) :
    AbstractTaskWrapper() {

    override fun getCmdId(): CmdID {
        return CmdID.SendMessageCMDID
    }

    abstract fun getCmd(): String

    open fun getModule(): String = "im"

    open fun getHashId(): String? = null

    open fun getFormat(): String? = null

    abstract fun fillData(req: ReqB)

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    abstract fun parseData(response: Resp?)

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    abstract fun errorData(result: ProtocolResult.Result)

    open fun prePost(req: Req) {
        //do nothing
    }

    override fun req2Buf(): ByteArray {
        // Order matters: the subclass fills the builder, the message is built, and only then does
        // prePost see the finished request.
        fillData(reqB)
        val req = reqB.build()
        prePost(req)
        typedLog(LogType.RequestBuf, "taskId ${getTaskId()}\n $req")
        return req.toByteArray()
    }

    @Throws(InvalidProtocolBufferException::class, IllegalAccessException::class, NoSuchFieldException::class)
    override fun buf2Res(bs: ByteArray?) {
        // A null buffer calls neither parseData nor errorData, so the subclass gets no callback at
        // all.
        if (bs == null) {
            return
        }
        val result = ProtocolResult.Result.parseFrom(bs)
        typedLog(LogType.ResponseBuf, "taskId ${getTaskId()}\n result ${result.ret} ${result.msg}")
        // Only ret == 1 counts as success; every other code goes to errorData.
        if (result.ret != 1) {
            errorData(result)
            return
        }
        // Without a response builder, success is reported as parseData(null), and the embedded
        // payload is not decoded.
        val data = respB ?: return parseData(null)
        // The typed response is decoded from the envelope's embedded response bytes.
        val resp = data.mergeFrom(result.response).build()
        typedLog(LogType.ResponseBuf, "taskId ${getTaskId()}\n data ${pb2String(resp)}")
        parseData(resp)
    }

    override fun extend2Buf(): ByteArray {
        // LinkedHashMap keeps key order, and null optional keys are left out; e.g.
        // {"module":"im","cmd":"listUserInfo"}.
        val map = LinkedHashMap<String, String?>()
        map["module"] = getModule()
        map["cmd"] = getCmd()
        getHashId()?.let { map["hashid"] = it }
        getFormat()?.let { map["format"] = it }
        val json = Gson().toJson(map)
        typedLog(LogType.RequestBuf, "taskId ${getTaskId()} extend2Buf\n $json")
        return json.toByteArray()
    }
}
