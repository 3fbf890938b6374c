package com.quarador.telephony2;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Completes a pending request with the reported cell info, or with an empty list on error.
 */
public final class CellInfoResultCallback extends TelephonyManager.CellInfoCallback {

  public final CompletableDeferred<List<CellInfo>> continuation;

  public CellInfoResultCallback(CompletableDeferred<List<CellInfo>> continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onCellInfo(List<CellInfo> cellInfo) {
    // The list goes through as received, with no null or empty check, unlike CellInfoListener.
    continuation.complete(cellInfo);
  }

  @Override
  public void onError(int errorCode, Throwable detail) {
    // errorCode and detail are dropped; only an empty list reaches continuation.
    continuation.complete(CollectionsKt.emptyList());
  }
}
