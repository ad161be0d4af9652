package com.dornerel.backbox.core.backup.commons;

/**
 * Backup method, one constant per protocol or store kind.
 */
public enum BackupType {
    SSH, TELNET, FTP, SFTP, SCP, WGET, WGETS, WGETFTP, SNMPNORTEL, SNMPCISCO, CISCOTFTPTELNET, CISCOTFTPSSH, SSHEMPTY, SCPSTORE, FTPSTORE, SAMBASTORE, NFSSTORE
}
