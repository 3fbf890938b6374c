/*
 * Adapts an OutputStream to an okio Sink by writing the Buffer's bytes one segment at a time and
 * releasing each segment once it is emptied.
 */
package okio

import java.io.OutputStream

internal class OutputStreamSink(
  private val out: OutputStream,
  private val timeoutSettings: Timeout
) : Sink {

  override fun write(source: Buffer, byteCount: Long) {
    // Rejects a negative byteCount or one larger than the buffer holds.
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      // The timeout is checked only between segment writes, not during a blocking write.
      timeoutSettings.throwIfReached()
      val head = source.head!!
      val toCopy = minOf(remaining, head.limit - head.pos).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy

      // Unlinks and recycles a drained segment so that the next one becomes the head.
      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }
    }
  }

  override fun flush() {
    out.flush()
  }

  override fun close() {
    out.close()
  }

  override fun timeout() = timeoutSettings

  override fun toString() = "sink($out)"
}
