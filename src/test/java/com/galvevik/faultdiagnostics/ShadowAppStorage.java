package com.galvevik.faultdiagnostics;

import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.util.UUID;

/**
 * Robolectric's storage service knows no volume and can allocate nothing. Here the app's files
 * are on the data volume, which can allocate what StatFs reports free there (AppTest registers
 * it). Registered for all tests by AppTest.
 */
@Implements(StorageManager.class)
public class ShadowAppStorage extends ShadowStorageManager {

    @Implementation
    protected UUID getUuidForPath(File path) {
        return StorageManager.UUID_DEFAULT;
    }

    @Implementation
    protected long getAllocatableBytes(UUID uuid) {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    @Implementation
    protected void allocateBytes(UUID uuid, long bytes) {
    }
}
