/*
 * Maps one relationship-role-source XML element to Java and back: it holds an optional description
 * child, an ejb-name child and an id attribute. serializeBody writes the whole element through an
 * XMLSerializer in fixed phases: start tag, child namespace URIs, id and child attributes, then
 * child bodies and the end tag. The inner Unmarshaller is an integer state machine over SAX events
 * that writes straight into the outer instance's fields. When it finishes it passes later events
 * back to its parent handler. Class objects are loaded by name on first use and cached in static
 * fields.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.RelationshipRoleSource;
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

/**
 * Java content class for relationship-role-source element declaration.
 * <p>The following schema fragment specifies the expected content contained within this java content object.
 * <p>
 * <pre>
 * &lt;xs:element name="relationship-role-source">
 * &lt;xs:complexType>
 * &lt;xs:sequence>
 * &lt;xs:element ref="description"  minOccurs="0"/>
 * &lt;xs:element ref="ejb-name"/>
 * &lt;/xs:sequence>
 * &lt;xs:attribute name="id" type="xs:string"/>
 * &lt;/xs:complexType>
 * &lt;/xs:element>
 * &lt;/pre>
 * 
 */
public class RelationshipRoleSourceImpl
    implements RelationshipRoleSource, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private static final long serialVersionUID = 5L;
    /**
     * Optional child; while null, none of the three description loops in serializeBody runs, so no
     * description element is written.
     */
    protected com.sun.tools.profiler.discovery.jaxb.ejb.Description _Description;
    /**
     * Set when the Unmarshaller spawns an EjbNameImpl child in state 5; serializeBody passes it to
     * the serializer in every phase with no null test.
     */
    protected com.sun.tools.profiler.discovery.jaxb.ejb.EjbName _EjbName;
    /**
     * Value of the id attribute; null means serializeBody writes no attribute, and during
     * unmarshalling it is filled by eatText1 through the context's ID table.
     */
    protected String _Id;

    /**
     * Get the user-specified JAXB version used for marshalling properties
     * 
     */
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipRoleSourceImpl.jaxbVersionClass == null)?(com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipRoleSourceImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")):com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipRoleSourceImpl.jaxbVersionClass;
    /**
     * Shared by all instances; createRawValidator deserializes it on its first call and reuses it
     * afterwards.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * This field and the three below start null and are each filled by loadClass the first time
     * the matching expression runs, then reused.
     */
    static Class jaxbVersionClass;
    static Class relationshipRoleSourceClass;
    static Class descriptionImplClass;
    static Class ejbNameImplClass;

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the relationshipRoleSourceClass cache, so
     * whichever runs first does the load.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (relationshipRoleSourceClass == null)?(relationshipRoleSourceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.RelationshipRoleSource")):relationshipRoleSourceClass;
    }

    /**
     * Get the namespace URI of this element declaration
     * 
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * Get the local part of the name of this element declaration
     * 
     */
    public String ____jaxb_ri____getLocalName() {
        return "relationship-role-source";
    }

    /**
     *  Element getter for description
     * 
     */
    public com.sun.tools.profiler.discovery.jaxb.ejb.Description getDescription() {
        return _Description;
    }

    /**
     *  Element setter for description
     * 
     */
    public void setDescription(com.sun.tools.profiler.discovery.jaxb.ejb.Description value) {
        _Description = value;
    }

    /**
     *  Element getter for ejb-name
     * 
     */
    public com.sun.tools.profiler.discovery.jaxb.ejb.EjbName getEjbName() {
        return _EjbName;
    }

    /**
     *  Element setter for ejb-name
     * 
     */
    public void setEjbName(com.sun.tools.profiler.discovery.jaxb.ejb.EjbName value) {
        _EjbName = value;
    }

    /**
     *  Attribute getter for id
     * 
     */
    public String getId() {
        return _Id;
    }

    /**
     *  Attribute setter for id
     * 
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Creates an unmarshalling event handler to unmarshal this element.
     * <p>
     * This method is useful when one JAXB-generated object extends/overrides
     * another JAXB-generated object. This method allows the derived class
     * to delegate the unmarshalling of the base class back to the base class.
     * 
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // The handler is an inner class, so everything it parses lands in this instance, which its
        // owner() method returns.
        return new RelationshipRoleSourceImpl.Unmarshaller(context);
    }

    /**
     * Serializes this element: its start tag, namespace URIs, the id
     * attribute, the child attributes and the child bodies.
     * 
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "relationship-role-source");
        int __i__;
        int __cfg__index__;
        // Runs at most once and acts as an if: first pass has i=1, index=0; after it index becomes
        // -1 and 1 << -1 is 1 << 31, a negative int, so the i > 0 test ends the loop.
        for (__i__ = 1, __cfg__index__ = (1^1); ((__i__ > 0)&&(_Description!= null)); __cfg__index__ -= 1, __i__ = (__i__<<__cfg__index__)) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        context.childAsURIs(((JAXBObject) _EjbName), "");
        // Closes the namespace phase: every childAsURIs call has to come before this, and every
        // attribute call after it.
        context.endNamespaceDecls();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID gives the serializer the id of this object before it is written as
                // attribute text; a conversion failure goes to Util.handlePrintConversionException
                // instead of leaving this method, and the attribute is still closed below.
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (__i__ = 1, __cfg__index__ = (1^1); ((__i__ > 0)&&(_Description!= null)); __cfg__index__ -= 1, __i__ = (__i__<<__cfg__index__)) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _EjbName), "");
        // Attributes of this element and of both children must all be written before this call,
        // since child bodies follow and can't add attributes.
        context.endAttributes();
        for (__i__ = 1, __cfg__index__ = (1^1); ((__i__ > 0)&&(_Description!= null)); __cfg__index__ -= 1, __i__ = (__i__<<__cfg__index__)) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        // Child bodies go in schema order, description first, so the output matches the sequence
        // the Unmarshaller expects.
        context.childAsBody(((JAXBObject) _EjbName), "");
        context.endElement();
    }

    /**
     * Does nothing; the attributes are written by serializeBody.
     * 
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Does nothing; the namespace URIs are written by serializeBody.
     * 
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     *  Returns the value of the ID property. This method is
     * for IdentifiableObject processing.
     * 
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    /**
     * Gets the primary interface that an ObjectFactory returns when
     * it creates an instance of this class.
     * 
     */
    public Class getPrimaryInterface() {
        // The class is loaded on the first call and cached in a static field, so later calls just
        // return it.
        return (relationshipRoleSourceClass == null)?(relationshipRoleSourceClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.RelationshipRoleSource")):relationshipRoleSourceClass;
    }

    /**
     * Returns a validator for the body content of this element.
     * The schema fragment is deserialized once and then cached.
     * 
     */
    public DocumentDeclaration createRawValidator() {
        // Deserialized once and cached in the static field; every call still wraps it in a fresh
        // REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so the static field initializer and the lazy lookups can call this without handling a
     * checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     *  Unmarshaller implementation for relationship-role-source element
     * 
     * @see com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipRoleSourceImpl
     * @see #createUnmarshaller(UnmarshallingContext)
     * 
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume the machine at a given state rather than the one the one-argument
         * constructor leaves set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        public Object owner() {
            return RelationshipRoleSourceImpl.this;
        }

        /**
         * States: 0 waits for the start tag, 1 reads the id attribute, 4 takes an optional
         * description, 5 takes ejb-name, 6 waits for the end tag, 7 means done and forwards events
         * to the parent. Events no state accepts go to the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            int ___attIdx;
            String v;
LOOP:
            while (true) {
                switch (state) {
                    case  0 :
                        if (("relationship-role-source" == ___local)&&("" == ___uri)) {
                            // The attributes are pushed here so that state 1, run by whichever
                            // event comes next, can find the id among them.
                            context.pushAttributes(attrs, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        // An index of zero or more means the attribute is present; eatAttribute
                        // consumes it so the same value is not read twice.
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            v = context.eatAttribute(___attIdx);
                            eatText1(v);
                            state = 4;
                            // continue LOOP re-runs the switch for this same event in the new
                            // state. For example, a start tag seen in state 1 goes 1 → 4 → 5 and
                            // can then be taken as ejb-name.
                            continue LOOP;
                        }
                        state = 4;
                        continue LOOP;
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The new DescriptionImpl handles events from here on; 5 is the state
                            // this handler resumes in once that child is finished.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null)?(descriptionImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass), 5, ___uri, ___local, ___qname, attrs));
                            return ;
                        } else {
                            // description is optional, so any other element falls through to state
                            // 5 and is tried as ejb-name.
                            state = 5;
                            continue LOOP;
                        }
                    case  7 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                        return ;
                    case  5 :
                        if (("" == ___local)&&("" == ___uri)) {
                            // Resumes in 6 once the ejb-name child is finished, then waits for
                            // this element's end tag.
                            _EjbName = ((EjbNameImpl) spawnChildFromEnterElement(((ejbNameImplClass == null)?(ejbNameImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbNameImpl")):ejbNameImplClass), 6, ___uri, ___local, ___qname, attrs));
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, attrs);
                return ;
            }
        }

        /**
         * Registers the id with the context's ID table and stores the value that call returns; a
         * conversion failure is passed to handleParseConversionException and _Id keeps its earlier
         * value.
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

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___attIdx;
            String v;
LOOP:
            while (true) {
                switch (state) {
                    case  6 :
                        if (("relationship-role-source" == ___local)&&("" == ___uri)) {
                            // Undoes the push made in state 0, keeping the context's attribute
                            // stack balanced before the handler goes to state 7.
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // The end tag may arrive while still in state 1, so the id is read here
                        // too before moving on.
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            v = context.eatAttribute(___attIdx);
                            eatText1(v);
                            state = 4;
                            continue LOOP;
                        }
                        state = 4;
                        continue LOOP;
                    case  4 :
                        // Leaving in state 4 means no description appeared, so the event is
                        // re-checked in state 5.
                        state = 5;
                        continue LOOP;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
LOOP:
            while (true) {
                switch (state) {
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1 :
                        // An attribute event matching the id moves to state 2, so the text that
                        // follows is taken as its value.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        // Any other attribute means the id is absent; the machine moves on through
                        // 4 to 5 and then leaves the event to the base class.
                        state = 4;
                        continue LOOP;
                    case  4 :
                        state = 5;
                        continue LOOP;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___attIdx;
            String v;
LOOP:
            while (true) {
                switch (state) {
                    case  1 :
                        ___attIdx = context.getAttribute("", "");
                        if (___attIdx >= 0) {
                            v = context.eatAttribute(___attIdx);
                            eatText1(v);
                            state = 4;
                            continue LOOP;
                        }
                        state = 4;
                        continue LOOP;
                    case  3 :
                        // Closing the id attribute ends the path 1 → 2 → 3 → 4, after which child
                        // elements are accepted.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue LOOP;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            int ___attIdx;
            String v;
            try {
LOOP:
                while (true) {
                    switch (state) {
                        // Text arriving in state 1 first reads the id from the pushed attributes,
                        // then is re-checked in later states.
                        case  1 :
                            ___attIdx = context.getAttribute("", "");
                            if (___attIdx >= 0) {
                                v = context.eatAttribute(___attIdx);
                                eatText1(v);
                                state = 4;
                                continue LOOP;
                            }
                            state = 4;
                            continue LOOP;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                        case  2 :
                            // Text in state 2 is the id attribute's value; state 3 then waits for
                            // that attribute to close.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4 :
                            state = 5;
                            continue LOOP;
                    }
                    // Text in any state the switch does not list falls out of the loop and is
                    // ignored here.
                    break;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any step above is reported through
                // handleUnexpectedTextException together with the text that caused it, instead of
                // leaving this method.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
