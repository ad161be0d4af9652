/*
 * Command-line tool that runs a chain of class-file filters over input classes and writes the
 * results to a directory or a jar. Options come from setupFromArgs or from the public setters and
 * configure methods. executeFilters turns prefixed properties into JDK class entries and exclusion
 * masks, applies defaults, and lists entries from inputs, libraries and the JDK. Every class entry
 * is pre-visited, inputs before libraries; then only input entries are visited and saved, so
 * libraries give context but are never written. Jars opened while listing entries are closed only
 * at the end.
 */
package com.sun.tools.linker;

import com.sun.tools.linker.filters.FilterChain;
import com.sun.tools.linker.filters.Retro14;
import com.sun.tools.linker.filters.Strip;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;

import org.objectweb.asm.ClassReader;

public class Linker {

    /**
     * Filters are added by class name; if none are added, Strip and Retro14 are used.
     */
    private FilterChain filters = new FilterChain();
    private List<File> libraries = new ArrayList<File>();
    private List<File> files = new ArrayList<File>();
    private List<String> jdkEntries = new ArrayList<String>();
    private File destDir;
    private File destFile;
    private boolean uncompressedOutputJar = false;
    private JarOutputStream jarOutputStream;
    private File jdkDir;
    /**
     * Flat property map handed to the filters; a later value for the same key, from -D, a config
     * file or the verbose and debug setters, replaces the earlier one.
     */
    private final Map<String, String> props = new HashMap<String, String>();
    private List<Entry> entries = new ArrayList<Entry>();
    private List<Entry> libraryEntries = new ArrayList<Entry>();
    private List<String> excludes = new ArrayList<String>();
    /**
     * Every JarFile opened by processJar, kept so that closeJars can close them once output is
     * done.
     */
    private List<JarFile> openedJars = new ArrayList<JarFile>();
    private static final String LINKER_PREFIX = "linker.";
    private static final String LINKER_JDK_PREFIX = LINKER_PREFIX + "loadjdkclass.";
    /**
     * Property prefixes: a key "linker.loadjdkclass.java.lang.Object" adds the entry
     * "java/lang/Object.class", and "linker.class.exclude.com.foo" adds the mask "com/foo".
     */
    private static final String KEY_PREFIX = LINKER_PREFIX + "class.exclude.";

