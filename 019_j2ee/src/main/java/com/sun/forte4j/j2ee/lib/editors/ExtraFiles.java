package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;

import java.util.Iterator;

import org.netbeans.modules.jarpackager.ContentMember;
import org.netbeans.modules.jarpackager.ContentMemberList;
import org.netbeans.modules.jarpackager.JarContent;
import org.netbeans.modules.java.JavaDataObject;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/** This class holds the extra files specified by the user for an EJB JAR.
 * It is meant to hide the implementation from the view so it can be easily
 * changed.  The extra files will be bundled as a JarContent object.
 *
 * This package IS allowed to make assumptions about the implementation.
 */

public class ExtraFiles {

    private JarContent jarContent;
    private J2eeDataObject moduleDO;
    /** Create default ExtraFiles with a JarContent and a DataObject */
    public ExtraFiles(JarContent jarContent, J2eeDataObject dataOb) {
        super();
        this.jarContent = jarContent;
        this.moduleDO = dataOb;
    }

    /**
     * Replaces the content wholesale; JarContentCustomPanel stores the edited content here before
     * returning this same object.
     */
    public void setJarContent(JarContent Jar) {
        this.jarContent = Jar;
    }

    public JarContent getJarContent() {
        return this.jarContent;
    }

    public String getCalculatedFileList() {
        // We need the dataobject that corresponds to the ejb jar so
        // that we can get the list of includes and excludes.  So, this
        // module's dataObject needs to be passed in to this editor for us
        // to use here.
        return moduleDO.getCalculatedFileList();
    }    

    /**
     * Debug dump with one line per content member; a member that is not a JavaDataObject is
     * reported on its own line and does not stop the listing of the rest.
     */
    public static String getDebugJarContents(String msg, ExtraFiles ex) {
        StringBuffer output = new StringBuffer();
        output.append("Dump of extra files: " + msg); // NOI18N
        ContentMemberList dl = ex.getJarContent().getContentList();
        Iterator i = dl.iterator();
        while (i.hasNext()) {
            ContentMember obj = (ContentMember) i.next();
            JavaDataObject jdo = null;
            DataObject dObj = null;
            try {
                dObj = obj.getDataObject();
                // A plain cast rather than an instanceof test decides the branch: a non-Java
                // object makes it throw, and the catch below reports that member's class instead.
                jdo = (JavaDataObject) dObj;
                FileObject f = jdo.getPrimaryFile();
                output.append("\n JavaDataObject: " + f); // NOI18N
            } catch (ClassCastException cc) {
                output.append("\n Not a JavaDataObject: " + dObj.getClass() + " caught " + cc); // NOI18N
            }
        }
        return output.toString();
    }

}
