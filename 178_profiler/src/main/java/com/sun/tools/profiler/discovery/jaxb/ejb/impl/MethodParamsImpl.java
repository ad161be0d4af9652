/*
 * Binds a method-params XML element to a Java object that holds an optional ID string and a list
 * of child method-param objects, and converts it both ways. Reading goes through the inner
 * Unmarshaller, whose integer state moves from the start tag (0) through the ID attribute (1–3)
 * into the child loop (4–5) and ends at 6, where later events go back to the parent handler.
 * Writing happens in serializeBody, which walks the same child list three times, for URIs,
 * attributes and body, because the XMLSerializer needs that order. Class objects are loaded on
 * first use and cached in static fields through loadClass.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.MethodParams;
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

public class MethodParamsImpl implements MethodParams, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Child objects in document order. getMethodParam hands out this list itself, so callers edit
     * it in place. serializeBody casts every element to JAXBObject, so anything added must
     * implement it.
     */
    protected ListImpl _MethodParam;
    /**
     * Null means no ID attribute is written. The Unmarshaller fills it from the context ID table.
     */
    protected String _Id;
    private static final long serialVersionUID = 5L;
    /**
     * Resolved once, when the class is initialized. If the JAXBVersion class cannot be loaded,
     * initialization fails with NoClassDefFoundError.
     */
    public static final Class version;

    static {

        Class local;
        // Check, then cache: the class is loaded only while the static field is still null, and
        // later reads reuse it.
        if (MethodParamsImpl.jaxbVersionClass == null) {
            local = MethodParamsImpl.jaxbVersionClass = MethodParamsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion");

        } else {
            local = MethodParamsImpl.jaxbVersionClass;
        }
        version = local;
    }

    /**
     * Returns the MethodParams interface class for getPrimaryInterface. It loads that class on the
     * first call and caches it in methodParamsClass.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        Class local;
        if (MethodParamsImpl.methodParamsClass == null) {
            local = MethodParamsImpl.methodParamsClass = MethodParamsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.MethodParams");

        } else {
            local = MethodParamsImpl.methodParamsClass;
        }
        return local;
    }


    public MethodParamsImpl () {

        // The list starts empty and non-null, so serializeBody can call size() with no null check.
        _MethodParam = new ListImpl(new ArrayList());
    }

    /**
     * This name has to match the one the Unmarshaller tests in state 0 and the one serializeBody
     * passes to startElement.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "method-params";
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getMethodParam() {
        return _MethodParam;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }


    /**
     * Each call builds a new handler tied to this instance, and owner() returns that instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException {

        // idx, i and i0 are three separate cursors over the list, and each runs once from 0 to
        // len1. With two children, for example, childAsURIs runs for 0 and 1, then
        // childAsAttributes for 0 and 1, then childAsBody for 0 and 1.
        int idx = 0;
        int len1 = _MethodParam.size();

        // Every child may declare namespace URIs before endNamespaceDecls closes the declaration
        // phase of this element.
        context.startElement("", "method-params");
        int i = idx;
        while (i != len1) {
            context.childAsURIs((JAXBObject) _MethodParam.get(i++), "MethodParam");
        }
        context.endNamespaceDecls();
        int i0 = idx;
        // The ID attribute is written only when set. onID gives the serializer the ID to register.
        // A conversion failure goes to Util.handlePrintConversionException, and endAttribute still
        // runs afterwards.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Children may add attributes to this element; this must happen before endAttributes
        // closes the attribute set.
        while (i0 != len1) {
            context.childAsAttributes((JAXBObject) _MethodParam.get(i0++), "MethodParam");
        }
        context.endAttributes();
        // Only after the attributes are closed can each child write its content as nested body.
        while (idx != len1) {
            context.childAsBody((JAXBObject) _MethodParam.get(idx++), "MethodParam");
        }
        context.endElement();

    }

    /**
     * This element adds no attributes of its own to an enclosing element; its ID is written inside
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException {

        int idx = 0;
        int len1 = _MethodParam.size();

    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException {

        int idx = 0;
        int len1 = _MethodParam.size();

    }

    /**
     * Gives the same ID field as getId, through the IdentifiableObject contract.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return MethodParamsImpl.PRIMARY_INTERFACE_CLASS();
    }

    private static Grammar schemaFragment;

    /**
     * The grammar is deserialized on the first call and kept in a static field. Every call wraps
     * it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (MethodParamsImpl.schemaFragment == null) {
            MethodParamsImpl.schemaFragment = SchemaDeserializer.deserialize((

                ""
            ));
        }
        return new REDocumentDeclaration(MethodParamsImpl.schemaFragment);
    }

    // SAX-driven state machine; a state change without consuming the event re-runs the switch.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a parent start the handler at a later state. The assignment replaces whatever state
         * the one-argument constructor left.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MethodParamsImpl.this;
        }

        /**
         * State 0 accepts the start tag and pushes its attributes so that state 1 can query them.
         * State 1 consumes the ID attribute if present, then goes to 4 and re-runs the same event.
         * State 4 spawns the first child, or drops to 5 because children are optional. State 5
         * spawns each further child. Trace: the first method-param start arrives in state 1, the
         * ID is stored, the state becomes 4, the switch runs again and a child is spawned.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException {
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("method-params" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            final String vd_1 = context.eatAttribute(idx);
                            eatText1(vd_1);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  2 :
                        break;
                    case  3 :
                        break;
                    case  4 :
                        if (("method-param" == ___local)&&("" == ___uri)) {
                            // The 5 is the state this handler takes up again once the child
                            // handler finishes. The child object is added to the list here, before
                            // it has read its content.
                            _MethodParam.add(((MethodParamImpl) spawnChildFromEnterElement(((MethodParamsImpl.methodParamImplClass == null)?(MethodParamsImpl.methodParamImplClass = MethodParamsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodParamImpl")):MethodParamsImpl.methodParamImplClass),5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 5;
                        continue outer;
                    case  5 :
                        if (("method-param" == ___local)&&("" == ___uri)) {
                            _MethodParam.add(((MethodParamImpl) spawnChildFromEnterElement(((MethodParamsImpl.methodParamImplClass == null)?(MethodParamsImpl.methodParamImplClass = MethodParamsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodParamImpl")):MethodParamsImpl.methodParamImplClass),5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  6 :
                        // In state 6 this element is complete, so the event belongs to the
                        // enclosing handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * addToIdTable records the value as an ID in the context, and the returned string is
         * stored. Any exception goes to handleParseConversionException rather than escaping the
         * method.
         */
        private void eatText1(final String value)
            throws SAXException {
            try {
                _Id = ((String)context.addToIdTable(value)); 
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * States 1 and 4 let an element without children reach state 5. Trace for an empty
         * method-params: enter in 0 gives 1, then leave in 1 runs through 4 and 5, pops the
         * attributes pushed in state 0, and ends in 6. A closing tag in state 5 with any other
         * name goes to super.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException {
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            final String vd_1 = context.eatAttribute(idx);
                            eatText1(vd_1);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        state = 5;
                        continue outer;
                    case  5 :
                        if (("method-params" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * In state 1 the ID attribute moves to state 2, where handleText waits for its value. Any
         * other attribute falls through 4 into 5, where super deals with it.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  2 :
                        break;
                    case  3 :
                        break;
                    case  4 :
                        state = 5;
                        continue outer;
                    case  5 :
                        break;
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * State 3 means the ID value has been read; closing that attribute returns to state 4 so
         * children can follow.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException {
            outer:
            while (true) {
                switch (state) {
                    case  1 :
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            final String vd_1 = context.eatAttribute(idx);
                            eatText1(vd_1);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  2 :
                        break;
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue outer;
                    case  5 :
                        break;
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in state 2 is the ID value, and it moves the handler to 3. Text in states 3 and 5
         * is dropped. Unlike the element and attribute handlers, text in unmatched states also
         * just returns without calling super. Runtime failures go to
         * handleUnexpectedTextException.
         */
        public void handleText(final String value)
            throws SAXException {
            try {
                outer:
                while (true) {
                    switch (state) {
                        case  1 :
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                final String vd_1 = context.eatAttribute(idx);
                                eatText1(vd_1);
                                state = 4;
                                continue outer;
                            }
                            state = 4;
                            continue outer;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  3 :
                            return ;
                        case  4 :
                            state = 5;
                            continue outer;
                        case  5 :
                            return ;
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    /**
     * jaxbVersionClass, methodParamsClass and methodParamImplClass stay null until first loaded.
     * They are package-private, so other classes in this package can use them too.
     */
    static Class jaxbVersionClass;

    static Class methodParamsClass;

    static Class methodParamImplClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * the static initializer and the state handlers need no throws clause for it.
     */
    static Class loadClass(String className) {
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
