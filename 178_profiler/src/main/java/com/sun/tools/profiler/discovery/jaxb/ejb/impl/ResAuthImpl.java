/*
 * Holds the text content and optional identifier of one res-auth element and converts it in both
 * directions. serializeBody writes the element through an XMLSerializer, and the inner
 * Unmarshaller fills the two fields from parse events. The Unmarshaller walks seven states, 0 to
 * 6, through the inherited state field. After a state change it re-dispatches the event by calling
 * its own handler method again, rather than looping. getPrimaryInterface resolves the ResAuth
 * interface by name on first use and caches it; createRawValidator likewise builds its grammar
 * once for all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.tools.profiler.discovery.jaxb.ejb.ResAuth;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;

import java.io.Serializable;

public class ResAuthImpl implements ResAuth, Serializable, RIElement, JAXBObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable, IdentifiableObject, com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject
{

    private static final long serialVersionUID = 5L;
    protected String _Content;
    protected String _Id;
    /**
     * The first call loads the interface by name and stores it in resAuthClass. Later calls return
     * the cached Class without loading it again.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (resAuthClass == null)
            resAuthClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.ResAuth");
        return resAuthClass;
    }

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "res-auth";
    }

    public java.lang.String getContent() {
        return _Content;
    }

    public void setContent(java.lang.String value) {
        _Content = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
        return new ResAuthImpl.Unmarshaller(context);
    }

    /**
     * Emits the start tag, then the identifier attribute only when _Id is non-null, then the
     * content and the end tag. A conversion error in either text call is reported through
     * Util.handlePrintConversionException, and writing continues with the next call.
     */
    public void serializeBody(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "res-auth");
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this,_Id), "");
            } catch (java.lang.Exception e) {
                com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (java.lang.Exception e) {
            com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty, because the only attribute is written inside serializeBody.
     */
    public void serializeAttributes(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Empty; this element declares no namespace URIs.
     */
    public void serializeURIs(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResAuthImpl.PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Deserializes the grammar on the first call and keeps it in schemaFragment. Each call wraps
     * that grammar in a new declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Shared by all instances; null until the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static Class resAuthClass;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so callers need neither declare
     * nor catch a checked exception. The original exception's message is kept, but the exception
     * itself is not.
     */
    static Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 expects the start tag; 1 resolves the identifier from the pushed attributes; 2 is
     * inside the identifier attribute; 3 waits for it to close; 4 expects content text; 5 expects
     * the end tag; 6 hands everything back to the parent handler.
     */
    public class Unmarshaller
        extends com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Assigns state after the delegating constructor, so the caller's start state takes
         * effect.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return ResAuthImpl.this;
        }

        /**
         * Checks states 0, 1 and 6 in that order. From state 1 it resolves the identifier, sets
         * state 4 and calls itself. No branch handles 4, so the event ends at super.enterElement.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            int idx;
            if (state == 0) {
                if (((___local == "res-auth")&&(___uri == ""))) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return ;
                }
            }
            if (state == 1) {
                idx = context.getAttribute("", "");
                if (idx >= 0) {
                    java.lang.String v = context.eatAttribute(idx);
                    eatText1(v);
                    state = 4;
                    // The recursion is one level deep at most, because the nested call runs in
                    // state 4, which never recurses.
                    enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                } else {
                    state = 4;
                    enterElement(___uri, ___local, ___qname, __atts);
                    return ;
                }
            }
            if (state == 6) {
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * An end tag is accepted only in state 5, that is, after content text. In state 1, the
         * recursive call runs in state 4 and so reaches the superclass.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int idx;
            if (state == 1) {
                idx = context.getAttribute("", "");
                if (idx >= 0) {
                    java.lang.String v = context.eatAttribute(idx);
                    eatText1(v);
                    state = 4;
                    leaveElement(___uri, ___local, ___qname);
                    return ;
                } else {
                    state = 4;
                    leaveElement(___uri, ___local, ___qname);
                    return ;
                }
            }
            // In state 5, an end tag with other names leaves the state unchanged and falls through
            // to super.leaveElement.
            if (state == 5) {
                if (((___local == "res-auth")&&(___uri == ""))) {
                    context.popAttributes();
                    state = 6;
                    return ;
                }
            }
            if (state == 6) {
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, only an attribute whose names match the literals enters state 2. Any other
         * attribute sets state 4 and is re-dispatched, which ends at the superclass.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            if (state == 1) {
                if (((___local == "")&&(___uri == ""))) {
                    state = 2;
                    return ;
                } else {
                    state = 4;
                    enterAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }
            if (state == 6) {
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * State 3 is tested before state 1. Each branch either returns or changes state and
         * recurses once, so this order does not change the outcome.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            int idx;
            if (state == 3) {
                if (((___local == "")&&(___uri == ""))) {
                    state = 4;
                    return ;
                }
            }
            if (state == 1) {
                idx = context.getAttribute("", "");
                if (idx >= 0) {
                    java.lang.String v = context.eatAttribute(idx);
                    eatText1(v);
                    state = 4;
                    leaveAttribute(___uri, ___local, ___qname);
                    return ;
                } else {
                    state = 4;
                    leaveAttribute(___uri, ___local, ___qname);
                    return ;
                }
            }
            if (state == 6) {
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In state 1, the identifier is resolved and the call repeats in state 4, so the text
         * becomes content. Text in state 0, 3 or 5 matches no branch and is dropped without
         * calling the superclass.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            int idx;
            try {
                if (state == 1) {
                    idx = context.getAttribute("", "");
                    if (idx >= 0) {
                        java.lang.String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        handleText(value);
                        return ;
                    } else {
                        state = 4;
                        handleText(value);
                        return ;
                    }
                }
                if (state == 2) {
                    eatText1(value);
                    state = 3;
                    return ;
                }
                if (state == 4) {
                    eatText2(value);
                    state = 5;
                    return ;
                }
                if (state == 6) {
                    revertToParentFromText(value);
                    return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the id table's result as _Id. Exceptions from addToIdTable go to
         * handleParseConversionException.
         */
        private void eatText1(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ResAuthImpl.this._Id = context.addToIdTable(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Copies the text unchanged into the content field.
         */
        private void eatText2(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                ResAuthImpl.this._Content = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
