/*
 * Ant task that adds a generated suite() method to test sources, and only when the model is
 * "midp". execute either rewrites one source file into one destination file, or scans a source
 * tree. In the tree case it rewrites every *Test.java and *TestCase.fx file to the same relative
 * path under the destination and collects their dotted class names. It then writes a MIDlet
 * subclass of TestRunner that starts all the collected classes. Both rewriters read the whole
 * source, find no-argument test methods by regex, and insert the generated code just before the
 * last closing brace.
 */
package com.sun.fxme.tools.junit;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.Task;

public class JunitGenerator extends Task {

    /**
     * Line end used for generated code only; lines copied from the source are always rejoined with
     * "\n", so a rewritten file can mix both endings when this differs.
     */
    private String eol = System.getProperty("line.separator");
    private File src;
    private File dest;
    /**
     * Base name of the runner class, written into the destination directory as name + ".java".
     */
    private String midlet = "JunitMIDlet";
    /**
     * Any value other than "midp" makes execute return without doing anything.
     */
    private String model = "midp";

    /**
     * Command-line entry: args[0] is the source and args[1] the destination, with the default
     * MIDlet name and model; fewer than two arguments ends in ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws BuildException {
        JunitGenerator gen = new JunitGenerator();
        gen.setSrc(new File(args[0]));
        gen.setDest(new File(args[1]));
        gen.execute();
    }

    public void setEol(String eol) {
        this.eol = eol;
    }

    public void setDest(File dest) {
        this.dest = dest;
    }

    public void setSrc(File src) {
        this.src = src;
    }

    public void setMidlet(String midlet) {
        this.midlet = midlet;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public void execute() throws BuildException {
        if (!model.equals("midp")) {
            return;
        }
        // Single-file mode runs only the Java rewriter, whatever the file's extension, and writes
        // no runner MIDlet.
        if (src.isFile() && dest.isFile()) {
            generateCallPart(src, dest);
        } else if (src.isDirectory() && dest.isDirectory()) {
            DirectoryScanner ds = new DirectoryScanner();
            ds.setBasedir(src);
            ds.scan();

            Set<String> classes = new HashSet<String>();

            // Paths are relative to src; files matching neither suffix are neither copied nor
            // listed.
            for (String file : ds.getIncludedFiles()) {
                // Only the base name is tested, after folding Windows separators, so a directory
                // named like a test does not match.
                String normalizedFile = file.replace('\\', '/');
                String baseName = normalizedFile.substring(normalizedFile.lastIndexOf("/") + 1);
                if (baseName.endsWith("Test.java")) {
                    System.out.println(baseName);
                    // Class name is the relative path minus ".java", with separators turned into
                    // dots and wrapped in quotes for the generated array, e.g. "a\b\FooTest.java"
                    // becomes "\"a.b.FooTest\"".
                    classes.add("\"" + file.substring(0, file.length() - ".java".length()).replace('\\', '/').replace('/', '.') + "\"");
                    generateCallPart(new File(src, file), new File(dest, file));
                } else if (baseName.endsWith("TestCase.fx")) {
                    System.out.println(baseName);
                    // Same conversion for JavaFX sources, e.g. "pkg/BarTestCase.fx" becomes
                    // "\"pkg.BarTestCase\"".
                    classes.add("\"" + file.substring(0, file.length() - ".fx".length()).replace('\\', '/').replace('/', '.') + "\"");
                    generateFXCallPart(new File(src, file), new File(dest, file));
                }
            }

            // Written even when no test file was found, and then it holds an empty array.
            generateJunitMidlet(midlet, classes);
        } else {
            throw new BuildException("Src and dest must be booth files or dirs");
        }
    }

    /**
     * Writes name.java into dest with no package statement, so the collected names must be fully
     * qualified. The names come from a HashSet, so their order in the array can change between
     * runs. After the first three lines the output has no line breaks.
     */
    private void generateJunitMidlet(String name, Set<String> classes) {
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(new File(dest, name + ".java")));
            try {
                out.append("import com.sun.fxme.tools.junit.midletui.TestRunner;").append(eol);
                out.append("public class ").append(name).append(" extends TestRunner {").append(eol);
                out.append("protected void startApp() {").append(eol);
                out.append("start(new String[] {");
                out.append(join(classes, ", "));
                out.append("});");
                out.append("}}");
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            throw new BuildException(ex.getMessage(), ex);
        }
    }

    /**
     * Joins items in iteration order with the delimiter between them; an empty collection gives
     * "", and a single item gives that item alone.
     */
    private String join(Collection<String> s, String delimiter) {
        if (s.isEmpty())
            return "";
        Iterator<String> iter = s.iterator();
        StringBuilder builder = new StringBuilder(iter.next());
        while (iter.hasNext())
            builder.append(delimiter).append(iter.next());
        return builder.toString();
    }

    private void generateCallPart(File in, File out) throws BuildException {
        // Class name is the file name up to its first dot, so "FooTest.java" gives "FooTest"; the
        // generated constructors and casts assume the class has exactly this name.
        String name = in.getName().substring(0, in.getName().indexOf('.'));
        StringBuilder sb = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(in));
            try {
                String line;
                // Reads the whole file into memory, turning every line ending into "\n".
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException ex) {
            throw new BuildException(String.format("Cannot read file %s", in.getPath()), ex);
        } catch (IOException ex) {
            throw new BuildException(String.format("Cannot read file %s", in.getPath()), ex);
        }

        // Matches a no-argument void method whose name starts with "test", optionally preceded by
        // a modifier; group 2 is the method name, and methods that take parameters are not
        // matched.
        Pattern p = Pattern.compile("(private|protected|public|\\s+)?\\s+void\\s+(test\\w*)\\s*\\(\\s*\\)", Pattern.MULTILINE);
        List<String> methods = new ArrayList<String>();
        Matcher m = p.matcher(sb);
        while (m.find()) {
            methods.add(m.group(2));
        }

        StringBuilder generated = new StringBuilder();
        // With no test methods nothing is inserted, but the source is still copied to out
        // unchanged.
        if (!methods.isEmpty()) {
            generated.append("// GENERATED CONTENT - START").append(eol);
            // Adds a no-arg constructor and a (name, TestMethod) constructor that pass straight to
            // super, so the test class's superclass must offer both.
            generated.append("public ").append(name).append("() ").append("{super();}").append(eol);
            generated.append("public ").append(name).append("(String testName, com.sun.fxme.tools.junit.framework.TestMethod testMethod) ").append("{super(testName, testMethod);}").append(eol);
            generated.append("public com.sun.fxme.tools.junit.framework.Test suite() {").append(eol);
            generated.append("com.sun.fxme.tools.junit.framework.TestSuite testSuite = new com.sun.fxme.tools.junit.framework.TestSuite(\"").append(name).append("\");").append(eol);
            // Each test becomes its own instance bound to an anonymous TestMethod, which casts the
            // TestCase back to this class and calls the method directly, so no reflection is
            // needed.
            for (String testMethodName : methods) {
                generated.append("testSuite.addTest(new ").append(name).append("(\"").append(testMethodName).append("\", new com.sun.fxme.tools.junit.framework.TestMethod() {");
                generated.append("public void run(com.sun.fxme.tools.junit.framework.TestCase tc) { ((").append(name).append(") tc).").append(testMethodName).append("(); }");
                generated.append("}));").append(eol);
            }
            generated.append("return testSuite;").append(eol);
            generated.append("}").append(eol);
            generated.append("// GENERATED CONTENT - END").append(eol);
        }
        // Generated members go just before the last '}' in the file, taken to be the class's
        // closing brace; a file with no '}' at all is rejected.
        int classEndIndex = sb.lastIndexOf("}");
        if (classEndIndex == -1) {
            throw new BuildException(String.format("Invalid source file %s", in.getPath()));
        } else {
            sb.insert(classEndIndex, generated);
        }

        // Creates missing parent directories so that a nested relative path under dest can be
        // written.
        if (out.getParentFile() != null && !out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }

        try {
            FileWriter writer = new FileWriter(out);
            try {
                writer.write(sb.toString());
            } finally {
                writer.close();
            }
        } catch (IOException ex) {
            throw new BuildException(String.format("Cannot write file %s", out.getPath()), ex);
        }
    }

    /**
     * JavaFX counterpart of generateCallPart, with the same read, match, insert and write steps.
     */
    private void generateFXCallPart(File in, File out) throws BuildException {
        String name = in.getName().substring(0, in.getName().indexOf('.'));
        StringBuilder sb = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(in));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException ex) {
            throw new BuildException(String.format("Cannot read file %s", in.getPath()), ex);
        } catch (IOException ex) {
            throw new BuildException(String.format("Cannot read file %s", in.getPath()), ex);
        }

        // Matches a no-argument function named test*, optionally with a package, protected or
        // public modifier and a ": Void" return type; group 2 is the name.
        Pattern p = Pattern.compile("(package|protected|public)?\\s+function\\s+(test\\w*)\\s*\\(\\s*\\)\\s*(:\\s*Void)?", Pattern.MULTILINE);
        List<String> methods = new ArrayList<String>();
        Matcher m = p.matcher(sb);
        while (m.find()) {
            methods.add(m.group(2));
        }

        StringBuilder generated = new StringBuilder();
        if (!methods.isEmpty()) {
            generated.append("// GENERATED CONTENT - START").append(eol);
            // Overrides suite(); for each test a fresh object literal of the class is made, bound
            // by setupFX to the method name and to a TestMethod that casts back and calls the
            // method, and then added to the suite.
            generated.append("override function suite() {").append(eol);
            generated.append("def testSuite = new com.sun.fxme.tools.junit.framework.TestSuite(\"").append(name).append("\");").append(eol);
            generated.append("var tc;").append(eol);
            for (String testMethodName : methods) {
                generated.append("tc = ").append(name).append("{};").append(eol);
                generated.append("tc.setupFX(\"").append(testMethodName).append("\", com.sun.fxme.tools.junit.framework.TestMethod {");
                generated.append("override function run(tc: com.sun.fxme.tools.junit.framework.TestCase) { (tc as ").append(name).append(").").append(testMethodName).append("();}");
                generated.append("});").append(eol);
                generated.append("testSuite.addTest(tc);").append(eol);
            }
            generated.append("return testSuite;").append(eol);
            generated.append("}").append(eol);
            generated.append("// GENERATED CONTENT - END").append(eol);
        }
        int classEndIndex = sb.lastIndexOf("}");
        if (classEndIndex == -1) {
            throw new BuildException(String.format("Invalid source file %s", in.getPath()));
        } else {
            sb.insert(classEndIndex, generated);
        }

        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }

        try {
            FileWriter writer = new FileWriter(out);
            try {
                writer.write(sb.toString());
            } finally {
                writer.close();
            }
        } catch (IOException ex) {
            throw new BuildException(String.format("Cannot write file %s", out.getPath()), ex);
        }
    }

}
