package com.quarador.repository.impl.crypto;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarador.crypto.Base64Codec;
import com.quarador.util.AccountSettings;
import com.quarador.util.CipherUtils;
import com.quarador.util.RawSecretKey;
import com.quarador.analytics.JsonKeys;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import kotlin.p_2;
import kotlin.q;
import kotlin.text.h_2;

/**
 * Decrypts a Base64 payload with a secret key that is itself unwrapped with a private key, then reads the
 * account settings from the resulting JSON. Returns null when the input is null or the JSON can't be read.
 */
public abstract class PayloadDecoder {
    public static final AccountSettings parseSettings(final String str) {
        try {
            Object fallback = null;
            if (str == null) {
                return null;
            }
            String encodedPrivateKey = JsonKeys.get("shopping");
            String base64Payload = JsonKeys.get("shopping_item");
            Base64Codec base64Codec = new Base64Codec();
            byte[] decodeBase64 = base64Codec.decodeBase64(str);
            String keyAlgorithm = JsonKeys.get("footers");
            byte[] privateKeyBytes = base64Codec.decodeBase64(encodedPrivateKey);
            PrivateKey generatePrivate = KeyFactory.getInstance(keyAlgorithm).generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes));
            String algorithm = JsonKeys.get("forbidden");
            // Unwraps the secret key with the private key. Mode 2 matches Cipher.DECRYPT_MODE.
            byte[] secretKeyBytes = CipherUtils.doCipher(2, generatePrivate, base64Codec.decodeBase64(base64Payload), algorithm);
            String keyParameter = JsonKeys.get("folder_names");
            String cipherAlgorithm = JsonKeys.get("filenames");
            // Decrypts the caller's payload with the unwrapped key, then turns the bytes into a
            // string.
            String string = h_2.r(CipherUtils.doCipher(2, new RawSecretKey(cipherAlgorithm, keyParameter, secretKeyBytes), decodeBase64, cipherAlgorithm));
            Object result;
            // Only failures while reading the JSON or its three fields are caught here, and they
            // give a null result.
            try {
                JsonObject root = JsonParser.parseString(string).getAsJsonObject();
                // A missing field makes get return null, so getAsString throws and the method
                // returns null.
                String accessAccount = root.get(JsonKeys.get("access_account")).getAsString();
                String period = root.get(JsonKeys.get("period")).getAsString();
                String notifications = root.get(JsonKeys.get("notifications")).getAsString();
                // Arguments go in as access account, notifications, then period, not in the order
                // they are read.
                result = p_2.b(new AccountSettings(false, accessAccount, notifications, period));
            } catch (Throwable th) {
                result = p_2.b(q.a(th));
            }
            return (AccountSettings) (!p_2.g(result) ? result : fallback);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
