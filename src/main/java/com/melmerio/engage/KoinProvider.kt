package com.melmerio.engage

import org.koin.core.Koin

/** Gives the SDK's own Koin container (see [KoinServiceLocator]). */
interface KoinProvider {
    fun getKoin(): Koin
}
