/*
 * Typed result for opening a session, whose payload Data holds a server public key and a session
 * id.
 */
package com.telbevik.devicesecurity.bean;

import androidx.annotation.Keep;

import com.telbevik.devicesecurity.net.BaseDeviceResult;

@Keep
public class StartSessionResult extends BaseDeviceResult<StartSessionResult.Data> {

    /**
     * Declaring Data static lets it be instantiated on its own, without an enclosing
     * StartSessionResult instance.
     */
    @Keep
    public static class Data {
        private String serverPubKey;
        private String sessionId;

        public String getServerPubKey() {
            return this.serverPubKey;
        }

        public String getSessionId() {
            return this.sessionId;
        }


        public void setServerPubKey(String serverPubKey) {
            this.serverPubKey = serverPubKey;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}
