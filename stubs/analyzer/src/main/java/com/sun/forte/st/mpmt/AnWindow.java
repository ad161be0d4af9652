// Stand-in of the performance analyzer GUI (not here): a window over an empty panel that keeps its
// list of experiments and tells its listeners when that list changes. No analysis is shown.
package com.sun.forte.st.mpmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class AnWindow {
    private final Analyzer analyzer;
    private final List<String> experiments = new ArrayList<>();
    private final List<ActionListener> listeners = new ArrayList<>();
    private final IPC ipc = new IPC();

    public AnWindow(Analyzer analyzer, JFrame frame, JPanel panel, Object toolbar, int winId, int cloneId) {
        this.analyzer = analyzer;
        analyzer.windows.add(this);
    }

    /** Copies the experiments of the analyzer's first window into this one. */
    public static void addExp(AnWindow win, boolean quiet) {
        List<String> from = win.analyzer.windows.get(0).experiments;
        win.openExpList(new ArrayList<>(from), quiet);
    }

    /** Adding from a file needs the analyzer's experiment chooser, which is not here. */
    public void addExp() {
    }

    /** Drops the last experiment. */
    public void dropExp() {
        if (!experiments.isEmpty()) {
            experiments.remove(experiments.size() - 1);
            fire();
        }
    }

    /** Opens the experiments: paths, or objects whose toString is the path. */
    public void openExpList(List<?> list, boolean quiet) {
        experiments.clear();
        for (Object o : list) {
            experiments.add(o.toString());
        }
        fire();
    }

    public String[] getExpName() {
        return experiments.isEmpty() ? null : experiments.toArray(new String[0]);
    }

    public void closeWin() {
        analyzer.windows.remove(this);
    }

    public void recompute() {
    }

    public void recomputeDialogs() {
    }

    public void addExpListStatusListener(ActionListener l) {
        listeners.add(l);
    }

    public IPC IPC() {
        return ipc;
    }

    private void fire() {
        for (ActionListener l : new ArrayList<>(listeners)) {
            l.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "expList"));
        }
    }
}
