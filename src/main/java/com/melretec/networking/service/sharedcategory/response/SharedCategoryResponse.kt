package com.melretec.networking.service.sharedcategory.response

/** The shared category as the app's mapper names it; the same thing as the coroutine service's DTO. */
typealias SharedCategoryResponse = com.melretec.networking.coroutines.service.sharedcategory.response.SharedCategoryDTO
