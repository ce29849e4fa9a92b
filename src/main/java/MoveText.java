/*
 * Scrolls the "text" parameter leftward across a colored strip as a banner: a background thread
 * moves the x position 5 pixels every 50 ms and repaints. Each frame is drawn into an offscreen
 * image and then copied to the screen, and a mouse click pauses or resumes the thread.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class MoveText extends Applet implements Runnable {

    String input_text;
    int xpos=400;
	int realLength;
	int realHeight;
    int width=400;
    int height=40;
	boolean suspended = false;
	Font font = new Font("Helvetica", Font.BOLD, 24); 
	Color color = new Color(0,0,0);
	Color bkgroundcolor = new Color(0,255,123);
    Thread killme;
	Image im;
	Graphics osGraphics;
    
	public void init() {
		input_text = getParameter("text");			
		if(input_text == null) input_text = "";
		// The buffer matches the applet size, but paintText only fills the fixed width by height
		// strip.
		im = createImage(size().width, size().height);
		osGraphics = im.getGraphics();
    }

  public void paint(Graphics g) {
	  paintText(osGraphics);
	  g.drawImage(im,0,0,null); 
  }
  
  	public void paintText(Graphics g) {
		g.setColor(bkgroundcolor);
		g.fillRect(0,0,width,height);
		g.clipRect(0,0,width,height);
		g.setFont(font);
		g.setColor(color);
		FontMetrics fm = g.getFontMetrics();
		realLength = fm.stringWidth(input_text);
		realHeight = fm.getHeight();
		// Centers the text vertically: with height 40 and a font height of 28, y is (40+28)/2 =
		// 34.
		g.drawString(input_text, xpos, (height+realHeight)/2);
	}
  
    public void start() {
      if( killme == null) {
        killme = new Thread(this);
        killme.start();
      }
    }

    public void setcoord() {
    	xpos-=5;
    	// Once the text is fully off the left edge, it restarts at the right edge.
    	if(xpos<-realLength) xpos = width;
    }
    
    public void run() {
      while (killme != null) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException e){ }
        setcoord();
        repaint();
      }
    }
    
    public void update(Graphics g){
    	// Skips the default clear because the buffer repaints the whole strip.
    	paint(g);
    }
    
    public boolean handleEvent(Event evt) {
    	if(evt.id == Event.MOUSE_DOWN){
    		if(suspended)
    			killme.resume();
    		else
    			killme.suspend();
    	    suspended = !suspended;
    	}
    	// Returning true consumes every event, not only clicks.
    	return true;
    }

    public void stop() {
      if (killme != null) {
        killme.stop();
      }
    	// A null thread ends the run loop and lets start create a new thread.
    	killme = null;
    	// a new thread runs after the next start, so a click must pause it again
    	suspended = false;
    }
}
