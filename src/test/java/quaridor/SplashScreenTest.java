/*
 * Checks that the splash window closes itself after its timer and shows the main view in a visible
 * frame, and that a second paint of the cycled progress bar returns quickly.
 */
package quaridor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SplashScreenTest
{

  @Test
  public void splashGivesWayToMainView() throws Exception
  {
    DAEnewIPManagerUpdate1App app = DAEnewIPManagerUpdate1App.getApplication();
    SplashScreen[] splash = new SplashScreen[1];
    SwingUtilities.invokeAndWait(() -> splash[0] = new SplashScreen(app));
    // Half a second longer than the splash's 3000 ms timer.
    Thread.sleep(3500);
    // An empty task queued on the event thread finishes only after the timer's event that ran
    // before it.
    SwingUtilities.invokeAndWait(() -> { });
    assertFalse(splash[0].isDisplayable());
    assertTrue(app.getMainView() instanceof DAEnewIPManagerUpdate1View);
    assertTrue(app.getMainFrame().isVisible());
  }

  @Test
  public void progressBarPaintReturnsAtOnce()
  {
    GCycledProgressBar bar = new GCycledProgressBar();
    BufferedImage image = new BufferedImage(300, 50, BufferedImage.TYPE_INT_ARGB);
    // The first paint is untimed; only the second one must finish within 0.2 seconds.
    bar.paint(image.getGraphics());
    long start = System.nanoTime();
    bar.paint(image.getGraphics());
    assertTrue(System.nanoTime() - start < 200_000_000L);
  }
}
