/*
 * Maps an XML element named ejb-module, with the attributes enabled, location and name and an
 * optional description child, onto a Java object, and converts it back to XML. serializeBody
 * writes the fields out through an XMLSerializer. The inner Unmarshaller is a state machine: each
 * parsing event moves its integer state forward and stores values into the enclosing instance's
 * fields. Two static caches are filled on first use and shared by all instances: the resolved
 * interface class and the grammar behind createRawValidator.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Description;
import com.meltatra.ias.tools.common.deploy.jaxb.EjbModule;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One instance holds a single ejb-module element; the fields below are written both by the setters
 * and by an Unmarshaller created from this instance.
 */
public class EjbModuleImpl
    implements EjbModule, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Fixed serialization version, so streams written with this value stay readable as long as the
     * field layout is kept.
     */
    private final static long serialVersionUID = 5L;
    /**
     * Optional child element; when null, serializeBody skips all three child phases for it.
     */
    protected Description _Description;
    /**
     * Optional attribute; the unmarshaller stores it after whitespace collapsing, and
     * serializeBody emits it only when non-null.
     */
    protected String _Enabled;
    /**
     * Written on every serialization, even when null; the unmarshaller stores it after whitespace
     * replacement.
     */
    protected String _Name;
    /**
     * Written on every serialization, like _Name; the unmarshaller stores it after whitespace
     * replacement.
     */
    protected String _Location;
    /**
     * Class reference exposed as a public constant; it is not read anywhere else in this class.
     */
    public final static Class version = (com.meltatra.ias.tools.common.deploy.jaxb.impl.JAXBVersion.class);
    /**
     * Eight datatypes that handleText tries in order, in state 2, to accept an enabled value; all
     * are built once when the class loads.
     */
    private static final Datatype ___dt0 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt1 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt2 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt3 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt4 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt5 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt6 = DatatypeDeserializer.deserialize("");
    private static final Datatype ___dt7 = DatatypeDeserializer.deserialize("");
    /**
     * Grammar shared by every validator; loaded on the first createRawValidator call and then
     * reused.
     */
    private static Grammar schemaFragment;
    /**
     * Lazily resolved cache for getPrimaryInterface; package-visible and static, so it is shared
     * across instances.
     */
    static Class ejbModuleClass;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return EjbModule.class;
    }

    /**
     * The first call resolves the interface by name through classForName and caches it; later
     * calls return the cached Class without reflection.
     */
    public Class getPrimaryInterface() {
        if (ejbModuleClass == null) {
            ejbModuleClass = classForName("com.meltatra.ias.tools.common.deploy.jaxb.EjbModule");
            return ejbModuleClass;
        } else {
            return ejbModuleClass;
        }
    }

    /**
     * Together with ____jaxb_ri____getLocalName, this gives the qualified name under which this
     * object is treated as a root element.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "ejb-module";
    }

    public Description getDescription() {
        return _Description;
    }

    public void setDescription(Description value) {
        _Description = value;
    }

    public String getEnabled() {
        return _Enabled;
    }

    public void setEnabled(String value) {
        _Enabled = value;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public String getLocation() {
        return _Location;
    }

    public void setLocation(String value) {
        _Location = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed values overwrite this
     * object's current fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EjbModuleImpl.Unmarshaller(context);
    }

    /**
     * Writes in a fixed phase order: namespace declarations, then attributes, then body content,
     * each closed by its end call. The description child takes part in all three phases, so its
     * output is split across the matching calls.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The element is opened before anything else; every later call adds to this open element
        // until endElement.
        context.startElement("", "ejb-module");
        Object o0;
        int i0;
        if (_Enabled!= null) {
            o0 = _Enabled;
        }
        // Counter loops that start at 1 run at most once and only when _Description is non-null,
        // so they act as a null-guarded single call.
        i0 = 1;
        while (((i0 >0)&&(_Description!= null))) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
            i0 -= 1;
        }
        // Ends the namespace phase; the child's URIs must be collected before this and its
        // attributes only after it.
        context.endNamespaceDecls();
        // enabled is optional: when _Enabled is null neither startAttribute nor endAttribute is
        // called, so no enabled attribute appears. A non-null value is always a String here, so
        // the first branch writes it.
        if (_Enabled != null) {
            context.startAttribute("", "enabled");
            o0 = _Enabled;
            if (o0 instanceof String) {
                try {
                    context.text(_Enabled, "Enabled");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (o0 instanceof String) {
                    try {
                        context.text(_Enabled, "Enabled");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (o0 instanceof String) {
                        try {
                            context.text(_Enabled, "Enabled");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (o0 instanceof String) {
                            try {
                                context.text(_Enabled, "Enabled");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (o0 instanceof String) {
                                try {
                                    context.text(_Enabled, "Enabled");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (o0 instanceof String) {
                                    try {
                                        context.text(_Enabled, "Enabled");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (o0 instanceof String) {
                                        try {
                                            context.text(_Enabled, "Enabled");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (o0 instanceof String) {
                                            try {
                                                context.text(_Enabled, "Enabled");
                                            } catch (Exception e) {
                                                Util.handlePrintConversionException(this, e, context);
                                            }
                                        } else {
                                            throw new SAXException("type mismatch error");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            context.endAttribute();
        }
        // location and name are always opened and closed, in that order. A conversion failure in
        // text is passed to Util.handlePrintConversionException rather than thrown from here.
        context.startAttribute("", "location");
        try {
            context.text(_Location, "Location");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        context.startAttribute("", "name");
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endAttribute();
        // The child's attributes go onto this element's attribute list before endAttributes closes
        // it.
        i0 = 1;
        while (((i0 >0)&&(_Description!= null))) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
            i0 -= 1;
        }
        context.endAttributes();
        // Body phase: the description child writes its element content here, after all attributes
        // are closed.
        i0 = 1;
        while (((i0 >0)&&(_Description!= null))) {
            context.childAsBody(((JAXBObject) _Description), "Description");
            i0 -= 1;
        }
        context.endElement();
    }

    /**
     * Empty, because all attribute output for this element is produced inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Empty, because namespace output for the child is produced inside serializeBody through
     * childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * The grammar is deserialized only while schemaFragment is null, then shared. Each call wraps
     * it in a new REDocumentDeclaration, so validators do not share verification state.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers such as getPrimaryInterface need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Expected state flow: 0 opens ejb-module, and 1 to 3 read the optional enabled attribute
     * through its attribute events. 4 reads location and 7 reads name, pulled straight from the
     * pushed attributes. 10 takes an optional description child, 11 waits for the closing tag, and
     * 12 hands control back to the parent. Any event with no matching case goes to the superclass
     * handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * Starts in the superclass's default state; the string argument is passed through
         * unchanged.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller resume parsing from a chosen state; the one-argument constructor runs
         * first, so its setup still happens before state is overwritten.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which is the object every eatText method writes into.
         */
        public Object owner() {
            return (EjbModuleImpl.this);
        }

        /**
         * Each case either returns after handling the event or changes state and continues, so one
         * event can pass through several states. Example: at state 1 with no enabled attribute,
         * the loop goes 1 to 4, eats location, goes to 7, eats name, goes to 10, and there creates
         * the description child.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    // When enabled is present it is consumed, and the same event is sent again to
                    // the context's current handler. By then the enabled attribute's own events
                    // have moved the state from 1 through 2 and 3 to 4.
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    // location is required: if it is missing, break sends the event to the
                    // superclass. Here eatAttribute returns the value directly, so states 5 and 6
                    // are skipped.
                    case  4 :
                        attIdx = context.getAttribute("", "location");
                        if ((attIdx>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        } else {
                            break;
                        }
                    // name is required in the same way as location, and this path skips states 8
                    // and 9.
                    case  7 :
                        attIdx = context.getAttribute("", "name");
                        if ((attIdx>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        } else {
                            break;
                        }
                    // The names are compared with ==, so a match needs the incoming strings to be
                    // the same instances as these literals. The child handler resumes this one in
                    // state 11 when it finishes. Without a description element the state moves
                    // straight to 11.
                    case  10 :
                        if (("description" == ___local)&&("" == ___uri)) {
                            _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.meltatra.ias.tools.common.deploy.jaxb.impl.DescriptionImpl.class), 11, ___uri, ___local, ___qname, __atts));
                            return ;
                        }
                        state = 11;
                        continue;
                    // Only an opening ejb-module tag is accepted here. Its attributes are pushed
                    // so that the later states can look them up by name, and each push is matched
                    // by the pop in leaveElement's state 11.
                    case  0 :
                        if (("ejb-module" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    // The element is already closed, so the event belongs to the parent and is
                    // handed back to it.
                    case  12 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Reached only through break, meaning no state accepted this event; the superclass
                // decides how to report it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        /**
         * replace turns each tab, CR and LF into a space without trimming; for example, " a\tb "
         * becomes "  a b " in the sense that every character keeps its place and the tab becomes a
         * space. A conversion failure is reported through handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Location = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same whitespace handling as eatText1, but it stores the value into _Name.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Name = WhiteSpaceProcessor.replace(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Uses the same attribute pull-through as enterElement for states 1 to 7, so an ejb-module
         * with no child elements still gets its attributes before it closes.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  4 :
                        attIdx = context.getAttribute("", "location");
                        if ((attIdx>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        } else {
                            break;
                        }
                    case  7 :
                        attIdx = context.getAttribute("", "name");
                        if ((attIdx>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        } else {
                            break;
                        }
                    // A closing tag at state 10 means no description child came, which is allowed,
                    // so the state moves on to 11.
                    case  10 :
                        state = 11;
                        continue;
                    // Only the closing ejb-module tag finishes parsing. popAttributes balances the
                    // earlier push, and state 12 routes every later event back to the parent.
                    case  11 :
                        if (("ejb-module" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Handles attributes delivered as separate events rather than pulled from the pushed list,
         * and moves to the states that wait for their text.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    // An attribute other than enabled at state 1 means enabled was left out, so
                    // the state goes to 4 and the same attribute is tried as location.
                    case  1 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 2;
                            return ;
                        }
                        state = 4;
                        continue;
                    case  4 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 5;
                            return ;
                        }
                        break;
                    case  7 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 8;
                            return ;
                        }
                        break;
                    case  10 :
                        state = 11;
                        continue;
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * States 3, 6 and 9 close the enabled, location and name attributes and advance to 4, 7
         * and 10. The other cases repeat the pull-through logic used in enterElement.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  1 :
                        attIdx = context.getAttribute("", "enabled");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        } else {
                            state = 4;
                            continue;
                        }
                    case  4 :
                        attIdx = context.getAttribute("", "location");
                        if ((attIdx>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText1(v);
                            state = 7;
                            continue;
                        } else {
                            break;
                        }
                    // location's text has already been stored in state 5, so the closing event
                    // only advances the state to read name.
                    case  6 :
                        if (("location" == ___local)&&("" == ___uri)) {
                            state = 7;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("enabled" == ___local)&&("" == ___uri)) {
                            state = 4;
                            return ;
                        }
                        break;
                    case  7 :
                        attIdx = context.getAttribute("", "name");
                        if ((attIdx>= 0)) {
                            String v = context.eatAttribute(attIdx);
                            eatText2(v);
                            state = 10;
                            continue;
                        } else {
                            break;
                        }
                    case  9 :
                        if (("name" == ___local)&&("" == ___uri)) {
                            state = 10;
                            return ;
                        }
                        break;
                    case  10 :
                        state = 11;
                        continue;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        /**
         * Text for an attribute is taken in states 2, 5 and 8. Text in a state with no matching
         * case reaches the final return and is dropped without going to the superclass. Runtime
         * errors from conversion go to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                int attIdx;
                do {
                    switch (state) {
                        case  1 :
                            attIdx = context.getAttribute("", "enabled");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            } else {
                                state = 4;
                                continue;
                            }
                        case  4 :
                            attIdx = context.getAttribute("", "location");
                            if ((attIdx>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText1(v);
                                state = 7;
                                continue;
                            } else {
                                break;
                            }
                        case  7 :
                            attIdx = context.getAttribute("", "name");
                            if ((attIdx>= 0)) {
                                String v = context.eatAttribute(attIdx);
                                eatText2(v);
                                state = 10;
                                continue;
                            } else {
                                break;
                            }
                        // Attribute text that arrives as an event is stored directly; state 6 then
                        // waits for the matching leaveAttribute.
                        case  5 :
                            eatText1(value);
                            state = 6;
                            return ;
                        case  8 :
                            eatText2(value);
                            state = 9;
                            return ;
                        case  10 :
                            state = 11;
                            continue;
                        // The eight datatypes are tested in order and the first one that accepts
                        // the value wins. Every branch stores the collapsed value into _Enabled
                        // and moves to 3. If none accepts it, the state stays at 2 and the text is
                        // ignored.
                        case  2 :
                            if (___dt0 .isValid(value, context)) {
                                eatText3(value);
                                state = 3;
                                return ;
                            }
                            if (___dt1 .isValid(value, context)) {
                                eatText4(value);
                                state = 3;
                                return ;
                            }
                            if (___dt2 .isValid(value, context)) {
                                eatText5(value);
                                state = 3;
                                return ;
                            }
                            if (___dt3 .isValid(value, context)) {
                                eatText6(value);
                                state = 3;
                                return ;
                            }
                            if (___dt4 .isValid(value, context)) {
                                eatText7(value);
                                state = 3;
                                return ;
                            }
                            if (___dt5 .isValid(value, context)) {
                                eatText8(value);
                                state = 3;
                                return ;
                            }
                            if (___dt6 .isValid(value, context)) {
                                eatText9(value);
                                state = 3;
                                return ;
                            }
                            if (___dt7 .isValid(value, context)) {
                                eatText10(value);
                                state = 3;
                                return ;
                            }
                            break;
                        case  12 :
                            revertToParentFromText(value);
                            return ;
                    }
                    // Reached after break or a non-matching state; unlike the other event methods,
                    // it does not pass to the superclass.
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * collapse turns whitespace characters into spaces, merges runs of them and trims both
         * ends; for example, "  true \n" becomes "true". eatText4 to eatText10 do exactly the
         * same, one for each datatype branch in handleText.
         */
        private void eatText3(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText10(String value)
            throws SAXException
        {
            try {
                _Enabled = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
