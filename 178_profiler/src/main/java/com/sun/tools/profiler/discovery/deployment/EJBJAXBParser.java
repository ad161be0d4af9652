/*
 * Turns an EJB deployment descriptor into a DeployedEJBJar. The base parser unmarshals the
 * prepared descriptor text with the ejb JAXB package. Each child of enterprise-beans is then
 * matched against the entity, session and message-driven implementation classes and converted into
 * the matching DeployedEJB subtype. The jar is named from the module name given to the constructor
 * and is added to bean by bean; children of any other type are dropped.
 */
package com.sun.tools.profiler.discovery.deployment;

import com.sun.tools.profiler.discovery.jaxb.ejb.EjbJar;
import com.sun.tools.profiler.discovery.jaxb.ejb.EnterpriseBeans;
import com.sun.tools.profiler.discovery.jaxb.ejb.MessageDriven;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EntityImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageDrivenImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SessionImpl;

import java.util.List;

import javax.xml.bind.JAXBException;

public class EJBJAXBParser extends JAXBParser {

    public EJBJAXBParser(String descriptor, String name) {
        super(descriptor, name);
    }

    public DeployedEJBJar extractEJBDeploymentDescriptorContent() throws JAXBException {
        EjbJar jaxbJar = (EjbJar) getJAXBHierarchy(
                "com.sun.tools.profiler.discovery.jaxb.ejb"
        );

        // Built with the module name only and null location and bean arguments; every bean reaches
        // it through addEJB in the loop below.
        DeployedEJBJar deployedJar = new DeployedEJBJar(this.moduleName, null, null);

        EnterpriseBeans ejbs = jaxbJar.getEnterpriseBeans();
        List jaxbBeans = ejbs.getContent();

        for (int i = 0; i < jaxbBeans.size(); i++) {
            Object beanObject = jaxbBeans.get(i);
            
            DeployedEJB deployedBean = null;
            // Placeholder kept when the bean has no display-name element.
            String name = "un-named";
            
            // Dispatch tests the generated impl classes, while the accessors are reached through
            // the matching interfaces by casting.
            if (beanObject instanceof EntityImpl) {
                if (((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject).getDisplayName() != null)
                    name = ((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject)
                            .getDisplayName().getContent();

                boolean isLocal = false;
                String className = ((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject)
                        .getEjbClass().getContent();

                
                String homeName = null;
                String interfaceName = null;
                // The presence of a remote home decides the view. With home set, home and remote
                // supply the names and isLocal stays false; otherwise local-home and local are
                // read and isLocal becomes true. For example, an entity with only local-home and
                // local elements yields isLocal true.
                if (((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject).getHome() != null) {
                    homeName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject)
                            .getHome().getContent();
                    interfaceName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject)
                            .getRemote().getContent();
                } else {
                    isLocal = true;
                    homeName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject)
                            .getLocalHome().getContent();
                    interfaceName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Entity) beanObject)
                            .getLocal().getContent();
                }

                deployedBean = new DeployedEntityEJB(name, className, homeName, interfaceName, isLocal);
            } else if (beanObject instanceof SessionImpl) {
                if (((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject).getDisplayName() != null)
                    name = ((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject)
                            .getDisplayName().getContent();

                boolean isLocal = false;
                String className = ((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject)
                        .getEjbClass().getContent();

                String homeName = null;
                String interfaceName = null;
                // This follows the same remote-or-local choice as for entities, but each local
                // element is read only if present. A session bean with neither home nor local-home
                // therefore gets null home and interface names, with isLocal true.
                if (((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject).getHome() != null) {
                    homeName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject)
                            .getHome().getContent();
                    interfaceName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject)
                            .getRemote().getContent();
                } else {
                    isLocal = true;
                    if (((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject).getLocalHome() != null)
                        homeName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject)
                                .getLocalHome().getContent();
                    if (((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject).getLocal() != null)
                        interfaceName = ((com.sun.tools.profiler.discovery.jaxb.ejb.Session) beanObject)
                                .getLocal().getContent();
                }

                deployedBean = new DeployedSessionEJB(name, className, homeName, interfaceName, isLocal);
            } else if (beanObject instanceof MessageDrivenImpl) {
                if (((MessageDriven) beanObject).getDisplayName() != null)
                    name = ((MessageDriven) beanObject).getDisplayName().getContent();

                // Message-driven beans are built from a name and class only; no home or interface
                // is read.
                String className = ((MessageDriven) beanObject).getEjbClass().getContent();
                
                deployedBean = new DeployedMDB(name, className);
            }

            // deployedBean is still null for unrecognised children, so they never reach the jar.
            if (deployedBean != null)
                deployedJar.addEJB(deployedBean);
        }

        return deployedJar;
    }
}
