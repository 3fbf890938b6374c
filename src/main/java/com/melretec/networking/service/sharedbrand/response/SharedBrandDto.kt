package com.melretec.networking.service.sharedbrand.response

/** The shared brand as the app's mapper names it; the same thing as the coroutine service's DTO. */
typealias SharedBrandDto = com.melretec.networking.coroutines.service.sharedbrand.response.SharedBrandDTO
