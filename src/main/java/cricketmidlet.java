/*
 * Starts the game: the constructor opens two score stores, builds the canvas and shows it.
 * destroyApp() saves both stores with their counters incremented. Menu commands are passed on to
 * the canvas. Sound comes from loading a resource into a Nokia Sound object, after any earlier
 * tune is stopped.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class cricketmidlet extends MIDlet implements CricketData,
		CommandListener {

	public Display display;
	public CricketCanvas gameCanvas;

	public RecordStorage powerModeScores;
	public RecordStorage bravoModeScores;
	
	public Form mainForm;
	public TextField inputField;
	
	public Alert alertBox;




    static
    {
    	System.gc();
    	Runtime.getRuntime().gc();
    }
    public cricketmidlet() {
    	display = Display.getDisplay(this);
    	try { 
    		// Any failure here is ignored and leaves the stores unset, but the canvas is still
    		// created.
    		powerModeScores =new RecordStorage("attackModeDB");
    		bravoModeScores =new RecordStorage("survivalModeDB");
    		
		}
		catch(Exception exception) { }
		gameCanvas = new CricketCanvas(this);
		
		
		display.setCurrent(gameCanvas);
		System.gc();
}

	public void startApp() throws MIDletStateChangeException {
		
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		gameCanvas.ballInPlay = false;
		try
        {   
			powerModeScores.save(true);
      		bravoModeScores.save(true);
        }
        catch(Exception exception) { }

	}
  public void toggleSound(int what){
	  
	  try
      {     	  
		  // The current tune is stopped first, so only what == 4 starts playback; any other value
		  // just stops the old tune.
		  if (gameCanvas.soundOn == true) stopTune();
		 if (what==4) {
      tuneBuffer = new byte[100];
      tune = loadSound(this,"/m.ott",tuneBuffer);
      tune.setGain(99);
      tune.play(0);
		 }
 
	  }
		 catch(Exception exception) { }
  }

  	public static Sound loadSound(MIDlet midlet, String s, byte buffer[])
		    throws Exception
		{
		    DataInputStream stream = new DataInputStream(midlet.getClass().getResourceAsStream(s));
		    // A single read takes at most buffer.length bytes (100 from toggleSound), and only the
		    // bytes read are copied into data.
		    int i = stream.read(buffer);
		    byte data[] = new byte[i];
		    System.arraycopy(buffer, 0, data, 0, data.length);
		    Sound sound = new Sound(data, 1);
		    stream.close();      
		    return sound;
		}
  	
  	public void stopTune(){
  		// Releasing frees the player, and setting tune to null keeps later calls from stopping it
  		// again.
  		if (gameCanvas.soundOn && tune!=null){
  	        tune.stop();
  	        tune.release();
  	        tune = null;
  		}
    }

     public void commandAction(Command c, Displayable d){
  	if (c == gameCanvas.submitCommand) { 
        gameCanvas.selectMenuItem();}
        else if (c== gameCanvas.cancelCommand){
        gameCanvas.goBack();
     }
  }
    
    public Sound tune;
	
	public byte[] tuneBuffer;


}
