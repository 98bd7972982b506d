/*
 * Stand-in for Google Sign-In (Google Play services), which can't be had here.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
