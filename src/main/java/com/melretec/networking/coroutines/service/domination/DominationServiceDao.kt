package com.melretec.networking.coroutines.service.domination

/** Domination (sponsored takeover) campaigns of a country. No caller reads it through the coroutine factory yet, so it declares no call. */
interface DominationServiceDao
