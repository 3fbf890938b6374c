/*
 * Immutable pair of a long timestamp and a boxed retry count that may be null.
 */
package com.quarador.database;

public final class TimedRetryEntry {
  public final long timestamp;
  public final Integer retryCount;

  public TimedRetryEntry(long timestamp, Integer retryCount) {
    this.timestamp = timestamp;
    this.retryCount = retryCount;
  }
}
