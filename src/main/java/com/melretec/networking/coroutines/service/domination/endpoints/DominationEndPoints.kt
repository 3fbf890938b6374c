package com.melretec.networking.coroutines.service.domination.endpoints

/** The domination requests of the coroutine generation; none is declared while no caller needs one. */
interface DominationEndPoints
