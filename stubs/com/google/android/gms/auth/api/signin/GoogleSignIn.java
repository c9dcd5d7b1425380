// Stand-in for Google Sign-In's GoogleSignIn: no Google account service here, so a sign-in result fails (cancelled) unless a test has handed it an account with setTestAccount.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static volatile GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    /** For tests only: every later sign-in result carries this account. Null clears it. */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * Ignores data, unlike the library, which reads the account or the failure from this result
     * intent.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = testAccount;
        if (account == null) {
            return new Task<>(null, new Exception("Google sign-in cancelled"));
        }
        return new Task<>(account, null);
    }
}
