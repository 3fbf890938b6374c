package com.melretec.networking.service.domination.endpoints

/** Domination campaigns requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface DominationEndpoints
