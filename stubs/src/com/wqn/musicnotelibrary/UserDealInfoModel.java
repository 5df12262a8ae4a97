package com.wqn.musicnotelibrary;

/** What one track of a score asks of the player: how many notes are to be hit, and how long it lasts. */
public class UserDealInfoModel {
    private int allSoundNum;
    private double allMusicTime;

    public int getAllSoundNum() {
        return allSoundNum;
    }

    public double getAllMusicTime() {
        return allMusicTime;
    }
}
