/*
 * Exercises four sample models directly, without a request. It covers the notebook model's insert,
 * archive context, paging and rejected operations, and the netstat model against a socket the test
 * opens. It also covers the resource bundle model's locale fallback and the sample tree model's
 * navigation and node levels.
 */
package solsanix;

import com.meltatra.jato.model.DatasetModelExecutionContextImpl;
import com.meltatra.jato.model.InvalidContextException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContextBase;
import org.junit.jupiter.api.Test;
import solsanix.modelsamples.NotebookModel;
import solsanix.module1.NetstatModel;
import solsanix.module1.SampleResourceBundleModel;
import solsanix.module1.SampleTreeModel;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The sample models keep, page and bind their data as their comments say. */
class SampleModelsTest {

    @Test
    void notebookArchivesInsertedNotesAndPagesTheArchive() throws Exception {
        NotebookModel notebook = new NotebookModel();
        notebook.setValue(NotebookModel.FIELD_CONTEXT, "work");
        notebook.setValue(NotebookModel.FIELD_NOTE, "first <note>");
        notebook.insert(null);
        notebook.setValue(NotebookModel.FIELD_CONTEXT, "home");
        notebook.setValue(NotebookModel.FIELD_NOTE, "second");
        notebook.insert(null);

        // Both inserts moved their notes out of the entry context, leaving it empty. The archive
        // holds them with IDs 1 and 2 in insertion order, and each note keeps its own context.
        assertEquals(0, notebook.getSize(), "the entry context empties");
        notebook.selectContext(NotebookModel.ARCHIVE_CONTEXT);
        assertEquals(2, notebook.getSize());
        notebook.first();
        assertEquals(1, notebook.getValue(NotebookModel.FIELD_ID));
        assertEquals("first <note>", notebook.getValue(NotebookModel.FIELD_NOTE));
        notebook.next();
        assertEquals(2, notebook.getValue(NotebookModel.FIELD_ID));
        assertEquals("home", notebook.getValue(NotebookModel.FIELD_CONTEXT));
        // The note's < and > come out as &lt; and &gt; in the HTML.
        assertTrue(notebook.createHtmlDocument().contains("first &lt;note&gt;"));

        notebook.selectDefaultContext();
        notebook.retrieve(new DatasetModelExecutionContextImpl("retrieve", 1, 1));
        assertEquals(1, notebook.getLocationOffset());
        // The second retrieve asks for a position beyond the two notes, and the expected offset is
        // still 1, the last page.
        notebook.retrieve(new DatasetModelExecutionContextImpl("retrieve", 7, 1));
        assertEquals(1, notebook.getLocationOffset(), "past the last note the last page is shown");

        // An unknown context name and an execute call with a null context are both expected to
        // throw.
        assertThrows(InvalidContextException.class, () -> notebook.selectContext("nowhere"));
        assertThrows(ModelControlException.class, () -> notebook.execute(null));
    }

    @Test
    void netstatMakesOneRowPerTcpConnection() throws Exception {
        // Port 0 lets the system pick a free port, and the socket listens only on 127.0.0.1. It
        // stays open for the whole block, so the connection table that execute reads includes it.
        try (ServerSocket listening = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            NetstatModel netstat = new NetstatModel();
            netstat.execute(new ModelExecutionContextBase("retrieve"));
            assertTrue(netstat.getSize() > 0);
            boolean found = false;
            while (netstat.next()) {
                assertNotNull(netstat.getState());
                // found is ORed over every row, so the loop checks that each row has a state
                // before the loop ends.
                found |= "127.0.0.1".equals(netstat.getLocalAddress())
                        && String.valueOf(listening.getLocalPort()).equals(netstat.getLocalPort())
                        && "LISTEN".equals(netstat.getState());
            }
            assertTrue(found, "the listening socket is a row");
            // A delete operation is expected to throw; only a retrieve is run successfully here.
            assertThrows(ModelControlException.class,
                    () -> netstat.execute(new ModelExecutionContextBase("delete")));
        }
    }

    @Test
    void resourceBundleModelGivesTheLocaleText() {
        SampleResourceBundleModel texts = new SampleResourceBundleModel();
        texts.setLocale(Locale.FRENCH);
        assertEquals("Bonjour", texts.getValue("key1"));
        // Italian and a null locale are both expected to give the default "Hello", and an unknown
        // key gives null rather than an exception.
        texts.setLocale(Locale.ITALIAN);
        assertEquals("Hello", texts.getValue("key1"));
        texts.setLocale(null);
        assertEquals("Hello", texts.getValue("key1"));
        assertNull(texts.getValue("noSuchKey"));
    }

    @Test
    void treeModelWalksRootBranchesAndLeaves() throws Exception {
        // The expected tree is A with children B and C, and D under C, and IDs are slash-joined
        // paths such as "A/C/D".
        SampleTreeModel tree = new SampleTreeModel();
        tree.beforeRoot();
        assertNull(tree.getNodeID());
        tree.root();
        assertEquals("A", tree.getNodeName());
        assertEquals(SampleTreeModel.TYPE_ROOT, tree.getNodeType());
        assertEquals(0, tree.getNodeLevel());
        assertTrue(tree.firstChild());
        assertEquals("B", tree.getNodeName());
        assertEquals(1, tree.getNodeLevel());
        assertTrue(tree.nextSibling());
        assertEquals("A/C", tree.getNodeID());
        assertTrue(tree.firstChild());
        assertEquals(SampleTreeModel.TYPE_LEAF, tree.getNodeType());
        assertEquals("A/C/D", tree.getValue(SampleTreeModel.FIELD_PATH));
        assertEquals(2, tree.getNodeLevel());
        // D has neither a child nor a next sibling, and a failed move leaves the model on D, so
        // parent() then lands on C at level 1.
        assertTrue(!tree.firstChild() && !tree.nextSibling());
        assertTrue(tree.parent());
        assertEquals("C", tree.getNodeName());
        assertEquals(1, tree.getNodeLevel());
    }
}
