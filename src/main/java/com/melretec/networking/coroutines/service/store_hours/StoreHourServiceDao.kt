package com.melretec.networking.coroutines.service.store_hours

/** Store opening hours of a country. No caller reads it through the coroutine factory yet, so it declares no call. */
interface StoreHourServiceDao
