/*
 * Sends SNMP requests for a batch of IPs, once for each SnmpDetails entry, through the sender
 * SNMPFactory picks for that entry's version. It registers itself as the ResponseListener so that
 * it receives every reply. Each reply or timeout becomes an AgentInfoEvent tagged with its request
 * ID, and terminateTrap builds a terminate event. Both kinds of event go to every registered
 * listener through fireEvent, running on the thread that raised them.
 */
package com.dornerel.backbox.discovery.threading;

import com.dornerel.backbox.ISendTrapSnmp;
import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;
import com.dornerel.backbox.core.backup.commons.DiscoveryStatus;
import com.dornerel.backbox.discovery.converter.SNMPFactory;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.discovery.listener.EventListenerInterface;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.smi.VariableBinding;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This class is the main worker behind the scenes here. It sends the SNMP requests, according to
 * the snmp version type, to the specific snmp version class. It also implements the ResponseListener
 * interface so it can get back the responses and fire them as events to the registered listeners
 */
@Component("RunnableDiscovery")
@Scope("singleton")
public class RunnableDiscovery implements ResponseListener {

	@Autowired
	protected SNMPFactory discoveryConverter;
	private static final Logger logger = Logger.getLogger(RunnableDiscovery.class);
	/**
	 * Listeners are called in the order they were added, and a listener added twice is called
	 * twice per event.
	 */
	private List<EventListenerInterface> listeners = new ArrayList<EventListenerInterface>();

	/**
	 * Replaces the injected SNMPFactory with a new one and initializes it. It must run before run
	 * is called.
	 */
	public void initialize() {
		discoveryConverter = new SNMPFactory();
		discoveryConverter.initialize();

	}

	/**
	 * The outer loop runs over the details and the inner loop over the IPs. With 2 details and 3
	 * IPs, six requests go out, all sharing one requestID and all reporting to this object.
	 */
	public void run(List<SnmpDetails> snmpDetailsList, List<String> ipList, String requestID) {
		
		// take all the same details and send them to one version converter
		for (SnmpDetails snmpDetails : snmpDetailsList) {
			// get the data converter
			ISendTrapSnmp snmpWalk = discoveryConverter.SnmpVersionConverter(
					snmpDetails.getSnmpVersion());
			// Registers this object with the sender, so replies to the sends below reach
			// onResponse.
			snmpWalk.setResponseListener(this); 
			
			//send the same snmp details to all the IPs on the list
			for (Iterator<String> it = ipList.iterator(); it.hasNext();) {
				String ip = it.next();
			
				// Null or empty entries in the list are skipped without sending anything.
				if (ip != null && !ip.isEmpty()) {
					try {						
						int port = 161;
						// A port of 0 means the port is unset, so the default 161 is used. Port 0
						// therefore sends to 161, while port 1161 sends to 1161.
						if(snmpDetails.getPort()!=0) {
							port = snmpDetails.getPort();
						}
						int timeout = snmpDetails.getTimeout();
						String user = snmpDetails.getUserName();
						String authProtocol = snmpDetails.getSnmpAuthenticationProtocolEnum();
						String privProtocol = snmpDetails.getSnmpPrivacyProtocolEnum();
						String authPassword = snmpDetails.getAuthenticationProtocolPassword();
						String privPassword= snmpDetails.getPrivacyProtocolPassword();
						// Only a protocol named none, in any letter case, turns that layer off. A
						// null protocol counts as enabled, because equalsIgnoreCase(null) returns
						// false.
						boolean useAuth = !"none".equalsIgnoreCase(authProtocol);
						boolean usePriv = !"none".equalsIgnoreCase(privProtocol);
						snmpWalk.snmpWalk(ip,port, timeout,
								snmpDetails.getSnmpCommunity(), user, useAuth,authProtocol,authPassword,usePriv,privProtocol,privPassword,requestID);
								
					} catch (Throwable ex) {
						// A failure for one IP is logged, and the loop carries on with the next IP
						// and the next details.
						logger.error(ex);
					}
				}
			}
		}
	}

	/**
	 * Returns the host name, or the IP text itself when the reverse lookup finds no name. It
	 * returns null only when getByName throws UnknownHostException.
	 */
	public String resolveIp(String ip) {
		String name = null;
		try {
			name = InetAddress.getByName(ip).getHostName();
		} catch (UnknownHostException e) {
			logger.error("Failed to resolve IP", e);
		}
		return name;
	}

	public void fireEvent(AgentInfoEvent e) {
		// The try covers the whole loop, so an exception from one listener stops delivery to the
		// listeners after it.
		try {
			for (EventListenerInterface listener : listeners) {
				listener.handleEvent(e);
			}
		} catch (Throwable t) {
			logger.error("Failed to fire  an event for ", t);
		}
	}

	public void addEventListener(EventListenerInterface listener) {
		listeners.add(listener);
	}

	public void removeEventListener(EventListenerInterface e) {
		listeners.remove(e);
	}

	public void clearAllListeners() {
		listeners.clear();
	}
	
	public void terminateTrap(String requestID) {
		// notify all registered listeners with the event
		AgentInfoEvent discoveryEvent = null;
			// The terminate event carries only the request ID and the terminate flag; its ip and
			// device fields are left unset.
			discoveryEvent = new AgentInfoEvent(requestID);
			discoveryEvent.setTerminate(true);
			fireEvent(discoveryEvent);
	}

	@Override
	public void onResponse(ResponseEvent event) {
		
		// The user object is the requestID that was handed to send, which ties this reply back to
		// its scan.
		String requestID = (String)event.getUserObject();		
		AgentInfoEvent discoveryEvent = new AgentInfoEvent(requestID);

		try {
			
			// A null response means the request timed out. It is reported as TRAP_DONE, with no
			// device data.
			if(event.getResponse() != null){

				String responseIP = "";
				int port = 0;
				String peerAddress = event.getPeerAddress().toString();
				int slashIndex = peerAddress.indexOf("/");		
				if(slashIndex > 0){
					String[] split = peerAddress.split("/");
					responseIP = split[0];				
					try{
						port = Integer.valueOf(split[1]);
					}catch (NumberFormatException nfEx) {
						logger.error("Failed to convert port value ", nfEx);
					}	
				}
				
				discoveryEvent.setIp(responseIP);
			
				Vector variables = null;
				variables = event.getResponse().getVariableBindings();
				
				// The bindings follow the request's order, so index 0 is the name and index 1 the
				// description. A reply with fewer bindings throws here and is reported as
				// TRAP_DONE in the catch.
				VariableBinding  vb_name = (VariableBinding) variables.get(0);
				VariableBinding  vb_description = (VariableBinding) variables.get(1);	
				
				discoveryEvent.setDeviceName(vb_name.getVariable().toString());
				discoveryEvent.setDeviceDescription(vb_description.getVariable().toString());	
				discoveryEvent.setStatus(DiscoveryStatus.TRAP_WITH_INFO);
			}else{
				discoveryEvent.setStatus(DiscoveryStatus.TRAP_DONE);
			}				
			fireEvent(discoveryEvent);			
		} catch (Throwable ex) {
			// A failure still fires an event marked TRAP_DONE, so a reply that fails to parse
			// still produces an event.
			logger.error("", ex);
			discoveryEvent.setStatus(DiscoveryStatus.TRAP_DONE);
			fireEvent(discoveryEvent);			
		}	
	}

	public SNMPFactory getDiscoveryConverter() {
		return discoveryConverter;
	}

	public void setDiscoveryConverter(SNMPFactory discoveryConverter) {
		this.discoveryConverter = discoveryConverter;
	}
}
