/*
 * Holds one process-wide table of ProgressStatus objects keyed by a string id, reached through a
 * lazily created singleton. Callers fetch a status by id, creating an empty one if none exists,
 * replace one, or remove one. Each method catches its own exceptions and logs them instead of
 * propagating them.
 */
package com.dornerel.backbox.server.core.rmi;

import com.dornerel.backbox.commons.ProgressStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class CleaningStatusManager {

    private static final Logger logger = Logger.getLogger(CleaningStatusManager.class);
    /**
     * Collections.synchronizedMap locks on the wrapper itself, so the synchronized block in
     * getRetById also excludes the single put and remove calls below.
     */
    protected Map<String, ProgressStatus> deletions = Collections.synchronizedMap(new HashMap<String, ProgressStatus>());
    private static CleaningStatusManager cleaningStatusManagerInstance = null;

    protected CleaningStatusManager() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized CleaningStatusManager getCleaningStatusManagerInstance(){
        if (cleaningStatusManagerInstance == null){
            cleaningStatusManagerInstance = new CleaningStatusManager();
        }
        return cleaningStatusManagerInstance;
    }

    // creates an empty status for unknown ids
    public ProgressStatus getRetById(String id) {
        logger.debug("Start method getRetById, trying to get Ret with id : " + id);
        try {
            // Holding the map's lock makes the null check, the put and the get one atomic step;
            // without it, two threads could each install a different ProgressStatus for the same
            // id.
            synchronized (deletions) {
                if (deletions.get(id) == null) {
                    deletions.put(id, new ProgressStatus());
                }
                return deletions.get(id);
            }
        } catch (Exception e) {
            logger.error("", e);
            logger.debug("End method getRetById, failed to get Ret with id : " + id + " returning null");
            return null;
        }
    }

    public void insertNewRet(String id, ProgressStatus ret) {
        try {

            // Overwrites any status already stored under the same id.
            deletions.put(id, ret);
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    public void removeRet(String id) {
        try {
            deletions.remove(id);
        } catch (Exception e) {
            logger.error("", e);
        }
    }
}
