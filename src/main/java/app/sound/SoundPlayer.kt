package app.sound

import android.content.Context
import android.media.SoundPool
import app.prefs.AppSettings

/**
 * 音效播放器
 */
object SoundPlayer {
    private val pool = SoundPool.Builder().build()
    private val samples = HashMap<Int, Int>()

    /**
     * Each load replaces the load listener. A load with status 0 plays once at full volume,
     * without looping, at rate 1.
     */
    fun loadSound(context: Context, soundId: Int) {
        // With audio off nothing is loaded, so nothing plays.
        if (!AppSettings.isAudioOn()) return
        // A sound loaded before is played again instead of being loaded once more.
        samples[soundId]?.let { pool.play(it, 1f, 1f, 1, 0, 1f); return }
        samples[soundId] = pool.load(context, soundId, 1)
        // 加载成功后立即播放
        pool.setOnLoadCompleteListener { soundPool, sampleId, status ->
            if (status == 0) soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
        }
    }
}
