package com.sun.tools.profiler.monitor.client;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.actions.SystemAction;

/**
 * One recorded transaction, current or saved: its name is the request's method and URI (the
 * overview sorts by them), its display name adds the time it was recorded when time stamps are
 * shown.
 */
public class TransactionNode extends AbstractNode {

    private static boolean showTimeStamp = true;

    private final File file;
    private final Properties record;

    public TransactionNode(File file, Properties record) {
        super(Children.LEAF);
        this.file = file;
        this.record = record;
        setName(getTransactionType() + " " + record.getProperty("request.uri", file.getName())); // NOI18N
        setIconBase("com/sun/tools/profiler/monitor/client/icons/" + getTransactionType().toLowerCase()); // NOI18N
        updateDisplayName();
    }

    public static boolean showTimeStamp() {
        return showTimeStamp;
    }

    public static void toggleTimeStamp() {
        showTimeStamp = !showTimeStamp;
    }

    /** The request's method, GET or POST. */
    public String getTransactionType() {
        return record.getProperty("method", "GET"); // NOI18N
    }

    File getFile() {
        return file;
    }

    Properties getRecord() {
        return record;
    }

    void updateDisplayName() {
        String time = record.getProperty("timestamp"); // NOI18N
        if (showTimeStamp && time != null) {
            setDisplayName(getName() + " " + new Date(Long.parseLong(time))); // NOI18N
        } else {
            setDisplayName(getName());
        }
    }

    protected SystemAction[] createActions() {
        return new SystemAction[] {
            SystemAction.get(DisplayAction.class),
            SystemAction.get(SaveAction.class),
            SystemAction.get(EditReplayAction.class),
            SystemAction.get(DeleteAction.class)
        };
    }

    public SystemAction getDefaultAction() {
        return SystemAction.get(DisplayAction.class);
    }
}
