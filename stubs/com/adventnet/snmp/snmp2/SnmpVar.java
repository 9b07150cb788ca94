/*
 * Replacement for the SNMP library's value type; see SnmpAPI. Octet strings map each character to
 * one byte (ISO-8859-1), so raw bytes such as a MAC address survive the round trip.
 */
package com.adventnet.snmp.snmp2;

import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.Variable;

public class SnmpVar
{

  final Variable variable;

  private SnmpVar(Variable variable)
  {
    this.variable = variable;
  }

  public static SnmpVar createVariable(String value, byte type) throws SnmpException
  {
    try
    {
      switch(type)
      {
        case SMIConstants.SYNTAX_IPADDRESS:
          // checked here, so that no host name lookup is tried
          if(!value.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
            throw new IllegalArgumentException(value);
          return new SnmpVar(new IpAddress(value));
        case SMIConstants.SYNTAX_INTEGER:
          return new SnmpVar(new Integer32(Integer.parseInt(value)));
        case SMIConstants.SYNTAX_OCTET_STRING:
          return new SnmpVar(new OctetString(value.getBytes(StandardCharsets.ISO_8859_1)));
        default:
          throw new SnmpException("unsupported type " + type);
      }
    }
    catch(IllegalArgumentException | NullPointerException e)
    {
      throw new SnmpException("not a value of type " + type + ": " + value);
    }
  }

  /**
   * The value's text; octet strings give one character per byte.
   */
  public static String toText(Variable variable)
  {
    if(variable instanceof OctetString)
      return new String(((OctetString) variable).getValue(), StandardCharsets.ISO_8859_1);
    return variable.toString();
  }
}
