/*
 * Holds the settings MCAnalysis is built from and creates them through a nested Builder. build()
 * checks that an application and an MCAnalysisParamNecessary were given, turns the optional OkHttp
 * builder into a client with a UserAgentInterceptor added, and wraps that client in a
 * CallFactoryProto so uploads use it. Interceptors and the page factory are passed through
 * unchecked and may stay null.
 */
package com.telbevik.analysislibrary;

import android.app.Application;

import okhttp3.OkHttpClient;

public class MCAnalysisConfig {

    /**
     * Application
     */
    final Application application;

    // 当前环境
    int env;

    /**
     * 请求工厂
     */
    final CallFactory callFactory;

    /**
     * 全局必要参数提供者
     */
    final MCAnalysisParamNecessary paramNecessary;

    /**
     * 事件params拦截器
     */
    MCAnalysisParamInterceptor paramInterceptor;

    /**
     * 事件extra拦截器
     */
    MCAnalysisParamInterceptor extraInterceptor;
    
    /**
     * 埋点页面提供者工厂类
     */
    MCAnalysisPageFactory analysisPageFactory;
    
    /**
     * 全局的MCAnalysisViewEventBuilder拦截器
     */
    MCAnalysisViewEventGlobalInterceptor analysisViewEventGlobalInterceptor;

    /**
     * Private so instances only come from Builder.build, which performs the required-argument
     * checks.
     */
    private MCAnalysisConfig(Application application, int env, CallFactory factory, MCAnalysisParamNecessary paramNecessary, MCAnalysisParamInterceptor paramInterceptor, MCAnalysisParamInterceptor extraInterceptor, MCAnalysisPageFactory analysisPageFactory, MCAnalysisViewEventGlobalInterceptor analysisViewEventGlobalInterceptor) {
        this.application = application;
        this.env = env;
        this.callFactory = factory;
        this.paramNecessary = paramNecessary;
        this.paramInterceptor = paramInterceptor;
        this.extraInterceptor = extraInterceptor;
        this.analysisPageFactory = analysisPageFactory;
        this.analysisViewEventGlobalInterceptor = analysisViewEventGlobalInterceptor;
    }

    public static class Builder {

        private Application application;

        // 默认线上环境
        private int env = 3;

        private MCAnalysisParamNecessary paramNecessary;

        /**
         * Optional; when absent, build() creates a fresh OkHttpClient.Builder.
         */
        private OkHttpClient.Builder okBuilder;

        MCAnalysisParamInterceptor paramInterceptor;

        MCAnalysisParamInterceptor extraInterceptor;

        MCAnalysisPageFactory analysisPageFactory;

        MCAnalysisViewEventGlobalInterceptor analysisViewEventGlobalInterceptor;

        public Builder application(Application application) {
            this.application = application;
            return this;
        }

        public Builder analysisPageFactory(MCAnalysisPageFactory analysisPageFactory) {
            this.analysisPageFactory = analysisPageFactory;
            return this;
        }

        public Builder analysisViewEventGlobalInterceptor(MCAnalysisViewEventGlobalInterceptor analysisViewEventGlobalInterceptor) {
            this.analysisViewEventGlobalInterceptor = analysisViewEventGlobalInterceptor;
            return this;
        }

        /**
         * CallFactoryProto accepts only 0 to 3 at upload time; other values are stored unchecked
         * and make every upload return false.
         */
        public Builder env(int env) {
            this.env = env;
            return this;
        }

        /**
         * 设置事件params拦截器
         */
        public Builder paramInterceptor(MCAnalysisParamInterceptor paramInterceptor) {
            this.paramInterceptor = paramInterceptor;
            return this;
        }

        /**
         * 设置事件extra拦截器
         */
        public Builder extraInterceptor(MCAnalysisParamInterceptor extraInterceptor) {
            this.extraInterceptor = extraInterceptor;
            return this;
        }

        /**
         * 设置全局必要参数提供者
         */
        public Builder paramNecessary(MCAnalysisParamNecessary paramNecessary) {
            this.paramNecessary = paramNecessary;
            return this;
        }

        /**
         * MCAnalysis内部使用了okhttp3，如果用户已经引入okhttp3，可以通过okBuilder传入自己更改过配置的okBuilder
         */
        public Builder okBuilder(OkHttpClient.Builder builder) {
            this.okBuilder = builder;
            return this;
        }

        /**
         * Throws IllegalArgumentException when application or paramNecessary is missing; both are
         * checked before any OkHttp work.
         */
        public MCAnalysisConfig build() {
            if (application == null) {
                throw new IllegalArgumentException("请在MCAnalysisConfig.Builder中初始化application");
            }

            if (paramNecessary == null) {
                throw new IllegalArgumentException("请接入必要参数，参考 MCAnalysisParamNecessary");
            }

            if (okBuilder == null) {
                okBuilder = new OkHttpClient.Builder();
            }
            // addInterceptor appends to the given builder itself, so a caller-supplied builder is
            // changed, and calling build() again on the same Builder adds a second
            // UserAgentInterceptor.
            OkHttpClient okHttpClient = okBuilder.addInterceptor(new UserAgentInterceptor(application)).build();
            CallFactoryProto factory = new CallFactoryProto(okHttpClient);
            // Null param and extra interceptors make EventFactory skip those steps, and a null
            // global interceptor is skipped in onViewEvent.
            return new MCAnalysisConfig(application, env, factory, paramNecessary, paramInterceptor, extraInterceptor, analysisPageFactory, analysisViewEventGlobalInterceptor);
        }
    }
}
