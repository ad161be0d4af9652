package com.sun.forte4j.j2ee.lib.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;

/** The package selector: the folder it is made with is the selected package. */
class PackageSelectorTest {

    @Test
    void folderGivenToTheSelectorIsSelected(@TempDir Path dir) throws Exception {
        DataFolder pkg = DataFolder.findFolder(FileUtil.createFolder(new File(dir.toFile(), "com/acme")));
        assertEquals(pkg, new PackageSelector(pkg, false).getPackage());
    }
}
