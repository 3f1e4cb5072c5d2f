public final class BossPattern extends FrameSequence {

	//INSTANCE VARIABLES//
	static {
		System.gc();
		Runtime.getRuntime().gc();
	}

	public short  x, y, attackID;
	public boolean
	skipTransition, enabled = true,
	boss_transition = false;
	public CricketCanvas         thegame;
	public short[] staticx, addx, addy;
	public byte anim = 0;
	public boolean  anim_start = false;
	public boolean one_timer = false;
	public boolean boss_slave = false;
	public boolean slideLeft, slideRight;
	public short cur_attack, wh, timing, cooldown = 30;
	public boolean lane4_shocker = false;
	// defended: the ball was blocked; inPlay: the struck ball is in the air
	public boolean defended, inPlay;
	public short state;


	//CONSTRUCTOR//
	public BossPattern(CricketCanvas game) {
		super(game.playerChoice, (byte)0x72);
		this.thegame = game;
	}


	//CLASS METHODS//

	public final void reset() {
		skipTransition = false;
		boss_transition = false;
		frameIndex = 0;
		step = 0;
		boss_slave = false;
		x = 63;
		y = 15;
		enabled = true;
		anim = -1;
		anim_start = false;
		one_timer = false;
		slideRight = false;
		slideLeft = false;
		cur_attack = 0;
		wh = timing = 0;
		cooldown = 30;
		lane4_shocker = false;
		defended = false;
		inPlay = false;

	}


	public final void setAttack(int attack_index) {
		step = 0;
		anim_start = true;

		attackID = (short) attack_index;

		if (attack_index == 1) {
			frameIndex = 5;
			staticx = new short[] {
					0, 0, 0, 0, 0
			};
			addx = new short[] {
					0, 0, 4, 0, 0
			};
			addy = new short[] {
					0, 0, -3, 0, 0
			};
		}
		else
		if (attack_index == 2) {
			frameIndex = 1;
			staticx = new short[] {
					0, 0, 0, 0, 0, 0, 0, 0
			};
			addx = new short[] {
					0, 3, 0, -4, 2, 0, 0, 0
			};
			addy = new short[] {
					0, 2, 0, 2, -3, 0, 0, 0
			};
		}
		else
		if (attack_index == 3) {
			frameIndex = 4;
			staticx = new short[] {
					0, 0, 0, 0, 0
			};
			addx = new short[] {
					0, -3, 9, 1, 2
			};
			addy = new short[] {
					0, -2, 2, -2, -1
			};
		}
		else
		if (attack_index == 5) {
			frameIndex = 1;
			staticx = new short[] {
					0, 0, 0, 0, 0
			};
			addx = new short[] {
					-1, -4, 0, 0, 0
			};
			addy = new short[] {
					1, 7, 3, 2, 0
			};
		}
		else
		if (attack_index == 6) {
			frameIndex = 6;
			staticx = new short[] {
					0, 0, 0, 0, 0
			};
			addx = new short[] {
					0, 3, 4, -4, 0
			};
			addy = new short[] {
					0, 2, -3, -2, 0
			};
		}
		else
		if (attack_index == 7 || attack_index == 4) {
			frameIndex = 2;
			staticx = new short[] {
					0, 0, 0, 0, 0
			};
			addx = new short[] {
					0, 0, -2, -7, -4
			};
			addy = new short[] {
					0, 0, 0, 2, 0
			};
		}
		else
		if (attack_index == 9) {
			frameIndex = 3;
			staticx = new short[] {
					0, 0, 0, 0, 0, 0
			};
			addx = new short[] {
					0, 0, -3, -6, 1, 0
			};
			addy = new short[] {
					0, 0, 3, 3, 2, 1
			};
		}
	}


	public final void update() {

		if (enabled) {

			if (anim_start == true || thegame.batter.state == 15) {

				if (staticx != null) {
					if (anim < staticx.length - 1) {
						anim++;
					}
					else {
						boss_slave = true;
					}

				}

				super.advance();

				if (super.frameIndex >= 1 && super.frameIndex < 6) {

					if (!boss_slave) {
						x += addx[anim];
						y += addy[anim];
					}

					if (super.step == super.frames[super.frameIndex].length - 1) {
						boss_slave = true;
					}
				}

				if (super.step == super.frames[super.frameIndex].length - 1 &&
						boss_transition == false &&
						super.frameIndex != 8 && super.frameIndex != 9 && super.frameIndex != 0 
						&& thegame.batter.state != 10 && !skipTransition) {

					super.step = 0;
					boss_transition = true;
					super.frameIndex = 7;
					return;
				}
			}
			else {
				// Idle: slide sideways while a slide flag is set
				if (slideLeft) {
					if (x > 40) x -= 2;
					else slideLeft = false;
				}
				else if (slideRight) {
					if (x < 80) x += 2;
					else slideRight = false;
				}
				super.advance();
			}

		}
	}


	public final void attack() {
		try {
			one_timer = true;

			if (thegame.batter.x < x - 2 || thegame.batter.x >= x + 10) {
				if (thegame.batter.x < x - 2) wh = 2;
				else if (thegame.batter.x >= x + 10) wh = 3;
			}
			else wh = 1;

			// Outcome depends on the attack type, the batter's offset and the animation timing

			if (anim_start == true) {

				switch (attackID) {

				case 1:
					if (anim == 2 || anim == 3 || anim == 1) timing = 1;
					else if (anim == 0) timing = 3;
					else if (anim == 4 && !boss_slave) timing = 2;

					switch (cur_attack) {

					case 1:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						else
							if (thegame.batter.x >= x - 15) {
								thegame.batter.x = (short)(x - 9);
								thegame.batter.y = (short)(y + 23);

								byte tempDx = (byte)thegame.randomInt(5);
								thegame.batter.launchShot(0, 20, 1, 140 + (tempDx + 1) * 2);
							}
						break;

					case 2:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, true); }
						else
							if (thegame.batter.x >= x - 15 && thegame.batter.x < x) {
								thegame.batter.x = (short)(x - 9);
								thegame.batter.y = (short)(y + 23);

								byte tempDx = (byte)thegame.randomInt(5);
								thegame.batter.launchShot(10, 30, 1, 70 + (tempDx + 1) * 2);
							}
						break;

					case 3:
						if (thegame.batter.x >= x + 8 && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, true); }
						break;

					}
					break;
				case 3:

					if (anim == 1 || anim == 2 || anim == 3) timing = 1;
					else if (anim <= 0) timing = 3;
					else if (anim > 3) timing = 2;

					switch (cur_attack) {

					case 1:
					case 2:
						if (thegame.batter.x >= x + 8 && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						else
						if (thegame.batter.x + 4 >= x - 5 && thegame.batter.x < x + 8) {
							thegame.batter.x = (short)(x + 15);
							thegame.batter.y = (short)(y + 11);
							thegame.batter.curved = true;

							byte tempDx = (byte)thegame.randomInt(10);
							thegame.batter.launchShot(30, 30, 4, 250 + (tempDx + 1) * 10);
						}
						else
							if (thegame.batter.x <= x + 21) {
								thegame.batter.x = (short)(x + 21);
								thegame.batter.y = (short)(y+3);
								thegame.batter.curved = true;

								byte tempDx = (byte)thegame.randomInt(20);
								thegame.batter.launchShot(20, 20, 2, 330 + (tempDx + 1) * 10);
							}
							else {
								thegame.batter.x = (short)(x + 15);
								thegame.batter.y = (short)(y + 11);
								thegame.batter.curved = true;

								byte tempDx = (byte)thegame.randomInt(20);
								thegame.batter.launchShot(0, 20, 2, 330 + (tempDx + 1) * 10);
							}
						break;

					case 3:

						if (thegame.batter.x >= x + 8 && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, true); }

						break;

					}
					break;

				case 4:
					if (anim == 1 || anim == 2) timing = 1;
					else if (anim <= 0) timing = 3;
					else if (anim >= 3) timing = 2;

					switch (cur_attack) {

					case 1:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						else
							if (thegame.batter.x >= x - 14 && thegame.batter.x < x) {
								thegame.batter.x = (short)(x + 2);
								thegame.batter.y = (short)(y + 31);

								byte tempDx = (byte)thegame.randomInt(5);
								thegame.batter.launchShot(0, 20, 3, 70 + (tempDx + 1) * 10);
							}
						break;

					case 2:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						else
							if (thegame.batter.x >= x - 14 && thegame.batter.x < x) {
								thegame.batter.x = (short)(x + 2);
								thegame.batter.y = (short)(y + 31);

								byte tempDx = (byte)thegame.randomInt(3);
								thegame.batter.launchShot(30, 30, 3, 70 + (tempDx) * 10);
							}
						break;

					case 3:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						else
							if (thegame.batter.x >= x - 14 && thegame.batter.x < x) {
								thegame.batter.x = (short)(x + 2);
								thegame.batter.y = (short)(y + 31);

								byte tempDx = (byte)thegame.randomInt(3);
								thegame.batter.launchShot(60, 20, 3, 70 + (tempDx) * 10);
							}
						break;

					}
					break;

				case 5:
					if (anim == 1 || anim == 2 || anim == 3) timing = 1;
					else if (anim <= 0) timing = 3;
					else timing = 2;

					switch (cur_attack) {

					case 1:

						switch (wh) {

						case 1:

							switch (timing) {

							case 1:

							case 2:

								if (thegame.batter.x >= x - 1 && thegame.batter.x <= x + 17) { thegame.batter.aimAt(x + 7, y + 60, 3, false); }
								break;

							case 3:

								if (thegame.batter.x >= x - 1 && thegame.batter.x <= x + 17) { thegame.batter.aimAt(x + 7, y + 60, 3, false); }
								break;

							default:

								if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
									thegame.batter.x = (short)(x - 1);
									thegame.batter.y = (short)(y + 30);

									thegame.batter.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
								break;
							}
							break;

						case 2:

						case 3:

							break;

						default:

							if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
								thegame.batter.x = (short)(x - 1);
								thegame.batter.y = (short)(y + 30);

								thegame.batter.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
							break;
						}
						break;

					case 2:
						switch (timing) {

						case 1:

						case 2:

							if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
								thegame.batter.x = (short)(x - 1);
								thegame.batter.y = (short)(y + 30);

								thegame.batter.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
							break;

						case 3:

							if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
								thegame.batter.x = (short)(x - 1);
								thegame.batter.y = (short)(y + 30);

								thegame.batter.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
							break;

						default:

							if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
								thegame.batter.x = (short)(x - 1);
								thegame.batter.y = (short)(y + 30);

								thegame.batter.aimAt(x - 5, y + 60, 3, false);
							}
							else
								if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
							break;
						}
						break;

					case 3:
						switch (wh) {

						case 1:

							switch (timing) {

							case 1:

							case 2:

								if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
									thegame.batter.x = (short)(x + 1);
									thegame.batter.y = (short)(y + 30);

									thegame.batter.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
								break;
							}
							break;

						case 2:

						case 3:

							switch (timing) {

							case 1:

							case 2:

								if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
									thegame.batter.x = (short)(x + 1);
									thegame.batter.y = (short)(y + 30);

									thegame.batter.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
								break;

							case 3:

								if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
									thegame.batter.x = (short)(x - 1);
									thegame.batter.y = (short)(y + 30);

									thegame.batter.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
								break;

							default:

								if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 3) {
									thegame.batter.x = (short)(x - 1);
									thegame.batter.y = (short)(y + 30);

									thegame.batter.aimAt(x - 5, y + 60, 3, false);
								}
								else
									if (thegame.batter.x > x + 3 && thegame.batter.x <= x + 15) { thegame.batter.aimAt(x + 15, y + 60, 3, false); }
								break;
							}
							break;
						}
						break;
					}

					break;

				case 6:
					if (anim == 2 || anim == 3) timing = 1;
					else if (anim <= 1) timing = 3;
					else if (anim > 3) timing = 2;

					switch (cur_attack) {

					case 1:

						if (thegame.batter.x >= x + 8 && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						break;

					case 2:

						if (thegame.batter.x >= x && thegame.batter.x <= x + 20) {
							thegame.batter.curved = true;
							byte tempDx = (byte)thegame.randomInt(10);
							thegame.batter.launchShot(0, 20, 4, 140 + (tempDx + 1) * 10);                  
						}
						else
							if (thegame.batter.x >= x - 8 && thegame.batter.x < x) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
							else
								if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 8) {
									thegame.batter.curved = true;
									byte tempDx = (byte)thegame.randomInt(10);
									thegame.batter.launchShot(10, 30, 4, 140 + (tempDx + 1) * 10);
								}
								else
									if (thegame.batter.x >= x + 8 && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, true); }
						break;

					case 3:

						if (thegame.batter.x >= x - 4 && thegame.batter.x <= x + 10) {
							byte tempDx = (byte)thegame.randomInt(10);
							thegame.batter.launchShot(0, 20, 4, 140 + (tempDx + 1) * 10);
						}
						else
							if (thegame.batter.x >= x + 8 && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, true); }
							else
								if (thegame.batter.x >= x - 6 && thegame.batter.x <= x + 5) {
									byte tempDx = (byte)thegame.randomInt(10);
									thegame.batter.launchShot(0, 20, 2, 70 + (tempDx + 1) * 10);
								}

						break;
					}
					break;

				case 7:
					if (anim == 1 || anim == 2) timing = 1;
					else if (anim <= 0) timing = 3;
					else if (anim >= 3) timing = 2;

					switch (cur_attack) {

					case 1:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 10) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }

						if (thegame.batter.x >= x - 14 && thegame.batter.x < x) {
							thegame.batter.x = (short)(x - 8);
							thegame.batter.y = (short)(y + 29);

							thegame.batter.curved = true;

							byte tempDx = (byte)thegame.randomInt(5);
							thegame.batter.launchShot(0, 20, 3, 90 + 200 + (tempDx + 1) * 10);
						}
						break;

					case 2:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 10) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						if (thegame.batter.x >= x - 14 && thegame.batter.x < x) {
							thegame.batter.curved = true;

							thegame.batter.x = (short)(x + 2);
							thegame.batter.y = (short)(y + 31);

							byte tempDx = (byte)thegame.randomInt(3);
							thegame.batter.launchShot(30, 30, 3, 90 + 200 + (tempDx) * 10);
						}
						break;

					case 3:
						if (thegame.batter.x >= x && thegame.batter.x <= x + 10) { thegame.batter.aimAt(x - 6, y + 24, 2, false); }
						if (thegame.batter.x >= x - 14 && thegame.batter.x < x) {
							thegame.batter.curved = true;

							thegame.batter.x = (short)(x + 2);
							thegame.batter.y = (short)(y + 31);

							byte tempDx = (byte)thegame.randomInt(3);
							thegame.batter.launchShot(55, 20, 3, 80 + 200 + (tempDx) * 10);
						}
						break;

					} break;

				case 9:
					if (anim >= 1 && anim <= 3) timing = 1;
					else if (anim < 1) timing = 3;
					else if (anim >= 4) timing = 2;

					switch (cur_attack) {

					case 1:
						if (thegame.batter.x >= x - 10 && thegame.batter.x <= x) {
							thegame.batter.x = (short)(x+2);
							thegame.batter.y = (short)(y + 31);

							thegame.batter.curved = true;
							byte tempDx;
							if ((tempDx = (byte)thegame.randomInt(20)) >= 16) 
							{ lane4_shocker = true; 
							}
							if (wh == 1) {                                                          
								thegame.batter.launchShot(30, 30, 4, 200 + 200 + (tempDx + 1) * 10);
							}

							else
								if (wh == 2) {
									thegame.batter.launchShot(60, 20, 4, 200 + 200 + (tempDx + 1) * 10);
								}
						}
						else
							if (thegame.batter.x > x - 2 && thegame.batter.x <= x + 5) {                                    
								if (wh == 3) {
									thegame.batter.curved = true;
									byte tempDx;
									if ((tempDx = (byte)thegame.randomInt(20)) >= 16) 
									{ lane4_shocker = true; 
									}

									thegame.batter.launchShot(20, 30, 4, 200 + 200 + (tempDx + 1) * 10);   

								}
							}
							else
								if (thegame.batter.x >= x - 7 && thegame.batter.x <= x + 3) {
									thegame.batter.aimAt(x + 15, y + 60, 3, true);
								}
						break;

					case 2:

						if (thegame.batter.x >= x - 5 && thegame.batter.x <= x + 10) {
							thegame.batter.x = (short)(x + 2);
							thegame.batter.y = (short)(y + 31);

							thegame.batter.curved = true;

							byte tempDx = (byte)thegame.randomInt(10);
							thegame.batter.launchShot(30, 30, 4, 120 + 170 + (tempDx + 1) * 10);
						}
						else
							if (thegame.batter.x >= x - 10 && thegame.batter.x <= x + 3) {
								thegame.batter.aimAt(x + 15, y + 60, 3, true);
							}
							else
						if (thegame.batter.x >= x - 5 && thegame.batter.x <= x + 5) {
							thegame.batter.x = (short)(x + 2);
							thegame.batter.y = (short)(y + 31);

							thegame.batter.curved = true;

							byte tempDx = (byte)thegame.randomInt(10);
							thegame.batter.launchShot(60, 30, 4, 120 + 170 + (tempDx + 1) * 10);
						}
						else
							if (thegame.batter.x >= x - 7 && thegame.batter.x <= x + 3) {
								thegame.batter.aimAt(x + 15, y + 60, 3, true);
							}
							else
								if (thegame.batter.x > x - 2 && thegame.batter.x <= x + 10) {
									thegame.batter.x = (short)(x + 2);
									thegame.batter.y = (short)(y + 31);

									thegame.batter.curved = true;

									byte tempDx = (byte)thegame.randomInt(10);
									thegame.batter.launchShot(10, 30, 4, 120 + 250 + (tempDx + 1) * 10);
								}
						break;

					case 3:

						if (thegame.batter.x >= x - 5 && thegame.batter.x <= x + 5) {
							thegame.batter.x = (short)(x + 2);
							thegame.batter.y = (short)(y + 31);

							thegame.batter.curved = true;

							byte tempDx = (byte)thegame.randomInt(10);
							thegame.batter.launchShot(60, 20, 4, 50 + 200 + (tempDx + 1) * 10);
						}
						else
							if (thegame.batter.x > x - 2 && thegame.batter.x <= x + 5) {
								thegame.batter.x = (short)(x + 2);
								thegame.batter.y = (short)(y + 34);

								thegame.batter.aimAt(x + 15, y + 60, 3, true);
							}
						break;

					} break;

				}
			}
			else {
				if (thegame.batter.x >= x + 8 && thegame.batter.x <= x + 20) { thegame.batter.aimAt(x - 6, y + 24, 2, true); }
			}
		}
		catch (Exception export) {};
	}

}
