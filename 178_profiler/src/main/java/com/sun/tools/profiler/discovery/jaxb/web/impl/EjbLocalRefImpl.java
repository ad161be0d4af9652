/*
 * Converts an ejb-local-ref XML element to and from an object that holds six child parts and an
 * optional id. Reading goes through the inner Unmarshaller. Its integer state steps through the
 * children in a fixed order: description, ejb-ref-name, ejb-ref-type, local-home, local, then the
 * _EjbLink child. For each one it spawns a child handler and stores the result in the matching
 * field of the enclosing object. Writing goes through serializeBody, which visits the same
 * children in the same order three times: for namespace URIs, for attributes and for body content.
 * Child implementation classes, the interface class and the schema Grammar are each looked up on
 * first use and then cached in static fields.
 */
package com.sun.tools.profiler.discovery.jaxb.web.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.web.Description;
import com.sun.tools.profiler.discovery.jaxb.web.EjbLink;
import com.sun.tools.profiler.discovery.jaxb.web.EjbLocalRef;
import com.sun.tools.profiler.discovery.jaxb.web.EjbRefName;
import com.sun.tools.profiler.discovery.jaxb.web.EjbRefType;
import com.sun.tools.profiler.discovery.jaxb.web.Local;
import com.sun.tools.profiler.discovery.jaxb.web.LocalHome;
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
 * Each setter stores its argument as is, null included, and serializeBody reads the fields
 * directly. So whatever the setters last stored is exactly what gets written.
 */
public class EjbLocalRefImpl implements EjbLocalRef            , Serializable            , RIElement            , JAXBObject            , UnmarshallableObject            , XMLSerializable            , IdentifiableObject            , ValidatableObject {

      /**
       * Fixed at 5, so serialized instances stay compatible for as long as the value is unchanged.
       */
      private static final long serialVersionUID = 5L;
      /**
       * These fields are filled either through the setters or by the Unmarshaller, which assigns
       * each one when its child element starts. _Description and _EjbLink are the only two that
       * serializeBody skips when null.
       */
      protected EjbLink _EjbLink;
      protected Local _Local;
      protected Description _Description;
      protected LocalHome _LocalHome;
      protected EjbRefType _EjbRefType;
      protected EjbRefName _EjbRefName;
      /**
       * Set while reading, through eatText1, from the value returned by context.addToIdTable.
       * Written back through context.onID while serializing.
       */
      protected String _Id;


    // the version of the binding compiler that
    // generated this class
    public static final Class version = (com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.jaxbVersionClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.jaxbVersionClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.JAXBVersion")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.jaxbVersionClass;

      /**
       * Together with the next method this gives the element's name; the local part is the same
       * one the Unmarshaller checks in enterElement and leaveElement, and the one serializeBody
       * starts.
       */
      public String ____jaxb_ri____getNamespaceURI() {
            return "";
      }

      public String ____jaxb_ri____getLocalName() {
            return "ejb-local-ref";
      }

      public EjbLink getEjbLink() {
            return _EjbLink; // can be null
      }

      public void setEjbLink(EjbLink value) {
            _EjbLink = value;
      }

      public Local getLocal() {
            return _Local; // can be null
      }

      public void setLocal(Local value) {
            _Local = value;
      }

      public Description getDescription() {
            return _Description; // can be null
      }

      public void setDescription(Description value) {
            _Description = value;
      }

      public LocalHome getLocalHome() {
            return _LocalHome; // can be null
      }

      public void setLocalHome(LocalHome value) {
            _LocalHome = value;
      }

      public EjbRefType getEjbRefType() {
            return _EjbRefType; // can be null
      }

      public void setEjbRefType(EjbRefType value) {
            _EjbRefType = value;
      }

      public EjbRefName getEjbRefName() {
            return _EjbRefName; // can be null
      }

      public void setEjbRefName(EjbRefName value) {
            _EjbRefName = value;
      }

      public String getId() {
            return _Id;
      }

      public void setId(String value) {
            _Id = value;
      }

      /**
       * The handler is an inner class bound to this instance, so every field it assigns belongs to
       * this object.
       */
      public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.Unmarshaller(context);
      }

