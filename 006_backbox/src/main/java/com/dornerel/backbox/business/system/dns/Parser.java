/*
 * Reads /etc/resolv.conf and /etc/hosts through shell pipelines and fills the one DNSEntry created
 * in the constructor. parse runs five readers in turn; each calls runCommand and then reads
 * getListResult, so it relies on that list holding the output of the command just run. A setter is
 * called only when its command succeeds with output, so otherwise fields from an earlier parse
 * stay.
 */
package com.dornerel.backbox.business.system.dns;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import org.apache.log4j.Logger;

public class Parser {
    private static Logger LOGGER = Logger.getLogger(Parser.class);
    private OperatingSystem os;
    private DNSEntry dns;

    public Parser(OperatingSystem os) throws Exception {
        if (os != null) {
            this.os = os;
            this.dns = new DNSEntry();
        } else {
            throw new Exception("Need to create object Operating System");
        }

    }

    public void parse() {
        setDomainName();
        setPrimaryIP();
        setSecondaryIP();
        setTritaryIP();
        setRsolveDNS();

    }

    public DNSEntry getDNS() {
        return this.dns;
    }

    private void setPrimaryIP() {
        // awk's FNR picks the first, second or third nameserver line after grep, and its second
        // field is the address; with fewer lines the output is empty and the field is left
        // unchanged.
        if (this.os.runCommand("cat /etc/resolv.conf | grep nameserver | awk '{ if(FNR == 1) print $2}'")) {
            if (this.os.getListResult().size() != 0) {
                this.dns.setPrimary(this.os.getListResult().get(0));
            }
        }
    }

    private void setSecondaryIP() {
        if (this.os.runCommand("cat /etc/resolv.conf | grep nameserver | awk '{ if(FNR == 2) print $2}'")) {
            if (this.os.getListResult().size() != 0) {
                this.dns.setSecondary(this.os.getListResult().get(0));
            }
        }
    }

    private void setTritaryIP() {
        if (this.os.runCommand("cat /etc/resolv.conf | grep nameserver | awk '{ if(FNR == 3) print $2}'")) {
            if (this.os.getListResult().size() != 0) {
                this.dns.setTertiary(this.os.getListResult().get(0));
            }
        }
    }

    private void setDomainName() {
        // Every search line prints its second field, and only the first of those lines is kept.
        if (this.os.runCommand("cat /etc/resolv.conf | grep search | awk '{print $2}'")) {
            if (this.os.getListResult().size() != 0) {
                this.dns.setDomainName(this.os.getListResult().get(0));
            }
        }
    }

    private void setRsolveDNS() {
        // The flag becomes true when /etc/hosts has any line containing bb_internal_dns and false
        // when the command succeeds with no lines.
        if (this.os.runCommand("cat /etc/hosts | grep bb_internal_dns")) {

            if (this.os.getListResult().size() != 0) {

                this.dns.setDnsResolve(true);

            } else {

                this.dns.setDnsResolve(false);
            }
            LOGGER.info("==================dns resolve : " + this.dns.isDnsResolve());
        }
    }
}
