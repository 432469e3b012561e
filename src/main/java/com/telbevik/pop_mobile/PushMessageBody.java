/*
 * Holds a two-field message made of a byte value and a nested PushExtras, each with a flag that
 * records whether it was set. The setters raise the flags, and writeTo and computeSerializedSize
 * handle only flagged fields. mergeFrom reads tags until it hits 0 or an unknown field it cannot
 * handle, and fills fields through the same setters.
 */
package com.telbevik.pop_mobile;

import java.io.IOException;

public final class PushMessageBody extends MicroMessage {
    public PushExtras extras;
    public BytesValue data = BytesValue.EMPTY;
    public boolean hasExtras = false;
    public boolean hasData = false;
    /**
     * -1 means the size has not been computed yet; computeSerializedSize stores its result here
     * for getSerializedSize to reuse.
     */
    public int cachedSize = -1;

    public PushMessageBody() {
        this.extras = null;
    }

    @Override // com.telbevik.pop_mobile.MicroMessage
    public int getSerializedSize() {
        if (this.cachedSize < 0) {
            computeSerializedSize();
        }
        return this.cachedSize;
    }

    @Override // com.telbevik.pop_mobile.MicroMessage
    public void writeTo(com.xiaomi.push.c output) throws IOException {
        // Data is passed with field number 1 before extras with 2, matching the tags that
        // mergeFrom accepts.
        if (hasData()) {
            output.v(1, getData());
        }
        if (hasExtras()) {
            output.w(2, getExtras());
        }
    }

    @Override // com.telbevik.pop_mobile.MicroMessage
    public int computeSerializedSize() {
        // Starts at 0, so a message with neither flag set has size 0.
        int serializedSize = hasData() ? 0 + com.xiaomi.push.c.e(1, getData()) : 0;
        if (hasExtras()) {
            serializedSize += com.xiaomi.push.c.f(2, getExtras());
        }
        this.cachedSize = serializedSize;
        return serializedSize;
    }

    public BytesValue getData() {
        return this.data;
    }

    public boolean hasExtras() {
        return this.hasExtras;
    }

    public PushExtras getExtras() {
        return this.extras;
    }

    public boolean hasData() {
        return this.hasData;
    }

    /**
     * Null is rejected with NullPointerException before any field changes.
     */
    public PushMessageBody setExtras(PushExtras extras) {
        if (extras != null) {
            this.hasExtras = true;
            this.extras = extras;
            return this;
        }
        throw new NullPointerException();
    }

    /**
     * Unlike setExtras, no null check is made here.
     */
    public PushMessageBody setData(BytesValue data) {
        this.hasData = true;
        this.data = data;
        return this;
    }

    @Override // com.telbevik.pop_mobile.MicroMessage
    public PushMessageBody mergeFrom(MicroInputStream input) {
        // A repeated tag replaces the earlier value, so the last occurrence wins.
        while (true) {
            int b = input.readTag();
            if (b == 0) {
                return this;
            }
            // tag 10: field 1 (data), tag 18: field 2 (extras)
            if (b != 10) {
                if (b != 18) {
                    // Returns the partly filled message early when parseUnknownField reports
                    // false.
                    if (!parseUnknownField(input, b)) {
                        return this;
                    }
                } else {
                    PushExtras extras = new PushExtras();
                    input.readMessage(extras);
                    setExtras(extras);
                }
            } else {
                setData(input.readBytes());
            }
        }
    }

    public static PushMessageBody parseFrom(byte[] bytes) {
        return (PushMessageBody) new PushMessageBody().mergeFromBytes(bytes);
    }
}
