/*
 * Runs as a thread that listens for SNMP v1 and v2c traps on UDP port 162 on all interfaces, and
 * starts device runs when a trap matches a configured message. `listen` builds the snmp4j
 * transport and a 10-thread dispatcher, then registers this object as responder. It then parks the
 * thread in `wait()`, while dispatcher threads call `processPdu` for each incoming PDU. A trap
 * matches when its first variable binding contains any message from `administrationManager`; every
 * device registered under the sending agent's IP is then run at once with the label "SNMP".
 * `interrupt` is overridden to close or reopen the transport, so callers set `shouldListen` first.
 */
package com.dornerel.backbox;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.SnmpTrapsReceiverMessage;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TransportIpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.AbstractTransportMapping;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;
import org.springframework.stereotype.Service;

@Service("TrapReceiver")
public class TrapReceiver extends Thread implements CommandResponder {
    /**
     * The managers are fetched from the static Spring context when the object is built, so that
     * context must be ready before this class is instantiated.
     */
    DeviceManager deviceManager = (DeviceManager) BackBoxSpringController.appContext.getBean("deviceManager");
    DeviceInfoManager deviceInfoManager = (DeviceInfoManager) BackBoxSpringController.appContext.getBean("deviceInfoManager");
    AdministrationManager administrationManager = (AdministrationManager) BackBoxSpringController.appContext.getBean("administrationManager");

    /**
     * Set by `listen` and read by `interrupt` to switch listening off or on without rebuilding the
     * dispatcher.
     */
    AbstractTransportMapping transport = null;
    /**
     * Holds the wanted listening state; `interrupt` reads it to decide whether to close or reopen
     * the transport.
     */
    public volatile boolean shouldListen;

    @Override
    public void run() {
        try {
            listen(new UdpAddress("0.0.0.0/162"));
        } catch (IOException e) {
            System.err.println("Error in Listening for Trap");
            System.err.println("Exception Message = " + e.getMessage());
        }
    }

    /**
     * Synchronized because `this.wait()` needs the monitor; `wait` then releases it, which lets
     * the synchronized `processPdu` run on dispatcher threads while this thread is parked.
     */
    public synchronized void listen(TransportIpAddress address)
            throws IOException {
        // Any address that is not a TcpAddress is cast to UdpAddress.
        if (address instanceof TcpAddress) {
            transport = new DefaultTcpTransportMapping((TcpAddress) address);
        } else {
            transport = new DefaultUdpTransportMapping((UdpAddress) address);
        }

        // Ten worker threads receive PDUs, but `processPdu` is synchronized, so matching and
        // device runs still happen one trap at a time.
        ThreadPool threadPool = ThreadPool.create("DispatcherPool", 10);

        MessageDispatcher mtDispatcher =
                new MultiThreadedMessageDispatcher(threadPool, new MessageDispatcherImpl());

        // add message processing models
        mtDispatcher.addMessageProcessingModel(new MPv1());
        // Only v1 and v2c processing models are added, so SNMPv3 messages are not decoded into
        // PDUs for `processPdu`.
        mtDispatcher.addMessageProcessingModel(new MPv2c());


        // add all security protocolss
        SecurityProtocols.getInstance().addDefaultProtocols();
        // SecurityProtocols is a process-wide singleton, so these additions also affect other
        // snmp4j users in the JVM.
        SecurityProtocols.getInstance().addPrivacyProtocol(new Priv3DES());

        //Create Target
        CommunityTarget target = new CommunityTarget();
        target.setCommunity(new OctetString("public"));


        Snmp snmp = new Snmp(mtDispatcher, (TransportMapping) transport);
        // The responder is registered before `transport.listen()` so that no trap arrives before
        // there is a handler for it.
        snmp.addCommandResponder(this);


        transport.listen();
        System.out.println("Listening on " + address);
        try {
            // Blocks this thread indefinitely. Because the overridden `interrupt` does not call
            // `Thread.interrupt`, it only toggles the transport and leaves this wait in place; if
            // an InterruptedException does arrive, the flag is restored and `listen` returns.
            this.wait();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void interrupt() {
        try {
            // Closes only when the transport is open and `shouldListen` is false, and reopens only
            // when it is closed and `shouldListen` is true; every other combination, including a
            // null transport before `listen` ran, does nothing.
            if (transport != null && transport.isListening() && !shouldListen) {
                transport.close();
            } else if (transport != null && !transport.isListening() && shouldListen) {
                transport.listen();
            }
        } catch (IOException e) {
            System.err.println("Error in changing Trap listening state");
            System.err.println("Exception Message = " + e.getMessage());
        }
    }

    public synchronized void processPdu(CommandResponderEvent cmdRespEvent) {
        String tmpValue;
        //Get Pdu
        PDU pdu = cmdRespEvent.getPDU();
        // A null or empty PDU is ignored.
        if (pdu != null && pdu.size() > 0) {
            // Only the first variable binding is inspected, as its string form.
            tmpValue = ((VariableBinding) pdu.getVariableBindings().get(0)).getVariable().toString();
            try {
                boolean messageExist = false;
                ArrayList<SnmpTrapsReceiverMessage> snmpTrapReceiverMessages = administrationManager.getSnmpTrapReceiverMessages();
                for (int i = 0; i < snmpTrapReceiverMessages.size(); i++) {
                    SnmpTrapsReceiverMessage message = snmpTrapReceiverMessages.get(i);
                    // A plain substring test: a configured message "linkDown" matches a value such
                    // as "port 3 linkDown". One match is enough to trigger the runs.
                    if (tmpValue.indexOf(message.getMessage())>-1){
                        messageExist = true;
                    }
                }
                if (messageExist){
                    try {
                        // v1 traps carry the agent address inside the PDU, so that address is
                        // used; v2c traps have no such field, so the transport peer address is
                        // used instead.
                        String agentIp = (pdu instanceof PDUv1)
                                ? ((PDUv1) pdu).getAgentAddress().getInetAddress().getHostAddress()
                                : ((TransportIpAddress) cmdRespEvent.getPeerAddress()).getInetAddress().getHostAddress();
                        List<Device> devices = deviceManager.getAllDevicesByIp(0, agentIp);
                        ArrayList<Integer> devicesIds = new ArrayList<>();
                        for (int i = 0;i < devices.size();i++){
                            int id = devices.get(i).getDEVICE_ID();
                            devicesIds.add(id);
                        }
                        // Device ids are copied into an int array for `devicesRunNow`. With no
                        // device at that IP, an empty array is passed.
                        int [] ids = new int[devicesIds.size()];
                        for (int i=0; i < devicesIds.size(); i++) {
                            ids[i] = devicesIds.get(i).intValue();
                        }
                        deviceInfoManager.devicesRunNow(0, ids, "SNMP");
                    }catch (Exception ex){
                        System.err.println("Error in running devices for Trap");
                        System.err.println("Exception Message = " + ex.getMessage());
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
