/*
 * Starts the MIDlet in a headless emulator, takes its MainCanvas, and drives it with device key
 * codes while checking state fields and painted pixels. Every key press and paint runs on the
 * emulator's event thread through serially. The tests share the canvas and the static progress in
 * MenuState, so backToGameMenu resets both before each test. Pixel checks compare against
 * colour(), which reads the first pixel of a resource image and so assumes those images are one
 * flat colour.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Drives the started MIDlet through its canvas: device key codes in, pixels out. */
public class GameTest {
    /**
     * The negative direction codes reach keyPressed's default branch and rely on getGameAction
     * mapping them to UP..FIRE; -6 and -7 are the soft key codes keyPressed tests directly.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /**
     * These equal the character codes of '3', '5' and '8', as the Canvas constants do.
     */
    static final int KEY_NUM3 = 51, KEY_NUM5 = 53, KEY_NUM8 = 56;
    static MainCanvas canvas;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // Headless.main does not return while the MIDlet runs, so it gets its own daemon thread
        // that cannot keep the JVM alive. The arguments select an in-memory record store and the
        // system class loader.
        Thread host = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MainMIDlet"}));
        host.setDaemon(true);
        host.start();
        // Polls for up to 300 * 100 ms = 30 s.
        for (int i = 0; i < 300 && canvas == null; i++) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof MainCanvas) {
                canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
            } else {
                Thread.sleep(100);
            }
        }
        assertNotNull("the MIDlet did not show its canvas", canvas);
    }

    @Before
    public void backToGameMenu() {
        // The left soft key backs out of every screen: a level goes to its level list, then to the
        // chapters, then to the menu.
        while (canvas.screen != 0) {
            keys(SOFT_LEFT);
        }
        // Resets the statics other tests change: menu position, chapter index, open chapters,
        // records and earned pictures.
        canvas.menuRow = 0;
        MenuScreen.menuIndex = 0;
        MenuState.unlocked = new int[][] {{1, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        for (int[][] chapter : MenuState.board) {
            for (int[] record : chapter) {
                // Slot 0 alone marks a record as present, so a test that replaced a record array
                // is reset too.
                record[0] = -1;
            }
        }
        MenuState.itemCount = 0;
    }

    /** Runs r on the emulator's event thread, where the canvas gets its keys and paints. */
    static void serially(Runnable r) {
        // Waits up to 10 s for the queued task; a RuntimeException thrown on the event thread is
        // rethrown here on the test thread.
        CountDownLatch done = new CountDownLatch(1);
        RuntimeException[] thrown = new RuntimeException[1];
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
            try {
                r.run();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
            done.countDown();
        });
        try {
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /**
     * All codes go through one serial call, so no paint runs between them.
     */
    static void keys(int... codes) {
        serially(() -> {
            for (int code : codes) {
                canvas.keyPressed(code);
            }
        });
    }

    static int[] shot() {
        Image img = Image.createImage(176, 208);
        serially(() -> canvas.paint(img.getGraphics()));
        return pixels(img);
    }

    static int[] pixels(Image img) {
        int[] rgb = new int[img.getWidth() * img.getHeight()];
        img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < rgb.length; i++) {
            // Drops alpha so pixels compare as 0xRRGGBB.
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }

    static int at(int[] shot, int x, int y) {
        // Row-major on the 176-pixel-wide screen.
        return shot[y * 176 + x];
    }

    /** The flat colour of a placeholder image. */
    static int colour(String name) throws Exception {
        return pixels(Image.createImage(name))[0];
    }

    /** Opens chapter 0's level list and plays its level subIndex, with every mine taken away. */
    static GameScreen emptyLevel(int... moves) {
        // Needs menuRow 0 and chapter 0, as backToGameMenu leaves them: FIRE opens the chapters,
        // FIRE opens chapter 0's level list, moves pick a level and FIRE starts it. mineCount
        // keeps its generated value, so a test that wants a win sets it to match the mines it
        // places.
        keys(FIRE, FIRE);
        keys(moves);
        keys(FIRE);
        GameScreen game = canvas.gameScreen;
        game.mines = new boolean[game.cols][game.rows];
        return game;
    }

    static void sweepAll(GameScreen game) {
        for (int x = 0; x < game.cols; x++) {
            for (int y = 0; y < game.rows; y++) {
                // Checks state on each step because one press can flood open many cells. Pressing
                // every safe unchecked cell reaches a win once checked equals cols * rows -
                // mineCount.
                if (!game.mines[x][y] && game.state[x][y] == 0) {
                    game.focusX = x;
                    game.focusY = y;
                    keys(KEY_NUM5);
                }
            }
        }
    }

    @Test
    public void drawNumberPutsDigitCellsSideBySideAndSetsTheClip() {
        // Ten 8x11 cells; cell d is filled with (d + 1) * 0x10, so digit 3 reads 0x40.
        int[] rgb = new int[80 * 11];
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] = 0xFF000000 | ((i % 80) / 8 + 1) * 0x10;
        }
        Image strip = Image.createRGBImage(rgb, 80, 11, false);
        Image img = Image.createImage(176, 208);
        Graphics g = img.getGraphics();

        // 305 from x 10 with cell 8 and gap 1 puts digits at 10, 19 and 28; without the reset the
        // clip stays on the last one, (28, 0, 8, 11).
        NumberRenderer.drawNumber(g, strip, 305, 10, 0, 8, 11, 1, false);
        assertArrayEquals(new int[] {28, 0, 8, 11}, new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});
        NumberRenderer.drawNumber(g, strip, 0, 50, 20, 8, 11, 0, true);
        assertEquals(176, g.getClipWidth());
        // srcX 16 shows cell 2, which reads 0x30.
        NumberRenderer.drawImageRegion(g, 100, 100, 8, 11, strip, 16, 0);
        assertArrayEquals(new int[] {0, 0, 176, 208}, new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()});

        int[] s = pixels(img);
        assertEquals(0x40, at(s, 10, 5));
        assertEquals(0x40, at(s, 17, 5));
        assertEquals("the gap stays clear", 0xFFFFFF, at(s, 18, 5));
        assertEquals(0x10, at(s, 19, 5));
        assertEquals(0x60, at(s, 28, 5));
        assertEquals(0xFFFFFF, at(s, 36, 5));
        assertEquals("0 shows as 0", 0x10, at(s, 50, 25));
        assertEquals(0x30, at(s, 100, 105));
        assertEquals(0xFFFFFF, at(s, 108, 105));
    }

    @Test
    public void wrapTextBreaksAtSpacesNewlinesAndSplitsLongWords() {
        Font font = Font.getDefaultFont();
        // The width fits "aaa bbb" exactly, so the first line breaks at the second space, "\n\n"
        // gives an empty line, and the long word is cut into pieces that rejoin to the word.
        int width = font.stringWidth("aaa bbb");
        String word = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
        String[] lines = NumberRenderer.wrapText("aaa bbb ccc\n\nd " + word, font, width);
        assertEquals("aaa bbb", lines[0]);
        assertEquals("ccc", lines[1]);
        assertEquals("", lines[2]);
        assertEquals("d", lines[3]);
        StringBuffer rest = new StringBuffer();
        for (int i = 4; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= width);
            rest.append(lines[i]);
        }
        assertTrue(lines.length > 5);
        assertEquals(word, rest.toString());
    }

    static Object[] screens() {
        return new Object[] {canvas.menuScreen, canvas.helpScreen, canvas.galleryScreen, canvas.boardScreen, canvas.optionsScreen};
    }

    @Test
    public void gameMenuOpensEachScreenAndReleasesIt() throws Exception {
        keys(UP);
        assertEquals("up from the first row wraps", 4, canvas.menuRow);
        keys(KEY_NUM8);
        assertEquals(0, canvas.menuRow);
        for (int row = 0; row < 5; row++) {
            canvas.menuRow = 0;
            for (int i = 0; i < row; i++) {
                keys(DOWN);
            }
            // The icon is drawn at (36, 44 + 30 * row), so one pixel in is inside it.
            assertEquals(colour("/s_Mine.png"), at(shot(), 37, 45 + 30 * row));
            keys(FIRE);
            assertEquals(row + 1, canvas.screen);
            assertNotNull(screens()[row]);
            shot();
            keys(SOFT_LEFT);
            assertEquals(0, canvas.screen);
            assertNull("released on closing", screens()[row]);
        }
    }

    @Test
    public void chapterSelectWrapsAndRefusesClosedChapters() {
        // After the reset only chapter 0 is open, so FIRE on chapter 1 keeps the chapter list.
        keys(FIRE, RIGHT);
        assertEquals(1, MenuScreen.menuIndex);
        keys(FIRE);
        assertEquals("a closed chapter does not open", 0, canvas.menuScreen.menuState);
        keys(LEFT, LEFT);
        assertEquals(3, MenuScreen.menuIndex);
        keys(RIGHT);
        assertEquals(0, MenuScreen.menuIndex);
        // Set to 2 beforehand to show that opening the level list puts it back to 0.
        MenuScreen.subIndex = 2;
        keys(FIRE);
        assertEquals(1, canvas.menuScreen.menuState);
        assertEquals(0, MenuScreen.subIndex);
        shot();
        keys(SOFT_LEFT);
        assertEquals(0, canvas.menuScreen.menuState);
        keys(SOFT_LEFT);
        assertEquals(0, canvas.screen);
    }

    @Test
    public void levelListShowsAndCyclesOnlyOpenLevels() throws Exception {
        // Only levels 0 and 1 are open, so down from 1 wraps to 0.
        MenuState.unlocked[0][1] = 1;
        keys(FIRE, FIRE, DOWN);
        assertEquals(1, MenuScreen.subIndex);
        keys(DOWN);
        assertEquals(0, MenuScreen.subIndex);
        keys(UP);
        assertEquals(1, MenuScreen.subIndex);
        int[] s = shot();
        assertEquals(colour("/LV.png"), at(s, 45, 71 + 19));
        assertEquals(colour("/selKuang.png"), at(s, 45, 71 + 38));
    }

    @Test
    public void recordsScrollOneRowAPressWithinTheirBounds() throws Exception {
        int time = colour("/NumberTime.png");
        // Records of 1:05 and 0:07; the records screen is menu row 3.
        MenuState.board[0][0] = new int[] {1, 5};
        MenuState.board[3][3] = new int[] {0, 7};
        keys(DOWN, DOWN, DOWN, FIRE);
        int arrow = at(shot(), 150, 184);
        assertTrue("the scroll hint blinks on the screen",
                arrow == colour("/GuideArrow0.png") || arrow == colour("/GuideArrow1.png"));
        keys(UP);
        assertEquals(time, at(shot(), 116, 50));
        keys(DOWN);
        assertNotEquals(time, at(shot(), 116, 50));
        for (int i = 0; i < 20; i++) {
            keys(DOWN);
        }
        assertEquals("the last row stops at the bottom", time, at(shot(), 116, 170));
    }

    @Test
    public void helpScrollsDownAndBackWithinTheText() {
        keys(DOWN, FIRE);
        int[] top = shot();
        keys(UP);
        assertArrayEquals("up at the top does nothing", top, shot());
        keys(DOWN);
        assertFalse(Arrays.equals(top, shot()));
        for (int i = 0; i < 100; i++) {
            keys(DOWN);
        }
        int[] bottom = shot();
        keys(DOWN);
        assertArrayEquals("down stops at the end", bottom, shot());
        keys(UP);
        assertFalse(Arrays.equals(bottom, shot()));
    }

    @Test
    public void optionsSetTheMusicFlagAndPlayer() {
        // UP wraps to row 4, the options. The right soft key turns music off and returns; FIRE
        // reopens options and the left soft key turns it on.
        keys(UP, FIRE, SOFT_RIGHT);
        assertFalse(OptionsScreen.musicEnabled);
        assertNotEquals(Player.STARTED, canvas.player.getState());
        assertEquals(0, canvas.screen);
        keys(FIRE, SOFT_LEFT);
        assertTrue(OptionsScreen.musicEnabled);
        assertEquals(Player.STARTED, canvas.player.getState());
    }

    @Test
    public void galleryBrowsesOnlyEarnedPictures() throws Exception {
        // The gallery is row 2. With nothing earned only the cover shows; with 2 pictures, RIGHT
        // twice stops on index 1.
        keys(DOWN, DOWN, FIRE);
        assertEquals("nothing earned, no picture", colour("/FengMian.png"), at(shot(), 30, 100));
        keys(SOFT_LEFT);
        MenuState.itemCount = 2;
        keys(FIRE);
        assertEquals(colour("/1.png"), at(shot(), 30, 100));
        keys(RIGHT, RIGHT);
        int[] s = shot();
        assertEquals(colour("/HeartKuang.png"), at(s, 30, 100));
        assertEquals(colour("/gril_1.png"), at(s, 40, 100));
        keys(LEFT, LEFT);
        assertEquals(colour("/1.png"), at(shot(), 30, 100));
    }

    @Test
    public void wonLevelKeepsItsRecordOpensTheNextLevelAndShowsInRecords() throws Exception {
        // One mine and a mineCount of 1, so the win comes when the 63 other cells are open. Moving
        // startTime back 65 s gives the record {1, 5}. Level 0 opens level 1 but not chapter 1.
        GameScreen game = emptyLevel();
        game.mines[7][7] = true;
        game.mineCount = 1;
        game.startTime -= 65000;
        sweepAll(game);
        assertEquals(1, game.result);
        assertArrayEquals(new int[] {1, 5}, MenuState.board[0][0]);
        assertEquals(1, MenuState.unlocked[0][1]);
        assertEquals(0, MenuState.unlocked[1][0]);
        // After a win even key 3, which a level otherwise uses for marks, leaves.
        keys(KEY_NUM3);
        assertEquals("a key returns to the level list", 1, canvas.screen);
        assertNull(canvas.gameScreen);
        // Back out to the menu, then open the records (row 3).
        keys(SOFT_LEFT, SOFT_LEFT, DOWN, DOWN, DOWN, FIRE);
        assertEquals(colour("/NumberTime.png"), at(shot(), 116, 50));
    }

    @Test
    public void lastLevelOpensTheNextChapterAndEarnsItsPicture() {
        MenuState.unlocked[0][3] = 1;
        MenuState.board[0][3] = new int[] {0, 1};
        // With levels 0 and 3 open, UP from level 0 reaches level 3.
        GameScreen game = emptyLevel(UP);
        assertEquals(3, game.level);
        game.mines[0][0] = true;
        game.mineCount = 1;
        // About 5 s is slower than the stored 1 s, so the record stays.
        game.startTime -= 5000;
        sweepAll(game);
        assertEquals(1, game.result);
        assertArrayEquals("a slower time keeps the record", new int[] {0, 1}, MenuState.board[0][3]);
        assertEquals(1, MenuState.unlocked[1][0]);
        assertEquals(1, MenuState.itemCount);
    }

    @Test
    public void mineExploredLosesAndShowsEveryMine() throws Exception {
        // FIRE three times starts chapter 0, level 0; the left soft key then leaves mid-game.
        keys(FIRE, FIRE, FIRE, SOFT_LEFT);
        assertEquals("the left soft key leaves a level at any time", 1, canvas.screen);
        keys(FIRE);
        GameScreen game = canvas.gameScreen;
        assertEquals(8, game.mineCount);
        // The focus ends on the last mine in scan order.
        for (int x = 0; x < game.cols; x++) {
            for (int y = 0; y < game.rows; y++) {
                if (game.mines[x][y]) {
                    game.focusX = x;
                    game.focusY = y;
                }
            }
        }
        keys(FIRE);
        assertEquals(-1, game.result);
        int[] s = shot();
        int shown = 0;
        for (int x = 0; x < game.cols; x++) {
            for (int y = 0; y < game.rows; y++) {
                // Samples pixel (5, 5) inside each cell, with the same left edge and 14-pixel cell
                // as paint.
                if (at(s, (176 - game.cols * 14) / 2 + x * 14 + 5, 24 + y * 14 + 5) == colour("/s_Mine.png")) {
                    shown++;
                }
            }
        }
        assertEquals(8, shown);
        // A loss stores no record.
        assertEquals(-1, MenuState.board[0][0][0]);
    }

    @Test
    public void exploringOpensBlocksThatNoMineTouchesAndMarksCycle() {
        GameScreen game = emptyLevel();
        // A full column of mines at x 3: exploring (0, 0) floods columns 0..2, 3 * 8 = 24 cells.
        // Column 2 touches mines and stops the flood, so column 4 stays closed.
        for (int y = 0; y < game.rows; y++) {
            game.mines[3][y] = true;
        }
        keys(KEY_NUM5);
        assertEquals(24, game.checked);
        assertEquals(1, game.state[2][5]);
        assertEquals(0, game.state[4][0]);
        assertEquals(0, game.result);

        // Focus moves to (3, 0) and gets a heart; FIRE on a marked cell does nothing.
        keys(RIGHT, RIGHT, RIGHT, KEY_NUM3);
        assertEquals(2, game.state[3][0]);
        keys(FIRE);
        assertEquals("a marked block is not explored", 0, game.result);
        keys(KEY_NUM3);
        assertEquals(3, game.state[3][0]);
        keys(KEY_NUM3);
        assertEquals(0, game.state[3][0]);
        keys(LEFT, KEY_NUM3);
        assertEquals("a checked block takes no mark", 1, game.state[2][0]);
    }

    @Test
    public void checkedBlockClearsItsAreaOnlyWhenItsHeartsMatchItsNumber() {
        GameScreen game = emptyLevel();
        // A mine at (1, 1): FIRE opens only (0, 0), which touches it; the second FIRE has 0 hearts
        // against 1 mine, so nothing opens. With a heart on (1, 1), FIRE on (0, 0) opens (1, 0)
        // and (0, 1): 3 cells.
        game.mines[1][1] = true;
        keys(FIRE, FIRE);
        assertEquals("no hearts yet, nothing more opens", 1, game.checked);
        game.focusX = 1;
        game.focusY = 1;
        keys(KEY_NUM3, UP, LEFT, FIRE);
        assertEquals(3, game.checked);
        assertEquals(0, game.result);

        // Three presses: level, level list, chapters, game menu.
        keys(SOFT_LEFT, SOFT_LEFT, SOFT_LEFT);
        game = emptyLevel();
        game.mines[1][1] = true;
        // The heart goes on the safe cell (1, 0); the counts still match (1 and 1), so the area
        // sweep explores the unmarked mine at (1, 1).
        keys(FIRE, RIGHT, KEY_NUM3, LEFT, FIRE);
        assertEquals("a wrong heart loses", -1, game.result);
    }
}
