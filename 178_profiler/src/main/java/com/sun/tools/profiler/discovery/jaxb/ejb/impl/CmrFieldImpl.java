/*
 * Models one cmr-field XML element: an optional description child, a required cmr-field-name
 * child, an optional cmr-field-type child and an ID-valued attribute, and converts it to and from
 * XML. The nested Unmarshaller is a state machine fed by SAX-style enter/leave/attribute/text
 * callbacks. It moves from state 0 to 8, spawning child handlers for nested elements and filling
 * the four fields, then hands later events back to the parent. serializeBody writes the fields
 * back in three passes over the same children: namespace URIs, then attributes, then body content.
 * Class objects for the interface and child implementations are loaded on first use and cached in
 * static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.CmrField;
import com.sun.tools.profiler.discovery.jaxb.ejb.CmrFieldName;
import com.sun.tools.profiler.discovery.jaxb.ejb.CmrFieldType;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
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
 * Each instance holds one parsed element; the four protected fields are written both through the
 * setters and directly by the inner Unmarshaller.
 */
public class CmrFieldImpl implements CmrField, Serializable, RIElement, JAXBObject, ValidatableObject, UnmarshallableObject, XMLSerializable, IdentifiableObject {

    private static final long serialVersionUID = 5L;
    /**
     * Optional: serialization skips it when null, and parsing leaves it null when no description
     * element comes first.
     */
    protected Description _Description;
    /**
     * Unlike the two optional children, serialization passes this to the serializer with no null
     * check.
     */
    protected CmrFieldName _CmrFieldName;
    protected CmrFieldType _CmrFieldType;
    /**
     * Holds the value returned by the context's ID table, so other objects can refer to this one
     * by it.
     */
    protected String _Id;
    private static Class jaxbVersionClass;
    /**
     * During static initialization jaxbVersionClass is still null, so this always loads the
     * version class; if that class is missing, loadClass throws NoClassDefFoundError and the class
     * fails to initialize.
     */
    public final static Class version = (jaxbVersionClass == null) ? (jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")) : jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * These caches start null and are filled by the null-check-then-load pattern wherever the
     * class is first needed.
     */
    private static Class cmrFieldClass;
    private static Class descriptionImplClass;
    private static Class cmrFieldTypeImplClass;
    private static Class cmrFieldNameImplClass;

    
    /**
     * Same lazy lookup as getPrimaryInterface, sharing the cmrFieldClass cache with it.
     */
    private static Class PRIMARY_INTERFACE_CLASS() {
        return (cmrFieldClass == null)?(cmrFieldClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.CmrField")):cmrFieldClass;
    }

    /**
     * Together with the local name below, this is the element identity that state 0 of the
     * Unmarshaller matches: empty namespace, local name cmr-field.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "cmr-field";
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public CmrFieldName getCmrFieldName() {
        return _CmrFieldName;
    }

    public void setCmrFieldName(CmrFieldName value) {
        _CmrFieldName = value;
    }

    public CmrFieldType getCmrFieldType() {
        return _CmrFieldType;
    }

    public void setCmrFieldType(CmrFieldType value) {
        _CmrFieldType = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * The handler is an inner-class instance, so parsed values are stored straight into this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The three passes below must stay in this order, because namespace declarations and
        // attributes have to be closed off before any body content is written.
        context.startElement("", "cmr-field");
        // With idx0 and len0 both 1, the loop body runs once when _Description is non-null and not
        // at all when it is null; the same pattern repeats for every optional child below.
        int idx0 = 1;
        int len0 = 1;
        for (; (idx0 <= len0)&&(_Description!= null); ++idx0) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        context.childAsURIs(((JAXBObject) _CmrFieldName), "CmrFieldName");
        int idx1 = 1;
        int len1 = 1;
        for (; (idx1 <= len1)&&(_CmrFieldType!= null); ++idx1) {
            context.childAsURIs(((JAXBObject) _CmrFieldType), "CmrFieldType");
        }
        // Called only after every child has had its chance to declare URIs.
        context.endNamespaceDecls();
        // The attribute is written only when an ID is set; onID lets the serializer record this
        // object under that ID before the text is emitted.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        // Second pass: children add their own attributes to this element before endAttributes
        // closes the start tag.
        int idx2 = 1;
        int len2 = 1;
        for (; (idx2 <= len2)&&(_Description!= null); ++idx2) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _CmrFieldName), "CmrFieldName");
        int idx3 = 1;
        int len3 = 1;
        for (; (idx3 <= len3)&&(_CmrFieldType!= null); ++idx3) {
            context.childAsAttributes(((JAXBObject) _CmrFieldType), "CmrFieldType");
        }
        context.endAttributes();
        // Third pass writes the child elements in the order the Unmarshaller expects them:
        // description, name, type.
        int idx4 = 1;
        int len4 = 1;
        for (; (idx4 <= len4)&&(_Description!= null); ++idx4) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _CmrFieldName), "CmrFieldName");
        int idx5 = 1;
        int len5 = 1;
        for (; (idx5 <= len5)&&(_CmrFieldType!= null); ++idx5) {
            context.childAsBody(((JAXBObject) _CmrFieldType), "CmrFieldType");
        }
        context.endElement();
    }

    /**
     * As a complete element, this object adds nothing to an enclosing element's attribute pass;
     * all its output comes from serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        ;
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        ;
    }

    /**
     * Returns the same value as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (cmrFieldClass == null)?(cmrFieldClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.CmrField")):cmrFieldClass;
    }

    /**
     * The grammar is deserialized once and cached, but each call wraps it in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so static initializers and the
     * inline cache expressions need no try/catch.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Parsing states: 0 awaits the start tag, 1 to 3 consume the ID attribute, 4 to 6 await the
     * optional description, the name and the optional type, 7 awaits the end tag, and 8 means the
     * element is done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets a handler resume at a given state instead of state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ((Object) CmrFieldImpl.this);
        }

        /**
         * A case that only changes state uses continue outer to rerun the same event in the new
         * state; a case that handles the event returns.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  0 :
                        // The start tag's attributes are pushed so that state 1 can look up and
                        // consume the ID attribute before any child is handled.
                        if (("cmr-field" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  4 :
                        // The spawned child handler resumes this one at state 5 when the
                        // description ends; any other element means the description is absent, so
                        // the state skips to 5 and the event is retried there.
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null)?(descriptionImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 5;
                        continue outer;
                    case  5 :
                        // The name is required, so an element that does not match here falls
                        // through to the base class handler rather than being skipped.
                        if (("cmr-field-name" == ___local)&&("" == ___uri)) {
                            _CmrFieldName = ((CmrFieldNameImpl) spawnChildFromEnterElement(((cmrFieldNameImplClass == null)?(cmrFieldNameImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldNameImpl")):cmrFieldNameImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  1 :
                        // Pending attribute lookup: if found, it is consumed and stored through
                        // eatText1, and either way the state moves to 4. Example: for a cmr-field
                        // start tag followed by a description start tag, state 0 goes to 1, then
                        // this case moves to 4, which spawns the description handler with return
                        // state 5.
                        int idx0 = context.getAttribute("", "");
                        if (idx0 >= 0) {
                            String v = context.eatAttribute(idx0);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        // Optional type: a non-matching element moves to state 7 and is retried
                        // there, where no enterElement case exists, so it reaches the base
                        // handler.
                        if (("cmr-field-type" == ___local)&&("" == ___uri)) {
                            _CmrFieldType = ((CmrFieldTypeImpl) spawnChildFromEnterElement(((cmrFieldTypeImplClass == null)?(cmrFieldTypeImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldTypeImpl")):cmrFieldTypeImplClass), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 7;
                        continue outer;
                    case  8 :
                        // The element is finished, so the event belongs to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * The ID table registers the value against this object and returns the string kept in _Id;
         * a failure goes to handleParseConversionException.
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
         * The end tag can arrive while optional children are still pending, so states 4 and 6 move
         * forward until state 7 can match it. Example: after a lone cmr-field-name child returns
         * at state 6, the cmr-field end tag moves 6 to 7, which matches and reaches 8.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  4 :
                        state = 5;
                        continue outer;
                    case  1 :
                        int idx0 = context.getAttribute("", "");
                        if (idx0 >= 0) {
                            String v = context.eatAttribute(idx0);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  6 :
                        state = 7;
                        continue outer;
                    case  7 :
                        if (("cmr-field" == ___local)&&("" == ___uri)) {
                            // Balances the pushAttributes done in state 0.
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
         * An attribute event in state 1 moves to 2, where handleText takes the value;
         * leaveAttribute in state 3 then resumes at state 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue outer;
                    case  4 :
                        state = 5;
                        continue outer;
                    case  6 :
                        state = 7;
                        continue outer;
                    case  8 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            outer :
            while (true) {
                switch (state) {
                    case  4 :
                        state = 5;
                        continue outer;
                    case  1 :
                        int idx0 = context.getAttribute("", "");
                        if (idx0 >= 0) {
                            String v = context.eatAttribute(idx0);
                            eatText1(v);
                            state = 4;
                            continue outer;
                        }
                        state = 4;
                        continue outer;
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        state = 7;
                        continue outer;
                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in state 2 is the ID attribute's value; text in states 0, 3, 5 and 7 is dropped by
         * the final return.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                outer :
                while (true) {
                    switch (state) {
                        case  1 :
                            int idx0 = context.getAttribute("", "");
                            if (idx0 >= 0) {
                                String v = context.eatAttribute(idx0);
                                eatText1(v);
                                state = 4;
                                continue outer;
                            }
                            state = 4;
                            continue outer;
                        case  4 :
                            state = 5;
                            continue outer;
                        case  6 :
                            state = 7;
                            continue outer;
                        case  2 :
                            eatText1(value);
                            state = 3;
                            return ;
                        case  8 :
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

}
