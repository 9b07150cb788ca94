/*
 * Holds one device's general settings in memory and moves them between the device and the screen
 * through a DAEController. Addresses, ports, MAC filters, community strings and timers are read
 * from the device by their getters, which also cache the result. On/off options are single
 * characters in two 8-character mode strings that rebuildCfgStrings loads, and their getters and
 * setters only read or edit one position. Setters change local state only; each group's save
 * method sends the values whose keys are marked true in that group's map, then clears the map.
 * Changing the IP address, UDP port or read/write community string goes through a write-then-poll
 * step that also repoints the controller's connection settings.
 */
package quaridor;

import static I.I_2.I;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the eight change maps and sender are non-transient, so serializing keeps the pending change
 * marks and the controller reference but drops every cached value and both mode strings.
 */
public class Settings implements Serializable {

    private static final long serialVersionUID = 6175265310129739840L;

    //oid's:
    private static final transient String MAC_ADDRESS_OID = "1.1.2.0";
    private static final transient String IP_ADDRESS_OID = "1.1.1.0";
    private static final transient String SUBNET_MASK_OID = "1.1.15.0";
    private static final transient String GW_ADDRESS_OID = "1.1.14.0";
    private static final transient String VLAN_OID = "1.1.3.0";
    private static final transient String MAC_SECURITY1_OID = "1.1.5.0";
    private static final transient String MAC_SECURITY2_OID = "1.1.6.0";
    private static final transient String NIP_ADDRESS_OID = "1.1.20.0"; //network ip
    private static final transient String NMASK_OID = "1.1.21.0";  //network mask
    private static final transient String UDP_PORT_OID = "1.1.23.0";
    private static final transient String TIMEOUT_MINUTES_OID = "1.1.7.0";
    private static final transient String NUMBER_OF_CRESTARTS_OID = "1.1.13.0";
    private static final transient String TARGET_RST_PULSE_OID = "1.1.12.0";
    private static final transient String REMOTE_IP_TO_PING_OID = "1.1.16.0";
    private static final transient String SECOND_LED_MODE_OID = "1.1.24.0";
    private static final transient String REMOTE_FTP_IP_OID = "1.1.32.0";
    private static final transient String WEB_PORT_OID =  "1.1.22.0";
    private static final transient String CFG_MODE_OID = "1.1.9.0";
    private static final transient String CFG_NEWMODE_OID = "1.1.11.0";
    private static final transient String RW_COMUNITY_OID = "1.1.4.0";
    private static final transient String RO_COMUNITY_OID = "1.1.17.0";

    /*general settings tab - ip configuration*/
    Map ipConfigurationMap = new HashMap(); //for save button
    /**
     * Cached values in this block come from the matching getter's device read or from a setter. A
     * getter always reads again and overwrites the field, so a value set but not yet saved is lost
     * if its getter is called first.
     */
    public transient IP ipAddress;
    public transient IP subnetMask;
    public transient IP gateway;
    /**
     * Filled only by getMac; none of the save methods in this class sends it.
     */
    public transient String MAC;
    public transient Integer vLanID;
    public transient Boolean taggedVlan; //false - untagged/ true - tagged
    /**
     * Not read from the device on its own: enabledDhcp is position 4 of cfgNewModeString and
     * taggedVlan is position 2 of cfgModeString.
     */
    public transient Boolean enabledDhcp; //false - auto/ true - dhcp

    /*general settings tab - ingress mac filter*/
    Map ingressMacMap = new HashMap(); //for save button
    public transient String mac1;
    public transient String mac2;

    /*general settings tab - snmp and web access network*/
    Map snmpWebAccessNetworkMap = new HashMap();
    public transient IP networkIp; //network ip
    public transient IP networkMask; //network mask

    /*general settings tab - snmp*/
    Map snmpMap = new HashMap();
    public transient Integer udpPort;
    public transient Boolean snmpAccessToIpConfig; //false - disabled/ true - enabled
    public transient String rwCommunityString; //read/write community string
    public transient String roCommunityString; //read only community string

    /*general settings tab - icmp ping monitoring*/
    Map icmpPingMonitoringMap = new HashMap();
    public transient Integer timeout;
    public transient Integer numberOfConsecutiveRestarts;
    public transient Boolean restartTargetRST; //if target RST
    public transient Boolean restartSwitch; //if restart switch
    public transient Integer targetRstPulse; //target rst pulse
    public transient Boolean restartOnIncomingPingTimeout;
    public transient Boolean restartOnRemoteIpPingTimeout;
    //destination and ping supervison
    public transient IP remoteIpToPing;


    /*general settings tab - IO ports*/
    Map ioPortsMap = new HashMap();
    public transient Boolean saveOutputsOnRestart; //bool
    public transient Boolean resetIoPortsOnPingRestart; //bool
    public transient Boolean pullUpDownForInputs; //bool
    public transient Boolean digitalFilterForAdc; //bool
    public transient Boolean toggleJP64; //bool

