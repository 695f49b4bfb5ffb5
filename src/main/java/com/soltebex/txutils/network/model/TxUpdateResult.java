package com.soltebex.txutils.network.model;

import java.io.Serializable;

/**
 * The update check's reply: the newest version of the app and where to download it.
 */
public class TxUpdateResult extends HttpResult {

    private AppBean app;

    public AppBean getApp() {
        return app;
    }

    public static class AppBean implements Serializable {
        private int version_code;
        private String version;
        private String desc;
        private String url;

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
