/*
 * Binds a large-icon XML element with no namespace to a Java object that holds its text content
 * and an optional identifier. Values reach the object either through its setters or through the
 * inner Unmarshaller. The Unmarshaller is a numbered state machine that the unmarshalling context
 * drives with element, attribute and text events, and it writes into the enclosing instance's
 * fields. serializeBody goes the other way, emitting the element, the identifier attribute when
 * set, and the content through an XMLSerializer. Class objects for the primary interface and the
 * version class are loaded by name on first need and cached in static fields shared by all
 * instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon;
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

public class LargeIconImpl implements LargeIcon, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Text content of the element; null until set or unmarshalled, and written as the element body
     * by serializeBody.
     */
    protected String _Content;
    /**
     * Identifier; unmarshalling stores the value returned by the context's ID table, and
     * serializeBody writes the attribute only when this is non-null.
     */
    protected String _Id;
    /**
     * Set once by the static initializer to the JAXBVersion class.
     */
    public final static java.lang.Class version;
    /**
     * Deserialized lazily by createRawValidator and then reused for every validator it builds.
     */
    private static Grammar schemaFragment;

    /**
     * Returns the cached interface class, loading it by name on the first call; it shares its
     * cache field with getPrimaryInterface.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return LargeIconImpl.largeIconClass != null ? LargeIconImpl.largeIconClass : (LargeIconImpl.largeIconClass = LargeIconImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon"));
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "large-icon";
    }

    public String getContent() {
        return this._Content;
    }

    public void setContent(String value) {
        this._Content = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new LargeIconImpl.Unmarshaller(context);
    }

    /**
     * Order matters: the identifier attribute is written between endNamespaceDecls and
     * endAttributes, and the content text only after endAttributes, so the serializer sees
     * attributes before the body.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        context.startElement("", "large-icon");
        context.endNamespaceDecls();
        if (this._Id != null) {
            context.startAttribute("", "");
            try {
                // onID gives the serializer the object and its identifier before the value is
                // written; a conversion failure is reported through Util rather than propagated.
                context.text(context.onID(this, this._Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endAttribute();
        }

        context.endAttributes();

        try {
            // A null _Content is handed to text as is; any exception here is likewise routed to
            // Util.
            context.text(this._Content, "Content");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }

        context.endElement();
    }

    /**
     * Empty because serializeBody writes this element's attributes and namespace declarations
     * itself.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {}

    public void serializeURIs(XMLSerializer context) throws SAXException {}

    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        return LargeIconImpl.largeIconClass != null ? LargeIconImpl.largeIconClass : (LargeIconImpl.largeIconClass = LargeIconImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon"));
    }

    /**
     * The schema fragment is built on the first call and kept in a static field; each call still
     * returns a fresh REDocumentDeclaration over it.
     */
    public DocumentDeclaration createRawValidator() {
        if (LargeIconImpl.schemaFragment == null) {
            LargeIconImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }

        return new REDocumentDeclaration(LargeIconImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so the static initializer and the lazy getters need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static {
        // The field is read through the class-qualified name because it is declared below this
        // block; it is still null at this point, so loadClass always runs here.
        version = LargeIconImpl.jaxbVersionClass != null ? LargeIconImpl.jaxbVersionClass : (jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion"));
    }

    /**
     * Class cache filled by the static initializer.
     */
    static Class jaxbVersionClass;
    /**
     * Class cache filled on the first call to either primary-interface accessor; null until then.
     */
    static Class largeIconClass;

    // State machine that unmarshals a large-icon element and its id attribute.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Starts the machine at a given state instead of 0, so handling can resume part-way
         * through the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The enclosing instance that eatText1 and eatText2 write into.
         */
        public Object owner() {
            return LargeIconImpl.this;
        }

        /**
         * States: 0 before the element, 1 attributes pending, 2 and 3 inside the identifier
         * attribute, 4 awaiting content, 5 content read, 6 finished and handing events back to the
         * parent.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            switch (this.state) {
            case 0:
                // Names are compared with ==, which matches only when the context supplies the
                // identical String instances, as with interned names.
                if (___local == "large-icon" && ___uri == "") {
                    // The pushed attributes are what state 1 later searches for the identifier.
                    context.pushAttributes(__atts, true);
                    this.state = 1;
                } else {
                    super.enterElement(___uri, ___local, ___qname, __atts);  // invoke the superclass
                }
                break;
            case 1:
                // In state 1 the identifier attribute is taken from the pushed attributes if
                // present; the machine then moves to state 4 and replays the same event there.
                // leaveElement, leaveAttribute and handleText repeat this step.
                int attIdx1 = this.context.getAttribute("", "");

                if (attIdx1 >= 0) {
                    String s = this.context.eatAttribute(attIdx1);

                    this.eatText1(s);
                    this.state = 4;
                    this.enterElement(___uri, ___local, ___qname, __atts);
                } else {
                    this.state = 4;
                    this.enterElement(___uri, ___local, ___qname, __atts);
                }
                break;
            case 6:
                // Once the element is complete, the event belongs to the parent handler.
                this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                break;
            default:
                super.enterElement(___uri, ___local, ___qname, __atts);
            }

        }

        private void eatText1(String value) throws SAXException {
            try {
                // The value returned by addToIdTable, not the raw text, becomes _Id.
                LargeIconImpl.this._Id = this.context.addToIdTable(value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }

        }

        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            switch (this.state) {
            case 5:
                // Popping here balances the push made in state 0 of enterElement.
                if (___local == "large-icon" && ___uri == "") {
                    this.context.popAttributes();
                    this.state = 6;
                } else {
                    super.leaveElement(___uri, ___local, ___qname);  // invoke the superclass
                }
                break;
            case 1:
                int attIdx1 = this.context.getAttribute("", "");

                if (attIdx1 >= 0) {
                    String s = this.context.eatAttribute(attIdx1);

                    this.eatText1(s);
                    this.state = 4;
                    this.leaveElement(___uri, ___local, ___qname);
                } else {
                    this.state = 4;
                    this.leaveElement(___uri, ___local, ___qname);
                }
                break;
            case 6:
                this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                break;
            default:
                super.leaveElement(___uri, ___local, ___qname);
            }

        }

        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            switch (this.state) {
            case 1:
                // An attribute seen in state 1 that is not the identifier moves the machine to
                // state 4 and is re-dispatched, where the default case hands it to the superclass.
                if (___local == "" && ___uri == "") {
                    this.state = 2;
                } else {
                    this.state = 4;
                    this.enterAttribute(___uri, ___local, ___qname);
                }
                break;
            case 6:
                this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                break;
            default:
                super.enterAttribute(___uri, ___local, ___qname);
            }

        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            switch (this.state) {
            case 3:
                if (___local == "" && ___uri == "") {
                    this.state = 4;
                } else {
                    super.leaveAttribute(___uri, ___local, ___qname);  // invoke the superclass
                }
                break;
            case 1:
                int attIdx1 = this.context.getAttribute("", "");

                if (attIdx1 >= 0) {
                    String s = this.context.eatAttribute(attIdx1);

                    this.eatText1(s);
                    this.state = 4;
                    this.leaveAttribute(___uri, ___local, ___qname);
                } else {
                    this.state = 4;
                    this.leaveAttribute(___uri, ___local, ___qname);
                }
                break;
            case 6:
                this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                break;
            default:
                super.leaveAttribute(___uri, ___local, ___qname);
            }

        }

        /**
         * Example: for <large-icon>a.gif</large-icon> with no attribute, state 0 pushes and goes
         * to 1. handleText("a.gif") finds no attribute, sets state 4 and recurses. eatText2 stores
         * "a.gif" and sets state 5, and leaveElement then pops and reaches 6.
         */
        public void handleText(String value) throws SAXException {
            try {
                // No default case: text arriving in states 0, 3 or 5 is dropped without error.
                switch (this.state) {
                case 1:
                    int attIdx1 = this.context.getAttribute("", "");

                    if (attIdx1 >= 0) {
                        String s = this.context.eatAttribute(attIdx1);

                        this.eatText1(s);
                        this.state = 4;
                        this.handleText(value);
                    } else {
                        this.state = 4;
                        this.handleText(value);
                    }
                    break;
                case 2:
                    this.eatText1(value);
                    this.state = 3;
                    break;
                case 4:
                    this.eatText2(value);
                    this.state = 5;
                    break;
                case 6:
                    this.revertToParentFromText(value);
                }
            } catch (RuntimeException runtimeexception) {
                // A RuntimeException from any branch, including the recursive calls, is reported
                // together with the text that caused it.
                this.handleUnexpectedTextException(value, runtimeexception);
            }

        }

        private void eatText2(String value) throws SAXException {
            try {
                // Content is stored verbatim, with no conversion or trimming.
                LargeIconImpl.this._Content = value;
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }

        }
    }
}
