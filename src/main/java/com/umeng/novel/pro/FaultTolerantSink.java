/*
 * Wraps an Okio sink so that the first IOException from write, flush or close sets a sticky failed
 * flag and is handed to onError rather than rethrown by the wrapper itself. From then on, writes
 * consume and discard their bytes, and flush and close return at once without touching the
 * delegate.
 */
package com.umeng.novel.pro;

import java.io.IOException;
import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * 发生IO异常时标记失败状态并交给onError处理，之后不再写入、刷新或关闭已失败的Sink
 */

class FaultTolerantSink extends ForwardingSink {
    /**
     * Once true it is never cleared, so a failed sink stays failed for the rest of its life.
     */
    private boolean failed; //用于标记Sink失败

    FaultTolerantSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // Skipping still drains byteCount bytes from the source buffer, so the caller sees the
        // write as consumed rather than stalled.
        if (failed) {
            //如果失败直接跳过，不再写入数据了
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            failed = true;
            onError(e);
        }
    }

    @Override public void close() throws IOException {
        if (failed) return;
        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            onError(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (failed) return;
        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            onError(e);
        }
    }

    /**
     * 用于处理Sink中的异常情况
     */
    protected void onError(IOException e) {
        throw null;
    }
}
