/*
 * Saves an OkHttp response body to a file and returns the file's path. One constructor fixes both
 * the directory and the file name. The other uses the app's private files directory plus a suffix,
 * and leaves the name to be derived from the request URL. The body is streamed into a temporary
 * file in the same directory and renamed afterwards, so the final name appears only once the copy
 * loop has finished.
 */
package com.hx.hx_org_module.http.callback;

import android.content.Context;
import android.text.TextUtils;

import com.hx.hx_org_module.utils.TraceLog;

import util.UrlUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack implements ResponseCallBack<String> {

    public String dirPath;
    public String fileName;
    public String fileSuffix;

    public FileCallBack(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * The file name stays null here, so onResponse always builds it from the URL; for example,
     * suffix pdf becomes .pdf.
     */
    public FileCallBack(Context context, String suffix) {
        this.dirPath = context.getFilesDir().getPath();
        this.fileSuffix = "." + suffix;
    }

    @Override
    public String onResponse(Call call, Response response) throws IOException {
        String fileName = this.fileName;
        if (TextUtils.isEmpty(this.fileName)) {
            fileName = UrlUtil.toFileName(call.request().url().toString()) + this.fileSuffix;
        }
        String filePath = this.dirPath + "/" + fileName;
        File dir = new File(this.dirPath);
        // Missing directories are created first because FileOutputStream cannot create parent
        // directories itself.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file;
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            is = response.body().byteStream();
            // The copy goes under a temporary- prefix, so report.pdf is written as
            // temporary-report.pdf until the loop ends.
            file = new File(this.dirPath + "/temporary-" + fileName);
            fos = new FileOutputStream(file);
            bufferedInputStream = new BufferedInputStream(is);
            // Copies in chunks of up to 2048 bytes until read returns -1 at the end of the stream.
            while ((len = bufferedInputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            file.renameTo(new File(filePath));
            fos.close();
            bufferedInputStream.close();
            is.close();
        } catch (IOException e) {
            if (fos != null) {
                fos.close();
            }
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
            if (is != null) {
                is.close();
            }
            throw e;
        }
        TraceLog.info(filePath);
        return filePath;
    }
}
