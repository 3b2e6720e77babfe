/*
 * Runs as a Robolectric test but serves as the app's start command. It loads words from a
 * tab-separated file into the database through putWord and registers the sound lengths. It then
 * resolves and creates the launcher activity from the manifest's launch intent and prints each
 * visible lesson row. The tests reuse putWord and registerSounds to seed their own data.
 */
package minh095.vocabulary.ielts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a launcher would, and prints the lesson rows:
 * mvn -q test -Dtest=StartApp [-Dwords=FILE]. FILE holds word, annotation, meaning and
 * lesson_number, tab-separated, one word a line (start/words.tsv by default).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The "words" system property overrides the path; the default is relative to the working
        // directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("words", "start/words.tsv")),
                StandardCharsets.UTF_8)) {
            // Each line needs at least four tab-separated fields with an integer fourth;
            // "word\tn\tmeaning\t1" goes into lesson 1.
            String[] fields = line.split("\t");
            putWord(fields[0], fields[1], fields[2], Integer.parseInt(fields[3]));
        }
        // Registered before launch, so players made while the app runs find their sounds.
        registerSounds();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is taken from the manifest rather than named here, so the run starts
        // whichever activity the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs posted layout work so that the list has its rows before they are read.
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView lessons = (RecyclerView) activity.findViewById(R.id.rcvLesson);
        // Only children that are laid out are printed, which means the rows that fit the default
        // screen.
        for (int i = 0; i < lessons.getChildCount(); i++) {
            System.out.println(((TextView) lessons.getChildAt(i)).getText());
        }
    }

    /** The host's part of the word store: one row in the app's word table. */
    public static void putWord(String word, String annotation, String meaning, int lesson) {
        // The values are bound as arguments, so quotes in a word need no escaping; Id fills itself
        // through AUTOINCREMENT.
        ActiveAndroid.getDatabase().execSQL(
                "INSERT INTO IeltsWord (word, annotation, meaning, lesson_number) VALUES (?, ?, ?, ?)",
                new Object[]{word, annotation, meaning, lesson});
    }

    /** The host's part of playing sounds: the lengths of the two answer sounds, in ms. */
    public static void registerSounds() {
        Context context = RuntimeEnvironment.getApplication();
        for (int sound : new int[]{R.raw.sound_correct, R.raw.sound_wrong}) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
            // MediaInfo(200, 0) means a 200 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
    }
}
