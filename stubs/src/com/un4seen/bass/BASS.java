/*
 * Stand-in for the BASS audio library (com.un4seen.bass), which no registry serves, written from
 * the app's calls. BASS is native code that is not here, so there is no output device: BASS_Init
 * answers false, no stream can be made (handle 0), every channel call fails (false, -1 or 0), and
 * BASS_ErrorGetCode says why: NOT_AVAILABLE. No SYNCPROC or DOWNLOADPROC is ever called.
 */
package com.un4seen.bass;

import java.nio.ByteBuffer;

public class BASS {

    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_SAMPLE_FLOAT = 0x100;
    public static final int BASS_STREAM_DECODE = 0x200000;

    /** The error of every call here: no BASS library on this machine. */
    private static final int NOT_AVAILABLE = -1;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    private BASS() {
    }

    public static int BASS_ErrorGetCode() {
        return NOT_AVAILABLE;
    }

    public static boolean BASS_Init(int device, int freq, int flags) {
        return false;
    }

    public static boolean BASS_Stop() {
        return false;
    }

    public static boolean BASS_Free() {
        return false;
    }

    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        return 0;
    }

    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        return 0;
    }

    public static boolean BASS_StreamFree(int handle) {
        return false;
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        return -1;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        return -1;
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        return false;
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        return -1;
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        return -1;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        return false;
    }

    public static boolean BASS_ChannelPause(int handle) {
        return false;
    }

    public static boolean BASS_ChannelStop(int handle) {
        return false;
    }

    /** 0: the channel is not active (stopped). */
    public static int BASS_ChannelIsActive(int handle) {
        return 0;
    }

    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        return false;
    }
}
