/*
 * Maps one XML element with seven optional string attributes and any number of nested property
 * child elements onto an object, and writes that object back out as XML. Writing goes through
 * serializeBody, which emits the attributes and then hands each child in _Property to the
 * serializer for URIs, attributes and body in turn. Reading goes through the inner Unmarshaller,
 * an explicit state machine that is driven by SAX-style enter/leave/text events and stores values
 * straight into the enclosing object's fields. The attribute fields are shared by both directions,
 * and a null field means the attribute is absent. createRawValidator lazily builds one grammar
 * that every instance shares for validation.
 */
package com.meltatra.ias.tools.common.deploy.jaxb.impl;

import com.meltatra.ias.tools.common.deploy.jaxb.Orb;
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
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OrbImpl implements
		com.meltatra.ias.tools.common.deploy.jaxb.Orb, Serializable,
		RIElement, JAXBObject, UnmarshallableObject, XMLSerializable,
		ValidatableObject {
	private static final long serialVersionUID = 5;

	/**
	 * Holds the nested children in document order. The Unmarshaller appends a PropertyImpl for
	 * each property element it meets, and serializeBody casts every entry to JAXBObject, so only
	 * objects that satisfy that cast can be written back.
	 */
	protected ListImpl _Property = new ListImpl(new ArrayList());

	/**
	 * Each attribute field stays null until it is set or read from XML. serializeBody writes an
	 * attribute only when its field is non-null.
	 */
	protected String _MonitoringEnabled;

	protected String _LogLevel;

	protected String _SteadyThreadPoolSize;

	protected String _MaxThreadPoolSize;

	protected String _MaxConnections;

	protected String _IdleThreadTimeoutInSeconds;

	protected String _MessageFragmentSize;

	public static final Class version = (JAXBVersion.class);

	/**
	 * These eight datatypes are tried in index order on the monitoring-enabled text in handleText
	 * state 20. Every matching branch stores the same collapsed string, so which one accepts the
	 * value does not change what ends up in _MonitoringEnabled.
	 */
	private static final Datatype monitoringEnabledType0 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype monitoringEnabledType1 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype monitoringEnabledType2 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype monitoringEnabledType3 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype monitoringEnabledType4 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype monitoringEnabledType5 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype monitoringEnabledType6 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype monitoringEnabledType7 = DatatypeDeserializer
			.deserialize("");

	/**
	 * These nine datatypes are tried in index order on the log-level text in handleText state 14.
	 * The first one that accepts the value decides the branch, and every branch stores the
	 * collapsed string in _LogLevel.
	 */
	private static final Datatype logLevelType0 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType1 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType2 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType3 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType4 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType5 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType6 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType7 = DatatypeDeserializer
			.deserialize("");

	private static final Datatype logLevelType8 = DatatypeDeserializer
			.deserialize("");

	/**
	 * The grammar is built on the first createRawValidator call and is then shared by all
	 * instances of the class.
	 */
	private static Grammar schemaFragment;

	private static final Class PRIMARY_INTERFACE_CLASS() {
		return Orb.class;
	}

	public String ____jaxb_ri____getNamespaceURI() {
		return "";
	}

	public String ____jaxb_ri____getLocalName() {
		return "";
	}

	/**
	 * Returns the field itself rather than a copy. Adding or removing entries through this list
	 * changes what serializeBody writes.
	 */
	public List getProperty() {
		return _Property;
	}

	public String getMonitoringEnabled() {
		return _MonitoringEnabled;
	}

	/**
	 * The value is stored as given, with no datatype check. Passing null removes the attribute
	 * from later serialization.
	 */
	public void setMonitoringEnabled(String value) {
		_MonitoringEnabled = ((String) value);
	}

	public String getLogLevel() {
		return _LogLevel;
	}

	public void setLogLevel(String value) {
		_LogLevel = ((String) value);
	}

	public String getSteadyThreadPoolSize() {
		return _SteadyThreadPoolSize;
	}

	public void setSteadyThreadPoolSize(String value) {
		_SteadyThreadPoolSize = ((String) value);
	}

	public String getMaxThreadPoolSize() {
		return _MaxThreadPoolSize;
	}

	public void setMaxThreadPoolSize(String value) {
		_MaxThreadPoolSize = ((String) value);
	}

	public String getMaxConnections() {
		return _MaxConnections;
	}

	public void setMaxConnections(String value) {
		_MaxConnections = ((String) value);
	}

	public String getIdleThreadTimeoutInSeconds() {
		return _IdleThreadTimeoutInSeconds;
	}

	public void setIdleThreadTimeoutInSeconds(String value) {
		_IdleThreadTimeoutInSeconds = ((String) value);
	}

	public String getMessageFragmentSize() {
		return _MessageFragmentSize;
	}

	public void setMessageFragmentSize(String value) {
		_MessageFragmentSize = ((String) value);
	}

	/**
	 * Each call builds a new handler bound to this object, so the fields are filled in as parse
	 * events reach that handler.
	 */
	public UnmarshallingEventHandler createUnmarshaller(
			UnmarshallingContext context) {
		return new Unmarshaller(context);
	}

	/**
	 * The serializer expects its calls in a fixed order: namespace declarations, then attributes,
	 * then body. Children therefore take three separate passes over _Property, one before each of
	 * endNamespaceDecls, endAttributes and endElement, and no child can be written in one step.
	 */
	public void serializeBody(XMLSerializer context) throws SAXException {
		int idx2 = 0;
		// The size is read once, and every pass runs its own index from zero up to it. With three
		// children, for example, each of childAsURIs, childAsAttributes and childAsBody is called
		// three times.
		int len2 = _Property.size();
		context.startElement("", "");
		int idx_0 = idx2;
		if (_LogLevel != null)
			;
		if (_MonitoringEnabled != null)
			;
		// The first pass lets each child declare the namespaces it needs before the declaration
		// section is closed.
		while (idx_0 != len2)
			context.childAsURIs(((JAXBObject) _Property.get(idx_0++)),
					"Property");
		context.endNamespaceDecls();
		int idx_1 = idx2;
		// Attributes are written in a fixed order that matches the order the Unmarshaller looks
		// for them. Each one is bracketed by startAttribute/endAttribute, and a failure to convert
		// its text is passed to Util.handlePrintConversionException instead of ending the write.
		if (_MessageFragmentSize != null) {
			context.startAttribute("", "message-fragment-size");
			try {
				context.text(((String) _MessageFragmentSize),
						"MessageFragmentSize");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		if (_IdleThreadTimeoutInSeconds != null) {
			context.startAttribute("", "idle-thread-timeout-in-seconds");
			try {
				context.text(((String) _IdleThreadTimeoutInSeconds),
						"IdleThreadTimeoutInSeconds");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		if (_SteadyThreadPoolSize != null) {
			context.startAttribute("", "steady-thread-pool-size");
			try {
				context.text(((String) _SteadyThreadPoolSize),
						"SteadyThreadPoolSize");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		if (_MaxConnections != null) {
			context.startAttribute("", "max-connections");
			try {
				context.text(((String) _MaxConnections), "MaxConnections");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		// Since _LogLevel is a non-null String at this point, the first instanceof branch is the
		// one that writes the value.
		if (_LogLevel != null) {
			context.startAttribute("", "log-level");
			if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_LogLevel) instanceof String) {
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else {
				if (!((_LogLevel) instanceof String))
					throw new SAXException("type mismatch error");
				try {
					context.text(((String) _LogLevel), "LogLevel");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			}
			context.endAttribute();
		}
		if (_MaxThreadPoolSize != null) {
			context.startAttribute("", "max-thread-pool-size");
			try {
				context.text(((String) _MaxThreadPoolSize), "MaxThreadPoolSize");
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
		// This follows the same shape as log-level: the non-null string is written as the
		// attribute text, and conversion errors are routed to Util.
		if (_MonitoringEnabled != null) {
			context.startAttribute("", "monitoring-enabled");
			if ((_MonitoringEnabled) instanceof String) {
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_MonitoringEnabled) instanceof String) {
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_MonitoringEnabled) instanceof String) {
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_MonitoringEnabled) instanceof String) {
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_MonitoringEnabled) instanceof String) {
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_MonitoringEnabled) instanceof String) {
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else if ((_MonitoringEnabled) instanceof String) {
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			} else {
				if (!((_MonitoringEnabled) instanceof String))
					throw new SAXException("type mismatch error");
				try {
					context.text(((String) _MonitoringEnabled),
							"MonitoringEnabled");
				} catch (Exception e) {
					Util.handlePrintConversionException(this, e, context);
				}
			}
			context.endAttribute();
		}
		// The second pass lets each child add attributes to this element before endAttributes
		// closes the attribute section.
		while (idx_1 != len2)
			context.childAsAttributes(((JAXBObject) _Property.get(idx_1++)),
					"Property");
		context.endAttributes();
		int idx_2 = idx2;
		// The third pass writes each child's own content as nested elements inside this element.
		while (idx_2 != len2)
			context.childAsBody(((JAXBObject) _Property.get(idx_2++)),
					"Property");
		context.endElement();
	}

	public void serializeAttributes(XMLSerializer context) throws SAXException {
		int idx2 = 0;
		int len2 = _Property.size();
	}

	public void serializeURIs(XMLSerializer context) throws SAXException {
		int idx2 = 0;
		int len2 = _Property.size();
	}

	public Class getPrimaryInterface() {
		return Orb.class;
	}

	/**
	 * Each call returns a new declaration object, but all of them wrap the same static grammar.
	 */
	public DocumentDeclaration createRawValidator() {
		// The null check means the grammar is deserialized only when it is first needed and is not
		// rebuilt afterwards.
		if (schemaFragment == null) {
			schemaFragment = SchemaDeserializer.deserialize("");
		}
		return new REDocumentDeclaration(schemaFragment);
	}

	static Class
	classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * This state machine reads the element. State 0 waits for the start tag. States 1, 4, 7, 10,
	 * 13, 16 and 19 are checkpoints, one for each attribute in the serializer's order. States 2,
	 * 5, 8, 11, 14, 17 and 20 wait for an attribute's text, and states 3, 6, 9, 12, 15, 18 and 21
	 * wait for that attribute to close. States 22 and 23 accept property children, and state 24
	 * hands control back to the parent handler.
	 */
	public class Unmarshaller extends
			AbstractUnmarshallingEventHandlerImpl {
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------------------------");
		}

		/**
		 * The handler is first fully built through the public constructor, and the given state is
		 * then applied on top of it.
		 */
		protected Unmarshaller(UnmarshallingContext context, int state) {
			this(context);
			this.state = state;
		}

		/**
		 * Gives the enclosing object, which is the instance whose fields this handler fills.
		 */
		public Object owner() {
			return OrbImpl.this;
		}

		/**
		 * Each loop pass handles one state. A case either consumes the event and returns, or
		 * changes state and continues, so several checkpoints can be passed on one event. A break
		 * falls through to the base class for events that do not fit.
		 */
		public void enterElement(String ___uri, String ___local,
				String ___qname, Attributes __atts) throws SAXException {
			int attIdx;
			while (true) {
				switch (state) {
				case 0:
					// Names are compared with == against literal constants, so a match needs the
					// very same String instance, such as an interned one, and not just equal text.
					if (("") == ___local && ("") == ___uri) {
						// The start tag's attributes are pushed onto the context so that the
						// checkpoint states can look them up by name, whatever their order in the
						// document.
						context.pushAttributes(__atts, false);
						state = 1;
						return;
					}
					break;
				case 1:
					// When an attribute is found among the pushed attributes, its value is taken
					// out and stored through eatText1, and the loop moves straight on to the next
					// checkpoint. Because lookup is by name, attributes may appear in any order in
					// the source.
					attIdx = context.getAttribute("",
							"message-fragment-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText1(v);
						state = 4;
						continue;
					}
					// A missing attribute is treated as optional: the state just moves on to the
					// next checkpoint, and the field keeps its current value.
					state = 4;
					continue;
				case 4:
					attIdx = context.getAttribute("",
							"idle-thread-timeout-in-seconds");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText3(v);
						state = 7;
						continue;
					}
					state = 7;
					continue;
				case 7:
					attIdx = context.getAttribute("",
							"steady-thread-pool-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText2(v);
						state = 10;
						continue;
					}
					state = 10;
					continue;
				case 10:
					attIdx = context.getAttribute("", "max-connections");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText5(v);
						state = 13;
						continue;
					}
					state = 13;
					continue;
				case 13:
					// Unlike the plain attributes, log-level is not stored here. The attribute is
					// handed to the context, and the same event is re-sent to the current handler.
					// In this class _LogLevel is assigned only in handleText state 14, after the
					// datatype checks.
					attIdx = context.getAttribute("", "log-level");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().enterElement(___uri,
								___local, ___qname, __atts);
						return;
					}
					state = 16;
					continue;
				case 16:
					attIdx = context.getAttribute("",
							"max-thread-pool-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText4(v);
						state = 19;
						continue;
					}
					state = 19;
					continue;
				case 19:
					attIdx = context.getAttribute("",
							"monitoring-enabled");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().enterElement(___uri,
								___local, ___qname, __atts);
						return;
					}
					state = 22;
					continue;
				case 22:
					// A property start tag creates a PropertyImpl child handler, which takes over
					// the events and returns to state 23 when it finishes. The new child is
					// appended to _Property right away, so its position follows document order.
					if (("property") == ___local
							&& ("") == ___uri) {
						_Property.add((PropertyImpl) spawnChildFromEnterElement(
								PropertyImpl.class, 23, ___uri, ___local,
								___qname, __atts));
						return;
					}
					state = 23;
					continue;
				// State 23 repeats the child check, so any number of property elements can follow.
				// Any other start tag falls through to the base class.
				case 23:
					if (("property") == ___local
							&& ("") == ___uri) {
						_Property.add((PropertyImpl) spawnChildFromEnterElement(
								PropertyImpl.class, 23, ___uri, ___local,
								___qname, __atts));
						return;
					}
					break;
				// The element is complete, so this event belongs to the parent and is passed back
				// to it.
				case 24:
					revertToParentFromEnterElement(___uri, ___local, ___qname,
							__atts);
					return;
				}
				// This is reached only through a break, that is, when no case accepted the event
				// in the current state.
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			}
		}

		/**
		 * WhiteSpaceProcessor.replace changes each tab, CR and LF into a space without trimming or
		 * merging, so " 4\t8 " is stored as " 4 8 ". Any conversion error goes to
		 * handleParseConversionException.
		 */
		private void eatText1(String v) throws SAXException {
			try {
				_MessageFragmentSize = (com.sun.xml.bind.WhiteSpaceProcessor
						.replace(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText2(String v) throws SAXException {
			try {
				_SteadyThreadPoolSize = (com.sun.xml.bind.WhiteSpaceProcessor
						.replace(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText3(String v) throws SAXException {
			try {
				_IdleThreadTimeoutInSeconds = (com.sun.xml.bind.WhiteSpaceProcessor
						.replace(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText4(String v) throws SAXException {
			try {
				_MaxThreadPoolSize = (com.sun.xml.bind.WhiteSpaceProcessor
						.replace(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText5(String v) throws SAXException {
			try {
				_MaxConnections = (com.sun.xml.bind.WhiteSpaceProcessor
						.replace(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * The checkpoint cases are repeated here so that an end tag seen while pushed attributes
		 * are still pending first takes them out and stores them. Only then is the end tag matched
		 * in state 23.
		 */
		public void leaveElement(String ___uri, String ___local, String ___qname)
				throws SAXException {
			int attIdx;
			while (true) {
				switch (state) {
				case 1:
					attIdx = context.getAttribute("",
							"message-fragment-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText1(v);
						state = 4;
						continue;
					}
					state = 4;
					continue;
				case 4:
					attIdx = context.getAttribute("",
							"idle-thread-timeout-in-seconds");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText3(v);
						state = 7;
						continue;
					}
					state = 7;
					continue;
				case 7:
					attIdx = context.getAttribute("",
							"steady-thread-pool-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText2(v);
						state = 10;
						continue;
					}
					state = 10;
					continue;
				case 10:
					attIdx = context.getAttribute("", "max-connections");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText5(v);
						state = 13;
						continue;
					}
					state = 13;
					continue;
				case 13:
					attIdx = context.getAttribute("", "log-level");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveElement(___uri,
								___local, ___qname);
						return;
					}
					state = 16;
					continue;
				case 16:
					attIdx = context.getAttribute("",
							"max-thread-pool-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText4(v);
						state = 19;
						continue;
					}
					state = 19;
					continue;
				case 19:
					attIdx = context.getAttribute("",
							"monitoring-enabled");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveElement(___uri,
								___local, ___qname);
						return;
					}
					state = 22;
					continue;
				// With no property children, the end tag arrives in state 22. That state moves to
				// 23 so that the closing-tag check below is reached.
				case 22:
					state = 23;
					continue;
				case 23:
					// Popping here undoes the pushAttributes from state 0. State 24 then sends the
					// next event back to the parent.
					if (("") == ___local && ("") == ___uri) {
						context.popAttributes();
						state = 24;
						return;
					}
					break;
				case 24:
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * This path handles attributes that are reported as separate events. Starting from the
		 * current checkpoint, each case either matches its attribute name and moves to that
		 * attribute's text-waiting state, or moves on to the next checkpoint.
		 */
		public void enterAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException {
			while (true) {
				switch (state) {
				case 1:
					// For example, an enterAttribute for max-connections that arrives in state 1
					// fails at 1, 4 and 7, matches at 10 and leaves the state at 11. The three
					// attributes before it are then treated as absent.
					if (("message-fragment-size") == ___local
							&& ("") == ___uri) {
						state = 2;
						return;
					}
					state = 4;
					continue;
				case 4:
					if (("idle-thread-timeout-in-seconds") == ___local
							&& ("") == ___uri) {
						state = 5;
						return;
					}
					state = 7;
					continue;
				case 7:
					if (("steady-thread-pool-size") == ___local
							&& ("") == ___uri) {
						state = 8;
						return;
					}
					state = 10;
					continue;
				case 10:
					if (("max-connections") == ___local
							&& ("") == ___uri) {
						state = 11;
						return;
					}
					state = 13;
					continue;
				case 13:
					if (("log-level") == ___local
							&& ("") == ___uri) {
						state = 14;
						return;
					}
					state = 16;
					continue;
				case 16:
					if (("max-thread-pool-size") == ___local
							&& ("") == ___uri) {
						state = 17;
						return;
					}
					state = 19;
					continue;
				case 19:
					if (("monitoring-enabled") == ___local
							&& ("") == ___uri) {
						state = 20;
						return;
					}
					state = 22;
					continue;
				case 22:
					state = 23;
					continue;
				case 24:
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return;
				}
				super.enterAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * The checkpoint cases take out pending pushed attributes, as in the other handlers. The
		 * after-text states 3, 6, 9 and so on accept only the closing event of the attribute just
		 * read and move to the next checkpoint.
		 */
		public void leaveAttribute(String ___uri, String ___local, String ___qname)
				throws SAXException {
			int attIdx;
			while (true) {
				switch (state) {
				case 1:
					attIdx = context.getAttribute("",
							"message-fragment-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText1(v);
						state = 4;
						continue;
					}
					state = 4;
					continue;
				// A closing name that does not match breaks out to the base class instead of
				// advancing, which keeps the state pointing at the open attribute.
				case 3:
					if (("message-fragment-size") == ___local
							&& ("") == ___uri) {
						state = 4;
						return;
					}
					break;
				case 4:
					attIdx = context.getAttribute("",
							"idle-thread-timeout-in-seconds");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText3(v);
						state = 7;
						continue;
					}
					state = 7;
					continue;
				case 6:
					if (("idle-thread-timeout-in-seconds") == ___local
							&& ("") == ___uri) {
						state = 7;
						return;
					}
					break;
				case 7:
					attIdx = context.getAttribute("",
							"steady-thread-pool-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText2(v);
						state = 10;
						continue;
					}
					state = 10;
					continue;
				case 9:
					if (("steady-thread-pool-size") == ___local
							&& ("") == ___uri) {
						state = 10;
						return;
					}
					break;
				case 10:
					attIdx = context.getAttribute("", "max-connections");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText5(v);
						state = 13;
						continue;
					}
					state = 13;
					continue;
				case 12:
					if (("max-connections") == ___local
							&& ("") == ___uri) {
						state = 13;
						return;
					}
					break;
				case 13:
					attIdx = context.getAttribute("", "log-level");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveAttribute(___uri,
								___local, ___qname);
						return;
					}
					state = 16;
					continue;
				case 15:
					if (("log-level") == ___local
							&& ("") == ___uri) {
						state = 16;
						return;
					}
					break;
				case 16:
					attIdx = context.getAttribute("",
							"max-thread-pool-size");
					if (attIdx >= 0) {
						String v = context.eatAttribute(attIdx);
						eatText4(v);
						state = 19;
						continue;
					}
					state = 19;
					continue;
				case 18:
					if (("max-thread-pool-size") == ___local
							&& ("") == ___uri) {
						state = 19;
						return;
					}
					break;
				case 19:
					attIdx = context.getAttribute("",
							"monitoring-enabled");
					if (attIdx >= 0) {
						context.consumeAttribute(attIdx);
						context.getCurrentHandler().leaveAttribute(___uri,
								___local, ___qname);
						return;
					}
					state = 22;
					continue;
				case 21:
					if (("monitoring-enabled") == ___local
							&& ("") == ___uri) {
						state = 22;
						return;
					}
					break;
				case 22:
					state = 23;
					continue;
				case 24:
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return;
				}
				super.leaveAttribute(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * Besides draining the checkpoints, this method does the actual storing for attributes
		 * reported as events. Each text-waiting state stores the value and moves to the matching
		 * after-text state, where leaveAttribute expects the close.
		 */
		public void handleText(String value) throws SAXException {
			try {
				int attIdx;
				while (true) {
					switch (state) {
					case 1:
						attIdx = context.getAttribute("",
								"message-fragment-size");
						if (attIdx >= 0) {
							String v = context.eatAttribute(attIdx);
							eatText1(v);
							state = 4;
							continue;
						}
						state = 4;
						continue;
					// The raw text goes through the same eatText method as a value looked up from
					// the pushed attributes, so both paths store it the same way.
					case 2:
						eatText1(value);
						state = 3;
						return;
					case 4:
						attIdx = context.getAttribute("",
								"idle-thread-timeout-in-seconds");
						if (attIdx >= 0) {
							String v = context.eatAttribute(attIdx);
							eatText3(v);
							state = 7;
							continue;
						}
						state = 7;
						continue;
					case 5:
						eatText3(value);
						state = 6;
						return;
					case 7:
						attIdx = context.getAttribute("",
								"steady-thread-pool-size");
						if (attIdx >= 0) {
							String v = context.eatAttribute(attIdx);
							eatText2(v);
							state = 10;
							continue;
						}
						state = 10;
						continue;
					case 8:
						eatText2(value);
						state = 9;
						return;
					case 10:
						attIdx = context.getAttribute("", "max-connections");
						if (attIdx >= 0) {
							String v = context.eatAttribute(attIdx);
							eatText5(v);
							state = 13;
							continue;
						}
						state = 13;
						continue;
					case 11:
						eatText5(value);
						state = 12;
						return;
					case 13:
						attIdx = context.getAttribute("", "log-level");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().text(value);
							return;
						}
						state = 16;
						continue;
					case 14:
						// Each datatype is tried with the context supplied as validation context.
						// The first to accept the text stores it and moves to state 15.
						if (logLevelType0.isValid(value, context)) {
							eatText14(value);
							state = 15;
							return;
						}
						if (logLevelType1.isValid(value, context)) {
							eatText15(value);
							state = 15;
							return;
						}
						if (logLevelType2.isValid(value, context)) {
							eatText16(value);
							state = 15;
							return;
						}
						if (logLevelType3.isValid(value, context)) {
							eatText17(value);
							state = 15;
							return;
						}
						if (logLevelType4.isValid(value, context)) {
							eatText18(value);
							state = 15;
							return;
						}
						if (logLevelType5.isValid(value, context)) {
							eatText19(value);
							state = 15;
							return;
						}
						if (logLevelType6.isValid(value, context)) {
							eatText20(value);
							state = 15;
							return;
						}
						if (logLevelType7.isValid(value, context)) {
							eatText21(value);
							state = 15;
							return;
						}
						if (logLevelType8.isValid(value, context)) {
							eatText22(value);
							state = 15;
							return;
						}
						// If no log-level datatype accepts the text, the method returns with the
						// state still at 14 and _LogLevel unchanged.
						return;
					case 16:
						attIdx = context.getAttribute("",
								"max-thread-pool-size");
						if (attIdx >= 0) {
							String v = context.eatAttribute(attIdx);
							eatText4(v);
							state = 19;
							continue;
						}
						state = 19;
						continue;
					case 17:
						eatText4(value);
						state = 18;
						return;
					case 19:
						attIdx = context.getAttribute("",
								"monitoring-enabled");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().text(value);
							return;
						}
						state = 22;
						continue;
					case 20:
						// Monitoring-enabled follows the same pattern with its eight datatypes. A
						// value that none of them accepts leaves the state at 20.
						if (monitoringEnabledType0.isValid(value, context)) {
							eatText6(value);
							state = 21;
							return;
						}
						if (monitoringEnabledType1.isValid(value, context)) {
							eatText7(value);
							state = 21;
							return;
						}
						if (monitoringEnabledType2.isValid(value, context)) {
							eatText8(value);
							state = 21;
							return;
						}
						if (monitoringEnabledType3.isValid(value, context)) {
							eatText9(value);
							state = 21;
							return;
						}
						if (monitoringEnabledType4.isValid(value, context)) {
							eatText10(value);
							state = 21;
							return;
						}
						if (monitoringEnabledType5.isValid(value, context)) {
							eatText11(value);
							state = 21;
							return;
						}
						if (monitoringEnabledType6.isValid(value, context)) {
							eatText12(value);
							state = 21;
							return;
						}
						if (monitoringEnabledType7.isValid(value, context)) {
							eatText13(value);
							state = 21;
							return;
						}
						return;
					case 22:
						state = 23;
						continue;
					case 24:
						revertToParentFromText(value);
						return;
					}
					// Text arriving in any state not listed above is dropped here and is not
					// passed to the base class.
					return;
				}
			} catch (RuntimeException e) {
				// A runtime failure anywhere in the text handling, including inside a datatype
				// check, is reported together with the text that caused it.
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * WhiteSpaceProcessor.collapse also trims the ends and merges runs of whitespace, so "
		 * true \n" is stored as "true". This differs from the replace used by eatText1 to
		 * eatText5.
		 */
		private void eatText6(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText7(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText8(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText9(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText10(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText11(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText12(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText13(String v) throws SAXException {
			try {
				_MonitoringEnabled = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Stores the collapsed log-level text. eatText14 through eatText22 all do the same thing,
		 * one for each datatype that can accept the value in state 14.
		 */
		private void eatText14(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText15(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText16(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText17(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText18(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText19(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText20(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText21(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}

		private void eatText22(String v) throws SAXException {
			try {
				_LogLevel = (com.sun.xml.bind.WhiteSpaceProcessor
						.collapse(v));
			} catch (Exception e) {
				handleParseConversionException(e);
			}
		}
	}

}
