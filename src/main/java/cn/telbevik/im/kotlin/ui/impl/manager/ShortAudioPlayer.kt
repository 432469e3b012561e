/*
 * Plays short call and message sound effects through a one-stream SoundPool, keeping one active
 * stream at a time. init() must run first: it builds the pool and loads five raw resources,
 * keeping their sample ids. Every public cue calls play(), which stops the tracked stream and then
 * records the new stream id; stop() resets that id to 0.
 */
package cn.telbevik.im.kotlin.ui.impl.manager

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import cn.telbevik.im.kotlin.ui.impl.R
import cn.telbevik.rtc.sdk.application

/**
 * 播放短小或半短音乐，开关控制
 */
object ShortAudioPlayer {

    //0 表示就静音
    private var currentId: Int = 0

    /**
     * lateinit, so calling any cue or stop() before init() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var soundPool: SoundPool

    //占线音效
    private var busy: Int = 0

    //通话结束
    private var end: Int = 0

    //来电振铃
    private var ring: Int = 0

    //拨出回铃
    private var ringBack: Int = 0

    //消息铃声
    private var message: Int = 0

    fun init() {
        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            ).build()
        val context = application()
        busy = soundPool.load(context, R.raw.busy, 1)
        end = soundPool.load(context, R.raw.callend, 1)
        ring = soundPool.load(context, R.raw.ring, 1)
        ringBack = soundPool.load(context, R.raw.ringback, 1)
        message = soundPool.load(context, R.raw.message, 1)
    }

    /**
     * 停止所有播放
     */
    fun stop() {
        if (currentId != 0) {
            soundPool.stop(currentId)
        }
        currentId = 0
    }

    /**
     * 播放占线
     */
    fun busy() {
        play(busy)
    }

    /**
     * 通话结束
     */
    fun end() {
        // Loop 0 plays the call-end sound once; busy, ring and ring-back loop until stop().
        play(end, 0)
    }

    /**
     * 来电振铃, 不调用stop永远播放
     */
    fun ring() {
        play(ring)
    }

    /**
     * 拨出回铃，不调用stop永远播放
     */
    fun ringBack() {
        play(ringBack)
    }

    /**
     * 声音音效
     */
    fun message() {
        play(message, 0)
    }

    /**
     * A loop of -1 makes SoundPool repeat the sound until it is stopped.
     */
    private fun play(id: Int, loop: Int = -1) {
        // Stopping first keeps a looping ring from carrying on beneath the new sound.
        stop()
        // SoundPool.play returns 0 when it fails, so stop() then skips the stop call.
        currentId = soundPool.play(id, 1f, 1f, 1, loop, 1f)
    }

}
