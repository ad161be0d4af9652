package com.sun.tools.ide.appsrv.lite.util;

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
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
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

import com.sun.tools.ide.appsrv.lite.LiteInstaller;

/**
 * General utility methods for Lite modules.
 */
public class LiteUtil {

    /**
     * Created on the first getTemplatesRoot call and reused for every stylesheet after that.
     */
    private static TransformerFactory xslFactory = null; //set-up in getTemplatesRoot
    
    /**
     *  The JarEntry reference to the application.xml descriptor inside a J2EE Jar.
     */
    public static final String JARENTRY_APPLICATION = "META-INF/application.xml";
    /**
     *  The JarEntry reference to the ejb-jar.xml descriptor inside a J2EE Jar.
     */
    public static final String JARENTRY_EJBJAR = "META-INF/ejb-jar.xml";
    /**
     *  The JarEntry reference to the web.xml descriptor inside a J2EE Jar.
     */
    public static final String JARENTRY_WEB = "WEB-INF/web.xml";
    /**
     *  The JarEntry reference to the RA descriptor inside a J2EE Jar.
     */
    public static final String JARENTRY_CONNECTOR = "META-INF/ra.xml";
    /**
     *  The JarEntry reference to the application-client.xml descriptor inside a J2EE Jar.
     */
    public static final String JARENTRY_APPCLIENT = "META-INF/application-client.xml";

    
    /** Returns the {@link File} object corresponding to the given absolute directory path.
     *  @param path absolute directory path
     *  @return {@link File} object
     */
    public static File findDirectory (String path) {
        // Returns null for a null or empty path, a missing path, or a path naming a plain file.
        if (path == null || path.length () == 0) return null;
        File dir = new File (path);
        if (dir.exists () && dir.isDirectory ()) {
            return dir;
        } else {
            return null;
        }
    }

    /** Returns the {@link File} object pointing to the 'user' directory.
     *  This reads the current value of the system property
     *  <code>netbeans.user</code> and attempts to resolve the {@link File}.
     */
    public static File getUserHome () {
        // Returns null when the property is unset or does not name an existing directory.
        String systemUserHome = System.getProperty ("netbeans.user");
        return findDirectory (systemUserHome);
    }

    /** Returns the {@link File} object pointing to the 'home' directory.
     *  This reads the current value of the system property
     *  <code>netbeans.home</code> and attempts to resolve the {@link File}.
     */
    public static File getSystemHome () {
        String systemHome = System.getProperty ("netbeans.home");
        return findDirectory (systemHome);
    }

