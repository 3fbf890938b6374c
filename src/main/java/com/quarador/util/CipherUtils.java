/*
 * Encrypts or decrypts a whole buffer in one call. It builds a fresh Cipher for the
 * transformation, inits it with the mode and key, and runs doFinal. Every checked exception from
 * lookup, init or processing goes to the caller.
 */
package com.quarador.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

// Runs a cipher in the given mode with the given key and transformation.
public abstract class CipherUtils {
    public static final byte[] doCipher(int mode, Key key, byte[] data, String transformation) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }
}
