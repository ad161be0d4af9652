/*
 * Element, attribute and namespace names read from and written to SCA composite and component type
 * XML, plus a set of buffer type names. They are kept as string constants so all DOM code compares
 * against one spelling.
 */
package com.sun.tools.tuxedo.sf.sca.impl;

/**
 * The class contains constants with SCA xml tags and attributes names.
 *
 */
public class ScaTags {
    /**
     * Element whose text is the name of the component a service points at.
     */
    public final static String REFERENCE           = "reference";
    public final static String SERVICE             = "service";
    public final static String NAME                = "name";
    /**
     * interface.cpp carries the HEADER attribute; interface.wsdl carries the INTERFACE attribute,
     * which ScaServiceNode fills with the first WS binding argument.
     */
    public final static String INTERFACE_CPP       = "interface.cpp";
    public final static String INTERFACE_WSDL      = "interface.wsdl";
    public final static String INTERFACE           = "interface";
    public final static String HEADER              = "header";
    public final static String IMPLEMENTATION_COMPOSITE
                                                    = "implementation.composite";
    public final static String IMPLEMENTATION_CPP  = "implementation.cpp";
    public final static String COMPONENT           = "component";
    public final static String COMPONENT_TYPE      = "componentType";
    public final static String COMPOSITE           = "composite";
    /**
     * XMLNS is paired with the SCA namespace value below, and XMLNS_XS with the XML Schema
     * namespace.
     */
    public final static String XMLNS               = "xmlns";
    public final static String HTTP_SCA_NAMESPACE  = "http://www.osoa.org/xmlns/sca/1.0";
    public final static String XMLNS_XS            = "xmlns:xs";
    public final static String HTTP_2001_XML_SCHEMA= "http://www.w3.org/2001/XMLSchema";
    public final static String LIBRARY             = "library";
    public final static String BINDING             = "binding";
    /**
     * Child element tags for the two bindings ScaServiceNode can read and create.
     */
    public final static String BINDING_ATMI        = "binding.atmi";
    public final static String BINDING_WS          = "binding.ws";
    /**
     * These three attributes name buffer types; the upper-case constants that follow are the
     * buffer type names.
     */
    public final static String INPUT_BUFFER_TYPE   = "inputBufferType";
    public final static String OUTPUT_BUFFER_TYPE  = "outputBufferType";
    public final static String ERROR_BUFFER_TYPE   = "errorBufferType";
    public final static String STRING              = "STRING";
    public final static String CARRAY              = "CARRAY";
    public final static String X_OCTET             = "X_OCTET";
    public final static String VIEW                = "VIEW";
    public final static String VIEW32              = "VIEW32";
    public final static String X_C_TYPE            = "X_C_TYPE";
    public final static String X_COMMON            = "X_COMMON";
    public final static String XML                 = "XML";
    public final static String FML                 = "FML";
    public final static String FML32               = "FML32";
    public final static String MBSTRING            = "MBSTRING";
    public final static String TARGET              = "target";

}
