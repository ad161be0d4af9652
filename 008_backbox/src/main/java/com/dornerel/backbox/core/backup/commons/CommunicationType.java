/*
 * Lowercase names of the protocols and store targets used for communication.
 */
package com.dornerel.backbox.core.backup.commons;

public enum CommunicationType {
 none, ssh, wgets, scp, telnet, ciscotftptelnet, ciscotftpssh,sshempty, wget, ftpstore, scpstore, sambastore
}
