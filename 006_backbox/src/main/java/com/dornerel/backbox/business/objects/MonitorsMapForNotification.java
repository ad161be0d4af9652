/*
 * Collects per-monitor history entries keyed by an Integer id, alongside a set of ids and a map of
 * status-change flags, for batch notification handling. copyAndClearMap drains the history and the
 * id set under a lock on this object. copyMonitorStatusChange takes a snapshot of the flags under
 * the same lock but leaves them in place.
 */
package com.dornerel.backbox.business.objects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MonitorsMapForNotification {
    /**
     * Final and always created empty here, so every instance starts with no history, whichever
     * constructor is used.
     */
    private final Map<Integer, List<DeviceMonitorToShow>> monitorHistoryForNotification = new HashMap<>();
    /**
     * Cleared together with the history map in copyAndClearMap, so both are empty again at the
     * same moment.
     */
    private Set<Integer> insideMapMonitors = new HashSet<>();
    private Map<Integer, Boolean> monitorStatusChange = new HashMap<>();

    public MonitorsMapForNotification() {
    }

    /**
     * Stores the given set and map themselves, not copies, so the caller keeps shared access to
     * them.
     */
    public MonitorsMapForNotification(Set<Integer> insideMapMonitors, Map<Integer, Boolean> monitorStatusChange) {
        this.insideMapMonitors = insideMapMonitors;
        this.monitorStatusChange = monitorStatusChange;
    }

    /**
     * Returns the live map. Writes through it are coordinated with the copy methods only when the
     * caller also synchronizes on this instance, since HashMap is not thread-safe.
     */
    public Map<Integer, List<DeviceMonitorToShow>> getMonitorHistoryForNotification() {
        return monitorHistoryForNotification;
    }

    public Set<Integer> getInsideMapMonitors() {
        return insideMapMonitors;
    }

    public Map<Integer, Boolean> getMonitorStatusChange() {
        return monitorStatusChange;
    }

    /**
     * Copies each key with its list reference, sharing the lists rather than cloning them. It then
     * clears the history and the id set inside the same synchronized block, so an entry added by a
     * writer that also locks this instance lands either in this copy or in the next one, and is
     * never dropped between copying and clearing.
     */
    public Map<Integer, List<DeviceMonitorToShow>> copyAndClearMap() {
        Map<Integer, List<DeviceMonitorToShow>> copiedMap = new HashMap<>();
        synchronized (this) {
            for (int key : monitorHistoryForNotification.keySet()) {
                copiedMap.put(key, monitorHistoryForNotification.get(key));
            }
            monitorHistoryForNotification.clear();
            insideMapMonitors.clear();
        }
        return copiedMap;
    }

    /**
     * Returns an independent HashMap of the current flags. Later changes to monitorStatusChange do
     * not affect the result, and entries are never removed here.
     */
    public Map<Integer, Boolean> copyMonitorStatusChange() {
        Map<Integer, Boolean> result = new HashMap<>();
        synchronized (this) {
            for (int key : monitorStatusChange.keySet()) {
                result.put(key, monitorStatusChange.get(key));
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "MonitorsMapForNotification{" +
                "monitorHistoryForNotification=" + monitorHistoryForNotification +
                ", insideMapMonitors=" + insideMapMonitors +
                ", monitorStatusChange=" + monitorStatusChange +
                '}';
    }
}
