public final class AttackController extends FrameSequence {
   public boolean airAttack;
   public boolean groundAttack;
   public boolean active = true;
   public CricketCanvas game;
   public short state = 0;
   public short threshold = 73;
   public short delay = 10;
   // sine and cosine of 0..90 degrees in 10-degree steps, scaled by 1000
   public static final long[] SIN_TABLE;
   public static final long[] COS_TABLE;
   public short frame = 0;
   public short[] hitTypes = new short[]{1, 1, 1, 1, 1, 1, 1, 1, 1};
   public short[] xPos;
   public short[] yPos;
   public short targetX = 0;
   public short targetY = 0;
   public short targetAngle = 0;
   public short targetDist = 0;
   public boolean inRange;
   public short[] seqFrames = new short[]{1, 2, 1, 1};
   public short[] seqOffsetX = new short[]{0, 5, 15, 20};
   public short[] seqOffsetY = new short[]{0, -5, -3, 3};
   public short index = -1;
   public short[] stepPad;
   public short[] stepDx;
   public short[] stepDy;
   public short[] frameSeq;
   public short[] seqX;
   public short[] seqY;
   public boolean moving = false;
   public short stepIndex = 0;
   public short subTimer = 0;
   public short stepSize = 0;
   public boolean hitConfirmed = false;
   public short[] angles;
   public short[] dirs;
   public short[] dists;
   public boolean searched = false;
   public int idleCount = 0;
   // the keeper's spot on the pitch; the throw-in is drawn mirrored when facing left
   public short posX;
   public short posY;
   public boolean facingLeft;

   static {
      System.gc();
      Runtime.getRuntime().gc();
      SIN_TABLE = new long[]{0L, 173L, 342L, 500L, 643L, 766L, 866L, 940L, 985L, 1000L};
      COS_TABLE = new long[]{1000L, 985L, 940L, 866L, 766L, 643L, 500L, 342L, 173L, 0L};
   }

   public AttackController(CricketCanvas game) {
      super(game.playerChoice, (byte)112);
      this.game = game;
   }

   public final void resetState(int first, int second) {
      this.posX = (short)first;
      this.posY = (short)second;
      this.airAttack = false;
      this.groundAttack = false;
      this.stepSize = 0;
      this.moving = false;
      this.hitConfirmed = false;
      this.threshold = 48;
      this.delay = 0;
      this.stepIndex = 0;
      this.subTimer = 0;
      this.frame = 0;
      this.state = 0;
      this.searched = false;
   }

