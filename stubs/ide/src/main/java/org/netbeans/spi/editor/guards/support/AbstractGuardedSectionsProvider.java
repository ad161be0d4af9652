// Stand-in of the IDE host's API: a guarded-sections provider over char arrays: readSections takes the marks out of
// the text read (the stand-in loads that text into the editor's document, whose manager holds the sections),
// writeSections puts the document's sections back on save.
package org.netbeans.spi.editor.guards.support;

import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import org.netbeans.api.editor.guards.GuardedSection;
import org.netbeans.api.editor.guards.GuardedSectionManager;
import org.netbeans.api.editor.guards.InteriorSection;
import org.netbeans.api.editor.guards.SimpleSection;
import org.netbeans.spi.editor.guards.GuardedEditorSupport;
import org.netbeans.spi.editor.guards.GuardedSectionsProvider;

public abstract class AbstractGuardedSectionsProvider implements GuardedSectionsProvider {

    private final GuardedEditorSupport editor;

    protected AbstractGuardedSectionsProvider(GuardedEditorSupport editor) {
        this.editor = editor;
    }

    public GuardedEditorSupport getEditor() {
        return editor;
    }

    public abstract char[] writeSections(List<GuardedSection> sections, char[] buff);

    public abstract Result readSections(char[] buff);

    public final Reader createGuardedReader(InputStream stream, Charset charset) {
        try {
            CharArrayWriter all = new CharArrayWriter();
            new InputStreamReader(stream, charset).transferTo(all);
            // Only the content of the result is used here, not its list of sections. Sections
            // survive only when readSections made them through createSimpleSection or
            // createInteriorSection, which in this stub go straight to the document's manager,
            // whereas the IDE registers the sections the result lists.
            Result r = readSections(all.toCharArray());
            StyledDocument doc = editor.getDocument();
            doc.remove(0, doc.getLength());
            doc.insertString(0, new String(r.content), null);
            return new CharArrayReader(r.content);
        } catch (IOException | BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    public final Writer createGuardedWriter(final OutputStream stream, final Charset charset) {
        return new CharArrayWriter() {
            @Override
            public void close() {
                try (Writer w = new OutputStreamWriter(stream, charset)) {
                    List<GuardedSection> sections = new ArrayList<>();
                    GuardedSectionManager.getInstance(editor.getDocument()).getGuardedSections().forEach(sections::add);
                    w.write(writeSections(sections, toCharArray()));
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        };
    }

    public SimpleSection createSimpleSection(String name, int begin, int end) {
        return GuardedSectionManager.getInstance(editor.getDocument()).createSimpleSection(name, begin, end);
    }

    public InteriorSection createInteriorSection(String name, int headerBegin, int headerEnd, int footerBegin, int footerEnd) {
        return GuardedSectionManager.getInstance(editor.getDocument()).createInteriorSection(name, headerBegin, headerEnd, footerBegin, footerEnd);
    }

    public static final class Result {

        final char[] content;
        final List<GuardedSection> sections;

        public Result(AbstractGuardedSectionsProvider provider, char[] content, List<GuardedSection> sections) {
            this.content = content;
            this.sections = sections;
        }
    }
}
