/*
 * Drives the MoveText applet through BrowserStub in a 400-pixel-wide area and checks its scrolling
 * through the fields it exposes. It checks that xpos falls in steps of 5, that it wraps to the
 * right edge once the text has fully left, that a mouse press pauses and resumes scrolling, and
 * that the scroll thread ends when the window closes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import org.junit.Before;
import org.junit.Test;

public class MoveTextTest
{
	Frame frame;
	MoveText banner;

	@Before
	public void start() throws Exception
	{
		BrowserStub.main(new String[] { "MoveText", "TEXT=Hello banner", "WIDTH=400", "HEIGHT=40" });
		Frame[] frames = Frame.getFrames();
		// BrowserStub.main returns only after init and start have run on the event thread. The
		// newest frame is taken to be the last one Frame.getFrames lists, and the applet is its
		// first component, the only one BrowserStub adds.
		frame  = frames[frames.length - 1];
		banner = (MoveText)frame.getComponent(0);
	}

	void click()
	{
		banner.dispatchEvent(new MouseEvent(banner, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void textScrollsLeftFivePixelsAStepAndComesBackAtTheRight() throws Exception
	{
		assertEquals("Hello banner", banner.input_text);
		int before = banner.xpos;
		Thread.sleep(300);
		int after = banner.xpos;
		assertTrue(after < before);
		assertEquals(0, (before - after) % 5);

		click();
		assertTrue(banner.realLength > 0);
		// The click above pauses scrolling, so only these calls move xpos. Starting 5 short of
		// -realLength, one step gives -realLength and the next wraps to the width. With realLength
		// 60, xpos goes -55, then -60, then 400.
		banner.xpos = 5 - banner.realLength;
		banner.setcoord();
		assertEquals(-banner.realLength, banner.xpos);
		banner.setcoord();
		assertEquals(400, banner.xpos);
		frame.dispose();
	}

	@Test
	public void clickStopsAndResumesAndClosingStopsTheThread() throws Exception
	{
		Thread.sleep(100);
		click();
		Thread.sleep(100);
		// The 100 ms after the pausing click lets a step already under way land before xpos is
		// recorded.
		int stopped = banner.xpos;
		Thread.sleep(300);
		assertEquals(stopped, banner.xpos);

		click();
		Thread.sleep(300);
		assertNotEquals(stopped, banner.xpos);

		Thread thread = banner.killme;
		// WINDOW_CLOSING reaches BrowserStub's listener, which calls stop and destroy and then
		// disposes the frame, so the thread read just before must end within 2 seconds.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertFalse(frame.isDisplayable());
	}
}
