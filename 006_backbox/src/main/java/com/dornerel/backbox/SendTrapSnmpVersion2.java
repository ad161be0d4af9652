/*
 * Sends SNMPv2c traps and asynchronous discovery requests over one UDP session that init opens
 * when the object is built. send targets the ip given to the constructor on port 162 and builds a
 * trap with uptime, trap OID, sender address and two text bindings. It then closes the session, so
 * an instance serves one send and no walk after it. snmpWalk instead targets the ip and port it is
 * given and hands the response, tagged with the correlation id, to the listener stored by
 * setResponseListener, so that listener must be set first.
 */
package com.dornerel.backbox;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.springframework.stereotype.Component;

@Component("snmpVersion2c")
public class SendTrapSnmpVersion2 implements ISendTrapSnmp {
    private static final Logger logger = Logger.getLogger(SendTrapSnmpVersion2.class);
    
    public final String OID_NAME = "1.3.6.1.2.1.1.5";
    public final String OID_DESCRIPTION = "1.3.6.1.2.1.1.1";
    protected ResponseListener listener;
    protected TransportMapping transport = null;
    protected Snmp snmp = null;
    /**
     * Set only by the one-argument constructor; send uses it as both destination and
     * snmpTrapAddress value, while snmpWalk uses its own ip parameter instead.
     */
    private String ip;

    public SendTrapSnmpVersion2() {
        init();
    }

    public SendTrapSnmpVersion2(final String ip) {
        this.ip = ip;
        init();
    }

    /**
     * Failures are printed and swallowed, so on error snmp stays null and later calls find no
     * session.
     */
    protected void init() {
        try {
            //UDP transport bound to a local port chosen by the system
            transport = new DefaultUdpTransportMapping(); 

            logger.debug("SNMPv2 starts listening, ip: " + ip);
            // The transport listens before the session is built so that responses to walks can be
            // received.
            transport.listen();
            logger.debug("SNMPv2 listens, ip: " + ip);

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
        cTarget.setVersion(SnmpConstants.version2c); 
        cTarget.setAddress(new UdpAddress(currIp + "/" + currPort));
        cTarget.setRetries(retries);
        // Timeout is in milliseconds.
        cTarget.setTimeout(timeout);
        
        return cTarget;
    }

    protected PDU createPDUForSend(String message) {
        PDU pdu = new PDU();

        // JVM uptime is in milliseconds and TimeTicks count hundredths of a second, hence the
        // division: 12345 ms becomes 1234 ticks.
        pdu.add(new VariableBinding(SnmpConstants.sysUpTime, new TimeTicks(ManagementFactory.getRuntimeMXBean().getUptime() / 10)));
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapOID, new OID(Oid)));
        pdu.add(new VariableBinding(SnmpConstants.snmpTrapAddress, new IpAddress(ip)));

        // Both payload bindings reuse the Oid constant: a fixed severity text first, then the
        // caller's message.
        pdu.add(new VariableBinding(new OID(Oid), new OctetString("Major")));

        pdu.add(new VariableBinding(new OID(Oid), new OctetString(message)));

        pdu.setType(PDU.TRAP);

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
            String communityToSend = community;
            
            // A null community falls back to the fixed string backbox.
            if(communityToSend == null) {
                communityToSend = "backbox";
            }
            // Destination port, 5000 ms timeout and 2 retries are fixed here; the interface port
            // constant is not used.
            CommunityTarget cTarget = createTarget(communityToSend, ip, 162, 5000, 2);

            PDU pdu = createPDUForSend(message);
            System.out.println("Sending V2 Trap... Check Whether NMS is Listening or not? ");
           
            logger.debug("SNMPv2 starts sending, trap, ip: " + ip);
            snmp.send(pdu, cTarget);
            logger.debug("SNMPv2 sent, trap, ip: " + ip);
            
            logger.debug("SNMPv2 stops listening, ip: " + ip);
            // Closing ends the session opened in init, and nothing in this class reopens it, so
            // this instance has no open session afterwards.
            snmp.close();
            logger.debug("SNMPv2 stopped, ip: " + ip);
            logger.error("Sent SNMP " + message);
        } catch (Exception ex) {
            logger.error("Failed sending SNMP", ex);
            // snmp is null here when init failed, and that null is also what makes the try fail on
            // send.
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
        // Walks use the caller's timeout with a single retry.
        CommunityTarget cTarget = createTarget(community, ip, port, timeout, 1);
        PDU pdu = createPDUForWalk();
        
        logger.debug("SNMPv2 starts sending, discovery, ip: " + ip);
        // Asynchronous send that returns at once; the correlation id travels as the user handle
        // with the response event to listener.
        snmp.send(pdu, cTarget, transport, correlationId, listener);
        logger.debug("SNMPv2 sent, discovery, ip: " + ip);

    }

    @Override
    public void setResponseListener(ResponseListener listener) {
        this.listener = listener;
    }

}
