/*
 * Starts the program as a single-frame Swing Application Framework application whose startup shows
 * only a 300 by 200 splash screen; no main frame is created here.
 */
package quaridor;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

public class DAEnewIPManagerUpdate1App extends SingleFrameApplication
{

  @Override
  protected void startup()
  {
    SplashScreen splashScreen = new SplashScreen(this);
    splashScreen.setSize(300, 200);
    splashScreen.setVisible(true);
  }

  /**
   * Left empty, so windows shown through the application get no extra configuration from this
   * hook.
   */
  @Override
  protected void configureWindow(Window root)
  {
  }

  public static DAEnewIPManagerUpdate1App getApplication()
  {
    return Application.getInstance(DAEnewIPManagerUpdate1App.class);
  }

  public static void main(String[] args)
  {
    launch(DAEnewIPManagerUpdate1App.class, args);
  }
}
