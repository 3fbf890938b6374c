package com.melretec.networking.coroutines.service.assets

/** Flyer assets of a country. No caller reads it through the coroutine factory yet, so it declares no call. */
interface AssetsServiceDao
