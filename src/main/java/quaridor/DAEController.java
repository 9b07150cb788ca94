/*
 * One networked I/O controller as the program reaches it: its address, SNMP port and read/write
 * community (the password). Every device read and write goes through MYSNMP under the object id
 * I(3509) followed by the setting's suffix, and shows its status message on the main view first.
 */
package quaridor;

import static I.I_2.I;

import java.nio.charset.StandardCharsets;

public class DAEController
{

  public enum relayGroup { P3, P5 }

  public DAEnewIPManagerUpdate1View sender;
  /**
   * How often and how many seconds apart the write-then-poll steps in Settings try again.
   */
  public int tries = 3;
  public int seconds = 1;
  public String Name;

  private String IP;
  private Integer port;
  private String password;

  Boolean p3NeedUpdate = false;
  Boolean p5NeedUpdate = false;

  public DAEController(DAEnewIPManagerUpdate1View sender, String IP, Integer port, String password)
  {
    this.sender = sender;
    this.IP = IP;
    this.port = port;
    this.password = password;
    this.Name = IP;
  }

  public String getIP()
  {
    return IP;
  }

  public void setIP(String IP)
  {
    this.IP = IP;
  }

  public Integer getPort()
  {
    return port;
  }

  public void setPort(Integer port)
  {
    this.port = port;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setP3NeedUpdate(Boolean p3NeedUpdate)
  {
    this.p3NeedUpdate = p3NeedUpdate;
  }

  public void setP5NeedUpdate(Boolean p5NeedUpdate)
  {
    this.p5NeedUpdate = p5NeedUpdate;
  }

  /**
   * The reply's text; no answer throws DAEControllerConnectionLost.
   */
  public String readStringMsg(String oidSuffix, String statusMsg) throws DAEControllerConnectionLost
  {
    sender.updateStatusMsg(statusMsg);
    String reply = MYSNMP.SNMP_GET(IP, port, I(3509) + oidSuffix, password);
    if(reply == null)
      throw new DAEControllerConnectionLost();
    return reply;
  }

  public String readBooleanString(String oidSuffix, String statusMsg) throws DAEControllerConnectionLost
  {
    return readStringMsg(oidSuffix, statusMsg);
  }

  public Integer readIntegerMsg(String oidSuffix, String statusMsg)
    throws DAEControllerConnectionLost, DAEControllerInvalidDevice
  {
    try
    {
      return GConverter.stringToInteger(readStringMsg(oidSuffix, statusMsg));
    }
    catch(NumberFormatException e)
    {
      throw new DAEControllerInvalidDevice();
    }
  }

  public IP readIPMsg(String oidSuffix, String statusMsg) throws IP.IPOutOfRangeException,
    DAEControllerConnectionLost, DAEControllerInvalidDevice, IP.IPNoValidAddressException
  {
    try
    {
      return new IP(readStringMsg(oidSuffix, statusMsg));
    }
    catch(ArrayIndexOutOfBoundsException e)
    {
      throw new DAEControllerInvalidDevice();
    }
  }

  /**
   * The reply's characters are the address bytes, one each.
   */
  public String readMacMsg(String oidSuffix, String statusMsg) throws DAEControllerConnectionLost
  {
    return GConverter.getMacString(readStringMsg(oidSuffix, statusMsg).getBytes(StandardCharsets.ISO_8859_1));
  }

  private void send(String oidSuffix, byte type, String value, String statusMsg)
    throws DAEControllerConnectionLost
  {
    sender.updateStatusMsg(statusMsg);
    if(MYSNMP.SNMP_SET(IP, port, I(3509) + oidSuffix, type, value, password) == 0)
      throw new DAEControllerConnectionLost();
  }

  public void sendIPMsg(String oidSuffix, IP value, String statusMsg) throws DAEControllerConnectionLost
  {
    send(oidSuffix, (byte) 64, value.toString(), statusMsg);
  }

  public void sendIntegerMsg(String oidSuffix, Integer value, String statusMsg) throws DAEControllerConnectionLost
  {
    send(oidSuffix, (byte) 2, value.toString(), statusMsg);
  }

  public void sendMacMsg(String oidSuffix, String value, String statusMsg) throws DAEControllerConnectionLost
  {
    send(oidSuffix, (byte) 4, value, statusMsg);
  }

  public void sendStringMsg(String oidSuffix, String value, String statusMsg) throws DAEControllerConnectionLost
  {
    send(oidSuffix, (byte) 4, value, statusMsg);
  }

  /**
   * Sends a mode string, then gives the device sender.Wait(seconds) to take it.
   */
  public void sendBooleanMsgWithWaiting(String oidSuffix, String value, String statusMsg)
    throws DAEControllerConnectionLost
  {
    send(oidSuffix, (byte) 4, value, statusMsg);
    sender.Wait(seconds);
  }

  public static class DAEControllerConnectionLost extends Exception
  {
  }

  public static class DAEControllerInvalidDevice extends Exception
  {
  }
}
