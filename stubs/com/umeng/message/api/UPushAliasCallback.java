/* Stand-in for the Umeng push SDK (not served here): the alias callback. */
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
