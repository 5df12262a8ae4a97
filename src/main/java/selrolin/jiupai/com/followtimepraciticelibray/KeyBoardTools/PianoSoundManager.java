/*
 * Keeps a pool of MediaPlayer-based players for key sound files. The pool size is how many
 * AudioTracks the device lets exist at once. initPlayers gets that count from detectMaxTracks,
 * builds PlaybackPlayer objects keyed 0..n-1 and puts each id in readyQueue. playFile takes a free
 * id, or if none is free the oldest handed-out id from reserveQueue, and plays on its own thread;
 * completion or failure returns the id to readyQueue. resetPlayers releases the pool, and the math
 * helpers turn keys and tuning into cents, frequencies and key file paths.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valtarex.baseview.BaseApplication;
import app.display.PrefsHelper;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.bl.log.Logger;
import app.display.FileUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PianoSoundManager {
    /**
     * Created on the first getInstance call; the constructor is private.
     */
    private static PianoSoundManager instance = null;
    private final String logTag = "SoundTouchManager";
    /**
     * Tuning constants read by freqToCents and getFrequency; a0Frequency is the base that
     * getFrequency scales.
     */
    float logPerCent = 0.00025086f;
    float semitoneRatio = 1.0594631f;
    float a0Frequency = 27.5f;
    float gSharp0Frequency = 25.956543f;
    List<String> paths = new ArrayList<>();
    private List<Integer> freeIds = new ArrayList<>();
    private boolean rebuilding = false;
    /**
     * Id to PlaybackPlayer; initPlayers fills ids 0..max-1 and createPlayer swaps in a fresh
     * instance under an existing id.
     */
    private ConcurrentHashMap<Integer, PlaybackPlayer> playerMap = new ConcurrentHashMap<>();
    private ThreadPoolExecutor executor = null;
    /**
     * Ids free to play, added by releaseId and taken by pollAvailablePlayer.
     */
    ConcurrentLinkedQueue<Integer> readyQueue = new ConcurrentLinkedQueue<>();
    /**
     * Ids already handed out, oldest at the head; when readyQueue is empty the head id is taken
     * over.
     */
    ConcurrentLinkedQueue<Integer> reserveQueue = new ConcurrentLinkedQueue<>();
    private int trackCount = 0;
    /**
     * Blocks overlapping detectMaxTracks runs until the running one posts its reset.
     */
    private boolean detecting = false;
    List<byte[]> buffers = new ArrayList<>();
    List<Integer> playingIds = new ArrayList<>();
    HashMap<String, PianoTrackModel> trackModels = new HashMap<>();
    AudioTrack audioTrack = null;
    String currentPath = "";
    /**
     * TrackPlayer id to 1 when idle (on creation or completion) or 0 after an error; resetPlayers
     * reads it.
     */
    private Map<Integer, Integer> playerStates = new HashMap<>();
    private Map<Integer, TrackPlayer> idlePlayers = new HashMap<>();
    private Object lock = new Object();
    private int index = 0;

    /**
     * 创建空闲的播放器
     */
    private void createIdlePlayer(int id) {
        // Replaces any earlier entry for the id; the new TrackPlayer's constructor also sets its
        // state to 1.
        idlePlayers.put(id, new TrackPlayer(id));
    }

    private PianoSoundManager() {
    }

    /**
     * Player tracked by playerStates rather than the queues; a non-ignored error sets state 0 and
     * swaps in a new instance under the same id.
     */
    class TrackPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

        private MediaPlayer mediaPlayer = new MediaPlayer();
        private Integer playerId = null;

        public TrackPlayer(Integer id) {
            this.playerId = id;
            playerStates.put(id, 1);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }

        /**
         * 只是进行了释放
         */
        public void releasePlayer() {
            try {
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    // Nulling lets a later call skip the stop, reset and release steps.
                    mediaPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 释放后 重新创建一个空闲的播放器
         */
        public void releaseAndRecycle() {
            try {
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally so the replacement is created even when releasing throws.
                createIdlePlayer(playerId);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Logger.e(logTag, "播放器" + playerId + "结束");
            markIdle(playerId);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.e(logTag, "播放器" + playerId + "错误" + what + "extra=" + extra);
            // This code returns true before any state change, so the player and its state are
            // kept.
            if (what == -38) {
                return true;
            }
            playerStates.put(playerId, 0);
            Logger.e(logTag, "播放器出现错误 即将释放当前播放器");
            releaseAndRecycle();
            return false;
        }
    }

    /**
     * Pooled player whose id moves through readyQueue and reserveQueue; its own lock keeps play
     * and release on one MediaPlayer from overlapping.
     */
    class PlaybackPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        private MediaPlayer mediaPlayer = new MediaPlayer();
        private Integer playerId = null;
        private Object lock = new Object();

        public PlaybackPlayer(Integer id) {
            this.playerId = id;
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }

        /**
         * 只是进行了释放
         */
        public void releasePlayer() {
            synchronized (lock) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        // After this, play on the same instance takes its null branch, requeues
                        // the id and rebuilds.
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 释放后 用同一个编号重新创建播放器
         */
        public void releaseAndRequeue() {
            synchronized (lock) {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // createPlayer puts a new instance into playerMap under the same id and this
                    // object drops out of the map; the id is not queued here, so callers call
                    // releaseId first.
                    createPlayer(playerId);
                }
            }
        }

        public Integer getId() {
            return playerId;
        }

        /**
         * Reset, set source, prepare and start run under lock, so a call blocks until the file is
         * loaded.
         * On any failure the id goes back to readyQueue, the player is rebuilt, and false is
         * returned.
         */
        public boolean play(String path) {
            try {
                synchronized (lock) {
                    Log.i("SoundTouchManager", "有播放进啦" + playerId);
                    if (mediaPlayer == null) {
                        Log.i("SoundTouchManager", "在初始化时出现了 media 不存在" + playerId);
                        releaseId(playerId);
                        releaseAndRequeue();
                        return false;
                    }
                    // Clears the earlier source; an id taken over from reserveQueue may still be
                    // playing, and this stops it before the new file loads.
                    mediaPlayer.reset();
                    Log.i("SoundTouchManager", "有播放进啦 第三部" + playerId);
                    mediaPlayer.setDataSource(path);
                    Log.i("SoundTouchManager", "有播放进啦 第四部" + playerId);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("SoundTouchManager", "在初始化时出现了错误" + playerId);
                releaseId(playerId);
                releaseAndRequeue();
            }

            return false;
        }

        /**
         * 准备好后 立刻开始播放
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }

        /**
         * 播放完毕后 把编号放回空闲队列
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e(logTag, "播放器" + playerId + "结束");
            // Only readyQueue gets the id back; its place in reserveQueue is left as it is.
            releaseId(playerId);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(logTag, "播放器" + playerId + "错误" + what + "extra=" + extra);
            // This code counts as handled: no release and no requeue.
            if (what == -38) {
                return true;
            }

            releaseId(playerId);
            Log.e(logTag, "播放器出现错误 即将释放当前播放器");
            releaseAndRequeue();
            return false;
        }
    }

    /**
     * Locks both the manager and readyQueue so adds line up with the poll in pollAvailablePlayer;
     * no duplicate check is made.
     */
    private synchronized void releaseId(int playerId) {
        synchronized (readyQueue) {
            readyQueue.add(playerId);
        }
    }

    private void markIdle(int playerId) {
        playerStates.put(playerId, 1);
    }

    public static PianoSoundManager getInstance() {
        if (instance == null) {
            synchronized (PianoSoundManager.class) {
                if (instance == null) {
                    instance = new PianoSoundManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null only when both queues are empty or playerMap has no entry for the id, as before
     * initPlayers or after resetPlayers. Example: readyQueue empty, reserveQueue [2,0,1]: poll
     * takes 2, remove is a no-op, add gives [0,1,2], and player 2 is returned and cut off by its
     * next reset.
     */
    private synchronized PlaybackPlayer pollAvailablePlayer() {
        PlaybackPlayer result = null;
        Integer pollId = null;

        synchronized (readyQueue) {
            pollId = readyQueue.poll();
        }
        if (pollId == null) {
            Logger.i(logTag, "无空闲 即将强制结束一个工作队列");
            synchronized (reserveQueue) {
                pollId = reserveQueue.poll();
                if (pollId == null) {
                    Logger.i(logTag, "连他妈 工作进程都没有 ？？？？？");
                } else {
                    Logger.i(logTag, "释放出来的这个空闲线程是" + pollId);
                }
            }
        }
        if (pollId != null) {
            Logger.i(logTag, "找到一个 可用的播放器" + pollId);
            // Remove then add moves the id to the tail, whether it is new to reserveQueue or was
            // just polled from it.
            synchronized (reserveQueue) {
                result = playerMap.get(pollId);
                reserveQueue.remove(pollId);
                reserveQueue.add(pollId);
            }
            Logger.i(logTag, "找到一个 可用的播放器 将返回" + pollId);
        }
        return result;
    }

    /**
     * Returns at once; each call gets its own thread because play blocks through prepare, and
     * failures are only logged.
     */
    public void playFile(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                PlaybackPlayer player = pollAvailablePlayer();
                if (player != null) {
                    try {
                        boolean success = player.play(path);
                        if (!success) {
                            Logger.e(logTag, "播放器" + player.getId() + "播放失败 地址" + path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger.e(logTag, "当前地址无法获取到播放器" + path);
                }
            }
        }).start();
    }

    /**
     * Counts how many AudioTracks can coexist, on a new thread, and sends the count as msg.what.
     * When the preference is off or a run is in progress it returns without ever calling callback.
     */
    public void detectMaxTracks(final Handler.Callback callback) {
        /**
         * 开关关闭时 不再检测
         */
        if (!PrefsHelper.getInstance(BaseApplication.Companion.getContext()).getBoolean("SP_PhoneAudioTrack", true)) {
            return;
        }


        if (detecting) {
            return;
        }
        detecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AudioTrack> tracks = new ArrayList<>();
                try {
                    // 不断创建音轨 直到创建失败 得出可同时存在的音轨数量
                    while (true) {
                        // Each test track is 44100 Hz stereo 16-bit streaming with twice the
                        // minimum buffer.
                        int bufferSize = android.media.AudioTrack.getMinBufferSize(44100, android.media.AudioFormat.CHANNEL_OUT_STEREO, android.media.AudioFormat.ENCODING_PCM_16BIT);
                        AudioTrack track = new android.media.AudioTrack(android.media.AudioManager.STREAM_MUSIC, 44100, android.media.AudioFormat.CHANNEL_OUT_STEREO, android.media.AudioFormat.ENCODING_PCM_16BIT,
                                bufferSize * 2, android.media.AudioTrack.MODE_STREAM);
                        if (track.getState() != android.media.AudioTrack.STATE_UNINITIALIZED) {
                            tracks.add(track);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The count is the number of tracks made before the first uninitialized one or the
                // first exception.
                trackCount = tracks.size();

                Logger.i(logTag, "检测最大的轨道数量 是" + trackCount);
                // Over 100 tracks turns the preference off, so every later call returns at once
                // and no count is sent.
                if (trackCount > 100) {
                    PrefsHelper.getInstance(BaseApplication.Companion.getContext()).putValue("SP_PhoneAudioTrack", false);
                }
                // All counted tracks are released before the callback, so the pool can use them.
                for (int i = 0; i < tracks.size(); i++) {
                    AudioTrack at = tracks.get(i);
                    if (at != null) {
                        at.release();
                    }
                }
                tracks.clear();
                Dimens.post(new Runnable() {
                    @Override
                    public void run() {
                        detecting = false;
                    }
                });

                Message msg = Message.obtain();
                msg.what = trackCount;
                // Runs on the detection thread, not through Dimens.post.
                callback.handleMessage(msg);
            }
        }).start();
    }

    public void resetPlayers() {
        if (rebuilding) {
            return;
        }
        rebuilding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playerMap != null) {
                        // Looks up ids 0..size-1, the keys initPlayers creates.
                        for (int i = 0; i < playerMap.size(); i++) {
                            PlaybackPlayer playbackPlayer = playerMap.get(i);
                            if (playbackPlayer != null) {
                                playbackPlayer.releasePlayer();
                            }
                        }
                        playerMap.clear();
                        readyQueue.clear();
                        reserveQueue.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Entries with state 0 are skipped; such players were already released when
                    // the error happened.
                    for (int i = 0; i < playerStates.size(); i++) {
                        if (playerStates.get(i) != 0) {
                            if (idlePlayers.get(i) != null) {
                                idlePlayers.get(i).releasePlayer();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // One second passes between releasing the players and measuring again.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                detectMaxTracks(new Handler.Callback() {
                    /**
                     * @param msg A {@link android.os.Message Message} object
                     * @return True if no further handling is desired
                     */
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Only logs and clears rebuilding; playerMap stays empty, so initPlayers
                        // must run again to refill it.
                        Logger.i("TAG", "当前可以创建的音频播放器" + msg.what);
                        Dimens.post(new Runnable() {
                            @Override
                            public void run() {
                                rebuilding = false;
                            }
                        });

                        return false;
                    }
                });
            }
        }).start();


    }

    /**
     * Sizes and fills the pool from the detected track count, then passes the same message on to
     * callback.
     */
    public synchronized void initPlayers(final Handler.Callback callback) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(12, 20, 1, TimeUnit.SECONDS, new LinkedBlockingQueue(100));
        }
        detectMaxTracks(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int max = msg.what;
                Logger.i("TAG", "创建了" + max + "个音频播放器" + msg.what);
                // When the map already holds players nothing is built and callback is not called.
                if (playerMap.size() == 0) {
                    for (int i = 0; i < max; i++) {
                        PlaybackPlayer playbackPlayer = new PlaybackPlayer(i);
                        playerMap.put(i, playbackPlayer);
                        // Every new id starts out free in readyQueue.
                        releaseId(i);
                    }
                    callback.handleMessage(msg);
                }
                return false;
            }
        });
    }


    public String getConfigPath(int round) {
        // The path ignores round: always pk_root_11, a separator, then config.
        return "pk_root_" + 11 + File.separator + "config";
    }

    /**
     * accuracy 0 or less rounds up: 2.1 gives 3.0. Otherwise it formats to at most that many
     * decimals: roundTo(3.14159, 2) uses "#.##", giving "3.14" and then 3.14f.
     */
    public float roundTo(double d, int accuracy) {
        if (accuracy <= 0) {
            return (float) Math.ceil(d);
        }

        String accuracyFormat = "#.";
        for (int i = 0; i < accuracy; i++) {
            accuracyFormat += "#";
        }

        // Locale.US forces a dot separator, so Float.parseFloat can read the text in any default
        // locale.
        DecimalFormat numberFormat = new DecimalFormat(accuracyFormat, DecimalFormatSymbols.getInstance(Locale.US));
        String formatD = numberFormat.format(d);
        return Float.parseFloat(formatD);
    }

    /**
     * The key goes through freqToCents and is offset by round*100 cents; round 0 uses 100 just
     * like round 1. Example: key 440 gives 0 cents, round 0 gives ratio about 1.0595, so 27.5
     * scales to about 29.14 at accuracy 2.
     */
    public float getFrequency(int round, int key, int accuracy) {
        //从基准线开始进行计算
        float cent = freqToCents(key);
        if (round == 0) {
            return roundTo(a0Frequency * centsToRatio(100 + cent), accuracy);
        } else {
            return roundTo(a0Frequency * centsToRatio((round * 100) + cent), accuracy);
        }
    }


    public String getKeyDir(int frequency) {
        // 440 uses the pk folder; any other value uses its number, e.g. 442 gives pk_root_11/442.
        if (frequency == 440) {
            return "pk_root_" + 11 + File.separator + "pk";
        } else {
            return "pk_root_" + 11 + File.separator + frequency;
        }
    }

    /**
     * Always resolves against the 440 directory.
     */
    public String getKeyFilePath(int key) {
        int tempF = 440;
        return buildKeyPath(key, tempF);
    }

    public synchronized String buildKeyPath(int key, int frequency) {
        // For key 5 at 440 the result is the createDirectories result for pk_root_11/pk, a
        // separator, then key_5.va.
        String path = FileUtil.createDirectories(getKeyDir(frequency), false) + File.separator + "key_" + key + ".va";
        Logger.i(logTag, "跟地址" + path);
        return path;
    }

    /**
     * Below 440 the ratio is taken against 440/semitoneRatio and 100 is subtracted; above 440 it
     * is taken against 440; exactly 440 gives 0. The log is rounded to 7 decimals before dividing
     * by logPerCent.
     */
    public float freqToCents(float frequency) {
        if (frequency < 440) {
            return (float) log10Round(frequency / (440f / semitoneRatio)) / logPerCent - 100f;
        } else if (frequency > 440) {
            return (float) log10Round(frequency / 440f) / logPerCent;
        } else {
            return 0;
        }
    }

    public float centsToRatio(float cent) {
        // Rounded to 7 decimals; 0 cents gives 1.
        return roundTo(Math.pow(1.00057779, cent), 7);
    }

    public float log10Round(float f) {
        float result = roundTo(Math.log10(f), 7);
        return result;
    }

    /**
     * Overwrites the map entry; callers handle putting the id back in a queue.
     */
    void createPlayer(int i) {
        PianoSoundManager.PlaybackPlayer playbackPlayer = new PianoSoundManager.PlaybackPlayer(i);
        playerMap.put(i, playbackPlayer);
    }
}
