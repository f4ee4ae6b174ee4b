/*
 * Callbacks for HTTP/2 frames keyed by stream id, where the header and data callbacks return a
 * boolean. NOOP accepts every frame and discards data.
 */
package com.umeng.novel.pro;

import java.io.IOException;
import java.util.List;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

public interface FrameHandler {
    FrameHandler NOOP = new FrameHandler() {
        public void onStreamReset(int id, ErrorCode errorCode) {
        }

        public boolean onData(int id, BufferedSource source, int byteCount, boolean last) throws IOException {
            // The announced byte count is skipped so the shared source is left at the start of the
            // next frame even though the data is unused.
            source.skip((long)byteCount);
            return true;
        }

        public boolean onRequestHeaders(int id, List<Header> headers) {
            return true;
        }

        public boolean onResponseHeaders(int id, List<Header> headers, boolean last) {
            return true;
        }
    };

    void onStreamReset(int id, ErrorCode errorCode);

    boolean onRequestHeaders(int id, List<Header> headers);

    boolean onResponseHeaders(int id, List<Header> headers, boolean last);

    boolean onData(int id, BufferedSource source, int byteCount, boolean last) throws IOException;
}
