package com.zalrabex.duoteach.host;

import android.media.AudioTrack;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Host part: the phone's audio mixer, a device. A phone has room for a limited number of audio tracks at once, and a
 * track made while it is full stays uninitialized; Robolectric's AudioTrack never runs out, so the piano's probe that
 * makes tracks until one fails (PianoSoundManager.detectMaxTracks) would fill the heap. Here the mixer has a phone's
 * room of 32 tracks; a released track frees its place, and each test starts with an empty mixer.
 * Turned on for all tests in robolectric.properties.
 */
@Implements(AudioTrack.class)
public class ShadowMixerAudioTrack extends ShadowAudioTrack {

    static final int MIXER_TRACKS = 32;
    private static final AtomicInteger placed = new AtomicInteger();
    private boolean inMixer;

    @Implementation
    protected int native_setup(Object audioTrack, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
            int audioFormat, int bufferSize, int mode, int[] sessionId, Parcel attributionSource, long nativeAudioTrack,
            boolean offload, int encapsulationMode, Object tunerConfiguration, String opPackageName) {
        if (placed.incrementAndGet() > MIXER_TRACKS) {
            placed.decrementAndGet();
            return AudioTrack.ERROR;
        }
        inMixer = true;
        return super.native_setup(audioTrack, attributes, sampleRate, channelMask, channelIndexMask, audioFormat, bufferSize,
                mode, sessionId, attributionSource, nativeAudioTrack, offload, encapsulationMode, tunerConfiguration, opPackageName);
    }

    @Implementation
    protected void native_release() {
        if (inMixer) {
            inMixer = false;
            placed.decrementAndGet();
        }
    }

    @Resetter
    public static void reset() {
        placed.set(0);
        ShadowAudioTrack.resetTest();
    }
}
