/*
 * Starts a MIDlet inside MicroEmulator with no window and tests its game behaviour by using its
 * own commands, list choices and pointer presses. startMidlet runs before each test: it builds an
 * emulator context whose repaints draw into an off-screen image, starts the MIDlet whose class
 * name the subclass returns, and keeps its MIDlet, Display and canvas. Tests read and write the
 * canvas's private fields by reflection. They wait on the move thread held in moveContr before
 * checking the board. stopThreads then destroys the canvas and waits on that thread again.
 */
package games;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.lang.reflect.*;
import java.util.*;
import javax.microedition.lcdui.*;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import org.junit.*;
import org.microemu.*;
import org.microemu.app.Common;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.*;
import org.microemu.device.j2se.*;

/**
 * What one MIDlet does, run for real in MicroEmulator, headless. The MIDlet's classes come from
 * the emulator's class loader, so its members are reached by reflection; both MIDlets name them
 * alike. Boards are indexed [column][row], 1..8.
 */
public abstract class MidletTestBase {
    /**
     * Colour codes as stored in board squares; 0 means an empty square.
     */
    static final int WHITE = 1, BLACK = 2;
    /**
     * Filled once per test class from /resources.eng on the test class path, so label() gives the
     * text the MIDlet is expected to show.
     */
    static final Properties LABELS = new Properties();

    MIDlet midlet;
    Display display;
    Canvas canvas;

    /**
     * Fully qualified name of the MIDlet class, passed to Common as the only start parameter.
     */
    abstract String midletClass();

    @BeforeClass
    public static void loadLabels() throws Exception {
        LABELS.load(MidletTestBase.class.getResourceAsStream("/resources.eng"));
    }

