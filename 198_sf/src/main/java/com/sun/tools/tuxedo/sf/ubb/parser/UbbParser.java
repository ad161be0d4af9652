/*
 * Parser for UBB text under the NetBeans parsing API, which hands each parse to a fresh
 * UbbParserDelegate and keeps only the latest result. A shared AtomicBoolean lets cancel, called
 * from another thread, stop the delegate's token loops, and each parse clears that flag and the
 * previous result first.
 */
package com.sun.tools.tuxedo.sf.ubb.parser;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeListener;

import org.netbeans.modules.parsing.api.Snapshot;
import org.netbeans.modules.parsing.api.Task;
import org.netbeans.modules.parsing.spi.Parser;
import org.netbeans.modules.parsing.spi.SourceModificationEvent;

/* This class is not MT-safe: we cannot reuse parser when multithreading
 */
public final class UbbParser extends Parser {

    public UbbParser() {
    }

    /**
     * Passed by reference to each delegate, which polls it between tokens.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();

    /**
     * Reset to null at the start of each parse, so getResult during a parse returns null.
     */
    private UbbParserResult result = null;

    @Deprecated
    public void cancel() {
        cancelled.set(true);
    }

    public void cancel(final CancelReason reason, final SourceModificationEvent event) {
        cancelled.set(true);
    }

    public UbbParserResult getResult(final Task task) {
        return result;
    }

    public void parse(final CharSequence text, final SourceModificationEvent event) {
        result = null;
        cancelled.set(false);

        UbbParserDelegate delegate = new UbbParserDelegate(text, cancelled);
        result = delegate.parse();
    }

    public void parse(final Snapshot snapshot, final Task task, final SourceModificationEvent event) {
        result = null;
        cancelled.set(false);

        UbbParserDelegate delegate = new UbbParserDelegate(snapshot, cancelled);
        result = delegate.parse();
    }

    /**
     * Registration does nothing, so this parser never fires change events.
     */
    public void addChangeListener(final ChangeListener changeListener) {
    }

    public void removeChangeListener(final ChangeListener changeListener) {
    }
}
