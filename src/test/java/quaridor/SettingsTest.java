/*
 * Runs Settings through DAEController against a seeded SnmpDevice. A marked timeout is saved and
 * read back, a saved read/write community becomes the controller's password, a port with nothing
 * listening gives ConnectionLost, and setting the ping LED leaves the other mode flags alone.
 */
package quaridor;

import static I.I_2.I;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.SnmpDevice;

public class SettingsTest
{

  private SnmpDevice device;
  private DAEnewIPManagerUpdate1View view;

  @Before
  public void startDevice() throws Exception
  {
    // The seed gives two mode strings and an address under I(3509) keys, so the getters find
    // values before anything is written.
    Properties seed = new Properties();
    seed.setProperty("1.3.6.1.2.1." + I(3509) + I(3073), "00000000");
    seed.setProperty("1.3.6.1.2.1." + I(3509) + I(3111), "00000001");
    seed.setProperty("1.3.6.1.2.1." + I(3509) + I(3620), "127.0.0.1");
    device = new SnmpDevice(0, "private", "1.3.6.1.2.1." + I(3509) + I(3529), seed);
    view = new DAEnewIPManagerUpdate1View(DAEnewIPManagerUpdate1App.getApplication());
  }

  @After
  public void stopDevice() throws Exception
  {
    device.close();
  }

  private Settings settings(int port)
  {
    // A fresh Settings and controller on each call, so a read made through it comes from the
    // device, not from an earlier object.
    return new Settings(new DAEController(view, "127.0.0.1", port, "private"));
  }

  @Test
  public void savesMarkedTimeoutAndReadsItBack() throws Exception
  {
    Settings settings = settings(device.getPort());
    settings.setTimeout(30);
    // Marking I(1982) in the ICMP map, as the view's Save does, makes saveIcmpPingMonitoring send
    // the timeout.
    settings.icmpPingMonitoringMap.put(I(1982), true);
    settings.saveIcmpPingMonitoring();
    assertEquals(Integer.valueOf(30), settings(device.getPort()).getTimeout());
  }

  @Test
  public void newReadWriteCommunityBecomesPassword() throws Exception
  {
    DAEController controller = new DAEController(view, "127.0.0.1", device.getPort(), "private");
    Settings settings = new Settings(controller);
    settings.setRwCommunityString("public2");
    settings.snmpMap.put(I(2127), true);
    settings.saveSnmpSettings();
    // After the save the controller's password follows the new community, so the read on the next
    // line uses it.
    assertEquals("public2", controller.getPassword());
    assertEquals("public2", settings.getRwCommunityString());
  }

  @Test
  public void readWithoutAnswerLosesConnection() throws Exception
  {
    int port;
    // The socket is closed at once, so nothing answers on that port and the read waits out its
    // timeout.
    try(DatagramSocket socket = new DatagramSocket())
    {
      port = socket.getLocalPort();
    }
    assertThrows(DAEController.DAEControllerConnectionLost.class, () -> settings(port).getTimeout());
  }

  @Test
  public void pingLedKeepsRestartSwitch() throws Exception
  {
    Settings settings = settings(device.getPort());
    // rebuildCfgStrings must load the seeded mode strings before the flags are set and read.
    settings.rebuildCfgStrings();
    settings.setPingLed(true);
    assertTrue(settings.isPingLed());
    assertTrue(settings.isRestartSwitch());
    assertFalse(settings.isEnabledDhcp());
  }
}
