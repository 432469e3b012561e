/*
 * Models one step in a chain of message-processing nodes, each computing over a value and
 * recording a result code and timing. A node runs compute and measures how long it took. On code 0
 * it hands control to its parent through dispatch, so a chain runs from the first child up to the
 * topmost parent, whose listener gets onComplete. Any nonzero code stops the chain and goes to the
 * listener's onError instead. toJsonArray follows the same parent links to report each node's
 * name, code and cost.
 */
package com.vivo.push.restructure.monitor.node;

import com.vivo.push.util.LogUtil;
import com.vivo.push.util.ThreadPoolUtil;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class MessageNode<T> {

    private String name;
    /**
     * Both cost and resultCode start at -1, and that value is what the JSON shows until the node
     * has run.
     */
    private long cost = -1L;
    private int resultCode = -1;
    protected T value;

    private MessageNode parent;
    private NodeListener listener;
    private boolean async = false;

    public MessageNode(String name, T val,
            NodeListener listener) {
        this.name = name;
        this.value = val;
        this.listener = listener;
    }

    public static void executeNode(MessageNode msgNode) {
        msgNode.runNode();
    }

    public final void setParent(MessageNode parent) {
        // Only a node set as its own parent is ignored here.
        if (this == parent) {
            return;
        }
        this.parent = parent;
    }

    // Computes this node; on success the chain continues, otherwise the listener gets the error code
    private void runNode() {
        long cost = System.currentTimeMillis();
        this.resultCode = compute(value);
        this.cost = System.currentTimeMillis() - cost;
        if (resultCode != 0) {
            if (listener != null) {
                listener.onError(this, value, resultCode);
            }
            return;
        }
        if (parent != null) {
            parent.dispatch();
        } else if (listener != null) {
            listener.onComplete(value);
        }
    }

    public abstract int compute(T t);

    public final void dispatch() {
        // With async set, the node is wrapped in a NodeTask and handed to the shared executor;
        // otherwise it runs on the calling thread, so a synchronous chain nests one runNode call
        // inside the next.
        if (async) {
            ThreadPoolUtil.getExecutor().execute(new NodeTask(this));
        } else {
            runNode();
        }
    }

    public final void setCost(long cost) {
        this.cost = cost;
    }

    public synchronized String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("code", resultCode);
            jsonObject.put("cost", cost);
        } catch (Exception e) {
            LogUtil.logError("AbstractMessageNodeMoni", e);
        }
        return jsonObject.toString();
    }

    /**
     * 该方法用于消息节点监控
     */
    public final JSONArray toJsonArray() {
        JSONArray jsonArray = new JSONArray();
        // Parent links must end at a node with no parent, since this loop follows them until it
        // reaches null.
        MessageNode messageNode = this;
        while (messageNode != null) {
            try {
                jsonArray.put(messageNode.toJson());
                messageNode = messageNode.parent;
            } catch (Exception e) {
                LogUtil.logError("AbstractMessageNodeMoni", e);
                break;
            }
        }
        return jsonArray;
    }
}
