/*
 * Application setup that starts ActiveAndroid and, on first run, saves the device's default
 * language code under CURRENT_LANG, while attachBaseContext installs MultiDex before onCreate.
 */
package minh095.vocabulary.ielts.application;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

import java.util.Locale;

import minh095.vocabulary.ielts.util.PreferenceHelper;

public class IeltsApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
        // The None default marks an unset key, so a stored language is never overwritten here.
        if(PreferenceHelper.getPreferences(this).getString("CURRENT_LANG", "None").equals("None")){
            PreferenceHelper.getPreferences(this)
                    .edit()
                    .putString("CURRENT_LANG", Locale.getDefault().getLanguage())
                    .commit();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
