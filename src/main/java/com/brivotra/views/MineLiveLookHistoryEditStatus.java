package com.brivotra.views;

/**
 * Edit states, in order from hidden button to active selection UI.
 */
public enum MineLiveLookHistoryEditStatus{
    NONE,//隐藏编辑按钮
    SHOW_EDIT,//显示编辑按钮
    EDITING//显示编辑的UI效果（选择框）
}