   public final void loadWave(int wave) {
      short[] waveAngles = null;
      short[] waveDirs = null;
      short[] waveDists = null;
      if(wave == 1) {
         waveAngles = new short[]{(short)20, (short)20, (short)70, (short)70, (short)30, (short)10, (short)60, (short)20, (short)80};
         waveDirs = new short[]{(short)1, (short)3, (short)3, (short)4, (short)4, (short)2, (short)1, (short)2, (short)1};
         waveDists = new short[]{(short)160, (short)153, (short)246, (short)246, (short)153, (short)166, (short)210, (short)338, (short)336};
         this.angles = waveAngles;
         this.dirs = waveDirs;
         this.dists = waveDists;
      } else if(wave == 2) {
         waveAngles = new short[]{(short)0, (short)70, (short)60, (short)10, (short)20, (short)10, (short)50, (short)80, (short)0};
         waveDirs = new short[]{(short)1, (short)3, (short)4, (short)2, (short)1, (short)3, (short)3, (short)4, (short)4};
         waveDists = new short[]{(short)170, (short)246, (short)215, (short)184, (short)332, (short)338, (short)370, (short)266, (short)338};
         this.angles = waveAngles;
         this.dirs = waveDirs;
         this.dists = waveDists;
      }

      this.xPos = new short[9];
      this.yPos = new short[9];

      short slot;
      short dx;
      short dy;
      // polar position (angle, quadrant, distance) to screen position around (448, 426)
      for(slot = 0; slot < 9; ++slot) {
         dx = (short)((int)((long)this.dists[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L));
         dy = (short)((int)((long)this.dists[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L));
         if(this.dirs[slot] == 1) {
            this.xPos[slot] = (short)(448 - dx);
            this.yPos[slot] = (short)(426 - dy);
         } else if(this.dirs[slot] == 2) {
            this.xPos[slot] = (short)(448 + dx);
            this.yPos[slot] = (short)(426 - dy);
         } else if(this.dirs[slot] == 3) {
            this.xPos[slot] = (short)(448 - dx);
            this.yPos[slot] = (short)(426 + dy);
         } else if(this.dirs[slot] == 4) {
            this.xPos[slot] = (short)(448 + dx);
            this.yPos[slot] = (short)(426 + dy);
         }
      }

   }

   public final void findTarget() {
      this.searched = true;
      this.index = -1;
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
         dist = this.dists[slot];
         angle = this.angles[slot];
         dir = this.dirs[slot];
         x = this.xPos[slot];
         y = this.yPos[slot];
         if(this.game.batter.shotKind == dir && dist < 400 && Math.abs(angle - this.game.batter.shotAngle) <= 10) {
            if(this.game.batter.shotSpeed <= dist) {
               this.targetDist = dist;
               if(dist - this.game.batter.shotSpeed <= 20) {
                  if(this.game.batter.shotKind != 3 && this.game.batter.shotKind != 4) {
                     this.dists[slot] = this.game.batter.shotSpeed;
                  } else {
                     this.dists[slot] = (short)(this.game.batter.shotSpeed - 30);
                  }

                  this.hitConfirmed = true;
               }

               this.targetAngle = angle;
               this.targetX = x;
               this.targetY = y;
               this.angles[slot] = this.game.batter.shotAngle;
               dx = (short)((int)((long)this.dists[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L));
               dy = (short)((int)((long)this.dists[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L));
               if(this.dirs[slot] == 1) {
                  this.xPos[slot] = (short)(448 - dx);
                  this.yPos[slot] = (short)(426 - dy);
               } else if(this.dirs[slot] == 2) {
                  this.xPos[slot] = (short)(448 + dx);
                  this.yPos[slot] = (short)(426 - dy);
               } else if(this.dirs[slot] == 3) {
                  this.xPos[slot] = (short)(448 - dx);
                  this.yPos[slot] = (short)(426 + dy);
               } else if(this.dirs[slot] == 4) {
                  this.xPos[slot] = (short)(448 + dx);
                  this.yPos[slot] = (short)(426 + dy);
               }

               this.index = slot;
               found = 1;
               break;
            }

            if(this.game.batter.shotSpeed - dist <= 50) {
               this.hitConfirmed = true;
               this.targetDist = dist;
               this.targetAngle = angle;
               this.targetX = x;
               this.targetY = y;
               this.angles[slot] = this.game.batter.shotAngle;
               dx = (short)((int)((long)this.dists[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L));
               dy = (short)((int)((long)this.dists[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L));
               if(this.dirs[slot] == 1) {
                  this.xPos[slot] = (short)(448 - dx);
                  this.yPos[slot] = (short)(426 - dy);
               } else if(this.dirs[slot] == 2) {
                  this.xPos[slot] = (short)(448 + dx);
                  this.yPos[slot] = (short)(426 - dy);
               } else if(this.dirs[slot] == 3) {
                  this.xPos[slot] = (short)(448 - dx);
                  this.yPos[slot] = (short)(426 + dy);
               } else if(this.dirs[slot] == 4) {
                  this.xPos[slot] = (short)(448 + dx);
                  this.yPos[slot] = (short)(426 + dy);
               }

               this.index = slot;
               found = 1;
               break;
            }
         }
      }

      if(found == 0) {
         for(short slot = 0; slot < 9; ++slot) {
            dist = this.dists[slot];
            angle = this.angles[slot];
            dir = this.dirs[slot];
            x = this.xPos[slot];
            y = this.yPos[slot];
            if(this.game.batter.shotKind == dir && dist >= 400 && Math.abs(angle - this.game.batter.shotAngle) <= 10) {
               if(this.game.batter.shotSpeed <= dist) {
                  this.targetDist = dist;
                  if(dist - this.game.batter.shotSpeed <= 20) {
                     this.dists[slot] = (short)(this.game.batter.shotSpeed - 70);
                     this.hitConfirmed = true;
                  }

                  this.targetAngle = angle;
                  this.targetX = x;
                  this.targetY = y;
                  this.angles[slot] = this.game.batter.shotAngle;
                  dx = (short)((int)((long)this.dists[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L));
                  dy = (short)((int)((long)this.dists[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L));
                  if(this.dirs[slot] == 1) {
                     this.xPos[slot] = (short)(448 - dx);
                     this.yPos[slot] = (short)(426 - dy);
                  } else if(this.dirs[slot] == 2) {
                     this.xPos[slot] = (short)(448 + dx);
                     this.yPos[slot] = (short)(426 - dy);
                  } else if(this.dirs[slot] == 3) {
                     this.xPos[slot] = (short)(448 - dx);
                     this.yPos[slot] = (short)(426 + dy);
                  } else if(this.dirs[slot] == 4) {
                     this.xPos[slot] = (short)(448 + dx);
                     this.yPos[slot] = (short)(426 + dy);
                  }

                  this.index = slot;
                  break;
               }

               if(this.game.batter.shotSpeed - dist <= 100) {
                  this.targetDist = dist;
                  if((this.game.batter.shotKind == 3 || this.game.batter.shotKind == 4) && this.game.batter.shotAngle > 50) {
                     this.dists[slot] = (short)(this.game.batter.shotSpeed - 70);
                  } else {
                     this.dists[slot] = (short)(this.game.batter.shotSpeed - 50);
                  }

                  this.hitConfirmed = true;
                  this.targetAngle = angle;
                  this.targetX = x;
                  this.targetY = y;
                  this.angles[slot] = this.game.batter.shotAngle;
                  dx = (short)((int)((long)this.dists[slot] * COS_TABLE[this.angles[slot] / 10] / 1000L));
                  dy = (short)((int)((long)this.dists[slot] * SIN_TABLE[this.angles[slot] / 10] / 1000L));
                  if(this.dirs[slot] == 1) {
                     this.xPos[slot] = (short)(448 - dx);
                     this.yPos[slot] = (short)(426 - dy);
                  } else if(this.dirs[slot] == 2) {
                     this.xPos[slot] = (short)(448 + dx);
                     this.yPos[slot] = (short)(426 - dy);
                  } else if(this.dirs[slot] == 3) {
                     this.xPos[slot] = (short)(448 - dx);
                     this.yPos[slot] = (short)(426 + dy);
                  } else if(this.dirs[slot] == 4) {
                     this.xPos[slot] = (short)(448 + dx);
                     this.yPos[slot] = (short)(426 + dy);
                  }

                  this.index = slot;
                  break;
               }
            }
         }
      }

   }

   public final void setState(short newState) {
      this.state = newState;
      if(this.state == 8) {
         this.frame = -1;
         this.frameSeq = this.seqFrames;
         this.seqX = this.seqOffsetX;
         this.seqY = this.seqOffsetY;
      }

   }

   public final void startAttack(short hitType) {
      short scroll = 0;
      this.stepIndex = 0;
      short offsetY = (short)(this.yPos[this.index] - this.game.batter.cameraY - CricketData.FIELDER_BOUND_H[0]);
      if(offsetY <= 0) {
         scroll = (short)(this.game.batter.gridOffset / 2 - offsetY);
      } else if(offsetY + CricketData.FIELDER_BOUND_H[0] > this.game.screenHeight) {
         scroll = (short)(this.game.screenHeight - (offsetY + CricketData.FIELDER_BOUND_H[0]));
      }

      this.moving = true;
      this.hitTypes[this.index] = hitType;
      if(hitType != 3 && hitType != 2) {
         if(hitType == 4 || hitType == 5 || hitType == 6 || hitType == 7) {
            this.groundAttack = true;
            if(this.game.batter.shotKind != 1 && this.game.batter.shotKind != 2) {
               if(this.game.batter.shotKind == 3) {
                  if(this.angles[this.index] <= 50) {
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
               } else if(this.game.batter.shotKind == 4) {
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
         this.airAttack = true;
         if(this.game.batter.shotKind != 1 && this.game.batter.shotKind != 2) {
            if(this.game.batter.shotKind == 3 && this.angles[this.index] <= 50) {
               this.frameIndex = 7;
               this.stepPad = new short[]{0, 0, 0, 0, 0, 0, 0, 0};
               this.stepDx = new short[]{0, 3, 6, 3, 6, 3, 3, 9};
               this.stepDy = new short[]{0, 1, 0, 10, 5, 1, 1, 0};
            } else if(this.game.batter.shotKind == 4 || this.game.batter.shotKind == 3 && this.angles[this.index] > 50) {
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

      if(!this.hitConfirmed) {
         this.stepSize = (short)(scroll / ((this.stepPad.length - 1) * 2));
      } else {
         this.stepSize = (short)(scroll / ((this.stepPad.length - 1) * 4));
      }

   }

   public final void update() {
      if(this.active) {
         if(this.state == 1) {
            if(this.game.batter.state == 5) {
               if(this.game.batter.justify < this.threshold + 3) {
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
               this.game.batter.livesLeft = true;
               this.game.batter.state = 6;
               ++this.idleCount;
               if(this.idleCount > 40) {
                  this.idleCount = 0;
                  this.game.batter.finishRound();
               }
            }
         }
      }

      if(this.moving) {
         ++this.subTimer;
         this.game.batter.cameraY -= this.stepSize;
         this.subTimer = 0;
         if(this.stepIndex < this.stepPad.length - 1) {
            ++this.stepIndex;
            this.step = (byte)this.stepIndex;
            if(this.hitConfirmed) {
               if(!this.game.batter.lofted && !this.game.ball.inPlay) {
                  this.game.batter.bounced = true;
                  this.game.batter.state = 13;
                  this.game.batter.paused = true;
               } else if(this.game.ball.inPlay) {
                  this.game.batter.state = 13;
               } else {
                  this.game.batter.state = 13;
               }
            } else if(this.stepIndex == this.stepPad.length - 1) {
               this.game.batter.prepareShot();
            }
         } else {
            this.moving = false;
         }
      }

   }
}
