// Stand-in for the rating library's preferences helper: the android_rate_pref_file store.
package a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class e {
    // The file and the first two keys are named by the game too (MainMenuScene); the others are the stand-in's own.
    static final String FILE = "android_rate_pref_file";
    static final String INSTALL_DATE = "android_rate_install_date";
    static final String LAUNCH_TIMES = "android_rate_launch_times";
    static final String AGREE = "agree";
    static final String REMIND_DATE = "remind_date";

    private e() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** An editor on the pref file. */
    public static SharedPreferences.Editor a(Context context) {
        return prefs(context).edit();
    }

    /** The stored launch count; the game itself increments it (MainMenuScene). */
    public static int c(Context context) {
        return prefs(context).getInt(LAUNCH_TIMES, 0);
    }

    /** The install date, written now if none is stored yet. */
    static long installDate(Context context) {
        long date = prefs(context).getLong(INSTALL_DATE, 0L);
        if (date == 0L) {
            date = System.currentTimeMillis();
            a(context).putLong(INSTALL_DATE, date).apply();
        }
        return date;
    }
}
