/*
 * Opens file output streams under a fixed tag string and returns the stream passed through
 * CreativeInfoManager.a together with its path. Both overloads log first and then open a real
 * FileOutputStream, which truncates any existing file.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TeadsFilesBridge {
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("TeadsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TeadsFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        // The default only feeds the log line; a null file still reaches the FileOutputStream
        // constructor, which throws NullPointerException before file.getPath() on the return line
        // runs.
        String path = "NA";
        try{
            if(file != null){
                path = file.getPath();
            }
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + path);
        }catch (Throwable th){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + th.getMessage());
        }

        FileOutputStream res = new FileOutputStream(file);
        return CreativeInfoManager.a("tv.teads", file.getPath(), res);
    }

    public static FileOutputStream fileOutputStreamCtor(String name) throws FileNotFoundException {
        Logger.d("TeadsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/TeadsFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, path = " + name);
        }catch (Throwable th){
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + th.getMessage());
        }

        // Opening happens before wrapping, so a missing directory or denied access throws
        // FileNotFoundException to the caller and CreativeInfoManager.a is never called.
        FileOutputStream res = new FileOutputStream(name);
        return CreativeInfoManager.a("tv.teads", name, res);
    }
}
