package com.melretec.networking.coroutines.service.store_hours.endpoints

/** The store hours requests of the coroutine generation; none is declared while no caller needs one. */
interface StoreHourEndPoints
