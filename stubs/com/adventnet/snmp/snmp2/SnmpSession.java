/*
 * Replacement for the SNMP library's session; see SnmpAPI. It sends one message over SNMP4J and
 * waits for the answer; SnmpTarget sends its GET through it too.
 */
package com.adventnet.snmp.snmp2;

import java.io.IOException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpSession
{

  public SnmpSession(SnmpAPI api)
  {
  }

  /**
   * Nothing to open: each send opens its own transport and closes it again, so a caller that
   * returns early leaves no listening thread behind.
   */
  public void open() throws SnmpException
  {
  }

  /**
   * Returns the answer, or null when none came in time.
   */
  public SnmpPDU syncSend(SnmpPDU message) throws SnmpException
  {
    try
    {
      PDU response = send(message.pdu, message.target());
      return response == null ? null : new SnmpPDU(response);
    }
    catch(IOException | IllegalArgumentException e)
    {
      throw new SnmpException(e.toString());
    }
  }

  /**
   * Sends one PDU over a fresh UDP transport and returns the answer, or null when none came in
   * time.
   */
  public static PDU send(PDU pdu, CommunityTarget target) throws IOException
  {
    Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
    try
    {
      snmp.listen();
      return snmp.send(pdu, target).getResponse();
    }
    finally
    {
      snmp.close();
    }
  }

  public void close()
  {
  }
}
