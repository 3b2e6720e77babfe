/*
 * Both factory methods go through createPlayer, which points a new MediaPlayer at a raw resource
 * and starts preparing it. Callers get a player that is not yet ready to play.
 */
package minh095.vocabulary.ielts.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import minh095.vocabulary.ielts.R;

/**
 * Players for the answer sounds. They are prepared asynchronously, so the caller's
 * OnPreparedListener, set after the call, still runs.
 */
public class AudioFactory {

    public static MediaPlayer createCorrectPlayer(Context context) {
        return createPlayer(context, R.raw.sound_correct);
    }

    public static MediaPlayer createWrongPlayer(Context context) {
        return createPlayer(context, R.raw.sound_wrong);
    }

    private static MediaPlayer createPlayer(Context context, int sound) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + sound));
        } catch (IOException e) {
            // An IOException becomes unchecked, so callers need no try block, but a failure ends
            // the caller's work.
            throw new IllegalStateException(e);
        }
        player.prepareAsync();
        // The player is returned while still preparing; MediaPlayer treats start() before
        // onPrepared as an illegal state.
        return player;
    }
}
