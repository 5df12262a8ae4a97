package com.wqn.musicnotelibrary;

/**
 * A sung note of a sight-singing exam, sent to the server in the key word list. A plain data
 * holder; its callers only pass it on, so it declares no fields of its own.
 */
public class MusicSoundModel {
}
