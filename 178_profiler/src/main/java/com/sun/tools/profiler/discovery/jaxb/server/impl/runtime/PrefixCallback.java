package com.sun.tools.profiler.discovery.jaxb.server.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Callback to be invoked while marshalling.
 * <p>
 * Within the marshaller API, there are two places where one may
 * define prefixes.
 * <p>
 * One is to use a NamespacePrefixMapper interface, and the
 * other is to use this interface. The former must be called for
 * each namespace URI in the references, wherease the latter
 * will be called only for those prefixes that will actually
 * appear in XML.
 * 
 */
public interface PrefixCallback {

    void onPrefixMapping( String prefix, String nsUri )
        throws SAXException;
}
