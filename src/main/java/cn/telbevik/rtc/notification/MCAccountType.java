/*
 * Account kinds, each carrying the lowercase string value that getValue returns.
 */
package cn.telbevik.rtc.notification;

public enum MCAccountType {
    MCAccountTypePassport("passport"),

    MCAccountTypeAuth("auth");

    private final String value;

    MCAccountType(String s) {
        this.value = s;
    }

    public final String getValue() {
        return this.value;
    }
}
