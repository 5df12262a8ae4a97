package app.base.common.core.state;

/**
 * The courseware screen's mode for the lesson open now: whether its start was sent, and whether
 * it is only looked at (opened with no class).
 */
public class CourseModeState {
    public static boolean started;
    public static boolean viewOnly;
}
