/*
 * Replacement for the SNMP library that MYSNMP was written against, which no registry here
 * serves. This package keeps only the members MYSNMP calls and hands the real work to SNMP4J
 * (SNMP v2c over UDP).
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.PDU;

public class SnmpAPI
{

  public static final byte SET_REQ_MSG = (byte) PDU.SET;

  /**
   * Wait for an answer, in milliseconds, so that a missing device fails fast.
   */
  public static final long TIMEOUT = 1000;

  public void close()
  {
  }
}
