/*
 * Streams a slice of a file as an OkHttp request body. The constructor fixes the start offset and
 * a length clamped to the file's size, and contentLength reports that length. writeTo reopens the
 * file on each call, seeks to start and copies at most length bytes in 8 KB reads.
 */
package app.net;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * One piece of a file for a resumable upload: the bytes from offset start to offset end, both
 * included, as the Content-Range header gives them.
 */
public class ChunkRequestBody extends RequestBody {

    private final MediaType contentType;
    private final File file;
    private final long start;
    private final long length;

    public ChunkRequestBody(MediaType contentType, File file, long start, long end) {
        this.contentType = contentType;
        this.file = file;
        this.start = start;
        // end is inclusive, hence end + 1; the result is capped at the file length and floored at
        // 0. Example: a 100-byte file with start 50 and end 199 gives min(200, 100) - 50 = 50;
        // start 120 gives 0.
        this.length = Math.max(0, Math.min(end + 1, file.length()) - start);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            byte[] buf = new byte[8192];
            long left = length;
            while (left > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                // The file ended before length bytes were read, for example because it shrank
                // after construction, so fewer bytes than contentLength are sent.
                if (n == -1) break;
                sink.write(buf, 0, n);
                left -= n;
            }
        }
    }
}
