/*
 * Appends timestamped tag-and-message lines to one per-day text file in the app's private files
 * directory. init must run first, because it fixes the directory and file name and creates them;
 * until then log silently drops every message.
 */
package org.webrtc;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppLogFileHelper {
    private static final String LOG_DIR = "rtc_log";
    private static final String LOG_NAME = "log.txt";
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static File logDir = null;
    private static File logFile = null;

    public static void init(Context context)
    {
        // LOG_DIR is used here and again as the child name below, so files land in rtc_log/rtc_log
        // under the files directory.
        String rootDir = context.getFilesDir().getAbsolutePath()+"/"+LOG_DIR+"/";
        // The date in the name is read once, so a process running past midnight keeps appending to
        // the earlier day's file.
        String logName = getFileName("log_");

        logDir = new File(rootDir, LOG_DIR);
        logFile = new File(logDir, logName);

        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the class, so calls don't interleave their lines and the shared dateFormat
     * is used by one thread at a time.
     */
    public static synchronized void log(String TAG, String message)
    {
        if (logDir != null && logFile != null)
        {
            try {
                // The file is opened in append mode and closed after each line, so every entry is
                // written out before log returns.
                FileWriter writer = new FileWriter(logFile, true);
                try {
                    writer.write(dateFormat.format(new Date()) + " - " + TAG + ": " + message + "\n");
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getFileName(String prefix) {
        String format = "yyyyMMdd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        String dateString = dateFormat.format(date);

        return prefix + dateString + ".txt";
    }
}
