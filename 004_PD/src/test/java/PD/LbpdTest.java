/*
 * Runs the lbpd collector on a command file and checks the log it writes. Only commands under the
 * section header for this OS run, and lines starting with // are skipped. Standard error is logged
 * for a command that writes no standard output. dscontrol lines run only when the executor status
 * says it is started, and missing arguments print the usage. The dscontrol cases start lbpd in a
 * separate JVM so that its PATH can hold a fake dscontrol script.
 */
package PD;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.internet.nd.nls.NLS_Admin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LbpdTest {

    /**
     * On Linux OS is Lin and OTHER_OS is Windows; on Windows they are Win and Linux.
     */
    static final String OS = System.getProperty("os.name").substring(0, 3);
    static final String OTHER_OS = OS.equals("Win") ? "Linux" : "Windows";

    @TempDir
    Path dir;

    @Test
    void runsOnlyTheSectionOfThisOs() throws Exception {
        // The file changes section twice: echo other, ver and echo last sit under OTHER_OS and
        // must be skipped, and the commented echo under this OS must be skipped too.
        Path cmds = Files.writeString(dir.resolve("cmds.txt"), String.join("\n",
                "// collector test", "[" + OTHER_OS + "]", "echo other", "ver", "[" + OS + "]", "echo hello",
                "// echo commented", "[" + OTHER_OS + "]", "echo last", ""));
        Path out = dir.resolve("out.txt");

        lbpd.main(new String[] {out.toString(), cmds.toString()});

        String text = Files.readString(out);
        assertTrue(text.contains("OS Version :"));
        // The log header records os.name followed by os.version in brackets.
        assertTrue(text.contains(System.getProperty("os.name") + " [" + System.getProperty("os.version") + "]"));
        assertTrue(text.contains("***** Command : [echo hello] *****"));
        assertTrue(text.contains("hello"));
        assertFalse(text.contains("other"));
        assertFalse(text.contains("commented"));
        assertFalse(text.contains("last"));
    }

    @Test
    void aCommandWritingMuchToStandardErrorRunsToItsEnd() throws Exception {
        // 30000 lines of standard error sit between two lines of standard output; the timeout
        // below fails the test if the run does not end while this output is pending.
        Path noisy = Files.writeString(dir.resolve("noisy.sh"),
                "#!/bin/sh\necho first\nyes err | head -n 30000 >&2\necho last\n");
        Path quiet = Files.writeString(dir.resolve("quiet.sh"), "#!/bin/sh\necho oops >&2\n");
        // The scripts are run by path through /bin/sh, so they must be executable.
        noisy.toFile().setExecutable(true);
        quiet.toFile().setExecutable(true);
        Path cmds = Files.writeString(dir.resolve("cmds.txt"), "[" + OS + "]\n" + noisy + "\n" + quiet + "\n");
        Path out = dir.resolve("out.txt");

        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> lbpd.main(new String[] {out.toString(), cmds.toString()}));

        String text = Files.readString(out);
        // The two standard output lines appear together, with none of the error lines between
        // them.
        assertTrue(text.contains("first\nlast\n"));
        // Standard error is logged only for a command that writes nothing to standard output.
        assertFalse(text.contains("err\n"));
        // quiet writes only to standard error, so its line is logged.
        assertTrue(text.contains("\noops\n"));
    }

    @Test
    void dscontrolLinesRunOnlyWhileTheExecutorIsStarted() throws Exception {
        // The fake dscontrol from collect answers a status call with the given text and echoes any
        // other call as ran followed by its arguments, so ran executor report in the log means the
        // line was run.
        Files.writeString(dir.resolve("cmds.txt"), String.join("\n",
                "[" + OS + "]", "dscontrol executor report", "echo after", ""));

        // No dscontrol on the path: the status is logged in place of the command.
        String text = collect(null);
        assertTrue(text.contains("***** Command : [dscontrol executor report] *****\n"
                + "-----------------------------------------------------------------------\n"
                + "Error: Unable to run command."));
        assertTrue(text.contains("after"));

        // The executor is stopped: the status line is logged as the error.
        text = collect("Executor is stopped.");
        assertTrue(text.contains("Error: Executor is stopped."));
        assertFalse(text.contains("ran executor report"));

        // The server does not answer: the status text itself is logged.
        text = collect(NLS_Admin.get("ERROR_NDSERVER_NO_RESPONSE"));
        assertTrue(text.contains(NLS_Admin.get("ERROR_NDSERVER_NO_RESPONSE")));
        assertFalse(text.contains("ran executor report"));

        // The status command prints nothing: its commands are skipped, the ones after them still run.
        text = collect("");
        assertTrue(text.contains("Error: No output from command."));
        assertTrue(text.contains("after"));

        // With the started status the dscontrol line runs and echo after still runs.
        text = collect(NLS_Admin.get("STATUS_EXE_STARTED"));
        assertTrue(text.contains("ran executor report"));
        assertTrue(text.contains("after"));
    }

    /** Runs the collector in its own JVM, with a dscontrol printing status first on the path. */
    private String collect(String status) throws Exception {
        Path bin = Files.createDirectories(dir.resolve("bin"));
        Path script = bin.resolve("dscontrol");
        // Removed first so that a null status leaves no script from an earlier call in bin.
        Files.deleteIfExists(script);
        // A fixed short PATH, so that only the fake script, when written, can be found as
        // dscontrol.
        String path = "/usr/bin:/bin";
        if (status != null) {
            // printf %s prints the status with no newline, so an empty status gives no output at
            // all.
            Files.writeString(script, "#!/bin/sh\nif [ \"$1\" = status ]; then printf %s \"" + status
                    + "\"; else echo \"ran $*\"; fi\n");
            script.toFile().setExecutable(true);
            // bin goes before the system folders, so its dscontrol is found first.
            path = bin + File.pathSeparator + path;
        }
        Path out = dir.resolve("out.txt");
        // The same java and class path as this test, starting PD.lbpd with the log file and the
        // command file as arguments.
        ProcessBuilder pb = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "PD.lbpd", out.toString(),
                dir.resolve("cmds.txt").toString());
        pb.environment().put("PATH", path);
        // The child's console goes to a file, so its output cannot fill a pipe and block it, and
        // does not mix with the test's output.
        pb.redirectErrorStream(true).redirectOutput(dir.resolve("console.txt").toFile());
        // Exit code 0 is required in every case, the error ones too, because those are logged
        // rather than fatal.
        assertEquals(0, pb.start().waitFor());
        return Files.readString(out);
    }

    @Test
    void missingArgumentsPrintTheUsage() {
        // System.out is swapped for a buffer and restored in finally, so a failing main does not
        // leave the console captured.
        PrintStream console = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            lbpd.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // The usage text must start with the syntax error line and name both file arguments.
        assertTrue(bytes.toString().startsWith("The syntax of the command is incorrect."));
        assertTrue(bytes.toString().contains("java lbpd filename1 filename2"));
    }
}
