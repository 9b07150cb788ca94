/*
 * Stand-in for the networked I/O controller, which is not here: a small SNMP v2c agent on SNMP4J.
 * It keeps a map from OID to value, answers GET with the stored value and SET by storing it, and
 * answers only requests whose community is its read/write community; others get no answer.
 *
 * Start: java standin.SnmpDevice [values.properties], with -Dsnmp.port (default 1161),
 * -Dsnmp.community (default private) and -Dsnmp.communityOid (the OID of its read/write
 * community, 1.3.6.1.2.1.35093529 for the program; a value SET there becomes the community it
 * answers to; default none). It listens on UDP 127.0.0.1 only and runs until its process is
 * ended. The properties file maps OIDs (1.3.6.1.2.1.35094594) to their starting values, stored
 * as octet strings of one byte per character.
 */
package standin;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpDevice implements CommandResponder
{

  private final Map<OID, Variable> values = new ConcurrentHashMap<>();
  private volatile byte[] community;
  private final OID communityOid;
  private final DefaultUdpTransportMapping transport;
  private final Snmp snmp;

  /**
   * Listens on 127.0.0.1 at the given port; port 0 takes a free one, which getPort tells.
   * communityOid may be null.
   */
  public SnmpDevice(int port, String community, String communityOid, Properties seed) throws IOException
  {
    this.community = community.getBytes(StandardCharsets.ISO_8859_1);
    this.communityOid = communityOid == null ? null : new OID(communityOid);
    for(String oid : seed.stringPropertyNames())
      values.put(new OID(oid), new OctetString(seed.getProperty(oid).getBytes(StandardCharsets.ISO_8859_1)));
    transport = new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port));
    snmp = new Snmp(transport);
    snmp.addCommandResponder(this);
    snmp.listen();
  }

  public int getPort()
  {
    return transport.getListenAddress().getPort();
  }

  public void close() throws IOException
  {
    snmp.close();
  }

  @Override
  public <A extends Address> void processPdu(CommandResponderEvent<A> event)
  {
    PDU request = event.getPDU();
    if(request == null || !Arrays.equals(community, event.getSecurityName()))
      return;
    PDU response = new PDU(request);
    response.setType(PDU.RESPONSE);
    for(VariableBinding binding : response.getVariableBindings())
    {
      if(request.getType() == PDU.SET)
      {
        values.put(binding.getOid(), binding.getVariable());
        if(binding.getOid().equals(communityOid) && binding.getVariable() instanceof OctetString)
          community = ((OctetString) binding.getVariable()).getValue();
      }
      else if(request.getType() == PDU.GET)
        binding.setVariable(values.getOrDefault(binding.getOid(), Null.noSuchObject));
      else
        return;
    }
    respond(event, response);
  }

  /**
   * Sends the response back to where the request came from.
   */
  public static <A extends Address> void respond(CommandResponderEvent<A> event, PDU response)
  {
    try
    {
      event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
        event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
        event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
      event.setProcessed(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) throws IOException, InterruptedException
  {
    Properties seed = new Properties();
    if(args.length > 0)
      try(Reader reader = new FileReader(args[0], StandardCharsets.ISO_8859_1))
      {
        seed.load(reader);
      }
    SnmpDevice device = new SnmpDevice(Integer.getInteger("snmp.port", 1161),
      System.getProperty("snmp.community", "private"), System.getProperty("snmp.communityOid"), seed);
    System.out.println("SNMP device stand-in listening on 127.0.0.1/" + device.getPort());
    // SNMP4J listens on daemon threads; keep the process until it is ended
    Thread.currentThread().join();
  }
}
