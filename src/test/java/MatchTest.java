/*
 * Plays matches through Phone, with Powerpuff (6) or Johnny (7) in Power (8) or Bravo (9) mode.
 * Each test seeds the random draws of the next delivery, presses keys, then checks the bowler's
 * state and result codes, the score and the over count. A few tests set bowler fields directly to
 * reach a case without bowling.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A match as it is played from the keys: deliveries, shots, fielding, scoring and overs. */
public class MatchTest {

    @Test
    public void deliveryInLineWithNoShotBowlsTheBatsmanForOneWicket() {
        CricketCanvas game = Phone.newMatch(6, 8);
        // A line of 73 or more runs the ball into the stumps when no shot is played; bowl(0, 0)
        // presses no shot key.
        Phone.seed(1, (type, line, shot) -> line >= 73);
        Phone.bowl(0, 0);
        Phone.ballDead();
        assertTrue(game.bowler.stumpsHit);
        // With the stumps broken, result is 2 and state 15; the wicket and the ball are counted
        // only after FIRE.
        assertEquals(2, game.bowler.result);
        assertEquals(15, game.bowler.state);
        Phone.press(Phone.FIRE);
        Phone.pause(500);
        assertEquals(1, game.wicketCount);
        assertEquals(1, game.bowler.balls);
    }

    @Test
    public void wellTimedOnDriveClearsTheRope() {
        CricketCanvas game = Phone.newMatch(6, 8);
        Phone.seed(20, (type, line, shot) -> type == 1 && line >= 54 && line <= 62 && shot >= 6);
        Phone.bowl(Phone.RIGHT, 56);
        Phone.ballDead();
        assertEquals(11, game.pendingShotEvent);
        assertTrue(game.bowler.result == 0 || game.bowler.result == 1);
        // A ball still in the air at the rope is a six (result 1), otherwise a four.
        assertEquals(game.bowler.result == 1 ? 6 : 4, CricketCanvas.score);
        assertEquals(1, game.bowler.boundaries);
    }

    @Test
    public void sixesOffConsecutiveBallsGiveTheStreakThenTheBonus() {
        CricketCanvas game = Phone.newMatch(6, 8);
        hitSix(game);
        assertFalse(game.sixStreak);
        hitSix(game);
        assertTrue(game.sixStreak);
        assertEquals(12, CricketCanvas.score);
        hitSix(game);
        // The third six scores 6 plus a 10 bonus on top of the 12 already made.
        assertEquals(6 + 10 + 12, CricketCanvas.score);
    }

    // the on drive to a ball on the batsman's line, lofted far enough to clear the rope
    private static void hitSix(CricketCanvas game) {
        Phone.seed(20, (type, line, shot) -> type == 1 && line >= 58 && line <= 60 && shot >= 6);
        Phone.bowl(Phone.RIGHT, 56);
        Phone.ballDead();
        assertEquals(1, game.bowler.result);
    }

    @Test
    public void eachShotKeyPlaysOneShot() {
        CricketCanvas game = Phone.newMatch(6, 8);
        // the square cut to a ball just inside the batsman's reach: lofted behind square
        Phone.seed(1, (type, line, shot) -> type == 1 && line >= 62 && line <= 74);
        Phone.bowl(Phone.RIGHT, 80);
        Phone.waitFor(() -> game.bowler.state >= 7);
        // State 10 means launchShot ran rather than aimAt; shotKind 4 sends the ball right and
        // down the ground.
        assertEquals(10, game.bowler.state);
        assertEquals(4, game.bowler.shotKind);
        assertEquals(30, game.bowler.shotAngle);
        Phone.ballDead();
        // the on drive to a quicker ball on the batsman's line
        Phone.seed(1, (type, line, shot) -> type == 2 && line >= 61 && line <= 66);
        Phone.bowl(Phone.RIGHT, 56);
        Phone.waitFor(() -> game.bowler.state >= 7);
        assertEquals(10, game.bowler.state);
        assertEquals(30, game.bowler.shotAngle);
    }

    @Test
    public void groundViewDrawsTheBatsmanAndFieldersWhereTheyStand() {
        CricketCanvas game = Phone.newMatch(6, 8);
        game.batsmanSheet = solid(0x0000ff);
        game.fieldSheet = solid(0xff00ff);
        // Puts the bowler in the flight state with the field view on, without bowling, so paint
        // draws the ground.
        game.bowler.state = 10;
        game.bowler.fieldView = true;
        game.bowler.shotKind = 1;
        // the pitch tile 20 and 10 pixels off the screen's corner: the batsman at (63, 15) is drawn from (44, 13)
        Image screen = paintGround(game, 404, 394);
        assertEquals(0x0000ff, pixel(screen, 66, 32));
        // two fielders at mid wicket in view: the one at ground (343, 244) stands at the screen's top edge
        screen = paintGround(game, 300, 244);
        assertEquals(0xff00ff, pixel(screen, 58, 20));
    }

