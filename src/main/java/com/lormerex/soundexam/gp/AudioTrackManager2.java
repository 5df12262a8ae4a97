/*
 * Decodes one audio file with MediaCodec into 16-bit PCM chunks and streams them to a single
 * AudioTrack, using a decode (producer) thread and a play (consumer) thread that share the
 * synchronized chunks list. prepareSource opens the extractor and decoder, startDecoding launches
 * decodePcmLoop and playRunnable, and play, pause, seekTo and resetToStart only flip shared flags
 * that both loops poll on each pass. The loops hand off through wait/notify: the decoder blocks on
 * decodeLock when the queue is full and wakes the player, and the player blocks on playLock when
 * paused or empty and wakes the decoder when the queue runs low. A PlaybackListener receives
 * start, chunk, pause and state callbacks, and pause computes the drift between speed-scaled
 * wall-clock time and the media time actually written.
 */
package com.lormerex.soundexam.gp;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.lormerex.soundexam.util.Logger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AudioTrackManager2 {
    private static final String TAG = "AudioTrackManager";

    /**
     * Index of the audio track picked in prepareSource; resetCodecIfNeeded and the play loop's
     * seek handling unselect and reselect this same track.
     */
    private int trackIndex;


    private Context context;
    /**
     * Decoded PCM queue shared by both threads: the decode loop appends at the end, and the play
     * loop reads index 0 and removes that chunk after writing it. Each overridden call locks the
     * list on its own, so a size check followed by get is two separate locked calls; peekChunk
     * therefore wraps its pair in a try/catch.
     */
    private volatile ArrayList<PcmChunk> chunks = new ArrayList<PcmChunk>() {
        @Override
        public synchronized boolean add(PcmChunk chunk) {
            return super.add(chunk);
        }

        @Override
        public synchronized PcmChunk remove(int index) {
            return super.remove(index);
        }

        @Override
        public synchronized boolean remove(Object o) {
            return super.remove(o);
        }

        @Override
        public synchronized PcmChunk get(int index) {
            return super.get(index);
        }

        @Override
        public synchronized void clear() {
            super.clear();
        }

        @Override
        public synchronized int size() {
            return super.size();
        }
    };
    private boolean loaded = false;

    private boolean looping;
    private MediaExtractor extractor;

    /**
     * Queue length at or above which the queue-state methods return 0; the decode loop then parks
     * on decodeLock, and preloadRunnable returns.
     */
    int maxQueueSize = 15;
    private MediaCodec decoder;
    private boolean paused;
    private long startNanoTime;
    private boolean waitingFirstFrame;

    /**
     * Run flag for both worker loops and for seekExtractor's stepping loop: startDecoding sets it
     * true and destroyPcmThread clears it, which ends all three.
     */
    private boolean eosReceived;
    /**
     * Whether the listener has approved output; pause, seekTo and resetToStart clear it, so the
     * next chunk calls shouldStartPlay again before anything is written.
     */
    private boolean prepared;
    private int pauseType; // 暂停原因  0 播放时 1 暂停状态  2是播放完成暂停 3是拖动暂停
    /**
     * Set by resetToStart and cleared by seekTo; consumed once by resetCodecIfNeeded.
     */
    private boolean needReset;
    private int minBufferSize;

    private boolean preloading;

    private boolean enabled = true;
    /**
     * Fixed output rate of the AudioTrack; the source rate is related to it through
     * defaultSpeedScale.
     */
    private int sampleRate = 44100;

    /**
     * Both bounds are compared with chunk timestamps in microseconds, and only when preDecoding is
     * true.
     */
    private float rangeEnd = 0;
    private float rangeStart = 0;
    private float volume = 1f;
    private float playSpeed;
    /**
     * Source sample rate divided by sampleRate, e.g. 48000 / 44100 ≈ 1.088; applyPlaybackRate
     * multiplies by it so the track's rate follows the source rate.
     */
    private float defaultSpeedScale = 1;


    private long durationUs;
    private int channelCount;
    private AudioTrack audioTrack;
    private long seekCounter;
    /**
     * Monitor the decode loop waits on when the queue is full or playback is paused; notifyDecode
     * wakes it.
     */
    private final Object decodeLock = new Object();

    /**
     * Monitor the play loop waits on when paused or when the queue is empty; notifyPlay wakes it.
     */
    private final Object playLock = new Object();

    private Thread playThread;


    PlaybackListener listener;
    /**
     * When true, both loops keep cycling while paused instead of waiting, and output is limited to
     * timestamps between rangeStart and rangeEnd.
     */
    private boolean preDecoding;

    private Thread preloadThread;

    /**
     * Set by markEndOfStream once the decoder emits its EOS buffer; while set, the queue-state
     * methods return 2 or 5 whatever the queue length.
     */
    private boolean endOfStream;


    /**
     * Timestamp of the last chunk reported to the listener and the time it was reported; pause
     * reads lastPositionUs as the media position.
     */
    private long lastPositionUs;
    private long lastNanoTime;
    private boolean clearOnStartA = false;
    private boolean clearOnStartB = false;


    private String filePath;

    /**
     * Only the AudioTrack is built here; prepareSource and then startDecoding must still run
     * before any sound is produced.
     */
    public AudioTrackManager2(Context context) {
        this.context = context;
        initAudioTrack();
    }

    /**
     * Blocks until notifyDecode is called; an interrupt is caught and logged, so the calling loop
     * simply continues and rechecks its run flags.
     */
    private void waitForDecode() {
        synchronized (decodeLock) {
            try {
                decodeLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void waitForPlay() {
        synchronized (playLock) {
            try {
                playLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits 100 ms, interrupts and drops the reference without joining; startDecoding joins
     * separately through awaitExit on a reference it captured first.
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
     * Interrupts and joins in 100 ms steps until the thread has died, skipping the current thread
     * so it never joins itself, and returns early if the caller is itself interrupted.
     */
    private void awaitExit(Thread thread) {
        while (thread != null && thread.isAlive() && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * 停止预加载线程
     */
    private void stopPreloadThread() {
        // Clearing preloading ends preloadRunnable's loop at its next check; the interrupt only
        // affects a thread that is sleeping or waiting.
        try {
            preloading = false;
            if (preloadThread != null) {
                try {
                    Thread.sleep(100);
                    preloadThread.interrupt();
                } catch (Exception e) {
                    preloadThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            preloadThread = null;
        }
    }

    /**
     * Clearing eosReceived is what ends decodePcmLoop and playRunnable; the interrupt makes a
     * thread blocked in waitForDecode or waitForPlay return, after which its loop condition fails.
     */
    private void destroyPcmThread() {
        try {
            eosReceived = false;

            Logger.error("================destroyThread2:" + getFilePath());
            if (pcmThread != null) {
                try {
                    Thread.sleep(100);
                    pcmThread.interrupt();
                } catch (Exception e) {
                    pcmThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pcmThread = null;
        }
    }

    /**
     * Returns the head chunk without removing it; a null head is removed and null is returned for
     * this pass. count is used only in the error log.
     */
    private PcmChunk peekChunk(int count) {
        PcmChunk chunk = null;
        try {
            if (chunks != null && chunks.size() > 0) {
                chunk = chunks.get(0);
                if (chunk == null) {
                    chunks.remove(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "播放" + count + "次时出错了");
        }
        return chunk;
    }

    private void resetBufferInfo() {
        bufferInfo = new MediaCodec.BufferInfo();
    }

    /**
     * Maps the queue to a code: 5 when end of stream is reached and the queue is empty, 2 at end
     * of stream with chunks left, 3 for 1 to maxQueueSize-1 chunks, 0 at maxQueueSize or more, 4
     * when empty. With maxQueueSize 15, 15 chunks give 0 and 7 give 3. It locks the manager, not
     * the list.
     */
    private synchronized int getPreloadQueueState() {
        if (endOfStream) {
            if (chunks.size() == 0) {
                return 5;
            }
            return 2;
        }
        if (chunks != null) {
            if (chunks.size() > 0 && chunks.size() < maxQueueSize) {
                return 3;
            } else {
                if (chunks.size() >= maxQueueSize) {
                    return 0;
                } else {
                    return 4;
                }
            }
        }
        return -1;
    }

    /**
     * 得到播放状态
     */
    private synchronized int getPlayQueueState() {
        if (endOfStream) {
            if (chunks.size() == 0) {
                return 5;
            }
            return 2;
        }
        if (chunks != null) {
            if (chunks.size() > 0 && chunks.size() < maxQueueSize) {
                return 3;
            } else {
                if (chunks.size() >= maxQueueSize) {
                    return 0;
                } else {
                    return 4;
                }
            }
        }
        return -1;

    }


    private void notifyDecode() {
        synchronized (decodeLock) {
            decodeLock.notify();
        }
    }

    private void notifyPlay() {
        synchronized (playLock) {
            playLock.notify();
        }
    }

    /**
     * Acts only after resetToStart set needReset: it reselects the track, flushes the decoder if
     * needFlush is set, and rewinds the extractor to time 0. The flush must happen before new
     * input is queued, since decodePcmLoop queues no input while needFlush is set.
     */
    private void resetCodecIfNeeded() {

        if (needReset) {
            Logger.info(TAG, "resetCodecFromCmp" + filePath + "cuns=" + chunks.size());
            needReset = false;
            resetBufferInfo();
            if (extractor != null) {
                extractor.unselectTrack(trackIndex);
                extractor.selectTrack(trackIndex);

            }
            if (needFlush) {
                try {
                    decoder.flush();
                    needFlush = false;
                } catch (Exception ex) {
                    Logger.error("=====flush执行失败");
                    needFlush = false;
                    ex.printStackTrace();
                }
            }
            if (extractor != null) {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
        }
    }

    /**
     * Consumer loop run by playThread. Each pass handles a pause, applies a pending reset or seek,
     * checks the queue state, then writes the head chunk to the AudioTrack and removes it. The
     * AudioTrack is in stream mode, so write blocks until the data fits, which paces this loop to
     * playback speed.
     */
    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                int count = 0;
                while (eosReceived) {

                    // While paused, the loop reports the pause type and parks on playLock until
                    // play, or seekTo with preDecoding, notifies it; type 2 (playback finished)
                    // first empties the queue.
                    if (paused) {
                        Logger.info(TAG, "播放第" + count + "次时" + " 暂停了 level1" + pauseType);
                        if (pauseType == 3 || pauseType == 2) {

                        }

                        if (pauseType == 2) {
                            Logger.error("======播放完成准备清空缓存队列了======" + pauseType);
                            chunks.clear();
                            if (listener != null) {
                                listener.onCleared();
                            }
                        }
                        // With preDecoding the loop keeps cycling instead of waiting, so it never
                        // blocks while paused.
                        if (preDecoding) {
                            //观摩时需要继续
                            count = 0;
                            continue;
                        }
                        if (listener != null) {
                            listener.onPauseType(filePath, pauseType, looping);
                        }
                        waitForPlay();
                        count = 0;
                        continue;
                    }
                    resetCodecIfNeeded();
                    // A pending seek is carried out here on the play thread: reselect the track,
                    // step the extractor to just before the target, flush the decoder so input can
                    // resume, then clear pauseDecoding so decodePcmLoop starts producing from the
                    // new position.
                    if (seekPendingUs != -1) {
                        resetBufferInfo();
                        extractor.unselectTrack(trackIndex);
                        extractor.selectTrack(trackIndex);
                        seekExtractor(seekPendingUs);
                        flushDecoder();
                        seekPendingUs = -1;
                        pauseDecoding = false;
                        Logger.error("======准备继续解码：" + filePath);
                    }


                    // A partly filled or empty queue (3 or 4) wakes the decoder; when empty, this
                    // thread also parks until the decoder notifies that a chunk was added.
                    int state = getPlayQueueState();
                    if (state == 1 || state == -1 || state == 3 || state == 4) {
                        notifyDecode();
                        if (state == 4) {
                            Logger.info(TAG, "播放第" + count + "次时 没有任何要播放的东西了 level1");
                            waitForPlay();
                        }
                    }
                    // State 5 means every decoded chunk has been played. resetToStart pauses with
                    // type 2, so the next pass clears the queue and reports the finish to the
                    // listener.
                    if (state == 5) {
                        if (preDecoding) {
                            seekExtractor(0);
                        } else {
                            resetToStart();
                        }
                        continue;

                    }


                    PcmChunk pcm = peekChunk(count);


                    if (pcm != null) {
                        short[] pcmData = pcm.getSamples();
                        if (pcmData != null) {
                            int offset = pcm.getOffset();
                            int end = offset + pcm.getLength();
                            long timeUS = pcm.getTimeUs();

                            long startTime = System.nanoTime();

                            // The first chunk after play or a seek asks the listener whether to
                            // start; if it answers false, the chunk is neither written nor removed
                            // and is tried again on the next pass.
                            if (!prepared) {
                                if (listener != null) {
                                    prepared = listener.shouldStartPlay(filePath, true, looping);
                                } else {
                                    prepared = true;
                                }
                                if (prepared) {
                                    Logger.info(TAG, "当前音频要播放了" + filePath + "时间" + timeUS + "当前时间" + System.currentTimeMillis() + "是否要播放" + prepared);
                                }
                            }
                            if (prepared) {
                                // -------分区点上报监听
                                if (listener != null) {

                                    if (filePath.contains("banzou")) {
                                        double c = timeUS;
                                        double d = durationUs;
                                        double f = c / d;
                                    }

                                    // basePositionUs becomes the timestamp of the first chunk
                                    // after play, and pause measures media progress from it.
                                    if (needBaseline) {
                                        basePositionUs = timeUS;
                                        needBaseline = false;
                                    }
                                    long now = System.nanoTime();
                                    long prevNano = lastNanoTime;
                                    long prevPos = lastPositionUs;
                                    lastNanoTime = System.nanoTime();
                                    lastPositionUs = timeUS;
                                    listener.onChunkPlaying(filePath, timeUS, count, looping);
                                }

                                // -------播放时区间限制
                                if (preDecoding && timeUS < rangeEnd && timeUS > rangeStart) {
                                    // Samples start at index 0 of the array as the decode loop
                                    // fills it, so length shorts are written from there.
                                    audioTrack.write(pcmData, 0, pcm.getLength());
                                } else if (!preDecoding) {
                                    audioTrack.write(pcmData, 0, pcm.getLength());
                                }

                                // cost covers the write call, including any time spent blocked
                                // while the track's buffer was full.
                                long cost = System.nanoTime() - startTime;
                                if (listener != null) {
                                    listener.onChunkDecoded(filePath, timeUS, cost, looping);
                                }
                            } else {
                                Logger.error("=============isPrePared:" + prepared);
                            }

                            // If the queue emptied meanwhile, the thread parks; otherwise the
                            // written chunk is removed by identity, and only when prepared, so an
                            // unapproved chunk stays at the head.
                            if (chunks.size() == 0) {
                                Logger.error("===========没有数据了暂停播放 TESTTAG Path" + filePath + "count=" + count + "size=" + chunks.size());
                                waitForPlay();
                            } else {
                                if (prepared) {
                                    chunks.remove(pcm);
                                }
                            }
                            // Fewer than 5 chunks left wakes the decoder early, so the queue
                            // refills before it runs dry.
                            if (chunks.size() < 5) {
                                Logger.error("=========剩余缓存数量：TESTTAG Path" + filePath + "count=" + count + "size=" + chunks.size());

                                notifyDecode();

                            }
                        } else {
                            Logger.info("播放时未获取到解析具体内容 TESTTAG Path" + filePath + "count=" + count + "size=" + chunks.size());

                        }
                    } else {
                        Logger.info("播放时未获取到解析内容 TESTTAG Path" + filePath + "count=" + count + "size=" + chunks.size());
                    }
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stand-alone decode loop started by startPreload: it decodes until the queue holds
     * maxQueueSize chunks, then returns and ends its thread. It never waits on a lock, and it
     * stops when no input buffer frees up within 5 ms.
     */
    Runnable preloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                while (preloading) {

                    if (chunks.size() >= maxQueueSize) {
                        return;
                    }
                    int state = getPreloadQueueState();
                    int inputIndex = 0;
                    if (decoder != null) {
                        inputIndex = decoder.dequeueInputBuffer(5000);
                    }
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = decoder.getInputBuffer(inputIndex);
                        //MediaExtractor.readSampleData ( )读取当前帧的数据，返回size值，如果该值小于0则表明该音频已经处理结束。
                        long presentationTimeUs = 0;
                        presentationTimeUs = extractor.getSampleTime();
                        // readSampleData does not move the extractor, so the sample time read just
                        // after it is the time of the sample just queued; advance is called
                        // separately.
                        int size = extractor.readSampleData(inputBuffer, 0);
                        long presentationTimeUs1 = extractor.getSampleTime();
                        if (size < 0) {
                            Logger.info(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            decoder.queueInputBuffer(inputIndex, 0, size, presentationTimeUs1, 0);
                            extractor.advance(); //移动到文件的下一个地址
                        }
                        //input buffer 准备好之后，我们就可以继续dequeue output buffer，得到解码后的数据
                        int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 5000);
                        long nanoTime1 = System.nanoTime();
                        switch (outputIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                Logger.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED ???");
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                MediaFormat format = decoder.getOutputFormat();

                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:

                                break;
                            default:
                                //得到当前的outputBuffer
                                ByteBuffer buffer = decoder.getOutputBuffer(outputIndex);
                                // Each chunk gets an array of exactly bufferInfo.size / 2 shorts,
                                // e.g. 4096 bytes give 2048 samples.
                                short[] shortArray = new short[bufferInfo.size / 2];
                                buffer.asShortBuffer().get(shortArray, 0, bufferInfo.size / 2);
                                buffer.clear();
                                final int offset = bufferInfo.offset;
                                final int length = bufferInfo.size / 2;
                                PcmChunk pcm = new PcmChunk();
                                pcm.setSamples(shortArray);
                                pcm.setOffset(offset);
                                pcm.setLength(length);
                                pcm.setEnd(offset + length);
                                pcm.setTimeUs(bufferInfo.presentationTimeUs);
                                chunks.add(pcm);
                                // 释放outputBuffers的index，该方法必须在getOutputBuffer之后调用。
                                decoder.releaseOutputBuffer(outputIndex, false);
                                break;
                        }
                    } else {
                        preloading = false;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                preloading = false;
            }
        }
    };

    /**
     * Drift in milliseconds computed by pause as media progress minus speed-scaled wall time; it
     * is passed to the listener on the next play and zeroed when a seek is pending.
     */
    float seekOffsetDiff = 0;
    private boolean seekPending = false;

    /**
     * Shared by both decode loops; resetBufferInfo replaces it on prepare, reset and seek.
     */
    MediaCodec.BufferInfo bufferInfo = null;
    /**
     * -1 means no seek is pending; otherwise it is the target in microseconds, consumed and reset
     * to -1 by the play loop.
     */
    private long seekPendingUs = -1;
    /**
     * Set when EOS input is queued and on every seekTo; while set, decodePcmLoop queues no input.
     * flushDecoder and resetCodecIfNeeded clear it.
     */
    private boolean needFlush;
    private boolean needBaseline;
    /**
     * Halts production in decodePcmLoop without pausing playback; set at the EOS output or past
     * rangeEnd, and cleared by play and by the play loop's seek handling.
     */
    private boolean pauseDecoding;

    /**
     * Start of the current constant-speed segment; accumulatedMs sums the speed-scaled
     * milliseconds of earlier segments since the last pause.
     */
    long segmentStartNanos;
    private float accumulatedMs;

    /**
     * Resets the timing baseline, clears the pause and halt flags, discards stale chunks after a
     * seek (pauseType 3) unless preDecoding, wakes the play thread and reports the new state with
     * the drift from the last pause.
     */
    public void play() {
        Logger.error("========走到了这个方法goPlay" + getFilePath());

        //播放时获取当前时间差
        segmentStartNanos = System.nanoTime();
        paused = false;
        waitingFirstFrame = false;
        pauseDecoding = false;
        needBaseline = true;
        startNanoTime = System.nanoTime();

        if (pauseType == 3) {
            Logger.error("======开始前准备清空缓存队列了======");
            if (!preDecoding) {
                chunks.clear();
            }
            if (pendingPreClear) {
                chunks.clear();
            }
            if (clearOnStartA || clearOnStartB) {
                clearOnStartA = false;
                clearOnStartB = false;
                chunks.clear();
            }
        }
        Logger.info("测试音频播放时数据是否为空" + chunks.size() + "暂停类型" + pauseType + "测试时间" + System.currentTimeMillis());
        // pauseType is cleared before notifyPlay, so the woken loop sees a normal playing state.
        pauseType = 0;
        notifyPlay();
        if (listener != null) {
            if (seekPending) {
                seekOffsetDiff = 0;
                seekPending = false;
            }
            listener.onStateChanged(filePath, true, looping, (long) seekOffsetDiff);
        }
    }

    private long pauseNanoTime;
    private long basePositionUs;
    private boolean pendingPreClear = false;

    /**
     * Computes the drift in milliseconds: for example 2000 ms of wall time at speed 1.0 with
     * accumulatedMs 0 gives countPlay 2000; a last chunk at 2150000 µs with base 100000 µs gives
     * mediaPositionMs 2050, so seekOffsetDiff is 50. The listener gets 0 here and the drift on the
     * next play. The play loop notices paused on its next pass.
     */
    public void pause() {
        Logger.error("========走到了这个方法goPuase" + getFilePath());
        if (!paused) {
            pauseNanoTime = System.nanoTime();
            long diffCurLiveTemp = pauseNanoTime - startNanoTime;
            long diffSeconds = diffCurLiveTemp / 1000 / 1000;
            float cSpeed = playSpeed;
            long gapTime = (pauseNanoTime - segmentStartNanos) / 1000 / 1000;
            // playSpeed stays 0 until setSpeed is called, so until then countPlay equals
            // accumulatedMs.
            float countPlay = gapTime * cSpeed + accumulatedMs;
            Logger.error("gapTime:" + gapTime + "cSpeed:" + playSpeed + "countPlay:" + accumulatedMs);
            accumulatedMs = 0;
            long mediaPositionMs = (lastPositionUs - basePositionUs) / 1000;
            seekOffsetDiff = (float) (mediaPositionMs - countPlay);
            Logger.error("本段累计播放持续时间(毫秒):" + countPlay + "累计播放进度为(毫秒):" + mediaPositionMs + "相差:" + seekOffsetDiff);
            paused = true;
            prepared = false;
            pauseType = 1;
            if (listener != null) {
                if (pendingPreClear) {
                    Logger.error("======预备拍暂停准备清空缓存队列了======" + pendingPreClear + seekPending);
                    seekOffsetDiff = 0;
                    pendingPreClear = false;
                }
                listener.onStateChanged(filePath, false, looping, 0L);
            }
        }
    }

    /**
     * 这个也是初始化
     */
    public void prepareSource(String path) {
        // Any earlier decoder and extractor are released first, so calling this again switches the
        // source; startDecoding must then start the loops.
        this.filePath = path;

        try {
            releaseCodec();
            extractor = new MediaExtractor();
            File f = new File(path);
            long size = f.length();
            // 设置源文件
            extractor.setDataSource(path);//装载流媒体源,比如文件路径名称
            //扫描音轨
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);//音轨格式
                // durationUs takes the last positive duration seen among the tracks scanned up to
                // and including the chosen audio track.
                long currentDurtionUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
                long dificiUs = 0;
                Logger.error("====当前音频总时长微秒:" + currentDurtionUs);
                if (currentDurtionUs > 0) {
                    durationUs = currentDurtionUs;
                }
                //设置采样
                int pcmSampleRate = 0;
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                    pcmSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    this.channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
                // E.g. a 48000 Hz track gives defaultSpeedScale 48000 / 44100 ≈ 1.088.
                if (pcmSampleRate > 0) {
                    defaultSpeedScale = (float) pcmSampleRate / sampleRate;
                }
                Logger.info("解码第当前音轨" + i + "参数" + format.toString() + "\n" + " 时间" + currentDurtionUs + "偏移" + dificiUs + "大小" + size + "采样率" + pcmSampleRate);
                // The first track whose MIME starts with "audio" is selected and its format
                // configures the decoder; later tracks are not scanned.
                if (mime.startsWith("audio")) {

                    trackIndex = i;

                    extractor.selectTrack(i);//选择此音轨
                    decoder = MediaCodec.createDecoderByType(mime);

                    decoder.configure(format, null, null, 0);
                    break;
                }
            }
            // With no audio track the decoder stays null and the method returns without starting
            // it; after an exception both decoder and extractor are released and set to null.
            if (decoder != null) {
                decoder.start();

                resetBufferInfo();
            } else {
                Logger.info(TAG, "create mediaDecode failed");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseCodec();
        }


    }

    /**
     * Builds a stereo 16-bit streaming track at sampleRate with twice the minimum buffer and
     * starts it at once, so writes play immediately. Volume 1 is applied without replacing the
     * remembered volume, and paused is set so the play loop waits for play.
     */
    public void initAudioTrack() {

        minBufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2,
                AudioTrack.MODE_STREAM);
        audioTrack.play();
        setVolume(1f, false);
        paused = true;
        waitingFirstFrame = true;
    }


    /**
     * stopPreloadThread clears preloading and drops the old reference, so preloading is set true
     * again before the new thread starts.
     */
    public void startPreload() {
        Logger.error("========走到了这个方法preLoadData");
        stopPreloadThread();
        preloading = true;
        if (preloadThread == null) {
            preloadThread = new Thread(preloadRunnable);
            preloadThread.start();
        }
    }

    /**
     * Stops before releasing and nulls each field, so repeated calls do nothing.
     */
    public void releaseCodec() {
        if (decoder != null) {
            decoder.stop();
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * seekTo runs first because it clears needReset; setting needReset afterwards lets
     * resetCodecIfNeeded rewind now. pauseType 2 replaces the 3 set by seekTo, so the play loop
     * treats this as a finish.
     */
    public void resetToStart() {
        seekTo(0);
        needReset = true;
        paused = true;
        prepared = false;
        seekCounter = 0;
        pauseType=2;
        endOfStream = false;
        resetCodecIfNeeded();
    }

    /**
     * Called from the decode loop when the EOS output buffer arrives; the queue-state methods then
     * return 2 until the queue drains and 5 after.
     */
    public void markEndOfStream() {
        endOfStream = true;
        seekCounter = 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Only records the request: timeMs is in milliseconds, e.g. 1500.5 becomes 1500500 µs, and the
     * play loop performs it. Without preDecoding, playback is paused so the loop parks; the next
     * play lets it pass the pause check and apply the seek.
     */
    public void seekTo(float timeMs) {
        seekPending = true;
        Logger.error("==========走到了这里setSeekTo：" + timeMs + getFilePath());
        seekPendingUs = (long) (timeMs * 1000);
        needReset = false;
        seekCounter = 0;
        endOfStream = false;
        prepared = false;
        pauseType = 3;

        needFlush = true;
        if (preDecoding) {
            notifyPlay();
        } else {
            paused = true;
        }
    }

    /**
     * Before storing the new speed, the time since the segment start, scaled by the old speed, is
     * added to accumulatedMs if playing, and a new segment begins. E.g. 3000 ms at speed 1.0 then
     * a change to 1.5 adds 3000. The track rate changes immediately.
     */
    public void setSpeed(float speed) {
        Logger.error("改变速度啦：" + speed);
        applyPlaybackRate(speed);
        long nanoTempTime = System.nanoTime();
        long gapTime = (nanoTempTime - segmentStartNanos) / 1000 / 1000;
        segmentStartNanos = nanoTempTime;
        float countPlay = gapTime * playSpeed;
        if (!paused) {
            accumulatedMs += countPlay;
        }
        Logger.error("两次改变速度间隔时间(毫秒)" + gapTime + "改变速度前播放持续时间(毫秒):" + countPlay + "本小段累计播放时间：" + accumulatedMs);
        this.playSpeed = speed;

    }

    /**
     * isRemember false applies the level without storing it, so a rebuilt track can restore the
     * remembered volume. API 21 and later use setVolume, older ones setStereoVolume with the same
     * level on both channels.
     */
    public void setVolume(float volume, boolean isRemember) {
        if (isRemember) {
            this.volume = volume;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int state = audioTrack.setVolume(volume);
            Logger.error("======aaaa设置声音：" + state);
        } else {
            int state = audioTrack.setStereoVolume(volume, volume);
            Logger.error("======bbbb设置声音：" + state);
        }
    }

    /**
     * The new thread is created only after stopPlayThread has nulled the old reference.
     */
    public void startPlayThread() {
        stopPlayThread();
        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playThread.start();
        }
    }

    /**
     * Old decode and play threads are stopped and awaited first. eosReceived must be true before
     * the new threads start, or both loops exit at once.
     */
    public void startDecoding() {
        // The old threads are captured before the destroy and stop calls null the fields, so
        // awaitExit can still join them.
        Thread oldPcmThread = pcmThread;
        Thread oldPlayThread = playThread;
        destroyPcmThread();
        stopPlayThread();
        awaitExit(oldPcmThread);
        awaitExit(oldPlayThread);
        // 启动单独的pcm数据生产线程 和 数据消费播放线程
        eosReceived = true;

        if (pcmThread == null) {
            pcmThread = new Thread(pcmRunnable);
            pcmThread.start();
        }
        startPlayThread();
    }

    /* 循环请求解码数据
     * */
    public void decodePcmLoop() {
        // Producer loop run on pcmThread: it feeds extractor samples into the decoder, copies each
        // output buffer into a PcmChunk on the queue, wakes the player, and blocks when the queue
        // is full or playback is paused.
        Logger.debug("startToPcm  eosReceived:" + eosReceived + "  isPause:" + paused + "  isPausedecode:" + pauseDecoding);

        int count = 0;
        long nanoTime1;
        int TIMEOUT_US = 5000;
        try {
            while (eosReceived) {
                boolean needRelease = count > 1000 & count % 1000 == 0;
                if (needRelease) {
                    Logger.info("====在解析PCM数据中:" + getFilePath());
                }
                try {

                    // While playing and not halted, a full queue (0) or end of stream with chunks
                    // left (2) wakes the player and blocks this thread. When paused or halted it
                    // waits unless preDecoding, in which case it cycles without blocking.
                    if (!paused && !pauseDecoding) {
                        int state = getPreloadQueueState();
                        if (state == 0 || state == 2) {

                            notifyPlay();
                            waitForDecode();
                        }
                    } else {
                        if (!preDecoding) {
                            waitForDecode();
                        }
                        count = 0;
                        continue;
                    }

                    //获取输入buffer index
                    int inputIndex = 0;
                    try {
                        // No input is queued after the EOS input until the decoder is flushed.
                        inputIndex = needFlush ? -1 : decoder.dequeueInputBuffer(TIMEOUT_US);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    count++;
                    long sampleTime;
                    if (inputIndex >= 0) {
                        //根据返回的index拿到可以用的buffer
                        ByteBuffer inputBuffer = decoder.getInputBuffer(inputIndex);
                        //MediaExtractor.readSampleData ( )读取当前帧的数据，返回size值，如果该值小于0则表明该音频已经处理结束。
                        extractor.getSampleTime();
                        int size = extractor.readSampleData(inputBuffer, 0);
                        sampleTime = extractor.getSampleTime();
                        if (size < 0) {
                            Logger.info(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM：" + filePath);
                            // Reaching the end of input marks the decoder for flushing, so the
                            // next seek or rewind starts it clean. Output is still drained until
                            // the EOS flag comes out.
                            needFlush = true;
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            decoder.queueInputBuffer(inputIndex, 0, size, sampleTime, 0);
                            extractor.advance(); //移动到文件的下一个地址
                        }
                        // The timeout returns to 5 ms after a queued input; each miss adds 1 ms up
                        // to 20 ms, i.e. 5000, 6000 … 20000 µs.
                        TIMEOUT_US = 5000;
                    } else {
                        // 没有可用的输入buffer时逐步加长等待时间
                        if (TIMEOUT_US < 20000) {
                            TIMEOUT_US += 1000;
                        }
                        sampleTime = 0;
                    }


                    int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
                    nanoTime1 = System.nanoTime();
                    switch (outputIndex) {
                        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                            Logger.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED ???");
                            break;
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            MediaFormat format = decoder.getOutputFormat();

                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:

                            break;
                        default:
                            //得到当前的outputBuffer
                            ByteBuffer buffer = decoder.getOutputBuffer(outputIndex);
                            // Each chunk array holds at least 1048576 shorts, more if the buffer
                            // is larger; only bufferInfo.size / 2 are filled, and length records
                            // that count, e.g. a 4608-byte buffer gives length 2304.
                            int maxShortLength = 1048576;
                            short[] shortArray = new short[maxShortLength];
                            if (maxShortLength < bufferInfo.size / 2) {
                                shortArray = new short[bufferInfo.size / 2];
                            }
                            buffer.asShortBuffer().get(shortArray, 0, bufferInfo.size / 2);
                            buffer.clear();
                            PcmChunk pcm = new PcmChunk();
                            {
                                final int offset = bufferInfo.offset;
                                final int length = bufferInfo.size / 2;
                                pcm.setSamples(shortArray);
                                pcm.setOffset(offset);
                                pcm.setLength(length);
                                pcm.setEnd(offset + length);
                                pcm.setTimeUs(bufferInfo.presentationTimeUs);
                                {
                                    // With preDecoding, chunks are kept only while sampleTime, the
                                    // time of the input queued on this pass, is below rangeEnd;
                                    // the first one at or past it halts decoding.
                                    if (sampleTime < rangeEnd && preDecoding) {
                                        chunks.add(pcm);
                                    } else {
                                        if (!preDecoding) {
                                            chunks.add(pcm);
                                        } else {
                                            pauseDecoding = true;
                                            Logger.error("======超过了最大毫秒准备暂停解码：" + filePath + "=" + sampleTime);
                                        }
                                    }

                                }
                                if (sampleTime == 0) {
                                    waitingFirstFrame = false;
                                }
                                if (chunks.size() > 0) {
                                    notifyPlay();
                                    waitingFirstFrame = false;
                                }
                            }
                            // 释放outputBuffers的index，该方法必须在getOutputBuffer之后调用。
                            decoder.releaseOutputBuffer(outputIndex, false);

                            break;
                    }
                    // End of stream is marked, and further decoding halted, once an output buffer
                    // carries the EOS flag.
                    if (outputIndex >= 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        pauseDecoding = true;
                        markEndOfStream();
                    }


                    Logger.debug("startToPcm  chuns.size():" + chunks.size() + "  TIMEOUT_US:" + TIMEOUT_US + "  count:" + count);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error("=========哇塞走到这个异常了03:" + e.getMessage() + "路径" + filePath);

                    break;
                }
            }

            // Runs once the loop ends, which is when eosReceived is cleared or a decode call
            // fails. The track is stopped, released and replaced by a fresh one only if it is
            // still playing.
            if (audioTrack != null) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                    audioTrack.release();
                    // The new track starts at default volume and rate, so the remembered volume
                    // and a set speed are applied again.
                    initAudioTrack();
                    setVolume(volume, false);
                    if (playSpeed > 0) {
                        applyPlaybackRate(playSpeed);
                    }
                    Logger.error("==================audioTrack.release()===============" + getFilePath());
                } else {
                    Logger.error("==================!AudioTrack.PLAYSTATE_PLAYING===============" + getFilePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("=========哇塞走到这个异常了02:" + e.getMessage());
        }
    }

    /**
     * Jumps to the sync sample at or before one second ahead of the target (or to 0), then
     * advances sample by sample until within 10 ms of the target minus 40 ms. E.g. timeUs 5000000
     * seeks near 4000000 and stops once the sample time passes 4950000. For targets under 40000 µs
     * the target itself is used. It also stops at the end of input or when eosReceived is cleared.
     */
    private void seekExtractor(long timeUs) {
        long seekStartUs = timeUs - 1000000;
        try {
            //开始定位，先定位到目标前1秒
            if (seekStartUs > 0) {
                extractor.seekTo(seekStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } else {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            // 逐帧前进，直到接近目标帧
            while (eosReceived) {
                long sampleTime = extractor.getSampleTime();
                long targetUs = timeUs - 40000;
                if (targetUs < 0) {
                    targetUs = timeUs;
                }
                long remainUs = targetUs - sampleTime;
                if (remainUs < 10000) {
                    return;
                }
                if (remainUs < 0) {
                    return;
                }
                if (!extractor.advance()) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Output rate is sampleRate × speed × defaultSpeedScale, halved for mono: speed 1.5 with scale
     * 1.0 gives 66150 Hz in stereo and 33075 Hz in mono.
     */
    private void applyPlaybackRate(float ffff) {
        int newS = (int) (sampleRate * ffff * defaultSpeedScale);
        //mono 设置为sampleRate / 2
        Logger.error("newS:" + newS + "sampleRate:" + sampleRate + "fffff:" + ffff + "defaultSpeedScale:" + defaultSpeedScale + "mChannelCount:" + channelCount);
        if (channelCount == 1) {
            audioTrack.setPlaybackRate(newS / 2);
        } else {
            audioTrack.setPlaybackRate(newS);
        }

    }

    private Thread pcmThread;

    /**
     * Body of pcmThread; all decoding happens in decodePcmLoop.
     */
    Runnable pcmRunnable = new Runnable() {
        @Override
        public void run() {

            decodePcmLoop();
        }
    };

    /**
     * Flushes only when marked; needFlush is cleared even if flush throws, so the decode loop
     * resumes queuing input either way.
     */
    private void flushDecoder() {
        if (needFlush) {
            try {
                decoder.flush();
            } catch (Exception e) {
                Logger.error("=====flush执行失败");
                e.printStackTrace();
            }
            needFlush = false;
        }
    }

    /**
     * 停解码  停输入 释放数据
     */
    public void releaseAll() {
        // The decode thread is joined before releaseCodec, so it is no longer inside a decoder
        // call when the codec is released; the play and preload threads are only signalled. The
        // AudioTrack is released only if it was initialized.
        Thread oldPcmThread = pcmThread;
        destroyPcmThread();
        awaitExit(oldPcmThread);
        stopPlayThread();
        stopPreloadThread();
        releaseCodec();
        if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.stop();
            audioTrack.release();
        }
    }


    /**
     * shouldStartPlay, onChunkPlaying, onChunkDecoded, onCleared and onPauseType are called on the
     * play thread; onStateChanged is called on the thread that calls play or pause. id is always
     * the file path.
     */
    public interface PlaybackListener {
        boolean shouldStartPlay(String id, boolean actual, boolean looping);

        void onCleared();

        void onChunkDecoded(String id, long timeUs, long costTime, boolean looping);

        void onChunkPlaying(String id, long timeUs, int count, boolean looping);

        void onStateChanged(String id, boolean playing, boolean looping, long diffTime);

        void onPauseType(String id, int type, boolean looping);
    }

    /**
     * One decoded output buffer: samples holds interleaved 16-bit PCM from index 0, length is the
     * sample count, offset is bufferInfo.offset as reported, and timeUs is the buffer's
     * presentation time.
     */
    class PcmChunk {
        short[] samples;
        int offset; //Start Index
        int length;
        int end;
        long timeUs;

        public PcmChunk() {
        }

        public short[] getSamples() {
            return samples;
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

        public void setSamples(short[] samples) {
            this.samples = samples;
        }

        public void setEnd(int end) {
            this.end = end;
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

}
