// Stand-in of the IDE host's API: a guarded-sections provider over char arrays: readSections takes the marks out of
// the text read (and the sections go to the document's manager), writeSections puts them back on save.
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
import org.netbeans.api.editor.guards.GuardedSection;
import org.netbeans.spi.editor.guards.GuardedEditorSupport;
import org.netbeans.spi.editor.guards.GuardedSectionsProvider;

public abstract class AbstractGuardedSectionsProvider implements GuardedSectionsProvider {

    private final GuardedEditorSupport editor;
    private List<GuardedSection> sections = new ArrayList<>();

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
            Result r = readSections(all.toCharArray());
            sections = r.sections;
            return new CharArrayReader(r.content);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final Writer createGuardedWriter(final OutputStream stream, final Charset charset) {
        return new CharArrayWriter() {
            @Override
            public void close() {
                try (Writer w = new OutputStreamWriter(stream, charset)) {
                    w.write(writeSections(sections, toCharArray()));
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        };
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
