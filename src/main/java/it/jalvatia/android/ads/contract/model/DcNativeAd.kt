/*
 * Wraps an optional Google native ad as a generic resource with id 0 and type 16; parceling writes
 * nothing, so an unparceled instance always has a null nativeAd.
 */
package it.jalvatia.android.ads.contract.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.ads.nativead.NativeAd
import it.jalvatia.android.data.model.interfaces.IGenericResource

class DcNativeAd(val nativeAd: NativeAd? = null) : IGenericResource {

  companion object CREATOR : Parcelable.Creator<DcNativeAd> {
    override fun createFromParcel(parcel: Parcel): DcNativeAd {
      return DcNativeAd()
    }

    override fun newArray(size: Int): Array<DcNativeAd?> {
      return arrayOfNulls(size)
    }

  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
  }

  override val resourceId = 0

  override val resourceType = 16
}
