/*
 * Replacement for the SNMP library's message; see SnmpAPI. It holds the SNMP4J PDU and the
 * address and community it goes to.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OctetString;

public class SnmpPDU
{

  final PDU pdu;
  private String remoteHost;
  private int remotePort;
  private String community;

  public SnmpPDU()
  {
    this(new PDU());
  }

  SnmpPDU(PDU pdu)
  {
    this.pdu = pdu;
  }

  public void setRemoteHost(String remoteHost)
  {
    this.remoteHost = remoteHost;
  }

  public void setRemotePort(int remotePort)
  {
    this.remotePort = remotePort;
  }

  public void setCommunity(String community)
  {
    this.community = community;
  }

  public void setCommand(byte command)
  {
    pdu.setType(command);
  }

  public void addVariableBinding(SnmpVarBind varBind)
  {
    pdu.add(varBind.binding);
  }

  /**
   * The answer's error status; 0 when there is none.
   */
  public int getErrstat()
  {
    return pdu.getErrorStatus();
  }

  /**
   * An SNMP v2c target for the remote host, port and community, with one try and a short timeout.
   */
  public static CommunityTarget target(String host, int port, String community)
  {
    CommunityTarget target = new CommunityTarget(GenericAddress.parse("udp:" + host + "/" + port),
      new OctetString(community));
    target.setVersion(SnmpConstants.version2c);
    target.setRetries(0);
    target.setTimeout(SnmpAPI.TIMEOUT);
    return target;
  }

  CommunityTarget target()
  {
    return target(remoteHost, remotePort, community);
  }
}
