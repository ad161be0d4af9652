/*
 * Tests the AST server end to end by running Main in a child JVM. In "streams" mode the commands
 * go in on standard input and the replies come back on standard output; in "server" mode they
 * travel over a loopback socket. Every command and every reply sits between a line of ten plus
 * signs and a line of ten minus signs. A reply starts with SUCCESS or FAILURE; an unknown command
 * makes the server print ABORT and exit. Before each test four small sources are written to a
 * fresh temporary folder. The tests assert on the exit status and on fragments of the serialized
 * tree, such as Location terms of start line, start column, end line and end column.
 */
package com.sun.tools.ast_server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the server as its users do, in a child JVM, since it ends with System.exit. */
class MainTest {

    /**
     * JUnit gives each test a new empty folder.
     */
    @TempDir
    Path dir;

    private static String frame(String command) {
        return "++++++++++\n" + command + "\n----------\n";
    }

    private Process start(String... args) throws Exception {
        // Uses the launcher of the running JDK, so the child runs on the same compiler classes as
        // the test.
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        // Exports these javac packages to class-path code; the child loads Main from the test's
        // own class path.
        for (String pkg : new String[] {"code", "comp", "file", "main", "parser", "tree", "util"})
            cmd.add("--add-exports=jdk.compiler/com.sun.tools.javac." + pkg + "=ALL-UNNAMED");
        cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), Main.class.getName()));
        cmd.addAll(List.of(args));
        // The child's errors go straight to the test's output; its standard output stays piped for
        // reading.
        return new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    /** Sends the commands on standard input and returns the exit status and all the server wrote. */
    private String[] streams(String... commands) throws Exception {
        Process p = start("streams");
        StringBuilder in = new StringBuilder();
        for (String c : commands)
            in.append(frame(c));
        // All commands are written at once. Closing standard input then marks the end of input for
        // the server.
        p.getOutputStream().write(in.toString().getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        // readAllBytes returns only once the child closes its output.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // waitFor returns false after 60 seconds, which fails the test instead of hanging.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        return new String[] {String.valueOf(p.exitValue()), out};
    }

    @BeforeEach
    void sources() throws Exception {
        Files.writeString(dir.resolve("Hello.java"),
                "public class Hello {\n    int count;\n    String greet(String name) { return \"Hello \" + name; }\n}\n");
        Files.writeString(dir.resolve("A.java"),
                "package p; public class A {\n    int sum(B b) { int s = 0; for (int x : b.values()) { s += x; } return s; }\n}\n");
        Files.writeString(dir.resolve("B.java"), "package p; public class B {\n    int[] values() { return new int[] {1, 2}; }\n}\n");
        Files.writeString(dir.resolve("Bad.java"), "class Bad {\n  int x = ;\n}\n");
    }

    @Test
    void nopAndFilesAreAnsweredThenStop() throws Exception {
        String hello = dir.resolve("Hello.java").toString();
        String[] run = streams("NOP", "FILES " + hello, "STOP");
        assertEquals("0", run[0]);
        String out = run[1];
        // NOP answers SUCCESS with an empty body: the opening frame line, SUCCESS, an empty line,
        // then the closing frame line.
        assertTrue(out.startsWith("++++++++++\nSUCCESS\n\n----------\n"), out);
        assertTrue(out.contains("Package("), out);
        assertTrue(out.contains("Class(\n          Location(\"" + hello + "\",1,1,4,2)"), out);
        assertTrue(out.contains("Field(\n              Location(\"" + hello + "\",2,5,2,15)"), out);
        assertTrue(out.contains("\"count\"") && out.contains("\"greet\"") && out.contains("Method("), out);
    }

    @Test
    void anEnumAndAClassInOneFileOfAPackageAreSerialized() throws Exception {
        Path file = dir.resolve("Two.java");
        Files.writeString(file, "package p; enum Color { RED, GREEN }\n"
                + "class Two { private int x; boolean le(int a) { return a <= x; } }\n");
        String[] run = streams("FILES " + file, "STOP");
        assertEquals("0", run[0]);
        // Whitespace is stripped so the checks do not depend on the server's indentation.
        String out = run[1].replaceAll("\\s", "");
        assertTrue(out.startsWith("++++++++++SUCCESS["), run[1]);
        assertTrue(out.contains("\"RED\");Identifier(") && out.contains("\"GREEN\")]"), run[1]);
        // A private field yields PrivateAccess, and "<=" yields O_LtEq.
        assertTrue(out.contains("PrivateAccess") && out.contains("O_LtEq"), run[1]);
    }

    @Test
    void wildcardBoundsAreExtendsUpperAndSuperLower() throws Exception {
        Path file = dir.resolve("W.java");
        Files.writeString(file, "class W { void f(java.util.List<? super Integer> a, java.util.List<? extends Number> b) {} }\n");
        String out = streams("FILES " + file, "STOP")[1].replaceAll("\\s", "");
        // "super" gives a Lower bound and "extends" an Upper bound.
        assertTrue(out.contains("\"Integer\")]))),Lower") && out.contains("\"Number\")]))),Upper"), out);
    }

    @Test
    void desugarLowersTheForEachLoopOfFilesInAPackage() throws Exception {
        // Both files go in one FILES command, joined by the separator, with the DESUGAR option
        // after a space.
        String[] run = streams("FILES " + dir.resolve("A.java") + "//\\\\" + dir.resolve("B.java") + " DESUGAR", "STOP");
        assertEquals("0", run[0]);
        assertTrue(run[1].startsWith("++++++++++\nSUCCESS\n"), run[1]);
        // Once lowered, no Foreach node is left: the loop becomes a For over javac's synthetic
        // arr$ variable.
        assertFalse(run[1].contains("Foreach("), run[1]);
        assertTrue(run[1].contains("For(") && run[1].contains("\"arr$\""), run[1]);
        assertTrue(run[1].contains("\"values\""), run[1]);
    }

    @Test
    void syntaxErrorGivesTheFirstErrorsLocationAndMessage() throws Exception {
        String bad = dir.resolve("Bad.java").toString();
        String[] run = streams("FILES " + bad, "STOP");
        // A syntax error answers FAILURE, then the location of the first error with -1,-1 as its
        // unknown end, then the compiler's message.
        assertTrue(run[1].startsWith("++++++++++\nFAILURE\nLocation(\"" + bad + "\",2,11,-1,-1)\nillegal start of expression\n"), run[1]);
    }

    @Test
    void unknownCommandAborts() throws Exception {
        // No STOP is sent: the unknown command alone ends the server with status 1.
        String[] run = streams("HELLO");
        assertEquals("1", run[0]);
        assertTrue(run[1].trim().endsWith("ABORT"), run[1]);
    }

    @Test
    void serverAnswersOnTheLoopbackPortAndStops() throws Exception {
        int port;
        // Port 0 lets the system choose a free port. The socket is closed at once so the child can
        // bind that port itself.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Process p = start("server", String.valueOf(port));
        Socket socket = null;
        // Retries for up to about 10 seconds while the child JVM starts and begins listening.
        for (int i = 0; socket == null && i < 100; i++) {
            try {
                socket = new Socket(InetAddress.getLoopbackAddress(), port);
            } catch (java.net.ConnectException notYet) {
                Thread.sleep(100);
            }
        }
        try (Socket s = socket;
             PrintWriter out = new PrintWriter(s.getOutputStream(), true);
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
            out.print(frame("NOP") + frame("FILES " + dir.resolve("Hello.java")) + frame("STOP"));
            out.flush();
            StringBuilder all = new StringBuilder();
            // Reads until the server closes the connection, which happens after STOP.
            for (String line; (line = in.readLine()) != null; )
                all.append(line).append('\n');
            // The first reply is NOP's empty SUCCESS; the second begins the tree list with
            // Package.
            assertTrue(all.toString().startsWith("++++++++++\nSUCCESS\n\n----------\n++++++++++\nSUCCESS\n[\n  Package("), all.toString());
        }
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // After STOP the server exits normally with status 0.
        assertEquals(0, p.exitValue());
    }
}
