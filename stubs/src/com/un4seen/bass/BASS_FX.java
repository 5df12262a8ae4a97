/*
 * Stand-in for the BASS_FX add-on (com.un4seen.bass), which no registry serves, written from the
 * app's calls. Like BASS it is native code that is not here: no tempo stream can be made (handle
 * 0) and a channel has no rate ratio (0).
 */
package com.un4seen.bass;

public class BASS_FX {

    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO = 0x10000;

    private BASS_FX() {
    }

    public static int BASS_FX_TempoCreate(int channel, int flags) {
        return 0;
    }

    public static float BASS_FX_TempoGetRateRatio(int channel) {
        return 0;
    }
}
