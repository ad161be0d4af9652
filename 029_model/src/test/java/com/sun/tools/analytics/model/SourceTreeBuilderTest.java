/*
 * Checks how the source tree builder turns absolute file paths into folders and files. One test
 * converts three paths in a single call and walks the resulting tree. The other fills a root with
 * one path, then inserts again and checks that the existing folders are reused.
 */
package com.sun.tools.analytics.model;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.model.source.SourceFolder;
import com.sun.tools.analytics.model.source.SourceTreeBuilder;
import com.sun.tools.analytics.model.source.SourceTreeElement;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class SourceTreeBuilderTest {

    /**
     * Maps each child's name to its kind and path. The TreeMap sorts by name, so the string form
     * stays the same whatever order the children come in.
     */
    private static Map<String, String> byName(SourceFolder folder) {
        Map<String, String> out = new TreeMap<String, String>();
        for (SourceTreeElement e : folder.getChildren()) {
            out.put(e.getName(), (e.isFolder() ? "folder " : "file ") + e.getPath());
        }
        return out;
    }

    @Test
    void pathsBecomeFoldersHoldingTheirFiles() {
        SourceFolder root = SourceTreeBuilder.convert(Arrays.asList("/p/a/x.c", "/p/a/y.c", "/p/b/z.c"));
        // The root's first child is the folder /p, which all three paths share.
        SourceFolder p = (SourceFolder) root.getChildren().iterator().next();
        assertEquals("/p", p.getPath());
        assertEquals("{a=folder /p/a, b=folder /p/b}", byName(p).toString());
        SourceFolder a = null;
        SourceFolder b = null;
        for (SourceTreeElement e : p.getChildren()) {
            if (e.getName().equals("a")) {
                a = (SourceFolder) e;
            } else {
                b = (SourceFolder) e;
            }
        }
        assertEquals("{x.c=file /p/a/x.c, y.c=file /p/a/y.c}", byName(a).toString());
        assertEquals("{z.c=file /p/b/z.c}", byName(b).toString());
        // The file's parent link points at the very folder object that holds it.
        assertSame(b, b.getChildren().iterator().next().getParent());
    }

    @Test
    void insertingIntoAFilledTreeReusesItsFolders() {
        SourceFolder root = SourceTreeBuilder.createRoot();
        SourceTreeBuilder.insert(root, Arrays.asList("/p/a/x.c"));
        SourceFolder p = (SourceFolder) root.getChildren().iterator().next();
        // The returned map is keyed by every inserted path, including /p/a/x.c, which was already
        // in the tree.
        assertEquals(new TreeSet<String>(Arrays.asList("/p/a/x.c", "/p/q.c")),
                new TreeSet<String>(SourceTreeBuilder.insert(root, Arrays.asList("/p/a/x.c", "/p/q.c")).keySet()));
        // The same /p object remains the root's child, now holding folder a and file q.c.
        assertSame(p, root.getChildren().iterator().next());
        assertEquals(2, p.getChildren().size());
    }
}
