// Stand-in for Nokia's UI API Sound (device code that no registry serves):
// it keeps the tune and whether it is playing, and plays nothing.
package com.nokia.mid.sound;

public class Sound {

	private byte[] data;
	private int gain;
	private boolean playing;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void play(int loop) {
		playing = data != null;
	}

	public void stop() {
		playing = false;
	}

	public void release() {
		stop();
		data = null;
	}
}
