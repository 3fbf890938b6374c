package com.melretec.networking.service.sharedbrand.endpoints

/** Shared brands requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface SharedBrandEndpoints
