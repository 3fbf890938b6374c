/*
 * Opens a file for writing from a File and passes the stream, the file's path and the
 * "com.intentsoftware.zalvelin" tag to CreativeInfoManager.a, returning that call's result.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Bridge code that wraps file output streams opened by ZalveLin so that CreativeInfoManager can follow them.
 */
public class ZalveLinFilesBridge {

    /**
     * The log step allows a null file and prints "NA", but the constructor then throws
     * NullPointerException, so file.getPath below only runs on a non-null file. An unopenable file
     * throws FileNotFoundException before CreativeInfoManager.a.
     */
    public static FileOutputStream fileOutputStreamCtor(File file)
            throws FileNotFoundException {
        Logger.d("ZalveLinFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/ZalveLinFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
        } catch(Throwable e){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + e.getMessage());
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        return CreativeInfoManager.a("com.intentsoftware.zalvelin", file.getPath(), fileOutputStream);
    }
}
