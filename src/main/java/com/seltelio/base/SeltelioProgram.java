package com.seltelio.base;

import android.app.Application;
import android.graphics.Point;

import com.seltelio.model.SeltelioModel;
import com.seltelio.utils.SeltelioActivityLifecycleObserver;
import com.seltelio.utils.SeltelioSystemUtils;

import java.util.HashMap;

/**
 * Registers an app (aid) for reporting: build() stores its config in SeltelioBase, starts the
 * page observer that refreshes the configs when the app comes back (once for the application),
 * and asks the server for the aid's sampling config.
 */
public class SeltelioProgram {

    private static Application observed;

    private final HashMap<String, Object> config;

    private SeltelioProgram(HashMap<String, Object> config) {
        this.config = config;
    }

    public HashMap<String, Object> getConfig() {
        return config;
    }

    public static class Builder {
        private final HashMap<String, Object> config = new HashMap<>();
        private Application application;

        public Builder application(Application application) {
            this.application = application;
            config.put("application", application);
            return this;
        }

        public Builder setRenderTime(long renderTime) {
            config.put("renderTime", renderTime);
            return this;
        }

        public Builder setAid(String aid) {
            config.put("aid", aid);
            return this;
        }

        public Builder setVud(String vud) {
            config.put("vud", vud);
            return this;
        }

        public Builder setUid(String uid) {
            config.put("uid", uid);
            return this;
        }

        public Builder setUserId(String userId) {
            config.put("userid", userId);
            return this;
        }

        public Builder setAppVer(String appVer) {
            config.put("app_ver", appVer);
            return this;
        }

        public Builder setN_Id(String nId) {
            config.put("n_id", nId);
            return this;
        }

        /** "IMChat" reports to the common endpoint, anything else ("Market") to the app one. */
        public Builder setPlatform_Source(String platformSource) {
            config.put("platform_source", platformSource);
            return this;
        }

        /** 188 selects the production report host, anything else the test host. */
        public Builder setEnviron(int environ) {
            config.put("environ", environ);
            return this;
        }

        /** A report server that replaces both hosts. */
        public Builder setBaseURl(String baseUrl) {
            config.put("baseURl", baseUrl);
            return this;
        }

        public SeltelioProgram build() {
            String aid = (String) config.get("aid");
            if (application == null || aid == null || aid.isEmpty()) {
                throw new IllegalArgumentException("Monitor：application and aid are required");
            }
            Point size = SeltelioSystemUtils.getRealScreenSize(application);
            config.put("n_resolv", size.x + "*" + size.y);
            SeltelioBase.putConfig(aid, config);
            synchronized (SeltelioProgram.class) {
                if (observed != application) {
                    application.registerActivityLifecycleCallbacks(new SeltelioActivityLifecycleObserver(true));
                    observed = application;
                }
            }
            SeltelioModel.getInstance().initSeltelioConfig(aid);
            return new SeltelioProgram(config);
        }
    }
}
