/* Stand-in for the BaiJiaYun build of ijkplayer (tv.danmaku.ijk.media.bjplayer), which no package registry serves:
   a player device that decodes nothing. prepareAsync reads the source on a worker thread (a file path, an
   IMediaDataSource, or an http(s) URL fetched through the OkHttpUtils client) only to find the MP4 header: the
   duration from "mvhd" and the picture size from "tkhd"; a source without one is reported as an error. Playback
   is a clock (SystemClock.uptimeMillis, times the speed) that start / pause / seekTo move, ending in onCompletion.
   Listeners are called on the looper of the thread that created the player (else the main looper). */
package tv.danmaku.ijk.media.bjplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import tv.danmaku.ijk.media.bjplayer.misc.IMediaDataSource;

/**
 * Playback is kept as a clock. prepareAsync reads only the MP4 header off the calling thread and
 * posts onPrepareDone back to the handler. start, pause, seekTo and setSpeed rebase mPosition and
 * mStartedAt, and one pending mEndCheck either loops or fires completion. mGeneration, bumped by
 * reset and release, drops prepare results that arrive late. Unlike ijkplayer, no frames or sound
 * are ever produced.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int IJK_LOG_WARN = 5;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_IO = -1004;
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;

    private final Handler mEventHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Map<String, Long> mOptions = new HashMap<>();
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnTimedTextListener mOnTimedTextListener;

    private SurfaceHolder mSurfaceHolder;
    private String mPath;
    private IMediaDataSource mDataSource;
    private int mGeneration;//reset/release 后丢弃旧的 prepare 结果
    private boolean mPrepared, mPlaying, mLooping, mScreenOn;
    private long mDuration, mPosition, mStartedAt;
    private float mSpeed = 1f;
    private int mVideoWidth, mVideoHeight;
    private final Runnable mEndCheck = new Runnable() {
        @Override
        public void run() {
            onEndCheck();
        }
    };

    /**
     * The level is ignored here, while ijkplayer sets its native log level.
     */
    public static void native_setLogLevel(int level) {
    }

    /**
     * Options are kept by name only, with the category dropped, and only start-on-prepared is ever
     * read back; ijkplayer passes each option to its native player.
     */
    public void setOption(int category, String name, long value) {
        mOptions.put(name, value);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        mOnTimedTextListener = listener;
    }

    /**
     * No picture is drawn on the holder here; it serves only keep-screen-on, whereas ijkplayer
     * renders video to the surface.
     */
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        setScreenOnWhilePlaying(mScreenOn);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOn = screenOn;
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(screenOn && mPlaying);
        }
    }

    public void setDataSource(String path) throws IOException {
        mPath = path;
    }

    public void setDataSource(IMediaDataSource mediaDataSource) {
        mDataSource = mediaDataSource;
    }

    public void prepareAsync() {
        final int generation = mGeneration;
        final String path = mPath;
        final IMediaDataSource dataSource = mDataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long[] header = new long[]{-1, 0, 0};//时长(ms), 宽, 高
                int error = 0;
                try {
                    if (dataSource != null) {
                        readHeader(new DataSourceStream(dataSource), header);
                    } else if (path.startsWith("/")) {
                        try (InputStream in = new FileInputStream(path)) {
                            readHeader(in, header);
                        }
                    } else {
                        Request request = new Request.Builder().url(path).build();
                        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            readHeader(response.body().byteStream(), header);
                        }
                    }
                    if (header[0] < 0) {
                        error = MEDIA_ERROR_UNSUPPORTED;
                    }
                } catch (Exception e) {
                    error = MEDIA_ERROR_IO;
                }
                final int extra = error;
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mGeneration) {
                            onPrepareDone(extra, header);
                        }
                    }
                });
            }
        }).start();
    }

    private void onPrepareDone(int error, long[] header) {
        if (error != 0) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, error);
            }
            return;
        }
        mDuration = header[0];
        mVideoWidth = (int) header[1];
        mVideoHeight = (int) header[2];
        mPosition = 0;
        mPrepared = true;
        // Buffering is reported once, at 100 percent, here, while ijkplayer sends updates as data
        // arrives.
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (mVideoWidth > 0 && mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, mVideoWidth, mVideoHeight, 1, 1);
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
        Long startOnPrepared = mOptions.get("start-on-prepared");
        if (startOnPrepared == null || startOnPrepared != 0) {
            start();
        }
    }

    //在数据里找 MP4 的 mvhd（时长）和第一个有画面的 tkhd（宽高），不解码；找全了就停
    private static void readHeader(InputStream in, long[] header) throws IOException {
        byte[] buf = new byte[64 * 1024];
        int keep = 0, len;
        while ((header[0] < 0 || header[1] == 0) && (len = in.read(buf, keep, buf.length - keep)) != -1) {
            int end = keep + len;
            for (int p = 0; p + 100 <= end; p++) {
                int version = buf[p + 4];
                if (header[0] < 0 && buf[p] == 'm' && buf[p + 1] == 'v' && buf[p + 2] == 'h' && buf[p + 3] == 'd') {
                    long timescale = readInt(buf, p + (version == 1 ? 24 : 16));
                    long duration = version == 1 ? readInt(buf, p + 28) << 32 | readInt(buf, p + 32) : readInt(buf, p + 20);
                    header[0] = timescale > 0 ? duration * 1000 / timescale : 0;
                } else if (header[1] == 0 && buf[p] == 't' && buf[p + 1] == 'k' && buf[p + 2] == 'h' && buf[p + 3] == 'd') {
                    int at = p + (version == 1 ? 92 : 80);
                    header[1] = readInt(buf, at) >>> 16;
                    header[2] = readInt(buf, at + 4) >>> 16;
                }
            }
            keep = Math.min(99, end);
            System.arraycopy(buf, end - keep, buf, 0, keep);
        }
    }

    private static long readInt(byte[] b, int at) {
        return ((b[at] & 0xFFL) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }

    //按顺序从头读 IMediaDataSource
    private static class DataSourceStream extends InputStream {
        private final IMediaDataSource source;
        private long position;

        DataSourceStream(IMediaDataSource source) {
            this.source = source;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            byte[] chunk = new byte[len];
            int n = source.readAt(position, chunk, 0, len);
            if (n > 0) {
                System.arraycopy(chunk, 0, b, off, n);
                position += n;
            }
            return n > 0 ? n : -1;
        }
    }

    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        if (mPosition >= mDuration) {
            mPosition = 0;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        setScreenOnWhilePlaying(mScreenOn);
        scheduleEndCheck();
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mEventHandler.removeCallbacks(mEndCheck);
            setScreenOnWhilePlaying(mScreenOn);
        }
    }

    public void stop() {
        pause();
        mPrepared = false;
    }

    public void reset() {
        mGeneration++;
        stop();
        mPath = null;
        mDataSource = null;
        mDuration = 0;
        mPosition = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    public void release() {
        IMediaDataSource dataSource = mDataSource;
        reset();
        if (dataSource != null) {
            try {
                dataSource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void seekTo(long msec) {
        if (!mPrepared) {
            return;
        }
        mPosition = Math.max(0, Math.min(msec, mDuration));
        mStartedAt = SystemClock.uptimeMillis();
        if (mPlaying) {
            scheduleEndCheck();
        }
        mEventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        return Math.min(mDuration, mPosition + (long) ((SystemClock.uptimeMillis() - mStartedAt) * mSpeed));
    }

    public long getDuration() {
        return mDuration;
    }

    public void setSpeed(float speed) {
        mPosition = getCurrentPosition();
        mStartedAt = SystemClock.uptimeMillis();
        mSpeed = speed;
        if (mPlaying) {
            scheduleEndCheck();
        }
    }

    private void scheduleEndCheck() {
        mEventHandler.removeCallbacks(mEndCheck);
        mEventHandler.postDelayed(mEndCheck, (long) Math.ceil((mDuration - getCurrentPosition()) / mSpeed));
    }

    private void onEndCheck() {
        if (!mPlaying) {
            return;
        }
        if (getCurrentPosition() < mDuration) {
            scheduleEndCheck();
        } else if (mLooping) {
            mPosition = 0;
            mStartedAt = SystemClock.uptimeMillis();
            scheduleEndCheck();
        } else {
            mPosition = mDuration;
            mPlaying = false;
            setScreenOnWhilePlaying(mScreenOn);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        }
    }

    /**
     * No audio is played, so volume is ignored here; ijkplayer applies it to its output.
     */
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /**
     * The stream type is ignored here; ijkplayer hands it to its audio output.
     */
    public void setAudioStreamType(int streamtype) {
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * A fixed 1:1 sample aspect ratio here, where ijkplayer reports the stream's own.
     */
    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public int getAudioSessionId() {
        return 0;
    }
}
