/*
 * Holds a RADIUS server's address, port and shared secret together with one user's name and
 * password, and checks them in a single access request. authentication() rejects an empty user
 * name or password, resolves the address, opens a RadiusServer connection for that endpoint, sends
 * an AccessRequest with the chosen protocol and then closes the connection. It returns true only
 * when the server accepts the request, and any error is logged and yields false.
 */
package com.dornerel.backbox.business.system.radiusServer;

import org.tinyradius.packet.AccessRequest;
import org.tinyradius.util.RadiusEndpoint;
import com.dornerel.backbox.commons.StringUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class RadiusAuthentication
{
    private static final Logger logger = Logger.getLogger(RadiusAuthentication.class);

    private String radiusAddress;
    private int radiusPort;
    private String radiusSecret;
    private String username;
    private String credentials;
    /**
     * PAP applies unless setAuthProtocol selects CHAP.
     */
    private String authProtocol = "pap";

    public String getRadiusAddress() 
    {
        return radiusAddress;
    }
    public void setRadiusAddress(String radiusAddress) 
    {
        this.radiusAddress = radiusAddress;
    }
    public int getRadiusPort() 
    {
        return radiusPort;
    }
    public void setRadiusPort(int radiusPort) 
    {
        this.radiusPort = radiusPort;
    }
    public String getRadiusSecret() 
    {
        return radiusSecret;
    }
    public void setRadiusSecret(String radiusSecret) 
    {
        this.radiusSecret = radiusSecret;
    }
    public String getUsername() 
    {
        return username;
    }
    public void setUsername(String username) 
    {
        this.username = username;
    }
    public String getCredentials() 
    {
        return credentials;
    }
    public void setCredentials(String credentials) 
    {
        this.credentials = credentials;
    }
    public String getAuthProtocol() 
    {
        return authProtocol;
    }
    public void setAuthProtocol(String authProtocol) 
    {
        // Normalises input to one of two values: "chap" in any case becomes "chap", while null or
        // any other text becomes "pap".
        if("chap".equalsIgnoreCase(authProtocol))
            this.authProtocol = "chap";
        else
            this.authProtocol = "pap";
    }   

    public boolean authentication()
    {
        try
        {
            // Blank credentials are refused before any network traffic is sent.
            if (StringUtils.isNullOrEmpty(username))
            {
                logger.error("Radius authentication: Empty user name");
                return false;
            }    
            if (StringUtils.isNullOrEmpty(credentials))
            {
                logger.error("Radius authentication: Empty password");
                return false;
            }            
            
            InetSocketAddress socketAddress = null;
            
            try
            {
                socketAddress = new InetSocketAddress(InetAddress.getByName(radiusAddress), radiusPort);
            }
            catch (UnknownHostException e)
            {
                logger.error("", e);
            }
           
            RadiusEndpoint radiusEndpoint = new RadiusEndpoint(socketAddress, radiusSecret);
            RadiusServer radiusServer = new RadiusServer();
           
            // connect creates the client and uses this endpoint's port for authentication
            // requests.
            radiusServer.connect(radiusEndpoint);
            AccessRequest accessRequest = new AccessRequest(username, credentials);
            accessRequest.setAuthProtocol(authProtocol);

            boolean authenticated=false;
            try
            {
                // This is true only when the reply is an Access-Accept, and because Throwable is
                // caught, errors as well as exceptions end in false.
                authenticated = radiusServer.authenticate(accessRequest);
            }
            catch (Throwable t) 
            {
                logger.error("Exception in RADIUS authentication attempt", t);
            } finally {
                // The client is closed whether or not the request succeeded.
                radiusServer.close();
            }
            return authenticated;
        }catch(Exception e){
            // Failures while building the endpoint or the request also end in false.
            logger.error("Failed to authenticate to Radius",e);
        }
        return false;
    }   
   

    /**
     * Runs one attempt with fixed settings and prints true or false to standard output.
     */
    public static void main(String[] args)
    {
        RadiusAuthentication ra = new RadiusAuthentication();
        ra.setRadiusAddress("172.30.255.129");
        ra.setRadiusPort(1813);
        ra.setRadiusSecret("SHARED_SECRET");
        ra.setUsername("testing");
        ra.setCredentials("USER_PASSWORD");
        System.out.println(ra.authentication());
        
    }
}
