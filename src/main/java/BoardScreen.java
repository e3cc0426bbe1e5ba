/*
 * Draws a scrollable table of sixteen level rows, each with a chapter and level digit pair, a
 * separator line, an LV tag and, when MenuState.board holds one, a recorded time. handleKey keeps
 * scrollOffset within -11..0, and paint turns it into a shift of thirty pixels per row, so five
 * rows fit the window between y 45 and 165. Images are loaded once by the constructor and read by
 * every paint call, so releaseImages must come after the last paint. Each paint also flips the
 * blink state that picks which guide arrow is drawn.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 关卡记录界面显示类。
 * <p>
 * 功能：
 * <ul>
 *     <li>显示各关记录时间</li>
 *     <li>支持滚动操作</li>
 *     <li>动态闪烁箭头提示</li>
 * </ul>
 * </p>
 */
public class BoardScreen {

    /** 滚动偏移量（通过按键操作控制列表滚动） */
    private int scrollOffset;
    /** 控制闪烁箭头的动画渲染状态 */
    private int blinkFrame;

    /** 封面图 fengmian */
    private Image coverImage;
    /** 提示箭头图标 */
    private Image guideArrow0, guideArrow1;
    /** 数字图片集 */
    private Image numberImage;
    /** 时间数字图片集 */
    private Image numberTimeImage;
    /** 横线图 */
    private Image lineImage;
    /** 游戏菜单标题图 */
    private Image gameMenuImage;
    /** 返回图标 */
    private Image backImage;
    /** 关数“Lv”图像 */
    private Image lvImage;

    public BoardScreen() {
        loadImages();
    }

    /**
     * 释放所有资源。
     */
    public void releaseImages() {
        // Images are loaded only from the constructor, so once they are dropped this instance
        // cannot draw again; a new BoardScreen loads a fresh set.
        coverImage = null;
        numberImage = null;
        numberTimeImage = null;
        lineImage = null;
        gameMenuImage = null;
        guideArrow0 = null;
        guideArrow1 = null;
        backImage = null;
        lvImage = null;
    }

