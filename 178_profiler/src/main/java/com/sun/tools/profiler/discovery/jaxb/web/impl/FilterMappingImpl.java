/*
 * Maps one filter-mapping XML element to a Java object that holds its child objects and an
 * optional ID string, and converts it in both directions. The nested Unmarshaller is a state
 * machine driven by enter, leave and text events. It reads the ID attribute, then a filter-name
 * child, then one url-pattern or servlet-name child, appending each child object to the shared
 * _Content list, and hands control back to its parent once the element closes. serializeBody
 * writes the same data back out from the first two entries of _Content and the ID.
 * createRawValidator supplies a grammar for validation and caches it in a static field.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.FilterMapping;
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
 * Element object whose content list and ID are filled by its Unmarshaller and read back by
 * serializeBody. Its primary interface is FilterMapping.
 */
public class FilterMappingImpl
    implements FilterMapping, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Fixed stream version, so serialized instances stay readable while this value is unchanged.
     */
    private static final long serialVersionUID = 5;
    /**
     * Child objects in document order: the unmarshaller adds the filter-name child first and the
     * url-pattern or servlet-name child second, and serializeBody relies on that order.
     */
    protected ListImpl _Content;
    /**
     * Null until an ID attribute is read or setId is called; while null, serializeBody writes no
     * ID attribute.
     */
    protected String _Id;
    /**
     * Assigned once, in the static initializer, to the loaded JAXBVersion class.
     */
    public static final Class version;
    /**
     * Shared by every instance and filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    public String ____jaxb_ri____getLocalName()
    {
        return "filter-mapping";
    }

    public List getContent()
    {
        return _Content;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Emits the element in three passes: namespace URIs, then attributes, then body content. Each
     * pass resets idx to 0 and visits the same two children. The list must therefore hold at least
     * two entries that are JAXBObject instances, and any later entries are not written.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        int total = 0;
        total += _Content.size();
        context.startElement("", "filter-mapping");
        int idx = 0;
        context.childAsURIs((JAXBObject)_Content.get(idx++), "Content");
        context.childAsURIs((JAXBObject)_Content.get(idx++), "Content");
        context.endNamespaceDecls();
        idx = 0;
        // The ID is written before the children's attributes. onID lets the serializer record this
        // object under the ID before the text goes out, and a conversion failure is passed to Util
        // rather than thrown here.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(context.onID(this, _Id), "");
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        context.childAsAttributes((JAXBObject)_Content.get(idx++), "Content");
        context.childAsAttributes((JAXBObject)_Content.get(idx++), "Content");
        context.endAttributes();
        idx = 0;
        context.childAsBody((JAXBObject)_Content.get(idx++), "Content");
        context.childAsBody((JAXBObject)_Content.get(idx++), "Content");
        context.endElement();
    }

    /**
     * Writes nothing, because this element's own attribute and its children's attributes are
     * emitted inside serializeBody.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int total = 0;
        total += _Content.size();
    }

    /**
     * Also writes nothing, since the children's namespace URIs are declared inside serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int total = 0;
        total += _Content.size();
    }

    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Returns a new declaration on each call, but all of them share one grammar, so the schema
     * fragment is deserialized only on the first call.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error that keeps the original
     * message, so callers need no checked-exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Loads the FilterMapping interface by name on first use and caches it in a static field;
     * later calls return the cached Class.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return class$com$sun$tools$profiler$discovery$jaxb$web$FilterMapping == null ? (class$com$sun$tools$profiler$discovery$jaxb$web$FilterMapping = loadClass("com.sun.tools.profiler.discovery.jaxb.web.FilterMapping")) : class$com$sun$tools$profiler$discovery$jaxb$web$FilterMapping;
    }

    /**
     * A freshly built object returns an empty list from getContent, not null.
     */
    public FilterMappingImpl()
    {
        _Content = new ListImpl(new ArrayList());
    }

    static Class class$com$sun$tools$profiler$discovery$jaxb$web$impl$JAXBVersion;

    /**
     * Runs at class initialization. If JAXBVersion cannot be found, loadClass throws
     * NoClassDefFoundError and this class fails to initialize.
     */
    static 
    {
        version = (class$com$sun$tools$profiler$discovery$jaxb$web$impl$JAXBVersion == null ? (class$com$sun$tools$profiler$discovery$jaxb$web$impl$JAXBVersion = loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")) : class$com$sun$tools$profiler$discovery$jaxb$web$impl$JAXBVersion);
    }

    /**
     * Lazily filled caches for classes loaded by name: the primary interface and the three child
     * element types the unmarshaller creates.
     */
    static Class class$com$sun$tools$profiler$discovery$jaxb$web$FilterMapping;
    static Class class$com$sun$tools$profiler$discovery$jaxb$web$impl$FilterNameImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$web$impl$UrlPatternImpl;
    static Class class$com$sun$tools$profiler$discovery$jaxb$web$impl$ServletNameImpl;

    /**
     * Parses one filter-mapping element into the enclosing object. State 0 waits for the start
     * tag, 1 looks for the ID attribute, 2 and 3 are inside that attribute, 4 expects filter-name,
     * 5 expects url-pattern or servlet-name, 6 waits for the end tag, and 7 passes every further
     * event to the parent handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Lets a caller resume at a given state. The delegated constructor runs first, so
         * startState replaces whatever state that constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        public Object owner()
        {
            return FilterMappingImpl.this;
        }

        /**
         * After each continue the loop re-runs the switch on the same start tag, so state 1 can
         * settle the ID and then let state 4 handle the tag. Tags not matched in the current state
         * go to the superclass handler.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
label0:
            do
                switch(state)
                {
                case 0: // '\0'
                    // The outer tag's attributes are pushed onto the context so that state 1 can
                    // look up and consume the ID attribute.
                    if("filter-mapping" == ___local && "" == ___uri)
                    {
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return;
                    }
                    break label0;

                case 1: // '\001'
                    // A negative index means the attribute is absent, and either way the state
                    // becomes 4 and the same event is re-dispatched. For example, a filter-name
                    // start tag arriving in state 1 with no ID leaves _Id null, moves to state 4,
                    // and on the next pass creates a FilterNameImpl child.
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        continue;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                case 4: // '\004'
                    if("filter-name" == ___local && "" == ___uri)
                    {
                        _Content.add((FilterNameImpl)spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$web$impl$FilterNameImpl == null ? (class$com$sun$tools$profiler$discovery$jaxb$web$impl$FilterNameImpl = FilterMappingImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.FilterNameImpl")) : class$com$sun$tools$profiler$discovery$jaxb$web$impl$FilterNameImpl), 5, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    break label0;

                // Both child types lead to state 6, so only one url-pattern or servlet-name is
                // accepted after filter-name. A second one arriving in state 6 falls through to
                // the superclass.
                case 5: // '\005'
                    if("url-pattern" == ___local && "" == ___uri)
                    {
                        _Content.add((UrlPatternImpl)spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$web$impl$UrlPatternImpl == null ? (class$com$sun$tools$profiler$discovery$jaxb$web$impl$UrlPatternImpl = FilterMappingImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.UrlPatternImpl")) : class$com$sun$tools$profiler$discovery$jaxb$web$impl$UrlPatternImpl), 6, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    if("servlet-name" == ___local && "" == ___uri)
                    {
                        _Content.add((ServletNameImpl)spawnChildFromEnterElement((class$com$sun$tools$profiler$discovery$jaxb$web$impl$ServletNameImpl == null ? (class$com$sun$tools$profiler$discovery$jaxb$web$impl$ServletNameImpl = FilterMappingImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.ServletNameImpl")) : class$com$sun$tools$profiler$discovery$jaxb$web$impl$ServletNameImpl), 6, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    break label0;

                // Once the element has closed, every event is handed back to the parent handler.
                case 7: // '\007'
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                case 2: // '\002'
                case 3: // '\003'
                case 6: // '\006'
                default:
                    break label0;
                }
            while(true);
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Registers the raw ID in the context's ID table and keeps the returned value as _Id.
         * Failures are reported through handleParseConversionException instead of propagating.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try
            {
                _Id = context.addToIdTable(value);
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * State 1 resolves the ID here too, which covers an end tag arriving before any child.
         * Only state 6 accepts the closing filter-mapping tag, and there the attributes pushed on
         * entry are popped.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
label0:
            do
                switch(state)
                {
                case 1: // '\001'
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        continue;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                case 6: // '\006'
                    if("filter-mapping" == ___local && "" == ___uri)
                    {
                        context.popAttributes();
                        state = 7;
                        return;
                    }
                    break label0;

                case 7: // '\007'
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                case 0: // '\0'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 5: // '\005'
                default:
                    break label0;
                }
            while(true);
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * A matching attribute name in state 1 moves to state 2 to await its text. Any other
         * attribute skips to state 4 and is re-dispatched there, where it reaches the superclass.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
label0:
            do
                switch(state)
                {
                case 1: // '\001'
                    if("" == ___local && "" == ___uri)
                    {
                        state = 2;
                        return;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                case 7: // '\007'
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                case 0: // '\0'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 5: // '\005'
                case 6: // '\006'
                default:
                    break label0;
                }
            while(true);
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * This loop runs only once, so the continue in state 1 ends it. The event then reaches the
         * superclass handler with the state already set to 4.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
label0:
            do
                switch(state)
                {
                default:
                    break;

                case 1: // '\001'
                    int idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        continue;
                    } else
                    {
                        state = 4;
                        continue;
                    }

                // Closing the ID attribute moves on to state 4, ready for the filter-name child.
                case 3: // '\003'
                    if("" == ___local && "" == ___uri)
                    {
                        state = 4;
                        return;
                    } else
                    {
                        break label0;
                    }

                case 7: // '\007'
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                }
            while(false);
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is consumed only as the ID value in state 2. In states 0 and 3 to 6 it is dropped
         * without any superclass call. A RuntimeException from any branch is passed to
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try
            {
label0:
                do
                    switch(state)
                    {
                    case 1: // '\001'
                        int idx = context.getAttribute("", "");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 4;
                            continue;
                        }
                        state = 4;
                        continue;

                    // State 2 follows a matching enterAttribute, so this text is the ID value;
                    // state 3 then waits for leaveAttribute.
                    case 2: // '\002'
                        eatText1(value);
                        state = 3;
                        return;

                    case 7: // '\007'
                        revertToParentFromText(value);
                        return;

                    case 0: // '\0'
                    case 3: // '\003'
                    case 4: // '\004'
                    case 5: // '\005'
                    case 6: // '\006'
                    default:
                        break label0;
                    }
                while(true);
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "--------");
        }
    }

}
