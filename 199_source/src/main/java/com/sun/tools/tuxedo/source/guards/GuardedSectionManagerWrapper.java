package com.sun.tools.tuxedo.source.guards;

import com.sun.tools.tuxedo.source.editor.TuxSrcLogger;

import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;
import javax.swing.text.StyledDocument;

import org.netbeans.api.editor.guards.GuardedSection;
import org.netbeans.api.editor.guards.GuardedSectionManager;
import org.netbeans.api.editor.guards.InteriorSection;
import org.netbeans.api.editor.guards.SimpleSection;
import org.netbeans.modules.cnd.utils.CndUtils;

/**
 * Wraps around GuardedSectionManager. When SHOW_GUARDS is on, the section
 * markers are written into the section text as //GEN- comments.
 * @see GuardedReader
 * @see GuardedWriter
 */
public class GuardedSectionManagerWrapper {
    
    /**
     * Also read by GuardedSectionsProviderImpl.writeSections. When true, the //GEN- markers are
     * part of the section text itself, so the buffer is saved unchanged. It defaults to true
     * unless the tuxedo.show.guards property says otherwise.
     */
    static  boolean SHOW_GUARDS = CndUtils.getBoolean("tuxedo.show.guards", true);

    /**
     * Base wrapper whose position queries delegate straight to the section. It is also used as is
     * for section kinds that are neither interior nor simple.
     */
    public class GuardedSectionWrapper {
        
        private final GuardedSection section;
        
        public GuardedSectionWrapper(GuardedSection section) {
            this.section = section;
        }

        protected GuardedSection getSection() {
            return section;
        }
        
        public boolean contains(Position pos, boolean permitHoles)  {
            return section.contains(pos, permitHoles);
        }
        
        public Position getEndPosition()  {
            return section.getEndPosition();
        }
        
        public Position getStartPosition() {
            return section.getStartPosition();
        }
        
    }
    /**
     * Non-static inner class, because it relies on the enclosing wrapper for getIndent.
     */
    public final class InteriorSectionWrapper extends GuardedSectionWrapper {
        public InteriorSectionWrapper(InteriorSection interiorSection) {
            super(interiorSection);
        }

        @Override
        protected InteriorSection getSection() {
            return (InteriorSection) super.getSection();
        }

        public void setBody(String text) {
            // Never use wrapping of body
            getSection().setBody(text);
        }
        
        /**
         * With SHOW_GUARDS on, one trailing '\r' or '\n' is moved past the closing marker and is
         * always written back as '\n'. Example: name "h" and text "  int f()\n" give "//GEN-"
         * FIRST ":h", a newline, "  int f()", then "//GEN-" HEADEREND ":h\n". A newline goes after
         * the opening marker only if the content does not already start with one.
         */
        public void setHeader(String text) {
            if (SHOW_GUARDS) {
                String rightLF = "";
                String gname;
                String content;
                if (text.endsWith("\r") || text.endsWith("\n")) {
                    rightLF = "\n";
                    content = text.substring(0, text.length() - 1);
                } else {
                    content = text;
                }
                gname = ":" + getSection().getName();
                // The indent is the whitespace after a leading line break, so it is empty unless
                // the text starts with one.
                String indent = getIndent(text);
                text = indent + "//GEN-" + GuardTag.FIRST + gname +
                        (startsWitNewline(content) ? "" :  "\n") + content + 
                        "//GEN-" + GuardTag.HEADEREND + gname + rightLF;
            }
            getSection().setHeader(text);
        }

        /**
         * Same trailing line-end handling as setHeader, but the marker follows the content on the
         * same line. For example, "}\n" with name "f" becomes "} //GEN-" LAST ":f\n".
         */
        public void setFooter(String text) {
            if (SHOW_GUARDS) {
                String rightLF = "";
                String gname;
                String content;
                if (text.endsWith("\r") || text.endsWith("\n")) {
                    rightLF = "\n";
                    content = text.substring(0, text.length() - 1);
                } else {
                    content = text;
                }
                gname = ":" + getSection().getName();
                text = content + " //GEN-" + GuardTag.LAST + gname + rightLF;
            }
            getSection().setFooter(text);
        }
    }

