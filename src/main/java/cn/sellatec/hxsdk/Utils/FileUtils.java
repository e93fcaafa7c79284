/*
 * Two static helpers: a recursive delete that empties a directory tree but does not remove the
 * directory passed in, and a formatter that turns a byte count into a short size string with
 * 1024-based units.
 */
package cn.sellatec.hxsdk.Utils;

import java.io.File;

public class FileUtils {

    /**
     * 递归删除目录下的所有文件及子目录下所有文
     * 件
     *
     * @param dir 将要删除的文件目录
     */
    public static void deleteAllInDirectory(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();

            if (null != files) {
                for (File file : files) {
                    // Each entry is deleted before the directory check, and a directory entry is
                    // then recursed into so its contents are removed.
                    file.delete();

                    if (file.isDirectory()) {
                        deleteAllInDirectory(file);
                    }
                }
            }
        }
    }


    public static String getFormattedFreeSpace(long freeSpace) {
        final long KB = 1024;
        final long MB = 1024 * KB;
        final long GB = 1024 * MB;

        // Negative counts also fall into this branch and print as bytes, e.g. -5 gives "-5 B".
        if (freeSpace < KB) {
            // 小于1KB，显示为字节
            return freeSpace + " B";
        } else if (freeSpace < MB) {
            // 小于1MB，显示为KB
            double kbSpace = (double) freeSpace / KB;
            // Example: 1536 bytes gives 1536 / 1024 = 1.50 KB.
            return String.format("%.2f KB", kbSpace);
        } else if (freeSpace < GB) {
            // 小于1GB，显示为MB
            double mbSpace = (double) freeSpace / MB;
            return String.format("%.2f MB", mbSpace);
        } else {
            // 大于或等于1GB，显示为GB
            double gbSpace = (double) freeSpace / GB;
            return String.format("%.2f GB", gbSpace);
        }
    }
}
