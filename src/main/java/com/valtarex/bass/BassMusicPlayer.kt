/*
 * Wraps the BASS audio library as one shared player whose load picks a URL or a local file by the
 * path prefix, opens it as a decode-only channel, and hands it to prepareStream. prepareStream
 * wraps that channel in a BASS_FX tempo stream, which becomes streamHandle for playback, and
 * reports the result to the LoadListener. init must succeed before load, and start does nothing
 * until a load has finished. During playback a Runnable on the main looper re-posts itself every
 * 50 ms to report progress to the PlaybackListener, and it stops once the position reaches the
 * duration.
 */
package com.valtarex.bass

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import java.nio.ByteBuffer
import kotlin.LazyThreadSafetyMode

class BassMusicPlayer {
    private var initialized: Boolean = false
    private var duration: Long = 0
    private var handler: Handler? = null
    private var streamHandle: Int = 0
    private var loaded: Boolean = false
    private var playing: Boolean = false
    private var rate: Float = 0.toFloat()
    private var tempo: Float = 0.toFloat()
    private var seekSeconds: Long = 0

    // Guarded by synchronized(this): a URL stream is prepared once it is both created and downloaded.
    private var urlCreating = false
    private var urlDownloaded = false

    /**
     * Output rate passed to BASS_Init when the device is opened.
     */
    private var sampleRate = 44100

    private var loadListener: LoadListener? = null
    private var listener: PlaybackListener? = null

