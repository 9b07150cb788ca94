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

    public static int SNMP_SET(String community_ip, int community_port, String oidsnmp_mobility, byte valsnmp_mobility, String community_ip_id_setup, String mypass) {
        SnmpAPI snmp_api = new SnmpAPI();
        SnmpSession snmp_ssession = new SnmpSession(snmp_api);
        
        try {
            snmp_ssession.open();
        } catch (SnmpException ex) {
            ex.printStackTrace();
            snmp_api.close();
            return 0;
        }

        
        SnmpPDU msg_to_send = new SnmpPDU();
        msg_to_send.setRemoteHost(community_ip);
        msg_to_send.setRemotePort(community_port);
        msg_to_send.setCommunity(mypass);
        msg_to_send.setCommand(SnmpAPI.SET_REQ_MSG);
      
        SnmpOID oid = new SnmpOID(oidsnmp_mobility);
        SnmpVar value = null;
        
        
        try {
            value = SnmpVar.createVariable(community_ip_id_setup, valsnmp_mobility);
        } catch (SnmpException ex) {
            snmp_ssession.close();
            snmp_api.close();
            return 0;
        }
        
        SnmpVarBind var_to_send = new SnmpVarBind(oid, value);
        msg_to_send.addVariableBinding(var_to_send);
        SnmpPDU result = null;
        
        
        try {
            result = snmp_ssession.syncSend(msg_to_send);
        } catch (SnmpException ex) {
            snmp_ssession.close();
            snmp_api.close();
            return 0;
        }
        
        snmp_ssession.close();
        snmp_api.close();
        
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
        
        String getValz = snmp_get.snmpGet();
        return getValz;
    }
    
    
    
}
