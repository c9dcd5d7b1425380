// Stand-in for the Facebook SDK's CallbackManager: the stand-in LoginManager opens no Facebook screen, so no activity result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when the result belonged to a Facebook screen; the stand-in never starts one. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
