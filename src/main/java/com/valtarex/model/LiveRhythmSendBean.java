/*
 * Types a network response whose payload is a list of RhythmPracticeBean, and adds no members.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class LiveRhythmSendBean extends BaseNetModel<List<RhythmPracticeBean>> implements Serializable {

}
