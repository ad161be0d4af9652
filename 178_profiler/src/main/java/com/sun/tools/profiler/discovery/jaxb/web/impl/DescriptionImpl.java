/*
 * Represents a JAXB content object for the unqualified "description" element: it holds a text
 * content value and an optional Id, and it can write itself out, read itself in and supply a
 * schema validator. The serializer path goes through serializeBody. The parser path goes through
 * the inner Unmarshaller, which fills the same _Content and _Id fields the accessors expose. Class
 * lookups and the validation grammar are resolved lazily and kept in static fields shared by all
 * instances.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for description element declaration.
 */
public class DescriptionImpl
    implements Description, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    private final static long serialVersionUID = 5L;
    /**
     * Element text, set by setContent or by eatText2 during unmarshalling and written by
     * serializeBody.
     */
    protected String _Content;
    /**
     * Optional Id. When null, serializeBody writes no attribute. When non-null, it is written
     * through the serializer's ID handling.
     */
    protected String _Id;
    public final static Class version;

    static {

        // Resolves the version class once at class initialisation through classForName, so a
        // missing class fails loading with NoClassDefFoundError.
        version = ((DescriptionImpl.jaxbVersionClass == null)?(DescriptionImpl.jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):DescriptionImpl.jaxbVersionClass);
    }

    /**
     * Obtain the listener that listens to this element.
     * 
     * 
     * @return
     *     This method always return non-null value.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // Each call builds a fresh handler starting in the constructor's default state, bound to
        // this instance so parsed values land in its fields.
        return new DescriptionImpl.Unmarshaller(context);
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "description";
    }

    /**
     * Return the content. 
     * 
     */
    public String getContent() {
        return _Content;
    }

    /**
     * Reads the cached static field and, only when it is still null, resolves the interface by
     * name and stores it for later calls.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (descriptionClass = ((descriptionClass == null)?(descriptionClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.Description")):descriptionClass));
    }

    /**
     * Set the content.
     * @param value
     *     Allowed object is 
     *     String        
     */
    public void setContent(String value) {
        _Content = value;
    }

    /**
     * Return the Id 
     * 
     */
    public String getId() {
        return _Id;
    }

    /**
     * Set the Id
     * @param value
     *     Allowed object is 
     *     String        
     */
    public void setId(String value) {
        _Id = value;
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // The element start and namespace declarations must be closed before attributes are
        // emitted, and attributes must be closed before text, so this order is required.
        context.startElement("", "description");
        context.endNamespaceDecls();
        {
            if (_Id!= null) {
                context.startAttribute("", "");
                try {
                    // onID passes this object and the Id to the serializer, and the value it
                    // returns is what is printed. A failure is routed to the conversion handler
                    // rather than aborting here.
                    context.text(context.onID(this, _Id), "");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
        }
        context.endAttributes();
        {
            try {
                // Content is emitted as the element's only text. Print failures are handled the
                // same way as for the Id.
                context.text(_Content, "Content");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
        }
        context.endElement();
    }

    /**
     * Left empty because serializeBody writes the attributes itself.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        // Uses the same lazy cache as PRIMARY_INTERFACE_CLASS, so both return the one resolved
        // Class.
        return (descriptionClass == null)?(descriptionClass = classForName("com.sun.tools.profiler.discovery.jaxb.web.Description")):descriptionClass;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized on the first call only. Later calls reuse the cached Grammar
        // but still wrap it in a new REDocumentDeclaration each time.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((
                ""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    private static Grammar schemaFragment;

    static Class jaxbVersionClass;

    static Class descriptionClass;

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * ternary caches and static initialiser above need no try blocks.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * State-machine based unmarshaller for the description element.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Delegates to the public constructor for setup, then overrides the state so parsing can
         * resume part-way through the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object whose fields this handler populates.
         */
        public Object owner() {
            return DescriptionImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int ai;
            String va;
            // The states run in this sequence. State 0 waits for the start tag, state 1 has the
            // attributes pushed, states 2 and 3 are inside the Id attribute, state 4 expects
            // content, state 5 expects the end tag, and state 6 means the element is finished.
            switch (state) {
                case  0:
                    // Tags are compared with ==, so a match requires the incoming names to be the
                    // same String instances as these literals.
                    if (("description" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  1:
                    // In state 1 any event first takes the Id attribute from the pushed attributes
                    // if one is present. Either way it moves to state 4, and the event is then
                    // passed to the superclass.
                    ai = context.getAttribute("", "");
                    if (ai >= 0) {
                        va = context.eatAttribute(ai);
                        eatText1(va);
                        state = 4;
                        break;
                    } else {
                        state = 4;
                        break;
                    }
                case  6:
                    // Once the element is complete, further events are handed back to the parent
                    // handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // The value goes through the context's ID table, and what is returned there is
                // what gets stored. Conversion errors are reported instead of thrown.
                _Id = context.addToIdTable(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ai;
            String va;
            switch (state) {
                case  1:
                    ai = context.getAttribute("", "");
                    if (ai >= 0) {
                        va = context.eatAttribute(ai);
                        eatText1(va);
                        state = 4;
                        break;
                    } else {
                        state = 4;
                        break;
                    }
                case  5:
                    // Only the matching end tag pops the attributes pushed on entry, which keeps
                    // the context's attribute stack balanced.
                    if (("description" == ___local)&&("" == ___uri)) {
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
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1:
                    // Entering the Id attribute moves to state 2 so the following text is treated
                    // as the Id. Any other attribute skips to content in state 4.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 2;
                        return ;
                    } else {
                        state = 4;
                        break;
                    }
                case  6:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int ai;
            String va;
            switch (state) {
                case  1:
                    ai = context.getAttribute("", "");
                    if (ai >= 0) {
                        va = context.eatAttribute(ai);
                        eatText1(va);
                        state = 4;
                        break;
                    } else {
                        state = 4;
                        break;
                    }
                case  3:
                    // Leaving the Id attribute after its text was eaten (state 3) returns to state
                    // 4, which expects content.
                    if (("" == ___local)&&("" == ___uri)) {
                        state = 4;
                        return ;
                    }
                    break;
                case  6:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                int ai;
                String va;
                // state 1 falls through to state 4 so the text is taken as content
                while (true) {
                    // Trace for <description>Hi</description>. enterElement moves from state 0 to
                    // 1. The text "Hi" in state 1 finds no attribute, sets state 4 and loops. In
                    // state 4 it stores "Hi" as _Content and moves to 5. leaveElement then moves
                    // from 5 to 6.
                    switch (state) {
                        case  1:
                            ai = context.getAttribute("", "");
                            if (ai >= 0) {
                                va = context.eatAttribute(ai);
                                eatText1(va);
                                state = 4;
                                continue;
                            } else {
                                state = 4;
                                continue;
                            }
                        case  2:
                            // Text arriving while inside the Id attribute becomes the Id, and the
                            // handler waits in state 3 for the attribute end.
                            eatText1(value);
                            state = 3;
                            return ;
                        case  4:
                            eatText2(value);
                            state = 5;
                            return ;
                        case  6:
                            revertToParentFromText(value);
                            return ;
                        // Text in any other state, such as a second text event in state 5, is
                        // ignored.
                        default:
                            return ;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures from any state are reported through the superclass together
                // with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText2(final String value)
            throws SAXException
        {
            try {
                // Content is stored unchanged, with no conversion, so this catch only receives
                // whatever a plain assignment could raise.
                _Content = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
