/*
 * Imports WebLogic descriptors into configuration output. WeblogicImportDesc parses the incoming
 * streams by file extension into an ejb jar, an RDBMS jar and a web app graph, and creates an
 * empty graph on demand for any that was absent. importModule writes either the web app or a copy
 * of the ejb jar whose RDBMS part holds cloned relations flagged as mapped or not. importEjb
 * writes a new ejb jar holding only the named bean and its matching RDBMS bean. Each write goes to
 * the first output stream, and write failures are only logged.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJarEx;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.WeblogicWebApp;
import com.sun.forte4j.j2ee.appsrv.weblogic.web.WeblogicWebItem;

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

public class WeblogicImport implements ServerImport {
    public WeblogicImport() {
    }

    public boolean acceptsXmlFile(final String name) {
        // A null name is rejected; otherwise only the ejb, CMP and web config file names come back
        // true.
        if (name == null) return false;
        return name.equals(WeblogicEjbModuleItem.getEjbConfigFileName())
            || name.equals(WeblogicEjbModuleItem.getCmpConfigFileName())
            || name.equals(WeblogicWebItem.getConfigFileName());
    }


    public ImportDescription wrapStreams(final ConfigInputStream[] streams) {
        return new WeblogicImportDesc(streams);
    }


    public void importEar(
        final J2eeAppStandardData j2eeAppStandardData,
        final ImportDescription xmlFiles,
        final ConfigOutputStream[] out
    ) {
    }

    public void importModule(
        final StandardData standard,
        final ImportDescription appXmlFiles,
        final ImportDescription typeXmlFiles,
        final ConfigOutputStream[] outs
    ) {
        // A non-null description is cast to WeblogicImportDesc, so it must have come from
        // wrapStreams.
        if (typeXmlFiles == null) return;
        J2eeAppStandardData.Module mod =
            (J2eeAppStandardData.Module) standard;

        // Take appropriate action

        if (mod.getWeb() != null) { // import web

            // getWebApp never returns null, so a web module always writes something, even an empty
            // web app when no web descriptor was read.
            write(((WeblogicImportDesc) typeXmlFiles).getWebApp(),
                outs[0]);
        } else if (mod.getEjb() != null) { // importEjb

            WeblogicEjbJar ejbjar =
                ((WeblogicImportDesc) typeXmlFiles).getEjbJar();
            WeblogicRdbmsJarEx rdbmsjarRoot =
                ((WeblogicImportDesc) typeXmlFiles).getRdbmsJarRoot();
            WeblogicRdbmsJar subgraph =
                new WeblogicRdbmsJar();

            // Copy the relations, recording whether each one is mapped.
            WeblogicRdbmsRelation[] relations =
                rdbmsjarRoot.getWeblogicRdbmsRelation();
            // The IsMapped flag, "True" or "False" as decided by WeblogicEjbModuleItem.isMapped,
            // is set on clones rather than on the parsed relations.
            WeblogicRdbmsRelation[] dollies =
                new WeblogicRdbmsRelation[relations.length];
            for (int i = 0; i < relations.length; i++) {
                dollies[i] = (WeblogicRdbmsRelation) relations[i].clone();
                if (WeblogicEjbModuleItem.isMapped(dollies[i])) {
                    dollies[i].setIsMapped("True");
                } else {
                    dollies[i].setIsMapped("False");
                }
            }
            // Only the relations and the two table and schema settings move into the new RDBMS
            // jar; RDBMS beans are not carried over.
            subgraph.setWeblogicRdbmsRelation(dollies);
            subgraph.setCreateDefaultDbmsTables(rdbmsjarRoot.getCreateDefaultDbmsTables());
            subgraph.setValidateDbSchemaWith(rdbmsjarRoot.getValidateDbSchemaWith());

            // The ejb jar is cloned before its RDBMS jar is replaced, so the graph held by the
            // description keeps its parsed content.
            ejbjar = (WeblogicEjbJar) ejbjar.clone();
            ejbjar.setWeblogicRdbmsJar(subgraph);
            write(ejbjar, outs[0]);
        }
    }

    public void importEjb(
        final StandardData standard,
        final ImportDescription appXmlFiles,
        final ImportDescription typeXmlFiles,
        final ConfigOutputStream[] outs
    ) {
        if (typeXmlFiles == null) return;
        EjbStandardData.Ejb data = (EjbStandardData.Ejb) standard;
        String name = data.getEjbName();

        // A blank name cannot match any bean, so a warning is logged and nothing is written.
        if (name == null || name.trim().equals("")) { //NOI18N
            ErrorManager.getDefault().log(ErrorManager.WARNING,
                          NbBundle.getMessage(WeblogicImport.class, "MSG_ImportInvalidEjbName")); // NOI18N
            return;
        }

        WeblogicEjbJar ejbjar = ((WeblogicImportDesc) typeXmlFiles).getEjbJar();
        WeblogicEnterpriseBean[] weBeans = ejbjar.getWeblogicEnterpriseBean();

        WeblogicRdbmsJarEx rdbmsjarRoot = ((WeblogicImportDesc) typeXmlFiles).getRdbmsJarRoot();
        WeblogicRdbmsBean[] wrBeans = rdbmsjarRoot.getWeblogicRdbmsBean();

        WeblogicEnterpriseBean theEjbBean = null;
        WeblogicRdbmsBean theRdbmsBean = null;

        // From each descriptor, the first bean whose ejb name equals the standard data's name is
        // taken; either one may be absent.
        for (int i = 0; i < weBeans.length; i++) {
            if (name.equals(weBeans[i].getEjbName())) {
                theEjbBean = weBeans[i];
                break;
            }
        }
        for (int i = 0; i < wrBeans.length; i++) {
            if (name.equals(wrBeans[i].getEjbName())) {
                theRdbmsBean = wrBeans[i];
                break;
            }
        }

        // With no enterprise bean match, nothing is written even if an RDBMS bean matched. For
        // example, with beans A and B and the name B, the output holds a clone of B's enterprise
        // bean plus an RDBMS jar containing only B's RDBMS bean.
        if (theEjbBean == null) return;
        ejbjar = new WeblogicEjbJar();
        ejbjar.addWeblogicEnterpriseBean((WeblogicEnterpriseBean) theEjbBean.clone());
        if (theRdbmsBean != null) {
            WeblogicRdbmsJar rdbmsjar = new WeblogicRdbmsJar();
            WeblogicRdbmsBean clone = (WeblogicRdbmsBean) theRdbmsBean.clone();
            rdbmsjar.setWeblogicRdbmsBean(new WeblogicRdbmsBean[] { clone });
            ejbjar.setWeblogicRdbmsJar(rdbmsjar);
        }
        write(ejbjar, outs[0]);
    }

    //=============================================================//

    static void write(final BaseBean bean, final ConfigOutputStream cos) {
        write(bean, cos.getOutputStream());
    }

    /**
     * A null bean is skipped. An IOException is logged as a warning naming the bean and is not
     * rethrown, so callers cannot tell a failed write from a successful one.
     */
    static void write(final BaseBean bean, final OutputStream os) {
        if (bean == null) return;
        try {
            bean.write(os);
        } catch (IOException ioe) {
            ErrorManager.getDefault().log(ErrorManager.WARNING,
                          NbBundle.getMessage(WeblogicImport.class, "MSG_WriteErrorDuringImport",
                          bean.name()));
        }
    }

    static class WeblogicImportDesc
        implements ImportDescription {

        //
        // Members
        //

        WeblogicEjbJar ejbJar;
        WeblogicRdbmsJarEx rdbmsJarRoot;
        WeblogicWebApp webApp;

        //
        // Methods
        //

        WeblogicImportDesc(ConfigInputStream[] streams) {
            // A null array yields a description with no graphs. Each stream's extension is
            // compared with the three config file names and unmatched streams are ignored. A later
            // stream with the same extension replaces the earlier graph.
            for (int i = 0; streams != null && i < streams.length; i++) {
                // first find the file extension
                String filename = streams[i].getFileExtension();
                InputStream in = streams[i].getInputStream();

                // get the ejb jar, rdbms jar or web app
                try {
                    if (WeblogicEjbModuleItem.getEjbConfigFileName().equals(filename)) {
                        ejbJar = WeblogicEjbJar.createGraph(in);
                    }
                    else if (WeblogicEjbModuleItem.getCmpConfigFileName().equals(filename)) {
                        rdbmsJarRoot = WeblogicRdbmsJarEx.createGraph(in);
                    }
                    else if (WeblogicWebItem.getConfigFileName().equals(filename)) {
                        webApp = WeblogicWebApp.createGraph(in);
                    }
                } catch (Throwable t) {
                    // A parse failure is reported as a warning and leaves that graph null, so the
                    // getters later return an empty one.
                    ErrorManager.getDefault().notify(ErrorManager.WARNING, t);
                }
            }
        }

        /**
         * Each getter creates and keeps an empty graph on its first call when none was parsed, so
         * callers never receive null.
         */
        WeblogicEjbJar getEjbJar() {
            if (ejbJar == null) ejbJar = new WeblogicEjbJar();
            return ejbJar;
        }

        WeblogicRdbmsJarEx getRdbmsJarRoot() {
            if (rdbmsJarRoot == null) rdbmsJarRoot = new WeblogicRdbmsJarEx();
            return rdbmsJarRoot;
        }

        WeblogicWebApp getWebApp() {
            if (webApp == null) webApp = new WeblogicWebApp();
            return webApp;
        }
    } // end of inner class
}
