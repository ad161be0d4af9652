/*
 * Prepares deployment descriptor text for JAXB by stripping its DOCTYPE or, failing that, the
 * namespace part of the root element. It then unmarshals the text with validation off and every
 * validation event ignored. Subclasses pass a generated package name to getJAXBHierarchy and cast
 * the returned root object.
 */
package com.sun.tools.profiler.discovery.deployment;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

public class JAXBParser {
    protected String deploymentDescr = null ;
    protected String moduleName = null ;
    
    public JAXBParser(String descriptor, String name) {
        deploymentDescr = descriptor ;
        
        // Strip the DTD declaration at the beginning of the descriptor
        // so that the parser neither validates against it nor fetches it.
        StringBuffer ddBuffer = new StringBuffer(descriptor) ;
        int startDTDSeq = descriptor.indexOf("<!DOCTYPE");
        if (startDTDSeq > -1) {
            // The end index is made inclusive with +1, so the DOCTYPE's closing '>' goes too. For
            // '<!DOCTYPE a SYSTEM "x">' the whole declaration is removed.
            int endDTDSeq = descriptor.indexOf('>', startDTDSeq);
            ddBuffer.delete(startDTDSeq, endDTDSeq + 1);
        } else {
            // Otherwise strip the schema declarations from the
            // root element
            int startSchema = descriptor.indexOf("xmlns");
            if (startSchema > -1) {
                int endEjbJarElem = descriptor.indexOf('>', startSchema);
                // Here the end is exclusive, so the root tag keeps its '>'. For <ejb-jar xmlns="u"
                // version="2.1">, everything from xmlns up to the '>' goes, leaving <ejb-jar >.
                ddBuffer.delete(startSchema, endEjbJarElem);
            }
        }            
        deploymentDescr = ddBuffer.toString() ;
        moduleName = name ;
    }

    protected Object getJAXBHierarchy(String packageName)
        throws JAXBException {
        Object toplement = null ;
        
        // The context is created with this class's loader, so the generated package must be
        // visible to it.
        JAXBContext jc = JAXBContext.newInstance(
            packageName,
            this.getClass().getClassLoader());
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        // The handler returns true for every event, so unmarshalling carries on past validation
        // problems.
        unmarshaller.setEventHandler(new IgnoringJAXBValidator());
        unmarshaller.setValidating(false) ;
            
        toplement = unmarshaller.unmarshal(
            new StreamSource(new StringReader(deploymentDescr))) ;   
        return toplement ;
    }
}
