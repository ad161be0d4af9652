package com.sun.tools.tuxedo.source.guards;

import java.util.List;

import org.netbeans.api.editor.guards.GuardedSection;
import org.netbeans.spi.editor.guards.GuardedEditorSupport;
import org.netbeans.spi.editor.guards.support.AbstractGuardedSectionsProvider;

/**
 * Reads guarded sections with GuardedReader and, unless the guards are shown
 * as comments, writes them back with GuardedWriter.
 * @see GuardedReader
 * @see GuardedWriter
 */
public final class GuardedSectionsProviderImpl extends AbstractGuardedSectionsProvider {

    public GuardedSectionsProviderImpl(GuardedEditorSupport editor) {
        super(editor);
    }

    @Override
    public char[] writeSections(List<GuardedSection> guardedSections, char[] buff) {
        if (GuardedSectionManagerWrapper.SHOW_GUARDS) {
            // guards are already in the text as comments, write the buffer unchanged
            return buff;
        } else {
            // The section list must be set before translate is called.
            GuardedWriter gw = new GuardedWriter();
            gw.setGuardedSection(guardedSections);
            return gw.translate(buff);
        }
    }

    @Override
    public Result readSections(char[] buff) {
        // The translated buffer and the sections found in it go back together in one Result.
        // Markers are parsed on every read, whatever SHOW_GUARDS says.
        GuardedReader gr = new GuardedReader(this);
        return new Result(this, gr.translateToCharBuff(buff), gr.getGuardedSections());
    }

}
