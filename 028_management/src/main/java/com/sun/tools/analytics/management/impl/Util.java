/*
 * Static helpers that build layer configuration from XML. They read macro and parameter attributes
 * from a "Configuration" entry and expand macros that reference each other as {name}. They
 * substitute the macros into a template written to a temporary file, and copy config folders into
 * a memory file system whose attributes are rewritten from the macros. expandIfNeeded changes the
 * values in the caller's map in place, and both createLayerFile and replaceAttributes expand
 * before substituting. Failures are printed and reported as a null result.
 */
package com.sun.tools.analytics.management.impl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.netbeans.modules.nativeexecution.api.ExecutionEnvironmentFactory;
import org.netbeans.modules.nativeexecution.api.util.ConnectionManager;
import org.netbeans.modules.nativeexecution.api.util.HostInfoUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;
import org.openide.util.Exceptions;
import org.xml.sax.SAXException;

public final class Util {

    static {
        // Runs once on class load. Only when the nbjunit.workdir property is set does it prepend a
        // dlight directory to netbeans.dirs.
        String nbjunitWorkdir = System.getProperty("nbjunit.workdir");
        if (nbjunitWorkdir != null) {
            String dirs = System.getProperty("netbeans.dirs", "");
            // walk up from the junit work dir to the parent of the "unit" folder
            File junitWorkdir = new File(nbjunitWorkdir);
            String dirName;
            // For a workdir of /w/build/test/unit/work/t, the names seen are t, work and unit.
            // That leaves /w/build/test as the parent and adds /w/build/test/netbeans/dlight. An
            // empty name, which the root gives, also ends the loop.
            do {
                dirName = junitWorkdir.getName();
                junitWorkdir = junitWorkdir.getParentFile();
            } while (!("unit".equals(dirName) || "".equals(dirName)));
            File dlightDir = new File(junitWorkdir, "netbeans/dlight");
            System.setProperty("netbeans.dirs", dlightDir.getAbsolutePath() + File.pathSeparator + dirs);
        }
    }

