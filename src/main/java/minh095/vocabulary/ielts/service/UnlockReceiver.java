/*
 * Reads the LOCK_SCREEN flag that LessonActivity's switch writes and starts DisplayService only
 * when it is true; an unset flag counts as false.
 */
package minh095.vocabulary.ielts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import minh095.vocabulary.ielts.util.PreferenceHelper;

/**
 * On each unlock (USER_PRESENT), starts the lock-screen quiz while its switch is on.
 */
public class UnlockReceiver extends BroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    if (PreferenceHelper.getPreferences(context).getBoolean(PreferenceHelper.LOCK_SCREEN, false)) {
      context.startService(new Intent(context, DisplayService.class));
    }
  }
}
