/*
 * Holds a message with an optional id, timestamp and validity duration. It renders the message by
 * replacing each dollar sign with the number of whole minutes elapsed since the timestamp, and
 * toString goes through the same formatting.
 */
package com.telbevik.uikit.textview;

import android.text.TextUtils;

import java.util.Date;

/**
 * 它是一个POJO类，包含运行某些消息或更新所需的其他数据。
 */
public class DisplayEntity {

    public final String message;
    public int effectiveInternal;
    public String entryId;
    public long time;

    /**
     * This constructor leaves the id null and the timestamp and duration at 0, so formatMessage
     * performs no substitution for such an entity.
     */
    public DisplayEntity(final String message) {
        this.message = message;
    }

    public DisplayEntity(final String entryId, final String message, final long timeStamp, final int validDuration) {
        this.entryId = entryId;
        this.message = message;
        this.time = timeStamp;
        this.effectiveInternal = validDuration;
    }

    public final String formatMessage() {
        // Substitution needs a non-empty message and a non-zero timestamp, and every dollar sign
        // is replaced; in any other case the message comes back unchanged.
        if (isValid() && time != 0 && message.contains("$")) {
            final String minutes = String.valueOf(calculateNumberofMinutes(this.time));
            return message.replace("$", minutes);
        }
        return message;
    }


    public int calculateNumberofMinutes(final long endTime) {
        final Date currentdate = getCurrentDate();
        final long diffInMillies = currentdate.getTime() - endTime;

        // Integer division truncates toward zero, so 150,000 ms elapsed gives 2 minutes; a
        // timestamp in the future gives a negative count.
        return (int) ((diffInMillies / (1000 * 60)));
    }

    public Date getCurrentDate() {
        // Current wall-clock time; calculateNumberofMinutes reads the clock only through this
        // method.
        return new Date(System.currentTimeMillis());
    }

    public int getEffectiveInternal() {
        return effectiveInternal;
    }

    public DisplayEntity setEffectiveInternal(int effectiveInternal) {
        this.effectiveInternal = effectiveInternal;
        return this;
    }

    public String getID() {
        return entryId;
    }

    public DisplayEntity setID(String entryId) {
        this.entryId = entryId;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public long getTime() {
        return time;
    }

    public DisplayEntity setTime(long time) {
        this.time = time;
        return this;
    }

    @Override
    public String toString() {
        return formatMessage();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(this.message);
    }
}