    /**
     * 加载界面所需图片资源。
     */
    private void loadImages() {
        try {
            // All nine loads share one try block: if one fails, it and every image after it stay
            // null and the error is only printed.
            coverImage = Image.createImage("/FengMian.png");
            numberImage = Image.createImage("/FengMainNember.png");
            numberTimeImage = Image.createImage("/NumberTime.png");
            lineImage = Image.createImage("/xian.png");
            gameMenuImage = Image.createImage("/GameMenu.png");
            guideArrow0 = Image.createImage("/GuideArrow0.png");
            guideArrow1 = Image.createImage("/GuideArrow1.png");
            backImage = Image.createImage("/Back.png");
            lvImage = Image.createImage("/LV.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应按键输入。
     * <p>
     * 键值 6 增加滚动偏移，键值 7 减少滚动偏移。
     * </p>
     *
     * @param key 按键值
     */
    public void handleKey(int key) {
        switch (key) {
            case 6:
                // Key 6 moves back toward the first row; 0 is the top, where row 0 sits at y 45.
                if (++scrollOffset > 0) {
                    scrollOffset = 0;
                }
                break;
            case 7:
                // -11 is the lowest offset: with sixteen rows and five visible it puts rows 11 to
                // 15 in the window, row 15 at 45 + 450 - 330 = 165.
                if (--scrollOffset < -11) {
                    scrollOffset = -11;
                }
                break;
        }
    }

    /**
     * 绘制关卡记录界面。
     *
     * @param g 图形上下文
     */
    public void paint(Graphics g) {
        // Rows are 30 pixels apart, the same as scrollStep, so one key press moves the list by
        // exactly one row. rank counts rows in the time loop, while chapter and level count rows
        // in the label loop.
        int numberOffsetX = 40, numberOffsetY = 45, numberSpacing = 30, rank = 0;
        int labelX = 52, labelY = 15, scrollStep = 30;
        int chapter = 0, level = 0;

        // 绘制背景平铺图
        for (int y = 0; y < 7; y++) {
            if (y % 2 == 0) {
                for (int x = 0; x < 3; x++) {
                    g.drawImage(coverImage, -21 + 94 * x, 35 * y, 0);
                }
            } else {
                for (int x = 0; x < 4; x++) {
                    g.drawImage(coverImage, -68 + 94 * x, 35 * y, 0);
                }
            }
        }

        // 标题
        NumberRenderer.drawImageRegion(g, labelX, labelY, 72, 20, gameMenuImage, 0, 60);

        // 渲染关卡编号
        for (int i = 0; i < 16; i++) {
            // Only rows whose top lies from 45 to 165 are drawn; for offset -2 that is rows 2 to
            // 6.
            if (numberOffsetY + numberSpacing * i + scrollOffset * scrollStep >= 45 
                    && numberOffsetY + numberSpacing * i + scrollOffset * scrollStep <= 165) {
                // The clip is one 8 by 11 cell and the digit strip is shifted left 8 pixels per
                // value, so the cell shows glyph chapter + 1; row 5 has chapter 1, shifts 16
                // pixels and shows the glyph at index 2.
                g.setClip(numberOffsetX, numberOffsetY + numberSpacing * i + scrollOffset * scrollStep, 8, 11);
                g.drawImage(numberImage, numberOffsetX - 8 * (chapter + 1), 
                        numberOffsetY + numberSpacing * i + scrollOffset * scrollStep, 0);
                // The same cell trick, 14 pixels to the right, shows glyph level + 1.
                g.setClip(numberOffsetX + 14, numberOffsetY + numberSpacing * i + scrollOffset * scrollStep, 8, 11);
                g.drawImage(numberImage, numberOffsetX + 14 - 8 * (level + 1), 
                        numberOffsetY + numberSpacing * i + scrollOffset * scrollStep, 0);
            }

            // level cycles 0..3 and chapter rises after every four rows, so row i is
            // labelled with i / 4 and i % 4. Both count every row, visible or not.
            level++;
            if (level > 3) {
                chapter++;
                level = 0;
            }
        }

        // Restores the full 176 by 208 clip; without it the later drawing would be cut to the last
        // digit cell.
        g.setClip(0, 0, 176, 208);

        // 渲染分隔线和“LV”
        for (int i = 0; i < 16; i++) {
            // The separator sits 6 pixels below the row top; since row tops are 45 plus multiples
            // of 30, this test accepts the same rows as the digit loop.
            if (numberOffsetY + numberSpacing * i + 6 + scrollOffset * scrollStep < 45 
                    || numberOffsetY + numberSpacing * i + scrollOffset * scrollStep > 165) {
                continue;
            }
            g.drawImage(lineImage, numberOffsetX + 8, numberOffsetY + numberSpacing * i + 6 + scrollOffset * scrollStep, 0);
            g.drawImage(lvImage, numberOffsetX - 25, numberOffsetY + numberSpacing * i + scrollOffset * scrollStep, 0);
        }

        // 渲染记录时间
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // rank must still advance on skipped rows, or every later record would be drawn
                // one row too high.
                if (numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep < 45
                        || numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep > 165) {
                    rank++;
                    continue;
                }
                // -1 in the first field marks a level with no record; that row keeps only its
                // labels and line.
                if (MenuState.board[y][x][0] == -1) {
                    rank++;
                    continue;
                }

                NumberRenderer.drawNumber(g, numberTimeImage, MenuState.board[y][x][0],
                        numberOffsetX + 130 - 55, numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep, 7, 11, 1, false);

                // The second field is padded to two digits: below 10, a 0 goes at x 135 and the
                // value at 145, so 7 reads as 07; otherwise the value starts at 135.
                if (MenuState.board[y][x][1] < 10) {
                    NumberRenderer.drawNumber(g, numberTimeImage, 0, numberOffsetX + 150 - 55, 
                            numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep, 7, 11, 1, false);
                    NumberRenderer.drawNumber(g, numberTimeImage, MenuState.board[y][x][1], numberOffsetX + 160 - 55,
                            numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep, 7, 11, 1, false);
                } else {
                    NumberRenderer.drawNumber(g, numberTimeImage, MenuState.board[y][x][1],
                            numberOffsetX + 150 - 55, numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep, 7, 11, 1, false);
                }

                // Between the fields, at x 125, a 7 by 11 clip shows the cell that starts 70
                // pixels into the time strip, then the full clip is restored.
                g.setClip(numberOffsetX + 140 - 55, numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep, 7, 11);
                g.drawImage(numberTimeImage, numberOffsetX + 140 - 70 - 55,
                        numberOffsetY + numberSpacing * rank + scrollOffset * scrollStep, 0);
                g.setClip(0, 0, 176, 208);
                rank++;
            }
        }

        // blinkFrame alternates 0 and 1 on each paint, so the two arrow images swap every frame.
        if (blinkFrame == 0) {
            g.drawImage(guideArrow0, 147, 182, 0);
        }
        if (blinkFrame == 1) {
            g.drawImage(guideArrow1, 147, 182, 0);
        }
        blinkFrame++;
        if (blinkFrame > 1) {
            blinkFrame = 0;
        }

        g.drawImage(backImage, 2, 191, 0);
    }
}
