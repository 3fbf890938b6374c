package com.quarador.telephony2;

import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Forwards non-empty cell info updates to a channel.
 */
public final class CellInfoListener extends PhoneStateListener {

  /**
   * A null or empty list is dropped, so this listener never passes one on to channel.
   */
  public final ProducerScope<List<CellInfo>> channel;

  public CellInfoListener(ProducerScope<List<CellInfo>> channel) {
    this.channel = channel;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onCellInfoChanged(List<CellInfo> cellInfo) {
    if (cellInfo != null && !cellInfo.isEmpty()) {
      // offer is trySend's Java-callable form (trySend's JVM name is mangled).
      channel.offer(cellInfo);
    }
  }
}
