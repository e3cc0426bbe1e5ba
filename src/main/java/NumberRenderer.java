import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片数字、图片区域与文字换行的绘制工具
 */
public class NumberRenderer {

    /**
     * Draws the w x h part of img that starts at (srcX, srcY) at (x, y), then sets the clip back
     * to the whole 176x208 screen.
     */
    public static void drawImageRegion(Graphics g, int x, int y, int w, int h, Image img, int srcX, int srcY) {
        g.setClip(x, y, w, h);
        g.drawImage(img, x - srcX, y - srcY, 0);
        g.setClip(0, 0, 176, 208);
    }

    /**
     * Draws the decimal digits of number from x to the right. Digit d is cell d of the strip img,
     * each cell cellW x cellH, and each next digit stands cellW + gap further right. With
     * resetClip the clip is set back to the whole 176x208 screen; without it the clip stays on
     * the last digit.
     */
    public static void drawNumber(Graphics g, Image img, int number, int x, int y, int cellW, int cellH, int gap, boolean resetClip) {
        String digits = String.valueOf(number);
        for (int i = 0; i < digits.length(); i++) {
            int cellX = x + (cellW + gap) * i;
            g.setClip(cellX, y, cellW, cellH);
            g.drawImage(img, cellX - cellW * (digits.charAt(i) - '0'), y, 0);
        }
        if (resetClip) {
            g.setClip(0, 0, 176, 208);
        }
    }

    /**
     * Splits text into lines no wider than width in font, breaking at every '\n' and at spaces;
     * a word wider than width is split.
     */
    public static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            while (font.stringWidth(line) > width) {
                // cut: the longest start of the line that fits, at least one character
                int cut = 1;
                while (font.substringWidth(line, 0, cut + 1) <= width) {
                    cut++;
                }
                int space = line.lastIndexOf(' ', cut);
                if (space > 0) {
                    lines.addElement(line.substring(0, space));
                    line = line.substring(space + 1);
                } else {
                    lines.addElement(line.substring(0, cut));
                    line = line.substring(cut);
                }
            }
            lines.addElement(line);
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
