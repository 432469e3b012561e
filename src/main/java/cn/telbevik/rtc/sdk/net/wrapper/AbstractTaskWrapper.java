package cn.telbevik.rtc.sdk.net.wrapper;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * One request sent over the long link; the task id starts at -1 until a caller assigns it.
 */
public abstract class AbstractTaskWrapper {
    private int taskId = -1;
    /**
     * The identification code of the request.
     */
    public abstract CmdID getCmdId();
    /**
     * The request body in byte array format.
     */
    public byte[] req2Buf() {
        // A null body by default; subclasses with a payload override this.
        return null;

    }

    /**
     * Extra request data in byte array format.
     */
    public abstract byte[] extend2Buf();

    /**
     * Handles the response body in byte array format.
     */
    public void buf2Res(byte[] buf) throws InvalidProtocolBufferException, IllegalAccessException, NoSuchFieldException {

    }

    /**
     * When true, the task is sent without handling a response.
     */
    public boolean sendOnly() {
        return false;
    }

    /**
     * The maximum number of retries.
     */
    public int retryCount() {
        // -1 means no retry count is set here.
        return -1;
    }

    final public int getTaskId() {
        return taskId;
    }

    final public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
