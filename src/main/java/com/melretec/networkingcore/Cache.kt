/*
 * Creates an OkHttp response cache in the given directory, limited to 10,485,760 bytes.
 */
package com.melretec.networkingcore

import java.io.File
import okhttp3.Cache

fun createCache(file: File) =
    Cache(file, 10 * 1024 * 1024) // 10 MB
