/*
 * Replacement for the SNMP library's session; see SnmpAPI. It sends one message over SNMP4J and
 * waits for the answer.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;

import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpSession
{

  private Snmp snmp;

  public SnmpSession(SnmpAPI api)
  {
  }

  public void open() throws SnmpException
  {
    try
    {
      snmp = new Snmp(new DefaultUdpTransportMapping());
    }
    catch(IOException e)
    {
      throw new SnmpException(e.toString());
    }
  }

  /**
   * Returns the answer, or null when none came in time. The transport is closed afterwards, so a
   * caller that returns early leaves no listening thread behind.
   */
  public SnmpPDU syncSend(SnmpPDU message) throws SnmpException
  {
    try
    {
      snmp.listen();
      ResponseEvent<?> event = snmp.send(message.pdu, message.target());
      return event.getResponse() == null ? null : new SnmpPDU(event.getResponse());
    }
    catch(IOException | IllegalArgumentException | NullPointerException e)
    {
      throw new SnmpException(e.toString());
    }
    finally
    {
      close();
    }
  }

  public void close()
  {
    try
    {
      snmp.close();
    }
    catch(IOException e)
    {
    }
  }
}
