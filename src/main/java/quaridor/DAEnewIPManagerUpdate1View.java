/*
 * The main window. The top row takes the controller's address, SNMP port and password; Connect
 * reads the device's MAC address and asks MAC_Security whether this device may be used. Only then
 * are the mode strings read and one tab per settings group filled from the Settings getters. Each
 * tab's Save button passes the changed fields to their setters, marks their keys in the group's
 * map and calls the group's save method. Device messages and errors show in the status line.
 */
package quaridor;

import static I.I_2.I;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Several rows share one key, such as 1911 or 1873: changing any one of them marks that key in its
 * own group's map. Each group has its own map, so a key used on two tabs is marked only for the
 * tab whose Save ran.
 */
public class DAEnewIPManagerUpdate1View extends FrameView
{

  public JTextField ipAddressEdit = new JTextField(12);
  /**
   * The port starts at 161, the standard SNMP agent port. connect parses it with Integer.valueOf,
   * so text that is not a number ends the whole connect in the status line.
   */
  public JTextField portEdit = new JTextField("161", 5);
  public JTextField passwordEdit = new JTextField(10);
  /**
   * A single space rather than empty text keeps the label one line tall before the first message
   * arrives.
   */
  JLabel statusMessageLabel = new JLabel(" ");
  /**
   * The tabs stay hidden until a device has passed the licence check. connect clears them and
   * builds them again on each call.
   */
  JTabbedPane settingsTabs = new JTabbedPane();
  /**
   * Replaced on every connect. The row lambdas use the local copy made in connect, not this field.
   */
  Settings settings;

  /**
   * Read, Write and Save exist so that getters, setters and save methods throwing checked
   * exceptions (lost connection, bad address) can be passed to row and group as method references
   * and lambdas.
   */
  private interface Read
  {
    Object get() throws Exception;
  }

  private interface Write
  {
    void set(String text) throws Exception;
  }

  private interface Save
  {
    void run() throws Exception;
  }

  /**
   * One setting on a tab: its editor, the text it was loaded with and the key its save checks.
   */
  private class Row
  {
    /**
     * The number handed to I() to form the key that save puts into the group's map.
     */
    int key;
    Write write;
    JComponent editor;
    /**
     * The editor's text as loaded or as of the last successful save. save writes only rows whose
     * text now differs from it.
     */
    String loaded;

    /**
     * A checkbox gives "true" or "false", the same form Boolean.valueOf reads in the write
     * lambdas, so an untouched checkbox compares equal to loaded.
     */
    String text()
    {
      if(editor instanceof JCheckBox)
        return String.valueOf(((JCheckBox) editor).isSelected());
      return ((JTextField) editor).getText();
    }
  }

  /**
   * The tab being built. Each row call appends to the panel of the latest group call, so row needs
   * a group call before it.
   */
  private JPanel groupPanel;
  private List<Row> groupRows;

  public DAEnewIPManagerUpdate1View(SingleFrameApplication app)
  {
    super(app);
    JButton connectButton = new JButton("Connect");
    connectButton.addActionListener(e -> connect());
    JPanel connectPanel = new JPanel();
    connectPanel.add(new JLabel("IP address"));
    connectPanel.add(ipAddressEdit);
    connectPanel.add(new JLabel("Port"));
    connectPanel.add(portEdit);
    connectPanel.add(new JLabel("Password"));
    connectPanel.add(passwordEdit);
    connectPanel.add(connectButton);
    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(connectPanel, BorderLayout.NORTH);
    mainPanel.add(settingsTabs, BorderLayout.CENTER);
    mainPanel.add(statusMessageLabel, BorderLayout.SOUTH);
    settingsTabs.setVisible(false);
    setComponent(mainPanel);

    JMenuItem aboutMenuItem = new JMenuItem("About");
    aboutMenuItem.addActionListener(e -> app.show(new DAEnewIPManagerUpdate1AboutBox(getFrame())));
    JMenu helpMenu = new JMenu("Help");
    helpMenu.add(aboutMenuItem);
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(helpMenu);
    setMenuBar(menuBar);
  }

  public void updateStatusMsg(String msg)
  {
    statusMessageLabel.setText(msg);
    // paintImmediately shows the message at once. DAEController calls this before each SNMP
    // request, and those requests run on the event thread from the button listeners; a queued
    // repaint would only show after they return.
    statusMessageLabel.paintImmediately(statusMessageLabel.getVisibleRect());
  }

  public void Wait(int seconds)
  {
    try
    {
      // The multiplication is done in long, so 3 seconds becomes 3000 ms with no int overflow. An
      // interrupt ends the sleep early and is not passed on.
      Thread.sleep(seconds * 1000L);
    }
    catch(InterruptedException e)
    {
    }
  }

