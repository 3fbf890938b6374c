package com.melretec.networking.coroutines.service.mobileuser

/** The mobile user of a country (the coroutine delegate, MobileUserCoroutinesDelegate, does the user calls). No caller reads it through the coroutine factory yet, so it declares no call. */
interface MobileUserServiceDao
