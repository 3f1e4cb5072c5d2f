/**
 * Plays one delivery and what follows it as a state machine held in state, which it shares with
 * game.batsman and game.fielder. deliver clears the per-ball flags and draws the delivery at
 * random. update then runs the run-up, the bowling animation and the ball's travel down the pitch,
 * asks the batsman to play it, and then either slides the ball to a target set by aimAt or waits
 * for a fielder. A struck ball goes through launchShot to updateFlight, which moves it over the
 * 7x7-screen ground, scores boundaries and starts the fielder's chase. result keeps the outcome,
 * and nextBall counts the delivery into overs.
 */
public final class Bowler extends FrameSequence {
   public CricketCanvas game;
   public short state = 0;
   /**
    * Outcome codes as set here: 0 is a four, 1 a six, 2 out (stumps broken or caught), 3 a ground
    * shot that was fielded and 4 a lofted shot that was fielded. deliver puts it back to 5 before
    * there is any outcome.
    */
   public short result = 5;
   public short balls = 0;
   public short overs = 0;
   public int boundaries = 0;
   // the ball's screen position on the pitch
   public short x;
   public short y;
   public int speed = 0;
   public int flightTime = 0;
   // set once nextBall has counted this delivery
   public boolean ballCounted;
   public boolean stumpsHit;
   public boolean visible = true;
   public int spriteX;
   public int spriteY;
   public int frameOffset = -1;
   public int[] offsetX = new int[]{0, 2, 4, 6, 8, 10, 12};
   public int[] offsetY = new int[]{0, -2, -4, -6, -6, -6, -6};
   public int shadowX;
   public int shadowY;
   public int ballSpriteX;
   public int ballSpriteY;
   public int bounceStep;
   public boolean overEnded;
   public boolean ballStopped;
   public boolean ballHeld;
   public boolean airborne;
   public boolean fieldView;
   // the camera over the ground of 7x7 screens; the pitch is screen (3, 3)
   public int cameraX;
   public int cameraY;
   public int tileCol;
   public int tileRow;
   public int tileOffsetX;
   public int tileOffsetY;
   // the struck ball: quadrant 1..4, angle in degrees, distance in ground pixels
   public short shotKind;
   public short shotAngle;
   public short shotDistance;
   public boolean lofted;
   public boolean curved;
   public boolean bounced;
   public boolean paused;
   public boolean throwInDone;
   public int deliveryY;
   public int gridOffset;
   // the field setting, the delivery's type and where it pitches
   private byte field = 1;
   private short type;
   private short pitchY;
   // where the ball is sent on the pitch view (aimAt), and whether it breaks the stumps there
   private int targetX;
   private int targetY;
   private int aimKind;
   private boolean stumps;
   // the struck ball's start on the ground and how far it has gone
   private int startX;
   private int startY;
   private int travelled;

   public Bowler(CricketCanvas game) {
      super(game.playerChoice, (byte)111);
      this.game = game;
      this.gridOffset = game.screenHeight;
   }

   public final void setPosition(int px, int py) {
      this.spriteX = px;
      this.spriteY = py;
   }

   // the field setting (AttackController.loadField) and the pitch view
   public final void prepare(int field) {
      this.field = (byte)field;
      this.fieldView = false;
      this.visible = true;
      this.frameOffset = -1;
      // With 128-pixel screens, 384 is 3 x 128, so this puts the camera exactly on the pitch
      // screen: tile (3, 3) with no offset.
      this.setCamera(384, 384);
   }

   public final void deliver() {
      this.prepare(this.field);
      this.game.fielder.loadField(this.field);
      this.game.fielder.fielderStates = new short[]{1, 1, 1, 1, 1, 1, 1, 1, 1};
      this.result = 5;
      this.ballCounted = false;
      this.stumpsHit = false;
      this.stumps = false;
      this.overEnded = false;
      this.ballStopped = false;
      this.ballHeld = false;
      this.airborne = false;
      this.lofted = false;
      this.curved = false;
      this.bounced = false;
      this.paused = false;
      this.throwInDone = false;
      this.flightTime = 0;
      // the delivery's type, pace, line and length
      this.type = (short)(this.game.randomInt(3) + 1);
      this.speed = 3 + this.type;
      this.x = (short)(50 + this.game.randomInt(30));
      this.y = (short)this.spriteY;
      // The three draws come in this order: type 1..3, line x 50..79, then pitch point 48..71.
      // Phone.seed in the tests replays this order, so reordering them breaks the seeded tests.
      // Speed comes out as 4 to 6 pixels per tick.
      this.pitchY = (short)(48 + this.game.randomInt(24));
      this.bounceStep = 18;
      this.placeBall(12);
   }

