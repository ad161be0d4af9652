/*
 * Exercises the Tuxedo source generator. The tests cover the three SCA component files made from
 * templates with and without guard markers, an ATMI service file that is seeded once and then
 * merged with new lines, include lines merged into an existing include block, the order of
 * TextUpdater inserts, and the failure of a bad template URL. generateAcct flips the generator's
 * static guard switch and restores it to true in a finally block, so a failed generation cannot
 * leave guards off for other tests. Each test works in its own JUnit temp dir, turned into a
 * FileObject by folder().
 */
package com.sun.tools.tuxedo.source.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.source.api.TuxedoSourceGenerator;
import com.sun.tools.tuxedo.source.util.TextUpdater;
import com.sun.tools.tuxedo.source.util.TuxSrcUtil;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

class TuxedoSourceGenerationTest {

    static FileObject folder(Path dir) {
        // FileUtil.toFileObject takes only a normalized file, hence the normalizeFile step.
        return FileUtil.toFileObject(FileUtil.normalizeFile(dir.toFile()));
    }

    static TuxedoSourceGenerator.Result generateAcct(FileObject folder, boolean guards) throws IOException {
        TuxedoSourceGenerator.Names names = new TuxedoSourceGenerator.Names();
        names.componentName = "Acct";
        names.serviceName = "Deposit";
        names.namespace = "bank";
        // The guard switch is static state of the generator, so it is set just for this call and
        // restored to true in the finally block.
        TuxedoSourceGenerator.setUseGuards(guards);
        try {
            return TuxedoSourceGenerator.generateAllComponentSources(names, folder);
        } finally {
            TuxedoSourceGenerator.setUseGuards(true);
        }
    }

    @Test
    void componentSourcesAreGeneratedFromTheTemplates(@TempDir Path dir) throws IOException {
        // Both guard modes run in one test, each in its own subfolder named guards-false or
        // guards-true, so the files of one run never overwrite the other's.
        for (boolean guards : new boolean[]{false, true}) {
            FileObject folder = FileUtil.createFolder(folder(dir), "guards-" + guards);
            TuxedoSourceGenerator.Result result = generateAcct(folder, guards);
            String itf = result.interfaceHeader.asText();
            String impl = result.implementationHeader.asText();
            String cpp = result.implementationCpp.asText();
            // The interface header is named after the service (Deposit.h); the implementation
            // header and .cpp are named after the component plus Impl.
            assertEquals("Deposit.h", result.interfaceHeader.getNameExt());
            assertEquals("AcctImpl.h", result.implementationHeader.getNameExt());
            assertEquals("AcctImpl.cpp", result.implementationCpp.getNameExt());
            assertTrue(itf.contains("namespace bank") && itf.contains("class Deposit\n")
                    && itf.contains("virtual char* DepositOperation(const char* inputString) = 0;"), itf);
            // The include guard macro is the upper-cased header name with the dot turned into an
            // underscore: Deposit.h gives DEPOSIT_H.
            assertTrue(itf.contains("#ifndef DEPOSIT_H"), itf);
            assertTrue(impl.contains("#include \"Deposit.h\"") && impl.contains("class AcctImpl : public Deposit"), impl);
            assertTrue(cpp.contains("#include \"AcctImpl.h\"") && cpp.contains("char* AcctImpl::DepositOperation(const char* s)"), cpp);
            // Every ${...} template placeholder must be replaced, and //GEN- markers must appear
            // exactly when guards are on.
            for (String text : new String[]{itf, impl, cpp}) {
                assertFalse(text.contains("${"), text);
                assertEquals(guards, text.contains("//GEN-"), text);
            }
            if (guards) {
                // With guards, the whole interface header is a single GEN-BEGIN/GEN-END block,
                // while each include line in the implementation header is its own one-line section
                // named after the include.
                assertTrue(itf.startsWith("//GEN-BEGIN:interface_header\n") && itf.endsWith("//GEN-END:interface_header\n"), itf);
                assertTrue(impl.contains("#include \"Deposit.h\" //GEN-LINE:#include_Deposit.h\n"), impl);
            }
        }
    }

