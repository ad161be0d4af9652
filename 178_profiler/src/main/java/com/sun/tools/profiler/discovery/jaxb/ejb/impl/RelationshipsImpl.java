/*
 * Holds one relationships element, with an optional Description, an optional Id string and a list
 * of EjbRelation children, and converts it to and from XML events. serializeBody writes the
 * element in three passes over the same children: namespace URIs, then attributes, then bodies. It
 * emits the Id attribute between the first two passes. The inner Unmarshaller is a state machine
 * fed callbacks by an UnmarshallingContext. It matches the start tag, reads the attribute that
 * becomes _Id, optionally spawns a DescriptionImpl, collects EjbRelationImpl children, and after
 * the end tag hands control back to its parent. Class objects for the interface and the child
 * implementations are loaded on first use and cached in static fields through loadClass.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.Relationships;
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

/**
 * Generated implementation of the Relationships interface.
 * 
 */
public class RelationshipsImpl
    implements Relationships, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Null means no description; every serialization pass then skips it.
     */
    protected Description _Description;
    /**
     * Filled through context.addToIdTable while unmarshalling and written through context.onID
     * when serializing; null means serializeBody emits no attribute.
     */
    protected String _Id;
    /**
     * Returned by getEjbRelation itself rather than as a copy, so callers edit this list directly;
     * the unmarshaller appends children in document order, and serializeBody casts every entry to
     * JAXBObject.
     */
    protected ListImpl _EjbRelation = new ListImpl(new ArrayList());
    private static final long serialVersionUID = 5L;
    /**
     * Resolved during class initialization, so if the named class cannot be loaded, the
     * NoClassDefFoundError from loadClass makes initialization of RelationshipsImpl fail.
     */
    public static final Class version = (RelationshipsImpl.jaxbVersionClass == null ? (RelationshipsImpl.jaxbVersionClass = RelationshipsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion")) : RelationshipsImpl.jaxbVersionClass);
    /**
     * Built on the first createRawValidator call and then shared by all instances.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * These Class caches stay null until first use, when loadClass fills them.
     */
    static Class jaxbVersionClass;
    static Class relationshipsClass;
    static Class ejbRelationImplClass;
    static Class descriptionImplClass;

    /**
     * Uses the same relationshipsClass cache as getPrimaryInterface, so whichever runs first
     * performs the load.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return RelationshipsImpl.relationshipsClass == null ? (RelationshipsImpl.relationshipsClass = RelationshipsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.Relationships")): RelationshipsImpl.relationshipsClass;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "relationships";
    }

    public Description getDescription() {
        return this._Description;
    }

    public void setDescription(Description value) {
        this._Description = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        this._Id = value;
    }

    public List getEjbRelation() {
        return this._EjbRelation;
    }

    /**
     * The returned handler fills in this instance (owner() returns it) rather than creating a new
     * one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new RelationshipsImpl.Unmarshaller(context);
    }

    /**
     * Order matters: namespace URIs of all children must be declared before endNamespaceDecls, and
     * attributes must be written before endAttributes closes the start tag and bodies follow.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int idx_3 = 0;
        int len_3 = 0;
        // The relation count is read once, and three separate cursors (idx_5, idx_4, idx_3) each
        // walk from 0 to this count, one per pass.
        len_3 = this._EjbRelation.size();
        context.startElement("", "relationships");
        int idx_5 = idx_3;
        int idx_1 = 0;
        int len_1 = 1;
        // len_1 is fixed at 1, so the loop runs exactly once when a description exists; the
        // attribute and body passes below use the same pattern.
        if ((len_1 > 0)&&(this._Description!= null)) {
            for (; idx_1 <len_1; idx_1 ++) {
                context.childAsURIs(((JAXBObject)((JAXBObject)this._Description)), "Description");
            }
        }
        // With three relations, idx_5 takes the values 0, 1 and 2, and each child declares its
        // namespace URIs.
        for (; idx_5 != len_3; idx_5 ++) {
            context.childAsURIs(((JAXBObject)((JAXBObject)this._EjbRelation.get(idx_5))), "EjbRelation");
        }
        context.endNamespaceDecls();
        int idx_4 = 0;
        // A conversion failure from onID or text is passed to Util.handlePrintConversionException
        // instead of propagating, and endAttribute still runs afterwards.
        if (this._Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(((String) context.onID(this, this._Id)), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        int idx_0 = 0;
        int len_0 = 1;
        if ((len_0 > 0)&&(this._Description!= null)) {
            for (; idx_0 <len_0; idx_0 ++) {
                context.childAsAttributes(((JAXBObject)((JAXBObject)this._Description)), "Description");
            }
        }
        for (; idx_4 != len_3; idx_4 ++) {
            context.childAsAttributes(((JAXBObject)((JAXBObject)this._EjbRelation.get(idx_4))), "EjbRelation");
        }
        context.endAttributes();
        int idx_2 = 0;
        int len_2 = 1;
        if ((len_2 > 0)&&(this._Description!= null)) {
            for (; idx_2 <len_2; idx_2 ++) {
                context.childAsBody(((JAXBObject)((JAXBObject)this._Description)), "Description");
            }
        }
        for (; idx_3 != len_3; idx_3 ++) {
            context.childAsBody(((JAXBObject)((JAXBObject)this._EjbRelation.get(idx_3))), "EjbRelation");
        }
        context.endElement();
    }

    /**
     * Only computes the relation count and writes nothing; the Id attribute and the children are
     * emitted inside serializeBody instead.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_3 = 0;
        int len_3 = 0;
        len_3 = this._EjbRelation.size();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx_3 = 0;
        int len_3 = 0;
        len_3 = this._EjbRelation.size();
    }

    /**
     * Returns the same value as getId, read by the runtime's ID handling.
     */
    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        return RelationshipsImpl.relationshipsClass == null ? (RelationshipsImpl.relationshipsClass = RelationshipsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.Relationships")): RelationshipsImpl.relationshipsClass;
    }

    /**
     * The schema fragment is deserialized once and cached, but each call wraps it in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (RelationshipsImpl.schemaFragment == null) {
            RelationshipsImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(RelationshipsImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying the
     * same message, so callers such as static initializers need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * States: 0 awaits the start tag, 1 has the start tag with its attributes pushed, 2 is inside
     * the attribute awaiting its text, 3 has read that text, 4 may take a description, 5 needs an
     * ejb-relation, 6 has at least one relation, and 7 has consumed the end tag.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of the one the base constructor
         * sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return RelationshipsImpl.this;
        }

        /**
         * Tag names are compared with ==, so they match only when the context passes the same
         * interned String instances as the literals. States that consume nothing (1 and 4) advance
         * and continue so the same event is retried. For example, a description element arriving
         * in state 1 moves to 4 and is then spawned as a child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0 :
                        if (("relationships" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  4 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            // The child DescriptionImpl takes over this element, and this handler
                            // resumes in state 5 when the child finishes.
                            RelationshipsImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement(((RelationshipsImpl.descriptionImplClass == null)?(RelationshipsImpl.descriptionImplClass = RelationshipsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):(RelationshipsImpl.descriptionImplClass)), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // Without a description, move to state 5 and test the same element as an
                        // ejb-relation.
                        state = 5;
                        continue;
                    case  6 :
                        if (("ejb-relation" == ___local)&&("" == ___uri)) {
                            // Resuming in state 6 after each child lets any number of further
                            // ejb-relation elements follow.
                            RelationshipsImpl.this._EjbRelation.add(((EjbRelationImpl) spawnChildFromEnterElement(((RelationshipsImpl.ejbRelationImplClass == null)?(RelationshipsImpl.ejbRelationImplClass = RelationshipsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationImpl")):(RelationshipsImpl.ejbRelationImplClass)), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String av = context.eatAttribute(attIdx);
                            this.eatText1(av);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  5 :
                        if (("ejb-relation" == ___local)&&("" == ___uri)) {
                            // From state 5 only an ejb-relation is accepted, so a second
                            // description or any other element goes to super.enterElement.
                            RelationshipsImpl.this._EjbRelation.add(((EjbRelationImpl) spawnChildFromEnterElement(((RelationshipsImpl.ejbRelationImplClass == null)?(RelationshipsImpl.ejbRelationImplClass = RelationshipsImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationImpl")):(RelationshipsImpl.ejbRelationImplClass)), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break ;
            }
        }

        /**
         * Registers the value in the context's ID table and stores the returned object as _Id; a
         * conversion failure goes to handleParseConversionException instead of propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                RelationshipsImpl.this._Id = ((String) context.addToIdTable(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * The end tag is accepted only in state 6, after at least one ejb-relation; popAttributes
         * balances the pushAttributes done in state 0.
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
                            String av = context.eatAttribute(attIdx);
                            this.eatText1(av);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  6 :
                        // In states 4 and 5 the loop falls through toward 5, so an end tag
                        // arriving before any relation reaches super.leaveElement instead of
                        // closing the element.
                        if (("relationships" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  7 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                break ;
            }
        }

        /**
         * In state 1, the matching attribute moves to state 2 so handleText can take its value;
         * any other attribute skips ahead through states 4 and 5.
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
                    case  4 :
                        state = 5;
                        continue;
                    case  7 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * State 3 means the attribute's text has been read, so closing it returns to state 4,
         * where a description may follow.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  3 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  1 :
                        attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String av = context.eatAttribute(attIdx);
                            this.eatText1(av);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        state = 5;
                        continue;
                    case  7 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * In state 2 the text is the attribute value stored as _Id. Any RuntimeException thrown
         * while handling text is passed to handleUnexpectedTextException instead of escaping.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                while (true) {
                    switch (state) {
                        case  2 :
                            this.eatText1(value);
                            state = 3;
                            return ;
                        case  1 :
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String av = context.eatAttribute(attIdx);
                                this.eatText1(av);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        case  4 :
                            state = 5;
                            continue;
                        case  7 :
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
