/*
 * Collects the sections and errors that UbbParserDelegate finds in one parse, in the order found.
 * Only code in this package can add to them, and callers get read-only views of the live lists.
 * invalidate does nothing, so a result stays readable after the framework invalidates it.
 */
package com.sun.tools.tuxedo.sf.ubb.parser;

import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.netbeans.modules.parsing.api.Snapshot;
import org.netbeans.modules.parsing.spi.Parser;

/* This class is not MT-safe: we cannot reuse parser result when multithreading
 */
public final class UbbParserResult extends Parser.Result {

    private final List<UbbSection> sections = new ArrayList<UbbSection>();
    private final List<UbbParserError> errors = new ArrayList<UbbParserError>();

    UbbParserResult(final Snapshot snapshot) {
        super(snapshot);
    }

    public List<UbbSection> getSections() {
        return Collections.unmodifiableList(sections);
    }

    public List<UbbParserError> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    @Override
    protected void invalidate() {
    }

    void addSection(final UbbSection node) {
        sections.add(node);
    }

    void addError(final UbbParserError error) {
        errors.add(error);
    }
}
