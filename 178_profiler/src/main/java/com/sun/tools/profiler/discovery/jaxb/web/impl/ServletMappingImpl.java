/*
 * Maps a servlet-mapping XML element to an object holding a servlet name, a URL pattern and an
 * optional id, and writes that object back out as XML. serializeBody emits the element in the
 * phases the XMLSerializer requires: child namespace URIs first, then attributes, then child
 * bodies. Reading is handled by the inner Unmarshaller, a state machine. It accepts the start tag,
 * then takes an optional id attribute, then servlet-name, then url-pattern, then the end tag, and
 * after that hands every further event back to its parent. Class objects are looked up lazily and
 * cached in static fields shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.ServletMapping;
import com.sun.tools.profiler.discovery.jaxb.web.ServletName;
import com.sun.tools.profiler.discovery.jaxb.web.UrlPattern;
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
 * 
 * Implements <a href="../ServletMapping.html">ServletMapping</a> but does not
 * extend any base implementation class.
 * 
 */
public class ServletMappingImpl implements ServletMapping, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Child values are stored by their interfaces but are cast to JAXBObject during serialization,
     * so they must be implementations that support that cast.
     */
    protected UrlPattern _UrlPattern;
    protected ServletName _ServletName;
    /**
     * Filled by setId, or during unmarshalling through the context's ID table; it is written back
     * through onID only when it is non-null.
     */
    protected String _Id;
    /**
     * Resolved once when the class initialises, through the same lazy cache used everywhere else
     * in the class; a missing class surfaces as NoClassDefFoundError from classForName.
     */
    public final static Class version = (ServletMappingImpl.jaxbVersionClass == null) ? (ServletMappingImpl.jaxbVersionClass = ServletMappingImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : ServletMappingImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and then reused by every later validator.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class servletMappingClass;
    static Class urlPatternImplClass;
    static Class servletNameImplClass;

    /**
     * Same lazy lookup as getPrimaryInterface, and it shares the servletMappingClass cache with
     * it.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (servletMappingClass == null)?(servletMappingClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.ServletMapping")):servletMappingClass;
    }

    /**
     * The empty namespace and the local name servlet-mapping match what serializeBody writes and
     * what the Unmarshaller accepts in state 0.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "servlet-mapping";
    }

    /**
     * Gets the value of the urlPattern property.
     * 
     * 
     */
    public UrlPattern getUrlPattern() {
        return _UrlPattern;
    }

    /**
     * Sets the value of the urlPattern property.
     * 
     * 
     */
    public void setUrlPattern(UrlPattern value) {
        _UrlPattern = value;
    }

    /**
     * Gets the value of the servletName property.
     * 
     * 
     */
    public ServletName getServletName() {
        return _ServletName;
    }

    /**
     * Sets the value of the servletName property.
     * 
     * 
     */
    public void setServletName(ServletName value) {
        _ServletName = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * 
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the id property.
     * 
     * 
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * The call order is significant: namespace URIs from both children must be declared before
     * endNamespaceDecls, and all attributes must be written before endAttributes. Only after that
     * are the child bodies written.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "servlet-mapping");
        context.childAsURIs(((JAXBObject) _ServletName), "ServletName");
        context.childAsURIs(((JAXBObject) _UrlPattern), "UrlPattern");
        context.endNamespaceDecls();
        // The id attribute is written only when set; a conversion failure in onID or text is
        // routed to Util instead of ending serialization.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Children may add attributes to this element, so they are asked to serialize them before
        // the attribute section closes.
        context.childAsAttributes(((JAXBObject) _ServletName), "ServletName");
        context.childAsAttributes(((JAXBObject) _UrlPattern), "UrlPattern");
        context.endAttributes();
        // Bodies follow schema order, servlet-name before url-pattern, which is the same order the
        // Unmarshaller expects.
        context.childAsBody(((JAXBObject) _ServletName), "ServletName");
        context.childAsBody(((JAXBObject) _UrlPattern), "UrlPattern");
        context.endElement();
    }

    /**
     * Left empty because this element writes its own attributes and URIs inside serializeBody, so
     * it adds nothing when a parent asks for them.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Caches the interface class on first use; later calls return the cached value.
     */
    public Class getPrimaryInterface() {
        return (servletMappingClass == null)?(servletMappingClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.ServletMapping")):servletMappingClass;
    }

    /**
     * The grammar is deserialized at most once and then kept in schemaFragment, but each call
     * wraps it in a fresh REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States run as follows. 0 waits for the start tag. 1 checks for the id attribute. 2 and 3 are
     * inside that attribute. 4 expects servlet-name, 5 expects url-pattern, 6 expects the end tag,
     * and 7 hands everything to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume at a chosen state; it overrides the state set by the base
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which receives every value this handler parses.
         */
        public Object owner() {
            return ServletMappingImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            EVALSW:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("servlet-mapping" == ___local)&&("" == ___uri)) {
                            // Pushes the element's attributes so that state 1 can look up the id;
                            // the matching pop happens in leaveElement state 6.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  4 :
                        if (("servlet-name" == ___local)&&("" == ___uri)) {
                            // Spawns a child handler for servlet-name with 5 as the next state, so
                            // url-pattern is expected once that child finishes.
                            ServletMappingImpl.this._ServletName = ((ServletNameImpl) spawnChildFromEnterElement((servletNameImplClass == null)?(servletNameImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl")):servletNameImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  5 :
                        if (("url-pattern" == ___local)&&("" == ___uri)) {
                            ServletMappingImpl.this._UrlPattern = ((UrlPatternImpl) spawnChildFromEnterElement((urlPatternImplClass == null)?(urlPatternImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.UrlPatternImpl")):urlPatternImplClass, 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  7 :
                        // Once the mapping is complete, any further element belongs to the parent,
                        // so control returns to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1 :
                        // If the id attribute is present, it is consumed directly from the pushed
                        // attributes. Either way, the state moves to 4 and the loop re-dispatches
                        // the same event, so the servlet-name element is still matched.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue EVALSW;
                        }
                        state = 4;
                        continue EVALSW;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // Registering the value in the context's ID table also stores the returned string
                // as this object's id; a conversion failure goes to
                // handleParseConversionException.
                ServletMappingImpl.this._Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            EVALSW:
            while (true) {
                switch (state) {
                    case  6 :
                        if (("servlet-mapping" == ___local)&&("" == ___uri)) {
                            // Pops the attribute set pushed in state 0 so that the context's stack
                            // stays balanced, then enters state 7.
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    // The same state-1 check appears in all four event methods, so the optional
                    // attribute is resolved whatever event comes first after the start tag.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue EVALSW;
                        }
                        state = 4;
                        continue EVALSW;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            EVALSW:
            while (true) {
                switch (state) {
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // An attribute event for id leads to state 2, where handleText reads its
                        // value. Any other attribute skips straight to state 4 and is
                        // re-dispatched.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue EVALSW;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            EVALSW:
            while (true) {
                switch (state) {
                    // Closing the id attribute in state 3 moves on to expecting servlet-name.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue EVALSW;
                        }
                        state = 4;
                        continue EVALSW;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                int attIdx;
                EVALSW:
                while (true) {
                    switch (state) {
                        // Text inside the id attribute becomes the id; for example, state 2 with
                        // text t1 sets _Id from t1 and moves to state 3.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 4;
                                continue EVALSW;
                            }
                            state = 4;
                            continue EVALSW;
                    }
                    // Text in any other state, such as whitespace between child elements, is
                    // ignored without error.
                    return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handling text is turned into an unexpected-text
                // report that carries the offending value.
                handleUnexpectedTextException(value, e);
            }
        }

    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so that callers, including static initialisers, do not have to
            // handle a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
