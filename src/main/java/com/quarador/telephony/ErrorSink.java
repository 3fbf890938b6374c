package com.quarador.telephony;

import com.quarador.util.filter.report.ErrorReport;

/**
 * Receives the reports of caught errors.
 */
public interface ErrorSink {

  /** Receives the report of a caught error. */
  void report(ErrorReport error);

  /** Called when an error is handled, before it is reported. */
  void clearState();
}
