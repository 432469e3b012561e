/*
 * Combines hash codes with the multiply-by-31 scheme, treating null as 0 and seeding the first
 * value with 31.
 */
package com.telbevik.pop_mobile;

public class HashUtils {
    public static int hashOf(Object value1, Object value2, Object value3, Object value4, Object value5, Object value6) {
        int hash1 = value1 != null ? value1.hashCode() : 0;
        int hash2 = value2 != null ? value2.hashCode() : 0;
        int hash3 = value3 != null ? value3.hashCode() : 0;
        int hash4 = value4 != null ? value4.hashCode() : 0;
        int hash5 = value5 != null ? value5.hashCode() : 0;
        int hash6 = value6 != null ? value6.hashCode() : 0;
        // With all six values null the result is 31^6 = 887503681; larger inputs wrap on int
        // overflow.
        return ((((((hash1 + 31) * 31 + hash2) * 31 + hash3) * 31 + hash4) * 31 + hash5) * 31) + hash6;
    }

    public static int combine(int hash1, int hash2, int hash3, int hash4, int hash5, int hash6) {
        return ((((((hash1 + 31) * 31 + hash2) * 31 + hash3) * 31 + hash4) * 31 + hash5) * 31) + hash6;
    }

    public static int combine(int hash1, int hash2) {
        // Example: combine(1, 2) = (1 + 31) * 31 + 2 = 994, and hashPair(null, null) = 961.
        return ((hash1 + 31) * 31) + hash2;
    }

    public static int hashPair(Object first, Object second) {
        int firstHash = first != null ? first.hashCode() : 0;
        return combine(firstHash, second != null ? second.hashCode() : 0);
    }
}
