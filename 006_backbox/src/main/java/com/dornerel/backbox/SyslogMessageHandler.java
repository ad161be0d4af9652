/*
 * Runs a UDP syslog listener on port 514 of all interfaces and starts backups for devices whose
 * syslog messages contain a configured trigger text. run configures the syslog4j UDP server,
 * registers a fresh handler and starts the server on its own thread. event checks each incoming
 * message against the trap receiver messages and, on a match, runs the devices found for the
 * sending host. interrupt shuts the server down and, while shouldListen is true, calls run again
 * with flag set so the server is reinitialized first. The manager fields come from the static
 * Spring context when an instance is built, so that context must exist before construction.
 */
package com.dornerel.backbox;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.SnmpTrapsReceiverMessage;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.graylog2.syslog4j.server.SyslogServer;
import org.graylog2.syslog4j.server.SyslogServerConfigIF;
import org.graylog2.syslog4j.server.SyslogServerEventHandlerIF;
import org.graylog2.syslog4j.server.SyslogServerEventIF;
import org.graylog2.syslog4j.server.SyslogServerIF;
import org.graylog2.syslog4j.server.SyslogServerSessionEventHandlerIF;

/**
 * This class is responsible for receiving Syslog events and spawn connection for backup if needed.
 * 
 */
public class SyslogMessageHandler extends Thread implements SyslogServerSessionEventHandlerIF  {

    DeviceManager deviceManager = (DeviceManager)BackBoxSpringController.appContext.getBean("deviceManager");
    DeviceInfoManager deviceInfoManager = (DeviceInfoManager)BackBoxSpringController.appContext.getBean("deviceInfoManager");
	AdministrationManager administrationManager = ( AdministrationManager )BackBoxSpringController.appContext.getBean("administrationManager");


    /**
     * Read by interrupt: true restarts the server after shutdown, false leaves it stopped.
     */
    public volatile boolean shouldListen;
    Boolean flag = false;
    

    @Override
    public void run() {
        try {
            // Set only by interrupt, so the first run skips initialize and a restart reinitializes
            // after the shutdown.
            if(flag){
                SyslogServer.initialize();
                flag= false;
            }
        
            SyslogServerIF syslogServer = SyslogServer.getInstance("udp");

            SyslogServerConfigIF syslogServerConfig = syslogServer.getConfig();

            syslogServerConfig.setHost("0.0.0.0"); // Bind address
            syslogServerConfig.setPort(514);

            System.out.println("Syslog started");

            // A new handler instance receives the events, not this thread object; it resolves its
            // own manager beans on creation.
            SyslogServerEventHandlerIF eventHandler = new SyslogMessageHandler();
            syslogServerConfig.addEventHandler(eventHandler);
            // The threaded instance serves the socket on its own thread, so run returns right
            // after starting it.
            SyslogServer.getThreadedInstance("udp");
        } catch (Exception e) {
            System.err.println("Error in Listening for Syslog");
            System.err.println("Exception Message = " + e.getMessage());
        }


    }

    @Override
    public void interrupt() {
        // Overrides Thread.interrupt without calling super, so the thread's interrupt status is
        // not set; exceptions from the restart are ignored.
        SyslogServer.shutdown();
        try {
            if(shouldListen){
                flag = true;
                 // run executes on the caller's thread here, not as a new thread.
                 run();
            }
        } catch (Exception e) {
        }
    }
    public Object sessionOpened(SyslogServerIF ssi, SocketAddress sa) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Event Handler for new Syslog messages. When a received message matches one of the configured trap receiver messages,
     * a backup run is started for the devices with the sender's address.
     */
    public void event(Object o, SyslogServerIF ssi, SocketAddress sa, SyslogServerEventIF sse) {
        String messageValue = sse.getMessage();
        try{
            ArrayList<SnmpTrapsReceiverMessage> snmpTrapReceiverMessages = administrationManager.getSnmpTrapReceiverMessages();
            boolean messageExist = false;
            // Substring match against every configured text, and one match is enough: for example,
            // the trigger config changed matches %SYS-5 config changed by admin.
            for (int i = 0; i < snmpTrapReceiverMessages.size(); i++) {
                SnmpTrapsReceiverMessage message = snmpTrapReceiverMessages.get(i);
                if(-1 < messageValue.indexOf(message.getMessage())){
                    messageExist = true;
                }
            }
            if(messageExist){
                try{
                    // Devices are looked up by the host reported in the syslog event.
                    List<Device> devices = deviceManager.getAllDevicesByIp(0, sse.getHost());
                    ArrayList<Integer> devicesIds = new ArrayList<Integer>();
                    for (int i = 0; i < devices.size(); i++) {
                        int id = devices.get(i).getDEVICE_ID();
                        devicesIds.add(id);
                    }
                    
                    // Copies the ids into the int array that devicesRunNow takes; with no matching
                    // device an empty array is still passed.
                    int[] ids = new int[devicesIds.size()];
                    for (int i = 0; i < devicesIds.size(); i++) {
                        ids[i] = devicesIds.get(i);            
                    }
                    deviceInfoManager .devicesRunNow(0, ids, "Syslog");   
                }catch(Exception e){
                    System.err.println("Error in Syslog backup run: " + e);
                	
                }
            }
        }catch(Exception e){
            // A null message or any manager failure ends up here and is only printed.
            System.err.println("Error in handling Syslog event: " + e);

        }
        

    }

    public void exception(Object o, SyslogServerIF ssi, SocketAddress sa, Exception excptn) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void sessionClosed(Object o, SyslogServerIF ssi, SocketAddress sa, boolean bln) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void initialize(SyslogServerIF ssi) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void destroy(SyslogServerIF ssi) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
