/*
 * Holds the data of an auth-constraint element (an optional description, a list of role names and
 * an id) and turns it into XML events and back. Output goes through serializeBody, which walks the
 * children three times in the order the XMLSerializer needs: namespace URIs, then attributes, then
 * element bodies. Input goes through the inner Unmarshaller, a state machine whose integer state
 * is shared by its enter, leave and text handlers. Those handlers write parsed values straight
 * into the enclosing object's fields. createRawValidator builds a schema grammar on first use and
 * keeps it in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.AuthConstraint;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for auth-constraintType complex type.
 *  <p>The following schema fragment specifies the expected content contained within this java content object.
 *  <p/>
 *  * <pre>
 *  * &lt;complexType name="auth-constraintType">
 *  * &lt;sequence>
 *  * &lt;element ref="{http://java.sun.com/dtd/web-app_2_3.dtd}description" minOccurs="0"/>
 *  * &lt;element ref="{http://java.sun.com/dtd/web-app_2_3.dtd}role-name" maxOccurs="unbounded"/>
 *  * &lt;/sequence>
 *  * &lt;attribute name="id" type="{http://java.sun.com/dtd/web-app_2_3.dtd}ID" />
 *  * &lt;/complexType>
 *  * </pre>
 */
public class AuthConstraintImpl implements AuthConstraint, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Fixed serial version, so the serialized form stays readable as long as the fields keep their
     * meaning.
     */
    private final static long serialVersionUID = 5L;
    protected Description _Description;
    /**
     * Starts as an empty list, so getRoleName never returns null. The unmarshaller adds
     * RoleNameImpl children to it in states 5 and 6, and serializeBody casts each entry to
     * JAXBObject.
     */
    protected ListImpl _RoleName = new ListImpl(new ArrayList());
    protected String _Id;
    public final static Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion.class);

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return AuthConstraint.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    /**
     * The element name returned here is the same one serializeBody opens and the unmarshaller
     * matches in states 0 and 6.
     */
    public String ____jaxb_ri____getLocalName() {
        return "auth-constraint";
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is
     *         {@link Description }
     */
    public Description getDescription() {
        return _Description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is
     *              {@link Description }
     */
    public void setDescription(Description value) {
        _Description = value;
    }

    /**
     * Gets the value of the roleName property.
     *
     * @return list of {@link RoleName}
     */
    public List getRoleName() {
        // Returns the field itself, so items a caller adds or removes are what serializeBody later
        // writes.
        return _RoleName;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getId() {
        return _Id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call builds a new handler bound to this instance, so the parsed description, role names
     * and id land in this object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new AuthConstraintImpl.Unmarshaller(context);
    }

    /**
     * The serializer needs all namespace work finished before endNamespaceDecls and all attributes
     * before endAttributes. So the children are visited three times: once with childAsURIs, once
     * with childAsAttributes, and once with childAsBody. With two role names, each pass makes two
     * calls for them after the single optional description call.
     */
    public void serializeBody(XMLSerializer context) throws SAXException {
        int idx;
        int len;
        idx = 0;
        len = _RoleName.size();
        context.startElement("", "auth-constraint");
        // Each pass needs its own index starting at 0. The first two passes use copies, and idx
        // itself is used up by the last pass.
        int ____jaxb__i = idx;
        // Starting the counter at 1 makes the loop body run exactly once, which wraps the optional
        // description.
        int ____jaxb__cnt = 1;
        while (____jaxb__cnt > 0) {
            if (_Description != null) {
                context.childAsURIs(((JAXBObject) _Description), "Description");
            }
            ____jaxb__cnt -= 1;
        }
        while (____jaxb__i!= len) {
            context.childAsURIs(((JAXBObject) _RoleName.get(____jaxb__i ++)), "RoleName");
        }
        context.endNamespaceDecls();
        int ____jaxb__i2 = idx;
        // The id attribute is written only when set. onID registers the value with the serializer,
        // and a conversion failure goes to Util.handlePrintConversionException instead of ending
        // the element early.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(this, _Id), "");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        ____jaxb__cnt = 1;
        while (____jaxb__cnt > 0) {
            if (_Description != null) {
                context.childAsAttributes(((JAXBObject) _Description), "Description");
            }
            ____jaxb__cnt -= 1;
        }
        while (____jaxb__i2!= len) {
            context.childAsAttributes(((JAXBObject) _RoleName.get(____jaxb__i2 ++)), "RoleName");
        }
        context.endAttributes();
        ____jaxb__cnt = 1;
        while (____jaxb__cnt > 0) {
            if (_Description != null) {
                context.childAsBody(((JAXBObject) _Description), "Description");
            }
            ____jaxb__cnt -= 1;
        }
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _RoleName.get(idx ++)), "RoleName");
        }
        context.endElement();
    }

    /**
     * Computes the list size but writes nothing; this element's attribute output happens inside
     * serializeBody.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _RoleName.size();
    }

    /**
     * Likewise writes nothing; namespace output for this element happens inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _RoleName.size();
    }

    /**
     * Gives IdentifiableObject the same id value that getId returns.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return AuthConstraint.class;
    }

    /**
     * On the first call the grammar is deserialized and cached in schemaFragment. Later calls
     * reuse it but wrap it in a new REDocumentDeclaration each time.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    /**
     * The states, as the handlers use them: 0 waits for the start tag; 1 reads the id from the
     * pushed attributes; 2 is inside the id attribute waiting for its text; 3 waits for that
     * attribute to end; 4 allows an optional description; 5 expects the first role-name; 6 takes
     * further role-names or the end tag; 7 is finished and hands events back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------");
        }

        /**
         * Lets a caller start the machine at a given state instead of the default one.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            this.state = startState;
        }

        /**
         * The object that receives the parsed values.
         */
        public Object owner() {
            return AuthConstraintImpl.this;
        }

        /**
         * A case that changes state and uses continue makes the same event be dispatched again in
         * the new state. For example, a role-name start tag with no description first moves state
         * 4 to 5, then gets added in 5. Events no case matches go to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int ___found = -1;
            do {
                switch (state) {
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  1:
                        // Any id among the attributes pushed at the start tag is taken here,
                        // whether or not it is present. The machine then always moves on to state
                        // 4.
                        int idx_1 = context.getAttribute("", "");
                        if (idx_1 >= 0) {
                            String v = context.eatAttribute(idx_1);
                            eatText1(v);
                        }
                        state = 4;
                        continue;
                    case  0:
                        if (("auth-constraint" == ___local)&&("" == ___uri)) {
                            // Pushes the start tag's attributes so state 1 can read the id.
                            // leaveElement pops them again at the matching end tag.
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  4:
                        if (("description" == ___local)&&("" == ___uri)) {
                            // Parses the description with a child handler; when the child
                            // finishes, control comes back here in state 5.
                            AuthConstraintImpl.this._Description = ((DescriptionImpl) spawnChildFromEnterElement((DescriptionImpl.class), 5, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 5;
                        continue;
                    case  5:
                        if (("role-name" == ___local)&&("" == ___uri)) {
                            // The first role-name comes back in state 6, which then accepts any
                            // number of further role-names.
                            AuthConstraintImpl.this._RoleName.add(((RoleNameImpl) spawnChildFromEnterElement((RoleNameImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        state = 6;
                        continue;
                    case  6:
                        if (("role-name" == ___local)&&("" == ___uri)) {
                            AuthConstraintImpl.this._RoleName.add(((RoleNameImpl) spawnChildFromEnterElement((RoleNameImpl.class), 6, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  7:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (___found!= 0);
        }

        /**
         * Records the id in the context's ID table and stores the value that call returns.
         * Conversion errors go to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                AuthConstraintImpl.this._Id = (((String) context.addToIdTable(value)));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * An end tag seen in state 4 or 5 skips the remaining optional steps until state 6. Only
         * state 6 accepts the closing auth-constraint tag. There popAttributes balances the
         * earlier push, and state 7 passes later events to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___found = -1;
            do {
                switch (state) {
                    default:
                        super.leaveElement(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        int idx_1 = context.getAttribute("", "");
                        if (idx_1 >= 0) {
                            String v = context.eatAttribute(idx_1);
                            eatText1(v);
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  6:
                        if (("auth-constraint" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 7;
                            return ;
                        }
                        break;
                    case  7:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (___found!= 0);
        }

        /**
         * In state 1 a matching attribute moves to state 2, so the next text event is taken as the
         * id. Any other attribute makes the machine skip ahead through states 4, 5 and 6.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___found = -1;
            do {
                switch (state) {
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4:
                        state = 5;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  7:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
            } while (___found!= 0);
        }

        /**
         * State 3 closes the id attribute and resumes at state 4 for the child elements.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ___found = -1;
            do {
                switch (state) {
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return ;
                    case  1:
                        int idx_1 = context.getAttribute("", "");
                        if (idx_1 >= 0) {
                            String v = context.eatAttribute(idx_1);
                            eatText1(v);
                        }
                        state = 4;
                        continue;
                    case  3:
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  4:
                        state = 5;
                        continue;
                    case  5:
                        state = 6;
                        continue;
                    case  7:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (___found!= 0);
        }

        /**
         * In state 2 the text is the id value. In states without a case, text is dropped by the
         * default return. A RuntimeException raised while handling text is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int ___found = -1;
                do {
                    switch (state) {
                        default:
                            return ;
                        case  2:
                            eatText1(value);
                            state = 3;
                            return ;
                        case  1:
                            int idx_0 = context.getAttribute("", "");
                            if (idx_0 >= 0) {
                                String v = context.eatAttribute(idx_0);
                                eatText1(v);
                            }
                            state = 4;
                            continue;
                        case  4:
                            state = 5;
                            continue;
                        case  5:
                            state = 6;
                            continue;
                        case  7:
                            revertToParentFromText(value);
                            return ;
                    }
                } while (___found!= 0);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
