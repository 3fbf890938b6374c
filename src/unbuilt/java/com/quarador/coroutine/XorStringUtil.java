package com.quarador.coroutine;

import android.content.Context;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class XorStringUtil {
    // XORs the UTF-8 bytes of the key with the package name and joins the result through ByteFormatter.
    public static final String xorWithPackageName(Context context, String key) {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = key.getBytes(charset);
        byte[] packageBytes = context.getPackageName().getBytes(charset);
        byte[] xored = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Package bytes repeat cyclically. With a 3-byte package name, key byte index 3 pairs
            // with package byte index 0 again.
            xored[i] = (byte) (bytes[i] ^ packageBytes[i % packageBytes.length]);
        }
        return kotlin.collections.l_2.m0(xored, "", null, null, 0, null, ByteFormatter.instance, 30, null);
    }
}
