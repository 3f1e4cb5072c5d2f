/*
 * Starts the MIDlet in MicroEmulator and checks that it reaches the main menu on a 128 x 128
 * screen with a text table that matches the bundled t.txt.
 */
import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The MIDlet starts in MicroEmulator and its intro reaches the main menu. */
public class IntroTest {

    @Test
    public void introReachesTheMainMenuOnA128Screen() {
        CricketCanvas game = Phone.start();
        assertEquals(4, game.screenState);
        assertEquals(0, game.menuLevel);
        assertEquals(128, game.getWidth());
        assertEquals(128, game.getHeight());
        InputStream in = IntroTest.class.getResourceAsStream("/t.txt");
        // The text before the first $ is split into sections at each percent sign followed by a
        // newline, and one line from each of two sections is compared with textTable.
        String[] sections = new Scanner(in, "UTF-8").useDelimiter("\\$").next().split("%\n");
        assertEquals(13, game.textTable.length);
        assertEquals(sections[11].split("\n")[8], game.textTable[11][8]);
        assertEquals(sections[2].split("\n")[3], game.textTable[2][3]);
    }
}
