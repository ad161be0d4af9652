/*
 * Binds a no-namespace resource-ref XML element to a Java object holding an optional description,
 * a res-ref-name, res-type and res-auth, an optional res-sharing-scope, and an ID string. Reading
 * runs through the inner Unmarshaller. It is a state machine driven by SAX-style element,
 * attribute and text events, and it creates a child object for each nested element and stores it
 * in the outer instance's fields. Writing runs through serializeBody, which walks the same fields
 * in three passes over an XMLSerializer. The accessors read and write those fields directly, and
 * createRawValidator wraps a schema fragment cached in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResAuth;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResRefName;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResSharingScope;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResType;
import com.sun.tools.profiler.discovery.jaxb.ejb.ResourceRef;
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

public class ResourceRefImpl implements ResourceRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * States follow document order. State 0 waits for the resource-ref start tag, and 1 picks up
     * the ID attribute. States 4 through 8 expect description (optional), res-ref-name, res-type,
     * res-auth and res-sharing-scope (optional). State 9 waits for the end tag, and 10 means the
     * element is done and events go back to the parent handler. States 2 and 3 cover the ID
     * attribute when it arrives as separate attribute and text events.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext ctxt) {
            super(ctxt, "-----------");
        }

        /**
         * Runs the public constructor for the base setup, then replaces the starting state with
         * the one given.
         */
        protected Unmarshaller(UnmarshallingContext ctxt, int startState) {
            this(ctxt);
            this.state = startState;            
        }

        /**
         * The outer instance is the object this handler fills; every spawned child is stored into
         * its fields.
         */
        public Object owner() {
            return ResourceRefImpl.this;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // A continue re-dispatches the same event after a state change, so an absent optional
            // element is skipped. For example, a res-ref-name start tag seen in state 4 moves the
            // machine to 5 and is consumed there.
            while (true) {
                switch (this.state) {
                    
                    case 4 :
                        if (
                            ("description" == ___local)
                            &&("" == ___uri)) {
                            // The start tag goes to a new DescriptionImpl handler, with 5 recorded
                            // as the state to resume in once that child finishes. The Class object
                            // is looked up once and cached in descriptionImplClass.
                            ResourceRefImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement((((ResourceRefImpl.descriptionImplClass == null)?(ResourceRefImpl.descriptionImplClass = ResourceRefImpl.class$("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):ResourceRefImpl.descriptionImplClass)), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Description is optional, so any other tag moves on to state 5 and is
                        // tried again there.
                        this.state = 5;
                        continue;
                    case 8 :
                        if (
                            ("res-sharing-scope" == ___local)
                            &&("" == ___uri)) {
                            ResourceRefImpl.this._ResSharingScope = ((ResSharingScopeImpl) spawnChildFromEnterElement((((ResourceRefImpl.resSharingScopeImplClass == null)?(ResourceRefImpl.resSharingScopeImplClass = ResourceRefImpl.class$("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResSharingScopeImpl")):ResourceRefImpl.resSharingScopeImplClass)), 9, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // res-sharing-scope is optional; without it the machine moves to 9, where
                        // only the closing tag is accepted.
                        this.state = 9;
                        continue;
                    case 5 :
                        if (
                            ("res-ref-name" == ___local)
                            &&("" == ___uri)) {
                            ResourceRefImpl.this._ResRefName = ((ResRefNameImpl) spawnChildFromEnterElement((((ResourceRefImpl.resRefNameImplClass == null)?(ResourceRefImpl.resRefNameImplClass = ResourceRefImpl.class$("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResRefNameImpl")):ResourceRefImpl.resRefNameImplClass)), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // res-ref-name is required here, so any other element falls through to the
                        // base handler below.
                        break;
                    case 10 :
                        // This element is finished, so the event belongs to an enclosing element
                        // and control returns to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case 0 :
                        if (
                            ("resource-ref" == ___local)
                            &&("" == ___uri)) {
                            // The attributes are pushed so that state 1 can look up the ID. They
                            // are popped again at the matching end tag in leaveElement's state 9.
                            context.pushAttributes(__atts, false);
                            this.state = 1;
                            return ;
                        }
                        break;
                    case 1 :
                        // If the ID attribute is present, its value is consumed and recorded
                        // through eatText1. Either way the handler moves to state 4 and
                        // re-dispatches the current event.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            this.state = 4;
                            continue;
                        }
                        this.state = 4;
                        continue;
                    case 6 :
                        if (
                            ("res-type" == ___local)
                            &&("" == ___uri)) {
                            ResourceRefImpl.this._ResType = ((ResTypeImpl) spawnChildFromEnterElement((((ResourceRefImpl.resTypeImplClass == null)?(ResourceRefImpl.resTypeImplClass = ResourceRefImpl.class$("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResTypeImpl")):ResourceRefImpl.resTypeImplClass)), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case 7 :
                        if (
                            ("res-auth" == ___local)
                            &&("" == ___uri)) {
                            ResourceRefImpl.this._ResAuth = ((ResAuthImpl) spawnChildFromEnterElement((((ResourceRefImpl.resAuthImplClass == null)?(ResourceRefImpl.resAuthImplClass = ResourceRefImpl.class$("com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResAuthImpl")):ResourceRefImpl.resAuthImplClass)), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                }
                // Any event that no state accepts goes to the base handler, and the loop ends.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * Registers the value in the context's ID table and stores the returned string in _Id. A
         * failure during registration is passed to handleParseConversionException instead of
         * escaping directly.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                ResourceRefImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (this.state) {
                    
                    // An end tag while still in state 4 or 8 means the optional child is absent,
                    // so the machine advances and retries.
                    case 4 :
                        this.state = 5;
                        continue;
                    // The ID is handled here as well, so it is captured even when an end tag is
                    // the first event after the start tag.
                    case 1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            this.state = 4;
                            continue;
                        }
                        this.state = 4;
                        continue;
                    case 8 :
                        this.state = 9;
                        continue;
                    case 10 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case 9 :
                        // Only the resource-ref end tag closes this element. The pop balances the
                        // push made in state 0.
                        if (
                            ("resource-ref" == ___local)
                            &&("" == ___uri)) {
                            context.popAttributes();
                            this.state = 10;
                            return ;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * The ID attribute, reported as its own events, is handled in states 1 to 3. Other states
         * only skip optional children or hand control back to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (this.state) {
                    
                    case 4 :
                        this.state = 5;
                        continue;
                    case 8 :
                        this.state = 9;
                        continue;
                    case 1 :
                        // On the ID attribute the machine waits in state 2 for its text. Any other
                        // attribute means there is no ID here, so it moves on to state 4.
                        if (
                            ("" == ___local)
                            &&("" == ___uri)) {
                            this.state = 2;
                            return ;
                        }
                        this.state = 4;
                        continue;
                    case 10 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (this.state) {
                    
                    case 4 :
                        this.state = 5;
                        continue;
                    case 8 :
                        this.state = 9;
                        continue;
                    // The ID value has been read, so the end of that attribute returns the machine
                    // to state 4.
                    case 3 :
                        if (
                            ("" == ___local)
                            &&("" == ___uri)) {
                            this.state = 4;
                            return ;
                        }
                        break;
                    case 10 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case 1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            this.state = 4;
                            continue;
                        }
                        this.state = 4;
                        continue;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * In state 2 the text is the ID value, and state 3 then waits for leaveAttribute. In
         * states not listed, the loop breaks and the text is dropped without calling the base
         * handler. A RuntimeException raised while handling the text goes to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (this.state) {
                        
                        case 8 :
                            this.state = 9;
                            continue;
                        case 2 :
                            eatText1(value);
                            this.state = 3;
                            return ;
                        case 4 :
                            this.state = 5;
                            continue;
                        case 1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                this.state = 4;
                                continue;
                            }
                            this.state = 4;
                            continue;
                        case 10 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
                return ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }
    private static final long serialVersionUID = 5L;
    /**
     * The child element fields are filled by the Unmarshaller and read by serializeBody. Only
     * _Description and _ResSharingScope are null-checked when written.
     */
    protected ResType _ResType;
    protected Description _Description;
    protected ResAuth _ResAuth;
    protected ResSharingScope _ResSharingScope;
    protected ResRefName _ResRefName;
    /**
     * This value was registered through the context's ID table during unmarshalling. It is written
     * as an attribute only when non-null.
     */
    protected String _Id;
    public static final Class version = (JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and reused afterwards.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * These cached Class objects start null and are filled by class$ on first use.
     */
    static Class resourceRefClass;
    static Class resRefNameImplClass;
    static Class resAuthImplClass;
    static Class resSharingScopeImplClass;
    static Class resTypeImplClass;
    static Class descriptionImplClass;

    /**
     * Uses the same lazy lookup and cache as getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((ResourceRefImpl.resourceRefClass == null)?(ResourceRefImpl.resourceRefClass = ResourceRefImpl.class$("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceRef")):ResourceRefImpl.resourceRefClass);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * This name must match the start and end tags written in serializeBody and the names the
     * Unmarshaller checks.
     */
    public String ____jaxb_ri____getLocalName() {
        return "resource-ref";
    }

    public ResType getResType() {
        return _ResType;
    }

    public void setResType(ResType value) {
        _ResType = value;
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public ResAuth getResAuth() {
        return _ResAuth;
    }

    public void setResAuth(ResAuth value) {
        _ResAuth = value;
    }

    public ResSharingScope getResSharingScope() {
        return _ResSharingScope;
    }

    public void setResSharingScope(ResSharingScope value) {
        _ResSharingScope = value;
    }

    public ResRefName getResRefName() {
        return _ResRefName;
    }

    public void setResRefName(ResRefName value) {
        _ResRefName = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call yields a fresh handler that starts in state 0 and writes into this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the start tag, then visits the children three times in the same order, for URIs, then
     * attributes, then bodies. This way all namespace declarations and attributes are complete
     * before any content. Each counter starts at 1, so every optional child is emitted at most
     * once, and only when non-null. For example, with _Description null and _Id set, the output
     * has the ID attribute, then the res-ref-name, res-type and res-auth bodies, and no
     * description.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "resource-ref");
        int i_description = 1;
        while (i_description > 0) {
            if (_Description!= null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
            i_description = (i_description- 1);
        }
        context.childAsURIs(((JAXBObject) _ResRefName), "ResRefName");
        context.childAsURIs(((JAXBObject) _ResType), "ResType");
        context.childAsURIs(((JAXBObject) _ResAuth), "ResAuth");
        int i_ressharingscope = 1;
        while (i_ressharingscope > 0) {
            if (_ResSharingScope!= null) {
                context.childAsURIs(((JAXBObject) _ResSharingScope), "ResSharingScope");
            }
            i_ressharingscope = (i_ressharingscope- 1);
        }
        // Namespace declarations must be closed before the first attribute is started.
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The text written is whatever onID returns for this object and _Id. Conversion
                // errors go to Util.handlePrintConversionException rather than propagating from
                // here.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        int i_description_1 = 1;
        while (i_description_1 > 0) {
            if (_Description!= null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
            i_description_1 = (i_description_1- 1);
        }
        context.childAsAttributes(((JAXBObject) _ResRefName), "ResRefName");
        context.childAsAttributes(((JAXBObject) _ResType), "ResType");
        context.childAsAttributes(((JAXBObject) _ResAuth), "ResAuth");
        int i_ressharingscope_1 = 1;
        while (i_ressharingscope_1 > 0) {
            if (_ResSharingScope!= null) {
                context.childAsAttributes(((JAXBObject) _ResSharingScope), "ResSharingScope");
            }
            i_ressharingscope_1 = (i_ressharingscope_1- 1);
        }
        // Attributes are closed before any child body is written.
        context.endAttributes();
        int i_description_2 = 1;
        while (i_description_2 > 0) {
            if (_Description!= null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
            i_description_2 = (i_description_2- 1);
        }
        context.childAsBody(((JAXBObject) _ResRefName), "ResRefName");
        context.childAsBody(((JAXBObject) _ResType), "ResType");
        context.childAsBody(((JAXBObject) _ResAuth), "ResAuth");
        int i_ressharingscope_2 = 1;
        while (i_ressharingscope_2 > 0) {
            if (_ResSharingScope!= null) {
                context.childAsBody(((JAXBObject) _ResSharingScope), "ResSharingScope");
            }
            i_ressharingscope_2 = (i_ressharingscope_2- 1);
        }
        context.endElement();
    }

    /**
     * All output comes from serializeBody, which writes this element's own tag and children, so
     * nothing is added here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Nothing is added here either; the URI pass for the children runs inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same value as getId, through the runtime's identifiable-object interface.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Loads the ResourceRef interface by name once and caches it in resourceRefClass.
     */
    public Class getPrimaryInterface() {
        return ((ResourceRefImpl.resourceRefClass == null)?(ResourceRefImpl.resourceRefClass = ResourceRefImpl.class$("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceRef")):ResourceRefImpl.resourceRefClass);
    }

    /**
     * The schema fragment is deserialized only when the static field is still null. Every call
     * wraps the shared fragment in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = (SchemaDeserializer.deserialize(""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy Class
     * lookups above need no try block.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
