/*
 * Hashes a string's UTF-8 bytes with MD5 and Base64-encodes byte arrays; chaining the two turns a
 * string into a short textual digest.
 */
package app.clock;

import android.util.Base64;

import java.security.MessageDigest;

import kotlin.text.Charsets;

public abstract class CryptoUtils {
    public static final byte[] md5(String $this$md5) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = $this$md5.getBytes(Charsets.UTF_8);
            // Returns the 16-byte digest; any failure, including a missing algorithm, is rethrown
            // unchecked.
            return instance.digest(bytes);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    public static final String toBase64(byte[] $this$toBase64) {
        return Base64.encodeToString($this$toBase64, 11);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
