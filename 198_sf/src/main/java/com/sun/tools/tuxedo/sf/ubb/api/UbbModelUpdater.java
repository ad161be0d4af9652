package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.openide.util.Exceptions;
import org.openide.util.RequestProcessor;

/**
 * Single shared updater; its processor has one thread, so up-to-date checks run one at a time.
 */
class UbbModelUpdater {
    private static final UbbModelUpdater INSTANCE = new UbbModelUpdater();

    private UbbModelUpdater() {

    }

    public static UbbModelUpdater getInstance() {
        return INSTANCE;
    }

    private final RequestProcessor requestProcessor = new RequestProcessor("Ubb Model Updater", 1);
    private RequestProcessor.Task updater;
    private final Set<UbbFilelImpl> pendingModels = new LinkedHashSet<UbbFilelImpl>();

    private static final int REPARSE_DELAY = 3000;

    void scheduleUpdate(final UbbFilelImpl model) {
        scheduleUpdate(model, false);
    }

    void scheduleUpdate(final UbbFilelImpl model, final boolean immediately) {
        // The task is built only on the first call and later calls reschedule it. Rescheduling
        // moves the pending run, so a burst of calls leads to one run 3000 ms after the last, or
        // at once when immediately is true, and that run checks every model scheduled so far.
        synchronized (this) {
            pendingModels.add(model);
            if (updater == null) {
                updater = requestProcessor.create(new Runnable() {
                    @Override
                    public void run() {
                        final List<UbbFilelImpl> models;
                        synchronized (UbbModelUpdater.this) {
                            models = new ArrayList<UbbFilelImpl>(pendingModels);
                            pendingModels.clear();
                        }
                        for (UbbFilelImpl pending : models) {
                            try {
                                pending.checkUpToDate();
                            } catch (IOException ex) {
                                Exceptions.printStackTrace(ex);
                            }
                        }
                    }
                });
            }

            SfLogger.LOGGER.log(Level.FINEST, "{0}: schedulling update", getClass().getSimpleName());

            updater.schedule(immediately ? 0 : REPARSE_DELAY);
        }
    }
}
