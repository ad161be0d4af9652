/*
 * Regenerates and reads the root account's RSA key pair through the shared OperatingSystem,
 * running shell commands in sequence and then reading the output and error lists left by the last
 * one.
 */
package com.dornerel.backbox.business.system.Administration;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

public class SSHKey {
    OperatingSystem os = null;

    public SSHKey(OperatingSystem res) {
        os = res;
    }

    public void generateRSAKey() {
        // Both old files go first so ssh-keygen does not stop to ask about overwriting; -N '' sets
        // no passphrase and -q keeps it quiet.
        os.runCommand("rm -f /root/.ssh/id_rsa");
        os.runCommand("rm -f /root/.ssh/id_rsa.pub");
        os.runCommand("ssh-keygen -f /root/.ssh/id_rsa  -N '' -t rsa -q");
    }

    public String showRSAKey() {
        os.runCommand("cat /root/.ssh/id_rsa.pub");
        // Any line in the error list, such as from a missing key file, yields the literal text
        // error instead of a key.
        if (os.getListErr().size() > 0)
            return "error";

        String publicRSAKey = "";
        // Non-empty lines are joined with no separator, so a key split over lines comes back as
        // one string.
        for (String s : os.getListResult()) {
            if (!s.isEmpty()) {
                publicRSAKey += s;
            }
        }

        return publicRSAKey;
    }
}