      /**
       * Makes three passes over the children in one shared order: childAsURIs, then
       * childAsAttributes, then childAsBody. Each pass must close with endNamespaceDecls or
       * endAttributes before the next begins, and the order matches the sequence the Unmarshaller
       * accepts.
       */
      public void serializeBody(XMLSerializer context)
          throws SAXException {
            context.startElement("", "ejb-local-ref");
            // Starts at 1 and stops at 0, so the body runs exactly once; the null check alone
            // decides whether _Description takes part.
            for (int i = 1; i > 0; i--) {
                    if (_Description != null) {
                        context.childAsURIs(((JAXBObject) _Description), "Description");
                    }
            }
            // These four children are passed on whatever their value, with no null check, unlike
            // _Description and _EjbLink.
            context.childAsURIs(((JAXBObject) _EjbRefName), "EjbRefName");
            context.childAsURIs(((JAXBObject) _EjbRefType), "EjbRefType");
            context.childAsURIs(((JAXBObject) _LocalHome), "LocalHome");
            context.childAsURIs(((JAXBObject) _Local), "Local");
            for (int i = 1; i > 0; i--) {
                    if (_EjbLink != null) {
                        context.childAsURIs(((JAXBObject) _EjbLink), "");
                    }
            }
            // The URI pass must be finished here, before the id attribute or any child attributes
            // are started.
            context.endNamespaceDecls();
            // The id attribute is written only when _Id is non-null. context.onID gets both this
            // object and the value, and any exception from the conversion goes to
            // Util.handlePrintConversionException rather than escaping.
            if (_Id != null) {
                context.startAttribute("", "");
                try {
                    context.text(context.onID(this, _Id), "");
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
                context.endAttribute();
            }
            // Second pass: lets each child add its own attributes, in the same order as the URI
            // pass.
            for (int i = 1; i > 0; i--) {
                    if (_Description != null) {
                        context.childAsAttributes(((JAXBObject) _Description), "Description");
                    }
            }
            context.childAsAttributes(((JAXBObject) _EjbRefName), "EjbRefName");
            context.childAsAttributes(((JAXBObject) _EjbRefType), "EjbRefType");
            context.childAsAttributes(((JAXBObject) _LocalHome), "LocalHome");
            context.childAsAttributes(((JAXBObject) _Local), "Local");
            for (int i = 1; i > 0; i--) {
                    if (_EjbLink != null) {
                        context.childAsAttributes(((JAXBObject) _EjbLink), "");
                    }
            }
            // Closes the attribute section, so the body pass below can emit content.
            context.endAttributes();
            for (int i = 1; i > 0; i--) {
                    if (_Description != null) {
                        context.childAsBody(((JAXBObject) _Description), "Description");
                    }
            }
            context.childAsBody(((JAXBObject) _EjbRefName), "EjbRefName");
            context.childAsBody(((JAXBObject) _EjbRefType), "EjbRefType");
            context.childAsBody(((JAXBObject) _LocalHome), "LocalHome");
            context.childAsBody(((JAXBObject) _Local), "Local");
            for (int i = 1; i > 0; i--) {
                    if (_EjbLink != null) {
                        context.childAsBody(((JAXBObject) _EjbLink), "");
                    }
            }
            context.endElement();
      }

      /**
       * Both are empty because this element emits its own namespace and attribute output inside
       * serializeBody, after its own startElement.
       */
      public void serializeAttributes(XMLSerializer context)
          throws SAXException {
      }

      public void serializeURIs(XMLSerializer context)
          throws SAXException {
      }

      /**
       * Returns the same field as getId.
       */
      public String ____jaxb____getId() {
          return _Id;
      }

      /**
       * Delegates to PRIMARY_INTERFACE_CLASS, which loads the interface by name only on the first
       * call.
       */
      public Class getPrimaryInterface() {
          return com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.PRIMARY_INTERFACE_CLASS();
      }

      /**
       * Deserializes the schema fragment only when the static cache is null, then wraps the shared
       * Grammar in a new REDocumentDeclaration on every call.
       */
      public DocumentDeclaration createRawValidator() {
          if (schemaFragment == null) {
              schemaFragment = SchemaDeserializer.deserialize("");
          }
          return new REDocumentDeclaration(schemaFragment);
      }

      /**
       * Static, so one Grammar is shared by every instance once createRawValidator has built it.
       */
      private static Grammar schemaFragment;
      static Class jaxbVersionClass;

      static Class ejbLocalRefClass;
      /**
       * Loads the interface class by name and stores it in ejbLocalRefClass, then returns that
       * cached value on later calls.
       */
      private final static Class PRIMARY_INTERFACE_CLASS() {
          return ((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbLocalRefClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbLocalRefClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.EjbLocalRef")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbLocalRefClass);
      }

      // State machine that fills this object from SAX events.
      public class Unmarshaller
          extends AbstractUnmarshallingEventHandlerImpl
      {


          /**
           * The string argument is passed to the base handler unchanged.
           */
          public Unmarshaller(UnmarshallingContext context) {
              super(context, "------------");
          }

          /**
           * Calls the one-argument constructor first, then overwrites whatever state it set with
           * startState.
           */
          protected Unmarshaller(UnmarshallingContext context, int startState) {
              this(context);
              state = startState;
          }

          /**
           * Returns the enclosing object that this handler fills.
           */
          public Object owner() {
              return com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.this;
          }

          /**
           * Only states 1, 4, 9 and 11 are handled here; any other state passes straight to
           * super.enterAttribute.
           */
          public void enterAttribute(String ___uri, String ___local, String ___qname)
              throws SAXException {
              switch (state) {
              case  1 :
                  // The id attribute opens in state 1 and moves to state 2, where handleText reads
                  // its value.
                  if (("" == ___local)&&("" == ___uri)) {
                      state = 2;
                      return ;
                  }
                  // No case ends between 1 and 4, so any other attribute in state 1 falls through:
                  // state becomes 4 and then 5 before the base class sees the event.
                  state = 4;
              case  4 :
                  state = 5;
                  break ;
              case  9 :
                  state = 10;
                  break ;
              case  11 :
                  // State 11 means the end tag has already been consumed, so the event belongs to
                  // the parent handler.
                  revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                  return ;
              }
              super.enterAttribute(___uri, ___local, ___qname);
          }

          public void leaveAttribute(String ___uri, String ___local, String ___qname)
              throws SAXException {
              switch (state) {
              case  1 :
                  // `continue` in a do/while(false) jumps to the false condition and leaves the
                  // loop. The id is consumed at most once, and state ends at 4 whether or not it
                  // was found.
                  do {
                      int attIdx;
                      if ((attIdx = context.getAttribute("", ""))>= 0) {
                          eatText1(context.eatAttribute(attIdx));
                          state = 4;
                          continue;
                      }
                  } while (false);
                  state = 4;
              case  4 :
                  state = 5;
                  break ;
              // State 3 is reached only after handleText has stored the id. Closing that attribute
              // moves on to state 4, the start of the child sequence.
              case  3 :
                  if (("" == ___local)&&("" == ___uri)) {
                      state = 4;
                      return ;
                  }
                  break ;
              case  9 :
                  state = 10;
                  break ;
              case  11 :
                  revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                  return ;
              }
              super.leaveAttribute(___uri, ___local, ___qname);
          }

          /**
           * Registers the raw value through context.addToIdTable and keeps the returned string in
           * _Id. Conversion failures go to handleParseConversionException instead of propagating.
           */
          private void eatText1(final String value)
              throws SAXException {
              try {
                  _Id = context.addToIdTable(value);
              } catch (Exception e) {
                  handleParseConversionException(e);
              }
          }

          public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
              throws SAXException {
              switch (state) {
              // The opening tag pushes its attributes so that later states can read the id from
              // them; leaveElement pops them in state 10.
              case  0 :
                  if (("ejb-local-ref" == ___local)&&("" == ___uri)) {
                      context.pushAttributes(__atts, false);
                      state = 1;
                      return ;
                  }
                  break ;
              case  1 :
                  // Any event in state 1 first takes the id from the pushed attributes, if
                  // present, before the children are matched.
                  do {
                      int attIdx;
                      if ((attIdx = context.getAttribute("", ""))>= 0) {
                          eatText1(context.eatAttribute(attIdx));
                          state = 4;
                          continue;
                      }
                  } while (false);
                  state = 4;
              // Description is optional: if the element is not description, state moves to 5 and
              // the same event is tried as ejb-ref-name.
              case  4 :
                  if (("description" == ___local)&&("" == ___uri)) {
                      // The number passed (5 here, then 6 through 10 below) is the state that
                      // follows this child in the sequence.
                      _Description = ((DescriptionImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.descriptionImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.descriptionImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.DescriptionImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.descriptionImplClass, 5, ___uri, ___local, ___qname, __atts));
                      return ;
                  }
                  state = 5;
              case  5 :
                  // States 5 through 8 have no fallthrough. An element other than the one expected
                  // breaks out to super.enterElement.
                  if (("ejb-ref-name" == ___local)&&("" == ___uri)) {
                      _EjbRefName = ((EjbRefNameImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbRefNameImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbRefNameImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefNameImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbRefNameImplClass, 6, ___uri, ___local, ___qname, __atts));
                      return ;
                  }
                  break ;
              case  6 :
                  if (("ejb-ref-type" == ___local)&&("" == ___uri)) {
                      _EjbRefType = ((EjbRefTypeImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbRefTypeImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbRefTypeImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.EjbRefTypeImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbRefTypeImplClass, 7, ___uri, ___local, ___qname, __atts));
                      return ;
                  }
                  break ;
              case  7 :
                  if (("local-home" == ___local)&&("" == ___uri)) {
                      _LocalHome = ((LocalHomeImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.localHomeImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.localHomeImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.LocalHomeImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.localHomeImplClass, 8, ___uri, ___local, ___qname, __atts));
                      return ;
                  }
                  break ;
              case  8 :
                  if (("local" == ___local)&&("" == ___uri)) {
                      _Local = ((LocalImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.localImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.localImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.LocalImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.localImplClass, 9, ___uri, ___local, ___qname, __atts));
                      return ;
                  }
                  break ;
              case  9 :
                  // The _EjbLink child is optional. Otherwise state becomes 10 and the event still
                  // reaches super.enterElement, because state 10 accepts only the end tag.
                  if (("" == ___local)&&("" == ___uri)) {
                      _EjbLink = ((EjbLinkImpl) spawnChildFromEnterElement((com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbLinkImplClass == null)?(com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbLinkImplClass = com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.loadClass("com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLinkImpl")):com.sun.tools.profiler.discovery.jaxb.web.impl.EjbLocalRefImpl.ejbLinkImplClass, 10, ___uri, ___local, ___qname, __atts));
                      return ;
                  }
                  state = 10;
                  break ;
              // Once finished, this handler returns every event to its parent.
              case  11 :
                  revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                  return ;
              }
              super.enterElement(___uri, ___local, ___qname, __atts);
          }

          /**
           * An end tag is matched only in state 10. States 9 and 10 lead there; states 1 and 4 run
           * on to 5 and then break to the base class.
           */
          public void leaveElement(String ___uri, String ___local, String ___qname)
              throws SAXException {
              switch (state) {
              case  1 :
                  do {
                      int attIdx;
                      if ((attIdx = context.getAttribute("", ""))>= 0) {
                          eatText1(context.eatAttribute(attIdx));
                          state = 4;
                          continue;
                      }
                  } while (false);
                  state = 4;
              case  4 :
                  state = 5;
              case  5 :
                  break ;
              // Falling from 9 into 10 lets an end tag that arrives right after local close the
              // element without _EjbLink.
              case  9 :
                  state = 10;
              case  10 :
                  if (("ejb-local-ref" == ___local)&&("" == ___uri)) {
                      // Pops the attributes pushed in state 0, then moves to state 11 so that
                      // later events go back to the parent.
                      context.popAttributes();
                      state = 11;
                      return ;
                  }
                  break ;
              case  11 :
                  revertToParentFromLeaveElement(___uri, ___local, ___qname);
                  return ;
              }
              super.leaveElement(___uri, ___local, ___qname);
          }

          /**
           * Text is meaningful only in state 2, the id value. In states 1, 4, 5, 9 and 10 it only
           * advances the state, and in state 11 it goes to the parent.
           */
          public void handleText(final String value)
              throws SAXException {
              try {
                  switch (state) {
                  case  1 :
                      do {
                          int attIdx;
                          if ((attIdx = context.getAttribute("", ""))>= 0) {
                              eatText1(context.eatAttribute(attIdx));
                              state = 4;
                              continue;
                          }
                      } while (false);
                      state = 4;
                  case  4 :
                      state = 5;
                  case  5 :
                      break ;
                  // Stores the attribute text as the id and waits in state 3 for leaveAttribute.
                  case  2 :
                      eatText1(value);
                      state = 3;
                      return ;
                  case  9 :
                      state = 10;
                  case  10 :
                      break ;
                  case  11 :
                      revertToParentFromText(value);
                      return ;
                  }
              } catch (RuntimeException e) {
                  handleUnexpectedTextException(value, e);
              }
          }

      }

      /**
       * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the
       * lookup can sit inside field initializers and expressions that cannot throw checked
       * exceptions.
       */
      static Class loadClass(String className) {
          try {
              return Class.forName(className);
          } catch (ClassNotFoundException e) {
              throw new NoClassDefFoundError(e.getMessage());
          }
      }
      /**
       * Per-class caches filled on first use by the null-check-then-load ternaries in
       * enterElement, one for each child implementation.
       */
      static Class ejbRefNameImplClass;
      static Class localImplClass;
      static Class ejbRefTypeImplClass;
      static Class descriptionImplClass;
      static Class localHomeImplClass;
      static Class ejbLinkImplClass;

}
