package com.sun.tools.validation.api;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;

/**
 * Runs a set of validators on the event thread, after they are invalidated, and tells its
 * listeners the outcome. Invalidations made before a run is reached are validated in that one run.
 */
public final class ValidationSupport {

    private final List<Validator> validators = new ArrayList<Validator>();
    private final List<ValidationListener> listeners = new CopyOnWriteArrayList<ValidationListener>();
    private boolean scheduled;

    public void addValidators(List<? extends Validator> list) {
        synchronized (validators) {
            for (Validator v : list) {
                v.support = this;
                validators.add(v);
            }
            validators.sort(Comparator.comparingInt(v -> v.order));
        }
        schedule();
    }

    public void addValidationListener(ValidationListener l) {
        listeners.add(l);
    }

    public void removeValidationListener(ValidationListener l) {
        listeners.remove(l);
    }

    public void invalidateAll() {
        synchronized (validators) {
            for (Validator v : validators) {
                v.stale = true;
            }
        }
        schedule();
    }

    /**
     * The first problem, in the validators' order, of the last run; null when all passed.
     */
    public Problem getProblem() {
        synchronized (validators) {
            for (Validator v : validators) {
                if (v.problem != null) {
                    return v.problem;
                }
            }
        }
        return null;
    }

    public boolean isValid() {
        return getProblem() == null;
    }

    void schedule() {
        synchronized (validators) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        EventQueue.invokeLater(this::validate);
    }

    private void validate() {
        List<Validator> stale = new ArrayList<Validator>();
        synchronized (validators) {
            scheduled = false;
            for (Validator v : validators) {
                if (v.stale) {
                    v.stale = false;
                    stale.add(v);
                }
            }
        }
        for (Validator v : stale) {
            try {
                v.problem = v.validate();
            } catch (InterruptedException ex) {
                // An interrupted check keeps its last problem and runs again at the next run.
                v.stale = true;
                Thread.currentThread().interrupt();
            }
        }
        ChangeEvent e = new ChangeEvent(this);
        for (ValidationListener l : listeners) {
            l.stateChanged(e);
        }
    }
}
