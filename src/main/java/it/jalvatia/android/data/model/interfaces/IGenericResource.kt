package it.jalvatia.android.data.model.interfaces

import android.os.Parcelable
import com.melretec.core.model.IdentificableResource

/**
 * An item of the app's resource lists (flyers, stores, categories, addons, ads): known by its
 * resource id and type, and parcelled with the lists that hold it.
 */
interface IGenericResource : IdentificableResource, Parcelable
