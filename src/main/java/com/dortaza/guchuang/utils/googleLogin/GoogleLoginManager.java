/*
 * Pairs two static calls around an activity result. initGoogle launches the sign-in intent under a
 * request code. The activity then passes its own onActivityResult arguments to onActivityResult
 * with that same code to get the account. No state is kept between the two calls; the request code
 * is the only link.
 */
package com.dortaza.guchuang.utils.googleLogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

public class GoogleLoginManager {

    /**
     * Starts the Google sign-in screen; its result comes back to the activity's onActivityResult
     * with requestCode.
     */
    public static void initGoogle(Activity activity, int requestCode) {
        // requestEmail makes the returned account include the email address.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), requestCode);
    }

    /**
     * Reads the account from a sign-in result. Results with another request code are ignored, and
     * a cancelled or failed sign-in is only logged.
     */
    public static void onActivityResult(int requestCode, Intent data, int expectedCode, OnGoogleLoginListener listener) {
        if (requestCode != expectedCode) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        // Success is checked first because getResult on a failed Task throws; the listener hears
        // only of success.
        if (task.isSuccessful() && task.getResult() != null) {
            listener.onSuccess(task.getResult());
        } else {
            Log.w("GoogleLoginManager", "google sign-in failed: " + task.getException());
        }
    }

    public interface OnGoogleLoginListener {
        void onSuccess(GoogleSignInAccount account);
    }
}
