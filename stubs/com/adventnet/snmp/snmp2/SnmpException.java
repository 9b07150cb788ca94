/*
 * Replacement for the SNMP library's exception of the same name, which is not served here; see
 * SnmpAPI.
 */
package com.adventnet.snmp.snmp2;

public class SnmpException extends Exception
{

  public SnmpException(String message)
  {
    super(message);
  }
}
