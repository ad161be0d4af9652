/*
 * Holds the parsed contents of an EJB jar deployment descriptor: optional description, display
 * name, icons, relationships, assembly descriptor and client jar, a required enterprise-beans
 * child, and an id attribute. serializeBody writes the object back out as one element, visiting
 * the same children in three passes: namespace URIs, then attributes, then body. The inner
 * Unmarshaller is a state machine driven by SAX-style element, attribute and text events. It fills
 * the fields of the enclosing instance, hands each child element to a spawned child handler, and
 * passes control back to its parent once the element closes. Lazily cached Class fields, filled
 * through loadClass, supply the implementation types for those children.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor;
import com.sun.tools.profiler.discovery.jaxb.ejb.Description;
import com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbClientJar;
import com.sun.tools.profiler.discovery.jaxb.ejb.EjbJar;
import com.sun.tools.profiler.discovery.jaxb.ejb.EnterpriseBeans;
import com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon;
import com.sun.tools.profiler.discovery.jaxb.ejb.Relationships;
import com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.Util;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.ValidatableObject;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializable;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.XMLSerializer;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Both marshalling and unmarshalling read and write the protected fields below directly, and each
 * setter only stores the reference, so whatever a setter stores is exactly what serializeBody
 * emits.
 */
public class EjbJarImpl implements EjbJar, Serializable, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {  
   private static final long serialVersionUID = 5L;
   /** display-name of the element*/
   protected DisplayName _DisplayName;
   /** relationships of the element*/
   protected Relationships _Relationships;
   /** assembly-descriptor of the element*/
   protected AssemblyDescriptor _AssemblyDescriptor;
   /** description of the element*/
   protected Description _Description;
   /** ejb-client-jar of the element*/
   protected EjbClientJar _EjbClientJar;
   /** large-icon of the element*/
   protected LargeIcon _LargeIcon;
   /** small-icon of the element*/
   protected SmallIcon _SmallIcon;
   /** enterprise-beans of the element*/
   protected EnterpriseBeans _EnterpriseBeans;
   /** id of the element*/
   protected String _Id;
   public final static Class version= (com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion.class);
   /**
    * Built on the first createRawValidator call and then shared by every instance of the class.
    */
   private static Grammar schemaFragment;
   
   /**
    * Each of these caches the Class for one implementation type the first time it is needed; null
    * means it has not been loaded yet.
    */
   static Class ejbJarClass;
   static Class descriptionImplClass;
   static Class enterpriseBeansImplClass;
   static Class largeIconImplClass;
   static Class ejbClientJarImplClass;
   static Class assemblyDescriptorImplClass;
   static Class smallIconImplClass;
   static Class relationshipsImplClass;
   static Class displayNameImplClass;
   
