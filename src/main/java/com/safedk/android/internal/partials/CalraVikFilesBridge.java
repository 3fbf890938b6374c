/*
 * Opens a file for writing by path, passes the new stream, the path and the "com.calravik" tag to
 * CreativeInfoManager.a, and gives the caller what that call returns.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Bridge code that wraps file output streams opened by Plot Projects so that CreativeInfoManager can follow them.
 */
public class CalraVikFilesBridge {

    /**
     * If the path cannot be opened, the constructor's FileNotFoundException propagates and
     * CreativeInfoManager.a is never reached. A failure while logging is caught, so it cannot stop
     * the file from opening.
     */
    public static FileOutputStream fileOutputStreamCtor(String path)
            throws FileNotFoundException {
        Logger.d("CalraVikFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/CalraVikFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, path = " + path);
        } catch(Throwable e){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + e.getMessage());
        }
        FileOutputStream fileOutputStream = new FileOutputStream(path);
        return CreativeInfoManager.a("com.calravik", path, fileOutputStream);
    }


}
