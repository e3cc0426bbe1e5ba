/*
 * A minesweeper level. The constructor sizes the grid from chapter and level, scatters the mines
 * at random and starts the clock. handleKey moves the focus, cycles marks or explores a cell;
 * explore and exploreArea call each other to flood outward from cells that touch no mine. win
 * stores the best time in MenuState.board, opens the next level or chapter and may raise
 * MenuState.itemCount. paint draws the grid, the focus box and an m:ss timer. Once result is
 * non-zero, handleKey ignores every key.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 扫雷关卡界面
 */
public class GameScreen {
    /** 格子边长（像素） */
    private static final int CELL = 14;
    /**
     * win uses these to index the 4 by 4 arrays in MenuState, so each must lie in 0..3.
     */
    int chapter, level;
    /** 列数、行数、地雷数，随章节和关卡增加 */
    int cols, rows, mineCount;
    /** mines[x][y]：该格有地雷 */
    boolean[][] mines;
    /** state[x][y]：0 未检查，1 已检查，2 红心标记，3 问号标记 */
    int[][] state;
    /** 已检查的格数 */
    int checked;
    /**
     * Starts at (0, 0); handleKey keeps it inside cols and rows.
     */
    int focusX, focusY;
    /** 0 进行中，1 胜利，-1 失败 */
    int result;
    /** 开始时间，结束时的用时（秒） */
    long startTime;
    /**
     * Frozen when the game ends; paint shows it in place of the live time once result is non-zero.
     */
    int seconds;
    private Image numberTimeImage, heartImage, mineImage, backImage;

    public GameScreen(int chapter, int level) {
        this.chapter = chapter;
        this.level = level;
        // Example: chapter 0, level 0 gives 8 by 8 with 8 mines; chapter 3, level 3 gives 11 by 11
        // with 8 + 2 * 15 = 38 mines.
        cols = 8 + chapter;
        rows = 8 + level;
        mineCount = 8 + 2 * (4 * chapter + level);
        mines = new boolean[cols][rows];
        state = new int[cols][rows];
        Random random = new Random();
        // n grows only when a new cell gets a mine, so a repeated cell is drawn again. For chapter
        // and level in 0..3 there are always more cells than mines (at most 38 in 121), so the
        // loop ends.
        for (int n = 0; n < mineCount; ) {
            // nextInt() % cols lies in -(cols - 1)..cols - 1, so the absolute value is a valid
            // index.
            int x = Math.abs(random.nextInt() % cols), y = Math.abs(random.nextInt() % rows);
            if (!mines[x][y]) {
                mines[x][y] = true;
                n++;
            }
        }
        startTime = System.currentTimeMillis();
        loadImages();
    }

    /** 释放所有图片资源 */
    public void releaseImages() {
        numberTimeImage = null;
        heartImage = null;
        mineImage = null;
        backImage = null;
    }

