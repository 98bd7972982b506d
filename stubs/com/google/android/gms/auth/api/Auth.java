/*
 * Stand-in for Google Sign-In's entry point in Google Play services, which can't be had here.
 * Only what the app calls is here.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
