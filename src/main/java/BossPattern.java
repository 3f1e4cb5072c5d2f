/**
 * Animates the batsman sprite and decides what happens when game.bowler reaches it. playShot loads
 * a frame row and per-step position offsets for a shot code. Each update call advances the
 * animation, moves x and y by those offsets and switches to recovery row 7 when a row ends.
 * meetBall reads the resulting stepIndex, game.bowler.x relative to x, and deliveryType to pick a
 * timing, then either calls game.bowler.aimAt or moves game.bowler and calls launchShot. reset
 * restores the starting state; everything else is shared through public fields and game.bowler,
 * whose x and y meetBall both reads and overwrites.
 */
public final class BossPattern extends FrameSequence {

	//INSTANCE VARIABLES//
	static {
		// Runs once when the class is initialized and only requests a collection; System.gc and
		// Runtime.gc are two routes to the same request.
		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * x and y are the origin for every range test meetBall makes on game.bowler.x; shot keeps the
	 * code last passed to playShot.
	 */
	public short  x, y, shot;
	public boolean
	skipRecovery, visible = true,
	recovering = false;
	public CricketCanvas         game;
	/**
	 * Parallel arrays built by playShot; update adds stepDx and stepDy at stepIndex, while
	 * stepPad, all zeros here, only supplies the length that ends stepping.
	 */
	public short[] stepPad, stepDx, stepDy;
	/**
	 * Holds -1 after reset, meaning no step taken yet; meetBall turns its value into timing.
	 */
	public byte stepIndex = 0;
	public boolean  shotPlayed = false;
	public boolean ballMet = false;
	/**
	 * Set either when stepIndex reaches the last entry or when the current frame row reaches its
	 * last step; once true, x and y stop moving.
	 */
	public boolean stepsDone = false;
	/**
	 * Idle sidestep flags; update clears each one itself at its bound.
	 */
	public boolean movingLeft, movingRight;
	/**
	 * side is 1 when game.bowler.x is level with the batsman, 2 left, 3 right; timing is 1, 2 or 3
	 * from stepIndex; meetBall handles deliveryType values 1 to 3.
	 */
	public short deliveryType, side, timing, cooldown = 30;
	public boolean bigHit = false;
	// defended: the ball was blocked; inPlay: the struck ball is in the air
	public boolean defended, inPlay;
	public short state;


	//CONSTRUCTOR//
	public BossPattern(CricketCanvas game) {
		// Passes game.playerChoice and a fixed byte to FrameSequence before game is stored.
		super(game.playerChoice, (byte)0x72);
		this.game = game;
	}


	//CLASS METHODS//

	public final void reset() {
		skipRecovery = false;
		recovering = false;
		frameIndex = 0;
		step = 0;
		stepsDone = false;
		// Start position; with x at 63, meetBall gives side 1 for game.bowler.x from 61 to 72.
		x = 63;
		y = 15;
		visible = true;
		// The first update increments before indexing, so stepping starts with stepDx[0] and
		// stepDy[0].
		stepIndex = -1;
		shotPlayed = false;
		ballMet = false;
		movingRight = false;
		movingLeft = false;
		deliveryType = 0;
		side = timing = 0;
		cooldown = 30;
		bigHit = false;
		defended = false;
		inPlay = false;

	}


	/**
	 * Every call restarts the row at step 0 and sets shotPlayed; codes 1, 2, 3, 5, 6, 7, 4 and 9
	 * also pick a row and offsets, and any other code keeps the previous ones. stepIndex is not
	 * touched here, so stepping begins at entry 0 only if reset ran first.
	 */
	public final void playShot(int shot) {
		step = 0;
		shotPlayed = true;

		this.shot = (short) shot;

		// If all five steps apply before the row ends, the batsman moves 4 right and 3 up in a
		// single step at index 2.
		if (shot == 1) {
			frameIndex = 5;
			stepPad = new short[] {
					0, 0, 0, 0, 0
			};
			stepDx = new short[] {
					0, 0, 4, 0, 0
			};
			stepDy = new short[] {
					0, 0, -3, 0, 0
			};
		}
		else
		if (shot == 2) {
			frameIndex = 1;
			stepPad = new short[] {
					0, 0, 0, 0, 0, 0, 0, 0
			};
			stepDx = new short[] {
					0, 3, 0, -4, 2, 0, 0, 0
			};
			stepDy = new short[] {
					0, 2, 0, 2, -3, 0, 0, 0
			};
		}
		else
		if (shot == 3) {
			// Fully applied, these offsets add 0, -3, 9, 1 and 2 to x for a net move of 9, and a
			// net -3 to y.
			frameIndex = 4;
			stepPad = new short[] {
					0, 0, 0, 0, 0
			};
			stepDx = new short[] {
					0, -3, 9, 1, 2
			};
			stepDy = new short[] {
					0, -2, 2, -2, -1
			};
		}
		else
		if (shot == 5) {
			frameIndex = 1;
			stepPad = new short[] {
					0, 0, 0, 0, 0
			};
			stepDx = new short[] {
					-1, -4, 0, 0, 0
			};
			stepDy = new short[] {
					1, 7, 3, 2, 0
			};
		}
		else
		if (shot == 6) {
			// Row 6 lies outside rows 1 to 5, where update applies offsets, so these arrays do not
			// move the batsman while that row is shown.
			frameIndex = 6;
			stepPad = new short[] {
					0, 0, 0, 0, 0
			};
			stepDx = new short[] {
					0, 3, 4, -4, 0
			};
			stepDy = new short[] {
					0, 2, -3, -2, 0
			};
		}
		else
		if (shot == 7 || shot == 4) {
			// Shots 7 and 4 share one animation and path; only meetBall tells them apart.
			frameIndex = 2;
			stepPad = new short[] {
					0, 0, 0, 0, 0
			};
			stepDx = new short[] {
					0, 0, -2, -7, -4
			};
			stepDy = new short[] {
					0, 0, 0, 2, 0
			};
		}
		else
		if (shot == 9) {
			frameIndex = 3;
			stepPad = new short[] {
					0, 0, 0, 0, 0, 0
			};
			stepDx = new short[] {
					0, 0, -3, -6, 1, 0
			};
			stepDy = new short[] {
					0, 0, 3, 3, 2, 1
			};
		}
	}


	public final void update() {

		if (visible) {

			// The animation path also runs while game.bowler.state is 15, even when no shot has
			// been played.
			if (shotPlayed == true || game.bowler.state == 15) {

				// For five entries, calls move stepIndex from -1 through 0 to 4, applying each
				// entry once; the sixth call sets stepsDone instead.
				if (stepPad != null) {
					if (stepIndex < stepPad.length - 1) {
						stepIndex++;
					}
					else {
						stepsDone = true;
					}

				}

				super.advance();

				// Offsets apply only while the row is 1 to 5, and they are read after the index
				// moves, so each call uses the entry just reached.
				if (super.frameIndex >= 1 && super.frameIndex < 6) {

					if (!stepsDone) {
						x += stepDx[stepIndex];
						y += stepDy[stepIndex];
					}

					// Reaching the last step of the row ends stepping even if offset entries
					// remain.
					if (super.step == super.frames[super.frameIndex].length - 1) {
						stepsDone = true;
					}
				}

				// A finished row switches to row 7 only once, because recovering then stays true;
				// rows 0, 8 and 9, game.bowler.state 10 and skipRecovery all suppress the switch.
				if (super.step == super.frames[super.frameIndex].length - 1 &&
						recovering == false &&
						super.frameIndex != 8 && super.frameIndex != 9 && super.frameIndex != 0 
						&& game.bowler.state != 10 && !skipRecovery) {

					super.step = 0;
					recovering = true;
					super.frameIndex = 7;
					return;
				}
			}
			else {
				// Idle: step sideways while a move flag is set
				if (movingLeft) {
					// Moves 2 per call and stops past the bound: from 63 going left, x passes 41
					// and ends at 39; going right, it ends at 81.
					if (x > 40) x -= 2;
					else movingLeft = false;
				}
				else if (movingRight) {
					if (x < 80) x += 2;
					else movingRight = false;
				}
				super.advance();
			}

		}
	}


	/**
	 * Sets ballMet and side, then, for a played shot, chooses timing and the effect on
	 * game.bowler. Any exception inside is caught and discarded, leaving whatever was set before
	 * it.
	 */
	public final void meetBall() {
		try {
			ballMet = true;

			// With x at 63, game.bowler.x 60 is below 61 and gives side 2, 73 reaches x + 10 and
			// gives side 3, and 61 to 72 give side 1.
			if (game.bowler.x < x - 2 || game.bowler.x >= x + 10) {
				if (game.bowler.x < x - 2) side = 2;
				else if (game.bowler.x >= x + 10) side = 3;
			}
			else side = 1;

			// Outcome depends on the shot, the delivery, where the ball is to the batsman and the timing

			if (shotPlayed == true) {

				// Shot codes without a case, such as 2, only set ballMet and side.
				switch (shot) {

				case 1:
					// stepIndex -1, or 4 once stepsDone is true, leaves timing at its previous
					// value.
					if (stepIndex == 2 || stepIndex == 3 || stepIndex == 1) timing = 1;
					else if (stepIndex == 0) timing = 3;
					else if (stepIndex == 4 && !stepsDone) timing = 2;

					switch (deliveryType) {

					case 1:
						// The first matching range wins; for deliveryType 1 the fallback has no
						// upper bound, so game.bowler.x above x + 20 also takes the launch path.
						if (game.bowler.x >= x && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						else
							if (game.bowler.x >= x - 15) {
								game.bowler.x = (short)(x - 9);
								game.bowler.y = (short)(y + 23);

								// If randomInt returns 2, the last argument is 140 + 3 * 2 = 146.
								game.bowler.launchShot(0, 20, 1, 140 + (game.randomInt(5) + 1) * 2);
							}
						break;

					case 2:
						if (game.bowler.x >= x && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, true); }
						else
							if (game.bowler.x >= x - 15 && game.bowler.x < x) {
								game.bowler.x = (short)(x - 9);
								game.bowler.y = (short)(y + 23);

								game.bowler.launchShot(10, 30, 1, 70 + (game.randomInt(5) + 1) * 2);
							}
						break;

					case 3:
						// With deliveryType 3, only game.bowler.x from x + 8 to x + 20 has any
						// effect.
						if (game.bowler.x >= x + 8 && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, true); }
						break;

					}
					break;
				case 3:

					// Every stepIndex value gets a timing here: 1 to 3 give 1, 0 or less give 3, 4
					// or more give 2.
					if (stepIndex == 1 || stepIndex == 2 || stepIndex == 3) timing = 1;
					else if (stepIndex <= 0) timing = 3;
					else if (stepIndex > 3) timing = 2;

					switch (deliveryType) {

					case 1:
					case 2:
						if (game.bowler.x >= x + 8 && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						else
						if (game.bowler.x + 4 >= x - 5 && game.bowler.x < x + 8) {
							game.bowler.x = (short)(x + 15);
							game.bowler.y = (short)(y + 11);
							game.bowler.curved = true;

							// curved is set before launchShot; if randomInt returns 3, the last
							// argument is 250 + 4 * 10 = 290.
							game.bowler.launchShot(30, 30, 4, 250 + (game.randomInt(10) + 1) * 10);
						}
						else
							if (game.bowler.x <= x + 21) {
								game.bowler.x = (short)(x + 21);
								game.bowler.y = (short)(y+3);
								game.bowler.curved = true;

								game.bowler.launchShot(20, 20, 2, 330 + (game.randomInt(20) + 1) * 10);
							}
							else {
								game.bowler.x = (short)(x + 15);
								game.bowler.y = (short)(y + 11);
								game.bowler.curved = true;

								game.bowler.launchShot(0, 20, 2, 330 + (game.randomInt(20) + 1) * 10);
							}
						break;

					case 3:

						if (game.bowler.x >= x + 8 && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, true); }

						break;

					}
					break;

				// Unlike shot 7, shot 4 moves game.bowler to x + 2 for every delivery and never
				// sets curved.
				case 4:
					if (stepIndex == 1 || stepIndex == 2) timing = 1;
					else if (stepIndex <= 0) timing = 3;
					else if (stepIndex >= 3) timing = 2;

					switch (deliveryType) {

					case 1:
						if (game.bowler.x >= x && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						else
							if (game.bowler.x >= x - 14 && game.bowler.x < x) {
								game.bowler.x = (short)(x + 2);
								game.bowler.y = (short)(y + 31);

								game.bowler.launchShot(0, 20, 3, 70 + (game.randomInt(5) + 1) * 10);
							}
						break;

					case 2:
						if (game.bowler.x >= x && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						else
							if (game.bowler.x >= x - 14 && game.bowler.x < x) {
								game.bowler.x = (short)(x + 2);
								game.bowler.y = (short)(y + 31);

								// No + 1 here, so randomInt returning 0 gives exactly 70.
								game.bowler.launchShot(30, 30, 3, 70 + game.randomInt(3) * 10);
							}
						break;

					case 3:
						if (game.bowler.x >= x && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						else
							if (game.bowler.x >= x - 14 && game.bowler.x < x) {
								game.bowler.x = (short)(x + 2);
								game.bowler.y = (short)(y + 31);

								game.bowler.launchShot(60, 20, 3, 70 + game.randomInt(3) * 10);
							}
						break;

					}
					break;

				case 5:
					// The final else makes timing always 1, 2 or 3 for this shot.
					if (stepIndex == 1 || stepIndex == 2 || stepIndex == 3) timing = 1;
					else if (stepIndex <= 0) timing = 3;
					else timing = 2;

					switch (deliveryType) {

					case 1:

						// For deliveryType 1, sides 2 and 3 leave game.bowler untouched.
						switch (side) {

						case 1:

							switch (timing) {

							case 1:

							case 2:

								// Timing 1 falls through to the timing 2 test.
								if (game.bowler.x >= x - 1 && game.bowler.x <= x + 17) { game.bowler.aimAt(x + 7, y + 60, 3, false); }
								break;

							case 3:

								if (game.bowler.x >= x - 1 && game.bowler.x <= x + 17) { game.bowler.aimAt(x + 7, y + 60, 3, false); }
								break;

							default:

								if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
									game.bowler.x = (short)(x - 1);
									game.bowler.y = (short)(y + 30);

									game.bowler.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
								break;
							}
							break;

						case 2:

						case 3:

							break;

						default:

							if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
								game.bowler.x = (short)(x - 1);
								game.bowler.y = (short)(y + 30);

								game.bowler.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
							break;
						}
						break;

					case 2:
						switch (timing) {

						case 1:

						case 2:

							if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
								game.bowler.x = (short)(x - 1);
								game.bowler.y = (short)(y + 30);

								game.bowler.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
							break;

						case 3:

							if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
								game.bowler.x = (short)(x - 1);
								game.bowler.y = (short)(y + 30);

								game.bowler.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
							break;

						default:

							if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
								game.bowler.x = (short)(x - 1);
								game.bowler.y = (short)(y + 30);

								game.bowler.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
							break;
						}
						break;

					case 3:
						switch (side) {

						case 1:

							switch (timing) {

							case 1:

							case 2:

								// For deliveryType 3, timings 1 and 2 put game.bowler at x + 1,
								// and timing 3 puts it at x - 1.
								if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
									game.bowler.x = (short)(x + 1);
									game.bowler.y = (short)(y + 30);

									game.bowler.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
								break;
							}
							break;

						case 2:

						case 3:

							switch (timing) {

							case 1:

							case 2:

								if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
									game.bowler.x = (short)(x + 1);
									game.bowler.y = (short)(y + 30);

									game.bowler.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
								break;

							case 3:

								if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
									game.bowler.x = (short)(x - 1);
									game.bowler.y = (short)(y + 30);

									game.bowler.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
								break;

							default:

								if (game.bowler.x >= x - 6 && game.bowler.x <= x + 3) {
									game.bowler.x = (short)(x - 1);
									game.bowler.y = (short)(y + 30);

									game.bowler.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (game.bowler.x > x + 3 && game.bowler.x <= x + 15) { game.bowler.aimAt(x + 15, y + 60, 3, false); }
								break;
							}
							break;
						}
						break;
					}

					break;

				case 6:
					// stepIndex 0 and 1 count as early here, so only 2 and 3 give timing 1.
					if (stepIndex == 2 || stepIndex == 3) timing = 1;
					else if (stepIndex <= 1) timing = 3;
					else if (stepIndex > 3) timing = 2;

					switch (deliveryType) {

					case 1:

						if (game.bowler.x >= x + 8 && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						break;

					case 2:

						// This first range takes every level ball from x to x + 20, before the
						// left-side tests are tried.
						if (game.bowler.x >= x && game.bowler.x <= x + 20) {
							game.bowler.curved = true;
							game.bowler.launchShot(0, 20, 4, 140 + (game.randomInt(10) + 1) * 10);                  
						}
						else
							if (game.bowler.x >= x - 8 && game.bowler.x < x) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
							else
								if (game.bowler.x >= x - 6 && game.bowler.x <= x + 8) {
									game.bowler.curved = true;
									game.bowler.launchShot(10, 30, 4, 140 + (game.randomInt(10) + 1) * 10);
								}
								else
									if (game.bowler.x >= x + 8 && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, true); }
						break;

					case 3:

						if (game.bowler.x >= x - 4 && game.bowler.x <= x + 10) {
							game.bowler.launchShot(0, 20, 4, 140 + (game.randomInt(10) + 1) * 10);
						}
						else
							if (game.bowler.x >= x + 8 && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, true); }
							else
								if (game.bowler.x >= x - 6 && game.bowler.x <= x + 5) {
									game.bowler.launchShot(0, 20, 2, 70 + (game.randomInt(10) + 1) * 10);
								}

						break;
					}
					break;

				case 7:
					if (stepIndex == 1 || stepIndex == 2) timing = 1;
					else if (stepIndex <= 0) timing = 3;
					else if (stepIndex >= 3) timing = 2;

					switch (deliveryType) {

					case 1:
						// The aimAt test and the launch test are separate ifs, but their ranges, x
						// to x + 10 and x - 14 up to x, cannot both hold, so at most one fires.
						if (game.bowler.x >= x && game.bowler.x <= x + 10) { game.bowler.aimAt(x - 6, y + 24, 2, false); }

						if (game.bowler.x >= x - 14 && game.bowler.x < x) {
							game.bowler.x = (short)(x - 8);
							game.bowler.y = (short)(y + 29);

							game.bowler.curved = true;

							// The last argument is 290 plus 10 times one more than the random
							// value.
							game.bowler.launchShot(0, 20, 3, 90 + 200 + (game.randomInt(5) + 1) * 10);
						}
						break;

					case 2:
						if (game.bowler.x >= x && game.bowler.x <= x + 10) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						if (game.bowler.x >= x - 14 && game.bowler.x < x) {
							game.bowler.curved = true;

							game.bowler.x = (short)(x + 2);
							game.bowler.y = (short)(y + 31);

							game.bowler.launchShot(30, 30, 3, 90 + 200 + game.randomInt(3) * 10);
						}
						break;

					case 3:
						if (game.bowler.x >= x && game.bowler.x <= x + 10) { game.bowler.aimAt(x - 6, y + 24, 2, false); }
						if (game.bowler.x >= x - 14 && game.bowler.x < x) {
							game.bowler.curved = true;

							game.bowler.x = (short)(x + 2);
							game.bowler.y = (short)(y + 31);

							game.bowler.launchShot(55, 20, 3, 80 + 200 + game.randomInt(3) * 10);
						}
						break;

					} break;

				case 9:
					// Timing counts stepIndex 1 to 3 as on time, below 1 as early and 4 or more as
					// late.
					if (stepIndex >= 1 && stepIndex <= 3) timing = 1;
					else if (stepIndex < 1) timing = 3;
					else if (stepIndex >= 4) timing = 2;

					switch (deliveryType) {

					case 1:
						if (game.bowler.x >= x - 10 && game.bowler.x <= x) {
							game.bowler.x = (short)(x+2);
							game.bowler.y = (short)(y + 31);

							game.bowler.curved = true;
							byte extra;
							// One random value sets bigHit and the distance: extra 17 sets bigHit
							// and gives 400 + 18 * 10 = 580. Only reset clears bigHit.
							if ((extra = (byte)game.randomInt(20)) >= 16) 
							{ bigHit = true; 
							}
							// In this range side is 2 below x - 2 and 1 from x - 2 to x, so one of
							// the two launches always runs.
							if (side == 1) {                                                          
								game.bowler.launchShot(30, 30, 4, 200 + 200 + (extra + 1) * 10);
							}

							else
								if (side == 2) {
									game.bowler.launchShot(60, 20, 4, 200 + 200 + (extra + 1) * 10);
								}
						}
						else
							if (game.bowler.x > x - 2 && game.bowler.x <= x + 5) {                                    
								if (side == 3) {
									game.bowler.curved = true;
									byte extra;
									if ((extra = (byte)game.randomInt(20)) >= 16) 
									{ bigHit = true; 
									}

									game.bowler.launchShot(20, 30, 4, 200 + 200 + (extra + 1) * 10);   

								}
							}
							else
								if (game.bowler.x >= x - 7 && game.bowler.x <= x + 3) {
									game.bowler.aimAt(x + 15, y + 60, 3, true);
								}
						break;

					case 2:

						// Ranges are tried in order and the first match wins, so an earlier range
						// decides any game.bowler.x that several ranges share.
						if (game.bowler.x >= x - 5 && game.bowler.x <= x + 10) {
							game.bowler.x = (short)(x + 2);
							game.bowler.y = (short)(y + 31);

							game.bowler.curved = true;

							game.bowler.launchShot(30, 30, 4, 120 + 170 + (game.randomInt(10) + 1) * 10);
						}
						else
							if (game.bowler.x >= x - 10 && game.bowler.x <= x + 3) {
								game.bowler.aimAt(x + 15, y + 60, 3, true);
							}
							else
						if (game.bowler.x >= x - 5 && game.bowler.x <= x + 5) {
							game.bowler.x = (short)(x + 2);
							game.bowler.y = (short)(y + 31);

							game.bowler.curved = true;

							game.bowler.launchShot(60, 30, 4, 120 + 170 + (game.randomInt(10) + 1) * 10);
						}
						else
							if (game.bowler.x >= x - 7 && game.bowler.x <= x + 3) {
								game.bowler.aimAt(x + 15, y + 60, 3, true);
							}
							else
								if (game.bowler.x > x - 2 && game.bowler.x <= x + 10) {
									game.bowler.x = (short)(x + 2);
									game.bowler.y = (short)(y + 31);

									game.bowler.curved = true;

									game.bowler.launchShot(10, 30, 4, 120 + 250 + (game.randomInt(10) + 1) * 10);
								}
						break;

					case 3:

						// Only balls within 5 of x cause a launch for deliveryType 3.
						if (game.bowler.x >= x - 5 && game.bowler.x <= x + 5) {
							game.bowler.x = (short)(x + 2);
							game.bowler.y = (short)(y + 31);

							game.bowler.curved = true;

							game.bowler.launchShot(60, 20, 4, 50 + 200 + (game.randomInt(10) + 1) * 10);
						}
						else
							if (game.bowler.x > x - 2 && game.bowler.x <= x + 5) {
								game.bowler.x = (short)(x + 2);
								game.bowler.y = (short)(y + 34);

								game.bowler.aimAt(x + 15, y + 60, 3, true);
							}
						break;

					} break;

				}
			}
			else {
				// Without a shot, only a ball from x + 8 to x + 20 gets a reaction, an aimAt call
				// with true as its last argument.
				if (game.bowler.x >= x + 8 && game.bowler.x <= x + 20) { game.bowler.aimAt(x - 6, y + 24, 2, true); }
			}
		}
		catch (Exception e) {};
	}

}
