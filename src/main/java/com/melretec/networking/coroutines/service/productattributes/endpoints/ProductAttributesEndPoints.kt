package com.melretec.networking.coroutines.service.productattributes.endpoints

/** The product attributes requests of the coroutine generation; none is declared while no caller needs one. */
interface ProductAttributesEndPoints
