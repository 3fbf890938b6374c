/*
 * Maps shared-brand DTOs to SharedBrand models and rejects incomplete ones.
 */
package it.jalvatia.android.data.mapper

import com.melretec.networking.service.sharedbrand.response.SharedBrandDto
import it.jalvatia.android.data.model.sharedbrand.SharedBrand

fun toSharedBrand(sharedBrandDto: SharedBrandDto): SharedBrand {
    val name = sharedBrandDto.name
    val slug = sharedBrandDto.slug

    // Throws IllegalArgumentException when id is -1 or when name or slug is null or empty.
    require(
        sharedBrandDto.id != -1 &&
            !name.isNullOrEmpty() &&
            !slug.isNullOrEmpty()
    )

    return SharedBrand(
        id = sharedBrandDto.id,
        name = name,
        slug = slug
    )
}

/**
 * runCatching turns each rejected DTO into null, which mapNotNull then drops.
 */
fun List<SharedBrandDto>.toSharedBrands() =
    mapNotNull { dto ->
        runCatching { toSharedBrand(dto) }.getOrNull()
    }
