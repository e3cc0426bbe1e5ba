/*
 * Full-screen canvas that owns navigation. keyPressed turns device keys into the values 3 and 5..9
 * used by every screen, then acts by the current screen number; open creates a screen object and
 * close releases it and returns to the game menu. Starting a level keeps the chapter screen alive,
 * so leaving a level returns to its level list. paint draws the current screen, and run repaints
 * every 100 ms from its own thread. setMusic keeps one looping Player.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 主画布：游戏菜单、按键转换、各界面的创建与释放、背景音乐
 */
public class MainCanvas extends Canvas implements Runnable {
    /** 当前界面：0 游戏菜单，1 章节/关卡，2 帮助，3 图片，4 记录，5 选项，6 关卡 */
    int screen;
    /** 游戏菜单选中行（与 GameMenu.png 的行顺序相同） */
    int menuRow;
    /**
     * Only the object for the current screen is non-null, except menuScreen, which stays while a
     * level (screen 6) runs.
     */
    MenuScreen menuScreen;
    HelpScreen helpScreen;
    GalleryScreen galleryScreen;
    BoardScreen boardScreen;
    OptionsScreen optionsScreen;
    GameScreen gameScreen;
    /**
     * Created on the first enable and reused afterwards.
     */
    Player player;
    private Image coverImage, gameMenuImage, mineImage;

