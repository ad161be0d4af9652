/*
 * Supplies parsers to the NetBeans parsing API: each call returns a new UbbParser and ignores the
 * given snapshots.
 */
package com.sun.tools.tuxedo.sf.ubb.parser;

import java.util.Collection;

import org.netbeans.modules.parsing.api.Snapshot;
import org.netbeans.modules.parsing.spi.Parser;
import org.netbeans.modules.parsing.spi.ParserFactory;

public final class UbbParserFactory extends ParserFactory {

    @Override
    public Parser createParser(final Collection<Snapshot> snapshots) {
        return new UbbParser();
    }
}
