package games;

public class ReversiTest extends MidletJobs {
    String midletClass() {
        return "com.garnera.spsd.JAPPS.game_4.Reversi";
    }
}
