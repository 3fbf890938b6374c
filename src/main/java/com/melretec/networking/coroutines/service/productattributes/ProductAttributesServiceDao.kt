package com.melretec.networking.coroutines.service.productattributes

/** Product attributes of a country. No caller reads it through the coroutine factory yet, so it declares no call. */
interface ProductAttributesServiceDao
