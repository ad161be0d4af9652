package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.tools.profiler.discovery.jaxb.server.LogService;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingEventHandler;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.SAXException;

public class LogServiceImpl implements LogService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    protected ListImpl _Property = new ListImpl(new ArrayList<>());
    protected String _LogStderr;
    protected String _LogStdout;
    protected String _LogVirtualServerId;
    protected String _Level;
    protected String _File;
    protected String _CreateConsole;
    protected String _UseSystemLogging;
    protected String _EchoLogMessagesToStderr;
    private final static Datatype ___dt55 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt56 = DatatypeDeserializer.deserialize("");
    private static Grammar schemaFragment;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$LogService;
    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$PropertyImpl;

    // Lazily resolves and caches the LogService interface class.
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return class$com$sun$tools$profiler$discovery$jaxb$server$LogService == null
                ? (class$com$sun$tools$profiler$discovery$jaxb$server$LogService = class$("com.sun.tools.profiler.discovery.jaxb.server.LogService"))
                : class$com$sun$tools$profiler$discovery$jaxb$server$LogService;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "log-service";
    }

    public List getProperty() {
        return _Property;
    }

    /**
     * Obtains the value of the logStderr property.
     * 
     */
    public String getLogStderr() {
        return _LogStderr;
    }

    /**
     * Sets the value of the logStderr property.
     * 
     */
    public void setLogStderr(String value) {
        _LogStderr = value;
    }

    /**
     * Obtains the value of the logStdout property.
     * 
     */
    public String getLogStdout() {
        return _LogStdout;
    }

    /**
     * Sets the value of the logStdout property.
     * 
     */
    public void setLogStdout(String value) {
        _LogStdout = value;
    }

    /**
     * Obtains the value of the logVirtualServerId property.
     * 
     */
    public String getLogVirtualServerId() {
        return _LogVirtualServerId;
    }

    /**
     * Sets the value of the logVirtualServerId property.
     * 
     */
    public void setLogVirtualServerId(String value) {
        _LogVirtualServerId = value;
    }

    /**
     * Obtains the value of the level property.
     * 
     */
    public String getLevel() {
        return _Level;
    }

    /**
     * Sets the value of the level property.
     * 
     */
    public void setLevel(String value) {
        _Level = value;
    }

    /**
     * Obtains the value of the file property.
     * 
     */
    public String getFile() {
        return _File;
    }

    /**
     * Sets the value of the file property.
     * 
     */
    public void setFile(String value) {
        _File = value;
    }

    /**
     * Obtains the value of the createConsole property.
     * 
     */
    public String getCreateConsole() {
        return _CreateConsole;
    }

    /**
     * Sets the value of the createConsole property.
     * 
     */
    public void setCreateConsole(String value) {
        _CreateConsole = value;
    }

    /**
     * Obtains the value of the useSystemLogging property.
     * 
     */
    public String getUseSystemLogging() {
        return _UseSystemLogging;
    }

    /**
     * Sets the value of the useSystemLogging property.
     * 
     */
    public void setUseSystemLogging(String value) {
        _UseSystemLogging = value;
    }

    /**
     * Obtains the value of the echoLogMessagesToStderr property.
     * 
     */
    public String getEchoLogMessagesToStderr() {
        return _EchoLogMessagesToStderr;
    }

    /**
     * Sets the value of the echoLogMessagesToStderr property.
     * 
     */
    public void setEchoLogMessagesToStderr(String value) {
        _EchoLogMessagesToStderr = value;
    }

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
        int idx = 0;
        int len = _Property.size();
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
        while (i!= len) {
            context.childAsURIs(((JAXBObject) _Property.get(i++)), "Property");
        }
        context.endNamespaceDecls();
        i = idx;
        if (_Level!= null) {
            context.startAttribute("", "level");
            value = _Level;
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
            context.endAttribute();
        }
        if (_EchoLogMessagesToStderr!= null) {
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
            try {
                context.text(((String) _File), "File");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_LogStderr!= null) {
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
        while (i!= len) {
            context.childAsAttributes(((JAXBObject) _Property.get(i++)), "Property");
        }
        context.endAttributes();
        while (idx!= len) {
            context.childAsBody(((JAXBObject) _Property.get(idx++)), "Property");
        }
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
        int i = idx;
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Property.size();
        int i = idx;
    }

}
