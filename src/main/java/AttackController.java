/**
 * Places nine fielders from polar layouts, picks the one that goes for the current shot, and
 * animates that fielder's chase, catch or throw-in while scrolling a shared camera. loadField
 * turns the angle, quadrant and distance tables into screen positions around (448, 426).
 * findTarget then reads the bowler's shotKind, shotAngle and shotDistance, chooses activeFielder
 * and may pull that fielder toward the ball. startChase uses that choice to pick a step script and
 * a per-tick camera shift, and each update call advances one tick: it checks the delivery height
 * in state 1, plays the throw-in in state 8 and steps any running script. Results go back into
 * game.bowler fields such as cameraY, state and throwInDone, so calls need the order loadField,
 * findTarget, startChase, then repeated update.
 */
public final class AttackController extends FrameSequence {
   public boolean catching;
   public boolean stopping;
   public boolean active = true;
   public CricketCanvas game;
   public short state = 0;
   /**
    * Compared in update as deliveryY < threshold + 3; it starts at 73 and resetState lowers it to
    * 48, so after a reset the range test passes only for deliveryY up to 50.
    */
   public short threshold = 73;
   public short delay = 10;
   // sine and cosine of 0..90 degrees in 10-degree steps, scaled by 1000
   public static final long[] SIN_TABLE;
   public static final long[] COS_TABLE;
   public short frame = 0;
   /**
    * One state per slot, all starting at 1; startChase overwrites the active slot with its
    * chaseType.
    */
   public short[] fielderStates = new short[]{1, 1, 1, 1, 1, 1, 1, 1, 1};
   public short[] fielderX;
   public short[] fielderY;
   /**
    * Where findTarget found the chosen fielder, recorded before that fielder is turned or moved,
    * so these keep the old spot while fielderX and fielderY hold the new one.
    */
   public short targetX = 0;
   public short targetY = 0;
   public short targetAngle = 0;
   public short targetDist = 0;
   public boolean inRange;
   /**
    * Four-frame throw-in sequence with matching x and y offsets; setState(8) installs these three
    * arrays as frameSeq, seqX and seqY.
    */
   public short[] seqFrames = new short[]{1, 2, 1, 1};
   public short[] seqOffsetX = new short[]{0, 5, 15, 20};
   public short[] seqOffsetY = new short[]{0, -5, -3, 3};
   public short activeFielder = -1;
   /**
    * Step script set by startChase: the length of stepPad fixes how many steps the chase runs, and
    * stepDx and stepDy hold per-step offsets of the same length.
    */
   public short[] stepPad;
   public short[] stepDx;
   public short[] stepDy;
   public short[] frameSeq;
   public short[] seqX;
   public short[] seqY;
   public boolean moving = false;
   public short stepIndex = 0;
   public short subTimer = 0;
   /**
    * Camera shift subtracted from bowler.cameraY on every tick while moving is true.
    */
   public short stepSize = 0;
   public boolean reached = false;
   /**
    * Per-slot polar layout: angle in degrees (multiples of 10 from 0 to 80 in both layouts),
    * quadrant 1 to 4, and distance from the centre; findTarget rewrites the chosen slot's entries.
    */
   public short[] angles;
   public short[] quadrants;
   public short[] distances;
   public boolean searched = false;
   public int idleCount = 0;
   // the keeper's spot on the pitch; the throw-in is drawn mirrored when facing left
   public short posX;
   public short posY;
   public boolean facingLeft;

   static {
      System.gc();
      Runtime.getRuntime().gc();
      // Callers index these with angle / 10 and divide the product by 1000, so a distance of 200
      // at 30 degrees gives 200*866/1000 = 173 along x and 200*500/1000 = 100 along y.
      SIN_TABLE = new long[]{0L, 173L, 342L, 500L, 643L, 766L, 866L, 940L, 985L, 1000L};
      COS_TABLE = new long[]{1000L, 985L, 940L, 866L, 766L, 643L, 500L, 342L, 173L, 0L};
   }

   public AttackController(CricketCanvas game) {
      super(game.playerChoice, (byte)112);
      this.game = game;
   }

   /**
    * Puts the controller back to the start of a ball at the given spot; reached and searched must
    * be cleared here because findTarget only ever sets them. idleCount is left as it is.
    */
   public final void resetState(int x, int y) {
      this.posX = (short)x;
      this.posY = (short)y;
      this.catching = false;
      this.stopping = false;
      this.stepSize = 0;
      this.moving = false;
      this.reached = false;
      this.threshold = 48;
      this.delay = 0;
      this.stepIndex = 0;
      this.subTimer = 0;
      this.frame = 0;
      this.state = 0;
      this.searched = false;
   }

