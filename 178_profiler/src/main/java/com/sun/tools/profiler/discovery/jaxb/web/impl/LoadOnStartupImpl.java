/*
 * Maps a load-on-startup element to a bean holding its text content and an optional ID attribute,
 * and converts between that bean and XML. Serialization writes the whole element in one pass
 * through serializeBody. Parsing runs through the inner Unmarshaller, a state machine that takes
 * SAX-style events and writes the values into the enclosing instance's fields. Validation builds a
 * declaration from a schema grammar that is deserialized once and cached in a static field. Class
 * references are resolved by name on first use and cached, with loadClass turning a missing class
 * into NoClassDefFoundError.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.LoadOnStartup;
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

public class LoadOnStartupImpl implements LoadOnStartup, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Text content of the element, set by setContent or by the unmarshaller in state 4.
     */
    protected String _Content;
    /**
     * Value of the ID attribute; when it is null, serializeBody writes no attribute.
     */
    protected String _Id;
    /**
     * Resolved during class initialization through the same cache-or-load pattern, so
     * jaxbVersionClass holds the class afterwards; a missing class surfaces as
     * NoClassDefFoundError when this class loads.
     */
    public static final Class version = (LoadOnStartupImpl.jaxbVersionClass == null ? (LoadOnStartupImpl.jaxbVersionClass = LoadOnStartupImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : LoadOnStartupImpl.jaxbVersionClass);
    /**
     * Grammar shared by all instances, filled lazily by createRawValidator.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class loadOnStartupClass;

    /**
     * Same lazy lookup as getPrimaryInterface: the first call loads the interface by name, and
     * later calls reuse the cached class.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((LoadOnStartupImpl.loadOnStartupClass == null ? (LoadOnStartupImpl.loadOnStartupClass = LoadOnStartupImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.LoadOnStartup")) : LoadOnStartupImpl.loadOnStartupClass));
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "load-on-startup";
    }

    public String getContent() {
        return _Content;
    }

    public void setContent(String value) {
        _Content = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a fresh state machine bound to this instance, so parsed values land in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new LoadOnStartupImpl.Unmarshaller(context);
    }

    /**
     * The calls run in a fixed sequence: open the element, close the namespace declarations, write
     * the optional ID attribute, close the attributes, write the text content, close the element.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "load-on-startup");
        context.endNamespaceDecls();
        // The attribute is written only when an ID is set; otherwise the element goes out with no
        // attributes.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID passes through context.onID with this object before it is written, and a
                // conversion failure goes to Util.handlePrintConversionException instead of being
                // thrown from here.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.endAttributes();
        // A failure while writing the content is routed to the same print conversion handler.
        try {
            context.text(_Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody already writes the attributes inside the element it opens.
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
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ((LoadOnStartupImpl.loadOnStartupClass == null ? (LoadOnStartupImpl.loadOnStartupClass = LoadOnStartupImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.LoadOnStartup")) : LoadOnStartupImpl.loadOnStartupClass));
    }

    /**
     * The grammar is deserialized only on the first call; every call then wraps the cached grammar
     * in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (LoadOnStartupImpl.schemaFragment == null) {
            LoadOnStartupImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(LoadOnStartupImpl.schemaFragment);
    }

    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError carrying its message, so
     * the static field initializers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The states are: 0 waits for the element start, 1 has the element open with its attributes
     * pushed, 2 is inside the ID attribute, 3 has read its value, 4 expects content text, 5
     * expects the element end, and 6 hands every further event back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Runs the normal setup first and then overrides state, so parsing can begin at a given
         * point in the machine.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the runtime the enclosing instance as the object being built.
         */
        public Object owner() {
            return LoadOnStartupImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // Only a matching element starts parsing; its attributes are pushed so that
                    // state 1 can look up the ID attribute, and any other element falls through to
                    // the superclass.
                    case  0 : 
                        if (("load-on-startup" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    // Once the element has closed, events belong to the parent, so control reverts
                    // to it.
                    case  6 :
                            {revertToParentFromEnterElement(___uri, ___local, ___qname, __atts); return ;}
                    // If the pushed attributes include the ID, it is consumed and stored here.
                    // Either way the state moves to 4, and continue reruns the switch so the same
                    // event is handled in the new state.
                    case  1 :
                        if ((state == 1)&&((attIdx = context.getAttribute("", ""))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            {eatText1(v); state = 4; continue; }
                        } else {
                            state = 4;
                            continue;
                        }
                    default:
                }
                break;
            } while (true);
            // Reached when no state accepted the event; the superclass decides how to treat it.
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Records the ID through context.addToIdTable and stores the returned value; a failure
         * goes to handleParseConversionException.
         */
        private void eatText1(String $value)
            throws SAXException
        {
            try {
                _Id = (context.addToIdTable($value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // Closing the matching element pops the attributes pushed in state 0 and moves
                    // to state 6.
                    case  5 :
                        if (("load-on-startup" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                            {revertToParentFromLeaveElement(___uri, ___local, ___qname); return ;}
                    case  1 :
                        if ((state == 1)&&((attIdx = context.getAttribute("", ""))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            {eatText1(v); state = 4; continue; }
                        } else {
                            state = 4;
                            continue;
                        }
                    default:
                }
                break;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * In state 1, a matching attribute start enters state 2 so that its text becomes the ID.
         * Any other attribute moves to state 4 and reruns the switch, which then falls through to
         * the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  6 :
                            {revertToParentFromEnterAttribute(___uri, ___local, ___qname); return ;}
                    default:
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // The end of the ID attribute moves to state 4, ready for the content.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                            {revertToParentFromLeaveAttribute(___uri, ___local, ___qname); return ;}
                    case  1 :
                        if ((state == 1)&&((attIdx = context.getAttribute("", ""))>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            {eatText1(v); state = 4; continue; }
                        } else {
                            state = 4;
                            continue;
                        }
                    default:
                }
                break;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Trace for an element carrying the ID attribute and the text 1: enterElement moves from 0
         * to 1. This text, arriving in state 1, eats the pushed attribute, stores the ID and loops
         * to state 4. State 4 stores 1 as the content and moves to 5, and leaveElement then pops
         * the attributes and reaches 6.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        // Text inside the ID attribute becomes the ID; state 3 then waits for the
                        // attribute end.
                        case  2 :
                            {eatText1(value); state = 3; return ;}
                        case  6 :
                            {revertToParentFromText(value); return ;}
                        // Element text is stored as the content, and after that the machine
                        // expects only the closing tag.
                        case  4 :
                            {eatText2(value); state = 5; return ;}
                        case  1 :
                            if ((state == 1)&&((attIdx = context.getAttribute("", ""))>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                {eatText1(v); state = 4; continue; }
                            } else {
                                state = 4;
                                continue;
                            }
                        default:
                    }
                    break;
                } while (true);
            } catch (RuntimeException ___e) {
                // A runtime failure in any branch is reported, together with the offending text,
                // through handleUnexpectedTextException instead of propagating.
                handleUnexpectedTextException(value, ___e);
            }
        }

        /**
         * Stores the text unchanged as the content; no parsing or trimming is applied.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
