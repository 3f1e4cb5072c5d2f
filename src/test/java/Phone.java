import java.util.Random;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Test helper: runs the real MIDlet in MicroEmulator's headless device and presses its keys. */
class Phone {
    /**
     * Digit keys are the keypad codes for 2, 4, 5, 6 and 8; -6 and -7 are the soft keys this
     * device reports.
     */
    static final int UP = 50, LEFT = 52, FIRE = 53, RIGHT = 54, DOWN = 56, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    interface Condition {
        boolean holds();
    }

    interface Draws {
        boolean fit(int type, int line, int shotDraw);
    }

    static cricketmidlet midlet;
    static CricketCanvas canvas;

    /** Starts the MIDlet once per test JVM and plays the intro up to the main menu. */
    static CricketCanvas start() {
        // The MIDlet runs once per JVM and tests share its state, so the helpers navigate back
        // from wherever they are.
        if (canvas == null) {
            // Headless.main does not return while the device runs, hence its own thread.
            new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "128", "128", "cricketmidlet"})).start();
            waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof cricketmidlet);
            midlet = (cricketmidlet) MIDletBridge.getCurrentMIDlet();
            canvas = midlet.gameCanvas;
            // The intro runs 2, then RIGHT_SOFT to 3, then FIRE to the menu at 4.
            waitFor(() -> canvas.screenState == 2);
            press(RIGHT_SOFT);
            waitFor(() -> canvas.screenState == 3);
            press(FIRE);
            waitFor(() -> canvas.screenState == 4);
        }
        return canvas;
    }

    /** Back to the main menu from wherever a test left the game. */
    static CricketCanvas atMainMenu() {
        start();
        // The order matters: STAT screen, then the highscore form, then any paused or ended match.
        if (canvas.screenState == 10) {
            press(FIRE);
        }
        if (canvas.screenState == 9 && canvas.matchOver && canvas.highscoreQualified) {
            press(FIRE);
        }
        if (canvas.screenState == 11) {
            display().commandAction(canvas.cancelCommand, midlet.mainForm);
            waitFor(() -> canvas.screenState == 4);
        }
        if (canvas.screenState == 9 && canvas.matchOver) {
            press(LEFT_SOFT);
        } else if (canvas.screenState == 9) {
            // hideNotify pauses the match; settingsCursor 3 is quit, picked and then confirmed.
            canvas.hideNotify();
            canvas.settingsCursor = 3;
            press(LEFT_SOFT);
            press(LEFT_SOFT);
        }
        while (canvas.screenState != 4 || canvas.menuLevel != 0) {
            press(RIGHT_SOFT);
        }
        return canvas;
    }

    /** Powerpuff (player 6) or Johnny (7) in Power (8) or Bravo (9) mode, from the main menu. */
    static CricketCanvas newMatch(int player, int mode) {
        atMainMenu();
        Bowler last = canvas.bowler;
        while (canvas.menuCursor != 0) {
            press(UP);
        }
        press(FIRE);
        if (player == 7) {
            press(DOWN);
        }
        press(FIRE);
        if (mode == 9) {
            press(DOWN);
        }
        press(FIRE);
        // Waits for a fresh Bowler and the fielders' distances, so the match has really begun.
        waitFor(() -> canvas.bowler != last && canvas.bowler != null && canvas.fielder.distances != null);
        pause(200);
        return canvas;
    }

    /** Seeds game.random so that the next delivery has the wanted type and line (and shot draw). */
    static void seed(int shotBound, Draws wanted) {
        // The draws copy deliver's order and then the batsman's shot draw. The winning seed is set
        // again so the game makes the same draws.
        for (long s = 0; ; s++) {
            canvas.random = new Random(s);
            int type = canvas.randomInt(3) + 1;
            int line = 50 + canvas.randomInt(30);
            canvas.randomInt(24);
            if (wanted.fit(type, line, canvas.randomInt(shotBound))) {
                canvas.random = new Random(s);
                return;
            }
        }
    }

    /** Fire a delivery; with a shot key, play it once the ball is at or past height shotY. */
    static void bowl(int shotKey, int shotY) {
        press(FIRE);
        if (shotKey != 0) {
            // y falls toward the batsman, so this fires once the ball has moved to shotY or past
            // it.
            waitFor(() -> (canvas.bowler.state == 4 || canvas.bowler.state == 5) && canvas.bowler.y <= shotY);
            press(shotKey);
        }
    }

    /** Waits until the ball is dead (or the batsman has walked off). */
    static void ballDead() {
        waitFor(() -> canvas.screenState == 10 || canvas.matchOver || canvas.bowler.state == 6 || canvas.bowler.state == 9
                || canvas.bowler.state == 15 && !canvas.ballInPlay);
        pause(300);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int key) {
        DisplayAccess display = display();
        display.keyPressed(key);
        display.keyReleased(key);
        // The gap lets the game loop see each press.
        pause(60);
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void waitFor(Condition condition) {
        // A condition not met within 20 seconds fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause(5);
        }
    }
}
