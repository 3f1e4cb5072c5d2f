/*
 * Walks the menus from the keys: the main menu's wrapping cursor and back steps, the About and
 * Help pages, the sound toggle, the in-match pause menu, the highscore form and tables, and what
 * hideNotify does. choose and bowledOutInBravoModeWith use Phone to bring each test to its
 * starting screen.
 */
import javax.microedition.lcdui.Alert;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The menu jobs, played from the keys. */
public class MenuTest {

    private static void turnSoundOn() {
        // Ends with sound on whichever way it started: FIRE on the sound item is pressed again
        // only while soundOn is still false, and at that point no tune may be playing yet.
        choose(3);
        if (!Phone.canvas.soundOn) {
            assertNull(Phone.midlet.tune);
            Phone.press(Phone.FIRE);
        }
    }

    /** A Bravo match with that score, bowled out; fire opens the highscore form. */
    private static CricketCanvas bowledOutInBravoModeWith(int player, int score) {
        CricketCanvas game = Phone.newMatch(player, 9);
        CricketCanvas.score = score;
        // A line of 73 or more bowls the batsman, and in Bravo mode that wicket ends the match.
        Phone.seed(1, (type, line, shot) -> line >= 73);
        Phone.bowl(0, 0);
        Phone.waitFor(() -> game.matchOver && game.highscoreQualified);
        Phone.press(Phone.FIRE);
        return game;
    }

    private static void choose(int item) {
        CricketCanvas game = Phone.atMainMenu();
        // Pressing DOWN until the cursor reaches the item relies on the cursor wrapping past the
        // last item.
        while (game.menuCursor != item) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
    }

    @Test
    public void mainMenuCursorWrapsAndNewGameStepsBack() {
        CricketCanvas game = Phone.atMainMenu();
        while (game.menuCursor != 0) {
            Phone.press(Phone.DOWN);
        }
        // The six items wrap: UP from 0 gives 5 and DOWN from 5 gives 0. LEFT_SOFT then opens the
        // first item, like FIRE.
        Phone.press(Phone.UP);
        assertEquals(5, game.menuCursor);
        Phone.press(Phone.DOWN);
        assertEquals(0, game.menuCursor);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("SELECT PLAYER", game.menuTitles[0]);
        Phone.press(Phone.DOWN);
        assertEquals(7, game.playerChoice);
        Phone.press(Phone.FIRE);
        assertEquals("SELECT MODE", game.menuTitles[0]);
        assertEquals("BRAVO MODE", game.mainMenuItems[1]);
        // Each RIGHT_SOFT steps back one level, and the player list keeps its cursor on Johnny
        // (1).
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("SELECT PLAYER", game.menuTitles[0]);
        assertEquals(1, game.menuCursor);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("MAIN MENU", game.menuTitles[0]);
        assertEquals(6, game.mainMenuItems.length);
    }

