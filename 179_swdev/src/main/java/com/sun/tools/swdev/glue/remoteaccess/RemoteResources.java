package com.sun.tools.swdev.glue.remoteaccess;

import com.sun.tools.swdev.glue.NetAddr;
import com.sun.tools.swdev.glue.SecurityStyle;

/**
 * What is kept for one user on one remote host under one security style: the SSH session
 * (for the JSch styles), the tunneler, the beachhead and the address of the host's service
 * manager. Shared by the RemoteResourcesHandles that name the same user, host and style.
 */
public class RemoteResources {

    private final String userName;
    private final String hostName;
    private final SecurityStyle securityStyle;

    private ExtraResource extra;
    private Tunneler tunneler;
    private Beachhead beachhead;
    private NetAddr smAddr;

    RemoteResources(String userName, String hostName, SecurityStyle securityStyle) {
        this.userName = userName;
        this.hostName = hostName;
        this.securityStyle = securityStyle;
    }

    public String userName() {
        return userName;
    }

    public String hostName() {
        return hostName;
    }

    public SecurityStyle securityStyle() {
        return securityStyle;
    }

    private ExtraResource extra() {
        if (extra == null) {
            if (securityStyle instanceof SecurityStyle.JSch) {
                SecurityStyle.JSch ssj = (SecurityStyle.JSch) securityStyle;
                extra = new JSchResource(this, ssj.sshPort(), ssj.sshKeyFile());
            } else if (securityStyle instanceof SecurityStyle.VJSch) {
                extra = new VJSchResource(this, ((SecurityStyle.VJSch) securityStyle).sshPort());
            }
        }
        return extra;
    }

    /**
     * The VJSch style tunnels through its session; the others run the ssh command.
     */
    synchronized Tunneler tunneler() {
        if (tunneler == null) {
            if (securityStyle.is(SecurityStyle.VJSCH))
                tunneler = new VJSchTunneler(this, (VJSchResource) extra());
            else
                tunneler = new SshTunneler(this);
        }
        return tunneler;
    }

    /**
     * Null for the styles that have no beachhead (rsh, ssh-cmd).
     */
    synchronized Beachhead beachhead() {
        if (beachhead == null) {
            if (securityStyle.is(SecurityStyle.JSCH))
                beachhead = new JSchBeachhead(this, (JSchResource) extra());
            else if (securityStyle.is(SecurityStyle.VJSCH))
                beachhead = new VJSchBeachhead(this, (VJSchResource) extra());
        }
        return beachhead;
    }

    synchronized NetAddr getSMAddr() {
        return smAddr;
    }

    synchronized void setSMAddr(NetAddr addr) {
        smAddr = addr;
    }

    /**
     * Closes the session; the next use opens a new one.
     */
    synchronized void relinquish() {
        if (extra != null)
            extra.relinquish();
    }
}
