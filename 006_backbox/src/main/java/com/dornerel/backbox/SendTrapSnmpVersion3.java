package com.dornerel.backbox;

import com.dornerel.backbox.discovery.converter.SNMPFactory;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.stereotype.Component;

@Component("snmpVersion3")
public class SendTrapSnmpVersion3 implements ISendTrapSnmp {

    private static final Logger logger = Logger.getLogger(SendTrapSnmpVersion3.class);    
    private final String OID_NAME = "1.3.6.1.2.1.1.5";
    private final String OID_DESCRIPTION = "1.3.6.1.2.1.1.1";
    protected ResponseListener listener;
    protected TransportMapping<?> transport = null;
    protected Snmp snmp = null;
    protected String ip;
	
    public SendTrapSnmpVersion3()throws Exception {
        init();
    }

    public SendTrapSnmpVersion3(final String ip) throws Exception {
        this.ip = ip;
        init();
    }

    protected void init() throws IOException {
        //Creating a Transport binding
        transport = new DefaultUdpTransportMapping();
        /**
         * The Snmp class is the central class of SNMP4J that is used to manage the active connection
         * to the SNMP agent. It keeps a number of essential data structures to manage outstanding requests and propagating transport timeout events.
         */
        snmp = new Snmp(transport);
        //Start listening for requests
        transport.listen();
        //Adding a security model, once: the walks share it, so the users of walks still waiting for their answer stay
        USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID(new OctetString("engineId"))), 0);
        SecurityModels.getInstance().addSecurityModel(usm);
    }
    
    protected UserTarget createTarget(String ip, int port, int timeout, int retries, int securityLevel, String securityName){
        UserTarget target = new UserTarget();
        target.setAddress(GenericAddress.parse("udp:" + ip + "/" + port));
        target.setRetries(retries);
        target.setTimeout(timeout);
        target.setVersion(SnmpConstants.version3);
        //security level
        /*
        NOAUTH_NOPRIV
        AUTH_NOPRIV
        AUTH_PRIV
        */
        target.setSecurityLevel(securityLevel);
        target.setSecurityName(new OctetString(securityName));
   
        return target; 
    }

    protected ScopedPDU createPDUForSend(String message) {
        ScopedPDU pdu = new ScopedPDU();
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime));
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, SnmpConstants.linkDown));
        pdu.add(new VariableBinding(new OID(Oid), new OctetString(message)));
        pdu.setType(PDU.TRAP);

        return pdu;
    }

    /**
     * @return pdu - ScopedPDU: a GETNEXT request for the system name and description.
     */
    protected ScopedPDU createPDUForWalk() {
        ScopedPDU pdu = new ScopedPDU();
        pdu.addOID(new VariableBinding(new OID(OID_NAME)));
        pdu.addOID(new VariableBinding(new OID(OID_DESCRIPTION)));
        pdu.setType(PDU.GETNEXT);
        return pdu;
    }
    
    private int getSecurityLevel(boolean isAuth, boolean isPriv) {
        if(!isAuth  && !isPriv)
            return SecurityLevel.NOAUTH_NOPRIV;
        else if (isAuth && !isPriv)
            return SecurityLevel.AUTH_NOPRIV;
        else if (isAuth && isPriv)
            return SecurityLevel.AUTH_PRIV;
        else
            return 0;
    }

    @Override
    public void send(String message, String community, String userName, boolean isAuth, String authProtocol, String snmpAuthPasswd, boolean isPriv, String privProtocol, String privAuthPasswd) {
    	logger.info("Sending SNMP: " + message);
        try {

            //Adding a security model
    		/*  USM - Security module to provide a security model that implements User based Security Model (USM) 
    		for SNMPv3.  Each SNMP entity must hold this object (or one with a derived 
    		implementation of this class) in order to use SNMPv3. To use multiple 
    		processing models within one entity a shared instance of this security 
    		model must be created and used with all SNMP processing models and 
    		VACMs. 
    		*/
            USM usm = new USM (SecurityProtocols.getInstance(), new OctetString(MPv3.createLocalEngineID()), 0);
            
            SecurityModels.getInstance().addSecurityModel(usm);
                        
            //USM  Add new user (user name, authentication protocol, authentication passphrase, privacy protocol, privacy passphrase)
            
            snmp.getUSM().addUser(new OctetString(userName), new UsmUser(new OctetString(userName), SNMPFactory.buildAuthenticationProtocolSNMP(authProtocol), new OctetString(snmpAuthPasswd), SNMPFactory.buildPrivacyProtocolSNMP(privProtocol), new OctetString(privAuthPasswd)));
            
            UserTarget target = createTarget(ip, 162, 5000, 3, getSecurityLevel(isAuth, isPriv), userName);
            ScopedPDU pdu = createPDUForSend(message);
            
            //Send the trap PDU
            logger.debug("SNMPv3 starts sending, trap, ip: " + ip);
            snmp.send(pdu, target);
            logger.debug("SNMPv3 sent, trap, ip: " + ip);

            logger.debug("SNMPv3 stops listening, ip: " + ip);
            snmp.close();
            logger.debug("SNMPv3 stopped, ip: " + ip);
            logger.info("Sent SNMP: " + message);
        } catch (IOException ex) {
            logger.error("Error sending SNMP", ex);
            try {
                snmp.close();
            } catch (IOException closeEx) {
                logger.error("Error closing SNMP", closeEx);
            }
        }
    }

    @Override
    public void snmpWalk(String ip, int port, int timeout, String community, final String userName, boolean isAuth, String authProtocol, String snmpAuthPasswd, boolean isPriv, String privProtocol, String privAuthPasswd, String correlationId) throws Exception {
        logger.info("Sending SNMP Version 3 Walk");
        OID privOID = SNMPFactory.buildPrivacyProtocolSNMP(privProtocol);
        OID authOID = SNMPFactory.buildAuthenticationProtocolSNMP(authProtocol);
        
        snmp.getUSM().addUser(new OctetString(userName),
                new UsmUser(new OctetString(userName), 
                        authOID, 
                        new OctetString(snmpAuthPasswd), 
                        privOID, 
                        new OctetString(privAuthPasswd)));
        
        UserTarget target = createTarget(ip, port, timeout, 0, getSecurityLevel(isAuth, isPriv), userName);
        ScopedPDU pdu = createPDUForWalk();
        
        snmp.setLocalEngine(MPv3.createLocalEngineID(new OctetString("engineId")), 0, 0);  
        logger.debug("SNMPv3 starts sending, discovery, ip: " + ip);
        
        //Sending a SNMP Request
        snmp.send(pdu, target, transport, correlationId, listener);
        
        logger.debug("SNMPv3 sent, discovery, ip: " + ip);
    }

    @Override
    public void setResponseListener(ResponseListener listener) {
        this.listener = listener;
    }
}
