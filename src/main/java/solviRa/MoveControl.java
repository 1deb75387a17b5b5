/*
 * Runs one round off the UI thread. It makes the user's move if it is not the computer's turn,
 * lets the computer reply, and repeats computer moves while the user cannot move. It returns early
 * wherever it finds stop set.
 */
package solviRa;

class MoveControl implements Runnable {
	public  Thread t;
    	SolviRaCanvas refCanvas;
    	public boolean stop = false;

	public MoveControl(SolviRaCanvas refCanvas) {
		this.refCanvas = refCanvas;
		t = new Thread(this);
	
	    	t.start();
	}


	public void run() {
		// Make the player's current move.	
		if (refCanvas.whoseTurn != refCanvas.computer) {
        		refCanvas.make_move(refCanvas.whoseTurn, refCanvas.col, refCanvas.row);
		}
		
		if (stop) {
			System.out.println("Move contr stopped");
			return;
		}

		boolean best_move = refCanvas.best_move(refCanvas.computer);
	
		if (stop) {
			System.out.println("Move contr stopped");
			return;
		}


		// A false best_move result while the user has no move ends the game through end_game,
		// which also stops this loop.
		while (!refCanvas.has_move(refCanvas.user) && !refCanvas.game_over)  {
			
			if (stop) {
				System.out.println("Move contr stopped");
				return;
			}
			if (best_move == false) {
				refCanvas.game_over = true;
				refCanvas.end_game();}
			else {

				refCanvas.whoseTurn = refCanvas.computer;
				if (stop) {
					System.out.println("Move contr stopped");
					return;
				}

				best_move = refCanvas.best_move(refCanvas.computer);
			}
		}

		refCanvas.drawText = true;
		if (stop) {
			System.out.println("Move contr stopped");
			return;
		}


		refCanvas.repaint();
		// The final serviceRepaints blocks until the canvas has painted the result.
		if (!stop)
			refCanvas.serviceRepaints();

    	}



}
