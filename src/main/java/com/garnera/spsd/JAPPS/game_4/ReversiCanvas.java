/*
 * Runs a Reversi game on an MIDP Canvas in which the phone plays against the user, choosing moves
 * with a simple flip-count score. The board and score arrays hold cells 1 to 8 of a 10 by 10 grid
 * whose border stays empty. The constructor fixes a square board geometry and prerenders the
 * status strips. paint chooses between the full board, a single new piece and a flip animation,
 * according to flags the game code sets. A move goes through make_move, which draws the new piece
 * and then calls flip_row in every direction; flip_row runs a FlipControl and joins its thread
 * before writing the new colours, so the board keeps the old colours while the animation frames
 * are drawn.
 */
package com.garnera.spsd.JAPPS.game_4;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ReversiCanvas extends Canvas { 

// Reversi Board representation 
protected int[][] board=new int[10][10];

// Reversi game status
public int computer;
public int user;
/**
 * Cell of the last accepted tap, 1-based. paintGameBoard compares pieces against it.
 */
public int row, col;
public boolean game_over;
protected String message;
/**
 * Set to WHITE by initializeGame and toggled by make_move and by a pass in best_move.
 */
protected int whoseTurn;

private Image buff, buff1,buff2,buff3,buff4;
/**
 * flip_row finds the opponent as 3 - who, which only works while WHITE and BLACK are 1 and 2.
 */
static final int BLACK=2;
static final int WHITE=1;
static final int EMPTY=0;
/**
 * Used as an exclusive loop bound, so the loops cover cells 1 to 8.
 */
static final int SQUARE_SIZE=9;
protected Image black_piece, white_piece, empty_piece, okmove_piece,newGameImage;
public boolean newG=false,exitCommand;
/**
 * dx and dy are the cell size, mw and mh the board size, and dw and dh the board offset. gCol,
 * gRow, gColinc, gRowinc and gCount describe the run being animated. state 0 means the grid must
 * be redrawn.
 */
private int width, height,  dh, dw, dx, dy, mw, mh, gCol, gRow, 
gColinc, gRowinc, gCount, state, gameType, hfont;
/**
 * Current animation step for flipDisplay. This class only reads it.
 */
public int phase;
private Font dFont;
public FlipControl flContr;
private MoveControl moveContr;
private Display display;
private boolean canMove, pointerstop, single;
public boolean animation, painting, drawText, helpLoad, aboutLoad, flContrPause, fpause=false, startProcessing=false;
private Image titleImage, checkbox1, checkbox2;
public boolean isTitleShown=false;
private String sYouturn, sPhoneturn, sPlayer, sPhone, sWho, sIwin, sYouwin, sTie;
ResourceBundle res;
private Graphics gBuff;

long time=0;

public ReversiCanvas(Display display, ResourceBundle res) {

this.display = display;
drawText=false;
helpLoad=false;
aboutLoad=false;
this.res = res;
sYouturn = new String(res.getResource("label_youturn"));
sPhoneturn = new String(res.getResource("label_phoneturn"));
sPlayer = new String(res.getResource("label_player"));
sPhone = new String(res.getResource("label_phone"));
sWho = new String(res.getResource("label_whofirst"));
sIwin = new String(res.getResource("label_iwin"));
sYouwin = new String(res.getResource("label_youwin"));
sTie = new String(res.getResource("label_tie"));
dFont = Font.getDefaultFont();
hfont=dFont.getHeight();
// Adds one eighth to the font height to give the status strip some padding; for example, 13
// becomes 14.
hfont+=hfont>>3;
flContr=null;
moveContr=null;
width = getWidth();
// height excludes the status strip, which is drawn at y = height.
height = getHeight()-hfont;
pointerstop=true;

animation=false;
exitCommand=false;
// Takes the smaller side less a sixteenth, then rounds down to a multiple of 8 through dx.
// Example: width 176 and height 190 give 165, then dx 20, mw 160, dw 8 and dh 15.
mw = width < height? width-(width>>4): height-(height>>4);
mh=mw;
dx=mw>>3;
dy=mh>>3;
mw=dx<<3;
mh=dy<<3;
dh=(height-mh)>>1;
dw=(width-mw)>>1;
// Each of the five strips is drawn once here, so displayText only has to blit an image.
buff= Image.createImage(width, hfont);
buff1= Image.createImage(width, hfont);
buff2= Image.createImage(width, hfont);
buff3= Image.createImage(width, hfont);
buff4= Image.createImage(width, hfont);


gBuff = buff.getGraphics();
gBuff.setColor(0xffffff);
gBuff.fillRect(0,0,width,hfont);
gBuff.setColor(0x000000);
gBuff.drawString(sYouturn, dw, 2, Graphics.TOP | Graphics.LEFT);

gBuff= buff1.getGraphics();
gBuff.setColor(0xffffff);
gBuff.fillRect(0,0,width,hfont);
gBuff.setColor(0x000000);
gBuff.drawString(sPhoneturn, dw, 2, Graphics.TOP | Graphics.LEFT);

gBuff= buff2.getGraphics();
gBuff.setColor(0xffffff);
gBuff.fillRect(0,0,width,hfont);
gBuff.setColor(0x000000);
gBuff.drawString(sIwin, dw, 2, Graphics.TOP | Graphics.LEFT);

gBuff= buff3.getGraphics();
gBuff.setColor(0xffffff);
gBuff.fillRect(0,0,width,hfont);
gBuff.setColor(0x000000);
gBuff.drawString(sYouwin, dw, 2, Graphics.TOP | Graphics.LEFT);

gBuff= buff4.getGraphics();
gBuff.setColor(0xffffff);
gBuff.fillRect(0,0,width,hfont);
gBuff.setColor(0x000000);
gBuff.drawString(sTie, dw, 2, Graphics.TOP | Graphics.LEFT);

// the user plays first by default
gameType=1;
// initializeGame reads the sYouturn and sPhoneturn strings and gameType, so it must follow their
// setup.
initializeGame();
loadAllImages();
}

public void showTitlePage(Graphics g){

g.setColor(255,255,255);
g.fillRect(0,0,width,height+hfont);
g.drawImage(titleImage, width>>1, height>>1, Graphics.HCENTER | Graphics.VCENTER);

}
public void loadAllImages() {

try {
    titleImage= Image.createImage("/title.png");

// The three log messages here always test titleImage, whichever image was just loaded.
if (titleImage==null){
System.out.println ("Image not found!");
}
else 
System.out.println ("ImageOK");

}
catch (Exception ioe) {
System.out.println ("Image not found!!!");
System.out.println (ioe);
}
	
	try {
    checkbox1= Image.createImage("/cb1.png");

if (titleImage==null){
System.out.println ("Image not found!");
}
else 
System.out.println ("ImageOK");

}
catch (Exception ioe) {
System.out.println ("Image not found!!!");
System.out.println (ioe);
}

try {
    checkbox2= Image.createImage("/cb2.png");

if (titleImage==null){
System.out.println ("Image not found!");
}
else 
System.out.println ("ImageOK");

}
catch (Exception ioe) {
System.out.println ("Image not found!!!");
System.out.println (ioe);
}

}

/**
 * Page 1 shows the title screen; any other value just makes the canvas current.
 */
public void mainPage(int pageNumber){


if(pageNumber==1){
display.setCurrent(this);
isTitleShown=true;
}
else
start();

}

/**
 * Does not clear the board; newGame empties it first. White always moves first. When gameType is 1
 * the user plays white.
 */
public void initializeGame() {
board[4][4] =  BLACK;
board[4][5] =  WHITE;
board[5][4] =  WHITE;
board[5][5] =  BLACK;
user= gameType==1? WHITE:BLACK;
computer= gameType==1? BLACK:WHITE;
message= gameType==1? sYouturn: sPhoneturn;
game_over = false;
whoseTurn = WHITE;
col = 4;
 row = 3;
canMove = true;
isTitleShown=false;
state=0;

 }

/**
 * Initialize a new Reversi game
 */


public void newGame() {System.out.println("Called newGame");
// While newG is true, flip_row returns before starting a new FlipControl, so a reset cannot start
// animations.
newG=true;
if (flContr!=null){ 
 flContr.stop = true;
 // Joining both worker threads before clearing ensures neither writes to the board after it is
 // reset.
 try { 
 flContr.t.join();
 } 
 catch(InterruptedException e){}
} 
if (moveContr!=null){
moveContr.stop=true; 
try { 
moveContr.t.join();
} 
catch(InterruptedException e){}
}  
	
	for (int i = 1; i < SQUARE_SIZE; i++) 
            for (int j = 1; j < SQUARE_SIZE; j++){
                board[j][i] = EMPTY;
				score[j][i]=EMPTY;
            }   
   initializeGame();
   repaint();
   serviceRepaints();
   // the phone plays first
   if(gameType==2) 
   moveContr=new MoveControl(this);
   time=System.currentTimeMillis();
   pointerstop=false;
   animation=false;
   exitCommand=false;
   newG=false;

}

void start(){
display.setCurrent(this); 
}

void setGameType(int aGameType) {
gameType=aGameType; 
newGame();
 }

void setOptions(Display d){
Image[] images= {checkbox1, checkbox2};
String[] labels= {sPlayer, sPhone};
d.setCurrent(new Options(display, this, this, labels, images, sWho));
}

public void paintGameBoard(Graphics g){
// The grid is drawn only when state is 0, for example after showNotify; later calls repaint only
// the pieces.
if (state==0){
g.setColor(0xffffff);
g.fillRect(0, 0, width, height);
g.setColor(0xaaaaaa);
g.fillRoundRect(dw-1, dh-1, mw+2, mh+2, dx, dy);
g.setColor(0xffffff);
for(int i=1; i<8; i++){
g.drawLine(dw+i*dx-1, dh-1, dw+i*dx-1, dh+mh-1);
g.drawLine(dw-1, dh+i*dy-1, dw+mw-1, dh+i*dy-1);
}
g.setColor(0x000000);
g.drawRoundRect(dw-1, dh-1, mw+2, mh+2, dx, dy);
g.drawRoundRect(dw, dh, mw, mh, dx, dy);
for(int i=1; i<8; i++){
g.drawLine(dw+(i*dx), dh, dw+(i*dx), dh+(mh));
g.drawLine(dw, dh+i*dy,dw+(mw), dh+i*dy);
}
state=1;
}

// Piece diameter is dx less a quarter plus a sixteenth, and the inset is an eighth. For dx 20 this
// gives d = 16 and c = 2.
int d=dx-(dx>>2)+(dx>>4);
int c=dx>>3;

for(int i=1; i<SQUARE_SIZE; i++){
for(int j=1; j<SQUARE_SIZE; j++){
switch (board[j][i]){
case WHITE:
 if (i==row && j==col){
   g.setColor(0x444444);
   // Every piece gets a grey shadow offset by 1 pixel. A black piece also gets a white rim offset
   // by -1, drawn under the black disc.
   g.fillArc(dw+dx*(j-1)+c+1,dh+c+1+dy*(i-1),d,d, 0, 360);
   g.setColor(0xffffff);
   g.fillArc(dw+dx*(j-1)+c,dh+c+dy*(i-1),d,d, 0, 360);
   break;
   }
 else {
   g.setColor(0x444444);
   g.fillArc(dw+dx*(j-1)+c+1,dh+c+1+dy*(i-1),d,d, 0, 360);
   g.setColor(0xffffff);
   g.fillArc(dw+dx*(j-1)+c,dh+c+dy*(i-1),d,d, 0, 360);
   break;
   }
case BLACK:
    if (i==row && j==col){
   g.setColor(0x444444);
   g.fillArc(dw+dx*(j-1)+c+1,dh+c+1+dy*(i-1),d,d, 0, 360);
   g.setColor(0xffffff);
   g.fillArc(dw+dx*(j-1)+c-1,dh+c-1+dy*(i-1),d,d, 0, 360);
   g.setColor(0x000000);
   g.fillArc(dw+dx*(j-1)+c,dh+c+dy*(i-1),d,d, 0, 360);
   break;
   }
   else {
   g.setColor(0x444444);
   g.fillArc(dw+dx*(j-1)+c+1,dh+c+1+dy*(i-1),d,d, 0, 360);
   g.setColor(0xffffff);
   g.fillArc(dw+dx*(j-1)+c-1,dh+c-1+dy*(i-1),d,d, 0, 360);
   g.setColor(0x000000);
   g.fillArc(dw+dx*(j-1)+c,dh+c+dy*(i-1),d,d, 0, 360);
   break;
   }
   }
   }
   }
   displayText(g);
}
    
    private void displayText(Graphics g){
if(!game_over){
// Strips are chosen by comparing message with ==, which works because message is only ever
// assigned these same String fields.
message= whoseTurn== computer? sPhoneturn: sYouturn;
if (whoseTurn!=computer){
if(!fpause)
g.drawImage(buff, 0, height, Graphics.TOP | Graphics.LEFT);
}
else {
if(!fpause)
g.drawImage(buff1, 0, height, Graphics.TOP | Graphics.LEFT);
}
}
else {
if (message==sIwin){
if(!fpause)
g.drawImage(buff2, 0, height, Graphics.TOP | Graphics.LEFT);
}
else if (message==sYouwin){
if(!fpause)
g.drawImage(buff3, 0, height, Graphics.TOP | Graphics.LEFT);
}
else if (message==sTie){
if(!fpause)
g.drawImage(buff4, 0, height, Graphics.TOP | Graphics.LEFT);
}
}
drawText=false;
}

    
    public void paint(Graphics g) {

// While help or about is loading, or on exit, nothing is drawn.
if(exitCommand) return;
if(helpLoad || aboutLoad) return;

if(drawText){
displayText(g);
}

if(isTitleShown){
showTitlePage(g);
painting=false;
return;
}

if(state==0)
paintGameBoard(g);

// Only one of the three piece modes runs per paint: flip animation, then a single piece, else the
// whole board.
if(animation) 
flipDisplay(g);
else if(single) 
singleDisplay(g);
else
paintGameBoard(g);

painting=false;
    }
	
	public void flipDisplay(Graphics g){
	
 int d=dx-(dx>>2)+(dx>>4);
 int c=dx>>3;
 int g_count=gCount;
 int gcol=gCol;
 int grow=gRow;
 // Walks gCount cells from gCol,gRow in the stored direction. Each cell's frame is phase minus its
 // index, capped at 5, so the flip travels along the run as a wave. Cells with a frame of 0 or
 // below are not drawn.
 for (int counter=0; counter<g_count && animation; counter++){
 int cellX=dw+dx*(gcol-1)+1;
 int wideX=(d>>3)+dw+dx*(gcol-1)+c;
 int narrowX=wideX+(d>>2);
 int pieceX=dw+dx*(gcol-1)+c;
 int cellY=dh+(grow-1)*dy+1;
 int pieceY=dh+(grow-1)*dy+c;
 // The wide ellipse is three quarters of d and the narrow one a quarter, each centred on the
 // piece. With d = 16: width 12 at offset 2, and width 4 at offset 6.
 int wideWidth=(d>>1)+(d>>2);

 // The board still holds the old colour here. For a white cell, frames 1 to 5 go from wide white,
 // to narrow white, to narrow black, to wide black, and finally to a full black piece.
 if (board[gcol][grow]==WHITE){
 
 int frame=phase-counter;
 if (frame>5) frame=5;
 switch (frame){
 
 case 5: 
 g.setColor(0xaaaaaa);
if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
if(!fpause)
 g.fillArc(pieceX+1, pieceY+1, d, d, 0, 360);
 g.setColor(0xffffff);
if(!fpause)
g.fillArc(pieceX-1, pieceY-1, d, d, 0, 360);
 g.setColor(0x000000);
 if(!fpause)
 g.fillArc(pieceX, pieceY, d, d, 0, 360);
  break;
 case 4:
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
 if(!fpause)
 g.fillArc(wideX+1, pieceY+1, wideWidth, d, 0, 360);
 g.setColor(0xffffff);
 if(!fpause)
g.fillArc(wideX-1, pieceY-1, wideWidth, d, 0, 360);
 g.setColor(0x000000);
 if(!fpause)
 g.fillArc(wideX, pieceY, wideWidth, d, 0, 360);
 break;
 case 3:
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
 if(!fpause)
 g.fillArc(narrowX+1, pieceY+1, d>>2, d, 0, 360);
 g.setColor(0xffffff);
 if(!fpause)
g.fillArc(narrowX-1, pieceY-1, d>>2, d, 0, 360);
 g.setColor(0x000000);
 if(!fpause)
 g.fillArc(narrowX, pieceY, d>>2, d, 0, 360);
 break;
 case 2: 
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
  if(!fpause)
 g.fillArc(narrowX+1, pieceY+1, d>>2, d, 0, 360);
 g.setColor(0xffffff);
 if(!fpause)
g.fillArc(narrowX, pieceY, d>>2, d, 0, 360);
break;
 case 1: 
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
  if(!fpause)
 g.fillArc(wideX+1, pieceY+1, wideWidth, d, 0, 360);
 g.setColor(0xffffff);
 if(!fpause)
g.fillArc(wideX, pieceY, wideWidth, d, 0, 360);
break;
 }}
 
 else if (board[gcol][grow]==BLACK){
 
  // The mirror of the white case: a black piece turns to white by frame 5.
  int frame=phase-counter;
  if (frame>5) frame=5;
 switch (frame){
 
 case 5: 
 g.setColor(0xaaaaaa);
 if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
  if(!fpause)
 g.fillArc(pieceX+1, pieceY+1, d, d, 0, 360);
 g.setColor(0xffffff);
  if(!fpause)
 g.fillArc(pieceX, pieceY, d, d, 0, 360);
  break;
 case 4:
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
 if(!fpause)
 g.fillArc(wideX+1, pieceY+1, wideWidth, d, 0, 360);
 g.setColor(0xffffff);
 if(!fpause)
g.fillArc(wideX, pieceY, wideWidth, d, 0, 360);
 break;
 case 3:
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
  if(!fpause)
 g.fillArc(narrowX+1, pieceY+1, d>>2, d, 0, 360);
 g.setColor(0xffffff);
  if(!fpause)
g.fillArc(narrowX, pieceY, d>>2, d, 0, 360);
 break;
 case 2: 
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
  if(!fpause)
 g.fillArc(narrowX+1, pieceY+1, d>>2, d, 0, 360);
 g.setColor(0xffffff);
  if(!fpause)
g.fillArc(narrowX-1, pieceY-1, d>>2, d, 0, 360);
 g.setColor(0x000000);
  if(!fpause)
 g.fillArc(narrowX, pieceY, d>>2, d, 0, 360);
break;
 case 1: 
  g.setColor(0xaaaaaa);
  if(!fpause)
 g.fillRect(cellX, cellY, dx-2, dy-2);
 g.setColor(0x444444);
  if(!fpause)
 g.fillArc(wideX+1, pieceY+1, wideWidth, d, 0, 360);
 g.setColor(0xffffff);
  if(!fpause)
g.fillArc(wideX-1, pieceY-1, wideWidth, d, 0, 360);
 g.setColor(0x000000);
  if(!fpause)
 g.fillArc(wideX, pieceY, wideWidth, d, 0, 360);
 break;
 }}
 
 gcol+=gColinc;
 grow+=gRowinc;
 }
 }


/**
 * Draws only the piece at gCol,gRow set by make_move, and then clears single so the next paint
 * draws the full board again.
 */
public void singleDisplay(Graphics g){
int d=dx-(dx>>2)+(dx>>4);
int c=dx>>3;
if(board[gCol][gRow]==WHITE){
g.setColor(0x444444);
g.fillArc(dw+dx*(gCol-1)+c+1,dh+c+1+dy*(gRow-1),d,d, 0, 360);
g.setColor(0xffffff);
g.fillArc(dw+dx*(gCol-1)+c,dh+c+dy*(gRow-1),d,d, 0, 360);
}
else if(board[gCol][gRow]==BLACK){
g.setColor(0x444444);
g.fillArc(dw+dx*(gCol-1)+c+1,dh+c+1+dy*(gRow-1),d,d, 0, 360);
g.setColor(0xffffff);
g.fillArc(dw+dx*(gCol-1)+c-1,dh+c-1+dy*(gRow-1),d,d, 0, 360);
g.setColor(0x000000);
g.fillArc(dw+dx*(gCol-1)+c,dh+c+dy*(gRow-1),d,d, 0, 360);
}
single=false;
}

    public void pointerPressed(int x, int y) {  
// A tap left of or above the board gives 0, not the truncated 1 of (x-dw)/dx +1.
int gx=x<dw? 0: (x-dw)/dx +1;
int gy=y<dh? 0: (y-dh)/dy +1;
// Taps are ignored while a MoveControl thread is still running.
if (moveContr != null && moveContr.t.isAlive()) return;
else if(gx>0 && gx<9 && gy>0 && gy<9 && !isTitleShown && !pointerstop && !animation){ 
col = gx;
row = gy;
// col and row are updated before the legality test, even when the tap is rejected.
if (board[col][row] == EMPTY){
    if(legal_move(whoseTurn,col, row)) 
    moveContr=new MoveControl(this); 
   }
  }
 }

protected void showNotify(){
if(!helpLoad){
state=0;
if(game_over) isTitleShown=true;
pointerstop=false;
flContrPause=false;
fpause=false;
}
}
protected void hideNotify(){
// Stops drawing, taps and animation while the canvas is hidden. showNotify clears these flags and
// forces a full redraw.
fpause=true;
pointerstop=true;
flContrPause=true;
single=false;
}

//*** Game algorithm............................  


void make_move(int who, int c, int r) {
// The new piece is placed and drawn synchronously before any flips, so it appears first.
board[c][r] = who;
gRow=r;
gCol=c;
single=true;
drawText=true;
repaint();
serviceRepaints();
 

// The (0,0) direction is skipped inside flip_row. Each direction's flips finish, including their
// animation, before the next one begins.
for(int i=-1; i<2; i++)
for(int j=-1; j<2; j++)
flip_row(who, c, r, i, j, true);
if (who == WHITE) whoseTurn = BLACK;
else whoseTurn = WHITE;
	
}
 
 
 
int flip_row(int who, int c, int r, int ic, int ir, boolean flip) {
int col=c+ic;
int row=r+ir;
int num=0;
int other = 3 - who;
// These assignments run even when only counting, so rank_move and legal_move also overwrite the
// animation cell and direction.
gRow=row;
gCol=col;
gRowinc=ir;
gColinc=ic;
	
if ((ic == 0) && (ir == 0))return num;
if (board[col][row] == other){
while (board[col][row] == other) {col += ic; row += ir;num++;}
// A run that is not closed by one of who's pieces, such as one ending at the empty border, flips
// nothing.
if (board[col][row] != who)return 0;
col=c;
row=r;
if (!flip)return num;
 
  // Animation Stuff .........................
 if (flContr!=null)flContr.stop=true;
 gCount=num;
 animation=true;
 if (newG==true) return 0;
 flContr=new FlipControl(this, num);
 if (newG==true) return 0;
 try { 
  // Blocks until the animation thread ends, so the colours below change only after all frames are
  // drawn.
  flContr.t.join();
 } catch(InterruptedException e){} 
 	
	
 	// Writes from the placed cell up to the closing piece. Example: c 3, ic 1, num 2 writes
 	// columns 3, 4 and 5, and stops at column 6.
 	while(col != c+((num+1)*ic) || row != r+((num+1)*ir)) {
 	board[col][row] = who;
 	col += ic;
 	row += ir;
 	}
 }
return num;
}

   

int rank_move(int who, int c, int r) {
int value = 0;

if (board[c][r] != EMPTY)
return 0;

for(int i=-1; i<2; i++)
for(int j=-1; j<2; j++)
value += flip_row(who, c, r, i, j, false);

if(value > 0){
// Only a capturing move is reweighted: a corner becomes 64, and the three squares next to a corner
// become 1. Any other move keeps its flip count.
if ( ((c == 1) || (c == 8)) && ((r == 1) || (r == 8)) ) value = 64;
else if ( ((c == 1) || (c == 8)) && ((r == 2) || (r == 7)) ) value=1;    
else if ( ((r == 1) || (r == 8)) && ((c == 2) || (c == 7)) ) value=1; 
else if ( ((c == 2) || (c == 7)) && ((r == 2) || (r == 7)) ) value=1;
}
return value;
} 

void rank_moves(int who){
for(int i=1; i < 9; i++) 
for(int j=1; j < 9; j++) 
score[i][j] = rank_move(who, i, j); 
}

boolean best_move(int who) {
int  best = 0, bc=0, br=0, i, j;
	
rank_moves(who);
// Scans column by column and keeps the first of equal scores, because the test is strict.
for(i=1; i<9; i++)
for(j=1; j<9; j++)
if (best < score[i][j]) {
    best = score[i][j];
    bc = i; br = j;
    }

// If no move scores above 0 the side passes, and the turn goes to the other colour.
if (best > 0) {
try{ 
Thread.sleep(250);
}
catch (InterruptedException exception){}
message= sPhoneturn;
make_move(who,bc,br);
message=sYouturn;
return true;
} 
else {
if (whoseTurn == WHITE) whoseTurn = BLACK;
else whoseTurn = WHITE;
}

return false; 
}
    

 
boolean legal_move(int who, int c, int r) {
if (board[c][r] != EMPTY)
return false;
    
for(int i=-1; i<2; i++)
for(int j=-1; j<2; j++) {
// Stops at the first direction that would flip at least one piece.
if (flip_row(who, c, r, i, j, false) > 0)
return true;
}
return false;
}

boolean has_move(int who){
for(int i=1; i<9; i++)
for(int j=1; j<9; j++)
if (rank_move(who,i,j) > 0) return true;
    
return false;
}


void destroy(){
// Only signals the threads to stop; it does not wait for them.
if(flContr!=null)flContr.stop=true;
if(moveContr!=null)moveContr.stop=true;
}
 
void end_game() {
int i, j, computerCount=0, userCount=0;
    
for (i=1; i<9; i++) {
for(j=1; j<9; j++) {
if(board[i][j] == computer) computerCount++;
else if (board[i][j] == user) userCount++;
}
}

// The message set here is one of the three String fields that displayText compares by reference.
if (computerCount > userCount)
message= sIwin;
else if (userCount > computerCount)
message= sYouwin;
else
message= sTie;

repaint();
serviceRepaints();
} 

/**
 * Move scores from rank_moves, indexed [col][row] like board and cleared in newGame.
 */
protected int[][] score=new int[10][10];
}
