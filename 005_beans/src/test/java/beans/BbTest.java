/*
 * Tests Bb, the bean that builds a project folder from the web application's templates. deploy
 * copies template1 and template2 under apps/builder, and bean injects mocked servlet and faces
 * contexts through reflection. A project is created in apps next to builder, under the project
 * name. A name leading out of apps is rejected before anything is written.
 */
package beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import jakarta.faces.application.FacesMessage;
import jakarta.faces.context.FacesContext;
import jakarta.faces.context.PartialViewContext;
import jakarta.servlet.ServletContext;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.ArgumentCaptor;

class BbTest {

    @TempDir
    Path root;

    /** The folder the application is deployed in, inside root so that its sibling "x" is the test's own. */
    Path dir;

    /**
     * Shared so that the tests can verify the message the bean adds and read the scripts queued
     * through its partial view context.
     */
    FacesContext faces = mock(FacesContext.class);
    /**
     * deploy makes getEvalScripts return this list, so it collects the scripts the bean asks the
     * page to run.
     */
    List<String> scripts = new ArrayList<>();

    /** The web application deployed as dir/builder, with its templates. */
    @BeforeEach
    void deploy() {
        dir = root.resolve("apps");
        for (String t : new String[] {"template1", "template2"}) {
            // Relative paths, so the tests must run with the module root, where src/main/webapp
            // lies, as the working directory.
            Util.copyDir(new File("src/main/webapp", t), dir.resolve("builder").resolve(t).toFile());
        }
        PartialViewContext partial = mock(PartialViewContext.class);
        when(faces.getPartialViewContext()).thenReturn(partial);
        when(partial.getEvalScripts()).thenReturn(scripts);
    }

    /** The bean as the container hands it to the page, with its contexts injected. */
    private Bb bean(String name, int type, boolean database) throws Exception {
        ServletContext servlet = mock(ServletContext.class);
        // The real path of the root ends with a separator, and the project is created next to the
        // builder folder, in apps.
        when(servlet.getRealPath("")).thenReturn(dir.resolve("builder") + File.separator);
        Bb bb = new Bb();
        inject(bb, "context", servlet);
        inject(bb, "fcontext", faces);
        bb.setProjectName(name);
        bb.setType(type);
        bb.setDatabase(database);
        return bb;
    }

    private static void inject(Bb bb, String field, Object value) throws Exception {
        // Sets the declared field directly even when it is not accessible, as the container does
        // on injection.
        Field f = Bb.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(bb, value);
    }

    @Test
    void createBuildsTheProjectFromTheTemplate() throws Exception {
        // Type 2 with a database: the pom gets the REST variant and persistence.xml gets a JTA
        // data source.
        Bb bb = bean("demo", 2, true);
        bb.setGroupId("org.example");

        bb.create();

        Path demo = dir.resolve("demo");
        String pom = Files.readString(demo.resolve("pom.xml"));
        assertTrue(pom.contains("<groupId>org.example</groupId>"));
        assertTrue(pom.contains("<artifactId>demo</artifactId>"));
        assertTrue(pom.contains("REST"));
        Path metaInf = demo.resolve("src/main/resources/META-INF");
        String persistence = Files.readString(metaInf.resolve("persistence.xml"));
        assertTrue(persistence.contains("<persistence-unit name=\"demo\""));
        assertTrue(persistence.contains("<jta-data-source>jdbc/mydb</jta-data-source>"));
        // The template files are removed, so only the filled pom.xml and persistence.xml remain.
        assertFalse(Files.exists(demo.resolve("pom.xml.template")));
        assertFalse(Files.exists(metaInf.resolve("persistence1.xml")));
        assertFalse(Files.exists(metaInf.resolve("persistence2.xml")));

        // The message is added once, with a null client id, which in Faces makes it a global
        // message.
        ArgumentCaptor<FacesMessage> message = ArgumentCaptor.forClass(FacesMessage.class);
        verify(faces).addMessage(eq(null), message.capture());
        assertEquals("プロジェクトを作成しました", message.getValue().getSummary());
        // erase is scheduled two seconds later, and the project name is cleared once the project
        // exists.
        assertEquals(List.of(" setTimeout(erase, 2000);"), scripts);
        assertNull(bb.getProjectName());
    }

    @Test
    void withoutDatabaseTheUnitHasNoDataSource() throws Exception {
        // Type 1 without a database: the pom gets the Faces variant and the persistence unit has
        // no data source.
        bean("plain", 1, false).create();

        Path metaInf = dir.resolve("plain/src/main/resources/META-INF");
        String persistence = Files.readString(metaInf.resolve("persistence.xml"));
        assertTrue(persistence.contains("<persistence-unit name=\"plain\""));
        assertFalse(persistence.contains("jta-data-source"));
        assertTrue(Files.readString(dir.resolve("plain/pom.xml")).contains("Faces"));
        assertFalse(Files.exists(metaInf.resolve("persistence2.xml")));
    }

    @Test
    void aNameOutsideTheFolderIsRejectedBeforeCopying() throws Exception {
        // ../x resolves to root/x, outside apps; that path belongs to the test, so its absence
        // shows nothing was written there.
        Bb bb = bean("../x", 2, false);

        assertThrows(IllegalArgumentException.class, bb::create);

        assertFalse(Files.exists(dir.resolveSibling("x")));
        try (var files = Files.list(dir)) {
            // apps must still hold only builder, and no message may have been added.
            assertEquals(List.of(dir.resolve("builder")), files.toList());
        }
        verify(faces, never()).addMessage(any(), any());
    }
}
