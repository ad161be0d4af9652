/*
 * Converts a web module descriptor into a DeployedWAR. The base parser unmarshals it with the web
 * JAXB package, and the module takes its display-name or, without one, the module name. Each
 * servlet element becomes a DeployedServlet built from its servlet-name, servlet-class and
 * jsp-file children. The module is created with no location.
 */
package com.sun.tools.profiler.discovery.deployment;

import com.sun.tools.profiler.discovery.jaxb.web.DisplayName;
import com.sun.tools.profiler.discovery.jaxb.web.JspFile;
import com.sun.tools.profiler.discovery.jaxb.web.Servlet;
import com.sun.tools.profiler.discovery.jaxb.web.ServletClass;
import com.sun.tools.profiler.discovery.jaxb.web.ServletName;
import com.sun.tools.profiler.discovery.jaxb.web.WebApp;
import com.sun.tools.profiler.discovery.jaxb.web.impl.ServletImpl;

import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBException;

public class WebJAXBParser extends JAXBParser {

    public WebJAXBParser(String descriptor, String name) {
        super(descriptor, name);
    }

    public DeployedWAR extractWebDeploymentDescriptorContent()
        throws JAXBException {
        WebApp jaxbWar = (WebApp) getJAXBHierarchy(
                    "com.sun.tools.profiler.discovery.jaxb.web"
                    ) ;
        DisplayName dispN = jaxbWar.getDisplayName() ;
        String displayname = null ;
        if (dispN != null) {
            displayname = dispN.getContent() ;
        } else {
            // Use the module name when the descriptor has no display-name.
            displayname = moduleName ;
        }    

        // The DeployedWAR constructor swaps the null servlet collection for an empty Vector, which
        // is what makes addServlet below work.
        DeployedWAR deployedWar = new DeployedWAR(displayname, null, null) ;

        List jaxbServlets = jaxbWar.getServlet() ;
        
        for (Iterator servletsIter = jaxbServlets.iterator();
             servletsIter.hasNext(); ) {
            Object jaxbElem = servletsIter.next();
            // List entries of any other class are skipped.
            if (jaxbElem instanceof ServletImpl) {
                DeployedServlet servlet = null;
                
                // Extract the stuff we need for the servlet
                String name = "un-named";
                String servletClass = null;
                String jspFile = null;
                
                List servletSubelements = ((Servlet)jaxbElem).getContent();
                // Children are scanned in document order, so a repeated child's last value wins.
                // Anything absent keeps "un-named" or null; for example, a servlet with only
                // jsp-file gets a null servletClass and a set jspFile.
                for (Iterator subelemsIter = servletSubelements.iterator();
                     subelemsIter.hasNext(); ) {
                    Object subelemObj = subelemsIter.next();
                    if ((subelemObj instanceof ServletName)) {
                        name = ((ServletName) subelemObj).getContent();
                    } else if (subelemObj instanceof ServletClass) {
                        servletClass = ((ServletClass) subelemObj).getContent();
                    } else if (subelemObj instanceof JspFile) {
                        jspFile = ((JspFile) subelemObj).getContent();
                    }
                }
                servlet = new DeployedServlet(name, servletClass, jspFile);
                deployedWar.addServlet(servlet);        
            }
        }

        return deployedWar;
    }
}
