/*
 * Checks that a controller for a module folder turns the folder's files into archive entries named
 * by their paths. A jar is then written from those entries, each passed through the controller's
 * post-processing, and read back to check the names and contents. The test data is three small
 * files whose contents are their own relative paths, mounted as a local file system. A second test
 * checks the error messages when the module's data object is missing from the member set or
 * appears in it twice.
 */
package com.sun.forte4j.j2ee.packaging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.jarpackager.api.ArchiveController;
import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.jarpackager.api.ArchiveMemberSet;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

/** A module folder's files made into archive entries by a controller, and a jar written from them as the jar packager writes it. */
class PackagingTest {

    /** The controller a module hands the packager: its folder's files, and the other members, each under its path. */
    static class FolderController extends CommonArchiveController {
        /**
         * The second test shows this class is how the module is found among the members: a set
         * with no folder fails, and so does a set with two folders.
         */
        FolderController() {
            super(DataFolder.class);
        }

        /**
         * Collects every data file under the module folder plus the primary file of each listed
         * member, sorts them, and adds one entry per file to the given set.
         */
        protected void getEntries(Set projects, DataObject dobj, List dobjList) {
            // getData(true) walks the subfolders too but yields only data files, so for the test
            // root it gives META-INF/ejb-jar.xml, shop/Cart.class and shop/CartBean.class, with no
            // folder entries.
            List<FileObject> files = new ArrayList<>(Collections.list(dobj.getPrimaryFile().getData(true)));
            for (Object o : dobjList)
                files.add(((DataObject) o).getPrimaryFile());
            // Sorting fixes the order in which entries reach the set, by whatever order
            // FileObjectComparator defines.
            Collections.sort(files, new FileObjectComparator());
            // Each entry reads its bytes from the local file and is named by the path inside the
            // file system, such as shop/Cart.class.
            for (FileObject fo : files)
                projects.add(new FileArchiveEntry(FileUtil.toFile(fo), fo.getPath()));
        }
    }

    /**
     * Each file holds its own relative path as text, so an entry's bytes can be checked against
     * its name; rooting a LocalFileSystem at dir makes FileObject paths relative to dir.
     */
    private static FileObject folder(Path dir) throws Exception {
        for (String f : new String[] {"META-INF/ejb-jar.xml", "shop/Cart.class", "shop/CartBean.class"}) {
            // writeString needs the parent directories, such as META-INF and shop, to exist first.
            Files.createDirectories(dir.resolve(f).getParent());
            Files.writeString(dir.resolve(f), f);
        }
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir.toFile());
        return fs.getRoot();
    }

    @Test
    void moduleFolderBecomesJarEntriesUnderTheirPaths(@TempDir Path dir) throws Exception {
        FileObject root = folder(dir);
        File jar = dir.resolve("shop.jar").toFile();
        ArchiveController controller = new PackagingBuilder(new FolderController()).initController(jar, new HashMap());
        // The root folder is the only DataFolder in this set, so it is taken as the module and the
        // Cart.class object is an extra member.
        controller.processMemberSet(new ArchiveMemberSet(DataObject.find(root.getFileObject("shop/Cart.class")), DataObject.find(root)));
        ArchiveEntry[] entries = controller.addEntry();

        // Sorting by name fixes the jar order that the first assertion lists; shop/Cart.class
        // comes before shop/CartBean.class because '.' sorts below 'B'.
        Arrays.sort(entries, (a, b) -> a.getName().compareTo(b.getName()));
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            for (ArchiveEntry e : entries) {
                out.putNextEntry(new JarEntry(e.getName()));
                // Every entry's stream goes through postProcess before its bytes are copied;
                // try-with-resources closes each stream before the next putNextEntry.
                try (InputStream in = controller.postProcess(e, e.createInputStream())) {
                    in.transferTo(out);
                }
            }
        }
        // The jar is read back: entry names in file order, and CartBean's bytes, which folder()
        // set to the file's own path.
        try (JarFile written = new JarFile(jar)) {
            assertEquals(List.of("META-INF/ejb-jar.xml", "shop/Cart.class", "shop/CartBean.class"),
                    Collections.list(written.entries()).stream().map(JarEntry::getName).toList());
            assertEquals("shop/CartBean.class", new String(written.getInputStream(written.getEntry("shop/CartBean.class")).readAllBytes()));
        }
    }

    @Test
    void moduleDataObjectMustStandOnceInTheMembers(@TempDir Path dir) throws Exception {
        FileObject root = folder(dir);
        DataObject cart = DataObject.find(root.getFileObject("shop/Cart.class"));
        RuntimeException none = assertThrows(RuntimeException.class,
                () -> new FolderController().processMemberSet(new ArchiveMemberSet(cart)));
        assertEquals("The archive holds no data object of the module", none.getMessage());
        RuntimeException twice = assertThrows(RuntimeException.class, () -> new FolderController().processMemberSet(
                new ArchiveMemberSet(DataObject.find(root), DataObject.find(root.getFileObject("shop")))));
        assertEquals("The archive holds more than one data object of the module", twice.getMessage());
    }
}
