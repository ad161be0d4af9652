/*
 * Wraps a tinyradius RadiusClient for a single endpoint: connect must be called first, then any
 * number of authenticate or account calls, then close. Each request maps the reply packet type to
 * a boolean, and I/O and protocol errors are logged and return false.
 */
package com.dornerel.backbox.business.system.radiusServer;

import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.AccountingRequest;
import org.tinyradius.util.RadiusClient;
import org.tinyradius.util.RadiusEndpoint;
import org.tinyradius.util.RadiusException;
import com.dornerel.backbox.server.BackupServer;

import java.io.IOException;

import org.apache.log4j.Logger;

public class RadiusServer
{
    private RadiusClient client;

    private static final Logger logger = Logger.getLogger(BackupServer.class.getName());

    public void connect(RadiusEndpoint client)
    {
        this.client = new RadiusClient(client);
        // The endpoint's port becomes the authentication port, and the accounting port is left as
        // RadiusClient sets it.
        this.client.setAuthPort(client.getEndpointAddress().getPort());
    }

    public boolean authenticate(AccessRequest request)
    {
        boolean res = false;

        try {
            int packetType = client.authenticate(request).getPacketType();
            // Any other reply type, such as a reject, leaves the result false.
            if (packetType == 2) { // RadiusPacket.ACCESS_ACCEPT
                res = true;
            }
        } catch (IOException e) {
            logger.error("", e);
        } catch (RadiusException e) {
            logger.error("", e);
            res = false;
        }
        return res;
    }
    
    public boolean account(AccountingRequest request){
        boolean res = false;
        
        try{
            int packetType = client.account(request).getPacketType();
            if(packetType == 5) // RadiusPacket.ACCOUNTING_RESPONSE
                res = true;
        }catch(IOException e){
            logger.error("", e);
        }catch(RadiusException e){
            logger.error("", e);
        }
        
        return res;
    }

    public void close()
    {
        // Throws NullPointerException if connect was never called.
        client.close();
    }
}
