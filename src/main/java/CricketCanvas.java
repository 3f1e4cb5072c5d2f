/*
 * Runs the whole cricket game on one FullCanvas: intro screens, menus, about and help pages, the
 * highscore name form and the match itself. A background thread (run) ticks every frameDelay ms.
 * During a match it advances the actors through updateFrame; on other screens it advances
 * frameCounter, which the intro screens read. Every tick ends in a repaint, and paint picks a
 * painter by screenState. Key presses are turned into small codes by mapKey and then routed by
 * screenState to handleMenuKey, handleGameKey, selectMenuItem (left soft key) or goBack (right
 * soft key). The batsman, bowler and fielder objects are built in startMatch and all receive this
 * canvas, so they share its fields and the static score. Text is drawn from bitmap font strips
 * using the width and offset tables built in the static initializer, and from strings loaded out
 * of t.txt.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

public final class CricketCanvas extends FullCanvas implements Runnable, CricketData {

    /**
     * Set by activateMenuItem to the chosen action, 8 or 9. Value 8 selects the power-mode
     * highscore table and sets speedStep to 10; value 9 makes the first wicket end the match in
     * updateGameplay.
     */
    public byte gameMode;
    public byte aboutPage;
    public byte helpPage;
    public boolean introSkipped;
    public byte menuLevel;
    public byte menuCursor;
    public byte lastMenuCursor;
    /**
     * Indexed first by menuLevel and then by menuCursor. Each value is an action code that
     * activateMenuItem switches on, so row 0 has one entry per main-menu item and rows 1 and 2
     * have one per two-item submenu.
     */
    public byte[][] menuActions;
    public String[] mainMenuItems;
    public String[] onOffItems;
    public String[] menuTitles;
    public String[] modeItems;
    public boolean blinkToggle;
    /**
     * Static, so it is shared through the class rather than one canvas. startMatch sets it to 0,
     * addScore raises it, and the highscore code files it under the entered name.
     */
    public static int score;
    public int wicketCount;
    public int fiftyTicks;
    public String msgFifty;
    public String msgHundred;
    public int boundaryTicks;
    public String msgSixBonus;
    public String msgSpecialBonus;
    public String aboutText;
    public String supportText;
    public String helpIntroText;
    public String helpPowerModeText;
    public String helpBravoModeText;
    public String helpShotsText;
    public String helpControlsText;
    /**
     * Selects the painter in paint and the branch taken in the key handlers: 0 splash, 1
     * transition, 2 sound prompt, 3 press-fire, 4 menu, 5 about, 6 help, 7 highscores, 9 match, 10
     * stats, 11 name-entry form.
     */
    public byte screenState;
    /**
     * One row per '%'-separated section of t.txt and one column per non-blank line. Unused
     * trailing slots stay null, and several loops use that null as the end of a section.
     */
    public String[][] textTable;
    public int frameCounter;
    public int frameDelay;
    /**
     * Number of characters drawText renders. A call with full set draws the whole string;
     * otherwise each call reveals one more character.
     */
    public int visibleChars;
    public boolean soundOn;
    public boolean exitConfirmOpen;
    /**
     * Either 6 or 7. Up and down on the player-select level switch it between them, and it picks
     * the sprite sheets in startMatch as well as the frame tables in the painters.
     */
    public byte playerChoice;
    /**
     * One slot per ball of the over, indexed by bowler.balls. addScore writes 2 into this array
     * for a six and 1 into fourFlags for a four, then counts the unbroken run of marked balls.
     */
    public byte[] sixFlags;
    public byte[] fourFlags;
    public boolean sixStreak;
    public boolean fourStreak;
    public boolean bonusActive;
    public boolean ballReady;
    public boolean paused;
    /**
     * Row of textTable[11] whose message the sliding bar shows. It is chosen in paintGameScreen
     * from the result and from pendingShotEvent.
     */
    public byte overlayIndex;
    /**
     * Recorded when a shot is played in handleGameKey. paintGameScreen later uses it to pick the
     * boundary message.
     */
    public byte pendingShotEvent;
    public byte animFrame;
    /**
     * Advanced by slideOverlay and capped at CricketData.OVERLAY_STEPS.length - 1. updateFrame and
     * advanceTimer only raise ballReady while it is still 0.
     */
    public byte overlayStep;
    public int slideX;
    public int slideY;
    public int slideHeight;
    public byte idleTicks;
    /**
     * Starts at 1 and becomes 10 when a power-mode match (gameMode 8) starts.
     */
    public byte speedStep;
    public Image splashImage;
    public Image transitionImage;
    public Image pressFireImage;
    public Image smallFont;
    public Image capitalFont;
    public Image digitFont;
    public Image digitFontAlt;
    public Image outlineFont;
    public Image menuBackground;
    public Image batsmanSheet;
    public Image bowlerSheet;
    public Image fieldSheet;
    public Image miscSheet;
    /**
     * True when the menu path leads to viewing a highscore table rather than starting a match. It
     * is also set after a name is filed, so choosing a mode then opens the table.
     */
    public boolean highscoreMode;
    public boolean quitRequested;
    public boolean highscoreQualified;
    /**
     * Mode whose table paintScores shows. startMatch copies gameMode into it, and the highscore
     * menu writes the chosen action into it.
     */
    public byte savedMode;
    /**
     * Set when help is opened from the pause menu, so goBack returns to the match instead of the
     * main menu.
     */
    public boolean fromPauseMenu;
    public cricketmidlet midlet;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    public Thread gameThread;
    public Random random;
    public boolean matchOver;
    public boolean ballInPlay;
    public BossPattern batsman;
    public Bowler bowler;
    public AttackController fielder;
    public boolean keysEnabled;
    /**
     * Written by paintSoftKeys: true only after a match frame has been painted while not paused.
     * selectMenuItem only pauses a running match when it is set.
     */
    public boolean showPauseHint;
    public Command submitCommand;
    public Command cancelCommand;
    public Image arrowImage;
    public int arrowRightX;
    public int arrowY;
    /**
     * Stops one dismissal from being counted twice, because both updateGameplay and the fire key
     * in handleGameKey can count a wicket.
     */
    public boolean wicketCounted;
    /**
     * Set by addScore. While it is true, updateFrame does not add the end-of-overlay runs again
     * for the same ball.
     */
    public boolean runsAdded;
    /**
     * Stops updateFrame from adding the two runs for results 3 and 4 more than once; the fire key
     * clears it.
     */
    public boolean waitingFire;
    /**
     * gotFifty and gotHundred ask for the milestone message; the awarded pair below keeps each
     * milestone from being raised twice in one match.
     */
    public boolean gotFifty;
    public boolean gotHundred;
    public boolean fiftyAwarded;
    public boolean hundredAwarded;
    /**
     * 0 while the stumps are intact; paintStumps moves it to 1 on the first frame after
     * bowler.stumpsHit and to 2 on every later frame.
     */
    public int stumpsFrame;
    /**
     * Row selected in the pause menu, an index into textTable[2]. It wraps at the first null slot
     * of that section.
     */
    public byte settingsCursor;
    // glyph offsets and widths inside the font strips
    public static final int[] CAPITAL_OFFSETS;
    public static final int[] SMALL_OFFSETS;
    public static final int[] CAPITAL_WIDTHS;
    public static final int[] SMALL_WIDTHS;
    public static final int[] DIGIT_OFFSETS;
    public static final int[] DIGIT_WIDTHS;

    /**
     * Fills every field with its starting value, measures the screen, loads the text table and the
     * images the first screens need, and finally starts the game thread. The thread is started
     * last so the first repaint already finds the table and the transition image in place.
     */
    public CricketCanvas(cricketmidlet midlet) {
        showPauseHint = false;
        paused = false;
        quitRequested = false;
        highscoreQualified = false;
        fromPauseMenu = false;
        frameDelay = 100;
        soundOn = false;
        exitConfirmOpen = false;
        playerChoice = 6;
        sixFlags = new byte[]{0, 0, 0, 0, 0, 0};
        fourFlags = new byte[]{0, 0, 0, 0, 0, 0};
        sixStreak = false;
        fourStreak = false;
        bonusActive = false;
        ballReady = false;
        overlayIndex = 4;
        pendingShotEvent = 0;
        animFrame = 0;
        overlayStep = 0;
        idleTicks = 0;
        speedStep = 1;
        highscoreMode = false;
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        // Centre point used to lay out the splash images, panels and text.
        centerX = screenWidth >> 1;
        centerY = screenHeight >> 1;
        random = new Random();
        matchOver = false;
        ballInPlay = false;
        keysEnabled = true;
        wicketCounted = false;
        runsAdded = false;
        waitingFire = false;
        gotFifty = false;
        gotHundred = false;
        fiftyAwarded = false;
        hundredAwarded = false;
        wicketCount = 0;
        aboutPage = 0;
        helpPage = 0;
        introSkipped = false;
        menuLevel = 0;
        menuCursor = 0;
        lastMenuCursor = 0;
        // Row 0 lists the six main-menu actions and rows 1 and 2 the two-item submenus; see
        // activateMenuItem for what each code does.
        menuActions = new byte[][]{{0, 1, 2, 3, 4, 5}, {6, 7}, {8, 9}, {10, 11}};
        mainMenuItems = new String[]{" NEW GAME", "  ABOUT ", "   HELP  ", "SOUND", "HIGHSCORES", "   EXIT  "};
        onOffItems = new String[]{" ON", "OFF"};
        menuTitles = new String[]{"MAIN MENU"};
        modeItems = new String[]{" GIRLS", " BRAVO"};
        // Soft-key arrows sit 12 px in from the right edge at a fixed y of 116, which assumes a
        // screen about 128 px tall.
        arrowRightX = screenWidth - 12;
        arrowY = 116;
        settingsCursor = 0;
        blinkToggle = true;
        visibleChars = 0;
        boundaryTicks = 0;
        fiftyTicks = 0;
        msgFifty = " |Yippee! You scored a| 50!/";
        msgHundred = " |Well Done! You scored|a ton!/";
        msgSixBonus = "One more six! And,|you grab the |Super - Bonus!/";
        msgSpecialBonus = "Good going! Another |boundary and you get |the Special-Bonus!/";
        aboutText = "CN Toon Cricket :|Version 1.0.0| |(c)TOONVILLE MEDIA TM| |Developed by Acme-|Studio Pvt. Ltd//";
        supportText = "Support :|support@|acmestudio.example| |URL :|www.acmestudio.example//";
        helpIntroText = "Bravely walk with a|powerful attitude to play|as Johnny Bravo or the |Powerpuff Girls. Use |your wit to hit fours and|sixes to the max.Make|sure to make a mark|on the highscores list|Get Ready!//";
        helpPowerModeText = "     - Power Mode -|Hit as many fours and|sixes as you can in 10|overs. Unleash your|power as you have 10 |wickets!//";
        helpBravoModeText = "     - Bravo Mode -|Hit as many fours and|sixes as you can.|Beware! You have only|one wicket Play|Bravely!//";
        helpShotsText = "Press OK or 5(Fire) key |to launch the delivery.|Press the keys|corresponding to the|shot of your choice|to hit the ball. The|effectiveness of the|shot will depend on|the shots timing,//";
        helpControlsText = "       - Controls -|KEY 4 - Square Cut|Adv. Offdrive,Offdrive|KEY 6 - Sweep,|PullShot,On Drive|KEY 5 - Defend|Right Soft Key - Back|to Menu.|Left Soft Key - Pause|Menu.//";
        stumpsFrame = 0;

        // paintSoundPrompt, paintTextPanel and paintOverlay all read rows of this table, so it
        // must be loaded before any of those screens can be painted.
        textTable = loadTextTable("t.txt");
        this.midlet = midlet;
        // The game opens on the transition screen; paintTransition then moves it on to the splash
        // screen.
        screenState = 1;

        // A failed image load is swallowed and leaves that field null, and a painter that later
        // draws it will then fail.
        try {
            splashImage = Image.createImage("/a.png");
            transitionImage = Image.createImage("/b.png");
            digitFont = Image.createImage("/3.png");
            arrowImage = Image.createImage("/f.png");
            outlineFont = Image.createImage("/u.png");
        } catch (Exception e) {
        }

        gameThread = new Thread(this);
        gameThread.start();
    }

    // Sections are separated by '%', lines by '\n', and the file ends with '$'.
    private String[][] loadTextTable(String name) {
        // Reads the resource twice. The first pass sizes the table: rows counts '%' separators
        // plus one, and maxLines tracks the longest section. The second pass fills it.
        try {
            DataInputStream dataInputStream = new DataInputStream(this.getClass().getResourceAsStream("/" + name));
            StringBuffer stringBuffer = new StringBuffer();
            int rows = 1;
            int lineCount = 0;
            int maxLines = 0;
            char ch;
            // The loop stops only at a '$' character, so the resource must end with one.
            while ((ch = (char) dataInputStream.read()) != '$') {
                if (ch == '%') {
                    ++rows;
                    lineCount = 0;
                    // Drops the character that follows '%', normally the line break ending the
                    // separator line, so it is neither counted nor stored.
                    dataInputStream.read();
                    continue;
                }
                // A section after the first that sets a new maximum lowers it by one. For example,
                // first section 3 line breaks gives maxLines 3; a second section with 5 raises it
                // to 4-1=3 and then 5-1=4, so the table gets 4 columns.
                if (ch == '\n' && ++lineCount > maxLines) {
                    maxLines = lineCount;
                    if (rows > 1) {
                        --maxLines;
                    }
                }
            }

            String[][] table = new String[rows][maxLines];
            dataInputStream.close();
            dataInputStream = new DataInputStream(this.getClass().getResourceAsStream("/" + name));
            int row = 0;
            int col = 0;

            // Each non-empty line is trimmed and stored in the next column of the current row.
            // Empty lines are skipped, so they never take a slot.
            while ((ch = (char) dataInputStream.read()) != '$') {
                switch (ch) {
                    case '\n':
                        if (stringBuffer.length() > 0) {
                            table[row][col] = stringBuffer.toString().trim();
                            ++col;
                            stringBuffer.delete(0, stringBuffer.length());
                        }
                        break;
                    // A '%' starts the next row at column 0. Its following character is skipped
                    // here just as in the counting pass.
                    case '%':
                        ++row;
                        col = 0;
                        dataInputStream.read();
                        break;
                    default:
                        stringBuffer.append(ch);
                }
            }

            dataInputStream.close();
            return table;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tears down the menu, resets all per-match counters and flags, loads the sprite sheets for
     * the chosen player and builds fresh batsman, fielder and bowler objects, placing them for the
     * first delivery. It is reached only from activateMenuItem when a mode is picked.
     */
    private void startMatch() {
        // Drops the menu background and asks for collection before the match sheets are loaded.
        // The collection calls throughout this method lower peak image memory.
        this.menuBackground = null;
        if (this.soundOn) {
            this.midlet.stopTune();
        }

        System.gc();
        Runtime.getRuntime().gc();
        // Puts the canvas into match state, so run starts driving updateFrame once ballInPlay is
        // set.
        this.screenState = 9;
        this.wicketCount = 0;
        score = 0;
        this.savedMode = this.gameMode;
        this.highscoreQualified = false;
        this.settingsCursor = 0;
        this.paused = false;
        this.quitRequested = false;
        this.matchOver = false;
        this.fiftyAwarded = false;
        this.hundredAwarded = false;
        // New arrays mean boundary streaks never carry over from an earlier match.
        this.fourFlags = new byte[6];
        this.sixFlags = new byte[6];
        // playerChoice 6 loads p0 for the batsman and j1 for the bowler; the other choice swaps
        // them to j0 and p1. paintBatsman and paintBowler pick matching frame tables the same way.
        if (this.playerChoice == 6) {
            try {
                this.batsmanSheet = Image.createImage("/p0.png");
                this.bowlerSheet = Image.createImage("/j1.png");
            } catch (Exception e) {
            }
        } else {
            try {
                this.batsmanSheet = Image.createImage("/j0.png");
                this.bowlerSheet = Image.createImage("/p1.png");
            } catch (Exception e) {
            }

            System.gc();
        }

        try {
            this.fieldSheet = Image.createImage("/e.png");
            this.miscSheet = Image.createImage("/i.png");
        } catch (Exception e) {
        }

        System.gc();
        Runtime.getRuntime().gc();
        // Each actor takes this canvas, so it can read and write the shared fields such as score
        // and the sprite sheets.
        this.batsman = new BossPattern(this);
        this.fielder = new AttackController(this);
        this.bowler = new Bowler(this);
        System.gc();
        Runtime.getRuntime().gc();
        // Resets the count of balls and overs, then places each actor for the opening delivery.
        this.bowler.balls = 0;
        this.bowler.overs = 0;
        this.bowler.setPosition(44, 77);
        this.batsman.reset();
        this.fielder.resetState(59, 0);
        // Result 5 is the value that paintGameScreen treats as "no result yet" when choosing a
        // message.
        this.bowler.result = 5;
        this.bowler.ballCounted = false;
        this.bowler.prepare(1);
        // Draws one value from the shared generator and discards it, which only advances the
        // random sequence.
        this.randomInt(10);
        this.fielder.loadField(1);
        // No tick work happens until the fire key sets ballInPlay in handleGameKey.
        this.ballInPlay = false;
        this.bowler.overs = 0;
        if (this.gameMode == 8) {
            this.speedStep = 10;
        }

        System.gc();
        this.repaint();
    }

    /**
     * Called when the canvas is hidden. It stops any music and clears soundOn, then halts ball
     * updates and marks the match paused so the run loop stops calling updateFrame until the
     * player resumes.
     */
    public final void hideNotify() {
        if (this.soundOn) {
            this.midlet.stopTune();
            this.soundOn = false;
        }

        this.ballInPlay = false;
        this.ballReady = false;
        this.paused = true;
    }

    /**
     * Restarts the tune only on screens 3 to 8 when soundOn is set. Since hideNotify clears
     * soundOn after stopping the music, returning from such a hide finds soundOn false and stays
     * silent.
     */
    public final void showNotify() {
        this.repaint();
        if (this.screenState >= 3 && this.screenState < 9 && this.soundOn) {
            this.midlet.toggleSound(4);
        }

        this.repaint();
        // MicroEmulator calls showNotify before the canvas is current
        if (this.isShown()) {
            this.serviceRepaints();
        }
    }

    /**
     * Parks the sliding message bar just past the right edge, 30 px tall along the bottom, and
     * zeroes every counter that times it. With a 128 px screen slideY becomes 128-30-1 = 97.
     */
    private void resetOverlay() {
        this.ballReady = false;
        this.overlayIndex = 4;
        this.overlayStep = 0;
        this.animFrame = 0;
        this.slideHeight = 30;
        this.slideX = screenWidth;
        this.slideY = screenHeight - this.slideHeight - 1;
        this.idleTicks = 0;
        this.frameCounter = 0;
    }

    /**
     * Takes the remainder of a random int by bound, narrows it to short and drops the sign, giving
     * 0 to bound-1 for bounds up to 32768. For example, nextInt -17 with bound 10 gives -7 and
     * then 7. A bound of 0 throws ArithmeticException.
     */
    public final short randomInt(int bound) {
        return (short) Math.abs((short) (this.random.nextInt() % bound));
    }

    /**
     * Advances the actors for one tick. In bowler state 15 the batsman walks off; otherwise the
     * bowler, fielder and batsman each take their own step.
     */
    private void updateGameplay() {
        if (this.bowler.state == 15) {
            // This path counts the wicket itself only when bowler.balls is 5; other dismissals are
            // counted by the fire key in handleGameKey. wicketCounted keeps the two paths from
            // both counting.
            if (this.bowler.balls == 5 && !this.wicketCounted) {
                this.wicketCounted = true;
                ++this.wicketCount;
                if (this.wicketCount == 10) {
                    this.matchOver = true;
                }

                this.repaint();
            }

            // Switches the batsman to animation 8 and wraps the step back to 0 when it runs past
            // the end of that frame list.
            this.batsman.frameIndex = 8;
            if (this.batsman.step > this.batsman.frames[this.batsman.frameIndex].length - 1) {
                this.batsman.step = 0;
            }

            // The batsman moves 3 px left per tick and counts as gone once fully past x = -32.
            this.batsman.x -= 3;
            this.batsman.update();
            if (this.batsman.x < -32) {
                // In mode 9 the first dismissal ends the match; in the other mode the next ball is
                // set up.
                if (this.gameMode == 9) {
                    this.matchOver = true;
                    this.resetOverlay();
                    this.repaint();
                } else {
                    this.bowler.nextBall();
                }

                this.ballInPlay = false;
                return;
            }
        } else {
            // States 10, 11 and 12 are the scrolled field-view states painted by paintGameScreen,
            // and they advance through updateFlight instead of update.
            if (this.bowler.state != 10 && this.bowler.state != 12 && this.bowler.state != 11) {
                this.bowler.update();
            } else {
                this.bowler.updateFlight();
            }

            this.fielder.update();
            this.batsman.update();
        }
    }

    /**
     * The game loop, which never exits. In a match it works only while ballInPlay is set;
     * elsewhere it cycles frameCounter from 0 to 100 and back, which times the intro screens. Each
     * pass sleeps frameDelay ms.
     */
    public final void run() {
        while (true) {
            if (this.screenState == 9) {
                if (this.ballInPlay) {
                    this.updateFrame();
                    // This overrides the 50 that advanceTimer may write inside updateFrame, so a
                    // match tick always sleeps 100 ms.
                    this.frameDelay = 100;
                    this.repaint();
                }
            } else {
                // Outside a match each tick is 150 ms. paintTransition waits for frameCounter
                // above 20, so 21 ticks or about 3.2 s.
                if (this.frameCounter < 100) {
                    ++this.frameCounter;
                } else {
                    this.frameCounter = 0;
                }

                this.frameDelay = 150;
                this.repaint();
            }

            try {
                Thread.sleep(this.frameDelay);
            } catch (Exception e) {
            }
        }
    }

    /**
     * One match tick. It flips the blink phase, reacts to a finished delivery, moves the actors,
     * runs the result timer and pays out the runs for results 3 and 4.
     */
    private void updateFrame() {
        // blinkToggle alternates each tick; the painters use it to swap between two ball frames.
        if (this.blinkToggle) {
            this.blinkToggle = false;
        } else {
            this.blinkToggle = true;
        }

        // In bowler state 6 or 9 with the keeper no longer moving, the overlay is requested.
        // Results 3 and 4 add 2 runs once, guarded by waitingFire.
        if ((this.bowler.state == 9 || this.bowler.state == 6) && this.bowler.state != 7 && !this.fielder.moving) {
            if (this.overlayStep == 0) {
                this.ballReady = true;
            }

            if ((this.bowler.result == 3 || this.bowler.result == 4) && !this.waitingFire) {
                this.addScore(2);
                this.waitingFire = true;
            }
        }

        this.updateGameplay();
        // Results 0, 1 and 2 (the FOUR, SIX and OUT badges in paintGameScreen) and state 15 run
        // the idle timer that later raises ballReady.
        if (this.bowler.result == 0 || this.bowler.result == 1 || this.bowler.result == 2 || this.bowler.state == 15) {
            this.advanceTimer();
            this.repaint();
        }

        // Once the overlay has reached its last step, results 3 and 4 score 2 runs unless addScore
        // already ran for this ball.
        if (!this.runsAdded && this.overlayStep >= CricketData.OVERLAY_STEPS.length - 1 && (this.bowler.result == 3 || this.bowler.result == 4)) {
            this.addScore(2);
        }
    }

    /**
     * Slides the message bar in from the right by half the screen width per call, then counts four
     * calls per overlay step. On a 128 px screen slideX goes 128, 64, 0, so the bar is in place on
     * the third call.
     */
    private void slideOverlay() {
        if (this.slideX > 0) {
            this.slideX -= screenWidth >> 1;
        } else {
            this.slideX = 0;
            ++this.animFrame;
            if (this.animFrame > 3) {
                this.animFrame = 0;
                if (this.overlayStep < CricketData.OVERLAY_STEPS.length - 1) {
                    ++this.overlayStep;
                }
            }
        }
    }

    /**
     * Waits 19 calls using idleTicks, then counts frameCounter. While overlayStep is 0, every
     * fifth count raises ballReady; after resetOverlay the first one comes at frameCounter 5, on
     * the 24th call.
     */
    private void advanceTimer() {
        if (this.idleTicks < 19) {
            ++this.idleTicks;
        } else {
            ++this.frameCounter;
            if (this.frameCounter % 5 == 0 && this.overlayStep == 0) {
                this.ballReady = true;
            }
        }

        // This shorter delay is overwritten by run after updateFrame returns.
        this.frameDelay = 50;
    }

    /**
     * Stops the batsman's sideways step when the 4 or 6 key is released. This only happens while
     * the bowler is in state 1, 2 or 3 and no shot has been played.
     */
    public final void keyReleased(int keyCode) {
        // A code mapKey does not recognise is retried as its game action, so arrow keys that send
        // device-specific codes still map to 2, 4, 6, 8 or 5.
        int key;
        if ((key = mapKey(keyCode)) == 100) {
            key = mapKey(this.getGameAction(keyCode));
        }

        switch (this.screenState) {
            case 9:
                if (this.keysEnabled) {
                    switch (key) {
                        case 4:
                            if (!this.batsman.shotPlayed && (this.bowler.state == 1 || this.bowler.state == 3 || this.bowler.state == 2)) {
                                this.batsman.movingLeft = false;
                            }
                            break;
                        case 6:
                            if (!this.batsman.shotPlayed && (this.bowler.state == 1 || this.bowler.state == 3 || this.bowler.state == 2)) {
                                this.batsman.movingRight = false;
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entry point for every key press. It ignores code -10, maps the key, lets fire dismiss
     * pending messages and the intro, then routes soft keys to selectMenuItem or goBack and other
     * keys by screenState.
     */
    public final void keyPressed(int keyCode) {
        if (keyCode == -10) {
            return;
        }

        int key;
        if ((key = mapKey(keyCode)) == 100) {
            key = mapKey(this.getGameAction(keyCode));
        }

        // Fire marks a shown milestone as awarded, so addScore will not raise the same message
        // again.
        if (this.gotFifty && key == 5) {
            this.fiftyAwarded = true;
            this.gotFifty = false;
        }

        if (this.gotHundred && key == 5) {
            this.hundredAwarded = true;
            this.gotHundred = false;
        }

        // The first fire key of the run only sets introSkipped for paintPressFire and does nothing
        // else.
        if (!this.introSkipped && key == 5) {
            this.introSkipped = true;
            this.repaint();
        } else {
            // Fire closes a four-streak or six-streak message and resets the timers that delay the
            // milestone messages behind it, but not while paused.
            if (this.fourStreak && !this.paused && key == 5) {
                this.fourStreak = false;
                this.boundaryTicks = 0;
                this.fiftyTicks = 0;
            }

            if (this.sixStreak && !this.paused && key == 5) {
                this.sixStreak = false;
                this.boundaryTicks = 0;
                this.fiftyTicks = 0;
            }

            if (this.bonusActive && !this.paused && key == 5) {
                this.bonusActive = false;
            }

            // Code 11 comes from key -6 and code 12 from key -7 in mapKey; they act as the left
            // and right soft keys on every screen.
            if (key == 11) {
                this.selectMenuItem();
                this.refreshMenuTitles();
            } else if (key == 12) {
                this.goBack();
                this.refreshMenuTitles();
            } else {
                switch (this.screenState) {
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 10:
                        // While the exit confirmation is open, only the soft keys act on the menu.
                        if (!this.exitConfirmOpen) {
                            this.handleMenuKey(key);
                        }
                        break;
                    case 9:
                        this.handleGameKey(key);
                        break;
                    default:
                        break;
                }

                this.repaint();
            }
        }
    }

    /**
     * Turns raw key codes and game actions into one small set: 2, 4, 5, 6 and 8 for directions and
     * fire, the digit itself for other number keys, 35 and 42 for '#' and '*', 11 and 12 for the
     * soft keys, and 100 for anything else.
     */
    private static int mapKey(int keyCode) {
        switch (keyCode) {
            case -7:
                return 12;
            case -6:
                return 11;
            case UP:
            case KEY_NUM2:
                return 2;
            case LEFT:
            case KEY_NUM4:
                return 4;
            case RIGHT:
            case KEY_NUM6:
                return 6;
            case DOWN:
            case KEY_NUM8:
                return 8;
            case FIRE:
            case KEY_NUM5:
                return 5;
            case KEY_POUND:
                return 35;
            case KEY_STAR:
                return 42;
            case KEY_NUM0:
                return 0;
            case KEY_NUM1:
                return 1;
            case KEY_NUM3:
                return 3;
            case KEY_NUM7:
                return 7;
            case KEY_NUM9:
                return 9;
            default:
                return 100;
        }
    }

    /**
     * Handles the game keys during a match. Up and down move the pause-menu cursor; 4 and 6 move
     * the batsman or play a shot; 5 starts a delivery, defends, or acts on the pause and
     * end-of-match screens.
     */
    private void handleGameKey(int key) {
        if (this.keysEnabled) {
            switch (key) {
                case 2:
                    // Up moves the pause cursor up. From row 0 it wraps to the last filled slot of
                    // textTable[2], walking back over null slots.
                    if (this.paused) {
                        if (this.settingsCursor > 0) {
                            --this.settingsCursor;
                        } else {
                            this.settingsCursor = (byte) (this.textTable[2].length - 1);

                            while (this.textTable[2][this.settingsCursor] == null) {
                                --this.settingsCursor;
                            }
                        }
                    }
                    break;
                case 4:
                    if (!this.matchOver) {
                        // Sideways movement is allowed only before the shot and while the bowler
                        // is in state 1, 2 or 3.
                        if (!this.batsman.shotPlayed && (this.bowler.state == 1 || this.bowler.state == 3 || this.bowler.state == 2)) {
                            this.batsman.movingLeft = true;
                        }

                        // The shot is chosen by the ball's height bowler.y while the bowler is in
                        // state 4 or 5. For y of 67 or more it is shot 1 with event 6; for 52 to
                        // 66 shot 4 with event 13; for 40 to 51 shot 7 with event 13. Below 40
                        // nothing happens, so y = 60 gives playShot(4).
                        if (this.bowler.y >= 67) {
                            if (!this.batsman.shotPlayed && (this.bowler.state == 4 || this.bowler.state == 5)) {
                                this.batsman.playShot(1);
                                this.pendingShotEvent = 6;
                            }
                        } else if (this.bowler.y >= 52 && this.bowler.y < 67) {
                            if (!this.batsman.shotPlayed && (this.bowler.state == 4 || this.bowler.state == 5)) {
                                this.batsman.playShot(4);
                                this.pendingShotEvent = 13;
                            }
                        } else if (this.bowler.y >= 40 && this.bowler.y < 52) {
                            if (!this.batsman.shotPlayed && (this.bowler.state == 4 || this.bowler.state == 5)) {
                                this.batsman.playShot(7);
                                this.pendingShotEvent = 13;
                            }
                        }
                    }
                    break;
                case 5:
                    // Any fire press clears waitingFire, which lets updateFrame pay results 3 and
                    // 4 again on a later ball.
                    if (this.waitingFire) {
                        this.waitingFire = false;
                    }

                    // While paused or asking to quit, fire acts as the left soft key on the menu
                    // shown.
                    if (this.paused || this.quitRequested) {
                        this.selectMenuItem();
                        return;
                    }

                    // After the match, a qualifying score frees the match sheets, loads the menu
                    // background and shows a form with a 6-character name field. Its Submit and
                    // Cancel commands go to the midlet's listener, and state 11 tells
                    // selectMenuItem and goBack how to treat them.
                    if (this.matchOver) {
                        if (this.highscoreQualified) {
                            this.screenState = 11;
                            this.batsmanSheet = null;
                            this.bowlerSheet = null;
                            this.fieldSheet = null;
                            this.miscSheet = null;
                            System.gc();

                            try {
                                if (this.menuBackground == null) {
                                    this.menuBackground = Image.createImage("/m.png");
                                }
                            } catch (Exception e) {
                            }

                            this.midlet.inputField = null;
                            this.midlet.mainForm = null;
                            this.midlet.mainForm = new Form("Your Info");
                            this.midlet.mainForm.setCommandListener(this.midlet);
                            this.submitCommand = null;
                            this.submitCommand = new Command("Submit", Command.OK, 1);
                            this.cancelCommand = null;
                            this.cancelCommand = new Command("Cancel", Command.BACK, 2);
                            this.midlet.mainForm.addCommand(this.submitCommand);
                            this.midlet.mainForm.addCommand(this.cancelCommand);
                            this.midlet.inputField = new TextField("Enter Your Name :", "", 6, TextField.ANY);
                            this.midlet.mainForm.append(this.midlet.inputField);
                            this.midlet.display.setCurrent(this.midlet.mainForm);
                        }

                        return;
                    }

                    if (this.matchOver) {
                        return;
                    }

                    // In mode 9 fire is ignored while the dismissed batsman walks off, because
                    // updateGameplay ends the match once he leaves.
                    if (this.bowler.state == 15 && this.gameMode == 9) {
                        return;
                    }

                    // A new delivery may start when the bowler is idle (0), finished (6 or 9) or
                    // the batsman is out (15); states 6 and 9 first move on with nextBall.
                    if (this.bowler.state == 0 || this.bowler.state == 6 || this.bowler.state == 9 || this.bowler.state == 15) {
                        if (this.bowler.state == 6 || this.bowler.state == 9) {
                            this.bowler.nextBall();
                        }

                        this.runsAdded = false;
                        // If the bowler is still in state 15 or 2 here, the dismissal is counted
                        // (once, by wicketCounted) and the tenth wicket ends the match before the
                        // next ball is set up.
                        if (this.bowler.state == 15 || this.bowler.state == 2) {
                            if (!this.wicketCounted) {
                                ++this.wicketCount;
                                this.wicketCounted = true;
                            }

                            if (this.wicketCount == 10) {
                                this.matchOver = true;
                            }

                            this.repaint();
                            this.bowler.nextBall();
                        }

                        // The flag is cleared so the next dismissal can be counted.
                        if (this.wicketCounted) {
                            this.wicketCounted = false;
                        }

                        if (this.matchOver) {
                            return;
                        }

                        // Resets the overlay and every actor to the start of a delivery, then sets
                        // ballInPlay so run resumes calling updateFrame.
                        this.resetOverlay();
                        this.bowler.frameIndex = 11;
                        this.bowler.setPosition(40, 80);
                        this.batsman.reset();
                        this.batsman.frameIndex = 9;
                        this.batsman.step = 0;
                        this.fielder.resetState(59, 0);
                        this.bowler.state = 1;
                        this.bowler.deliver();
                        this.ballInPlay = true;
                    }

                    // Fire during the ball's approach (bowler state 4 or 5) plays shot 5 with
                    // event 8, which paintGameScreen does not turn into a following index for a
                    // four.
                    if (!this.batsman.shotPlayed && (this.bowler.state == 4 || this.bowler.state == 5)) {
                        this.batsman.playShot(5);
                        this.pendingShotEvent = 8;
                    }
                    break;
                case 6:
                    // Mirrors the 4 key for the leg side with height bands of 72 and up (shot 3,
                    // event 9), 57 to 71 (shot 6, event 15) and 40 to 56 (shot 9, event 11).
                    if (!this.matchOver && !this.batsman.shotPlayed) {
                        if (this.bowler.state == 1 || this.bowler.state == 3 || this.bowler.state == 2) {
                            this.batsman.movingRight = true;
                        }

                        if (this.bowler.y >= 72) {
                            if (!this.batsman.shotPlayed && (this.bowler.state == 4 || this.bowler.state == 5)) {
                                this.batsman.playShot(3);
                                this.pendingShotEvent = 9;
                            }
                        } else if (this.bowler.y >= 57 && this.bowler.y < 72) {
                            if (!this.batsman.shotPlayed && (this.bowler.state == 4 || this.bowler.state == 5)) {
                                this.batsman.playShot(6);
                                this.pendingShotEvent = 15;
                            }
                        } else if (this.bowler.y >= 40 && this.bowler.y < 57) {
                            if (!this.batsman.shotPlayed && (this.bowler.state == 4 || this.bowler.state == 5)) {
                                this.batsman.playShot(9);
                                this.pendingShotEvent = 11;
                            }
                        }
                    }
                    break;
                case 8:
                    // Down moves the pause cursor; reaching a null slot wraps it to 0. If the
                    // section has no null slot the cursor stops at the last row.
                    if (this.paused && this.settingsCursor < this.textTable[2].length - 1) {
                        ++this.settingsCursor;
                        if (this.textTable[2][this.settingsCursor] == null) {
                            this.settingsCursor = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Up and down on the menu-style screens. On help they turn pages 0 to 4; on about they switch
     * between pages 0 and 1; elsewhere they move the menu cursor with wrap-around. Fire activates
     * the item.
     */
    private void handleMenuKey(int key) {
        switch (key) {
            case 2:
                if (this.screenState == 6) {
                    if (this.helpPage > 0) {
                        --this.helpPage;
                    }
                } else if (this.screenState == 5 && this.aboutPage != 0) {
                    this.aboutPage = 0;
                } else if (this.menuCursor > 0) {
                    --this.menuCursor;
                } else {
                    // From the top, up wraps to the last action of the current menu level.
                    this.menuCursor = (byte) (this.menuActions[this.menuLevel].length - 1);
                }

                // The player-select level has two items, so each move also swaps playerChoice
                // between 6 and 7 to match the cursor.
                if (this.menuLevel == 1) {
                    if (this.playerChoice == 6) {
                        this.playerChoice = 7;
                    } else {
                        this.playerChoice = 6;
                    }
                }
                break;
            case 5:
                this.selectMenuItem();
                break;
            case 8:
                if (this.screenState == 6) {
                    if (this.helpPage < 4) {
                        ++this.helpPage;
                    }
                } else if (this.screenState == 5 && this.aboutPage != 1) {
                    this.aboutPage = 1;
                } else if (this.menuCursor < this.mainMenuItems.length - 1) {
                    ++this.menuCursor;
                } else {
                    this.menuCursor = 0;
                }

                if (this.menuLevel == 1) {
                    if (this.playerChoice != 7) {
                        this.playerChoice = 7;
                    } else {
                        this.playerChoice = 6;
                    }
                }
                break;
            default:
                break;
        }

        this.repaint();
    }

    /**
     * Paints one screen-sized pitch tile shifted by the given offset, so paintGameScreen can place
     * it anywhere in the scrolled ground.
     */
    private void paintField(Graphics graphics, int offsetX, int offsetY) {
        graphics.setColor(5809674);
        graphics.fillRect(offsetX, offsetY, screenWidth, screenHeight);
        this.paintStadium(graphics, offsetX, offsetY);
        if (this.fielder.active) {
            this.paintKeeper(graphics, offsetX, offsetY);
        }

        this.paintStumps(graphics, offsetX, offsetY);
        // The batsman and bowler are drawn only when batsman.visible is set.
        if (this.batsman.visible) {
            this.paintBatsman(graphics, offsetX, offsetY);
            this.paintBowler(graphics, offsetX, offsetY);
        }
    }

    /**
     * Draws the ball mark, its shadow and the bowler sprite for the current bowler state. Frame 10
     * is held on step 0. frameOffset, when 0 or more, adds per-frame offsets from the bowler's
     * offset arrays.
     */
    private void paintBowler(Graphics graphics, int offsetX, int offsetY) {
        if (this.bowler.frameIndex == 10) {
            this.bowler.step = 0;
        }

        int spriteX;
        int spriteY;
        byte frame;
        if (this.bowler.visible) {
            // A small red rectangle at bowler.x, bowler.y marks the ball; in state 2 nothing else
            // is drawn.
            if (this.bowler.state == 2) {
                graphics.setColor(255, 0, 0);
                graphics.fillRect(this.bowler.x, this.bowler.y, 4, 2);
            } else if (this.bowler.state == 3) {
                graphics.setColor(255, 0, 0);
                graphics.fillRect(this.bowler.x, this.bowler.y, 4, 2);
                if (this.bowler.frameOffset >= 0) {
                    spriteX = this.bowler.spriteX + this.bowler.offsetX[this.bowler.frameOffset];
                    spriteY = this.bowler.spriteY + this.bowler.offsetY[this.bowler.frameOffset];
                } else {
                    spriteX = this.bowler.spriteX;
                    spriteY = this.bowler.spriteY;
                }

                // With playerChoice 6 the bowler uses JOHNNY_FRAMES with the J1 tables; otherwise
                // POWERPUFF_FRAMES with the P1 tables, drawn 12 px lower.
                if (this.playerChoice == 6) {
                    frame = CricketData.JOHNNY_FRAMES[this.bowler.frameIndex][this.bowler.step];
                    this.drawSprite(graphics, this.bowlerSheet, spriteX + offsetX, spriteY + offsetY, CricketData.J1_W[frame], CricketData.J1_H[frame], CricketData.J1_X[frame], CricketData.J1_Y[frame], false);
                } else {
                    frame = CricketData.POWERPUFF_FRAMES[this.bowler.frameIndex][this.bowler.step];
                    this.drawSprite(graphics, this.bowlerSheet, spriteX + offsetX, spriteY + offsetY + 12, CricketData.P1_W[frame], CricketData.P1_H[frame], CricketData.P1_X[frame], CricketData.P1_Y[frame], false);
                }
            } else if (this.bowler.state == 4 || this.bowler.state == 5 || this.bowler.state == 7) {
                if (this.bowler.state != 10 && this.bowler.state != 7) {
                    graphics.setColor(255, 0, 0);
                    graphics.fillRect(this.bowler.x, this.bowler.y, 4, 2);
                }

                // While the ball is in flight the shadow is drawn first, then the ball frame that
                // blinkToggle picks (4 or 3), so the ball flickers between two images.
                if (this.bowler.state != 10 && !this.matchOver) {
                    graphics.setColor(95, 81, 42);
                    graphics.fillRect(this.bowler.shadowX, this.bowler.shadowY, 4, 2);
                    if (this.blinkToggle) {
                        this.drawSprite(graphics, this.miscSheet, this.bowler.ballSpriteX, this.bowler.ballSpriteY, CricketData.MISC_W[4], CricketData.MISC_H[4], CricketData.MISC_X[4], CricketData.MISC_Y[4], false);
                    } else {
                        this.drawSprite(graphics, this.miscSheet, this.bowler.ballSpriteX, this.bowler.ballSpriteY, CricketData.MISC_W[3], CricketData.MISC_H[3], CricketData.MISC_X[3], CricketData.MISC_Y[3], false);
                    }
                }

                if (this.bowler.frameOffset >= 0) {
                    spriteX = this.bowler.spriteX + this.bowler.offsetX[this.bowler.frameOffset];
                    spriteY = this.bowler.spriteY + this.bowler.offsetY[this.bowler.frameOffset];
                } else {
                    spriteX = this.bowler.spriteX;
                    spriteY = this.bowler.spriteY;
                }

                if (this.playerChoice == 6) {
                    frame = CricketData.JOHNNY_FRAMES[this.bowler.frameIndex][this.bowler.step];
                    this.drawSprite(graphics, this.bowlerSheet, spriteX + offsetX, spriteY + offsetY, CricketData.J1_W[frame], CricketData.J1_H[frame], CricketData.J1_X[frame], CricketData.J1_Y[frame], false);
                } else {
                    frame = CricketData.POWERPUFF_FRAMES[this.bowler.frameIndex][this.bowler.step];
                    this.drawSprite(graphics, this.bowlerSheet, spriteX + offsetX, spriteY + offsetY + 12, CricketData.P1_W[frame], CricketData.P1_H[frame], CricketData.P1_X[frame], CricketData.P1_Y[frame], false);
                }
            } else if (this.bowler.state == 9 ||
                    this.bowler.state == 15 ||
                    this.bowler.state == 6 ||
                    this.bowler.state == 16 ||
                    this.bowler.state == 17 ||
                    this.bowler.state == 10) {
                // After delivery the ball and shadow stay visible only in state 9 or after
                // overEnded, and only while the batsman is not in state 12 and the ball is neither
                // stopped nor held.
                if ((this.bowler.state == 9 || this.bowler.overEnded)
                        && this.batsman.state != 12
                        && !this.bowler.ballStopped
                        && !this.bowler.ballHeld
                        && !this.matchOver) {
                    graphics.setColor(95, 81, 42);
                    graphics.fillRect(this.bowler.shadowX, this.bowler.shadowY, 4, 2);
                    this.drawSprite(graphics, this.miscSheet, this.bowler.ballSpriteX, this.bowler.ballSpriteY, CricketData.MISC_W[4], CricketData.MISC_H[4], CricketData.MISC_X[4], CricketData.MISC_Y[4], false);
                }

                if (this.bowler.frameOffset >= 0) {
                    spriteX = this.bowler.spriteX + this.bowler.offsetX[this.bowler.frameOffset];
                    spriteY = this.bowler.spriteY + this.bowler.offsetY[this.bowler.frameOffset];
                } else {
                    spriteX = this.bowler.spriteX;
                    spriteY = this.bowler.spriteY;
                }

                if (this.playerChoice == 6) {
                    frame = CricketData.JOHNNY_FRAMES[this.bowler.frameIndex][this.bowler.step];
                    this.drawSprite(graphics, this.bowlerSheet, spriteX + offsetX, spriteY + offsetY, CricketData.J1_W[frame], CricketData.J1_H[frame], CricketData.J1_X[frame], CricketData.J1_Y[frame], false);
                } else {
                    frame = CricketData.POWERPUFF_FRAMES[this.bowler.frameIndex][this.bowler.step];
                    this.drawSprite(graphics, this.bowlerSheet, spriteX + offsetX, spriteY + offsetY + 12, CricketData.P1_W[frame], CricketData.P1_H[frame], CricketData.P1_X[frame], CricketData.P1_Y[frame], false);
                }
            }
        }
    }

    /**
     * Draws the batsman, 1 px right and 8 px (30 - 22) below its stored position. Frame 0 is held
     * on step 0.
     */
    private void paintBatsman(Graphics graphics, int offsetX, int offsetY) {
        int x = this.batsman.x + offsetX + 1;
        int y = this.batsman.y + offsetY + 30 - 22;
        if (this.batsman.frameIndex == 0) {
            this.batsman.step = 0;
        }

        byte frame;
        // playerChoice 6 draws the batsman with POWERPUFF_FRAMES and the P0 tables; in bowler
        // state 10 its y is pulled up to 23 once it goes below 24.
        if (this.playerChoice == 6) {
            frame = CricketData.POWERPUFF_FRAMES[this.batsman.frameIndex][this.batsman.step];
            if (this.bowler.state == 10 && y > 24) {
                y = 23;
            }

            // In animation 9 every frame but 13 is raised 3 px.
            if (this.batsman.frameIndex == 9 && frame != 13) {
                this.drawSpriteAligned(graphics, this.batsmanSheet, x, y - 3, CricketData.P0_W[frame], CricketData.P0_H[frame], CricketData.P0_X[frame], CricketData.P0_Y[frame], 17);
            } else {
                this.drawSpriteAligned(graphics, this.batsmanSheet, x, y, CricketData.P0_W[frame], CricketData.P0_H[frame], CricketData.P0_X[frame], CricketData.P0_Y[frame], 17);
            }

            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        } else {
            frame = 0;
            // An out-of-range lookup is swallowed and leaves frame 0, so a bad index draws the
            // first frame instead of failing.
            try {
                frame = CricketData.JOHNNY_FRAMES[this.batsman.frameIndex][this.batsman.step];
            } catch (Exception e) {
            }

            // Frame 9 of this sheet sits 3 px left and 9 px up; all others sit 8 px up.
            if (frame == 9) {
                this.drawSpriteAligned(graphics, this.batsmanSheet, x - 3, y - 9, CricketData.J0_W[frame], CricketData.J0_H[frame], CricketData.J0_X[frame], CricketData.J0_Y[frame], 17);
            } else {
                this.drawSpriteAligned(graphics, this.batsmanSheet, x, y - 8, CricketData.J0_W[frame], CricketData.J0_H[frame], CricketData.J0_X[frame], CricketData.J0_Y[frame], 17);
            }
        }
    }

    /**
     * Draws the fielder near the stumps. States 0 and 1 show the standing frame and reset its
     * animation; state 8 plays row 1 of PITCH_FIELDER_FRAMES with per-frame offsets, mirrored in x
     * when facing left; any other state draws nothing.
     */
    private void paintKeeper(Graphics graphics, int offsetX, int offsetY) {
        byte frame;
        if (this.fielder.state != 0 && this.fielder.state != 1) {
            if (this.fielder.state == 8) {
                frame = CricketData.PITCH_FIELDER_FRAMES[1][this.fielder.frame];
                if (this.fielder.facingLeft) {
                    this.drawSprite(graphics, this.fieldSheet, this.fielder.posX + offsetX - this.fielder.seqX[this.fielder.frame] + 6, this.fielder.posY + offsetY + 5 + this.fielder.seqY[this.fielder.frame], CricketData.FIELD_W[frame], CricketData.FIELD_H[frame], CricketData.FIELD_X[frame], CricketData.FIELD_Y[frame], false);
                } else {
                    this.drawSprite(graphics, this.fieldSheet, this.fielder.posX + offsetX + this.fielder.seqX[this.fielder.frame], this.fielder.posY + offsetY + 5 + this.fielder.seqY[this.fielder.frame], CricketData.FIELD_W[frame], CricketData.FIELD_H[frame], CricketData.FIELD_X[frame], CricketData.FIELD_Y[frame], false);
                }
            }
        } else {
            this.fielder.frame = 0;
            frame = CricketData.PITCH_FIELDER_FRAMES[0][this.fielder.frame];
            this.drawSprite(graphics, this.fieldSheet, this.fielder.posX + offsetX + 5, this.fielder.posY + offsetY + 5, CricketData.FIELD_W[frame], CricketData.FIELD_H[frame], CricketData.FIELD_X[frame], CricketData.FIELD_Y[frame], false);
        }
    }

    /**
     * In the scrolled field view, draws each of the 9 fielders whose quadrant matches the shot and
     * whose box overlaps the camera window. Fielders in state 1 stand still; the active fielder is
     * drawn at its current step offset. The chosen frame and step are written back into the
     * fielder object.
     */
    private void paintFieldPlayers(Graphics graphics) {
        int x = 0;
        int y = 0;

        if (this.bowler.fieldView) {
            for (short index = 0; index < 9; ++index) {
                // A fielder is skipped unless its right edge (x plus FIELDER_BOUND_W[0]) reaches
                // cameraX, its top (y minus FIELDER_BOUND_H[0]) is above the window's bottom, and
                // its x and y fall within the window.
                if (this.fielder.quadrants[index] == this.bowler.shotKind && this.fielder.fielderX[index] + CricketData.FIELDER_BOUND_W[0] >= this.bowler.cameraX && this.fielder.fielderY[index] >= this.bowler.cameraY && this.fielder.fielderX[index] <= this.bowler.cameraX + screenWidth && this.fielder.fielderY[index] - CricketData.FIELDER_BOUND_H[0] <= this.bowler.cameraY + screenHeight) {
                    // Shot kind 1 uses animation 2 and mirrors the sprite.
                    if (this.bowler.shotKind == 1) {
                        if (this.fielder.fielderStates[index] == 1) {
                            this.fielder.frameIndex = 2;
                            this.fielder.step = 0;
                            x = this.fielder.fielderX[index] - this.bowler.cameraX;
                            y = this.fielder.fielderY[index] - this.bowler.cameraY;
                        } else if (this.fielder.activeFielder == index) {
                            if (this.fielder.frameIndex == 2) {
                                this.fielder.step = 0;
                            }

                            if (this.fielder.stepDx.length > 0) {
                                x = this.fielder.fielderX[index] - this.bowler.cameraX + this.fielder.stepDx[this.fielder.step];
                                y = this.fielder.fielderY[index] - this.bowler.cameraY + this.fielder.stepDy[this.fielder.step];
                            }
                        }

                        byte frame = CricketData.FIELDER_FRAMES[this.fielder.frameIndex][this.fielder.step];
                        this.drawSprite(graphics, this.fieldSheet, x, y, CricketData.FIELD_W[frame], CricketData.FIELD_H[frame], CricketData.FIELD_X[frame], CricketData.FIELD_Y[frame], true);
                    } else if (this.bowler.shotKind == 3) {
                        int shrink;
                        if (this.fielder.fielderStates[index] == 1) {
                            if (this.fielder.distances[index] <= 50) {
                                this.fielder.frameIndex = 5;
                            } else {
                                this.fielder.frameIndex = 8;
                            }

                            this.fielder.step = 0;
                            x = this.fielder.fielderX[index] - this.bowler.cameraX;
                            y = this.fielder.fielderY[index] - this.bowler.cameraY;
                        } else if (this.fielder.activeFielder == index) {
                            if (this.fielder.frameIndex == 5 || this.fielder.frameIndex == 8) {
                                this.fielder.step = 0;
                            }

                            if (this.fielder.stepDx.length > 0) {
                                x = this.fielder.fielderX[index] - this.bowler.cameraX + this.fielder.stepDx[this.fielder.step];
                                y = this.fielder.fielderY[index] - this.bowler.cameraY + this.fielder.stepDy[this.fielder.step];
                            }
                        }

                        byte frame = CricketData.FIELDER_FRAMES[this.fielder.frameIndex][this.fielder.step];
                        if (frame == 2) {
                            shrink = 6;
                        } else {
                            shrink = 0;
                        }

                        this.drawSprite(graphics, this.fieldSheet, x, y, CricketData.FIELD_W[frame] - shrink, CricketData.FIELD_H[frame] - shrink, CricketData.FIELD_X[frame], CricketData.FIELD_Y[frame], true);
                    } else if (this.bowler.shotKind == 2) {
                        if (this.fielder.fielderStates[index] == 1) {
                            this.fielder.frameIndex = 2;
                            this.fielder.step = 0;
                            x = this.fielder.fielderX[index] - this.bowler.cameraX;
                            y = this.fielder.fielderY[index] - this.bowler.cameraY;
                        } else if (this.fielder.activeFielder == index) {
                            if (this.fielder.frameIndex == 2) {
                                this.fielder.step = 0;
                            }

                            if (this.fielder.stepDx.length > 0) {
                                x = this.fielder.fielderX[index] - this.bowler.cameraX + this.fielder.stepDx[this.fielder.step];
                                y = this.fielder.fielderY[index] - this.bowler.cameraY + this.fielder.stepDy[this.fielder.step];
                            }
                        }

                        byte frame = CricketData.FIELDER_FRAMES[this.fielder.frameIndex][this.fielder.step];
                        this.drawSprite(graphics, this.fieldSheet, x, y, CricketData.FIELD_W[frame], CricketData.FIELD_H[frame], CricketData.FIELD_X[frame], CricketData.FIELD_Y[frame], false);
                    } else if (this.bowler.shotKind == 4) {
                        if (this.fielder.fielderStates[index] == 1) {
                            this.fielder.frameIndex = 8;
                            this.fielder.step = 0;
                            x = this.fielder.fielderX[index] - this.bowler.cameraX;
                            y = this.fielder.fielderY[index] - this.bowler.cameraY;
                        } else if (this.fielder.activeFielder == index) {
                            if (this.fielder.frameIndex == 8) {
                                this.fielder.step = 0;
                            }

                            if (this.fielder.stepDx.length > 0) {
                                x = this.fielder.fielderX[index] - this.bowler.cameraX - this.fielder.stepDx[this.fielder.step];
                                y = this.fielder.fielderY[index] - this.bowler.cameraY + this.fielder.stepDy[this.fielder.step];
                            }
                        }

                        byte frame = CricketData.FIELDER_FRAMES[this.fielder.frameIndex][this.fielder.step];
                        this.drawSprite(graphics, this.fieldSheet, x, y, CricketData.FIELD_W[frame], CricketData.FIELD_H[frame], CricketData.FIELD_X[frame], CricketData.FIELD_Y[frame], false);
                    }
                }
            }
        }
    }

    /**
     * Acts on the left soft key, and on fire where the screen passes it through. It confirms the
     * sound prompt, activates or exits the menu, leaves the highscores, drives the pause and
     * end-of-match menus, resumes from stats and checks the entered name.
     */
    public final void selectMenuItem() {
        switch (this.screenState) {
            case 2:
                // Choosing sound on the prompt starts the tune and moves to the press-fire screen.
                this.soundOn = true;
                this.midlet.toggleSound(4);
                this.frameCounter = 0;
                this.screenState = 3;

                try {
                    this.pressFireImage = Image.createImage("/c.png");
                } catch (Exception e) {
                }
                break;
            case 4:
                if (!this.exitConfirmOpen) {
                    this.activateMenuItem();
                } else {
                    // With the exit confirmation open, the midlet is destroyed and the platform is
                    // told it has ended.
                    this.midlet.destroyApp(false);
                    this.midlet.notifyDestroyed();
                }
                break;
            case 7:
                this.changeScreen((byte) -1);
                // Leaving the highscore table puts the cursor back on HIGHSCORES, entry 4.
                this.menuCursor = 4;
                break;
            case 9:
                // After the match with the pause panel open: a pending quit returns to the menu,
                // and rows 0 to 3 resume, toggle sound, open help or ask to quit, as in the branch
                // below.
                if (this.matchOver) {
                    if (this.matchOver) {
                        if (this.paused) {
                            if (this.quitRequested) {
                                System.out.println(" i am in sound ----------------------------");
                                this.screenState = 4;

                                try {
                                    this.batsmanSheet = null;
                                    this.bowlerSheet = null;
                                    this.fieldSheet = null;
                                    this.miscSheet = null;
                                    System.gc();
                                    if (this.menuBackground == null) {
                                        this.menuBackground = Image.createImage("/m.png");
                                    }
                                } catch (Exception e) {
                                }

                                this.mainMenuItems = new String[]{" NEW GAME", "  ABOUT ", "   HELP  ", "SOUND", "HIGHSCORES", "   EXIT  "};
                                this.menuTitles = new String[]{"MAIN MENU"};
                                if (this.soundOn) {
                                    this.midlet.toggleSound(4);
                                }

                                this.repaint();
                                return;
                            }

                            if (this.settingsCursor == 0) {
                                this.ballInPlay = true;
                                this.paused = false;
                                break;
                            }

                            if (this.settingsCursor == 1) {
                                if (this.soundOn) {
                                    this.soundOn = false;
                                    System.out.println(" 88888888888888888888888888888888");
                                    break;
                                }

                                this.soundOn = true;
                                System.out.println(" 00000000000000000000000000 ");
                                break;
                            }

                            if (this.settingsCursor == 2) {
                                this.fromPauseMenu = true;
                                this.screenState = 6;
                                this.menuLevel = 0;
                                this.menuCursor = 2;
                                if (this.soundOn) {
                                    this.midlet.toggleSound(4);
                                }

                                this.activateMenuItem();
                                return;
                            }

                            if (this.settingsCursor == 3) {
                                this.quitRequested = true;
                                this.repaint();
                                return;
                            }
                            break;
                        }

                        // A non-qualifying match returns straight to the main menu and frees the
                        // match sheets.
                        if (!this.highscoreQualified) {
                            this.changeScreen(this.screenState);
                            this.screenState = 4;
                            this.mainMenuItems = new String[]{" NEW GAME", "  ABOUT ", "   HELP  ", "SOUND", "HIGHSCORES", "   EXIT  "};
                            this.menuTitles = new String[]{"MAIN MENU"};

                            try {
                                this.batsmanSheet = null;
                                this.bowlerSheet = null;
                                this.fieldSheet = null;
                                this.miscSheet = null;
                                System.gc();
                                if (this.menuBackground == null) {
                                    this.menuBackground = Image.createImage("/m.png");
                                }
                            } catch (Exception e) {
                            }

                            if (this.soundOn) {
                                this.midlet.toggleSound(4);
                            }

                            this.repaint();
                        }
                    }
                } else if (!this.paused && !this.ballReady && this.showPauseHint) {
                    this.ballInPlay = false;
                    this.paused = true;
                } else if (this.paused) {
                    // A second press after choosing quit leaves the match for the menu.
                    if (this.quitRequested) {
                        this.changeScreen(this.screenState);
                        this.screenState = 4;
                        this.refreshMenuTitles();

                        try {
                            this.batsmanSheet = null;
                            this.bowlerSheet = null;
                            this.fieldSheet = null;
                            this.miscSheet = null;
                            System.gc();
                            if (this.menuBackground == null) {
                                this.menuBackground = Image.createImage("/m.png");
                            }
                        } catch (Exception e) {
                        }

                        if (this.soundOn) {
                            this.midlet.toggleSound(4);
                        }
                    } else if (this.settingsCursor == 0) {
                        this.ballInPlay = true;
                        this.paused = false;
                    } else if (this.settingsCursor == 1) {
                        if (this.soundOn) {
                            this.soundOn = false;
                        } else {
                            this.soundOn = true;
                        }
                    } else if (this.settingsCursor == 2) {
                        this.fromPauseMenu = true;
                        this.screenState = 6;
                        this.menuLevel = 0;
                        this.menuCursor = 2;
                        if (this.soundOn) {
                            this.midlet.toggleSound(4);
                        }

                        this.activateMenuItem();
                    } else if (this.settingsCursor == 3) {
                        this.quitRequested = true;
                    }
                }
                break;
            case 10:
                // The stats screen resumes the match with a reset bowler, batsman and fielder,
                // ready for a fresh delivery.
                this.bowler.state = 0;
                this.bowler.flightTime = 0;
                this.bowler.speed = 0;
                this.batsman.reset();
                this.fielder.resetState(59, 0);
                this.bowler.ballCounted = false;
                if (this.bowler.stumpsHit) {
                    this.bowler.stumpsHit = false;
                }

                this.ballInPlay = true;
                this.screenState = 9;
                this.resetOverlay();
                break;
            case 11:
                // The name is trimmed and rejected if it contains any listed character (space,
                // digits and common symbols). In that case an alert is shown for 500 ms before the
                // form returns.
                String name = this.midlet.inputField.getString().trim();
                boolean hasSymbol = false;

                this.midlet.alertBox = new Alert("Error", "No Symbol Allowed & Blank Space", null, null);
                this.midlet.alertBox.setTimeout(500);
                for (int i = 0; i < name.length(); i++) {
                    char[] forbidden =
                            {
                                    ' ', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '.', ',', '/', '<', '>', '?', ':', ';', '"', '-', '_', '|', '\\', '[', ']', '{', '}', '`', '+'
                            };
                    char ch = name.charAt(i);
                    for (int j = 0; j < forbidden.length; j++) {
                        if (ch == forbidden[j]) {
                            hasSymbol = true;
                        }
                    }
                }
                try {
                    // A valid name is filed in the table of the mode just played and the highscore
                    // screen is shown. highscoreMode is set so a later mode choice shows tables.
                    if (!name.equals(new String()) && !hasSymbol) {
                        this.highscoreMode = true;
                        if (this.gameMode == 8) {
                            this.midlet.powerModeScores.addEntry(name, score);
                        } else {
                            this.midlet.bravoModeScores.addEntry(name, score);
                        }
                        this.screenState = 7;
                        if (this.soundOn) {
                            this.midlet.toggleSound(4);
                        }
                    } else {
                        this.midlet.display.setCurrent(this.midlet.alertBox, this.midlet.mainForm);
                        this.repaint();
                        return;
                    }
                } catch (Exception e) {
                }

                this.midlet.display.setCurrent(this);
                break;
            default:
                break;
        }

        this.repaint();
    }

    /**
     * Acts on the right soft key: it declines sound, steps back one menu level or toggles the exit
     * confirmation, leaves about, help, highscores or the name form, and cancels a pending quit.
     */
    public final void goBack() {
        switch (this.screenState) {
            case 2:
                this.soundOn = false;
                this.frameCounter = 0;
                this.screenState = 3;

                try {
                    this.pressFireImage = Image.createImage("/c.png");
                } catch (Exception e) {
                }
                break;
            case 4:
                // From player select the menu returns to the main level. From mode select it
                // returns either to the main level (highscore path, cursor on HIGHSCORES) or to
                // player select with the saved cursor.
                if (this.menuLevel != 0) {
                    if (this.menuLevel == 1) {
                        this.changeScreen((byte) -1);
                    } else if (this.menuLevel == 2) {
                        if (this.highscoreMode) {
                            this.changeScreen((byte) -1);
                            this.menuCursor = 4;
                        } else {
                            this.menuLevel = 1;
                            this.menuCursor = this.lastMenuCursor;
                        }

                        this.resetOverlay();
                    }
                } else if (this.exitConfirmOpen) {
                    this.exitConfirmOpen = false;
                } else {
                    this.exitConfirmOpen = true;
                }
                break;
            case 5:
            case 6:
                this.helpPage = 0;
                this.aboutPage = 0;
                // Help opened from the pause menu returns to the paused match and stops the menu
                // tune; otherwise it returns to the main menu.
                if (this.fromPauseMenu) {
                    this.fromPauseMenu = false;
                    this.screenState = 9;
                    if (this.soundOn) {
                        this.midlet.stopTune();
                    }
                } else {
                    this.screenState = 4;
                    this.batsmanSheet = null;
                    this.bowlerSheet = null;
                    this.fieldSheet = null;
                    this.miscSheet = null;
                    System.gc();

                    try {
                        if (this.menuBackground == null) {
                            this.menuBackground = Image.createImage("/m.png");
                        }
                    } catch (Exception e) {
                    }
                }

                this.midlet.display.setCurrent(this);
                break;
            case 7:
                this.screenState = 4;

                try {
                    this.batsmanSheet = null;
                    this.bowlerSheet = null;
                    this.fieldSheet = null;
                    this.miscSheet = null;
                    System.gc();
                    if (this.menuBackground == null) {
                        this.menuBackground = Image.createImage("/m.png");
                    }
                } catch (Exception e) {
                }

                this.repaint();
                break;
            case 9:
                // In a match this only withdraws a pending quit, leaving the pause menu open.
                if (this.paused && this.quitRequested) {
                    this.quitRequested = false;
                }
                break;
            // Cancelling name entry drops the score without saving and goes back to the main menu
            // on this canvas.
            case 11:
                this.mainMenuItems = new String[]{" NEW GAME", "  ABOUT ", "   HELP  ", "SOUND", "HIGHSCORES", "   EXIT  "};
                this.menuTitles = new String[]{"MAIN MENU"};
                this.screenState = 4;
                this.batsmanSheet = null;
                this.bowlerSheet = null;
                this.fieldSheet = null;
                this.miscSheet = null;
                System.gc();

                try {
                    if (this.menuBackground == null) {
                        this.menuBackground = Image.createImage("/m.png");
                    }
                } catch (Exception e) {
                }

                this.changeScreen((byte) -1);
                if (this.soundOn) {
                    this.midlet.toggleSound(4);
                }

                this.midlet.display.setCurrent(this);
                break;
            default:
                break;
        }

        this.repaint();
    }

    /**
     * Clears to white, runs the painter for screenState, adds the soft-key arrows, and leaves the
     * clip covering the whole screen. Titles are drawn twice 1 px apart to thicken them.
     */
    public final void paint(Graphics graphics) {
        System.gc();
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        switch (this.screenState) {
            case 0:
                this.paintSplash(graphics);
                break;
            case 1:
                this.paintTransition(graphics);
                break;
            case 2:
                this.paintSoundPrompt(graphics);
                break;
            case 3:
                this.paintPressFire(graphics);
                break;
            case 4:
                this.paintMenu(graphics);
                break;
            case 5:
                this.paintBackground(graphics);
                this.drawText(graphics, this.menuTitles[0], 65, 5, 17, true, 2);
                this.drawText(graphics, this.menuTitles[0], 64, 5, 17, true, 2);
                if (this.aboutPage == 0) {
                    this.paintMessageBox(graphics, this.aboutText);
                } else {
                    this.paintMessageBox(graphics, this.supportText);
                }
                break;
            case 6:
                this.paintBackground(graphics);
                this.drawText(graphics, this.menuTitles[0], 65, 5, 17, true, 2);
                this.drawText(graphics, this.menuTitles[0], 64, 5, 17, true, 2);
                if (this.helpPage == 0) {
                    this.paintMessageBox(graphics, this.helpIntroText);
                }

                if (this.helpPage == 1) {
                    this.paintMessageBox(graphics, this.helpPowerModeText);
                }

                if (this.helpPage == 2) {
                    this.paintMessageBox(graphics, this.helpBravoModeText);
                }

                if (this.helpPage == 3) {
                    this.paintMessageBox(graphics, this.helpShotsText);
                }

                if (this.helpPage == 4) {
                    this.paintMessageBox(graphics, this.helpControlsText);
                }
                break;
            case 7:
                this.paintScores(graphics);
                break;
            case 9:
                this.paintGameScreen(graphics);
                break;
            case 10:
                this.paintStats(graphics);
                break;
            default:
                break;
        }

        // Soft-key arrows are left off the intro screens and while a result overlay is up.
        if (this.screenState != 0 && this.screenState != 3 && this.screenState != 1 && !this.ballReady) {
            this.paintSoftKeys(graphics);
        }

        graphics.setClip(0, 0, screenWidth, screenHeight);
        System.gc();
    }

    /**
     * Shows the splash image centred. After frameCounter passes 15 (16 ticks of 150 ms) it moves
     * on to the sound prompt and releases the image.
     */
    private void paintSplash(Graphics graphics) {
        graphics.drawImage(this.splashImage, this.centerX - (this.splashImage.getWidth() / 2), this.centerY - (this.splashImage.getHeight() / 2), 20);
        if (this.frameCounter > 15) {
            this.frameCounter = 0;
            this.screenState = 2;
            this.splashImage = null;
        }
    }

    /**
     * Shows the sound question from textTable[12], one line per 15 px starting 10 px above centre,
     * plus both soft-key arrows.
     */
    private void paintSoundPrompt(Graphics graphics) {
        graphics.setColor(108, 208, 255);
        graphics.fillRect(0, 0, screenWidth, screenHeight);

        for (int line = 0; line < this.textTable[12].length; ++line) {
            if (this.textTable[12][line] != null) {
                this.drawText(graphics, this.textTable[12][line], this.centerX, this.centerY - 10 + line * 15, 17, true, 0);
            }
        }

        // Both arrows come from one strip: each is shown through a small clip with the strip
        // shifted so only the wanted arrow falls inside it.
        graphics.setClip(2, this.arrowY, 10, 10);
        graphics.drawImage(this.arrowImage, -9, this.arrowY, 20);
        graphics.setClip(this.arrowRightX, this.arrowY, 9, 10);
        graphics.drawImage(this.arrowImage, this.arrowRightX - 31, this.arrowY, 20);
    }

    /**
     * Shows the transition image centred until frameCounter passes 20, then switches to the splash
     * screen and frees the image.
     */
    private void paintTransition(Graphics graphics) {
        if (this.frameCounter > 20) {
            this.frameCounter = 0;
            this.screenState = 0;
            this.transitionImage = null;
        } else {
            if (this.frameCounter <= 20) {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.drawImage(this.transitionImage, this.centerX - (this.transitionImage.getWidth() >> 1), this.centerY - (this.transitionImage.getHeight() >> 1), 20);
            }
        }
    }

    /**
     * Shows the press-fire image with a blinking "Press 5" label. This painter flips blinkToggle
     * itself, so the label shows on every other frame.
     */
    private void paintPressFire(Graphics graphics) {
        graphics.drawImage(this.pressFireImage, this.centerX - (this.pressFireImage.getWidth() / 2), this.centerY - (this.pressFireImage.getHeight() / 2), 20);
        graphics.setColor(108, 53, 6);
        graphics.fillRoundRect(81, 102, 46, 12, 10, 10);
        graphics.setColor(255, 214, 0);
        graphics.fillRoundRect(82, 103, 44, 10, 10, 10);
        if (this.blinkToggle) {
            this.drawText(graphics, "Press 5", 88, 105, 20, true, 0);
            this.blinkToggle = false;
        } else {
            this.blinkToggle = true;
        }

        // After keyPressed has set introSkipped, the next paint frees this image, switches to the
        // menu and loads the menu background.
        if (this.introSkipped) {
            this.pressFireImage = null;
            this.screenState = 4;
            System.gc();
            Runtime.getRuntime().gc();

            try {
                this.menuBackground = Image.createImage("/m.png");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws the current menu list. Items start at y 38 with 12 px steps, but a two-item list
     * starts at 50 with 30 px steps. The main level adds a ball-shaped cursor, and an open exit
     * confirmation adds a panel.
     */
    private void paintMenu(Graphics graphics) {
        this.paintBackground(graphics);
        int itemY = 38;
        int itemX = 80;
        int lineStep = 12;
        int soundIndex;
        if (this.mainMenuItems.length == 2) {
            itemY = 50;
            lineStep = 30;
        }

        // Entry 3 of the main list shows ON or OFF beside the SOUND label; the label itself is
        // drawn at x 72.
        if (this.soundOn) {
            soundIndex = 0;
        } else {
            soundIndex = 1;
        }

        if (this.menuLevel == 0) {
            graphics.setColor(255, 247, 0);
            graphics.drawLine(38, itemY + lineStep * this.menuCursor + 2, 120, itemY + lineStep * this.menuCursor + 2);
            graphics.drawLine(38, itemY + lineStep * this.menuCursor + 3, 120, itemY + lineStep * this.menuCursor + 3);
            graphics.setColor(255, 0, 0);
            graphics.fillArc(37, itemY + lineStep * this.menuCursor - 2, 10, 10, 0, 360);
            graphics.setColor(16777215);
            graphics.drawLine(44, itemY + lineStep * this.menuCursor - 1, 38, itemY + lineStep * this.menuCursor + 5);
            graphics.drawLine(46, itemY + lineStep * this.menuCursor, 40, itemY + lineStep * this.menuCursor + 6);
            graphics.setColor(0);
            graphics.drawArc(37, itemY + lineStep * this.menuCursor - 2, 10, 9, 0, 360);
            graphics.setColor(255, 247, 0);
            graphics.drawArc(36, itemY + lineStep * this.menuCursor - 3, 12, 11, 0, 360);
        }

        this.drawText(graphics, this.menuTitles[0], 78, 5, 17, true, 2);
        this.drawText(graphics, this.menuTitles[0], 77, 5, 17, true, 2);

        for (int item = 0; item < this.mainMenuItems.length; ++item) {
            int style;
            if (item == this.menuCursor) {
                style = 2;
            } else {
                style = 0;
            }

            if (item == 3) {
                this.drawText(graphics, this.onOffItems[soundIndex], itemX + 13, itemY, 20, true, style);
                this.drawText(graphics, this.onOffItems[soundIndex], itemX + 14, itemY, 20, true, style);
                itemX = 72;
            } else {
                itemX = 80;
            }

            // On the player-select level each item gets a second line from modeItems 9 px below
            // it.
            if (this.menuLevel == 1) {
                this.drawText(graphics, this.modeItems[item], itemX, itemY + 9, 17, true, style);
                this.drawText(graphics, this.modeItems[item], itemX + 1, itemY + 9, 17, true, style);
            }
            this.drawText(graphics, this.mainMenuItems[item], itemX, itemY, 17, true, style);
            this.drawText(graphics, this.mainMenuItems[item], itemX + 1, itemY, 17, true, style);
            itemY += lineStep;
        }

        // The confirmation panel is section 1 of the text table. A failure while drawing it is
        // swallowed so the menu still paints.
        if (this.exitConfirmOpen) {
            try {
                this.paintTextPanel(graphics, (byte) 1, 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Draws the soft-key arrows that fit the screen. In a running match it also sets
     * showPauseHint, which selectMenuItem needs before it will pause.
     */
    private void paintSoftKeys(Graphics graphics) {
        this.showPauseHint = false;
        graphics.setClip(0, 0, screenWidth, screenHeight);
        switch (this.screenState) {
            case 4:
                if (this.menuLevel == 0) {
                    if (!this.exitConfirmOpen) {
                        break;
                    }
                    graphics.setClip(2, this.arrowY, 10, 10);
                    graphics.drawImage(this.arrowImage, -9, this.arrowY, 20);
                    graphics.setClip(this.arrowRightX, this.arrowY, 9, 10);
                    graphics.drawImage(this.arrowImage, this.arrowRightX - 31, this.arrowY, 20);
                    return;
                }
                graphics.setClip(2, this.arrowY, 10, 10);
                graphics.drawImage(this.arrowImage, -9, this.arrowY, 20);
                graphics.setClip(this.arrowRightX, this.arrowY, 11, 10);
                graphics.drawImage(this.arrowImage, this.arrowRightX, this.arrowY, 20);
                return;
            case 5:
            case 6:
                graphics.setClip(this.arrowRightX, this.arrowY, 11, 10);
                graphics.drawImage(this.arrowImage, this.arrowRightX, this.arrowY, 20);
                return;
            case 7:
                graphics.setClip(2, this.arrowY, 8, 10);
                graphics.drawImage(this.arrowImage, -38, this.arrowY, 20);
                graphics.setClip(this.arrowRightX, this.arrowY, 11, 10);
                graphics.drawImage(this.arrowImage, this.arrowRightX, this.arrowY, 20);
                return;
            case 9:
                if (!this.paused) {
                    if (!this.matchOver) {
                        graphics.setClip(2, this.arrowY, 8, 10);
                        graphics.drawImage(this.arrowImage, -38, this.arrowY, 20);
                    }

                    this.showPauseHint = true;
                    return;
                }
                if (!this.quitRequested) {
                    graphics.setClip(2, this.arrowY, 10, 10);
                    graphics.drawImage(this.arrowImage, -9, this.arrowY, 20);
                    return;
                }
                // When quit is pending in a paused match, control falls through to draw both
                // arrows.
                break;
            case 10:
                graphics.setClip(2, this.arrowY, 10, 10);
                graphics.drawImage(this.arrowImage, -9, this.arrowY, 20);
                return;
            default:
                return;
        }

        graphics.setClip(2, this.arrowY, 10, 10);
        graphics.drawImage(this.arrowImage, -9, this.arrowY, 20);
        graphics.setClip(this.arrowRightX, this.arrowY, 9, 10);
        graphics.drawImage(this.arrowImage, this.arrowRightX - 31, this.arrowY, 20);
    }

    /**
     * Paints a fixed 128-px layout: a white base, a blue title band and a light blue body. On the
     * menu screen it adds the background image and a yellow panel for the items.
     */
    private void paintBackground(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, 128, 128);
        graphics.setColor(3, 110, 186);
        graphics.fillRect(0, 0, 128, 15);
        graphics.setColor(147, 218, 255);
        graphics.fillRect(0, 17, 128, 120);
        if (this.screenState == 4) {
            graphics.drawImage(this.menuBackground, 0, 0, 0);
            graphics.setColor(116, 73, 28);
            graphics.drawRoundRect(47, 28, 75, 85, 10, 10);
            graphics.setColor(255, 214, 0);
            graphics.fillRoundRect(48, 29, 74, 84, 10, 10);
        }
    }

    /**
     * Lists the highscore table for savedMode, sorted by RecordStorage.sortEntries. Rows are 15 px
     * apart from y 45, with the name at x 25 and each later column after a colon right of centre.
     */
    private void paintScores(Graphics graphics) {
        this.paintBackground(graphics);
        this.drawText(graphics, this.menuTitles[0], 65, 5, 17, true, 2);
        this.drawText(graphics, this.menuTitles[0], 64, 5, 17, true, 2);
        graphics.setColor(0);
        int column = this.centerX;
        String[][] entries;
        boolean hasScores;
        if (this.savedMode == 8) {
            entries = this.midlet.powerModeScores.entries;
            hasScores = this.midlet.powerModeScores.hasScores;
        } else {
            entries = this.midlet.bravoModeScores.entries;
            hasScores = this.midlet.bravoModeScores.hasScores;
        }

        if (hasScores) {
            String[][] sorted = RecordStorage.sortEntries(entries);

            for (int row = 0; row < sorted.length; ++row) {
                for (int col = 0; col < sorted[row].length; ++col) {
                    if (sorted[row][col] != null) {
                        if (col == 0) {
                            this.drawText(graphics, sorted[row][col], 25, 45 + 15 * row, 20, true, 0);
                        } else {
                            this.drawText(graphics, ":", column + 28, 45 + 15 * row, 20, true, 0);
                            this.drawText(graphics, sorted[row][col], column + 10 + 28, 45 + 15 * row, 20, true, 0);
                        }
                    }
                }
            }
        } else {
            this.drawText(graphics, "NO SCORES EXIST", this.centerX, this.centerY, 17, true, 0);
        }
    }

    /**
     * Returns to the menu screen, frees the match sheets and loads the menu background if needed.
     * It then sets the menu level for the action: 0 opens player select, 4 opens the highscore
     * mode list, 6 or 7 open mode select, and any other value returns to the main level with
     * playerChoice reset to 6.
     */
    private void changeScreen(byte action) {
        this.screenState = 4;

        try {
            this.batsmanSheet = null;
            this.bowlerSheet = null;
            this.fieldSheet = null;
            this.miscSheet = null;
            System.gc();
            if (this.menuBackground == null) {
                this.menuBackground = Image.createImage("/m.png");
            }
        } catch (Exception e) {
        }

        this.menuCursor = 0;
        switch (action) {
            case 0:
                this.menuLevel = 1;
                this.highscoreMode = false;
                break;
            case 4:
                this.menuLevel = 2;
                this.highscoreMode = true;
                break;
            case 6:
            case 7:
                this.menuLevel = 2;
                break;
            default:
                this.menuLevel = 0;
                this.playerChoice = 6;
        }

        this.resetOverlay();
    }

    /**
     * Draws a centred panel from one section of textTable, starting at row start and stopping at
     * the first null. Kinds 1, 2, 3, 5, 7 and 8 select the section of the same number, and any
     * other kind uses section 0.
     */
    private void paintTextPanel(Graphics graphics, byte kind, int start) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        byte section = 0;
        int lines = 0;
        int maxWidth = 0;
        switch (kind) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
            case 8:
                section = kind;
                break;
            default:
                break;
        }

        for (int line = start; line < this.textTable[section].length && this.textTable[section][line] != null; ++line) {
            ++lines;
            if (this.measureText(this.textTable[section][line]) > maxWidth) {
                maxWidth = this.measureText(this.textTable[section][line]);
            }

            // The end-of-match section shows only its first line unless the score qualified.
            if (section == 7 && !this.highscoreQualified) {
                break;
            }
        }

        // Reads smallFont directly, so some earlier drawText call must already have loaded it.
        int fontHeight = this.smallFont.getHeight();
        int lineStep = 2 * fontHeight;
        int y;
        // Centres the lines vertically with a blank half line above and below. For 3 lines and a 7
        // px font: (3*2+1)*7 = 49, halved to 24, so top = centerY - 24.
        int top = y = centerY - ((lines * 2 + 1) * fontHeight >> 1);
        graphics.setColor(104, 48, 0);
        graphics.fillRoundRect(1, 27, 126, 73, 10, 10);
        graphics.setColor(255, 214, 0);
        graphics.fillRoundRect(2, 28, 124, 71, 10, 10);

        for (int line = start; line < lines + start; ++line) {
            if (section == 2) {
                // Row 1 of the pause section is the sound entry, shown with ON or OFF from
                // textTable[0].
                if (line == 1) {
                    if (this.soundOn) {
                        this.drawText(graphics, this.textTable[section][line] + " " + this.textTable[0][0] + "  ", centerX, y + fontHeight, 17, true, 0);
                        this.drawText(graphics, this.textTable[section][line] + " " + this.textTable[0][0] + "  ", centerX - 1, y + fontHeight, 17, true, 0);
                    } else {
                        this.drawText(graphics, this.textTable[section][line] + " " + this.textTable[0][1], centerX, y + fontHeight, 17, true, 0);
                        this.drawText(graphics, this.textTable[section][line] + " " + this.textTable[0][1], centerX - 1, y + fontHeight, 17, true, 0);
                    }
                } else {
                    this.drawText(graphics, this.textTable[section][line + start], centerX, y + fontHeight, 17, true, 0);
                    this.drawText(graphics, this.textTable[section][line + start], centerX - 1, y + fontHeight, 17, true, 0);
                }
            } else if (start == 4) {
                int index = line;
                if (this.playerChoice == 6 && index == start) {
                    index = 3;
                }
                this.drawText(graphics, this.textTable[section][index], centerX, y + fontHeight, 17, true, 0);
                // Inside a paused match each line is drawn a second time 1 px left to make it
                // bold.
                if (this.screenState == 9 && this.paused) {
                    this.drawText(graphics, this.textTable[section][index], centerX - 1, y + fontHeight, 17, true, 0);
                }
            } else {
                this.drawText(graphics, this.textTable[section][line], centerX - 3, y + fontHeight, 17, true, 0);
                if (this.screenState == 9 && this.paused) {
                    this.drawText(graphics, this.textTable[section][line], centerX - 4, y + fontHeight, 17, true, 0);
                }
            }

            y += lineStep;
        }

        // highlight the selected pause-menu entry
        if (section == 2) {
            if (this.settingsCursor == 1) {
                if (this.soundOn) {
                    this.drawText(graphics, this.textTable[section][1] + " " + this.textTable[0][0] + "  ", centerX, top + fontHeight + this.settingsCursor * lineStep, 17, true, 2);
                    this.drawText(graphics, this.textTable[section][1] + " " + this.textTable[0][0] + "  ", centerX - 1, top + fontHeight + this.settingsCursor * lineStep, 17, true, 2);
                    return;
                }
                this.drawText(graphics, this.textTable[section][1] + " " + this.textTable[0][1], centerX, top + fontHeight + this.settingsCursor * lineStep, 17, true, 2);
                this.drawText(graphics, this.textTable[section][1] + " " + this.textTable[0][1], centerX - 1, top + fontHeight + this.settingsCursor * lineStep, 17, true, 2);
                return;
            }
            this.drawText(graphics, this.textTable[section][this.settingsCursor + start], centerX, top + fontHeight + this.settingsCursor * lineStep, 17, true, 2);
            this.drawText(graphics, this.textTable[section][this.settingsCursor + start], centerX - 1, top + fontHeight + this.settingsCursor * lineStep, 17, true, 2);
        }
    }

    /**
     * Runs the action under the cursor from menuActions. It opens submenus through changeScreen,
     * switches to about or help, toggles sound, opens the exit confirmation, or for codes 8 and 9
     * either shows a table or starts the match. The titles and item lists are then brought into
     * line with the new state.
     */
    private void activateMenuItem() {
        byte action;
        switch (action = this.menuActions[this.menuLevel][this.menuCursor]) {
            case 0:
                this.mainMenuItems = new String[]{"POWERPUFF", " JOHNNY"};
                // The cursor is saved so goBack can return to this row from the level below.
                this.lastMenuCursor = this.menuCursor;
                this.changeScreen(action);
                break;
            case 1:
                this.screenState = 5;
                break;
            case 2:
                this.screenState = 6;
                break;
            case 3:
                if (this.soundOn) {
                    this.midlet.stopTune();
                    this.soundOn = false;
                    break;
                }
                this.soundOn = true;
                this.midlet.toggleSound(4);
                break;
            case 4:
                this.mainMenuItems = new String[]{"POWER MODE", "BRAVO MODE"};
                this.lastMenuCursor = this.menuCursor;
                this.changeScreen(action);
                break;
            case 5:
                this.exitConfirmOpen = true;
                break;
            case 6:
            case 7:
                this.mainMenuItems = new String[]{"POWER MODE", "BRAVO MODE"};
                this.lastMenuCursor = this.menuCursor;
                this.changeScreen(action);
                break;
            case 8:
            case 9:
                // On the highscore path the mode code only picks which table paintScores shows.
                if (this.highscoreMode) {
                    this.savedMode = action;
                    this.screenState = 7;
                    break;
                }
                this.gameMode = action;
                this.startMatch();
                break;
            default:
                break;
        }

        this.refreshMenuTitles();
    }

    /**
     * Resets mainMenuItems and menuTitles for the current screen and menu level. Callers run it
     * after any key that can change either.
     */
    private void refreshMenuTitles() {
        switch (this.screenState) {
            case 4:
                switch (this.menuLevel) {
                    case 0:
                        this.mainMenuItems = new String[]{" NEW GAME", "  ABOUT ", "   HELP  ", "SOUND", "HIGHSCORES", "   EXIT  "};
                        this.menuTitles = new String[]{"MAIN MENU"};
                        return;
                    case 1:
                        this.mainMenuItems = new String[]{"POWERPUFF", " JOHNNY"};
                        this.menuTitles = new String[]{"SELECT PLAYER"};
                        return;
                    case 2:
                        if (this.highscoreMode) {
                            this.menuTitles = new String[]{"HIGHSCORE"};
                        } else {
                            this.menuTitles = new String[]{"SELECT MODE"};
                        }
                        this.mainMenuItems = new String[]{"POWER MODE", "BRAVO MODE"};
                        break;
                    default:
                        break;
                }
                return;
            case 5:
                this.menuTitles = new String[]{"ABOUT"};
                return;
            case 6:
                this.menuTitles = new String[]{"HELP"};
                return;
            case 7:
                this.menuTitles = new String[]{"HIGHSCORE"};
                return;
            case 10:
                this.menuTitles = new String[]{"STAT"};
                break;
            default:
                break;
        }
    }

    /**
     * Draws text from the bitmap font strips, loading each strip the first time it is needed.
     * Anchor 17 centres on x (minus 4 px), 24 right-aligns, and any other value left-aligns. Style
     * 0 uses the plain strips and style 2 the outline strip for capitals; lowercase is drawn only
     * in style 0.
     */
    private void drawText(Graphics graphics, String text, int x, int y, int anchor, boolean full, int style) {
        try {
            if (this.smallFont == null) {
                this.smallFont = Image.createImage("/n.png");
            }
            if (this.capitalFont == null) {
                this.capitalFont = Image.createImage("/t.png");
            }
            if (this.outlineFont == null) {
                this.outlineFont = Image.createImage("/u.png");
            }
            if (this.digitFontAlt == null) {
                this.digitFontAlt = Image.createImage("/3.png");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        int width = this.measureText(text);
        int drawX;
        if (anchor == 17) {
            drawX = x - (width >> 1) - 4;
        } else if (anchor == 24) {
            drawX = x - width;
        } else {
            drawX = x;
        }

        int drawY = y;
        // With full unset, each call shows one more character than the last, which lets repeated
        // paints type a string out.
        if (full) {
            this.visibleChars = text.length();
        } else if (this.visibleChars < text.length()) {
            ++this.visibleChars;
        }

        int spacing = 1;
        // Letters are spaced 2 px on the match and menu screens and for these titles, and 1 px
        // elsewhere.
        if (this.screenState == 9 || this.screenState == 4) {
            spacing = 2;
        }

        if (text.compareTo("ABOUT") == 0 || text.compareTo("HELP") == 0 || text.compareTo("HIGHSCORE") == 0
                || text.compareTo("STAT") == 0) {
            spacing = 2;
        }

        for (int i = 0; i < this.visibleChars; ++i) {
            char ch;
            int index = glyphIndex(ch = text.charAt(i));
            // Each glyph is drawn by clipping to its cell and shifting the strip left by the
            // glyph's offset, so only that glyph shows.
            if (ch >= '0' && ch <= '9') {
                graphics.setClip(drawX, drawY - 1, DIGIT_WIDTHS[index], this.digitFont.getHeight());
                if (style == 0) {
                    graphics.drawImage(this.digitFontAlt, drawX - DIGIT_OFFSETS[index], drawY - 1, 20);
                } else {
                    graphics.drawImage(this.digitFont, drawX - DIGIT_OFFSETS[index], drawY - 1, 20);
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                drawX += DIGIT_WIDTHS[index] + spacing;
            } else if (ch >= 'A' && ch <= 'Z' || ch == '@' || ch == '*' || ch == '#'
                    || ch == '(' || ch == ')' || ch == '?' || ch == '&') {
                graphics.setClip(drawX, drawY, CAPITAL_WIDTHS[index], this.capitalFont.getHeight());
                if (style == 0) {
                    graphics.drawImage(this.capitalFont, drawX - CAPITAL_OFFSETS[index], drawY, 20);
                } else if (style == 2) {
                    graphics.drawImage(this.outlineFont, drawX - CAPITAL_OFFSETS[index], drawY, 20);
                }
                drawX += CAPITAL_WIDTHS[index] + spacing;
            } else if (ch >= 'a' && ch <= 'z' || ch == ',' || ch == '`' || ch == '!'
                    || ch == '-' || ch == ' ' || ch == ':' || ch == '\'' || ch == '.'
                    || ch == '/') {
                graphics.setClip(drawX, drawY, SMALL_WIDTHS[index], this.smallFont.getHeight());
                if (style == 0) {
                    graphics.drawImage(this.smallFont, drawX - SMALL_OFFSETS[index], drawY, 20);
                }
                drawX += SMALL_WIDTHS[index] + spacing;
            } else if (ch == ' ') {
                drawX += SMALL_WIDTHS[glyphIndex(ch)];
            }
        }

        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Maps a character to its slot in a font strip. Digits give 0 to 9 and letters 0 to 25 in
     * either case, so 'Q' gives 16. Pairs of symbols share slots 26 to 31 because one of each pair
     * lives in the small strip and the other in the capital strip. '&' is 32, '/' 33, ' ' 34, and
     * anything else 0.
     */
    private static int glyphIndex(char ch) {
        char lower;
        if ((lower = Character.toLowerCase(ch)) >= '0' && lower <= '9') {
            return lower - 48;
        }
        if (lower >= 'a' && lower <= 'z' || lower >= 'A' && lower <= 'Z') {
            return lower - 97;
        }
        if (lower != ',' && lower != '@') {
            if (lower != ':' && lower != '*') {
                if (lower != '`' && lower != '\'' && lower != '#') {
                    if (lower != '!' && lower != '(') {
                        if (lower != '-' && lower != ')') {
                            if (lower != '.' && lower != '?') {
                                if (lower == '&') {
                                    return 32;
                                }
                                if (lower == ' ') {
                                    return 34;
                                }
                                if (lower == '/') {
                                    return 33;
                                }
                                return 0;
                            }
                            return 31;
                        }
                        return 30;
                    }
                    return 29;
                }
                return 28;
            }
            return 27;
        }
        return 26;
    }

    /**
     * Sums glyph widths with the same character classes as drawText. Lowercase, punctuation and
     * digits add a 1 px gap except after the last character; capitals add none. Characters outside
     * all classes add nothing. For example "Ab" gives 5 + 4 + 1 = 10, with the final 1 becoming 2
     * inside a paused match.
     */
    private int measureText(String text) {
        int width = 0;
        int extra = 1;
        if (this.screenState == 9 && this.paused) {
            extra = 2;
        }

        try {
            for (int i = 0; i < text.length(); ++i) {
                char ch;
                if ((ch = text.charAt(i)) >= 'A' && ch <= 'Z' || ch == '@' || ch == '*' || ch == '#'
                        || ch == '(' || ch == ')' || ch == '?' || ch == '&') {
                    width += CAPITAL_WIDTHS[glyphIndex(ch)];
                } else if (ch >= 'a' && ch <= 'z' || ch == ',' || ch == '`' || ch == '!'
                        || ch == '-' || ch == ' ' || ch == ':' || ch == '\'' || ch == '.'
                        || ch == '/') {
                    width += SMALL_WIDTHS[glyphIndex(ch)];
                    if (i != text.length() - 1) {
                        ++width;
                    }
                } else if (ch >= '0' && ch <= '9') {
                    width += DIGIT_WIDTHS[glyphIndex(ch)];
                    if (i != text.length() - 1) {
                        ++width;
                    }
                }
            }
        } catch (Exception e) {
        }

        return width + extra;
    }

    /**
     * Paints a match frame. Below state 10 it draws the pitch view directly; in states 10 to 13 it
     * draws the scrolled ground, boundary rings, ball and fielders relative to the camera. It then
     * adds the score bar, result badge, message overlay, end-of-match panel and pause panels. Any
     * exception is swallowed so one bad frame does not stop painting.
     */
    private void paintGameScreen(Graphics graphics) {
        try {
            if (this.bowler.state != 10 && this.bowler.state != 11 && this.bowler.state != 12 && this.bowler.state != 13) {
                graphics.setColor(5809674);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                this.paintStadium(graphics, 0, 0);
                if (this.fielder.active) {
                    this.paintKeeper(graphics, 0, 0);
                }

                this.paintStumps(graphics, 0, 0);
                if (this.bowler.visible && this.bowler.state == 1) {
                    graphics.setColor(255, 0, 0);
                    // In state 1 the red mark is drawn at full size below bounceStep 28, shrinks
                    // over steps 28 to 30, and is not drawn after that.
                    if (this.bowler.bounceStep < 28) {
                        graphics.fillArc(this.bowler.x - 4, this.bowler.y - 2, 12, 4, 0, 360);
                    } else if (this.bowler.bounceStep == 28) {
                        graphics.fillArc(this.bowler.x - 3, this.bowler.y - 2, 10, 4, 0, 360);
                    } else if (this.bowler.bounceStep == 29) {
                        graphics.fillArc(this.bowler.x - 2, this.bowler.y - 1, 8, 2, 0, 360);
                    } else if (this.bowler.bounceStep == 30) {
                        graphics.fillArc(this.bowler.x - 1, this.bowler.y - 1, 6, 2, 0, 360);
                    }
                }

                this.paintBatsman(graphics, 0, 0);
                this.paintBowler(graphics, 0, 0);
            } else if (this.bowler.state == 10 || this.bowler.state == 11 || this.bowler.state == 12 || this.bowler.state == 13) {
                // the ground is a grid of screen-sized tiles; only tile (3, 3) shows the pitch
                if (this.bowler.tileCol == 3 && this.bowler.tileRow == 3) {
                    this.paintField(graphics, -this.bowler.tileOffsetX, -this.bowler.tileOffsetY);
                } else if (this.bowler.fieldView) {
                    graphics.setColor(5809674);
                    graphics.fillRect(-this.bowler.tileOffsetX, -this.bowler.tileOffsetY, screenWidth, screenHeight);
                }

                // The ground is painted as the 2x2 tiles under the camera: tile (tileCol,
                // tileRow), the one to its right, the one below and the one diagonal. Only the
                // tile at column and row 3 gets the pitch; the others get plain green in field
                // view.
                if (this.bowler.tileCol + 1 == 3 && this.bowler.tileRow == 3) {
                    this.paintField(graphics, -this.bowler.tileOffsetX + screenWidth, -this.bowler.tileOffsetY);
                } else if (this.bowler.fieldView) {
                    graphics.setColor(5809674);
                    graphics.fillRect(-this.bowler.tileOffsetX + screenWidth, -this.bowler.tileOffsetY, screenWidth, screenHeight);
                }

                if (this.bowler.tileCol == 3 && this.bowler.tileRow + 1 == 3) {
                    this.paintField(graphics, -this.bowler.tileOffsetX, -this.bowler.tileOffsetY + screenHeight);
                } else if (this.bowler.fieldView) {
                    graphics.setColor(5809674);
                    graphics.fillRect(-this.bowler.tileOffsetX, -this.bowler.tileOffsetY + screenHeight, screenWidth, screenHeight);
                }

                if (this.bowler.tileCol + 1 == 3 && this.bowler.tileRow + 1 == 3) {
                    this.paintField(graphics, -this.bowler.tileOffsetX + screenWidth, -this.bowler.tileOffsetY + screenHeight);
                } else if (this.bowler.fieldView) {
                    graphics.setColor(5809674);
                    graphics.fillRect(-this.bowler.tileOffsetX + screenWidth, -this.bowler.tileOffsetY + screenHeight, screenWidth, screenHeight);
                }

                if (this.bowler.fieldView) {
                    graphics.setColor(255, 255, 255);
                    graphics.setStrokeStyle(Graphics.DOTTED);
                    graphics.drawArc(384 - this.bowler.cameraX + 64 - 192, 400 - this.bowler.cameraY + 64 - 192, 400, 400, 0, 360);
                    graphics.setStrokeStyle(Graphics.SOLID);
                    // The thick outer ring is drawn only when the camera lies within two screens
                    // of the ground's edges.
                    if (this.bowler.cameraX <= screenWidth * 2 || this.bowler.cameraX >= 5 * screenWidth || this.bowler.cameraY <= 2 * screenHeight || this.bowler.cameraY >= 5 * screenHeight) {
                        graphics.setColor(255, 255, 255);
                        for (short ring = 0; ring < 4; ring++) {
                            graphics.drawArc(384 - this.bowler.cameraX + 64 - 435 - ring, 400 - this.bowler.cameraY + 64 - 435 - ring, 874 + ring,
                                    874 + ring, 0, 360);
                        }
                    }
                }

                if (this.bowler.state != 11 && this.bowler.state != 13) {
                    graphics.setColor(95, 81, 42);
                    graphics.fillRect(this.bowler.shadowX - this.bowler.cameraX, this.bowler.shadowY - this.bowler.cameraY, 4, 2);
                    if (!this.matchOver) {
                        if (this.bowler.airborne) {
                            if (this.blinkToggle) {
                                this.drawSprite(graphics, this.miscSheet, this.bowler.ballSpriteX - this.bowler.cameraX, this.bowler.ballSpriteY - this.bowler.cameraY, CricketData.MISC_W[4], CricketData.MISC_H[4], CricketData.MISC_X[4], CricketData.MISC_Y[4], false);
                            } else {
                                this.drawSprite(graphics, this.miscSheet, this.bowler.ballSpriteX - this.bowler.cameraX, this.bowler.ballSpriteY - this.bowler.cameraY, CricketData.MISC_W[3], CricketData.MISC_H[3], CricketData.MISC_X[3], CricketData.MISC_Y[3], false);
                            }
                        } else if (this.blinkToggle) {
                            this.drawSprite(graphics, this.miscSheet, this.bowler.ballSpriteX - this.bowler.cameraX, this.bowler.ballSpriteY - this.bowler.cameraY, CricketData.MISC_W[4], CricketData.MISC_H[4], CricketData.MISC_X[4], CricketData.MISC_Y[4], false);
                        } else {
                            this.drawSprite(graphics, this.miscSheet, this.bowler.ballSpriteX - this.bowler.cameraX, this.bowler.ballSpriteY - this.bowler.cameraY, CricketData.MISC_W[3], CricketData.MISC_H[3], CricketData.MISC_X[3], CricketData.MISC_Y[3], false);
                        }
                    }
                }

                try {
                    this.paintFieldPlayers(graphics);
                } catch (Exception e) {
                }
            }

            this.paintHud(graphics);
            if (!this.matchOver) {
                // Results 0, 1 and 2, and state 15, show a round badge reading FOUR!, SIX! or
                // OUT!. For results 0 and 1 the batsman is also set back to frame 0.
                if (this.bowler.result == 0 || this.bowler.result == 1 || this.bowler.result == 2 || this.bowler.state == 15) {
                    if (this.bowler.result != 2 && this.bowler.state != 15) {
                        this.batsman.frameIndex = 0;
                    }

                    graphics.setColor(255, 214, 0);
                    graphics.fillArc(this.centerX / 2 + 12, 36, 40, 40, 0, 360);
                    graphics.setColor(108, 53, 6);
                    graphics.drawArc(this.centerX / 2 + 12, 36, 40, 40, 0, 360);
                    if (this.bowler.result == 0) {
                        this.drawText(graphics, "FOUR!", this.centerX / 2 + 33, 53, 17, true, 0);
                        this.drawText(graphics, "FOUR!", this.centerX / 2 + 34, 53, 17, true, 0);
                    } else if (this.bowler.result == 1) {
                        this.drawText(graphics, "SIX!", this.centerX / 2 + 33, 53, 17, true, 0);
                        this.drawText(graphics, "SIX!", this.centerX / 2 + 34, 53, 17, true, 0);
                    } else if (this.bowler.result == 2 || this.bowler.state == 15) {
                        this.drawText(graphics, "OUT!", this.centerX / 2 + 33, 53, 17, true, 0);
                        this.drawText(graphics, "OUT!", this.centerX / 2 + 34, 53, 17, true, 0);
                    }
                }

                // Picks the overlay message. By default it is result mod 3; a dismissal in state
                // 15 uses 2 for stumps, 5 if the fielder reached the ball and 3 otherwise. A six
                // uses pendingShotEvent and a four uses pendingShotEvent + 1 unless it is 8 or 15;
                // a defended ball uses 8. For example, a four off shot event 13 shows row 14.
                if (this.ballReady) {
                    if (this.bowler.result != 5) {
                        this.overlayIndex = (byte) (this.bowler.result % 3);
                    }

                    if (this.bowler.state == 15) {
                        if (this.bowler.stumpsHit) {
                            this.overlayIndex = 2;
                        } else if (this.fielder.reached) {
                            this.overlayIndex = 5;
                        } else {
                            this.overlayIndex = 3;
                        }
                    }

                    if (this.bowler.result == 1) {
                        this.overlayIndex = this.pendingShotEvent;
                    } else if (this.bowler.result == 0) {
                        this.overlayIndex = this.pendingShotEvent;
                        if (this.pendingShotEvent != 8 && this.pendingShotEvent != 15) {
                            this.overlayIndex = (byte) (this.pendingShotEvent + 1);
                        }
                    }

                    if (this.batsman.defended) {
                        this.overlayIndex = 8;
                    }

                    this.paintOverlay(graphics, this.overlayIndex);
                    // During a four streak the bonus message shows first; the hundred and fifty
                    // messages follow once their tick counters reach 10.
                    if (this.fourStreak) {
                        this.paintMessageBox(graphics, this.msgSpecialBonus);
                        if (this.gotHundred && this.boundaryTicks >= 10) {
                            this.paintMessageBox(graphics, this.msgHundred);
                        }

                        ++this.boundaryTicks;
                        if (this.gotFifty && this.fiftyTicks >= 10) {
                            this.paintMessageBox(graphics, this.msgFifty);
                        }

                        ++this.fiftyTicks;
                    } else if (this.sixStreak) {
                        this.paintMessageBox(graphics, this.msgSixBonus);
                    } else if (this.gotFifty) {
                        this.paintMessageBox(graphics, this.msgFifty);
                    } else if (this.gotHundred) {
                        this.paintMessageBox(graphics, this.msgHundred);
                    }
                }
            }

            if (this.matchOver) {
                // checkHighscore runs on every match-over paint, and sets highscoreQualified,
                // which the fire key needs to open the name form.
                if (score > 0) {
                    this.checkHighscore();
                }

                this.paintTextPanel(graphics, (byte) 7, 0);
                if (!this.highscoreQualified) {
                    graphics.setClip(2, this.arrowY, 8, 10);
                    graphics.drawImage(this.arrowImage, -38, this.arrowY, 20);
                }
            }

            if (!this.paused) {
                return;
            }

            if (this.quitRequested) {
                this.paintTextPanel(graphics, (byte) 5, 0);
                return;
            }

            this.paintTextPanel(graphics, (byte) 2, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Adds runs to the static score. A four or six is marked on the current ball's slot, and the
     * unbroken run of marked balls up to it is counted. Two in a row, not on the last ball, raise
     * the streak message; three in a row add a bonus of 5 for fours or 10 for sixes. It then
     * floors the score at 0 and raises the fifty or hundred message once each.
     */
    public final void addScore(int runs) {
        int streak = 0;
        if (runs == 4 || runs == 6) {
            ++this.bowler.boundaries;
        }

        if (runs == 4) {
            this.fourFlags[this.bowler.balls] = 1;
            // Fours on balls 0 and 1 give a count of 2 and raise the message. A third on ball 2
            // gives 3, so that ball scores 4 + 5.
            for (int i = 0; i <= this.bowler.balls; ++i) {
                if (this.fourFlags[i] == 1) {
                    ++streak;
                }
                if (this.fourFlags[i] == 0) {
                    streak = 0;
                }
            }

            if (streak == 2 && this.bowler.balls != 5) {
                this.fourStreak = true;
            } else if (streak == 3) {
                score += 5;
            }
        } else if (runs == 6) {
            this.sixFlags[this.bowler.balls] = 2;
            int sixes = 0;
            for (int i = 0; i <= this.bowler.balls; ++i) {
                if (this.sixFlags[i] == 2) {
                    ++sixes;
                }
                if (this.sixFlags[i] == 0) {
                    sixes = 0;
                }
            }

            if (sixes == 2 && this.bowler.balls != 5) {
                this.sixStreak = true;
            } else if (sixes == 3) {
                score += 10;
            }
        }

        score += runs;
        if (score < 0) {
            score = 0;
        }

        this.runsAdded = true;
        // The hundred is checked first and returns early, so one call never raises both
        // milestones.
        if (score >= 100 && !this.hundredAwarded) {
            this.gotHundred = true;
            this.hundredAwarded = true;
            return;
        }

        if (score >= 50 && !this.fiftyAwarded) {
            this.gotFifty = true;
            this.fiftyAwarded = true;
        }
    }

    /**
     * Asks the table for the current mode where the score would place. -1 means no place; any
     * other result marks the score as qualifying and is returned narrowed to a byte.
     */
    private byte checkHighscore() {
        if (this.gameMode == 8) {
            if (this.midlet.powerModeScores.findPosition(score) != -1) {
                this.highscoreQualified = true;
                return (byte) this.midlet.powerModeScores.findPosition(score);
            }
        } else if (this.midlet.bravoModeScores.findPosition(score) != -1) {
            this.highscoreQualified = true;
            return (byte) this.midlet.bravoModeScores.findPosition(score);
        }

        return -1;
    }

    /**
     * Shows the score and overs using labels from textTable[8]. In power mode it also shows the
     * overs left, 10 - overs.
     */
    private void paintStats(Graphics graphics) {
        this.paintBackground(graphics);
        this.drawText(graphics, "STAT", 65, 5, 17, true, 2);
        this.drawText(graphics, "STAT", 64, 5, 17, true, 2);
        this.drawText(graphics, this.textTable[8][0], 25, 45, 20, true, 0);
        this.drawText(graphics, this.textTable[8][1], 25, 65, 20, true, 0);
        this.drawText(graphics, ": " + score, this.centerX + 2, 45, 20, true, 0);
        this.drawText(graphics, ": " + this.bowler.overs, this.centerX + 2, 65, 20, true, 0);
        if (this.gameMode == 8) {
            this.drawText(graphics, this.textTable[8][2], 10, 85, 20, true, 0);
            this.drawText(graphics, ": " + (10 - this.bowler.overs), this.centerX + 2, 85, 20, true, 0);
        }

        this.paintSoftKeys(graphics);
    }

    // Lines are separated by '|' and the message ends at '/'.
    private void paintOverlay(Graphics graphics, byte index) {
        this.slideOverlay();
        this.slideY = screenHeight - this.slideHeight - 1;
        graphics.setColor(16, 171, 239);
        graphics.fillRect(this.slideX, this.slideY - 2, screenWidth + 30, this.slideHeight + 5);
        graphics.drawLine(this.slideX, this.slideY - 2, screenWidth + 30, this.slideY - 2);
        graphics.drawLine(this.slideX, screenHeight - 1, screenWidth + 30, screenHeight - 1);
        graphics.drawLine(this.slideX, this.slideY - 1, screenWidth + 30, this.slideY - 1);
        graphics.drawLine(this.slideX, screenHeight - 2, screenWidth + 30, screenHeight - 2);
        String text = this.textTable[11][index];
        byte lines = 1;
        int pos = 0;
        int line = 0;
        int lineStep = 10;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == '|') {
                ++lines;
            }
            if (text.charAt(i) == '/') {
                break;
            }
        }

        if (lines > 3) {
            lineStep = 8;
        }

        String[] parts = new String[lines];
        // "ab|cd/" splits into two lines, "ab" and "cd".
        for (; text.charAt(pos) != '/'; ++pos) {
            if (text.charAt(pos) == '|') {
                ++line;
            } else {
                if (parts[line] == null) {
                    parts[line] = "";
                }
                parts[line] = parts[line] + text.charAt(pos);
            }
        }

        for (int i = 0; i < parts.length; ++i) {
            this.drawText(graphics, parts[i], this.slideX + 3, this.slideY + 2, 0, true, 0);
            this.slideY += lineStep;
        }
    }

    // Lines are separated by '|' and the message ends at '/'.
    private void paintMessageBox(Graphics graphics, String text) {
        int y = 5;
        if (this.screenState != 5 && this.screenState != 6) {
            if (!this.fourStreak && !this.sixStreak && !this.gotFifty && !this.gotHundred) {
                graphics.setColor(108, 53, 6);
                graphics.fillRoundRect(1, 3, 126, 103, 10, 10);
                graphics.setColor(255, 214, 0);
                graphics.fillRoundRect(2, 4, 124, 101, 10, 10);
            } else {
                graphics.setColor(108, 53, 6);
                graphics.fillRoundRect(1, 18, 126, 70, 10, 10);
                graphics.setColor(255, 214, 0);
                graphics.fillRoundRect(2, 19, 124, 68, 10, 10);
                y = 40;
            }
        } else {
            if (this.helpPage != 1 && this.helpPage != 2) {
                y = 27;
            } else {
                y = 38;
            }
            graphics.setColor(220, 1, 1);
            if (this.screenState == 5) {
                if (this.aboutPage == 1) {
                    graphics.fillRect(this.centerX, 22, 5, 1);
                    graphics.fillRect(this.centerX + 1, 21, 3, 1);
                    graphics.fillRect(this.centerX + 2, 20, 1, 1);
                } else {
                    graphics.fillRect(this.centerX, 120, 5, 1);
                    graphics.fillRect(this.centerX + 1, 121, 3, 1);
                    graphics.fillRect(this.centerX + 2, 122, 1, 1);
                }
            }
            if (this.screenState == 6) {
                if (this.helpPage == 1 || this.helpPage == 2 || this.helpPage == 3 || this.helpPage == 4) {
                    graphics.fillRect(this.centerX, 22, 5, 1);
                    graphics.fillRect(this.centerX + 1, 21, 3, 1);
                    graphics.fillRect(this.centerX + 2, 20, 1, 1);
                }
                if (this.helpPage == 0 || this.helpPage == 1 || this.helpPage == 2 || this.helpPage == 3) {
                    graphics.fillRect(this.centerX, 120, 5, 1);
                    graphics.fillRect(this.centerX + 1, 121, 3, 1);
                    graphics.fillRect(this.centerX + 2, 122, 1, 1);
                }
            }
        }

        byte lines = 1;
        int pos = 0;
        int line = 0;
        int x;
        // The left margin is 8 px, 6 px for the fifty and hundred messages, and 4 px for any text
        // of more than three lines. Lines are 10 px apart.
        if (!text.equals(this.msgFifty) && !text.equals(this.msgHundred)) {
            x = 8;
        } else {
            x = 6;
        }
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == '|') {
                ++lines;
            }
            if (text.charAt(i) == '/') {
                break;
            }
        }
        if (lines > 3) {
            x = 4;
        }

        String[] parts = new String[lines];
        for (; text.charAt(pos) != '/'; ++pos) {
            if (text.charAt(pos) == '|') {
                ++line;
            } else {
                if (parts[line] == null) {
                    parts[line] = "";
                }
                parts[line] = parts[line] + text.charAt(pos);
            }
        }

        for (int i = 0; i < parts.length; ++i) {
            if (this.screenState != 5 && this.screenState != 6) {
                this.drawText(graphics, parts[i], 1 + x, y, 0, true, 0);
            } else {
                this.drawText(graphics, parts[i], 1 + x, y, 0, true, 0);
            }
            y += 10;
        }
    }

    /**
     * Draws the runs/wickets box at the left, the overs.balls box at the right, and a
     * delivery-speed bar beneath them.
     */
    private void paintHud(Graphics graphics) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(16777215);
        graphics.drawRect(0, 0, 45, 10);
        graphics.drawRect(screenWidth - 41, 0, 40, 10);
        graphics.setColor(255, 213, 1);
        graphics.fillRect(0, 0, 45, 10);
        graphics.fillRect(screenWidth - 40, 0, 40, 10);
        this.drawText(graphics, "R:", 2, 2, 20, true, 0);
        this.drawText(graphics, " " + score + "/" + this.wicketCount, 10, 3, 20, true, 0);
        this.drawText(graphics, "0:" + this.bowler.overs + "." + this.bowler.balls, screenWidth - 38, 3, 20, true, 0);
        // The bar is shorter for faster balls. Speed 2 gives size 10 and a bar 25 - 5 = 20 px
        // wide; speed 8 and up gives size 2 and a bar 24 px wide. It is drawn inside a 25 px
        // outline.
        if (this.bowler.speed > 0) {
            int size;
            if (this.bowler.speed < 8) {
                size = 3 * this.bowler.speed + 4;
            } else {
                size = 2;
            }

            graphics.setColor(16711680);
            graphics.fillRect(1, 12, 25 - size / 2, 4);
        }

        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        graphics.drawRoundRect(1, 12, 25, 4, 0, 6);
    }

    /**
     * Draws the pitch as a 70 by 90 rectangle widened at the bottom by 20 slanted lines on each
     * side, then the white crease lines, all shifted by the offset.
     */
    private void paintStadium(Graphics graphics, int offsetX, int offsetY) {
        graphics.setColor(172, 211, 139);
        graphics.fillRect(30 + offsetX, 35 + offsetY, 70, 90);

        for (int edge = 20; edge > 0; --edge) {
            graphics.drawLine(30 - edge + offsetX, 124 + offsetY, 30 + offsetX, 35 + offsetY);
            graphics.drawLine(100 + edge + offsetX - 1, 124 + offsetY, 100 + offsetX, 35 + offsetY);
        }

        graphics.setColor(16777215);
        graphics.drawLine(40 + offsetX, 37 + offsetY, 90 + offsetX, 37 + offsetY);
        graphics.drawLine(20 + offsetX, 45 + offsetY, 110 + offsetX, 45 + offsetY);
        graphics.drawLine(40 + offsetX, 35 + offsetY, 37 + offsetX, 45 + offsetY);
        graphics.drawLine(90 + offsetX, 35 + offsetY, 93 + offsetX, 45 + offsetY);
        graphics.drawLine(20 + offsetX, 123 + offsetY, 110 + offsetX, 123 + offsetY);
        graphics.drawLine(0 + offsetX, 115 + offsetY, 130 + offsetX, 115 + offsetY);
        graphics.drawLine(20 + offsetX, 115 + offsetY, 17 + offsetX, 125 + offsetY);
        graphics.drawLine(110 + offsetX, 115 + offsetY, 113 + offsetX, 125 + offsetY);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    private void paintStumps(Graphics graphics, int offsetX, int offsetY) {
        // The far stumps step from frame 0 to 1 to 2 on successive frames after a hit and stay on
        // 2; they are drawn with their bottom right at (70, 37). The near stumps always use frame
        // 0 at y 105.
        if (this.bowler.stumpsHit) {
            if (this.stumpsFrame == 0) {
                this.stumpsFrame = 1;
            } else {
                this.stumpsFrame = 2;
            }
        } else {
            this.stumpsFrame = 0;
        }

        this.drawSprite(graphics, this.miscSheet, 70 - CricketData.MISC_W[this.stumpsFrame] + offsetX, 37 - CricketData.MISC_H[this.stumpsFrame] + offsetY, CricketData.MISC_W[this.stumpsFrame], CricketData.MISC_H[this.stumpsFrame], CricketData.MISC_X[this.stumpsFrame], CricketData.MISC_Y[this.stumpsFrame], false);
        this.drawSprite(graphics, this.miscSheet, 70 - CricketData.MISC_W[0] + offsetX, 105 + offsetY, CricketData.MISC_W[0], CricketData.MISC_H[0], CricketData.MISC_X[0], CricketData.MISC_Y[0], false);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Copies the sheet region starting at (srcX, srcY) with the given size to (x, y) by clipping
     * to the target box and offsetting the whole sheet; the mirrored case goes through
     * drawMirrored.
     */
    private void drawSprite(Graphics graphics, Image image, int x, int y, int width, int height, int srcX, int srcY, boolean mirrored) {
        if (mirrored) {
            this.drawMirrored(graphics, image, x, y, width, height, srcX, srcY, 0);
        } else {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - srcX, y - srcY, 20);
        }

        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws a sheet region positioned by anchor: 20 and 17 both place it from the top-left, 36
     * from the bottom-left, 40 from the bottom-right and 24 from the top-right. Any other anchor
     * draws nothing.
     */
    private void drawSpriteAligned(Graphics graphics, Image image, int x, int y, int width, int height, int srcX, int srcY, int anchor) {
        if (anchor == 20) {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - srcX, y - srcY, 20);
        } else if (anchor == 36) {
            graphics.setClip(x, y - height, width, height);
            graphics.drawImage(image, x - srcX, y - height - srcY, 20);
        } else if (anchor == 40) {
            graphics.setClip(x - width, y - height, width, height);
            graphics.drawImage(image, x - width - srcX, y - height - srcY, 20);
        } else if (anchor == 24) {
            graphics.setClip(x - width, y, width, height);
            graphics.drawImage(image, x - width - srcX, y - srcY, 20);
        } else if (anchor == 17) {
            graphics.setClip(x, y, width, height);
            graphics.drawImage(image, x - srcX, y - srcY, 20);
        }

        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    // Draws the sprite mirrored, one pixel column (or row) at a time.
    private void drawMirrored(Graphics graphics, Image image, int x, int y, int width, int height, int srcX, int srcY, int axis) {
        int shift;
        if (axis == 0) {
            shift = width - 1;

            // Target column i shows source column width-1-i, because the sheet is drawn at
            // x+i-shift-srcX with shift = width-1-i. With width 3, column 0 gets source column 2
            // and column 2 gets column 0. The cost is one draw per pixel column.
            for (int i = 0; i < width; ++i) {
                graphics.setClip(x + i, y, 1, height);
                graphics.drawImage(image, x + i - shift - srcX, y - srcY, 20);
                graphics.setClip(0, 0, this.getWidth(), this.getHeight());
                --shift;
            }
            return;
        }

        // Any non-zero axis flips rows instead, in the same way.
        shift = height - 1;

        for (int i = 0; i < height; ++i) {
            graphics.setClip(x, y + i, width, 1);
            graphics.drawImage(image, x - srcX, y + i - shift - srcY, 20);
            graphics.setClip(0, 0, this.getWidth(), this.getHeight());
            --shift;
        }
    }

    static {
        System.gc();
        Runtime.getRuntime().gc();
        // Builds the offset of each glyph in every font strip as the sum of the widths before it.
        // In the capital strip slot 8 is 1 px wide, so slot 8 starts at 40 and slot 9 at 41; in
        // the digit strip '1' starts at 4 and '2' at 6.
        score = 0;
        CAPITAL_WIDTHS = new int[]{5, 5, 5, 5, 5, 5, 5, 5, 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 5, 5, 2, 2, 3, 5};
        CAPITAL_OFFSETS = new int[CAPITAL_WIDTHS.length];
        int capitalTotal = 0;

        for (int i = 0; i < CAPITAL_OFFSETS.length; ++i) {
            if (i > 0) {
                CAPITAL_OFFSETS[i] = capitalTotal;
                capitalTotal += CAPITAL_WIDTHS[i];
            } else {
                CAPITAL_OFFSETS[i] = 0;
                capitalTotal += CAPITAL_WIDTHS[0];
            }
        }

        SMALL_WIDTHS = new int[]{4, 4, 4, 4, 4, 4, 5, 4, 1, 3, 4, 1, 5, 4, 4, 4, 4, 4, 4, 4, 4, 4, 5, 4, 4, 4, 2, 1, 1, 1, 3, 1, 7, 3, 2};
        SMALL_OFFSETS = new int[SMALL_WIDTHS.length];
        int smallTotal = 0;

        for (int i = 0; i < SMALL_OFFSETS.length; ++i) {
            if (i > 0) {
                SMALL_OFFSETS[i] = smallTotal;
                smallTotal += SMALL_WIDTHS[i];
            } else {
                SMALL_OFFSETS[i] = 0;
                smallTotal += SMALL_WIDTHS[0];
            }
        }

        DIGIT_WIDTHS = new int[]{4, 2, 4, 4, 4, 4, 4, 4, 4, 4};
        DIGIT_OFFSETS = new int[DIGIT_WIDTHS.length];
        int digitTotal = 0;

        for (int i = 0; i < DIGIT_OFFSETS.length; ++i) {
            if (i > 0) {
                DIGIT_OFFSETS[i] = digitTotal;
                digitTotal += DIGIT_WIDTHS[i];
            } else {
                DIGIT_OFFSETS[i] = 0;
                digitTotal += DIGIT_WIDTHS[0];
            }
        }
    }
}
