package com.melretec.core.model

/** Something the backend knows by a resource id. */
interface HasResourceId {
    val resourceId: Int
}

/** A backend resource known by its id and its resource type. */
interface IdentificableResource : HasResourceId {
    val resourceType: Int
}

/** A category of flyers, as shared between the app and the SDK layers. */
interface CategoryModel : IdentificableResource
