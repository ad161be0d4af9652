/*
 * Holds one virtual-server element as a mutable bean of string attributes, an optional HttpQos
 * child and two ordered child lists, and converts it to and from XML. serializeBody writes the
 * element in three passes over the same children: namespace URIs, then attributes, then bodies.
 * The inner Unmarshaller consumes SAX-style events through an integer state that walks the
 * attributes in a fixed order and then the children in the order HttpQos, auth-db, property. Both
 * directions share the instance fields: the unmarshaller assigns them through its eatText methods
 * and list adds, and the serializer reads them back. The static datatypes are built once at class
 * load, and the validator grammar once on first use; both are shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.server.HttpQos;
import com.sun.tools.profiler.discovery.jaxb.server.VirtualServer;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the VirtualServer interface plus the runtime contracts for unmarshalling,
 * serialization and validation. An instance is both the data holder and, through
 * createUnmarshaller, the object that an Unmarshaller fills in.
 */
public class VirtualServerImpl
    implements VirtualServer, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Live list of PropertyImpl children. getProperty hands out this same object, so additions by
     * callers show up in the next serializeBody. The unmarshaller appends to it in document order,
     * and properties are always written after every auth-db entry.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList());
    /**
     * During unmarshalling this is filled only through one of eatText10 to eatText17, so a parsed
     * value has already had its whitespace collapsed. A null value means the accept-language
     * attribute is left out on output.
     */
    protected String _AcceptLanguage;
    /**
     * Holds at most one child. When it is null, no HttpQos content is written, and on input it
     * stays null unless the unmarshaller spawns one in state 34.
     */
    protected HttpQos _HttpQos;
    /**
     * Filled like _AcceptLanguage, but the stored branch is chosen among dt8 to dt10 in handleText
     * state 14; the value is stored collapsed.
     */
    protected String _State;
    protected String _DefaultObject;
    /**
     * Live list of AuthDbImpl children, appended in unmarshaller states 35 and 36 and serialized
     * before the properties. getAuthDb returns this same object.
     */
    protected ListImpl _AuthDb = new ListImpl(new ArrayList());
    protected String _ConfigFile;
    /**
     * Hosts, mime and _Id are the three attributes the unmarshaller treats as required, handing
     * the event to the superclass when one is missing. The serializer writes them with no null
     * test, while the other strings are optional on both sides.
     */
    protected String _Hosts;
    protected String _HttpListeners;
    protected String _Mime;
    protected String _Acls;
    protected String _Id;
    protected String _DefaultWebModule;
    protected String _LogFile;
    private static final long serialVersionUID = 5L;
    /**
     * Resolved in the static block to the JAXBVersion class of this package, so loading this class
     * also requires that one.
     */
    public static final Class version;
    /**
     * These datatypes are read once in the static block. dt0 to dt7 are the candidates tried in
     * order for accept-language text, and dt8 to dt10 are those tried for state text.
     */
    private static final Datatype dt0;
    private static final Datatype dt1;
    private static final Datatype dt2;
    private static final Datatype dt3;
    private static final Datatype dt4;
    private static final Datatype dt5;
    private static final Datatype dt6;
    private static final Datatype dt7;
    private static final Datatype dt8;
    private static final Datatype dt9;
    private static final Datatype dt10;
    /**
     * Shared grammar for createRawValidator. It is deserialized on the first call and reused by
     * later calls from any instance.
     */
    private static Grammar schemaFragment;
    /**
     * Caches for Class lookups done through class$. Each is filled on first use and reused while
     * it stays set.
     */
    static Class jaxbVersionClass;
    static Class virtualServerClass;

    /**
     * Looks up a class by name and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError. This lets callers use it inside static initializers and expressions
     * with no try block.
     */
    static Class class$(String s)
    {
        Class class1;
        try
        {
            class1 = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return class1;
    }

    /**
     * Returns the VirtualServer interface, loading it into virtualServerClass on first use.
     * getPrimaryInterface performs the same lookup through the same cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return virtualServerClass != null ? virtualServerClass : (virtualServerClass = class$("com.sun.tools.profiler.discovery.jaxb.server.VirtualServer"));
    }

    /**
     * Namespace URI paired with the local name below. The serializer and the unmarshaller use the
     * same URI literal when writing or matching this element.
     */
    public String ____jaxb_ri____getNamespaceURI()
    {
        return "";
    }

    /**
     * Local name of this element. It is the name written by serializeBody and the one checked in
     * enterElement state 0 and leaveElement state 37.
     */
    public String ____jaxb_ri____getLocalName()
    {
        return "virtual-server";
    }

    /**
     * Returns the backing list itself. Since there is no setter, callers change the properties by
     * modifying this list.
     */
    public List getProperty()
    {
        return _Property;
    }

    public String getAcceptLanguage()
    {
        return _AcceptLanguage;
    }

    public void setAcceptLanguage(String s)
    {
        _AcceptLanguage = s;
    }

    public HttpQos getHttpQos()
    {
        return _HttpQos;
    }

    public void setHttpQos(HttpQos httpqos)
    {
        _HttpQos = httpqos;
    }

    public String getState()
    {
        return _State;
    }

    public void setState(String s)
    {
        _State = s;
    }

    public String getDefaultObject()
    {
        return _DefaultObject;
    }

    public void setDefaultObject(String s)
    {
        _DefaultObject = s;
    }

    /**
     * Returns the backing auth-db list itself. As with properties, there is no setter, so changes
     * go through this list.
     */
    public List getAuthDb()
    {
        return _AuthDb;
    }

    public String getConfigFile()
    {
        return _ConfigFile;
    }

    public void setConfigFile(String s)
    {
        _ConfigFile = s;
    }

    public String getHosts()
    {
        return _Hosts;
    }

    public void setHosts(String s)
    {
        _Hosts = s;
    }

    public String getHttpListeners()
    {
        return _HttpListeners;
    }

    public void setHttpListeners(String s)
    {
        _HttpListeners = s;
    }

    public String getMime()
    {
        return _Mime;
    }

    public void setMime(String s)
    {
        _Mime = s;
    }

    public String getAcls()
    {
        return _Acls;
    }

    public void setAcls(String s)
    {
        _Acls = s;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String s)
    {
        _Id = s;
    }

    public String getDefaultWebModule()
    {
        return _DefaultWebModule;
    }

    public void setDefaultWebModule(String s)
    {
        _DefaultWebModule = s;
    }

    public String getLogFile()
    {
        return _LogFile;
    }

    public void setLogFile(String s)
    {
        _LogFile = s;
    }

    /**
     * Creates a new handler whose field writes land on this instance, so a separate handler is
     * needed for each element read.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext unmarshallingcontext)
    {
        return new Unmarshaller(unmarshallingcontext);
    }

    /**
     * Writes the element in the order the serializer protocol needs. First comes the start tag,
     * then a pass collecting namespace URIs from every child, then endNamespaceDecls. Next come
     * this element's attributes and each child's attributes, then endAttributes, each child's
     * body, and finally endElement. Each pass walks HttpQos, then the auth-db entries, then the
     * properties, which is also the only child order the unmarshaller accepts.
     */
    public void serializeBody(XMLSerializer xmlserializer)
        throws SAXException
    {
        // i, l and the later k2 start at 1, so each of the three HttpQos loops runs at most once
        // and only when _HttpQos is non-null.
        int i = 1;
        int j = 0;
        // The list sizes are read once up front, and each pass walks from index 0 to these sizes
        // with its own counter. For example, with two auth-db entries and one property, l1 runs 0
        // to 2 and k1 runs 0 to 1 in the URI pass. i2 and j2 repeat that for attributes, and i1
        // and j do so for bodies.
        int k = _Property.size();
        int l = 1;
        int i1 = 0;
        int j1 = _AuthDb.size();
        xmlserializer.startElement("", "virtual-server");
        // Separate counters for the URI pass, copied from the zero starting values so that i1 and
        // j stay untouched for the body pass.
        int k1 = j;
        int l1 = i1;
        if(_AcceptLanguage != null)
        {
            Object obj = _AcceptLanguage;
        }
        if(_State != null)
        {
            Object obj1 = _State;
        }
        for(; i > 0 && _HttpQos != null; i--)
        {
            xmlserializer.childAsURIs((JAXBObject)_HttpQos, "");
        }

        // Each child is passed to childAsURIs with its property name. The cast requires every list
        // element to be a JAXBObject; any other element raises ClassCastException and ends
        // serialization.
        for(; l1 != j1; xmlserializer.childAsURIs((JAXBObject)_AuthDb.get(l1++), "AuthDb"));
        for(; k1 != k; xmlserializer.childAsURIs((JAXBObject)_Property.get(k1++), "Property"));
        // This must come after every childAsURIs call and before the first startAttribute, because
        // it closes the namespace-declaration phase.
        xmlserializer.endNamespaceDecls();
        // Fresh zero-based counters for the attribute pass.
        int i2 = i1;
        int j2 = j;
        // Optional attributes are emitted only when non-null, each as a startAttribute, text and
        // endAttribute triple. The second argument to text names the property, so that conversion
        // errors can refer to it.
        if(_DefaultWebModule != null)
        {
            xmlserializer.startAttribute("", "default-web-module");
            try
            {
                xmlserializer.text(_DefaultWebModule, "DefaultWebModule");
            }
            catch(Exception exception)
            {
                // Conversion failures are handed to Util.handlePrintConversionException instead of
                // escaping. If that call returns, endAttribute below still closes the attribute.
                Util.handlePrintConversionException(this, exception, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        if(_Acls != null)
        {
            xmlserializer.startAttribute("", "acls");
            try
            {
                xmlserializer.text(_Acls, "Acls");
            }
            catch(Exception exception1)
            {
                Util.handlePrintConversionException(this, exception1, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        // mime is written with no null test. This matches the unmarshaller, which requires the
        // attribute in state 7.
        xmlserializer.startAttribute("", "mime");
        try
        {
            xmlserializer.text(_Mime, "Mime");
        }
        catch(Exception exception2)
        {
            Util.handlePrintConversionException(this, exception2, xmlserializer);
        }
        xmlserializer.endAttribute();
        // accept-language is written as its plain string text, like the other attributes, even
        // though on input its text is checked against several datatypes.
        if(_AcceptLanguage != null)
        {
            xmlserializer.startAttribute("", "accept-language");
            Object obj2 = _AcceptLanguage;
            if(obj2 instanceof String)
            {
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception3)
                {
                    Util.handlePrintConversionException(this, exception3, xmlserializer);
                }
            } else
            if(obj2 instanceof String)
            {
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception4)
                {
                    Util.handlePrintConversionException(this, exception4, xmlserializer);
                }
            } else
            if(obj2 instanceof String)
            {
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception5)
                {
                    Util.handlePrintConversionException(this, exception5, xmlserializer);
                }
            } else
            if(obj2 instanceof String)
            {
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception6)
                {
                    Util.handlePrintConversionException(this, exception6, xmlserializer);
                }
            } else
            if(obj2 instanceof String)
            {
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception7)
                {
                    Util.handlePrintConversionException(this, exception7, xmlserializer);
                }
            } else
            if(obj2 instanceof String)
            {
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception8)
                {
                    Util.handlePrintConversionException(this, exception8, xmlserializer);
                }
            } else
            if(obj2 instanceof String)
            {
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception9)
                {
                    Util.handlePrintConversionException(this, exception9, xmlserializer);
                }
            } else
            {
                if(!(obj2 instanceof String))
                {
                    throw new SAXException("type mismatch error");
                }
                try
                {
                    xmlserializer.text(_AcceptLanguage, "AcceptLanguage");
                }
                catch(Exception exception10)
                {
                    Util.handlePrintConversionException(this, exception10, xmlserializer);
                }
            }
            xmlserializer.endAttribute();
        }
        // state is written the same way as accept-language; on input its text is checked against
        // dt8 to dt10.
        if(_State != null)
        {
            xmlserializer.startAttribute("", "state");
            Object obj3 = _State;
            if(obj3 instanceof String)
            {
                try
                {
                    xmlserializer.text(_State, "State");
                }
                catch(Exception exception11)
                {
                    Util.handlePrintConversionException(this, exception11, xmlserializer);
                }
            } else
            if(obj3 instanceof String)
            {
                try
                {
                    xmlserializer.text(_State, "State");
                }
                catch(Exception exception12)
                {
                    Util.handlePrintConversionException(this, exception12, xmlserializer);
                }
            } else
            {
                if(!(obj3 instanceof String))
                {
                    throw new SAXException("type mismatch error");
                }
                try
                {
                    xmlserializer.text(_State, "State");
                }
                catch(Exception exception13)
                {
                    Util.handlePrintConversionException(this, exception13, xmlserializer);
                }
            }
            xmlserializer.endAttribute();
        }
        if(_DefaultObject != null)
        {
            xmlserializer.startAttribute("", "default-object");
            try
            {
                xmlserializer.text(_DefaultObject, "DefaultObject");
            }
            catch(Exception exception14)
            {
                Util.handlePrintConversionException(this, exception14, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        // hosts is written unconditionally, mirroring its required status in unmarshaller state
        // 19.
        xmlserializer.startAttribute("", "hosts");
        try
        {
            xmlserializer.text(_Hosts, "Hosts");
        }
        catch(Exception exception15)
        {
            Util.handlePrintConversionException(this, exception15, xmlserializer);
        }
        xmlserializer.endAttribute();
        if(_LogFile != null)
        {
            xmlserializer.startAttribute("", "log-file");
            try
            {
                xmlserializer.text(_LogFile, "LogFile");
            }
            catch(Exception exception16)
            {
                Util.handlePrintConversionException(this, exception16, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        if(_ConfigFile != null)
        {
            xmlserializer.startAttribute("", "config-file");
            try
            {
                xmlserializer.text(_ConfigFile, "ConfigFile");
            }
            catch(Exception exception17)
            {
                Util.handlePrintConversionException(this, exception17, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        // _Id is written unconditionally under the attribute name given here. This is the same
        // name the unmarshaller requires in state 28 and tests in enterAttribute state 28.
        xmlserializer.startAttribute("", "");
        try
        {
            xmlserializer.text(_Id, "");
        }
        catch(Exception exception18)
        {
            Util.handlePrintConversionException(this, exception18, xmlserializer);
        }
        xmlserializer.endAttribute();
        if(_HttpListeners != null)
        {
            xmlserializer.startAttribute("", "http-listeners");
            try
            {
                xmlserializer.text(_HttpListeners, "HttpListeners");
            }
            catch(Exception exception19)
            {
                Util.handlePrintConversionException(this, exception19, xmlserializer);
            }
            xmlserializer.endAttribute();
        }
        // Second pass over the same children in the same order. It runs through childAsAttributes
        // while the start tag is still open, since endAttributes only follows it.
        for(; l > 0 && _HttpQos != null; l--)
        {
            xmlserializer.childAsAttributes((JAXBObject)_HttpQos, "");
        }

        for(; i2 != j1; xmlserializer.childAsAttributes((JAXBObject)_AuthDb.get(i2++), "AuthDb"));
        for(; j2 != k; xmlserializer.childAsAttributes((JAXBObject)_Property.get(j2++), "Property"));
        // No attribute can be added after this point; only the bodies follow.
        xmlserializer.endAttributes();
        // Body pass: HttpQos first, then auth-db, then property. This matches unmarshaller states
        // 34, 35 to 36, and 36 to 37.
        for(int k2 = 1; k2 > 0 && _HttpQos != null; k2--)
        {
            xmlserializer.childAsBody((JAXBObject)_HttpQos, "");
        }

        for(; i1 != j1; xmlserializer.childAsBody((JAXBObject)_AuthDb.get(i1++), "AuthDb"));
        for(; j != k; xmlserializer.childAsBody((JAXBObject)_Property.get(j++), "Property"));
        // Closes the element opened by startElement at the top of this method.
        xmlserializer.endElement();
    }

    /**
     * Reads both list sizes and writes nothing. All of this element's attributes, including those
     * contributed by children, are written inside serializeBody instead.
     */
    public void serializeAttributes(XMLSerializer xmlserializer)
        throws SAXException
    {
        int i = 0;
        int j = _Property.size();
        int k = 0;
        int l = _AuthDb.size();
    }

    /**
     * Also writes nothing. Namespace URIs for the children are gathered in serializeBody through
     * childAsURIs.
     */
    public void serializeURIs(XMLSerializer xmlserializer)
        throws SAXException
    {
        int i = 0;
        int j = _Property.size();
        int k = 0;
        int l = _AuthDb.size();
    }

    /**
     * Returns the VirtualServer interface Class, sharing the virtualServerClass cache with
     * PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface()
    {
        return virtualServerClass != null ? virtualServerClass : (virtualServerClass = class$("com.sun.tools.profiler.discovery.jaxb.server.VirtualServer"));
    }

    /**
     * Builds a validator declaration from the shared grammar. Only the REDocumentDeclaration
     * wrapper is new on each call.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Runs once when the class is initialized. It resolves the version class and reads all eleven
     * datatypes, so handleText never deserializes them per event. If JAXBVersion cannot be found,
     * class$ reports it as a NoClassDefFoundError.
     */
    static 
    {
        version = jaxbVersionClass != null ? jaxbVersionClass : (jaxbVersionClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.JAXBVersion"));
        dt0 = DatatypeDeserializer.deserialize("");
        dt1 = DatatypeDeserializer.deserialize("");
        dt2 = DatatypeDeserializer.deserialize("");
        dt3 = DatatypeDeserializer.deserialize("");
        dt4 = DatatypeDeserializer.deserialize("");
        dt5 = DatatypeDeserializer.deserialize("");
        dt6 = DatatypeDeserializer.deserialize("");
        dt7 = DatatypeDeserializer.deserialize("");
        dt8 = DatatypeDeserializer.deserialize("");
        dt9 = DatatypeDeserializer.deserialize("");
        dt10 = DatatypeDeserializer.deserialize("");
    }

    /**
     * Class caches for the child implementations spawned by the unmarshaller, filled the first
     * time each kind of child element is seen.
     */
    static Class authDbImplClass;
    static Class httpQosImplClass;
    static Class propertyImplClass;

    // SAX-driven state machine; events that match no transition are handed to the superclass.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the enclosing VirtualServerImpl, the object this handler fills.
         */
        public Object owner()
        {
            return VirtualServerImpl.this;
        }

        /**
         * Handles a start tag. After each break the loop dispatches again on the new state, so one
         * event can run several empty transitions until some state returns. States 1 to 31 consume
         * this element's pushed attributes in a fixed order: default-web-module, acls, mime,
         * accept-language, state, default-object, hosts, the _Id attribute, then http-listeners.
         * States 34 to 37 accept the child elements.
         */
        public void enterElement(String s, String s1, String s2, Attributes attributes)
            throws SAXException
        {
            do
                switch(state)
                {
                case 0: // '\0'
                    // Names are compared with ==. A match therefore needs the caller to pass the
                    // very String instances of these literals, such as interned names; an equal
                    // but distinct string falls through to the superclass.
                    if("virtual-server" == s1 && "" == s)
                    {
                        // Saves the start tag's attributes in the context so that later states can
                        // look them up by name. leaveElement state 37 pops them again.
                        context.pushAttributes(attributes, false);
                        state = 1;
                        return;
                    }
                    super.enterElement(s, s1, s2, attributes);
                    return;

                // Optional attribute. If present, its value is taken from the pushed set and
                // stored through eatText5; either way the machine moves on to the acls group at 4
                // and loops.
                case 1: // '\001'
                    // getAttribute returns an index into the pushed attribute set, negative when
                    // the name is absent.
                    int i = context.getAttribute("", "default-web-module");
                    if(i >= 0)
                    {
                        String s13 = context.eatAttribute(i);
                        eatText5(s13);
                        state = 4;
                    } else
                    {
                        state = 4;
                    }
                    break;

                case 4: // '\004'
                    int k = context.getAttribute("", "acls");
                    if(k >= 0)
                    {
                        String s11 = context.eatAttribute(k);
                        eatText7(s11);
                        state = 7;
                    } else
                    {
                        state = 7;
                    }
                    break;

                // mime is required. Without it, the start tag is handed to the superclass instead
                // of advancing. hosts at 19 and the _Id attribute at 28 follow the same rule.
                case 7: // '\007'
                    int j = context.getAttribute("", "mime");
                    if(j >= 0)
                    {
                        String s12 = context.eatAttribute(j);
                        eatText4(s12);
                        state = 10;
                    } else
                    {
                        super.enterElement(s, s1, s2, attributes);
                        return;
                    }
                    break;

                // accept-language is not read here with eatAttribute. Instead, after
                // consumeAttribute, the same start tag is passed to the context's current handler,
                // and the attribute's text is expected in handleText state 11, where the datatypes
                // choose how to store it. Without the attribute, the machine moves on to 13.
                case 10: // '\n'
                    int l1 = context.getAttribute("", "accept-language");
                    if(l1 >= 0)
                    {
                        context.consumeAttribute(l1);
                        context.getCurrentHandler().enterElement(s, s1, s2, attributes);
                        return;
                    }
                    state = 13;
                    break;

                // The state attribute takes the same replay path as accept-language, with its text
                // expected in handleText state 14.
                case 13: // '\r'
                    int k1 = context.getAttribute("", "state");
                    if(k1 >= 0)
                    {
                        context.consumeAttribute(k1);
                        context.getCurrentHandler().enterElement(s, s1, s2, attributes);
                        return;
                    }
                    state = 16;
                    break;

                case 16: // '\020'
                    int j1 = context.getAttribute("", "default-object");
                    if(j1 >= 0)
                    {
                        String s10 = context.eatAttribute(j1);
                        eatText9(s10);
                        state = 19;
                    } else
                    {
                        state = 19;
                    }
                    break;

                case 19: // '\023'
                    int i1 = context.getAttribute("", "hosts");
                    if(i1 >= 0)
                    {
                        String s9 = context.eatAttribute(i1);
                        eatText6(s9);
                        state = 22;
                    } else
                    {
                        super.enterElement(s, s1, s2, attributes);
                        return;
                    }
                    break;

                case 22: // '\026'
                    int l = context.getAttribute("", "log-file");
                    if(l >= 0)
                    {
                        String s14 = context.eatAttribute(l);
                        eatText1(s14);
                        state = 25;
                    } else
                    {
                        state = 25;
                    }
                    break;

                case 25: // '\031'
                    int j2 = context.getAttribute("", "config-file");
                    if(j2 >= 0)
                    {
                        String s8 = context.eatAttribute(j2);
                        eatText3(s8);
                        state = 28;
                    } else
                    {
                        state = 28;
                    }
                    break;

                case 28: // '\034'
                    int i2 = context.getAttribute("", "");
                    if(i2 >= 0)
                    {
                        String s7 = context.eatAttribute(i2);
                        eatText8(s7);
                        state = 31;
                    } else
                    {
                        super.enterElement(s, s1, s2, attributes);
                        return;
                    }
                    break;

                case 31: // '\037'
                    int k2 = context.getAttribute("", "http-listeners");
                    if(k2 >= 0)
                    {
                        String s6 = context.eatAttribute(k2);
                        eatText2(s6);
                        state = 34;
                    } else
                    {
                        state = 34;
                    }
                    break;

                // First child slot. A matching element spawns a HttpQosImpl, with 35 passed as the
                // state to continue from. Any other start tag skips the optional HttpQos and is
                // retried at 35.
                case 34: // '"'
                    if("" == s1 && "" == s)
                    {
                        // The spawned object replaces any earlier _HttpQos, so a second match
                        // would overwrite the first.
                        VirtualServerImpl.this._HttpQos = (HttpQosImpl)spawnChildFromEnterElement((httpQosImplClass != null ? httpQosImplClass : (httpQosImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.HttpQosImpl"))), 35, s, s1, s2, attributes);
                        return;
                    }
                    state = 35;
                    break;

                // Optional first auth-db. A match appends a spawned AuthDbImpl and continues at
                // 36; otherwise control moves to 36 without consuming the event.
                case 35: // '#'
                    if("auth-db" == s1 && "" == s)
                    {
                        // The child is added to the list as soon as spawnChildFromEnterElement
                        // returns.
                        VirtualServerImpl.this._AuthDb.add((AuthDbImpl)spawnChildFromEnterElement((authDbImplClass != null ? authDbImplClass : (authDbImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.AuthDbImpl"))), 36, s, s1, s2, attributes));
                        return;
                    }
                    state = 36;
                    break;

                // Repeating auth-db loop. Further auth-db entries stay at 36, and the first
                // property switches to 37. From then on, an auth-db after any property is no
                // longer accepted.
                case 36: // '$'
                    if("auth-db" == s1 && "" == s)
                    {
                        VirtualServerImpl.this._AuthDb.add((AuthDbImpl)spawnChildFromEnterElement((authDbImplClass != null ? authDbImplClass : (authDbImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.AuthDbImpl"))), 36, s, s1, s2, attributes));
                        return;
                    }
                    if("property" == s1 && "" == s)
                    {
                        VirtualServerImpl.this._Property.add((PropertyImpl)spawnChildFromEnterElement((propertyImplClass != null ? propertyImplClass : (propertyImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl"))), 37, s, s1, s2, attributes));
                        return;
                    }
                    state = 37;
                    break;

                // Repeating property loop. Any other start tag here, including an auth-db that
                // follows a property, goes to the superclass.
                case 37: // '%'
                    if("property" == s1 && "" == s)
                    {
                        VirtualServerImpl.this._Property.add((PropertyImpl)spawnChildFromEnterElement((propertyImplClass != null ? propertyImplClass : (propertyImplClass = class$("com.sun.tools.profiler.discovery.jaxb.server.impl.PropertyImpl"))), 37, s, s1, s2, attributes));
                        return;
                    }
                    super.enterElement(s, s1, s2, attributes);
                    return;

                // The element has already ended, since leaveElement moved to 38, so the event is
                // returned to the parent's handler.
                case 38: // '&'
                    revertToParentFromEnterElement(s, s1, s2, attributes);
                    return;

                default:
                    super.enterElement(s, s1, s2, attributes);
                    return;
                }
            while(true);
        }

        /**
         * eatText1 to eatText9 each store one plain attribute after WhiteSpaceProcessor.replace.
         * That call turns every tab, carriage return and line feed into a space without trimming
         * or merging, so a tab between two words becomes one space. Any exception is routed to
         * handleParseConversionException.
         */
        private void eatText1(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._LogFile = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText2(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._HttpListeners = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText3(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._ConfigFile = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText4(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._Mime = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText5(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._DefaultWebModule = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText6(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._Hosts = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText7(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._Acls = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText8(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._Id = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText9(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._DefaultObject = WhiteSpaceProcessor.replace(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * Handles an end tag. States 1 to 31 repeat enterElement's attribute consumption, so
         * attributes still pending when the element closes are stored before the end is matched;
         * an element with attributes but no children is one example. States 34 to 36 step through
         * the optional child slots without consuming anything.
         */
        public void leaveElement(String s, String s1, String s2)
            throws SAXException
        {
            // Worked trace: for an element carrying only mime, hosts and the _Id attribute, with
            // no children, the end tag walks through states 1, 4, 7 (mime stored), 10, 13, 16, 19
            // (hosts stored), 22, 25, 28 (_Id stored), 31, 34, 35, 36 and 37, and stops at 38.
            do
                switch(state)
                {
                case 1: // '\001'
                    int i = context.getAttribute("", "default-web-module");
                    if(i >= 0)
                    {
                        String s13 = context.eatAttribute(i);
                        eatText5(s13);
                        state = 4;
                    } else
                    {
                        state = 4;
                    }
                    break;

                case 4: // '\004'
                    int k = context.getAttribute("", "acls");
                    if(k >= 0)
                    {
                        String s11 = context.eatAttribute(k);
                        eatText7(s11);
                        state = 7;
                    } else
                    {
                        state = 7;
                    }
                    break;

                case 7: // '\007'
                    int j = context.getAttribute("", "mime");
                    if(j >= 0)
                    {
                        String s12 = context.eatAttribute(j);
                        eatText4(s12);
                        state = 10;
                    } else
                    {
                        super.leaveElement(s, s1, s2);
                        return;
                    }
                    break;

                case 10: // '\n'
                    int l1 = context.getAttribute("", "accept-language");
                    if(l1 >= 0)
                    {
                        context.consumeAttribute(l1);
                        context.getCurrentHandler().leaveElement(s, s1, s2);
                        return;
                    }
                    state = 13;
                    break;

                case 13: // '\r'
                    int k1 = context.getAttribute("", "state");
                    if(k1 >= 0)
                    {
                        context.consumeAttribute(k1);
                        context.getCurrentHandler().leaveElement(s, s1, s2);
                        return;
                    }
                    state = 16;
                    break;

                case 16: // '\020'
                    int j1 = context.getAttribute("", "default-object");
                    if(j1 >= 0)
                    {
                        String s10 = context.eatAttribute(j1);
                        eatText9(s10);
                        state = 19;
                    } else
                    {
                        state = 19;
                    }
                    break;

                case 19: // '\023'
                    int i1 = context.getAttribute("", "hosts");
                    if(i1 >= 0)
                    {
                        String s9 = context.eatAttribute(i1);
                        eatText6(s9);
                        state = 22;
                    } else
                    {
                        super.leaveElement(s, s1, s2);
                        return;
                    }
                    break;

                case 22: // '\026'
                    int l = context.getAttribute("", "log-file");
                    if(l >= 0)
                    {
                        String s14 = context.eatAttribute(l);
                        eatText1(s14);
                        state = 25;
                    } else
                    {
                        state = 25;
                    }
                    break;

                case 25: // '\031'
                    int j2 = context.getAttribute("", "config-file");
                    if(j2 >= 0)
                    {
                        String s8 = context.eatAttribute(j2);
                        eatText3(s8);
                        state = 28;
                    } else
                    {
                        state = 28;
                    }
                    break;

                case 28: // '\034'
                    int i2 = context.getAttribute("", "");
                    if(i2 >= 0)
                    {
                        String s7 = context.eatAttribute(i2);
                        eatText8(s7);
                        state = 31;
                    } else
                    {
                        super.leaveElement(s, s1, s2);
                        return;
                    }
                    break;

                case 31: // '\037'
                    int k2 = context.getAttribute("", "http-listeners");
                    if(k2 >= 0)
                    {
                        String s6 = context.eatAttribute(k2);
                        eatText2(s6);
                        state = 34;
                    } else
                    {
                        state = 34;
                    }
                    break;

                // Children are optional, so an end tag passes through each child slot on its way
                // to 37.
                case 34: // '"'
                    state = 35;
                    break;

                case 35: // '#'
                    state = 36;
                    break;

                case 36: // '$'
                    state = 37;
                    break;

                // Only the matching end tag finishes this element. It pops the attributes pushed
                // in enterElement state 0 and parks the machine at 38.
                case 37: // '%'
                    if("virtual-server" == s1 && "" == s)
                    {
                        context.popAttributes();
                        state = 38;
                        return;
                    }
                    super.leaveElement(s, s1, s2);
                    return;

                // After the element has ended, further end tags belong to the parent's handler.
                case 38: // '&'
                    revertToParentFromLeaveElement(s, s1, s2);
                    return;

                default:
                    super.leaveElement(s, s1, s2);
                    return;
                }
            while(true);
        }

        /**
         * Handles the start of an attribute. At each group's first state, a matching name enters
         * that attribute's value state (group start plus one), and a non-matching name skips the
         * optional group. For mime, hosts and the _Id attribute, a non-matching name sends the
         * event to the superclass instead.
         */
        public void enterAttribute(String s, String s1, String s2)
            throws SAXException
        {
            do
                switch(state)
                {
                case 1: // '\001'
                    if("default-web-module" == s1 && "" == s)
                    {
                        // Value state 2 is entered, where handleText stores the text through
                        // eatText5.
                        state = 2;
                        return;
                    }
                    state = 4;
                    break;

                case 4: // '\004'
                    if("acls" == s1 && "" == s)
                    {
                        state = 5;
                        return;
                    }
                    state = 7;
                    break;

                case 7: // '\007'
                    if("mime" == s1 && "" == s)
                    {
                        state = 8;
                        return;
                    }
                    super.enterAttribute(s, s1, s2);
                    return;

                case 10: // '\n'
                    if("accept-language" == s1 && "" == s)
                    {
                        state = 11;
                        return;
                    }
                    state = 13;
                    break;

                case 13: // '\r'
                    if("state" == s1 && "" == s)
                    {
                        state = 14;
                        return;
                    }
                    state = 16;
                    break;

                case 16: // '\020'
                    if("default-object" == s1 && "" == s)
                    {
                        state = 17;
                        return;
                    }
                    state = 19;
                    break;

                case 19: // '\023'
                    if("hosts" == s1 && "" == s)
                    {
                        state = 20;
                        return;
                    }
                    super.enterAttribute(s, s1, s2);
                    return;

                case 22: // '\026'
                    if("log-file" == s1 && "" == s)
                    {
                        state = 23;
                        return;
                    }
                    state = 25;
                    break;

                case 25: // '\031'
                    if("config-file" == s1 && "" == s)
                    {
                        state = 26;
                        return;
                    }
                    state = 28;
                    break;

                case 28: // '\034'
                    if("" == s1 && "" == s)
                    {
                        state = 29;
                        return;
                    }
                    super.enterAttribute(s, s1, s2);
                    return;

                case 31: // '\037'
                    if("http-listeners" == s1 && "" == s)
                    {
                        state = 32;
                        return;
                    }
                    state = 34;
                    break;

                // No attribute can start once the child slots are reached. These states only
                // advance toward 37, which has no case here, so the default case hands the event
                // to the superclass.
                case 34: // '"'
                    state = 35;
                    break;

                case 35: // '#'
                    state = 36;
                    break;

                case 36: // '$'
                    state = 37;
                    break;

                case 38: // '&'
                    revertToParentFromEnterAttribute(s, s1, s2);
                    return;

                default:
                    super.enterAttribute(s, s1, s2);
                    return;
                }
            while(true);
        }

        /**
         * Handles the end of an attribute. The group-start states repeat the attribute lookup used
         * by the other events. The states two past each group start (3, 6, up to 33) accept only
         * the end of the attribute whose text was just stored and then move to the next group; any
         * other name goes to the superclass.
         */
        public void leaveAttribute(String s, String s1, String s2)
            throws SAXException
        {
            do
                switch(state)
                {
                case 1: // '\001'
                    int i = context.getAttribute("", "default-web-module");
                    if(i >= 0)
                    {
                        String s13 = context.eatAttribute(i);
                        eatText5(s13);
                        state = 4;
                    } else
                    {
                        state = 4;
                    }
                    break;

                case 4: // '\004'
                    int k = context.getAttribute("", "acls");
                    if(k >= 0)
                    {
                        String s11 = context.eatAttribute(k);
                        eatText7(s11);
                        state = 7;
                    } else
                    {
                        state = 7;
                    }
                    break;

                case 7: // '\007'
                    int j = context.getAttribute("", "mime");
                    if(j >= 0)
                    {
                        String s12 = context.eatAttribute(j);
                        eatText4(s12);
                        state = 10;
                    } else
                    {
                        super.leaveAttribute(s, s1, s2);
                        return;
                    }
                    break;

                case 10: // '\n'
                    int l1 = context.getAttribute("", "accept-language");
                    if(l1 >= 0)
                    {
                        context.consumeAttribute(l1);
                        context.getCurrentHandler().leaveAttribute(s, s1, s2);
                        return;
                    }
                    state = 13;
                    break;

                case 13: // '\r'
                    int k1 = context.getAttribute("", "state");
                    if(k1 >= 0)
                    {
                        context.consumeAttribute(k1);
                        context.getCurrentHandler().leaveAttribute(s, s1, s2);
                        return;
                    }
                    state = 16;
                    break;

                case 16: // '\020'
                    int j1 = context.getAttribute("", "default-object");
                    if(j1 >= 0)
                    {
                        String s10 = context.eatAttribute(j1);
                        eatText9(s10);
                        state = 19;
                    } else
                    {
                        state = 19;
                    }
                    break;

                case 19: // '\023'
                    int i1 = context.getAttribute("", "hosts");
                    if(i1 >= 0)
                    {
                        String s9 = context.eatAttribute(i1);
                        eatText6(s9);
                        state = 22;
                    } else
                    {
                        super.leaveAttribute(s, s1, s2);
                        return;
                    }
                    break;

                case 22: // '\026'
                    int l = context.getAttribute("", "log-file");
                    if(l >= 0)
                    {
                        String s14 = context.eatAttribute(l);
                        eatText1(s14);
                        state = 25;
                    } else
                    {
                        state = 25;
                    }
                    break;

                case 25: // '\031'
                    int j2 = context.getAttribute("", "config-file");
                    if(j2 >= 0)
                    {
                        String s8 = context.eatAttribute(j2);
                        eatText3(s8);
                        state = 28;
                    } else
                    {
                        state = 28;
                    }
                    break;

                case 28: // '\034'
                    int i2 = context.getAttribute("", "");
                    if(i2 >= 0)
                    {
                        String s7 = context.eatAttribute(i2);
                        eatText8(s7);
                        state = 31;
                    } else
                    {
                        super.leaveAttribute(s, s1, s2);
                        return;
                    }
                    break;

                case 31: // '\037'
                    int k2 = context.getAttribute("", "http-listeners");
                    if(k2 >= 0)
                    {
                        String s6 = context.eatAttribute(k2);
                        eatText2(s6);
                        state = 34;
                    } else
                    {
                        state = 34;
                    }
                    break;

                // Reached after handleText state 2 has stored default-web-module. Its matching end
                // moves on to the acls group.
                case 3: // '\003'
                    if("default-web-module" == s1 && "" == s)
                    {
                        state = 4;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 6: // '\006'
                    if("acls" == s1 && "" == s)
                    {
                        state = 7;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 9: // '\t'
                    if("mime" == s1 && "" == s)
                    {
                        state = 10;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 12: // '\f'
                    if("accept-language" == s1 && "" == s)
                    {
                        state = 13;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 15: // '\017'
                    if("state" == s1 && "" == s)
                    {
                        state = 16;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 18: // '\022'
                    if("default-object" == s1 && "" == s)
                    {
                        state = 19;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 21: // '\025'
                    if("hosts" == s1 && "" == s)
                    {
                        state = 22;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 24: // '\030'
                    if("log-file" == s1 && "" == s)
                    {
                        state = 25;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 27: // '\033'
                    if("config-file" == s1 && "" == s)
                    {
                        state = 28;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 30: // '\036'
                    if("" == s1 && "" == s)
                    {
                        state = 31;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 33: // '!'
                    if("http-listeners" == s1 && "" == s)
                    {
                        state = 34;
                        return;
                    }
                    super.leaveAttribute(s, s1, s2);
                    return;

                case 34: // '"'
                    state = 35;
                    break;

                case 35: // '#'
                    state = 36;
                    break;

                case 36: // '$'
                    state = 37;
                    break;

                case 38: // '&'
                    revertToParentFromLeaveAttribute(s, s1, s2);
                    return;

                default:
                    super.leaveAttribute(s, s1, s2);
                    return;
                }
            while(true);
        }

        /**
         * Handles character data. In each value state (2, 5, 8 and so on), the text is stored by
         * the matching eatText method and the state moves ahead by one to await leaveAttribute.
         * Runtime exceptions thrown anywhere in the dispatch are redirected to
         * handleUnexpectedTextException.
         */
        public void handleText(String s)
            throws SAXException
        {
            try
            {
                do
                    switch(state)
                    {
                    case 1: // '\001'
                        int i = context.getAttribute("", "default-web-module");
                        if(i >= 0)
                        {
                            String s13 = context.eatAttribute(i);
                            eatText5(s13);
                            state = 4;
                        } else
                        {
                            state = 4;
                        }
                        break;

                    // Text of default-web-module that arrived through the attribute-event path. It
                    // is stored, and state 3 then waits for the attribute's end.
                    case 2: // '\002'
                        eatText5(s);
                        state = 3;
                        return;

                    case 4: // '\004'
                        int k = context.getAttribute("", "acls");
                        if(k >= 0)
                        {
                            String s11 = context.eatAttribute(k);
                            eatText7(s11);
                            state = 7;
                        } else
                        {
                            state = 7;
                        }
                        break;

                    case 5: // '\005'
                        eatText7(s);
                        state = 6;
                        return;

                    case 7: // '\007'
                        int j = context.getAttribute("", "mime");
                        if(j >= 0)
                        {
                            String s12 = context.eatAttribute(j);
                            eatText4(s12);
                            state = 10;
                        } else
                        {
                            // Unlike in the other events, a missing required attribute makes a
                            // text event return silently rather than reach the superclass. The
                            // same holds for hosts at 19 and the _Id attribute at 28.
                            return;
                        }
                        break;

                    case 8: // '\b'
                        eatText4(s);
                        state = 9;
                        return;

                    case 10: // '\n'
                        int l1 = context.getAttribute("", "accept-language");
                        if(l1 >= 0)
                        {
                            context.consumeAttribute(l1);
                            // The text is forwarded to the current handler after consumeAttribute,
                            // mirroring enterElement state 10.
                            context.getCurrentHandler().text(s);
                            return;
                        }
                        state = 13;
                        break;

                    // accept-language text is offered to dt0 through dt7 in that order and stored
                    // by the first datatype that accepts it. Every store collapses whitespace the
                    // same way, so the choice only decides which eatText method runs. If no
                    // datatype accepts the text, it is dropped and the state stays at 11.
                    case 11: // '\013'
                        if(dt0.isValid(s, context))
                        {
                            eatText10(s);
                            state = 12;
                            return;
                        }
                        if(dt1.isValid(s, context))
                        {
                            eatText11(s);
                            state = 12;
                            return;
                        }
                        if(dt2.isValid(s, context))
                        {
                            eatText12(s);
                            state = 12;
                            return;
                        }
                        if(dt3.isValid(s, context))
                        {
                            eatText13(s);
                            state = 12;
                            return;
                        }
                        if(dt4.isValid(s, context))
                        {
                            eatText14(s);
                            state = 12;
                            return;
                        }
                        if(dt5.isValid(s, context))
                        {
                            eatText15(s);
                            state = 12;
                            return;
                        }
                        if(dt6.isValid(s, context))
                        {
                            eatText16(s);
                            state = 12;
                            return;
                        }
                        if(dt7.isValid(s, context))
                        {
                            eatText17(s);
                            state = 12;
                            return;
                        }
                        return;

                    case 13: // '\r'
                        int k1 = context.getAttribute("", "state");
                        if(k1 >= 0)
                        {
                            context.consumeAttribute(k1);
                            context.getCurrentHandler().text(s);
                            return;
                        }
                        state = 16;
                        break;

                    // state text: dt8, dt9 and dt10 are tried in order, and each matching branch
                    // stores the collapsed value and moves to 15. Unmatched text leaves the state
                    // at 14.
                    case 14: // '\016'
                        if(dt8.isValid(s, context))
                        {
                            eatText18(s);
                            state = 15;
                            return;
                        }
                        if(dt9.isValid(s, context))
                        {
                            eatText19(s);
                            state = 15;
                            return;
                        }
                        if(dt10.isValid(s, context))
                        {
                            eatText20(s);
                            state = 15;
                            return;
                        }
                        return;

                    case 16: // '\020'
                        int j1 = context.getAttribute("", "default-object");
                        if(j1 >= 0)
                        {
                            String s10 = context.eatAttribute(j1);
                            eatText9(s10);
                            state = 19;
                        } else
                        {
                            state = 19;
                        }
                        break;

                    case 17: // '\021'
                        eatText9(s);
                        state = 18;
                        return;

                    case 19: // '\023'
                        int i1 = context.getAttribute("", "hosts");
                        if(i1 >= 0)
                        {
                            String s9 = context.eatAttribute(i1);
                            eatText6(s9);
                            state = 22;
                        } else
                        {
                            return;
                        }
                        break;

                    case 20: // '\024'
                        eatText6(s);
                        state = 21;
                        return;

                    case 22: // '\026'
                        int l = context.getAttribute("", "log-file");
                        if(l >= 0)
                        {
                            String s14 = context.eatAttribute(l);
                            eatText1(s14);
                            state = 25;
                        } else
                        {
                            state = 25;
                        }
                        break;

                    case 23: // '\027'
                        eatText1(s);
                        state = 24;
                        return;

                    case 25: // '\031'
                        int j2 = context.getAttribute("", "config-file");
                        if(j2 >= 0)
                        {
                            String s8 = context.eatAttribute(j2);
                            eatText3(s8);
                            state = 28;
                        } else
                        {
                            state = 28;
                        }
                        break;

                    case 26: // '\032'
                        eatText3(s);
                        state = 27;
                        return;

                    case 28: // '\034'
                        int i2 = context.getAttribute("", "");
                        if(i2 >= 0)
                        {
                            String s7 = context.eatAttribute(i2);
                            eatText8(s7);
                            state = 31;
                        } else
                        {
                            return;
                        }
                        break;

                    case 29: // '\035'
                        eatText8(s);
                        state = 30;
                        return;

                    case 31: // '\037'
                        int k2 = context.getAttribute("", "http-listeners");
                        if(k2 >= 0)
                        {
                            String s6 = context.eatAttribute(k2);
                            eatText2(s6);
                            state = 34;
                        } else
                        {
                            state = 34;
                        }
                        break;

                    case 32: // ' '
                        eatText2(s);
                        state = 33;
                        return;

                    // Text in the child region advances through the slots without being stored.
                    case 34: // '"'
                        state = 35;
                        break;

                    case 35: // '#'
                        state = 36;
                        break;

                    case 36: // '$'
                        state = 37;
                        break;

                    case 38: // '&'
                        revertToParentFromText(s);
                        return;

                    // Text in any state without its own case, including 37 between or after the
                    // children, is ignored.
                    default:
                        return;
                    }
                while(true);
            }
            catch(RuntimeException runtimeexception)
            {
                // Only RuntimeExceptions are redirected here; SAXExceptions from the eatText
                // methods or from the current handler propagate unchanged.
                handleUnexpectedTextException(s, runtimeexception);
            }
        }

        /**
         * eatText10 to eatText17 all store accept-language through WhiteSpaceProcessor.collapse.
         * That call maps tabs and line breaks to spaces, merges runs of spaces and trims both
         * ends, so two leading spaces, en, three spaces, us and a trailing space become the
         * single-spaced value en us.
         */
        private void eatText10(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText11(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText12(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText13(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText14(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText15(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText16(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText17(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._AcceptLanguage = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * eatText18 to eatText20 store state in the same collapsed way; which one runs depends
         * only on the datatype that matched in state 14.
         */
        private void eatText18(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._State = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText19(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._State = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        private void eatText20(String s)
            throws SAXException
        {
            try
            {
                VirtualServerImpl.this._State = WhiteSpaceProcessor.collapse(s);
            }
            catch(Exception exception)
            {
                handleParseConversionException(exception);
            }
        }

        /**
         * Binds the handler to the given context. The starting state is left as the superclass
         * sets it, and the two-argument form below overrides it.
         */
        public Unmarshaller(UnmarshallingContext unmarshallingcontext)
        {
            super(unmarshallingcontext, "---------------------------------------");
        }

        /**
         * Starts the machine at a chosen state instead, so a handler can resume partway through
         * the machine rather than waiting for the start tag.
         */
        protected Unmarshaller(UnmarshallingContext unmarshallingcontext, int i)
        {
            this(unmarshallingcontext);
            state = i;
        }
    }

}
