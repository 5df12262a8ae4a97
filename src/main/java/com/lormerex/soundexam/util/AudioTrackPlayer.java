/*
 * Decodes one raw audio resource to PCM and plays it through a single streaming AudioTrack, using
 * two worker threads. The feed thread pulls samples from a MediaExtractor, runs them through a
 * MediaCodec and appends the decoded chunks to a shared list. The play thread peeks at the head
 * chunk, asks the listener whether to play, writes it to the AudioTrack, removes it and reports
 * progress. The two threads hand off through wait/notify on feedLock and playLock, and public
 * calls only set flags (paused, playState, pendingSeekUs, needFlush, needReset) that the loops act
 * on during their next pass. The order is: construct, call setSourceResource, then startPlayback,
 * then play3.
 */
package com.lormerex.soundexam.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AudioTrackPlayer {
    private MediaExtractor extractor;
    private MediaCodec codec;
    private AudioTrack audioTrack;
    /**
     * Index of the audio track chosen in initDecoder; it is unselected and reselected whenever the
     * codec is reset or a seek is applied.
     */
    private int audioTrackIndex;

    /**
     * Read by both loops without locking. When true, the feed loop waits on feedLock and the play
     * loop reports its state and waits on playLock. initAudioTrack starts it as true.
     */
    public boolean paused;
    /**
     * Set by play3. The first chunk written after that copies its timestamp into seekBaseTime,
     * then this flag is cleared.
     */
    private boolean playStartPending;
    private long startTimeNano;
    private long lastTimeNano;
    private boolean prepared;

    /**
     * When true the feed loop stops decoding and waits. It is set at the end of the extractor
     * input or when a sample passes rangeStart, and the play loop clears it after applying a seek.
     */
    private boolean endOfStream;
    /**
     * Makes writeAudio log only its first write after each play3.
     */
    private boolean firstWrite;
    /**
     * Set by seekTo and at end of input. flushIfNeeded and resetCodecIfNeeded flush the codec once
     * and then clear it.
     */
    private boolean needFlush;
    /**
     * Set by onPlayComplete. resetCodecIfNeeded then rewinds the extractor to 0 and clears the
     * flag.
     */
    private boolean needReset;
    private boolean needFirstFrame;
    private boolean running;

    /**
     * Timestamp in microseconds of the first chunk played after play3; pause measures progress
     * from it.
     */
    private long seekBaseTime;
    /**
     * Timestamp in microseconds of the most recent chunk handed to the listener. pause uses it,
     * and so does onPlayStateChanged.
     */
    private long lestDuration;
    private long startMillis;

    private long pauseNano;
    /**
     * Milliseconds of media progress minus the estimated played time, computed in pause. It is
     * reported through onPlayToggled on the next start and zeroed after a seek, a completion or a
     * pause during the first repeat pass.
     */
    float timeDiff = 0;
    /**
     * Rate the AudioTrack is created with; rateRatio is the track's rate divided by this value.
     */
    private int sampleRate = 44100;
    private int channelCount;
    private float rateRatio = 1.0f;
    /**
     * Compared with chunk timestamps only when prepareOnPause is true.
     */
    private float rangeStart = 0;
    private float rangeEnd = 0;

    private float volume = 1.0f;

    /**
     * -1 means no seek is pending. seekTo stores the target in microseconds, and the play loop
     * applies it under codecLock and resets it to -1.
     */
    private long pendingSeekUs = -1;
    /**
     * Set by seekTo so the next notifyPlayStart reports a timeDiff of 0.
     */
    private boolean seekRequested = false;

    /**
     * Values assigned in this class: 0 after play3, 1 after pause, 2 after onPlayComplete, 3 after
     * seekTo. play3 and the paused branch of the play loop branch on it.
     */
    private int playState;
    private long elapsedTime;

    /**
     * Set once the feed reaches the end of input. It makes the queue checks return 5 or 2 instead
     * of size-based codes, and seekTo and onPlayComplete clear it.
     */
    private boolean loadOver;
    private int bufferSize;
    private Context context;

    /**
     * Start of the current constant-speed interval; setSpeed and pause multiply the milliseconds
     * since then by speed.
     */
    long lastSpeedTimeNano;

    /**
     * Starts at 0 until setSpeed is called. Chunks are written to the AudioTrack only when it
     * equals exactly 1, and it weights the played-time estimate in pause.
     */
    private float speed;
    /**
     * When true, pause and the end of the queue keep the loops spinning instead of waiting, and
     * chunks are queued and written only within the range bounds.
     */
    private boolean prepareOnPause;
    /**
     * Played milliseconds (elapsed time × speed) summed over the intervals closed by setSpeed;
     * pause adds the open interval and resets this to 0.
     */
    private float accumulatedPlay;
    private String mediaName = "";
    private long mainDuration;
    /**
     * Optional. When null, chunks are played without calling shouldPlay and no progress is
     * reported.
     */
    PlayerListener listener;
    /**
     * Keeps prefetchTask looping; the task clears it in finally when it ends.
     */
    private boolean prefetching;

    private Thread feedThread;
    private Thread playThread;

    /**
     * Passed as the isMainAudio argument of every listener callback.
     */
    private boolean mainPlayer;
    /**
     * Buffer arrays from the array-based codec API. initBuffers refreshes both, and outputBuffers
     * is refetched on INFO_OUTPUT_BUFFERS_CHANGED.
     */
    ByteBuffer[] inputBuffers = null;
    ByteBuffer[] outputBuffers = null;
    /**
     * If either of these is set when play3 runs in state 3, the queue is cleared and both are
     * reset.
     */
    private boolean needClearOnSeek;
    private boolean needClearOnRestart;
    /**
     * Reused by every dequeueOutputBuffer call; initBuffers replaces it.
     */
    MediaCodec.BufferInfo bufferInfo = null;

    /**
     * In state 3 play3 clears the queue when this is set; pause zeroes timeDiff and clears it.
     */
    private boolean repeatFirstPlay = false;

    /**
     * Callbacks made from the play loop run on the play thread; onPlayToggled runs on whichever
     * thread calls play3 or pause.
     */
    public static interface PlayerListener {
        void onComplete();

        void onFrameDecoded(String name, long time, int count, boolean isMainAudio);

        void onFrameRendered(String name, long time, long decodeTime, boolean isMainAudio);

        void onPlayStateChanged(String mdaiName, int playState, boolean isMainAudio, long time);

        /**
         * The play loop does not write a chunk, and keeps it at the head of the list, until this
         * returns true.
         */
        boolean shouldPlay(String name, boolean over, boolean isMainAudio);

        void onPlayToggled(String name, boolean opera, boolean is, long time);
    }

    /**
     * Set from the last positive KEY_DURATION among the tracks scanned in initDecoder.
     */
    private long durationUs;

    /**
     * One decoded PCM buffer with its presentation time in microseconds. Both decode paths set
     * offset to 0 and length and limit to the array length, so writing limit bytes writes the
     * whole array.
     */
    class AudioChunk {
        byte[] data;   // 实际 PCM 数据
        int offset;    // 在 data 中的开始位置
        int length;    // valid 数据长度（bytes）
        int limit;    // 预留 valid 数据长度（bytes）
        long timeUs;

        public byte[] getData() {
            return data;
        }

        public int getLimit() {
            return limit;
        }

        public int getOffset() {
            return offset;
        }

        public int getLength() {
            return length;
        }

        public long getTimeUs() {
            return timeUs;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setTimeUs(long timeUs) {
            this.timeUs = timeUs;
        }
    }

    /**
     * Body of the feed thread that startPlayback creates.
     */
    Runnable feedTask = new Runnable() {
        @Override
        public void run() {
            feedLoop();
        }
    };
    /**
     * Set by notifyPlayStart, and only when a listener exists.
     */
    private boolean playStarted = false;

    /**
     * The AudioTrack is created and started here, but paused stays true, so nothing is written
     * until play3.
     */
    public AudioTrackPlayer(Context context) {
        this.context = context;

        initAudioTrack();
    }

    /**
     * Blocks the feed thread until notifyFeed. There is no condition loop, so after any wakeup the
     * feed loop re-checks its flags. An interrupt is only printed, and the loop then ends through
     * running.
     */
    private void waitForFeed() {
        synchronized (feedLock) {
            try {
                feedLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks the play thread until notifyPlay. Restoring the interrupt flag lets the loop's
     * isInterrupted check end the thread after stopPlayThread interrupts it.
     */
    private void waitForPlay() {
        synchronized (playLock) {
            try {
                playLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Multiplies exactly with BigDecimal and truncates toward zero: toMicros(1.5f, 1000) gives
     * 1500. NaN or infinite input makes the BigDecimal constructor throw, and the float product is
     * used instead.
     */
    private long toMicros(float time, int magnify) {
        try {
            return new BigDecimal(time).multiply(new BigDecimal(magnify)).longValue();
        } catch (Exception e) {
            e.printStackTrace();
            return (long) (time * magnify);
        }

    }

    /**
     * In streaming mode the AudioTrack write blocks until the bytes fit in its buffer, which paces
     * the play loop at the output rate.
     */
    private void writeAudio(byte[] data, int offset, int length, long playTime) {
        if (firstWrite) {
            Logger.error("====ywwtest音频开始时间：" + playTime);
            Logger.error("====ywwtest音频开始播放第一帧当前时间：" + System.currentTimeMillis());
            firstWrite = false;
        }
        audioTrack.write(data, offset, length);
    }

    /**
     * Sleeps 100 ms on the calling thread, then interrupts the thread without joining it. The
     * field is nulled in finally in every case, so startPlayThread always starts a fresh thread.
     */
    private void stopPlayThread() {

        try {
            if (playThread != null) {
                try {
                    Thread.sleep(100);
                    playThread.interrupt();
                } catch (Exception e) {
                    playThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playThread = null;
        }


    }

    /**
     * Clearing running ends both loops on their next check; the interrupt breaks a feed thread
     * blocked in waitForFeed so it reaches that check. The field is nulled in finally regardless
     * of outcome.
     */
    private void stopFeedThread() {
        try {
            running = false;
            if (feedThread != null) {
                try {
                    Thread.sleep(100);
                    feedThread.interrupt();
                } catch (Exception e) {
                    feedThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            feedThread = null;
        }

    }

    /**
     * Peeks at the head without removing it, because the play loop removes the head only after it
     * has been played. A null head is dropped, but null is still returned for that pass. index is
     * used only in the log.
     */
    private AudioChunk pollChunk(int index) {

        try {
            if (chunkQueue != null && chunkQueue.size() > 0) {
                AudioChunk chunk = null;
                chunk = chunkQueue.get(0);
                if (chunk != null) {
                    return chunk;
                }
                chunkQueue.remove(0);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("AudioTrackManager", "播放" + index + "次时出错了");
        }
        return null;
    }

    /**
     * For example, a 48000 Hz track gives a ratio of 48000/44100 and a rate of 48000; a 22050 Hz
     * track gives 22050. initDecoder halves the result for mono, so mono 44100 is played at 22050.
     */
    private int getPlaybackRate() {
        int rate = (int) (sampleRate * rateRatio);
        return rate;
    }

    /**
     * Called after codec.start, on reset and before each seek, so later index lookups use the
     * codec's current arrays.
     */
    private void initBuffers() {
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();
    }

    private void refreshChannelCount() {
        if (channelCount == 1) {

        } else {

        }
    }

    /**
     * Codes: 5 input finished and list empty, 2 input finished with data left, 0 list at or above
     * maxQueueSize, 3 partly filled, 4 empty while still loading, -1 list null. With maxQueueSize
     * 15, a size of 15 gives 0. The feed loop uses this version.
     */
    private synchronized int checkQueueState() {
        if (loadOver) {
            if (chunkQueue.size() == 0) {
                return 5;
            } else {
                return 2;
            }
        }
        if (chunkQueue != null) {
            if (chunkQueue.size() > 0 && chunkQueue.size() < maxQueueSize) {
                return 3;
            } else if (chunkQueue.size() >= maxQueueSize) {
                return 0;
            } else {
                return 4;
            }
        }
        return -1;
    }

    /**
     * Same codes as checkQueueState; the play loop uses this one, and it reads the size once on
     * the still-loading path. Both lock this object, not the list.
     */
    private synchronized int checkQueueStatus() {
        if (loadOver) {
            if (chunkQueue.size() == 0) {
                return 5;
            } else {
                return 2;
            }
        }
        if (chunkQueue != null) {
            int size = chunkQueue.size();
            if (size > 0 && size < maxQueueSize) {
                return 3;
            } else if (size >= maxQueueSize) {
                return 0;
            } else {
                return 4;
            }
        }
        return -1;
    }

    /**
     * Only the feed thread waits on feedLock, so notify wakes that thread if it is waiting.
     */
    private void notifyFeed() {
        synchronized (feedLock) {
            feedLock.notify();
        }
    }

    private void notifyPlay() {
        synchronized (playLock) {
            playLock.notify();
        }
    }

    /**
     * Locks the list so a clear cannot interleave with an add or with the play loop's head
     * removal.
     */
    private void clearChunks() {
        synchronized (chunkQueue) {
            chunkQueue.clear();
        }
    }

    private void addChunk(AudioChunk chunk) {
        synchronized (chunkQueue) {
            chunkQueue.add(chunk);
        }
    }

    /**
     * Runs once per completion: it refreshes the buffers, reselects the track, flushes if
     * needFlush is set and rewinds the extractor to 0. It is called from onPlayComplete and at the
     * start of each playing pass.
     */
    private void resetCodecIfNeeded() {
        if (needReset) {
            Logger.info("AudioTrackManager", "resetCodecFromCmp" + mediaName + "cuns=" + chunkQueue.size());
            needReset = false;
            initBuffers();
            extractor.unselectTrack(audioTrackIndex);
            extractor.selectTrack(audioTrackIndex);
            if (needFlush) {
                try {
                    codec.flush();
                } catch (Exception e) {
                    Logger.error("=====flush执行失败");
                    e.printStackTrace();
                }
                needFlush = false;
            }
            extractor.seekTo(0, 0);
        }
    }


    /**
     * Jumps to 1 s before segTime (mode 0 is the previous sync sample), then advances one sample
     * at a time until the sample time is within 10 ms of segTime minus 40 ms. For segTime
     * 5,000,000 µs it seeks to 4,000,000 and stops past 4,950,000. The rest up to the target is
     * dropped at write time using seekTargetUs. Targets under 40,000 µs use segTime itself.
     */
    private void seekToTime(long segTime) {
        Logger.error("seekToMyTime:" + segTime);
        long seekTime = segTime - 1000000L;
        try {
            if (seekTime > 0) {
                extractor.seekTo(seekTime, 0);
            } else {
                extractor.seekTo(0, 0);
            }
            while (running) {
                long presentation = extractor.getSampleTime();
                long target = segTime - 40000L;
                if (target < 0) target = segTime;
                long diff = target - presentation;
                if (diff < 10000L) {
                    break;
                }
                if (diff < 0) {
                    break;
                }
                extractor.advance();
                Logger.error("======seek成功：" + segTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Flushing drops samples still inside the codec from before the seek. A failed flush is logged
     * and the flag is still cleared.
     */
    private void flushIfNeeded() {
        if (needFlush) {
            try {
                codec.flush();
            } catch (Exception e) {
                Logger.error("=====flush执行失败");
                e.printStackTrace();
            }
            needFlush = false;
        }
    }

    public String getMediaName() {
        return mediaName;
    }

    /**
     * Resets the timing bases and, depending on the state being left, drops queued chunks: after a
     * seek (state 3) stale chunks are cleared, and after a completion (state 2) timeDiff is
     * zeroed. It then sets state 0 and wakes the play thread, which wakes the feeder as it drains.
     * A seek stored by seekTo is applied by the play loop only after this wakeup.
     */
    public void play3() {
        Logger.error("========走到了这个方法goPlay" + getMediaName() + "pasuseType:" + playState + "isMainPalyerTag:" + mainPlayer);
        lastSpeedTimeNano = System.nanoTime();
        paused = false;
        needFirstFrame = false;
        endOfStream = false;
        playStartPending = true;
        startTimeNano = System.nanoTime();
        startMillis = System.currentTimeMillis();
        firstWrite = true;
        if (playState == 3) {
            Logger.error("======开始前准备清空缓存队列了======");
            if (!prepareOnPause) {//非小节重复刚seek完 开始的时候需要清除队列
                Logger.error("非小节重复刚seek完 开始的时候需要清除队列");
                clearChunks();
            }
            if (repeatFirstPlay) {//小节重复第一次播放 开始的时候需要清除队列
                Logger.error("小节重复第一次播放 开始的时候需要清除队列");
                clearChunks();
            }
            if (needClearOnSeek || needClearOnRestart) {//由于重置了起始点 开始的时候需要清除队列
                needClearOnSeek = false;
                needClearOnRestart = false;
                clearChunks();
                Logger.error("由于重置了起始点 开始的时候需要清除队列");
            }
        } else if (playState == 2) {

            Logger.error("准备清空队列啦:" + chunkQueue.size());
            timeDiff = 0;
        } else if (playState == 1) {
            if (needClearOnSeek && prepareOnPause) {
                Logger.error("准备清空音频队列并且seek:" + rangeEnd);
                needClearOnSeek = false;
            }

        }
        Logger.info("测试音频播放时数据是否为空" + chunkQueue.size() + "暂停类型" + playState + "测试时间" + System.currentTimeMillis());
        playState = 0;
        notifyPlay();
        if (playState == 2) {
            notifyPlayStart();
        } else {
            notifyPlayStart();
        }


    }

    /**
     * Reports the start with timeDiff in milliseconds, or 0 right after a seek. Nothing is
     * reported and playStarted stays false when there is no listener.
     */
    private void notifyPlayStart() {
        if (listener != null) {
            if (seekRequested) {
                timeDiff = 0;
                seekRequested = false;
            }
            Logger.error("========走到了这个方法goPlay：" + timeDiff);
            listener.onPlayToggled(mediaName, true, mainPlayer, (long) (this.timeDiff));
            playStarted = true;
        }
    }

    /**
     * Estimated played time = accumulatedPlay + (milliseconds since lastSpeedTimeNano × speed);
     * media progress = (lestDuration − seekBaseTime) / 1000. Example: frames at 2,000,000 and
     * 7,000,000 µs give 5000 ms; at speed 1 with 4900 ms elapsed and nothing accumulated, timeDiff
     * is 100. The AudioTrack keeps running; both loops simply stop writing on their next pass.
     */
    public void pause() {
        Logger.error("========走到了这个方法goPuase" + getMediaName());
        if (paused == true) {
            return;
        }
        pauseNano = System.nanoTime();
        long playDuration = this.pauseNano - this.startTimeNano;
        long playMilliseconds = playDuration / 1000 / 1000;
        float cSpeed = speed;
        long gapTime = (this.pauseNano - lastSpeedTimeNano) / 1000 / 1000;
        cSpeed = gapTime * cSpeed;
        cSpeed = cSpeed + accumulatedPlay;
        Logger.error("gapTime:" + gapTime + "cSpeed:" + speed + "countPlay:" + accumulatedPlay);
        accumulatedPlay = 0.0f;
        float playMilli = cSpeed;
        long lestM = (lestDuration - seekBaseTime) / 1000;
        Logger.error("lestDuration:" + lestDuration);
        timeDiff = lestM - playMilli;
        Logger.error("本段累计播放持续时间(毫秒):" + playMilli + "累计播放进度为(毫秒):" + lestM + "相差:" + timeDiff);
        paused = true;
        prepared = false;
        playState = 1;
        if (listener != null) {
            if (repeatFirstPlay) {
                Logger.error("======预备拍暂停准备清空缓存队列了======" + repeatFirstPlay + seekRequested);
                timeDiff = 0;
                repeatFirstPlay = false;
            }
            listener.onPlayToggled(mediaName, false, mainPlayer, 0);
        }

    }

    /**
     * Scans tracks in order, taking duration, sample rate and channel count from each track up to
     * the first audio track, where it selects that track, configures a decoder and stops. An
     * exception is only printed, so codec can stay null and the later setup steps are skipped.
     */
    public void initDecoder() {
        try {
            int trackSampleRate = 0;
            int i;
            for (i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                long durationUsTemp = format.getLong(MediaFormat.KEY_DURATION);
                if (durationUsTemp > 0) {
                    durationUs = durationUsTemp;
                }
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    trackSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
                if (trackSampleRate > 0) {
                    this.rateRatio = (float) trackSampleRate / sampleRate;
                }
                if (mime.startsWith("audio")) {
                    this.audioTrackIndex = i;
                    extractor.selectTrack(this.audioTrackIndex);
                    this.codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    break;
                }
            }
            if (codec == null) {
                Logger.info("AudioTrackManager", "create mediaDecode failed");
                return;
            }
            codec.start();
            initBuffers();
            // Mono tracks get half the computed rate, as worked in getPlaybackRate.
            if (channelCount == 1) {
                audioTrack.setPlaybackRate(getPlaybackRate() / 2);
            } else {
                audioTrack.setPlaybackRate(getPlaybackRate());
            }
            refreshChannelCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The loops use codec and extractor without null checks, so call this only after they have
     * stopped. Nulling the fields makes a repeated call do nothing.
     */
    public void releaseCodec() {
        if (this.codec != null) {
            this.codec.stop();
            this.codec.release();
            this.codec = null;
        }
        if (this.extractor != null) {
            this.extractor.release();
            this.extractor = null;
        }

    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to state 2, notifies the listener, then rewinds the codec and extractor at once so the
     * next play3 starts from 0. The play loop is called from here when the queue is drained
     * (status 5), and its paused branch clears any leftover chunks in state 2.
     */
    public void onPlayComplete() {
        needReset = true;
        paused = true;
        prepared = false;
        elapsedTime = 0L;
        playState = 2;
        loadOver = false;
        seekTargetUs = -1;
        Logger.error("播放完成了");
        if (listener != null) {
            listener.onComplete();
        }
        resetCodecIfNeeded();
    }

    /**
     * Called from the feed thread when the end of input is reached.
     */
    public void setLoadOver() {
        Logger.error("setLoadOver:" + loadOver);
        loadOver = true;
        elapsedTime = 0L;
    }

    /**
     * Points a new extractor at the resource's byte range and builds the decoder. Closing the
     * descriptor in finally happens after setDataSource. This must run before startPlayback.
     */
    public void setSourceResource(int rsId) {
        this.extractor = new MediaExtractor();
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(rsId);
        try {
            extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            initDecoder();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * time is in milliseconds: seekTo(2500.5f) stores 2,500,500 µs. pendingSeekUs repositions the
     * extractor in the play loop, while seekTargetUs makes earlier frames be skipped at write
     * time. Without prepareOnPause the player pauses until play3.
     */
    public void seekTo(float time) {
        seekRequested = true;
        Logger.error("==========走到了这里setSeekTo：" + time + getMediaName());
        pendingSeekUs = toMicros(time, 1000);
        Logger.error("==========走到了这里setSeekTo：" + pendingSeekUs);
        Logger.error("==========走到了这里setSeekTo：" + pendingSeekUs);
        seekTargetUs = toMicros(time, 1000);
        needReset = false;
        elapsedTime = 0L;
        loadOver = false;
        prepared = false;
        playState = 3;
        needFlush = true;
        if (prepareOnPause == true) {
            notifyPlay();
        } else {
            paused = true;
        }

    }

    /**
     * Closes the current interval at the old speed before switching: 2000 ms at speed 0.5 adds
     * 1000 to accumulatedPlay. The AudioTrack rate is not changed here.
     */
    public void setSpeed(float speed) {
        Logger.error("改变速度啦：" + speed + "chnum" + channelCount + "sampleRate" + getPlaybackRate());

        long endNano = System.nanoTime();
        long gapTimeMillis = (endNano - lastSpeedTimeNano) / 1000 / 1000;
        lastSpeedTimeNano = endNano;
        float currentPaly = gapTimeMillis * this.speed;
        if (endNano != 0) {
            this.accumulatedPlay += currentPaly;

        }
        this.speed = speed;


    }

    /**
     * save=false applies the gain without remembering it, as initAudioTrack does. Older API levels
     * get the same gain on both channels through setStereoVolume.
     */
    public void setVolume(float volume, boolean save) {
        if (save) {
            this.volume = volume;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTrack.setVolume(volume);
        } else {
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    /**
     * Play loop. A paused pass resets the counter and reports the state, then waits. A playing
     * pass applies a pending reset or seek, wakes the feeder as needed, plays the head chunk and
     * then removes it.
     */
    Runnable playTask = new Runnable() {
        @Override
        public void run() {
            try {
                int i = 0;
                while (running && !Thread.currentThread().isInterrupted()) {
                    if (paused) {
                        // 暂停后重新计数
                        i = 0;
                        // Drops chunks left after completion, since the codec has already been
                        // rewound to 0.
                        if (playState == 2) {
                            Logger.error("======播放完成准备清空缓存队列了======" + playState);
                            clearChunks();
                        }
                        if (prepareOnPause) {
                            continue;
                        }
                        if (listener != null) {
                            listener.onPlayStateChanged(mediaName, playState, mainPlayer, lestDuration);
                        }

                        if (playState == 1) {

                            Logger.error("手动暂停啦时间是：" + lestDuration + " " + mainPlayer);
                        }
                        waitForPlay();
                        continue;
                    } else {
                        resetCodecIfNeeded();
                        if (pendingSeekUs != -1) {
                            // The seek holds codecLock, the same lock feedLoop holds for each
                            // decode step, so the extractor and codec are never repositioned in
                            // the middle of a step.
                            synchronized (codecLock) {
                            initBuffers();
                            extractor.unselectTrack(audioTrackIndex);
                            extractor.selectTrack(audioTrackIndex);
                            seekToTime(pendingSeekUs);
                            flushIfNeeded();
                            endOfStream = false;
                            Logger.error("======准备继续解码：" + mediaName);
                            Logger.error("======seek完毕：" + pendingSeekUs);
                            Logger.error("====ywwtestseek完毕时间：" + System.currentTimeMillis());

                            pendingSeekUs = -1;
                            }
                        }
                        int status = checkQueueStatus();
                        // Codes -1, 3 and 4 wake the feeder. On 4 (empty but still loading) this
                        // thread also waits until the feeder queues a chunk and calls notifyPlay.
                        if (status == 1 || status == -1 || status == 3 || status == 4) {
                            notifyFeed();
                            if (status == 4) {
                                Logger.info("AudioTrackManager", "播放第" + i + "次时 没有任何要播放的东西了 level1");
                                waitForPlay();
                            }
                        }
                        // All input has been decoded and the list is empty, so playback is
                        // complete.
                        if (status == 5) {
                            if (prepareOnPause) {
                                seekToTime(0);
                            } else {
                                onPlayComplete();

                            }
                            continue;
                        } else {
                            // Every call here increments i, including the passes that find no
                            // chunk.
                            AudioChunk data = pollChunk(i);
                            if (data != null) {
                                byte[] rs = data.getData();
                                if (rs != null) {
                                    int offset = data.getOffset();
                                    int len = data.getLength();
                                    int limit = data.getLimit();
                                    long playTime = data.getTimeUs();
                                    long startTime = System.nanoTime();
                                    // Cleared by pause, seekTo and onPlayComplete. Until
                                    // shouldPlay returns true the head chunk is neither written
                                    // nor removed, so it is offered again on the next pass.
                                    if (!prepared) {
                                        if (listener != null) {
                                            prepared = listener.shouldPlay(mediaName, true, mainPlayer);
                                        } else {
                                            prepared = true;
                                        }
                                        if (prepared) {
                                            Logger.info("AudioTrackManager", "当前音频要播放了" + mediaName + "时间" + playTime + "当前时间" + System.currentTimeMillis() + "是否要播放" + prepared);

                                        }
                                    }
                                    if (prepared) {

                                        if (listener != null) {
                                            if (mediaName.contains("banzou")) {
                                                long banzouDuration = durationUs;
                                            }
                                            if (playStartPending) {
                                                seekBaseTime = playTime;
                                                Logger.error("======seek开始播放哟:" + playTime + " lestDurationMain:" + mainDuration + "差：" + (mainDuration - playTime) + "=lestDuration:" + lestDuration);
                                                playStartPending = false;
                                            }
                                            long endWrite = System.nanoTime();
                                            long lastTime = lastTimeNano;
                                            long lastLeastDuration = lestDuration;
                                            lastTimeNano = System.nanoTime();

                                            // Updated even for chunks that are skipped below, so
                                            // pause and onPlayStateChanged see the latest decoded
                                            // position.
                                            lestDuration = playTime;
                                            listener.onFrameDecoded(mediaName, playTime, i, mainPlayer);
                                        }

                                        if (prepareOnPause && playTime < rangeStart && playTime > rangeEnd) {
                                            if (speed == 1) {
                                                writeAudio(rs, offset, limit, playTime);
                                            }
                                        } else if (!prepareOnPause) {
                                            if (speed == 1) {
                                                // seekToTime stops up to about 50 ms early, so
                                                // chunks before the target are dropped. Seeking to
                                                // 5000 ms skips chunks stamped near 4,950,000 µs
                                                // until one reaches 5,000,000. After completion
                                                // seekTargetUs is -1 and every chunk passes.
                                                boolean test = playTime < seekTargetUs;
                                                if (test) {
                                                    Logger.error("未达到seek的地方" + "当前播放帧：" + playTime + "===目标时间:" + seekTargetUs + "相差：" + (seekTargetUs - playTime));
                                                    Logger.error(" 不用播放了");
                                                } else {
                                                    writeAudio(rs, offset, limit, playTime);
                                                }
                                            }
                                        }
                                        // Measured from before shouldPlay, so it includes the
                                        // blocking write.
                                        long cost = System.nanoTime() - startTime;
                                        if (listener != null) {
                                            listener.onFrameRendered(mediaName, playTime, cost, mainPlayer);
                                        }
                                    } else {
                                        Logger.error("=============isPrePared:" + prepared);
                                    }
                                    // A chunk was just peeked, so the list is empty here only if
                                    // it was cleared in the meantime; the thread then waits for
                                    // new data.
                                    if (chunkQueue.size() == 0) {
                                        //暂停播放队列
                                        Logger.error("===========没有数据了暂停播放");
                                        waitForPlay();


                                    } else {
                                        // Only a chunk that was allowed to play is removed; an
                                        // unprepared head stays for retry.
                                        if (prepared) {
                                            synchronized (chunkQueue) {
                                                if (chunkQueue.size() > 0) {
                                                    AudioChunk chunk = chunkQueue.remove(0);
                                                }
                                            }
                                        }
                                    }

                                    // Below the low-water mark the feeder is woken to refill.
                                    if (chunkQueue.size() < minQueueSize) {
                                        notifyFeed();
                                    }
                                } else {
                                    Logger.error("数据异常AAA" + i);
                                }
                            } else {
                                Logger.error("数据异常BBB" + i);
                            }
                            i++;
                        }
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * The feeder stops and waits at maxQueueSize chunks; the player wakes it once fewer than
     * minQueueSize remain.
     */
    int maxQueueSize = 15;
    int minQueueSize = 5;
    /**
     * playLock and feedLock carry the wait/notify hand-off; codecLock gives a seek and a decode
     * step exclusive use of the codec and extractor.
     */
    private final Object playLock = new Object();
    private final Object feedLock = new Object();
    private final Object codecLock = new Object();
    /**
     * -1 means no seek target. It is set by seekTo and reset by onPlayComplete.
     */
    private long seekTargetUs = -1;
    /**
     * Decodes into the list while prefetching is true and the list is below maxQueueSize, without
     * the range checks, the end-of-stream flag or codecLock used by feedLoop. It ends on an
     * exception or when the list fills.
     */
    Runnable prefetchTask = new Runnable() {
        @Override
        public void run() {
            try {
                while (prefetching) {
                    if (chunkQueue.size() >= maxQueueSize) break;

                    int state = checkQueueState();
                    int inIndex = codec.dequeueInputBuffer(5000);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inIndex];
                        long st = extractor.getSampleTime();
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        long sampleTime = extractor.getSampleTime();
                        if (sampleSize < 0) {
                            Logger.info("AudioTrackManager", "InputBuffer BUFFER_FLAG_END_OF_STREAM");
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            codec.queueInputBuffer(inIndex, 0, sampleSize, sampleTime, 0);
                            extractor.advance();
                        }
                        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 5000);
                        long decodeEnd = System.nanoTime();
                        switch (outIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                Logger.info("AudioTrackManager", "INFO_OUTPUT_BUFFERS_CHANGED");
                                outputBuffers = codec.getOutputBuffers();
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                MediaFormat newFormat = codec.getOutputFormat();

                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                break;
                            default:
                                ByteBuffer outBuf = outputBuffers[outIndex];
                                byte[] pcmData;
                                int offset = bufferInfo.offset;
                                int length = bufferInfo.size / 2 + offset;
                                int end = offset + bufferInfo.size;
                                if (end < 1024) {
                                    pcmData = new byte[1024];

                                } else {
                                    pcmData = new byte[end];

                                }
                                Log.v("AudioTrackManager", "解码出的 outBuffer: " + outBuf + "\n 信息:" + bufferInfo.size + " ffset:" + offset + "长度" + length + "时间:" + bufferInfo.presentationTimeUs);
                                outBuf.get(pcmData, bufferInfo.offset, bufferInfo.size);
                                outBuf.clear();

                                // 拷贝出有效区段
                                byte[] chunkData;
                                if (bufferInfo.offset > 0) {
                                    // 根据 offset 和 size 拷贝有效数据
                                    chunkData = new byte[bufferInfo.size];
                                    System.arraycopy(pcmData, bufferInfo.offset, chunkData, 0, bufferInfo.size);
                                } else {
                                    chunkData = new byte[bufferInfo.size];
                                    System.arraycopy(pcmData, 0, chunkData, 0, bufferInfo.size);
                                }
                                AudioChunk chunk = new AudioChunk();
                                chunk.setData(chunkData);
                                chunk.setOffset(0);
                                chunk.setLength(chunkData.length);
                                chunk.setLimit(chunkData.length);
                                chunk.setTimeUs(bufferInfo.presentationTimeUs);
                                addChunk(chunk);
                                Logger.error("=====预加载中：" + chunkQueue.size());
                                codec.releaseOutputBuffer(outIndex, false);

                        }

                    } else {
                        Logger.error("=====预加载失败：" + inIndex);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                prefetching = false;

            }


        }
    };


    /**
     * Decoder loop: reads samples, queues them to the codec, and turns each output buffer into an
     * AudioChunk. It ends when running is false or on any exception; after an exception it stops
     * and releases the AudioTrack if it is still playing.
     */
    public void feedLoop() {
        // Counts decode steps since the last pause, used only to log every thousandth step.
        int loopCount = 0;
        boolean stopped = false;
        while (true) {
            try {
                if (running == false) {
                    stopped = true;
                    break;
                }
                if (loopCount > 1000 && loopCount % 1000 == 0) {

                    Logger.info("====在解析PCM数据中:" + getMediaName());

                }
                // While paused, or after all input has been queued, the feeder waits until the
                // play loop calls notifyFeed. The play loop clears endOfStream after a seek so
                // decoding can resume.
                if (paused || endOfStream) {
                    Logger.info("AudioTrackManager", "解码第0次时暂停了" + paused + "---" + endOfStream);
                    if (!prepareOnPause) {
                        waitForFeed();
                    }
                    // 暂停后重新计数
                    loopCount = 0;
                    continue;
                } else {
                    // State 0 (list full) or 2 (input finished, data left): the player is woken
                    // and the feeder blocks until it drains the list below minQueueSize.
                    int state = checkQueueState();
                    if (state == 0 || state == 2) {
                        notifyPlay();
                        waitForFeed();
                    }
                    // One input-plus-output step runs under codecLock so a seek cannot interleave
                    // with it.
                    synchronized (codecLock) {
                    int inIndex = -1;
                    try {
                        // Waits up to 5 ms for a free input buffer; a throw here ends the loop.
                        inIndex = codec.dequeueInputBuffer(5000);

                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    loopCount++;
                    if (inIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inIndex];
                        long st = extractor.getSampleTime();
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        long sampleTime = extractor.getSampleTime();
                        // A negative size means the extractor is exhausted. An empty buffer
                        // flagged end-of-stream is queued, further input passes stop, and
                        // needFlush makes the next seek or reset flush the codec.
                        if (sampleSize < 0) {
                            Logger.info("AudioTrackManager", "InputBuffer BUFFER_FLAG_END_OF_STREAM：" + sampleSize);
                            endOfStream = true;
                            needFlush = true;
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            setLoadOver();
                        } else {
                            codec.queueInputBuffer(inIndex, 0, sampleSize, sampleTime, 0);
                            extractor.advance();
                        }
                        // One output dequeue is made per queued input, with a 5 ms timeout. The
                        // status codes only refresh the output arrays or are ignored.
                        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 5000);
                        long decodeEnd = System.nanoTime();
                        switch (outIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                Logger.info("AudioTrackManager", "INFO_OUTPUT_BUFFERS_CHANGED");
                                outputBuffers = codec.getOutputBuffers();
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                MediaFormat newFormat = codec.getOutputFormat();

                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                break;
                            default:
                                // Copies the valid bytes [offset, offset+size) into a new array
                                // that starts at 0. With offset 0 and size 4096 the scratch buffer
                                // is 4096 bytes and the chunk is 4096 bytes; with offset 16 and
                                // size 100 the scratch buffer is 1024 bytes and the chunk is 100
                                // bytes.
                                ByteBuffer outBuf = outputBuffers[outIndex];
                                byte[] pcmData;
                                int offset = bufferInfo.offset;
                                int length = bufferInfo.size / 2;
                                int end = offset + bufferInfo.size;
                                if (end < 1024) {
                                    pcmData = new byte[1024];
                                } else {
                                    pcmData = new byte[end];
                                }

                                outBuf.get(pcmData, bufferInfo.offset, bufferInfo.size);
                                outBuf.clear();
                                // 拷贝出有效区段
                                byte[] chunkData;
                                if (bufferInfo.offset > 0) {
                                    // 根据 offset 和 size 拷贝有效数据
                                    chunkData = new byte[bufferInfo.size];
                                    System.arraycopy(pcmData, bufferInfo.offset, chunkData, 0, bufferInfo.size);
                                } else {
                                    chunkData = new byte[bufferInfo.size];
                                    System.arraycopy(pcmData, 0, chunkData, 0, bufferInfo.size);
                                }
                                AudioChunk chunk = new AudioChunk();
                                chunk.setData(chunkData);
                                chunk.setOffset(0);
                                chunk.setLength(chunkData.length);
                                chunk.setLimit(chunkData.length);
                                chunk.setTimeUs(bufferInfo.presentationTimeUs);

                                // sampleTime is the time of the input sample just queued, not the
                                // output chunk's timestamp. With prepareOnPause, decoding stops
                                // once it reaches rangeStart.
                                if (sampleTime < rangeStart && prepareOnPause) {
                                    addChunk(chunk);
                                } else if (!prepareOnPause) {
                                    addChunk(chunk);
                                } else {
                                    endOfStream = true;
                                    Logger.error("======超过了最大毫秒准备暂停解码：" + mediaName + "=" + sampleTime);
                                }
                                if (sampleTime == 0) {
                                    needFirstFrame = false;
                                }
                                // Wakes the player as soon as any chunk is queued.
                                if (chunkQueue.size() > 0) {
                                    notifyPlay();
                                    needFirstFrame = false;
                                }

                                // Returns the buffer to the codec without rendering, since no
                                // surface was configured.
                                codec.releaseOutputBuffer(outIndex, false);

                        }

                        // The decoder's own end-of-stream flag also marks loading as finished.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            setLoadOver();
                            continue;
                        }
                    }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("=========咋塞走到这个异常了03:" + e.getMessage());
                break;
            }

        }
        try {


            // stopped is true only when the loop ended because running was cleared. The AudioTrack
            // is stopped and released only after an exception, and only if it is still playing.
            if (audioTrack != null && !stopped) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                    audioTrack.release();
                    Logger.error("==================audioTrack.release()===============" + getMediaName());
                } else {
                    Logger.error("==================!AudioTrack.PLAYSTATE_PLAYING===============" + getMediaName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("=========咋塞走到这个异常了02:" + e.getMessage());
        }

    }


    /**
     * Replaces any existing play thread with a new one running playTask.
     */
    public void startPlayThread() {
        stopPlayThread();
        if (playThread == null) {
            playThread = new Thread(playTask);
            playThread.start();
        }

    }

    /**
     * Stops any old feed thread (which clears running), sets running again and starts both
     * threads. With paused still true, both threads block until play3. The codec must already
     * exist, because the feed loop uses it directly.
     */
    public void startPlayback() {
        stopFeedThread();
        running = true;

        if (feedThread == null) {
            feedThread = new Thread(feedTask);
            feedThread.start();
        }
        startPlayThread();
    }


    /**
     * Builds a 16-bit stereo 44100 Hz streaming track with twice the minimum buffer, and starts it
     * at once so every later write sounds straight away.
     */
    public void initAudioTrack() {
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2, AudioTrack.MODE_STREAM);
        audioTrack.play();
        setVolume(1.0f, false);
        paused = true;
        needFirstFrame = true;
    }


    /**
     * Shared by the feed thread, the play thread and callers. Adds, clears and head removals lock
     * on the list itself, while size checks and get(0) do not.
     */
    private volatile ArrayList<AudioChunk> chunkQueue = new ArrayList<>();

}