    private void loadImages() {
        try {
            numberTimeImage = Image.createImage("/NumberTime.png");
            heartImage = Image.createImage("/s_Heart.png");
            mineImage = Image.createImage("/s_Mine.png");
            backImage = Image.createImage("/Back.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 键值 6/7/8/9 移动焦点，5 检查焦点格，3 标记焦点格。
     */
    public void handleKey(int key) {
        if (result != 0) {
            return;
        }
        // 6 up, 7 down, 8 left, 9 right; each move stops at the grid edge.
        switch (key) {
            case 6:
                if (focusY > 0) {
                    focusY--;
                }
                break;
            case 7:
                if (focusY < rows - 1) {
                    focusY++;
                }
                break;
            case 8:
                if (focusX > 0) {
                    focusX--;
                }
                break;
            case 9:
                if (focusX < cols - 1) {
                    focusX++;
                }
                break;
            case 3:
                // 未检查的格：无标记 -> 红心 -> 问号 -> 无标记
                int s = state[focusX][focusY];
                // A checked cell keeps state 1; an unchecked one cycles 0 -> 2 -> 3 -> 0.
                if (s != 1) {
                    state[focusX][focusY] = s == 0 ? 2 : s == 2 ? 3 : 0;
                }
                break;
            // On an unmarked cell this explores it. On a checked cell whose heart count equals its
            // mine count, exploreArea opens the remaining neighbours; explore skips hearts, so a
            // heart on a wrong cell leaves a mine unmarked and exploring it loses.
            case 5:
                if (state[focusX][focusY] == 0) {
                    explore(focusX, focusY);
                } else if (state[focusX][focusY] == 1
                        && around(focusX, focusY, true) == around(focusX, focusY, false)) {
                    // 周围红心数等于数字时检查 3x3 区域内其余的格
                    exploreArea(focusX, focusY);
                }
                // Win once every safe cell is checked, e.g. 64 - 8 = 56 on the first level. The
                // result test keeps a loss in the same press from also counting as a win.
                if (result == 0 && checked == cols * rows - mineCount) {
                    win();
                }
                break;
        }
    }

    /** 检查一个未检查、未标记的格；周围没有地雷时继续检查周围的格 */
    private void explore(int x, int y) {
        // Neighbours past the edge come from exploreArea. Checked and marked cells are skipped,
        // and result stops the flood after a mine is hit mid-sweep.
        if (x < 0 || y < 0 || x >= cols || y >= rows || state[x][y] != 0 || result != 0) {
            return;
        }
        // The mine cell stays at state 0; the time is frozen at the loss.
        if (mines[x][y]) {
            result = -1;
            seconds = elapsed();
            return;
        }
        // Marking before recursing means a neighbour that loops back stops at the state check, so
        // each cell adds to checked once.
        state[x][y] = 1;
        checked++;
        // A cell touching no mine opens all eight neighbours, which open theirs in turn.
        if (around(x, y, false) == 0) {
            exploreArea(x, y);
        }
    }

    /** 检查以 (x, y) 为中心的 3x3 区域 */
    private void exploreArea(int x, int y) {
        // The centre is included; explore returns on it at once because it is already checked.
        for (int i = x - 1; i <= x + 1; i++) {
            for (int j = y - 1; j <= y + 1; j++) {
                explore(i, j);
            }
        }
    }

    /** 开始以来的秒数 */
    private int elapsed() {
        // Integer division truncates: 65999 ms counts as 65 s.
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    /** 周围 8 格中红心标记（hearts）或地雷的个数 */
    private int around(int x, int y, boolean hearts) {
        int n = 0;
        for (int i = x - 1; i <= x + 1; i++) {
            for (int j = y - 1; j <= y + 1; j++) {
                // The 3x3 loop counts (x, y) too. Callers only use the count for a checked cell,
                // which is neither a mine nor a heart, so the centre adds nothing.
                if (i >= 0 && j >= 0 && i < cols && j < rows && (hearts ? state[i][j] == 2 : mines[i][j])) {
                    n++;
                }
            }
        }
        return n;
    }

    /** 胜利：保存更快的记录，开启下一关；第 4 关开启下一章并获得本章图片 */
    private void win() {
        result = 1;
        seconds = elapsed();
        int[] record = MenuState.board[chapter][level];
        // Compared in seconds: the record {1, 5} is 65 s. A slot 0 of -1 means no record yet, so
        // any time is stored.
        if (record[0] == -1 || record[0] * 60 + record[1] > seconds) {
            record[0] = seconds / 60;
            record[1] = seconds % 60;
        }
        // Levels 0..2 open the next level. Level 3 opens the next chapter when there is one and
        // raises itemCount to chapter + 1; it never lowers it, so replaying an earlier chapter
        // keeps the earned pictures.
        if (level < 3) {
            MenuState.unlocked[chapter][level + 1] = 1;
        } else {
            if (chapter < 3) {
                MenuState.unlocked[chapter + 1][0] = 1;
            }
            if (MenuState.itemCount < chapter + 1) {
                MenuState.itemCount = chapter + 1;
            }
        }
    }

    public void paint(Graphics g) {
        // Centres the grid on the 176-pixel width: 8 columns take 112 px, so left is 32; 11
        // columns give 11. top 24 leaves room for the timer at y 6.
        int left = (176 - cols * CELL) / 2, top = 24;
        g.setColor(0x204060);
        g.fillRect(0, 0, 176, 208);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        for (int x = 0; x < cols; x++) {
            for (int y = 0; y < rows; y++) {
                int px = left + x * CELL, py = top + y * CELL, n = around(x, y, false);
                // Each cell is filled one pixel short, so the background shows through as grid
                // lines.
                g.setColor(state[x][y] == 1 ? 0xE0E0E0 : 0x808080);
                g.fillRect(px, py, CELL - 1, CELL - 1);
                g.setColor(0);
                // After a loss, every mine is drawn over any mark on it.
                if (result == -1 && mines[x][y]) {
                    g.drawImage(mineImage, px, py, 0);
                } else if (state[x][y] == 2) {
                    g.drawImage(heartImage, px, py, 0);
                } else if (state[x][y] == 3) {
                    g.drawString("?", px + CELL / 2, py, Graphics.TOP | Graphics.HCENTER);
                } else if (state[x][y] == 1 && n > 0) {
                    g.drawString(String.valueOf(n), px + CELL / 2, py, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
        g.setColor(0xFF0000);
        // The box starts one pixel outside the cell and spans CELL + 1 pixels, so it frames the
        // cell's gap lines.
        g.drawRect(left + focusX * CELL - 1, top + focusY * CELL - 1, CELL, CELL);

        // 用时 分:秒，秒总是两位
        int time = result == 0 ? elapsed() : seconds;
        // Minutes are right-aligned to end before x 84: each digit takes 8 px (7 plus gap 1).
        // Example: 12 minutes start at 84 - 16 = 68.
        NumberRenderer.drawNumber(g, numberTimeImage, time / 60, 84 - 8 * String.valueOf(time / 60).length(), 6, 7, 11, 1, false);
        // Clips to one 7-pixel cell and shifts the strip left by 70, showing its eleventh cell,
        // past the ten digit cells, as the separator.
        g.setClip(84, 6, 7, 11);
        g.drawImage(numberTimeImage, 84 - 70, 6, 0);
        // The tens of seconds are always drawn, so 65 s shows as 1:05.
        NumberRenderer.drawNumber(g, numberTimeImage, time % 60 / 10, 92, 6, 7, 11, 1, false);
        // Only this last call resets the clip, so the back image below draws on the whole screen.
        NumberRenderer.drawNumber(g, numberTimeImage, time % 10, 100, 6, 7, 11, 1, true);

        g.drawImage(backImage, 2, 191, 0);
    }
}
