/*
 * Application entry point. It builds the commands, the help form and the about box from the
 * resources.eng bundle, attaches the commands to the game canvas and routes each command to a
 * screen or to the canvas. The flags it sets on the canvas tell the canvas and its worker threads
 * what the user is doing; helpLoad, for example, holds the flip animation while help is shown.
 */
package com.garnera.spsd.JAPPS.game_4;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Reversi extends MIDlet implements CommandListener
{
    Display display = Display.getDisplay(this);
    ReversiCanvas canvas;
    private Command exitCommand;
    private Command helpCommand;
    private Command aboutCommand;
    private Command okCommand;
	private Command newGameCommand;
	
    AboutReversi about;
    
    String text_help;
    String menu_help;
   
    private Form helpScreen;

    private ResourceBundle res;
    
    
    public Reversi() {
        try {
            res = new ResourceBundle("resources.eng");
        } catch (ResourceNotFoundException e) {
			System.out.println("Not found resource file");
        }
        
        // Command labels come from the bundle, and a lower priority number ranks higher. New game
        // (5) leads, then About (10), Help (15) and Exit (20), with the help form's OK at 30.
        exitCommand = new Command(res.getResource("menu_exit"), Command.SCREEN, 20);
        helpCommand = new Command(res.getResource("menu_help"), Command.HELP, 15); 
		aboutCommand = new Command(res.getResource("menu_about"), Command.HELP, 10);
		okCommand = new Command(res.getResource("menu_ok"), Command.OK, 30);
		newGameCommand = new Command(res.getResource("menu_new"), Command.HELP, 5);
			
        canvas = new ReversiCanvas(display, res);

        canvas.addCommand(exitCommand);
        canvas.addCommand(aboutCommand);
        canvas.addCommand(helpCommand);
        canvas.addCommand(newGameCommand);
 		
        canvas.setCommandListener(this);

        text_help = res.getResource("text_help");
        menu_help = res.getResource("menu_help");
 
        helpScreen = new Form(menu_help);
        helpScreen.append(text_help);
        helpScreen.addCommand(okCommand);

        helpScreen.setCommandListener(this);
	
	// The about box is built once here and reused on every About command.
	about = new AboutReversi(res);
 }

    /**
     * The MIDlet start method.
     *
     * @throws javax.microedition.midlet.MIDletStateChangeException
     */
    public void startApp() throws MIDletStateChangeException {
        // Each start, including a resume after a pause, goes through the canvas's mainPage.
        canvas.mainPage(1);
    }

    /**
     * The MIDlet pause method.
     */
    public void pauseApp() {
    }

    /**
     * The MIDlet stop method.
     *
     * @param unconditional true if the MIDlet must terminate.
     * @throws javax.microedition.midlet.MIDletStateChangeException
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        canvas.destroy();
    }


    public void commandAction(Command command, Displayable displayable) {
        if (command == helpCommand) {
            // helpLoad stays true until the help form's OK clears it, and that OK also restarts
            // the canvas.
            canvas.helpLoad = true;
            showHelp();
		} else if (command == okCommand) {	
			canvas.helpLoad = false;
			canvas.start();
		} else if (command == newGameCommand) {
			// New game presses within 500 ms of canvas.time are dropped, and each dropped press
			// resets the window. If time was set 300 ms ago, the press is ignored and the next one
			// must wait a further 500 ms.
			if (System.currentTimeMillis() - canvas.time < 500) {
				canvas.time = System.currentTimeMillis();
				return;
			} 	
			canvas.setOptions(display);
		} else if (command == aboutCommand) {
			canvas.aboutLoad = true;
			showAbout();
	        canvas.aboutLoad = false;
        
        } else if (command == exitCommand) {
            // If destroyApp throws, notifyDestroyed is skipped and the exception is dropped.
            canvas.exitCommand = true;
            try {
                destroyApp(false);
                notifyDestroyed();
            } catch (MIDletStateChangeException e) {
            }
        }
    }

	void showAbout() {
		about.showAbout(display);
    }

    void showHelp() {
	display.setCurrent(helpScreen);
    }
}