    public static boolean isRemoteHost(String ipAddress) {
        // Null and the literal "localhost" count as local without any lookup. A name that cannot
        // be resolved counts as remote. Otherwise a host is local only if it is a loopback
        // address or equals InetAddress.getLocalHost().
        if ((ipAddress != null) && 
                (!ipAddress.equals("localhost"))) { // NOI18N
            InetAddress iaLocal, iaServer;
            try {
                iaLocal = InetAddress.getLocalHost();
                iaServer = InetAddress.getByName(ipAddress);
            }
            catch (UnknownHostException uhe) {
                return true;
            }
            if (iaLocal.equals(iaServer) || iaServer.isLoopbackAddress()) {
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    /** 
     *  Combine any supported files from a jar and add any extra files
     *  to an output jar.
     */
    public static void addFilesToJar(File fromJar, File toJar,
                         ArchiveEntry [] entries) throws IOException {

        JarOutputStream out = null;
        InputStream in = null;
        JarFile jf = null;
        try {
            // The target jar is created or truncated before any input is read.
            out = new JarOutputStream(new FileOutputStream(toJar));

            if (fromJar != null) {
                jf = new JarFile(fromJar);
                Enumeration e = jf.entries();
                while (e.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry)e.nextElement();
                    // Entries from the source jar are copied with their original ZipEntry
                    // metadata. An extra entry with a name already written makes putNextEntry
                    // throw ZipException.
                    out.putNextEntry(entry);
                    in = jf.getInputStream(entry);
                    FileUtil.copy(in, out);
                    in.close(); in = null;
                }
            }

            // entries must not be null. Each extra entry gets a fresh ZipEntry carrying only its
            // name.
            for (int i = 0; i < entries.length; i++) {
                ZipEntry entry = new ZipEntry(entries[i].getName());
                out.putNextEntry(entry);
                in = entries[i].createInputStream();
                FileUtil.copy(in, out);
                in.close(); in = null; 
            }
        }
        catch (IOException ioe) {
            // Errors are logged and thrown on, so the caller can tell that the output jar is
            // incomplete.
            ErrorManager.getDefault().
                notify(ErrorManager.INFORMATIONAL,ioe);
            throw ioe;
        }
        finally {
            try { 
                if (in != null) in.close(); 
                if (out != null) out.close(); 
                if (jf != null) jf.close();
            } catch (IOException ioe) {
                ErrorManager.getDefault().
                    notify(ErrorManager.INFORMATIONAL,ioe);
            }
        }
    }

    public static ArchiveEntry newArchiveEntry(final String name, 
            final File entryFile) {
        // Every call to createInputStream opens a new stream on the file; the caller must close
        // it.
        return new ArchiveEntry () {
            public String getName() { return name; }
            public InputStream createInputStream() throws IOException {
                return new BufferedInputStream(new FileInputStream(entryFile));
            }
        };
    }

    /** Writes a minimal application.xml with the given display name and
     *  a single java module.
     */
    public static void createAppXmlFile(File appXmlFile, 
            String app, String jar) {
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new OutputStreamWriter(
                new FileOutputStream(appXmlFile), "UTF-8")); // NOI18N
            pw.println(
"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            pw.println(
"<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">"); // NOI18N
            pw.println(
"<application>");
            pw.println(
"  <display-name>" + escapeXml(app) + "</display-name>");
            pw.println(
"  <module>"); // NOI18N
            pw.println(
"    <java>" + escapeXml(jar) + "</java>"); // NOI18N
            pw.println(
"  </module>"); // NOI18N
            pw.println(
"</application>");
        }
        catch (Throwable t) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, t);
        }
        finally {
            if (pw != null) pw.close();
        }
    }

    private static String escapeXml(String s) {
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') sb.append("&amp;"); // NOI18N
            else if (c == '<') sb.append("&lt;"); // NOI18N
            else if (c == '>') sb.append("&gt;"); // NOI18N
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
     *  Create a new File with the output name and source contents
     */
    public static void copyFile (File src, File out) throws IOException {
        InputStream in = null;
        OutputStream os = null;
        in = new FileInputStream(src);
        try {
            // out is created or truncated before copying starts.
            os = new FileOutputStream(out);
            FileUtil.copy(in, os);
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException e) {
                ErrorManager.getDefault().
                    notify(ErrorManager.INFORMATIONAL,e);
            }
        }
    }

    /** 
     *  Convert a schema2beans BaseBean graph to XML text.
     */
    public static String getXmlAsString(BaseBean ddGraph) 
    throws IOException {
        ByteArrayOutputStream baos =  new ByteArrayOutputStream();
        String theString = null;
        ddGraph.write(baos);
        // The bean graph is written as bytes and decoded as UTF-8.
        theString = baos.toString("UTF8");
        return theString;
    }
    
    /**
     *  Display an error dialog if the specified directory does not exist and
     *  return a boolean indicating if the directory exists.
     */
    public static boolean checkAndWarnOnDir(String path) {
        // The trimmed path is used both for the existence check and in the error message.
        if (path != null) path = path.trim();
        if (path == null || path.length() == 0) {
            return false;
        }
        File dirFile = new File (path);
        if (!dirFile.exists ()) {
            LiteUtil.reportError(
                NbBundle.getMessage(
                            LiteInstaller.class,
                            "MSG_InvalidDirectory", // NOI18N
                            path
                        ) // NOI18N
            );
            return false;
        }
        // directory exists
        return true;
    }
    
    /**
     *  Pass an error message String to the DialogDisplayer.
     *
     */
    public static void reportError(String errorText) {
        DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                                            errorText));
    }
    
    public static String trimDoubleQuotes(String theString) {
        if (theString == null) {
            return null;
        }
        // At most one quote is stripped from each end, and each end is handled independently. "\"a
        // b\"" gives "a b", "\"a" gives "a", and a lone "\"" gives "".
        if (theString.startsWith("\"")) { // NOI18N
            theString = theString.substring(1);
        } //end-if
        if (theString.endsWith("\"")) { // NOI18N
            theString = theString.substring(0, theString.length() - 1);
        } //end-if
        return theString;
    }
    
    public static String doubleQuotePathNames(String theString) {
        // On non-Unix platforms the whole string is wrapped in quotes, so "C:\Program Files"
        // becomes "\"C:\Program Files\"".
        if (Utilities.isUnix()) {
            return theString;
        } // else
        return "\"" + theString + "\""; // NOI18N
    }
    
    /** 
     *  Returns a templates object
     *  @return The templates root.
     **/
    public static Templates getTemplatesRoot(String xslURI) throws TransformerException {
        if (xslFactory == null) {
            xslFactory = TransformerFactory.newInstance();
        }
        // xslURI is a class-loader resource name. The same value is set as the system id so that
        // relative includes and imports resolve against it.
        InputStream xslAsInputStream = 
            LiteUtil.class.getClassLoader(
                ).getResourceAsStream(xslURI);
        try {
            StreamSource xslSource = new StreamSource(xslAsInputStream);
            xslSource.setSystemId(xslURI);
            return xslFactory.newTemplates(xslSource);
        } finally {
            if (xslAsInputStream != null) {
                try {
                    xslAsInputStream.close();
                } catch (IOException e) {
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
                }
            }
        }
    }
    
    /** 
     *  generates the given xsl script with the given input stream and writes 
     *  the transformed output to the given output stream.
     */
    public static void generateFromXSLT(String xsltFile, InputStream in, OutputStream out) {
        try {
            Transformer transformer = getTemplatesRoot(xsltFile).newTransformer();
            StreamSource xmlSource = new StreamSource(in);
            StreamResult result = new StreamResult(out);
            transformer.transform(xmlSource, result);
        } catch (TransformerException te) {
            // Transformation errors reach the caller as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException (
            "Unable to do xslt transform on given input stream: " + te);
        }       
        return;
    }
    
    public static String nullAsEmptyString(Object val) {
        if (val == null) {
            return "";
        } // else
        if (val instanceof String) {
            return (String) val;
        } //else
        // Any non-null value is turned into text with toString(); only null maps to "".
        return val.toString();
    }
    
    public static Object emptyStringAsNull(Object val) {
        // Only the exact empty string maps to null; whitespace-only strings are returned
        // unchanged.
        if ("".equals(val)) { // NOI18N
            return null;
        } //end if
        return val;
    }
    
    public static byte [] bytesFromInputStream(InputStream inputStream) 
    throws IOException {
        // The input is decoded and re-encoded in the platform default charset, one line at a time.
        // Line endings become the platform separator, and a separator is always added after the
        // last line. For example, "a\r\nb" becomes "a", separator, "b", separator. The input
        // stream is not closed here.
        BufferedReader reader = new BufferedReader(
            new InputStreamReader(inputStream));
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(
        new OutputStreamWriter(bytesOut));
        String line = null;
        while((line = reader.readLine()) != null) {
            writer.write(line, 0, line.length());
            writer.newLine();
        } // end while
        writer.flush();
        return bytesOut.toByteArray();
    }
    
    public static InputStream xslTransform(final String xslScript, 
            final InputStream input) throws IOException {
        // The transform writes into a pipe on its own thread, because both ends of a piped stream
        // must not be driven by the same thread.
        final PipedInputStream in = new PipedInputStream();
        final PipedOutputStream out = new PipedOutputStream(in);
        Runnable r = new Runnable() {
            public void run() {
                try {
                    generateFromXSLT(xslScript, input, out);
                } catch (Throwable t) {
                    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, t);
                } finally {
                    // The pipe is closed even after a failure, so the reader sees end of stream
                    // instead of waiting; the output is then just truncated.
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        ErrorManager.getDefault().
                            notify(ErrorManager.INFORMATIONAL,e);
                    }
                }
            }
        };
        Thread t = new Thread(r, "XSL Transform"); // NOI18N
        t.start();
        return in;
    }

    public static boolean isEmptyBean(BaseBean bean) {
        // A bean is empty when every property is unset, null, or an empty child bean with no
        // attribute values. Only the first value of each property is examined.
        BeanProp [] props = bean.beanProps();
        if (props == null || props.length == 0) {
            return true;
        } // else
        for (int index = 0; index < props.length; index++) {
            if (props[index].size() == 0) {
                continue;
            } // else
            Object o = props[index].getValue(0);
            if (o == null) {
                continue;
            } else if (!(o instanceof BaseBean)) {
                // Any non-bean value, such as text, makes the bean non-empty.
                return false;
            } // else
            BaseBean child = (BaseBean) o;
            if (!isEmptyBean(child) || hasAttributeValues(child)) {
                return false;
            }
        } // end for
        return true;
    }
    
    public static boolean hasAttributeValues(BaseBean bean) {
        String [] attrs = bean.getAttributeNames();
        if (attrs == null || attrs.length == 0) {
            return false;
        } //end if
        for (int index = 0; index < attrs.length; index++) {
            String attrName = attrs[index];
            // Any non-null attribute value counts, including "".
            if (bean.getAttributeValue(attrName) != null) {
                return true;
            } //end if
        } //end for
        return false;
    }
    
    
    /** 
     *  Take the passed in String, remove all occurrences of the '_' char and return the filtered String buffer as a string.
     *  For ex: 'name_' becomes 'name'
     *          '_name_' becomes 'name'
     *          '_n_a_m_e_' becomes name
     */
    public static String trimUnderScore(String inString) {
        // inString must not be null. Every underscore is removed, not only those at the ends:
        // "_n_a_" gives "na".
        int theSize = inString.length();
        StringBuffer theBuffer = new StringBuffer(inString.length());
        for (int index = 0; index < theSize; index++) {
            char c = inString.charAt(index);
            if (c != '_') {
                theBuffer.append(c);
            }
        } // end-for
        return theBuffer.toString();
    }
    
    
    public static class ChildModule {
        final static int EJB = 0;
        final static int WEB = 1;
        final static int APPCLIENT = 3;
        final static int CONNECTOR = 4;
        public int type;
        public String url;
        public String altDdUrl;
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

    /** Retrieve the InputStream representing the entry in path, or return null
     *  of it's not available.
     *
     *  @param path Path for entry to retrieve
     *  @return InputStream of the path
     */
    public static InputStream getEntryStream(JarFile jar, String path) throws IOException {
        JarEntry entry = jar.getJarEntry(path);
        // if the entry doesn't exist, return null
        if ( entry == null ) return null;
        return jar.getInputStream(entry);
    }
    
    static JarFile createTempJarFile(String name, InputStream is) throws IOException {
        OutputStream out = null;
        try {
            String user = System.getProperty("user.name");
            // The user name becomes the temp-file prefix and name the suffix. createTempFile needs
            // a prefix of at least three characters, so a shorter user name fails here.
            File temp = File.createTempFile(user, name);
            temp.createNewFile();
            out = new FileOutputStream(temp);
            FileUtil.copy(is, out);
            // out is closed before the JarFile is opened so the copied bytes are complete; closing
            // it again in finally has no effect.
            out.close();
            return new JarFile(temp);
        } finally {
            // The passed stream is always closed, whether or not the copy succeeds.
            is.close();
            if (out != null) { out.close(); }
        }
    }
    
    /**
     *  Recursively scan the given root directory for the matching FileFilter 
     *  files.  If none found return the empty List, else return the List of
     *  matching files.
     */
    public static List searchDir(File root, FileFilter filter) {
        if (root == null || !root.isDirectory()) {
            return new ArrayList(0);
        } // else
        // Filter matches at this level come first, then all matches from each subdirectory.
        // Recursion enters every subdirectory whether or not the filter accepts it.
        List result = new ArrayList(
        Arrays.asList(root.listFiles(filter)));
        File [] files = root.listFiles();
        for (int index = 0; index < files.length; index++) {
            if (files[index].isDirectory()) {
                result.addAll(searchDir(files[index], filter));
            }
        } // end for
        return result;
    }
    
    /**
     * Given an App Server root dir return the latest jar file
     * conforming to the jarPrefix String.
     */
    public static File getLatestJar(File root, final String jarPrefix) {
        // root must not be null.
        if (!root.exists() || !root.isDirectory()) {
            return null;
        } // else
        List result = searchDir(root, new FileFilter() {
            public boolean accept(File path) {
                // Only the file name is lower-cased, so jarPrefix must be lower case to match. It
                // may occur anywhere in the name, not just at the start.
                String pathName = path.getName().toLowerCase(); 
                if (pathName.indexOf(jarPrefix) > -1 
                    && pathName.endsWith(".jar")) { // NOI18N
                    return true;
                } //else
                return false;
            } // end accept
        });
        File latestJar = null;
        String name = "";
        File [] jars = (File[]) result.toArray(new File[0]);
        for (int index = 0; index < jars.length; index++) {
            String thisName = jars[index].getName().toLowerCase();
            // "Latest" means the lexicographically greatest lower-cased name, so "x-9.jar" beats
            // "x-10.jar". On a tie, the first file found is kept.
            if (thisName.compareTo(name) > 0) {
                name = thisName;
                latestJar = jars[index];
            } //end if
        } //end for
        return latestJar;
    }
}
