/*
 * Lists the server's addresses by running one shell pipeline through the shared OperatingSystem:
 * it keeps inet and inet6 lines, drops loopback, ::1 and docker entries, and cuts off the prefix
 * length.
 */
package com.dornerel.backbox.business.system.Administration;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;

import java.util.List;

public class AdministrationSettings {

  OperatingSystem os = null;

  public AdministrationSettings(OperatingSystem res) {
    os = res;
  }

  public List<String> getServerIP() {

    os.runCommand(
          "ip addr | grep -i \"inet\" | grep -v \" lo\\| ::1\\|docker\" | awk '{print $2}' | cut -d\"/\" -f1");
    // Must follow runCommand, since it reads the lines that command left on the same object.
    return os.getListResult();

  }

}
