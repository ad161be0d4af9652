/*
 * Maps a log-service element onto eight String fields and a list of property children, in both
 * directions. Reading runs through the inner Unmarshaller, a numbered state machine that leaves
 * the pushed attributes pending until the next event, takes them one at a time in a fixed order,
 * normalizes each value and writes it straight into the enclosing instance, then appends each
 * property child to _Property. Writing runs through serializeBody, which emits the non-null
 * attributes in that same order between the namespace and body phases. The getters and setters
 * touch the same fields as both paths, with no normalization of their own.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.sun.msv.grammar.Grammar;
import com.meltatra.ias.tools.common.deploy.jaxb.LogService;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingContext;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.UnmarshallingEventHandler;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.Util;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.ValidatableObject;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializable;
import com.meltatra.ias.tools.common.deploy.jaxb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Holds the unmarshalled attributes of a log-service element. Two of them are kept here as strings
 * and filled in by the inner Unmarshaller, which writes straight into this enclosing instance.
 *
 * Bound implementation of LogService that keeps all seven values as whitespace-collapsed strings.
 * No value is turned into a boolean, number or enumeration here, so a caller reading "true" or a
 * level name compares text. Each field has no initializer and stays null until something assigns
 * it.
 */
public class LogServiceImpl implements LogService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Cache for the version class; it has no initializer, so it is still null when version is
     * initialized, and class$ runs once at that point.
     */
    static Class class$com$meltatra$ias$tools$common$deploy$jaxb$impl$JAXBVersion;
    /**
     * Same stream identifier as JvmOptionsImpl; changing it breaks reading instances serialized
     * before the change.
     */
    private static final long serialVersionUID = 5L;
    /**
     * Created once per instance and returned as is by getProperty, so callers edit this very list.
     * serializeBody casts every item to JAXBObject, so anything else added here fails at
     * serialization with a ClassCastException; the unmarshaller only appends PropertyImpl objects,
     * in document order.
     */
    protected ListImpl _Property = new ListImpl(new ArrayList<>());

    /**
     * Written by the inner Unmarshaller as the collapsed form of its input. Protected, so
     * subclasses in this package tree can also reach it directly.
     */
    protected String _LogStderr;
    /**
     * Filled by eatText51 to eatText58 with collapsed text, e.g. " out.log " becomes "out.log";
     * while null, the log-stdout attribute is left out when writing.
     */
    protected String _LogStdout;
    /**
     * Filled by eatText27 to eatText34. Null leaves log-virtual-server-id out of the output, while
     * an empty string still passes the null check in serializeBody and is written as an empty
     * attribute.
     */
    protected String _LogVirtualServerId;
    /**
     * Kept as free text; nothing in this class checks it against a fixed set of level names.
     */
    protected String _Level;

    /**
     * Value of the file attribute, stored with whitespace replaced rather than collapsed, so inner
     * spacing and the length are kept.
     */
    protected java.lang.String _File;
    /**
     * Value of the create-console attribute, stored with whitespace collapsed and trimmed.
     * Stored as text. Collapsing trims padding, so " false " is held as "false".
     */
    protected java.lang.String _CreateConsole;
    /**
     * Stored as text. Collapsing trims padding, so " true " is held as "true".
     */
    protected String _UseSystemLogging;
    /**
     * Stored as text; the same trimming applies as for the other flag-like fields.
     */
    protected String _EchoLogMessagesToStderr;
    // Version class, looked up once and cached in the static field above
    public final static Class version = LogServiceImpl.class$com$meltatra$ias$tools$common$deploy$jaxb$impl$JAXBVersion == null
            ? (LogServiceImpl.class$com$meltatra$ias$tools$common$deploy$jaxb$impl$JAXBVersion = class$(""))
            : LogServiceImpl.class$com$meltatra$ias$tools$common$deploy$jaxb$impl$JAXBVersion;
    /**
     * Datatypes grouped by attribute as handleText uses them: ___dt0 to ___dt7 for create-console,
     * ___dt8 to ___dt16 for level, ___dt17 to ___dt24 for echo-log-messages-to-stderr, ___dt25 to
     * ___dt32 for log-virtual-server-id, ___dt33 to ___dt40 for log-stderr, ___dt41 to ___dt48 for
     * use-system-logging and ___dt49 to ___dt56 for log-stdout. Renumbering one means updating its
     * isValid branch in handleText.
     */
    private final static Datatype ___dt0 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt1 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt2 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt3 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt4 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt5 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt6 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt7 = DatatypeDeserializer.deserialize("");
    /**
     * ___dt8 opens the level group, the only group with nine members; the extra one is ___dt16,
     * checked last in state 2.
     */
    private final static Datatype ___dt8 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt9 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt10 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt11 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt12 = DatatypeDeserializer.deserialize("");

    // Datatype constants, deserialized once when the class loads.
    private final static Datatype ___dt13;
    /**
     * Declared blank and final, so the static block below must assign each of ___dt13 to ___dt26
     * exactly once or the class will not compile.
     */
    private final static Datatype ___dt14;
    private final static Datatype ___dt15;
    private final static Datatype ___dt16;
    private final static Datatype ___dt17;
    private final static Datatype ___dt18;
    private final static Datatype ___dt19;
    private final static Datatype ___dt20;
    private final static Datatype ___dt21;
    private final static Datatype ___dt22;
    private final static Datatype ___dt23;
    private final static Datatype ___dt24;
    private final static Datatype ___dt25;
    private final static Datatype ___dt26;

    static {
        // Static initializers run in text order, so this block fills ___dt13 to ___dt26 after
        // ___dt12 and before ___dt27; every datatype is set before any handler can run.
        ___dt13 = DatatypeDeserializer.deserialize("");
        ___dt14 = DatatypeDeserializer.deserialize("");
        ___dt15 = DatatypeDeserializer.deserialize("");
        ___dt16 = DatatypeDeserializer.deserialize("");
        ___dt17 = DatatypeDeserializer.deserialize("");
        ___dt18 = DatatypeDeserializer.deserialize("");
        ___dt19 = DatatypeDeserializer.deserialize("");
        ___dt20 = DatatypeDeserializer.deserialize("");
        ___dt21 = DatatypeDeserializer.deserialize("");
        ___dt22 = DatatypeDeserializer.deserialize("");
        ___dt23 = DatatypeDeserializer.deserialize("");
        ___dt24 = DatatypeDeserializer.deserialize("");
        ___dt25 = DatatypeDeserializer.deserialize("");
        ___dt26 = DatatypeDeserializer.deserialize("");
    }

    /**
     * ___dt27 to ___dt32 close the log-virtual-server-id group that starts at ___dt25 inside the
     * static block, and ___dt33 to ___dt40 form the log-stderr group checked in state 23.
     */
    private static final Datatype ___dt27 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt28 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt29 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt30 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt31 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt32 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt33 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt34 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt35 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt36 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt37 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt38 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt39 = DatatypeDeserializer.deserialize((""));
    private static final Datatype ___dt40 = DatatypeDeserializer.deserialize((""));
    /**
     * ___dt41 to ___dt48 are checked in state 14 for use-system-logging.
     */
    private final static Datatype ___dt41 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt42 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt43 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt44 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt45 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt46 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt47 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt48 = DatatypeDeserializer.deserialize("");
    /**
     * ___dt49 to ___dt56 are checked in state 8 for log-stdout, so this group is declared last but
     * is the third tried when reading.
     */
    private final static Datatype ___dt49 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt50 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt51 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt52 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt53 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt54 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt55 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt56 = DatatypeDeserializer.deserialize("");
    /**
     * Left null until createRawValidator first builds the grammar, then shared by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * Cache used only by PRIMARY_INTERFACE_CLASS; getPrimaryInterface uses a class literal
     * instead.
     */
    static Class class$com$meltatra$ias$tools$common$deploy$jaxb$LogService;
    static Class class$com$meltatra$ias$tools$common$deploy$jaxb$impl$PropertyImpl;

    // Lazily resolves and caches the LogService interface class.
    private final static Class PRIMARY_INTERFACE_CLASS() {
        // Resolves the interface by name through class$ on first use and returns the cached Class
        // afterwards.
        return class$com$meltatra$ias$tools$common$deploy$jaxb$LogService == null
                ? (class$com$meltatra$ias$tools$common$deploy$jaxb$LogService = class$("com.meltatra.ias.tools.common.deploy.jaxb.LogService"))
                : class$com$meltatra$ias$tools$common$deploy$jaxb$LogService;
    }

    /**
     * The empty namespace and the local name below must match the literals the Unmarshaller tests
     * in states 0 and 26 and those serializeBody writes; the attributes are likewise in no
     * namespace.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "log-service";
    }

    /**
     * Returns the field itself; the interface declares no setter, so through LogService the list
     * can be cleared and refilled but never replaced by another list.
     */
    public List getProperty() {
        return _Property;
    }

    /**
     * Obtains the value of the logStderr property.
     * 
     */
    public String getLogStderr() {
        // Null until the log-stderr attribute is read or setLogStderr is called.
        return _LogStderr;
    }

    /**
     * Sets the value of the logStderr property.
     * 
     */
    public void setLogStderr(String value) {
        // Stores the value as given, with no collapse: " x " set here is written back as " x ",
        // while the same attribute read from XML would become "x". Passing null removes the
        // attribute from the next serialization.
        _LogStderr = value;
    }

    /**
     * Obtains the value of the logStdout property.
     * 
     */
    public String getLogStdout() {
        // Returns what eatText51 to eatText58 stored, or whatever setLogStdout set last.
        return _LogStdout;
    }

    /**
     * Sets the value of the logStdout property.
     * 
     */
    public void setLogStdout(String value) {
        // The last write wins between this setter and a later unmarshal into the same instance;
        // null drops log-stdout from the output.
        _LogStdout = value;
    }

    /**
     * Obtains the value of the logVirtualServerId property.
     * 
     */
    public String getLogVirtualServerId() {
        // Returns the text as stored, e.g. "vs1 vs2" when it came from XML as "vs1   vs2".
        return _LogVirtualServerId;
    }

    /**
     * Sets the value of the logVirtualServerId property.
     * 
     */
    public void setLogVirtualServerId(String value) {
        // Accepts any String, including one holding several ids, and serializeBody writes it back
        // verbatim as log-virtual-server-id.
        _LogVirtualServerId = value;
    }

    /**
     * Obtains the value of the level property.
     * 
     */
    public String getLevel() {
        // Returns the level as text; the datatype checks in handleText state 2 apply only when
        // reading XML, not to values set in code.
        return _Level;
    }

    /**
     * Sets the value of the level property.
     * 
     */
    public void setLevel(String value) {
        // Bypasses the state 2 datatype checks entirely, so any text set here is serialized
        // whether or not those checks would accept it.
        _Level = value;
    }

    /**
     * Obtains the value of the file property.
     * 
     */
    public String getFile() {
        // When the value came from XML, whitespace in it was replaced one for one, not collapsed,
        // so its length matches the attribute as read.
        return _File;
    }

    /**
     * Sets the value of the file property.
     * 
     */
    public void setFile(String value) {
        // The matching serializeBody branch casts _File straight to String, with no instanceof
        // chain around it.
        _File = value;
    }

    /**
     * Obtains the value of the createConsole property.
     * 
     */
    public String getCreateConsole() {
        // Returns the collapsed create-console text from eatText2 to eatText9, or the last value
        // given to the setter.
        return _CreateConsole;
    }

    /**
     * Sets the value of the createConsole property.
     * 
     */
    public void setCreateConsole(String value) {
        // Null removes create-console from the output; any other value, even an empty string, is
        // written.
        _CreateConsole = value;
    }

    /**
     * Obtains the value of the useSystemLogging property.
     * 
     */
    public String getUseSystemLogging() {
        // Returns the value eatText43 to eatText50 stored, e.g. "true" for an attribute written as
        // " true\t".
        return _UseSystemLogging;
    }

    /**
     * Sets the value of the useSystemLogging property.
     * 
     */
    public void setUseSystemLogging(String value) {
        // "TRUE" or "yes" set here is stored as given; no case folding or mapping to a boolean
        // happens.
        _UseSystemLogging = value;
    }

    /**
     * Obtains the value of the echoLogMessagesToStderr property.
     * 
     */
    public String getEchoLogMessagesToStderr() {
        // Returns the collapsed text from eatText19 to eatText26, or null when the attribute was
        // absent and no setter ran.
        return _EchoLogMessagesToStderr;
    }

    /**
     * Sets the value of the echoLogMessagesToStderr property.
     * 
     */
    public void setEchoLogMessagesToStderr(String value) {
        // Changes only this field; serializeBody writes it second among the attributes, right
        // after level.
        _EchoLogMessagesToStderr = value;
    }

    /**
     * Returns a new handler bound to this instance and starting at state 0; unmarshalling the same
     * instance twice overwrites the fields it reaches and appends further properties to _Property
     * without clearing it.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the log-service element: namespace declarations, the attributes
     * and then the property children.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        Object value;
        // idx walks the property list in the body phase and i in the namespace and attribute
        // phases; both start at 0.
        int idx = 0;
        // The size is read once, so all three loops below cover the same items; e.g. len 2 gives
        // indices 0 and 1 in each phase.
        int len = _Property.size();
        // Opens the element in no namespace; what follows runs namespace declarations,
        // endNamespaceDecls, attributes, endAttributes, body, endElement.
        context.startElement("", "log-service");
        int i = idx;
        // Attribute values need no namespace declarations of their own.
        if (_Level!= null) {
            value = _Level;
        }
        if (_EchoLogMessagesToStderr!= null) {
            value = _EchoLogMessagesToStderr;
        }
        if (_LogStdout!= null) {
            value = _LogStdout;
        }
        if (_LogVirtualServerId!= null) {
            value = _LogVirtualServerId;
        }
        if (_UseSystemLogging!= null) {
            value = _UseSystemLogging;
        }
        if (_CreateConsole!= null) {
            value = _CreateConsole;
        }
        if (_LogStderr!= null) {
            value = _LogStderr;
        }
        // Namespace phase: each property child gets its URI pass here, and after this loop i
        // equals len.
        while (i!= len) {
            context.childAsURIs(((JAXBObject) _Property.get(i++)), "Property");
        }
        // Closes the namespace phase before any startAttribute call below.
        context.endNamespaceDecls();
        // Resets i to 0; without it the attribute loop at the end would start at len and skip
        // every property. With two properties the calls run childAsURIs 0 and 1, then
        // childAsAttributes 0 and 1, then childAsBody 0 and 1.
        i = idx;
        // Each attribute is written only when its field is non-null, in the order level,
        // echo-log-messages-to-stderr, log-stdout, log-virtual-server-id, use-system-logging,
        // create-console, file, log-stderr, the same order the Unmarshaller expects.
        if (_Level!= null) {
            context.startAttribute("", "level");
            value = _Level;
            if (value instanceof String) {
                try {
                    // Writes the level text as the attribute value; an exception from text is
                    // handed to handlePrintConversionException instead of leaving this method.
                    context.text(((String) _Level), "Level");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _Level), "Level");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _Level), "Level");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _Level), "Level");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _Level), "Level");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _Level), "Level");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _Level), "Level");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _Level), "Level");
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
            // Each startAttribute is closed here before the next attribute begins or endAttributes
            // runs.
            context.endAttribute();
        }
        if (_EchoLogMessagesToStderr!= null) {
            // Second attribute; same pattern as level, with its own property name passed to text.
            context.startAttribute("", "echo-log-messages-to-stderr");
            value = _EchoLogMessagesToStderr;
            if (value instanceof String) {
                try {
                    context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _EchoLogMessagesToStderr), "EchoLogMessagesToStderr");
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
        if (_LogStdout!= null) {
            // Third attribute, written only when _LogStdout is non-null.
            context.startAttribute("", "log-stdout");
            value = _LogStdout;
            if (value instanceof String) {
                try {
                    context.text(((String) _LogStdout), "LogStdout");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _LogStdout), "LogStdout");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _LogStdout), "LogStdout");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _LogStdout), "LogStdout");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _LogStdout), "LogStdout");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _LogStdout), "LogStdout");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _LogStdout), "LogStdout");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _LogStdout), "LogStdout");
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
        if (_LogVirtualServerId!= null) {
            // Fourth; the stored text, possibly several ids separated by single spaces, is written
            // unchanged.
            context.startAttribute("", "log-virtual-server-id");
            value = _LogVirtualServerId;
            if (value instanceof String) {
                try {
                    context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _LogVirtualServerId), "LogVirtualServerId");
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
        if (_UseSystemLogging!= null) {
            // Fifth; the value is text, so "true" is written exactly as it is stored.
            context.startAttribute("", "use-system-logging");
            value = _UseSystemLogging;
            if (value instanceof String) {
                try {
                    context.text(((String) _UseSystemLogging), "UseSystemLogging");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _UseSystemLogging), "UseSystemLogging");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _UseSystemLogging), "UseSystemLogging");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _UseSystemLogging), "UseSystemLogging");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _UseSystemLogging), "UseSystemLogging");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _UseSystemLogging), "UseSystemLogging");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _UseSystemLogging), "UseSystemLogging");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _UseSystemLogging), "UseSystemLogging");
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
        if (_CreateConsole!= null) {
            // Sixth; the value written is whatever eatText2 to eatText9 or setCreateConsole stored
            // last.
            context.startAttribute("", "create-console");
            value = _CreateConsole;
            if (value instanceof String) {
                try {
                    context.text(((String) _CreateConsole), "CreateConsole");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _CreateConsole), "CreateConsole");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _CreateConsole), "CreateConsole");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _CreateConsole), "CreateConsole");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _CreateConsole), "CreateConsole");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _CreateConsole), "CreateConsole");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _CreateConsole), "CreateConsole");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _CreateConsole), "CreateConsole");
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
        if (_File!= null) {
            context.startAttribute("", "file");
            // The file value is cast and written directly, with no instanceof chain; it is the
            // only attribute written without a type-mismatch branch.
            try {
                context.text(((String) _File), "File");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_LogStderr!= null) {
            // Written last among the attributes, matching state 22, the last attribute state when
            // reading.
            context.startAttribute("", "log-stderr");
            value = _LogStderr;
            if (value instanceof String) {
                try {
                    context.text(((String) _LogStderr), "LogStderr");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (value instanceof String) {
                    try {
                        context.text(((String) _LogStderr), "LogStderr");
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (value instanceof String) {
                        try {
                            context.text(((String) _LogStderr), "LogStderr");
                        } catch (Exception e) {
                            Util.handlePrintConversionException(this, e, context);
                        }
                    } else {
                        if (value instanceof String) {
                            try {
                                context.text(((String) _LogStderr), "LogStderr");
                            } catch (Exception e) {
                                Util.handlePrintConversionException(this, e, context);
                            }
                        } else {
                            if (value instanceof String) {
                                try {
                                    context.text(((String) _LogStderr), "LogStderr");
                                } catch (Exception e) {
                                    Util.handlePrintConversionException(this, e, context);
                                }
                            } else {
                                if (value instanceof String) {
                                    try {
                                        context.text(((String) _LogStderr), "LogStderr");
                                    } catch (Exception e) {
                                        Util.handlePrintConversionException(this, e, context);
                                    }
                                } else {
                                    if (value instanceof String) {
                                        try {
                                            context.text(((String) _LogStderr), "LogStderr");
                                        } catch (Exception e) {
                                            Util.handlePrintConversionException(this, e, context);
                                        }
                                    } else {
                                        if (value instanceof String) {
                                            try {
                                                context.text(((String) _LogStderr), "LogStderr");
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
        // Attribute pass for the property children, run after this element's own attributes; i
        // starts again from 0 thanks to the reset above.
        while (i!= len) {
            context.childAsAttributes(((JAXBObject) _Property.get(i++)), "Property");
        }
        // Closes the attribute phase; only body content follows.
        context.endAttributes();
        // Body phase: property children are written in list order using idx, which is still 0
        // because the earlier loops used i.
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        // Closes log-service after its last property child.
        context.endElement();
    }

    /**
     * Writes nothing to context; this element's attributes are emitted inside serializeBody
     * instead.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
        int i = idx;
    }

    /**
     * Likewise writes nothing; namespace declarations come from the childAsURIs loop in
     * serializeBody.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
        int i = idx;
    }

    /**
     * Uses the class literal directly, so it does not touch the cache that PRIMARY_INTERFACE_CLASS
     * fills.
     */
    public Class getPrimaryInterface() {
        return com.meltatra.ias.tools.common.deploy.jaxb.LogService.class;
    }

    /**
     * Builds the grammar on the first call and reuses it afterwards; each call still returns a new
     * REDocumentDeclaration wrapping that shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }
    /**
     * State machine that unmarshals the log-service element and its attributes.
     *
     * Non-static inner class, so each handler writes straight into the fields of the
     * LogServiceImpl instance that created it. Making it static would cut that link and break
     * every assignment below.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {



        /**
         * Starts at state 0, where only the log-service start tag is accepted.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------------");
        }

        /**
         * Starts at a given state instead of 0, e.g. 27 gives a handler that passes every event
         * back to its parent.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Reports the LogServiceImpl being filled, the same object whose fields the eatText
         * methods write.
         */
        public Object owner() {
            return LogServiceImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            // each state from 1 to 22 handles one optional attribute of log-service, then moves on
            State: while (true) {
                // Worked trace for <log-service level="INFO"><property/></log-service>: the start
                // tag in state 0 pushes the attributes and moves to 1; the property start tag then
                // finds level pending, consumes it and is replayed. Once the enterAttribute, text
                // and leaveAttribute for level have moved the state from 1 to 2 to 3 to 4, the
                // replay falls through states 4 to 22 finding nothing, reaches 25 and spawns a
                // PropertyImpl.
                switch (state) {
                    case 0:
                        // Only the log-service start tag in no namespace is accepted here;
                        // pushAttributes keeps its attributes for the later states instead of
                        // reading them now.
                        if (("log-service" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        {
                            // A negative index means level was not pushed, so the machine moves on
                            // to state 4.
                            int index = -1;
                            if ((index = context.getAttribute("", "level")) >= 0) {
                                context.consumeAttribute(index);
                                // Re-dispatches the same start tag to context.getCurrentHandler()
                                // once the attribute is consumed, and returns so this call does
                                // not act on it a second time.
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 4;
                            // continue State re-enters the switch at state 4; the cases without it
                            // reach the next case by fall-through instead, which lands on the same
                            // code.
                            continue State;
                        }
                    case 4:
                        {
                            int index = -1;
                            // Second attribute in the order; if pending it is consumed and the tag
                            // replayed, otherwise control falls into case 7.
                            if ((index = context.getAttribute("", "echo-log-messages-to-stderr")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            // No continue here: control falls into case 7 directly.
                            state = 7;
                        }
                    case 7:
                        {
                            int index = -1;
                            if ((index = context.getAttribute("", "log-stdout")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 10;
                        }
                    case 10:
                        {
                            int index = -1;
                            if ((index = context.getAttribute("", "log-virtual-server-id")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 13;
                            // Same jump as the continue at state 1, now to 13.
                            continue State;
                        }
                    case 13:
                        {
                            int index = -1;
                            if ((index = context.getAttribute("", "use-system-logging")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 16;
                        }
                    case 16:
                        {
                            int index = -1;
                            if ((index = context.getAttribute("", "create-console")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 19;
                        }
                    case 19:
                        {
                            int index = -1;
                            String value;
                            if ((index = context.getAttribute("", "file")) >= 0) {
                                // file is read in place with eatAttribute rather than consumed and
                                // replayed, and eatText1 stores it with whitespace replaced, not
                                // collapsed; e.g. " logs/server.log " keeps both end spaces.
                                value = context.eatAttribute(index);
                                eatText1(value);
                                // With file handled, control falls into case 22 in the same call
                                // rather than returning.
                                state = 22;
                            } else {
                                state = 22;
                                // Without file the loop restarts at 22, so both branches end in
                                // the same place.
                                continue State;
                            }
                        }
                    case 22:
                        {
                            int index = -1;
                            // Last attribute in the order; if absent the state becomes 25 and
                            // control falls into the property checks.
                            if ((index = context.getAttribute("", "log-stderr")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 25;
                        }
                    case 25:
                        if (("property" == ___local)&&("" == ___uri)) {
                            // Each property start tag spawns a PropertyImpl child and appends it,
                            // so the order in _Property follows document order; 26 is passed as
                            // the state argument, the same state that accepts further property
                            // tags.
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(PropertyImpl.class, 26, ___uri, ___local, ___qname, __atts)));
                            return;
                        } else {
                            // Any other tag after the attributes moves to 26 without being
                            // consumed; case 26 then tests it again.
                            state = 26;
                        }
                    case 26:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(PropertyImpl.class, 26, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        // A tag that is not property leaves the switch here and goes to
                        // super.enterElement.
                        break;
                    case 27:
                        // In state 27 log-service has ended, so a start tag belongs to the parent
                        // and is handed back.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Unmatched events go to super.enterElement, then the trailing break leaves the
                // State loop; only the continue statements keep the loop running.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }


        /**
         * Stores the file attribute after whitespace replacement. Each tab, carriage return and
         * line feed becomes a space and nothing is trimmed, so "a\tb " becomes "a b " with the
         * length kept. Any exception from the conversion goes to handleParseConversionException.
         */
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                LogServiceImpl.this._File = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.replace(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Before it accepts the end tag, this walks through any attributes not yet processed, in
         * the order noted at the switch. An end tag other than log-service in state 26 goes to
         * super.leaveElement.
         */
        public void leaveElement(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // The cases fall through on purpose. Each attribute state checks whether that
            // attribute is still pending in the context and, if it is not, moves on to the next
            // one, so any attribute may be absent. The fixed order is level,
            // echo-log-messages-to-stderr, log-stdout, log-virtual-server-id, use-system-logging,
            // create-console, file, log-stderr. The states step by three per attribute; for level,
            // 1 waits for it, 2 reads its value and 3 waits for its end.
            switch (state) {
                // Example: for <log-service file=" a "/> the end tag arrives in state 1; level
                // through create-console are absent, state 19 eats file and stores " a " through
                // eatText1, log-stderr is absent, 25 moves to 26, and the end tag is accepted,
                // leaving state 27.
                case  1 :
                    {
                        final int idx = context.getAttribute("", "level");
                        if (idx>= 0) {
                            // This consumes the pending attribute and then replays the same
                            // leaveElement on the current handler, so the end tag is handled again
                            // once the attribute has been processed. Returning right after keeps
                            // this handler from acting on the event a second time.
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                    }
                case  4 :
                    {
                        // Second attribute; consumed and replayed when still pending, otherwise
                        // the check moves on to log-stdout.
                        final int idx = context.getAttribute("", "echo-log-messages-to-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                    }
                case  7 :
                    {
                        final int idx = context.getAttribute("", "log-stdout");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                    }
                case  10 :
                    {
                        final int idx = context.getAttribute("", "log-virtual-server-id");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                    }
                case  13 :
                    {
                        final int idx = context.getAttribute("", "use-system-logging");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                    }
                case  16 :
                    {
                        final int idx = context.getAttribute("", "create-console");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                    }
                case  19 :
                    {
                        // Unlike the others, the file attribute is read in place: eatAttribute
                        // takes the value and eatText1 stores it, with no replay of the event.
                        // Either way the machine then continues at state 22.
                        final int idx = context.getAttribute("", "file");
                        if (idx>= 0) {
                            final java.lang.String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 22;
                        } else {
                            state = 22;
                        }
                    }
                case  22 :
                    {
                        final int idx = context.getAttribute("", "log-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 25;
                    }
                case  25 :
                    // 25 has no check of its own here; it only steps to 26 so the end tag test
                    // below runs in the same call.
                    state = 26;
                // This is reached directly or by falling through from 25, so a log-service end tag
                // closes the element whether or not log-stderr was present.
                case  26 :
                    // Names are compared with == rather than equals, so this matches only when
                    // ___local and ___uri are the very same String instances as these literals. An
                    // equal but distinct string falls through to super.leaveElement. Every
                    // attribute name check in this class uses the same reference comparison.
                    if (("log-service" == ___local)&&("" == ___uri)) {
                        // popAttributes runs only after every attribute state has been passed, so
                        // each attribute still pending on this element has first been consumed or
                        // skipped.
                        context.popAttributes();
                        // 27 marks the element as finished; every later event in this handler is
                        // passed back to the parent.
                        state = 27;
                        return ;
                    }
                    break;
                case  27 :
                    // State 27 means this element is finished, so the event belongs to the parent
                    // and is handed back to it.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            // Also reached from states that have no case here, such as 2 or 3, where an attribute
            // value is still open.
            super.leaveElement(___uri, ___local, ___qname);
            return ;
        }

        /**
         * This matches the incoming attribute name against the fixed order, skipping attributes
         * that did not appear. A name that fits nowhere in the remaining order, including one that
         * comes after a later attribute, ends at state 26 and goes to super.enterAttribute.
         */
        public void enterAttribute(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // Example: in state 1 with an incoming log-stdout attribute, the level and echo checks
            // fail and fall through, the state becomes 7, and the log-stdout match sets 8 so that
            // the next text is read as its value.
            switch (state) {
                case  1 :
                    if (("level" == ___local)&&("" == ___uri)) {
                        // 2 means the next text event is the level value.
                        state = 2;
                        return ;
                    }
                    // Any other name means level is absent, so try the next attribute in order.
                    state = 4;
                case  4 :
                    if (("echo-log-messages-to-stderr" == ___local)&&("" == ___uri)) {
                        // 5 means the next text is the echo-log-messages-to-stderr value.
                        state = 5;
                        return ;
                    }
                    state = 7;
                case  7 :
                    if (("log-stdout" == ___local)&&("" == ___uri)) {
                        // 8 means the next text is checked by the log-stdout datatype group.
                        state = 8;
                        return ;
                    }
                    state = 10;
                case  10 :
                    if (("log-virtual-server-id" == ___local)&&("" == ___uri)) {
                        // 11 means the next text is the log-virtual-server-id value.
                        state = 11;
                        return ;
                    }
                    state = 13;
                case  13 :
                    if (("use-system-logging" == ___local)&&("" == ___uri)) {
                        // 14 means the next text is the use-system-logging value.
                        state = 14;
                        return ;
                    }
                    state = 16;
                case  16 :
                    if (("create-console" == ___local)&&("" == ___uri)) {
                        // 17 means the next text is the create-console value.
                        state = 17;
                        return ;
                    }
                    state = 19;
                case  19 :
                    if (("file" == ___local)&&("" == ___uri)) {
                        // 20 means the next text is stored by eatText1 without any datatype check.
                        state = 20;
                        return ;
                    }
                    state = 22;
                case  22 :
                    if (("log-stderr" == ___local)&&("" == ___uri)) {
                        // 23 means the next text is the log-stderr value.
                        state = 23;
                        return ;
                    }
                    state = 25;
                // Past the last known attribute, an unmatched name moves to 26 and is passed to
                // super.enterAttribute.
                case  25 :
                    state = 26;
                    break;
                case  27 :
                    // The element is finished, so the attribute event goes back to the parent.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            // Reached from 25 and from any state without a case here, for example 2, where an
            // attribute value is still awaited.
            super.enterAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * Mirrors leaveElement for pending attributes, then closes the attribute that was just
         * read. States 25 and 27 behave as they do in enterAttribute.
         */
        public void leaveAttribute(final java.lang.String ___uri, final java.lang.String ___local, final java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            // Two kinds of case: the waiting states 1 to 22 first drain pending attributes as
            // leaveElement does, and the value-read states 3 to 24 accept only the end of the
            // attribute just read.
            switch (state) {
                case  1 :
                    {
                        final int idx = context.getAttribute("", "level");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            // Replays the end-attribute event on the current handler after
                            // consuming the pending attribute, then returns.
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 4;
                    }
                case  4 :
                    {
                        final int idx = context.getAttribute("", "echo-log-messages-to-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 7;
                    }
                case  7 :
                    {
                        final int idx = context.getAttribute("", "log-stdout");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 10;
                    }
                case  10 :
                    {
                        final int idx = context.getAttribute("", "log-virtual-server-id");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 13;
                    }
                case  13 :
                    {
                        final int idx = context.getAttribute("", "use-system-logging");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 16;
                    }
                case  16 :
                    {
                        final int idx = context.getAttribute("", "create-console");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 19;
                    }
                case  19 :
                    {
                        final int idx = context.getAttribute("", "file");
                        if (idx>= 0) {
                            // file is stored in place here too, with no replay; control then falls
                            // into case 22.
                            final java.lang.String v = context.eatAttribute(idx);
                            eatText1(v);
                            state = 22;
                        } else {
                            state = 22;
                        }
                    }
                case  22 :
                    {
                        final int idx = context.getAttribute("", "log-stderr");
                        if (idx>= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 25;
                    }
                case  25 :
                    // Past the last attribute this sets 26 and passes the event to
                    // super.leaveAttribute.
                    state = 26;
                    break;
                case  27 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                // States 3, 6, 9, 12, 15, 18, 21 and 24 are reached after an attribute's value was
                // read. Only the end of that same attribute advances to the next attribute's
                // waiting state; any other name breaks to super.leaveAttribute.
                case  3 :
                    if (("level" == ___local)&&("" == ___uri)) {
                        // The end of level returns the machine to waiting for the next attribute
                        // in order, echo-log-messages-to-stderr at 4.
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("echo-log-messages-to-stderr" == ___local)&&("" == ___uri)) {
                        // The end of echo-log-messages-to-stderr moves on to log-stdout at 7.
                        state = 7;
                        return ;
                    }
                    break;
                case  9 :
                    if (("log-stdout" == ___local)&&("" == ___uri)) {
                        // Next comes log-virtual-server-id at 10.
                        state = 10;
                        return ;
                    }
                    break;
                case  12 :
                    if (("log-virtual-server-id" == ___local)&&("" == ___uri)) {
                        // Next comes use-system-logging at 13.
                        state = 13;
                        return ;
                    }
                    break;
                case  15 :
                    if (("use-system-logging" == ___local)&&("" == ___uri)) {
                        // Next comes create-console at 16.
                        state = 16;
                        return ;
                    }
                    break;
                case  18 :
                    if (("create-console" == ___local)&&("" == ___uri)) {
                        // Next comes file at 19.
                        state = 19;
                        return ;
                    }
                    break;
                case  21 :
                    if (("file" == ___local)&&("" == ___uri)) {
                        // The end of file moves on to log-stderr at 22.
                        state = 22;
                        return ;
                    }
                    break;
                case  24 :
                    if (("log-stderr" == ___local)&&("" == ___uri)) {
                        // After log-stderr ends, 25 starts the property part of the element.
                        state = 25;
                        return ;
                    }
                    break;
            }
            // Also the target for a mismatched attribute end in the value-read states, e.g. the
            // end of level arriving in state 6.
            super.leaveAttribute(___uri, ___local, ___qname);
            return ;
        }

        /**
         * Text is routed like the other events: pending attributes are consumed first, then the
         * text is read as the value of the attribute being processed. A SAXException propagates
         * unchanged.
         */
        public void handleText(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // States with no case here, namely 0, 3, 6, 9, 12, 15, 18, 21, 24 and 26, drop the
                // text silently, so text between property children in state 26 is neither stored
                // nor reported.
                switch (state) {
                    case  1 :
                        {
                            final int idx = context.getAttribute("", "level");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                // Replays the text on the current handler after consuming the
                                // pending attribute, as in leaveElement.
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 4;
                        }
                    case  4 :
                        {
                            final int idx = context.getAttribute("", "echo-log-messages-to-stderr");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 7;
                        }
                    case  7 :
                        {
                            final int idx = context.getAttribute("", "log-stdout");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 10;
                        }
                    case  10 :
                        {
                            final int idx = context.getAttribute("", "log-virtual-server-id");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 13;
                        }
                    case  13 :
                        {
                            final int idx = context.getAttribute("", "use-system-logging");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 16;
                        }
                    case  16 :
                        {
                            final int idx = context.getAttribute("", "create-console");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 19;
                        }
                    case  19 :
                        {
                            final int idx = context.getAttribute("", "file");
                            if (idx>= 0) {
                                // file is eaten in place from the pushed attributes; the text
                                // event itself then continues into case 22 with the same value.
                                final java.lang.String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 22;
                            } else {
                                state = 22;
                            }
                        }
                    case  22 :
                        {
                            final int idx = context.getAttribute("", "log-stderr");
                            if (idx>= 0) {
                                context.consumeAttribute(idx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 25;
                        }
                    // Text arriving after the last attribute is not stored. The state only
                    // advances to 26.
                    case  25 :
                        state = 26;
                        return ;
                    case  27 :
                        // After the element ends, text is handed back to the parent.
                        revertToParentFromText(value);
                        return ;
                    // The value is offered to each datatype in turn, and the first one whose
                    // isValid accepts it decides which eatText stores it. The order of these
                    // checks therefore matters wherever two datatypes would accept the same text.
                    // If none accepts it, nothing is stored and the state stays at 2, because
                    // handleText never calls super. States 5, 8, 11, 14, 17 and 23 follow the same
                    // pattern.
                    case  2 :
                        // All nine branches in this state store the same collapsed text into
                        // _Level, so which datatype accepts the value never changes what is
                        // stored, only whether anything is stored; e.g. " INFO " accepted by any
                        // of them becomes "INFO" and the state moves to 3.
                        if (___dt8 .isValid(value, context)) {
                            eatText10(value);
                            state = 3;
                            return ;
                        }
                        if (___dt9 .isValid(value, context)) {
                            eatText11(value);
                            state = 3;
                            return ;
                        }
                        if (___dt10 .isValid(value, context)) {
                            eatText12(value);
                            state = 3;
                            return ;
                        }
                        if (___dt11 .isValid(value, context)) {
                            eatText13(value);
                            state = 3;
                            return ;
                        }
                        if (___dt12 .isValid(value, context)) {
                            eatText14(value);
                            state = 3;
                            return ;
                        }
                        if (___dt13 .isValid(value, context)) {
                            eatText15(value);
                            state = 3;
                            return ;
                        }
                        if (___dt14 .isValid(value, context)) {
                            eatText16(value);
                            state = 3;
                            return ;
                        }
                        if (___dt15 .isValid(value, context)) {
                            eatText17(value);
                            state = 3;
                            return ;
                        }
                        if (___dt16 .isValid(value, context)) {
                            eatText18(value);
                            state = 3;
                            return ;
                        }
                        // With no datatype accepting, a following text event in state 2 is checked
                        // again against the same nine datatypes.
                        break;
                    case  5 :
                        // Eight datatypes guard echo-log-messages-to-stderr; each accepting branch
                        // writes the same collapsed text and moves to 6.
                        if (___dt17 .isValid(value, context)) {
                            eatText19(value);
                            state = 6;
                            return ;
                        }
                        if (___dt18 .isValid(value, context)) {
                            eatText20(value);
                            state = 6;
                            return ;
                        }
                        if (___dt19 .isValid(value, context)) {
                            eatText21(value);
                            state = 6;
                            return ;
                        }
                        if (___dt20 .isValid(value, context)) {
                            eatText22(value);
                            state = 6;
                            return ;
                        }
                        if (___dt21 .isValid(value, context)) {
                            eatText23(value);
                            state = 6;
                            return ;
                        }
                        if (___dt22 .isValid(value, context)) {
                            eatText24(value);
                            state = 6;
                            return ;
                        }
                        if (___dt23 .isValid(value, context)) {
                            eatText25(value);
                            state = 6;
                            return ;
                        }
                        if (___dt24 .isValid(value, context)) {
                            eatText26(value);
                            state = 6;
                            return ;
                        }
                        break;
                    case  8 :
                        // log-stdout uses ___dt49 to ___dt56 with eatText51 to eatText58; success
                        // moves to 9, where only the end of log-stdout is accepted.
                        if (___dt49 .isValid(value, context)) {
                            eatText51(value);
                            state = 9;
                            return ;
                        }
                        if (___dt50 .isValid(value, context)) {
                            eatText52(value);
                            state = 9;
                            return ;
                        }
                        if (___dt51 .isValid(value, context)) {
                            eatText53(value);
                            state = 9;
                            return ;
                        }
                        if (___dt52 .isValid(value, context)) {
                            eatText54(value);
                            state = 9;
                            return ;
                        }
                        if (___dt53 .isValid(value, context)) {
                            eatText55(value);
                            state = 9;
                            return ;
                        }
                        if (___dt54 .isValid(value, context)) {
                            eatText56(value);
                            state = 9;
                            return ;
                        }
                        if (___dt55 .isValid(value, context)) {
                            eatText57(value);
                            state = 9;
                            return ;
                        }
                        if (___dt56 .isValid(value, context)) {
                            eatText58(value);
                            state = 9;
                            return ;
                        }
                        break;
                    case  11 :
                        // log-virtual-server-id uses ___dt25 to ___dt32 with eatText27 to
                        // eatText34; success moves to 12.
                        if (___dt25 .isValid(value, context)) {
                            eatText27(value);
                            state = 12;
                            return ;
                        }
                        if (___dt26 .isValid(value, context)) {
                            eatText28(value);
                            state = 12;
                            return ;
                        }
                        if (___dt27 .isValid(value, context)) {
                            eatText29(value);
                            state = 12;
                            return ;
                        }
                        if (___dt28 .isValid(value, context)) {
                            eatText30(value);
                            state = 12;
                            return ;
                        }
                        if (___dt29 .isValid(value, context)) {
                            eatText31(value);
                            state = 12;
                            return ;
                        }
                        if (___dt30 .isValid(value, context)) {
                            eatText32(value);
                            state = 12;
                            return ;
                        }
                        if (___dt31 .isValid(value, context)) {
                            eatText33(value);
                            state = 12;
                            return ;
                        }
                        if (___dt32 .isValid(value, context)) {
                            eatText34(value);
                            state = 12;
                            return ;
                        }
                        break;
                    case  14 :
                        // use-system-logging uses ___dt41 to ___dt48 with eatText43 to eatText50;
                        // success moves to 15.
                        if (___dt41 .isValid(value, context)) {
                            eatText43(value);
                            state = 15;
                            return ;
                        }
                        if (___dt42 .isValid(value, context)) {
                            eatText44(value);
                            state = 15;
                            return ;
                        }
                        if (___dt43 .isValid(value, context)) {
                            eatText45(value);
                            state = 15;
                            return ;
                        }
                        if (___dt44 .isValid(value, context)) {
                            eatText46(value);
                            state = 15;
                            return ;
                        }
                        if (___dt45 .isValid(value, context)) {
                            eatText47(value);
                            state = 15;
                            return ;
                        }
                        if (___dt46 .isValid(value, context)) {
                            eatText48(value);
                            state = 15;
                            return ;
                        }
                        if (___dt47 .isValid(value, context)) {
                            eatText49(value);
                            state = 15;
                            return ;
                        }
                        if (___dt48 .isValid(value, context)) {
                            eatText50(value);
                            state = 15;
                            return ;
                        }
                        break;
                    // Each branch stores through its own eatText method. eatText2, eatText3 and
                    // eatText4 all write _CreateConsole after collapsing whitespace.
                    case  17 :
                        // ___dt0 is tried first; eatText5 to eatText9 also write _CreateConsole,
                        // so every branch here yields the same stored text.
                        if (___dt0 .isValid(value, context)) {
                            eatText2(value);
                            state = 18;
                            return ;
                        }
                        if (___dt1 .isValid(value, context)) {
                            eatText3(value);
                            state = 18;
                            return ;
                        }
                        if (___dt2 .isValid(value, context)) {
                            eatText4(value);
                            state = 18;
                            return ;
                        }
                        if (___dt3 .isValid(value, context)) {
                            eatText5(value);
                            state = 18;
                            return ;
                        }
                        if (___dt4 .isValid(value, context)) {
                            eatText6(value);
                            state = 18;
                            return ;
                        }
                        if (___dt5 .isValid(value, context)) {
                            eatText7(value);
                            state = 18;
                            return ;
                        }
                        if (___dt6 .isValid(value, context)) {
                            eatText8(value);
                            state = 18;
                            return ;
                        }
                        if (___dt7 .isValid(value, context)) {
                            eatText9(value);
                            state = 18;
                            return ;
                        }
                        break;
                    // The file value has no datatype check, so any text is accepted and stored by
                    // eatText1. The break leaves the switch and the method ends, just as a return
                    // would.
                    case  20 :
                        eatText1(value);
                        state = 21;
                        break;
                    case  23 :
                        // log-stderr uses ___dt33 to ___dt40 with eatText35 to eatText42; success
                        // moves to 24.
                        if (___dt33 .isValid(value, context)) {
                            eatText35(value);
                            state = 24;
                            return ;
                        }
                        if (___dt34 .isValid(value, context)) {
                            eatText36(value);
                            state = 24;
                            return ;
                        }
                        if (___dt35 .isValid(value, context)) {
                            eatText37(value);
                            state = 24;
                            return ;
                        }
                        if (___dt36 .isValid(value, context)) {
                            eatText38(value);
                            state = 24;
                            return ;
                        }
                        if (___dt37 .isValid(value, context)) {
                            eatText39(value);
                            state = 24;
                            return ;
                        }
                        if (___dt38 .isValid(value, context)) {
                            eatText40(value);
                            state = 24;
                            return ;
                        }
                        if (___dt39 .isValid(value, context)) {
                            eatText41(value);
                            state = 24;
                            return ;
                        }
                        if (___dt40 .isValid(value, context)) {
                            eatText42(value);
                            state = 24;
                            return ;
                        }
                        break;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException from any branch, including the isValid checks and the
                // replayed handlers, is passed to handleUnexpectedTextException together with the
                // offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores create-console after whitespace collapse. Whitespace characters become spaces,
         * runs are folded to a single space and both ends are trimmed, so " true\n" becomes
         * "true". Any exception from the conversion goes to handleParseConversionException.
         */
        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                LogServiceImpl.this._CreateConsole = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same conversion and target as eatText2, reached from the ___dt1 branch.
         */
        private void eatText3(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Example: "true\r\n" collapses to "true" before it is stored.
                LogServiceImpl.this._CreateConsole = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Same conversion and target as eatText2, reached from the ___dt2 branch.
         */
        private void eatText4(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Example: "  false" collapses to "false"; the previous _CreateConsole value is
                // replaced.
                LogServiceImpl.this._CreateConsole = ((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Every eatText method follows the same rule. The raw text is collapsed: runs of spaces,
         * tabs and line breaks become one space, and the leading and trailing ones are dropped.
         * For example, "  true \n" becomes "true" and " a \t b " becomes "a b". The result
         * replaces whatever the field held before. A repeated value is not rejected; the last one
         * read wins.
         */
        private void eatText5(String value)
            throws SAXException
        {
            try {
                // eatText5 through eatText9 all store into _CreateConsole. Whichever of them runs
                // last decides the value.
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                // A failure inside collapse is handed to handleParseConversionException rather
                // than thrown from here. That call is the only way this method can raise its
                // declared SAXException. Because the assignment happens only after collapse
                // returns, a failure leaves the field's previous value, or null, untouched.
                handleParseConversionException(e);
            }
        }

        /**
         * Reached from the ___dt4 branch of state 17, after ___dt0 to ___dt3 have all rejected the
         * text; the stored value is the same as if ___dt0 had accepted it.
         */
        private void eatText6(String value)
            throws SAXException
        {
            try {
                // Identical in effect to eatText5; calling both leaves the later value.
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                // Reached from the ___dt5 branch; e.g. "a\t\tb" is stored as "a b", the tab run
                // folded to one space.
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                // Reached from the ___dt6 branch, tried only after six datatypes rejected the
                // text; after it returns, handleText sets 18.
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText9(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt7, the last create-console check; when it also rejects,
                // handleText stores nothing and the state stays 17.
                _CreateConsole = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText10 through eatText18 all store into _Level. Only collapsing is applied, so any
         * collapsed string is accepted, including an empty one.
         */
        private void eatText10(String value)
            throws SAXException
        {
            try {
                // Assigned only when collapse returns normally. An earlier value survives a failed
                // conversion.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText11(String value)
            throws SAXException
        {
            try {
                // Identical in effect to eatText10; calling both leaves the later value.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText12(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt10, the third level check; " FINE\n" is stored as "FINE" and
                // handleText then moves to 3.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText13(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt11; any earlier _Level value, from XML or setLevel, is
                // replaced.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText14(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt12, the fifth check in state 2; the result is the same
                // collapsed text the first four would have stored.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText15(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt13, whose value is assigned in the static block rather than at
                // its declaration.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText16(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt14; an all-whitespace value collapses to the empty string,
                // which is stored as such rather than as null, so serializeBody still writes the
                // level attribute.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText17(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt15, the eighth check in state 2; after it returns, state 3
                // waits for the end of level.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText18(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt16, the last level check; a value it rejects as well is not
                // stored at all.
                _Level = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText19 through eatText26 all store into _EchoLogMessagesToStderr, with the same
         * last-write-wins rule.
         */
        private void eatText19(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt17, the first check in state 5; " true " is stored as "true".
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText20(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt18; the stored text is what serializeBody later writes as
                // echo-log-messages-to-stderr.
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText21(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt19; replaces any value set earlier through
                // setEchoLogMessagesToStderr.
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText22(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt20; e.g. "false\t" becomes "false".
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText23(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt21, the fifth check in state 5.
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText24(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt22, the sixth check in state 5; after it returns, handleText
                // sets 6.
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText25(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt23, the seventh check in state 5.
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText26(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt24, the last echo check; when it also rejects, nothing is
                // stored and the state stays 5.
                _EchoLogMessagesToStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText27 through eatText34 all store into _LogVirtualServerId. Inner whitespace is
         * reduced to single spaces, not removed. A value such as "id1  id2" is kept as "id1 id2".
         */
        private void eatText27(String value)
            throws SAXException
        {
            try {
                // Stores the collapsed text without any check that it names something that exists.
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText28(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt26 in state 11; " vs1 " becomes "vs1".
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText29(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt27, the first of this group declared after the static block.
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText30(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt28; tabs between ids become single spaces, e.g. "a\tb" gives
                // "a b".
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText31(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt29, the fifth check in state 11.
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText32(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt30; serializeBody writes the result back unchanged as the
                // fourth attribute.
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText33(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt31, the seventh check in state 11.
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText34(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt32, the last check in state 11; success then moves to 12.
                _LogVirtualServerId = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText35 through eatText42 all store into _LogStderr. The collapse also applies to
         * path-like text here, so embedded runs of spaces in a value come out as one space.
         */
        private void eatText35(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt33, the first check in state 23; " err.log " becomes
                // "err.log".
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText36(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt34; any value set earlier by setLogStderr is replaced.
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText37(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt35; a value split across lines, "a\nb", is stored as "a b".
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText38(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt36, the fourth check in state 23.
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText39(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt37; serializeBody writes the stored text last among the
                // attributes.
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText40(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt38, the sixth check in state 23.
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText41(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt39, the seventh check in state 23.
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText42(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt40, the last log-stderr check; success then moves to 24.
                _LogStderr = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText43 through eatText50 all store into _UseSystemLogging, kept as text rather than
         * parsed to a boolean.
         */
        private void eatText43(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt41, the first check in state 14; " false " becomes "false".
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText44(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt42; an earlier value is overwritten.
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText45(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt43; getUseSystemLogging returns exactly this collapsed text.
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText46(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt44, the fourth check in state 14.
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText47(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt45; "true\r\n" is stored as "true".
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText48(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt46, the sixth check in state 14.
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText49(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt47, the seventh check in state 14.
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText50(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt48, the last check in state 14; success then moves to 15.
                _UseSystemLogging = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * eatText51 through eatText58 all store into _LogStdout. As with _LogStderr, repeated
         * inner spaces in a value shrink to one.
         */
        private void eatText51(String value)
            throws SAXException
        {
            try {
                // Identical in shape to the _LogStderr handlers, but writes the stdout field
                // instead.
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText52(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt50; " out.log " becomes "out.log".
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText53(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt51, the third check in state 8.
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText54(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt52; "a \n b" is stored as "a b".
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText55(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt53, the fifth check in state 8.
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText56(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt54; getLogStdout returns this text and serializeBody writes it
                // as the third attribute.
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText57(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt55, the seventh check in state 8.
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText58(String value)
            throws SAXException
        {
            try {
                // Reached from ___dt56, the last check in state 8; success then moves to 9.
                _LogStdout = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }


    /**
     * Loads a class by name with Class.forName and turns a ClassNotFoundException into
     * NoClassDefFoundError, an unchecked Error carrying the same message; the version field and
     * PRIMARY_INTERFACE_CLASS call it.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
