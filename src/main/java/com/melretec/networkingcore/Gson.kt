/*
 * Builds a Gson instance that reads and writes every Date through DateAdapter; all other types
 * keep Gson's default handling.
 */
package com.melretec.networkingcore

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melretec.networkingcore.typeadapter.DateAdapter
import java.util.Date

fun createGson(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(Date::class.java, DateAdapter())
        .create()
}
