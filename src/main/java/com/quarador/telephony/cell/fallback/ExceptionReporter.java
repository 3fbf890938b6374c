package com.quarador.telephony.cell.fallback;

import com.quarador.coroutine.NoOpCompletionListener;
import com.quarador.telephony.ErrorSink;
import com.quarador.util.filter.ErrorFilter;
import com.quarador.util.filter.report.ErrorReport;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.TimeoutCancellationException;

/**
 * Routes caught throwables through the installed error filter and sink. The same throwable is not
 * handed to the sink twice in a row.
 */
public final class ExceptionReporter {

  public static final ExceptionReporter INSTANCE = new ExceptionReporter();
  public static volatile ErrorFilter policy = new AlwaysRecoverablePolicy();
  public static volatile ErrorSink reporter = new NoOpCompletionListener();

  public static final ThreadLocal<String> contextState = new ThreadLocal<>();
  /**
   * Held weakly so remembering the last report never keeps the throwable alive.
   */
  public static volatile WeakReference<Throwable> lastReported;
  public static volatile Throwable lastUnhandled;

  public static void install(ErrorFilter policy, ErrorSink reporter) {
    ExceptionReporter.policy = policy;
    ExceptionReporter.reporter = reporter;
  }

  public static void handleFailure(Throwable error) {
    // Identity check: the throwable last rethrown as recoverable passes through without a second
    // report.
    if (error == lastUnhandled) {
      return;
    }
    if (error instanceof CancellationException) {
      // Cancellation is rethrown as is; only a timeout is reported first.
      if (error instanceof TimeoutCancellationException) {
        reportOnce(new ErrorReport(error, false, false));
      }
      throw (CancellationException) error;
    }

    ErrorFilter policy = ExceptionReporter.policy;
    boolean recoverable = policy.matches(error);
    ErrorSink reporter = ExceptionReporter.reporter;
    // The thread's context and the sink's state are both reset before the report is built.
    if (contextState.get() != null) {
      contextState.remove();
    }
    reporter.clearState();

    ErrorReport report = new ErrorReport(error, recoverable, recoverable);
    if (recoverable) {
      // Remembered so the same throwable is skipped when it comes back here, then rethrown.
      lastUnhandled = error;
      reportOnce(report);
      throw sneakyThrow(error);
    }
    // Non-recoverable errors are reported and swallowed; the method returns normally.
    reportOnce(report);
  }

  /** Returns whether the report was actually handed to the sink. */
  public static boolean reportOnce(ErrorReport report) {
    WeakReference<Throwable> last = lastReported;
    // Only back-to-back repeats are suppressed: A, B, A reports A twice. A collected reference
    // reads as null.
    if (report.throwable == (last != null ? last.get() : null)) {
      return false;
    }
    reporter.report(report);
    lastReported = new WeakReference<>(report.throwable);
    return true;
  }

  /**
   * Unlike handleFailure, this ignores the policy and lastUnhandled and always swallows
   * non-cancellation errors.
   */
  public static void handleCancellation(Throwable error) {
    if (error instanceof CancellationException) {
      if (error instanceof TimeoutCancellationException) {
        reportOnce(new ErrorReport(error, false, false));
      }
      throw (CancellationException) error;
    }

    ErrorSink reporter = ExceptionReporter.reporter;
    if (contextState.get() != null) {
      contextState.remove();
    }
    reporter.clearState();
    reportOnce(new ErrorReport(error, false, false));
  }

  /** Rethrows the throwable unchanged without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
    // The cast is erased, so the original throwable propagates; the return type lets callers write
    // throw.
    throw (T) error;
  }
}