    /** Starts the MIDlet the way org.microemu.app.Main does, on a screen that is painted off-screen. */
    @Before
    public void startMidlet() throws Exception {
        // Gives repaints a place to draw; the tests never read it.
        final BufferedImage screen = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        final DisplayComponent component = new DisplayComponent() {
            public void addDisplayRepaintListener(DisplayRepaintListener l) {}
            public void removeDisplayRepaintListener(DisplayRepaintListener l) {}
            public MutableImage getDisplayImage() { return null; }
            // Paints only the requested rectangle, using the current device's J2SE display.
            public void repaintRequest(int x, int y, int w, int h) {
                ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay())
                        .paintDisplayable(screen.getGraphics(), x, y, w, h);
            }
        };
        // Supplies Common with J2SE input, display and font implementations; the device display is
        // built from this same context.
        EmulatorContext context = new EmulatorContext() {
            final InputMethod input = new J2SEInputMethod();
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fonts = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return component; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fonts; }
        };
        ArrayList<String> params = new ArrayList<>(Collections.singletonList(midletClass()));
        Common common = new Common(context);
        // Parameters first, then the default device descriptor, then the MIDlet; the MIDlet is
        // loaded only in the last step.
        Common.initParams(params);
        common.initDevice(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true));
        common.initMIDlet(params, false);
        // Read back through the bridge after start, because the MIDlet's class comes from the
        // emulator's class loader.
        midlet = MIDletBridge.getCurrentMIDlet();
        display = Display.getDisplay(midlet);
        canvas = (Canvas) get(midlet, "canvas");
    }

    @After
    public void stopThreads() throws Exception {
        // Runs the canvas's own destroy, then joins any move thread, so threads from one test do
        // not run into the next.
        call(canvas, "destroy");
        awaitMove();
    }

    // ---- what the MIDlet does ----

    @Test
    public void startShowsTitlePageWithCommandsFromResources() throws Exception {
        assertSame(canvas, display.getCurrent());
        assertTrue(canvas.isShown());
        assertTrue((Boolean) get(canvas, "isTitleShown"));
        assertNotNull("title.png", get(canvas, "titleImage"));
        assertSame(midlet, get(canvas, "listener"));
        Set<String> labels = new HashSet<>();
        for (Object command : (Vector<?>) get(canvas, "commands")) labels.add(((Command) command).getLabel());
        assertEquals(new HashSet<>(Arrays.asList(label("menu_new"), label("menu_about"), label("menu_help"),
                label("menu_exit"))), labels);
        // board() returns the live array, so a copy is needed to compare later.
        int[][] before = copy(board());
        // The tap must be ignored while the title page shows: no move object is created and the
        // board stays the same.
        tap(3, 4); // legal on the board behind the title page
        assertNull(get(canvas, "moveContr"));
        assertArrayEquals(before, board());
    }

    @Test
    public void newGameUserFirstGivesFreshBoardOnUsersTurn() throws Exception {
        command("newGameCommand");
        List options = (List) display.getCurrent();
        assertEquals(label("label_whofirst"), options.getTitle());
        assertEquals(label("label_player"), options.getString(0));
        assertEquals(label("label_phone"), options.getString(1));
        assertNotNull("cb1.png", get(canvas, "checkbox1"));
        assertNotNull("cb2.png", get(canvas, "checkbox2"));
        // isCancelShow is false while no game is in progress.
        assertFalse("no Cancel on the title page", (Boolean) get(options, "isCancelShow"));
        // Index 0 means the player moves first.
        choose(options, 0, "ok");

        assertSame(canvas, display.getCurrent());
        assertFalse((Boolean) get(canvas, "isTitleShown"));
        assertEquals(WHITE, get(canvas, "user"));
        assertEquals(BLACK, get(canvas, "computer"));
        assertEquals(WHITE, get(canvas, "whoseTurn"));
        // Starting position: black on the 4,4–5,5 diagonal, white on 4,5 and 5,4.
        assertArrayEquals(board(4, 4, BLACK, 5, 5, BLACK, 4, 5, WHITE, 5, 4, WHITE), board());

        // A second New Game this soon is expected to be ignored, so the canvas stays current.
        command("newGameCommand"); // within 500 ms of the new game
        assertSame(canvas, display.getCurrent());
    }

    @Test
    public void newGamePhoneFirstLetsThePhoneOpen() throws Exception {
        // Index 1 means the phone moves first; newGame waits until its opening move is played.
        newGame(1);
        assertEquals(WHITE, get(canvas, "computer"));
        assertEquals(BLACK, get(canvas, "user"));
        assertEquals(BLACK, get(canvas, "whoseTurn"));
        // The phone takes the first of its four equal openings, at column 3, row 4.
        assertArrayEquals(board(3, 4, WHITE, 4, 4, WHITE, 5, 4, WHITE, 4, 5, WHITE, 5, 5, BLACK), board());
    }

    @Test
    public void cancelDuringGameKeepsBoardAndChoice() throws Exception {
        newGame(0);
        // One move is played so the board differs from the start, and the test can show that
        // Cancel keeps it.
        tap(6, 5);
        awaitMove();
        int[][] before = copy(board());
        // Waits out the pause so New Game is acted on.
        pastNewGamePause();
        command("newGameCommand");
        List options = (List) display.getCurrent();
        assertTrue((Boolean) get(options, "isCancelShow"));
        // Cancel is pressed with index 1 selected; the list must go back to the choice last
        // confirmed with OK.
        choose(options, 1, "cancel");

        assertSame(canvas, display.getCurrent());
        assertEquals("the confirmed choice is shown again", 0, options.getSelectedIndex());
        assertArrayEquals(before, board());
        assertEquals(WHITE, get(canvas, "user"));
    }

    @Test
    public void tapMovesFlipsAndThePhoneAnswers() throws Exception {
        newGame(0);
        tap(6, 5);
        // This second tap must be ignored while the first move's thread is running.
        tap(5, 6); // legal too, but the move is still being played
        awaitMove();
        // White at 6,5 captures 5,5; the phone answers at 4,6 and captures 4,5.
        int[][] after = board(6, 5, WHITE, 5, 5, WHITE, 5, 4, WHITE, 4, 4, BLACK, 4, 5, BLACK, 4, 6, BLACK);
        assertArrayEquals(after, board());
        assertEquals(WHITE, get(canvas, "whoseTurn"));

        // The same moveContr object after the taps below shows that none of them started a move.
        Object move = get(canvas, "moveContr");
        tap(4, 4); // occupied
        tap(1, 1); // empty, captures nothing
        // Column c spans dw+(c-1)·dx to dw+c·dx−1, so column 8 ends at dw+8·dx−1 and this x is two
        // pixels past it.
        tapAt((Integer) get(canvas, "dw") + 8 * (Integer) get(canvas, "dx") + 1, 100); // right of the board
        assertSame(move, get(canvas, "moveContr"));
        assertArrayEquals(after, board());
    }

    @Test
    public void phoneTakesCornerOverLargerCapture() throws Exception {
        newGame(0);
        // rank_move scores each square for black. The asserts expect 64 for a corner, 1 for a
        // square beside a corner, the capture count for any other empty square, and 0 for an
        // occupied one.
        place(2, 2, WHITE, 3, 3, BLACK,                        // corner 1,1 captures 1
                4, 6, WHITE, 5, 6, WHITE, 6, 6, WHITE, 7, 6, BLACK,  // 3,6 captures 3
                8, 3, WHITE, 8, 4, WHITE, 8, 5, WHITE, 8, 6, BLACK,  // 8,2 beside a corner
                4, 8, WHITE, 5, 8, WHITE, 6, 8, WHITE, 3, 8, BLACK,  // 7,8 beside a corner
                2, 4, WHITE, 2, 5, WHITE, 2, 6, WHITE, 2, 3, BLACK); // 2,7 beside a corner
        assertEquals(3, rank(3, 6));
        assertEquals(64, rank(1, 1));
        assertEquals(1, rank(8, 2));
        assertEquals(1, rank(7, 8));
        assertEquals(1, rank(2, 7));
        assertEquals(0, rank(3, 3)); // occupied

        // best_move plays for black and returns true. It picks the corner worth 64 over the
        // capture worth 3 at 3,6, which stays empty.
        assertTrue((Boolean) call(canvas, "best_move", BLACK));
        assertEquals(BLACK, board()[1][1]);
        assertEquals(BLACK, board()[2][2]);
        assertEquals(0, board()[3][6]);
    }

    @Test
    public void gameEndsWhenNeitherSideCanMove() throws Exception {
        newGame(0);
        place(1, 1, WHITE, 2, 1, BLACK,          // the user's capture at 3,1
                1, 5, BLACK, 2, 5, WHITE,        // then the phone's at 3,5
                1, 7, BLACK, 2, 7, WHITE);       // and, the user having no move, at 3,7
        // White 3,1 flips 2,1; black then plays 3,5 and 3,7, flipping 2,5 and 2,7. The result is 6
        // black against 3 white, with no move left for either side.
        tap(3, 1);
        awaitMove();
        assertEquals(BLACK, board()[3][5]);
        assertEquals(BLACK, board()[3][7]);
        assertTrue((Boolean) get(canvas, "game_over"));
        // message must point to the same string object as sIwin, not just hold equal text.
        assertSame(get(canvas, "sIwin"), get(canvas, "message"));
        assertEquals(label("label_iwin"), get(canvas, "message"));

        board()[2][5] = board()[3][5] = board()[2][7] = board()[3][7] = 0; // 3 white, 2 black
        // end_game recounts the board: 3 white to 2 black with the user on white gives
        // label_youwin.
        call(canvas, "end_game");
        assertEquals(label("label_youwin"), get(canvas, "message"));
        // Removing 3,1 leaves 2 against 2, which end_game reports as a tie.
        board()[3][1] = 0;
        call(canvas, "end_game");
        assertEquals(label("label_tie"), get(canvas, "message"));

        pastNewGamePause();
        command("newGameCommand");
        // After game_over, the options list again has no Cancel.
        assertFalse("no Cancel after a finished game", (Boolean) get(display.getCurrent(), "isCancelShow"));
    }

    @Test
    public void helpShowsTextAndOkReturnsToGame() throws Exception {
        command("helpCommand");
        Form help = (Form) display.getCurrent();
        assertEquals(label("menu_help"), help.getTitle());
        assertEquals(label("text_help"), ((StringItem) help.get(0)).getText());
        // helpLoad stays true while the help form is shown, and OK clears it.
        assertTrue((Boolean) get(canvas, "helpLoad"));
        command("okCommand");
        assertSame(canvas, display.getCurrent());
        assertFalse((Boolean) get(canvas, "helpLoad"));
    }

    @Test
    public void aboutShowsAlertWithAboutText() throws Exception {
        command("aboutCommand");
        Alert about = (Alert) display.getCurrent();
        assertEquals(label("menu_about"), about.getTitle());
        assertEquals(label("text_about"), about.getString());
        // FOREVER keeps the alert up until the user dismisses it.
        assertEquals(Alert.FOREVER, about.getTimeout());
        assertFalse((Boolean) get(canvas, "aboutLoad"));
    }

    @Test
    public void exitEndsMidletAndStopsItsThreads() throws Exception {
        newGame(0);
        tap(6, 5); // captures in one direction only
        // Polls every 5 ms for up to 10 s until the flip object exists, so exit comes while the
        // flip is running.
        for (int i = 0; i < 2000 && get(canvas, "flContr") == null; i++) Thread.sleep(5); // exit during the flip
        command("exitCommand");
        for (String control : new String[] {"moveContr", "flContr"}) {
            // Each control object keeps its worker thread in field t; each thread gets up to 5 s
            // to end.
            Thread thread = (Thread) get(get(canvas, control), "t");
            thread.join(5000);
            assertFalse(control + " stopped", thread.isAlive());
        }
        // Four starting pieces plus the user's one; the flip does not change the count, so a reply
        // from the phone would make it 6 or more.
        assertEquals("the phone did not answer", 5, count(board()));
        assertTrue((Boolean) get(canvas, "exitCommand"));
        // Once the MIDlet has exited, the bridge no longer reports it as current.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void resourceBundleParsesCrTerminatedEntries() throws Exception {
        // The test data joins the MIDlet's class path, where the emulator looks resources up.
        MIDletClassLoader loader = (MIDletClassLoader) midlet.getClass().getClassLoader();
        loader.addURL(MidletTestBase.class.getProtectionDomain().getCodeSource().getLocation());
        // Loaded through the MIDlet's loader, from the MIDlet's own package.
        Constructor<?> bundle = loader.loadClass(midlet.getClass().getPackage().getName() + ".ResourceBundle").getConstructor(String.class);
        // The bundle is itself a Hashtable, so its entries can be compared with a plain map.
        Hashtable<?, ?> entries = (Hashtable<?, ?>) bundle.newInstance("bundle-test.eng");
        Map<String, String> expected = new HashMap<>();
        expected.put("plain", "value");
        expected.put("spaced", "padded value");
        // Only the first = splits key from value.
        expected.put("equation", "a=b");
        // With a repeated key, the later value wins.
        expected.put("repeated", "second");
        // Only CR ends an entry, so an LF stays in the value and the next line joins it.
        expected.put("lf", "one\nlfnext=two");
        assertEquals(expected, entries);
        // The unterminated entry is not stored, and getResource returns an empty string for its
        // key.
        assertEquals("", call(entries, "getResource", "unterminated"));

        try {
            bundle.newInstance("missing.eng");
            fail();
        } catch (InvocationTargetException e) {
            // The constructor's exception arrives wrapped. It is matched by simple name because
            // its class belongs to the emulator's loader.
            assertEquals("ResourceNotFoundException", e.getCause().getClass().getSimpleName());
            assertTrue(e.getCause().getMessage().contains("missing.eng"));
        }
    }

    // ---- driving the MIDlet through its own entry points ----

    static String label(String key) {
        return LABELS.getProperty(key);
    }

    /**
     * Sends the Command stored in the MIDlet's field to the MIDlet's listener, with the current
     * screen as the source, as if the user had chosen it.
     */
    void command(String field) {
        ((CommandListener) midlet).commandAction((Command) get(midlet, field), display.getCurrent());
    }

    static void choose(List options, int index, String command) {
        // The list acts as its own CommandListener, so the choice is selected first and then the
        // list's own command is fired.
        options.setSelectedIndex(index, true);
        ((CommandListener) options).commandAction((Command) get(options, command), options);
    }

    void newGame(int choice) throws Exception {
        command("newGameCommand");
        choose((List) display.getCurrent(), choice, "ok");
        awaitMove();
    }

    void tap(int col, int row) {
        int dx = (Integer) get(canvas, "dx"), dy = (Integer) get(canvas, "dy");
        // Taps the centre of a square: with dw=10, dx=20, column 3 gives x = 10 + 2·20 + 10 = 60;
        // y is found the same way from dh and dy.
        tapAt((Integer) get(canvas, "dw") + (col - 1) * dx + dx / 2, (Integer) get(canvas, "dh") + (row - 1) * dy + dy / 2);
    }

    void tapAt(int x, int y) {
        call(canvas, "pointerPressed", x, y);
    }

    void awaitMove() throws InterruptedException {
        Object move = get(canvas, "moveContr");
        // If no move has started, moveContr is null and nothing is awaited; otherwise waits up to
        // 20 s.
        if (move != null) ((Thread) get(move, "t")).join(20000);
    }

    void pastNewGamePause() throws InterruptedException {
        // Sleeps until 510 ms have passed since the canvas's time field was set: if it was set 200
        // ms ago, this sleeps 310 ms.
        long wait = 510 - (System.currentTimeMillis() - (Long) get(canvas, "time"));
        if (wait > 0) Thread.sleep(wait);
    }

    int rank(int col, int row) {
        return (Integer) call(canvas, "rank_move", BLACK, col, row);
    }

    int[][] board() {
        // Returns the live array, so writes to it change the game in progress.
        return (int[][]) get(canvas, "board");
    }

    /** Lays the given (column, row, colour) triples on the live board, all else empty. */
    void place(int... squares) {
        int[][] wanted = board(squares), live = board();
        // Copies all ten columns, so every square not listed, the border included, becomes 0.
        for (int i = 0; i < live.length; i++) System.arraycopy(wanted[i], 0, live[i], 0, live[i].length);
    }

    static int[][] board(int... squares) {
        // Ten by ten, so columns and rows 1..8 fit with a zero border; the varargs are read as
        // column, row, colour triples.
        int[][] board = new int[10][10];
        for (int i = 0; i < squares.length; i += 3) board[squares[i]][squares[i + 1]] = squares[i + 2];
        return board;
    }

    static int[][] copy(int[][] board) {
        int[][] copy = new int[10][];
        // Clones each column; cloning the outer array alone would still share the columns with the
        // live board.
        for (int i = 0; i < 10; i++) copy[i] = board[i].clone();
        return copy;
    }

    static int count(int[][] board) {
        int n = 0;
        for (int[] column : board) for (int square : column) if (square != 0) n++;
        return n;
    }

    // ---- reflection ----

    static Object get(Object target, String name) {
        try {
            // An access failure becomes an AssertionError, so the test fails instead of needing a
            // throws clause.
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static Field field(Class<?> type, String name) {
        // Searches the class first, then each superclass in turn; the first declared field with
        // that name wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no field " + name + " in " + type);
    }

    static Object call(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matches on name and argument count only, not types; int arguments are boxed here
                // and unboxed by invoke.
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the MIDlet method's own exception as the cause, not the
                        // reflection wrapper.
                        throw new AssertionError(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new AssertionError("no method " + name + " in " + target.getClass());
    }
}
