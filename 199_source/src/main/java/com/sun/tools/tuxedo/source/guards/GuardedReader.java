package com.sun.tools.tuxedo.source.guards;

import java.util.ArrayList;
import java.util.List;

import org.netbeans.api.editor.guards.GuardedSection;
import org.netbeans.spi.editor.guards.support.AbstractGuardedSectionsProvider;

/**
 * Finds the guarded sections of a text by their "//GEN-" tag ":" name comments. A section takes
 * whole lines, up to the end of its last line: a LINE line, the lines from BEGIN to END (an END
 * may go without its name), or an interior section from FIRST through HEADEREND (its header) to
 * LAST (its footer). While the guards are shown (SHOW_GUARDS) the comments stay in the text;
 * otherwise they are taken out, each with the space before it, and GuardedWriter puts them back.
 * @see GuardedWriter
 */
final class GuardedReader {

    private static final String GEN = "//GEN-"; // NOI18N

    private final AbstractGuardedSectionsProvider provider;
    private final List<GuardedSection> sections = new ArrayList<GuardedSection>();

    GuardedReader(AbstractGuardedSectionsProvider provider) {
        this.provider = provider;
    }

    char[] translateToCharBuff(char[] buff) {
        String text = new String(buff);
        StringBuilder out = new StringBuilder(text.length());
        String open = null;
        int begin = 0;
        int headerEnd = -1;
        for (int pos = 0; pos < text.length();) {
            int eol = text.indexOf('\n', pos);
            int next = eol < 0 ? text.length() : eol + 1;
            String line = text.substring(pos, next);
            int lineStart = out.length();
            List<GuardTag> tags = new ArrayList<GuardTag>();
            List<String> names = new ArrayList<String>();
            int from = 0;
            for (int i = line.indexOf(GEN); i >= 0; i = line.indexOf(GEN, from)) {
                int end = i + GEN.length();
                while (end < line.length() && Character.isUpperCase(line.charAt(end))) {
                    end++;
                }
                GuardTag tag;
                try {
                    tag = GuardTag.valueOf(line.substring(i + GEN.length(), end));
                } catch (IllegalArgumentException e) {
                    out.append(line, from, end);
                    from = end;
                    continue;
                }
                String name = null;
                if (end < line.length() && line.charAt(end) == ':') {
                    int nameStart = end + 1;
                    end = nameStart;
                    while (end < line.length() && !Character.isWhitespace(line.charAt(end))) {
                        end++;
                    }
                    name = line.substring(nameStart, end);
                }
                int cut = (i > from && line.charAt(i - 1) == ' ') ? i - 1 : i;
                out.append(line, from, GuardedSectionManagerWrapper.SHOW_GUARDS ? end : cut);
                from = end;
                tags.add(tag);
                names.add(name);
            }
            out.append(line, from, line.length());
            int lineEnd = out.length() - (eol < 0 ? 0 : 1);
            for (int t = 0; t < tags.size(); t++) {
                String name = names.get(t);
                switch (tags.get(t)) {
                    case BEGIN:
                    case FIRST:
                        open = name;
                        begin = lineStart;
                        headerEnd = -1;
                        break;
                    case HEADEREND:
                        headerEnd = lineEnd;
                        break;
                    case LINE:
                        sections.add(provider.createSimpleSection(name, lineStart, lineEnd));
                        break;
                    case END:
                        if (open != null) {
                            sections.add(provider.createSimpleSection(open, begin, lineEnd));
                            open = null;
                        }
                        break;
                    case LAST:
                        if (open != null && headerEnd >= 0) {
                            sections.add(provider.createInteriorSection(open, begin, headerEnd, lineStart, lineEnd));
                            open = null;
                        }
                        break;
                }
            }
            pos = next;
        }
        return out.toString().toCharArray();
    }

    List<GuardedSection> getGuardedSections() {
        return sections;
    }
}
