/*
 * Creates an installation directory and points tuxdir.path at it before starting the modules. It
 * then writes a sample application into a temporary folder: a configuration, a ubbconfig naming
 * one server, that server's C source and its make project. From these it checks that
 * TuxedoNativeProjectProvider builds a native project listing the source, with the installation's
 * include directory as the first user include path. It also checks that create and dispose are
 * counted: two creates need two disposes before get returns null.
 */
package com.sun.tools.tuxedo.codemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectProvider;
import com.sun.tools.tuxedo.model.api.TuxedoApplication;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationFactory;
import com.sun.tools.tuxedo.model.api.TuxedoApplicationProvider;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.cnd.api.project.NativeFileItem;
import org.netbeans.modules.cnd.api.project.NativeProject;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.modules.Main;

/** An application's code-model project, as the project types create and dispose it. */
public class NativeProjectTest {

    /** The installation the discovery finds on this machine (the registry of installations keeps it in target/prefs). */
    private static final File TUXDIR = new File("target/tuxdir").getAbsoluteFile();

    @BeforeAll
    static void startModules() {
        // The directory and property are in place before Main.start, so they exist when the
        // modules start.
        TUXDIR.mkdirs();
        System.setProperty("tuxdir.path", TUXDIR.getPath());
        Main.start();
    }

    private static void write(File file, String text) throws IOException {
        // Creates missing parent folders, e.g. simpserv for simpserv/simpserv.c.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    @Test
    void applicationBecomesARefCountedNativeProjectOfItsSources(@TempDir Path dir) throws Exception {
        write(new File(dir.toFile(), "tuxconfig.ide"), "<?xml version=\"1.0\"?><configuration/>");
        // Declares one server, simpserv, in group GROUP1 with id 1; its source is
        // simpserv/simpserv.c.
        write(new File(dir.toFile(), "ubbconfig"), "*RESOURCES\nMASTER simple\nMAXSERVERS 5\n\n*SERVERS\nsimpserv SRVGRP=GROUP1 SRVID=1\n");
        write(new File(dir.toFile(), "simpserv/simpserv.c"), "#include <atmi.h>\nvoid TOUPPER(TPSVCINFO *rqst) {}\n");
        // the server's make project, as the project type saves it
        write(new File(dir.toFile(), "simpserv/nbproject/configurations.xml"), "<configurationDescriptor>"
                + "<logicalFolder name=\"SourceFiles\"><itemPath>simpserv.c</itemPath></logicalFolder>"
                + "<conf name=\"Debug\" type=\"1\"/></configurationDescriptor>");
        // FileUtil.toFileObject expects a normalized file, hence the normalizeFile call first.
        FileObject folder = FileUtil.toFileObject(FileUtil.normalizeFile(dir.toFile()));
        TuxedoApplicationProvider<TuxedoApplication> provider = TuxedoApplicationFactory.findApplicationProviderFor(folder);
        // Called only for its effect; the returned application is not used.
        provider.getTuxedoApplication();

        NativeProject project = TuxedoNativeProjectProvider.create(provider);
        // the files are listed by the project's update task, shortly after
        for (int i = 0; i < 50 && project.getAllFiles().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Compares names only, so the single entry must be exactly the server's source.
        assertEquals(List.of("simpserv.c"), project.getAllFiles().stream().map(NativeFileItem::getName).collect(Collectors.toList()));
        // The expected path is the absolute installation path plus "/include", e.g.
        // …/target/tuxdir/include.
        assertEquals(TUXDIR + "/include", project.getUserIncludePaths().get(0).getFSPath().getPath());
        // get returns the instance that create made for the same provider.
        assertSame(project, TuxedoNativeProjectProvider.get(provider));

        // A second create returns the same instance and raises the count to two.
        assertSame(project, TuxedoNativeProjectProvider.create(provider));
        TuxedoNativeProjectProvider.dispose(provider);
        // One dispose leaves one holder, so the project is still returned.
        assertSame(project, TuxedoNativeProjectProvider.get(provider));
        TuxedoNativeProjectProvider.dispose(provider);
        // The second dispose releases the last holder and get gives null.
        assertNull(TuxedoNativeProjectProvider.get(provider));
    }
}
