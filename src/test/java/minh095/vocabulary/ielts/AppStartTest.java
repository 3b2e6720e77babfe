/*
 * Checks that starting the application stores the device language under CURRENT_LANG, and that a
 * second onCreate under another default locale leaves the stored value unchanged.
 */
package minh095.vocabulary.ielts;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import minh095.vocabulary.ielts.application.IeltsApplication;
import minh095.vocabulary.ielts.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartStoresTheLanguageAndLaterStartsKeepIt() {
        IeltsApplication app = (IeltsApplication) RuntimeEnvironment.getApplication();
        SharedPreferences preferences = PreferenceHelper.getPreferences(app);
        // The runner already started the application before this body, so the first assertion
        // checks the value from that start.
        String first = Locale.getDefault().getLanguage();
        assertEquals(first, preferences.getString("CURRENT_LANG", null));

        // Picks a language that differs from the first one: French, or German when the first is
        // already "fr". This way the second start really sees a change.
        Locale.setDefault(first.equals("fr") ? Locale.GERMAN : Locale.FRENCH);
        app.onCreate();
        assertEquals(first, preferences.getString("CURRENT_LANG", null));
    }
}
