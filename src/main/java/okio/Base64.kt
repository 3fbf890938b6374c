package okio

import okio.ByteString.Companion.encodeUtf8

private val BASE64: ByteArray =
  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()

private val BASE64_URL: ByteArray =
  "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8().toByteArray()

/** Decodes a Base64 or Base64url string, returning null if it is not valid. */
internal fun a(s: String): ByteArray? {
  // Ignore trailing '=' padding and whitespace from the input.
  var limit = s.length
  // Trailing padding and whitespace are dropped before the length is used to size the output.
  while (limit > 0) {
    val c = s[limit - 1]
    if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
      break
    }
    limit--
  }

  // If the input includes whitespace, this output array will be longer than necessary.
  val out = ByteArray((limit * 6L / 8L).toInt())
  var outCount = 0
  var inCount = 0
  var word = 0
  for (pos in 0 until limit) {
    var bits: Int
    var c = s[pos].code
    if (c in 'A'.code..'Z'.code) {
      bits = c - 'A'.code
    } else if (c in 'a'.code..'z'.code) {
      bits = c - 'a'.code + 26
    } else if (c in '0'.code..'9'.code) {
      bits = c - '0'.code + 52
    } else if (c == '+'.code || c == '-'.code) {
      bits = 62
    } else if (c == '/'.code || c == '_'.code) {
      bits = 63
    } else if (c == '\n'.code || c == '\r'.code || c == ' '.code || c == '\t'.code) {
      // Whitespace inside the text is skipped and does not count toward inCount.
      continue
    } else {
      return null
    }

    // Append this char's 6 bits to the word.
    word = (word shl 6) or bits

    // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
    inCount++
    if (inCount % 4 == 0) {
      // toByte keeps only the low 8 bits, so older bits left in word do no harm.
      out[outCount++] = (word shr 16).toByte()
      out[outCount++] = (word shr 8).toByte()
      out[outCount++] = word.toByte()
    }
  }

  // A lone trailing char holds only 6 bits, which is less than one byte.
  if (inCount % 4 == 1) return null

  // Emit the remaining 6-12 bits.
  if (inCount % 4 == 2) {
    // 12 bits remain; shl 12 then shr 16 keeps the top 8, and the low 4 are dropped.
    out[outCount++] = (word shl 12 shr 16).toByte()
  } else if (inCount % 4 == 3) {
    // 18 bits remain; shifting to 24 bits yields two bytes, and the low 8 are dropped.
    word = word shl 6
    out[outCount++] = (word shr 16).toByte()
    out[outCount++] = (word shr 8).toByte()
  }

  // If we sized our out array perfectly, we're done.
  if (outCount == out.size) return out

  // Copy the decoded bytes to a new, right-sized array.
  val prefix = ByteArray(outCount)
  System.arraycopy(out, 0, prefix, 0, outCount)
  return prefix
}

/** Encodes the bytes as Base64 text using the given alphabet, with '=' padding. */
internal fun b(`in`: ByteArray, map: ByteArray = BASE64): String {
  // Every started 3-byte group gives 4 chars, so 5 bytes become 8 chars.
  val out = ByteArray((`in`.size + 2) / 3 * 4)
  // end covers only whole groups, so 5 bytes give an end of 3.
  val end = `in`.size - `in`.size % 3
  var i = 0
  var index = 0
  while (i < end) {
    val byte0 = `in`[i++]
    val byte1 = `in`[i++]
    val byte2 = `in`[i++]
    // Each 3 bytes split into four 6-bit indices into map.
    out[index++] = map[(byte0.toInt() and 0xff) shr 2]
    out[index++] =
      map[(byte0.toInt() and 0x03 shl 4) or (byte1.toInt() and 0xff shr 4)]
    out[index++] =
      map[(byte1.toInt() and 0x0f shl 2) or (byte2.toInt() and 0xff shr 6)]
    out[index++] = map[byte2.toInt() and 0x3f]
  }
  // One leftover byte gives 2 chars plus "==", two leftover bytes give 3 chars plus "=".
  when (`in`.size - end) {
    1 -> {
      val byte0 = `in`[i]
      out[index++] = map[(byte0.toInt() and 0xff) shr 2]
      // The low 2 bits become the top of a 6-bit index, with zeros below.
      out[index++] = map[(byte0.toInt() and 0x03) shl 4]
      out[index++] = '='.code.toByte()
      out[index++] = '='.code.toByte()
    }
    2 -> {
      val byte0 = `in`[i++]
      val byte1 = `in`[i]
      out[index++] = map[(byte0.toInt() and 0xff) shr 2]
      out[index++] =
        map[(byte0.toInt() and 0x03 shl 4) or (byte1.toInt() and 0xff shr 4)]
      out[index++] = map[(byte1.toInt() and 0x0f) shl 2]
      out[index++] = '='.code.toByte()
    }
  }
  // base64 only uses ASCII characters our encoded string is always 7-bit ASCII.
  return String(out, Charsets.UTF_8)
}