    /**
     * A 256-pixel square of one colour, so any region paint cuts from this sheet comes out in that
     * colour.
     */
    private static Image solid(int color) {
        Image image = Image.createImage(256, 256);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 256, 256);
        return image;
    }

    private static Image paintGround(CricketCanvas game, int cameraX, int cameraY) {
        // Sets the camera fields as setCamera would for 128-pixel screens, but without its
        // clamping, then paints one frame.
        game.bowler.cameraX = cameraX;
        game.bowler.cameraY = cameraY;
        game.bowler.tileCol = cameraX / 128;
        game.bowler.tileRow = cameraY / 128;
        game.bowler.tileOffsetX = cameraX % 128;
        game.bowler.tileOffsetY = cameraY % 128;
        Image screen = Image.createImage(128, 128);
        game.paint(screen.getGraphics());
        return screen;
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so only the RGB colour is compared.
        return rgb[0] & 0xffffff;
    }

    @Test
    public void newMatchForgetsTheLastMatchsFiftyAndFours() {
        CricketCanvas game = Phone.newMatch(6, 8);
        CricketCanvas.score = 46;
        game.addScore(4);
        // 46 + 4 reaches 50. The second match reuses the same canvas, so seeing gotFifty set again
        // with no four streak shows the new match cleared both.
        assertTrue(game.gotFifty);
        Phone.newMatch(6, 8);
        CricketCanvas.score = 46;
        game.bowler.balls = 1;
        game.addScore(4);
        assertTrue(game.gotFifty);
        assertFalse(game.fourStreak);
    }

    @Test
    public void squareCutStoppedInTheFieldScoresTwo() {
        CricketCanvas game = Phone.newMatch(7, 8);
        Phone.seed(5, (type, line, shot) -> type == 1 && line >= 52 && line <= 60);
        Phone.bowl(Phone.LEFT, 80);
        Phone.waitFor(() -> game.bowler.state == 10);
        Phone.waitFor(() -> game.fielder.state == 8);
        Phone.ballDead();
        Phone.pause(300);
        // Result 3 is a ground shot that a fielder stopped, and it scores 2.
        assertEquals(3, game.bowler.result);
        assertEquals(2, CricketCanvas.score);
    }

    @Test
    public void loftedShotAtAFielderIsCaught() {
        CricketCanvas game = Phone.newMatch(6, 8);
        // Pitch position (54, 46) becomes ground (438, 430), about 38 pixels from the rope's
        // centre, so a 160-pixel shot cannot reach the 437 rope. launchShot(20, 30, 1, 160) means
        // angle 20, loft 30 (just enough to be lofted), quadrant 1 and distance 160, with a peak
        // height of 20.
        game.bowler.x = 54;
        game.bowler.y = 46;
        game.bowler.launchShot(20, 30, 1, 160);
        game.ballInPlay = true;
        Phone.ballDead();
        assertTrue(game.fielder.reached);
        assertEquals(2, game.bowler.result);
        assertEquals(15, game.bowler.state);
        assertEquals(0, CricketCanvas.score);
    }

    @Test
    public void sixthBallEndsTheOverOnTheStatScreen() {
        CricketCanvas game = Phone.newMatch(6, 8);
        // Five balls already bowled make this the sixth; a line under 70 misses the stumps, so no
        // wicket ends the over early.
        game.bowler.balls = 5;
        game.fourFlags[2] = 1;
        Phone.seed(1, (type, line, shot) -> line < 70);
        Phone.bowl(0, 0);
        Phone.ballDead();
        Phone.press(Phone.FIRE);
        assertEquals(10, game.screenState);
        assertEquals(1, game.bowler.overs);
        assertEquals(0, game.bowler.balls);
        assertEquals(0, game.fourFlags[2]);
        Phone.press(Phone.FIRE);
        assertEquals(9, game.screenState);
        assertEquals(0, game.bowler.state);
    }

    @Test
    public void bravoModeEndsOnTheFirstWicket() {
        CricketCanvas game = Phone.newMatch(7, 9);
        Phone.seed(1, (type, line, shot) -> line >= 73);
        Phone.bowl(0, 0);
        Phone.waitFor(() -> game.matchOver);
        assertEquals(0, game.bowler.overs);
    }

    @Test
    public void powerModeEndsAfterTenOvers() {
        CricketCanvas game = Phone.newMatch(6, 8);
        // This ball completes the tenth over, so in Power mode the match ends instead of showing
        // STAT, and screenState stays 9.
        game.bowler.overs = 9;
        game.bowler.balls = 5;
        Phone.seed(1, (type, line, shot) -> line < 70);
        Phone.bowl(0, 0);
        Phone.ballDead();
        assertFalse(game.matchOver);
        Phone.press(Phone.FIRE);
        assertTrue(game.matchOver);
        assertEquals(9, game.screenState);
    }
}
