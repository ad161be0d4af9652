package com.sun.tools.profiler.discovery.jaxb.server.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.server.impl.runtime.XMLSerializable;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.util.ListImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LogServiceImpl implements com.sun.tools.profiler.discovery.jaxb.server.LogService, java.io.Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    protected ListImpl _Property = new ListImpl(new java.util.ArrayList());
    private static Grammar schemaFragment;

    public Class getPrimaryInterface() {
        return com.sun.tools.profiler.discovery.jaxb.server.LogService.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }


    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return LogServiceImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException {
            // each state from 1 to 22 handles one optional attribute of log-service, then moves on
            State: while (true) {
                switch (state) {
                    case 0:
                        if (("log-service" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        break;
                    case 1:
                        {
                            int index = -1;
                            if ((index = context.getAttribute("", "level")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 4;
                            continue State;
                        }
                    case 4:
                        {
                            int index = -1;
                            if ((index = context.getAttribute("", "echo-log-messages-to-stderr")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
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
                                value = context.eatAttribute(index);
                                eatText1(value);
                                state = 22;
                            } else {
                                state = 22;
                                continue State;
                            }
                        }
                    case 22:
                        {
                            int index = -1;
                            if ((index = context.getAttribute("", "log-stderr")) >= 0) {
                                context.consumeAttribute(index);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return;
                            }
                            state = 25;
                        }
                    case 25:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(PropertyImpl.class, 26, ___uri, ___local, ___qname, __atts)));
                            return;
                        } else {
                            state = 26;
                        }
                    case 26:
                        if (("property" == ___local)&&("" == ___uri)) {
                            _Property.add(((PropertyImpl) spawnChildFromEnterElement(PropertyImpl.class, 26, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case 27:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

    }
}
