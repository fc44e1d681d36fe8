/*
 * Runs one of two startup jobs picked by the action code. Action 0 takes the activity's game
 * controller and the loaded resources. It stores the four puzzle strings and builds six layers,
 * appending each to the controller's screens list. It then places their sprites using the display
 * size, shows only the background layer and marks the splash sprites visible. Any other action
 * hands the argument, as a Typeface, to a ValueListener target. Each layer reads
 * controller.contentManager, so the resources must be stored before any layer is built.
 */
package app.sudoku.tasks;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import content.AppResources;

import fonts.ValueListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import sudoku.overlay.ResetButtonPanel;
import sudoku.overlay.BaseLayer;
import sudoku.overlay.BoardLayer;
import sudoku.overlay.ButtonPanelLayer;
import sudoku.overlay.CellGridView;
import sudoku.overlay.ScoreCounterView;
import sudoku.overlay.BouncingFadeLayer;

import app.render.BaseSprite;
import app.render.BitmapSprite;
import app.render.GameController;
import app.render.PaintedSprite;
import app.render.ToggleButton;

import xyz.cbateman.sudoku.SudokuActivity;

public final class BoardSetupTask implements Runnable {
	/**
	 * Selects the branch in run(); target and argument are cast to different types depending on
	 * this value.
	 */
	public final int action;
	public final Object target;
	public final Object argument;

