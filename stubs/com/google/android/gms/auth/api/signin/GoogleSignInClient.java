/*
 * Stand-in for Google Sign-In's client (Google Play services), which can't be had here. Its
 * intent names Play services' sign-in screen, which isn't on this host.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
