/*
 * Binds the container-transaction XML element: it holds an optional description, a list of method
 * entries, a trans-attribute child and an id string. It converts between those fields and
 * SAX-style events. Writing goes through serializeBody, which passes over the children three times
 * between the element's start and end: namespace URIs, then attributes, then body content. Reading
 * goes through the inner Unmarshaller, a state machine made by createUnmarshaller that fills the
 * enclosing object's fields as events arrive and hands each child element to a spawned child
 * handler. Class objects are loaded by name on first use and cached in static fields shared by all
 * instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.tools.profiler.discovery.jaxb.ejb.ContainerTransaction;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.TransAttribute;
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
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The same object is both the target the nested Unmarshaller writes into and the source
 * serializeBody reads from, so fields set by the setters and by parsing are interchangeable.
 */
public class ContainerTransactionImpl implements ContainerTransaction, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    protected Description _Description;
    protected TransAttribute _TransAttribute;
    /**
     * Starts as an empty list and has no setter; getMethod hands out this list itself, so callers
     * add or remove method entries through it, and serializeBody reads its size when each call
     * starts.
     */
    protected com.sun.xml.bind.util.ListImpl _Method = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    protected java.lang.String _Id;
    /**
     * Resolved once during class initialisation through loadClass and cached in jaxbVersionClass;
     * a missing class raises NoClassDefFoundError at that point.
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.jaxbVersionClass == null)
            ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"))
            : com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.jaxbVersionClass;
    /**
     * Filled by createRawValidator on its first call and reused by every later call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Class caches: each starts null and is set the first time its ternary lookup runs; later
     * lookups return the stored value.
     */
    static Class jaxbVersionClass;
    static Class containerTransactionClass;
    static Class methodImplClass;
    static Class descriptionImplClass;
    static Class transAttributeImplClass;

    /**
     * Uses the same containerTransactionClass cache as getPrimaryInterface, so whichever runs
     * first does the loading.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.containerTransactionClass == null) ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.containerTransactionClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.ContainerTransaction")) : com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.containerTransactionClass;
    }

    /**
     * Together with the local name below, identifies the element this object stands for; the empty
     * namespace matches the unqualified names the Unmarshaller checks.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "container-transaction";
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = ((Description) value);
    }

    public TransAttribute getTransAttribute() {
        return _TransAttribute;
    }

    public void setTransAttribute(TransAttribute value) {
        _TransAttribute = ((TransAttribute) value);
    }

    /**
     * Returns the live list, not a copy, so changes made through it are what serializeBody writes.
     */
    public List getMethod() {
        return _Method;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    /**
     * Each call builds a fresh handler in its starting state; because Unmarshaller is an inner
     * class, it fills this object rather than a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.Unmarshaller(context);
    }

    /**
     * Each of the three passes visits the description (if set), every method in list order, then
     * the trans-attribute. The passes must keep that same order so the serializer sees one
     * consistent sequence of children.
     */
    public void serializeBody(XMLSerializer context)
            throws SAXException {
        // length is read once. Each cursor starts at bodyIndex (0) and walks the whole list in its
        // own pass; with two methods, each while loop handles indexes 0 and 1 and stops at 2.
        int bodyIndex = 0;
        int length = _Method.size();
        context.startElement("", "container-transaction");
        int uriIndex = bodyIndex;
        // Runs its body exactly once when _Description is non-null and not at all otherwise.
        for (int uriOnce = 1; (uriOnce > 0) && (_Description != null); --uriOnce) {

            context.childAsURIs(((JAXBObject) _Description), "Description");

        }

        while (uriIndex != length) {
            context.childAsURIs(((JAXBObject) _Method.get(uriIndex++)), "Method");

        }

        context.childAsURIs(((JAXBObject) _TransAttribute), "TransAttribute");


        // Closes the namespace phase: every childAsURIs call must come before this, and attributes
        // may only follow it.
        context.endNamespaceDecls();
        int attributeIndex = bodyIndex;
        // The id attribute is written only when an id is set, its value passing through onID
        // first. A conversion failure goes to Util.handlePrintConversionException instead of
        // propagating, and endAttribute still runs unless that handler throws.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }

        for (int attributeOnce = 1; (attributeOnce > 0) && (_Description != null); --attributeOnce) {

            context.childAsAttributes(((JAXBObject) _Description), "Description");

        }

        while (attributeIndex != length) {
            context.childAsAttributes(((JAXBObject) _Method.get(attributeIndex++)), "Method");

        }

        context.childAsAttributes(((JAXBObject) _TransAttribute), "TransAttribute");

        // Ends the attribute phase; what the children write after this becomes the element's
        // content.
        context.endAttributes();


        for (int bodyOnce = 1; (bodyOnce > 0) && (_Description != null); --bodyOnce) {

            context.childAsBody(((JAXBObject) _Description), "Description");

        }

        while (bodyIndex != length) {
            context.childAsBody(((JAXBObject) _Method.get(bodyIndex++)), "Method");

        }

        context.childAsBody(((JAXBObject) _TransAttribute), "TransAttribute");

        // Closes the element opened by startElement at the top of this method.
        context.endElement();

    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        int index = 0;
        int length = _Method.size();

    }

    public void serializeURIs(XMLSerializer context)
            throws SAXException {
        int index = 0;
        int length = _Method.size();

    }

    /**
     * Gives the same _Id value as getId, for the identifiable-object view of this instance.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.containerTransactionClass == null) ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.containerTransactionClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.ContainerTransaction")) : com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.containerTransactionClass;
    }

    /**
     * The grammar is deserialized only when schemaFragment is still null; each call then wraps the
     * shared grammar in a new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the same message, so
     * field initialisers and ternary lookups can call it without a throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // State machine that builds a container-transaction from SAX events.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets a handler begin at a given state instead of the one the base constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ContainerTransactionImpl.this;
        }

        /**
         * States: 0 waits for the start tag; 1 checks for the id attribute; 2 and 3 are inside
         * that attribute; 4 allows an optional description; 5 requires the first method; 6 takes
         * more methods or the trans-attribute; 7 waits for the end tag; 8 hands events back to the
         * parent. A case that sets state and uses continue re-dispatches the same event; unmatched
         * events reach super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            int attIdx;
            do {
                switch (state) {
                    case 0:
                        if (("container-transaction" == ___local) && ("" == ___uri)) {
                            // Saves the start tag's attributes so state 1 can find and consume the
                            // id with getAttribute and eatAttribute; popAttributes discards them
                            // at the end tag.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        // Whether or not the id is present, the event is re-run from state 4, so a
                        // child start tag arriving here is still handled by this call.
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 4:
                        if (("description" == ___local) && ("" == ___uri)) {
                            // The child handler fills a DescriptionImpl and resumes this handler
                            // at state 5 when the description element ends.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((Class) ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.descriptionImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.descriptionImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")) : com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.descriptionImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        // With no description, state 5 examines the same element.
                        state = 5;
                        continue;
                    case 5:
                        // A method is required here; any other element breaks out to the base
                        // handler instead of advancing.
                        if (("method" == ___local) && ("" == ___uri)) {
                            _Method.add(((MethodImpl) spawnChildFromEnterElement((Class) ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.methodImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.methodImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl")) : com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.methodImplClass), 6, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case 6:
                        // Each method resumes at state 6, allowing any number of further methods;
                        // the trans-attribute child resumes at state 7 when it finishes.
                        if (("method" == ___local) && ("" == ___uri)) {
                            _Method.add(((MethodImpl) spawnChildFromEnterElement((Class) ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.methodImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.methodImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl")) : com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.methodImplClass), 6, ___uri, ___local, ___qname, __atts)));
                            return;
                        } else if (("trans-attribute" == ___local) && ("" == ___uri)) {
                            _TransAttribute = ((TransAttributeImpl) spawnChildFromEnterElement((Class) ((com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.transAttributeImplClass == null) ? (com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.transAttributeImplClass = com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.TransAttributeImpl")) : com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl.transAttributeImplClass), 7, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    case 8:
                        // The element is complete, so this event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            } while (true);
        }

        /**
         * Registers the value in the context's ID table and stores the returned string in _Id; a
         * failure is routed to handleParseConversionException.
         */
        private void eatText1(final String $value)
                throws SAXException {
            {
                try {
                    _Id = context.addToIdTable($value);
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }
        }

        /**
         * For an empty container-transaction, the end tag moves the state 1 to 4 to 5; state 5 has
         * no case here, so the event reaches super.leaveElement rather than completing the
         * element.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            do {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case 4:
                        state = 5;
                        continue;
                    case 7:
                        if (("container-transaction" == ___local) && ("" == ___uri)) {
                            // Drops the attributes pushed at the start tag and marks the element
                            // finished.
                            context.popAttributes();
                            state = 8;
                            return;
                        }
                        break;
                    case 8:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * In state 1 the id attribute moves to state 2 so that its text reaches eatText1 via
         * handleText. Any other attribute steps through 4 to 5, which has no case, so the loop
         * breaks and super.enterAttribute gets it.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            do {
                switch (state) {
                    case 1:
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        state = 4;
                        continue;
                    case 4:
                        state = 5;
                        continue;
                    case 8:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                }
                break;
            } while (true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException {
            int attIdx;
            do {
                switch (state) {
                    case 1:
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            final String $value = context.eatAttribute(attIdx);
                            this.eatText1($value);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    // Closes the id attribute whose text was taken in state 2.
                    case 3:
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case 4:
                        state = 5;
                        continue;
                    case 8:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            } while (true);
        }

        /**
         * In state 2 the text is the id value. In state 1 a pending id is consumed first, then the
         * text steps from 4 to 5 and the default case drops it. Text in any other state except 8
         * is ignored. A RuntimeException raised while handling goes to
         * handleUnexpectedTextException.
         */
        public void handleText(final String $value)
                throws SAXException {
            try {
                do {
                    switch (state) {
                        case 1:
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                final String $value2 = context.eatAttribute(attIdx);
                                this.eatText1($value2);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case 2:
                            this.eatText1($value);
                            state = 3;
                            return;
                        case 4:
                            state = 5;
                            continue;
                        case 8:
                            // After the element has ended, text belongs to the parent handler.
                            revertToParentFromText($value);
                            return;
                        default:
                            return;
                    }
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }
    }
}
