/*
 * Checks that the guarded-section reader and writer built for a Swing document keep the generated
 * sections of a generated C++ implementation file through reading, editing and saving. read()
 * pushes text through the guarded reader, which fills the shared document and registers the
 * sections it finds by their //GEN- markers. write() pushes the document text back out through the
 * guarded writer. Both helpers and the provider work on the one doc field, so a test must read
 * before it writes. The static SHOW_GUARDS flag decides whether the markers stay visible in the
 * document text.
 */
package com.sun.tools.tuxedo.source.guards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.editor.guards.GuardedSection;
import org.netbeans.api.editor.guards.GuardedSectionManager;
import org.netbeans.spi.editor.guards.GuardedSectionsProvider;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

class GuardedSectionsTest {

    /**
     * The supplier lambda on the next line hands back this same instance, so the text the reader
     * produces lands here and GuardedSectionManager.getInstance(doc) finds its sections.
     */
    private final StyledDocument doc = new DefaultStyledDocument();
    private final GuardedSectionsProvider provider = new GuardedSectionsFactoryImpl().create(() -> doc);

    @AfterEach
    void showGuards() {
        // SHOW_GUARDS is static and shared by every test in the JVM, so it is set back to true
        // after each test whether or not that test changed it.
        GuardedSectionManagerWrapper.SHOW_GUARDS = true;
    }

    /**
     * Generates all three component sources for component Acct, service Deposit and namespace bank
     * into dir, but returns only the .cpp text, which holds a one-line include section and a
     * multi-line operation section.
     */
    private String generatedCpp(Path dir) throws IOException {
        TuxedoSourceGenerator.Names names = new TuxedoSourceGenerator.Names();
        names.componentName = "Acct";
        names.serviceName = "Deposit";
        names.namespace = "bank";
        FileObject folder = FileUtil.toFileObject(FileUtil.normalizeFile(dir.toFile()));
        return TuxedoSourceGenerator.generateAllComponentSources(names, folder).implementationCpp.asText();
    }

    private Map<String, String> read(String text) throws IOException {
        try (Reader r = provider.createGuardedReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)) {
            // The reader's output is thrown away; the text and sections it leaves in doc are what
            // the test reads.
            r.transferTo(Writer.nullWriter());
        }
        Map<String, String> sections = new HashMap<>();
        // Sections are keyed by name, so of two sections with the same name only the last one read
        // is kept.
        for (GuardedSection s : GuardedSectionManager.getInstance(doc).getGuardedSections()) {
            sections.put(s.getName(), s.getText());
        }
        return sections;
    }

    private String write() throws IOException, BadLocationException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the writer inside try-with-resources flushes the guarded output into out before
        // it is decoded.
        try (Writer w = provider.createGuardedWriter(out, StandardCharsets.UTF_8)) {
            w.write(doc.getText(0, doc.getLength()));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void generatedSectionsSurviveEditingAndSaving(@TempDir Path dir) throws Exception {
        String cpp = generatedCpp(dir);
        Map<String, String> sections = read(cpp);
        // With guards shown, a one-line section keeps its //GEN-LINE marker in its text, and its
        // name is the text after the colon.
        assertEquals("#include \"AcctImpl.h\" //GEN-LINE:#include_AcctImpl.h", sections.get("#include_AcctImpl.h"));
        // A multi-line section runs from its GEN-FIRST line to its GEN-LAST line and includes the
        // GEN-HEADEREND line in between.
        assertEquals("        char* AcctImpl::DepositOperation(const char* s) //GEN-FIRST:DepositOperation\n"
                + "        { //GEN-HEADEREND:DepositOperation\n"
                + "            return \"\";\n"
                + "        } //GEN-LAST:DepositOperation", sections.get("DepositOperation"));

        // The insert shifts every section's offset. The saved text must equal the prefix plus the
        // untouched original, and reading that output again must still find the include section.
        doc.insertString(0, "// edited\n", null);
        assertEquals("// edited\n" + cpp, write());
        assertEquals("#include \"AcctImpl.h\" //GEN-LINE:#include_AcctImpl.h", read(write()).get("#include_AcctImpl.h"));
    }

    @Test
    void hiddenGuardsAreTakenOutOnReadAndPutBackOnSave(@TempDir Path dir) throws Exception {
        String cpp = generatedCpp(dir);
        // Set before read(), so the reader takes the markers out of the document text.
        GuardedSectionManagerWrapper.SHOW_GUARDS = false;
        Map<String, String> sections = read(cpp);
        assertFalse(doc.getText(0, doc.getLength()).contains("//GEN-"));
        assertEquals("#include \"AcctImpl.h\"", sections.get("#include_AcctImpl.h"));
        // The writer puts the hidden markers back, so the saved text equals the generated text
        // exactly.
        assertEquals(cpp, write());
    }
}
