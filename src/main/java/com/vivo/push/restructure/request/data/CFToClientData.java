/*
 * Holds a record decoded field by field from a DataStream and encodes it back in the same order:
 * token, type, timestamp, flags, version, count.
 */
package com.vivo.push.restructure.request.data;

import com.vivo.push.util.LogUtil;

import org.json.JSONException;

import com.vivo.push.restructure.request.data.codec.DataSerializable;
import com.vivo.push.restructure.request.data.codec.DataStream;

public final class CFToClientData implements DataSerializable {

    private String token;
    private int type;
    private long timestamp;
    private int flags;
    private int version;
    private int count;

    public CFToClientData(DataStream dataStream) {
        // A JSONException from any read is only logged, so every field after the failing one keeps
        // its default of null or 0.
        try {
            this.token = dataStream.readString();
            this.type = dataStream.readInt();
            this.timestamp = dataStream.readLong();
            this.flags = dataStream.readInt();
            this.version = dataStream.readInt();
            this.count = dataStream.readInt();
        } catch (JSONException e) {
            LogUtil.logError("CFToClientDS", e);
        }
    }

    public final int getType() {
        return type;
    }

    @Override
    public final void write(DataStream dataStream) {
        // Writes must follow the constructor's read order exactly, or a later decode would put
        // values into the wrong fields.
        dataStream.writeString(token);
        dataStream.writeInt(type);
        dataStream.writeLong(timestamp);
        dataStream.writeInt(flags);
        dataStream.writeInt(version);
        dataStream.writeInt(count);
    }

    public static final DataSerializable.Creator<CFToClientData> CREATOR = new CFToClientDataCreator();

    public final int getFlags() {
        return flags;
    }

    public final int getCount() {
        return count;
    }

}
