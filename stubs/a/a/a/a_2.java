// Stand-in for the rating library's main class: conditions from android_rate_pref_file and a real AlertDialog.
package a.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorlalor.world.adventure.R;

public final class a_2 {
    private static a_2 instance;

    /** Application context; the pref file lives there. */
    public final Context a_4;
    /** Install days: days since install before the dialog may show. */
    public int c;
    /** Launch times: launches counted before the dialog may show. */
    public int d;
    /** Remind interval: days after "remind me later" before it shows again. */
    public int e_3;
    /** Debug: shows the dialog whatever the conditions. */
    public boolean f_2;
    /** Dialog options. */
    public final b b_3 = new b();

    private a_2(Context context) {
        a_4 = context.getApplicationContext();
    }

    /** The single instance, made on first use (and again for a new application). */
    public static a_2 a(Context context) {
        if (instance == null || instance.a_4 != context.getApplicationContext()) {
            instance = new a_2(context);
        }
        return instance;
    }

    /** Shows the dialog if the conditions are met; returns whether it showed. */
    public static boolean a(Activity activity) {
        a_2 rate = a((Context) activity);
        boolean show = rate.f_2 || rate.meetsConditions();
        if (show) {
            rate.b(activity);
        }
        return show;
    }

    private boolean meetsConditions() {
        long installDate = e.installDate(a_4);
        long now = System.currentTimeMillis();
        long day = 24L * 60 * 60 * 1000;
        return e.prefs(a_4).getBoolean(e.AGREE, true)
                && e.c(a_4) >= d
                && now - installDate >= c * day
                && now - e.prefs(a_4).getLong(e.REMIND_DATE, 0L) >= e_3 * day;
    }

    /** Shows the dialog whatever the conditions. */
    public void b(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate this app");
        builder.setMessage(activity.getString(R.string.rate));
        builder.setPositiveButton("Rate it now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the app's store page; it is not asked again.
                e.a(a_4).putBoolean(e.AGREE, false).apply();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        if (b_3.a_4) {
            builder.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    e.a(a_4).putLong(e.REMIND_DATE, System.currentTimeMillis()).apply();
                }
            });
        }
        builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                e.a(a_4).putBoolean(e.AGREE, false).apply();
            }
        });
        builder.show();
    }
}
