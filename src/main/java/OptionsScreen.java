/*
 * Draws the options page: the tiled background, a music icon centred vertically, and two 13 by 15
 * cells of the yes-or-no image in the bottom corners. Images are loaded once by the constructor,
 * and paint reads musicIcon's height, so it needs the images loaded and not released.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 选项菜单界面
 */
public class OptionsScreen {

    /**
     * Static, so one value is shared by every instance and can be read without one; nothing in
     * this class reads or changes it.
     */
    public static boolean musicEnabled = true;
    /** 背景图 */
    private Image backgroundImage;
    /** 音乐图标图 */
    private Image musicIcon;
    /** “是/否”文字图像 */
    private Image yesNoImage;

    public OptionsScreen() {
        loadImages();
    }

    /** 释放所有图片资源 */
    public void releaseImages() {
        musicIcon = null;
        backgroundImage = null;
        yesNoImage = null;
    }

    public void paint(Graphics g) {
        int iconX = 34;
        // Centres the icon in the 208-pixel height: a 40-pixel icon lands at y 84.
        int iconY = (208 - musicIcon.getHeight()) / 2;

        // 背景平铺
        for (int i = 0; i < 7; i++) {
            if (i % 2 == 0) {
                for (int j = 0; j < 3; j++) {
                    g.drawImage(backgroundImage, -21 + 94 * j, 35 * i, 0);
                }
            } else {
                for (int j = 0; j < 4; j++) {
                    g.drawImage(backgroundImage, -68 + 94 * j, 35 * i, 0);
                }
            }
        }

        // 音乐图标
        g.drawImage(musicIcon, iconX, iconY, 0);

        // “是/否”按钮
        g.setClip(2, 193, 13, 15);
        g.drawImage(yesNoImage, 2, 194, 0);
        // Clip and image offset differ by 13 pixels, so the right cell shows the part of the image
        // starting 13 pixels from its left edge, while the left cell shows its first 13 pixels.
        g.setClip(160, 193, 13, 15);
        g.drawImage(yesNoImage, 147, 193, 0);
    }

    /** 加载界面所需图片资源 */
    private void loadImages() {
        try {    
            musicIcon = Image.createImage("/Music.png");
            backgroundImage = Image.createImage("/FengMian.png");
            yesNoImage = Image.createImage("/YesOrNo.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
