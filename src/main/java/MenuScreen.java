/*
 * Draws a four-page game menu on a 176 by 208 screen and moves its selection in response to
 * integer key codes. In the main state keys 8 and 9 change menuIndex. In the sub state keys 6 and
 * 7 move subIndex within the rows that MenuState.unlocked opens for that page. The constructor
 * loads the tab strip, background and character images. Each page's border tiles load on that
 * page's first draw. loadMenuImages must run before drawSubMenu. menuIndex and subIndex are
 * static, so every instance shares one selection.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuScreen{
	//菜单管理类
	public static int menuIndex;//菜单指针
	/**
	 * Submenu row, starting at 0; drawSubMenu moves the marker 19 px per step, and handleSubKey
	 * wraps it within the unlocked rows.
	 */
	public static int subIndex;
	/**
	 * onKeyPressed reads this per instance; any value other than 0 or 1 makes keys do nothing.
	 */
	public int menuState;//主目录0，子目录1
	/**
	 * The four border arrays get 6, 8, 8 and 9 slots in the constructor, matching the file counts
	 * their loaders read; slot 0 being null means the set is not loaded yet.
	 */
	private Image[] frame1Images;
	private Image[] frame2Images;
	private Image[] frame3Images;
	private Image[] frame4Images;
	private Image numberSheet;
	private Image headMap;
	private Image highlightImage;
	private Image levelImage;
	private Image backgroundImage;
	/**
	 * Five slots: loadImages fills all of them with /1.png to /5.png, then loadCharacterImages may
	 * overwrite some depending on menuIndex.
	 */
	private Image[] characterImages = new Image[5];
	
	private Image shadow2Image;
	private Image shadow3Image;
	private Image shadow4Image;
	private Image coverImage;
	private Image mineImage;
	private Image selectionFrame;
	private Image divider;

	/**
	 * loadCharacterImages runs after loadImages, so when menuIndex is already nonzero its set
	 * replaces the defaults.
	 */
	public MenuScreen() {
		frame1Images=new Image[6];
		frame2Images=new Image[8];
		frame3Images=new Image[8];
		frame4Images=new Image[9];
		loadImages();
		loadCharacterImages();
	}
	/**
	 * Every image reference, including the arrays, becomes null. drawMainMenu, drawSubMenu and
	 * handleMainKey all read these fields, so they must not run on this instance afterwards.
	 */
	public void releaseImages() {
		headMap = null;
		highlightImage = null;
		shadow2Image = null;
		shadow3Image = null;
		shadow4Image = null;
		characterImages = null;
		backgroundImage = null;
		coverImage = null;
		levelImage = null;
		selectionFrame = null;
		numberSheet = null;
		divider = null;
		mineImage = null;

		frame1Images=null;
		frame2Images=null;
		frame3Images=null;
		frame4Images=null;
	}
	
	private void drawPage0(Graphics g) {
		
		
	}

	private void drawPage1(Graphics g) {
		
		
	}

	private void drawPage2(Graphics g) {
		
		
	}

	private void drawPage3(Graphics g) {
		
		
	}


	/**
	 * Border for page 0: 8 px edge tiles across top and bottom from x=23, side tiles down from
	 * y=42, then the four corners last so they cover the tile ends. At 176 by 208 the top row has
	 * (176-46)/8+1 = 17 tiles reaching x=159, and each side has (208-65)/8+1 = 18 tiles reaching
	 * y=186.
	 */
	private void drawFrame1(Graphics g, int Y_WIDTH, int Y_HEIGHT) {
		int i;
		// Loading is retried on every draw while slot 0 stays null.
		if(frame1Images[0]== null){
			loadFrame1Images();
		}
		for(i=0; i<(Y_WIDTH - 23*2)/8+1; i++){
			g.drawImage(frame1Images[4], 23+8*i, 0, 0);
			g.drawImage(frame1Images[4], 23+8*i,Y_HEIGHT-8, 0);
		}
		for(i=0; i<(Y_HEIGHT - 42 - 23)/8+1; i++){
			g.drawImage(frame1Images[5], 0, 42+8*i, 0);
			g.drawImage(frame1Images[5], Y_WIDTH-8, 42+8*i, 0);
		}
		
		g.drawImage(frame1Images[0], 0, 0, 0);
		g.drawImage(frame1Images[1], Y_WIDTH-42, 0, 0);
		g.drawImage(frame1Images[2], 0, Y_HEIGHT-23, 0);
		g.drawImage(frame1Images[3], Y_WIDTH-23, Y_HEIGHT-23, 0);

	}

	/**
	 * Border for page 1: two ornaments near the top, 80 px edge tiles, then corners last. At 176
	 * by 208 there are (176-18)/80+1 = 2 tiles per row, at x=9 and 89. Each side gets
	 * (208-18)/80+1 = 3 tiles placed 79 px apart, at y=9, 88 and 167.
	 */
	private void drawFrame2(Graphics g, int Y_WIDTH, int Y_HEIGHT) {
		int i;
		if(frame2Images[0]== null){
			loadFrame2Images();
		}
		
		g.drawImage(frame2Images[0], 9, 9, 0);
		g.drawImage(frame2Images[1], Y_WIDTH-9-23-11, 9, 0);
		
		for(i=0; i<(Y_WIDTH - 9*2)/80+1; i++){
			g.drawImage(frame2Images[2], 9+80*i, 0, 0);
			g.drawImage(frame2Images[2], 9+80*i, Y_HEIGHT-9, 0);
		}
		for(i=0; i<(Y_HEIGHT - 9*2)/80+1; i++){
			g.drawImage(frame2Images[3], 0, 9+79*i, 0);
			g.drawImage(frame2Images[3], Y_WIDTH-9, 9+79*i, 0);
		}
		
		g.drawImage(frame2Images[4], 0, 0, 0);
		g.drawImage(frame2Images[5], Y_WIDTH-9, 0, 0);
		g.drawImage(frame2Images[6], 0, Y_HEIGHT-9, 0);
		g.drawImage(frame2Images[7], Y_WIDTH-9, Y_HEIGHT-9, 0);

		
	}

	/**
	 * Same layout as drawFrame2 with 39 px tiles. At 176 by 208 each row and each side gets (158
	 * or 190)/39+1 = 5 tiles, from 9 to 165.
	 */
	private void drawFrame3(Graphics g, int Y_WIDTH, int Y_HEIGHT) {
		int i;
		if(frame3Images[0]== null){
			loadFrame3Images();
		}
		
		g.drawImage(frame3Images[0], 9, 9, 0);
		g.drawImage(frame3Images[1], Y_WIDTH-9-23-11, 9, 0);
		
		for(i=0; i<(Y_WIDTH - 9*2)/39+1; i++){
			g.drawImage(frame3Images[2], 9+39*i, 0, 0);
			g.drawImage(frame3Images[2], 9+39*i, Y_HEIGHT-9, 0);
		}
		for(i=0; i<(Y_HEIGHT - 9*2)/39+1; i++){
			g.drawImage(frame3Images[3], 0, 9+39*i, 0);
			g.drawImage(frame3Images[3], Y_WIDTH-9, 9+39*i, 0);
		}
		
		g.drawImage(frame3Images[4], 0, 0, 0);
		g.drawImage(frame3Images[5], Y_WIDTH-9, 0, 0);
		g.drawImage(frame3Images[6], 0, Y_HEIGHT-9, 0);
		g.drawImage(frame3Images[7], Y_WIDTH-9, Y_HEIGHT-9, 0);

		
	}

	/**
	 * Border for page 3: three ornaments, 8 px corners, 96 px tiles across and 94 px tiles down.
	 * At 176 by 208 that gives 2 tiles per row at x=8 and 104, and 3 per side at y=8, 102 and 196.
	 */
	private void drawFrame4(Graphics g, int Y_WIDTH, int Y_HEIGHT) {
		int i;
		if(frame4Images[0]== null){
			loadFrame4Images();
		}
		
		g.drawImage(frame4Images[0], 8, 8, 0);
		g.drawImage(frame4Images[1], 8, 34, 0);
		g.drawImage(frame4Images[2], Y_WIDTH-8-23-11, 8, 0);
		
		for(i=0; i<(Y_WIDTH - 9*2)/96+1; i++){
			g.drawImage(frame4Images[3], 8+96*i, 0, 0);
			g.drawImage(frame4Images[3], 8+96*i, Y_HEIGHT-8, 0);
		}
		for(i=0; i<(Y_HEIGHT - 9*2)/94+1; i++){
			g.drawImage(frame4Images[4], 0, 8+94*i, 0);
			g.drawImage(frame4Images[4], Y_WIDTH-8, 8+94*i, 0);
		}
		
		g.drawImage(frame4Images[5], 0, 0, 0);
		g.drawImage(frame4Images[6], Y_WIDTH-8, 0, 0);
		g.drawImage(frame4Images[7], 0, Y_HEIGHT-8, 0);
		g.drawImage(frame4Images[8], Y_WIDTH-8, Y_HEIGHT-8, 0);

		
	}


	/**
	 * Cases 0 and 1 replace only slots 0, 3 and 4; cases 2 and 3 replace all five; any other
	 * menuIndex changes nothing. An IOException stops the case partway, leaving earlier slots new
	 * and later slots as they were.
	 */
	private void loadCharacterImages() {
		switch(menuIndex) {
		case 0:
			try {
				characterImages[0] = Image.createImage("/1.png");
				characterImages[3] = Image.createImage("/4.png");
				characterImages[4] = Image.createImage("/5.png");
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			break;
		case 1:
			try {
				characterImages[0] = Image.createImage("/gril_1.png");
				characterImages[3] = Image.createImage("/gril_4.png");
				characterImages[4] = Image.createImage("/gril_5.png");
			}catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				for(int i=1; i<6; i++) {
					// i from 1 to 5 gives files /gril_11.png to /gril_15.png in slots 0 to 4; case
					// 3 adds 110 instead, giving /gril_111.png to /gril_115.png.
					characterImages[i-1] = Image.createImage("/gril_"+(i+10)+".png");
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				for(int i=1; i<6; i++) {
					characterImages[i-1] = Image.createImage("/gril_"+(i+110)+".png");
				}
			}catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
		
	}
	/**
	 * Reads /kuang_1_1.png to /kuang_1_6.png into slots 0 to 5. A failing file ends the loop and
	 * leaves that slot and later ones null. The message is printed with a fixed suffix.
	 */
	private void loadFrame1Images(){
		try {
			for(int i=0; i<6; i++){
				frame1Images[i]=Image.createImage("/kuang_1_"+(i+1)+".png");
			}
		} catch (IOException ex) {
			System.out.println(ex.getMessage()+(" \u7951\u90fd"));
		}
	}
	/**
	 * Same pattern as loadFrame1Images for /kuang_2_1.png to /kuang_2_8.png.
	 */
	private void loadFrame2Images(){
		try {
			for(int i=0; i<8; i++){
				frame2Images[i]=Image.createImage("/kuang_2_"+(i+1)+".png");
			}
		} catch (IOException ex) {
			System.out.println(ex.getMessage()+(" \u7951\u90fd"));
		}
	}
	/**
	 * Same pattern for /kuang_3_1.png to /kuang_3_8.png.
	 */
	private void loadFrame3Images(){
		try {
			for(int i=0; i<8; i++){
				frame3Images[i]=Image.createImage("/kuang_3_"+(i+1)+".png");
			}
		} catch (IOException ex) {
			System.out.println(ex.getMessage()+(" \u7951\u90fd"));
		}
	}
	/**
	 * Same pattern for nine files, /kuang_4_1.png to /kuang_4_9.png.
	 */
	private void loadFrame4Images(){
		try {
			for(int i=0; i<9; i++){
				frame4Images[i]=Image.createImage("/kuang_4_"+(i+1)+".png");
			}
		} catch (IOException ex) {
			System.out.println(ex.getMessage()+(" \u7951\u90fd"));
		}
	}
	
	
	/**
	 * One try block covers everything here, so the first missing file leaves all fields after it
	 * null, including the default characters.
	 */
	private void loadImages() {
		try {
			backgroundImage = Image.createImage("/MianBG_0.png");
			headMap = Image.createImage("/Head_Map.png");
			highlightImage = Image.createImage("/Kuang_Map.png");
			shadow2Image = Image.createImage("/Shadow_2.png");
			shadow3Image = Image.createImage("/Shadow_3.png");
			shadow4Image = Image.createImage("/Shadow_4.png");
			coverImage = Image.createImage("/ZheZhao_Map.png");
			for(int i=1; i<6; i++) {
				characterImages[i-1] = Image.createImage("/"+i+".png");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * menuIndex 0 to 3 selects border styles 1 to 4; any other value draws no border.
	 */
	private void drawFrame(Graphics g,int Y_WIDTH, int Y_HEIGHT) {
		switch(menuIndex){
		case 0:
			drawFrame1(g, Y_WIDTH, Y_HEIGHT);
			break;
		case 1:
			drawFrame2(g, Y_WIDTH, Y_HEIGHT);
			break;
		case 2:
			drawFrame3(g, Y_WIDTH, Y_HEIGHT);
			break;
		case 3:
			drawFrame4(g, Y_WIDTH, Y_HEIGHT);
			break;
		}
	}
	
	
	/**
	 * The constructor does not call this; drawSubMenu draws all five of these images and needs
	 * them loaded first.
	 */
	public void loadMenuImages() {
		try {
			levelImage = Image.createImage("/LV.png");
			selectionFrame = Image.createImage("/selKuang.png");
			numberSheet = Image.createImage("/FengMainNember.png");
			mineImage = Image.createImage("/s_Mine.png");
			divider = Image.createImage("/xian.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Key codes are plain ints compared in the handlers, not converted to game actions here.
	 */
	public void onKeyPressed(int keyCode) {
		switch(menuState) {
		case 0:
			handleMainKey(keyCode);
			break;
		case 1:
			handleSubKey(keyCode);
			break;
		}
	}
	/**
	 * Key 8 decrements and key 9 increments menuIndex, wrapping across four pages: 0 with key 8
	 * becomes 3, and 3 with key 9 becomes 0. Other keys leave it unchanged.
	 */
	private void handleMainKey(int k) {
		switch(k){
		case 8:
			menuIndex--;
			if(menuIndex < 0){
				menuIndex=3;
			}
			break;
		case 9:
			menuIndex++;
			if(menuIndex > 3){
				menuIndex=0;
			}
			break;
		}
		// This runs after every key, not only 8 and 9, whenever unlocked[menuIndex][0] is 1. For cases 0
		// and 1 only slots 0, 3 and 4 are replaced; slots 1 and 2 keep earlier images, which
		// drawMainMenu does not draw on those pages.
		if(MenuState.unlocked[menuIndex][0]==1) {
			loadCharacterImages();
		}
	}
	
	
	/**
	 * The wrap bound is the highest k from 3 down to 1 with unlocked[menuIndex][k] equal to 1. Example:
	 * [2] is 1 and [3] is not, so subIndex cycles 0, 1, 2. If none of [1] to [3] is 1, subIndex
	 * stays unchanged.
	 */
	private void handleSubKey(int k) {
		// Key 6 decrements and key 7 increments; other keys do nothing. Example: the bound is 2
		// and subIndex is 0, so key 6 gives -1, which wraps to 2.
		switch(k) {
		case 6:
			if(MenuState.unlocked[menuIndex][3]==1) {
				subIndex--;
				if(subIndex < 0) {
					subIndex=3;
				}
			}else if(MenuState.unlocked[menuIndex][2]==1) {
				subIndex--;
				if(subIndex < 0) {
					subIndex=2;
				}
			}else if(MenuState.unlocked[menuIndex][1]==1) {
				subIndex--;
				if(subIndex < 0) {
					subIndex=1;
				}
			}
			break;
		case 7:
			if(MenuState.unlocked[menuIndex][3]==1) {
				subIndex++;
				if(subIndex > 3) {
					subIndex=0;
				}
			}else if(MenuState.unlocked[menuIndex][2]==1) {
				subIndex++;
				if(subIndex > 2) {
					subIndex=0;
				}
			}else if(MenuState.unlocked[menuIndex][1]==1) {
				subIndex++;
				if(subIndex > 1) {
					subIndex=0;
				}
			}
			break;
		}
	}
	
	/**
	 * The tab strip is centred horizontally and sits on the bottom edge: headX=(176-w)/2 and
	 * headY=208-h. For a strip 164 px wide, headX is 6.
	 */
	public void drawMainMenu(Graphics g) {
		int headX=(176 - headMap.getWidth()) / 2;
		int headY=208 - headMap.getHeight();
		int tabSpacing = 41;
		int shadowOffsetX = 3;
		int shadowOffsetY = 2;
		// Clears with the current colour, then layers background (2 px down), border, characters
		// and tab strip in that order, so later images cover earlier ones.
		g.fillRect(0, 0, 176, 208);
		g.drawImage(backgroundImage, 0, 2, 0);
		drawFrame(g, 176, 208);
		// Page 0 draws its characters without any unlock check; pages 1 to 3 draw theirs only when
		// unlocked[n][0] is 1. Pages 0 and 1 use slots 0, 3 and 4; pages 2 and 3 use all five.
		switch(menuIndex) {
		case 0:
			drawPage0(g);
			g.drawImage(characterImages[0], 23, 8, 0);
			g.drawImage(characterImages[3], 22, 96, 0);
			g.drawImage(characterImages[4], 36, 47, 0);
			break;
		case 1:
			drawPage1(g);
			if(MenuState.unlocked[1][0]==1) {
				g.drawImage(characterImages[0], 36, 5, 0);
				g.drawImage(characterImages[3], 45, 128, 0);
				g.drawImage(characterImages[4], 51, 44, 0);
			}
			break;
		case 2:
			drawPage2(g);
			if(MenuState.unlocked[2][0]==1) {
				g.drawImage(characterImages[0], 45, 5, 0);
				g.drawImage(characterImages[1], 76, 95, 0);
				g.drawImage(characterImages[2], 84, 56, 0);
				g.drawImage(characterImages[3], 45, 44, 0);
				g.drawImage(characterImages[4], 39, 26, 0);
			}
			break;
		case 3:
			drawPage3(g);
			if(MenuState.unlocked[3][0]==1) {
				g.drawImage(characterImages[0], 55, 6, 0);
				g.drawImage(characterImages[1], 64, 111, 0);
				g.drawImage(characterImages[2], 72, 50, 0);
				g.drawImage(characterImages[3], 68, 106, 0);
				g.drawImage(characterImages[4], 30, 87, 0);
			}
			break;
		}
		g.drawImage(headMap, headX, headY, 0); 
		// The highlight moves 41 px per page: menuIndex 2 puts it at headX+82.
		g.drawImage(highlightImage, headX + tabSpacing * menuIndex, headY, 0); 
		// 其他标签：unlocked[n][0]为0时画阴影，否则画遮罩
		switch(menuIndex) {
		// Tab n is drawn at headX+3+41n, headY+2. On pages 1 to 3, tab 0 gets the cover with no
		// check. The tab of the current page gets a shadow only if it is locked, and never the
		// cover.
		case 0:
			if(MenuState.unlocked[1][0]==0) {
				g.drawImage(shadow2Image, headX + shadowOffsetX + tabSpacing * 1, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 1, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[2][0]==0) {
				g.drawImage(shadow3Image, headX + shadowOffsetX + tabSpacing * 2, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 2, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[3][0]==0) {
				g.drawImage(shadow4Image, headX + shadowOffsetX + tabSpacing * 3, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 3, headY + shadowOffsetY, 0);
			}
			break;
		case 1:
			g.drawImage(coverImage, headX + shadowOffsetX, headY + shadowOffsetY, 0);
			if(MenuState.unlocked[1][0]==0) {
				g.drawImage(shadow2Image, headX + shadowOffsetX + tabSpacing * 1, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[2][0]==0) {
				g.drawImage(shadow3Image, headX + shadowOffsetX + tabSpacing * 2, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 2, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[3][0]==0) {
				g.drawImage(shadow4Image, headX + shadowOffsetX + tabSpacing * 3, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 3, headY + shadowOffsetY, 0);
			}

			break;
		case 2:
			g.drawImage(coverImage, headX + shadowOffsetX, headY + shadowOffsetY, 0);
			if(MenuState.unlocked[1][0]==0) {
				g.drawImage(shadow2Image, headX + shadowOffsetX + tabSpacing * 1, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 1, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[2][0]==0) {
				g.drawImage(shadow3Image, headX + shadowOffsetX + tabSpacing * 2, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[3][0]==0) {
				g.drawImage(shadow4Image, headX + shadowOffsetX + tabSpacing * 3, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 3, headY + shadowOffsetY, 0);
			}

			break;
		case 3:
			g.drawImage(coverImage, headX + shadowOffsetX, headY + shadowOffsetY, 0);
			if(MenuState.unlocked[1][0]==0) {
				g.drawImage(shadow2Image, headX + shadowOffsetX + tabSpacing * 1, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 1, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[2][0]==0) {
				g.drawImage(shadow3Image, headX + shadowOffsetX + tabSpacing * 2, headY + shadowOffsetY, 0);
			}else {
				g.drawImage(coverImage, headX + shadowOffsetX + tabSpacing * 2, headY + shadowOffsetY, 0);
			}
			if(MenuState.unlocked[3][0]==0) {
				g.drawImage(shadow4Image, headX + shadowOffsetX + tabSpacing * 3, headY + shadowOffsetY, 0);
			}
			break;
		}
	}
	
	/**
	 * Row 0 is always drawn. Row k (1 to 3) is drawn only when unlocked[menuIndex][k] is 1, at 19 px
	 * steps. Each row shows menuIndex+1, the divider, then k+1.
	 */
	public void drawSubMenu(Graphics g) {
		// Row k puts the level label at (44, 70+19k), the page number at x=69, the divider at (74,
		// 75+19k) and the row number at x=82.
		int drawX = 34;
		int drawY = 60;
		int rowSpacing = 19;
		g.drawImage(selectionFrame, drawX, drawY, 0);
		g.drawImage(levelImage, drawX + 10, drawY + 10, 0);
		// menuIndex+1 shows pages 0 to 3 as 1 to 4.
		NumberRenderer.drawNumber(g, numberSheet, menuIndex+1, drawX + 35, drawY + 10, 8, 11, 0, true);
		g.drawImage(divider, drawX + 40, drawY + 15, 0);
		NumberRenderer.drawNumber(g, numberSheet, 1, drawX + 48, drawY + 10, 8, 11, 0, true);
		if(MenuState.unlocked[menuIndex][1]==1) {
			g.drawImage(levelImage, drawX + 10, drawY + 10 + rowSpacing * 1, 0);
			NumberRenderer.drawNumber(g, numberSheet, menuIndex+1, drawX + 35, drawY + 10 + rowSpacing * 1, 8, 11, 0, true);
			g.drawImage(divider, drawX + 40, drawY + 15 + rowSpacing * 1, 0);
			NumberRenderer.drawNumber(g, numberSheet, 2, drawX + 48, drawY + 10 + rowSpacing * 1, 8, 11, 0, true);
		}
		if(MenuState.unlocked[menuIndex][2]==1) {
			g.drawImage(levelImage, drawX + 10, drawY + 10 + rowSpacing * 2, 0);
			NumberRenderer.drawNumber(g, numberSheet, menuIndex+1, drawX + 35, drawY + 10 + rowSpacing * 2, 8, 11, 0, true);
			g.drawImage(divider, drawX + 40, drawY + 15 + rowSpacing * 2, 0);
			NumberRenderer.drawNumber(g, numberSheet, 3, drawX + 48, drawY + 10 + rowSpacing * 2, 8, 11, 0, true);
		}
		if(MenuState.unlocked[menuIndex][3]==1) {
			g.drawImage(levelImage, drawX + 10, drawY + 10 + rowSpacing * 3, 0);
			NumberRenderer.drawNumber(g, numberSheet, menuIndex+1, drawX + 35, drawY + 10 + rowSpacing * 3, 8, 11, 0, true);
			g.drawImage(divider, drawX + 40, drawY + 15 + rowSpacing * 3, 0);
			NumberRenderer.drawNumber(g, numberSheet, 4, drawX + 48, drawY + 10 + rowSpacing * 3, 8, 11, 0, true);
		}
		// The marker is at x=114, y=70+19*subIndex; subIndex 2 puts it at y=108, level with the
		// third row.
		g.drawImage(mineImage, drawX + 80, drawY + 10 +rowSpacing * subIndex, 0);
	}
	
}
