package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.tools.profiler.discovery.jaxb.server.LogService;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;

import java.io.Serializable;
import java.util.ArrayList;

import org.relaxng.datatype.Datatype;

public class LogServiceImpl implements LogService, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    static Class class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion;
    private static final long serialVersionUID = 5L;
    protected ListImpl _Property = new ListImpl(new ArrayList<>());
    protected String _LogStderr;
    protected String _LogStdout;
    protected String _LogVirtualServerId;
    protected String _Level;
    protected String _File;
    protected String _CreateConsole;
    protected String _UseSystemLogging;
    protected String _EchoLogMessagesToStderr;
    // Version class, looked up once and cached in the static field above
    public final static Class version = LogServiceImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion == null
            ? (LogServiceImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion = class$(""))
            : LogServiceImpl.class$com$sun$tools$profiler$discovery$jaxb$server$impl$JAXBVersion;
    private final static Datatype ___dt0 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt1 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt2 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt3 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt4 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt5 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt6 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt7 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt8 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt9 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt10 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt11 = DatatypeDeserializer.deserialize("");
    private final static Datatype ___dt12 = DatatypeDeserializer.deserialize("");

}
