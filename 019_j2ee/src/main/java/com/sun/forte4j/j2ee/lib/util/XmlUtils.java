package com.sun.forte4j.j2ee.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import org.netbeans.lib.logger.TraceLogger;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.ErrorManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;
import org.openide.xml.EntityCatalog;
import org.w3c.dom.Document;

public class XmlUtils {

    private static final int DEFAULT_LOG_GROUP = 1;
    
    /* Resource bundle for localized strings */
    static final ResourceBundle bundle =
	NbBundle.getBundle(XmlUtils.class);  

    /* Trace Logger */
    private static final TraceLogger logger = TraceLogger.getTraceLogger();

    /** Get xml document given an inputstream.
     *
     *  @return document from the passed in inputstream, or null if the
     *          inputstream is null.
     */
    public static Document getXmlFromStream(InputStream in) {
        Document result = null;
        // A null stream gives a null document rather than an exception.
        if (in != null) {
            result = GraphManager.createXmlDocument(in, false, 
                EntityCatalog.getDefault());
        }
        return result;
    }

    /** Get XML document from a FileObject.
     *
     *  @param file for the file that contains the XML.
     */
    public static Document getXmlFromFile(FileObject file) throws Exception {
        Document doc = null;
        InputStream in = null;
        try {
            in = file.getInputStream();
            doc = getXmlFromStream(in);
        } finally {
            // The stream is closed even if parsing throws. The null check covers the case where
            // getInputStream itself failed.
            if (in != null) {
                in.close();
            }
        }
        return doc;
    }

    /** Write the xml of the given bean to a given FileObject.
     *
     *  @param file file to write the xml to.
     */ 
    public static void writeXml(FileObject file, BaseBean bean) {
        FileLock lock = null;
        OutputStream out = null;
        try {
            lock = file.lock();
            out = file.getOutputStream(lock);
            bean.write(out);
        } catch (IOException io) {
	    ErrorManager em = ErrorManager.getDefault();
	    em.notify(ErrorManager.EXCEPTION,
		em.annotate(new IOException(
		    MessageFormat.format(bundle.getString("MSG_FileWriteError"),
			    file.getPackageNameExt('/','.'), io.getMessage())),
			io));
        } finally {
            // The lock and the stream are each released only if they were obtained, even when the
            // write fails.
            if (lock != null) {
                lock.releaseLock();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
		    ErrorManager.getDefault().notify(e);
                }
            }
        }
    }

    /** Get xml as a String.
     *
     *  @return String XML (encoded as UTF8). 
     */ 
    public static String getXmlAsString(BaseBean ddGraph) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String theString = null;
        try {
            ddGraph.write(baos);
            // The written bytes are decoded as UTF-8.
            theString = baos.toString("UTF8");
        } catch (IOException ioe) {
	    ErrorManager em = ErrorManager.getDefault();
	    Throwable t = new RuntimeException(
		    MessageFormat.format(bundle.getString("MSG_CantWriteDDString"), ioe.getMessage()));
	    em.annotate(t, ioe);
	    em.notify(ErrorManager.ERROR, t);
	    // This cast always succeeds because t was built as a RuntimeException. The error is
	    // reported first and then surfaces to the caller unchecked.
	    throw (RuntimeException)t;
        }                
        return theString;
    }

    /** Log xml in bean at fine granularity (+debug trace).
     */
    public static void logXml(BaseBean bean, String comment, 
        int moduleID, int logGroup) {

        logXml(bean, comment, false, moduleID, logGroup);
    }

    /** Log xml in bean at fine granularity (+debug trace), and if printBeanDump
     *  is true, also log a bean.dump for deeper granularity.
     */
    public static void logXml(BaseBean bean, String comment, 
        boolean printBeanDump, int moduleID, int logGroup) {
     
        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String xml = null;
        try {
            bean.write(baos);
            xml = baos.toString("UTF8");
        } catch (IOException e) {
            // A write failure is turned into an unchecked exception, so logging can abort the
            // caller.
            throw new RuntimeException(
                "J2eeDataObject.logXML: Can't write to output stream");
        }
        // Generate xml string at the xml bean display level
        //
        logger.putLine(7,moduleID, logGroup, 100,
            comment + ": " + "XML oriented dump of XML:\n" + xml);
        // The bean dump is built and logged at level 200 only on request.
        if (printBeanDump) {
            bean.dump(sb, "");
            logger.putLine(7,moduleID, logGroup, 200,
                comment + ": " + "Bean oriented dump of XML:\n" + sb);
        }
    }
    
    /** Convert old semicolon-separated input string into a newline-separated string.
     * @param orig old input string, possibly semicolon-separated and with extra whitespace.
     * @return list one per line, trimmed. 
     */    
    public static String convertSeparatorsToNewlines(String orig) {
        String trimmed = orig.trim ();
        // Only the outer whitespace is trimmed, so "a; b" becomes "a", a newline, then " b".
        String noSemi = trimmed.replace (';', '\n');
        return noSemi;
    }

    /** Convert new multiple-separator input string into a semicolon-separated string.
     * @param val     input string, possibly multi-separated and with extra whitespace.
     * @return semicolon-separated list, trimmed and without repeated semicolons. 
     */
    public static String convertSeparatorsToSemicolons(String val) {
        String trimmed = val.trim();
        String noNewLine = trimmed.replace('\n', ';');
        // Colons count as separators too, so "a:b c" ends up as "a;b;c".
        String noColon = noNewLine.replace(':', ';');
        String noSpace = noColon.replace(' ', ';');
        String noTab = noSpace.replace('\t', ';');
        String current = noTab;
        int index;
        // Collapses each run of semicolons to one by deleting one character per pass, so "a  b"
        // becomes "a;;b" and then "a;b". A separator at either end is kept.
        while ((index = current.indexOf(";;")) != -1) {
            StringBuffer buf = new StringBuffer(current);
            buf.deleteCharAt(index);
            current = buf.toString();
        }
        return current;
    }        

}
