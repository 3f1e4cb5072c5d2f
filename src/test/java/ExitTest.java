/*
 * Drives the EXIT item from the main menu, then reads the score stores back through fresh
 * RecordStorage objects, checking names, scores and the save counter.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** EXIT confirms, saves both stores and ends the MIDlet; a new start reloads the scores, whatever the save count. */
public class ExitTest {

    @Test
    public void exitConfirmsSavesAndTheScoresComeBack() {
        CricketCanvas game = Phone.atMainMenu();
        Phone.midlet.powerModeScores.addEntry("Ann", 40);
        Phone.midlet.powerModeScores.addEntry("Bob", 25);
        // UP then FIRE opens the exit prompt. RIGHT_SOFT first declines it, then FIRE and
        // LEFT_SOFT confirm it.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(game.exitConfirmOpen);
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(game.exitConfirmOpen);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(() -> !(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof cricketmidlet));
        // The power-mode entries come back from the store named attackModeDB, saved once, while
        // the survival store stays empty.
        RecordStorage reloaded = new RecordStorage("attackModeDB");
        assertTrue(reloaded.hasScores);
        assertEquals(1, reloaded.counter);
        assertEquals("Ann", reloaded.entries[0][0]);
        assertEquals("25", reloaded.entries[1][1]);
        assertFalse(new RecordStorage("survivalModeDB").hasScores);
    }

    @Test
    public void aStoreSavedPastNinetyNineTimesLoadsTheSame() {
        Phone.start();
        RecordStorage store = new RecordStorage("counterTestDB");
        // Starting at 99, one save brings the reloaded counter to 100 and leaves the entries
        // unchanged.
        store.counter = 99;
        store.addEntry("Kim", 4);
        store.addEntry("Lee", 12);
        store.save(true);
        RecordStorage reloaded = new RecordStorage("counterTestDB");
        assertEquals(100, reloaded.counter);
        assertEquals("Kim", reloaded.entries[0][0]);
        assertEquals("4", reloaded.entries[0][1]);
        assertEquals("Lee", reloaded.entries[1][0]);
        assertEquals("12", reloaded.entries[1][1]);
    }
}
