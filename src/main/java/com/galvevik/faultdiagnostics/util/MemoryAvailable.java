package com.galvevik.faultdiagnostics.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Storage checks: which storage is usable and whether it has a given free size.
 */
public class MemoryAvailable {

    /**
     * "external" when shared (external) storage is mounted, else "internal".
     */
    public String getStorageType() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "external";
        }
        return "internal";
    }

    /**
     * True when at least sizeMB megabytes are free on external storage (isExternal) or on the
     * internal data storage.
     */
    public static boolean isMemorySizeAvailableAndroid(long sizeMB, boolean isExternal) {
        String path = isExternal ? Environment.getExternalStorageDirectory().getPath()
                : Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024) >= sizeMB;
    }
}
