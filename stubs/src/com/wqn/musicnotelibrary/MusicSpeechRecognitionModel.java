package com.wqn.musicnotelibrary;

/**
 * One scored word of a sight-singing exam as the server returns it. A plain data holder; its
 * callers only pass it on, so it declares no fields of its own.
 */
public class MusicSpeechRecognitionModel {
}
