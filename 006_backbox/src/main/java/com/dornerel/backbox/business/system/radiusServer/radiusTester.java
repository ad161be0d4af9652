/*
 * Manual test driver that exercises RadiusServer against fixed endpoints and prints the outcomes
 * to standard output instead of asserting them. All tests share one static RadiusServer, and each
 * test connects it, sends its requests and closes it, so the tests must run one at a time. main
 * runs only testAuthenticate.
 */
package com.dornerel.backbox.business.system.radiusServer;

import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.AccountingRequest;
import org.tinyradius.util.RadiusEndpoint;

import java.net.InetSocketAddress;

public class radiusTester
{

    private static RadiusServer server = new RadiusServer();

    /**
     * Unlike the others, this is an instance method; it only creates and closes a client for a
     * loopback endpoint on port 0 and sends no packet.
     */
    public void testConnect()
    {
        System.out.println("connect");
        String hostName = "127.0.0.1";
        int port = 0;
        InetSocketAddress remoteAddress = new InetSocketAddress(hostName,
            port);
        String sharedSecret = "SHARED_SECRET";

        server.connect(new RadiusEndpoint(remoteAddress, sharedSecret));
        server.close();
    }

    /**
     * Test of authenticate method, of class RadiusServer.
     */
    public static void testAuthenticate()
    {
        System.out.println("authenticate");
        String hostName = "172.30.255.129";
        int port = 1813;
        InetSocketAddress remoteAddress = new InetSocketAddress(hostName, port);
        String sharedSecret = "SHARED_SECRET";
        String userName = "testing";
        String userPassword = "USER_PASSWORD";
        server.connect(new RadiusEndpoint(remoteAddress, sharedSecret));
        AccessRequest ar = new AccessRequest(userName, userPassword);
        // The printed line depends on whether the server replies with an Access-Accept, and errors
        // also print the failure line.
        if (server.authenticate(ar))
            System.out.println("authenticate is success!");
        else
            System.out.println("authenticate isn't success!");
        server.close();
    }

    public static void testAccount()
    {
        System.out.println("account");
        String hostName = "172.30.255.129";
        int port = 1813;
        InetSocketAddress remoteAddress = new InetSocketAddress(hostName, port);
        String sharedSecret = "SHARED_SECRET";
        String userName = "testing";
        String userPassword = "USER_PASSWORD";
        // Acct-Status-Type: start
        int acctStatusType = 1;
        // Authentication and accounting go through the same connected client before the single
        // close at the end.
        server.connect(new RadiusEndpoint(remoteAddress, sharedSecret));
        AccessRequest accessRequest = new AccessRequest(userName, userPassword);
        if (server.authenticate(accessRequest))
            System.out.println("authenticate is success!");
        else
            System.out.println("authenticate isn't success!");
        // The accounting start is sent whether or not authentication succeeded, because the first
        // result is only printed.
        AccountingRequest accountingRequest = new AccountingRequest(userName,
            acctStatusType);
        if (server.account(accountingRequest))
            System.out.println("account is success!");
        else
            System.out.println("account isn't success!");
        server.close();
    }

    public static void main(String[] args)
    {
        testAuthenticate();
    }
}
