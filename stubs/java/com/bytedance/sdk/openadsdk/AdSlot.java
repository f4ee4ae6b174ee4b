/*
 * Stand-in for the ByteDance (穿山甲) advert SDK (com.bytedance.sdk.openadsdk), which no registry
 * serves. It delivers no advert: a request fails on the main thread.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
