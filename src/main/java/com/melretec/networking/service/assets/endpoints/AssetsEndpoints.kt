package com.melretec.networking.service.assets.endpoints

/** Flyer assets requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface AssetsEndpoints
