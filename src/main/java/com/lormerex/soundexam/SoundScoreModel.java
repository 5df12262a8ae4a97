/*
 * Response bean whose payload is a list of MusicSpeechRecognitionModel entries.
 */
package com.lormerex.soundexam;

import com.wqn.musicnotelibrary.MusicSpeechRecognitionModel;

import java.util.List;

public class SoundScoreModel extends BaseNetModel<List<MusicSpeechRecognitionModel>> {

}