  /**
   * The licence check comes first; any answer but I(2479) or I(1171), or any failure, leaves the
   * settings closed.
   */
  void connect()
  {
    // Clearing first means a failed or unlicensed connect shows no tabs left over from an earlier
    // device.
    settingsTabs.setVisible(false);
    settingsTabs.removeAll();
    try
    {
      settings = new Settings(new DAEController(this, ipAddressEdit.getText(),
        Integer.valueOf(portEdit.getText()), passwordEdit.getText()));
      // getMac reads from the device. A lost connection or an unreadable reply jumps to the catch
      // below, as does a null answer, through answer.equals.
      String answer = new MAC_Security().CanWeUseIt(settings.getMac());
      if(!answer.equals(I(2479)) && !answer.equals(I(1171)))
      {
        updateStatusMsg("This device is not licensed (" + answer + ")");
        return;
      }
      settings.rebuildCfgStrings();
    }
    catch(Exception e)
    {
      updateStatusMsg("Connection or licence check failed: " + e);
      return;
    }
    // A fixed copy, so every lambda below keeps using this connect's Settings even after a later
    // connect replaces the field.
    Settings s = settings;
    // Tabs appear in call order, and each row call up to the next group call lands on this tab.
    // Every row reads its value from the device now, one request per row.
    group("IP configuration", s.ipConfigurationMap, s::saveIpConfiguration);
    row("IP address", 2110, s::getIpAddress, t -> s.setIpAddress(new IP(t)));
    row("Subnet mask", 2096, s::getSubnetMask, t -> s.setSubnetMask(new IP(t)));
    row("Gateway", 2086, s::getGateway, t -> s.setGateway(new IP(t)));
    // Number rows parse only at Save. Text that is not a number throws there, so Save fails, and
    // any changed rows above it on the tab have already reached their setters and been marked.
    row("VLAN ID", 2081, s::getvLanID, t -> s.setvLanID(Integer.valueOf(t)));
    // A getter returning Boolean gets a checkbox; any other value gets a text field.
    row("DHCP", 2076, s::isEnabledDhcp, t -> s.setEnabledDhcp(Boolean.valueOf(t)));
    row("Tagged VLAN", 2065, s::isTaggedVlan, t -> s.setTaggedVlan(Boolean.valueOf(t)));
    group("Ingress MAC filter", s.ingressMacMap, s::saveIngressMacFilter);
    row("MAC filter 1", 2060, s::getMac1, s::setMac1);
    row("MAC filter 2", 2055, s::getMac2, s::setMac2);
    group("SNMP web access network", s.snmpWebAccessNetworkMap, s::saveSnmpWebAccessNetwork);
    row("Network IP", 1996, s::getNetworkIp, t -> s.setNetworkIp(new IP(t)));
    row("Network mask", 1990, s::getNetworkMask, t -> s.setNetworkMask(new IP(t)));
    group("SNMP", s.snmpMap, s::saveSnmpSettings);
    row("UDP port", 2134, s::getUdpPort, t -> s.setUdpPort(Integer.valueOf(t)));
    row("SNMP access to IP configuration", 2138, s::isSnmpAccessToIpConfig,
      t -> s.setSnmpAccessToIpConfig(Boolean.valueOf(t)));
    row("Read/write community", 2127, s::getRwCommunityString, s::setRwCommunityString);
    row("Read-only community", 2120, s::getRoCommunityString, s::setRoCommunityString);
    group("ICMP ping monitoring", s.icmpPingMonitoringMap, s::saveIcmpPingMonitoring);
    row("Timeout", 1982, s::getTimeout, t -> s.setTimeout(Integer.valueOf(t)));
    row("Consecutive restarts", 1973, s::getNumberOfConsecutiveRestarts,
      t -> s.setNumberOfConsecutiveRestarts(Integer.valueOf(t)));
    row("Target RST pulse", 1944, s::getTargetRstPulse, t -> s.setTargetRstPulse(Integer.valueOf(t)));
    row("Remote IP to ping", 1892, s::getRemoteIpToPing, t -> s.setRemoteIpToPing(new IP(t)));
    row("Restart switch", 1959, s::isRestartSwitch, t -> s.setRestartSwitch(Boolean.valueOf(t)));
    row("Restart on remote IP ping timeout", 1911, s::isRestartOnRemoteIpPingTimeout,
      t -> s.setRestartOnRemoteIpPingTimeout(Boolean.valueOf(t)));
    row("Monitor timeout restart", 1911, s::isMonitorTimeoutRestart,
      t -> s.setMonitorTimeoutRestart(Boolean.valueOf(t)));
    row("Restart target RST", 1954, s::isRestartTargetRST, t -> s.setRestartTargetRST(Boolean.valueOf(t)));
    row("Restart on incoming ping timeout", 1929, s::isRestartOnIncomingPingTimeout,
      t -> s.setRestartOnIncomingPingTimeout(Boolean.valueOf(t)));
    group("IO ports", s.ioPortsMap, s::saveIoPorts);
    row("Second LED mode", 1901, s::getSecondLedMode, t -> s.setSecondLedMode(Integer.valueOf(t)));
    row("Save outputs on restart", 1873, s::isSaveOutputsOnRestart,
      t -> s.setSaveOutputsOnRestart(Boolean.valueOf(t)));
    row("Reset IO ports on ping restart", 1873, s::isResetIoPortsOnPingRestart,
      t -> s.setResetIoPortsOnPingRestart(Boolean.valueOf(t)));
    row("Ping LED", 1873, s::isPingLed, t -> s.setPingLed(Boolean.valueOf(t)));
    row("Toggle JP64", 1873, s::isToggleJP64, t -> s.setToggleJP64(Boolean.valueOf(t)));
    row("Pull-up/down for inputs", 1884, s::isPullUpDownForInputs,
      t -> s.setPullUpDownForInputs(Boolean.valueOf(t)));
    row("Digital filter for ADC", 1884, s::isDigitalFilterForAdc,
      t -> s.setDigitalFilterForAdc(Boolean.valueOf(t)));
    group("TFTP firmware update", s.tFtpMap, s::saveTFtpFirmwareUpdate);
    row("Remote FTP server IP", 3154, s::getRemoteFtpServerIp, t -> s.setRemoteFtpServerIp(new IP(t)));
    row("TFTP firmware update", 1873, s::isTFtpFirmwareUpdate, t -> s.setTFtpFirmwareUpdate(Boolean.valueOf(t)));
    group("Misc", s.miscMap, s::saveMisc);
    row("Web server port", 1868, s::getWebServerPort, t -> s.setWebServerPort(Integer.valueOf(t)));
    row("Switch control", 1884, s::isSwitchControl, t -> s.setSwitchControl(Boolean.valueOf(t)));
    row("Broadcast frames", 1884, s::getBroadcastFrames, t -> s.setBroadcastFrames(Integer.valueOf(t)));
    row("Web server", 1873, s::isWebServer, t -> s.setWebServer(Boolean.valueOf(t)));
    settingsTabs.setVisible(true);
    getFrame().pack();
  }