    public transient Integer secondLedMode;

    /*general settings tab - tftp firmware update*/
    Map tFtpMap = new HashMap();
    public transient Boolean tFtpFirmwareUpdate;
    //firmware update via tftp
    public transient IP remoteFtpServerIp;

    /*general settings tab - misc*/
    Map miscMap = new HashMap();
    public transient Boolean switchControl; //bool
    public transient Integer broadcastFrames;
    public transient Boolean webServer;
    public transient Integer webServerPort;

    /**
     * Eight characters, one setting per position: 0 SNMP access to IP config, 1 broadcast frames
     * (a one-character number, not a flag), 2 tagged VLAN, 3 pull-up/down for inputs, 4 restart on
     * incoming ping timeout, 5 switch control, 6 restart target RST, 7 digital ADC filter.
     */
    public transient String cfgModeString;
    /**
     * Positions: 0 save outputs on restart, 1 toggle JP64, 2 reset IO ports on ping restart, 3
     * TFTP firmware update, 4 DHCP, 5 restart on remote IP ping timeout, 6 web server, 7 restart
     * switch. Saves send the whole string, so all pending edits in it go out together.
     */
    public transient String cfgNewModeString;

    /**
     * Every device read and write goes through this controller. Its own sender field supplies the
     * status line and edit boxes, and its tries and seconds values bound every retry loop below.
     */
    private DAEController sender;
    private transient Boolean noPullUpPullDownResistors;
    private transient Boolean pingLed;
    private transient Boolean monitorTimeoutRestart;

    /**
     * Both mode strings stay null until rebuildCfgStrings runs, so any flag getter called before
     * that throws NullPointerException at charAt.
     */
    public Settings(DAEController sender) {
        this.sender = sender;
    }

    public IP getIpAddress() throws IP.IPOutOfRangeException, DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice, IP.IPNoValidAddressException {
        // Always a fresh device read. The declared exceptions come from readIPMsg: two for a bad
        // or out-of-range address and two for a lost or wrong device.
        ipAddress = sender.readIPMsg(I(3620), I(4625));
        return ipAddress;
    }

