package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.swdev.glue.dbx.GPDbxSignalInfoInit;

import javax.swing.table.AbstractTableModel;

/**
 * The signals of the run configuration: number, name, what the debugger does by default, and
 * what it is set to do (ignore, catch, or the default), which the user edits.
 */
public class SignalTableModel extends AbstractTableModel {

    private static final String[] NAMES = {
        null, "SIGHUP", "SIGINT", "SIGQUIT", "SIGILL", "SIGTRAP", "SIGABRT", "SIGBUS", "SIGFPE", // NOI18N
        "SIGKILL", "SIGUSR1", "SIGSEGV", "SIGUSR2", "SIGPIPE", "SIGALRM", "SIGTERM", "SIGSTKFLT", // NOI18N
        "SIGCHLD", "SIGCONT", "SIGSTOP", "SIGTSTP", "SIGTTIN", "SIGTTOU", "SIGURG", "SIGXCPU", // NOI18N
        "SIGXFSZ", "SIGVTALRM", "SIGPROF", "SIGWINCH", "SIGIO", "SIGPWR", "SIGSYS" // NOI18N
    };

    private final String ignored = DbxDebugger.getText("Signal_Ignored"); // NOI18N
    private final String caught = DbxDebugger.getText("Signal_Caught"); // NOI18N
    private final String byDefault = DbxDebugger.getText("Signal_Default"); // NOI18N
    private GPDbxSignalInfoInit[] signals = new GPDbxSignalInfoInit[0];

    public SignalTableModel(RunConfigDialog dialog) {
    }

    public int getRowCount() {
        return signals.length;
    }

    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int col) {
        return DbxDebugger.getText("SignalColumn" + col); // NOI18N
    }

    public boolean isCellEditable(int row, int col) {
        return col == 3;
    }

    public Object getValueAt(int row, int col) {
        GPDbxSignalInfoInit s = signals[row];
        switch (col) {
        case 0:
            return new Integer(s.signo);
        case 1:
            return s.signo > 0 && s.signo < NAMES.length ? NAMES[s.signo] : ""; // NOI18N
        case 2:
            return s.caught_by_default ? caught : ignored;
        default:
            return s.caught == s.caught_by_default ? byDefault : s.caught ? caught : ignored;
        }
    }

    public void setValueAt(Object value, int row, int col) {
        GPDbxSignalInfoInit s = signals[row];
        s.caught = byDefault.equals(value) ? s.caught_by_default : caught.equals(value);
        fireTableCellUpdated(row, col);
    }

    /** The signals with the handling the user set. */
    public GPDbxSignalInfoInit[] getSignals() {
        return signals;
    }

    /** The debugger's signal list arrived; the rows are copies, so edits wait for OK. */
    public void signalsUpdated(GPDbxSignalInfoInit[] list) {
        int n = list == null ? 0 : list.length;
        signals = new GPDbxSignalInfoInit[n];
        for (int i = 0; i < n; i++) {
            GPDbxSignalInfoInit s = new GPDbxSignalInfoInit();
            if (list[i] != null) {
                s.signo = list[i].signo;
                s.caught = list[i].caught;
                s.caught_by_default = list[i].caught_by_default;
            }
            signals[i] = s;
        }
        fireTableDataChanged();
    }

    public void signalUpdated(int signo, boolean ignore) {
        for (int i = 0; i < signals.length; i++) {
            if (signals[i].signo == signo) {
                signals[i].caught = !ignore;
                fireTableRowsUpdated(i, i);
            }
        }
    }

    /** No debugger to ask: no signals. */
    public void noSignals() {
        signalsUpdated(null);
    }
}
