/*
 * The start window: a borderless window with the cycled progress bar. After three seconds it
 * closes itself and shows the main view through the application.
 */
package quaridor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JWindow;
import javax.swing.Timer;

import org.jdesktop.application.SingleFrameApplication;

public class SplashScreen extends JWindow
{

  public SplashScreen(final SingleFrameApplication app)
  {
    getContentPane().add(new GCycledProgressBar());
    Timer timer = new Timer(3000, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        dispose();
        app.show(new DAEnewIPManagerUpdate1View(app));
      }
    });
    timer.setRepeats(false);
    timer.start();
  }
}
