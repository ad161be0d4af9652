/*
 * Maps one constraint element between XML and objects: a classname string plus an ordered list of
 * parameter children. Serialization writes a classname element and then one parameter element per
 * list entry, handing each entry's namespaces, attributes and body to the serializer's child
 * calls. Unmarshalling runs the inner state machine, which sets _Classname from text and appends
 * one ParameterImpl per parameter element to the same list that getParameter returns. Class
 * objects used for casts and type reporting are looked up by name on first use and cached in
 * static fields.
 */
package com.garravel.switchboard.jaxb.impl;

import com.garravel.switchboard.jaxb.Constraint;
import com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext;
import com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.garravel.switchboard.jaxb.impl.runtime.Util;
import com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable;
import com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConstraintImpl implements Constraint, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String _Classname;
    /**
     * Starts empty and is only ever added to, so getParameter hands out this same instance;
     * entries callers add there are serialized too and must be JAXBObject instances, or the casts
     * in serialization throw ClassCastException.
     */
    protected ListImpl _Parameter = new ListImpl(new ArrayList());

    /**
     * Resolved through class$ during class initialization, so a missing JAXBVersion class surfaces
     * as NoClassDefFoundError the first time ConstraintImpl is initialized.
     */
    public final static Class version = ((com.garravel.switchboard.jaxb.impl.ConstraintImpl.jaxbVersionClass == null) ? (com.garravel.switchboard.jaxb.impl.ConstraintImpl.jaxbVersionClass = com.garravel.switchboard.jaxb.impl.ConstraintImpl.class$("com.garravel.switchboard.jaxb.impl.JAXBVersion")) : com.garravel.switchboard.jaxb.impl.ConstraintImpl.jaxbVersionClass);
    /**
     * Shared by all instances and filled on first use by createRawValidator.
     */
    private static Grammar schemaFragment;
    
    /**
     * Caches for Class lookups done through class$; null means that lookup has not happened yet.
     */
    static Class jaxbVersionClass;
    static Class constraintClass;
    static Class parameterImplClass;

    private static final  Class PRIMARY_INTERFACE_CLASS() {
        return ((constraintClass == null) ? (constraintClass = com.garravel.switchboard.jaxb.impl.ConstraintImpl.class$("com.garravel.switchboard.jaxb.Constraint")) : constraintClass);
    }

    public String getClassname() {
        return _Classname;
    }

    public void setClassname(String value) {
        _Classname = value;
    }

    public List getParameter() {
        return _Parameter;
    }

    /**
     * Each call returns a new handler bound to this instance, so parsed values are written into
     * this object rather than into a fresh one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ConstraintImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // Size is read once before the loop, and the loop runs while idx differs from it; with two
        // parameters idx takes 0 and 1, and the loop stops when idx reaches 2.
        final int len$ = _Parameter.size();
        context.startElement("http://www.switchboard.example/xml/switchboard", "classname");
        context.endNamespaceDecls();
        context.endAttributes();
        // A conversion failure while writing the classname text goes to
        // Util.handlePrintConversionException instead of propagating from here.
        try {
            context.text(_Classname);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        while (idx != len$) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "parameter");
            // idx_0 and idx_1 are copies, so their increments leave idx unchanged; the URIs,
            // attributes and body calls all target the same entry, and only the body call moves
            // idx on to the next one.
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _Parameter.get(idx_0++)));
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _Parameter.get(idx_1++)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Parameter.get(idx++)));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        final int len$ = _Parameter.size();
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        final int len$ = _Parameter.size();
        context.startElement("http://www.switchboard.example/xml/switchboard", "classname");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Classname);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        while (idx != len$) {
            context.startElement("http://www.switchboard.example/xml/switchboard", "parameter");
            int idx_0 = idx;
            context.childAsURIs(((JAXBObject) _Parameter.get(idx_0++)));
            context.endNamespaceDecls();
            int idx_1 = idx;
            context.childAsAttributes(((JAXBObject) _Parameter.get(idx_1++)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Parameter.get(idx++)));
            context.endElement();
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        final int len$ = _Parameter.size();
    }

    /**
     * Resolves the Constraint interface by name on first call and reuses the cached
     * constraintClass afterwards.
     */
    public Class getPrimaryInterface() {
        return ((com.garravel.switchboard.jaxb.impl.ConstraintImpl.constraintClass == null) ? (com.garravel.switchboard.jaxb.impl.ConstraintImpl.constraintClass = com.garravel.switchboard.jaxb.impl.ConstraintImpl.class$("com.garravel.switchboard.jaxb.Constraint")) : com.garravel.switchboard.jaxb.impl.ConstraintImpl.constraintClass);
    }

    /**
     * The schema fragment is deserialized only while the static cache is null; every call then
     * wraps the cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Looks a class up by its fully qualified name; ClassNotFoundException becomes
     * NoClassDefFoundError, an unchecked error, so static initializers and getters that call this
     * need no throws clause.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // State-machine unmarshaller; names are compared by identity since the parser interns them.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Resumes the machine at a chosen point: the other constructor runs first, then state is
         * overwritten with startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing ConstraintImpl, the object this handler fills in.
         */
        public Object owner() {
            return ConstraintImpl.this;
        }

        /**
         * States: 0 expects the classname start, 1 awaits its text, 2 awaits its end, 3 follows
         * the classname, 4 is inside a parameter, 5 awaits the parameter end after its child
         * finished, 6 sits between or after parameters.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0:
                        if (("classname" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3:
                        if (("parameter" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Anything other than a parameter start moves to state 6, and the loop
                        // re-dispatches the same event there, where it is handed to the parent
                        // handler.
                        state = 6;
                        continue;
                    case  4:
                        if (("name" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            // A name element opens the parameter's content: a ParameterImpl child
                            // handler takes over starting from this event, the object it returns
                            // is appended to _Parameter, and 5 is passed as the state to continue
                            // in.
                            ConstraintImpl.this._Parameter.add(((ParameterImpl) spawnChildFromEnterElement(((ConstraintImpl.parameterImplClass == null)?(ConstraintImpl.parameterImplClass = ConstraintImpl.class$("com.garravel.switchboard.jaxb.impl.ParameterImpl")):ConstraintImpl.parameterImplClass), 5, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  6:
                        // Further parameters loop back to state 4; three parameters cycle through
                        // states 4, 5 and 6 three times.
                        if (("parameter" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 4;
                            return ;
                        }
                        // Any other element ends this constraint's content, so the event goes to
                        // the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                // Events no case matched fall through to the base class handling.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  2:
                        if (("classname" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3:
                        // Closing the enclosing element right after the classname, with no
                        // parameters, passes through state 6 and back to the parent.
                        state = 6;
                        continue;
                    case  5:
                        // Closes the parameter opened in state 4, dropping the attributes pushed
                        // there so the context stack stays balanced.
                        if (("parameter" == ___local)&&("http://www.switchboard.example/xml/switchboard" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  6:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    // An attribute is accepted here only as the end of this object's content:
                    // states 3 and 6 return control to the parent, and other states defer to the
                    // base class.
                    case  3:
                        state = 6;
                        continue;
                    case  6:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    // As with attributes starting, a finished attribute in state 3 or 6 means this
                    // object's content is over and control goes back to the parent.
                    case  3:
                        state = 6;
                        continue;
                    case  6:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                        // Only state 1 consumes text, storing it as the classname and moving to
                        // state 2; in states 0, 2, 4 and 5 no case matches and the text is dropped
                        // without error.
                        case  3:
                            state = 6;
                            continue;
                        case  6:
                            revertToParentFromText(value);
                            return ;
                        case  1:
                            eatText0(value);
                            state = 2;
                            break;
                    }
                    return ;
                } while (true);
            } catch (RuntimeException e) {
                // Runtime failures while handling text are reported through
                // handleUnexpectedTextException rather than escaping the handler.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the text exactly as received, with no trimming or conversion; any exception
         * raised while assigning it is routed to handleParseConversionException.
         */
        private void eatText0(final String value)
            throws SAXException
        {
            try {
                ConstraintImpl.this._Classname = ((value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
