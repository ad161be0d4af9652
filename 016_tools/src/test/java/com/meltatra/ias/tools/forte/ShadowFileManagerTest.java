/*
 * Checks the life of a shadow file. Asking for one for com/x/Foo.java under m with suffix Impl
 * gives pcImpl0/m/com/x/FooImpl.java in a hidden file system that is mounted in the repository.
 * releaseFileSystems unmounts it and deletes its folder under the user dir.
 */
package com.meltatra.ias.tools.forte;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.Repository;

class ShadowFileManagerTest {

    @TempDir
    Path dir;

    @Test
    void aShadowStandsInTheHiddenSystemUntilReleased() throws Exception {
        // The shadow folders go under netbeans.user, and the last assertion checks them there as
        // user/ShadowDir0/pcImpl0.
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        Files.createDirectories(dir.resolve("src/com/x"));
        Files.writeString(dir.resolve("src/com/x/Foo.java"), "package com.x; class Foo {}");
        LocalFileSystem fs = new LocalFileSystem();
        fs.setRootDirectory(dir.resolve("src").toFile());

        // The package folders are kept and the suffix goes before the extension: Foo.java with
        // Impl and java becomes FooImpl.java.
        FileObject shadow = ShadowFileManager.getFileObject("m", fs.findResource("com/x/Foo.java"), "Impl", "java");
        assertEquals("pcImpl0/m/com/x/FooImpl.java", shadow.getPath());
        assertTrue(ShadowFileManager.getHiddenSystem().isHidden());
        assertTrue(Collections.list(Repository.getDefault().getFileSystems()).contains(ShadowFileManager.getHiddenSystem()));

        ShadowFileManager.releaseFileSystems();
        assertFalse(Collections.list(Repository.getDefault().getFileSystems()).contains(ShadowFileManager.getHiddenSystem()));
        assertFalse(Files.exists(dir.resolve("user/ShadowDir0/pcImpl0")));
    }
}