    public String getMac() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // Reads the MAC through the controller each call; nothing here parses or checks its
        // format.
        MAC = sender.readMacMsg(I(4594), I(4602));
        return MAC;
    }

    /**
     * Only records the address. saveIpConfiguration writes it later, through sendSpecialIP, and
     * only if the IP configuration map marks it.
     */
    public void setIpAddress(IP ipAddress) {
        this.ipAddress = ipAddress;
    }

    public IP getSubnetMask() throws IP.IPOutOfRangeException, DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice, IP.IPNoValidAddressException {
        // The first argument here is the same one saveIpConfiguration passes to sendIPMsg when
        // writing subnetMask, so read and write address the same setting.
        subnetMask = sender.readIPMsg(I(3885), I(4571));
        return subnetMask;
    }

    public void setSubnetMask(IP subnetMask) {
        this.subnetMask = subnetMask;
    }

    public IP getGateway() throws IP.IPOutOfRangeException, DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice, IP.IPNoValidAddressException {
        gateway = sender.readIPMsg(I(3918), I(4552));
        return gateway;
    }

    public void setGateway(IP gateway) {
        this.gateway = gateway;
    }

    public Integer getvLanID() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // Same first argument as the sendIntegerMsg call that saves vLanID.
        vLanID = sender.readIntegerMsg(I(3956), I(4533));
        return vLanID;
    }

    public void setvLanID(Integer vLanID) {
        this.vLanID = vLanID;
    }

    public Boolean isEnabledDhcp() {
        // Reflects the last rebuildCfgStrings or local edit, not a fresh device read.
        enabledDhcp = GConverter.charToBoolean(cfgNewModeString.charAt(4));
        return enabledDhcp;
    }

    public void setEnabledDhcp(Boolean enabledDhcp) {
        // Replaces only position 4 and keeps the other seven characters. The device sees it only
        // when a save method sends the whole cfgNewModeString.
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(enabledDhcp), 4);
        this.enabledDhcp = enabledDhcp;
    }

    public String getMac1() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // Its first argument matches saveIngressMacFilter's write of mac1; getMac2 and mac2 pair
        // up the same way.
        mac1 = sender.readMacMsg(I(3805), I(4501));
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getMac2() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        mac2 = sender.readMacMsg(I(3845), I(4469));
        return mac2;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }

    public IP getNetworkIp() throws IP.IPOutOfRangeException, DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice, IP.IPNoValidAddressException {
        // Paired with saveSnmpWebAccessNetwork, which writes networkIp with the same first
        // argument.
        networkIp = sender.readIPMsg(I(3739), I(4439));
        return networkIp;
    }

    public void setNetworkIp(IP networkIp) {
        this.networkIp = networkIp;
    }

    public IP getNetworkMask() throws IP.IPOutOfRangeException, DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice, IP.IPNoValidAddressException {
        networkMask = sender.readIPMsg(I(3771), I(4408));
        return networkMask;
    }

    public void setNetworkMask(IP networkMask) {
        this.networkMask = networkMask;
    }

    public Integer getUdpPort() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // The device keeps this port on its own object; sendSpecialPort writes and then reads it
        // back under the same id suffix.
        udpPort = sender.readIntegerMsg(I(3677), I(4388));
        return udpPort;
    }

    public void setUdpPort(Integer udpPort) {
        this.udpPort = udpPort;
    }

    public Boolean isSnmpAccessToIpConfig() {
        // Position 0 of cfgModeString; position 0 of cfgNewModeString is a different option.
        snmpAccessToIpConfig = GConverter.charToBoolean(cfgModeString.charAt(0));
        return snmpAccessToIpConfig;
    }

    public void setSnmpAccessToIpConfig(Boolean snmpAccessToIpConfig) {
        // Marks no change by itself. saveSnmpSettings sends cfgModeString only when its snmp map
        // key is true.
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.booleanToChar(snmpAccessToIpConfig), 0);
        this.snmpAccessToIpConfig = snmpAccessToIpConfig;
    }

    public String getRwCommunityString() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // Read with the same first argument that sendSpecialPassword prefixes when it writes the
        // new read/write string.
        rwCommunityString = sender.readStringMsg(I(3529), I(4364));
        return rwCommunityString;
    }

    public void setRwCommunityString(String rwCommunityString) {
        this.rwCommunityString = rwCommunityString;
    }

    public String getRoCommunityString() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // Saved by saveSnmpSettings with a plain sendStringMsg, with no read-back check.
        roCommunityString = sender.readStringMsg(I(3400), I(4340));
        return roCommunityString;
    }

    public void setRoCommunityString(String roCommunityString) {
        this.roCommunityString = roCommunityString;
    }

    public Integer getTimeout() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // Saved by saveIcmpPingMonitoring with the same first argument.
        timeout = sender.readIntegerMsg(I(3231), I(4321));
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public Integer getNumberOfConsecutiveRestarts() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        numberOfConsecutiveRestarts = sender.readIntegerMsg(I(3258), I(4279));
        return numberOfConsecutiveRestarts;
    }

    public void setNumberOfConsecutiveRestarts(Integer numberOfConsecutiveRestarts) {
        this.numberOfConsecutiveRestarts = numberOfConsecutiveRestarts;
    }

    public Boolean isRestartSwitch() {
        // Position 7 of cfgNewModeString, the last of its eight characters.
        restartSwitch = GConverter.charToBoolean(cfgNewModeString.charAt(7));
        return restartSwitch;
    }

    public void setRestartSwitch(Boolean restartSwitch) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(restartSwitch), 7);
        this.restartSwitch = restartSwitch;
    }

    public Integer getTargetRstPulse() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        targetRstPulse = sender.readIntegerMsg(I(3312), I(4249));
        return targetRstPulse;
    }

    public void setTargetRstPulse(Integer targetRstPulse) {
        this.targetRstPulse = targetRstPulse;
    }

    public Boolean isRestartOnIncomingPingTimeout() {
        // Position 4 of cfgModeString, not the DHCP flag, which is position 4 of cfgNewModeString.
        restartOnIncomingPingTimeout = GConverter.charToBoolean(cfgModeString.charAt(4));
        return restartOnIncomingPingTimeout;
    }

    public void setRestartOnIncomingPingTimeout(Boolean restartOnIncomingPingTimeout) {
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.booleanToChar(restartOnIncomingPingTimeout), 4);
        this.restartOnIncomingPingTimeout = restartOnIncomingPingTimeout;
    }

    public Boolean isRestartOnRemoteIpPingTimeout() {
        // Position 5 of cfgNewModeString, which isMonitorTimeoutRestart also reads.
        restartOnRemoteIpPingTimeout = GConverter.charToBoolean(cfgNewModeString.charAt(5));
        return restartOnRemoteIpPingTimeout;
    }

    public void setRestartOnRemoteIpPingTimeout(Boolean restartOnRemoteIpPingTimeout) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(restartOnRemoteIpPingTimeout), 5);
        this.restartOnRemoteIpPingTimeout = restartOnRemoteIpPingTimeout;
    }

    public Boolean isSaveOutputsOnRestart() {
        // Position 0 of cfgNewModeString; sent by saveIoPorts when its cfgNewModeString key is
        // marked.
        saveOutputsOnRestart = GConverter.charToBoolean(cfgNewModeString.charAt(0));
        return saveOutputsOnRestart;
    }

    public void setSaveOutputsOnRestart(Boolean saveOutputsOnRestart) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(saveOutputsOnRestart), 0);
        this.saveOutputsOnRestart = saveOutputsOnRestart;
    }

    public Boolean isResetIoPortsOnPingRestart() {
        // Position 2 of cfgNewModeString.
        resetIoPortsOnPingRestart = GConverter.charToBoolean(cfgNewModeString.charAt(2));
        return resetIoPortsOnPingRestart;
    }

    public void setResetIoPortsOnPingRestart(Boolean resetIoPortsOnPingRestart) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(resetIoPortsOnPingRestart), 2);
        this.resetIoPortsOnPingRestart = resetIoPortsOnPingRestart;
    }

    public Boolean isPullUpDownForInputs() {
        // Position 3 of cfgModeString.
        pullUpDownForInputs = GConverter.charToBoolean(cfgModeString.charAt(3));
        return pullUpDownForInputs;
    }

    public void setPullUpDownForInputs(Boolean pullUpDownForInputs) {
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.booleanToChar(pullUpDownForInputs), 3);
        this.pullUpDownForInputs = pullUpDownForInputs;
    }

    public Boolean isDigitalFilterForAdc() {
        // Position 7 of cfgModeString.
        digitalFilterForAdc = GConverter.charToBoolean(cfgModeString.charAt(7));
        return digitalFilterForAdc;
    }

    public void setDigitalFilterForAdc(Boolean digitalFilterForAdc) {
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.booleanToChar(digitalFilterForAdc), 7);
        this.digitalFilterForAdc = digitalFilterForAdc;
    }

    public Integer getSecondLedMode() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // A plain integer read, unlike the mode-string flags in the same IO group; saveIoPorts
        // writes it separately.
        secondLedMode = sender.readIntegerMsg(I(3195), I(4222));
        return secondLedMode;
    }

    public void setSecondLedMode(Integer secondLedMode) {
        this.secondLedMode = secondLedMode;
    }

    public Boolean isTFtpFirmwareUpdate() {
        // Position 3 of cfgNewModeString; saveTFtpFirmwareUpdate sends the whole string when this
        // group's flag key is marked.
        tFtpFirmwareUpdate = GConverter.charToBoolean(cfgNewModeString.charAt(3));
        return tFtpFirmwareUpdate;
    }

    public void setTFtpFirmwareUpdate(Boolean tFtpFirmwareUpdate) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(tFtpFirmwareUpdate), 3);
        this.tFtpFirmwareUpdate = tFtpFirmwareUpdate;
    }

    public IP getRemoteIpToPing() throws IP.IPOutOfRangeException, DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice, IP.IPNoValidAddressException {
        // Saved by saveIcmpPingMonitoring with the same first argument.
        remoteIpToPing = sender.readIPMsg(I(3354), I(4185));
        return remoteIpToPing;
    }

    public void setRemoteIpToPing(IP remoteIpToPing) {
        this.remoteIpToPing = remoteIpToPing;
    }
    /*** MISC ***/

    public Boolean isSwitchControl() {
        // Position 5 of cfgModeString.
        this.switchControl = GConverter.charToBoolean(cfgModeString.charAt(5));
        return this.switchControl;
    }

    public void setSwitchControl(Boolean switchControl) {
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.booleanToChar(switchControl), 5);
        this.switchControl = switchControl;
    }

    public Integer getBroadcastFrames() {
        // The value comes from a single character, so it can span only what one converted
        // character can express.
        this.broadcastFrames = GConverter.charToInteger(cfgModeString.charAt(1));
        return broadcastFrames;
    }

    public void setBroadcastFrames(Integer broadcastFrames) {
        // Only the first character of the converted text is stored. A value whose text is longer
        // than one character keeps its leading character and drops the rest.
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.integerToString(broadcastFrames).charAt(0), 1);
        this.broadcastFrames = broadcastFrames;
    }

    public Boolean isWebServer() {
        // Position 6 of cfgNewModeString.
        this.webServer = GConverter.charToBoolean(cfgNewModeString.charAt(6));
        return webServer;
    }

    public void setWebServer(Boolean webServer) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(webServer), 6);
        this.webServer = webServer;
    }

    public Integer getWebServerPort() throws DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice {
        // Read and saved with the same first argument; saveMisc writes it with sendIntegerMsg.
        webServerPort = sender.readIntegerMsg(I(3037), I(4158));
        return webServerPort;
    }

    public void setWebServerPort(Integer webServerPort) {
        this.webServerPort = webServerPort;
    }

    public IP getRemoteFtpServerIp() throws IP.IPOutOfRangeException, DAEController.DAEControllerConnectionLost, DAEController.DAEControllerInvalidDevice, IP.IPNoValidAddressException {
        // Saved by saveTFtpFirmwareUpdate with the same first argument.
        remoteFtpServerIp = sender.readIPMsg(I(3157), I(4118));
        return remoteFtpServerIp;
    }

    public void setRemoteFtpServerIp(IP remoteFtpServerIp) {
        this.remoteFtpServerIp = remoteFtpServerIp;
    }

    public Boolean isRestartTargetRST() {
        // Position 6 of cfgModeString.
        this.restartTargetRST = GConverter.charToBoolean(cfgModeString.charAt(6));
        return this.restartTargetRST;
    }

    public void setRestartTargetRST(Boolean restartTargetRST) {
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.booleanToChar(restartTargetRST), 6);
        this.restartTargetRST = restartTargetRST;
    }

    public Boolean isToggleJP64() {
        // Position 1 of cfgNewModeString.
        this.toggleJP64 = GConverter.charToBoolean(cfgNewModeString.charAt(1));
        return this.toggleJP64;
    }

    public void setToggleJP64(Boolean toggleJP64) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(toggleJP64), 1);
        this.toggleJP64 = toggleJP64;
    }

    /**
     * Must run before any flag getter or setter. It reads both mode strings and forces each to
     * exactly eight characters. A null reply is not caught and ends the method at the first
     * charAt.
     */
    public void rebuildCfgStrings() throws DAEController.DAEControllerConnectionLost {
        String tempMode = sender.readBooleanString(I(3073), I(4070));
        String tempNewMode = sender.readBooleanString(I(3111), I(4092));
        StringBuilder builder1 = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        // pad both config strings to 8 characters
        for (int i = 0; i < 8; i++) {
            // Each index has its own try, so a short reply is padded, not rejected. A 3-character
            // reply keeps its 3 characters and gets I(1171) appended for indexes 3 to 7. A
            // 10-character reply keeps only its first 8.
            try {
                builder1.append(tempMode.charAt(i));
            } catch (StringIndexOutOfBoundsException E) {
                builder1.append(I(1171));
            }
            try {
                builder2.append(tempNewMode.charAt(i));
            } catch (StringIndexOutOfBoundsException E) {
                builder2.append(I(1171));
            }
        }
        // Both strings are replaced at the end, which discards any flag edits made through setters
        // and not yet saved.
        cfgModeString = builder1.toString();
        cfgNewModeString = builder2.toString();
    }

    public Boolean isPingLed() {
        this.pingLed = GConverter.charToBoolean(cfgNewModeString.charAt(1));
        return this.pingLed;
    }

    public void setPingLed(Boolean pingLed) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(pingLed), 1);
        this.pingLed = pingLed;
    }

    public Boolean isMonitorTimeoutRestart() {
        // Shares position 5 of cfgNewModeString with restartOnRemoteIpPingTimeout, so setting
        // either one changes what both getters report.
        this.monitorTimeoutRestart = GConverter.charToBoolean(cfgNewModeString.charAt(5));
        return this.monitorTimeoutRestart;
    }

    public void setMonitorTimeoutRestart(Boolean monitorTimeoutRestart) {
        cfgNewModeString = GConverter.stringReplaceCharAt(cfgNewModeString, GConverter.booleanToChar(monitorTimeoutRestart), 5);
        this.monitorTimeoutRestart = monitorTimeoutRestart;
    }

    public Boolean isTaggedVlan() {
        // Position 2 of cfgModeString.
        this.taggedVlan = GConverter.charToBoolean(cfgModeString.charAt(2));
        return this.taggedVlan;
    }

    public void setTaggedVlan(Boolean taggedVlan) {
        cfgModeString = GConverter.stringReplaceCharAt(cfgModeString, GConverter.booleanToChar(taggedVlan), 2);
        this.taggedVlan = taggedVlan;
    }

    /**
     * Drops every pending change mark without sending anything. Each clear has its own try, so one
     * failure does not stop the rest.
     */
    void resetAllSenders() {
        try {
            ipConfigurationMap.clear();
        } catch (Exception E) {}
        try {
            ingressMacMap.clear();
        } catch (Exception E) {}
        try {
            snmpWebAccessNetworkMap.clear();
        } catch (Exception E) {}
        try {
            snmpMap.clear();
        } catch (Exception E) {}
        try {
            icmpPingMonitoringMap.clear();
        } catch (Exception E) {}
        try {
            ioPortsMap.clear();
        } catch (Exception E) {}
        try {
            tFtpMap.clear();
        } catch (Exception E) {}
        try {
            miscMap.clear();
        } catch (Exception E) {}
    }

    public void sendSpecialIP() throws NullPointerException, ConnectionLost {
        // The new address is written once to the device at its current address. The write's result
        // is not checked and the write is not repeated; only the read-back below retries.
        sender.sender.updateStatusMsg(I(3983));
        // The id is I(3509) followed by I(3620), the same I(3620) that getIpAddress reads with.
        MYSNMP.SNMP_SET(sender.getIP(), sender.getPort(), I(3509) + I(3620), (byte) 64, ipAddress.toString(), sender.getPassword());
        // read the new address back from the device until it answers
        for (int i = 0; i < sender.tries; i++) {
            // The first pass shows one status message. Later passes show the attempt number i + 1,
            // so the second pass shows 2.
            if (i > 0) {
                sender.sender.updateStatusMsg(I(4005) + (i + 1) + I(3476));
            } else {
                sender.sender.updateStatusMsg(I(4042));
            }
            try {
                // Waits before every read, the first included, giving the device time to come up
                // on its new address.
                sender.sender.Wait(sender.seconds);
                // Queries the new address in ipAddress, not sender.getIP(), so a match shows the
                // device now answers there.
                IP result = new IP(MYSNMP.SNMP_GET(ipAddress.toString(), sender.getPort(), I(3509) + I(3620), sender.getPassword()));
                // Compares the two addresses as text. On a match both the edit box and the
                // controller switch to the new address, and the method returns.
                if (ipAddress.toString().equals(result.toString())) {
                    sender.sender.ipAddressEdit.setText(result.toString());
                    sender.setIP(result.toString());
                    return;
                }
            } catch (IP.IPOutOfRangeException | IP.IPNoValidAddressException | NullPointerException ex) {
                // try again
            }
        }
        // Reached after sender.tries reads without a match. If tries is zero or less, it is thrown
        // without any read.
        throw new ConnectionLost();
    }

    /**
     * Each step runs only when its key is present and mapped to true; checking containsKey first
     * keeps a missing key from unboxing null. The IP step goes first, and because sendSpecialIP
     * repoints the controller, the remaining writes go to the new address.
     */
    public void saveIpConfiguration() throws DAEController.DAEControllerConnectionLost, NullPointerException, ConnectionLost {
        try {
            // The cast unboxes through Boolean, so a value of another type throws
            // ClassCastException, which is not caught here.
            if (ipConfigurationMap.containsKey(I(2110)) && (boolean) ipConfigurationMap.get(I(2110))) {
                sendSpecialIP();
            }
            if (ipConfigurationMap.containsKey(I(2096)) && (boolean) ipConfigurationMap.get(I(2096))) {
                sender.sendIPMsg(I(3885), subnetMask, I(3894));
            }
            if (ipConfigurationMap.containsKey(I(2086)) && (boolean) ipConfigurationMap.get(I(2086))) {
                sender.sendIPMsg(I(3918), gateway, I(3927));
            }
            if (ipConfigurationMap.containsKey(I(2081)) && (boolean) ipConfigurationMap.get(I(2081))) {
                sender.sendIntegerMsg(I(3956), vLanID, I(3964));
            }
            if (ipConfigurationMap.containsKey(I(2076)) && (boolean) ipConfigurationMap.get(I(2076))) {
                // This key sends all eight characters of cfgNewModeString. The next key sends
                // cfgModeString the same way.
                sender.sendBooleanMsgWithWaiting(I(3111), cfgNewModeString, I(3120));
            }
            if (ipConfigurationMap.containsKey(I(2065)) && (boolean) ipConfigurationMap.get(I(2065))) {
                sender.sendBooleanMsgWithWaiting(I(3073), cfgModeString, I(3081));
            }
        } catch (NullPointerException ex) {
        }
        // A NullPointerException in any step, from a null mark or a null value, skips the later
        // steps but still clears the marks. A checked exception such as ConnectionLost leaves
        // before this line, so the marks stay for another save.
        ipConfigurationMap.clear();
    }

    public void saveIngressMacFilter() throws DAEController.DAEControllerConnectionLost {
        try {
            if (ingressMacMap.containsKey(I(2060)) && (boolean) ingressMacMap.get(I(2060))) {
                // Two independent keys, so either MAC filter can be sent without the other.
                sender.sendMacMsg(I(3805), mac1, I(3813));
            }
            if (ingressMacMap.containsKey(I(2055)) && (boolean) ingressMacMap.get(I(2055))) {
                sender.sendMacMsg(I(3845), mac2, I(3853));
            }
        } catch (NullPointerException ex) {
        }
        // The same clearing rule as saveIpConfiguration: cleared after a swallowed
        // NullPointerException, kept when a checked exception escapes.
        ingressMacMap.clear();
    }

    void saveSnmpWebAccessNetwork() throws DAEController.DAEControllerConnectionLost {
        try {
            if (snmpWebAccessNetworkMap.containsKey(I(1996)) && (boolean) snmpWebAccessNetworkMap.get(I(1996))) {
                // The network address and its mask have separate keys and are sent as two separate
                // writes.
                sender.sendIPMsg(I(3739), networkIp, I(3748));
            }
            if (snmpWebAccessNetworkMap.containsKey(I(1990)) && (boolean) snmpWebAccessNetworkMap.get(I(1990))) {
                sender.sendIPMsg(I(3771), networkMask, I(3780));
            }
        } catch (NullPointerException ex) {
        }
        snmpWebAccessNetworkMap.clear();
    }

    /**
     * First the new port is written to the device on its current port, up to sender.tries times,
     * until the reply converts to true. It waits between attempts, not before the first.
     * Verification runs even if every write fails.
     */
    public void sendSpecialPort() throws NullPointerException, ConnectionLost {
        for (int i = 0; i < sender.tries; i++) {
            if (i > 0) {
                sender.sender.Wait(sender.seconds);
            }
            if (i > 0) {
                sender.sender.updateStatusMsg(I(3628) + (i + 1) + I(3476));
            } else {
                sender.sender.updateStatusMsg(I(3657));
            }
            // A null udpPort throws here, outside any try, and leaves the method.
            if (GConverter.integerToBoolean(MYSNMP.SNMP_SET(sender.getIP(), sender.getPort(), I(3509) + I(3677), (byte) 2, udpPort.toString(), sender.getPassword()))) {
                break;
            }
        }
        // verify the device answers on the new port
        for (int i = 0; i < sender.tries; i++) {
            // Second loop: reads the port back on the new port number, waiting before every
            // attempt but the first.
            if (i > 0) {
                sender.sender.updateStatusMsg(I(3686) + (i + 1) + I(3476));
            } else {
                sender.sender.updateStatusMsg(I(3717));
            }
            try {
                if (i > 0) {
                    sender.sender.Wait(sender.seconds);
                }
                // Uses the ipAddress field with the new udpPort, so ipAddress must be set first. A
                // null there, or an unparsable reply, is caught below and counts as one failed
                // attempt.
                Integer result = GConverter.stringToInteger(MYSNMP.SNMP_GET(ipAddress.toString(), udpPort, I(3509) + I(3677), sender.getPassword()));
                // On a text match the port box and the controller switch to the new port. Later
                // writes then go to that port.
                if (udpPort.toString().equals(result.toString())) {
                    sender.sender.portEdit.setText(result.toString());
                    sender.setPort(result);
                    return;
                }
            } catch (NumberFormatException | NullPointerException ex) {
                // try again
            }
        }
        // Thrown after sender.tries read-backs without a matching port.
        throw new ConnectionLost();
    }

    /**
     * The same write-then-verify pattern as sendSpecialPort, for the read/write community string:
     * the write uses the old community string, and the check authenticates with the new one.
     */
    public void sendSpecialPassword() throws NullPointerException, ConnectionLost {
        for (int i = 0; i < sender.tries; i++) {
            if (i > 0) {
                sender.sender.updateStatusMsg(I(3439) + (i + 1) + I(3476));
            } else {
                sender.sender.updateStatusMsg(I(3478));
            }
            // A null rwCommunityString throws here, before any write, and leaves the method.
            if (GConverter.integerToBoolean(MYSNMP.SNMP_SET(sender.getIP(), sender.getPort(), I(3509) + I(3529), (byte) 4, rwCommunityString.toString(), sender.getPassword()))) {
                break;
            }
        }
        // verify the device accepts the new community string
        for (int i = 0; i < sender.tries; i++) {
            if (i > 0) {
                sender.sender.updateStatusMsg(I(3537) + (i + 1) + I(3476));
            } else {
                sender.sender.updateStatusMsg(I(3583));
            }
            try {
                if (i > 0) {
                    sender.sender.Wait(sender.seconds);
                }
                // Reads the IP address object, the I(3620) suffix, just to test access. Any
                // non-null answer counts as proof that the new community string is accepted.
                String result = MYSNMP.SNMP_GET(sender.getIP().toString(), sender.getPort(), I(3509) + I(3620), rwCommunityString);
                if (null != result) {
                    // The new string becomes the controller's password, so every later call
                    // authenticates with it.
                    sender.sender.passwordEdit.setText(rwCommunityString);
                    sender.setPassword(rwCommunityString);
                    return;
                }
            } catch (NumberFormatException | NullPointerException ex) {
                // try again
            }
        }
        // Thrown after sender.tries checks all returned null or failed.
        throw new ConnectionLost();
    }

    /**
     * The port is changed first, so the mode-string write, the password change and the read-only
     * string all go to the new port. The password changes before the read-only string is sent, so
     * that last write uses the new password.
     */
    void saveSnmpSettings() throws DAEController.DAEControllerConnectionLost, ConnectionLost {
        try {
            if (snmpMap.containsKey(I(2134)) && (boolean) snmpMap.get(I(2134))) {
                sendSpecialPort();
            }
            if (snmpMap.containsKey(I(2138)) && (boolean) snmpMap.get(I(2138))) {
                // Sends the whole cfgModeString, covering position 0 together with any other
                // pending edits in that string.
                sender.sendBooleanMsgWithWaiting(I(3073), cfgModeString, I(3081));
            }
            if (snmpMap.containsKey(I(2127)) && (boolean) snmpMap.get(I(2127))) {
                sendSpecialPassword();
            }
            if (snmpMap.containsKey(I(2120)) && (boolean) snmpMap.get(I(2120))) {
                // The read-only string is written once, with no read-back.
                sender.sendStringMsg(I(3400), roCommunityString, I(3409));
            }
        } catch (NullPointerException ex) {
        }
        snmpMap.clear();
    }

    void saveIcmpPingMonitoring() throws DAEController.DAEControllerConnectionLost {
        try {
            if (icmpPingMonitoringMap.containsKey(I(1982)) && (boolean) icmpPingMonitoringMap.get(I(1982))) {
                // Each timer value has its own key and goes out as a separate write, in this fixed
                // order.
                sender.sendIntegerMsg(I(3231), timeout, I(3239));
            }
            if (icmpPingMonitoringMap.containsKey(I(1973)) && (boolean) icmpPingMonitoringMap.get(I(1973))) {
                sender.sendIntegerMsg(I(3258), numberOfConsecutiveRestarts, I(3267));
            }
            if (icmpPingMonitoringMap.containsKey(I(1944)) && (boolean) icmpPingMonitoringMap.get(I(1944))) {
                sender.sendIntegerMsg(I(3312), targetRstPulse, I(3321));
            }
            if (icmpPingMonitoringMap.containsKey(I(1892)) && (boolean) icmpPingMonitoringMap.get(I(1892))) {
                sender.sendIPMsg(I(3354), remoteIpToPing, I(3363));
            }
            // && binds tighter than ||, so either of the two keys marked true sends
            // cfgNewModeString once, even when both are marked.
            if (icmpPingMonitoringMap.containsKey(I(1959)) && (boolean) icmpPingMonitoringMap.get(I(1959)) || icmpPingMonitoringMap.containsKey(I(1911)) && (boolean) icmpPingMonitoringMap.get(I(1911))) {
                sender.sendBooleanMsgWithWaiting(I(3111), cfgNewModeString, I(3120));
            }
            // The same rule for cfgModeString, using two other keys.
            if (icmpPingMonitoringMap.containsKey(I(1954)) && (boolean) icmpPingMonitoringMap.get(I(1954)) || icmpPingMonitoringMap.containsKey(I(1929)) && (boolean) icmpPingMonitoringMap.get(I(1929))) {
                sender.sendBooleanMsgWithWaiting(I(3073), cfgModeString, I(3081));
            }
        } catch (NullPointerException ex) {
        }
        icmpPingMonitoringMap.clear();
    }

    void saveIoPorts() throws DAEController.DAEControllerConnectionLost {
        try {
            if (ioPortsMap.containsKey(I(1901)) && (boolean) ioPortsMap.get(I(1901))) {
                // The two mode-string keys that follow, I(1873) and I(1884), are the same keys
                // saveMisc uses; I(1873) also drives saveTFtpFirmwareUpdate.
                sender.sendIntegerMsg(I(3195), secondLedMode, I(3204));
            }
            if (ioPortsMap.containsKey(I(1873)) && (boolean) ioPortsMap.get(I(1873))) {
                sender.sendBooleanMsgWithWaiting(I(3111), cfgNewModeString, I(3120));
            }
            if (ioPortsMap.containsKey(I(1884)) && (boolean) ioPortsMap.get(I(1884))) {
                sender.sendBooleanMsgWithWaiting(I(3073), cfgModeString, I(3081));
            }
        } catch (NullPointerException ex) {
        }
        ioPortsMap.clear();
    }

    void saveTFtpFirmwareUpdate() throws DAEController.DAEControllerConnectionLost {
        try {
            if (tFtpMap.containsKey(I(3154)) && (boolean) tFtpMap.get(I(3154))) {
                // The server address is written before the mode string, so both are sent when both
                // keys are marked.
                sender.sendIPMsg(I(3157), remoteFtpServerIp, I(3166));
            }
            if (tFtpMap.containsKey(I(1873)) && (boolean) tFtpMap.get(I(1873))) {
                sender.sendBooleanMsgWithWaiting(I(3111), cfgNewModeString, I(3120));
            }
        } catch (NullPointerException ex) {
        }
        tFtpMap.clear();
    }

    void saveMisc() throws DAEController.DAEControllerConnectionLost {
        try {
            if (miscMap.containsKey(I(1868)) && (boolean) miscMap.get(I(1868))) {
                // The port is written before the two mode strings; each has its own key.
                sender.sendIntegerMsg(I(3037), webServerPort, I(3046));
            }
            if (miscMap.containsKey(I(1884)) && (boolean) miscMap.get(I(1884))) {
                sender.sendBooleanMsgWithWaiting(I(3073), cfgModeString, I(3081));
            }
            if (miscMap.containsKey(I(1873)) && (boolean) miscMap.get(I(1873))) {
                sender.sendBooleanMsgWithWaiting(I(3111), cfgNewModeString, I(3120));
            }
        } catch (NullPointerException ex) {
        }
        miscMap.clear();
    }

    /**
     * Non-static inner class, so it can only be created with an enclosing Settings instance. Its
     * message is fixed.
     */
    public class PasswordChanged extends Exception {
        public PasswordChanged() {
            super(I(4647));
        }
    }

    public class ConnectionLost extends Exception {
        public ConnectionLost() {
            // The message includes sender.Name as it is when the exception is created, so it names
            // the controller this Settings instance was built with.
            super(I(2989) + sender.Name + I(3011));
        }
    }
}
