/*
 * ExceptionReporter starts with this policy, so every failure it handles, other than a
 * cancellation, counts as recoverable and is rethrown.
 */
package com.quarador.telephony.cell.fallback;

import com.quarador.util.filter.ErrorFilter;

/**
 * Default filter: matches every error.
 */
public final class AlwaysRecoverablePolicy implements ErrorFilter {

  @Override
  public boolean matches(Throwable error) {
    return true;
  }
}
