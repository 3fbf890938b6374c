package com.melretec.networking.service.flyerinsert.endpoints

/** Flyer inserts requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface FlyerInsertEndpoints
