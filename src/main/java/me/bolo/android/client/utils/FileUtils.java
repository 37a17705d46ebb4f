/*
 * Both public methods resolve their folder through getDir, which prefers the external app folder,
 * falls back to the internal one and creates the folder if needed.
 */
package me.bolo.android.client.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps the files it writes. Files go to the app's external files folder, or to its
 * internal one when there is no external storage; both need no permission.
 */
public class FileUtils {

    /**
     * The path of the log file fileName in the "log" folder, which is created if missing.
     */
    public static String getLogPathDir(Context context, String fileName) {
        return new File(getDir(context, "log"), fileName).getAbsolutePath();
    }

    /**
     * A new, unused path for a photo taken for upload, e.g. ".../Pictures/IMG_20170102_153000.jpg".
     */
    public static String getUploadPhotoPath(Context context) {
        // The name is built from the current local time to the second.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = getDir(context, Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name + ".jpg");
        // Two photos in the same second become IMG_..._1.jpg, IMG_..._2.jpg and so on. No file is
        // created here, so a path only counts as used once something writes to it.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, name + "_" + i + ".jpg");
        }
        return file.getAbsolutePath();
    }

    private static File getDir(Context context, String type) {
        // getExternalFilesDir returns null when external storage is unavailable.
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }
}