   /**
    * Performs the same lazy lookup as getPrimaryInterface and fills the same shared ejbJarClass
    * cache.
    */
   private final static Class PRIMARY_INTERFACE_CLASS() {return (ejbJarClass == null)?(ejbJarClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.EjbJar")):ejbJarClass;}
   
   
   /**
    * Gives the same namespace literal that serializeBody passes to startElement and that the
    * Unmarshaller compares the outer element against.
    */
   public java.lang.String ____jaxb_ri____getNamespaceURI() {
      return "";
   }
   
   /**
    * Gives the same local-name literal that serializeBody and the Unmarshaller use for the outer
    * element.
    */
   public java.lang.String ____jaxb_ri____getLocalName() {
      return "";
   }
   
   //display-name
   public com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName getDisplayName() {
      return _DisplayName;
   }
   
   public void setDisplayName(com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName _value) {
      _DisplayName = _value;
   }
   
   //relationships
   public com.sun.tools.profiler.discovery.jaxb.ejb.Relationships getRelationships() {
      return _Relationships;
   }
   
   public void setRelationships(com.sun.tools.profiler.discovery.jaxb.ejb.Relationships _value) {
      _Relationships = _value;
   }
   
   //assembly-descriptor
   public com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor getAssemblyDescriptor() {
      return _AssemblyDescriptor;
   }
   
   public void setAssemblyDescriptor(com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor _value) {
      _AssemblyDescriptor = _value;
   }
   
   //description
   public com.sun.tools.profiler.discovery.jaxb.ejb.Description getDescription() {
      return _Description;
   }
   
   public void setDescription(com.sun.tools.profiler.discovery.jaxb.ejb.Description _value) {
      _Description = _value;
   }
   
   //ejb-client-jar
   public com.sun.tools.profiler.discovery.jaxb.ejb.EjbClientJar getEjbClientJar() {
      return _EjbClientJar;
   }
   
   public void setEjbClientJar(com.sun.tools.profiler.discovery.jaxb.ejb.EjbClientJar _value) {
      _EjbClientJar = _value;
   }
   
   //large-icon
   public com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon getLargeIcon() {
      return _LargeIcon;
   }
   
   public void setLargeIcon(com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon _value) {
      _LargeIcon = _value;
   }
   
   //small-icon
   public com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon getSmallIcon() {
      return _SmallIcon;
   }
   
   public void setSmallIcon(com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon _value) {
      _SmallIcon = _value;
   }
   
   //enterprise-beans
   public com.sun.tools.profiler.discovery.jaxb.ejb.EnterpriseBeans getEnterpriseBeans() {
      return _EnterpriseBeans;
   }
   
   public void setEnterpriseBeans(com.sun.tools.profiler.discovery.jaxb.ejb.EnterpriseBeans _value) {
      _EnterpriseBeans = _value;
   }
   
   //id
   public java.lang.String getId() {
      return _Id;
   }
   
   public void setId(java.lang.String _value) {
      _Id = _value;
   }
   
   /**
    * The returned handler writes into this instance, because Unmarshaller is an inner class and
    * owner() returns EjbJarImpl.this.
    */
   public com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingEventHandler createUnmarshaller(com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.UnmarshallingContext context) {
      return new EjbJarImpl.Unmarshaller(context);
   }
   
   /**
    * Children are visited three times in one fixed order: description, display-name, small-icon,
    * large-icon, enterprise-beans, relationships, assembly-descriptor, ejb-client-jar.
    * endNamespaceDecls and endAttributes close the first two phases, so every child must make its
    * contribution to a phase before that phase's closing call.
    */
   public void serializeBody(XMLSerializer context)
    throws SAXException {
      context.startElement("", "");
      
      //child as URIs
      while (true) {
         if (_Description!= null) {
            context.childAsURIs(((JAXBObject) _Description), "Description");
            break;
         }
         break;
      }
      
      //child as URIs
      while (true) {
         if (_DisplayName!= null) {
            context.childAsURIs(((JAXBObject) _DisplayName), "DisplayName");
            break;
         }
         break;
      }
      
      //child as URIs
      while (true) {
         if (_SmallIcon!= null) {
            context.childAsURIs(((JAXBObject) _SmallIcon), "SmallIcon");
            break;
         }
         break;
      }
      
      //child as URIs
      while (true) {
         if (_LargeIcon!= null) {
            context.childAsURIs(((JAXBObject) _LargeIcon), "LargeIcon");
            break;
         }
         break;
      }
      
      //child as URIs
      context.childAsURIs(((JAXBObject) _EnterpriseBeans), "EnterpriseBeans");
      
      //child as URIs
      while (true) {
         if (_Relationships!= null) {
            context.childAsURIs(((JAXBObject) _Relationships), "Relationships");
            break;
         }
         break;
      }
      
      //child as URIs
      while (true) {
         if (_AssemblyDescriptor!= null) {
            context.childAsURIs(((JAXBObject) _AssemblyDescriptor), "AssemblyDescriptor");
            break;
         }
         break;
      }
      
      //child as URIs
      while (true) {
         if (_EjbClientJar!= null) {
            context.childAsURIs(((JAXBObject) _EjbClientJar), "EjbClientJar");
            break;
         }
         break;
      }
      // Closes the namespace phase; after this only attributes are written until endAttributes.
      context.endNamespaceDecls();
      
      // The id attribute is written only when an id is set; the id and this object go to onID, and
      // its result is what gets printed as the value.
      if (_Id!= null) {
         context.startAttribute("", "");
         try {
            context.text(context.onID(this, _Id), "");
         } catch (Exception e) {
            // If Util handles the conversion failure and returns normally, endAttribute below
            // still runs, so the start and end attribute calls stay paired.
            Util.handlePrintConversionException(this, e, context);
         }
         context.endAttribute();
      }
      
      //child as attributes
      while (true) {
         if (_Description!= null) {
            context.childAsAttributes(((JAXBObject) _Description), "Description");
            break;
         }
         break;
      }
      
      //child as attributes
      while (true) {
         if (_DisplayName!= null) {
            context.childAsAttributes(((JAXBObject) _DisplayName), "DisplayName");
            break;
         }
         break;
      }
      
      //child as attributes
      while (true) {
         if (_SmallIcon!= null) {
            context.childAsAttributes(((JAXBObject) _SmallIcon), "SmallIcon");
            break;
         }
         break;
      }
      
      //child as attributes
      while (true) {
         if (_LargeIcon!= null) {
            context.childAsAttributes(((JAXBObject) _LargeIcon), "LargeIcon");
            break;
         }
         break;
      }
      
      //child as attributes
      context.childAsAttributes(((JAXBObject) _EnterpriseBeans), "EnterpriseBeans");
      
      //child as attributes
      while (true) {
         if (_Relationships!= null) {
            context.childAsAttributes(((JAXBObject) _Relationships), "Relationships");
            break;
         }
         break;
      }
      
      //child as attributes
      while (true) {
         if (_AssemblyDescriptor!= null) {
            context.childAsAttributes(((JAXBObject) _AssemblyDescriptor), "AssemblyDescriptor");
            break;
         }
         break;
      }
      
      //child as attributes
      while (true) {
         if (_EjbClientJar!= null) {
            context.childAsAttributes(((JAXBObject) _EjbClientJar), "EjbClientJar");
            break;
         }
         break;
      }
      // Closes the attribute phase; the body pass follows, in the same child order as the two
      // passes before it.
      context.endAttributes();
      
      //child as body
      while (true) {
         if (_Description!= null) {
            context.childAsBody(((JAXBObject) _Description), "Description");
            break;
         }
         break;
      }
      
      //child as body
      while (true) {
         if (_DisplayName!= null) {
            context.childAsBody(((JAXBObject) _DisplayName), "DisplayName");
            break;
         }
         break;
      }
      
      //child as body
      while (true) {
         if (_SmallIcon!= null) {
            context.childAsBody(((JAXBObject) _SmallIcon), "SmallIcon");
            break;
         }
         break;
      }
      
      //child as body
      while (true) {
         if (_LargeIcon!= null) {
            context.childAsBody(((JAXBObject) _LargeIcon), "LargeIcon");
            break;
         }
         break;
      }
      
      //child as body
      context.childAsBody(((JAXBObject) _EnterpriseBeans), "EnterpriseBeans");
      
      //child as body
      while (true) {
         if (_Relationships!= null) {
            context.childAsBody(((JAXBObject) _Relationships), "Relationships");
            break;
         }
         break;
      }
      
      //child as body
      while (true) {
         if (_AssemblyDescriptor!= null) {
            context.childAsBody(((JAXBObject) _AssemblyDescriptor), "AssemblyDescriptor");
            break;
         }
         break;
      }
      
      //child as body
      while (true) {
         if (_EjbClientJar!= null) {
            context.childAsBody(((JAXBObject) _EjbClientJar), "EjbClientJar");
            break;
         }
         break;
      }
      // Balances the startElement call at the top of this method.
      context.endElement();
   }
   
   /**
    * Left empty because this object opens its own element in serializeBody, so it adds nothing to
    * an enclosing element's attributes.
    */
   public void serializeAttributes(XMLSerializer context)
    throws SAXException {
   }
   
   /**
    * Left empty for the same reason: namespace declarations are handled in the first pass of
    * serializeBody.
    */
   public void serializeURIs(XMLSerializer context)
    throws SAXException {
   }
   
   /**
    * Implements IdentifiableObject by exposing the same id that serializeBody registers through
    * onID.
    */
   public java.lang.String ____jaxb____getId() {
      return _Id;
   }
   
   /**
    * Returns the EjbJar interface for this implementation; the Class is loaded on the first call
    * and cached in ejbJarClass.
    */
   public java.lang.Class getPrimaryInterface() {
      return (ejbJarClass == null)?(ejbJarClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.EjbJar")):ejbJarClass;
   }
   
   /**
    * The grammar fragment is deserialized only when the static field is still null. Each call then
    * wraps it in a new REDocumentDeclaration, so the validators share the grammar but not the
    * declaration object.
    */
   public DocumentDeclaration createRawValidator() {
      if (schemaFragment == null) {
         schemaFragment = SchemaDeserializer.deserialize(""             );
      }
      return new REDocumentDeclaration(schemaFragment);
   }
   
   public EjbJarImpl() {
      
   }
   
   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy Class fields
    * can be filled inside expressions without try blocks. A missing class therefore surfaces as an
    * Error.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      } 
   }
   
   /**
    * The states are as follows. 0 waits for the outer element. 1 looks for the id attribute. 2 and
    * 3 read the id when it arrives as attribute events. 4 to 11 each expect one child in schema
    * order: 4 description, 5 display-name, 6 small-icon, 7 large-icon, 8 enterprise-beans, 9
    * relationships, 10 assembly-descriptor, 11 ejb-client-jar. 12 waits for the outer element to
    * end. 13 hands every further event back to the parent.
    */
   public class Unmarshaller
    extends AbstractUnmarshallingEventHandlerImpl {
      
      public Unmarshaller(UnmarshallingContext context) {
         super(context, "--------------");
      }
      
      /**
       * Calls the one-argument constructor first, then overwrites the state, so the handler can
       * resume at any state of the machine.
       */
      protected Unmarshaller(UnmarshallingContext context, int startState) {
         this(context);
         state = startState;
      }
      
      /**
       * Ties the handler to the enclosing instance whose fields it fills.
       */
      public Object owner() {
         return EjbJarImpl.this;
      }
      
      /**
       * Each case either consumes the event and returns, or moves to the next state and loops with
       * continue; a break leaves the loop and passes the event to the superclass. Example with
       * only description and enterprise-beans: the outer element takes state 0 to 1. When
       * description arrives, state 1 finds no id and moves to 4, where the child is spawned. When
       * enterprise-beans arrives in 5, it is skipped on through 6 and 7 to 8, where it is spawned.
       */
      public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
       throws SAXException {
         int attIdx;
         while (true) {
            switch (state) {
               case  0:
                  // Names are compared with ==, so a match depends on the incoming strings being
                  // the same interned instances as these literals. pushAttributes keeps the outer
                  // element's attributes so that state 1 can look up the id.
                  if (("" == ___local)&&("" == ___uri)) {
                     context.pushAttributes(__atts, false);
                     state = 1;
                     return ;
                  }
                  break;
               // Unlike the optional children, this state has no fall-through: any other element
               // breaks out to the superclass instead of being tried against later states.
               case  8:
                  if (("enterprise-beans" == ___local)&&("" == ___uri)) {
                     // The 9 passed along is the state that the later cases treat as "after
                     // enterprise-beans", so relationships is the next element expected.
                     _EnterpriseBeans = ((EnterpriseBeansImpl) spawnChildFromEnterElement(((enterpriseBeansImplClass == null)?(enterpriseBeansImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnterpriseBeansImpl")):enterpriseBeansImplClass), 9, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  break;
               case  5:
                  if (("display-name" == ___local)&&("" == ___uri)) {
                     _DisplayName = ((DisplayNameImpl) spawnChildFromEnterElement(((displayNameImplClass == null)?(displayNameImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DisplayNameImpl")):displayNameImplClass), 6, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  // display-name is optional, so a non-matching element moves on and is retried
                  // against small-icon in state 6.
                  state = 6;
                  continue ;
               case  7:
                  if (("large-icon" == ___local)&&("" == ___uri)) {
                     _LargeIcon = ((LargeIconImpl) spawnChildFromEnterElement(((largeIconImplClass == null)?(largeIconImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.LargeIconImpl")):largeIconImplClass), 8, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  state = 8;
                  continue ;
               case  4:
                  if (("description" == ___local)&&("" == ___uri)) {
                     _Description = ((DescriptionImpl) spawnChildFromEnterElement(((descriptionImplClass == null)?(descriptionImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl")):descriptionImplClass), 5, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  state = 5;
                  continue ;
               // Runs on the first event after the outer element starts, whatever kind of event it
               // is. Whether or not an id attribute was pushed, the machine ends in state 4 and
               // re-dispatches the same event.
               case  1:
                  attIdx = context.getAttribute("", "");
                  if (attIdx >= 0) {
                     final String $value = context.eatAttribute(attIdx);
                     eatText1($value);
                     state = 4;
                     continue ;
                  }
                  state = 4;
                  continue ;
               case  9:
                  if (("relationships" == ___local)&&("" == ___uri)) {
                     _Relationships = ((RelationshipsImpl) spawnChildFromEnterElement(((relationshipsImplClass == null)?(relationshipsImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipsImpl")):relationshipsImplClass), 10, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  state = 10;
                  continue ;
               // Once the outer element has closed, any further element belongs to the parent, so
               // the event is handed back.
               case  13:
                  {
                     revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                     return ;
                  }
               case  6:
                  if (("small-icon" == ___local)&&("" == ___uri)) {
                     _SmallIcon = ((SmallIconImpl) spawnChildFromEnterElement(((smallIconImplClass == null)?(smallIconImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.SmallIconImpl")):smallIconImplClass), 7, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  state = 7;
                  continue ;
               case  10:
                  if (("assembly-descriptor" == ___local)&&("" == ___uri)) {
                     _AssemblyDescriptor = ((AssemblyDescriptorImpl) spawnChildFromEnterElement(((assemblyDescriptorImplClass == null)?(assemblyDescriptorImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.AssemblyDescriptorImpl")):assemblyDescriptorImplClass), 11, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  state = 11;
                  continue ;
               case  11:
                  if (("ejb-client-jar" == ___local)&&("" == ___uri)) {
                     _EjbClientJar = ((EjbClientJarImpl) spawnChildFromEnterElement(((ejbClientJarImplClass == null)?(ejbClientJarImplClass = loadClass ("com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClientJarImpl")):ejbClientJarImplClass), 12, ___uri, ___local, ___qname, __atts));
                     return ;
                  }
                  state = 12;
                  continue ;
            }
            break;
         }
         super.enterElement(___uri, ___local, ___qname, __atts);
      }
      
      /**
       * Registers the value in the context's id table and stores what addToIdTable returns. A
       * failure is reported through handleParseConversionException, and _Id is then not assigned.
       */
      private void eatText1(final String value)
       throws SAXException {
         try {
            _Id = context.addToIdTable(value);
         } catch (Exception e) {
            handleParseConversionException(e);
         }
      }
      
      /**
       * Ending an element skips every optional child not yet seen. After enterprise-beans, the
       * outer end tag walks 9, 10 and 11 to 12, where a match pops the attributes pushed in state
       * 0 and enters 13. State 8 has no case here, so an end tag arriving before enterprise-beans
       * goes to the superclass.
       */
      public void leaveElement(String ___uri, String ___local, String ___qname)
       throws SAXException {
         int attIdx;
         while (true) {
            switch (state) {
               case  1:
                  attIdx = context.getAttribute("", "");
                  if (attIdx >= 0) {
                     final String $value = context.eatAttribute(attIdx);
                     eatText1($value);
                     state = 4;
                     continue ;
                  }
                  state = 4;
                  continue ;
               case  12:
                  if (("" == ___local)&&("" == ___uri)) {
                     // Pops the attribute set pushed on entry in state 0, keeping the context's
                     // attribute stack balanced.
                     context.popAttributes();
                     state = 13;
                     return ;
                  }
                  break;
               case  5:
                  state = 6;
                  continue ;
               case  9:
                  state = 10;
                  continue ;
               case  7:
                  state = 8;
                  continue ;
               case  13:
                  {
                     revertToParentFromLeaveElement(___uri, ___local, ___qname);
                     return ;
                  }
               case  4:
                  state = 5;
                  continue ;
               case  6:
                  state = 7;
                  continue ;
               case  10:
                  state = 11;
                  continue ;
               case  11:
                  state = 12;
                  continue ;
            }
            break;
         }
         super.leaveElement(___uri, ___local, ___qname);
      }
      
      /**
       * In state 1, a matching attribute means the id arrives as events, and state 2 then waits
       * for its text. Any other attribute means no id is coming, so the machine moves to 4. The
       * optional-child states then advance until they reach 8 or 12, which have no case here, and
       * the superclass gets the event.
       */
      public void enterAttribute(String ___uri, String ___local, String ___qname)
       throws SAXException {
         while (true) {
            switch (state) {
               case  9:
                  state = 10;
                  continue ;
               case  7:
                  state = 8;
                  continue ;
               case  4:
                  state = 5;
                  continue ;
               case  5:
                  state = 6;
                  continue ;
               case  6:
                  state = 7;
                  continue ;
               case  10:
                  state = 11;
                  continue ;
               case  1:
                  if (("" == ___local)&&("" == ___uri)) {
                     state = 2;
                     return ;
                  }
                  state = 4;
                  continue ;
               case  11:
                  state = 12;
                  continue ;
               case  13:
                  {
                     revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                     return ;
                  }
            }
            break;
         }
         super.enterAttribute(___uri, ___local, ___qname);
      }
      
      /**
       * State 3 is reached only after the id text has been read; the matching leave event returns
       * the machine to the main path at state 4.
       */
      public void leaveAttribute(String ___uri, String ___local, String ___qname)
       throws SAXException {
         int attIdx;
         while (true) {
            switch (state) {
               case  9:
                  state = 10;
                  continue ;
               case  7:
                  state = 8;
                  continue ;
               case  3:
                  if (("" == ___local)&&("" == ___uri)) {
                     state = 4;
                     return ;
                  }
                  break;
               case  4:
                  state = 5;
                  continue ;
               case  5:
                  state = 6;
                  continue ;
               case  1:
                  attIdx = context.getAttribute("", "");
                  if (attIdx >= 0) {
                     final String $value = context.eatAttribute(attIdx);
                     eatText1($value);
                     state = 4;
                     continue ;
                  }
                  state = 4;
                  continue ;
               case  6:
                  state = 7;
                  continue ;
               case  13:
                  {
                     revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                     return ;
                  }
               case  10:
                  state = 11;
                  continue ;
               case  11:
                  state = 12;
                  continue ;
            }
            break;
         }
         super.leaveAttribute(___uri, ___local, ___qname);
      }
      
      /**
       * Text in state 2 is the id value: it is consumed, and the machine waits in state 3 for the
       * attribute to close. In other states, text advances through the optional children the same
       * way attribute events do. A RuntimeException from any step goes to
       * handleUnexpectedTextException along with the text, instead of propagating.
       */
      public void handleText(final String value)
       throws SAXException {
         int attIdx;
         try {
            while (true) {
               switch (state) {
                  case  10:
                     state = 11;
                     continue ;
                  case  7:
                     state = 8;
                     continue ;
                  case  2:
eatText1(value); state = 3; return ;
                  case  4:
                     state = 5;
                     continue ;
                  case  1:
                     attIdx = context.getAttribute("", "");
                     if (attIdx >= 0) {
                        final String $value = context.eatAttribute(attIdx);
                        eatText1($value);
                        state = 4;
                        continue ;
                     }
                     state = 4;
                     continue ;
                  case  6:
                     state = 7;
                     continue ;
                  case  13:
{revertToParentFromText(value); return ;}
                  case  9:
                     state = 10;
                     continue ;
                  case  11:
                     state = 12;
                     continue ;
                  case  5:
                     state = 6;
                     continue ;
               }
               break;
            }
         } catch (RuntimeException e) {
            handleUnexpectedTextException(value, e);
         }
      }
   }
   
}
