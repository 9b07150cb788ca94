/*
 * Provides two static SNMP helpers over the com.adventnet library. SNMP_SET builds a SET request
 * on a low-level session, sends it synchronously and returns 1 or 0. SNMP_GET delegates to the
 * SnmpTarget bean and returns its text result.
 */
package quaridor;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

public class MYSNMP{

    public static int SNMP_SET(String host, int port, String oid, byte type, String value, String community) {
        SnmpAPI snmp_api = new SnmpAPI();
        SnmpSession snmp_session = new SnmpSession(snmp_api);
        
        try {
            // If the session cannot open, only the API is closed, because no session resources
            // exist yet.
            snmp_session.open();
        } catch (SnmpException ex) {
            ex.printStackTrace();
            snmp_api.close();
            return 0;
        }

        
        SnmpPDU msg_to_send = new SnmpPDU();
        msg_to_send.setRemoteHost(host);
        msg_to_send.setRemotePort(port);
        msg_to_send.setCommunity(community);
        msg_to_send.setCommand(SnmpAPI.SET_REQ_MSG);
      
        SnmpOID snmp_oid = new SnmpOID(oid);
        SnmpVar snmp_value = null;
        
        
        try {
            // The value text is converted to an SNMP variable of the given type code; a mismatch
            // closes both session and API and returns 0.
            snmp_value = SnmpVar.createVariable(value, type);
        } catch (SnmpException ex) {
            snmp_session.close();
            snmp_api.close();
            return 0;
        }
        
        SnmpVarBind var_to_send = new SnmpVarBind(snmp_oid, snmp_value);
        msg_to_send.addVariableBinding(var_to_send);
        SnmpPDU result = null;
        
        
        try {
            // syncSend blocks until a reply arrives; a null reply is treated as failure below.
            result = snmp_session.syncSend(msg_to_send);
        } catch (SnmpException ex) {
            snmp_session.close();
            snmp_api.close();
            return 0;
        }
        
        // Both are closed before the reply is examined, so every path after opening releases them.
        snmp_session.close();
        snmp_api.close();
        
        // A nonzero error status means the agent refused the SET even though a reply arrived.
        if (result == null || result.getErrstat() != 0){
            return 0;
        }
        
        return 1;
    }

    public static String SNMP_GET(String host, int port, String oid, String community) {
        SnmpTarget snmp_get = new SnmpTarget();
        
        snmp_get.setTargetHost(host);
        snmp_get.setTargetPort(port);
        snmp_get.setCommunity(community);
        snmp_get.setObjectID(oid);
        
        // Whatever snmpGet returns is passed through unchanged to the caller.
        return snmp_get.snmpGet();
    }
    
    
    
}
