/*
 * Keeps one MasterCallback per Master.Config in a static map. getDefault returns the registered
 * one, starting it up again if it is disabled, or else creates and registers a new one. Asking for
 * an existing configuration with a different Notifier is fatal.
 */
package com.sun.tools.swdev.glue;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * A Master that services call back to: one per configuration, shared by the Surrogates
 * created with the callback flag.
 */
class MasterCallback extends Master {

  static MasterCallback getDefault(Notifier notifier, Master.SyncStyle sstyle, Master.KeyStyle kstyle, EnumSet<Master.ListenOn> listen_on, SecurityStyle securityStyle) {
    Master.Config config = new Master.Config(sstyle, kstyle, listen_on, securityStyle);
    MasterCallback master = masters.get(config);
    if (master != null) {
      // Notifiers are compared by identity, not by equals.
      if (master.notifier() != notifier) {
        GErr.fatal("MasterCallback.getDefault(): Master exists but with different Notifier");
      }
      if (!master.enabled()) {
        master.start_up();
      }
    }
    else {
      master = new MasterCallback(notifier, sstyle, kstyle, listen_on, securityStyle);
      masters.put(config, master);
    }
    return master;
  }

  public MasterCallback(Notifier notifier, Master.SyncStyle sstyle, Master.KeyStyle kstyle, EnumSet<Master.ListenOn> listen_on, SecurityStyle securityStyle) {
    super(notifier, sstyle, kstyle, listen_on, securityStyle);
  }

  private static HashMap<Master.Config, MasterCallback> masters = new HashMap<Master.Config, MasterCallback>();
}
