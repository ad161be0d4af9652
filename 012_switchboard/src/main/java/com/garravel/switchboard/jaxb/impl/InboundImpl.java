/*
 * Binds the inbound XML element to Java: it holds a port number, an optional SSL child and an
 * optional constraint-set child, writes them out through an XMLSerializer, and rebuilds them from
 * SAX events through the nested Unmarshaller. Serialization always emits port first, then ssl and
 * constraint-set only when they are set, which follows the content order. The Unmarshaller is a
 * numbered state machine that writes straight into the enclosing instance's fields. It parses the
 * port text itself and hands ssl and constraint-set content to spawned SslImpl and
 * ConstraintSetImpl handlers, resuming at a fixed state when each finishes. Implementation classes
 * are looked up by name on first use and cached in static fields shared by all instances.
 */
package com.garravel.switchboard.jaxb.impl;

/**
 * <p>
 * Java content class for the inbound element.
 * <p>
 * Its content is a port, followed by an optional ssl element and an optional
 * constraint-set element.
 */
public class InboundImpl implements com.garravel.switchboard.jaxb.Inbound,
		com.sun.xml.bind.JAXBObject,
		com.garravel.switchboard.jaxb.impl.runtime.UnmarshallableObject,
		com.garravel.switchboard.jaxb.impl.runtime.XMLSerializable,
		com.garravel.switchboard.jaxb.impl.runtime.ValidatableObject {

	/**
	 * Filled during class initialization by reusing jaxbVersionClass if it is set, otherwise
	 * loading the class by name and caching it there; a missing class surfaces as
	 * NoClassDefFoundError from classForName.
	 */
	public final static Class version = (InboundImpl.jaxbVersionClass == null ? (InboundImpl.jaxbVersionClass = InboundImpl
			.classForName("com.garravel.switchboard.jaxb.impl.JAXBVersion"))
			: InboundImpl.jaxbVersionClass);

	static Class jaxbVersionClass;

	/**
	 * Built lazily by createRawValidator on its first call and then reused by every later
	 * validator of this class.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;

	/**
	 * Null means the optional constraint-set element is absent, and serialization then skips it.
	 */
	protected com.garravel.switchboard.jaxb.ConstraintSet _ConstraintSet;
	protected com.garravel.switchboard.jaxb.Ssl _Ssl;
	/**
	 * Held as BigInteger with no range check here, so any integer the text parses to is stored.
	 */
	protected java.math.BigInteger _Port;

	/**
	 * Gets the value of the constraintSet property.
	 * 
	 * {@link com.garravel.switchboard.jaxb.ConstraintSet }
	 * 
	 */
	public com.garravel.switchboard.jaxb.ConstraintSet getConstraintSet() {
		return _ConstraintSet;
	}

	/**
	 * Sets the value of the constraintSet property.
	 * 
	 * {@link com.garravel.switchboard.jaxb.ConstraintSet }
	 * 
	 */
	public void setConstraintSet(
			com.garravel.switchboard.jaxb.ConstraintSet value) {
		_ConstraintSet = value;
	}

	/**
	 * Gets the value of the ssl property.
	 * 
	 * {@link com.garravel.switchboard.jaxb.Ssl }
	 * 
	 */
	public com.garravel.switchboard.jaxb.Ssl getSsl() {
		return _Ssl;
	}

	/**
	 * Sets the value of the ssl property.
	 * 
	 * {@link com.garravel.switchboard.jaxb.Ssl }
	 * 
	 */
	public void setSsl(com.garravel.switchboard.jaxb.Ssl value) {
		_Ssl = value;
	}

	/**
	 * Gets the value of the port property.
	 * 
	 * {@link java.math.BigInteger }
	 * 
	 */
	public java.math.BigInteger getPort() {
		return _Port;
	}

	/**
	 * Sets the value of the port property.
	 * 
	 * {@link java.math.BigInteger }
	 * 
	 */
	public void setPort(java.math.BigInteger value) {
		_Port = value;
	}

	/**
	 * Each call returns a new handler bound to this instance, so unmarshalling fills this object's
	 * fields rather than a copy.
	 */
	public com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(
			com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext context) {
		return new com.garravel.switchboard.jaxb.impl.InboundImpl.Unmarshaller(
				context);
	}

	/**
	 * Writes the child elements in the order port, ssl, constraint-set. The port element is
	 * written even when _Port is null, and only the two optional children are guarded.
	 */
	public void serializeElementBody(
			com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
			throws org.xml.sax.SAXException {
		context.startElement("http://www.switchboard.example/xml/switchboard", "port");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			// Any exception from converting the integer to text goes to
			// Util.handlePrintConversionException instead of escaping this method directly.
			context.text(javax.xml.bind.DatatypeConverter.printInteger(_Port));
		} catch (Exception e) {
			com.garravel.switchboard.jaxb.impl.runtime.Util
					.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		if (_Ssl != null) {
			context.startElement("http://www.switchboard.example/xml/switchboard", "ssl");
			// Each child is written in the serializer's fixed order: namespace URIs, end of
			// namespace declarations, attributes, end of attributes, then body. Attributes cannot
			// be emitted after endAttributes, so these steps must stay in this order.
			context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Ssl));
			context.endNamespaceDecls();
			context.childAsAttributes(
					((com.sun.xml.bind.JAXBObject) _Ssl));
			context.endAttributes();
			context.childAsElementBody(
					((com.sun.xml.bind.JAXBObject) _Ssl));
			context.endElement();
		}
		if (_ConstraintSet != null) {
			context.startElement("http://www.switchboard.example/xml/switchboard",
					"constraint-set");
			context.childAsURIs(
					((com.sun.xml.bind.JAXBObject) _ConstraintSet));
			context.endNamespaceDecls();
			context.childAsAttributes(
					((com.sun.xml.bind.JAXBObject) _ConstraintSet));
			context.endAttributes();
			context.childAsElementBody(
					((com.sun.xml.bind.JAXBObject) _ConstraintSet));
			context.endElement();
		}
	}

	/**
	 * The inbound element has no attributes of its own, so there is nothing to write.
	 */
	public void serializeAttributes(
			com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
			throws org.xml.sax.SAXException {
	}

	/**
	 * Emits exactly the same port, ssl and constraint-set sequence as serializeElementBody.
	 */
	public void serializeAttributeBody(
			com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
			throws org.xml.sax.SAXException {
		context.startElement("http://www.switchboard.example/xml/switchboard", "port");
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(javax.xml.bind.DatatypeConverter.printInteger(_Port));
		} catch (Exception e) {
			com.garravel.switchboard.jaxb.impl.runtime.Util
					.handlePrintConversionException(this, e, context);
		}
		context.endElement();
		if (_Ssl != null) {
			context.startElement("http://www.switchboard.example/xml/switchboard", "ssl");
			context.childAsURIs(((com.sun.xml.bind.JAXBObject) _Ssl));
			context.endNamespaceDecls();
			context.childAsAttributes(
					((com.sun.xml.bind.JAXBObject) _Ssl));
			context.endAttributes();
			context.childAsElementBody(
					((com.sun.xml.bind.JAXBObject) _Ssl));
			context.endElement();
		}
		if (_ConstraintSet != null) {
			context.startElement("http://www.switchboard.example/xml/switchboard",
					"constraint-set");
			context.childAsURIs(
					((com.sun.xml.bind.JAXBObject) _ConstraintSet));
			context.endNamespaceDecls();
			context.childAsAttributes(
					((com.sun.xml.bind.JAXBObject) _ConstraintSet));
			context.endAttributes();
			context.childAsElementBody(
					((com.sun.xml.bind.JAXBObject) _ConstraintSet));
			context.endElement();
		}
	}

	/**
	 * No namespace URIs are declared at this level; the children declare theirs through
	 * childAsURIs.
	 */
	public void serializeURIs(
			com.garravel.switchboard.jaxb.impl.runtime.XMLSerializer context)
			throws org.xml.sax.SAXException {
	}

	public Class getPrimaryInterface() {
		return (com.garravel.switchboard.jaxb.Inbound.class);
	}

	/**
	 * State machine that fills the enclosing object from SAX events.
	 */
	public class Unmarshaller
			extends
			com.garravel.switchboard.jaxb.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

		public Unmarshaller(
				com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext context) {
			// The string passed here is handed to the base handler as is and is not interpreted in
			// this class.
			super(context, "----------");
		}

		/**
		 * Delegates to the public constructor and then replaces its initial state with startState,
		 * so the machine can resume partway through the content.
		 */
		protected Unmarshaller(
				com.garravel.switchboard.jaxb.impl.runtime.UnmarshallingContext context,
				int startState) {
			this(context);
			state = startState;
		}

		public Object owner() {
			return (InboundImpl.this);
		}

		/**
		 * Traced states: 0 expects port, 1 reads its text, 2 waits for its end tag, 3 checks for
		 * optional ssl, 4 and 5 are inside ssl, 6 checks for optional constraint-set, 7 and 8 are
		 * inside it, and 9 means done. The loop lets a case change state and re-dispatch the same
		 * event with continue.
		 */
		public void enterElement(java.lang.String ___uri,
				java.lang.String ___local, java.lang.String ___qname,
				org.xml.sax.Attributes __atts) throws org.xml.sax.SAXException {
			while (true) {
				switch (state) {
				case 0:
					// Tags are compared with ==, which compares references, so a match needs the
					// context to pass the same interned String instances as these literals.
					if (("port" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						context.pushAttributes(__atts, true);
						state = 1;
						return;
					}
					break;
				case 3:
					if (("ssl" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						context.pushAttributes(__atts, false);
						state = 4;
						return;
					}
					// Any element other than ssl means the optional ssl is absent, so the same
					// event is re-dispatched in state 6 to test for constraint-set.
					state = 6;
					continue;
				case 4:
					if (("need-client-auth" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						// Both branches spawn an SslImpl handler with the same return state 5, so
						// every element inside ssl, named or not, is delegated to the child and
						// the result is assigned to _Ssl.
						_Ssl = ((com.garravel.switchboard.jaxb.impl.SslImpl) spawnChildFromEnterElement(
								(sslImplClass == null ? (sslImplClass = classForName("com.garravel.switchboard.jaxb.impl.SslImpl"))
										: sslImplClass), 5, ___uri, ___local,
								___qname, __atts));
						return;
					}
					_Ssl = ((com.garravel.switchboard.jaxb.impl.SslImpl) spawnChildFromEnterElement(
							(sslImplClass == null ? (sslImplClass = classForName("com.garravel.switchboard.jaxb.impl.SslImpl"))
									: sslImplClass), 5, ___uri, ___local,
							___qname, __atts));
					return;
				case 6:
					if (("constraint-set" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						context.pushAttributes(__atts, false);
						state = 7;
						return;
					}
					// Any element other than constraint-set ends this content, so state 9 passes
					// the event back to the parent handler.
					state = 9;
					continue;
				case 7:
					if (("constraint" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						// All three branches here create the same ConstraintSetImpl child with
						// return state 8; only the element name tested differs.
						_ConstraintSet = ((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl) spawnChildFromEnterElement(
								(constraintSetImplClass == null ? (constraintSetImplClass = classForName("com.garravel.switchboard.jaxb.impl.ConstraintSetImpl"))
										: constraintSetImplClass), 8, ___uri,
								___local, ___qname, __atts));
						return;
					}
					if (("constraint-option" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						_ConstraintSet = ((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl) spawnChildFromEnterElement(
								(constraintSetImplClass == null ? (constraintSetImplClass = classForName("com.garravel.switchboard.jaxb.impl.ConstraintSetImpl"))
										: constraintSetImplClass), 8, ___uri,
								___local, ___qname, __atts));
						return;
					}
					_ConstraintSet = ((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl) spawnChildFromEnterElement(
							(constraintSetImplClass == null ? (constraintSetImplClass = classForName("com.garravel.switchboard.jaxb.impl.ConstraintSetImpl"))
									: constraintSetImplClass), 8, ___uri,
							___local, ___qname, __atts));
					return;
				case 9:
					revertToParentFromEnterElement(___uri, ___local,
							___qname, __atts);
					return;
				default:
					break;
				}
				// Reached only from a case that did not match, for example an element other than
				// port in state 0; the base class decides what to do with it.
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			}
		}

		/**
		 * End tags close the port, ssl and constraint-set elements and pop the attributes pushed
		 * when each one opened, keeping the context's attribute stack balanced.
		 */
		public void leaveElement(java.lang.String ___uri,
				java.lang.String ___local, java.lang.String ___qname)
				throws org.xml.sax.SAXException {
			while (true) {
				switch (state) {
				case 2:
					if (("port" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						context.popAttributes();
						state = 3;
						return;
					}
					break;
				// An end tag seen in state 3 or 6 means the optional element did not occur, so the
				// machine moves on and handles the same tag in the next state.
				case 3:
					state = 6;
					continue;
				// An end tag right after the ssl start tag still goes through a spawned SslImpl
				// child, which then resumes this machine in state 5.
				case 4:
					_Ssl = ((com.garravel.switchboard.jaxb.impl.SslImpl) spawnChildFromLeaveElement(
							(sslImplClass == null ? (sslImplClass = classForName("com.garravel.switchboard.jaxb.impl.SslImpl"))
									: sslImplClass), 5, ___uri, ___local, ___qname));
					return;
				case 5:
					if (("ssl" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						context.popAttributes();
						state = 6;
						return;
					}
					break;
				case 6:
					state = 9;
					continue;
				case 7:
					_ConstraintSet = ((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl) spawnChildFromLeaveElement(
							(constraintSetImplClass == null ? (constraintSetImplClass = classForName("com.garravel.switchboard.jaxb.impl.ConstraintSetImpl"))
									: constraintSetImplClass), 8, ___uri, ___local,
							___qname));
					return;
				case 8:
					if (("constraint-set" == ___local)
							&& ("http://www.switchboard.example/xml/switchboard" == ___uri)) {
						context.popAttributes();
						state = 9;
						return;
					}
					break;
				// Reaching state 9 hands the event back to the parent handler, which owns the
				// enclosing element's end tag.
				case 9:
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return;
				default:
					break;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			}
		}

		/**
		 * The only attribute events handled are the skip transitions in states 3 and 6 and the
		 * delegation to children in states 4 and 7. Any other state passes the event to the base
		 * class.
		 */
		public void enterAttribute(java.lang.String ___uri,
				java.lang.String ___local, java.lang.String ___qname)
				throws org.xml.sax.SAXException {
			while (true) {
				switch (state) {
				case 3:
					state = 6;
					continue;
				case 4:
					_Ssl = ((com.garravel.switchboard.jaxb.impl.SslImpl) spawnChildFromEnterAttribute(
							(sslImplClass == null ? (sslImplClass = classForName("com.garravel.switchboard.jaxb.impl.SslImpl"))
									: sslImplClass), 5, ___uri, ___local, ___qname));
					return;
				case 6:
					state = 9;
					continue;
				case 7:
					_ConstraintSet = ((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl) spawnChildFromEnterAttribute(
							(constraintSetImplClass == null ? (constraintSetImplClass = classForName("com.garravel.switchboard.jaxb.impl.ConstraintSetImpl"))
									: constraintSetImplClass), 8, ___uri, ___local,
							___qname));
					return;
				case 9:
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return;
				default:
					super.enterAttribute(___uri, ___local, ___qname);
					return;
				}
			}
		}

		public void leaveAttribute(java.lang.String ___uri,
				java.lang.String ___local, java.lang.String ___qname)
				throws org.xml.sax.SAXException {
			while (true) {
				switch (state) {
				case 3:
					state = 6;
					continue;
				case 4:
					_Ssl = ((com.garravel.switchboard.jaxb.impl.SslImpl) spawnChildFromLeaveAttribute(
							(sslImplClass == null ? (sslImplClass = classForName("com.garravel.switchboard.jaxb.impl.SslImpl"))
									: sslImplClass), 5, ___uri, ___local, ___qname));
					return;
				case 6:
					state = 9;
					continue;
				case 7:
					_ConstraintSet = ((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl) spawnChildFromLeaveAttribute(
							(constraintSetImplClass == null ? (constraintSetImplClass = classForName("com.garravel.switchboard.jaxb.impl.ConstraintSetImpl"))
									: constraintSetImplClass), 8, ___uri, ___local,
							___qname));
					return;
				case 9:
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return;
				default:
					super.leaveAttribute(___uri, ___local, ___qname);
					return;
				}
			}
		}

		/**
		 * State 1 parses the port text and moves to state 2. In states 3 and 6 text means the
		 * optional element is absent, which cascades to state 9 and the parent. Text in other
		 * states is dropped by the default case.
		 */
		public void handleText(java.lang.String value)
				throws org.xml.sax.SAXException {
			try {
				while (true) {
					switch (state) {
					case 1:
						eatText0(value);
						state = 2;
						return;
					case 3:
						state = 6;
						continue;
					case 4:
						_Ssl = ((com.garravel.switchboard.jaxb.impl.SslImpl) spawnChildFromText(
								(sslImplClass == null ? (sslImplClass = classForName("com.garravel.switchboard.jaxb.impl.SslImpl"))
										: sslImplClass), 5, value));
						return;
					case 6:
						state = 9;
						continue;
					case 7:
						_ConstraintSet = ((com.garravel.switchboard.jaxb.impl.ConstraintSetImpl) spawnChildFromText(
								(constraintSetImplClass == null ? (constraintSetImplClass = classForName("com.garravel.switchboard.jaxb.impl.ConstraintSetImpl"))
										: constraintSetImplClass), 8, value));
						return;
					case 9:
						revertToParentFromText(value);
						return;
					default:
						return;
					}
				}
			} catch (RuntimeException e) {
				// Runtime failures in any of these cases are turned into a call to
				// handleUnexpectedTextException rather than propagating as is.
				handleUnexpectedTextException(value, e);
			}
		}

		private void eatText0(java.lang.String value) throws org.xml.sax.SAXException {
			try {
				// Collapsing whitespace first lets padded text parse, for example " 8080 " becomes
				// "8080" and then the BigInteger 8080.
				_Port = javax.xml.bind.DatatypeConverter
						.parseInteger(com.sun.xml.bind.WhiteSpaceProcessor
								.collapse(value));
			} catch (Exception e) {
				// A value that is not an integer, such as "80a", fails to parse and is handled by
				// the base class's handleParseConversionException; _Port keeps its previous value.
				handleParseConversionException(e);
			}
		}

	}

	/**
	 * The grammar is deserialized only while schemaFragment is null, and each call wraps the
	 * shared grammar in a new REDocumentDeclaration.
	 */
	public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer
					.deserialize(
							""
					);
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(
				schemaFragment);
	}

	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can sit
	 * inside field initializers and conditional expressions without a try block.
	 */
	static java.lang.Class classForName(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Returns the Inbound interface class, loading and caching it in inboundClass on first use.
	 */
	private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
		return (inboundClass == null ? (inboundClass = classForName("com.garravel.switchboard.jaxb.Inbound"))
				: inboundClass);
	}

	/**
	 * These three caches start as null and are filled on first use by the ternary lookups above;
	 * later reads reuse the stored Class.
	 */
	static Class inboundClass;
	static Class constraintSetImplClass;
	static Class sslImplClass;

}
