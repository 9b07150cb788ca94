/*
 * Drives MYSNMP's GET and SET against SnmpDevice on 127.0.0.1. SET gives 1 on success and 0 on
 * failure, and GET gives the value's text or null.
 */
package quaridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import standin.SnmpDevice;

public class MYSNMPTest
{

  private SnmpDevice device;

  @Before
  public void startDevice() throws Exception
  {
    // Port 0 lets the system pick a free port, which the tests read back with getPort.
    device = new SnmpDevice(0, "private", null, new Properties());
  }

  @After
  public void stopDevice() throws Exception
  {
    device.close();
  }

  @Test
  public void setThenGet()
  {
    int port = device.getPort();
    // Type bytes follow SNMP's BER tags: 2 is INTEGER and 4 is OCTET STRING.
    assertEquals(1, MYSNMP.SNMP_SET("127.0.0.1", port, "1001", (byte) 2, "42", "private"));
    assertEquals(1, MYSNMP.SNMP_SET("127.0.0.1", port, "1002", (byte) 4, "text", "private"));
    assertEquals("42", MYSNMP.SNMP_GET("127.0.0.1", port, "1001", "private"));
    assertEquals("text", MYSNMP.SNMP_GET("127.0.0.1", port, "1002", "private"));
    // The wrong community gets no usable answer, so GET gives null.
    assertNull(MYSNMP.SNMP_GET("127.0.0.1", port, "1001", "public"));
    // Sending "x" as an INTEGER fails, so SET gives 0.
    assertEquals(0, MYSNMP.SNMP_SET("127.0.0.1", port, "1001", (byte) 2, "x", "private"));
  }

  @Test
  public void setAnsweredWithAnErrorFails() throws Exception
  {
    // A second agent on a free port answers every request with notWritable at index 1. This checks
    // that SET gives 0 even when an answer does arrive, if that answer carries an error status.
    DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/0"));
    Snmp agent = new Snmp(transport);
    agent.addCommandResponder(new CommandResponder()
    {
      public <A extends Address> void processPdu(CommandResponderEvent<A> event)
      {
        PDU response = new PDU(event.getPDU());
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(PDU.notWritable);
        response.setErrorIndex(1);
        SnmpDevice.respond(event, response);
      }
    });
    agent.listen();
    try
    {
      assertEquals(0, MYSNMP.SNMP_SET("127.0.0.1", transport.getListenAddress().getPort(), "1001", (byte) 2, "42", "private"));
    }
    finally
    {
      // Closed in finally so the port and its listener are freed even when the assertion fails.
      agent.close();
    }
  }
}
