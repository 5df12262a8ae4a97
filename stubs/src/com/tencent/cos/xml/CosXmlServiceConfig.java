/*
 * Stand-in for Tencent COS (com.tencent.cos.xml), which no registry serves, written from the
 * app's calls. Where and how a COS service would connect (region, HTTPS, acceleration). No COS
 * server is reached here, so the settings are not kept.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private CosXmlServiceConfig() {
    }

    public static class Builder {

        public Builder setRegion(String region) {
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public Builder setAccelerate(boolean accelerate) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
