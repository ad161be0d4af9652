/*
 * Holds the content of one method element and converts it to and from XML: required ejb name and
 * method name children, optional description, method interface and method parameters children, and
 * an optional ID attribute. The nested Unmarshaller is a state machine fed by enter/leave element,
 * attribute and text callbacks. It reads the start tag and ID, creates a child handler for each
 * child in a fixed order, and after the end tag hands events back to its parent. serializeBody
 * writes the same children in the same order, walking the fields three times: namespace URIs, then
 * attributes, then bodies. createRawValidator builds a grammar once and shares it across all
 * instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbName;
import com.sun.tools.profiler.discovery.jaxb.ejb.MethodIntf;
import com.sun.tools.profiler.discovery.jaxb.ejb.MethodName;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MethodImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.Method, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{


    private static final long serialVersionUID = 5L;
    /**
     * Filled by the unmarshaller from a required child. serializeBody writes it without a null
     * check.
     */
    protected MethodName _MethodName;
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Description _Description;
    protected MethodParams _MethodParams;
    protected MethodIntf _MethodIntf;
    protected EjbName _EjbName;
    /**
     * Null means no ID attribute is written. When read, the value goes through the context's ID
     * table; when written, it goes through onID.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return com.sun.tools.profiler.discovery.jaxb.ejb.Method.class;
    }

    /**
     * The local name reported here matches the method start tag that the unmarshaller accepts in
     * state 0.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "method";
    }

    public MethodName getMethodName() {
        return _MethodName;
    }

    public void setMethodName(MethodName value) {
        _MethodName = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.ejb.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.ejb.Description value) {
        _Description = value;
    }

    public MethodParams getMethodParams() {
        return _MethodParams;
    }

    public void setMethodParams(MethodParams value) {
        _MethodParams = value;
    }

    public MethodIntf getMethodIntf() {
        return _MethodIntf;
    }

    public void setMethodIntf(MethodIntf value) {
        _MethodIntf = value;
    }

    public EjbName getEjbName() {
        return _EjbName;
    }

    public void setEjbName(EjbName value) {
        _EjbName = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed children are stored in
     * this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new MethodImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
            throws SAXException
    {
        context.startElement("", "method");
        // Runs its body once when the field is non-null and never otherwise: __i__ starts at 1,
        // the body runs, __i__ drops to 0 and the test fails. Only optional children are wrapped
        // this way.
        for (int __i__ = 1; (__i__>0)&&(_Description!= null); __i__ --) {
            context.childAsURIs(((JAXBObject) _Description), "Description");

        }
        // The ejb name and method name are written unconditionally, mirroring the unmarshaller,
        // which never lets either be skipped.
        context.childAsURIs(((JAXBObject) _EjbName), "");

        for (int __i__ = 1; (__i__>0)&&(_MethodIntf!= null); __i__ --) {
            context.childAsURIs(((JAXBObject) _MethodIntf), "MethodIntf");

        }
        context.childAsURIs(((JAXBObject) _MethodName), "MethodName");

        for (int __i__ = 1; (__i__>0)&&(_MethodParams!= null); __i__ --) {
            context.childAsURIs(((JAXBObject) _MethodParams), "MethodParams");

        }
        // Closes the first pass, so every child has declared its namespace URIs before any
        // attribute is written.
        context.endNamespaceDecls();
        // The ID attribute is written only when set. onID registers this object under the ID and
        // returns the text to emit, and a conversion failure is passed to Util instead of being
        // thrown.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass: children add attributes to this element before endAttributes closes the
        // start tag.
        for (int __i__ = 1; (__i__>0)&&(_Description!= null); __i__ --) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");

        }
        context.childAsAttributes(((JAXBObject) _EjbName), "");

        for (int __i__ = 1; (__i__>0)&&(_MethodIntf!= null); __i__ --) {
            context.childAsAttributes(((JAXBObject) _MethodIntf), "MethodIntf");

        }
        context.childAsAttributes(((JAXBObject) _MethodName), "MethodName");

        for (int __i__ = 1; (__i__>0)&&(_MethodParams!= null); __i__ --) {
            context.childAsAttributes(((JAXBObject) _MethodParams), "MethodParams");

        }
        context.endAttributes();
        // Third pass writes the child elements in the order description, ejb name, method
        // interface, method name, method parameters, which is the order the unmarshaller's states
        // 4 to 8 accept.
        for (int __i__ = 1; (__i__>0)&&(_Description!= null); __i__ --) {
            context.childAsBody(((JAXBObject) _Description), "Description");

        }
        context.childAsBody(((JAXBObject) _EjbName), "");

        for (int __i__ = 1; (__i__>0)&&(_MethodIntf!= null); __i__ --) {
            context.childAsBody(((JAXBObject) _MethodIntf), "MethodIntf");

        }
        context.childAsBody(((JAXBObject) _MethodName), "MethodName");

        for (int __i__ = 1; (__i__>0)&&(_MethodParams!= null); __i__ --) {
            context.childAsBody(((JAXBObject) _MethodParams), "MethodParams");

        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes this element's own URIs and attributes itself,
     * between startElement and endElement.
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

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.Method.class);
    }

    private static Grammar schemaFragment;

    /**
     * The grammar is parsed on the first call and kept in a static field, so later calls and other
     * instances reuse it. Each call still wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 is before the start tag; 1 is just after it, with attributes pushed; 2 and 3 are
     * inside an ID attribute reported as separate events; 4 to 8 are one per child position; 9
     * waits for the end tag; 10 is done. The optional-child states 4, 6 and 8 fall through to the
     * next state when their child is absent, while the required states 5 and 7 do not.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        /**
         * Overrides whatever state the one-argument constructor leaves, so the machine begins at
         * startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return MethodImpl.this;
        }

        /**
         * The loop lets a state that skips an optional child set the next state and continue, so
         * the same start tag is examined again there. A return ends handling of the event.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
        {
            int idx;
            idx = 0;
            while (true) {
                switch (state) {
                    case  0 :
                        // Names are compared with ==, so a match requires the parser to pass
                        // strings identical to these literals, such as interned names.
                        if (("method" == ___local)&&("" == ___uri)) {
                            // Pushing the attributes lets state 1 look up and consume the ID. The
                            // popAttributes call in state 9 balances this push.
                            context.pushAttributes(__atts, false);
                            state = 1;
                        } else {
                            super.enterElement(___uri, ___local, ___qname, __atts);
                        }
                        return;
                    case  1 :
                        // A negative index means the attribute is absent. _Id then stays null, and
                        // parsing moves straight to the children.
                        idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // For example, if the first child is method-intf, state 4 sets 5 and
                    // continues, and state 5 rejects the tag through the base handler because the
                    // ejb name has not been seen.
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The 5 passed is the state to carry on from after the description
                            // child, so a second description would meet the ejb name check
                            // instead.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                        } else {
                            state = 5;
                            continue;
                        }
                        return;
                    case  5 :
                        // A required position: any other tag goes to the base handler rather than
                        // skipping ahead.
                        if (("" == ___local)&&("" == ___uri)) {
                            _EjbName = ((EjbNameImpl) spawnChildFromEnterElement((EjbNameImpl.class), 6, ___uri, ___local, ___qname, __atts));
                        } else {
                            super.enterElement(___uri, ___local, ___qname, __atts);
                        }
                        return;
                    case  6 :
                        if (("method-intf" == ___local)&&("" == ___uri)) {
                            _MethodIntf = ((MethodIntfImpl) spawnChildFromEnterElement((MethodIntfImpl.class), 7, ___uri, ___local, ___qname, __atts));
                        } else {
                            state = 7;
                            continue;
                        }
                        return;
                    case  7 :
                        if (("method-name" == ___local)&&("" == ___uri)) {
                            _MethodName = ((MethodNameImpl) spawnChildFromEnterElement((MethodNameImpl.class), 8, ___uri, ___local, ___qname, __atts));
                        } else {
                            super.enterElement(___uri, ___local, ___qname, __atts);
                        }
                        return;
                    case  8 :
                        if (("method-params" == ___local)&&("" == ___uri)) {
                            _MethodParams = ((MethodParamsImpl) spawnChildFromEnterElement((MethodParamsImpl.class), 9, ___uri, ___local, ___qname, __atts));
                        } else {
                            state = 9;
                            continue;
                        }
                        return;
                    // Once the end tag has been consumed, every further event belongs to the
                    // parent handler.
                    case  10 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            }
        }

        /**
         * Conversion failures from addToIdTable are reported through
         * handleParseConversionException rather than escaping, and _Id keeps its previous value.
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
         * End tags drive the skip transitions too. In 4, 6 or 8 the optional child is treated as
         * absent and the loop advances. In 5 or 7, where a required child is still missing, the
         * end tag falls to the base handler's default.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            int idx;
            idx = 0;
            while (true) {
                switch (state) {
                    // An element closed straight after its start tag still has its ID consumed
                    // here before the skips run.
                    case  1 :
                        idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  8 :
                        state = 9;
                        continue;
                    case  9 :
                        // Only the matching end tag completes the element, and popping the
                        // attributes undoes the push from state 0.
                        if (("method" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 10;
                        } else {
                            super.leaveElement(___uri, ___local, ___qname);
                        }
                        return;
                    case  10 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        super.leaveElement(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * Handles an ID reported as its own events: state 1 moves to 2 here, handleText in 2
         * stores the value and moves to 3, and leaveAttribute in 3 moves to 4. Any other attribute
         * in state 1 skips the ID and is examined again from state 4 onward.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  8 :
                        state = 9;
                        continue;
                    case  10 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            int idx;
            idx = 0;
            while (true) {
                switch (state) {
                    case  1 :
                        idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Closes the ID attribute opened in state 2. A different attribute name here
                    // goes to the base handler.
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                        } else {
                            super.leaveAttribute(___uri, ___local, ___qname);
                        }
                        return;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        state = 7;
                        continue;
                    case  8 :
                        state = 9;
                        continue;
                    case  10 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * Text is stored only as the ID value in state 2. In states without a case here, such as
         * 0, 3, 5, 7 and 9, the default breaks out and the text is dropped without error. Any
         * RuntimeException raised along the way is passed, together with the text, to
         * handleUnexpectedTextException.
         */
        public void handleText(final String value)
                throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1 :
                            int idx = context.getAttribute("", "");
                            if (idx >= 0) {
                                String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            break;
                        case  4 :
                            state = 5;
                            continue;
                        case  6 :
                            state = 7;
                            continue;
                        case  8 :
                            state = 9;
                            continue;
                        case  10 :
                            revertToParentFromText(value);
                            break;
                        default:
                            break;
                    }
                    // Reached after a switch break, this ends the loop so each text event is
                    // handled at most once. The continue statements above re-run the switch for
                    // the skip transitions.
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