   /**
    * Only field values 1 and 2 load layouts; any other value keeps whatever angle, quadrant and
    * distance arrays were loaded before, while fielderX and fielderY are rebuilt from them.
    */
   public final void loadField(int field) {
      if(field == 1) {
         this.angles = new short[]{20, 20, 70, 70, 30, 10, 60, 20, 80};
         this.quadrants = new short[]{1, 3, 3, 4, 4, 2, 1, 2, 1};
         this.distances = new short[]{160, 153, 246, 246, 153, 166, 210, 338, 336};
      } else if(field == 2) {
         this.angles = new short[]{0, 70, 60, 10, 20, 10, 50, 80, 0};
         this.quadrants = new short[]{1, 3, 4, 2, 1, 3, 3, 4, 4};
         this.distances = new short[]{170, 246, 215, 184, 332, 338, 370, 266, 338};
      }

      this.fielderX = new short[9];
      this.fielderY = new short[9];

      short slot;
      short dx;
      short dy;
      // polar position (angle, quadrant, distance) to screen position around (448, 426)
      for(slot = 0; slot < 9; ++slot) {
         // Example for field 1 slot 0 (angle 20, quadrant 1, distance 160): dx = 160*940/1000 =
         // 150 and dy = 160*342/1000 = 54 after truncation, placing the fielder at (298, 372).
         dx = (short)(this.distances[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L);
         dy = (short)(this.distances[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L);
         // With y growing downward, quadrant 1 is up and left of the centre, 2 up and right, 3
         // down and left, 4 down and right; any other quadrant value leaves the slot at (0, 0).
         if(this.quadrants[slot] == 1) {
            this.fielderX[slot] = (short)(448 - dx);
            this.fielderY[slot] = (short)(426 - dy);
         } else if(this.quadrants[slot] == 2) {
            this.fielderX[slot] = (short)(448 + dx);
            this.fielderY[slot] = (short)(426 - dy);
         } else if(this.quadrants[slot] == 3) {
            this.fielderX[slot] = (short)(448 - dx);
            this.fielderY[slot] = (short)(426 + dy);
         } else if(this.quadrants[slot] == 4) {
            this.fielderX[slot] = (short)(448 + dx);
            this.fielderY[slot] = (short)(426 + dy);
         }
      }

   }

   /**
    * Takes at most one fielder whose quadrant equals shotKind and whose angle is within 10 degrees
    * of shotAngle, trying slots in order. shotAngle must lie in 0 to 99, since it is written into
    * angles and divided by 10 to index the tables. activeFielder stays -1 when nothing qualifies.
    */
   public final void findTarget() {
      this.searched = true;
      this.activeFielder = -1;
      short dist = 0;
      short angle = 0;
      short dir = 0;
      short x = 0;
      short y = 0;
      short dx = 0;
      short dy = 0;
      int found = 0;

      // near fielders first, then the deep ones
      for(short slot = 0; slot < 9; ++slot) {
         dist = this.distances[slot];
         angle = this.angles[slot];
         dir = this.quadrants[slot];
         x = this.fielderX[slot];
         y = this.fielderY[slot];
         if(this.game.bowler.shotKind == dir && dist < 400 && Math.abs(angle - this.game.bowler.shotAngle) <= 10) {
            // The ball stops at or before this fielder: the fielder is taken however far away, but
            // moved in to the ball only when the gap is 20 or less.
            if(this.game.bowler.shotDistance <= dist) {
               this.targetDist = dist;
               // Example: shotKind 1, shotAngle 20, shotDistance 150 against field 1 slot 0 (angle
               // 20, distance 160): the gap is 10, so the distance becomes 150 and the fielder
               // moves to (448-141, 426-51) = (307, 375).
               if(dist - this.game.bowler.shotDistance <= 20) {
                  // For shot kinds 3 and 4 the fielder stops 30 short of the ball instead of on
                  // it.
                  if(this.game.bowler.shotKind != 3 && this.game.bowler.shotKind != 4) {
                     this.distances[slot] = this.game.bowler.shotDistance;
                  } else {
                     this.distances[slot] = (short)(this.game.bowler.shotDistance - 30);
                  }

                  this.reached = true;
               }

               this.targetAngle = angle;
               this.targetX = x;
               this.targetY = y;
               // Turning the fielder onto the shot line before recomputing x and y puts the
               // fielder on the ball's path at the possibly updated distance.
               this.angles[slot] = this.game.bowler.shotAngle;
               dx = (short)(this.distances[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L);
               dy = (short)(this.distances[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L);
               if(this.quadrants[slot] == 1) {
                  this.fielderX[slot] = (short)(448 - dx);
                  this.fielderY[slot] = (short)(426 - dy);
               } else if(this.quadrants[slot] == 2) {
                  this.fielderX[slot] = (short)(448 + dx);
                  this.fielderY[slot] = (short)(426 - dy);
               } else if(this.quadrants[slot] == 3) {
                  this.fielderX[slot] = (short)(448 - dx);
                  this.fielderY[slot] = (short)(426 + dy);
               } else if(this.quadrants[slot] == 4) {
                  this.fielderX[slot] = (short)(448 + dx);
                  this.fielderY[slot] = (short)(426 + dy);
               }

               this.activeFielder = slot;
               found = 1;
               break;
            }

            // The ball passes this fielder by at most 50: the fielder keeps its distance, turns
            // onto the shot line and counts as reached; beyond 50 the slot is skipped and the
            // search goes on.
            if(this.game.bowler.shotDistance - dist <= 50) {
               this.reached = true;
               this.targetDist = dist;
               this.targetAngle = angle;
               this.targetX = x;
               this.targetY = y;
               this.angles[slot] = this.game.bowler.shotAngle;
               dx = (short)(this.distances[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L);
               dy = (short)(this.distances[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L);
               if(this.quadrants[slot] == 1) {
                  this.fielderX[slot] = (short)(448 - dx);
                  this.fielderY[slot] = (short)(426 - dy);
               } else if(this.quadrants[slot] == 2) {
                  this.fielderX[slot] = (short)(448 + dx);
                  this.fielderY[slot] = (short)(426 - dy);
               } else if(this.quadrants[slot] == 3) {
                  this.fielderX[slot] = (short)(448 - dx);
                  this.fielderY[slot] = (short)(426 + dy);
               } else if(this.quadrants[slot] == 4) {
                  this.fielderX[slot] = (short)(448 + dx);
                  this.fielderY[slot] = (short)(426 + dy);
               }

               this.activeFielder = slot;
               found = 1;
               break;
            }
         }
      }

      // Deep pass, tried only when no near fielder was taken; it allows 20 short and 100 past and
      // pulls the fielder 50 or 70 inside the shot distance.
      if(found == 0) {
         for(short slot = 0; slot < 9; ++slot) {
            dist = this.distances[slot];
            angle = this.angles[slot];
            dir = this.quadrants[slot];
            x = this.fielderX[slot];
            y = this.fielderY[slot];
            if(this.game.bowler.shotKind == dir && dist >= 400 && Math.abs(angle - this.game.bowler.shotAngle) <= 10) {
               if(this.game.bowler.shotDistance <= dist) {
                  this.targetDist = dist;
                  // reached is set here only when the ball stops within 20 of the fielder, who
                  // moves to 70 inside the shot distance; a wider gap takes the fielder without
                  // moving it or setting reached.
                  if(dist - this.game.bowler.shotDistance <= 20) {
                     this.distances[slot] = (short)(this.game.bowler.shotDistance - 70);
                     this.reached = true;
                  }

                  this.targetAngle = angle;
                  this.targetX = x;
                  this.targetY = y;
                  this.angles[slot] = this.game.bowler.shotAngle;
                  dx = (short)(this.distances[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L);
                  dy = (short)(this.distances[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L);
                  if(this.quadrants[slot] == 1) {
                     this.fielderX[slot] = (short)(448 - dx);
                     this.fielderY[slot] = (short)(426 - dy);
                  } else if(this.quadrants[slot] == 2) {
                     this.fielderX[slot] = (short)(448 + dx);
                     this.fielderY[slot] = (short)(426 - dy);
                  } else if(this.quadrants[slot] == 3) {
                     this.fielderX[slot] = (short)(448 - dx);
                     this.fielderY[slot] = (short)(426 + dy);
                  } else if(this.quadrants[slot] == 4) {
                     this.fielderX[slot] = (short)(448 + dx);
                     this.fielderY[slot] = (short)(426 + dy);
                  }

                  this.activeFielder = slot;
                  break;
               }

               // Example: shotDistance 420 against a fielder at 400 gives 420 - 400 = 20, within
               // 100, so for kind 1 the fielder moves in to 420 - 50 = 370.
               if(this.game.bowler.shotDistance - dist <= 100) {
                  this.targetDist = dist;
                  // Kinds 3 and 4 at angles above 50 pull the fielder in by 70 rather than 50.
                  if((this.game.bowler.shotKind == 3 || this.game.bowler.shotKind == 4) && this.game.bowler.shotAngle > 50) {
                     this.distances[slot] = (short)(this.game.bowler.shotDistance - 70);
                  } else {
                     this.distances[slot] = (short)(this.game.bowler.shotDistance - 50);
                  }

                  this.reached = true;
                  this.targetAngle = angle;
                  this.targetX = x;
                  this.targetY = y;
                  this.angles[slot] = this.game.bowler.shotAngle;
                  dx = (short)(this.distances[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L);
                  dy = (short)(this.distances[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L);
                  if(this.quadrants[slot] == 1) {
                     this.fielderX[slot] = (short)(448 - dx);
                     this.fielderY[slot] = (short)(426 - dy);
                  } else if(this.quadrants[slot] == 2) {
                     this.fielderX[slot] = (short)(448 + dx);
                     this.fielderY[slot] = (short)(426 - dy);
                  } else if(this.quadrants[slot] == 3) {
                     this.fielderX[slot] = (short)(448 - dx);
                     this.fielderY[slot] = (short)(426 + dy);
                  } else if(this.quadrants[slot] == 4) {
                     this.fielderX[slot] = (short)(448 + dx);
                     this.fielderY[slot] = (short)(426 + dy);
                  }

                  this.activeFielder = slot;
                  break;
               }
            }
         }
      }

   }

   /**
    * Entering state 8 loads the throw-in sequence and sets frame to -1, so the first update call
    * advances it to frame 0.
    */
   public final void setState(short newState) {
      this.state = newState;
      if(this.state == 8) {
         this.frame = -1;
         this.frameSeq = this.seqFrames;
         this.seqX = this.seqOffsetX;
         this.seqY = this.seqOffsetY;
      }

   }

   /**
    * Expects activeFielder to hold a slot found by findTarget, since it indexes fielderY and
    * angles with it. Chase types 2 and 3 set catching and types 4 to 7 set stopping; each picks
    * frameIndex and a step script from shotKind and, for kind 3, whether the angle is above 50.
    * Other chase types, and shot kinds outside 1 to 4, keep the previous step arrays.
    */
   public final void startChase(short chaseType) {
      short scroll = 0;
      this.stepIndex = 0;
      // fielderY - cameraY is the fielder's screen y; less one bound height it gives offsetY,
      // which is zero or less when the fielder lies within that height of the top edge.
      short offsetY = (short)(this.fielderY[this.activeFielder] - this.game.bowler.cameraY - CricketData.FIELDER_BOUND_H[0]);
      // Scroll is positive here: half of gridOffset plus the overshoot, so gridOffset 40 and
      // offsetY -20 give 20 + 20 = 40; when the fielder already fits, scroll stays 0 and the
      // camera does not move.
      if(offsetY <= 0) {
         scroll = (short)(this.game.bowler.gridOffset / 2 - offsetY);
      } else if(offsetY + CricketData.FIELDER_BOUND_H[0] > this.game.screenHeight) {
         scroll = (short)(this.game.screenHeight - (offsetY + CricketData.FIELDER_BOUND_H[0]));
      }

      this.moving = true;
      this.fielderStates[this.activeFielder] = chaseType;
      if(chaseType != 3 && chaseType != 2) {
         if(chaseType == 4 || chaseType == 5 || chaseType == 6 || chaseType == 7) {
            this.stopping = true;
            if(this.game.bowler.shotKind != 1 && this.game.bowler.shotKind != 2) {
               if(this.game.bowler.shotKind == 3) {
                  if(this.angles[this.activeFielder] <= 50) {
                     this.frameIndex = 6;
                     this.stepPad = new short[]{0, 0, 0, 0, 0};
                     this.stepDx = new short[]{0, 3, 8, 13, 13};
                     this.stepDy = new short[]{0, 1, 0, 3, 3};
                  } else {
                     this.frameIndex = 9;
                     this.stepPad = new short[]{0, 0, 0, 0};
                     this.stepDx = new short[]{0, 0, -1, 0};
                     this.stepDy = new short[]{0, 1, 2, 0};
                  }
               } else if(this.game.bowler.shotKind == 4) {
                  this.frameIndex = 9;
                  this.stepPad = new short[]{0, 0, 0, 0};
                  this.stepDx = new short[]{0, 0, -1, 0};
                  this.stepDy = new short[]{0, 1, 2, 0};
               }
            } else {
               this.frameIndex = 3;
               this.stepPad = new short[]{0, 0, 0, 0, 0};
               this.stepDx = new short[]{0, 4, 1, 1, 0};
               this.stepDy = new short[]{0, 2, 3, 4, 0};
            }
         }
      } else {
         this.catching = true;
         if(this.game.bowler.shotKind != 1 && this.game.bowler.shotKind != 2) {
            if(this.game.bowler.shotKind == 3 && this.angles[this.activeFielder] <= 50) {
               this.frameIndex = 7;
               this.stepPad = new short[]{0, 0, 0, 0, 0, 0, 0, 0};
               this.stepDx = new short[]{0, 3, 6, 3, 6, 3, 3, 9};
               this.stepDy = new short[]{0, 1, 0, 10, 5, 1, 1, 0};
            } else if(this.game.bowler.shotKind == 4 || this.game.bowler.shotKind == 3 && this.angles[this.activeFielder] > 50) {
               this.frameIndex = 10;
               this.stepPad = new short[]{0, 0, 0, 0, 0, 0, 0, 0};
               this.stepDx = new short[]{0, -1, -1, 0, -6, 1, 2, 2};
               this.stepDy = new short[]{0, 2, 15, 0, 1, -1, -3, -4};
            }
         } else {
            this.frameIndex = 4;
            this.stepPad = new short[]{0, 0, 0, 0, 0, 0, 0};
            this.stepDx = new short[]{0, 4, 5, 0, -4, 0, 0};
            this.stepDy = new short[]{0, 2, 12, 0, 0, 0, 0};
         }
      }

      // Spreads the scroll over the steps: with a five-entry script and scroll 80 the camera moves
      // 80 / (4*2) = 10 per tick, or 80 / (4*4) = 5 when reached; integer division drops
      // remainders.
      if(!this.reached) {
         this.stepSize = (short)(scroll / ((this.stepPad.length - 1) * 2));
      } else {
         this.stepSize = (short)(scroll / ((this.stepPad.length - 1) * 4));
      }

   }

   /**
    * State 1 keeps frame at 0 and, while bowler.state is 5, sets inRange to whether deliveryY is
    * below threshold + 3. State 8 steps frame to the end of frameSeq, then each further call sets
    * throwInDone and bowler.state 6 and counts idleCount, calling finishRound once it passes 40
    * and restarting the count. A running step script advances whether or not active is set.
    */
   public final void update() {
      if(this.active) {
         if(this.state == 1) {
            if(this.game.bowler.state == 5) {
               if(this.game.bowler.deliveryY < this.threshold + 3) {
                  this.inRange = true;
               } else {
                  this.inRange = false;
               }
            }

            this.frame = 0;
         } else if(this.state == 8) {
            if(this.frame < this.frameSeq.length - 1) {
               ++this.frame;
            } else {
               this.game.bowler.throwInDone = true;
               this.game.bowler.state = 6;
               ++this.idleCount;
               if(this.idleCount > 40) {
                  this.idleCount = 0;
                  this.game.bowler.finishRound();
               }
            }
         }
      }

      if(this.moving) {
         ++this.subTimer;
         // The shift lands on every moving tick including the last, so a script of length n moves
         // cameraY by n times stepSize in total.
         this.game.bowler.cameraY -= this.stepSize;
         this.subTimer = 0;
         if(this.stepIndex < this.stepPad.length - 1) {
            ++this.stepIndex;
            // Mirrors stepIndex into the inherited step field.
            this.step = (byte)this.stepIndex;
            // Once the fielder has reached the ball, each step sets bowler.state to 13; a ball
            // that is not lofted while the batsman is not in play is also marked bounced and
            // paused.
            if(this.reached) {
               if(!this.game.bowler.lofted && !this.game.batsman.inPlay) {
                  this.game.bowler.bounced = true;
                  this.game.bowler.state = 13;
                  this.game.bowler.paused = true;
               } else if(this.game.batsman.inPlay) {
                  this.game.bowler.state = 13;
               } else {
                  this.game.bowler.state = 13;
               }
            } else if(this.stepIndex == this.stepPad.length - 1) {
               this.game.bowler.prepareShot();
            }
         } else {
            this.moving = false;
         }
      }

   }
}
