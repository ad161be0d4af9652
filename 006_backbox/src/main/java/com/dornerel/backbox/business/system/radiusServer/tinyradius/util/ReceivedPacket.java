package com.dornerel.backbox.business.system.radiusServer.tinyradius.util;

import java.net.InetSocketAddress;

/**
 * Helper class that contains the RADIUS packet identifier and the sender address.
 */
class ReceivedPacket  {
    /**
     * Plain holder with public fields, no constructor and no validation.
     */
    public long receiveTime;
    public byte[] authenticator;
    public int packetIdentifier;
    public InetSocketAddress address;
}
