/*
 * Turns a PushCounter's item and delete counts into the string attributes "Push Count" and "Push
 * Deleted", which push list tracking merges into its event.
 */
@file:JvmName("PushCountAttributes")

package com.melretec.sftracker.dvc.push.processor

import com.melretec.sftracker.dvc.push.PushCounter

fun pushCountAttributes(counter: PushCounter): Map<String, String> = buildAttributes(counter)

private fun buildAttributes(counter: PushCounter): Map<String, String> = counter.run {
    mapOf(
            "Push Count" to itemCount.toString(),
            "Push Deleted" to deleteCount.toString(),
    )
}
