package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * One sound file per SoundType, loaded from sound/NAME.wav. Without an audio device libGDX plays
 * nothing.
 */
public class SoundManager {

    private static HashMap<SoundType, Sound> sounds = new HashMap<>();


    public static void loadAllSounds() {
        sounds.clear();
        for (SoundType soundType : SoundType.values()) {
            sounds.put(soundType, Gdx.audio.newSound(Gdx.files.internal("sound/" + soundType + ".wav")));
        }
    }


    public static void playSound(SoundType soundType) {
        if (!SettingsManager.getInstance().soundEnabled) return;
        Sound sound = sounds.get(soundType);
        if (sound == null) return;
        sound.play();
    }
}
