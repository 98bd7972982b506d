/*
 * Stand-in for a signed-in Google account (Google Play services), which can't be had here.
 */
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
}
