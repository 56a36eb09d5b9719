/*
 * Plays the bundled ads_s sound at a given rate through one lazily created SoundPool held by the
 * single instance. Each play call loads the sample again.
 */
package thep.inne.op.deviceinfo;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.megan.lucky.balls.R;

import thep.inne.op.ads.CurrentActivityTracker;

public class SoundPlayer {

    public static SoundPlayer instance;

    public SoundPool soundPool;

    public static synchronized SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * rate is the SoundPool playback rate, which the platform accepts from 0.5 to 2.0; 1 is normal
     * speed.
     */
    public void play(final float rate) {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(5);
                AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
                attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attributesBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            }
        }
        // Loading is asynchronous, so playback waits for the load-complete callback.
        final int soundId = soundPool.load(CurrentActivityTracker.getApplication(), R.raw.ads_s, 1);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the load succeeded; loop 0 plays once at full volume.
                if (status == 0) {
                    soundPool.play(soundId, 1F, 1F, 1, 0, rate);
                }
            }
        });
    }
}