    @Test
    void atmiServiceIsSeededThenMerged(@TempDir Path dir) throws IOException {
        FileObject folder = folder(dir);
        // With false and no lines, the new file gets no tpsvrinit function.
        FileObject plain = TuxedoSourceGenerator.generateATMIService(folder, "plain.c", Collections.<String>emptyList(), false);
        assertFalse(plain.asText().contains("tpsvrinit"), plain.asText());

        // The trailing arguments are header names. bank.h is written as an include above
        // tpsvrinit, atmi.h is not written as a quoted include, and each given line is appended at
        // the end followed by a newline.
        FileObject svc = TuxedoSourceGenerator.generateATMIService(folder, "svc.c",
                Arrays.asList("void DEPOSIT(TPSVCINFO *rqst)", "{", "}"), true, "atmi.h", "bank.h");
        String first = svc.asText();
        assertTrue(first.contains("int tpsvrinit(int argc, char *argv[])"), first);
        assertTrue(first.indexOf("#include \"bank.h\"") < first.indexOf("tpsvrinit"), first);
        assertFalse(first.contains("#include \"atmi.h\""), first);
        assertTrue(first.endsWith("void DEPOSIT(TPSVCINFO *rqst)\n{\n}\n"), first);

        // A second call on the now existing svc.c merges instead of seeding. The new include line
        // moves up into the include block above tpsvrinit, bank.h stays once (its first and last
        // index are equal), and the new function lines follow the old ones.
        TuxedoSourceGenerator.generateATMIService(folder, "svc.c",
                Arrays.asList("#include \"fml32.h\"", "void WITHDRAW(TPSVCINFO *rqst)", "{", "}"), true, "atmi.h", "bank.h");
        String second = svc.asText();
        assertTrue(second.indexOf("#include \"fml32.h\"") < second.indexOf("tpsvrinit"), second);
        assertEquals(second.indexOf("#include \"bank.h\""), second.lastIndexOf("#include \"bank.h\""), second);
        assertFalse(second.contains("#include \"atmi.h\""), second);
        assertTrue(second.endsWith("void DEPOSIT(TPSVCINFO *rqst)\n{\n}\nvoid WITHDRAW(TPSVCINFO *rqst)\n{\n}\n"), second);
    }

    @Test
    void includesJoinTheIncludeBlockOnce(@TempDir Path dir) throws Exception {
        // The existing file already has one include. The bank.h include, passed both as a line and
        // as a header, joins that block once, and a blank line then separates the block from the
        // rest of the file.
        Files.writeString(dir.resolve("calls.c"), "#include \"atmi.h\"\nint calls;\n");
        FileObject svc = TuxedoSourceGenerator.generateATMIService(folder(dir), "calls.c",
                Arrays.asList("#include \"bank.h\"", "void F()"), false, "bank.h");
        assertEquals("#include \"atmi.h\"\n#include \"bank.h\"\n\nint calls;\nvoid F()\n", svc.asText());
    }

    @Test
    void insertsAtOneOffsetKeepTheOrderTheyWereAddedIn() throws Exception {
        StyledDocument doc = new DefaultStyledDocument();
        // Offset 1 is between the two braces, so both inserts below target the same position.
        doc.insertString(0, "{}", null);
        TextUpdater updater = new TextUpdater();
        // Both changes are queued at offset 1 and only applied by applyChanges(). They come out in
        // the order they were added, giving a;b; and not b;a;.
        updater.addInsertChange(doc, 1, "a;", null);
        updater.addInsertChange(doc, 1, "b;", null);
        updater.applyChanges();
        assertEquals("{a;b;}", doc.getText(0, doc.getLength()));
    }

    @Test
    void malformedTemplateUrlFails(@TempDir Path dir) {
        // The unknown protocol prefix makes the URL itself invalid, and the MalformedURLException
        // passes out of copyURLFile unchanged.
        assertThrows(MalformedURLException.class,
                () -> TuxSrcUtil.copyURLFile(folder(dir), "x.h", Collections.<String, String>emptyMap(), "no-such-protocol:/x.template"));
    }
}
