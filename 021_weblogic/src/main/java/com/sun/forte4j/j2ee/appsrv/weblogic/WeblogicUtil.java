package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen.Application;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen.Module;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen.Web;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc.WeblogicXmlDescriptor;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.netbeans.modules.jarpackager.api.ArchiveEntry;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanProp;
import org.openide.DialogDisplayer;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.xml.XMLUtil;

/**
 * A Utility class for Weblogic specific support.
 * Contains methods to aid in constructing deployment plans
 * as well as jar io.
 *
 */
public class WeblogicUtil {
    private static TransformerFactory xslFactory = null;

    public static final String JARENTRY_APPLICATION = "META-INF/application.xml"; // NOI18N
    public static final String JARENTRY_EJBJAR = "META-INF/ejb-jar.xml"; // NOI18N
    public static final String JARENTRY_WEB = "WEB-INF/web.xml"; // NOI18N
    public static final String JARENTRY_CONNECTOR = "META-INF/ra.xml"; // NOI18N
    public static final String JARENTRY_APPCLIENT = "META-INF/application-client.xml"; // NOI18N

    /**
     * Write a new Jar archive containing all entries of the given
     * input archive (if any) followed by the given list of new entries.
     */
    public static void addFilesToJar(File inFile,
        File outFile,
        ArchiveEntry[] newEntries
    ) throws IOException {
        JarOutputStream outJar = null;
        InputStream in = null;
        JarFile inJar = null;
        try {
            // Names in newEntries must differ from those in inFile. A repeated name makes
            // putNextEntry throw, and the output is then left incomplete.
            outJar = new JarOutputStream(new FileOutputStream(outFile));
            // copy old archive entries
            if (inFile != null) {
                inJar = new JarFile(inFile);
                for (Enumeration entries = inJar.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry)entries.nextElement();
                    // The original ZipEntry is reused, keeping its stored metadata for unchanged
                    // content. Its compressed size is cleared, since recompression may change it.
                    entry.setCompressedSize(-1);
                    outJar.putNextEntry(entry);
                    in = inJar.getInputStream(entry);
                    FileUtil.copy(in, outJar);
                    in.close();
                    in = null;
                }
            }
            // now copy in the new entries
            for (int i = 0; i < newEntries.length; i++) {
                ZipEntry entry = new ZipEntry(newEntries[i].getName());
                outJar.putNextEntry(entry);
                in = newEntries[i].createInputStream();
                FileUtil.copy(in, outJar);
                in.close();
                in = null;
            }
        } catch (IOException ioe) {
            // Failures are logged and thrown on, so the caller does not use a partial jar.
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
            throw ioe;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (outJar != null) {
                    outJar.close();
                }
                if (inJar != null) {
                    inJar.close();
                }
            } catch (IOException ioe) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
            }
        }
    }

    /**
     * Create an archive entry from a file on local disk.
     */
    public static ArchiveEntry newArchiveEntry(final String name, final File entryFile) {
        return new ArchiveEntry() {
            public String getName() {
                return name;
            }

            public InputStream createInputStream() throws IOException {
                return new BufferedInputStream(new FileInputStream(entryFile));
            }
        };
    }

    /**
     * Create a Application.xml descriptor file for the deployment
     * using the given application name, and the jar name for the
     * single contained jar file.
     *
     * NOTE: No support for other module types currently
     */
    public static void createAppXmlFile(File applicationXmlFile,
        String appName,
        String appJarName
    ) {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(applicationXmlFile), "UTF-8")); // NOI18N
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); // NOI18N
            out.println("<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">"); // NOI18N
            out.println("<application>"); // NOI18N
            out.println("  <display-name>" + XMLUtil.toElementContent(appName) + "</display-name>"); // NOI18N
            out.println("  <module>"); // NOI18N
            // Exactly one java module is listed. appName and appJarName are escaped as element text.
            out.println("    <java>" + XMLUtil.toElementContent(appJarName) + "</java>"); // NOI18N
            out.println("  </module>"); // NOI18N
            out.println("</application>"); // NOI18N
        } catch (Throwable e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Copy file contents from input to output.
     */
    public static void copyFile(File inFile, File outFile) throws IOException {
        InputStream in = new FileInputStream(inFile);
        OutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            FileUtil.copy(in, out);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
        }
    }

    /**
     * Return a string representation of the given Schema2Beans xml graph.
     */
    public static String getXmlAsString(BaseBean ddGraph)
        throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String theString = null;
        ddGraph.write(baos);
        // The bytes that write() produced are decoded as UTF-8.
        theString = baos.toString("UTF8"); // NOI18N
        return theString;
    }

    /**
     * Verify that the given directory name is non-empty and exists on the
     * local filesystem, reporting an error if it does not exist.
     */
    public static boolean checkAndWarnOnDir(String dirName) {
        // trim off extra whitespace
        if (dirName != null) {
            dirName = dirName.trim();
        }
        // Null, empty and whitespace-only names return false without showing a dialog. Only names
        // that are not blank but do not exist show one.
        if ((dirName == null) || (dirName.length() == 0)) {
            return false;
        }

        File dir = new File(dirName);
        if (!dir.exists()) {
            // The Installer class is loaded once and cached. Its package is used to find the
            // bundle holding "MSG_InvalidDirectory".
            reportError(NbBundle.getMessage(installerClass != null ? installerClass : (installerClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.Installer")),
                    "MSG_InvalidDirectory", dirName )); // NOI18N
            return false;
        }
        return true;
    }

    /**
     * Display an error message dialog.
     *
     */
    public static void reportError(String errorText) {
        DialogDisplayer.getDefault().notify(
        new NotifyDescriptor.Message(errorText));
    }

    /**
     * Remove the leading and/or trailing double-quote (i.e. ") chars
     * from the given string.
     */
    public static String trimDoubleQuotes(String value) {
        if (value == null) {
            return null;
        }
        // At most one quote is removed at each end, e.g. "\"\"a\"" becomes "\"a". A lone "\""
        // becomes "".
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Return a pathnames string that is quoted.
     * Used to wrap windows style pathnames passed to javac
     * from the -classpath, -bootclasspath, etc compiler options.
     */
    public static String doubleQuotePathNames(String pathNames) {
        if (Utilities.isUnix()) {
            return pathNames;
        }
        // On non-Unix systems the whole list is wrapped in one pair of quotes, e.g. C:\a b;C:\c
        // becomes "C:\a b;C:\c".
        return "\"" + pathNames + "\"";
    }

    /**
     * Return the root templates for XSLT translation.
     */
    public static Templates getTemplatesRoot(String xsltScript)
        throws TransformerException {
        // The factory is created on first use and then shared by all later calls.
        if (xslFactory == null) {
            xslFactory = TransformerFactory.newInstance();
        }
        // The class loader resolves xsltScript as a resource name without a leading slash, e.g.
        // "com/x/a.xsl". A missing resource leaves in null.
        InputStream in =
            (weblogicUtilClass != null ? weblogicUtilClass : (weblogicUtilClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil")))
            .getClassLoader().getResourceAsStream(xsltScript);
        try {
            StreamSource xslSource = new StreamSource(in);
            // relative path of container used by xalan to resolve
            // hrefs with relative paths correctly in xsl:import statements
            xslSource.setSystemId(xsltScript);
            return xslFactory.newTemplates(xslSource);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                }
            }
        }
    }

    /**
     * Apply XSL transformation to the given input and write the result
     * to the given output stream.
     */
    public static void generateFromXSLT(String xsltFile, InputStream in, OutputStream out) {
        try {
            Transformer transformer = getTemplatesRoot(xsltFile)
                .newTransformer();
            StreamSource xmlSource = new StreamSource(in);
            StreamResult result = new StreamResult(out);
            transformer.transform(xmlSource, result);
        } catch (TransformerException te) {
            // The checked TransformerException is rethrown unchecked, so callers must handle
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("Unable to do xslt transform on given input stream: "+ te);
        }
    }

    /**
     * Return an empty string for a null object and the toString() value
     * for any other value.
     */
    public static String nullAsEmptyString(Object value) {
        if (value == null) {
            return ""; // NOI18N
        }
        if (value instanceof String) {
            return (String)value;
        }
        return value.toString();
    }

    /**
     * Return an null value for an empty string or return
     * the origninal value for any other non-null value.
     */
    public static Object emptyStringAsNull(Object value) {
        // Only the empty string maps to null. " " and other values are returned unchanged.
        if ("".equals(value)) { // NOI18N
            return null;
        }
        return value;
    }

    /**
     * Return a byte array from the given input stream.
     */
    public static byte[] bytesFromInputStream(InputStream in)
        throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bytesOut));
        String line = null;
        // Lines are read and rewritten in the platform default charset. Every line, including the
        // last one, ends with the platform line separator, e.g. "a\r\nb" becomes "a", separator,
        // "b", separator.
        while((line = reader.readLine()) != null) {
            writer.write(line, 0, line.length());
            writer.newLine();
        }
        writer.flush();
        return bytesOut.toByteArray();
    }

    /**
     * Return an InputStream with the result of the xsl transform operation.
     * The transform itself runs in a separate thread.
     */
    public static InputStream xslTransform(final String xslScript, final InputStream input) throws IOException {
        PipedInputStream in = new PipedInputStream();
        final PipedOutputStream out = new PipedOutputStream(in);

        Runnable r = new Runnable() {
            public void run() {
                try {
                    // Any failure here is only logged. The caller never receives an exception from
                    // this thread.
                    generateFromXSLT(xslScript, input, out);
                } catch (Throwable t) {
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, t);
                } finally {
                    try {
                        // Closing the pipe even after a failure signals end of stream to the
                        // reader. A failed transform therefore looks like short or empty output,
                        // with the cause only logged.
                        out.flush();
                        out.close();
                    } catch (IOException ioe) {
                        ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
                    }
                }
            }
        };
        Thread thread = new Thread(r, "XSL Transform"); //NOI18N
        // The caller has to read the returned stream while this thread writes into the pipe.
        thread.start();
        return in;
    }

    /**
     * Return true if the given Schema2Beans bean contains no
     * element values and no attribute values.
     *
     */
    public static boolean isEmptyBean(BaseBean bean) {
        // Only the first value (index 0) of each property is examined. A property whose first
        // value is null counts as empty.
        BeanProp[] props = bean.beanProps();

        // bean has no properties
        if ((props == null) || (props.length == 0)) {
            return true;
        }

        for (int i = 0; i < props.length; i++) {
            int size = props[i].size();
            if (size == 0) {
                continue;
            }
            Object value = props[i].getValue(0);

            // a non-null property value
            if (value != null) {
                // Any non-bean value counts as content, even an empty string.
                if (!(value instanceof BaseBean)) {
                    return false;
                }
                BaseBean child = (BaseBean)value;

                // recurse to check children beans
                if (!isEmptyBean(child)) {
                    return false;
                }

                // has attributes that are non-null
                if (hasAttributeValues(child)) {
                    return false;
                }
            }
        }
        // no element values or attribute values have been found
        return true;
    }

    /**
     * Return true if the given Schema2Beans bean contains any
     * non-null attribute values.
     *
     */
    public static boolean hasAttributeValues(BaseBean bean) {
        String[] attrs = bean.getAttributeNames();

        // bean has no attributes
        if ((attrs == null) || (attrs.length == 0)) {
            return false;
        }

        for (int j = 0; j < attrs.length; j++) {
            String attrName = attrs[j];
            String aValue = bean.getAttributeValue(attrName);
            // Any non-null value counts, including an empty string.
            if (aValue != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Remove all underscore characters from the given string.
     */
    public static String trimUnderScore(String s) {
        int length = s.length();
        // A null argument throws NullPointerException. For example, "EJB_QL" becomes "EJBQL".
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (c != '_') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static class ChildModule {
        /**
         * The codes only need to be distinct from each other, because process() switches on them.
         */
        static final int EJB = 0;
        static final int WEB = 1;
        static final int APPCLIENT = 3;
        static final int CONNECTOR = 4;

        public int type;
        public String url;
        public String altDdUrl;

        /** Creates new ChildModule */
        public ChildModule(int type, String url, String altdd) {
            this.type = type;
            this.url = url;
            this.altDdUrl = altdd;
        }

    }

    public static ChildModule createEjbModule(String url, String altDdUrl) {
        return new ChildModule(ChildModule.EJB, url, altDdUrl);
    }

    public static ChildModule createWebModule(String url, String altDdUrl) {
        return new ChildModule(ChildModule.WEB, url, altDdUrl);
    }

    public static ChildModule createClientModule(String url, String altDdUrl) {
        return new ChildModule(ChildModule.APPCLIENT, url, altDdUrl);
    }

    public static ChildModule createConnectorModule(String url, String altDdUrl) {
        return new ChildModule(ChildModule.CONNECTOR, url, altDdUrl);
    }

    public static InputStream getEntryStream(JarFile file, String path)
        throws IOException {
        JarEntry entry = file.getJarEntry(path);
        // A missing entry returns null rather than throwing, so callers must check for it.
        if (entry == null) {
            return null;
        }
        return file.getInputStream(entry);
    }

    /**
     * Create a temporary jar file from an input stream that contains a jar.
     * This is used to open up nested jar files from an ear.
     */
    static JarFile createTempJarFile(String name, InputStream in)
        throws IOException {
        OutputStream out = null;
        try {
            String user = System.getProperty("user.name"); // NOI18N
            // createTempFile needs a prefix of at least three characters, so a user.name shorter
            // than that is padded. The entry name becomes the suffix.
            File tmpFile = File.createTempFile(user.length() < 3 ? user + "___" : user, name); // NOI18N
            tmpFile.createNewFile();
            out = new FileOutputStream(tmpFile);
            FileUtil.copy(in, out);
            // The stream is closed before the JarFile is opened, so every byte is on disk. The
            // second close in finally then has nothing left to do.
            out.close();
            return new JarFile(tmpFile);
        } finally {
            // make sure to close the source
            //
            in.close();

            if (out != null) {
                out.close();
            }
        }
    }

    public static String getWl61Components(File earFile, String target)
        throws IOException {
        JarFile earJarFile = new JarFile(earFile);
        Application application;
        try {
            application =
                Application.createGraph(
                WeblogicUtil.getEntryStream(earJarFile, JARENTRY_APPLICATION));
        } finally {
            earJarFile.close();
        }
        Module[] modules = application.getModule();
        StringBuffer sb = new StringBuffer(128);
        for (int i = 0; i < modules.length; i++) {
            String uri = modules[i].getEjb();
            if (uri == null) {
                Web web = modules[i].getWeb();
                if (web != null) {
                    uri = web.getWebUri();
                }
            }
            if (uri == null) {
                uri = modules[i].getConnector();
            }
            if (uri != null) {
                sb.append(" -component ");
                // For example, "beans.jar" with target "srv" appends " -component beans:srv". A
                // uri without a dot is used whole.
                int dot = uri.lastIndexOf('.');
                sb.append(dot < 0 ? uri : uri.substring(0, dot));
                sb.append(":");
                sb.append(target);
            }
        }
        // The result always ends with a space. If no module has an ejb, web or connector uri, it
        // is just " ".
        sb.append(" ");
        return sb.toString();
    }

    public static String absorbAltDD(File earFile, File outFile)
        throws IOException {
        EarHelper helper = new EarHelper(earFile, outFile);
        EarHelper.Processor p = new EarHelper.Processor() {
            Application application;
            Map moduleMap = new HashMap();
            Set toSkip = new TreeSet();

            final Vector errors =  new Vector();

            public void init(File ear)
                throws IOException {
                super.init(ear);
                application =
                    Application.createGraph(getEntryStream(earJarFile, JARENTRY_APPLICATION));
                Module[] modules =
                    application.getModule();

                for (int i = 0; i < modules.length; i++) {
                    ChildModule cm;
                    if (modules[i].getEjb() != null) {
                        cm = WeblogicUtil.createEjbModule(modules[i].getEjb(),
                            modules[i].getAltDd());
                    } else if (modules[i].getWeb() != null) {
                        cm =  WeblogicUtil.createWebModule(
                            modules[i].getWeb().getWebUri(),
                            modules[i].getAltDd());
                    } else if (modules[i].getJava() != null) {
                        cm = WeblogicUtil.createClientModule(
                            modules[i].getJava(),
                            modules[i].getAltDd());
                    } else if (modules[i].getConnector() != null) {
                        cm = WeblogicUtil.createConnectorModule(
                            modules[i].getConnector(),
                            modules[i].getAltDd());
                    } else {
                        // not a supported module type
                        continue;
                    }
                    // Entries are later looked up by their exact jar entry name, so a module url
                    // must match its entry name exactly, e.g. "ejb.jar" and not "./ejb.jar".
                    moduleMap.put(cm.url, cm);
                    if (modules[i].getAltDd() != null) {
                        toSkip.add(modules[i].getAltDd());
                    }
                    // clear the alt-dd in app.xml...
                    modules[i].setAltDd(null);
                }
                // The modules are stored back with their alt-dd cleared, so the application.xml
                // written at 612 names no alt-dd files.
                application.setModule(modules);
            }

            public void process(JarEntry entry, JarOutputStream outJar)
                throws IOException {
                // Alt-dd paths are compared as exact names, so an alt-dd is dropped only when its
                // path matches the entry name literally.
                if (toSkip.contains(entry.getName())) {
                    // skip over this entry...
                    // its redundant, merged into another ddd
                    // note that this will notallow a bundle to include
                    // both an absolute and a relative version of alt-dd
                    //
                    return;
                }
                // A fresh entry carrying only the name is used because the content written may
                // differ from the original, so the old size and CRC must not be reused.
                outJar.putNextEntry(new JarEntry(entry.getName()));

                if (entry.getName().equals(JARENTRY_APPLICATION)) {
                    application.write(outJar);
                    return;
                }
                ChildModule cm = (ChildModule)moduleMap.get(entry.getName());
                if (cm == null) {
                    // copy and exit
                    FileUtil.copy(earJarFile.getInputStream(entry), outJar);
                    return;
                }
                InputStream altDdStream= null;
                if (cm.altDdUrl != null) {
                    altDdStream = getEntryStream(earJarFile, cm.altDdUrl);
                }
                // An alt-dd that is declared but not present in the ear leaves the module copied
                // unchanged.
                if (altDdStream == null) {
                    // copy and exit
                    FileUtil.copy(earJarFile.getInputStream(entry), outJar);
                    return;
                }
                // copy stream to a tmp local jar file and operate on it
                // for some larger modules this strategy my proove slow...
                // and simply writing two jar outputstreams be nessessary.

                JarFile tempJar = createTempJarFile(entry.getName(), earJarFile.getInputStream(entry));
                new JarInputStream(earJarFile.getInputStream(entry)).close();

                String path = null;
                switch (cm.type) {
                    case ChildModule.CONNECTOR:
                        path = JARENTRY_CONNECTOR;
                        break;
                    case ChildModule.WEB:
                        path = JARENTRY_WEB;
                        break;
                    case ChildModule.APPCLIENT:
                        path = JARENTRY_APPCLIENT;
                        break;
                    case ChildModule.EJB:
                        path = JARENTRY_EJBJAR;
                        break;
                }

                // cm.type is always one of the four codes in the switch, so path is always set.
                // The alt-dd stream replaces the entry with this name.
                JarEntry ddEntry = tempJar.getJarEntry(path);
                FileUtil.copy(updateModule(tempJar, ddEntry, altDdStream), outJar);
            }

            InputStream updateModule(final JarFile inJar, final JarEntry updateEntry, final InputStream updateStream)
            throws IOException {

                // The jar is written on a separate thread because piped streams share a small
                // buffer: writing the whole jar on the reading thread would block once the buffer
                // fills.
                PipedInputStream in = new PipedInputStream();
                final PipedOutputStream out = new PipedOutputStream(in);
                final JarOutputStream outJar = new JarOutputStream(out);

                Runnable r = new Runnable() {
                    public void run() {
                        try {
                        for (Enumeration e = inJar.entries(); e.hasMoreElements() ;) {

                            JarEntry entry = (JarEntry) e.nextElement();
                            if (entry.getName().equals(updateEntry.getName())) {
                                // This is a fresh entry for the same reason: the alt-dd content
                                // replaces the descriptor, so the old size and CRC no longer
                                // apply.
                                outJar.putNextEntry(new JarEntry(entry.getName()));
                                FileUtil.copy(updateStream, outJar);
                            } else {
                                // An unchanged entry is copied byte for byte, so its original
                                // metadata is kept, except the compressed size, which
                                // recompression may change.
                                entry.setCompressedSize(-1);
                                outJar.putNextEntry(entry);
                                FileUtil.copy(inJar.getInputStream(entry), outJar);
                            }
                        }
                        outJar.finish();
                        } catch (Throwable t) {
                            // The writer thread cannot throw to the reader, so failures are
                            // collected here and rethrown by cleanup(); the reader meanwhile sees
                            // the stream end early.
                            errors.add(t);
                        } finally {
                            try {
                                if (outJar != null) {
                                    outJar.flush();
                                    outJar.close();
                                }
                                if (out != null) {
                                    out.flush();
                                    out.close();
                                }
                                if (inJar != null) {
                                    inJar.close();
                                    new File(inJar.getName()).delete();
                                }
                            } catch (IOException ioe) {
                                 ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ioe);
                            }
                        }
                    }
                };
                Thread thread = new Thread(r, "EarHelper.Processor"); //NOI18N
                thread.start();

                return in;
            }

            public void cleanup()
                throws IOException {
                super.cleanup();
                // Every Throwable from the writer threads is attached to one IOException, so one
                // failed module fails the whole run after super.cleanup() has finished.
                if (errors.size() != 0) {
                    IOException e =  new IOException("EarHelper.Processor.cleanup() failed");
                    for (int i = 0; i < errors.size(); i++) {
                        ErrorManager.getDefault().annotate(e, (Throwable) errors.get(i));
                    }
                    throw e;
                }
            }

            public String getApplicationName() {
                return application.getDisplayName();
            }
        };

        helper.run(p);
        // The name comes from the display-name of the application graph that init loaded.
        return p.getApplicationName();

    }

    /**
     * Recursivly search the given directory for files that pass
     * the given file filter.
     */
    public static List searchDir(File dir, FileFilter filter) {
        if ((dir == null) || (!dir.isDirectory())) {
            return new ArrayList(0);
        }
        // Matches in this directory come first, followed by matches from each subdirectory in
        // listing order.
        List result = new ArrayList(Arrays.asList(dir.listFiles(filter)));
        File [] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                result.addAll(searchDir(files[i], filter));
            }
        }
        return result;
    }

    /**
     * Return the latest version of the jar file found in the
     * given directory and it's subdirectories matching the
     * given jar name patter.
     */
    public static File getLatestJar(File dir, final String jarPrefix) {
        // only do search if the dir is valid
        if (!dir.exists() || !dir.isDirectory()) {
            // A null dir throws NullPointerException here. Unlike searchDir, this method has no
            // null check.
            return null;
        }

        final List result = searchDir(dir, new FileFilter() {
                public boolean accept(File f) {
                    String name = f.getName().toLowerCase();
                    // The prefix may occur anywhere in the name. Names are lower-cased first, so a
                    // prefix containing upper-case letters never matches.
                    if (name.indexOf(jarPrefix) > -1 && name.endsWith(".jar")) { // NOI18N
                        return true;
                    }
                    return false;
                }
            });

        // no matching jars found in the selected dir
        if (result.size() == 0) {
            // Null means no jar matched. Callers must handle it like an invalid directory.
            return null;
        }

        File latestJar = null;
        String jarName = ""; // NOI18N
        File [] files = (File[])result.toArray(new File[0]);
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName().toLowerCase();
            // This is a plain string comparison of lower-cased names, so "lib-9.jar" is picked
            // over "lib-10.jar" because '9' sorts after '1'.
            if (name.compareTo(jarName) > 0) {
                jarName = name;
                latestJar = files[i];
            }
        }
        return latestJar;
    }

    public static WeblogicXmlDescriptor getWeblogicXmlDescriptor(final String source) {
        InputStream in = (weblogicUtilClass != null ? weblogicUtilClass : (weblogicUtilClass = loadClass("com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil")))
            .getClassLoader().getResourceAsStream(source);
        // A missing descriptor resource fails at once with the resource name in the message.
        if (in == null) {
            throw new IllegalArgumentException("Failed to get locate resource" + source);
        }
        return WeblogicXmlDescriptor.createGraph(in);
    }

    public static void main(String[] args) {
    }

    // ------------------------

     static Class installerClass;
     static Class weblogicUtilClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception is turned into an Error so the inline lazy lookups at 219, 272
            // and 786 need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
