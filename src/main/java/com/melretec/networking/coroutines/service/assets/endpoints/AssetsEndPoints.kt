package com.melretec.networking.coroutines.service.assets.endpoints

/** The assets requests of the coroutine generation; none is declared while no caller needs one. */
interface AssetsEndPoints
