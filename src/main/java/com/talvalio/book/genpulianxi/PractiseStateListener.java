package com.talvalio.book.genpulianxi;

/**
 * State of the count-in (预备拍) played by PractiseManager before the practice starts.
 */
public interface PractiseStateListener {

    /**
     * The count-in was stopped before it finished.
     */
    void onStop();

    /**
     * The count-in played all its beats.
     *
     * @param isActive 1 when the practice should start now
     */
    void onComplete(int isActive);

    /**
     * One beat of the count-in.
     *
     * @param beats    beats in the count-in
     * @param index    index of this beat, from 0
     * @param beatType beat type of the piece (4, 8, 16, or 8 for a 12/8 piece)
     * @param bpm      tempo in beats per minute
     */
    void onBeat(int beats, int index, int beatType, double bpm);
}