    public final class SimpleSectionWrapper extends GuardedSectionWrapper {
        
        public SimpleSectionWrapper(SimpleSection section) {
            super(section);
        }

        @Override
        protected SimpleSection getSection() {
            return (SimpleSection) super.getSection();
        }

        /**
         * Three shapes are handled. A text with no '\n' before its last character gets a LINE
         * marker and ends with '\n'. A text whose only '\n' is its first character keeps it and
         * gets a LINE marker at the end. Anything else is enclosed in BEGIN and END markers.
         */
        public void setText(String text) {
            if (SHOW_GUARDS) {
                String gname = ":" + getSection().getName();
                // Also true for a one-line text with no line end at all. In that case
                // cutTrailingLineEnd leaves it whole and the '\n' is added.
                if (isSingleLineRightLF(text)) {
                    // Single line with '\n' at end
                    text = cutTrailingLineEnd(text) + " //GEN-" + GuardTag.LINE + gname + '\n';
                } else {
                    if (isSingleLineLeftLF(text)) {
                        // Single line with '\n' at start 
                        text = text + " //GEN-" + GuardTag.LINE + gname;
                    } else {
                        // Single or multi-line without '\n' at start or end
                        String indent = getIndent(text);
                        text = indent + "//GEN-" + GuardTag.BEGIN + gname + text + "//GEN-" + GuardTag.END + gname;
                    }
                }
            }
            getSection().setText(text);
        }
    }

    private final GuardedSectionManager manager;
    private final StyledDocument document;

    public GuardedSectionManagerWrapper (GuardedSectionManager manager, StyledDocument document)
    {
        this.manager = manager;
        this.document = document;
    }
    
    /**
     * Null when the library finds no guarded section manager for the document.
     */
    public static GuardedSectionManagerWrapper getInstance(final StyledDocument document) {
        GuardedSectionManager mgr = GuardedSectionManager.getInstance(document);
        return mgr == null? null : new GuardedSectionManagerWrapper(mgr, document);
    }
    
    /** Creates a guarded section that needs the SimpleSection interface and does not have a body.
     * @param start position
     * @param name of the section
     * @exception IllegalArgumentException if the section name is not unique in the file
     * @exception BadLocationException if the start position
     * is at a position that is not a legal insert position for a guarded block
     * @return GuardedSection which name is given by parameter
     */
    public SimpleSectionWrapper createSimpleSection(Position start, String name)
        throws IllegalArgumentException, BadLocationException {
        return new SimpleSectionWrapper(manager.createSimpleSection(start, name));
    }
    
    /** Creates a guarded section that needs the InteriorSection guarded block interface
     * with a body.
     * @param start position
     * @param name of the section
     * @exception IllegalArgumentException if the section name is not unique in the file
     * @exception BadLocationException if the start position
     * is at a position that is not a legal insert position for a guarded block
     * @return GuardedSection which name is given by parameter
     */
    public InteriorSectionWrapper createInteriorSection(Position start, String name)
        throws IllegalArgumentException, BadLocationException {
        return new InteriorSectionWrapper(manager.createInteriorSection(start, name));
    }
    
    /** Returns a list of all section names.
     * @return all section names
     */
    public Iterable<String> getSectionNames() {
        final Iterator<GuardedSection> iterator = manager.getGuardedSections().iterator();
        return new Iterable<String>() {
            @Override
            public Iterator<String> iterator() {
                return new Iterator<String>() {

                    @Override
                    public boolean hasNext() {
                        return iterator.hasNext();
                    }

                    @Override
                    public String next() {
                        GuardedSection section = iterator.next();
                        return section.getName();
                    }

                    @Override
                    public void remove() {
                        // Removal goes through to the manager's own iterator.
                        iterator.remove();
                    }
                };
            }
        };        
    }
    
