package com.galvevik.faultdiagnostics.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Static helpers: deleting a folder tree, the installed version, the free internal memory.
 */
public class ServiceEngUtil {

    /**
     * Deletes path and, for a directory, everything under it. Returns true when path is gone.
     */
    public static boolean deleteDirectory(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }
        return path.delete() || !path.exists();
    }

    /**
     * The installed package's info (versionName, versionCode), or null if it cannot be read.
     */
    public static PackageInfo getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Free space of the internal (data) storage in whole megabytes, e.g. "2048MB".
     */
    public static String getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long available = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        return (available / (1024 * 1024)) + "MB";
    }
}
