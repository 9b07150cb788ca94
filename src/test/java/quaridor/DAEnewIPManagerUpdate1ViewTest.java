package quaridor;

import static I.I_2.I;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.SnmpDevice;

public class DAEnewIPManagerUpdate1ViewTest
{

  @Test
  public void connectStopsAtLicenceCheck() throws Exception
  {
    Properties seed = new Properties();
    seed.setProperty("1.3.6.1.2.1." + I(3509) + I(4594), "\u0000\u0011\"3DU");
    SnmpDevice device = new SnmpDevice(0, "private", null, seed);
    try
    {
      DAEnewIPManagerUpdate1View view = new DAEnewIPManagerUpdate1View(DAEnewIPManagerUpdate1App.getApplication());
      view.ipAddressEdit.setText("127.0.0.1");
      view.portEdit.setText(String.valueOf(device.getPort()));
      view.passwordEdit.setText("private");
      SwingUtilities.invokeAndWait(view::connect);
      assertTrue(view.statusMessageLabel.getText(), view.statusMessageLabel.getText().contains("licen"));
      assertFalse(view.settingsTabs.isVisible());
      assertEquals(0, view.settingsTabs.getTabCount());
    }
    finally
    {
      device.close();
    }
  }
}
