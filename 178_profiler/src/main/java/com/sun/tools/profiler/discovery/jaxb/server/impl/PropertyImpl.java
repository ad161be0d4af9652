/*
 * Holds a property element's value and name attributes and an optional description child, and
 * converts the element to and from XML. Unmarshalling runs through the inner Unmarshaller, a state
 * machine driven by SAX-style enter and leave events for elements and attributes plus text events,
 * and it writes straight into the outer object's fields. Marshalling goes the other way in
 * serializeBody, which emits the description child's namespaces, then the two attributes, then the
 * child's body. Class objects and the validation grammar are loaded lazily on first use and kept
 * in static fields shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.Description;
import com.sun.tools.profiler.discovery.jaxb.server.Property;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java type implementing validation, serialization and unmarshalling of the property element.
 */
public class PropertyImpl implements Property, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * unreadable by this class.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Filled from the value attribute by eatText1 after whitespace replacement, and written back
     * by serializeBody as the value attribute.
     */
    protected String _Value;
    /**
     * Optional child; it stays null when the element has no description child, and serializeBody
     * then skips it in all three of its passes.
     */
    protected Description _Description;
    /**
     * Filled from the name attribute by eatText2 after whitespace replacement, and written back as
     * the name attribute.
     */
    protected String _Name;
    /** Version information. For internal use only. */
    public final static Class version =(PropertyImpl.jaxbVersionClass = (PropertyImpl.jaxbVersionClass == null) ? classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion") : PropertyImpl.jaxbVersionClass);

    /** Fragment validation object */
    private static Grammar schemaFragment;

    // <editor-fold defaultstate="collapsed" desc="Accessors">
    /**
     * 
     * Returns Value of <b>value</b> property.
     * 
     * @return
     *     value of the property
     * 
     * 
     */
    public String getValue() {
        return _Value;
    }

    /**
     * 
     * Sets Value of <b>value</b> property.
     * 
     * @param _Value
     *     value of the property
     * 
     * 
     * 
     */
    public void setValue(String _Value) {
        this._Value = _Value;
    }

    /**
     * 
     * Returns Description of <b>Description</b> property.
     * 
     * @return
     *     value of the property
     * 
     * 
     */
    public Description getDescription() {
        return _Description;
    }

    /**
     * 
     * Sets Description of <b>Description</b> property.
     * 
     * @param _Description
     *     value of the property
     * 
     * 
     * 
     */
    public void setDescription(Description _Description) {
        this._Description = _Description;
    }

    /**
     * 
     * Returns Name of <b>name</b> property.
     * 
     * @return
     *     value of the property
     * 
     * 
     */
    public String getName() {
        return _Name;
    }

    /**
     * 
     * Sets Name of <b>name</b> property.
     * 
     * @param _Name
     *     value of the property
     * 
     * 
     * 
     */
    public void setName(String _Name) {
        this._Name = _Name;
    }

    /**
     * Returns the namespace URI of this element.
     * @return namespace URI of this element
     */
    public String ____jaxb_ri____getNamespaceURI() {
        // The empty URI matches the "" URI that the unmarshaller tests for the element and its
        // attributes, and the one serializeBody writes.
        return "";
    }

    /**
     * Returns the local name of this element.
     * @return local name of this element
     */
    public String ____jaxb_ri____getLocalName() {
        // Must stay equal to the local name tested in state 0 of enterElement and state 8 of
        // leaveElement, and written by serializeBody.
        return "property";
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Unmarshallable implementation">
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call returns a new handler bound to the given context, and that handler fills in
        // this instance.
        return new Unmarshaller(context);
    }

    /**
     * States run from 0 to 9. State 0 waits for the property start tag, 1 and 4 look for the value
     * and name attributes, 2-3 and 5-6 are inside those attributes when they arrive as separate
     * events, 7 allows an optional description child, 8 waits for the end tag, and 9 hands control
     * back to the parent. Each event method loops, so a state change followed by continue is
     * re-dispatched on the same event.
     */
    public class Unmarshaller
         extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Creates a new Unmarshaller.
         * @param    context            context
         **/
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Creates a new Unmarshaller.
         * @param context context
         * @param startState start state
         **/
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Set after this(context) so the caller's start state replaces whatever state the base
            // constructor chose.
            this.state = startState;
        }

        /**
         * Returns the object being unmarshalled.
         * @return object being unmarshalled
         **/
        public Object owner() {
            // Returns the enclosing instance, so the fields set by eatText1, eatText2 and the
            // description spawn belong to the object being built.
            return PropertyImpl.this;
        }

        /**
         * Entry point to the unmarshaller implementation.
         **/
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  0 :
                        // Only the unqualified property tag is accepted here; pushing its
                        // attributes lets states 1 and 4 pull value and name out of them with
                        // getAttribute and eatAttribute.
                        if (("property" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(attrs, false);
                            state = 1;
                            return;
                        }
                        break;
                    case  7 :
                        // A description child is built by a DescriptionImpl handler spawned from
                        // this event, and control comes back in state 8 when the child ends. Any
                        // other element means there is no description, so the state moves to 8 and
                        // the event is re-dispatched; state 8 has no case here, so it reaches
                        // super.enterElement.
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl)spawnChildFromEnterElement(((descriptionImplClass = (descriptionImplClass == null)?classForName("com.sun.tools.profiler.discovery.jaxb.server.impl.DescriptionImpl"):descriptionImplClass)), 8, ___uri, ___local, ___qname, attrs));
                            return;
                        }
                        state = 8;
                        continue ;
                    case  9 :
                        // The property element has already ended, so this event belongs to the
                        // parent handler and is passed back to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return;
                    case  1 :
                        // If value is among the pushed attributes it is consumed and stored, and
                        // the loop goes on to look for name without waiting for another event. For
                        // <property value="a" name="b"><description>, the description start tag
                        // arrives in state 1 and moves through 4 and 7 before the child is
                        // spawned.
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue outer;
                        }
                        break;
                }
                // Reached when no state accepted the event; the base class decides how to report
                // it.
                super.enterElement(___uri, ___local, ___qname, attrs);
                break;
            }
        }

        /**
         * Stores the value text after whitespace replacement; a conversion failure goes to
         * handleParseConversionException instead of propagating from here.
         */
        private void eatText1(final String value)
            throws SAXException
        {
            try {
                _Value = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same as eatText1, but fills the name field.
         */
        private void eatText2(final String value)
            throws SAXException
        {
            try {
                _Name = ((String) WhiteSpaceProcessor.replace(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Entry point to the unmarshaller implementation.
         **/
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  8 :
                        // The end tag is accepted only after the attributes and the optional child
                        // are done; popping here balances the pushAttributes of state 0.
                        if (("property" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case  7 :
                        // Ending in state 7 means no description child appeared, so the end tag is
                        // retried in state 8 and can close the element.
                        state = 8;
                        continue;
                    case  9 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    case  1 :
                        // The same attribute look-ahead as in enterElement lets an empty element
                        // close. For <property value="v" name="n"/>, the end tag moves the state
                        // from 1 to 4, 7, 8 and then 9.
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue outer;
                        }
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Entry point to the unmarshaller implementation.
         **/
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attributes reported as separate events are matched only in the order value, then
            // name; states 2 and 5 then wait for the attribute text.
            outer:
            while (true) {
                switch (state) {
                    case  9 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    case  7 :
                        state = 8;
                        continue;
                    case  4 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return;
                        }
                        break;
                    case  1 :
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return;
                        }
                        break;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Entry point to the unmarshaller implementation.
         **/
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            outer:
            while (true) {
                switch (state) {
                    case  9 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    case  7 :
                        state = 8;
                        continue;
                    case  6 :
                        // Closing the name attribute ends the attribute section, so the next event
                        // may offer a description child.
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return;
                        }
                        break;
                    case  4 :
                        attIdx = context.getAttribute("", "name");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 7;
                            continue outer;
                        }
                        break;
                    case  3 :
                        // Closing value moves to state 4, where name is looked for next.
                        if (("value" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "value");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Entry point to the unmarshaller implementation.
         * @param value text
         **/
        public void handleText(String value)
            throws SAXException
        {
            // Text in states with no case here, such as 8 between the child and the end tag,
            // leaves the switch and is dropped without error. A RuntimeException from any branch
            // is handed to handleUnexpectedTextException together with the text.
            try {
                outer:
                while (true) {
                    switch (state) {
                        case  9 :
                            revertToParentFromText(value);
                            return;
                        case  7 :
                            state = 8;
                            continue;
                        case  5 :
                            // Text inside the name attribute becomes the name; state 6 then waits
                            // for that attribute to end.
                            eatText2(value);
                            state = 6;
                            return;
                        case  4 :
                            int attIdx = context.getAttribute("", "name");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 7;
                                continue outer;
                            }
                            // If name is not among the pushed attributes, the text is ignored and
                            // the state stays 4.
                            return;
                        case  2 :
                            // Text inside the value attribute becomes the value; state 3 then
                            // waits for that attribute to end.
                            eatText1(value);
                            state = 3;
                            return;
                        case  1 :
                            int attIdx0 = context.getAttribute("", "value");
                            if (attIdx0 >= 0) {
                                String v = context.eatAttribute(attIdx0);
                                eatText1(v);
                                state = 4;
                                continue outer;
                            }
                            // If value is not among the pushed attributes, the text is ignored and
                            // the state stays 1.
                            return;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Serializable implementation">
    /**
     * Invoked by marshaller.
     * @param out serializer
     **/
    public void serializeBody(XMLSerializer out)
        throws SAXException
    {
        // The serializer takes namespace declarations first, then attributes, then body content,
        // which is why the description child is visited three times in that order.
        out.startElement("", "property");
        int ____jaxb_ricounter_Description = 1;
        if (____jaxb_ricounter_Description > 0) {
            // Lets the child declare the namespaces it needs before endNamespaceDecls closes the
            // declarations.
            if (_Description != null) {
                out.childAsURIs(((JAXBObject) _Description), "Description");
            }
        }
        out.endNamespaceDecls();
        // Both value and name are written as attributes on every call; a print conversion failure
        // goes to Util.handlePrintConversionException and serializing continues with endAttribute.
        out.startAttribute("", "value");
        try {
            out.text(((String) _Value), "Value");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, out);
        }
        out.endAttribute();
        out.startAttribute("", "name");
        try {
            out.text(((String) _Name), "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, out);
        }
        out.endAttribute();
        int ____jaxb_ricounter_Description0 = 1;
        if (____jaxb_ricounter_Description0 > 0) {
            if (_Description != null) {
                // Lets the child add attributes to this element before endAttributes closes them.
                out.childAsAttributes(((JAXBObject) _Description), "Description");
            }
        }
        out.endAttributes();
        int ____jaxb_ricounter_Description1 = 1;
        if (____jaxb_ricounter_Description1 > 0) {
            if (_Description != null) {
                // The child's own content goes into the body, after the attributes are closed.
                out.childAsBody(((JAXBObject) _Description), "Description");
            }
        }
        out.endElement();
    }

    /**
     * Invoked by marshaller.
     * @param context context
     **/
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Invoked by marshaller.
     * @param context context
     **/
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Primary interface">
    /**
     * @return primary interface class
     **/
    public Class getPrimaryInterface() {
        // Property is looked up on the first call and cached in propertyClass, a cache that
        // PRIMARY_INTERFACE_CLASS shares.
        return (propertyClass = (propertyClass == null)?classForName("com.sun.tools.profiler.discovery.jaxb.server.Property"):propertyClass);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ValidatableObject implementation">
    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once and kept in a static field for all instances, while
        // each call wraps it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Internal stuff">
    /** Looks up a class by name. For internal use only. */
    static Class classForName(String className) {
        try {
            // Class.forName uses this class's loader. A missing class becomes
            // NoClassDefFoundError, an unchecked error, so static initialisers such as version
            // fail while the class is being loaded and need no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // </editor-fold>

    static Class jaxbVersionClass;
    /**
     * These static caches have no initializers, so declaring them after version does not reset the
     * value that version's initializer already stored in jaxbVersionClass.
     */
    static Class propertyClass;
    static Class descriptionImplClass;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        // Same lazy lookup as getPrimaryInterface, sharing the propertyClass cache.
        return (propertyClass = (propertyClass == null)?classForName("com.sun.tools.profiler.discovery.jaxb.server.Property"):propertyClass);
    }

}
