/*
 * Adds byte counting to OkHttp traffic. The request-body wrap forwards type and length to the
 * wrapped body and counts bytes as they pass through a ForwardingSink during writeTo. The client
 * wrap adds a network interceptor that replaces each non-null response body with one whose source
 * counts bytes read. Both report total, bytes done so far and whether transfer continues to a
 * listener that may be null, on whichever thread writes or reads.
 */
package app.net;

import java.io.IOException;

import listener.ProgressListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Progress reporting for uploads (request bodies) and downloads (response bodies).
 */
public class ProgressSupport {

    /**
     * A body that reports each written chunk to listener.
     */
    public static RequestBody wrap(final RequestBody body, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Read once per writeTo; with an unknown length (-1) the third argument is false
                // for every chunk.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        if (listener != null) listener.onProgress(total, written, written < total);
                    }
                });
                body.writeTo(counting);
                // The counting wrapper buffers, so without this flush bytes still held there would
                // not reach sink and the last progress call would not be made.
                counting.flush();
            }
        };
    }

    /**
     * A client, sharing client's pool and settings, whose response bodies report reads to
     * listener.
     */
    public static OkHttpClient wrap(OkHttpClient client, final ProgressListener listener) {
        // newBuilder shares the original client's pool and dispatcher; as a network interceptor it
        // sees only responses that came over the network, not ones served from cache.
        return client.newBuilder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            final ResponseBody body = response.body();
            if (body == null) return response;
            return response.newBuilder().body(new ResponseBody() {
                // Built lazily and cached so every source() call returns the same counting stream
                // and read keeps one running total.
                BufferedSource source;

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return body.contentLength();
                }

                @Override
                public BufferedSource source() {
                    if (source == null) {
                        source = Okio.buffer(new ForwardingSource(body.source()) {
                            long read;

                            @Override
                            public long read(Buffer sink, long byteCount) throws IOException {
                                long n = super.read(sink, byteCount);
                                if (n != -1) read += n;
                                // Reported on every read, including the final one returning -1,
                                // which goes out with networking false; total is -1 when the
                                // length is unknown.
                                if (listener != null) listener.onProgress(body.contentLength(), read, n != -1);
                                return n;
                            }
                        });
                    }
                    return source;
                }
            }).build();
        }).build();
    }
}
