/*
 * Settings for one Analysis, assembled by a mutable Builder. The Builder constructor creates a
 * single AnalysisEventTraceInterceptor and uses it in three roles: first event interceptor,
 * lifecycle listener and trace helper. build checks that an application and paramNecessary are
 * present and completes the OkHttp client with a UserAgentInterceptor. It picks a JSON or proto
 * call factory, creates new file and memory caches, wraps all event interceptors into one
 * AnalysisEventDefaultInterceptor, and applies the upload limit default.
 */
package com.telbevik.android.sdk.analysis;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbevik.analysislibrary.UserAgentInterceptor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class MCAnalysisConfig {

    /**
     * All fields are public and every setter returns this for chaining. Nothing is checked until
     * build.
     */
    public static class Builder {

        public int callFactoryType;

        public int uploadLimit;

        /**
         * Interceptors stay in the order they are added, and duplicates are kept. The trace
         * interceptor from the constructor is always first.
         */
        public final List<MCAnalysisEventInterceptor> eventInterceptors = new ArrayList<>();

        @Nullable
        public MCAnalysisParamInterceptor paramInterceptor;

        @Nullable
        public MCAnalysisParamInterceptor extraInterceptor;

        @Nullable
        public MCAnalysisPageFactory pageFactory;

        @Nullable
        public MCAnalysisViewEventGlobalInterceptor viewEventGlobalInterceptor;

        @NonNull
        public AppLifecycleListener lifecycleListener;

        @NonNull
        public MCAnalysisTraceHelper traceHelper;

        public Application application;

        public int env;

        public OkHttpClient.Builder okBuilder;

        public MCAnalysisParamNecessary paramNecessary;

        public String baseUrl;

        public String appKey;

        public Builder() {
            // One object fills three slots. Because the fields are public, assigning
            // lifecycleListener or traceHelper directly afterwards makes them refer to different
            // objects than the first interceptor in the list.
            AnalysisEventTraceInterceptor traceInterceptor = new AnalysisEventTraceInterceptor();
            eventInterceptor(traceInterceptor);
            lifecycleListener = traceInterceptor;
            traceHelper = traceInterceptor;
        }

        public MCAnalysisConfig build() {
            // Both checks throw before any client is built.
            if (application == null) throw new IllegalArgumentException("请在MCAnalysisConfig.Builder中初始化application");
            if (paramNecessary == null) throw new IllegalArgumentException("请接入必要参数，参考 MCAnalysisParamNecessary");
            if (okBuilder == null) okBuilder = new OkHttpClient.Builder();
            // Only type 1 selects the JSON factory; 0 (the default) and any other value select
            // proto. Each build call adds another UserAgentInterceptor to the same okBuilder and
            // creates new caches.
            CallFactory callFactory = (callFactoryType == 1) ?
                    new CallFactoryJson(okBuilder.addInterceptor(new UserAgentInterceptor(application)).build()) :
                    new CallFactoryProto(okBuilder.addInterceptor(new UserAgentInterceptor(application)).build());

            // A non-positive uploadLimit becomes 20. For example, uploadLimit(50) gives 50, while
            // 0 or -1 gives 20.
            return new MCAnalysisConfig(
                application,
                env,
                callFactory,
                paramNecessary,
                new CacheWithFile(application, env),
                new CacheWithMemory(),
                paramInterceptor,
                extraInterceptor,
                pageFactory,
                viewEventGlobalInterceptor,
                (uploadLimit > 0) ? uploadLimit : 20,
                new AnalysisEventDefaultInterceptor(eventInterceptors),
                lifecycleListener,
                traceHelper,
                baseUrl,
                appKey);
        }

        public Builder analysisPageFactory(@Nullable MCAnalysisPageFactory pageFactory) {
            this.pageFactory = pageFactory;
            return this;
        }

        public Builder analysisViewEventGlobalInterceptor(@Nullable MCAnalysisViewEventGlobalInterceptor interceptor) {
            this.viewEventGlobalInterceptor = interceptor;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder application(@NonNull Application application) {
            this.application = application;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactoryType(int type) {
            this.callFactoryType = type;
            return this;
        }

        public Builder env(int env) {
            this.env = env;
            return this;
        }

        /**
         * Appends to the list; calling it twice with one interceptor adds it twice.
         */
        public Builder eventInterceptor(@NonNull MCAnalysisEventInterceptor interceptor) {
            eventInterceptors.add(interceptor);
            return this;
        }

        public Builder extraInterceptor(@Nullable MCAnalysisParamInterceptor interceptor) {
            this.extraInterceptor = interceptor;
            return this;
        }

        public Builder okBuilder(@NonNull OkHttpClient.Builder okBuilder) {
            this.okBuilder = okBuilder;
            return this;
        }

        public Builder paramInterceptor(@Nullable MCAnalysisParamInterceptor interceptor) {
            this.paramInterceptor = interceptor;
            return this;
        }

        public Builder paramNecessary(@NonNull MCAnalysisParamNecessary necessary) {
            this.paramNecessary = necessary;
            return this;
        }

        /**
         * build replaces values of zero or below with 20.
         */
        public Builder uploadLimit(int uploadLimit) {
            this.uploadLimit = uploadLimit;
            return this;
        }

    }

    @Nullable
    public MCAnalysisParamInterceptor paramInterceptor;

    @Nullable
    public MCAnalysisParamInterceptor extraInterceptor;

    @Nullable
    public MCAnalysisPageFactory pageFactory;

    @Nullable
    public MCAnalysisViewEventGlobalInterceptor viewEventGlobalInterceptor;

    /**
     * Always positive, because build substitutes 20 for non-positive input.
     */
    public final int uploadLimit;

    @NonNull
    public MCAnalysisEventInterceptor eventInterceptor;

    @NonNull
    public AppLifecycleListener lifecycleListener;

    @NonNull
    public MCAnalysisTraceHelper traceHelper;

    @NonNull
    public final Application application;

    /**
     * env is also given to CacheWithFile at build, so changing this field later does not affect
     * fileCache.
     */
    public int env;

    @NonNull
    public final CallFactory callFactory;

    @NonNull
    public final Cache fileCache;

    @NonNull
    public final Cache memoryCache;

    @NonNull
    public final MCAnalysisParamNecessary paramNecessary;

    public final String baseUrl;

    public final String appKey;

    /**
     * Private, so instances come only from Builder.build, which applies the checks and defaults.
     */
    private MCAnalysisConfig(@NonNull Application application, int env, @NonNull CallFactory callFactory,
                             @NonNull MCAnalysisParamNecessary paramNecessary, @NonNull Cache fileCache,
                             @NonNull Cache memoryCache, @Nullable MCAnalysisParamInterceptor paramInterceptor,
                             @Nullable MCAnalysisParamInterceptor extraInterceptor, @Nullable MCAnalysisPageFactory pageFactory,
                             @Nullable MCAnalysisViewEventGlobalInterceptor viewEventGlobalInterceptor,
                             int uploadLimit, @NonNull MCAnalysisEventInterceptor eventInterceptor,
                             @NonNull AppLifecycleListener lifecycleListener,
                             @NonNull MCAnalysisTraceHelper traceHelper, String baseUrl, String appKey) {
        this.application = application;
        this.env = env;
        this.callFactory = callFactory;
        this.paramNecessary = paramNecessary;
        this.fileCache = fileCache;
        this.memoryCache = memoryCache;
        this.paramInterceptor = paramInterceptor;
        this.extraInterceptor = extraInterceptor;
        this.pageFactory = pageFactory;
        this.viewEventGlobalInterceptor = viewEventGlobalInterceptor;
        this.uploadLimit = uploadLimit;
        this.eventInterceptor = eventInterceptor;
        this.lifecycleListener = lifecycleListener;
        this.traceHelper = traceHelper;
        this.baseUrl = baseUrl;
        this.appKey = appKey;
    }

}
