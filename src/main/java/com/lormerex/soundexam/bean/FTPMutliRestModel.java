/*
 * Stores three int values for one multi-bar rest: a bar count and a start and end bar position.
 * All three default to 0, and nothing checks that start precedes end or that the count matches
 * their span.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

//某个休止符总信息
public final class FTPMutliRestModel implements Serializable{
    private int numBar;
    private int startBarP;
    private int endBarP;

    public final int getEndBarP() {
        return endBarP;
    }

    public final int getNumBar() {
        return numBar;
    }

    public final int getStartBarP() {
        return startBarP;
    }

    public final void setEndBarP(int endBarP) {
        this.endBarP = endBarP;
    }

    public final void setNumBar(int numBar) {
        this.numBar = numBar;
    }

    public final void setStartBarP(int startBarP) {
        this.startBarP = startBarP;
    }
}
