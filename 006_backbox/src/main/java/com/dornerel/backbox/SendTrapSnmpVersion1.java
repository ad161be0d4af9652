package com.dornerel.backbox;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.stereotype.Component;

@Component("snmpVersion1")
public class SendTrapSnmpVersion1 implements ISendTrapSnmp {


    public static final String community = "public";
    private final static Logger logger = Logger.getLogger(SendTrapSnmpVersion1.class);
    
    private final String OID_NAME = "1.3.6.1.2.1.1.5";
    private final String OID_DESCRIPTION = "1.3.6.1.2.1.1.1";
    protected ResponseListener listener;
    protected TransportMapping transport = null;
    protected Snmp snmp = null;
    private String ip;

    public SendTrapSnmpVersion1() {
        init();
    }

    public SendTrapSnmpVersion1(final String ip) {
        this.ip = ip;
        init();
    }

    protected void init() {
        try {
            //UDP transport bound to a local port chosen by the system
            transport = new DefaultUdpTransportMapping(); 

            logger.debug("SNMPv1 starts listening, ip: " + ip);
            transport.listen(); 
            logger.debug("SNMPv1 listens, ip: " + ip);

            /**
             * The Snmp class is the central class of SNMP4J that is used to manage the active connection 
             * to the SNMP agent. It keeps a number of essential data structures to manage outstanding requests and propagating transport timeout events.
             */

            snmp = new Snmp(transport);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    private CommunityTarget createTarget(String community, String currIp, int currPort, int timeout, int retries) {
        /*
         * Community based target: UDP address of the destination, timeout and number of retries.
         */
        CommunityTarget cTarget = new CommunityTarget();
        cTarget.setCommunity(new OctetString(community));
        cTarget.setVersion(SnmpConstants.version1); 

        cTarget.setAddress(new UdpAddress(currIp + "/" + currPort));
        cTarget.setTimeout(timeout);
        cTarget.setRetries(retries);
        
        return cTarget;
    }

    protected PDUv1 createPDUForSend(VariableBinding vb) {
        PDUv1 pdu = new PDUv1();
        pdu.add(vb);
        pdu.setType(PDU.V1TRAP);
        pdu.setEnterprise(new OID(Oid));

        //genericTrap field of V1TrapPDU. Values for generic trap event notifications

        /*
        0 coldStart: The SNMP entity supporting a notification originator application is reinitializing itself and that its configuration may have been altered.
        1 warmStart: The SNMP entity supporting a notification originator application is reinitializing itself such that its configuration is unaltered.
        2 linkDown: A failure has been detected in the communication link represented by the interface. Note: the identification of the failed communication link (or an additional varbind) should be contained in the V1List of the trap.
        3 linkUp: The communication link represented by the interface has come up. Note: the identification of the failed communication link (or an additional varbind) should be contained in the V1List of the trap.
        4 authenticationFailure: The SNMP entity supporting a notification originator application is the addressee of a protocol message that is not properly authenticated. While implementations of the SNMP must be capable of generating this trap, they must also be capable of suppressing the emission of such traps via an implementation-dependent mechanism.
        5 egpNeighborLoss: An EGP neighbor for which the SNMP agent was an EGP peer has been marked as down and the peer relationship no longer obtains.
        6 enterpriseSpecific: The SNMP entity supporting a notification originator application recognizes a failure in an object defined specifically for the enterprise.
        */
        pdu.setGenericTrap(PDUv1.ENTERPRISE_SPECIFIC);

        //setSpecificTrap — identifies the specific trap
        pdu.setSpecificTrap(1);

        //The setAgentAddress attribute is IP address of the host on which the managed object resides
        pdu.setAgentAddress(new IpAddress(ip));

        return pdu;
    }

    protected PDU createPDUForWalk() {
        PDU pdu = new PDU();
        // Available PDU.V1TRAP, PDU.GET, PDU GETNEXT, PDU.SET or SNMP GETBULK
        pdu.add(new VariableBinding(new OID(OID_NAME)));
        pdu.add(new VariableBinding(new OID(OID_DESCRIPTION)));
        pdu.setType(PDU.GETNEXT);
        return pdu;
    }

    @Override
    public void send(String message, String community, String userName, boolean isAuth, String authProtocol, String snmpAuthPasswd, boolean isPriv, String privProtocol, String privAuthPasswd) {
        try {
            logger.error("Sending SNMP ip = " + ip + " massage = " + message);
            VariableBinding vb = new VariableBinding();
            vb.setOid(new OID(Oid));
            Variable v = new OctetString(message);
            vb.setVariable(v);
            CommunityTarget cTarget = createTarget(community, ip, 162, 5000, 2);
            PDUv1 pdu = createPDUForSend(vb);

            System.out.println("Sending V1 Trap... Check Whether NMS is Listening or not? ");
            
            logger.debug("SNMPv1 starts sending, trap, ip: " + ip);
            snmp.send(pdu, cTarget);
            logger.debug("SNMPv1 sent, trap, ip: " + ip);
            logger.debug("SNMPv1 stops listening, ip: " + ip);
            snmp.close();
            logger.debug("SNMPv1 stopped, ip: " + ip);
            logger.error("Sent SNMP " + message);
        } catch (Exception ex) {
            logger.error("Failed sending SNMP", ex);
            if (snmp != null) {
                try {
                    snmp.close();
                } catch (IOException closeEx) {
                    logger.error("Failed closing SNMP", closeEx);
                }
            }
        }
    }
    
    @Override
    public void snmpWalk(String ip, int port, int timeout, String community, String userName, boolean isAuth, String authProtocol, String snmpAuthPasswd, boolean isPriv, String privProtocol, String privAuthPasswd, String correlationId) throws Exception {
        logger.debug("Sending SNMP ip = " + ip);
        CommunityTarget cTarget = createTarget(community, ip, port, timeout, 1);
        PDU pdu = createPDUForWalk();
        
        logger.debug("SNMPv1 starts sending, discovery, ip: " + ip);
        snmp.send(pdu, cTarget, transport, correlationId, listener);
        logger.debug("SNMPv1 sent, discovery, ip: " + ip);
    }

    @Override
    public void setResponseListener(ResponseListener listener) {
        this.listener = listener;
    }

}
