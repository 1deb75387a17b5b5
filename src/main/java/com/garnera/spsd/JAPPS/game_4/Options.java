/*
 * Shows an exclusive list of game types and passes the choice to the canvas. Choosing an item or
 * OK stores the selected index in comp and calls setGameType, while Cancel restores the last
 * stored choice. Every exit restarts the canvas and returns to the previous screen.
 */
package com.garnera.spsd.JAPPS.game_4;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class Options extends List implements CommandListener  {

    int comp;

    boolean isCancelShow;

    Command ok, cancel;
    
    Display dpy;
    Displayable prev;
    ReversiCanvas canvas;
    
    List cg1;

    Command player, phone;
    Options(Display dpy, Displayable prev, ReversiCanvas canvas, String list[], Image images[], String text) {
    	super(text, List.EXCLUSIVE, list, images);
        this.dpy = dpy;
        this.prev = prev;
        this.canvas = canvas;

        // comp starts at 0, so a new list opens with the first item selected.
        comp = 0;
        loadUI();
        isCancelShow = false;
        ok = new Command("OK", Command.SCREEN, 0);
        // Cancel is offered only mid-game, when the title is not showing and the game is not over.
        if (!canvas.isTitleShown && !canvas.game_over) {
            cancel = new Command("Cancel", Command.CANCEL, 1);
            isCancelShow = true;
        }
        

        addCommand(ok);
        if (isCancelShow) {
            addCommand(cancel);
        }

        setCommandListener(this);
    }

    public void commandAction(Command a, Displayable s) {

        if (a == SELECT_COMMAND) {
            readUI();
            canvas.start();
            dpy.setCurrent(prev);
        }

        if (a == ok) {
            readUI();
            canvas.start();
            dpy.setCurrent(prev);
        }

        if (a == cancel && isCancelShow) {
            loadUI();
            canvas.start();
            dpy.setCurrent(prev);
        }
    }

    void loadUI() {
        // Any comp other than 1 selects the first item.
        setSelectedIndex(comp == 1 ? 1 : 0, true);
    }

    void readUI() {
        comp = getSelectedIndex();
        // Index 0 maps to game type 1 and index 1 to type 2; any other index leaves the game type
        // unchanged.
        if (comp == 0)
            canvas.setGameType(1);
        else if (comp == 1)
            canvas.setGameType(2);
    }

}
