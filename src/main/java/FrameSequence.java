/**
 * Steps an animation cursor through byte frame tables picked by mode and kind. The constructor
 * sets the start frame (10 for mode 111, else 0), and each advance() call re-picks the table and
 * moves step through frames[frameIndex].
 */
public class FrameSequence implements CricketData {
	public byte kind;
	public byte mode;
	public int frameIndex;
	public byte step;
	public byte[][] frames;
	public byte startFrame;

	public FrameSequence(byte kind, byte mode) {
		this.kind = kind;
		this.mode = mode;
		if (this.mode == 111) {
			startFrame = 10;
		} else if (this.mode == 112) {
			startFrame = 0;
		} else if (this.mode == 114) {
			startFrame = 0;
		}
		frameIndex = startFrame;
	}

	public final void advance() {

		// pick the frame table for the current mode and kind
		if (mode == 111) {
			switch (kind) {
			case 6:
				frames = JOHNNY_FRAMES;
				break;
			default:
				frames = POWERPUFF_FRAMES;
			}
		} else if (mode == 113 || mode == 112) {
			frames = FIELDER_FRAMES;
		} else {
			switch (kind) {
			case 6:
				frames = POWERPUFF_FRAMES;
				break;
			default:
				frames = JOHNNY_FRAMES;
				break;
			}
		}
		if (step < frames[frameIndex].length - 1)
			step++;
		else {
			// At the last step, mode 114 holds there; other modes wrap step to 0.
			if (mode != 114)
				step = 0;
			if ((mode != 113 && mode != 112) && mode != 114)
				frameIndex = startFrame;
		}
	}
}