   public final void update() {
      if(this.state == 1) {
         // run-up: the ball's line shows as a spot that shrinks away
         if(++this.bounceStep > 30) {
            this.state = 2;
         }
      } else if(this.state == 2) {
         this.frameIndex = 11;
         this.step = 0;
         this.frameOffset = 0;
         this.state = 3;
      } else if(this.state == 3) {
         this.advance();
         if(this.frameIndex == 10) {
            this.state = 4;
         } else {
            this.frameOffset = this.step;
         }
      } else if(this.state == 4 || this.state == 5) {
         // Before the ball pitches, its height falls linearly from 12 at y == spriteY to 0 at
         // pitchY. After it pitches (state 5), the height rises by a third of the distance past
         // pitchY, so pitchY 60 and y 45 give 5. The first formula runs only while y > pitchY, and
         // y only falls here from spriteY, so its divisor spriteY - pitchY is positive.
         this.y = (short)(this.y - this.speed);
         this.deliveryY = this.y;
         if(this.y <= this.pitchY) {
            this.state = 5;
            this.placeBall((this.pitchY - this.y) / 3);
         } else {
            this.placeBall((this.y - this.pitchY) * 12 / (this.spriteY - this.pitchY));
         }

         // The batsman plays the ball once, at y 40 or above the crease line, and ballMet guards
         // against repeats. state is read after meetBall has run, so any state meetBall sets takes
         // precedence over the keeper path, and a ball that has not yet pitched gets no target
         // here.
         if(this.y <= 40 && !this.game.batsman.ballMet) {
            this.game.batsman.deliveryType = this.type;
            this.game.batsman.meetBall();
            if(this.state == 5) {
               // beaten: on to the keeper
               this.aimAt(this.game.fielder.posX + 7, this.game.fielder.posY + 20, 0, false);
            }
         }
      } else if(this.state == 7) {
         // Moves the ball at most 8 pixels per axis each tick and snaps it to the target once both
         // gaps are within 8. For example, dx 20, dy -5 moves by (8, -5), then (8, 0), then snaps
         // on the 4-pixel gap.
         int dx = this.targetX - this.x;
         int dy = this.targetY - this.y;
         if(Math.abs(dx) <= 8 && Math.abs(dy) <= 8) {
            this.x = (short)this.targetX;
            this.y = (short)this.targetY;
            if(this.stumps) {
               this.stumpsHit = true;
               this.result = 2;
               this.state = 15;
            } else {
               this.ballHeld = this.aimKind != 3;
               this.state = 9;
            }
         } else {
            this.x = (short)(this.x + Math.max(-8, Math.min(8, dx)));
            this.y = (short)(this.y + Math.max(-8, Math.min(8, dy)));
         }

         this.placeBall(0);
      } else if(this.state == 13) {
         // a fielder has reached the ball: caught if it is still in the air
         this.setCamera(this.cameraX, this.cameraY);
         // The outcome waits until the fielder stops moving. batsman.inPlay stays true only while
         // a lofted ball has not reached the ground, because updateFlight clears it at height 0;
         // this flag decides caught (result 2) versus fielded.
         if(!this.game.fielder.moving) {
            if(this.game.batsman.inPlay) {
               this.result = 2;
               this.prepare(this.field);
               this.state = 15;
            } else {
               this.prepareShot();
            }
         }
      }

   }

   public final void updateFlight() {
      // The first call after launchShot adds 384 on both axes to turn the pitch position into
      // ground coordinates. It then switches to the field view and has the fielder pick who goes
      // for the ball.
      if(this.flightTime++ == 0) {
         this.startX = 384 + this.x;
         this.startY = 384 + this.y;
         this.travelled = 0;
         this.fieldView = true;
         this.game.fielder.findTarget();
      }

      if(this.state == 11) {
         // over the rope: show the ground a moment, then back to the pitch
         if(this.flightTime > 12) {
            // The boundary branch sets flightTime to 1, not 0, so these calls skip the start-up
            // above. The 12th call brings flightTime to 13 and returns to the pitch view in state
            // 6.
            this.prepare(this.field);
            this.state = 6;
         }
         return;
      }

      if(this.state == 10) {
         // The pace grows with the shot: a 160-pixel shot moves 12 + 4 = 16 per tick and stops
         // after 10 ticks. It is clamped to exactly shotDistance when it enters state 12.
         this.travelled += 12 + this.shotDistance / 40;
         if(this.travelled >= this.shotDistance) {
            this.travelled = this.shotDistance;
            this.ballStopped = true;
            this.state = 12;
         }
      }

      // The tables are indexed in 10-degree steps, so angle 35 uses entry 3, and the product is
      // divided by 1000 in long arithmetic. Quadrant 1 goes up-left, 2 up-right, 3 down-left and 4
      // down-right on the ground.
      int dx = (int)(this.travelled * AttackController.COS_TABLE[this.shotAngle / 10] / 1000L);
      int dy = (int)(this.travelled * AttackController.SIN_TABLE[this.shotAngle / 10] / 1000L);
      int gx = this.shotKind == 1 || this.shotKind == 3 ? this.startX - dx : this.startX + dx;
      int gy = this.shotKind == 1 || this.shotKind == 2 ? this.startY - dy : this.startY + dy;
      int height = 0;
      if(this.lofted) {
         // A parabola that is 0 at both ends and peaks at shotDistance / 8 halfway: for 160,
         // travelled 80 gives 80 * 80 / 320 = 20. Lofted and curved shots need a shotDistance
         // above 0.
         height = this.travelled * (this.shotDistance - this.travelled) / (this.shotDistance * 2);
      }
      if(this.curved) {
         gx += this.travelled * (this.shotDistance - this.travelled) / (this.shotDistance * 8);
      }

      this.airborne = height > 0;
      if(!this.airborne) {
         this.game.batsman.inPlay = false;
      }

      this.shadowX = gx;
      this.shadowY = gy;
      this.ballSpriteX = gx - 2;
      this.ballSpriteY = gy - height - 2;
      this.setCamera(gx - this.game.screenWidth / 2, gy - this.game.screenHeight / 2);
      // The rope is any point at least 437 from (450, 466), with the squares taken in long; a ball
      // at (450, 29) is exactly on it. A ball still in the air there is a six (result 1),
      // otherwise a four (result 0).
      if((long)(gx - 450) * (gx - 450) + (long)(gy - 466) * (gy - 466) >= 437L * 437L) {
         this.result = (short)(this.airborne ? 1 : 0);
         this.game.addScore(this.airborne ? 6 : 4);
         this.flightTime = 1;
         this.state = 11;
         return;
      }

      short index = this.game.fielder.activeFielder;
      if(index >= 0 && this.game.fielder.fielderStates[index] == 1) {
         // The chase starts when the ball stops, or once it comes within 20 pixels of this
         // fielder's distance. The argument is 2 for a lofted ball and 3 + quadrant (4 to 7)
         // otherwise. With no fielder chosen, a stopped ball goes straight to prepareShot.
         if(this.state == 12 || this.travelled >= this.game.fielder.distances[index] - 20) {
            this.game.fielder.startChase((short)(this.lofted ? 2 : 3 + this.shotKind));
         }
      } else if(index < 0 && this.state == 12) {
         this.prepareShot();
      }

   }

