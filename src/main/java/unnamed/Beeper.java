/*
 * Plays a short beep from a raw resource and, if enabled, vibrates for 200 ms each time alert() is
 * called. The constructor points the activity's volume keys at the music stream, which is the
 * stream the beep plays on. It also keeps the application context for loading the sound and
 * reaching the vibrator service. Each sound alert builds a fresh MediaPlayer that stops and
 * releases itself when playback completes or fails.
 */
package unnamed;

import android.app.Activity;
import com.novel.library.R;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.io.IOException;

public final class Beeper {

    public static final String TAG = "dj";

    public final Context context;
    public boolean soundEnabled;
    public boolean vibrateEnabled;

    /**
     * Sound starts on and vibration off. Only the sound flag has a setter here.
     */
    public Beeper(Activity activity) {
        soundEnabled = true;
        vibrateEnabled = false;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The application context outlives the activity, so it can be held for later resource and
        // service lookups.
        context = activity.getApplicationContext();
    }

    /**
     * Returns the started player, or null if the resource cannot be set or prepared. In that case
     * the player is released before null is returned. A returned player releases itself once
     * playback ends, so it is not reusable after that.
     */
    public MediaPlayer createPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Beeper.getTag();
                new StringBuilder().append("Failed to beep ").append(what).append(", ").append(extra);
                mp.stop();
                mp.release();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener on top of this release.
                return true;
            }
        });
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor is closed as soon as setDataSource returns, before prepare.
                // MediaPlayer does not need the caller's descriptor after that point.
                file.close();
            }
            mediaPlayer.setVolume(0.1F, 0.1F);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return mediaPlayer;
        } catch (IOException exception) {
            mediaPlayer.release();
        }
        return null;
    }

    /**
     * Each call with sound on starts a new, independent player, so alerts that follow each other
     * closely can overlap. The lock is per instance.
     */
    public synchronized void alert() {
        if (soundEnabled) {
            createPlayer();
        }
        if (vibrateEnabled) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
        }
    }

    public static String getTag() {
        return TAG;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}
