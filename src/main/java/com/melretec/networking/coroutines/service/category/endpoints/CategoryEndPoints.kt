package com.melretec.networking.coroutines.service.category.endpoints

/** The category requests of the coroutine generation; none is declared while no caller needs one. */
interface CategoryEndPoints
