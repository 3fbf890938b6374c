/*
 * Holds app folder paths on external storage and a helper that writes a byte array to a file,
 * replacing what was there. writeFile logs an IOException and rethrows it as a plain Exception
 * that carries the message.
 */
package it.evsaria.android.utils;

import android.os.Environment;

import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static final String FILE_SEPARATOR = "/";

    /**
     * Resolved once, when the class loads. Example: storage root /sdcard gives /sdcard/EvsaRia/.
     */
    public static final String DOWNLOADS_DIRECTORY = Environment.getExternalStorageDirectory() + "/EvsaRia/";
    /**
     * A sibling of DOWNLOADS_DIRECTORY, also resolved when the class loads. Neither directory is
     * created here.
     */
    public static final String CROPS_DIRECTORY = Environment.getExternalStorageDirectory() + "/EvsaRia-crops/";

    public static void writeFile(byte[] data, File file) throws Exception {
        BufferedOutputStream os;
        try {
            // Opening the stream truncates an existing file, and it throws if the parent directory
            // does not exist.
            os = new BufferedOutputStream(new FileOutputStream(file));
            os.write(data);
            os.flush();
            os.close();
        } catch (IOException e) {
            Logger.e("Failed to write on file %s", e.getMessage());
            throw new Exception(String.format("Failed to write on file %s", e.getMessage()));
        }
    }

}