    @Test
    public void aboutHasTwoPagesAndHelpFive() {
        CricketCanvas game = Phone.atMainMenu();
        choose(1);
        assertEquals(5, game.screenState);
        Phone.press(Phone.DOWN);
        assertEquals(1, game.aboutPage);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, game.screenState);
        choose(2);
        assertEquals(6, game.screenState);
        // Six DOWNs on five help pages stop at the last page, 4, instead of wrapping; leaving Help
        // resets the page to 0.
        for (int i = 0; i < 6; i++) {
            Phone.press(Phone.DOWN);
        }
        assertEquals(4, game.helpPage);
        Phone.press(Phone.UP);
        assertEquals(3, game.helpPage);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(4, game.screenState);
        assertEquals(0, game.helpPage);
    }

    @Test
    public void soundItemPlaysTheTuneAndStopsIt() {
        CricketCanvas game = Phone.atMainMenu();
        turnSoundOn();
        assertTrue(game.soundOn);
        assertNotNull(Phone.midlet.tune);
        assertEquals(0x4a, Phone.midlet.tuneBuffer[1]);
        Phone.press(Phone.FIRE);
        assertFalse(game.soundOn);
        assertNull(Phone.midlet.tune);
    }

    @Test
    public void pauseMenuResumesTogglesSoundShowsHelpAndQuits() {
        CricketCanvas game = Phone.newMatch(6, 8);
        boolean sound = game.soundOn;
        // The pause menu opens on resume, with sound, help and quit below it in that order.
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(game.paused);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(!sound, game.soundOn);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(6, game.screenState);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(9, game.screenState);
        assertTrue(game.paused);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertTrue(game.quitRequested);
        // RIGHT_SOFT declines the quit prompt and leaves the match paused.
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(game.quitRequested);
        assertTrue(game.paused);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertFalse(game.paused);
        assertTrue(game.ballInPlay);
        Phone.press(Phone.LEFT_SOFT);
        // UP from resume is expected to reach quit, where LEFT_SOFT asks and FIRE confirms, ending
        // at the main menu.
        Phone.press(Phone.UP);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.FIRE);
        assertEquals(4, game.screenState);
        assertEquals("MAIN MENU", game.menuTitles[0]);
        assertEquals(6, game.mainMenuItems.length);
    }

    @Test
    public void highscoreFormRefusesBadNamesAndStoresAGoodOneInItsMode() {
        CricketCanvas game = bowledOutInBravoModeWith(6, 12);
        assertEquals(11, game.screenState);
        assertSame(Phone.midlet.mainForm, Phone.display().getCurrent());
        // Submitting the empty field brings up an Alert, and "ab1" keeps the form (11) open. "Zed"
        // is then stored with score 12 in the Bravo table alone and opens the highscore screen
        // (7).
        Phone.display().commandAction(game.submitCommand, Phone.midlet.mainForm);
        Phone.waitFor(() -> Phone.display().getCurrent() instanceof Alert);
        Phone.midlet.inputField.setString("ab1");
        Phone.display().commandAction(game.submitCommand, Phone.midlet.mainForm);
        assertEquals(11, game.screenState);
        Phone.midlet.inputField.setString("Zed");
        Phone.display().commandAction(game.submitCommand, Phone.midlet.mainForm);
        assertEquals(7, game.screenState);
        assertEquals("Zed", Phone.midlet.bravoModeScores.entries[0][0]);
        assertEquals("12", Phone.midlet.bravoModeScores.entries[0][1]);
        for (String[] entry : Phone.midlet.powerModeScores.entries) {
            assertFalse("Zed".equals(entry[0]));
        }
        Phone.waitFor(() -> Phone.display().getCurrent() == game);
    }

    @Test
    public void cancellingTheHighscoreFormReturnsToTheMainMenu() {
        CricketCanvas game = bowledOutInBravoModeWith(7, 4);
        // Cancel leaves the form for the main menu (4).
        Phone.display().commandAction(game.cancelCommand, Phone.midlet.mainForm);
        assertEquals(4, game.screenState);
        assertEquals("MAIN MENU", game.menuTitles[0]);
        Phone.waitFor(() -> Phone.display().getCurrent() == game);
    }

    @Test
    public void highscoresShowTheScoresOfTheModePicked() {
        CricketCanvas game = Phone.atMainMenu();
        Phone.midlet.powerModeScores.addEntry("Low", 10);
        Phone.midlet.powerModeScores.addEntry("Top", 90);
        choose(4);
        assertEquals("HIGHSCORE", game.menuTitles[0]);
        // FIRE on the first mode shows Power's table (savedMode 8), listed highest first even
        // though Top was added last; DOWN then FIRE picks Bravo (9).
        Phone.press(Phone.FIRE);
        assertEquals(7, game.screenState);
        assertEquals(8, game.savedMode);
        Phone.pause(300);
        assertEquals("Top", Phone.midlet.powerModeScores.entries[0][0]);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(9, game.savedMode);
    }

    @Test
    public void hidingTheCanvasPausesTheMatchAndStopsTheMusic() {
        CricketCanvas game = Phone.atMainMenu();
        turnSoundOn();
        assertNotNull(Phone.midlet.tune);
        // Hiding the canvas stops the tune at the menu. In a match it also pauses and clears
        // ballInPlay, and the bowler's state stays put for 400 ms.
        game.hideNotify();
        assertNull(Phone.midlet.tune);
        Phone.newMatch(7, 8);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> game.ballInPlay);
        game.hideNotify();
        assertTrue(game.paused);
        assertFalse(game.ballInPlay);
        int state = game.bowler.state;
        Phone.pause(400);
        assertEquals(state, game.bowler.state);
    }
}
