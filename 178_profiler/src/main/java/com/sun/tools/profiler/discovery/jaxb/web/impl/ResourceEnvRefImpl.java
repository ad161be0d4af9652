/*
 * Binds a no-namespace resource-env-ref XML element to an object that holds an optional
 * description, a name, a type and an id string. serializeBody writes the element in three passes
 * over the same children: namespace URIs, then attributes, then body. The inner Unmarshaller is a
 * state machine driven by SAX-style callbacks. It accepts the children only in the order
 * description, name, type and writes each parsed child straight into the enclosing object's
 * fields. Class objects for the interface, the version marker and the child implementations are
 * loaded on first use and cached in static fields that the outer and inner classes share.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

public class ResourceEnvRefImpl
    implements com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRef, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * A fixed value keeps the serialized form readable by any build that declares the same number.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Optional: serializeBody skips it while null, and the unmarshaller sets it only if a
     * description element arrives in state 4.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.Description _Description;
    /**
     * Written on every serialization, and during unmarshalling it is accepted only in state 6,
     * after the name.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType _ResourceEnvRefType;
    /**
     * Written on every serialization, and during unmarshalling it is accepted only in state 5,
     * after any description.
     */
    protected com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName _ResourceEnvRefName;
    /**
     * Filled by eatText1 from the id table rather than taken verbatim. On output it passes through
     * context.onID, and it is emitted only when non-null.
     */
    protected String _Id;

    /**
     * Shares the resourceEnvRefClass cache with getPrimaryInterface, so whichever runs first
     * performs the load.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return resourceEnvRefClass == null ? (resourceEnvRefClass = ResourceEnvRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRef")) : resourceEnvRefClass;
    }

    /**
     * Together with the local name, this must match the strings that serializeBody writes and that
     * the unmarshaller compares in state 0.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "resource-env-ref";
    }

    public com.sun.tools.profiler.discovery.jaxb.web.Description getDescription() {
        return _Description;
    }

    public void setDescription(com.sun.tools.profiler.discovery.jaxb.web.Description value) {
        _Description = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType getResourceEnvRefType() {
        return _ResourceEnvRefType;
    }

    public void setResourceEnvRefType(com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefType value) {
        _ResourceEnvRefType = value;
    }

    public com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName getResourceEnvRefName() {
        return _ResourceEnvRefName;
    }

    public void setResourceEnvRefName(com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRefName value) {
        _ResourceEnvRefName = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * The handler is an inner instance, so every child it parses is stored directly on this
     * object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ResourceEnvRefImpl.Unmarshaller(context);
    }

    /**
     * Every pass visits the children in the same order (description, name, type). The namespace
     * pass must finish before endNamespaceDecls and the attribute pass before endAttributes, or
     * the serializer would see declarations after the tag is closed.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "resource-env-ref");
        // This loop body runs at most once: i starts at 1 and drops to 0 after one pass, and only
        // when _Description is non-null. It works as an optional-child guard, and the same pattern
        // repeats in each pass.
        for (int i = 1; (i > 0)&&(_Description!= null); i --) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        context.childAsURIs(((JAXBObject) _ResourceEnvRefName), "ResourceEnvRefName");
        context.childAsURIs(((JAXBObject) _ResourceEnvRefType), "ResourceEnvRefType");
        context.endNamespaceDecls();
        if (_Id != null) {
            context.startAttribute("", "");
            // Conversion failures go to Util.handlePrintConversionException instead of
            // propagating, so endAttribute below still runs and keeps start and end paired.
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int i = 1; (i > 0)&&(_Description!= null); i --) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        context.childAsAttributes(((JAXBObject) _ResourceEnvRefName), "ResourceEnvRefName");
        context.childAsAttributes(((JAXBObject) _ResourceEnvRefType), "ResourceEnvRefType");
        context.endAttributes();
        for (int i = 1; (i > 0)&&(_Description!= null); i --) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        context.childAsBody(((JAXBObject) _ResourceEnvRefName), "ResourceEnvRefName");
        context.childAsBody(((JAXBObject) _ResourceEnvRefType), "ResourceEnvRefType");
        context.endElement();
    }

    /**
     * Empty: the id attribute and every child contribution are emitted from inside serializeBody.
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
     * Returns the same field as getId, exposed under the name the identifiable-object contract
     * uses.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return resourceEnvRefClass == null ? (resourceEnvRefClass = ResourceEnvRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.ResourceEnvRef")) : resourceEnvRefClass;
    }

    /**
     * The grammar is deserialized once and kept in a static field. Each call then wraps that
     * shared grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (ResourceEnvRefImpl.schemaFragment == null) {
            ResourceEnvRefImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(ResourceEnvRefImpl.schemaFragment);
    }

    /**
     * ClassNotFoundException becomes NoClassDefFoundError, an unchecked Error. Callers, including
     * the static initializer of version, therefore need no checked handling, and a missing class
     * fails at first use.
     */
    static Class loadClass(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public ResourceEnvRefImpl() {
        super();
    }

    /**
     * Runs during class initialization, so if JAXBVersion cannot be loaded, ResourceEnvRefImpl
     * itself fails to initialize.
     */
    public final static java.lang.Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefImpl.jaxbVersionClass == null ? (com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefImpl.jaxbVersionClass = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")): com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefImpl.jaxbVersionClass);
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Lazy caches for loadClass results, filled on first use by the outer class and the
     * Unmarshaller.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class resourceEnvRefClass;
    static java.lang.Class descriptionImplClass;
    static java.lang.Class resourceEnvRefTypeImplClass;
    static java.lang.Class resourceEnvRefNameImplClass;

    // State machine: 0 start, 1-3 id attribute, 4 description, 5 name, 6 type, 7 end tag, 8 done
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        /**
         * Lets a caller resume parsing at a chosen state, overriding whatever state the base
         * constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Identifies the enclosing instance as the object that receives the parsed values.
         */
        public Object owner() {
            return ResourceEnvRefImpl.this;
        }

        /**
         * The labelled loop re-dispatches the same event after a state change without consuming
         * it. For example, in <resource-env-ref id="x"><resource-env-ref-name>, the first tag
         * moves state from 0 to 1. The name tag then finds state 1, eats the id and moves to 4. It
         * is not a description, so it goes to 5, where it matches and spawns the name child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            L: do {
                switch (state) {
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child handler takes over, and the number passed in (5 here) is
                            // the state this handler resumes in when that child finishes.
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((ResourceEnvRefImpl.descriptionImplClass == null ? (ResourceEnvRefImpl.descriptionImplClass = ResourceEnvRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")): ResourceEnvRefImpl.descriptionImplClass), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Falling through to 5 without a match is what makes description optional.
                        state = 5;
                        continue L;
                    case  0 :
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            // Saves the start tag's attributes so state 1 can look up and consume
                            // the id. popAttributes in leaveElement state 7 balances this push.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // An unexpected first element breaks out to the base implementation below.
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue L;
                        }
                        state = 4;
                        continue L;
                    case  5 :
                        if (("resource-env-ref-name" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRefName = ((ResourceEnvRefNameImpl) spawnChildFromEnterElement((ResourceEnvRefImpl.resourceEnvRefNameImplClass == null ? (ResourceEnvRefImpl.resourceEnvRefNameImplClass = ResourceEnvRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefNameImpl")): ResourceEnvRefImpl.resourceEnvRefNameImplClass), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  6 :
                        if (("resource-env-ref-type" == ___local)&&("" == ___uri)) {
                            _ResourceEnvRefType = ((ResourceEnvRefTypeImpl) spawnChildFromEnterElement((ResourceEnvRefImpl.resourceEnvRefTypeImplClass == null ? (ResourceEnvRefImpl.resourceEnvRefTypeImplClass = ResourceEnvRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ResourceEnvRefTypeImpl")): ResourceEnvRefImpl.resourceEnvRefTypeImplClass), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    // State 8 means the element is complete, so any further event belongs to the
                    // parent handler.
                    case  8 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Any event not matched by a case above is delegated to the base class.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * Registers the id with the context's id table and stores the string it returns. Failures
         * are routed to handleParseConversionException instead of escaping from the SAX callback.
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
         * The closing resource-env-ref tag is accepted only in state 7, after the type child has
         * returned. An end tag that arrives right after the description passes through states 4
         * and 5 and reaches the base class.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            L: do {
                switch (state) {
                    case  7 :
                        if (("resource-env-ref" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 8;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue L;
                    // The id may still be unconsumed when the element has no children, so it is
                    // eaten here before the state moves on.
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue L;
                        }
                        state = 4;
                        continue L;
                    case  8 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * An attribute event in state 1 opens the id path 1→2→3→4. Any other attribute skips ahead
         * through 4 to 5 and is left for the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            L: do {
                switch (state) {
                    case  4 :
                        state = 5;
                        continue L;
                    case  1 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue L;
                    case  8 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * State 3 is reached only after handleText consumed the id value. Leaving that attribute
         * completes the id path and resumes at state 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            L: do {
                switch (state) {
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4 :
                        state = 5;
                        continue L;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue L;
                        }
                        state = 4;
                        continue L;
                    case  8 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * In state 2 the text is the id attribute's value. After the loop, the break leaves the
         * method without action, so text that no case above consumes is dropped. Runtime failures
         * during conversion go to handleUnexpectedTextException instead of propagating.
         */
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            java.lang.String attValue;
            try {
                L: do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            attValue = context.eatAttribute(attIdx);
                            eatText1(attValue);
                            state = 4;
                            continue L;
                        }
                        state = 4;
                        continue L;
                    case  2 :
                        eatText1(value);
                        state = 3;
                        return ;
                    case  4 :
                        // Moving to 5 and re-dispatching ends at the break, so text between
                        // children is ignored once the description slot is passed.
                        state = 5;
                        continue L;
                    case  8 :
                        revertToParentFromText(value);
                        return ;
                }
                break L;
            } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
