/*
 * Maps an init-param XML element to and from Java objects: a parameter name, a parameter value, an
 * optional description and an id string. serializeBody writes the element in three passes over the
 * same children (namespace URIs, then attributes, then body content) between startElement and
 * endElement. Reading goes through the inner Unmarshaller, which SAX callbacks drive from state to
 * state: element start, optional id attribute, then param-name, param-value and an optional
 * description in that order. Each child is filled by a spawned child handler, and control returns
 * to the parent handler after the closing tag. Class objects are loaded by name on first use and
 * cached in static fields shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.InitParam;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the element's content in plain fields; the setters store values as given, without checks.
 */
public class InitParamImpl implements InitParam, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5;
    protected Description _Description;
    protected ParamName _ParamName;
    protected ParamValue _ParamValue;
    protected String _Id;
    /**
     * Resolved during class initialization; if JAXBVersion cannot be loaded, classForName throws
     * NoClassDefFoundError and InitParamImpl itself fails to initialize.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.jaxbVersionClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * These caches start null and are each filled by the first lookup that needs them, through
     * classForName.
     */
    static Class jaxbVersionClass;
    static Class initParamClass;
    static Class paramNameImplClass;
    static Class descriptionImplClass;
    static Class paramValueImplClass;

    /**
     * Shares the initParamClass cache with getPrimaryInterface, so whichever runs first does the
     * only lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (initParamClass == null) ? (initParamClass = com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.classForName("com.sun.tools.profiler.discovery.jaxb.web.InitParam")) : initParamClass;
    }

    /**
     * The empty namespace and the local name init-param are the same pair the Unmarshaller matches
     * on the start and end tags.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "init-param";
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
     * Each call returns a new handler bound to this instance, which it fills as events arrive.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException {
        context.startElement("", "init-param");
        // Namespace declarations of all children must be made before endNamespaceDecls closes that
        // section, and the child order name, value, description is kept the same in all three
        // passes.
        context.childAsURIs(((JAXBObject) _ParamName), "ParamName");
        context.childAsURIs(((JAXBObject) _ParamValue), "ParamValue");
        // The body runs at most once: the counter starts at 1, and the null test stops it before
        // any call when _Description is null, so a missing description is skipped.
        for (int ____jaxb_ng_0 = 1; (____jaxb_ng_0 > 0)&&(_Description!= null); ____jaxb_ng_0--) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        context.endNamespaceDecls();
        // The id attribute is written only when set; a failure while converting it goes to
        // Util.handlePrintConversionException instead of leaving this try.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Children's attribute contributions must come before endAttributes ends the start tag.
        context.childAsAttributes(((JAXBObject) _ParamName), "ParamName");
        context.childAsAttributes(((JAXBObject) _ParamValue), "ParamValue");
        for (int ____jaxb_ng_1 = 1; (____jaxb_ng_1 > 0)&&(_Description!= null); ____jaxb_ng_1--) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.endAttributes();
        // Body content of the children, in the same order as in the two passes above.
        context.childAsBody(((JAXBObject) _ParamName), "ParamName");
        context.childAsBody(((JAXBObject) _ParamValue), "ParamValue");
        for (int ____jaxb_ng_2 = 1; (____jaxb_ng_2 > 0)&&(_Description!= null); ____jaxb_ng_2--) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.endElement();
    }

    /**
     * Left empty because this element writes its own namespace and attribute data inside
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.initParamClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.initParamClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.InitParam")) : com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.initParamClass;
    }

    /**
     * The grammar is deserialized only on the first call; each call then wraps the cached grammar
     * in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("" + "");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so static initializers and getters
     * can call this without a throws clause; only the message is kept, not the cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // SAX-event driven state machine that fills an init-param element
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            // The one-argument form keeps whatever start state the superclass sets, which the
            // switches treat as state 0, awaiting the init-param start tag.
            super(context, "---------");
        }

        /**
         * Lets a handler start partway through the state sequence instead of at the element's
         * start tag.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing InitParamImpl.
         */
        public Object owner() {
            return com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.this;
        }

        /**
         * States: 0 awaits the start tag, 1 looks for the id, 4 awaits param-name, 5 param-value,
         * 6 an optional description, 7 the end tag, and 8 means finished. Events no case accepts
         * go to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            LOOP:
            do {
                switch (state) {
                    case  0 :
                        // The == test compares references, so it matches only when the names
                        // supplied are the same interned String instances as these literals.
                        if (("init-param" == ___local)&&("" == ___uri)) {
                            // The attributes are pushed here so state 1 can look up the id among
                            // them; leaveElement pops them in state 7, and the two must stay
                            // paired.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break LOOP;

                    case  1 :
                        // Consumes the id from the pushed attributes if present; either way it
                        // moves to 4 and re-runs the switch on the same event. For example, the
                        // param-name start arriving in state 1 goes to state 4, where the
                        // ParamNameImpl is spawned.
                        attIdx = (context.getAttribute("", ""));
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue LOOP;
                        }
                        state = 4;
                        continue LOOP;

                    case  4 :
                        if (("param-name" == ___local)&&("" == ___uri)) {
                            // The 5 passed is the state this handler resumes in once the child
                            // handler returns control.
                            _ParamName = ((ParamNameImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.paramNameImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.paramNameImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.ParamNameImpl")) : com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.paramNameImplClass, 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break LOOP;

                    case  5 :
                        if (("param-value" == ___local)&&("" == ___uri)) {
                            _ParamValue = ((ParamValueImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.paramValueImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.paramValueImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.ParamValueImpl")) : com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.paramValueImplClass, 6, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break LOOP;

                    case  6 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.descriptionImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.descriptionImplClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")) : com.sun.tools.profiler.discovery.jaxb.web.impl.InitParamImpl.descriptionImplClass, 7, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // No description: state 7 has no case here, so the re-run ends in
                        // super.enterElement.
                        state = 7;
                        continue LOOP;

                    case  8 :
                        // The init-param has already ended, so the event belongs to the parent
                        // handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;

                }
                break LOOP;
            } while (true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the value through addToIdTable and stores the result; if conversion throws,
         * handleParseConversionException is called and _Id keeps its previous value.
         */
        private void eatText1(final String value)
                throws SAXException {
            try {
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * States 1 and 6 only advance and re-dispatch; the end tag itself is matched in state 7.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            LOOP:
            do {
                switch (state) {
                    case  1 :
                        attIdx = (context.getAttribute("", ""));
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue LOOP;
                        }
                        state = 4;
                        continue LOOP;

                    case  6 :
                        // Reached when the end tag follows param-value directly: state 6 becomes 7
                        // and the re-run matches the init-param end.
                        state = 7;
                        continue LOOP;

                    case  7 :
                        if (("init-param" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 8;
                            return;
                        }
                        break LOOP;

                    case  8 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;

                }
                break LOOP;
            } while (true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Entering the id attribute in state 1 moves to 2 so the following text is taken as its
         * value.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            LOOP:
            do {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        // Any other attribute skips the id and re-dispatches from 4, which has no
                        // case here, so the event reaches super.enterAttribute.
                        state = 4;
                        continue LOOP;

                    case  6 :
                        state = 7;
                        continue LOOP;

                    case  8 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;

                }
                break LOOP;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            LOOP:
            do {
                switch (state) {
                    case  1 :
                        attIdx = (context.getAttribute("", ""));
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            eatText1($value);
                            state = 4;
                            continue LOOP;
                        }
                        state = 4;
                        continue LOOP;

                    case  3 :
                        // State 3 follows the id text; closing the attribute moves on to expect
                        // param-name.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break LOOP;

                    case  6 :
                        state = 7;
                        continue LOOP;

                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;

                }
                break LOOP;
            } while (true);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Unlike the other callbacks, text arriving in a state with no case is dropped silently
         * rather than passed to the superclass.
         */
        public void handleText(final String value)
                throws SAXException {
            int attIdx;
            try {
                LOOP:
                do {
                    switch (state) {
                        case  1 :
                            attIdx = (context.getAttribute("", ""));
                            if (attIdx >= 0) {
                                final String $value = context.eatAttribute(attIdx);
                                eatText1($value);
                                state = 4;
                                continue LOOP;
                            }
                            state = 4;
                            continue LOOP;

                        case  2 :
                            // The attribute text is the id value; moving to 3 lets leaveAttribute
                            // close the attribute.
                            eatText1(value);
                            state = 3;
                            return;

                        case  6 :
                            state = 7;
                            continue LOOP;

                        case  8 :
                            revertToParentFromText(value);
                            return;

                    }
                    break LOOP;
                } while (true);
            } catch (RuntimeException e) {
                // A runtime failure while handling text is reported together with the offending
                // text.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
