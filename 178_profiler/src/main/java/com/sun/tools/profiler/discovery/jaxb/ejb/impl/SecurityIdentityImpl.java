/*
 * Maps the EJB deployment descriptor's security-identity element to an object and back. The
 * Unmarshaller inner class is a state machine driven by SAX-style callbacks; it fills the shared
 * _Content list with child objects in document order and stores the identifier in _Id.
 * serializeBody reads the same list back out in three passes over the serializer: namespace URIs,
 * then attributes, then body. The static Class fields are loaded lazily through loadClass and then
 * reused by the unmarshaller, by getPrimaryInterface and by the static initializer.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SecurityIdentityImpl implements SecurityIdentity, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Holds the child objects (description, use-caller-identity, run-as) in the order they were
     * read; getContent returns this list itself, so callers' changes go straight into what
     * serializeBody writes.
     */
    protected ListImpl _Content = new ListImpl(new ArrayList());
    /**
     * Set either directly through setId or during unmarshalling via the context's ID table in
     * eatText1.
     */
    protected String _Id;
    public static final Class version;
    /**
     * Built on the first createRawValidator call and reused by every later call.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class securityIdentityClass;
    static Class useCallerIdentityImplClass;
    static Class runAsImplClass;
    static Class descriptionImplClass;

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        // Caches the loaded interface in securityIdentityClass, so the class lookup by name runs
        // only while that field is still null.
        return ((securityIdentityClass != null) ? securityIdentityClass : (securityIdentityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity")));
    }

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "security-identity";
    }

    public List getContent()
    {
        return _Content;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // idx walks the content for the body pass, while idx_0 is reset and reused for the URI and
        // attribute passes, so each pass starts again from item zero.
        int idx = 0;
        int len = _Content.size();
        context.startElement("", "security-identity");
        int idx_0 = idx;
        // The first item is read without a size check, so this method expects _Content to hold at
        // least one item.
        context.childAsURIs(((JAXBObject) _Content.get(idx_0++)), "Content");
        // The loop counter starts at 1, so at most one more item is written and only while items
        // remain; each pass therefore covers at most two items, e.g. [DescriptionImpl, RunAsImpl].
        for (int ww_5 = (1); (ww_5 > 0)&&(idx_0 != len); ww_5--) {
            context.childAsURIs(((JAXBObject) _Content.get(idx_0++)), "Content");
        }
        context.endNamespaceDecls();
        idx_0 = idx;
        if (_Id!= null) {
            // The attribute is emitted only when _Id is non-null; the text comes from
            // context.onID, and any conversion failure is passed to Util instead of propagating.
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.childAsAttributes(((JAXBObject) _Content.get(idx_0++)), "Content");
        for (int ww_6 = (1); (ww_6 > 0)&&(idx_0 != len); ww_6--) {
            context.childAsAttributes(((JAXBObject) _Content.get(idx_0++)), "Content");
        }
        // Attributes of the children must be closed here, before any body content is written.
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        for (int ww_7 = (1); (ww_7 > 0)&&(idx != len); ww_7--) {
            context.childAsBody(((JAXBObject) _Content.get(idx++)), "Content");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Content.size();
    }

    public String ____jaxb____getId()
    {
        return _Id;
    }

    static Class loadClass(String className)
    {
        try {
            // A missing class becomes a NoClassDefFoundError carrying the original message, so
            // callers need not handle a checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public Class getPrimaryInterface()
    {
        // Shares the securityIdentityClass cache with PRIMARY_INTERFACE_CLASS.
        return ((securityIdentityClass != null) ? securityIdentityClass : (securityIdentityClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity")));
    }

    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null) {
            schemaFragment = (SchemaDeserializer.deserialize(""));
        }
        // Each call gets a fresh declaration wrapped around the single shared grammar.
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once at class initialization and goes through the same lazy cache as the other
        // Class fields.
        version = ((jaxbVersionClass!= null)?jaxbVersionClass:(jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")));
    }

    // State machine for security-identity: optional id attribute, optional description,
    // then either use-caller-identity or run-as.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Delegates to the public constructor first, then replaces its initial state so a handler
         * can resume mid-element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        public Object owner() {
            return (SecurityIdentityImpl.this);
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Cases that only move to the next state use continue, so the same event is
            // re-examined in the new state until some case consumes it or control reaches the
            // superclass handler.
            while (true) {
                switch (this.state) {
                    case  0 :
                        // Names are compared by reference with ==, so a match happens only when
                        // the strings passed in are the same instances as these literals, as with
                        // interned names.
                        if ((("security-identity" == ___local)&&("" == ___uri))) {
                            // Attributes pushed here stay on the context's stack until
                            // leaveElement pops them in state 6.
                            context.pushAttributes(__atts, false);
                            this.state = (1);
                            return ;
                        }
                        break;
                    case  1 :
                        // State 1 consumes the attribute that feeds eatText1 if it is present;
                        // with or without it, the machine moves on to state 4.
                        int idx_0 = context.getAttribute("", "");
                        if (idx_0 >= 0) {
                            String v = context.eatAttribute(idx_0);
                            eatText1(v);
                            this.state = (4);
                            continue;
                        }
                        this.state = (4);
                        continue;
                    case  4 :
                        if ((("description" == ___local)&&("" == ___uri))) {
                            // Description is optional: the child handler is spawned with return
                            // state 5, so after its end tag this handler resumes expecting the
                            // identity choice.
                            _Content.add(((DescriptionImpl) spawnChildFromEnterElement((((descriptionImplClass!= null)?descriptionImplClass:(descriptionImplClass = SecurityIdentityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")))), (5), ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        // No description here, so the same event is retried as the required
                        // identity choice.
                        this.state = (5);
                        continue;
                    case  5 :
                        if ((("use-caller-identity" == ___local)&&("" == ___uri))) {
                            // Either branch spawns its child with return state 6, which accepts
                            // only the closing security-identity tag, so exactly one of these two
                            // children is taken.
                            _Content.add(((UseCallerIdentityImpl) spawnChildFromEnterElement((((useCallerIdentityImplClass!= null)?useCallerIdentityImplClass:(useCallerIdentityImplClass = SecurityIdentityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.UseCallerIdentityImpl")))), (6), ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        if ((("run-as" == ___local)&&("" == ___uri))) {
                            _Content.add(((RunAsImpl) spawnChildFromEnterElement((((runAsImplClass!= null)?runAsImplClass:(runAsImplClass = SecurityIdentityImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl")))), (6), ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  7 :
                        // After the element has closed, any further event is handed back to the
                        // parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    default:
                        break;
                }
                // Events no state accepted reach the superclass handler.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The value is registered through addToIdTable, and the string it returns is what
                // lands in _Id; conversion failures go to handleParseConversionException.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Trace for a start tag, then description, then run-as: state 0 to 1, then 4, the
            // description child returns to 5, run-as returns to 6, and the closing tag here moves
            // to 7, leaving _Content as [DescriptionImpl, RunAsImpl].
            while (true) {
                switch (this.state) {
                    case  1 :
                        int idx_1 = context.getAttribute("", "");
                        if (idx_1 >= 0) {
                            String v = context.eatAttribute(idx_1);
                            eatText1(v);
                            this.state = (4);
                            continue;
                        }
                        this.state = (4);
                        continue;
                    case  4 :
                        // An end tag in state 4 means description was omitted, so the machine
                        // moves on to wait for the identity choice.
                        this.state = (5);
                        continue;
                    case  6 :
                        if ((("security-identity" == ___local)&&("" == ___uri))) {
                            // Balances the pushAttributes from state 0 before handing control
                            // back.
                            context.popAttributes();
                            this.state = (7);
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (this.state) {
                    case  1 :
                        // Entering the matching attribute leads to state 2, where handleText takes
                        // its value; any other attribute skips ahead to state 4.
                        if ((("" == ___local)&&("" == ___uri))) {
                            this.state = (2);
                            return ;
                        }
                        this.state = (4);
                        continue;
                    case  4 :
                        this.state = (5);
                        continue;
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (this.state) {
                    case  1 :
                        int idx_2 = context.getAttribute("", "");
                        if (idx_2 >= 0) {
                            String v = context.eatAttribute(idx_2);
                            eatText1(v);
                            this.state = (4);
                            continue;
                        }
                        this.state = (4);
                        continue;
                    case  3 :
                        // Closing the matching attribute after its text was taken (state 3)
                        // resumes at state 4, the optional description.
                        if ((("" == ___local)&&("" == ___uri))) {
                            this.state = (4);
                            return ;
                        }
                        break;
                    case  4 :
                        this.state = (5);
                        continue;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                    default:
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (this.state) {
                        case  1 :
                            int idx_3 = context.getAttribute("", "");
                            if (idx_3 >= 0) {
                                String v = context.eatAttribute(idx_3);
                                eatText1(v);
                                this.state = (4);
                                continue;
                            }
                            this.state = (4);
                            continue;
                        case  2 :
                            // Text arriving inside the attribute (state 2) becomes the identifier;
                            // state 3 then waits for the attribute to close.
                            eatText1(value);
                            this.state = (3);
                            return ;
                        case  4 :
                            this.state = (5);
                            continue;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            // In all other states text is dropped without error.
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // A runtime failure while handling text is reported through
                // handleUnexpectedTextException with the offending value rather than thrown to the
                // caller.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
