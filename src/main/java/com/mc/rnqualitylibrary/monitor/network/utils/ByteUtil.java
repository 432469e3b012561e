/*
 * Formats a byte count with a B, KB, MB or GB suffix.
 */
package com.mc.rnqualitylibrary.monitor.network.utils;

import java.util.Locale;

/**
 * Byte counts for people: "512B", "1.50KB", "2.00MB", "1.00GB".
 */
public class ByteUtil {

    public static String getPrintSize(long size) {
        // Counts below 1024, negative ones included, are shown raw with B.
        if (size < 1024) return size + "B";
        // 1536 gives "1.50KB"; values stay in GB above that, so 2048 GB shows as "2048.00GB".
        double value = size / 1024.0;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
