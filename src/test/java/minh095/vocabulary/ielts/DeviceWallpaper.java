package minh095.vocabulary.ielts;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the device's wallpaper: it takes the place of Robolectric 4.18.1's own
 * wallpaper shadow, which needs a class that SDK 35 lacks, and lets the framework's code run.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {
}
