/*
 * Hands every caller the app's default SharedPreferences and names the LOCK_SCREEN key, so the
 * switch, the unlock receiver and the tests all use one store.
 */
package minh095.vocabulary.ielts.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    /** Whether the lock-screen quiz is on. */
    public static final String LOCK_SCREEN = "LOCK_SCREEN";

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
