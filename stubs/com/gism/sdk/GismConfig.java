// Stand-in for the Alibaba Gism attribution SDK's config: holds what the builder was given.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {

    final Application application;
    final String appId;
    final String appName;
    final String appChannel;

    private GismConfig(Builder builder) {
        application = builder.application;
        appId = builder.appId;
        appName = builder.appName;
        appChannel = builder.appChannel;
    }

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    public static class Builder {
        private final Application application;
        private String appId;
        private String appName;
        private String appChannel;

        private Builder(Application application) {
            this.application = application;
        }

        public Builder appID(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
