/*
 * Stand-in for the ad service, which cannot be reached here: it loads no ad and shows nothing.
 */
package minh095.vocabulary.ielts.util;

import android.app.Activity;

public class AdsHelper {

    public static void loadAds(Activity activity) {
    }
}
