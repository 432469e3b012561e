/*
 * Names the two account types, passport and auth, each carrying the lowercase string that getValue
 * returns.
 */
package cn.telbevik.rtc.mcpush;

public enum MCAccountType {
    MCAccountTypePassport("passport"),
    MCAccountTypeAuth("auth");

    private final String value;

    private MCAccountType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
