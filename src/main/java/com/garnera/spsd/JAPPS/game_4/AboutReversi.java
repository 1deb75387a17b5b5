package com.garnera.spsd.JAPPS.game_4;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class AboutReversi {
	
	private ResourceBundle res;
	private String copyright="COPYRIGHT 2001-2002 ACME, ALL RIGHTS RESERVED";
	private Displayable previous;
	
	Alert alert;

	public AboutReversi(ResourceBundle res) {
		this.res = res;
		alert  = new Alert(this.res.getResource("menu_about")); 
		// The about box stays until the user dismisses it; a missing bundle key leaves the title or
		// text blank.
		alert.setTimeout(Alert.FOREVER);
		alert.setString(this.res.getResource("text_about"));
	}
	
	public void showAbout(Display display) {
		display.setCurrent(alert);	
	}
}
