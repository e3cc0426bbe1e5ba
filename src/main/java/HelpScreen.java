/*
 * Shows the help text as wrapped lines that scroll vertically over the tiled background, with a
 * back icon. The constructor measures the default font, wraps description into lines once and
 * drops the source string, so lines is the only text that paint and handleKey use. Each key press
 * moves scrollY by one lineHeight, and paint draws only the lines whose top falls inside a fixed
 * window.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 帮助说明界面
 * <p>
 * 功能：
 * <ul>
 *   <li>显示游戏帮助文字说明</li>
 *   <li>支持滚动显示长文本内容</li>
 * </ul>
 * </p>
 */
public class HelpScreen {
    /** 滚动起始 Y 坐标位置 */
    private int scrollY = 30;

    /** 帮助说明文字内容 */
    public String description =
        "Description:\n"
      + " Experience the game play of the famous puzzle game, Minesweeper, as school girls are stuck in the landmine area on a school campus. "
      + "You have to recue the girls by sweeping the landmines. "
      + "Once you rescue the girl, they will give you hot pictures of themselves as a reward. "
      + "Mark the landmine location with heart symbols or question marks. "
      + "Help! My hero! Come and save the girls.\n\nInstruction:\nKey up, down, left, right/ key 2, 8, 4, 6: moves the focus block up, down, left, right.\nKey fire/ key 5: presses the key on an unchecked block to explore it. Press the key on a checked block to clear the 3x3 area where the blocks have all been figured out.Key 3: marks the block.";

    /** 当前滚动的文本列表 */
    public String[] lines;

    /** 行高（根据字体测量结果设置） */
    private int lineHeight;

    /** 字体对象（默认字体） */
    private Font font;

    /** 背景图和返回图标 */
    private Image backImage, coverImage;

    public HelpScreen() {
        loadImages();
        font = Font.getDefaultFont();
        // The three pixels of spacing added to the font height also make lineHeight the scroll
        // step.
        lineHeight = font.getHeight() + 3;
        lines = NumberRenderer.wrapText(description, font, 116);
        description = null; // 清除原始文本内容
    }
    /** 释放资源 */
    public void releaseResources() {
        // lines is kept; paint would still need coverImage and backImage, which are not reloaded.
        font = null;
        coverImage = null;
        backImage = null;
    }

    /** 加载封面图和返回图标 */
    private void loadImages() {
        try {
            coverImage = Image.createImage("/FengMian.png");
            backImage = Image.createImage("/Back.png");   
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理按键输入，滚动文字内容
     * @param keyCode 键码
     */
    public void handleKey(int keyCode) {
        if (keyCode == 6) {    
            // Scrolling back is allowed only while scrollY is at most 20; since it starts at 30
            // and moves in whole lineHeight steps, it can never rise above 30.
            if (scrollY <= 20) {
                scrollY += lineHeight;
            }            
        } else if (keyCode == 7 &&
                   scrollY > -lines.length * lineHeight + 120) {       
            // Key 7 stops at -lines.length * lineHeight + 120: with 20 lines of 15 pixels the
            // bound is -180, reached after 14 presses from 30, with the last line at y 105.
            scrollY -= lineHeight;
        }
    }

    /** 绘制帮助界面 */
    public void paint(Graphics g) {
        int backY = 191;
        int backX = 2;
        
        // 背景纹理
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

        // 文本内容
        for (int i = 0; i < lines.length; i++) {
            if (lineHeight * i + scrollY < 20 ||
                lineHeight * i + scrollY >= 174) {
                continue;
            }
            // MIDP treats anchor 0 as top-left, so the y value is the top of the line.
            g.drawString(lines[i], 30, lineHeight * i + scrollY, 0);
        }

        // 返回按钮
        g.drawImage(backImage, backX, backY, 0);    
    }
}
