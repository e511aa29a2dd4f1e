/*
 * Wraps a request body so that, while OkHttp writes it, the listener hears the running byte count
 * each time a chunk reaches the underlying sink.
 */
package aldevel.appbase.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装RequestBody，写出时回报累计字节数
 */
class CountingRequestBody extends RequestBody {

    interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody mDelegate;
    private final Listener mListener;

    CountingRequestBody(RequestBody delegate, Listener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once up front; it may be -1 when the delegate's length is unknown.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long mWritten;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                mWritten += byteCount;
                // Called on the writing thread; for example, chunks of 8192 then 1808 bytes report
                // 8192/10000, then 10000/10000.
                mListener.onRequestProgress(mWritten, total);
            }
        });
        mDelegate.writeTo(counting);
        // The buffered wrapper holds the tail in memory until flushed; without this, the last
        // bytes and their progress report would never arrive.
        counting.flush();
    }
}
