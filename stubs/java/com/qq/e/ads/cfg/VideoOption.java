/*
 * Stand-in for the Tencent GDT advert SDK (com.qq.e), which no registry serves. It delivers no
 * advert: every load reports an error on the main thread, and a reward video fails.
 */
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
