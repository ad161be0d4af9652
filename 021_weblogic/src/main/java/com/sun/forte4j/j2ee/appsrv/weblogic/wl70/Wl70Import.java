/*
 * Turns WebLogic 7.0 descriptor files from an imported archive into configuration output.
 * acceptsXmlFile picks out the four descriptor names, and wrapStreams parses matching streams into
 * a WeblogicImportDesc holding up to four descriptor graphs. importEar, importModule and importEjb
 * cast that description back and write parts of those graphs to the given output streams. Module
 * import writes the EJB and CMP jars with every bean removed, and importEjb writes one document
 * per bean holding only that bean. Any description passed in must come from wrapStreams, because
 * it is cast to WeblogicImportDesc.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.WeblogicApplication;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.WeblogicWebApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.importear.ImportDescription;
import org.netbeans.modules.j2ee.server.importear.ServerImport;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.ErrorManager;
import org.openide.util.NbBundle;

/** Import support for WebLogic 7.0 Server.
 *
 */
public class Wl70Import implements ServerImport {

    /**
     * These are the same four names WeblogicImportDesc matches when parsing, so a file accepted
     * here is also parsed there.
     */
    public boolean acceptsXmlFile(String fileName) {
        if (fileName == null)
            return false;
        return fileName.equals(Wl70EjbModuleItem.getEjbConfigFileName())
            || fileName.equals(Wl70EjbModuleItem.getCmpConfigFileName())
            || fileName.equals(Wl70WebItem.getConfigFileName())
            || fileName.equals(Wl70AppAsmItem.getConfigFileName())
            ;
    }

    /**
     * The streams are parsed at once in the constructor. A file that fails to parse leaves its
     * field null, and the getters later supply an empty graph in its place.
     */
    public ImportDescription wrapStreams(ConfigInputStream[] streams) {
        return new WeblogicImportDesc(streams);
    }

    
    public void importEar(
        J2eeAppStandardData j2eeAppStandardData,
        ImportDescription description,
        ConfigOutputStream[] outs
    ) {
        if (description == null)
            return;
        WeblogicImportDesc wid = (WeblogicImportDesc) description;
        // If no application descriptor was read, getApplication returns a new empty graph, so
        // something is still written to outs[0].
        write(wid.getApplication(), outs[0]);
    }

    public void importModule(
        StandardData standardData,
        ImportDescription appImports,
        ImportDescription moduleImports,
        ConfigOutputStream[] outs
    ) {
        if (moduleImports == null)
            return;
        
        WeblogicImportDesc importDesc = (WeblogicImportDesc) moduleImports;

        J2eeAppStandardData.Module module =
            (J2eeAppStandardData.Module) standardData;

        // Web is tested before EJB; a module with neither writes nothing.
        if (module.getWeb() != null) {
            // WAR module
            write(importDesc.getWebApp(), outs[0]);
        } else if (module.getEjb() != null) {
            // EJB module
            Wl70EjbModuleItem.EjbModOutputStreams ejbmodOuts =
                    new Wl70EjbModuleItem.EjbModOutputStreams(outs);
            
            // The graph is cloned before its beans are cleared, because the shared ejbJar is
            // searched again by importEjb for each bean.
            WeblogicEjbJar ejbJarClone = (WeblogicEjbJar) importDesc.getEjbJar().clone();
            ejbJarClone.setWeblogicEnterpriseBean(null);
            write(ejbJarClone, ejbmodOuts.ejbOut);
        
            WeblogicRdbmsJar cmpJarClone = (WeblogicRdbmsJar) importDesc.getRdbmsJar().clone();
            // The CMP jar is stripped the same way; importEjb writes each bean's CMP entry.
            cmpJarClone.setWeblogicRdbmsBean(null); // minus all beans
            write(cmpJarClone, ejbmodOuts.cmpOut);
        }
    }