   public final void aimAt(int tx, int ty, int kind, boolean hit) {
      this.targetX = tx;
      this.targetY = ty;
      this.aimKind = kind;
      this.stumps = hit && kind == 2;
      if(kind == 3) {
         this.game.batsman.defended = true;
      }

      this.state = 7;
   }

   public final void launchShot(int angle, int loft, int quadrant, int distance) {
      this.shotAngle = (short)angle;
      // A loft of 30 or more makes the ball catchable: inPlay stays true until updateFlight finds
      // the ball on the ground.
      this.lofted = loft >= 30;
      this.shotKind = (short)quadrant;
      this.shotDistance = (short)distance;
      this.game.batsman.inPlay = this.lofted;
      this.flightTime = 0;
      this.state = 10;
   }

   // the ball is fielded: two runs and the keeper's throw-in on the pitch view
   public final void prepareShot() {
      this.result = (short)(this.lofted ? 4 : 3);
      this.prepare(this.field);
      this.game.fielder.facingLeft = this.shotKind == 1 || this.shotKind == 3;
      this.game.fielder.setState((short)8);
      this.x = (short)(this.game.fielder.facingLeft ? 0 : this.game.screenWidth - 4);
      this.y = 40;
      this.aimAt(this.game.fielder.posX + 7, this.game.fielder.posY + 20, 0, false);
   }

   public final void finishRound() {
      this.ballHeld = true;
      this.game.fielder.resetState(this.game.fielder.posX, this.game.fielder.posY);
   }

   // counts the ball once; six make an over and the STAT screen
   public final void nextBall() {
      if(this.ballCounted) {
         return;
      }

      this.ballCounted = true;
      if(++this.balls > 5) {
         this.balls = 0;
         ++this.overs;
         this.overEnded = true;
         this.field = (byte)(this.overs % 2 + 1);
         for(int i = 0; i < 6; ++i) {
            this.game.fourFlags[i] = 0;
            this.game.sixFlags[i] = 0;
         }

         // In mode 8, the tenth over ends the match instead of opening the STAT screen (10);
         // otherwise STAT opens after every sixth ball.
         if(this.game.gameMode == 8 && this.overs >= 10) {
            this.game.matchOver = true;
         } else {
            this.game.screenState = 10;
         }
      }

   }

   private void placeBall(int height) {
      this.shadowX = this.x;
      this.shadowY = this.y + 2;
      this.ballSpriteX = this.x;
      this.ballSpriteY = this.y - height - 2;
   }

   private void setCamera(int cx, int cy) {
      // Clamped to 0..6 screens, so the view never runs past the last of the 7 screens. With
      // 128-pixel screens, cx 404 gives tile column 3, offset 20.
      this.cameraX = Math.max(0, Math.min(cx, 6 * this.game.screenWidth));
      this.cameraY = Math.max(0, Math.min(cy, 6 * this.game.screenHeight));
      this.tileCol = this.cameraX / this.game.screenWidth;
      this.tileRow = this.cameraY / this.game.screenHeight;
      this.tileOffsetX = this.cameraX % this.game.screenWidth;
      this.tileOffsetY = this.cameraY % this.game.screenHeight;
   }
}
