/*
 * Keeps the CND server list and the hosts registry mirrored in both directions. activate runs
 * once, guarded by a compare-and-set flag: it registers one shared listener on both sides, then
 * copies the server list into the registry. When the server list changes, the registry drops
 * environments the list lacks, adds the new ones and makes the list's default active. When the
 * registry changes, the list keeps only records whose environments are registered and gains
 * records for the rest. Each direction raises its own flag while writing, so the echo event from
 * the other side returns without work.
 */
package com.sun.tools.devplatform.management.util;

import com.sun.tools.dlight.connection.api.HostsRegistry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.modules.cnd.api.remote.ServerList;
import org.netbeans.modules.cnd.api.remote.ServerRecord;
import org.netbeans.modules.cnd.spi.remote.RemoteSyncFactory;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;

/**
 * the code to synchronize changes between CND server list and hosts registry
 */
public  final class ServerListToHostsRegistrySyncAid {
  private final static ServerListToHostsRegistrySyncAid instance = new ServerListToHostsRegistrySyncAid();
  private final ListChangeListener listener;
  private final AtomicBoolean active;

  private ServerListToHostsRegistrySyncAid() {
    listener = new ListChangeListener();
    active = new AtomicBoolean(false);
  }

  public static ServerListToHostsRegistrySyncAid getInstance() {
    return instance;
  }

  /**
   * Adds listeners to sync hosts registry and CND server list.
   * JUST synchronize CURRENT state. Listeners are activated
   * to synchronize all further changes.
   */
  public void activate() {
    if (active.compareAndSet(false, true)) {
      ServerList.addPropertyChangeListener(listener);
      HostsRegistry.getInstance().addChangeListener(listener);

      // Passing null runs the list-to-registry pass once, so the current state is copied before
      // any event arrives; the event argument is never read.
      listener.propertyChange(null);
    }
  }

  private static final class ListChangeListener implements ChangeListener, PropertyChangeListener {
    /**
     * hrLock is held while ServerList.set runs, so propertyChange skips the event that write
     * causes; slLock likewise makes stateChanged skip events caused by registry writes.
     */
    private final AtomicBoolean hrLock;
    private final AtomicBoolean slLock;
    
    public ListChangeListener() {
      hrLock = new AtomicBoolean();
      slLock = new AtomicBoolean();
    }

    public void stateChanged(ChangeEvent ce) {
      if (slLock.get()) {
        return;
      }

      final List<ExecutionEnvironment> hrEnvs = new ArrayList<ExecutionEnvironment>(HostsRegistry.getInstance().getRegisteredEnvironments());
      final List<ServerRecord> records = new ArrayList<ServerRecord>(ServerList.getRecords());

      for (Iterator<ServerRecord> it = records.iterator(); it.hasNext();) {
        final ExecutionEnvironment slEnv = it.next().getExecutionEnvironment();

        // Matched environments are removed, so hrEnvs ends up holding only registry hosts with no
        // record; e.g. registry {A,B} and records {A,C} leave records {A} and hrEnvs {B}, and B
        // then gets a new record.
        if (!hrEnvs.remove(slEnv)) {
          it.remove();
        }
      }

      // New records use the factory whose ID is "shared", falling back to the default factory when
      // none matches or the array is null.
      RemoteSyncFactory sharedFactory = null;
      RemoteSyncFactory[] factories = RemoteSyncFactory.getFactories();
      if (factories != null) {
        for (RemoteSyncFactory f : factories) {
          if ("shared".equals(f.getID())) {
            sharedFactory = f;
            break;
          }
        }
      }

      if (sharedFactory == null) {
          sharedFactory = RemoteSyncFactory.getDefault();
      }

      // store the left items
      for (ExecutionEnvironment hrEnv : hrEnvs) {
        ServerRecord record = ServerList.createServerRecord(hrEnv, hrEnv.getDisplayName(), sharedFactory);
        records.add(record);
      }

      ServerRecord dflt = ServerList.getDefaultRecord();
      // If the old default record was dropped, the first remaining record becomes the default; the
      // assert expects at least one record to be left.
      if (!records.contains(dflt)) {
        assert records.size() > 0;
        dflt = records.get(0);
      }

      try {
        hrLock.set(true);
        ServerList.set(records, dflt);
      } finally {
        hrLock.set(false);
      }
    }

    public void propertyChange(PropertyChangeEvent pce) {
      if (hrLock.get()) {
        return;
      }

      final List<ExecutionEnvironment> slEnvs = new ArrayList<ExecutionEnvironment>(ServerList.getEnvironments());
      final ExecutionEnvironment dflt = ServerList.getDefaultRecord().getExecutionEnvironment();
      final List<ExecutionEnvironment> hrEnvs = new ArrayList<ExecutionEnvironment>(HostsRegistry.getInstance().getRegisteredEnvironments());

      try {
        slLock.set(true);

        for (ExecutionEnvironment hrEnv : hrEnvs) {
          // Registry hosts absent from the list are removed; after this loop, slEnvs holds only
          // list environments not yet registered.
          if (!slEnvs.remove(hrEnv)) {
            HostsRegistry.getInstance().removeEnvironment(hrEnv);
          }
        }

        // whats left on the list are the new ones
        for (ExecutionEnvironment slEnv : slEnvs) {
          HostsRegistry.getInstance().addEnvironment(slEnv);
        }

        HostsRegistry.getInstance().setActive(dflt);
      } finally {
        slLock.set(false);
      }
    }
  }
}
