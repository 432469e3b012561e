package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Mars STN, the long link of a customised Mars build that no registry serves. It
 * carries the app's tasks over one plain TCP connection, with a framing of its own (big-endian):
 * <pre>
 *   int headLength (26) | int clientVersion | int cmdId | int seq | int bodyLength | int extendLength
 *   | byte flag | byte status | extend | body
 * </pre>
 * A request carries its task id as seq and its extend block; the answer comes back with the same
 * cmdId and seq. The identify packet carries the client module name as its extend block. Any other
 * packet is a push: its seq is the push's request id and its extend block the header router
 * (UTF-8). Packets are at most 1 MiB. Every callback runs on the one "mars-stn" thread.
 */
public class StnLogic {
    public static final int ECHECK_NOW = 0;
    public static final int ECHECK_NEVER = 2;
    public static final int RESP_FAIL_HANDLE_NORMAL = 0;
    public static final int RESP_FAIL_HANDLE_TASK_END = -14;

    /** Long-link states passed to reportConnectInfo. */
    public static final int SERVER_FAILED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;
    public static final int SERVER_DOWN = 5;

    /** Error types passed to onTaskEnd. */
    public static final int ECT_OK = 0;
    public static final int ECT_LOCAL = 1;
    public static final int ECT_NETWORK = 2;

    public static final int HEAD_LENGTH = 26;
    public static final int MAX_PACKET = 1 << 20;
    /**
     * One fixed wait applies to every task that expects an answer. Real Mars works out each task's
     * timeout itself, and its Task carries timeout fields that this stub's Task lacks.
     */
    private static final int TASK_TIMEOUT_SECONDS = 20;

    public static class Task {
        private static final AtomicInteger ids = new AtomicInteger(1);

        public int taskID;
        public int cmdID;
        /**
         * Every task goes over the one long link, whatever its channelSelect. The cgi and
         * shortLinkHostList fields are never read. Real Mars uses this field to choose the short
         * link, the long link or both.
         */
        public int channelSelect;
        public String cgi;
        public ArrayList<String> shortLinkHostList;
        public boolean sendOnly;
        public boolean needAuthed = true;
        /**
         * In this stub, -1 and 0 both mean no retry, because retryOrEnd retries only while the
         * count is above zero. In real Mars, a negative count leaves the retry limit to the
         * library's default.
         */
        public int retryCount = -1;
        public Object userContext;

        public Task(int channelSelect, int cmdId, String cgi, ArrayList<String> shortLinkHostList) {
            this.taskID = ids.getAndIncrement();
            this.channelSelect = channelSelect;
            this.cmdID = cmdId;
            this.cgi = cgi;
            this.shortLinkHostList = shortLinkHostList;
        }
    }

