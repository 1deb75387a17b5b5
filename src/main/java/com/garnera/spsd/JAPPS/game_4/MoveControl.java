/*
 * Plays one round on a background thread. It applies the user's move unless it is the computer's
 * turn, lets the computer answer through best_move, and keeps the computer moving for as long as
 * the user has no legal move. Setting stop makes it return at the next check between these steps.
 */
package com.garnera.spsd.JAPPS.game_4;

class MoveControl implements Runnable {
    public Thread t;

    ReversiCanvas refCanvas;

    public boolean stop = false;

    public MoveControl(ReversiCanvas refCanvas) {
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

        // The loop ends once the user can move again or game_over is set. A false result from the
        // latest best_move marks the game over and calls end_game.
        while (!refCanvas.has_move(refCanvas.user) && !refCanvas.game_over) {

            if (stop) {
                System.out.println("Move contr stopped");
                return;
            }
            if (best_move == false) {
                refCanvas.game_over = true;
                refCanvas.end_game();
            } else {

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

        // serviceRepaints makes this thread wait until the requested repaint has been painted.
        refCanvas.repaint();
        if (!stop) {
            refCanvas.serviceRepaints();
        }

    }
}
