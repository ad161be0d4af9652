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
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.objectweb.asm.ClassReader;

/**
 * Main class, for configuring and running filters.
 */
public class Linker {

    /**
     * With no filter named, checkConfigurationAndInit fills this with Strip, then Retro14.
     */
    private FilterChain      filters = new FilterChain();
    private List<File>       libraries = new ArrayList<File>();
    private List<File>       files = new ArrayList<File>();
    /**
     * Paths built from linker.loadjdkclass.* keys. For example,
     * "linker.loadjdkclass.java.util.List" gives "java/util/List.class".
     */
    private List<String>     jdkEntries = new ArrayList<String>();
    private File             destDir;
    private File             destFile;
    /**
     * Set by -0 and read only when writing a jar.
     */
    private boolean          uncompressedOutputJar = false;
    /**
     * Opened by the first saveFile into a jar and closed at the end of executeFilters.
     */
    private JarOutputStream  jarOutputStream;
    /**
     * The input jars that processJar opened, closed at the end of executeFilters.
     */
    private List<JarFile>    openedJars = new ArrayList<JarFile>();
    private File             jdkDir;    
    /**
     * Linker keys use the "linker." prefix. The whole map is also handed to the filters.
     */
    private final Map<String,String> props = new HashMap<String,String>();
    /**
     * Entries here are filtered and written. Library entries are only pre-visited and are never
     * written.
     */
    private List<Entry>      entries = new ArrayList<Entry>();
    private List<Entry>      libraryEntries = new ArrayList<Entry>();
    /**
     * Slash-separated fragments. An entry is dropped when its class name contains any of them.
     */
    private List<String>     excludes = new ArrayList<String>();
    
    private static final String LINKER_PREFIX = "linker.";
    private static final String LINKER_JDK_PREFIX = LINKER_PREFIX +
        "loadjdkclass.";
    private static final String KEY_PREFIX = LINKER_PREFIX + "class.exclude.";

    /**
     * Main method.
     * @param args command line arguments.
     * @throws IOException in case of I/O errors.
     */
    public static void main(String[] args) throws IOException {
        Linker linker = new Linker();

        try {
            // Bad options print the message and usage, then exit with status 1. I/O errors
            // propagate out of main.
            linker.setupFromArgs(args);
        } catch (IllegalArgumentException e) {
            System.err.println(e.getMessage());

            printUsage();
            
            System.exit(1);
        }
        
        linker.executeFilters();
    }

    /**
     * Specifies filters, a comma-separated list of fully-qualified names of
     * classes implementing Filter.
     * @param filterString a comma-separated list of filters.
     */
    public void addFilters(String filterString) {
        // Names are not trimmed, so spaces around commas become part of the class name.
        for (String f : filterString.split(",")) {
            filters.addByClass(f);
        }
    }

    /**
     * Add a library jar.
     * @param library path of the jar file.
     */
    public void addLibrary(String library) {
        libraries.add(new File(library));
    }
    
    /**
     * Add a file or directory to filter.
     * @param file file or directory to filter.
     */
    public void addFile(String file) {
        files.add(new File(file));
    }

    /**
     * Set the destination directory to store the filtered classes.
     * @param dest destination pathname.
     */
    public void setDestDir(String dest) {
        // Mixing a directory and a jar destination throws. Setting the same kind twice keeps the
        // later value.
        if (destFile != null)
            throw new IllegalArgumentException(
                    "Cannot use destFile and destDir simoultanously");
        
        destDir = new File(dest);
    }

    /**
     * Set the destination jar file to store the filtered classes.
     * @param dest destination pathname.
     */
    public void setDestFile(String dest) {
        if (destDir != null)
            throw new IllegalArgumentException(
                    "Cannot use destFile and destDir simoultanously");
        
        destFile = new File(dest);
    }

    /**
     * Set main jdk directory.
     * @param dir main dir of a jdk installation.
     */
    public void setJdkDir(String dir) {
        jdkDir = new File(dir);
    }
 
    /**
     * Enable or disable verbose mode.
     * @param v true to enable verbose, false to disable.
     */
    public void setVerbose(boolean v) {
        // Stored as the string "true" or "false", so filters can read it from the props.
        addProp("verbose", Boolean.toString(v));
    }

    /**
     * Enable or disable debug mode.
     * @param d true to enable debug, false to disable.
     */
    public void setDebug(boolean d) {
        addProp("debug", Boolean.toString(d));
    }