    /** Returns wrappers of all guarded sections.
     * @return all sections, each wrapped according to its kind
     */
    public Iterable<GuardedSectionWrapper> getSections() {
        final Iterator<GuardedSection> iterator = manager.getGuardedSections().iterator();
        return new Iterable<GuardedSectionWrapper>() {
            @Override
            public Iterator<GuardedSectionWrapper> iterator() {
                return new Iterator<GuardedSectionWrapper>() {

                    @Override
                    public boolean hasNext() {
                        return iterator.hasNext();
                    }

                    @Override
                    public GuardedSectionWrapper next() {
                        GuardedSection section = iterator.next();
                        // Null elements come back as null rather than a wrapper.
                        if (section == null) {
                            return null;
                        }
                        if (section instanceof InteriorSection) {
                            return new InteriorSectionWrapper((InteriorSection) section);
                        }
                        if (section instanceof SimpleSection) {
                            return new SimpleSectionWrapper((SimpleSection) section);
                        }
                        // Any other kind is logged and wrapped in the base class, which has no
                        // text setters.
                        TuxSrcLogger.LOGGER.log(Level.WARNING, "Unexpected guard section class: {0}", section.getClass().getName());
                        return new GuardedSectionWrapper(section);
                    }

                    @Override
                    public void remove() {
                        iterator.remove();
                    }
                };
            }
        };     
    }
    
    /** Returns the whitespace that follows a leading line break of the text.
     * @param textToInsert the string to be inserted.
     * @return indentation, empty if the text does not start with a line break.
     */
    private String getIndent(String textToInsert) {
        // Example: "\r\n\t  x" yields "\t  ", because the '\n' of a leading "\r\n" counts as part
        // of one break. A second line break or any non-whitespace stops the scan, so "\n\nx"
        // yields "".
        StringBuilder spcs = new StringBuilder();
        char ch;
        for (int i = 0; i < textToInsert.length(); i++) {
            ch = textToInsert.charAt(i);
            if (i == 0) {
                if (ch != '\r' && ch != '\n') {
                    break;
                }
            } else if (i != 1 || textToInsert.charAt(0) != '\r' || ch != '\n') {
                if (ch != '\r' && ch != '\n' && Character.isWhitespace(ch)) {
                    spcs.append(ch);
                } else {
                    break;
                }
            }
        }
        return spcs.toString();
    }
    
    private static boolean startsWitNewline(String text) {
        if (text != null && text.length() > 0) {
            char ch = text.charAt(0);
            return (ch == '\r' || ch == '\n');
        } else {
            return false;
        }
    }
    
    private static boolean endsWithNewLine(CharSequence text) {
        if (text != null && text.length() > 0) {
            char ch = text.charAt(text.length()-1);
            return (ch == '\r' || ch == '\n');
        } else {
            return false;
        }
    }
    
    /**
     * Removes one trailing "\n" or "\r\n"; a lone trailing '\r' stays. Null and empty text come
     * back as given.
     */
    private static String cutTrailingLineEnd(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        char ch = text.charAt(text.length()-1);
        if (ch == '\n') {
            if (text.length() > 1 && text.charAt(text.length()-2) == '\r') {
                return text.substring(0, text.length()-2);
            } else {
                return text.substring(0, text.length()-1);
            }
        }
        return text;
    }
    
    /**
     * True for non-empty text with no '\n' before its last character. The last character itself is
     * not checked.
     */
    private static boolean isSingleLineRightLF(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length() - 1; i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                return false;
            }        
        }
        return true;
    }

    /**
     * True only when the first character is '\n' and no other '\n' follows, so a leading "\r\n"
     * does not match.
     */
    private static boolean isSingleLineLeftLF(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        if (text.charAt(0) != '\n') {
            return false;
        }
        for (int i = 1; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                return false;
            }        
        }
        return true;
    }
    
}
