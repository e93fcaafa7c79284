/*
 * Maps a URL to a file name by returning MD5Util.md5 of it.
 */
package util;

import com.hx.hxutils.MD5Util;

/**
 * 由下载地址得到文件名（不含后缀）：同一地址得到同一名字，且只含文件名安全的字符
 */
public class UrlUtil {
    public static String toFileName(String url) {
        return MD5Util.md5(url);
    }
}