    /**
     * Returns null when the file cannot be parsed or has no Configuration entry. Otherwise it maps
     * each attribute whose name starts with "$" to its value as text.
     */
    public static Map<String, String> getMacros(String configurationFile) {
        File file = new File(configurationFile);
        FileObject configurationFileRoot = null;
        try {
            XMLFileSystem fileSystem = new XMLFileSystem(file.toURI().toString());
            configurationFileRoot = fileSystem.getRoot();
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (configurationFileRoot == null) {
            return null;
        }
        FileObject configurationFO = configurationFileRoot.getFileObject("Configuration");
        if (configurationFO == null) {
            return null;
        }
        Map<String, String> macros = new HashMap<String, String>();
        Enumeration<String> attrs = configurationFO.getAttributes();
        while (attrs.hasMoreElements()) {
            String an = attrs.nextElement();
            if (an.startsWith("$")) {
                // Appending "" turns every attribute value into a string, so a null value becomes
                // "null".
                macros.put(an, configurationFO.getAttribute(an) + "");
            }
        }
        return macros;
    }

    /**
     * Same lookup as getMacros, but it keeps the complementary set: attributes whose names do not
     * start with "$".
     */
    public static Map<String, String> getConfigurationParameters(String configurationFile) {
        File file = new File(configurationFile);
        FileObject configurationFileRoot = null;
        try {
            XMLFileSystem fileSystem = new XMLFileSystem(file.toURI().toString());
            configurationFileRoot = fileSystem.getRoot();
        } catch (SAXException ex) {
            Exceptions.printStackTrace(ex);
        }
        if (configurationFileRoot == null) {
            return null;
        }
        FileObject configurationFO = configurationFileRoot.getFileObject("Configuration");
        if (configurationFO == null) {
            return null;
        }
        Map<String, String> macros = new HashMap<String, String>();
        Enumeration<String> attrs = configurationFO.getAttributes();
        while (attrs.hasMoreElements()) {
            String an = attrs.nextElement();
            if (!an.startsWith("$")) {
                macros.put(an, configurationFO.getAttribute(an) + "");
            }
        }
        return macros;
    }

    /**
     * Replaces every {key} reference in the value of k with that key's value, expanding the
     * referenced entry first so nested references resolve. For {$A="x{$B}", $B="y"}, the value of
     * $A becomes "xy". Only existing keys are put, so the key set being iterated never changes
     * size.
     */
    private static void expandIfNeeded(String k, Map<String, String> macros) {
        String value = macros.get(k);
        Set<String> keys = macros.keySet();
        for (String key : keys) {
            // A missing or null value is searched as an empty string, so it holds no reference.
            if (value == null) {
                value = "";
            }
            if (value.contains("{" + key + "}")) {
                expandIfNeeded(key, macros);
                // quoteReplacement escapes "$" and backslash, which also keeps them literal inside
                // the pattern, so keys like "$A" match as plain text.
                value = value.replaceAll("\\{" + Matcher.quoteReplacement(key) + "\\}", Matcher.quoteReplacement(macros.get(key)));
                macros.put(k, value);
            }
        }
    }

    /**
     * Returns the URL of the written file, or null when reading, writing or the host lookup fails.
     * The macros map is expanded in place before substitution.
     */
    public static URL createLayerFile(String newFileName, Map<String, String> macros, InputStream xmlTemplateResource) {
        URL url = null;
        BufferedReader reader = null;
        try {
            Set<String> keys = macros.keySet();
            for (String key : keys) {
                expandIfNeeded(key, macros);
            }
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(xmlTemplateResource, "UTF-8"));
            // Lines are joined without their terminators, so the written file holds the template
            // on a single line.
            String line = reader.readLine();
            while (line != null) {
                builder.append(line);
                line = reader.readLine();
            }
            String content = builder.toString();
            for (String key : keys) {
                try {
                    // The key is matched as a pattern and the value taken literally. If the
                    // pattern throws IllegalArgumentException, it is logged and that key is skipped.
                    content = content.replaceAll(Matcher.quoteReplacement(key),
                                                 Matcher.quoteReplacement(macros.get(key)));
                } catch (IllegalArgumentException e) {
                    Logger.getLogger("Utils").log(Level.INFO, "while creating layer file: ", e);
                }
            }
            // The millisecond suffix keeps names from successive calls apart unless they fall in
            // the same millisecond. For example, "layer" becomes layer_<millis>.xml in the local
            // host's temp directory.
            File resultFile = new File(HostInfoUtils.getHostInfo(
                    ExecutionEnvironmentFactory.getLocal()).getTempDirFile(),
                                       newFileName + "_" + System.currentTimeMillis() + ".xml");
            System.err.println("FileName=" + resultFile.getPath());
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(resultFile), "UTF-8"));
            try {
                writer.write(content);
                writer.flush();
            } finally {
                writer.close();
            }
            // Reached only after the write has finished, so any earlier failure leaves the result
            // null.
            url = resultFile.toURI().toURL();
        } catch (ConnectionManager.CancellationException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return url;
    }

    /**
     * Copies every child of analyticsFSRoot, plus the DLightAnalytics and DLight config entries,
     * into a new memory file system. It then rewrites attributes from macros and returns the root,
     * or null on an IOException.
     */
    public static FileObject merge(FileObject analyticsFSRoot, Map<String, String> macros) {
        FileObject dlightFO = FileUtil.getConfigFile("DLight");
        try {
            // This first block only echoes the DLight entry's content to standard error. Read
            // errors are printed and the merge still goes ahead.
            InputStream stream = dlightFO.getInputStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                System.err.println(line);
            }
            r.close();
        } catch (FileNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            FileSystem system = FileUtil.createMemoryFileSystem();
            FileObject root = system.getRoot();
            FileObject analyticsFO = FileUtil.getConfigFile("DLightAnalytics");
            for (FileObject c : analyticsFSRoot.getChildren()) {
                FileUtil.copyFile(c, root, c.getName());
            }
            FileUtil.copyFile(analyticsFO, root, "DLightAnalytics");
            FileUtil.copyFile(dlightFO, root, "DLight");
            // Runs after all copies, so the rewrite covers the copied analytics children and both
            // config entries.
            replaceAttributes(root, macros);
            return root;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    /**
     * Visits children before the node itself. For each attribute whose name is a macro key,
     * occurrences of that name inside its value are replaced by the macro value. For example,
     * attribute $HOME="$HOME/bin", with $HOME mapped to "/u", becomes "/u/bin".
     */
    private static void replaceAttributes(FileObject fo, Map<String, String> macros) {
        if (fo.isFolder()) {
            FileObject[] children = fo.getChildren();
            for (FileObject c : children) {
                replaceAttributes(c, macros);
            }
        }
        Set<String> keys = macros.keySet();
        // Expansion runs again on each visited node; once no references remain, this leaves the
        // values unchanged.
        for (String key : keys) {
            expandIfNeeded(key, macros);
        }
        Enumeration<String> attrs = fo.getAttributes();
        while (attrs.hasMoreElements()) {
            String attrName = attrs.nextElement();
            if (macros.get(attrName) != null) {
                String attrValue = ("" + fo.getAttribute(attrName)).
                        replaceAll(Matcher.quoteReplacement(attrName), Matcher.quoteReplacement(macros.get(attrName)));
                try {
                    fo.setAttribute(attrName, attrValue);
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }
}
