package standin;

// Stand-in for the platform's file storage (HxContant.UpLoadUrl = base+"storage/file", images read
// from HxContant.imageUrl = base+"storage/file/download/"+fid), registered on PlatformServer.
// An upload (multipart, one file) is kept in memory and answered with its file id; the download
// path serves the same bytes back.

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.PlatformServer.Call;

public class FileApi {
    public static final String UPLOAD = "/storage/file";
    public static final String DOWNLOAD = "/storage/file/download/";

    private final PlatformServer s;
    /** Stored files by fid. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    public FileApi(PlatformServer server) {
        s = server;
        s.files = this;
        s.handle(UPLOAD, this::upload);
        s.open(DOWNLOAD, this::download);
    }

    private Object upload(Call c) {
        byte[] file = part(c.bytes);
        if (file == null) throw PlatformServer.error(400, "没有文件");
        String fid = String.valueOf(files.size() + 1);
        files.put(fid, file);
        JSONObject o = new JSONObject();
        o.put("fid", fid);
        return o;
    }

    private Object download(Call c) {
        byte[] file = files.get(c.path.substring(DOWNLOAD.length()));
        if (file == null) throw new PlatformServer.ApiError(404, 404, "文件不存在");
        return file;
    }

    /** The content of the first part of a multipart/form-data body (between its headers and the next boundary). */
    static byte[] part(byte[] body) {
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0) return null;
        byte[] boundary = ("\r\n" + new String(body, 0, eol, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), eol);
        if (start < 0) return null;
        start += 4;
        int end = indexOf(body, boundary, start);
        return end < 0 ? null : Arrays.copyOfRange(body, start, end);
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
