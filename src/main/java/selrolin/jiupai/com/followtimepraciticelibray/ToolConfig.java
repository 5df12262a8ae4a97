/*
 * Holds static, index-aligned tables for toolbar tools: one row index selects a tool's numeric id
 * and label in toolNames, a pair of drawables in iconIds and a pair of color ints in colorPairs.
 * The int arrays at the bottom list which rows make up each tool set, and findToolName maps a
 * numeric id back to its label.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import java.util.ArrayList;
import java.util.List;

public class ToolConfig {

    /**
     * The reference is final but the list itself can change; no code in this class adds to it.
     */
    public static final List<CourseToolItemModel> toolItems = new ArrayList<>();
    /**
     * Column 0 holds a boxed Integer id and column 1 holds a String label; the element type is
     * Object, so readers must cast, as findToolName does.
     */
    public static final Object[][] toolNames = new Object[][]{
            {874605, "橡皮"}, {961849, "画笔"}, {20373222, "五线谱"}, {32913213, "节拍器"},
            {690244, "删除"}, {656082, "下载"}, {831306, "新建"}, {1163770, "退出"},
            {824881, "播放"}, {1150032, "调音"}, {1167975, "速度"}, {1179872, "重复"},
            {1132427, "视频"}, {25593431, "播放器"}
    };
    /**
     * Each row puts the same label from the matching toolNames row into both of its columns.
     */
    public static String[][] toolNamePairs = {
            {(String) toolNames[0][1], (String) toolNames[0][1]},
            {(String) toolNames[1][1], (String) toolNames[1][1]},
            {(String) toolNames[2][1], (String) toolNames[2][1]},
            {(String) toolNames[3][1], (String) toolNames[3][1]},
            {(String) toolNames[4][1], (String) toolNames[4][1]},
            {(String) toolNames[5][1], (String) toolNames[5][1]},
            {(String) toolNames[6][1], (String) toolNames[6][1]},
            {(String) toolNames[7][1], (String) toolNames[7][1]},
            {(String) toolNames[8][1], (String) toolNames[8][1]},
            {(String) toolNames[9][1], (String) toolNames[9][1]},
            {(String) toolNames[10][1], (String) toolNames[10][1]},
            {(String) toolNames[11][1], (String) toolNames[11][1]},
            {(String) toolNames[12][1], (String) toolNames[12][1]}
    };

    /**
     * Rows 4 to 7 use one drawable in both columns, while the other rows pair two different
     * drawables.
     */
    public static int[][] iconIds = {
            {R.drawable.dd_dotv_xiangpi, R.drawable.dd_dotv_xiangpi2},
            {R.drawable.dd_dotv_huabi, R.drawable.dd_dotv_huabi2},
            {R.drawable.dd_dotv_wuxianpu, R.drawable.dd_dotv_wuxianpu2},
            {R.drawable.dd_dotv_jiepai, R.drawable.dd_dotv_jiepai2},
            {R.drawable.dd_dotv_shanchu, R.drawable.dd_dotv_shanchu},
            {R.drawable.dd_dotv_xiazai, R.drawable.dd_dotv_xiazai},
            {R.drawable.dd_dotv_xinjian, R.drawable.dd_dotv_xinjian},
            {R.drawable.dd_dotv_tuichu, R.drawable.dd_dotv_tuichu},
            {R.drawable.dd_dotv_baofang, R.drawable.dd_dotv_zanting},
            {R.drawable.dd_dotv_yinliang, R.drawable.dd_dotv_yinliang2},
            {R.drawable.dd_dotv_sudu, R.drawable.dd_dotv_sudu2},
            {R.drawable.dd_dotv_chongfu, R.drawable.dd_dotv_chongfu2},
            {R.drawable.dd_dotv_shipin, R.drawable.dd_dotv_shipin2},
            {R.drawable.dd_dotv_bofangqi, R.drawable.dd_dotv_bofangqi2},
    };
    /**
     * Rows 4 to 7 repeat one value in both columns, matching the rows of iconIds that repeat one
     * drawable.
     */
    public static int[][] colorPairs = {
            {-9211011, -11890462},
            {-9211011, -11890462},
            {-9211011, -11890462},
            {-9211011, -11890462},
            {-9211011, -9211011},
            {-9211011, -9211011},
            {-9211011, -9211011},
            {-9211011, -9211011},
            {-9211011, -11890462},
            {-9211011, -11890462},
            {-9211011, -11890462},
            {-9211011, -11890462},
            {-9211011, -11890462},
            {-9211011, -11890462},
    };

    // 以下为 toolNames / iconIds / colorPairs 的下标
    public static final int[] allToolIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
    public static final int[] shortToolIds = new int[]{0, 1, 3, 7};
    /**
     * For example, entry 8 here selects toolNames[8], iconIds[8] and colorPairs[8].
     */
    public static final int[] practiceToolIds = new int[]{0, 1, 8, 9, 10, 11, 12, 3, 7};
    public static final int[] moreToolIds = new int[]{0, 1, 3, 13, 7};


    /**
     * Scans toolNames in order and returns the label of the first row whose id matches. An unknown
     * id returns the empty string, and so does any exception from the casts.
     */
    public static String findToolName(int itemId) {
        String name = "";
        try {
            for (int i = 0; i < toolNames.length; i++) {
                if ((int) toolNames[i][0] == itemId) {
                    name = (String) toolNames[i][1];
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

}
