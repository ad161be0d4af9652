/*
 * Converts one ejb-ref XML element to and from an object tree of its child elements, and supplies
 * a schema validator for it. Serialization walks the children three times in the same fixed order:
 * description, ejb-ref-name, ejb-ref-type, home, remote and ejb-link. The first pass collects
 * namespace URIs, the second writes attributes and the third writes body content. The inner
 * Unmarshaller is a state machine driven by SAX callbacks that fills the enclosing instance's
 * fields directly and hands each child element to its own spawned handler. The id attribute is
 * shared state: it is recorded in the unmarshalling context's id table when read, and passed
 * through onID when written.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.EjbLink;
import com.sun.tools.profiler.discovery.jaxb.web.EjbRef;
import com.sun.tools.profiler.discovery.jaxb.web.EjbRefName;
import com.sun.tools.profiler.discovery.jaxb.web.EjbRefType;
import com.sun.tools.profiler.discovery.jaxb.web.Home;
import com.sun.tools.profiler.discovery.jaxb.web.Remote;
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
 * Implementation of the ejb-ref element: an optional description, the EJB
 * reference name, the reference type, the home and remote interfaces and
 * an optional ejb-link.
 */
public class EjbRefImpl
    implements EjbRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Fixed serial version, so instances serialized earlier stay readable only while the field
     * layout remains compatible.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Child element objects; the getter docs mark home, remote, ejb-ref-type and ejb-ref-name as
     * required, and description and ejb-link as optional.
     */
    protected Home _Home;
    protected Remote _Remote;
    protected EjbLink _EjbLink;
    protected Description _Description;
    protected EjbRefType _EjbRefType;
    protected EjbRefName _EjbRefName;
    /**
     * Holds the id attribute; the Unmarshaller sets it through eatText1 and serializeBody writes
     * it only when it is non-null.
     */
    protected String _Id;
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    /**
     * Built lazily by createRawValidator and then shared by every instance, because the field is
     * static.
     */
    private static Grammar schemaFragment;

    /**
     * @return
     *     always same java.lang.Class object.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (EjbRef.class);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "";
    }

    /**
     * @return
     *     required value
     */
    public Home getHome() {
        return _Home;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.Home}
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.impl.HomeImpl}
     */
    public void setHome(Home value) {
        _Home = value;
    }

    /**
     * @return
     *     required value
     */
    public Remote getRemote() {
        return _Remote;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.Remote}
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.impl.RemoteImpl}
     */
    public void setRemote(Remote value) {
        _Remote = value;
    }

    /**
     * @return
     *     optional value
     */
    public EjbLink getEjbLink() {
        return _EjbLink;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.EjbLink}
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLinkImpl}
     */
    public void setEjbLink(EjbLink value) {
        _EjbLink = value;
    }

    /**
     * @return
     *     optional value
     */
    public Description getDescription() {
        return _Description;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.Description}
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl}
     */
    public void setDescription(Description value) {
        _Description = value;
    }

    /**
     * @return
     *     required value
     */
    public EjbRefType getEjbRefType() {
        return _EjbRefType;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.EjbRefType}
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefTypeImpl}
     */
    public void setEjbRefType(EjbRefType value) {
        _EjbRefType = value;
    }

    /**
     * @return
     *     required value
     */
    public EjbRefName getEjbRefName() {
        return _EjbRefName;
    }

    /**
     * @param value
     *     allowed object is
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.EjbRefName}
     *     {@link com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefNameImpl}
     */
    public void setEjbRefName(EjbRefName value) {
        _EjbRefName = value;
    }

    /**
     * Returns the id attribute value.
     * 
     * @return
     *     the id, or null if none is set.
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the id attribute.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler tied to this instance, so the SAX events it receives write
     * into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EjbRefImpl.Unmarshaller(context);
    }

    /**
     * Emits the start tag, then three passes over the children (URIs, attributes, body) in one
     * fixed order, then the end tag; the passes must keep that order because namespace
     * declarations end before attributes, and attributes end before content.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "");
        // The loop body runs at most once and acts as an if: $ai starts at 1, the body runs only
        // while _Description is non-null, and the decrement to 0 ends it.
        for (int $ai = 1; ($ai> 0 &&(_Description!= null));$ai --) {
            context.childAsURIs(((JAXBObject)_Description), "Description");
        }
        // The required children are cast and passed without a null check, so their fields must be
        // set before serializing; the getters document them as required.
        context.childAsURIs(((JAXBObject)_EjbRefName), "EjbRefName");
        context.childAsURIs(((JAXBObject)_EjbRefType), "EjbRefType");
        context.childAsURIs(((JAXBObject)_Home), "Home");
        context.childAsURIs(((JAXBObject)_Remote), "Remote");
        for (int $ai = 1; ($ai> 0 &&(_EjbLink!= null));$ai --) {
            context.childAsURIs(((JAXBObject)_EjbLink), "");
        }
        // Closes namespace declarations once every child has reported its URIs, before any
        // attribute is written.
        context.endNamespaceDecls();
        // The id attribute is written only when set; a conversion failure from onID is handed to
        // Util instead of escaping from this method.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass in the same child order, letting each child contribute attributes.
        for (int $ai = 1; ($ai> 0 &&(_Description!= null));$ai --) {
            context.childAsAttributes(((JAXBObject)_Description), "Description");
        }
        context.childAsAttributes(((JAXBObject)_EjbRefName), "EjbRefName");
        context.childAsAttributes(((JAXBObject)_EjbRefType), "EjbRefType");
        context.childAsAttributes(((JAXBObject)_Home), "Home");
        context.childAsAttributes(((JAXBObject)_Remote), "Remote");
        for (int $ai = 1; ($ai> 0 &&(_EjbLink!= null));$ai --) {
            context.childAsAttributes(((JAXBObject)_EjbLink), "");
        }
        // Attributes end here, so the body pass below can only add content.
        context.endAttributes();
        // Third pass writes each child's content; optional children are skipped when null, using
        // the same single-run loop.
        for (int $ai = 1; ($ai> 0 &&(_Description!= null));$ai --) {
            context.childAsBody(((JAXBObject)_Description), "Description");
        }
        context.childAsBody(((JAXBObject)_EjbRefName), "EjbRefName");
        context.childAsBody(((JAXBObject)_EjbRefType), "EjbRefType");
        context.childAsBody(((JAXBObject)_Home), "Home");
        context.childAsBody(((JAXBObject)_Remote), "Remote");
        for (int $ai = 1; ($ai> 0 &&(_EjbLink!= null));$ai --) {
            context.childAsBody(((JAXBObject)_EjbLink), "");
        }
        context.endElement();
    }

    /**
     * Contributes nothing when a parent asks for attributes, since this element writes its own
     * start tag and id attribute inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Likewise contributes no namespace URIs to a parent; its own are emitted during
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same value as getId, for the IdentifiableObject interface.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (EjbRef.class);
    }

    /**
     * The grammar is deserialized only on the first call; every later call wraps the cached
     * grammar in a fresh declaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills an EjbRefImpl from SAX events.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------------");
        }

        /**
         * Lets a caller resume the state machine at a chosen state instead of the one the public
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The owner is the enclosing EjbRefImpl, the object whose fields the handler fills.
         */
        public Object owner() {
            return ((EjbRefImpl) EjbRefImpl.this);
        }

        /**
         * States run 0 (before the start tag), 1 (checking for id), 4 (optional description), 5 to
         * 8 (the four required children in order), 9 (optional ejb-link), 10 (waiting for the end
         * tag) and 11 (finished). For example, if ejb-ref-name follows the start tag directly,
         * state 4 does not match, moves to 5 and continues, and case 5 then spawns an
         * EjbRefNameImpl that resumes at 6.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Looping lets a state that only advances (through continue) re-examine the same event
            // in its next state instead of dropping it.
            while (true) {
                switch (state) {
                    case  0:
                        if (("" == ___local)&&("" == ___uri)) {
                            // Pushing the attributes lets state 1 look up and consume the id
                            // attribute with getAttribute and eatAttribute.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1:
                        {
                            // Reached when a child element starts while still in state 1; the id
                            // is consumed first if present, and either way the machine moves to 4
                            // and re-evaluates the element.
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  4:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child handler takes over the events until its element ends; the
                            // 5 is the state this handler resumes in afterwards.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 5;
                        continue;
                    case  5:
                        if (("ejb-ref-name" == ___local)&&("" == ___uri)) {
                            _EjbRefName = ((EjbRefNameImpl) spawnChildFromEnterElement((EjbRefNameImpl.class), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Required children have no skip branch: a mismatch in states 5 to 8
                        // breaks out to the superclass handling below.
                        break;
                    case  6:
                        if (("ejb-ref-type" == ___local)&&("" == ___uri)) {
                            _EjbRefType = ((EjbRefTypeImpl) spawnChildFromEnterElement((EjbRefTypeImpl.class), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  7:
                        if (("home" == ___local)&&("" == ___uri)) {
                            _Home = ((HomeImpl) spawnChildFromEnterElement((HomeImpl.class), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  8:
                        if (("remote" == ___local)&&("" == ___uri)) {
                            _Remote = ((RemoteImpl) spawnChildFromEnterElement((RemoteImpl.class), 9, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  9:
                        if (("" == ___local)&&("" == ___uri)) {
                            // ejb-link is optional, so a non-matching element moves to 10 and is
                            // re-evaluated there, where it falls through to the superclass.
                            _EjbLink = ((EjbLinkImpl) spawnChildFromEnterElement((EjbLinkImpl.class), 10, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 10;
                        continue;
                    case  11:
                        // Once the element is complete, further events belong to the parent
                        // handler and are handed back to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                // Reached only through a break or an unmatched state; the event is passed to the
                // superclass, and the method returns after it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Registers the id value in the context's id table and stores what the table returns;
         * conversion errors go to handleParseConversionException rather than being thrown from
         * here.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag lets states 4 and 9 skip their optional child; only state 10 accepts this
         * element's own end tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            // Same id handling as in enterElement, so an element with no child
                            // content still has its id consumed before reaching state 4.
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  4:
                        state = 5;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  10:
                        if (("" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes done at the start tag, then enters state
                            // 11 so later events go to the parent.
                            context.popAttributes();
                            state = 11;
                            return ;
                        }
                        break;
                    case  11:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * In state 1 a matching attribute moves to state 2, where handleText expects its value;
         * any other attribute skips the id check and moves to 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  11:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        // Unlike the sibling methods, every unmatched state, 9 and 11 excepted, is
                        // passed straight to the superclass from inside the switch.
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  3:
                        // State 3 follows the id value's text; leaving that attribute completes
                        // the id step and moves on to the children.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4:
                        state = 5;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  11:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in state 2 is the id attribute's value; text in states the switch does not list is
         * ignored, and a runtime exception from any step is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            {
                                // As in the other callbacks, state 1 first consumes a pushed id
                                // attribute, then advances to 4 and re-evaluates the text.
                                int idx = context.getAttribute("", "");
                                if (idx >= 0) {
                                    String v = context.eatAttribute(idx);
                                    eatText1(v);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        case  2:
                            // Stores the id through the id table and moves to state 3 to await the
                            // end of the attribute.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4:
                            state = 5;
                            continue;
                        case  9:
                            state = 10;
                            continue;
                        case  11:
                            // After completion, text is forwarded to the parent handler, which
                            // continues the document from there.
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
                return ;
            }
        }

    }

}