    public MainCanvas() {
        setFullScreenMode(true);
        try {
            coverImage = Image.createImage("/FengMian.png");
            gameMenuImage = Image.createImage("/GameMenu.png");
            mineImage = Image.createImage("/s_Mine.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Applies the stored flag at start, which may create and start the player.
        setMusic(OptionsScreen.musicEnabled);
    }

    /** 每秒约十次重绘 */
    public void run() {
        // Keeps the level timer moving between key presses; the loop ends only on interrupt.
        while (true) {
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** 开关背景音乐，音乐循环播放 */
    void setMusic(boolean on) {
        // The flag is set first, so it holds the choice even if the player cannot be created.
        OptionsScreen.musicEnabled = on;
        try {
            if (on) {
                if (player == null) {
                    // A loop count of -1 repeats without end.
                    player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
                    player.setLoopCount(-1);
                }
                player.start();
            } else if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设备按键转为各界面的键值：上 6，下 7，左 8，右 9，确定 5，键 3 为 3 */
    protected void keyPressed(int keyCode) {
        // Unmapped keys stay 0, which matches no case below or in GameScreen.handleKey.
        int key = 0;
        switch (keyCode) {
            case KEY_NUM2: key = 6; break;
            case KEY_NUM8: key = 7; break;
            case KEY_NUM4: key = 8; break;
            case KEY_NUM6: key = 9; break;
            case KEY_NUM5: key = 5; break;
            case KEY_NUM3: key = 3; break;
            // The soft keys keep key 0 and skip getGameAction; the screens below test keyCode for
            // them directly.
            case -6:
            case -7:
                break;
            default:
                // Arrow and fire keys map to the same values as the number keys.
                switch (getGameAction(keyCode)) {
                    case UP: key = 6; break;
                    case DOWN: key = 7; break;
                    case LEFT: key = 8; break;
                    case RIGHT: key = 9; break;
                    case FIRE: key = 5; break;
                }
        }
        switch (screen) {
            case 0:
                // Menu rows 0..4 wrap both ways: up from 0 goes to 4.
                if (key == 6 && --menuRow < 0) {
                    menuRow = 4;
                } else if (key == 7 && ++menuRow > 4) {
                    menuRow = 0;
                } else if (key == 5) {
                    // Row r opens screen r + 1, the numbering open uses.
                    open(menuRow + 1);
                }
                break;
            case 1:
                // The left soft key steps from the level list back to the chapters, and from the
                // chapters to the game menu.
                if (keyCode == -6) {
                    if (menuScreen.menuState == 1) {
                        menuScreen.menuState = 0;
                    } else {
                        close();
                    }
                } else if (key == 5 && menuScreen.menuState == 0) {
                    // A chapter opens only when unlocked[c][0] is 1; the level list starts on
                    // level 0.
                    if (MenuState.unlocked[MenuScreen.menuIndex][0] == 1) {
                        menuScreen.loadMenuImages();
                        MenuScreen.subIndex = 0;
                        menuScreen.menuState = 1;
                    }
                } else if (key == 5) {
                    gameScreen = new GameScreen(MenuScreen.menuIndex, MenuScreen.subIndex);
                    screen = 6;
                } else if (menuScreen.menuState == 0 ? key == 8 || key == 9 : key == 6 || key == 7) {
                    menuScreen.onKeyPressed(key);
                }
                break;
            case 2:
            case 3:
            case 4:
                // Screens 2..4 share handling: the left soft key closes, direction keys go to the
                // current screen, and 3 and 5 are ignored.
                if (keyCode == -6) {
                    close();
                } else if (key >= 6 && screen == 2) {
                    helpScreen.handleKey(key);
                } else if (key >= 6 && screen == 3) {
                    galleryScreen.handleKey(key);
                } else if (key >= 6) {
                    boardScreen.handleKey(key);
                }
                break;
            case 5:
                // The left soft key turns music on and the right one off; both return to the game
                // menu.
                if (keyCode == -6 || keyCode == -7) {
                    setMusic(keyCode == -6);
                    close();
                }
                break;
            case 6:
                // 胜负已分时任意键、或随时按左软键，回到关卡列表
                if (keyCode == -6 || gameScreen.result != 0) {
                    gameScreen.releaseImages();
                    gameScreen = null;
                    screen = 1;
                } else {
                    gameScreen.handleKey(key);
                }
                break;
        }
        // Repaints at once rather than waiting up to 100 ms for run.
        repaint();
    }

    /** 打开界面 s（游戏菜单第 s - 1 行，行从 0 数起） */
    private void open(int s) {
        switch (s) {
            case 1: menuScreen = new MenuScreen(); break;
            case 2: helpScreen = new HelpScreen(); break;
            case 3: galleryScreen = new GalleryScreen(); break;
            case 4: boardScreen = new BoardScreen(); break;
            case 5: optionsScreen = new OptionsScreen(); break;
        }
        screen = s;
    }

    /** 释放当前界面并回到游戏菜单 */
    private void close() {
        // Screen 6 is not handled here; close is only reached from screens 1..5.
        switch (screen) {
            case 1: menuScreen.releaseImages(); menuScreen = null; break;
            case 2: helpScreen.releaseResources(); helpScreen = null; break;
            case 3: galleryScreen.releaseImages(); galleryScreen = null; break;
            case 4: boardScreen.releaseImages(); boardScreen = null; break;
            case 5: optionsScreen.releaseImages(); optionsScreen = null; break;
        }
        screen = 0;
    }

    protected void paint(Graphics g) {
        // Each paint starts from the whole 176x208 screen, whatever clip was left before.
        g.setClip(0, 0, 176, 208);
        switch (screen) {
            case 0:
                // 背景平铺
                for (int y = 0; y < 7; y++) {
                    // Rows alternate 3 tiles from x -21 and 4 tiles from x -68, 35 px apart,
                    // giving a brick pattern.
                    for (int x = 0; x < 3 + y % 2; x++) {
                        g.drawImage(coverImage, (y % 2 == 0 ? -21 : -68) + 94 * x, 35 * y, 0);
                    }
                }
                for (int i = 0; i < 5; i++) {
                    // Label i is the 20-pixel row i of GameMenu.png, drawn 30 px apart from y 40.
                    NumberRenderer.drawImageRegion(g, 52, 40 + 30 * i, 72, 20, gameMenuImage, 0, 20 * i);
                }
                // The mine icon sits left of the selected label, 4 px lower.
                g.drawImage(mineImage, 36, 44 + 30 * menuRow, 0);
                break;
            case 1:
                menuScreen.drawMainMenu(g);
                // The level list is drawn over the chapter screen.
                if (menuScreen.menuState == 1) {
                    menuScreen.drawSubMenu(g);
                }
                break;
            case 2: helpScreen.paint(g); break;
            case 3: galleryScreen.paint(g); break;
            case 4: boardScreen.paint(g); break;
            case 5: optionsScreen.paint(g); break;
            case 6: gameScreen.paint(g); break;
        }
    }
}
