package com.syralio.app.host;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Stand-in for the device's audio (the host's part, as AppHost.wifi is for its Wi-Fi), registered in
 * robolectric.properties. Its microphone hears a steady hum: AudioRecord reads a changing signal, and
 * MediaRecorder, once stopped, has written an AMR-NB file of its own making (silent 12.2 kbit/s frames,
 * 20 ms each, for as long as it recorded). Its player knows an AMR file's length from its frames and,
 * as a device does after a synchronous prepare, tells the prepared-listener set just after it.
 */
@Implements(MediaRecorder.class)
public class AudioDevice extends ShadowMediaRecorder {
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    /** AMR-NB payload bytes by frame type (the byte after a frame's header byte) */
    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0};
    private long mStarted;

    @Override
    @Implementation
    protected void start() {
        super.start();
        mStarted = System.currentTimeMillis();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return; // recorded into a descriptor the app holds: nothing to write here
        }
        int frames = (int) ((System.currentTimeMillis() - mStarted) / 20);
        byte[] amr = new byte[AMR_HEADER.length + frames * 32];
        System.arraycopy(AMR_HEADER, 0, amr, 0, AMR_HEADER.length);
        for (int i = 0; i < frames; i++) {
            amr[AMR_HEADER.length + i * 32] = 0x3c; // frame type 7 (12.2 kbit/s), quality bit
        }
        try {
            Files.write(new File(getOutputPath()).toPath(), amr);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's microphone and player, for the app's next start (Robolectric resets them between tests). */
    public static void plugIn() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) (i % 16);
                }
                return sizeInBytes;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                int ms = amrMillis(new File(path(source)));
                return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo(ms, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, final ShadowMediaPlayer shadow) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (shadow.getState() == ShadowMediaPlayer.State.PREPARED && shadow.getOnPreparedListener() != null) {
                            shadow.invokePreparedListener();
                        }
                    }
                });
            }
        });
    }

    /** The length of an AMR-NB file in ms, or -1 if it is none. */
    static int amrMillis(File file) {
        try {
            byte[] b = Files.readAllBytes(file.toPath());
            int frames = 0;
            for (int i = AMR_HEADER.length; i < b.length; i += 1 + AMR_FRAME_BYTES[(b[i] >> 3) & 0x0f]) {
                frames++;
            }
            return b.length >= AMR_HEADER.length && new String(b, 0, AMR_HEADER.length).equals("#!AMR\n") ? frames * 20 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    /** The path or address a player was given (Robolectric's DataSource keeps it private). */
    private static String path(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return String.valueOf(f.get(source));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
