package com.sun.tools.swdev.toolscommon.base;

/**
 * PacketActivityListener allows pty packet(TIOCPKT) messages to be sent out.
 * 
 */
interface PacketActivityListener {
    /**
     * packet(s) have become available on TTY. Go get them.
     */
    void packetActivity();
}
