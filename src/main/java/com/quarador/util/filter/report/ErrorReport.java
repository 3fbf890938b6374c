package com.quarador.util.filter.report;

/**
 * A caught error as handed to the ErrorSink: the throwable, whether the filter counted it as
 * recoverable, and whether it is rethrown after the report.
 */
public final class ErrorReport {

  public final Throwable throwable;
  public final boolean recoverable;
  public final boolean rethrown;

  public ErrorReport(Throwable throwable, boolean recoverable, boolean rethrown) {
    this.throwable = throwable;
    this.recoverable = recoverable;
    this.rethrown = rethrown;
  }
}
