/*
 * Stand-in for Google Sign-In (Google Play services), which can't be had here. It makes no
 * account itself: a result is a success only when the intent handed back carries one.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT));
    }
}
