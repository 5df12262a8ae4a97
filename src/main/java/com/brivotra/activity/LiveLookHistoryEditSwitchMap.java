/*
 * Holds two int lookup tables, each indexed by a MineLiveLookHistoryEditStatus constant's ordinal
 * and giving a fixed case number, both filled once by the static initializer when the class is
 * first loaded.
 */
package com.brivotra.activity;

import com.brivotra.views.MineLiveLookHistoryEditStatus;

/**
 * 编辑状态枚举序号到 switch 分支编号的映射
 */
public final class LiveLookHistoryEditSwitchMap {
    /**
     * Sized by values().length so each constant has a slot, and a constant left unassigned reads
     * 0.
     */
    public static final int[] $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus = new int[MineLiveLookHistoryEditStatus.values().length];
    public static final int[] $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus$ = new int[MineLiveLookHistoryEditStatus.values().length];

    static {
        $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus[MineLiveLookHistoryEditStatus.NONE.ordinal()] = 1;
        $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus[MineLiveLookHistoryEditStatus.SHOW_EDIT.ordinal()] = 2;
        $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus[MineLiveLookHistoryEditStatus.EDITING.ordinal()] = 3;

        // The numbers differ by table, so EDITING's ordinal gives 3 in the first table but 2 here.
        $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus$[MineLiveLookHistoryEditStatus.SHOW_EDIT.ordinal()] = 1;
        $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus$[MineLiveLookHistoryEditStatus.EDITING.ordinal()] = 2;
        $SwitchMap$com$mine$views$MineLiveLookHistoryEditStatus$[MineLiveLookHistoryEditStatus.NONE.ordinal()] = 3;
    }
}