    /**
     * The stub never calls onNewDns, requestDoSync, isLogoned, requestNetCheckShortLinkHosts or
     * reportTaskProfile, and it hands the host name straight to the socket; real Mars can ask
     * onNewDns for addresses before it connects.
     */
    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdId, byte[] data, int taskID, byte packetFlag, byte status, String headerRouter);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer,
                        ByteArrayOutputStream extend, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf,
                                           ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskString);
    }

    /** One packet of the framing above. */
    static final class Frame {
        int cmdId;
        int seq;
        byte flag;
        byte status;
        byte[] extend;
        byte[] body;
    }

    /** One TCP connection and its identify state. */
    static final class Link {
        final Socket socket;
        final DataOutputStream out;
        int identifySeq;
        int identifyCmd;
        byte[] identifyHash;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }
    }

    private static volatile ICallBack callBack;
    private static volatile String host;
    private static volatile int[] ports = new int[0];
    private static volatile int clientVersion;
    private static volatile String clientModule = "";

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "mars-stn");
        t.setDaemon(true);
        return t;
    });
    private static final AtomicInteger identifySeqs = new AtomicInteger(Integer.MAX_VALUE / 2);

    // touched only on the worker thread
    private static boolean started;
    private static Link link;
    private static final Map<Integer, Task> pending = new LinkedHashMap<>();
    private static final Map<Integer, Task> inFlight = new HashMap<>();

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }

    public static void setLonglinkSvrAddr(String host, int[] ports) {
        StnLogic.host = host;
        StnLogic.ports = ports;
    }

    /**
     * The body is empty because this stub never opens a short link. Real Mars keeps this port for
     * its short-link tasks.
     */
    public static void setShortlinkSvrAddr(int port) {
    }

    public static void setClientVersion(int clientVersion) {
        StnLogic.clientVersion = clientVersion;
    }

    public static void setClientModule(String module) {
        clientModule = module == null ? "" : module;
    }

    public static void makesureLongLinkConnected() {
        worker.execute(StnLogic::connectIfNeeded);
    }

    public static void startTask(Task task) {
        worker.execute(() -> dispatch(task));
    }

    /** Mars.onCreate: links may be opened from now on. */
    public static void start() {
        worker.execute(() -> started = true);
    }

    /** Mars.onDestroy: closes the link and ends every waiting task with a network error. */
    public static void stop() {
        worker.execute(() -> {
            started = false;
            Link l = link;
            link = null;
            if (l != null) {
                closeQuietly(l);
            }
            ArrayList<Task> all = new ArrayList<>(inFlight.values());
            all.addAll(pending.values());
            inFlight.clear();
            pending.clear();
            for (Task t : all) {
                end(t, ECT_NETWORK, -1);
            }
        });
    }

    private static void dispatch(Task t) {
        if (link != null && link.identifySeq == 0 && (!t.needAuthed || callBack.makesureAuthed())) {
            send(t);
        } else {
            pending.put(t.taskID, t);
            connectIfNeeded();
        }
    }

    private static void connectIfNeeded() {
        if (!started || link != null || host == null || ports.length == 0) {
            return;
        }
        callBack.reportConnectInfo(1, CONNECTING);
        Socket socket = new Socket();
        try {
            // Only the first port is tried, with a 5-second connect wait. Real Mars can fall back
            // to the other ports it was given.
            socket.connect(new InetSocketAddress(host, ports[0]), 5000);
            link = new Link(socket);
        } catch (IOException e) {
            closeQuietly(socket);
            callBack.reportConnectInfo(1, SERVER_FAILED);
            ArrayList<Task> waiting = new ArrayList<>(pending.values());
            pending.clear();
            for (Task t : waiting) {
                end(t, ECT_NETWORK, -1);
            }
            return;
        }
        Link l = link;
        Thread reader = new Thread(() -> read(l), "mars-stn-reader");
        reader.setDaemon(true);
        reader.start();
        callBack.reportConnectInfo(1, CONNECTED);

        ByteArrayOutputStream req = new ByteArrayOutputStream();
        ByteArrayOutputStream hash = new ByteArrayOutputStream();
        int[] cmd = new int[1];
        if (callBack.getLongLinkIdentifyCheckBuffer(req, hash, cmd) == ECHECK_NOW) {
            l.identifySeq = identifySeqs.getAndIncrement();
            l.identifyCmd = cmd[0];
            l.identifyHash = hash.toByteArray();
            if (!write(l, cmd[0], l.identifySeq, req.toByteArray(),
                    clientModule.getBytes(StandardCharsets.UTF_8))) {
                onClosed(l);
            }
        } else {
            flush();
        }
    }

    private static void flush() {
        ArrayList<Task> waiting = new ArrayList<>(pending.values());
        pending.clear();
        for (Task t : waiting) {
            dispatch(t);
        }
    }

    private static void send(Task t) {
        ByteArrayOutputStream req = new ByteArrayOutputStream();
        ByteArrayOutputStream ext = new ByteArrayOutputStream();
        boolean ok;
        try {
            ok = callBack.req2Buf(t.taskID, t.userContext, req, ext, new int[1], t.channelSelect);
        } catch (RuntimeException e) {
            ok = false;
        }
        if (!ok) {
            end(t, ECT_LOCAL, -1);
            return;
        }
        if (!t.sendOnly) {
            inFlight.put(t.taskID, t);
            worker.schedule(() -> {
                if (inFlight.remove(t.taskID) == t) {
                    retryOrEnd(t, -2);
                }
            }, TASK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        }
        Link l = link;
        if (!write(l, t.cmdID, t.taskID, req.toByteArray(), ext.toByteArray())) {
            if (t.sendOnly) {
                end(t, ECT_NETWORK, -1);
            }
            onClosed(l);
            return;
        }
        callBack.trafficData(req.size() + ext.size() + HEAD_LENGTH, 0);
        if (t.sendOnly) {
            end(t, ECT_OK, 0);
        }
    }

    private static void retryOrEnd(Task t, int errCode) {
        if (t.retryCount > 0) {
            t.retryCount--;
            dispatch(t);
        } else {
            end(t, ECT_NETWORK, errCode);
        }
    }

    private static void end(Task t, int errType, int errCode) {
        callBack.onTaskEnd(t.taskID, t.userContext, errType, errCode);
    }

    private static void onFrame(Link l, Frame f) {
        if (l != link) {
            return;
        }
        callBack.trafficData(0, f.body.length + f.extend.length + HEAD_LENGTH);
        if (l.identifySeq != 0 && f.seq == l.identifySeq && f.cmdId == l.identifyCmd) {
            l.identifySeq = 0;
            if (callBack.onLongLinkIdentifyResp(f.body, l.identifyHash)) {
                flush();
            } else {
                link = null;
                closeQuietly(l);
            }
            return;
        }
        Task t = inFlight.get(f.seq);
        if (t != null && t.cmdID == f.cmdId) {
            inFlight.remove(f.seq);
            int[] errCode = new int[1];
            int handle = callBack.buf2Resp(t.taskID, t.userContext, f.body, errCode, t.channelSelect);
            if (handle == RESP_FAIL_HANDLE_NORMAL) {
                end(t, ECT_OK, 0);
            } else {
                end(t, ECT_LOCAL, handle);
            }
            return;
        }
        callBack.onPush(f.cmdId, f.body, f.seq, f.flag, f.status,
                new String(f.extend, StandardCharsets.UTF_8));
    }

    private static void onClosed(Link l) {
        if (l != link) {
            return;
        }
        link = null;
        closeQuietly(l);
        callBack.reportConnectInfo(1, SERVER_DOWN);
        ArrayList<Task> lost = new ArrayList<>(inFlight.values());
        inFlight.clear();
        for (Task t : lost) {
            retryOrEnd(t, -1);
        }
    }

    private static void read(Link l) {
        try {
            DataInputStream in = new DataInputStream(l.socket.getInputStream());
            while (true) {
                Frame f = readFrame(in);
                worker.execute(() -> onFrame(l, f));
            }
        } catch (IOException e) {
            worker.execute(() -> onClosed(l));
        }
    }

    static Frame readFrame(DataInputStream in) throws IOException {
        int headLength = in.readInt();
        if (headLength != HEAD_LENGTH) {
            throw new IOException("bad head length " + headLength);
        }
        in.readInt(); // client version
        Frame f = new Frame();
        f.cmdId = in.readInt();
        f.seq = in.readInt();
        int bodyLength = in.readInt();
        int extendLength = in.readInt();
        if (bodyLength < 0 || extendLength < 0 || bodyLength + extendLength > MAX_PACKET) {
            throw new IOException("bad packet length");
        }
        f.flag = in.readByte();
        f.status = in.readByte();
        f.extend = new byte[extendLength];
        in.readFully(f.extend);
        f.body = new byte[bodyLength];
        in.readFully(f.body);
        return f;
    }

    private static boolean write(Link l, int cmdId, int seq, byte[] body, byte[] extend) {
        if (l == null) {
            return false;
        }
        try {
            synchronized (l.out) {
                l.out.writeInt(HEAD_LENGTH);
                l.out.writeInt(clientVersion);
                l.out.writeInt(cmdId);
                l.out.writeInt(seq);
                l.out.writeInt(body.length);
                l.out.writeInt(extend.length);
                l.out.writeByte(0);
                l.out.writeByte(0);
                l.out.write(extend);
                l.out.write(body);
                l.out.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void closeQuietly(Link l) {
        closeQuietly(l.socket);
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
