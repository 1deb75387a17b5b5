/*
 * Runs every inherited test against the Reversi MIDlet class named below.
 */
package games;

public class ReversiTest extends MidletTestBase {
    String midletClass() {
        return "com.garnera.spsd.JAPPS.game_4.Reversi";
    }
}
