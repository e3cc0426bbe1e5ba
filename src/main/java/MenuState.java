/**
 * 游戏进度：章节与关卡的开启状态、各关记录和已获得的图片数
 */
public class MenuState {
    /** unlocked[c][0] 为 1：第 c 章开启；unlocked[c][k]（k 为 1..3）为 1：第 c 章第 k 关开启。开始时只开启第 0 章 */
    public static int[][] unlocked = {{1, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
    /** board[c][l] 为第 c 章第 l 关的记录 {分, 秒}，slot 0 为 -1 表示没有记录 */
    public static int[][][] board = new int[4][4][2];
    /** 已获得的图片数 */
    public static int itemCount;

    static {
        for (int c = 0; c < 4; c++) {
            for (int l = 0; l < 4; l++) {
                board[c][l][0] = -1;
            }
        }
    }
}
