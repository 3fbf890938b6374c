package com.quarador.telephony2;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

import kotlin.collections.s;

import kotlinx.coroutines.x;

/**
 * Completes a pending request with the reported cell info, or with an empty list on error.
 */
public final class CellInfoResultCallback extends TelephonyManager.CellInfoCallback {

  public final x continuation;

  public CellInfoResultCallback(x continuation) {
    this.continuation = continuation;
  }

  @Override
  public void onCellInfo(List<CellInfo> cellInfo) {
    // The list goes through as received, with no null or empty check, unlike CellInfoListener.
    continuation.K(cellInfo);
  }

  @Override
  public void onError(int errorCode, Throwable detail) {
    // errorCode and detail are dropped; only the value of s.m() reaches continuation.
    continuation.K(s.m());
  }
}