  /**
   * Starts a tab; the rows that follow go on it.
   */
  private void group(String title, Map map, Save save)
  {
    // GridLayout(0, 2) means any number of rows in two columns: label, then editor.
    groupPanel = new JPanel(new GridLayout(0, 2));
    groupRows = new ArrayList<>();
    // Kept in a local because the next group call replaces groupRows, while this tab's Save must
    // still see its own rows.
    final List<Row> rows = groupRows;
    JButton saveButton = new JButton("Save");
    saveButton.addActionListener(e -> save(map, rows, save));
    JPanel tab = new JPanel(new BorderLayout());
    tab.add(groupPanel, BorderLayout.NORTH);
    tab.add(saveButton, BorderLayout.SOUTH);
    settingsTabs.addTab(title, tab);
  }

  private void row(String label, int key, Read read, Write write)
  {
    Row row = new Row();
    row.key = key;
    row.write = write;
    Object value = null;
    try
    {
      value = read.get();
    }
    catch(Exception e)
    {
      // A failed read leaves value null, so the row gets an empty text field, even for a boolean
      // setting, and the failure shows in the status line.
      updateStatusMsg(label + ": " + e);
    }
    if(value instanceof Boolean)
      row.editor = new JCheckBox("", (Boolean) value);
    else
      row.editor = new JTextField(value == null ? "" : value.toString());
    // For a failed read this is "", so the row is written on Save only if the user types
    // something.
    row.loaded = row.text();
    groupPanel.add(new JLabel(label));
    groupPanel.add(row.editor);
    groupRows.add(row);
  }

  private void save(Map map, List<Row> rows, Save save)
  {
    try
    {
      // Only changed rows are written. For example, ticking an unticked DHCP box turns "false"
      // into "true", so that setter runs and the key is marked.
      for(Row row : rows)
        if(!row.text().equals(row.loaded))
        {
          row.write.set(row.text());
          // The key is marked only after its setter accepted the text.
          map.put(I(row.key), true);
        }
      save.run();
      // loaded moves on only after save.run succeeded. After a failure the changed rows still
      // differ, so they are written and marked again on the next Save.
      for(Row row : rows)
        row.loaded = row.text();
      updateStatusMsg("Saved");
    }
    catch(Exception e)
    {
      updateStatusMsg("Save failed: " + e);
    }
  }
}
