/*
 * Reads and writes the resolver settings in /etc/resolv.conf. getDNS has the Parser read the file
 * into a DNSEntry, and update rewrites the file from one, copies it to /data/jail/etc and restarts
 * services.
 */
package com.dornerel.backbox.business.system.dns;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import org.apache.log4j.Logger;

public class DNS {

    private static final Logger logger = Logger.getLogger(DNS.class);
    private OperatingSystem os;
    private Parser parser;

    /**
     * If os is null the Parser constructor throws; the exception is logged and both fields stay
     * null.
     */
    public DNS(OperatingSystem os) {
        try {
            this.parser = new Parser(os);
            this.os = os;
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    /**
     * Each call re-parses into the same DNSEntry held by the parser, so callers share one object,
     * and a field keeps its earlier value when its command yields nothing.
     */
    public DNSEntry getDNS() {
        this.parser.parse();
        return parser.getDNS();
    }

    public void update(DNSEntry dns) {

        if (dns == null) {
            return;
        }
        //empty file resolv.conf
        this.os.runCommand("cat /dev/null >/etc/resolv.conf");

        if (dns.getDomainName() != null && !dns.getDomainName().isEmpty()) {
            this.os.runCommand("echo search " + shellQuote(dns.getDomainName()) + " >> /etc/resolv.conf");
        }

        if (dns.getPrimary() != null && !dns.getPrimary().isEmpty()) {
            this.os.runCommand("echo nameserver " + shellQuote(dns.getPrimary()) + " >> /etc/resolv.conf");
        }
        if (dns.getSecondary() != null && !dns.getSecondary().isEmpty()) {
            this.os.runCommand("echo nameserver " + shellQuote(dns.getSecondary()) + " >> /etc/resolv.conf");
        }
        if (dns.getTertiary() != null && !dns.getTertiary().isEmpty()) {
            this.os.runCommand("echo nameserver " + shellQuote(dns.getTertiary()) + " >> /etc/resolv.conf");
        }
        this.os.runCommand("\\cp -f /etc/resolv.conf /data/jail/etc/resolv.conf");
        this.os.runCommand("service mysqld restart >/dev/null");
        this.os.runCommand("at -f /backbox/default/app-server/default/webapps/ROOT/scripts/serviceRestart.sh now");

    }

    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
}
