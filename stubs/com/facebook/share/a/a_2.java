// Stand-in for Facebook's app-invite dialog: showing it only records the content (no network).
package com.facebook.share.a;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.g;
import com.facebook.share.model.AppInviteContent;

public final class a_2 {
    /** The content of the last invite shown. */
    public static AppInviteContent lastShown;

    public a_2(Activity activity) {
    }

    /** Whether the dialog can show. */
    public static boolean c() {
        // Always true here, whereas Facebook's dialog checks whether it can show.
        return true;
    }

    /** Registers the callback; the game's one has no methods, so nothing is called back. */
    public void a(CallbackManager callbackManager, g<Object> callback) {
    }

    /** Shows the invite. */
    public void a(AppInviteContent content) {
        lastShown = content;
    }
}
