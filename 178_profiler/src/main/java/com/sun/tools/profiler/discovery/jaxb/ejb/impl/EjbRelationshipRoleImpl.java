/*
 * Binds the ejb-relationship-role XML element to an object with six child-element fields and an id
 * string, converting in both directions. serializeBody writes the element through an XMLSerializer
 * in three passes over the children: namespace URIs, then attributes, then body content. The inner
 * Unmarshaller is a numbered-state machine that fills the same fields as SAX-style events arrive,
 * spawning a child handler for each nested element. Class objects for the interface and child
 * implementations are looked up by name on first use and cached in static fields shared by all
 * instances. createRawValidator builds a grammar once and caches it the same way.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.CascadeDelete;
import com.sun.tools.profiler.discovery.jaxb.ejb.CmrField;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRole;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRoleName;
import com.sun.tools.profiler.discovery.jaxb.ejb.Multiplicity;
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

public class EjbRelationshipRoleImpl implements EjbRelationshipRole, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
    /**
     * Fixed serial version so serialized forms of this class stay compatible as long as it is left
     * unchanged.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Child fields are set by the Unmarshaller and read by serializeBody; a null optional child is
     * skipped on output, but _Multiplicity and _RelationshipRoleSource are written without a null
     * check.
     */
    protected CmrField _CmrField;
    protected Description _Description;
    protected EjbRelationshipRoleName _EjbRelationshipRoleName;
    protected RelationshipRoleSource _RelationshipRoleSource;
    protected Multiplicity _Multiplicity;
    protected CascadeDelete _CascadeDelete;
    /**
     * Set from the id attribute through eatText1, which stores the value returned by the context's
     * id table; serializeBody emits the attribute only when this is non-null.
     */
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
    /**
     * Created on the first createRawValidator call and then reused by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * Each Class cache stays null until first needed, then is filled by loadClass and reused.
     */
    static Class ejbRelationshipRoleClass;
    static Class descriptionImplClass;
    static Class cascadeDeleteImplClass;
    static Class ejbRelationshipRoleNameImplClass;
    static Class cmrFieldImplClass;
    static Class multiplicityImplClass;
    static Class relationshipRoleSourceImplClass;

    /**
     * Loads the interface class on the first call and returns the cached object afterwards, the
     * same lookup getPrimaryInterface performs.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (ejbRelationshipRoleClass == null) {
            ejbRelationshipRoleClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRole");
            return ejbRelationshipRoleClass;
        } else {
            return ejbRelationshipRoleClass;
        }
    }

    /**
     * The empty namespace and local name returned here are the same pair serializeBody emits and
     * the Unmarshaller matches in states 0 and 10.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ejb-relationship-role";
    }

    public CmrField getCmrField() {
        return this._CmrField;
    }

    /**
     * Setters store the given reference as is with no checks; passing null removes an optional
     * child from later output.
     */
    public void setCmrField(CmrField value) {
        _CmrField = value;
    }

    public Description getDescription() {
        return this._Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public EjbRelationshipRoleName getEjbRelationshipRoleName() {
        return this._EjbRelationshipRoleName;
    }

    public void setEjbRelationshipRoleName(EjbRelationshipRoleName value) {
        _EjbRelationshipRoleName = value;
    }

    public RelationshipRoleSource getRelationshipRoleSource() {
        return this._RelationshipRoleSource;
    }

    public void setRelationshipRoleSource(RelationshipRoleSource value) {
        _RelationshipRoleSource = value;
    }

    public Multiplicity getMultiplicity() {
        return this._Multiplicity;
    }

    public void setMultiplicity(Multiplicity value) {
        _Multiplicity = value;
    }

    public CascadeDelete getCascadeDelete() {
        return this._CascadeDelete;
    }

    public void setCascadeDelete(CascadeDelete value) {
        _CascadeDelete = value;
    }

    public String getId() {
        return this._Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * The returned handler is bound to this instance, so unmarshalling fills this object's fields
     * rather than a new one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Children are visited in one fixed order (description, name, multiplicity, cascade-delete,
     * source, cmr-field) in each pass, matching the Unmarshaller's states 4 to 9; changing the
     * order in one place but not the others would break round-tripping.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "ejb-relationship-role");
        // The loop runs at most once: idx starts at 1, the body runs only if the field is
        // non-null, then idx drops to 0, so it acts as a null check.
        for (int idx_0 = 1; idx_0 > 0 && _Description != null; idx_0--) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
        }
        for (int idx_1 = 1; idx_1 > 0 && _EjbRelationshipRoleName != null; idx_1--) {
            context.childAsURIs(((JAXBObject) _EjbRelationshipRoleName), "EjbRelationshipRoleName");
        }
        // Written unconditionally, as the Unmarshaller treats multiplicity as required (state 6
        // does not skip ahead).
        context.childAsURIs(((JAXBObject) _Multiplicity), "Multiplicity");
        for (int idx_2 = 1; idx_2 > 0 && _CascadeDelete != null; idx_2--) {
            context.childAsURIs(((JAXBObject) _CascadeDelete), "CascadeDelete");
        }
        context.childAsURIs(((JAXBObject) _RelationshipRoleSource), "RelationshipRoleSource");
        for (int idx_3 = 1; idx_3 > 0 && _CmrField != null; idx_3--) {
            context.childAsURIs(((JAXBObject) _CmrField), "CmrField");
        }
        // Namespace declarations must be closed after all childAsURIs calls and before any
        // attribute is started.
        context.endNamespaceDecls();
        // The id goes through context.onID with this object before printing; a conversion failure
        // is passed to Util.handlePrintConversionException instead of escaping the method.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        for (int idx_0_ = 1; idx_0_ > 0 && _Description != null; idx_0_--) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
        }
        for (int idx_1_ = 1; idx_1_ > 0 && _EjbRelationshipRoleName != null; idx_1_--) {
            context.childAsAttributes(((JAXBObject) _EjbRelationshipRoleName), "EjbRelationshipRoleName");
        }
        context.childAsAttributes(((JAXBObject) _Multiplicity), "Multiplicity");
        for (int idx_2_ = 1; idx_2_ > 0 && _CascadeDelete != null; idx_2_--) {
            context.childAsAttributes(((JAXBObject) _CascadeDelete), "CascadeDelete");
        }
        context.childAsAttributes(((JAXBObject) _RelationshipRoleSource), "RelationshipRoleSource");
        for (int idx_3_ = 1; idx_3_ > 0 && _CmrField != null; idx_3_--) {
            context.childAsAttributes(((JAXBObject) _CmrField), "CmrField");
        }
        // Closing the attribute list ends the start tag, so only body content may follow.
        context.endAttributes();
        for (int idx_0__ = 1; idx_0__ > 0 && _Description != null; idx_0__--) {
            context.childAsBody(((JAXBObject) _Description), "Description");
        }
        for (int idx_1__ = 1; idx_1__ > 0 && _EjbRelationshipRoleName != null; idx_1__--) {
            context.childAsBody(((JAXBObject) _EjbRelationshipRoleName), "EjbRelationshipRoleName");
        }
        context.childAsBody(((JAXBObject) _Multiplicity), "Multiplicity");
        for (int idx_2__ = 1; idx_2__ > 0 && _CascadeDelete != null; idx_2__--) {
            context.childAsBody(((JAXBObject) _CascadeDelete), "CascadeDelete");
        }
        context.childAsBody(((JAXBObject) _RelationshipRoleSource), "RelationshipRoleSource");
        for (int idx_3__ = 1; idx_3__ > 0 && _CmrField != null; idx_3__--) {
            context.childAsBody(((JAXBObject) _CmrField), "CmrField");
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody itself writes the start tag, attributes and end tag, so
     * nothing is added to an enclosing element's tag.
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
     * Returns the same _Id as getId, for use through IdentifiableObject.
     */
    public String ____jaxb____getId() {
        return this._Id;
    }

    public Class getPrimaryInterface() {
        if (ejbRelationshipRoleClass == null) {
            ejbRelationshipRoleClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRole");
            return ejbRelationshipRoleClass;
        } else {
            return ejbRelationshipRoleClass;
        }
    }

    /**
     * The grammar is deserialized only on the first call; each call then wraps the cached grammar
     * in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error
     * keeping the same message, so callers inside expressions need no try block.
     */
    static Class loadClass(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException x1) {
            throw new NoClassDefFoundError(x1 .getMessage());
        }
    }

    /**
     * States: 0 awaits the start tag; 1 looks for the id attribute; 2 and 3 are inside that
     * attribute; 4 to 9 expect description, name, multiplicity, cascade-delete,
     * relationship-role-source and cmr-field; 10 awaits the end tag; 11 hands events back to the
     * parent. Optional states advance and re-dispatch the same event when it does not match, while
     * states 6 and 8 fall through to the superclass handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "------------");
        }

        /**
         * Lets a caller resume the machine at a chosen state instead of the one set by the public
         * constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing instance is the object that receives every parsed value.
         */
        public Object owner() {
            return (EjbRelationshipRoleImpl.this);
        }

        /**
         * Each case either consumes the event and returns, or changes state and uses continue to
         * re-test the same event; a break passes it to the superclass handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        if (("ejb-relationship-role" == ___local)&&("" == ___uri)) {
                            // The start tag's attributes are saved so state 1 can find the id;
                            // they are popped when the end tag is matched in leaveElement.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1:
                        {
                            // The attribute is eaten so it is not reported again; found or not,
                            // the state moves to 4 and the current event is re-tested. Example:
                            // the first child is description, so enterElement arrives in state 1,
                            // the id is consumed, state becomes 4, and the loop then matches
                            // description.
                            int attIdx = context.getAttribute("", "");
                            if (attIdx>= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    case  5:
                        if (("ejb-relationship-role-name" == ___local)&&("" == ___uri)) {
                            // The child implementation is created and handed this element; the int
                            // argument is the state this handler resumes in once the child returns
                            // control, here 6.
                            _EjbRelationshipRoleName = ((EjbRelationshipRoleNameImpl) spawnChildFromEnterElement((((ejbRelationshipRoleNameImplClass == null)?(ejbRelationshipRoleNameImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleNameImpl")):ejbRelationshipRoleNameImplClass)), 6, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // The name element is optional, so a non-matching element is re-tested as
                        // multiplicity in state 6.
                        state = 6;
                        continue;
                    case  4:
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((((descriptionImplClass == null)?(descriptionImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass)), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 5;
                        continue;
                    case  8:
                        if (("relationship-role-source" == ___local)&&("" == ___uri)) {
                            _RelationshipRoleSource = ((RelationshipRoleSourceImpl) spawnChildFromEnterElement((((relationshipRoleSourceImplClass == null)?(relationshipRoleSourceImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipRoleSourceImpl")):relationshipRoleSourceImplClass)), 9, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        // relationship-role-source is required, so any other element is passed to
                        // the superclass handler.
                        break;
                    case  7:
                        if (("cascade-delete" == ___local)&&("" == ___uri)) {
                            _CascadeDelete = ((CascadeDeleteImpl) spawnChildFromEnterElement((((cascadeDeleteImplClass == null)?(cascadeDeleteImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.CascadeDeleteImpl")):cascadeDeleteImplClass)), 8, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 8;
                        continue;
                    case  6:
                        if (("multiplicity" == ___local)&&("" == ___uri)) {
                            _Multiplicity = ((MultiplicityImpl) spawnChildFromEnterElement((((multiplicityImplClass == null)?(multiplicityImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.MultiplicityImpl")):multiplicityImplClass)), 7, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        break;
                    case  9:
                        if (("cmr-field" == ___local)&&("" == ___uri)) {
                            _CmrField = ((CmrFieldImpl) spawnChildFromEnterElement((((cmrFieldImplClass == null)?(cmrFieldImplClass = loadClass("com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldImpl")):cmrFieldImplClass)), 10, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 10;
                        continue;
                    case  11:
                        // The element belongs to the parent once this role is complete, so control
                        // returns to it.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the value returned by addToIdTable rather than the raw text; any exception goes
         * to handleParseConversionException instead of propagating directly.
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
         * Optional states advance so an end tag can reach state 10. Example: a role with no
         * cmr-field leaves the source child in state 9, the end tag moves it to 10, matches, pops
         * the saved attributes and sets state 11.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            int attIdx = context.getAttribute("", "");
                            if (attIdx>= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    // State 7 advances to 8, which has no case here, so an end tag arriving before
                    // relationship-role-source goes to the superclass handler.
                    case  7:
                        state = 8;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  10:
                        if (("ejb-relationship-role" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 11;
                            return ;
                        }
                        break;
                    case  4:
                        state = 5;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  11:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Only in state 1 does a matching attribute move to state 2, so its text reaches eatText1
         * through handleText; any other attribute skips past the optional states.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  5:
                        state = 6;
                        continue;
                    case  1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  11:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  4:
                        state = 5;
                        continue;
                    case  7:
                        state = 8;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  1:
                        {
                            int attIdx = context.getAttribute("", "");
                            if (attIdx>= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                            continue;
                        }
                    // Completes the id attribute and resumes at state 4 for the first child
                    // element.
                    case  3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  7:
                        state = 8;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  9:
                        state = 10;
                        continue;
                    case  11:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text is consumed only in state 2 as the id value; states with no case, such as 6, 8 and
         * 10, drop it silently through the default branch.
         */
        public void handleText(final String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            {
                                int attIdx = context.getAttribute("", "");
                                if (attIdx>= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText1(v);
                                    state = 4;
                                    continue;
                                }
                                state = 4;
                                continue;
                            }
                        case  7:
                            state = 8;
                            continue;
                        case  5:
                            state = 6;
                            continue;
                        case  4:
                            state = 5;
                            continue;
                        case  9:
                            state = 10;
                            continue;
                        // Moves to 3 so the matching leaveAttribute can return the machine to
                        // state 4.
                        case  2:
                            eatText1(value);
                            state = 3;
                            return ;
                        case  11:
                            revertToParentFromText(value);
                            return ;
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
