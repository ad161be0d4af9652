/*
 * Binds a context-param XML element to an object holding a parameter name, a parameter value, an
 * optional description and an optional ID, and converts it both ways. Writing out goes through
 * serializeBody, which makes three passes over the children in order: namespace URIs, then
 * attributes, then bodies. Reading in goes through createUnmarshaller, whose inner state machine
 * consumes SAX-style events, stores the ID and hands each child element to a spawned child
 * handler. Validation uses a schema fragment that is deserialized once into a static field and
 * then shared by every instance. Class objects for the interface and child implementations are
 * loaded lazily by name and cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.tools.profiler.discovery.jaxb.web.ContextParam;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.ParamName;
import com.sun.tools.profiler.discovery.jaxb.web.ParamValue;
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

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the JAXB RI runtime interfaces, so the marshaller, unmarshaller and validator can all
 * drive the same object through its element name, ID and serialization hooks.
 */
public class ContextParamImpl implements ContextParam, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Fixes the serialized form, so instances written with this value can still be read back after
     * the class is recompiled.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Child objects; serializeBody casts each of them to JAXBObject, so any value set here must
     * also implement that interface.
     */
    protected Description _Description;
    protected ParamName _ParamName;
    protected ParamValue _ParamValue;
    /**
     * Holds the ID string; unmarshalling fills it through the context's ID table and serialization
     * writes it through onID.
     */
    protected String _Id;
    /**
     * Resolved during class initialization, so a missing version class makes loading this class
     * fail with NoClassDefFoundError.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.jaxbVersionClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")): com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.jaxbVersionClass;
    /**
     * Cached grammar that createRawValidator builds on its first call and reuses after that.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Lazily filled caches for Class objects; each is loaded by name on first use and then reused.
     */
    static Class jaxbVersionClass;
    static Class contextParamClass;
    static Class descriptionImplClass;
    static Class paramValueImplClass;
    static Class paramNameImplClass;

    /**
     * Uses the same lazy lookup as getPrimaryInterface and shares its cache field.
     */
    private static final Class primaryInterfaceClass() {
        return (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.contextParamClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.contextParamClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ContextParam")): com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.contextParamClass;
    }

    /**
     * Together with the local name below, gives the qualified element name the runtime uses for
     * this object.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "context-param";
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public ParamName getParamName() {
        return _ParamName;
    }

    public void setParamName(ParamName value) {
        _ParamName = value;
    }

    public ParamValue getParamValue() {
        return _ParamValue;
    }

    public void setParamValue(ParamValue value) {
        _ParamValue = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a fresh handler bound to this instance, so whatever it unmarshals is
     * stored into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Opens the element before any child is visited, so child namespace declarations attach to
        // it.
        context.startElement("", "context-param");
        context.childAsURIs(((JAXBObject) _ParamName), "ParamName");
        context.childAsURIs(((JAXBObject) _ParamValue), "ParamValue");
        // The counter lets the loop run at most once, so a description is emitted only when one is
        // set and never more than once; the same pattern repeats in the attribute and body passes.
        int idx = 1;
        while ((idx > 0)&&(_Description!= null)) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
            idx--;
        }
        // Namespace declarations must be closed before any attribute is written, which is why the
        // URI pass comes first.
        context.endNamespaceDecls();
        // The ID attribute is written only when an ID is set.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID resolves the ID through the serializer; a conversion failure goes to
                // Util.handlePrintConversionException instead of ending serialization here.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Child attribute pass, in the same name, value, description order as the URI and body
        // passes.
        context.childAsAttributes(((JAXBObject) _ParamName), "ParamName");
        context.childAsAttributes(((JAXBObject) _ParamValue), "ParamValue");
        idx = 1;
        while ((idx > 0)&&(_Description!= null)) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
            idx--;
        }
        // Attributes must all be written before any body content, so the body pass comes after
        // this call.
        context.endAttributes();
        // Body pass writes the child elements in schema order: param-name, then param-value, then
        // the optional description.
        context.childAsBody(((JAXBObject) _ParamName), "ParamName");
        context.childAsBody(((JAXBObject) _ParamValue), "ParamValue");
        idx = 1;
        while ((idx > 0)&&(_Description!= null)) {
            context.childAsBody(((JAXBObject) _Description), "Description");
            idx--;
        }
        context.endElement();
    }

    /**
     * Empty because serializeBody opens and closes this element by itself, leaving nothing to add
     * to a parent element's attribute pass.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty for the same reason as serializeAttributes: this element declares its URIs inside
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.contextParamClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.contextParamClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.ContextParam")): com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.contextParamClass;
    }

    /**
     * The first call deserializes the grammar and stores it in the static field; later calls only
     * wrap the cached grammar in a new document declaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static
     * initializer and the inline lookups need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State machine that unmarshals a context-param element; states that only
     * advance re-dispatch the same event in the new state.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Starts in state 0, where only the opening context-param tag is accepted.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets the runtime resume this handler in a given state instead of at the start.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Tells the runtime which object receives the values unmarshalled by this handler.
         */
        public Object owner() {
            return ContextParamImpl.this;
        }

        /**
         * Matches names against literals with ==, so events must carry interned strings. States
         * that only advance set the new state and continue, so the same event is handled again in
         * that state.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    // The opening tag pushes its attributes so that later states can look up and
                    // consume the ID attribute.
                    case  0 :
                        if (("context-param" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // On the first child event, the ID attribute is consumed if present, and the
                    // event is then retried in state 4. Example: at <param-name>, state goes 1,
                    // then 4, and param-name is spawned.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // param-name is required here; any other element falls through to the base
                    // class handling.
                    case  4 :
                        if (("param-name" == ___local)&&("" == ___uri)) {
                            // The child handler takes over, and 5 is the state this handler
                            // resumes in after the child element ends.
                            _ParamName = ((ParamNameImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.paramNameImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.paramNameImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ParamNameImpl")): com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.paramNameImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // param-value is required after param-name and resumes in state 6.
                    case  5 :
                        if (("param-value" == ___local)&&("" == ___uri)) {
                            _ParamValue = ((ParamValueImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.paramValueImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.paramValueImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ParamValueImpl")): com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.paramValueImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // description is optional: any other element moves to state 7 and is retried
                    // there.
                    case  6 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.descriptionImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.descriptionImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")): com.sun.tools.profiler.discovery.jaxb.web.impl.ContextParamImpl.descriptionImplClass), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 7;
                        continue;
                    // After the closing tag, every further event is handed back to the parent
                    // handler.
                    case  8 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Registers the value in the context's ID table and stores what that returns; a conversion
         * failure goes to handleParseConversionException.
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
         * Without a description, the closing context-param tag arrives in state 6, moves to 7 and
         * is matched there.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Skips the optional description.
                    case  6 :
                        state = 7;
                        continue;
                    // Popping here balances the push made on the opening tag, and state 8 hands
                    // later events to the parent.
                    case  7 :
                        if (("context-param" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                    case  8 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * In state 1, an attribute event matching the ID attribute starts the attribute path (2,
         * then 3, then 4); any other attribute skips to state 4.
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
                    case  6 :
                        state = 7;
                        continue;
                    case  8 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    // Every state without its own case, including 4, passes the attribute to the
                    // base class.
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        /**
         * State 3 ends the attribute path begun in enterAttribute, after handleText has stored the
         * ID in state 2.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 7;
                        continue;
                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in a state without its own case is ignored. A RuntimeException raised while
         * handling text is passed to handleUnexpectedTextException with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        // The ID attribute's text arrives here between enterAttribute and
                        // leaveAttribute.
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  6 :
                            state = 7;
                            continue;
                        case  8 :
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
