/*
 * Drives a flip animation on its own thread, which starts as soon as the object is built. It steps
 * the canvas's shared phase value upward from 1, requesting a repaint about every 50 ms, and
 * finally clears the canvas's animation flag.
 */
package com.garnera.spsd.JAPPS.game_4;

class FlipControl implements Runnable {
    public Thread t;

    ReversiCanvas refCanvas;

    public boolean stop = false;

    public boolean pause = false;

    int gCount;

    public FlipControl(ReversiCanvas refCanvas, int gCount) {
        this.gCount = gCount;
        this.refCanvas = refCanvas;
        t = new Thread(this);
        t.start();
    }

    public void run() {

        // With more than 8, no steps run at all and the animation flag is cleared at once.
        if (gCount > 8) {
            refCanvas.animation = false;
            return;
        }

        refCanvas.phase = 1;
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        // The loop runs gCount + 4 steps: for gCount 3 there are 7 steps, and phase ends at 8. If
        // stop is set, the loop exits early but still clears the flag below.
        for (int i = 0; i < gCount + 4 && !stop; i++) {

            if (!stop) {
                if (!refCanvas.flContrPause) {
                    refCanvas.repaint();
                }
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {}

            // Wait while the animation is paused or help is shown
            while ((refCanvas.flContrPause || refCanvas.helpLoad) && !stop) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {}

                // A stop seen during the pause wait returns straight away, so the animation flag
                // is not reset on that path.
                if (stop) {
                    System.out.println("Flip contr stopped");
                    return;
                }
            }

            refCanvas.phase++;
        }

        refCanvas.animation = false;

    }
}