    public void importEjb(
            StandardData standardData,
            ImportDescription appImports,
            ImportDescription moduleImports,
            ConfigOutputStream[] outs
    ) {
        if (moduleImports == null)
            return;
        
        EjbStandardData.Ejb data = (EjbStandardData.Ejb) standardData;

        String name = data.getEjbName();
        // A null, empty or blank name cannot match any bean, so it is logged and the EJB is
        // skipped.
        if (name == null || name.trim().equals("")) {
            ErrorManager.getDefault().log(ErrorManager.WARNING,
                NbBundle.getMessage(Wl70Import.class, "MSG_ImportInvalidEjbName"));
            return;
        }

        WeblogicEjbJar ejbjar =
            ((WeblogicImportDesc) moduleImports).getEjbJar();
        WeblogicRdbmsJar rdbmsjar =
            ((WeblogicImportDesc) moduleImports).getRdbmsJar();
        WeblogicEnterpriseBean[] weBeans = ejbjar.getWeblogicEnterpriseBean();
        WeblogicRdbmsBean[] wrBeans = rdbmsjar.getWeblogicRdbmsBean();

        WeblogicEnterpriseBean theEjbBean = null;
        WeblogicRdbmsBean theRdbmsBean = null;

        // Only the first bean with a matching name is used; any later duplicates are ignored.
        for (int i=0; i<weBeans.length; i++) {
            if (name.equals(weBeans[i].getEjbName())) {
                theEjbBean = weBeans[i];
                break;
            }
        }
        for (int i=0; i<wrBeans.length; i++) {
            if (name.equals(wrBeans[i].getEjbName())) {
                theRdbmsBean = wrBeans[i];
                break;
            }
        }
        
        // Without a matching enterprise bean nothing is written, even if a CMP bean matched.
        if (theEjbBean == null)
            return;

        // A fresh jar holds a clone of just this bean, so the shared imported graph keeps all its
        // beans for the next call.
        ejbjar = new WeblogicEjbJar();
        ejbjar.addWeblogicEnterpriseBean((WeblogicEnterpriseBean)theEjbBean.clone());
        Wl70EjbItem.EjbOutputStreams streams =
              new Wl70EjbItem.EjbOutputStreams(outs);
        write(ejbjar, streams.ejbOut);

        // CMP output is written only when a CMP bean of the same name exists.
        if (theRdbmsBean == null)
            return;
        rdbmsjar = new WeblogicRdbmsJar();
        rdbmsjar.addWeblogicRdbmsBean((WeblogicRdbmsBean)theRdbmsBean.clone());
        write(rdbmsjar, streams.cmpOut);
    }

    //--- helper methods, classes

    static void write(BaseBean bean, ConfigOutputStream cos) {
        write(bean, cos.getOutputStream());
    }
    
    /**
     * A null bean is skipped. An IOException is logged as a warning with the bean's name and is
     * not rethrown, so the import goes on.
     */
    static void write(BaseBean bean, OutputStream os) {
        if (bean == null)
            return;
        try {
            bean.write(os);
        } catch (IOException ioe) {
            ErrorManager.getDefault().log(
                ErrorManager.WARNING,
                NbBundle.getMessage(Wl70Import.class,
                    "MSG_WriteErrorDuringImport", bean.name()));
        }
    }
    
    /**
     * Fields are filled by matching each stream's reported name against the four descriptor names.
     */
    static class WeblogicImportDesc implements ImportDescription {
        WeblogicApplication application;
        WeblogicEjbJar ejbJar;
        WeblogicWebApp webApp;
        WeblogicRdbmsJar rdbmsJar;

        WeblogicImportDesc(ConfigInputStream[] streams) {
            // A null array leaves all four fields null.
            for (int i=0; streams != null && i<streams.length; i++) {
                String filename = streams[i].getFileExtension();
                InputStream in = streams[i].getInputStream();
                try {
                    if (Wl70EjbModuleItem.getEjbConfigFileName().equals(filename))
                        ejbJar = WeblogicEjbJar.createGraph(in);
                    else if (Wl70EjbModuleItem.getCmpConfigFileName().equals(filename))
                        rdbmsJar = WeblogicRdbmsJar.createGraph(in);
                    else if (Wl70WebItem.getConfigFileName().equals(filename))
                        webApp = WeblogicWebApp.createGraph(in);
                    else if (Wl70AppAsmItem.getConfigFileName().equals(filename))
                        application = WeblogicApplication.createGraph(in);
                } catch (Throwable t) {
                    // Throwable is caught so that one bad file does not stop the others from being
                    // parsed.
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, t);
                }
            }
        }

        /**
         * Each getter stores the empty graph it creates, so repeated calls return the same
         * instance.
         */
        WeblogicApplication getApplication() {
            if (application == null)
                application = new WeblogicApplication();
            return application;
        }
        
        WeblogicEjbJar getEjbJar() {
            if (ejbJar == null)
                ejbJar = new WeblogicEjbJar();
            return ejbJar;
        }
        
        WeblogicRdbmsJar getRdbmsJar() {
            if (rdbmsJar == null)
                rdbmsJar = new WeblogicRdbmsJar();
            return rdbmsJar;
        }

        WeblogicWebApp getWebApp() {
            if (webApp == null)
                webApp = new WeblogicWebApp();
            return webApp;
        }
    }
}
