/*
 * Checks that the codean support runs the codean found in the tools folder recorded for a host. It
 * runs from the binary's folder and passes the binary's name after the flag. A stub codean script
 * appends its working directory and arguments to a file, so each run leaves one line to check.
 */
package com.sun.tools.analytics.oss.support;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.tools.analytics.utils.StudioToolsPersistence;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironment;
import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;

class CodeanCommandLineSupportTest {

    @Test
    void savesAndComparesResultsWithTheStudiosCodean(@TempDir Path dir) throws Exception {
        Path bin = Files.createDirectories(dir.resolve("studio/bin")); // NOI18N
        Path calls = dir.resolve("calls"); // NOI18N
        // The stub appends "$PWD $*" on each call, recording the working directory and the
        // arguments of every run.
        Path codean = Files.write(bin.resolve("codean"), Arrays.asList("#!/bin/sh", "echo \"$PWD $*\" >> " + calls)); // NOI18N
        codean.toFile().setExecutable(true);
        Path app = Files.createFile(Files.createDirectories(dir.resolve("w")).resolve("app")); // NOI18N
        ExecutionEnvironment local = ExecutionEnvironmentFactory.getLocal();
        // Records the stub's bin folder as the tools location for the local host.
        StudioToolsPersistence.put(local, bin.toString());

        CodeanCommandLineSupport codeanSupport = CodeanCommandLineSupport.getCodeanCommandLineSupport(local);
        assertTrue(codeanSupport.save(app.toString()));
        assertTrue(codeanSupport.whatisnew(app.toString()));
        assertTrue(codeanSupport.whatisfixed(app.toString()));
        // The expected working directory is the real path of the binary's folder, with any links
        // in the temp path resolved.
        String w = app.getParent().toRealPath().toString();
        assertEquals(Arrays.asList(w + " --save app", w + " --whatisnew app", w + " --whatisfixed app"), Files.readAllLines(calls)); // NOI18N
        // A binary that is gone, or none recorded, runs nothing.
        assertFalse(codeanSupport.whatisnew(dir.resolve("w/gone").toString())); // NOI18N
        assertFalse(codeanSupport.whatisnew(null));
        // Still three lines, so neither call reached the script.
        assertEquals(3, Files.readAllLines(calls).size());

        // A failing codean is reported.
        Files.write(codean, Arrays.asList("#!/bin/sh", "exit 3")); // NOI18N
        assertFalse(codeanSupport.save(app.toString()));
    }

    @Test
    void withNoToolsFolderKnownNothingRuns() {
        // A host for which no tools folder was ever recorded, so save gives false.
        ExecutionEnvironment unknown = ExecutionEnvironmentFactory.createNew("nobody", "tools-unknown.invalid"); // NOI18N
        assertFalse(CodeanCommandLineSupport.getCodeanCommandLineSupport(unknown).save("/tmp/w/app")); // NOI18N
    }
}
