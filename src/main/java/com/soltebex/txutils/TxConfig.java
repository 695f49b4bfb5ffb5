/*
 * Holds the library settings that TxApp.init and ServiceFactory read. A Builder gathers them
 * through chained setters; build fills in a default base URL and token refresh path, rejects a
 * missing primary color and copies every field into a new TxConfig. Only httpBuilder stays
 * writable afterwards, so a caller can hand in a custom OkHttp builder between build and init.
 */
package com.soltebex.txutils;

import android.content.Context;
import android.text.TextUtils;

import com.soltebex.txutils.image.ImageConfig;

import okhttp3.OkHttpClient;

/**
 * Settings read out of a Builder. All fields are final except httpBuilder, which
 * TxApp.init replaces with its own default when it is null.
 */
public class TxConfig {

    public final boolean debug;
    public final Context context;
    public final String baseUrl;
    public final String appKey;
    public final String appSecret;
    public final String appName;
    public final int colorPrimary;//主题颜色
    public final String tokenRefreshPath;
    public OkHttpClient.Builder httpBuilder;

    public final boolean cacheEnabled;
    public final boolean useRequestMaxAge;
    public final int cacheMaxAge;

    public final Class serviceClass;
    /**
     * Package-private, so it is readable only inside this package, where TxApp uses it; null makes
     * TxApp fall back to the default image loader setup.
     */
    final ImageConfig imageConfig;

    /**
     * Values are taken straight from the builder with no checks, so a config made without build
     * skips validate's defaults and its color check.
     */
    public TxConfig(Builder builder) {
        this.debug = builder.debug;
        this.context = builder.context;
        this.baseUrl = builder.baseUrl;
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.appName = builder.appName;
        this.colorPrimary = builder.colorPrimary;
        this.httpBuilder = builder.httpBuilder;
        this.tokenRefreshPath = builder.tokenRefreshPath;
        this.imageConfig = builder.imageConfig;

        this.cacheEnabled = builder.cacheEnabled;
        this.cacheMaxAge = builder.cacheMaxAge;
        this.useRequestMaxAge = builder.useRequestMaxAge;

        this.serviceClass = builder.serviceClass;
    }

    public boolean isDebug() {
        return debug;
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public Class getServiceClass() {
        return serviceClass;
    }

    public static class Builder {
        private boolean debug = false;//默认上线环境
        private Context context;
        private String baseUrl;
        private String appKey;
        private String appSecret;
        private String appName;
        private String tokenRefreshPath;
        /**
         * -1 marks the color as unset; validate throws while it is still -1, so -1 itself can't be
         * used as a color.
         */
        private int colorPrimary = -1;
        private OkHttpClient.Builder httpBuilder;
        private ImageConfig imageConfig;

        private boolean cacheEnabled = false;
        private boolean useRequestMaxAge = true;
        private int cacheMaxAge = 0;

        private Class serviceClass;

        /**
         * context is the only required argument; it becomes TxApp's context and must be the
         * Application object for TxApp.init.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setColorPrimary(int colorPrimary) {
            this.colorPrimary = colorPrimary;
            return this;
        }


        public Builder setImageConfig(ImageConfig imageConfig) {
            this.imageConfig = imageConfig;
            return this;
        }

        public Builder setServiceClass(Class serviceClass) {
            this.serviceClass = serviceClass;
            return this;
        }

        public TxConfig build() {
            // validate writes its defaults back into the builder fields, so a builder reused after
            // build keeps them.
            validate();

            return new TxConfig(this);
        }

        private void validate() {
            if (TextUtils.isEmpty(baseUrl)) {
                // Used only when no base URL was set or it was empty; it ends with a slash, as
                // Retrofit requires of base URLs that have a path.
                baseUrl = "http://demoapi.example:18088/v2/";
            }
            if (TextUtils.isEmpty(tokenRefreshPath)) {
                tokenRefreshPath = "token/refresh";
            }
            if (colorPrimary == -1) {
                throw new NullPointerException("colorPrimary cannot be null. Did you forget to set colorPrimary in TxConfiguration?");
            }
        }

    }

}
