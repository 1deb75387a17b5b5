/*
 * Application entry point. It reads labels and texts from the resources.eng bundle, puts the New
 * game, About, Help and Exit commands on the canvas, and builds the help form and the about alert.
 * commandAction switches screens and sets the canvas's shared flags; for example, helpLoad pauses
 * the flip animation until the help form's OK clears it and restarts the canvas.
 */
package solviRa;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class SolviRa extends MIDlet implements CommandListener
{
    Display display = Display.getDisplay(this);
    SolviRaCanvas canvas;
    private Command exitCommand;
    private Command helpCommand;
    private Command aboutCommand;
    private Command okCommand;
	private Command newGameCommand;
	
    Alert about;
    
    String text_help;
    String menu_help;
   
    private Form helpScreen;

    private ResourceBundle res;
    
    
    public SolviRa() {
        try {
            res = new ResourceBundle("resources.eng");
        } catch (ResourceNotFoundException e) {
			System.out.println("Not found resource file");
        }
        
        // Lower priority numbers rank higher, giving the order New game (5), Exit (10), Help (15)
        // and About (20), with OK at 30 on the help form.
        exitCommand = new Command(res.getResource("menu_exit"), Command.SCREEN, 10);
        helpCommand = new Command(res.getResource("menu_help"), Command.HELP, 15); 
		aboutCommand = new Command(res.getResource("menu_about"), Command.HELP, 20);
		okCommand = new Command(res.getResource("menu_ok"), Command.OK, 30);
		newGameCommand = new Command(res.getResource("menu_new"), Command.HELP, 5);
			
        canvas = new SolviRaCanvas(display, res);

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
	
	// The about box waits for the user to dismiss it.
	about = new Alert(res.getResource("menu_about")); 
	about.setTimeout(Alert.FOREVER);
	about.setString(res.getResource("text_about"));

    }

    /**
     * The MIDlet start method.
     *
     * @throws javax.microedition.midlet.MIDletStateChangeException
     */
    public void startApp() throws MIDletStateChangeException {
        // Every start or resume goes through the canvas's mainPage.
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
            // helpLoad is cleared only by the help form's OK, below.
            canvas.helpLoad = true;
            showHelp();
		} else if (command == okCommand) {	
			canvas.helpLoad = false;
			canvas.start();
		} else if (command == newGameCommand) {
			// New game is ignored within 500 ms of canvas.time, and each ignored press resets the
			// window. A press 200 ms after the last one is dropped, and the next accepted press
			// must come 500 ms later.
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
            canvas.exitCommand = true;
            try {
                // If destroyApp throws, the exception is swallowed and notifyDestroyed is not
                // reached.
                destroyApp(false);
                notifyDestroyed();
            } catch (MIDletStateChangeException e) {
            }
        }
    }

	void showAbout() {
		display.setCurrent(about);
    }

    void showHelp() {
	display.setCurrent(helpScreen);
    }
}