    /**
     * Bad options print the message and the usage and exit with status 1; I/O errors from a config
     * file or from linking propagate out of main instead.
     */
    public static void main(String[] args) throws IOException {
        Linker linker = new Linker();
        try {
            linker.setupFromArgs(args);
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());
            printUsage();
            System.exit(1);
        }
        linker.executeFilters();
    }

    public void addFilters(String filterList) {
        for (String f : filterList.split(",")) {
            filters.addByClass(f);
        }
    }

    public void addLibrary(String f) {
        libraries.add(new File(f));
    }

    public void addFile(String f) {
        files.add(new File(f));
    }

    /**
     * destDir and destFile exclude each other; whichever is set second throws.
     */
    public void setDestDir(String dir) {
        if (destFile != null) {
            throw new IllegalArgumentException("Cannot use destFile and destDir simoultanously");
        }

        destDir = new File(dir);
    }

    public void setDestFile(String file) {
        if (destDir != null) {
            throw new IllegalArgumentException("Cannot use destFile and destDir simoultanously");
        }

        destFile = new File(file);
    }

    public void setJdkDir(String dir) {
        jdkDir = new File(dir);
    }

    public void setVerbose(boolean f) {
        addProp("verbose", Boolean.toString(f));
    }

    public void setDebug(boolean f) {
        addProp("debug", Boolean.toString(f));
    }

    public void configureFromFile(String f) throws IOException {
        configureFromFile(new File(f));
    }

    public void configureFromFile(File f) throws IOException {
        Properties props = new Properties();
        FileInputStream input = new FileInputStream(f);
        try {
            props.load(input);
            configureFromProperties(props);
        } finally {
            input.close();
        }
    }

    /**
     * Non-string keys or values, which a Properties object filled directly can hold, are skipped.
     */
    public void configureFromProperties(Properties props) {
        for (Map.Entry<Object, Object> p : props.entrySet()) {
            if ((p.getKey() instanceof String) && (p.getValue() instanceof String)) {
                addProp((String) p.getKey(), (String) p.getValue());
            }
        }
    }

    private void addProp(String name, String value) {
        props.put(name, value);
    }

    /**
     * Exclusion keys match the prefix case-insensitively, but the mask is cut from the original
     * key, so its case is kept.
     */
    private void processProps() {
        for (Map.Entry<String, String> prop : props.entrySet()) {
            String key = prop.getKey();
            if (key.startsWith(LINKER_JDK_PREFIX)) {
                String className = key.substring(LINKER_JDK_PREFIX.length());
                String classPath = className.replace('.', '/') + ".class";
                jdkEntries.add(classPath);
            } else if (key.toLowerCase().startsWith(KEY_PREFIX)) {
                String removeMask = key.substring(KEY_PREFIX.length()).replace('.', '/');
                excludes.add(removeMask);
            }
        }
    }

    /**
     * Options are read left to right; an option that needs a value consumes the next argument and
     * throws if none is left. Any argument not starting with "-" is an input file or directory.
     */
    private void setupFromArgs(String[] args) throws IOException, IllegalArgumentException {
        if (args.length == 0) {
            throw new IllegalArgumentException("No options specified");
        }

        for (int i = 0; i < args.length; i++) {
            String arg = args[i];

            if (arg.equals("--filters") || arg.equals("-f")) {
                if (++i == args.length) {
                    throw new IllegalArgumentException("No filters specified with --filters option");
                }

                addFilters(args[i]);
            } else if (arg.equals("--library") || arg.equals("-l")) {
                if (++i == args.length) {
                    throw new IllegalArgumentException("No library specified with --library option");
                }

                addLibrary(args[i]);
            } else if (arg.equals("--dest-dir") || arg.equals("-d")) {
                if (++i == args.length) {
                    throw new IllegalArgumentException("No destination dir specified with --dest-dir option");
                }

                // A destination ending in ".jar" selects jar output; anything else selects a
                // directory.
                if (args[i].endsWith(".jar")) {
                    setDestFile(args[i]);
                } else {
                    setDestDir(args[i]);
                }
            } else if (arg.equals("-0")) {
                uncompressedOutputJar = true;
            } else if (arg.equals("--jdk")) {
                if (++i == args.length) {
                    throw new IllegalArgumentException("No jdk specified with --jdk option");
                }

                setJdkDir(args[i]);
            } else if (arg.equals("-v") || arg.equals("--verbose")) {
                setVerbose(true);
            } else if (arg.equals("--debug")) {
                setDebug(true);
            } else if (arg.startsWith("-D")) {
                // "-Dname=value" stores value under name, split at the first '='; "-Dname" alone
                // stores an empty string.
                String dEntry = arg.substring("-D".length());

                String name = dEntry;
                String value = "";

                int idx = dEntry.indexOf('=');
                if (idx != -1) {
                    name = dEntry.substring(0, idx);
                    value = dEntry.substring(idx + 1);
                }
                addProp(name, value);
            } else if (arg.equals("-c") || arg.equals("--config")) {
                if (++i == args.length) {
                    throw new IllegalArgumentException("No file specified with " + arg + " option");
                }

                configureFromFile(args[i]);
            } else if (arg.startsWith("-")) {
                throw new IllegalArgumentException("Unknown option:" + arg);
            } else {
                addFile(arg);
            }
        }
    }

    /**
     * Must run after options are set and before entries are listed; mkdir creates only the last
     * directory level.
     */
    private void checkConfigurationAndInit() {
        if (destDir == null && destFile == null) {
            throw new IllegalArgumentException("Destination directory or file not set");
        }

        if (filters.size() == 0) {
            // default filters
            filters.add(new Strip());
            filters.add(new Retro14());
        }

        if (destDir != null && !destDir.exists()) {
            destDir.mkdir();
        }
    }

    /**
     * Inputs go to entries and libraries to libraryEntries: directories recursively, jars entry by
     * entry, and any other file as one entry named by its file name.
     */
    private void populateEntriesList() throws IOException {
        for (File arg : files) {
            if (arg.isDirectory()) {
                processDir(arg, arg.toURI(), entries);
            } else if (arg.getName().endsWith(".jar")) {
                processJar(arg, entries);
            } else {
                entries.add(new FileEntry(arg, arg.getName()));
            }
        }
        for (File arg : libraries) {
            if (arg.isDirectory()) {
                processDir(arg, arg.toURI(), libraryEntries);
            } else if (arg.getName().endsWith(".jar")) {
                processJar(arg, libraryEntries);
            } else {
                libraryEntries.add(new FileEntry(arg, arg.getName()));
            }
        }
        // With a JDK directory, its lib/tools.jar and every jar directly in jre/lib become library
        // entries as well.
        if (jdkDir != null) {
            processJar(new File(jdkDir, "lib/tools.jar"), libraryEntries);
            for (File jar : new File(jdkDir, "jre/lib").listFiles()) {// add jar-s from runtime lib
                if (jar.getName().endsWith(".jar")) {
                    processJar(jar, libraryEntries);
                }
            }
        }
        // Classes requested by loadjdkclass properties are added as JdkEntry library entries after
        // all files.
        for (String cls : jdkEntries) {
            libraryEntries.add(new JdkEntry(cls));
        }
    }

    /**
     * Checks only entries that already have a class name; the test is a substring match, so the
     * mask "com/foo" also removes "com/foobar/X.class".
     */
    private boolean shouldExclude(Entry entry) {
        if (entry.className != null) {
            for (String mask : excludes) {
                if (entry.className.contains(mask)) {
                    if (props.get("debug") != null) {
                        System.out.print("Removing pattern " + entry.className);
                        System.out.println(" because of " + mask);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Order matters: properties become JDK entries and masks before defaults are applied and
     * entries listed, and every pre-visit ends before the first visit.
     */
    public void executeFilters() throws IOException {
        try {
            processProps();
            checkConfigurationAndInit();
            populateEntriesList();

            filters.setProperties(props);

            filters.beforePreVisit();

            // first visit all non-library files
            for (Entry e : entries) {
                if (e.isClassFile()) {
                    filters.preVisit(e, false);
                }
            }

            // Library classes are pre-visited with the flag true but never visited or written.
            for (Entry e : libraryEntries) {
                if (e.isClassFile()) {
                    filters.preVisit(e, true);
                }
            }

            filters.afterPreVisit();

            try {
                for (Entry e : entries) {
                    if (shouldExclude(e)) {
                        continue;
                    }
                    InputStream inReader = null;
                    if (e.isClassFile()) {
                        // The filtered bytes decide the output name: a class whose internal name
                        // is "com/foo/Bar" is saved as "com/foo/Bar.class", whatever its input
                        // path.
                        byte[] buffer = filters.visit(e);
                        inReader = new ByteArrayInputStream(buffer);
                        ClassReader reader = new ClassReader(inReader);
                        e.setClassName(reader.getClassName() + ".class");
                        // ClassReader has consumed the stream; reset moves a ByteArrayInputStream
                        // back to its start so the full buffer is saved.
                        inReader.reset();  // reuse the stream
                    } else {
                        inReader = e.getInputStream();
                    }
                    try {
                        saveFile(inReader, e.getRelativeOutputPath());
                    } finally {
                        inReader.close();
                    }
                }
            } finally {
                // The jar is created lazily on the first save, so it stays null, and no jar file
                // is made, when nothing was written.
                if (jarOutputStream != null) {
                    jarOutputStream.close();
                }
            }

            // Reached only if every entry was saved without an exception.
            filters.afterVisit();
        } finally {
            closeJars();
        }
    }

    /**
     * Close failures are ignored so that the remaining jars still get closed.
     */
    private void closeJars() {
        for (JarFile jar : openedJars) {
            try {
                jar.close();
            } catch (IOException ignored) {
            }
        }
        openedJars.clear();
    }

    public static void printUsage() {
        System.err.println("Usage: Linker [ -v|--verbose ] [ --debug ] [ -f|--filters filter,... ]"
                + " [ -l|--library libraryJar ]"
                + " [ --jdk jdkDir ]"
                + " -d|--dest-dir outputDirectory inputFileOrDir...");
    }

    /**
     * Recurses through a tree; each file's path relative to baseUri becomes its entry path, e.g.
     * base file:/in/ and file /in/a/B.class give "a/B.class".
     */
    private void processDir(File dir, URI baseUri, Collection<Entry> list) throws IOException {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File subdir : children) {
                processDir(subdir, baseUri, list);
            }
        } else {
            // filter out package-info runtime classes
            if (dir.getName().equals("package-info.class") || dir.getName().equals("package-info$Intf.class")) {
                return;
            }
            
            list.add(new FileEntry(dir, baseUri.relativize(dir.toURI()).toString()));
        }
    }

    private void processJar(File jarFile, Collection<Entry> list) throws IOException {

        // The jar stays open and registered in openedJars until closeJars runs.
        JarFile jar = new JarFile(jarFile);
        openedJars.add(jar);
        Enumeration<JarEntry> jarEntries = jar.entries();
        while (jarEntries.hasMoreElements()) {
            JarEntry entry = jarEntries.nextElement();
            if (entry.isDirectory()) {
                continue;
            }

            // filter out package-info runtime classes
            if (entry.getName().contains("/package-info.class") || entry.getName().contains("/package-info$Intf.class")) {
                continue;
            }            

            list.add(new JarFileEntry(jar, entry, entry.getName()));
        }
    }

    /**
     * For a directory, the path is resolved under destDir and its parent directories are created;
     * for a jar, each file becomes one ZIP entry, stored without compression when -0 was given.
     */
    private void saveFile(InputStream reader, String fileName) throws IOException {
        if (destDir != null) {
            File file = new File(destDir, fileName);
            file.getParentFile().mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                saveFileToStream(reader, outputStream);
            } finally {
                outputStream.close();
            }
        } else {
            if (jarOutputStream == null) {
                jarOutputStream = new JarOutputStream(new FileOutputStream(destFile));
                if (uncompressedOutputJar) {
                    jarOutputStream.setLevel(Deflater.NO_COMPRESSION);
                }
            }
            ZipEntry zipEntry = new ZipEntry(fileName);
            jarOutputStream.putNextEntry(zipEntry);
            try {
                saveFileToStream(reader, jarOutputStream);
            } finally {
                jarOutputStream.closeEntry();
            }
        }

    }

    /**
     * Copies in 8 KB chunks until end of stream and closes neither stream, leaving that to the
     * callers.
     */
    private void saveFileToStream(InputStream reader, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }
}
