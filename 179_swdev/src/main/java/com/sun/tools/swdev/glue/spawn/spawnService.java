/*
 * Abstract service base that always uses the fixed name "spawn" and reports version 1.
 */
package com.sun.tools.swdev.glue.spawn;

import com.sun.tools.swdev.glue.Notifier;
import com.sun.tools.swdev.glue.Service;

public abstract class spawnService extends Service {

  public int version() {
    return 1;
  }

  /**
   * The given notifier is handed unchanged to the Service constructor.
   */
  public spawnService(Notifier notifier) {
    super("spawn", notifier);
  }
}
