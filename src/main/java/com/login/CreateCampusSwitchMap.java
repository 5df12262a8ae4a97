/*
 * Maps each RCreateCampusActivity.Step constant's ordinal to a case number in one int array filled
 * at class load: CAMPUS_CONFIRM 1, CAMPUS_PRINCIPAL 2, CAMPUS_INFO 3, CAMPUS_CITY 4.
 */
package com.login;

/**
 * 步骤枚举序号到 switch 分支编号的映射
 */
public final class CreateCampusSwitchMap {
    /**
     * Its length follows Step.values(), so any ordinal is in range, and slots left unassigned read
     * 0.
     */
    public static final int[] $SwitchMap$com$login$RCreateCampusActivity$Step = new int[RCreateCampusActivity.Step.values().length];

    static {
        $SwitchMap$com$login$RCreateCampusActivity$Step[RCreateCampusActivity.Step.CAMPUS_CONFIRM.ordinal()] = 1;
        $SwitchMap$com$login$RCreateCampusActivity$Step[RCreateCampusActivity.Step.CAMPUS_PRINCIPAL.ordinal()] = 2;
        $SwitchMap$com$login$RCreateCampusActivity$Step[RCreateCampusActivity.Step.CAMPUS_INFO.ordinal()] = 3;
        $SwitchMap$com$login$RCreateCampusActivity$Step[RCreateCampusActivity.Step.CAMPUS_CITY.ordinal()] = 4;
    }
}
