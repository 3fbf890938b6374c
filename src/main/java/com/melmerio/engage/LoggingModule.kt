/*
 * Registers named log trees with Koin, along with a single logger that plants the streaming tree
 * and logs phone info through AppInfo.
 */
package com.melmerio.engage

import app.clock.AppInfo
import com.melmerio.logstreamer.DebugTreeFixTag
import com.melmerio.logstreamer.SFTimber
import com.melmerio.logstreamer.StreamerTreeFixTag
import com.melmerio.logstreamer.di.implementation.StreamerTree
import com.melmerio.logstreamer.di.implementation.TagTree
import com.melmerio.logstreamer.entity.Tree
import org.koin.core.qualifier.named
import org.koin.dsl.module

object LoggingModule {

    fun createModule() = module {
        factory<Tree>(named("debugTree")) { TagTree() }
        // Factory definitions build a new tree on every lookup, and the FixTag variants take their
        // tag String from the parameters given at resolution time.
        factory<Tree>(named("debugTreeFixTag")) { params -> DebugTreeFixTag(params.get<String>()) }
        factory<Tree>(named("streamTree")) { StreamerTree(get()) }
        factory<Tree>(named("streamTreeFixTag")) { params ->
            StreamerTreeFixTag(get(), params.get<String>())
        }
        single { SFTimber().apply {
            plant(get<Tree>(qualifier = named("streamTree")))
            AppInfo.logPhoneInfo(this, this@single.get())
        } }
    }
}
