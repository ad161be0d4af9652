package com.sun.tools.tuxedo.source.guards;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.netbeans.api.editor.guards.GuardedSection;
import org.netbeans.api.editor.guards.InteriorSection;

/**
 * Puts the "//GEN-" comments of the guarded sections back at the ends of their lines, as
 * GuardedReader reads them: " //GEN-LINE:name" after a one-line simple section, BEGIN and END after
 * the first and last line of a longer one, FIRST, HEADEREND and LAST after the first and last
 * header line and the last footer line of an interior section.
 * @see GuardedReader
 */
final class GuardedWriter {

    private List<GuardedSection> sections;

    void setGuardedSection(List<GuardedSection> sections) {
        this.sections = sections;
    }

    char[] translate(char[] buff) {
        TreeMap<Integer, StringBuilder> marks = new TreeMap<Integer, StringBuilder>();
        for (GuardedSection section : sections) {
            String name = section.getName();
            int start = section.getStartPosition().getOffset();
            int last = lineEnd(buff, Math.max(start, section.getEndPosition().getOffset() - 1));
            if (section instanceof InteriorSection) {
                InteriorSection interior = (InteriorSection) section;
                mark(marks, lineEnd(buff, start), GuardTag.FIRST, name);
                mark(marks, lineEnd(buff, Math.max(start, interior.getBodyStartPosition().getOffset() - 1)), GuardTag.HEADEREND, name);
                mark(marks, last, GuardTag.LAST, name);
            } else if (lineEnd(buff, start) == last) {
                mark(marks, last, GuardTag.LINE, name);
            } else {
                mark(marks, lineEnd(buff, start), GuardTag.BEGIN, name);
                mark(marks, last, GuardTag.END, name);
            }
        }
        StringBuilder text = new StringBuilder().append(buff);
        for (Integer offset : marks.descendingKeySet()) {
            text.insert(offset.intValue(), marks.get(offset));
        }
        return text.toString().toCharArray();
    }

    private static void mark(Map<Integer, StringBuilder> marks, int offset, GuardTag tag, String name) {
        StringBuilder sb = marks.get(offset);
        if (sb == null) {
            sb = new StringBuilder();
            marks.put(offset, sb);
        }
        sb.append(" //GEN-").append(tag).append(':').append(name); // NOI18N
    }

    /** The offset of the line end at or after offset. */
    private static int lineEnd(char[] buff, int offset) {
        while (offset < buff.length && buff[offset] != '\n') {
            offset++;
        }
        return offset;
    }
}
