/*
 * Maps one resource-ref element to and from a Java object holding a description, a res-ref-name, a
 * res-type, a res-auth, a res-sharing-scope and an ID attribute. Reading is driven by the inner
 * Unmarshaller, a numbered state machine that walks the children in fixed order and spawns a child
 * handler for each one. Writing goes through serializeBody, which passes over the same children
 * three times in the same order: namespace URIs, then attributes, then element bodies.
 * Implementation classes are loaded lazily by name through loadClass and cached in static fields
 * that every instance shares.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.ResAuth;
import com.sun.tools.profiler.discovery.jaxb.web.ResRefName;
import com.sun.tools.profiler.discovery.jaxb.web.ResSharingScope;
import com.sun.tools.profiler.discovery.jaxb.web.ResType;
import com.sun.tools.profiler.discovery.jaxb.web.ResourceRef;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.web.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Generated binding class; the unmarshaller and serializer below must agree on the child order
 * description, res-ref-name, res-type, res-auth, res-sharing-scope.
 */
public class ResourceRefImpl implements ResourceRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5;
    /**
     * Child fields hold null until set or unmarshalled; serializeBody skips only the description
     * and sharing-scope children when they are null.
     */
    protected ResType _ResType;
    protected Description _Description;
    protected ResAuth _ResAuth;
    protected ResSharingScope _ResSharingScope;
    protected ResRefName _ResRefName;
    protected String _Id;
    /**
     * Resolved during class initialisation, so a missing JAXBVersion class makes loading this
     * class fail with NoClassDefFoundError from loadClass.
     */
    public static final Class version = (ResourceRefImpl.jaxbVersionClass == null) ? (ResourceRefImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : ResourceRefImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and then reused by all instances.
     */
    private static Grammar schemaFragment;
    
    /**
     * Each of these Class caches starts null and is filled on first use by a
     * null-check-then-loadClass expression.
     */
    static Class jaxbVersionClass;
    
    static Class resourceRefClass;
    
    static Class resAuthImplClass;
    
    static Class resTypeImplClass;
    
    static Class resRefNameImplClass;
    
    static Class resSharingScopeImplClass;
    
    static Class descriptionImplClass;
    
    /**
     * Same lazy lookup as getPrimaryInterface, sharing the resourceRefClass cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (resourceRefClass == null)?(resourceRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceRef")):resourceRefClass;
    }
    
    /**
     * Together with the local name below, this gives the element's qualified name: no namespace,
     * local part resource-ref.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }
    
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
     * Each call returns a new state machine bound to this instance, so unmarshalled children are
     * stored into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return (UnmarshallingEventHandler) new ResourceRefImpl.Unmarshaller(context);
    }
    
    /**
     * Emits the whole element, including its own ID attribute, in three ordered passes; the
     * serializer needs every child's namespace URIs before endNamespaceDecls and every attribute
     * before endAttributes.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "resource-ref");
        // The loop runs at most once and acts as an if: with i starting at 1 it stops after one
        // pass, or before any pass when the child is null.
        for (int i = 1; ((i >0)&&(_Description!= null)); --i) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Required children are passed on without a null check, unlike the optional description
        // and sharing scope.
        context.childAsURIs(((JAXBObject) _ResRefName), "ResRefName");
        context.childAsURIs(((JAXBObject) _ResType), "ResType");
        context.childAsURIs(((JAXBObject) _ResAuth), "ResAuth");
        for (int i = 1; ((i >0)&&(_ResSharingScope!= null)); --i) {
            context.childAsURIs(((JAXBObject) _ResSharingScope), "ResSharingScope");
        }
        // Closes the namespace phase; attributes may only be started after this call.
        context.endNamespaceDecls();
        if (_Id!= null) {
            // The ID goes through context.onID before being written as text; any exception from
            // that conversion is passed to Util.handlePrintConversionException rather than thrown.
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int i = 1; ((i >0)&&(_Description!= null)); --i) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _ResRefName), "ResRefName");
        context.childAsAttributes(((JAXBObject) _ResType), "ResType");
        context.childAsAttributes(((JAXBObject) _ResAuth), "ResAuth");
        for (int i = 1; ((i >0)&&(_ResSharingScope!= null)); --i) {
            context.childAsAttributes(((JAXBObject) _ResSharingScope), "ResSharingScope");
        }
        // After this call only child content may follow, so the body pass comes last and repeats
        // the same child order.
        context.endAttributes();
        for (int i = 1; ((i >0)&&(_Description!= null)); --i) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _ResRefName), "ResRefName");
        context.childAsBody(((JAXBObject) _ResType), "ResType");
        context.childAsBody(((JAXBObject) _ResAuth), "ResAuth");
        for (int i = 1; ((i >0)&&(_ResSharingScope!= null)); --i) {
            context.childAsBody(((JAXBObject) _ResSharingScope), "ResSharingScope");
        }
        context.endElement();
    }
    
    /**
     * Empty because serializeBody already writes this element's attributes and namespace
     * declarations itself.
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
     * Returns the same value as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }
    
    public Class getPrimaryInterface() {
        return (resourceRefClass == null)?(resourceRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceRef")):resourceRefClass;
    }
    
    /**
     * Each call wraps the cached grammar in a new REDocumentDeclaration, so validators are not
     * shared between calls.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, which lets the static
     * initialiser and the field caches call it without a throws clause.
     */
    static Class loadClass(String className) {
        Class clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }
    
    /**
     * Inner class, so every state change writes straight into the enclosing ResourceRefImpl
     * fields.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        /**
         * A new handler starts in state 0 and waits for the resource-ref start tag.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }
        
        /**
         * Lets a handler resume at a given state rather than at 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        public Object owner() {
            return (ResourceRefImpl.this);
        }
        
        /**
         * Names are compared with ==, which checks references, so a match needs the caller to pass
         * interned strings; an event that matches no case goes to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            // states that only advance are re-dispatched with the same event
            outer:
            while (true) {
                switch (state) {
                    // On the resource-ref start tag its attributes are pushed so that state 1 can
                    // look up the ID attribute; leaveElement in state 9 pops them again.
                    case  0 :
                        if (("resource-ref" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // Consumes the ID attribute from the pushed set if it is there; either way it
                    // moves to state 4 and re-dispatches the same start tag.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    // Description is optional: a matching tag spawns a child handler that resumes
                    // this one at state 5, and any other tag skips straight to state 5.
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((ResourceRefImpl.descriptionImplClass == null)?(ResourceRefImpl.descriptionImplClass = ResourceRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")):ResourceRefImpl.descriptionImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        else {
                            state = 5;
                            continue outer;
                        }
                    // res-ref-name, res-type and res-auth are required and must come in this
                    // order; a missing one makes the event fall to super.enterElement.
                    case  5 :
                        if (("res-ref-name" == ___local)&&("" == ___uri)) {
                            _ResRefName = ((ResRefNameImpl) spawnChildFromEnterElement((ResourceRefImpl.resRefNameImplClass == null)?(ResourceRefImpl.resRefNameImplClass = ResourceRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ResRefNameImpl")):ResourceRefImpl.resRefNameImplClass, 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break ;
                    case  6 :
                        if (("res-type" == ___local)&&("" == ___uri)) {
                            _ResType = ((ResTypeImpl) spawnChildFromEnterElement((ResourceRefImpl.resTypeImplClass == null)?(ResourceRefImpl.resTypeImplClass = ResourceRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ResTypeImpl")):ResourceRefImpl.resTypeImplClass, 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break ;
                    case  7 :
                        if (("res-auth" == ___local)&&("" == ___uri)) {
                            _ResAuth = ((ResAuthImpl) spawnChildFromEnterElement((ResourceRefImpl.resAuthImplClass == null)?(ResourceRefImpl.resAuthImplClass = ResourceRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ResAuthImpl")):ResourceRefImpl.resAuthImplClass, 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break ;
                    case  8 :
                        if (("res-sharing-scope" == ___local)&&("" == ___uri)) {
                            _ResSharingScope = ((ResSharingScopeImpl) spawnChildFromEnterElement((ResourceRefImpl.resSharingScopeImplClass == null)?(ResourceRefImpl.resSharingScopeImplClass = ResourceRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ResSharingScopeImpl")):ResourceRefImpl.resSharingScopeImplClass, 9, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        else {
                            state = 9;
                            continue outer;
                        }
                    // State 10 means the resource-ref end tag was already seen, so the event
                    // belongs to the parent handler.
                    case  10 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only by the break branches, for a tag that no state here accepts.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }
        
        /**
         * Registers the value through addToIdTable and stores the returned string as _Id;
         * conversion failures go to handleParseConversionException rather than propagating.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * End tags step through the optional states 4 and 8 the same way start tags do, so a
         * resource-ref that ends right after res-auth reaches state 9 without a sharing scope.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        state = 5;
                        continue outer;
                    case  8 :
                        state = 9;
                        continue outer;
                    // Closes the element only on the resource-ref end tag and pops the attributes
                    // pushed in state 0.
                    case  9 :
                        if (("resource-ref" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 10;
                            return ;
                        }
                        break ;
                    case  10 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Attribute events are handled here only when the ID attribute arrives as a separate event
         * instead of through the pushed set.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer:
            while (true) {
                switch (state) {
                    // The matching attribute moves to state 2 so that handleText reads its value;
                    // any other attribute skips ID handling and goes to state 4.
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        else {
                            state = 4;
                            continue outer;
                        }
                    case  4 :
                        state = 5;
                        continue outer;
                    case  8 :
                        state = 9;
                        continue outer;
                    case  10 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * States 1, 4 and 8 behave exactly as in the other event methods, so the same event is
         * re-dispatched once they have advanced.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    // State 3 follows an ID value read in state 2; leaving the matching attribute
                    // resumes at the description state.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break ;
                    case  4 :
                        state = 5;
                        continue outer;
                    case  8 :
                        state = 9;
                        continue outer;
                    case  10 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * A RuntimeException raised while text is handled goes to handleUnexpectedTextException
         * rather than to the caller.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                outer:
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue outer;
                            }
                            state = 4;
                            continue outer;
                        // Text arriving in state 2 is the ID attribute's value; it is stored, and
                        // state 3 then waits for the attribute to end.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            state = 5;
                            continue outer;
                        case  8 :
                            state = 9;
                            continue outer;
                        case  10 :
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state, such as whitespace between children, is dropped
                        // without error.
                        default :
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }
    
}
