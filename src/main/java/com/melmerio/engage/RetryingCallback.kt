/*
 * Wraps a Retrofit callback so that errors and unsuccessful responses are re-sent on a cloned call
 * after a scheduled delay, and only the final outcome reaches the wrapped callback. Both paths
 * share one attempt counter, and each retry enqueues this same object, so the count carries across
 * attempts.
 */
package com.melmerio.engage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.pow

class RetryingCallback<T>(
  private val call: Call<T>,
  private val toRemove: Callback<T>,
  private val sLayoutVars: Int,
  private val sLayoutVarsSize: Long
) : Callback<T> {
  private val predicate: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

  /**
   * Counts failed attempts of either kind and only grows, so both limits apply to the combined
   * total.
   */
  private val notifyIsVarying: AtomicInteger = AtomicInteger(0)

  public override fun onFailure(call: Call<T>, t: Throwable) {
    val header: Int = this.notifyIsVarying.incrementAndGet()
    // For example, with a 500 ms base the third failure waits 500 × 2² = 2000 ms.
    if (header <= this.sLayoutVars) {
      // Exponential backoff: the base delay doubles with every further attempt.
      val options: Long = this.sLayoutVarsSize * 2.0.pow(max(0, this.notifyIsVarying.get() - 1)).toLong()
      this.predicate.schedule(
          Runnable { this@RetryingCallback.call.clone().enqueue(this@RetryingCallback) },
          options,
          TimeUnit.MILLISECONDS
      )
    } else if (this.sLayoutVars > 0) {
      // When retries run out, a positive limit reports a TimeoutException; with a limit of zero
      // the original throwable is passed on.
      this.toRemove.onFailure(call, TimeoutException("No retries left after %s attempts.".format(this.sLayoutVars)))
    } else {
      this.toRemove.onFailure(call, t)
    }
  }

  public override fun onResponse(call: Call<T>, response: Response<T>) {
    if (response.isSuccessful()) {
      this.toRemove.onResponse(call, response)
      return
    }
    val statusCodes: Int = this.notifyIsVarying.incrementAndGet()
    val counterCode: HttpResult = HttpResult(response, statusCodes)
    counterCode.onStateChanged = { retryRequest: Boolean ->
      // Backoff retries use the growing delay; a first gateway timeout waits a fixed 10 seconds.
      val delay: Long = if (retryRequest) {
        this.sLayoutVarsSize * 2.0.pow(max(0, this.notifyIsVarying.get() - 1)).toLong()
      } else {
        10000L
      }
      this.predicate.schedule(
          Runnable { this@RetryingCallback.call.clone().enqueue(this@RetryingCallback) },
          delay,
          TimeUnit.MILLISECONDS
      )
    }
    counterCode.emptyHandler = { this.toRemove.onResponse(call, response) }
    val attemptNumber: Int = counterCode.statusCode
    // A 504 is retried only as the first counted attempt, and a later 504 matches neither range,
    // so it is delivered. Other 4xx and 5xx codes retry while the count is at most three.
    if (attemptNumber == 504 && statusCodes <= 1) {
      counterCode.onStateChanged(false)
    } else if ((attemptNumber in 400..503 || attemptNumber in 505..599) && statusCodes <= 3) {
      counterCode.onStateChanged(true)
    } else {
      counterCode.emptyHandler()
    }
  }
}
