// Stand-in for com.lemon.Lemon (a native library that can't be had): the payload encoding in its plainest reversible
// form, Base64 of the UTF-8 text.
package com.lemon;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Lemon {
    private Lemon() {
    }

    public static String ep(String plain) {
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String dr(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
