package com.sun.tools.tuxedo.completion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.completion.atmi.ATMITuxedoCompletion;
import com.sun.tools.tuxedo.project.support.TuxedoProjectsUtils;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.JEditorPane;
import javax.swing.text.Document;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.editor.BaseDocument;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.remote.spi.FileSystemProvider;
import org.netbeans.spi.editor.completion.CompletionItem;
import org.netbeans.spi.editor.completion.CompletionProvider;
import org.netbeans.spi.editor.completion.CompletionResultSet;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.InstanceDataObject;
import org.openide.modules.Main;

/** Service names completed in a source file of a sample application, by the providers of the module's layer. */
public class CompletionTest {

    @BeforeAll
    static void startIde() throws Exception {
        Main.start();
    }

    static FileObject copySample(String name, File dir) throws Exception {
        Path sample = Paths.get(CompletionTest.class.getResource("samples/" + name).toURI());
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = dir.toPath().resolve(sample.relativize(p).toString());
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(target.getParent());
                    Files.copy(p, target);
                }
            }
        }
        return FileSystemProvider.getFileObject(ExecutionEnvironmentFactory.getLocal(), dir.getPath());
    }

    /** The editor of a new file of the application holding text, the caret at the mark |. */
    static JEditorPane editor(FileObject folder, String name, String text) throws Exception {
        assertTrue(ProjectManager.getDefault().findProject(folder) != null);
        FileObject file = folder.createData(name);
        BaseDocument doc = new BaseDocument();
        doc.insertString(0, text.replace("|", ""), null);
        doc.putProperty(Document.StreamDescriptionProperty, DataObject.find(file));
        JEditorPane pane = new JEditorPane();
        pane.setDocument(doc);
        pane.setCaretPosition(text.indexOf('|'));
        return pane;
    }

    static List<CompletionItem> complete(String mimeType, Class<?> providerClass, JEditorPane pane) throws Exception {
        for (FileObject f : FileUtil.getConfigFile("Editors/" + mimeType + "/CompletionProviders").getChildren()) {
            Object provider = ((InstanceDataObject) DataObject.find(f)).instanceCreate();
            if (providerClass.isInstance(provider)) {
                CompletionResultSet result = CompletionResultSet.create();
                ((CompletionProvider) provider).createTask(CompletionProvider.COMPLETION_QUERY_TYPE, pane).query(result);
                return result.getItems();
            }
        }
        throw new AssertionError(providerClass + " not registered for " + mimeType);
    }

    @Test
    void locateServiceOffersThePromotedServiceAndChoosingItReplacesTheTypedPrefix(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("sca", dir.toFile());
        JEditorPane pane = editor(folder, "client.cpp", "int main() { ctx.locateService(\"De|");
        List<CompletionItem> items = complete("text/x-c++", TuxedoCompletion.class, pane);
        assertEquals(1, items.size());
        assertEquals("Deposit", items.get(0).getInsertPrefix());
        // the text is replaced; then the header's service class is looked up in the C/C++ code model, whose
        // stand-in has parsed no file
        assertThrows(NullPointerException.class, () -> items.get(0).defaultAction(pane));
        assertEquals("int main() { ctx.locateService(\"Deposit\");", pane.getText());

        // getService is for a component's files only: the application's own file gets no names
        assertTrue(complete("text/x-c++", TuxedoCompletion.class, editor(folder, "other.cpp", "void f() { ctx.getService(\"De|")).isEmpty());

        // a bare call that starts a statement is recognised too
        assertEquals(1, complete("text/x-c++", TuxedoCompletion.class, editor(folder, "bare.cpp", "int main() { locateService(\"De|")).size());
        // a lone opening quote is not taken for a closing one
        JEditorPane quote = editor(folder, "quote.cpp", "int main() { ctx.locateService(\"|");
        List<CompletionItem> quoted = complete("text/x-c++", TuxedoCompletion.class, quote);
        assertThrows(NullPointerException.class, () -> quoted.get(0).defaultAction(quote));
        assertEquals("int main() { ctx.locateService(\"Deposit\");", quote.getText());
    }

    @Test
    void tpcallOffersTheApplicationsServicesAndClosesTheCallAtTheLineEnd(@TempDir Path dir) throws Exception {
        FileObject folder = copySample("atmi", dir.toFile());
        // the service that the C/C++ code model would find in the server's source (the stand-in parses none)
        TuxedoProjectsUtils.getTuxedoATMIApplication(ProjectManager.getDefault().findProject(folder).getLookup())
                .getServerByName("simpserv").createService("TOUPPER", folder.getFileObject("simpserv/simpserv.c"));
        JEditorPane pane = editor(folder, "client.c", "tpcall(|\n");
        List<CompletionItem> items = complete("text/x-c", ATMITuxedoCompletion.class, pane);
        assertEquals(1, items.size());
        assertEquals("TOUPPER", items.get(0).getInsertPrefix());
        items.get(0).defaultAction(pane);
        assertEquals("tpcall(\"TOUPPER\");\n", pane.getText());

        // a typed prefix, in a string or as an identifier, is replaced, not repeated
        for (String typed : new String[] {"tpcall(\"TO|\n", "tpcall(TO|\n"}) {
            JEditorPane prefixed = editor(folder, "typed" + typed.length() + ".c", typed);
            List<CompletionItem> offered = complete("text/x-c", ATMITuxedoCompletion.class, prefixed);
            assertEquals(1, offered.size(), typed);
            offered.get(0).defaultAction(prefixed);
            assertEquals("tpcall(\"TOUPPER\");\n", prefixed.getText(), typed);
        }
        // a lone opening quote is not taken for a closing one
        JEditorPane quote = editor(folder, "quote.c", "tpcall(\"|");
        complete("text/x-c", ATMITuxedoCompletion.class, quote).get(0).defaultAction(quote);
        assertEquals("tpcall(\"TOUPPER\");", quote.getText());
        // past a closed call, and before a later one, nothing is offered
        assertTrue(complete("text/x-c", ATMITuxedoCompletion.class, editor(folder, "later.c", "tpcall(\"TOUPPER\");\nf(|x);\n")).isEmpty());
        assertTrue(complete("text/x-c", ATMITuxedoCompletion.class, editor(folder, "before.c", "f(|x);\ntpcall(\n")).isEmpty());
    }
}
