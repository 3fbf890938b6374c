package com.melmerio.engage;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Provides utility methods for generating hash values from string data using MD5 and SHA-1 algorithms.
 *
 * <p><b>Usage:</b></p>
 * <ul>
 *  <li>MD5 hash: {@code HashUtils.md5(input)} computes the MD5 hash of the input string.</li>
 *  <li>SHA-1 hash: {@code HashUtils.sha1(input)} computes the SHA-1 hash of the input string.</li>
 * </ul>
 *
 * <p>Both methods return the hash as a lowercase hexadecimal string. If the input string is null or blank, or the
 * hashing algorithm is not available, these methods return {@code null}.</p>
 *
 * @see MessageDigest
 */
public abstract class HashUtils {

    /**
     * Computes the MD5 hash for the given input string.
     *
     * @param input The string data to hash, or {@code null}.
     * @return A hexadecimal string representation of the MD5 hash, or {@code null} if the input string is null or blank.
     */
    public final static String md5(String input){
        final String MD5 = "MD5";
        // Null, empty and whitespace-only input all return null before any digest work, so a blank
        // string never gets a hash.
        if(input == null || StringsKt.isBlank(input)) {
            return null;
        }
        try{
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            // Hashes UTF-8 bytes, so a non-ASCII character adds two to four bytes to the hashed
            // input.
            digest.update(input.getBytes(Charsets.UTF_8));
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder builder = new StringBuilder();
            for(byte b : messageDigest){
                // Masking lifts the signed byte to 0..255, so byte -1 gives "ff" rather than
                // "ffffffff".
                String element = Integer.toHexString(0xFF & b);
                // Pads one-digit values, for example 10 gives "a" and becomes "0a", which keeps
                // the result at 32 hex characters.
                while(element.length() < 2){
                    element = "0" + element;
                }
                builder.append(element);
            }
            return builder.toString();
        }catch (NoSuchAlgorithmException exception){
            return null;
        }
    }

    /**
     * Computes the SHA-1 hash for the given input string.
     *
     * @param input The string data to hash, or {@code null}.
     * @return A hexadecimal string representation of the SHA-1 hash, or {@code null} if the input string is null or blank.
     */
    public final static String sha1(String input) {
        final String SHA1 = "SHA-1";
        if (input == null || StringsKt.isBlank(input)) {
            return null;
        }
        try {
            // Create SHA-1 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(SHA1);
            // ISO-8859-1 encodes each Latin-1 character as one byte, so for such input
            // input.length() equals the byte count.
            digest.update(input.getBytes(Charset.forName("iso-8859-1")), 0, input.length());
            byte[] messageDigest = digest.digest();

            // High nibble first, then low nibble, as lowercase hex digits
            StringBuilder builder = new StringBuilder();
            for (byte b : messageDigest) {
                    // i=1 takes the high nibble and i=0 the low one, so 0x3c gives '3' then 'c';
                    // the result is 40 characters.
                    for(int i=1;i>=0;i--){
                        int element = ((b>>>(i*4))&0xf);
                        // 48 is '0' and 87+10 is 'a', so values 0..9 become digits and 10..15
                        // become 'a'..'f'.
                        builder.append((char)(element >= 0 && element < 10?element+48:element+87));
                    }
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException exception) {
            return null;
        }
    }

}
