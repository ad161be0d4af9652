/*
 * Maps one ejb-relationship-role-name element to and from an object holding its text content and
 * an optional ID string. Reading runs through the inner Unmarshaller, a state machine fed
 * SAX-style events by the unmarshalling context. It records the ID through the context's ID table,
 * stores the element text as content, and then hands later events back to its parent handler.
 * Writing runs through serializeBody, which emits the element, the ID attribute when set, and the
 * text. The validator grammar and the primary interface class are each resolved lazily and cached
 * in static fields shared by all instances.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.marshaller.IdentifiableObject;

public class EjbRelationshipRoleNameImpl implements com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRoleName, java.io.Serializable, com.sun.xml.bind.RIElement, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
  /**
   * Returns the same _Id field as getId, so the identity the runtime sees follows both setId and
   * the ID read during unmarshalling.
   */
  public String ____jaxb____getId() {
     return _Id;
  } 
  public final static java.lang.Class version = (JAXBVersion.class);
  /**
   * Each call builds a new Unmarshaller bound to this instance and the given context.
   */
  public com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
    return new com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleNameImpl.Unmarshaller(context);
  }
  
  /**
   * Holds the element's text; it is null until set or unmarshalled, and it is passed unchanged to
   * context.text when serializing.
   */
  protected java.lang.String _Content;
  private static final long serialVersionUID = 5L;
  
  public java.lang.String getContent() {
    return _Content;
  }
  public void setContent(java.lang.String value) {
    _Content = value;
  }
  /**
   * Optional: serializeBody writes the ID attribute only when this is non-null.
   */
  protected java.lang.String _Id;
  public java.lang.String getId() {
    return _Id;
  }
  public void setId(java.lang.String value) {
    _Id = value;
  }
    /**
     * States: 0 waits for the start tag; 1 is just inside it with attributes pushed; 2 and 3 are
     * inside the ID attribute before and after its value; 4 expects the element text; 5 expects
     * the end tag; 6 means the element is finished and events go back to the parent handler.
     */
    public class Unmarshaller extends com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
            super(context,"-------");
        }
        
        /**
         * Lets a caller resume at a given state. The public constructor runs first, then its state
         * is overwritten.
         */
        protected Unmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        /**
         * Returns the enclosing instance, the object whose fields eatText1 and eatText2 fill.
         */
        public Object owner() {
            return com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleNameImpl.this;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch(state) {
            case 0:
                // Names are compared with ==, by reference, so a match needs the same String
                // instances the parser passes, not just equal text. The push here is balanced by
                // the pop at the end tag in state 5, so the two must stay paired.
                if(("ejb-relationship-role-name" == ___local)&&("" == ___uri)) {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return;
                }
                break;
            case 1:
                {
                    // A child element arrives before any text. The ID, if found among the pushed
                    // attributes, is consumed and stored now, the machine moves to state 4, and
                    // the event then falls through to the superclass handler.
                    int idx = context.getAttribute("", "");
                    if(idx>=0) {
                        final String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                }
                break;
            case 6:
                // Once the element is done, every further event belongs to the parent handler.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
            case 1:
                {
                    // This is the same ID lookup as in enterElement, so an element ending with no
                    // text still records its ID before the superclass sees the event.
                    int idx = context.getAttribute("", "");
                    if(idx>=0) {
                        final String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                }
                break;
            case 5:
                // Popping here balances the push made in state 0.
                if(("ejb-relationship-role-name" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;
            case 6:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
            case 1:
                // A matching attribute start leads to state 2, where the next text is its value.
                // Any other attribute skips the ID, moves to state 4 and goes on to the
                // superclass.
                if(("" == ___local)&&("" == ___uri)) {
                    state = 2;
                    return;
                }
                state = 4;
                break;
            case 6:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
            case 1:
                {
                    int idx = context.getAttribute("", "");
                    if(idx>=0) {
                        final String v = context.eatAttribute(idx);
                        eatText1(v);
                        state = 4;
                        break;
                    }
                    state = 4;
                }
                break;
            // Closes the ID attribute and moves on to expecting content.
            case 3:
                if(("" == ___local)&&("" == ___uri)) {
                    state = 4;
                    return;
                }
                break;
            case 6:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }
        
        public void handleText(String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The loop lets state 1 re-dispatch the same text. Once the ID is settled it
                // continues into state 4, so that text becomes the content instead of being
                // dropped.
                while(true) {
                    switch(state) {
                    case 1:
                        {
                            int idx = context.getAttribute("", "");
                            if(idx>=0) {
                                final String v = context.eatAttribute(idx);
                                eatText1(v);
                                state = 4;
                                continue;
                            }
                            state = 4;
                        }
                        continue;
                    // Text inside the ID attribute is its value.
                    case 2:
                        eatText1(value);
                        state = 3;
                        return;
                    case 4:
                        eatText2(value);
                        state = 5;
                        return;
                    case 6:
                        revertToParentFromText(value);
                        return;
                    // Text arriving in states 0, 3 or 5 is ignored without error.
                    default:
                        return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while consuming text are passed to
                // handleUnexpectedTextException together with the text.
                handleUnexpectedTextException(value, e);
            }
        }
        
        private void eatText1(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The value goes through the context's ID table, and the returned object is cast
                // back to String and stored. A failure goes to handleParseConversionException
                // instead of propagating.
                _Id = (java.lang.String) (context.addToIdTable(value));
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }
        
        private void eatText2(final java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Content is stored exactly as the text event delivered it, with no conversion.
                _Content = value;
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }
        
    }
    
  public java.lang.String ____jaxb_ri____getNamespaceURI() {
    return "";
  }
  public java.lang.String ____jaxb_ri____getLocalName() {
    return "ejb-relationship-role-name";
  }
  public java.lang.Class getPrimaryInterface() {
    return (PRIMARY_INTERFACE_CLASS());
  }
  /**
   * The serializer expects this order: start tag, endNamespaceDecls, any attributes,
   * endAttributes, then the body text and the end tag.
   */
  public void serializeBody(XMLSerializer context)
    throws org.xml.sax.SAXException
  {
    context.startElement("", "ejb-relationship-role-name");
    context.endNamespaceDecls();
    if(_Id != null) {
      context.startAttribute("", "");
      try {
        // onID runs the ID through the serializer's ID handling before it is written. Conversion
        // failures go to Util.handlePrintConversionException.
        context.text(((java.lang.String) context.onID(this, _Id)), "");
      } catch (java.lang.Exception e) {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endAttribute();
    }
    context.endAttributes();
    try {
      context.text(_Content, "Content");
    } catch (java.lang.Exception e) {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
  }
  /**
   * Empty, because this element's attributes are written inside serializeBody.
   */
  public void serializeAttributes(XMLSerializer context)
    throws org.xml.sax.SAXException
  {
  }
  public void serializeURIs(XMLSerializer context)
    throws org.xml.sax.SAXException
  {
  }
  /**
   * Loads the interface by name on the first call and caches it in ejbRelationshipRoleNameClass.
   * Later calls return the cached Class.
   */
  private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
    return ejbRelationshipRoleNameClass == null?
      (ejbRelationshipRoleNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRoleName")):
      ejbRelationshipRoleNameClass;
  }
  
  private static com.sun.msv.grammar.Grammar schemaFragment;
  
  /**
   * The grammar is deserialized once and kept in a static field. Each call wraps that shared
   * grammar in a new REDocumentDeclaration.
   */
  public DocumentDeclaration createRawValidator() {
    if(schemaFragment==null) {
      schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
        "");
    }
    return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
  }
  
  static java.lang.Class ejbRelationshipRoleNameClass;
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers such as
   * PRIMARY_INTERFACE_CLASS need no throws clause.
   */
  static java.lang.Class classForName(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
