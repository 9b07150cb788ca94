/*
 * Replacement for the SNMP library's object identifier; see SnmpAPI. An identifier without a
 * leading dot is relative to 1.3.6.1.2.1, one with a leading dot is absolute.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.OID;

public class SnmpOID
{

  private static final String STANDARD_PREFIX = "1.3.6.1.2.1.";

  private final OID oid;

  public SnmpOID(String oid)
  {
    this.oid = new OID(oid.startsWith(".") ? oid.substring(1) : STANDARD_PREFIX + oid);
  }

  public OID toOID()
  {
    return oid;
  }
}
