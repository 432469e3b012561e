/*
 * Stand-in for Alibaba ACCS (the Umeng push link, not served here): the client configuration
 * this project builds.
 */
package com.taobao.accs;

public final class AccsClientConfig {
    public static final String DEFAULT_CONFIGTAG = "default";

    private final String appKey;
    private final String appSecret;
    private final String tag;

    private AccsClientConfig(Builder b) {
        appKey = b.appKey;
        appSecret = b.appSecret;
        tag = b.tag;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getTag() {
        return tag;
    }

    public static final class Builder {
        private String appKey;
        private String appSecret;
        private String tag = DEFAULT_CONFIGTAG;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            if (appKey == null || appKey.isEmpty()) throw new IllegalArgumentException("appKey");
            return new AccsClientConfig(this);
        }
    }
}
