/*
 * Maps one EJB reference element to and from Java objects for a JAXB-style binding runtime. It
 * keeps six child objects plus an id string in fields that the setters fill, or that the inner
 * Unmarshaller fills from SAX events. serializeBody writes the fields back out through an
 * XMLSerializer in three ordered passes. The Unmarshaller is a numbered state machine that creates
 * child handlers for each child element and hands control back to its parent once the end tag is
 * seen. Class objects and the validation grammar are loaded on first use and cached in static
 * fields.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

/**
 * Every field starts null and is set either by a setter or by the Unmarshaller when a matching
 * child element arrives. serializeBody reads the fields back in the same order the Unmarshaller
 * expects them.
 */
public class EjbRefImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.EjbRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Fixed stream version for Java serialization; changing it stops earlier serialized instances
     * from deserializing.
     */
    private final static long serialVersionUID = 5l;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Home _Home;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Remote _Remote;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink _EjbLink;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Description _Description;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefType _EjbRefType;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefName _EjbRefName;
    /**
     * Written as an attribute only when non-null; when parsed, the value goes through
     * context.addToIdTable before being stored.
     */
    protected java.lang.String _Id;

    /**
     * Resolves the EjbRef interface on the first call and caches it in ejbRefClass. Later calls
     * return the cached Class without another lookup.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ejbRefClass == null?(ejbRefClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRef")):ejbRefClass;
    }

    /**
     * Returns the same fixed namespace literal that serializeBody passes to startElement.
     */
    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Returns the same fixed local-name literal that serializeBody passes to startElement.
     */
    public java.lang.String ____jaxb_ri____getLocalName() {
        return "";
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.Home getHome() {
        return _Home;
    }

    public void setHome(com.sun.tools.profiler.discovery.jaxb.ejb.Home value) {
        _Home = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.Remote getRemote() {
        return _Remote;
    }

    public void setRemote(com.sun.tools.profiler.discovery.jaxb.ejb.Remote value) {
        _Remote = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink getEjbLink() {
        return _EjbLink;
    }

    public void setEjbLink(com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink value) {
        _EjbLink = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.ejb.Description value) {
        _Description = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefType getEjbRefType() {
        return _EjbRefType;
    }

    public void setEjbRefType(com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefType value) {
        _EjbRefType = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefName getEjbRefName() {
        return _EjbRefName;
    }

    public void setEjbRefName(com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefName value) {
        _EjbRefName = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call builds a fresh handler bound to this instance, so parsed children land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.Unmarshaller(context);
    }

    /**
     * Children are visited three times. childAsURIs runs first so namespace declarations come
     * before endNamespaceDecls. The id attribute and childAsAttributes come next, before
     * endAttributes. childAsBody then writes the content. Within each pass the order is
     * description, name, type, home, remote, link.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "");
        // The counter starts at 1 and drops to 0 after one pass, so the body runs at most once.
        // The null check skips it entirely when the optional description is unset.
        for (int descriptionLoop = 1; descriptionLoop > 0 && _Description != null; descriptionLoop --) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        // Unlike description and link, these four children are passed without a null check, so
        // they are treated as always present.
        context.childAsURIs(((JAXBObject) _EjbRefName), "EjbRefName");
        context.childAsURIs(((JAXBObject) _EjbRefType), "EjbRefType");
        context.childAsURIs(((JAXBObject) _Home), "Home");
        context.childAsURIs(((JAXBObject) _Remote), "Remote");
        for (int ejbLinkLoop = 1; ejbLinkLoop > 0 && _EjbLink != null; ejbLinkLoop --) {
            context.childAsURIs(((JAXBObject) _EjbLink), "");
        }
        context.endNamespaceDecls();
        // The id attribute is emitted only when set. onID passes the value through the
        // serializer's ID handling before text writes it.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this,_Id), "");
            } catch (java.lang.Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int descriptionAttrLoop = 1; descriptionAttrLoop > 0 && _Description != null; descriptionAttrLoop --) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _EjbRefName), "EjbRefName");
        context.childAsAttributes(((JAXBObject) _EjbRefType), "EjbRefType");
        context.childAsAttributes(((JAXBObject) _Home), "Home");
        context.childAsAttributes(((JAXBObject) _Remote), "Remote");
        for (int ejbLinkAttrLoop = 1; ejbLinkAttrLoop > 0 && _EjbLink != null; ejbLinkAttrLoop --) {
            context.childAsAttributes(((JAXBObject) _EjbLink), "");
        }
        context.endAttributes();
        for (int descriptionBodyLoop = 1; descriptionBodyLoop > 0 && _Description != null; descriptionBodyLoop --) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _EjbRefName), "EjbRefName");
        context.childAsBody(((JAXBObject) _EjbRefType), "EjbRefType");
        context.childAsBody(((JAXBObject) _Home), "Home");
        context.childAsBody(((JAXBObject) _Remote), "Remote");
        for (int ejbLinkBodyLoop = 1; ejbLinkBodyLoop > 0 && _EjbLink != null; ejbLinkBodyLoop --) {
            context.childAsBody(((JAXBObject) _EjbLink), "");
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody emits this element's own attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Left empty because serializeBody emits the namespace declarations itself.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same field as getId, for callers that use the IdentifiableObject interface.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Reports the generated interface rather than this implementation class.
     */
    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The grammar is deserialized once, on the first call, and kept in a static field. Every call
     * then wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so static initializers
     * and field expressions can call this without handling a checked exception.
     */
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Evaluated during class initialization. jaxbVersionClass is declared further down and has no
     * initializer, so it is still null here. loadClass therefore always runs, and a missing
     * JAXBVersion class makes initialization of EjbRefImpl itself fail.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.jaxbVersionClass == null)?(jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.jaxbVersionClass;
    // Lazily resolved class references.
    static Class jaxbVersionClass;
    static Class ejbRefClass;
    static Class descriptionImplClass;
    static Class ejbLinkImplClass;
    static Class remoteImplClass;
    static Class ejbRefTypeImplClass;
    static Class ejbRefNameImplClass;
    static Class homeImplClass;

    /**
     * Non-static so that each handler writes into its enclosing EjbRefImpl. State 1 scans for the
     * id attribute and states 2–3 are inside that attribute. States 4–9 expect the children in
     * order, 10 waits for the end tag, and 11 means finished and forwarding events to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------------");
        }

        /**
         * Runs the public constructor first, then overwrites state so parsing resumes at
         * startState instead of the beginning.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object being filled.
         */
        public Object owner() {
            return ((Object) EjbRefImpl.this);
        }

        /**
         * continue re-examines the same event after a state has skipped an optional part. A break
         * out of the switch then leaves the loop and passes the element to super.enterElement,
         * which handles elements the current state does not accept.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  0 :
                        // The start tag's attributes are pushed so state 1 can look up the id
                        // among them; popAttributes in leaveElement state 10 balances this push.
                        if (("" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // Looks up the id attribute, consumes and stores it if present, and moves
                        // to state 4 either way. leaveElement, leaveAttribute and handleText
                        // repeat this block, so the id is captured whichever event arrives first
                        // after the start tag.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        // Description is optional. On a match, a child handler is spawned that
                        // resumes this handler at state 5. Otherwise the state moves to 5 and the
                        // same element is tested again there.
                        if (("description" == ___local)&&("" == ___uri)) {
                            // spawnChildFromEnterElement receives the implementation class, the
                            // state to resume at once the child finishes, and the current event.
                            // The returned child is cast and stored. After a description element,
                            // for example, state becomes 5, so the next ejb-ref-name element
                            // matches case 5.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((((descriptionImplClass == null)?(descriptionImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass)), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 5;
                        continue;
                    case  5 :
                        // Name, type, home and remote are required in that order, and a mismatch
                        // breaks to super.enterElement rather than skipping ahead. For example, a
                        // remote element arriving in state 7, where home is expected, is never
                        // assigned to _Remote.
                        if (("ejb-ref-name" == ___local)&&("" == ___uri)) {
                            _EjbRefName = ((EjbRefNameImpl) spawnChildFromEnterElement((((ejbRefNameImplClass == null)?(ejbRefNameImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefNameImpl")):ejbRefNameImplClass)), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  6 :
                        if (("ejb-ref-type" == ___local)&&("" == ___uri)) {
                            _EjbRefType = ((EjbRefTypeImpl) spawnChildFromEnterElement((((ejbRefTypeImplClass == null)?(ejbRefTypeImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefTypeImpl")):ejbRefTypeImplClass)), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  7 :
                        if (("home" == ___local)&&("" == ___uri)) {
                            _Home = ((HomeImpl) spawnChildFromEnterElement((((homeImplClass == null)?(homeImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.HomeImpl")):homeImplClass)), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  8 :
                        if (("remote" == ___local)&&("" == ___uri)) {
                            _Remote = ((RemoteImpl) spawnChildFromEnterElement((((remoteImplClass == null)?(remoteImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.RemoteImpl")):remoteImplClass)), 9, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  9 :
                        // The link is optional like the description. Without a match the state
                        // moves to 10, where only the end tag is accepted.
                        if (("" == ___local)&&("" == ___uri)) {
                            _EjbLink = ((EjbLinkImpl) spawnChildFromEnterElement((((ejbLinkImplClass == null)?(ejbLinkImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLinkImpl")):ejbLinkImplClass)), 10, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 10;
                        continue;
                    case  11 :
                        // In state 11 this element is already complete, so the event belongs to
                        // something after it and goes back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * addToIdTable registers the value and returns it, and the result is cast and stored in
         * _Id. Conversion failures go to handleParseConversionException instead of propagating
         * from here.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                _Id = ((java.lang.String) context.addToIdTable(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * At states 4 and 9, an end tag skips over the optional child. States 5–8 have no case, so
         * an end tag arriving while a required child is still missing reaches super.leaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  10 :
                        // The matching end tag pops the attributes pushed in state 0 and marks
                        // this handler done with state 11.
                        if (("" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 11;
                            return ;
                        }
                        break;
                    case  11 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, a matching attribute name moves to state 2 so that the value arriving
         * through handleText becomes the id. Any other attribute ends the attribute scan at state
         * 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  11 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String v;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // State 3 follows the id text. Closing that attribute returns to state 4 to
                    // look for child elements.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue;
                    case  9 :
                        state = 10;
                        continue;
                    case  11 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * In state 2 the text is the id attribute's value. In states 1, 4 and 9 the state advances
         * and the text is re-examined. In any other state the loop exits, and the text is not
         * passed on to the superclass.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1 :
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                java.lang.String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  4 :
                            state = 5;
                            continue;
                        case  9 :
                            state = 10;
                            continue;
                        case  11 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
