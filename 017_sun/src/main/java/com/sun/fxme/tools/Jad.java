/*
 * An Ant task that writes a JAD descriptor next to a jar. It copies five required manifest
 * attributes and any MIDlet-1 to MIDlet-20 entries, adds the URL if one is set, and adds the jar
 * size. The whole text is built in memory first, so a missing required attribute fails the build
 * before any existing JAD file is deleted.
 */
package com.sun.fxme.tools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * JAD task.
 */
@SuppressWarnings({"UseOfSystemOutOrSystemErr"})
public class Jad
        extends Task
{
    private static final String EN_MIDLET = "MIDlet-";
    private static final String EN_NAME = "MIDlet-Name";
    private static final String EN_VERSION = "MIDlet-Version";
    private static final String EN_VENDOR = "MIDlet-Vendor";
    private static final String EN_URL = "MIDlet-Jar-URL";
    private static final String EN_SIZE = "MIDlet-Jar-Size";
    private static final String EN_PROFILE = "MicroEdition-Profile";
    private static final String EN_CONFIG = "MicroEdition-Configuration";

    // Every JAD line ends with CRLF.
    private static final String CRLF = "\r\n";

    private File file;
    private String url;

    public Jad()
    {
    }

    /**
     * Sets the jar file.
     */
    public void setJar(File file)
    {
        this.file = file;
    }

    /**
     * Sets the jar URL.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Writes the JAD file next to the jar file.
     */
    public void execute()
            throws BuildException
    {
        String jarPath = file.getPath();
        if (!file.exists() || !file.canRead()) {
            throw new BuildException("Cannot accses jar file: " + jarPath);
        }
        if (!jarPath.endsWith(".jar")) {
            throw new BuildException("Invalid jar file name: " + jarPath);
        }
        // Keeps the path up to and including the dot of ".jar" and appends "jad", e.g.
        // "dist/app.jar" gives "dist/app.jad".
        String jadPath = jarPath.substring(0, jarPath.lastIndexOf(".jar") + 1) + "jad";

        Writer writer = null;
        FileWriter fw = null;
        JarFile jar = null;
        try {
            writer = new StringWriter();
            jar = new JarFile(file);
            java.util.jar.Manifest mf = jar.getManifest();

            Attributes attrs = mf.getMainAttributes();

            // add required attributes
            writeAttr(EN_NAME, attrs, writer, true);
            writeAttr(EN_VERSION, attrs, writer, true);
            writeAttr(EN_VENDOR, attrs, writer, true);
            writeAttr(EN_PROFILE, attrs, writer, true);
            writeAttr(EN_CONFIG, attrs, writer, true);

            // add all supported attributes
            for (int i = 1; i <= 20; i++) {
                writeAttr(EN_MIDLET + i, attrs, writer, false);
            }
            // end add all supported attributes

            // add optional attributes
            if (url != null && url.length() > 0) {
                writer.write(EN_URL + ": " + url + CRLF);
            }
            // The size is the jar's byte length on disk at the time of writing.
            writer.write(EN_SIZE + ": " + file.length() + CRLF);
            writer.flush();

            File jadFile = new File(jadPath);
            // remove file if exists.
            if (jadFile.exists()) {
                jadFile.delete();
            }

            fw = new FileWriter(jadFile);
            fw.write(writer.toString());
            fw.flush();
            System.out.println("Jad file: " + jadFile.getPath());
        }
        catch (IOException e) {
            // Only the exception's message is carried into the BuildException.
            throw new BuildException(e.getMessage());
        }
        finally {
            // Each resource is closed separately, and close failures are ignored so one failure
            // cannot stop the other closes.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignore) {
                }
            }
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException ignore) {
                }
            }
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Write attribute to the file.
     */
    private static void writeAttr(String attrName, Attributes attrs,
                                  Writer writer, boolean required)
            throws IOException, BuildException
    {

        // A missing required attribute fails the build; a missing optional one writes nothing;
        // otherwise it writes "Name: value" plus CRLF.
        if (attrs.getValue(new Attributes.Name(attrName)) == null) {
            if (required) {
                throw new BuildException("Missing required attribute: " + attrName);
            }
        } else {
            writer.write(attrName + ": " + attrs.getValue(new Attributes.Name(attrName)) + CRLF);
        }
    }

}
