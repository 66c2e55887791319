// Stand-in for the Google Play services GoogleAuthUtil: the token for an account is "local-" + its name, which the local Drive replacement accepts.
package com.google.android.gms.auth;

import android.content.Context;

public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account chosen");
        }
        return "local-" + accountName;
    }

    public static void invalidateToken(Context context, String token) {
    }
}
