/*
 * Shows a one-time notice about cookie use with a clickable policy link. The constructor checks a
 * flag in private preferences and, if the notice has not been dismissed yet, builds the dialog and
 * shows it on the UI thread. Pressing its only button stores the flag, so later launches skip it.
 */
package com.dorlalor.world.adventure.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dorlalor.world.adventure.R;
import com.dorlalor.world.adventure.manager.GameState;

public final class CookieConsentDialog {
    AlertDialog.Builder builder;

    public CookieConsentDialog(final Activity activity) {
        // check if dialog was already displayed (it should be only displayed once)
        final SharedPreferences prefs = activity.getSharedPreferences("cookie_google_play_policy", Activity.MODE_PRIVATE);

        // Defaults to true, so a fresh install or cleared app data shows the notice; it turns
        // false only through the button below.
        if (prefs.getBoolean("isFirstRun", true)) {
            // Html.fromHtml turns the anchor into a link span; the strings come from GameState's
            // activity, not from the activity passed in.
            Spanned message = Html.fromHtml(
                    GameState.getInstance().activity.getString(R.string.cookies_message1) +
                            "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> " + GameState.getInstance().activity.getString(R.string.cookies_message2) + "</a>");

            builder = new AlertDialog.Builder(activity);
            builder.setTitle(GameState.getInstance().activity.getString(R.string.cookies_title));
            builder.setMessage(message);
            // Not cancelable, so back or an outside tap cannot close it without the flag being
            // written.
            builder.setCancelable(false);
            builder.setNeutralButton(GameState.getInstance().activity.getString(R.string.cookies_close), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("isFirstRun", false).commit();
                }
            });

            // Dialogs must be created and shown on the UI thread, and this constructor may be
            // called from another one.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // programatically modify the view: text color and clickable link
                    TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                    messageText.setTextColor(activity.getResources().getColor(android.R.color.primary_text_dark_nodisable));

                    // Without LinkMovementMethod the link span is displayed, but taps on it do
                    // nothing.
                    messageText.setMovementMethod(LinkMovementMethod.getInstance());
                }

            });
        }
    }
}