    /**
     * Runs on the handler made in prepareStream, so nothing is polled until a stream has loaded.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            if (streamHandle != 0) {
                // Duration is recomputed from the channel length on every tick.
                duration = BASS.BASS_ChannelBytes2Seconds(
                    streamHandle, BASS.BASS_ChannelGetLength(
                        streamHandle, BASS.BASS_POS_BYTE
                    )
                ).toLong()

                val progress =
                    BASS.BASS_ChannelBytes2Seconds(
                        streamHandle,
                        BASS.BASS_ChannelGetPosition(streamHandle, BASS.BASS_POS_BYTE)
                    ).toLong()
                BASS_FX.BASS_FX_TempoGetRateRatio(streamHandle)

                // Both values are truncated to whole seconds, so a 180.4 s track gives duration
                // 180 and completion fires once the position reaches 180.0 s.
                if (progress >= duration) {
                    if (listener != null) {
                        listener?.onComplete(progress, duration)
                    }

                    // Completion ends the polling loop, and start or play must post it again.
                    handler?.removeCallbacks(this)
                } else {
                    if (listener != null) {
                        listener?.onProgress(progress, duration)
                    }

                    handler?.postDelayed(this, 50)
                }
            }
        }
    }

    private val seekSyncProc = object : BASS.SYNCPROC {
        override fun SYNCPROC(handle: Int, channel: Int, data: Int, user: Any?) {
            BASS.BASS_ChannelSetPosition(
                streamHandle,
                BASS.BASS_ChannelSeconds2Bytes(streamHandle, seekSeconds.toDouble()),
                BASS.BASS_POS_BYTE
            )
        }
    }

    /**
     * Rate and tempo start at 1.0, which start turns into a tempo change of 0 percent.
     */
    init {
        initialized = false
        duration = 0
        handler = null
        streamHandle = 0
        loaded = false
        playing = false
        rate = 1.0f
        tempo = 1.0f
        seekSeconds = 0
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun getDuration(): Long {
        return duration
    }

    fun setLoadListener(loadListener: LoadListener) {
        this.loadListener = loadListener
    }

    fun setListener(listener: PlaybackListener) {
        this.listener = listener
    }

    /**
     * Called once the decode channel in streamHandle exists. A zero handle means creation failed,
     * and the BASS error code is reported.
     */
    private fun prepareStream() {
        try {
            if (streamHandle == 0) {
                var failCode = "music couldnt be loaded! failCode:" + BASS.BASS_ErrorGetCode()
                if (loadListener != null) {
                    loadListener?.onLoadFailed(failCode)
                }
                return
            }
            // Calculate duration in seconds
            this.duration =
                BASS.BASS_ChannelBytes2Seconds(
                    this.streamHandle,
                    BASS.BASS_ChannelGetLength(this.streamHandle, BASS.BASS_POS_BYTE)
                ).toLong()

            // Create new stream
            this.streamHandle = BASS_FX.BASS_FX_TempoCreate(
                this.streamHandle,
                BASS_FX.BASS_FX_FREESOURCE or BASS.BASS_SAMPLE_FLOAT
            )

            if (this.streamHandle == 0) {
                var failCode =
                    "Couldnt create a resampled stream! failCode:" + BASS.BASS_ErrorGetCode()
                if (this.loadListener != null) {
                    this.loadListener?.onLoadFailed(failCode)
                }
                return
            }
            // The handler is bound to the main looper, so progress callbacks reach listeners on
            // the main thread.
            this.handler = Handler(Looper.getMainLooper())
            this.loaded = true
            this.loadListener?.onLoaded()
        } catch (e: Exception) {
            this.loadListener?.onLoadFailed("音频加载失败")
        }
    }

    /**
     * BASS calls this from its download thread and passes a null buffer when the download is
     * complete. Whichever of this call and the return of BASS_StreamCreateURL comes last triggers
     * prepareStream.
     */
    private fun onStreamDownload(buffer: ByteBuffer?, length: Int, user: Any?) {
        if (buffer == null) {
            // Download complete
            synchronized(this) {
                urlDownloaded = true
                if (!urlCreating) prepareStream()
            }
        }
    }

    fun init(): Boolean {
        // Device -1 selects the default output.
        initialized = BASS.BASS_Init(-1, sampleRate, 0)
        return initialized
    }

    /**
     * A previous stream is freed first, and BASS_STREAM_DECODE makes the new channel decode-only
     * so it can be wrapped by the tempo stream.
     */
    fun loadFile(musicLocalPath: String) {
        try {
            // 检查之前stream
            if (streamHandle != 0) {
                BASS.BASS_StreamFree(streamHandle)
            }

            // Create new stream
            streamHandle = BASS.BASS_StreamCreateFile(
                musicLocalPath,  // file path
                0L,              // offset
                0L,              // length
                BASS.BASS_STREAM_DECODE
            )

            prepareStream()
        } catch (e: Exception) {
            loadListener?.onLoadFailed("音频加载失败")
        }
    }

    /**
     * onLoadStart is reported before any check, so every failure path still follows a start event.
     */
    fun load(musicPath: String) {
        loadListener?.onLoadStart()
        if (!initialized) {
            var failCode = "device is not initialize failCode:" + BASS.BASS_ErrorGetCode()
            loadListener?.onLoadFailed(failCode)
            return
        }
        if (TextUtils.isEmpty(musicPath)) {
            var failCode = "music path is isEmpty failCode:" + BASS.BASS_ErrorGetCode()
            loadListener?.onLoadFailed(failCode)
            return
        }
        // Only these three scheme prefixes go to the URL loader, and any other non-empty path is
        // treated as a local file.
        if (musicPath.startsWith("http://") ||
            musicPath.startsWith("https://") ||
            musicPath.startsWith("ftp://")
        ) {
            loadUrl(musicPath)
        } else {
            loadFile(musicPath)
        }
    }

    fun loadUrl(musicUrlPath: String) {
        try {
            // 检查之前stream
            if (streamHandle != 0) {
                BASS.BASS_StreamFree(streamHandle)
            }

            // urlCreating marks that the create call has not yet returned, so a download that
            // finishes early defers preparation to the code below.
            synchronized(this) {
                urlCreating = true
                urlDownloaded = false
            }

            // Create new stream
            val handle = BASS.BASS_StreamCreateURL(
                musicUrlPath,  // url path
                0,
                BASS.BASS_STREAM_DECODE,
                { buffer, length, user ->
                    onStreamDownload(buffer, length, user)
                },
                "BassMusic"
            )
            synchronized(this) {
                urlCreating = false
                streamHandle = handle
                // A zero handle is passed on so prepareStream can report the failure. Otherwise
                // preparation runs here only if the download already finished, and in the other
                // case onStreamDownload does it.
                if (handle == 0 || urlDownloaded) prepareStream()
            }
        } catch (e: Exception) {
            loadListener?.onLoadFailed("音频加载失败")
        }
    }

    fun pause() {
        BASS.BASS_ChannelPause(streamHandle)
        handler?.removeCallbacks(progressUpdater)
        if (listener != null) {
            listener?.onPause()
        }
    }

    /**
     * Frees the whole BASS device, so init must be called again before the next load. Clearing
     * handler leaves later play or start calls without progress polling until a new load creates
     * one.
     */
    fun release() {
        if (handler != null) {
            handler?.removeCallbacks(progressUpdater)
            handler = null
        }
        BASS.BASS_Stop()
        BASS.BASS_Free()
        playing = false
        initialized = false
        loaded = false
        streamHandle = 0
    }

    /**
     * Unlike release, this keeps the device open and frees only the current stream.
     */
    fun unload() {
        if (streamHandle != 0) {
            BASS.BASS_StreamFree(streamHandle)
            streamHandle = 0
        }
        handler?.removeCallbacks(progressUpdater)
        loaded = false
        playing = false
    }

    fun play() {
        // Passing false resumes from the current position, whereas start passes true to restart
        // from the beginning.
        BASS.BASS_ChannelPlay(streamHandle, false)
        handler?.removeCallbacks(progressUpdater)
        handler?.postDelayed(progressUpdater, 50)
        playing = true
        if (listener != null) {
            listener?.onResume()
        }
    }

    fun setTempo(tempo: Float) {
        this.tempo = tempo
        // The factor is converted to BASS_FX's percentage change, so 1.25 becomes 25 and 0.8
        // becomes -20.
        val tempoPercent = (tempo - 1.0f) * 100

        // When the channel is not active, the value is only stored, and start applies it.
        if (streamHandle != 0 && BASS.BASS_ChannelIsActive(streamHandle) != 0) {
            BASS.BASS_ChannelSetAttribute(streamHandle, BASS_FX.BASS_ATTRIB_TEMPO, tempoPercent)
        }
    }

    fun seekTo(seconds: Long) {
        val bytePosition =
            BASS.BASS_ChannelSeconds2Bytes(streamHandle, seconds.toDouble())
        // BASS_ChannelSeconds2Bytes returns -1 on error, and in that case no seek is made.
        if (bytePosition != -1L) {
            if (streamHandle != 0) {
                BASS.BASS_ChannelSetPosition(streamHandle, bytePosition, BASS.BASS_POS_BYTE)
            }
        }
    }

    fun start() {
        if (loaded) {
            // The stored tempo is applied before playback, so a setTempo made while stopped still
            // takes effect.
            BASS.BASS_ChannelSetAttribute(streamHandle, BASS_FX.BASS_ATTRIB_TEMPO, (tempo - 1.0f) * 100)
            BASS.BASS_ChannelPlay(streamHandle, true)
            handler?.removeCallbacks(progressUpdater)
            handler?.postDelayed(progressUpdater, 50)
            playing = true
            if (listener != null) {
                listener?.onStart()
            }
        }
    }

    fun stop() {
        BASS.BASS_ChannelStop(streamHandle)
        handler?.removeCallbacks(progressUpdater)
        if (listener != null) {
            listener?.onStop()
        }
        playing = false
    }


    interface LoadListener {
        fun onLoadStart()
        fun onLoadFailed(msg: String)
        fun onLoaded()
    }

    interface PlaybackListener {
        fun onProgress(progress: Long, duration: Long)
        fun onComplete(progress: Long, duration: Long)
        fun onStart()
        fun onPause()
        fun onResume()
        fun onStop()
    }

    companion object {
        /**
         * One player is shared process-wide, created on first access under a lock.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BassMusicPlayer()
        }
    }
}
