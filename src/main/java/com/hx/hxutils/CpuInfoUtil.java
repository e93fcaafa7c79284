/*
 * Reads CPU facts from kernel files and android.os.Build, and turns each failure into a fallback
 * instead of an exception: "" for frequencies, Build.HARDWARE for the name, the runtime's
 * processor count for cores, and os.arch when no ABI is listed. Each call opens and closes its own
 * reader, so no state is shared and calls may come in any order.
 */
package com.hx.hxutils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 读取CPU信息（/proc/cpuinfo 与 cpufreq）
 */
public class CpuInfoUtil {

    /**
     * A missing, unreadable or empty file all yield "", so callers cannot tell these cases apart.
     */
    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }

    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int i = line.indexOf(':');
                if (i < 0) continue;
                String key = line.substring(0, i).trim();
                // The first line whose key before the colon is either name wins; lines without a
                // colon are skipped.
                if (key.equals("Hardware") || key.equals("model name")) {
                    return line.substring(i + 1).trim();
                }
            }
        } catch (IOException e) {
            // fall through
        }
        return Build.HARDWARE;
    }

    //最大频率（kHz）
    public static String getMaxCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    //最小频率（kHz）
    public static String getMinCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    public static int getCpuCores() {
        // Only "cpu" followed by digits matches, so cpufreq and cpuidle are skipped; cpu0 to cpu7
        // gives 8.
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(
                (dir, name) -> name.matches("cpu\\d+"));
        return cpus != null && cpus.length > 0 ? cpus.length : Runtime.getRuntime().availableProcessors();
    }

    public static String getCpuArchitecture() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : System.getProperty("os.arch");
    }
}
