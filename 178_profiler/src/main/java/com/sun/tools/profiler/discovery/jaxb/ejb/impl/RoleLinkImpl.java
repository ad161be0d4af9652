/*
 * Holds the text content and an optional id of a role-link element, and moves both between objects
 * and XML through the JAXB runtime. serializeBody writes the element in a fixed order: start tag,
 * optional id attribute, text body, end tag. The inner Unmarshaller is a state machine fed by
 * element, attribute and text events; it writes _Id and _Content of its enclosing instance
 * directly. Class references and the validation grammar are loaded lazily into static fields and
 * cached, so each is loaded once per class unless two threads load it at the same time.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.RoleLink;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RoleLinkImpl
implements RoleLink, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
    /**
     * Fixed serialization id; changing it makes previously serialized instances unreadable.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Element text; set by eatText2 during unmarshalling and emitted by serializeBody.
     */
    protected String _Content;
    /**
     * Optional identifier; when non-null it is written as an attribute through onID, and when read
     * it is registered through addToIdTable.
     */
    protected String _Id;
    /**
     * At class initialization jaxbVersionClass is still null, so this always calls loadClass; a
     * missing class surfaces as NoClassDefFoundError.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.jaxbVersionClass == null)?(com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and shared by all instances; the unsynchronized
     * null check lets concurrent first calls each deserialize it.
     */
    private static Grammar schemaFragment;
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class roleLinkClass;

    /**
     * Loads the RoleLink interface on first use and caches it in roleLinkClass;
     * getPrimaryInterface repeats the same logic.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ((roleLinkClass == null)?(roleLinkClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.RoleLink")):roleLinkClass);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "role-link";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        this._Content = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // endNamespaceDecls must come after startElement and before any attribute is started.
        context.startElement("", "role-link");
        context.endNamespaceDecls();
        // The id attribute is written only when set; onID registers this object with the
        // serializer before the id text is emitted, and a conversion failure is handed to Util
        // instead of aborting the element.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl) this), _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl) this), e, context);
            }
            context.endAttribute();
        }
        // Attributes are closed before the body, so the text always follows any id attribute.
        context.endAttributes();
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Nothing is emitted here; the id attribute is written inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Exposes _Id for IdentifiableObject, so it returns null when no id was set.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return ((roleLinkClass == null)?(roleLinkClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.RoleLink")):roleLinkClass);
    }

    /**
     * Only the grammar is cached; each call still wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = ((Grammar) SchemaDeserializer.deserialize(""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError that keeps the original
     * message, so the static lookups need no throws clause.
     */
    static java.lang.Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 expects the start tag, 1 checks for the id attribute, 2 and 3 are inside that
     * attribute, 4 expects body text, 5 expects the end tag, and 6 means done. An event with no
     * case in the current state falls through to the superclass.
     */
    public class Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a handler resume mid-element; the assignment after this(context) overrides the
         * starting state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing RoleLinkImpl, the object whose fields this handler fills.
         */
        public Object owner() {
            return ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl) com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared by identity, so they must arrive as interned strings;
                        // a matching start tag pushes its attributes so state 1 can search them
                        // for the id.
                        if (("role-link" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Example: if the pushed attributes contain the id, attIdx is at least 0,
                        // the value is consumed and registered, the state becomes 4 and the loop
                        // re-dispatches the same event; without it the state simply becomes 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  6 :
                        // Once the element has closed, any further event is handed back to the
                        // parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The value returned by addToIdTable is what gets stored; conversion failures go
                // to handleParseConversionException instead of propagating.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        // A leave in state 1 happens for an element with no body; any pending id
                        // is still consumed before the event is re-dispatched in state 4.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  5 :
                        // Popping here balances the push made in enterElement, and state 6 marks
                        // the element as finished.
                        if (("role-link" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    break;
                case  1 :
                    // An id attribute reported as its own event moves to state 2, so its value
                    // arrives through handleText; any other attribute switches to state 4 before
                    // the superclass sees it.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    }
                    state = 4;
                    break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String value = context.eatAttribute(attIdx);
                            eatText1(value);
                            state = 4;
                            continue;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  3 :
                        // Closing the id attribute leads to state 4, ready for the element text.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        // Text in state 2 is the id attribute value, and in state 4 it is the
                        // element body.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String attValue = context.eatAttribute(attIdx);
                                eatText1(attValue);
                                state = 4;
                                continue;
                            } else {
                                state = 4;
                                continue;
                            }
                        case  4 :
                            eatText2(value);
                            state = 5;
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                // Plain assignment, so the text is stored as given; the catch follows the same
                // pattern as eatText1.
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
