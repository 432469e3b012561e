/*
 * Room type converters that store the message send status as its enum name, business field lists
 * as Gson JSON text and protobuf ByteStrings as raw byte arrays, converting each back on read.
 */
package cn.telbevik.rtc.sdk.database;

import androidx.room.TypeConverter;

import cn.telbevik.rtc.sdk.database.entities.MsgSendStatus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.ByteString;

import java.util.List;

public final class DBConverter {
    private final Gson gson = new Gson();

    @TypeConverter
    public final MsgSendStatus byteToSendStatus(String field) {
        // valueOf throws IllegalArgumentException for a name that matches no MsgSendStatus
        // constant, so stored text must exactly match a current constant.
        return MsgSendStatus.valueOf(field);
    }

    @TypeConverter
    public final String sendStatusToString(MsgSendStatus string) {
        return string.name();
    }

    @TypeConverter
    public final List<String> stringToBusinessField(String field) {
        // The anonymous TypeToken subclass keeps the List element type that erasure would drop, so
        // Gson builds a list of strings; null text maps to null.
        return field != null ? (List) gson.fromJson(field, (new TypeToken<List<? extends String>>() {
        }).getType()) : null;
    }

    @TypeConverter
    public final String businessFieldToString(List<String> string) {
        return string != null ? gson.toJson(string) : null;
    }

    @TypeConverter
    public final byte[] byteStringToBytes(ByteString field) {
        return field != null ? field.toByteArray() : null;
    }

    @TypeConverter
    public final ByteString bytesToByteString(byte[] string) {
        return ByteString.copyFrom(string);
    }

    public final Gson getGson() {
        return gson;
    }
}