	public BoardSetupTask(Object target, int action, Object argument) {
		this.action = action;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		// Only 0 means board setup; every other value takes the typeface-delivery branch.
		switch (action) {
			case 0: {
				GameController controller = ((SudokuActivity) target).gameController;
				AppResources appResources = (AppResources) argument;
				// Stored before the null check, so null resources leave contentManager null and
				// skip the whole setup.
				controller.contentManager = appResources;
				if (appResources != null) {
					String str = appResources.easyPuzzles;
					String str2 = appResources.simplePuzzles;
					String str3 = appResources.intermediatePuzzles;
					String str4 = appResources.expertPuzzles;
					// Assumes state.values is a String array with at least four slots; slots 0 to
					// 3 receive the easy, simple, intermediate and expert puzzle strings in that
					// order.
					String[] strArr = (String[]) controller.state.values;
					strArr[0] = str;
					strArr[1] = str2;
					strArr[2] = str3;
					strArr[3] = str4;
					BouncingFadeLayer splashLayer = new BouncingFadeLayer(appResources);
					// Ten empty slots, filled by the random-placement loop further down.
					splashLayer.items = new BaseSprite[10];
					controller.splashLayer = splashLayer;
					ArrayList screens = controller.screens;
					// Screens are appended in creation order: splash, background, puzzle, board,
					// menu, overlay.
					screens.add(splashLayer);
					// Built after contentManager is assigned, because the constructor receives
					// controller.contentManager.
					ResetButtonPanel backgroundLayer = new ResetButtonPanel(controller.contentManager);
					backgroundLayer.items = new BaseSprite[2];
					controller.backgroundLayer = backgroundLayer;
					backgroundLayer.listener = controller;
					screens.add(backgroundLayer);
					ScoreCounterView puzzleScreen = new ScoreCounterView(controller.contentManager);
					controller.puzzleScreen = puzzleScreen;
					puzzleScreen.listener = controller;
					screens.add(puzzleScreen);
					BoardLayer gameBoard = new BoardLayer(controller.contentManager);
					controller.gameBoard = gameBoard;
					gameBoard.listener = controller;
					screens.add(gameBoard);
					ButtonPanelLayer menuScreen = new ButtonPanelLayer(controller.contentManager);
					menuScreen.mode = 5;
					menuScreen.items = new BaseSprite[4];
					controller.menuScreen = menuScreen;
					menuScreen.listener = controller;
					screens.add(menuScreen);
					CellGridView overlay = new CellGridView(controller.contentManager);
					overlay.cellStates = null;
					BaseSprite[] overlaySprites = overlay.items;
					// Keeps the sprites the constructor created and appends four null slots; three
					// existing items would grow the array to seven.
					overlay.items = Arrays.copyOf(overlaySprites, overlaySprites.length + 4);
					controller.overlay = overlay;
					overlay.listener = controller;
					screens.add(overlay);
					DisplayMetrics displayMetrics = controller.activity.getResources().getDisplayMetrics();
					int width = displayMetrics.widthPixels;
					int height = displayMetrics.heightPixels;
					BouncingFadeLayer splash = controller.splashLayer;
					splash.areaWidth = width;
					splash.areaHeight = height;
					for (int index = 0; index < splash.items.length; index++) {
						// Each sprite starts at a random point inside the screen bounds.
						int x = (int) (Math.random() * width);
						double random = Math.random();
						PaintedSprite sprite = new PaintedSprite(x, (int) (random * height), splash.contentManager.splashBitmap);
						// Velocity in pixels per second, the same on both axes;
						// index 0 gives 40, index 9 gives 58.
						sprite.pivotY = sprite.pivotX = index * 2 + 40;
						// Staggers the sprites: index 0 starts at 1000 and index 9 at 19000.
						sprite.elapsed = index * 2000L + 1000L;
						splash.items[index] = sprite;
					}
					ResetButtonPanel background = controller.backgroundLayer;
					// A height of 1920 gives 640 here and 1280 for twoThirds. The title, panel and
					// menu messages sit at one third of the height; the start and menu buttons sit
					// at two thirds.
					float third = height / 3.0f;
					AppResources backgroundResources = background.contentManager;
					BitmapSprite titleSprite = new BitmapSprite(0.0f, third, backgroundResources.titleBitmap);
					background.items[0] = titleSprite;
					// Centres the button horizontally: a width of 1080 and a 300-pixel bitmap give
					// x = 390.
					float startX = (width - backgroundResources.startButtonBitmap.getWidth()) / 2.0f;
					float twoThirds = third * 2.0f;
					ToggleButton startButton = new ToggleButton(startX, twoThirds, backgroundResources.startButtonBitmap, backgroundResources.startButtonPressedBitmap);
					startButton.listener = background;
					background.items[1] = startButton;
					ScoreCounterView puzzle = controller.puzzleScreen;
					AppResources puzzleResources = puzzle.contentManager;
					// Puzzle items are laid out by slot: 0 centre button, 1 and 3 panels, 2 and 4
					// captions, 5 to 8 arrow buttons, 9 corner button. The constructor must supply
					// at least ten slots.
					float panelX = (width - puzzleResources.panelBitmap.getWidth()) / 2.0f;
					BaseSprite firstPanel = new BitmapSprite(panelX, third, puzzleResources.panelBitmap);
					puzzle.items[1] = firstPanel;
					// Left-aligned with the panel and placed 10 pixels above its top edge.
					BitmapSprite upperCaption = new BitmapSprite(firstPanel.left, firstPanel.top - puzzleResources.upperCaptionBitmap.getHeight() - 10.0f, puzzleResources.upperCaptionBitmap);
					BaseSprite[] sprites = puzzle.items;
					sprites[2] = upperCaption;
					BaseSprite panel = sprites[1];
					// The first arrow row starts 15 pixels below the first panel's bottom edge.
					float firstRowY = panel.top + panel.height + 15.0f;
					ToggleButton leftButton = new ToggleButton(panel.left, firstRowY, puzzleResources.leftButtonBitmap, puzzleResources.leftButtonPressedBitmap);
					leftButton.listener = puzzle;
					sprites = puzzle.items;
					sprites[5] = leftButton;
					panel = sprites[1];
					// Right-aligns the right button with the panel's right edge.
					float rightX = panel.left + panel.width - puzzleResources.rightButtonBitmap.getWidth();
					ToggleButton rightButton = new ToggleButton(rightX, firstRowY, puzzleResources.rightButtonBitmap, puzzleResources.rightButtonPressedBitmap);
					rightButton.listener = puzzle;
					sprites = puzzle.items;
					sprites[6] = rightButton;
					panel = sprites[1];
					BaseSprite leftSprite = sprites[5];
					float leftBottom = leftSprite.top + leftSprite.height;
					// Reads items[5], so the left button must already be stored. With a panel
					// height of 100 and a button bottom of 500, the second panel starts at 700.
					float secondPanelY = panel.height * 2.0f + leftBottom;
					BaseSprite secondPanel = new BitmapSprite(panel.left, secondPanelY, puzzleResources.panelBitmap);
					puzzle.items[3] = secondPanel;
					// This caption sits 5 pixels above its panel, closer than the upper caption's
					// 10.
					BitmapSprite lowerCaption = new BitmapSprite(secondPanel.left, secondPanel.top - puzzleResources.lowerCaptionBitmap.getHeight() - 5.0f, puzzleResources.lowerCaptionBitmap);
					sprites = puzzle.items;
					sprites[4] = lowerCaption;
					// The second row reuses the first row's x positions so the button columns line
					// up.
					float secondLeftX = sprites[5].left;
					panel = sprites[3];
					float secondRowY = panel.top + panel.height + 15.0f;
					ToggleButton secondLeftButton = new ToggleButton(secondLeftX, secondRowY, puzzleResources.leftButtonBitmap, puzzleResources.leftButtonPressedBitmap);
					secondLeftButton.listener = puzzle;
					sprites = puzzle.items;
					sprites[7] = secondLeftButton;
					float secondRightX = sprites[6].left;
					ToggleButton secondRightButton = new ToggleButton(secondRightX, secondRowY, puzzleResources.rightButtonBitmap, puzzleResources.rightButtonPressedBitmap);
					secondRightButton.listener = puzzle;
					puzzle.items[8] = secondRightButton;
					float centerX = (width - puzzleResources.centerButtonBitmap.getWidth()) / 2.0f;
					sprites = puzzle.items;
					panel = sprites[7];
					float secondLeftBottom = panel.top + panel.height;
					// Reads items[7], so it must follow the second left button; the centre button
					// sits two panel heights below that button's bottom edge.
					float centerY = sprites[3].height * 2.0f + secondLeftBottom;
					ToggleButton centerButton = new ToggleButton(centerX, centerY, puzzleResources.centerButtonBitmap, puzzleResources.centerButtonPressedBitmap);
					centerButton.listener = puzzle;
					puzzle.items[0] = centerButton;
					// Flush with the screen's right edge at the top of the screen.
					float cornerX = width - puzzleResources.cornerButtonBitmap.getWidth();
					ToggleButton cornerButton = new ToggleButton(cornerX, 0.0f, puzzleResources.cornerButtonBitmap, puzzleResources.cornerButtonPressedBitmap);
					cornerButton.listener = puzzle;
					puzzle.items[9] = cornerButton;
					// iconBitmaps needs at least four slots and digitBitmaps at least ten; each
					// digit bitmap is stored at the index equal to its digit.
					Bitmap[] bitmapArr = puzzle.iconBitmaps;
					bitmapArr[0] = puzzleResources.horizontalLines[0];
					bitmapArr[1] = puzzleResources.horizontalLines[1];
					bitmapArr[2] = puzzleResources.horizontalLines[2];
					bitmapArr[3] = puzzleResources.horizontalLines[3];
					Bitmap[] bitmapArr2 = puzzle.digitBitmaps;
					bitmapArr2[0] = puzzleResources.digit0;
					bitmapArr2[1] = puzzleResources.digit1;
					bitmapArr2[2] = puzzleResources.digit2;
					bitmapArr2[3] = puzzleResources.digit3;
					bitmapArr2[4] = puzzleResources.digit4;
					bitmapArr2[5] = puzzleResources.digit5;
					bitmapArr2[6] = puzzleResources.digit6;
					bitmapArr2[7] = puzzleResources.digit7;
					bitmapArr2[8] = puzzleResources.digit8;
					bitmapArr2[9] = puzzleResources.digit9;
					// The board and overlay lay themselves out from the screen size instead of
					// being placed here.
					controller.gameBoard.layout(width, height);
					ButtonPanelLayer menu = controller.menuScreen;
					AppResources menuResources = menu.contentManager;
					float messageX = (width - menuResources.menuMessageBitmap.getWidth()) / 2.0f;
					BaseSprite message = new BitmapSprite(messageX, third, menuResources.menuMessageBitmap);
					menu.items[0] = message;
					// Both messages share one position, and only this one starts visible.
					message.visible = true;
					float altMessageX = (width - menuResources.menuAltMessageBitmap.getWidth()) / 2.0f;
					BaseSprite altMessage = new BitmapSprite(altMessageX, third, menuResources.menuAltMessageBitmap);
					menu.items[1] = altMessage;
					altMessage.visible = false;
					// The menu buttons meet at the screen thirds. The left button ends at one
					// third and the right button starts at two thirds: a width of 1080 and a
					// 200-pixel left bitmap give x values of 160 and 720.
					float thirdWidth = width / 3.0f;
					ToggleButton menuRightButton = new ToggleButton(thirdWidth * 2.0f, twoThirds, menuResources.menuRightButtonBitmap, menuResources.menuRightButtonPressedBitmap);
					menuRightButton.listener = menu;
					menu.items[2] = menuRightButton;
					float menuLeftX = thirdWidth - menuResources.menuLeftButtonBitmap.getWidth();
					ToggleButton menuLeftButton = new ToggleButton(menuLeftX, twoThirds, menuResources.menuLeftButtonBitmap, menuResources.menuLeftButtonPressedBitmap);
					menuLeftButton.listener = menu;
					menu.items[3] = menuLeftButton;
					controller.overlay.layout(width, height);
					// Every screen except the background layer is hidden by the loop, including
					// the splash layer.
					controller.currentScreen = controller.backgroundLayer;
					Iterator it = screens.iterator();
					while (it.hasNext()) {
						BaseLayer layer = (BaseLayer) it.next();
						if (layer == controller.currentScreen) {
							layer.show();
						} else {
							layer.hide();
						}
					}
					// Runs after the show/hide pass, so this is the last change made to the splash
					// layer during setup.
					controller.splashLayer.setAllVisible(true);
				}
				return;
			}
			default:
				((ValueListener) target).onValue((Typeface) argument);
				return;
		}
	}
}
