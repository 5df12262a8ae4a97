package com.talvalio.book.genpulianxi;

/**
 * State of the count-in (预备拍) played by PractiseManager before the practice starts.
 */
public interface PractiseStateListener {

    /**
     * The count-in was stopped before it finished.
     */
    void a();

    /**
     * The count-in played all its beats.
     *
     * @param isActive 1 when the practice should start now
     */
    void b(int isActive);

    /**
     * One beat of the count-in.
     *
     * @param b    beats in the count-in
     * @param i    index of this beat, from 0
     * @param b_no beat type of the piece (4, 8, 16, or 8 for a 12/8 piece)
     * @param f    tempo in beats per minute
     */
    void c(int b, int i, int b_no, double f);
}
