/*
 * Caches one Master per Master.Config, so requests with the same sync, key, listen and security
 * styles share an instance. getDefault restarts a cached master that is not enabled and treats a
 * request with a different Notifier as fatal. Otherwise it creates, stores and returns a new
 * Master. The map is a plain static HashMap with no locking.
 */
package com.sun.tools.swdev.glue;

import java.util.EnumSet;
import java.util.HashMap;

class MasterImplicit {

  static Master getDefault(Notifier notifier, Master.SyncStyle sstyle, Master.KeyStyle kstyle, EnumSet<Master.ListenOn> listen_on, SecurityStyle securityStyle) {
    Master.Config config = new Master.Config(sstyle, kstyle, listen_on, securityStyle);
    Master master = masters.get(config);
    if (master != null) {
      assert master.syncStyle() == sstyle;
      assert master.keyStyle() == kstyle;
      assert master.listenOn().equals(listen_on);
      assert master.securityStyle().equals(securityStyle);
      if (master.notifier() != notifier) {
        GErr.fatal("MasterImplicit.getDefault(): Master exists but with different Notifier");
      }
      if (!master.enabled()) {
        master.start_up();
      }
    }
    else {
      master = new Master(notifier, sstyle, kstyle, listen_on, securityStyle);
      masters.put(config, master);
    }
    return master;
  }

  private static HashMap<Master.Config, Master> masters = new HashMap<Master.Config, Master>();
}
