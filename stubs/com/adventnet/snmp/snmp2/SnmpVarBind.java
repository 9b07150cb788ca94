/*
 * Replacement for the SNMP library's variable binding; see SnmpAPI.
 */
package com.adventnet.snmp.snmp2;

import org.snmp4j.smi.VariableBinding;

public class SnmpVarBind
{

  final VariableBinding binding;

  public SnmpVarBind(SnmpOID oid, SnmpVar value)
  {
    binding = new VariableBinding(oid.toOID(), value.variable);
  }
}
