/*
 * Checks which frame table a FrameSequence holds after one advance for each player and mode code,
 * and how RecordStorage.findPosition ranks a score.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The joined names: frame tables as the canvas draws them, and the highscore rank. */
public class NamesTest {

    private static byte[][] walk(int player, int mode) {
        FrameSequence sequence = new FrameSequence((byte) player, (byte) mode);
        // One advance is enough for frames to point at the shared table; assertSame checks
        // identity, not equal contents.
        sequence.advance();
        return sequence.frames;
    }

    @Test
    public void eachSequenceWalksTheTableTheCanvasDrawsFrom() {
        // the batsman (0x72) is the player; the bowler (0x6f) is the other side
        assertSame(CricketData.JOHNNY_FRAMES, walk(7, 0x72));
        assertSame(CricketData.POWERPUFF_FRAMES, walk(6, 0x72));
        assertSame(CricketData.POWERPUFF_FRAMES, walk(7, 0x6f));
        assertSame(CricketData.JOHNNY_FRAMES, walk(6, 0x6f));
        assertSame(CricketData.FIELDER_FRAMES, walk(6, 0x70));
    }

    @Test
    public void findPositionRanksAScoreAmongTheStoredOnes() {
        Phone.start();
        RecordStorage store = new RecordStorage("rankTestDB");
        // Ranks are 1-based: an empty store gives 1, and 25 among 50, 30 and 20 gives 3. With five
        // entries stored, a score below them all gives -1.
        assertEquals(1, store.findPosition(10));
        store.addEntry("ann", 50);
        store.addEntry("bob", 30);
        store.addEntry("cid", 20);
        assertEquals(1, store.findPosition(60));
        assertEquals(3, store.findPosition(25));
        assertEquals(4, store.findPosition(5));
        store.addEntry("dan", 15);
        store.addEntry("eve", 10);
        assertEquals(5, store.findPosition(12));
        assertEquals(-1, store.findPosition(5));
    }
}
