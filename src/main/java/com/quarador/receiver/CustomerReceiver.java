/*
 * Intent receiver whose onIntent handler ignores every intent it is given.
 */
package com.quarador.receiver;

import android.content.Intent;

import com.quarador.util.BaseIntentReceiver;

public final class CustomerReceiver extends BaseIntentReceiver {
  @Override
  public void onIntent(Intent i) {}
}