    /**
     * Configure linker using a properties file.
     * @param file pathname of properties file.
     * @throws IOException in case of I/O errors loading the file.
     */
    public void configureFromFile(String file) throws IOException {
        configureFromFile(new File(file));
    }

    /**
     * Configure linker using a properties file.
     * @param file pathname of properties file.
     * @throws IOException in case of I/O errors loading the file.
     */
    public void configureFromFile(File file) throws IOException {
        Properties p = new Properties();
        FileInputStream is = new FileInputStream(file);
        // The stream is closed even if loading or applying the properties fails.
        try {
            p.load(is);
            configureFromProperties(p);
        } finally {
            is.close();
        }
    }

    /**
     * Add properties to the configuration. Only String properties is
     * considered, other are ignored.
     * @param p properties to consider.
     */
    public void configureFromProperties(Properties p) {
        for (Map.Entry<Object,Object> entry : p.entrySet()) {
            // A Properties object can hold non-String keys or values put directly, and those pairs
            // are skipped.
            if (entry.getKey() instanceof String &&
                entry.getValue() instanceof String) {
                addProp((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }
    
    /**
     * Add a generic property to the configuration. Can be used by linker, that
     * check for its own properties, and by filters.
     * @param key property key.
     * @param value property value.
     */
    private void addProp(String key, String value) {
        // A later value replaces an earlier one for the same key, so the order of -D and -c
        // options matters.
        props.put(key, value);
    }
    
    /**
     * Process global properties.
     */
    private void processProps() {
        for (Map.Entry<String,String> entry : props.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(LINKER_JDK_PREFIX)) {
                // Dots become slashes and ".class" is appended. This prefix check is case
                // sensitive.
                String rest = key.substring(LINKER_JDK_PREFIX.length());
                String className = rest.replace('.', '/')+".class";
            
                jdkEntries.add(className);
            } else if (key.toLowerCase().startsWith(KEY_PREFIX)) {
                String className = key.substring(KEY_PREFIX.length()).
                    replace('.','/');
                excludes.add(className);
            }
        }
    }

    /**
     * Configure linker using command-line arguments.
     * @param args command-line arguments. @see printUsage method for a
     * description of the options.
     * @throws IOException in case of I/O errors.
     * @throws IllegalArgumentException in case of illegal options.
     */
    private void setupFromArgs(String[] args) 
            throws IOException, IllegalArgumentException {
        if (args.length == 0) {
            throw new IllegalArgumentException("No options specified");
        }
        
        // Options apply in order. Any argument not starting with "-" is an input file or
        // directory.
        for (int i=0; i<args.length; i++) {
            String arg = args[i];
            if (arg.equals("--filters") || arg.equals("-f")) {
                // The option value is the next argument. An option at the very end with no value
                // is an error.
                i++;
                if (i == args.length)
                    throw 
                        new IllegalArgumentException("No filters specified " +
                            "with --filters option");
                addFilters(args[i]);
            } else if (arg.equals("--library") || arg.equals("-l")) {
                i++;
                if (i == args.length)
                    throw 
                        new IllegalArgumentException("No library specified " +
                            "with --library option");
                addLibrary(args[i]);
            } else if (arg.equals("--dest-dir") || arg.equals("-d")) {
                i++;
                if (i == args.length)
                    throw 
                        new IllegalArgumentException("No destination dir " +
                            "specified with --dest-dir option");
                // A destination ending in ".jar" is written as a jar file rather than a directory.
                if (args[i].endsWith(".jar"))
                    setDestFile(args[i]);
                else
                    setDestDir(args[i]);
            } else if (arg.equals("-0")) {
                uncompressedOutputJar = true;
            } else if (arg.equals("--jdk")) { 
                i++;
                if (i == args.length)
                    throw 
                        new IllegalArgumentException("No jdk specified " +
                            "with --jdk option");

                setJdkDir(args[i]);
            } else if (arg.equals("-v") || arg.equals("--verbose")) {
                setVerbose(true);
            } else if (arg.equals("--debug")) {
                setDebug(true);
            } else if (arg.startsWith("-D")) {
                // The split is at the first '=': "-Dfoo=a=b" sets foo to "a=b", and "-Dfoo" sets
                // foo to "".
                String whole = arg.substring("-D".length());
                String name = whole;
                String  value = "";

                int indexOfEq = whole.indexOf('=');
                if (indexOfEq != -1) {
                    name = whole.substring(0, indexOfEq);
                    value = whole.substring(indexOfEq + 1);
                }
                addProp(name, value);                  
            } else if (arg.equals("-c") || arg.equals("--config")) {
                i++;
                if (i == args.length)
                    throw 
                        new IllegalArgumentException("No file specified " +
                            "with "+arg+" option");
                // Loaded at this position, so a later -D overrides its keys and an earlier -D is
                // overridden.
                configureFromFile(args[i]);
            } else if (arg.startsWith("-")) {
                // This must stay after the specific checks, since -D and -0 also start with "-".
                throw new IllegalArgumentException("Unknown option:"+arg);
            } else {
                addFile(arg);
            }
        }
    }

    /**
     * Check consistency of configuration.
     */
    private void checkConfigurationAndInit() {
        if (destDir == null && destFile == null)
            throw new IllegalArgumentException("Destination directory or file " +
                    "not set");
        
        // This is the default chain when no filter was named.
        if (filters.size() == 0) {
            filters.add(new Strip());
            filters.add(new Retro14());
        }
        
        // mkdir creates only the last level. saveFile's mkdirs creates any missing parents anyway.
        if (destDir != null && !destDir.exists())
            destDir.mkdir();
    }
    
    /**
     * Populate the list of entries to process, both files to filter and
     * library files not to filter (e.g. rt.jar) that may be considered for 
     * analysis.
     */
    private void populateEntriesList() throws IOException {
        for (File f : files) {
            if (f.isDirectory()) {
                // Paths are relative to this directory, so its own name is not part of the output
                // path.
                processDir(f, f.toURI(), entries);
            } else if (f.getName().endsWith(".jar")) {
                processJar(f, entries);
            } else {
                // A plain file keeps only its name and is written at the top of the destination.
                entries.add(new FileEntry(f, f.getName()));
            }
        }
        for (File f : libraries) {
            if (f.isDirectory()) {
                processDir(f, f.toURI(), libraryEntries);
            } else if (f.getName().endsWith(".jar")) {
                processJar(f, libraryEntries);
            } else {
                libraryEntries.add(new FileEntry(f, f.getName()));
            }
        }
        if (jdkDir != null) {
            // Only tools.jar and the jars directly inside jre/lib are scanned; subdirectories are
            // not.
            processJar(new File(jdkDir,"lib/tools.jar"), libraryEntries);
            for (File f : new File(jdkDir,"jre/lib").listFiles()) {
                if (f.getName().endsWith(".jar")) {
                    processJar(f, libraryEntries);
                }
            }
        }
        // Added after all library jars.
        for (String s : jdkEntries) {
            libraryEntries.add(new JdkEntry(s));
        }
    }

    private boolean shouldExclude(Entry e) {
        // Entries without a class name are never excluded. Matching is by substring, so "a/B" also
        // matches "a/BC" and "x/a/B".
        if (e.className != null) {
            for (String x : excludes) {
                if (e.className.contains(x)) {
                    // Any "debug" value, even "false", turns this message on.
                    if (props.get("debug") != null) {
                        System.out.print("Removing pattern " + e.className);
                        System.out.println(" because of " + x);
                    }
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Execute the filters using the specified configuration.
     */    
    public void executeFilters() throws IOException {
        // Props are processed first, because jdkEntries and excludes feed the steps below.
        processProps();
        checkConfigurationAndInit();
        try {
        populateEntriesList();

        filters.setProperties(props);

        // First pass: collect class names
        filters.beforePreVisit();
        
        // Both lists join the first pass. Library entries are flagged true and skip the second.
        for (Entry e : entries) {
            if (e.isClassFile())
                filters.preVisit(e, false);
        }
        for (Entry e : libraryEntries) {
            if (e.isClassFile())
                filters.preVisit(e, true);
        }
        
        filters.afterPreVisit();

        // Second pass: visit classes
        try {
            for (Entry e : entries) {
                // Exclusion applies only to writing; excluded entries were still pre-visited.
                if (shouldExclude(e)) {
                    continue;
                }

                InputStream is;
                if (e.isClassFile()) {
                    // Use a ByteArrayInputStream so that we can reset and reuse
                    is = new ByteArrayInputStream(filters.visit(e));

                    // ClassReader reads the stream to its end. The class name comes from the
                    // filtered bytes, not from the input path.
                    ClassReader cr = new ClassReader(is);
                    e.setClassName(cr.getClassName()+".class");

                    // Rewinds to the start so saveFile writes the whole filtered class.
                    is.reset();
                } else {
                    is = e.getInputStream();
                }

                try {
                    // Each entry's stream is closed even when writing fails.
                    saveFile(is, e.getRelativeOutputPath());
                } finally {
                    is.close();
                }
            }
        } finally {
            // The jar is finished even if a write failed. afterVisit runs only once every entry
            // was written.
            if (jarOutputStream != null)
                jarOutputStream.close();
        }

        filters.afterVisit();
        } finally {
            for (JarFile jar : openedJars)
                jar.close();
            openedJars.clear();
        }
    }

    /**
     * Print usage instructions.
     */
    public static void printUsage() {
            System.err.println("Usage: Linker [ -v|--verbose ] " +
                "[ --debug ] [ -f|--filters filter,... ] [ -l|--library libraryJar ] " +
                "[ --jdk jdkDir ] -d|--dest-dir outputDirectory inputFileOrDir...");
    }

    /**
     * Add the list of contained files in a directory tree, relative to the
     * specified sourceRoot to a collection of entries.
     * @param source file or directory to scan.
     * @param sourceRoot root directory, used to compute the relative path.
     * @param target collection of entries where the file will be added.
     * @throws IOException in case of I/O errors.
     */
    private void processDir(
            File source, 
            URI sourceRoot, 
            Collection<Entry> target) throws IOException {
        if (source.isDirectory()) {
            // The original root is passed down so every path stays relative to it.
            for (File f : source.listFiles()) {
                processDir(f, sourceRoot, target);
            }
        } else {
            String relativePath =
                sourceRoot.relativize(source.toURI()).toString();
            // Because of the leading "/", only package-info files below the root are skipped.
            if (relativePath.contains("/package-info.class") ||
                relativePath.contains("/package-info$Intf.class")) {
                return;
            }
            
            target.add(new FileEntry(source, relativePath));
        }
    }
    
    /**
     * Add the files included in a jar file to a collection of entries.
     * @param file jar file to process.
     * @param target collection of entries where the file will be added.
     * @throws IOException in case of I/O errors.
     */
    private void processJar(File file, Collection<Entry> target) 
            throws IOException {
        // The JarFile is not closed here, since each JarFileEntry is given it; executeFilters closes it.
        JarFile jarFile = new JarFile(file);
        openedJars.add(jarFile);
        Enumeration e = jarFile.entries();
        while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) e.nextElement();
            // Jar entry names are kept as full paths. Directories and package-info classes are
            // skipped.
            if (entry.isDirectory() || 
                entry.getName().contains("/package-info.class") ||
                entry.getName().contains("/package-info$Intf.class")) {
                continue;
            }
            target.add(new JarFileEntry(jarFile, entry, entry.getName()));
        }
    }

    /**
     * Store a file to the destination dir or file.
     * @param is input stream containing the content to store.
     * @param path relative path of the file.
     * @throws IOException in case of I/O errors.
     */
    private void saveFile(InputStream is, String path) throws IOException {
        if (destDir != null) {
            // This local shadows the destFile field, which is null in this branch.
            File destFile = new File(destDir, path);
            
            // Creates the destination directory and any package directories under it.
            destFile.getParentFile().mkdirs();
            FileOutputStream os = new FileOutputStream(destFile);
            try {
                saveFileToStream(is, os);
            } finally {
                os.close();
            }
        } else {
            // Created on the first entry, so if nothing is written no jar file is produced.
            if (jarOutputStream == null) {
                jarOutputStream = 
                    new JarOutputStream(new FileOutputStream(destFile));
                // STORED is 0, used here as compression level 0: entries are deflated with no
                // compression.
                if (uncompressedOutputJar) 
                    jarOutputStream.setLevel(JarOutputStream.STORED);
            }
            
            jarOutputStream.putNextEntry(new ZipEntry(path));
            try {
                saveFileToStream(is, jarOutputStream);
            } finally {
                jarOutputStream.closeEntry();
            }
        }
    }
    
    /**
     * Transfer the content of an input stream to an output stream.
     * @param is input stream.
     * @param os output stream.
     * @throws IOException in case of I/O errors.
     */
    private void saveFileToStream(InputStream is, OutputStream os) 
            throws IOException {
        // Copies until end of stream. Neither stream is closed here; the callers close them.
        byte[] buffer = new byte[8192];
        int size;
        
        while ((size = is.read(buffer)) != -1) {
            os.write(buffer, 0, size);
        }
    }
}
