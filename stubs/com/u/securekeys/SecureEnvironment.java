// Stand-in for SecureKeys (not served here). The keys it holds are the app's hidden strings; none is
// decoded or written here, so every key reads as an empty string.
package com.u.securekeys;

public final class SecureEnvironment {
    private SecureEnvironment() {
    }

    public static String getString(String key) {
        return "";
    }
}
