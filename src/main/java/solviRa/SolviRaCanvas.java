package solviRa;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SolviRaCanvas extends Canvas {

	protected int[][] board;
	protected int[][] score;
	protected Image black_piece;
	protected Image white_piece;
	protected Image empty_piece;
	protected Image okmove_piece;
	protected Image newGameImage; // New Game Image
	protected String message;
	protected int whoseTurn; // Player whose turn it is.

	// Constants for piece types and dimensions.
	static final int BLACK = 2, WHITE = 1, EMPTY = 0, SQUARE_SIZE = 9;

	public int row, col; // Row and column over which cursor is located.
	public int user, computer; // the types of pieces for user and computer.
	public boolean game_over; // set to true when the game ends.
	public boolean exitCommand;
	public boolean newG = false;

	private Display display;

	private int width, height;
	public FlipControl flContr;
	private MoveControl moveContr;
	private Font dFont;
	private int hfont;
	private int mw, mh;
	private int dx, dy;
	private int dh, dw;
	private int gCol, gRow;
	private int gColinc, gRowinc;
	private int gCount;
	private int state;
	private int gameType;
	private boolean canMove;
	private boolean pointerstop;
	private boolean single;
	public boolean animation;

	public boolean painting;

	public boolean drawText;
	public boolean flContrPause;
	public boolean helpLoad;
	public boolean aboutLoad;
	public boolean fpause = false;
	public boolean startProcessing = false;

	private Image titleImage;
	private Image checkbox1;
	private Image checkbox2;
	public boolean isTitleShown = false;

	public int phase;

	private String sYouturn, sPhoneturn, sPlayer, sPhone, sWho, sIwin,
			sYouwin, sTie;

	ResourceBundle res;
	private Image buff;
	private Image buff1;
	private Image buff2;
	private Image buff3;
	private Image buff4;
	private Graphics gBuff;
	long time = 0;

	// constructor
	public SolviRaCanvas(Display disp, ResourceBundle res) {
		// The arrays are 10x10 so the playing squares use indices 1..8. The ring at 0 and 9 is
		// never written and stays EMPTY, which ends every flip scan without bounds checks. The
		// first index is the column and the second the row, as paintGameBoard reads board[j][i].
		board = new int[10][10];
		score = new int[10][10];

		display = disp;
		drawText = false;
		helpLoad = false;
		aboutLoad = false;

		this.res = res;

		sYouturn = new String(this.res.getResource("label_youturn"));
		sPhoneturn = new String(this.res.getResource("label_phoneturn"));
		sPlayer = new String(this.res.getResource("label_player"));
		sPhone = new String(this.res.getResource("label_phone"));
		sWho = new String(this.res.getResource("label_whofirst"));
		sIwin = new String(this.res.getResource("label_iwin"));
		sYouwin = new String(this.res.getResource("label_youwin"));
		sTie = new String(this.res.getResource("label_tie"));

		dFont = Font.getDefaultFont();

		hfont = dFont.getHeight();

		// Adds one eighth for spacing, e.g. a font height of 16 gives 18. The strip of this height
		// below the board holds the status text.
		hfont = hfont + (hfont >> 3);

		// initializations
		flContr = null;
		moveContr = null;

		width = getWidth();
		height = getHeight() - hfont;

		pointerstop = true;

		animation = false;
		exitCommand = false;

		// The board side is the smaller screen side less a sixteenth, rounded down to a multiple
		// of 8 so all eight squares are equal. Example: 176 wide and 190 high gives 165, dx 20, mw
		// 160.
		mw = width < height ? width - (width >> 4) : height - (height >> 4);
		mh = mw;

		dx = mw >> 3;
		dy = mh >> 3;

		mw = dx << 3;
		mh = dy << 3;

		// Centers the board; with the numbers above, dh is 15 and dw is 8.
		dh = (height - mh) >> 1;

		dw = (width - mw) >> 1;

		// The five status strips are drawn once here, so displayText only copies an image.
		buff = Image.createImage(width, hfont);
		buff1 = Image.createImage(width, hfont);
		buff2 = Image.createImage(width, hfont);
		buff3 = Image.createImage(width, hfont);
		buff4 = Image.createImage(width, hfont);
		gBuff = buff.getGraphics();
		gBuff.setColor(0xffffff);
		gBuff.fillRect(0, 0, width, hfont);
		gBuff.setColor(0);
		gBuff.drawString(sYouturn, dw, 2, Graphics.TOP
				| Graphics.LEFT);
		gBuff = buff1.getGraphics();
		gBuff.setColor(0xffffff);
		gBuff.fillRect(0, 0, width, hfont);
		gBuff.setColor(0);
		gBuff.drawString(sPhoneturn, dw, 2, Graphics.TOP
				| Graphics.LEFT);
		gBuff = buff2.getGraphics();
		gBuff.setColor(0xffffff);
		gBuff.fillRect(0, 0, width, hfont);
		gBuff.setColor(0);
		gBuff.drawString(sIwin, dw, 2, Graphics.TOP
				| Graphics.LEFT);
		gBuff = buff3.getGraphics();
		gBuff.setColor(0xffffff);
		gBuff.fillRect(0, 0, width, hfont);
		gBuff.setColor(0);
		gBuff.drawString(sYouwin, dw, 2, Graphics.TOP
				| Graphics.LEFT);
		gBuff = buff4.getGraphics();
		gBuff.setColor(0xffffff);
		gBuff.fillRect(0, 0, width, hfont);
		gBuff.setColor(0);
		gBuff.drawString(sTie, dw, 2, Graphics.TOP
				| Graphics.LEFT);

		gameType = 1;
		initializeGame();
		loadAllImages();
	}

	// draws the title page image
	public void showTitlePage(Graphics g) {

		g.setColor(255,255,255);
		g.fillRect(0,0,width,height + hfont);
		g.drawImage(titleImage, width >> 1, height >> 1,
                Graphics.VCENTER | Graphics.HCENTER);
	}

	// loads the checkbox and title page images
	public void loadAllImages() {
		try {
            titleImage = Image.createImage("/title.png");

            if(titleImage == null){
                System.out.println ("Image not found!");
            }
            else {
                System.out.println ("ImageOK");
            }

        } catch (Exception ex) {
            System.out.println ("Image not found!!!");
            System.out.println (ex);
        }
        try {
            checkbox1 = Image.createImage("/cb1.png");

            if(titleImage == null){
                System.out.println ("Image not found!");
            }
            else {
                System.out.println ("ImageOK");
            }

        } catch (Exception ex) {
            System.out.println ("Image not found!!!");
            System.out.println (ex);
        }

        try {
            checkbox2 = Image.createImage("/cb2.png");

            if(titleImage == null){
                System.out.println ("Image not found!");
            }
            else {
                System.out.println ("ImageOK");
            }

        } catch (Exception ex) {
            System.out.println ("Image not found!!!");
            System.out.println (ex);
        }
	}

	public void mainPage(int pageNumber) {
		if (pageNumber == 1) {
			display.setCurrent(this);
			isTitleShown = true;
		} else
			start();
	}

	/**
	 * Only the four center pieces are set. Callers must clear the other squares first, as newGame
	 * does.
	 */
	public void initializeGame() {
		board[4][4] = BLACK;
		board[4][5] = WHITE;
		board[5][4] = WHITE;
		board[5][5] = BLACK;
		// all other pieces are EMPTY
		// white moves first. If gameType == 1 user plays with
		// white, otherwise with black
		user = gameType == 1 ? WHITE : BLACK;
		computer = gameType == 1 ? BLACK : WHITE;
		message = gameType == 1 ? sYouturn : sPhoneturn;
		game_over = false;
		whoseTurn = WHITE;
		col = 4;
		row = 3;
		canMove = true;
		isTitleShown = false;
		// state 0 makes the next paint redraw the background and grid.
		state = 0;
	} // end InitializeGame()

	/* This method's task is to set up a new game. */
	public void newGame() {
		// If the animation or move thread is running, stop it
		System.out.println("Called newGame");
		// Raised first, so a flip running on another thread gives up before the joins below wait
		// for it.
		newG = true;
		if (flContr != null) {
			flContr.stop = true;
			try {
				flContr.t.join();
			} catch (InterruptedException ex) {
			}
		}
		if (moveContr != null) {
			moveContr.stop = true;
			try {
				moveContr.t.join();
			} catch (InterruptedException ex) {
			}
		}

		// Only 1..8 are cleared, because the border ring is never written.
		for (int i = 1; i < 9; i++) { // initialize board and scores
			for (int j = 1; j < 9; j++) {
				board[j][i] = EMPTY;
				score[j][i] = 0;
			}
		}

		initializeGame();

		repaint();
		// The fresh board is drawn before the computer's opening move thread starts.
		serviceRepaints(); // make sure board is displayed before continuing!

		// In game type 2 the user plays black and white moves first, so the computer opens.
		if (gameType == 2) {
			// computer goes first, so make computer move
			moveContr = new MoveControl(this);
		}

		time = System.currentTimeMillis();
		pointerstop = false;
		animation = false;
		exitCommand = false;
		newG = false;
	}

	// shows the game canvas
	void start() {
		display.setCurrent(this);
	}

	// sets game type and starts a new game with it
	void setGameType(int gt) {
		gameType = gt;
		newGame();
	}

	void setOptions(Display disp) {
		Image img[] = new Image[2];
		img[0] = checkbox1;
		img[1] = checkbox2;
		String names[] = new String[2];
		names[0] = sPlayer;
		names[1] = sPhone;

		Options op = new Options(display, this, this, names, img, sWho);
		disp.setCurrent(op);
	}

	/* This method draws a checkerboard. */
	public void paintGameBoard(Graphics g) {
		int i, j;
		int diameter, inset;
		// The background and grid are drawn only when state is 0. Later calls redraw just the
		// pieces over them.
		if (state == 0) {
			// Draw background of all board
			g.setColor(0xffffff);
			g.fillRect(0, 0, width, height);
			// Draw grey background of middle board
			g.setColor(0xaaaaaa);
			g.fillRoundRect(dw - 1, dh - 1, mw + 2, mh + 2, dx, dy);

			// Draw white grid lines
			g.setColor(0xffffff);
			for (j = 1; j < 8; j++) {
				g.drawLine(dw + dx * j - 1, dh - 1, dw + dx * j - 1, dh + mh
						- 1);
				g.drawLine(dw - 1, dh + dy * j - 1, dw + mw - 1, dh + dy * j
						- 1);
			}

			// Draw black border around middle board
			g.setColor(0x000000);
			g.drawRoundRect(dw - 1, dh - 1, mw + 2, mh + 2, dx, dy);

			g.drawRoundRect(dw, dh, mw, mh, dx, dy);

			for (j = 1; j < 8; j++) {
				// Draws horizontal and vertical lines on board
				g.drawLine(dw + dx * j, dh, dw + dx * j, dh + mh);
				g.drawLine(dw, dh + dy * j, dw + mw, dh + dy * j);
			}
			state = 1;
		}

		// The piece diameter is dx less a quarter plus a sixteenth: dx 20 gives 16, with an inset
		// of 2.
		diameter = dx - ((dx >> 2) - (dx >> 4));
		inset = dx >> 3;
		for (i = 1; i < 9; i++) {
			for (j = 1; j < 9; j++) {
				switch (board[j][i]) {
				case EMPTY:
					// Nothing to draw on an empty square.
					break;
				case WHITE:
					if (i == row && j == col) {
						// Square under the cursor.
						g.setColor(0x444444);
						g.fillArc(dw + dx * (j - 1) + inset + 1, dh + inset + 1
								+ (i - 1) * dy, diameter, diameter, 0, 360);
						g.setColor(0xffffff);
						g.fillArc(dw + dx * (j - 1) + inset, dh + inset + (i - 1)
								* dy, diameter, diameter, 0, 360);

						break;
					}
					// Draws a White piece on the square.
					g.setColor(0x444444);
					g.fillArc(dw + dx * (j - 1) + inset + 1, dh + inset + 1
							+ (i - 1) * dy, diameter, diameter, 0, 360);
					g.setColor(0xffffff);
					g.fillArc(dw + dx * (j - 1) + inset, dh + inset + (i - 1) * dy,
							diameter, diameter, 0, 360);
					break;

				case BLACK:
					if (i == row && j == col) {
						// Square under the cursor.
						g.setColor(0x444444);
						g.fillArc(dw + dx * (j - 1) + inset + 1, dh + inset + 1
								+ dy * (i - 1), diameter, diameter, 0, 360);
						g.setColor(0xffffff);
						g.fillArc(dw + dx * (j - 1) + inset - 1, dh + inset - 1
								+ dy * (i - 1), diameter, diameter, 0, 360);
						g.setColor(0x000000);
						g.fillArc(dw + dx * (j - 1) + inset, dh + inset + dy
								* (i - 1), diameter, diameter, 0, 360);

						break;
					}
					// Draws a black piece on the square.

					g.setColor(0x444444);
					g.fillArc(dw + dx * (j - 1) + inset + 1, dh + inset + 1
							+ dy * (i - 1), diameter, diameter, 0, 360);
					g.setColor(0xffffff);
					g.fillArc(dw + dx * (j - 1) + inset - 1, dh + inset - 1
							+ dy * (i - 1), diameter, diameter, 0, 360);
					g.setColor(0x000000);
					g.fillArc(dw + dx * (j - 1) + inset, dh + inset + dy * (i - 1),
							diameter, diameter, 0, 360);
					break;

				}
			} // end for j
		} // end for i

		displayText(g);
	}

	// renders the status message below the game board
	private void displayText(Graphics g) {
		if (!game_over) {
			message = (whoseTurn != computer) ? sYouturn : sPhoneturn;
			if (whoseTurn != computer) {
				if (!fpause)
					g.drawImage(buff, 0, height, Graphics.TOP
							| Graphics.LEFT);
			} else {
				if (!fpause)
					g.drawImage(buff1, 0, height, Graphics.TOP
							| Graphics.LEFT);
			}
		} else {
			// message is compared by reference, so it must be set to one of the string fields, not
			// an equal copy.
			if (message == sIwin) {
				if (!fpause)
					g.drawImage(buff2, 0, height, Graphics.TOP
							| Graphics.LEFT);
			} else if (message == sYouwin) {
				if (!fpause)
					g.drawImage(buff3, 0, height, Graphics.TOP
							| Graphics.LEFT);
			} else if (message == sTie) {
				if (!fpause)
					g.drawImage(buff4, 0, height, Graphics.TOP
							| Graphics.LEFT);
			}
		}
		drawText = false;
	}

	public void paint(Graphics g) {
		if (exitCommand == true)
			// if exit, do not update
			return;

		if (helpLoad == true || aboutLoad == true) {
			// if about or help are shown, do not update
			return;
		}

		if (drawText) {
			// if textdraw flag is true, draw the status text
			displayText(g);
		}

		if (isTitleShown) {
			showTitlePage(g);
			painting = false;
			return;
		}

		// The full board is drawn first, so an animation frame after showNotify has a grid beneath
		// it.
		if (state == 0)
			paintGameBoard(g); // painting the whole board

		if (animation)
			flipDisplay(g); // animating
		else if (single)
			singleDisplay(g); // making current move
		else
			paintGameBoard(g); // repainting the pieces
		painting = false;

	}

	public void flipDisplay(Graphics g) {
		int diameter = dx - ((dx >> 2) - (dx >> 4));
		int inset = dx >> 3;
		int gcnt = gCount;
		int gc = gCol;
		int gr = gRow;
		int i = 0;

		// Each step moves one square along the flipped run. The loop ends early when animation is
		// cleared.
		while (i < gcnt && animation) {
			int cellX = dw + dx * (gc - 1) + 1;
			int wideX = (diameter >> 3) + dw + dx * (gc - 1) + inset;
			int narrowX = wideX + (diameter >> 2);
			int pieceX = dw + dx * (gc - 1) + inset;
			int cellY = dh + 1 + (gr - 1) * dy;
			int pieceY = dh + inset + (gr - 1) * dy;
			int wideWidth = (diameter >> 1) + (diameter >> 2);
			// A WHITE square here is a piece about to become black, so the frames run from white
			// to black. A BLACK square runs from black to white.
			if (board[gc][gr] == WHITE) {
				// phase - i staggers the pieces along the run. With phase 4 the first piece is at
				// frame 4, the second at 3 and the third at 2. Values below 1 draw nothing, and
				// values above 5 hold the last frame.
				int frame = phase - i;
				if (frame > 5)
					frame = 5;
				switch (frame) {
				case 1:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(wideX + 1, pieceY + 1, wideWidth, diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(wideX, pieceY, wideWidth, diameter, 0, 360);

					break;
				case 2:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(narrowX + 1, pieceY + 1, (diameter >> 2),
								diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(narrowX, pieceY, (diameter >> 2), diameter, 0, 360);

					break;
				case 3:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(narrowX + 1, pieceY + 1, (diameter >> 2),
								diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(narrowX - 1, pieceY - 1, (diameter >> 2),
								diameter, 0, 360);
					g.setColor(0x000000);
					if (!fpause)
						g.fillArc(narrowX, pieceY, (diameter >> 2), diameter, 0, 360);

					break;
				case 4:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(wideX + 1, pieceY + 1, wideWidth, diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(wideX - 1, pieceY - 1, wideWidth, diameter, 0, 360);
					g.setColor(0x000000);
					if (!fpause)
						g.fillArc(wideX, pieceY, wideWidth, diameter, 0, 360);

					break;
				case 5:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(pieceX + 1, pieceY + 1, diameter, diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(pieceX - 1, pieceY - 1, diameter, diameter, 0, 360);
					g.setColor(0x000000);
					if (!fpause)
						g.fillArc(pieceX, pieceY, diameter, diameter, 0, 360);
					break;
				}
			} else if (board[gc][gr] == BLACK) {

				int frame = phase - i;
				if (frame > 5)
					frame = 5;
				switch (frame) {
				case 1:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(wideX + 1, pieceY + 1, wideWidth, diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(wideX - 1, pieceY - 1, wideWidth, diameter, 0, 360);

					g.setColor(0x000000);
					if (!fpause)
						g.fillArc(wideX, pieceY, wideWidth, diameter, 0, 360);

					break;
				case 2:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(narrowX + 1, pieceY + 1, (diameter >> 2),
								diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(narrowX - 1, pieceY - 1, (diameter >> 2),
								diameter, 0, 360);

					g.setColor(0x000000);
					if (!fpause)
						g.fillArc(narrowX, pieceY, (diameter >> 2), diameter, 0, 360);

					break;
				case 3:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(narrowX + 1, pieceY + 1, (diameter >> 2),
								diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(narrowX, pieceY, (diameter >> 2), diameter, 0, 360);
					break;
				case 4:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(wideX + 1, pieceY + 1, wideWidth, diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(wideX, pieceY, wideWidth, diameter, 0, 360);

					break;
				case 5:
					g.setColor(0xAAAAAA);
					if (!fpause)
						g.fillRect(cellX, cellY, dx - 2, dy - 2);
					g.setColor(0x444444);
					if (!fpause)
						g.fillArc(pieceX + 1, pieceY + 1, diameter, diameter, 0, 360);
					g.setColor(0xffffff);
					if (!fpause)
						g.fillArc(pieceX, pieceY, diameter, diameter, 0, 360);
					break;
				}
			}
			i++;
			gc += gColinc;
			gr += gRowinc;
		}

	}

	public void singleDisplay(Graphics g) {
		int diameter = dx - ((dx >> 2) - (dx >> 4));
		int inset = dx >> 3;

		// Draws only the piece just placed; clearing single sends the next paint back to the full
		// piece redraw.
		if (board[gCol][gRow] == WHITE) {

			g.setColor(0x444444);
			g.fillArc(dw + dx * (gCol - 1) + inset + 1, dh + inset + 1
					+ (gRow - 1) * dy, diameter, diameter, 0, 360);
			g.setColor(0xffffff);
			g.fillArc(dw + dx * (gCol - 1) + inset,
					dh + inset + (gRow - 1) * dy, diameter, diameter, 0, 360);
		} else if (board[gCol][gRow] == BLACK) {
			g.setColor(0x444444);
			g.fillArc(dw + dx * (gCol - 1) + inset + 1, dh + inset + 1
					+ dy * (gRow - 1), diameter, diameter, 0, 360);
			g.setColor(0xffffff);
			g.fillArc(dw + dx * (gCol - 1) + inset - 1, dh + inset - 1
					+ dy * (gRow - 1), diameter, diameter, 0, 360);
			g.setColor(0x000000);
			g.fillArc(dw + dx * (gCol - 1) + inset, dh + inset + dy
					* (gRow - 1), diameter, diameter, 0, 360);
		}

		single = false;
	}

	public void pointerPressed(int tx, int ty) {
		// A tap left of or above the board gives 0, not the truncated 1 of (tx - dw) / dx + 1.
		int tcol = tx < dw ? 0 : (tx - dw) / dx + 1; // Column of pointer position;
		int trow = ty < dh ? 0 : (ty - dh) / dy + 1; // Row of pointer position;

		// quick and dirty IF to prevent touch from interfering with animation
		if (moveContr != null && moveContr.t.isAlive()) {
			return; // ignore a touch while a move is still being made
		}
		// Taps that map outside the 8x8 grid are ignored.
		if (tcol > 0 && tcol < 9 && trow > 0 && trow < 9) {
			if (!isTitleShown) {
				if (!pointerstop) {
					if (!animation) {
						col = tcol;
						row = trow;
						if (board[tcol][trow] == EMPTY
								&& legal_move(whoseTurn, col, row)) {
							moveContr = new MoveControl(this);
						}
					}
				}
			}
		}
	}

	protected void showNotify() {
		// While help is shown, returning to the canvas keeps the current flags.
		if (!helpLoad) {
			state = 0;
			// A finished game shows the title page when the canvas is shown again.
			if (game_over)
				isTitleShown = true;
			pointerstop = false;
			flContrPause = false;
			fpause = false;
		}
	}

	protected void hideNotify() {
		// fpause suppresses status and animation drawing while the canvas is hidden.
		fpause = true;
		pointerstop = true;
		flContrPause = true;
		single = false;
	}

	void make_move(int color, int c, int r) {
		// Make_move() makes a move of the specified color at the
		// specified position on the board. This is called both
		// to make the computer's moves and to make the user's moves,
		// once the move has been checked to be legal.
		int cc, rr;

		board[c][r] = color;
		gRow = r;
		gCol = c;
		single = true;

		drawText = true;
		// The placed piece is drawn before any flip animation starts.
		repaint();
		serviceRepaints();

		// All nine directions are tried; (0,0) returns 0 at once.
		for (cc = -1; cc < 2; cc++)
			for (rr = -1; rr < 2; rr++)
				flip_row(color, c, r, cc, rr, true);

		if (color == WHITE) {
			whoseTurn = BLACK;
		} else {
			whoseTurn = WHITE;
		}

	} // end make_move

	// finds one flip of player's pieces
	int flip_row(int color, int c, int r, int gColi, int gRowi, boolean flip) {
		// flip_row checks for a row of one or more occupied squares of
		// the opposite color in the direction (gColi, gRowi), starting
		// next to column c, row r, and closed by a piece of "color".
		// If flip is true, the row is animated and flipped to "color".
		// The return value of the function is the number of pieces in the row.
		int row = r + gRowi;
		int col = c + gColi;
		int count = 0;
		// BLACK is 2 and WHITE is 1, so 3 - color swaps them. Any other color value gives a wrong
		// opponent.
		int opp = 3 - color; // The opposite color

		// These fields are shared with flipDisplay. Every call overwrites the animation start and
		// direction, including the scoring calls with flip false.
		gCol = col;
		gRow = row;
		gRowinc = gRowi;
		gColinc = gColi;
		// Direction (0,0) flips nothing. Otherwise check the color of the
		// first square in the specified direction. If it's not the opposite
		// color, then we can't flip any pieces, so return 0;
		if ((gColi != 0 || gRowi != 0) && board[col][row] == opp) {
			// scans one step at a time over the opposite color pieces;
			// the empty border of the board stops the scan
			while (board[col][row] == opp) {
				// The scan never leaves the array, because the EMPTY border ends any run of
				// opponent pieces.
				row += gRowi;
				col += gColi;
				count++;
			}
			// Reaching EMPTY or the border means the run is not capped by color.
			if (board[col][row] != color) {
				// the row is not closed by a piece of our color -
				// nothing to flip
				return 0;
			}
		} else
			return 0;

		if (flip) {
			// Any earlier animation is told to stop before a new one starts.
			if (flContr != null)
				flContr.stop = true;
			// gCount is the number of pieces the animation walks from (gCol, gRow) along the
			// direction.
			gCount = count;
			animation = true;
			// newG is raised by newGame. Returning here leaves the board unflipped so the fresh
			// board is not overwritten.
			if (newG == true)
				return 0;

			flContr = new FlipControl(this, count);

			if (newG == true)
				return 0;

			// Waits for the animation to finish. The board still holds the old colors while it
			// runs, and flipDisplay relies on that to choose which way to draw the turn.
			try {
				flContr.t.join();
			} catch (InterruptedException ex) {
			}

			// Starts at the placed square, which already holds color, and stops at the capping
			// piece, so exactly count opponent pieces change. Example: with the piece placed at
			// column 3, the cap at column 6 and direction (1,0), columns 3, 4 and 5 are written.
			while (c != col || r != row) {
				// flips all pieces
				board[c][r] = color;
				c += gColi;
				r += gRowi;
			}
		}
		return count;
	}

	// finds the worth of a given move (corners score highest)
	int rank_move(int color, int c, int r) {
		int cc, rr;
		int count = 0;

		if (board[c][r] != EMPTY) {
			// If the square is not empty, the move is illegal.
			// give it a score of 0.
			return 0;
		}

		// accumulate the number of pieces flipped in all directions
		for (cc = -1; cc < 2; cc++)
			for (rr = -1; rr < 2; rr++)
				count += flip_row(color, c, r, cc, rr, false);

		if (count > 0) { // if there was any flipping, the move is legal
			// 64 is more than any flip count can reach, so a corner always wins. Squares next to a
			// corner drop to 1 but stay legal, since 1 > 0.
			if ((c == 1 || c == 8) && (r == 1 || r == 8))
				count = 64; // top priority - corner!!!
			if (((c == 1 || c == 8) && (r == 2 || r == 7))
					|| ((r == 1 || r == 8) && (c == 2 || c == 7))
					|| ((c == 2 || c == 7) && (r == 2 || r == 7)))
				count = 1; // squares next to a corner get the lowest score

		}

		return count;
	}

	void rank_moves(int color) {
		// For each square on the playing board, the method compute the
		// "score" for that square. The score is the number of pieces
		// that would be captured if color moves at that position.
		int r, c;
		for (c = 1; c < 9; c++)
			for (r = 1; r < 9; r++)
				score[c][r] = rank_move(color, c, r);
	}

	boolean best_move(int color) {
		int maxscore = 0;
		int maxr = 0, maxc = 0;
		int r, c;

		rank_moves(color);
		for (c = 1; c < 9; c++)
			for (r = 1; r < 9; r++)
				if (maxscore < score[c][r]) {
					maxc = c;
					maxr = r;
					maxscore = score[c][r];
				}

		if (maxscore > 0) {
			try {
				// Delays the computer's move by 250 ms on the calling thread.
				Thread.sleep(250);
			} catch (InterruptedException ex) {
			}

			message = sPhoneturn;
			make_move(color, maxc, maxr);
			message = sYouturn;
			return true;

		} else {
			// If maxscore is 0, then color has no move at all, and the
			// turn passes to the opposite color.
			if (whoseTurn == WHITE) {
				whoseTurn = BLACK;
			} else {
				whoseTurn = WHITE;
			}
			return false;
		}

	}

	boolean legal_move(int color, int c, int r) {
		// Return true if the specified color has a legal move at
		// (c,r). For this, then (c,r) must be empty and
		// moving there must flip over at least one other piece.
		int rr, cc;
		if (board[c][r] != EMPTY)
			return false;
		for (cc = -1; cc < 2; cc++) {
			for (rr = -1; rr < 2; rr++) {
				if (flip_row(color, c, r, cc, rr, false) > 0) {
					return true;
				}
			}
		}
		return false;
	}

	// returns false if board is full or nowhere to move
	boolean has_move(int color) {
		// Return true if the specified color has a legal move anywhere
		// on the game board.
		int r, c;
		for (c = 1; c < 9; c++) {
			for (r = 1; r < 9; r++) {
				// Any positive rank counts, including the score of 1 given next to corners.
				if (rank_move(color, c, r) > 0) {
					return true;
				}
			}
		}
		return false;
	}

	// stops threads
	void destroy() {
		if (flContr != null)
			flContr.stop = true;
		if (moveContr != null)
			moveContr.stop = true;
	} // end destroy()

	// Counts the pieces and shows who the winner of the game is.
	void end_game() {
		int computerCount, userCount;
		computerCount = userCount = 0;

		for (int i = 1; i < 9; i++)
			for (int j = 1; j < 9; j++) {
				// Squares of neither player's color are not counted, and equal totals give a tie.
				if (board[i][j] == computer)
					computerCount++;

				else if (board[i][j] == user)
					userCount++;
			}
		if (computerCount > userCount) {
			message = sIwin;
		} else if (userCount > computerCount) {
			message = sYouwin;
		} else {
			message = sTie;
		}

		repaint();
		serviceRepaints(); // make sure label shows correct text.

	} // end end_game()

}
