/*
 * Replacement for the SNMP library's GET helper; see com.adventnet.snmp.snmp2.SnmpAPI. snmpGet
 * asks one value over SNMP4J and returns its text, or null on no answer or an error.
 */
package com.adventnet.snmp.beans;

import java.io.IOException;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import org.snmp4j.PDU;
import org.snmp4j.smi.VariableBinding;

public class SnmpTarget
{

  private String targetHost;
  private int targetPort;
  private String community;
  private String objectID;

  public void setTargetHost(String targetHost)
  {
    this.targetHost = targetHost;
  }

  public void setTargetPort(int targetPort)
  {
    this.targetPort = targetPort;
  }

  public void setCommunity(String community)
  {
    this.community = community;
  }

  public void setObjectID(String objectID)
  {
    this.objectID = objectID;
  }

  public String snmpGet()
  {
    try
    {
      PDU pdu = new PDU();
      pdu.setType(PDU.GET);
      pdu.add(new VariableBinding(new SnmpOID(objectID).toOID()));
      PDU response = SnmpSession.send(pdu, SnmpPDU.target(targetHost, targetPort, community));
      if(response == null || response.getErrorStatus() != PDU.noError || response.size() == 0
        || response.get(0).isException())
        return null;
      return SnmpVar.toText(response.get(0).getVariable());
    }
    catch(IOException | RuntimeException e)
    {
      return null;
    }
  }
}
