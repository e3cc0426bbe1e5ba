/*
 * Shows one of four picture pages, chosen by selectedIndex, over the tiled background, along with
 * a title, a back icon and at most one direction arrow. MenuState.itemCount limits how far
 * handleKey can move the selection, and paint turns the start value -1 into 0 as soon as itemCount
 * is non-zero. Images load once in the constructor; releaseImages drops them, including the
 * girlImages array itself, so paint must not run afterwards.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片浏览界面
 */
public class GalleryScreen {
	/** 当前选中项索引 */
    private int selectedIndex; 
    public static int lastFocus;
    private int animTick;
    /** 女孩图片（四张） */
    private Image[] girlImages = new Image[4];
    // --- 资源图像 ---
    private Image coverImage, gameMenuImage, backImage, rightArrow, leftArrow;
    private Image heartImage, heartFrame;

    public GalleryScreen() {
        // -1 means no page is selected; paint draws no picture for it.
        selectedIndex = -1;
        loadImages();
    }

    /** 释放资源 */
    public void releaseImages() {
        coverImage = null;
        girlImages = null;
        backImage = null;
        rightArrow = leftArrow = null;
        gameMenuImage = null;

        heartImage = heartFrame = null;
    }

    /** 加载资源图片 */
    private void loadImages() {
        // If one load fails, that image and the ones after it stay null.
        try {
            coverImage = Image.createImage("/FengMian.png");
            girlImages[0] = Image.createImage("/1.png");
            girlImages[1] = Image.createImage("/gril_1.png");
            girlImages[2] = Image.createImage("/gril_11.png");
            girlImages[3] = Image.createImage("/gril_111.png");
            backImage = Image.createImage("/Back.png");
            rightArrow = Image.createImage("/RJianTou.png");
            leftArrow = Image.createImage("/LJianTou.png");
            gameMenuImage = Image.createImage("/GameMenu.png");
            heartImage = Image.createImage("/s_Heart.png");
            heartFrame = Image.createImage("/HeartKuang.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 处理按键事件（切换选中项） */
    public void handleKey(int keyCode) {
        switch (keyCode) {
            // Key 8 steps back but never below 0 once a page is selected: 0 - 1 gives -1, which is
            // reset to 0. From the unselected -1 the step gives -2, which goes back to -1.
            case 8:
                selectedIndex--;
                if (selectedIndex == -1) {
                	selectedIndex = 0;
                } else if(selectedIndex < -1){
                	selectedIndex = -1;
                }
                break;
            case 9:
                selectedIndex++;
                // Key 9 steps forward up to itemCount - 1; with itemCount 0 that cap is -1, so the
                // selection stays unselected.
                if(selectedIndex > MenuState.itemCount - 1){
                	selectedIndex = MenuState.itemCount - 1;
                }
                break;
        }
    }

    public void paint(Graphics g) {
        int labelX = 52, labelY = 5;
        int backX = 2, backY = 191;

        // 背景平铺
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
        // Leaves the unselected state before drawing, so the first frame with items already shows
        // page 0.
        if(selectedIndex == -1 && MenuState.itemCount != 0){
        	selectedIndex = 0;
        }
        // Each page has fixed positions for its picture and heart markers; an index above 3 draws
        // no page.
        switch (selectedIndex) {
            case 0:
            	g.drawImage(heartFrame, 23, 27, 0);
                g.drawImage(girlImages[0], 26, 30, 0);
                g.drawImage(heartImage, 81, 142, 0);
                break;
            case 1:
            	g.drawImage(heartFrame, 23, 27, 0);
                g.drawImage(girlImages[1], 39, 29, 0);
                g.drawImage(heartImage, 61, 98, 0);
                g.drawImage(heartImage, 83, 91, 0);
                break;
            case 2:
            	g.drawImage(heartFrame, 23, 27, 0);
                g.drawImage(girlImages[2], 48, 29, 0);
                g.drawImage(heartImage, 75, 121, 0);
                break;
            case 3:
            	g.drawImage(heartFrame, 23, 27, 0);
                g.drawImage(girlImages[3], 59, 30, 0);
                g.drawImage(heartImage, 89, 93, 0);
                g.drawImage(heartImage, 107, 98, 0);
                break;
        }

        g.drawImage(backImage, backX, backY, 0);
        NumberRenderer.drawImageRegion(g, labelX, labelY, 72, 20, gameMenuImage, 0, 40);

        // Arrows need at least two pages: the right arrow shows on every page but the last, and
        // the left arrow only on the last.
        if (MenuState.itemCount >= 2) {
            if (selectedIndex < MenuState.itemCount - 1) {
                g.drawImage(rightArrow, 220, 280, 0);
            } else if(selectedIndex != 0){
            	 g.drawImage(leftArrow, 15, 280, 0);
            }
        }
    }
}
