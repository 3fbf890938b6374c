/*
 * Intent receiver that calls FeatureDisabledFlag.isEnabled() for each intent and discards the
 * returned value.
 */
package com.quarador.receiver;

import android.content.Intent;

import com.quarador.util.FeatureDisabledFlag;
import com.quarador.util.BaseIntentReceiver;

public final class ShoppingReceiver extends BaseIntentReceiver {

  @Override
  public void onIntent(Intent intent) {
    FeatureDisabledFlag.isEnabled();
  }
}
