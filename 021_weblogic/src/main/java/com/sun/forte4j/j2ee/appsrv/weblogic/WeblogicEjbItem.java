/*
 * Adapts one EJB from the standard deployment descriptor model to its Weblogic deployment
 * descriptor graph. The graph is parsed from the first config input stream, or built empty when
 * that stream has no data, and it is written back to the first output stream in saved. The
 * constructor finds or creates the bean's Weblogic entry, its bean-type descriptor and, for
 * container-managed entities, the RDBMS bean, and later methods work on these shared fields.
 * Property sheets expose Weblogic settings as node properties whose setters write into the graph
 * and call itemModified. Two listeners keep the graph in step with standard-DD edits, and the
 * validate methods report missing settings through a MessageReporter.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.AutomaticKeyGeneration;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Lifecycle;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MessageDrivenDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.Pool;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.QueryMethod;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatefulSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.StatelessSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.ConfigInputStream;
import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.netbeans.modules.j2ee.server.MessageReporter;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.j2ee.server.ejb.EjbCustomData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.MultiDataObject;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;

/**
 * The fields set during construction are shared by every property closure built later, so a sheet
 * reads the live graph. beanDescriptor can still be replaced when a session bean changes type.
 * needsSave is raised whenever setup had to create a missing element or fill in a default.
 * disableListener, while true, stops DDPropListener from forwarding graph changes.
 */
public class WeblogicEjbItem implements EjbCustomData.Ejb, WeblogicConstants {
  /** top level deployment descriptor of supplied config files */
  WeblogicEjbJar dd;
  /** weblogic enterprise bean corresponding to this EJBDataObject */
  WeblogicEnterpriseBean ejbDD;
  /** bean type specific deployment descriptor */
  BaseBean beanDescriptor;
  /** weblogic rdbms bean (performed only if container managed persistence) */
  WeblogicRdbmsBean cmpDD;
  /** <code>EJBDataObject</code> corresponding to this EjbItem */
  EjbStandardData.Ejb theEjb;
  /** schema used by CMP DD */
  SchemaElement theSchema;
  /** server this DD is associated with */
  WeblogicServer server;
  /** if true, DD needs to be saved (no need to be saved if entire DD exists) */
  boolean needsSave = false;
  /**
   * if true, DD property changes are not forwarded while the session type change is being handled
   */
  boolean disableListener;

  /**
   * Appended to the EJB name to form the default local JNDI name, so a bean named Account with a
   * local home gets AccountLocal.
   */
  private static String LOCAL_INTF_EXTENSION = "Local";
  /** access to localizable resources */
  static final ResourceBundle bundle = NbBundle.getBundle(WeblogicEjbItem.class);

  /**
   * Encapsulates information about an EJB element and its implementation classes
   *@param dataobj  StandardData object corresponding to this EJB element
   *@param server  Server this element is associated with
   */
  public WeblogicEjbItem(EjbStandardData.Ejb dataobj, WeblogicServer server,
                         ConfigInputStream[] files) throws java.io.IOException {
    // Both fields must be set first, because getEjbDD, setDefaultProperties and getBeanDescriptor
    // all read theEjb.
    theEjb = dataobj;
    this.server = server;
    // warned is static, so the CMP 1.x warning dialog appears at most once for all items of this
    // class, however many CMP 1.x entities are opened.
    if (!warned && theEjb instanceof EjbStandardData.EntityEjb) {
      EjbStandardData.EntityEjb entity = (EjbStandardData.EntityEjb)theEjb;
        if ("Container".equals(entity.getPersistenceType()) &&
            "1.x".equals(entity.getCmpVersion())) {
          warned = true;
          DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(bundle.getString("MSG_WarnCmpVersion1"), NotifyDescriptor.WARNING_MESSAGE));
        }
    }
    // Only files[0] is read, so callers must pass at least one stream. An empty stream skips
    // parsing and falls through to the fresh-graph branch below.
    InputStream inStream = files[0].getInputStream();
    if (((inStream != null) && (inStream.available() > 0))) {
      dd = WeblogicEjbJar.createGraph(inStream);
      if (dd == null)
        System.out.println("Can't create dd from inStream!!");
    }
    // This covers both an empty input and a parse that returned null; either way a new empty graph
    // is used and flagged so that it gets written out.
    if (dd == null) {
      dd = WeblogicEjbJar.createGraph();
      needsSave = true;
    }

    // The return value is ignored; the call only makes sure ejbDD is set before
    // setDefaultProperties dereferences it.
    getEjbDD();
    setDefaultProperties();
    // bean descriptor depends on XML elements in standard DD
    getBeanDescriptor();
    // if DD changes, set bit to cause save
    theEjb.addPropertyChangeListener(new EjbDDChangeListener());
    // Both listeners are registered only after the defaults and descriptors are in place, so
    // changes made during setup do not trigger itemModified; needsSave records them instead.
    dd.addPropertyChangeListener(new DDPropListener());
    disableListener = false;
  }

  /**
   * Returns DD for weblogic EJB associated with this EJB element
   * @return top level deployment descriptor associated with this EJB element
   */
  public WeblogicEnterpriseBean getEjbDD() {
    // The bean entry is cached after the first call, so later calls return the same object even if
    // the graph's bean list changes.
    if (ejbDD != null)
      return ejbDD;
    WeblogicEnterpriseBean[] ejbs = dd.getWeblogicEnterpriseBean();
    // An empty graph gets a new entry named after the standard EJB, and the entry is added to the
    // graph so that it is saved with it.
    if ((ejbs == null) || ejbs.length == 0) {
      ejbDD = new WeblogicEnterpriseBean();
      ejbDD.setEjbName(theEjb.getEjbName());
      dd.addWeblogicEnterpriseBean(ejbDD);
      needsSave = true;
    }
    else if (ejbs != null) {
      // When entries exist, the first one is used whatever its EJB name, so each graph is expected
      // to describe a single bean.
      ejbDD = ejbs[0];
    }
    return ejbDD;
  }

  /**
   * Returns Standard DD for this EJB element
   * @return StandardData object corresponding to this EJB element
   */
  public EjbStandardData.Ejb getStandardEjb() {
    return theEjb;
  }

  /**
   * Initializes default values for some of the weblogic DD properties
   */
  private void setDefaultProperties() {
    // Message-driven beans, and any bean that is neither session nor entity, have no home
    // interfaces to test, so a missing JNDI name is simply defaulted to the EJB name.
    if ((theEjb instanceof EjbStandardData.MessageDrivenEjb) ||
        !(theEjb instanceof EjbStandardData.SessionOrEntityEjb)) {
      if (ejbDD.getJndiName() == null) {
        ejbDD.setJndiName(theEjb.getEjbName());
        needsSave = true;
      }
    }
    else {
      EjbStandardData.SessionOrEntityEjb sessOrEntityEjb
          = (EjbStandardData.SessionOrEntityEjb)theEjb;
      // Session and entity beans get a remote JNDI name only if they declare a home interface. A
      // local JNDI name is set only if they declare a local home, as the EJB name plus the Local
      // suffix.
      if ((ejbDD.getJndiName() == null) &&
          (sessOrEntityEjb.getHome() != null)) {
        ejbDD.setJndiName(theEjb.getEjbName());
        needsSave = true;
      }
      if ((ejbDD.getLocalJndiName() == null) &&
          (sessOrEntityEjb.getLocalHome() != null)) {
        ejbDD.setLocalJndiName(theEjb.getEjbName()+LOCAL_INTF_EXTENSION);
        needsSave = true;
      }

    }

    // A missing call-by-reference flag is defaulted to the string True. Each default is applied
    // only when the element is null, so reopening a saved graph leaves user values untouched.
    if (ejbDD.getEnableCallByReference() == null) {
      ejbDD.setEnableCallByReference("True");
      needsSave = true;
    }
  }

  /**
   * Returns bean type-specific deployment descriptor
   * @return bean type specific deployment descriptor for this EJB element
   */
  private BaseBean getBeanDescriptor() {
    // The descriptor is cached. Code that needs a different descriptor, such as the session-type
    // switch, must null this field before calling again.
    if (beanDescriptor != null)
      return beanDescriptor;
    if (theEjb instanceof EjbStandardData.SessionEjb) {
      EjbStandardData.SessionEjb sessionEjb = (EjbStandardData.SessionEjb)theEjb;
      String sessionType = sessionEjb.getSessionType();
      // The session type is compared as exactly Stateful; any other value, including a null-safe
      // mismatch, is treated as stateless. A null session type would fail in equals.
      if (sessionType.equals("Stateful")) {
        beanDescriptor = ejbDD.getStatefulSessionDescriptor();
        if (beanDescriptor == null) {
          beanDescriptor = new StatefulSessionDescriptor();
          // A newly created stateful descriptor gets AllowConcurrentCalls set to False. An
          // existing descriptor read from the file is left as it is.
          ejbDD.setStatefulSessionDescriptor((StatefulSessionDescriptor)beanDescriptor);
          ((StatefulSessionDescriptor)beanDescriptor).setAllowConcurrentCalls("False");
          needsSave = true;
        }
      }
      else { // stateless session bean
        beanDescriptor = ejbDD.getStatelessSessionDescriptor();
        if (beanDescriptor == null) {
          beanDescriptor = new StatelessSessionDescriptor();
          ejbDD.setStatelessSessionDescriptor((StatelessSessionDescriptor)beanDescriptor);
          needsSave = true;
        }
      }
    }
    else if (theEjb instanceof EjbStandardData.EntityEjb) {
      EjbStandardData.EntityEjb entityEjb = (EjbStandardData.EntityEjb)theEjb;
      beanDescriptor = ejbDD.getEntityDescriptor();
      if (beanDescriptor == null) {
        beanDescriptor = new EntityDescriptor();
        ejbDD.setEntityDescriptor((EntityDescriptor)beanDescriptor);
        needsSave = true;
      }
      // now set up CMP properties
      if (entityEjb.getPersistenceType().equals("Container")) {
        // The RDBMS jar is created and attached on demand, so a graph without one gains it the
        // first time a CMP entity is opened.
        WeblogicRdbmsJar rdbmsDD = dd.getWeblogicRdbmsJar();
        if (rdbmsDD == null) {
          rdbmsDD = new WeblogicRdbmsJar();
          dd.setWeblogicRdbmsJar(rdbmsDD);
          needsSave = true;
        }
        WeblogicRdbmsBean[] rdbmsBeans = rdbmsDD.getWeblogicRdbmsBean();
        // A new RDBMS bean starts with no schema, so theSchema stays null and the schema property
        // falls back to the standard EJB's schema.
        if ((rdbmsBeans == null) || (rdbmsBeans.length == 0)) {
          cmpDD = new WeblogicRdbmsBean();
          cmpDD.setEjbName(theEjb.getEjbName());
          rdbmsDD.addWeblogicRdbmsBean(cmpDD);
          needsSave = true;

        }
        else {
          // As with the bean entry, the first RDBMS bean is used. Its stored schema name is
          // resolved now so that the schema property can show it.
          cmpDD = rdbmsBeans[0];
          theSchema = SchemaElement.forName(cmpDD.getDbSchema());
        }
      }
    }
    else if (theEjb instanceof EjbStandardData.MessageDrivenEjb) {
      beanDescriptor = ejbDD.getMessageDrivenDescriptor();
      if (beanDescriptor == null) {
        beanDescriptor = new MessageDrivenDescriptor();
        ejbDD.setMessageDrivenDescriptor((MessageDrivenDescriptor)beanDescriptor);
        needsSave = true;
      }
    }
    // Returns null when the EJB is none of the three handled kinds.
    return beanDescriptor;
  }

  /**
   * Clones the WeblogicEnterpriseBean DD object corresponding to this EJB element
   * @return cloned object
   */
  WeblogicEnterpriseBean cloneWeblogicEnterpriseBean() {
    // Returns a clone, so callers can edit it without touching the live graph held in ejbDD.
    return (WeblogicEnterpriseBean)ejbDD.clone();
  }

  /**
   * Clones the WeblogicRdbmsBean DD object corresponding to this EJB element
   * @return cloned object or null
   */
  WeblogicRdbmsBean cloneWeblogicRdbmsBean() {
    // Returns null for any bean without a CMP part, so callers must handle that case.
    if (cmpDD != null)
      return (WeblogicRdbmsBean)cmpDD.clone();
    else
      return null;
  }

  WeblogicRdbmsBean getWeblogicRdbmsBean() {
    return cmpDD;
  }

  /**
   * Two signatures match only when the method names are equal and the parameter type strings are
   * equal position by position. For example, findByName(String) matches findByName(String) but not
   * findByName(String, int) or a method with the parameters reordered. A null on either side never
   * matches.
   */
  private boolean compareQueryMethodSignature(EjbStandardData.QueryMethod method,
                                              QueryMethod weblogicMethod) {
    if ((method == null) || (weblogicMethod == null))
      return false;
    if (!method.getMethodName().equals(weblogicMethod.getMethodName()))
      return false;
    String[] methodParams = method.getMethodParams().getMethodParam();
    String[] weblogicMethodParams = weblogicMethod.getMethodParams().getMethodParam();
    if (methodParams.length != weblogicMethodParams.length)
      return false;
    for (int i = 0; i < methodParams.length; i++) {
      if (!methodParams[i].equals(weblogicMethodParams[i]))
        return false;
    }
    return true;
  }

  /**
   * Builds a bare Weblogic query holding only the method name and a copy of each parameter type
   * string in order. It has no other Weblogic-specific query settings.
   */
  private WeblogicQuery newWeblogicQuery(EjbStandardData.QueryMethod method) {
    WeblogicQuery weblogicQuery = new WeblogicQuery();
    QueryMethod weblogicMethod = new QueryMethod();
    weblogicMethod.setMethodName(method.getMethodName());
    MethodParams weblogicMethodParams = new MethodParams();
    String[] methodParams = method.getMethodParams().getMethodParam();
    for (int i = 0; i < methodParams.length; i++)
      weblogicMethodParams.addMethodParam(methodParams[i]);
    weblogicMethod.setMethodParams(weblogicMethodParams);
    weblogicQuery.setQueryMethod(weblogicMethod);
    return weblogicQuery;
  }

  /**
   * Linear search that returns the first Weblogic query whose method signature matches, or null
   * when none does.
   */
  private WeblogicQuery getWeblogicQuery(EjbStandardData.QueryMethod method,
                                         WeblogicQuery[] weblogicQueries) {
    for (int i = 0; i < weblogicQueries.length; i++) {
      WeblogicQuery weblogicQuery = weblogicQueries[i];
      if (compareQueryMethodSignature(method, weblogicQuery.getQueryMethod()))
        return weblogicQuery;
    }
    return null;
  }

  /**
   * Rebuilds the Weblogic queries of the given WeblogicRdbmsBean from the
   * standard queries, keeping existing Weblogic queries with matching signatures
   */
  private void updateWeblogicQuery(WeblogicRdbmsBean dd) {
    // The old list is captured before it is cleared, so existing queries can be reused by
    // signature while the list is rebuilt. The rebuilt list follows the order of the standard
    // queries. Standard queries without a Weblogic match get a bare new entry, and Weblogic
    // queries with no standard counterpart are dropped. theEjb must be an entity bean for the cast
    // to succeed.
    WeblogicQuery[] weblogicQueries = dd.getWeblogicQuery();
    dd.setWeblogicQuery(null);
    EjbStandardData.EntityEjb entityEjb = (EjbStandardData.EntityEjb) theEjb;
    EjbStandardData.Query[] queries = entityEjb.getQuery();
    for (int i = 0; i < queries.length; i++) {
      EjbStandardData.Query query = queries[i];
      EjbStandardData.QueryMethod queryMethod = query.getQueryMethod();
      WeblogicQuery weblogicQuery = getWeblogicQuery(queryMethod, weblogicQueries);
      if (weblogicQuery == null)
        weblogicQuery = newWeblogicQuery(queryMethod);
      dd.addWeblogicQuery(weblogicQuery);
    }
  }

  /**
   * The query rebuild runs on the clone only, so the live cmpDD keeps its current query list.
   * cmpDD must be non-null here.
   */
  public WeblogicRdbmsBean cloneWeblogicRdbmsBeanWithWeblogicQuery() {
    WeblogicRdbmsBean cmpDDClone = (WeblogicRdbmsBean)cmpDD.clone();
    updateWeblogicQuery(cmpDDClone);
    return cmpDDClone;
  }

  /**
   * Finds the standard query with the same signature as the given Weblogic query method and
   * returns its EJB QL text, or null when no standard query matches.
   */
  public String getEjbQl(QueryMethod weblogicQueryMethod) {
    EjbStandardData.EntityEjb entityEjb = (EjbStandardData.EntityEjb) theEjb;
    EjbStandardData.Query[] queries = entityEjb.getQuery();
    for (int i = 0; i < queries.length; i++) {
      EjbStandardData.Query query = queries[i];
      EjbStandardData.QueryMethod queryMethod = query.getQueryMethod();
      if (compareQueryMethodSignature(queryMethod, weblogicQueryMethod))
        return query.getEjbQl();
    }
    return null;
  }

  /**
   * Clones the Transaction isolation object for this EJB element
   * @return clone of the transaction isolation object or null if none present
   */
  TransactionIsolation cloneTransactionIsolation() {
    // Only the first transaction isolation entry of the graph is cloned; null is returned when the
    // array is empty.
    TransactionIsolation[] isolations = dd.getTransactionIsolation();
    if (isolations.length == 0)
      return null;
    return (TransactionIsolation)isolations[0].clone();
  }

  ///
  // Methods to build node children.
  ///
  public EjbCustomData.MethodCategory addChild(EjbStandardData.Ejb parent,
                                               EjbStandardData.MethodCategory child) {
    // A null return means no Weblogic-specific data is attached for method categories; the same
    // holds for the other categories answered with null below.
    return null;
  }

  public EjbCustomData.CmpFieldCategory addChild(EjbStandardData.Ejb parent,
                                           EjbStandardData.CmpFieldCategory child) {
    return null;
  }

  public EjbCustomData.EnvEntryCategory addChild(EjbStandardData.Ejb parent,
                                           EjbStandardData.EnvEntryCategory child) {
    return null;
  }

  public EjbCustomData.EjbRefCategory addChild(EjbStandardData.Ejb parent,
                                               EjbStandardData.EjbRefCategory child) {
    // Each reference category wrapper receives this item and the shared ejbDD, so its edits land
    // in the same graph that saved writes out.
    return new WeblogicEjbRefCategory(this, child, ejbDD);
  }

  public EjbCustomData.ResourceRefCategory addChild(EjbStandardData.Ejb parent,
                                             EjbStandardData.ResourceRefCategory child) {
    return new WeblogicResourceRefCategory(this, child, ejbDD);
  }

  public EjbCustomData.SecurityRoleRefCategory addChild(EjbStandardData.Ejb parent,
                                                        EjbStandardData.SecurityRoleRefCategory child) {
    return null;
  }

  public EjbCustomData.EjbLocalRefCategory addChild(EjbStandardData.Ejb parent,
                                            EjbStandardData.EjbLocalRefCategory child) {
    return new WeblogicEjbLocalRefCategory(this, child, ejbDD);
  }

  public EjbCustomData.ResourceEnvRefCategory addChild(EjbStandardData.Ejb parent,
                                            EjbStandardData.ResourceEnvRefCategory child) {
    return new WeblogicResourceEnvRefCategory(this, child, ejbDD);
  }

  ///
  // AbstractCustomData implementation.
  ///

  /**
   * Returns an array of Node objects which will be added as children of the node
   * associated with this EJB element.  This element does not have any additional
   * children so it returns nothing.
   * @param dataobj StandardData object corresponding to this EJB element
   */
  public Node[] getChildren(StandardData dataobj) {
    // Returns null rather than an empty array to signal no extra children.
    return null;
  }

  ///
  // PropertiesAvailable Implementation.
  ///

  /**
   * Returns a set of NODE.property objects which will be used to construct a tabbed sheet
   * containing the contents of the Weblogic top level and bean type specific
   * deployment descriptors.  If this EJB element represents a CMP entity EJB,
   * create additional sheet containing CMP specific properties
   * @param dataobj StandardData object corresponding to this EJB element
   */
  public Sheet.Set[] createSheetSets(StandardData dataobj) {
    // The first set always holds the common properties plus those for the bean type. A second CMP
    // set is added only when cmpDD is non-null, which happens only for container-managed entities,
    // so the cast to EntityEjb holds there.
    Sheet.Set ps = new Sheet.Set();
    ps.setName(bundle.getString("TTL_TabName"));
    createCommonProperties(ps, (EjbStandardData.Ejb)dataobj);
    createBeanTypeSpecificProperties(ps, (EjbStandardData.Ejb)dataobj);
    Sheet.Set cmpPS = null;
    if (cmpDD != null) {
      cmpPS = new Sheet.Set();
      cmpPS.setName(bundle.getString("TTL_CMPTabName"));
      createCMPSpecificProperties(cmpPS, (EjbStandardData.EntityEjb)dataobj);
    }
    return cmpPS == null ? new Sheet.Set[] { ps } : new Sheet.Set[] { ps, cmpPS };
  }

  /**
   * Creates common weblogic properties based on the indicated DD and adds them
   * to the properly sheet set
   *@param ps  the sheet set the created properties are to be added to
   *@param ejb  the Standard DD object associated with this EJB element
   */
  private void createCommonProperties(Sheet.Set ps, EjbStandardData.Ejb ejb) {
    // In this setter and the similar ones below, a null, empty or blank value is ignored, so these
    // properties cannot be cleared from the sheet; only a non-blank value is stored and reported
    // through itemModified.
    ps.put(new  PropertySupport.ReadWrite("JndiNameProperty", String.class, bundle.getString("TTL_JndiName"), bundle.getString("TTL_JndiName_Tip")) {
        public Object getValue() {
          return ejbDD.getJndiName();
        }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String newJndiName = (String)val;
        if (!nullString(newJndiName)) {
          ejbDD.setJndiName(newJndiName);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new  PropertySupport.ReadWrite("LocalJndiName", String.class, bundle.getString("TTL_LocalJndiName"), bundle.getString("TTL_LocalJndiName_Tip")) {
        public Object getValue() {
          return ejbDD.getLocalJndiName();
        }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String newJndiName = (String)val;
        if (!nullString(newJndiName)) {
          ejbDD.setLocalJndiName(newJndiName);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new  PropertySupport.ReadWrite("EnableCallByReferenceProperty", String.class, bundle.getString("TTL_EnableCallByReference"), bundle.getString("TTL_EnableCallByReference_Tip")) {
        public Object getValue() {
          return ejbDD.getEnableCallByReference();
        }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
            String newJndiName = (String)val;
        if (!nullString(newJndiName)) {
              ejbDD.setEnableCallByReference(newJndiName);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new  PropertySupport.ReadWrite("RunAsIdentityPrincipalProperty", String.class, bundle.getString("TTL_RunAsIdentityPrincipal"), bundle.getString("TTL_RunAsIdentityPrincipal_Tip")) {
        public Object getValue() {
          return ejbDD.getRunAsIdentityPrincipal();
        }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
            String newJndiName = (String)val;
        if (!nullString(newJndiName)) {
              ejbDD.setRunAsIdentityPrincipal(newJndiName);
          theEjb.itemModified();
        }
      }
    });
    // Building the sheet attaches an empty transaction descriptor to ejbDD when none exists,
    // without raising needsSave. The timeout property below then always has a descriptor to read
    // and write.
    TransactionDescriptor tmpDesc = ejbDD.getTransactionDescriptor();
    if (tmpDesc == null) {
      tmpDesc = new TransactionDescriptor();
      ejbDD.setTransactionDescriptor(tmpDesc);
    }
    final TransactionDescriptor tranDesc = tmpDesc;
    ps.put(new PropertySupport.ReadWrite("TransTimeoutSecondsProperty", String.class, bundle.getString("TTL_TransTimeoutSeconds"), bundle.getString("TTL_TransTimeoutSeconds_Tip")) {
        public Object getValue() {
          return tranDesc.getTransTimeoutSeconds();
        }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
            String newJndiName = (String)val;
        if (!nullString(newJndiName)) {
              tranDesc.setTransTimeoutSeconds(newJndiName);
          theEjb.itemModified();
        }
      }
    });
  }

  /**
   * The setter does not store the passed value; it only reports the item as modified. getValue
   * returns the live cmpDD object.
   */
  public Node.Property createCmpSqlProperty() {
    Node.Property prop = new PropertySupport.ReadWrite("cmpsql", WeblogicRdbmsBean.class, bundle.getString("TTL_CMPSql"), bundle.getString("ToolTip_CMPSql")) {
        public Object getValue() {
          return cmpDD;
        }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    };
    // The canEditAsText hint set to false keeps the sheet from offering plain text editing for
    // this property.
    prop.setValue("canEditAsText", Boolean.FALSE);
    return prop;
  }

  public Node.Property createTransactionLevelProperty() {
    // getValue returns the graph's whole transaction isolation array, and the setter, like the CMP
    // SQL one, only reports the item as modified.
    Node.Property prop = new PropertySupport.ReadWrite("transactionlevel", TransactionIsolation[].class, bundle.getString("TTL_TransactionLevel"), bundle.getString("TTL_TransactionIsolation_Tip")) {
        public Object getValue() {
          return dd.getTransactionIsolation();
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }

    };
    prop.setValue("canEditAsText", Boolean.FALSE);
    return prop;
  }

  /**
   * Creates bean type-specific properties from the weblogic standard and
   * bean-type specific deployment descriptors.  These properties are added to the
   * sheet set indicated as parameter.
   *@param ps  the sheet set to add the bean type specific properties to
   *@param ejb the Standard DD object associated with this EJB element
   */
  private void createBeanTypeSpecificProperties(Sheet.Set ps, EjbStandardData.Ejb ejb) {
    // The session type is compared as exactly Stateless here, while getBeanDescriptor compares as
    // exactly Stateful. A type matching neither string is routed to the stateful builder here but
    // gets a stateless descriptor there.
    if (ejb instanceof EjbStandardData.SessionEjb) {
      EjbStandardData.SessionEjb sessionEjb = (EjbStandardData.SessionEjb)ejb;
      if (sessionEjb.getSessionType().equals("Stateless")) {
        createStatelessSessionBeanProperties(ps);
      }
      else
        createStatefulSessionBeanProperties(ps);
    }
    else if (ejb instanceof EjbStandardData.EntityEjb) {
      createEntityBeanProperties(ps);
    }
    else if (ejb instanceof EjbStandardData.MessageDrivenEjb) {
      createMessageDrivenBeanProperties(ps);
    }
  }

  /**
   * After a new table name is stored, the live query list is rebuilt from the standard queries, so
   * unmatched Weblogic queries are dropped at that point.
   */
  final Node.Property createTableNameProperty(final Sheet.Set ps, final EjbStandardData.EntityEjb ejb) {
    return new PropertySupport.ReadWrite("TableNameProperty", String.class, bundle.getString("TTL_TableName"), bundle.getString("TTL_TableName_Tip")) {
      public Object getValue() {
        return cmpDD.getTableName();
      }
      public void setValue(Object val)
        throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String newTableName = (String)val;
        if (!nullString(newTableName)) {
          cmpDD.setTableName(newTableName);
          updateWeblogicQuery(cmpDD);
          theEjb.itemModified();
        }
      }
    };
  }

  /**
   * Read-only view of the CMP field mappings, read live from cmpDD on each access.
   */
  final Node.Property createFieldMapProperty(final EjbStandardData.EntityEjb ejb) {
    return new PropertySupport.ReadOnly("FieldMapProperty", FieldMap.class, bundle.getString("TTL_FieldMap"), bundle.getString("TTL_FieldMap_Tip")) {
      public Object getValue() {
        return cmpDD.getFieldMap();
      }
    };
  }

  /**
   * Creates properties specific to CMP entity EJBs
   */
  private void createCMPSpecificProperties(final Sheet.Set ps, final EjbStandardData.EntityEjb ejb) {
    // The helpID value selects the help topic for this sheet tab. Each bean-type builder below
    // sets its own value in the same way.
    ps.setValue("helpID","weblogicplgn_cmp_entity_ejb_prop_weblogic_cmp");
    ps.put(createCmpSqlProperty());
    ps.put(new PropertySupport.ReadWrite("DataSourceNameProperty", String.class, bundle.getString("TTL_DataSourceName"), bundle.getString("TTL_DataSourceName_Tip")) {
        public Object getValue() {
        return cmpDD.getDataSourceName();
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String newDSName = (String)val;
        if (!nullString(newDSName)) {
          cmpDD.setDataSourceName(newDSName);
          theEjb.itemModified();
        }
      }
    });
    ps.put(new PropertySupport.ReadWrite("DelayDatabaseInsertUntilProperty", String.class, bundle.getString("TTL_DelayDatabaseInsertUntil"), bundle.getString("TTL_DelayDatabaseInsertUntil_Tip")) {
        public Object getValue() {
        return cmpDD.getDelayDatabaseInsertUntil();
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String newVal = (String)val;
        if (!nullString(newVal)) {
          cmpDD.setDelayDatabaseInsertUntil(newVal);
          theEjb.itemModified();
        }
      }
    });

    // Like the other object-valued properties, the setter only reports the item as modified and
    // does not store the passed value.
    ps.put(new PropertySupport.ReadWrite("AutomaticKeyGenerationProperty", AutomaticKeyGeneration.class, bundle.getString("TTL_AutomaticKeyGeneration"), bundle.getString("TTL_AutomaticKeyGeneration_Tip")) {
      public Object getValue() {
        return cmpDD.getAutomaticKeyGeneration();
      }
      public void setValue(Object val)
        throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });

    ps.put(createTableNameProperty(ps, ejb));

    ps.put(createFieldMapProperty(ejb));

    ps.put(new PropertySupport.ReadWrite("MappedDBSchemaProperty", String.class, bundle.getString("TTL_MappedDBSchema"), bundle.getString("TTL_MappedDBSchema_Tip")) {
      public Object getValue() {
        // A schema chosen on this sheet or stored in the RDBMS bean takes priority over the
        // standard EJB's schema. When neither is present, the literal text (none) is shown.
        SchemaElement el = (theSchema == null ? theEjb.getEjbSchema() : theSchema);
          return (el == null ? "(none)" : el.getURL().toExternalForm());
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String newDBName = (String)val;
          if (!nullString(newDBName)) {
            // The schema name is stored in the graph and resolved again so that getValue reflects
            // it at once. The sheet is then refreshed so that the table-name property sees the new
            // schema.
            cmpDD.setDbSchema(newDBName);
            theSchema = SchemaElement.forName(newDBName);
          // need to refresh TableNameProperty in sheet if DB Schema changes
            SchemaToBeanRefresher.refresh(ps);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new PropertySupport.ReadWrite("FieldGroupProperty", FieldGroup.class, bundle.getString("TTL_FieldGroup"), bundle.getString("TTL_FieldGroup_Tip")) {
      public Object getValue() {
        return cmpDD.getFieldGroup();
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });
  }

  /**
   * Creates properties specific to Entity EJBs
   * @param ps
   */
  private void createEntityBeanProperties(Sheet.Set ps) {
    ps.put(createTransactionLevelProperty());
    // Persistence type decides only the help topic here; CMP and BMP entities otherwise share the
    // pool, passivation, cache, clustering and persistence properties.
    if (((EjbStandardData.EntityEjb)theEjb).getPersistenceType().equals("Container"))
      ps.setValue("helpID","weblogicplgn_cmp_entity_ejb_prop_weblogic");
    else
      ps.setValue("helpID","weblogicplgn_bmp_entity_ejb_prop_weblogic");
    // createPassivationStrategyProperty reads the beanDescriptor field directly, which the
    // constructor has already set to the entity descriptor.
    ps.put(createPoolProperty());
    ps.put(createPassivationStrategyProperty());
    ps.put(new PropertySupport.ReadWrite("EntityCacheProperty", EntityCache.class, bundle.getString("TTL_EntityCache"), bundle.getString("TTL_EntityCache_Tip")) {
      public Object getValue() {
          // The descriptor is fetched on each read rather than captured, so the value follows any
          // later replacement of beanDescriptor.
          return getBeanDescriptor().getValue("EntityCache");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });
    ps.put(new PropertySupport.ReadWrite("EntityClusteringProperty", EntityClustering.class, bundle.getString("TTL_EntityClustering"), bundle.getString("TTL_EntityClustering_Tip")) {
      public Object getValue() {
          return getBeanDescriptor().getValue("EntityClustering");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });
    if (((EjbStandardData.EntityEjb)theEjb).getPersistenceType().equals("Container")) {
        final EntityDescriptor desc = (EntityDescriptor)getBeanDescriptor();
        // When the entity has no invalidation target yet, a detached one is prepared. It is
        // attached to the descriptor only on the first non-blank set, so merely opening the sheet
        // does not add the element.
        InvalidationTarget tmpTarget = desc.getInvalidationTarget();
        if (tmpTarget == null) {
          tmpTarget = new InvalidationTarget();
        }
        final InvalidationTarget target = tmpTarget;
        ps.put(new PropertySupport.ReadWrite("InvalidationTargetProperty", String.class, bundle.getString("TTL_InvalidationTarget"), bundle.getString("TTL_InvalidationTarget_Tip")) {
        public Object getValue() {
            return desc.getInvalidationTarget();
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
            String newJndiName = (String)val;
        if (!nullString(newJndiName)) {
              target.setEjbName(newJndiName);
              // The identity check avoids setting the target again once it is already attached.
              if (desc.getInvalidationTarget() != target)
                desc.setInvalidationTarget(target);
          theEjb.itemModified();
        }
      }
    });
    }
    // As with cache and clustering, the setter only reports the item as modified; the Persistence
    // object itself is edited in place by whatever edits the returned value.
    ps.put(new PropertySupport.ReadWrite("PersistenceProperty", Persistence.class, bundle.getString("TTL_Persistence"), bundle.getString("TTL_Persistence_Tip")) {
      public Object getValue() {
        return getBeanDescriptor().getValue("Persistence");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });
  }

  /**
   * Creates properties specific to Stateless Session EJBs
   * @param ps
   */
  private void createStatelessSessionBeanProperties(Sheet.Set ps) {
    ps.setValue("helpID","weblogicplgn_stateless_session_ejb_prop_weblogic");
    // This runs each time the sheet is built. If the cached descriptor is not stateless, the
    // session type has just changed from stateful. The stateful element is removed from ejbDD, the
    // cache is cleared, and getBeanDescriptor creates or finds the stateless descriptor. Clearing
    // the field first matters because getBeanDescriptor would otherwise return the old cached
    // object.
    if (!(this.beanDescriptor instanceof StatelessSessionDescriptor)) { // if was stateful bean, clear old properties and get new bean descriptor
      ejbDD.setStatefulSessionDescriptor(null);
      this.beanDescriptor = null;
      getBeanDescriptor(); // force new bean descriptor state
    }
    ps.put(createTransactionLevelProperty());
    ps.put(createPoolProperty());
    ps.put(new PropertySupport.ReadWrite("StatelessClusteringProperty", StatelessClustering.class, bundle.getString("TTL_StatelessClustering"), bundle.getString("TTL_StatelessClustering_Tip")) {
      public Object getValue() {
        return getBeanDescriptor().getValue("StatelessClustering");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });
  }

  /**
   * Creates properties specific to Stateful Session EJBs
   * @param ps
   */
  private void createStatefulSessionBeanProperties(Sheet.Set ps) {
    ps.setValue("helpID","weblogicplgn_stateful_session_ejb_prop_weblogic");
    // Mirror of the stateless switch. The stateless element is dropped and a stateful descriptor
    // is found or created, with AllowConcurrentCalls set to False when new. This must happen
    // before createPassivationStrategyProperty, which reads the beanDescriptor field directly.
    if (!(this.beanDescriptor instanceof StatefulSessionDescriptor)) { // if was stateless bean, clear old properties and get new bean descriptor
      ejbDD.setStatelessSessionDescriptor(null);
      this.beanDescriptor = null;
      getBeanDescriptor(); // force new bean descriptor state
    }
    ps.put(createTransactionLevelProperty());
    ps.put(new PropertySupport.ReadWrite("StatefulSessionCacheProperty", StatefulSessionCache.class, bundle.getString("TTL_StatefulSessionCache"), bundle.getString("TTL_StatefulSessionCache_Tip")) {
      public Object getValue() {
        return getBeanDescriptor().getValue("StatefulSessionCache");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });
    ps.put(new PropertySupport.ReadWrite("StatefulSessionClusteringProperty", StatefulSessionClustering.class, bundle.getString("TTL_StatefulSessionClustering"), bundle.getString("TTL_StatefulSessionClustering_Tip")) {
      public Object getValue() {
        return getBeanDescriptor().getValue("StatefulSessionClustering");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    });

    ps.put(createPassivationStrategyProperty());

    // The descriptor is captured once here, so these closures keep pointing at it until the sheet
    // is built again.
    final StatefulSessionDescriptor desc = (StatefulSessionDescriptor)getBeanDescriptor();
    ps.put(new PropertySupport.ReadWrite("PersistentStoreDirProperty", File.class, bundle.getString("TTL_PersistentStoreDir"), bundle.getString("TTL_PersistentStoreDir_Tip")) {
      public Object getValue() {
        return desc.getValue("PersistentStoreDir");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        File dir = (File)val;
        // A null directory is ignored; any other File is stored as its string form.
        if (dir != null) {
          desc.setPersistentStoreDir(dir.toString());
          theEjb.itemModified();
        }
      }
    });

    ps.put(new PropertySupport.ReadWrite("AllowConcurrentCallsProperty", String.class, bundle.getString("TTL_AllowConcurrentCalls"), bundle.getString("TTL_AllowConcurrentCalls_Tip")) {
      public Object getValue() {
        return desc.getValue("AllowConcurrentCalls");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String newVal = (String)val;
        if (!nullString(newVal)) {
          desc.setAllowConcurrentCalls(newVal);
          theEjb.itemModified();
        }
      }
    });
  }

  /**
   * Creates properties specific to Message Driven EJBs
   * @param ps
   */
  private void createMessageDrivenBeanProperties(Sheet.Set ps) {
    // Message-driven beans get a pool but no passivation strategy or transaction-level property.
    // The cast below relies on the constructor having created the message-driven descriptor.
    ps.setValue("helpID","weblogicplgn_msg_driven_ejb_prop_weblogic");
    ps.put(createPoolProperty());

    final MessageDrivenDescriptor desc = (MessageDrivenDescriptor)getBeanDescriptor();
    ps.put(new PropertySupport.ReadWrite("DestinationJndiNameProperty", String.class, bundle.getString("TTL_DestinationJndiName"), bundle.getString("TTL_DestinationJndiName_Tip")) {
      public Object getValue() {
        return desc.getValue("DestinationJndiName");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String jndiName = (String)val;
        if (!nullString(jndiName)) {
          desc.setDestinationJndiName(jndiName);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new PropertySupport.ReadOnly("TransactionIsolation", String.class, bundle.getString("TTL_TransactionIsolation"), bundle.getString("TTL_TransactionIsolation_Tip")) {
      public Object getValue() {
        EjbStandardData.MessageDrivenDestination destination
            = ((EjbStandardData.MessageDrivenEjb)theEjb).getMessageDrivenDestination();
        return (destination == null ? "" : destination.getMessageSelector());
      }
    });

    ps.put(new PropertySupport.ReadWrite("InitialContextFactoryProperty", String.class, bundle.getString("TTL_InitialContextFactory"), bundle.getString("TTL_InitialContextFactory_Tip")) {
      public Object getValue() {
        return desc.getValue("InitialContextFactory");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String factory = (String)val;
        if (!nullString(factory)) {
          desc.setInitialContextFactory(factory);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new PropertySupport.ReadWrite("ConnectionFactoryJndiName", String.class, bundle.getString("TTL_ConnectionFactoryJndiName"), bundle.getString("TTL_ConnectionFactoryJndiName_Tip")) {
      public Object getValue() {
        return desc.getValue("ConnectionFactoryJndiName");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String cfName = (String)val;
        if (!nullString(cfName)) {
          desc.setConnectionFactoryJndiName(cfName);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new PropertySupport.ReadWrite("JmsClientIdProperty", String.class, bundle.getString("TTL_JmsClientId"), bundle.getString("TTL_JmsClientId_Tip")) {
      public Object getValue() {
        return desc.getValue("JmsClientId");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String id = (String)val;
        if (!nullString(id)) {
          desc.setJmsClientId(id);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new PropertySupport.ReadWrite("JmsPollingIntervalSecondsProperty", String.class, bundle.getString("TTL_JmsPollingIntervalSeconds"), bundle.getString("TTL_JmsPollingIntervalSeconds_Tip")) {
      public Object getValue() {
        return desc.getValue("JmsPollingIntervalSeconds");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String interval = (String)val;
        if (!nullString(interval)) {
          desc.setJmsPollingIntervalSeconds(interval);
          theEjb.itemModified();
        }
      }
    });

    ps.put(new PropertySupport.ReadWrite("ProviderUrlProperty", String.class, bundle.getString("TTL_ProviderUrl"), bundle.getString("TTL_ProviderUrl_Tip")) {
      public Object getValue() {
        return desc.getProviderUrl();
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String url = (String)val;
        if (!nullString(url)) {
          desc.setProviderUrl(url);
          theEjb.itemModified();
        }
      }
    });
  }

  private Node.Property createPassivationStrategyProperty() {
    // The Lifecycle element and its owning descriptor are captured when the property is built. A
    // missing Lifecycle is replaced by a detached one that is attached to its owner only on the
    // first non-blank set. Because the owner is fixed here, a later descriptor switch needs a
    // sheet rebuild to be picked up.
    Lifecycle tmplc = (Lifecycle)beanDescriptor.getValue("Lifecycle");
    if (tmplc == null) {
      tmplc = new Lifecycle();
    }
    final Lifecycle lc = tmplc;
    final BaseBean lcOwner = beanDescriptor;
    return new PropertySupport.ReadWrite("PassivationStrategyProperty", String.class, bundle.getString("TTL_PassivationStrategy"), bundle.getString("TTL_PassivationStrategy_Tip")) {
      public Object getValue() {
        return lc.getValue("PassivationStrategy");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        String val2 = (String)val;
        if (!nullString(val2)) {
          lc.setPassivationStrategy(val2);
          // The identity check attaches the lifecycle only when the owner does not already hold
          // this exact object.
          if (lcOwner.getValue("Lifecycle") != lc)
            lcOwner.setValue("Lifecycle", lc);
          theEjb.itemModified();
        }
      }
    };
  }

  private Node.Property createPoolProperty() {
    // The pool is read through getBeanDescriptor on each access, so the property follows whichever
    // descriptor is current. Its setter only reports the item as modified.
    return new PropertySupport.ReadWrite("PoolProperty", Pool.class, bundle.getString("TTL_Pool"), bundle.getString("TTL_Pool_Tip")) {
      public Object getValue() {
        return getBeanDescriptor().getValue("Pool");
      }
      public void setValue(Object val)
          throws IllegalAccessException, IllegalArgumentException,
          InvocationTargetException {
        theEjb.itemModified();
      }
    };
  }

  ///
  // CustomData Implementation.
  ///

  /**
   * No extra customizer for EJB elements is required so this method returns null.
   * @param dataobj StandardData object corresponding to this EJB element
   * (unused in this implementation)
   */
  public Component createCustomizer(StandardData dataobj) {
    return null;
  }

  public boolean forServer(Server server) {
    // Compares by reference, so only the exact server instance given to the constructor matches.
    return this.server == server;
  }

  public Server getServer() {
    return server;
  }

  public void saved(ConfigOutputStream[] files) throws java.io.IOException {
    // Writes the whole graph, not only this bean's entry, to the first output stream; callers must
    // pass at least one stream.
    SchemaBeanHelper.saveBeanGraph(dd, files[0].getOutputStream());
  }

  /**
   * True for null, an empty string, or text that is only whitespace, for example three spaces. Any
   * visible character makes it false.
   */
  public static boolean nullString(String theString) {
    if ((theString == null) || (theString.trim().length() == 0))
      return true;
    else
      return false;
  }

  /**
   * Gives a readable name for messages. When the EJB has a data object with a primary file, the
   * file's dot-separated package name is used. Otherwise the result is the EJB name and class
   * joined by a slash, for example Account/AccountBean, or <null> for no bean.
   */
  public static String fullName(EjbStandardData.Ejb theBean) {
    if (theBean == null)
      return "<null>";
    MultiDataObject dObj = theBean.getMultiDataObject();
    if ((dObj != null) && (dObj.getPrimaryFile() != null))
      return dObj.getPrimaryFile().getPackageName('.');
    return theBean.getEjbName()+"/"+theBean.getEjbClass();
  }

  /**
   * Each check reports its own message and clears valid without returning early, so one pass lists
   * every missing JNDI name. A remote JNDI name is required only with a home interface, and a
   * local JNDI name only with a local home. Entity beans then go through the entity-specific
   * checks.
   */
  private boolean validate(EjbStandardData.SessionOrEntityEjb ejb, MessageReporter reporter) {
    boolean valid = true;
    if (ejb.getHome() != null) {
      if (nullString(ejbDD.getJndiName())) {
              reporter.message(bundle, "MSG_NoJNDIName", new Object[] { fullName(ejb) });
        valid = false;
      }
    }
    if (ejb.getLocalHome() != null) {
      if (nullString(ejbDD.getLocalJndiName())) {
              reporter.message(bundle, "MSG_NoLocalJNDIName", new Object[] { fullName(ejb) });
        valid = false;
      }
    }
    if ((ejb instanceof EjbStandardData.EntityEjb) &&
        !validate((EjbStandardData.EntityEjb)ejb, reporter))
      valid = false;
    return valid;
  }

  private boolean validate(EjbStandardData.EntityEjb ejb, MessageReporter reporter) {
    boolean valid = true;
    if (ejb.getPersistenceType().equals("Container")) {
        // CMP 1.x is rejected outright and returns at once, so the data source, table and mapping
        // checks are not run for such beans.
        if ("1.x".equals(ejb.getCmpVersion())) {
            reporter.message(bundle, "MSG_UnsupportedCmpVersion1", new Object[] { fullName(ejb) });
        return false;
        }
      // The remaining CMP checks run only when the RDBMS part exists.
      if (cmpDD != null) {
        if (nullString(cmpDD.getDataSourceName())) {
          reporter.message(bundle, "MSG_NoDataSourceName", new Object[] { fullName(ejb) });
            valid = false;
        }
        if (nullString(cmpDD.getTableName())) {
              reporter.message(bundle, "MSG_NoTableName", new Object[] { fullName(ejb) });
              valid = false;
        }
        // Only counts are compared. For example, three CMP fields with two field maps reports
        // unmapped fields, while three maps for three fields passes even if the names differ.
        int numFields = ejb.getCmpFieldCategory().getCmpFields().length;
        int numMappedFields = cmpDD.getFieldMap().length;
        if (numMappedFields < numFields) {
              reporter.message(bundle, "MSG_CmpFieldsNotMapped", new Object[] { fullName(ejb) });
          valid = false;
        }
      }
    }
    return valid;
  }

  private boolean validate(EjbStandardData.MessageDrivenEjb ejb, MessageReporter reporter) {
    boolean valid = true;
    if (nullString(ejbDD.getJndiName())) {
        reporter.message(bundle, "MSG_NoJNDIName", new Object[] { fullName(ejb) });
      valid = false;
    }
    // The message-driven descriptor is expected to exist because the constructor created it
    // through getBeanDescriptor.
    if (nullString(ejbDD.getMessageDrivenDescriptor().getDestinationJndiName())) {
        reporter.message(bundle, "MSG_NoDestinationJNDI", new Object[] { fullName(ejb) });
        valid = false;
    }
    EjbStandardData.MessageDrivenDestination destination = ejb.getMessageDrivenDestination();
    // A missing destination and a blank destination type produce the same message.
    if ((destination == null) || nullString(destination.getDestinationType())) {
        reporter.message(bundle, "MSG_NoDestinationType", new Object[] { fullName(ejb) });
      valid = false;
    }
    return valid;
  }

  public boolean validateReferences(MessageReporter reporter) {
    // No reference descriptor means there are no Weblogic reference entries to check, which counts
    // as valid.
    ReferenceDescriptor refDesc = ejbDD.getReferenceDescriptor();
    if (refDesc == null) {
      return true;
    }
    // Each of the four reference lists is scanned in full. Each entry with a blank JNDI name adds
    // one message naming the reference and the bean, so several gaps are all reported in one run.
    boolean valid = true;
    ResourceDescription[] resDescs = refDesc.getResourceDescription();
    for (int i = 0; i < resDescs.length; i++) {
      ResourceDescription resDesc = resDescs[i];
      if (nullString(resDesc.getJndiName())) {
        reporter.message(bundle, "MSG_NoResourceRefJNDIName", new Object[] { resDesc.getResRefName(), fullName(theEjb) });
        valid = false;
      }
    }
    ResourceEnvDescription[] resEnvDescs = refDesc.getResourceEnvDescription();
    for (int i = 0; i < resEnvDescs.length; i++) {
      ResourceEnvDescription resEnvDesc = resEnvDescs[i];
      if (nullString(resEnvDesc.getJndiName())) {
        reporter.message(bundle, "MSG_NoResourceEnvRefJNDIName", new Object[] { resEnvDesc.getResEnvRefName(), fullName(theEjb) });
        valid = false;
      }
    }
    EjbReferenceDescription[] ejbRefs = refDesc.getEjbReferenceDescription();
    for (int i = 0; i < ejbRefs.length; i++) {
      if (nullString(ejbRefs[i].getJndiName())) {
        reporter.message(bundle, "MSG_NoEjbRefJNDIName", new Object[] { ejbRefs[i].getEjbRefName(), fullName(theEjb) });
        valid = false;
      }
    }
    EjbLocalReferenceDescription[] ejbLocalRefs = refDesc.getEjbLocalReferenceDescription();
    for (int i = 0; i < ejbLocalRefs.length; i++) {
      if (nullString(ejbLocalRefs[i].getJndiName())) {
        reporter.message(bundle, "MSG_NoEjbLocalRefJNDIName", new Object[] { ejbLocalRefs[i].getEjbRefName(), fullName(theEjb) });
        valid = false;
      }
    }
    return valid;
  }

  public boolean validate(MessageReporter reporter) {
    // Type-specific checks run first, and reference checks run for every bean kind. The results
    // are combined so that both sets of messages appear even when the first set fails.
    boolean valid = true;
    if (theEjb instanceof EjbStandardData.MessageDrivenEjb) {
      if (!validate((EjbStandardData.MessageDrivenEjb)theEjb, reporter))
        valid = false;
    }
    else if (theEjb instanceof EjbStandardData.SessionOrEntityEjb) {
      if (!validate((EjbStandardData.SessionOrEntityEjb)theEjb, reporter))
        valid = false;
    }

    if (!validateReferences(reporter)) {
      valid = false;
    }
    return valid;
  }

  /**
   * The new name is copied into the bean entry and, if present, the RDBMS bean. The remote JNDI
   * name is renamed only when it still equals the old EJB name. For example, with old name Foo and
   * new name Bar, a JNDI name Foo becomes Bar while ejb/Foo is kept. The local JNDI name is left
   * unchanged.
   */
  void updateEjbName(String oldName) {
    String ejbName = theEjb.getEjbName();
    ejbDD.setEjbName(ejbName);
    if (cmpDD != null)
      cmpDD.setEjbName(ejbName);
    if ((oldName != null) &&
        (oldName.equals(ejbDD.getJndiName())))
      ejbDD.setJndiName(ejbName);
  }

  ///
  // Inner Classes.
  ///

  /**
   * Listen to changes made to Weblogic EJB DD properties and persist the changes
   * (by sending <code>itemModified</code> message)
   */
  class DDPropListener implements PropertyChangeListener {
    /**
     * Every change anywhere in the Weblogic graph is reported to the standard EJB as a
     * modification, except while disableListener is set during a session-type change.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      if (Logger.debug) {
        Logger.println(3, 175, "RIEjbItem.DDPropListener: \tname = "+evt.getPropertyName()+"\n\tnewValue = "+evt.getNewValue()+"\n\toldValue = "+evt.getOldValue());
        if (Logger.test(3, 200))
          Logger.println(3, 200, Logger.backtrace());
      }
      if (!disableListener)
      theEjb.itemModified();
    }
  }

  /**
   * Removes the field maps whose CMP field no longer exists in the standard DD, and strips that
   * field name from every field group. For example, with fields a and b and maps for a, b and c,
   * the map for c is removed and c is taken out of each group. Maps are never added for new
   * fields.
   */
  private void updateFieldMap() {
    FieldMap[] fieldMaps = cmpDD.getFieldMap();
    EjbStandardData.CmpField[] cmpFields = ((EjbStandardData.EntityEjb)theEjb).getCmpFieldCategory().getCmpFields();
    for (int i = 0; i < fieldMaps.length; i++) {
      FieldMap fieldMap = fieldMaps[i];
      String fieldName = fieldMap.getCmpField();
      boolean found = false;
      for (int j = 0; j < cmpFields.length; j++) {
        if (fieldName.equals(cmpFields[j].getFieldName())) {
          found = true;
          break;
        }
      }
      if (!found) {
        cmpDD.removeFieldMap(fieldMap);
        FieldGroup[] fieldGroups = cmpDD.getFieldGroup();
        for (int j = 0; j < fieldGroups.length; j++) {
          fieldGroups[j].removeCmpField(fieldName);
        }
      }
    }
  }

  /**
   * Listen to changes made to standard EJB DD properties
   * and handle non-standard changes appropriately
   */
  class EjbDDChangeListener implements PropertyChangeListener {
    /**
     * Property names are matched by substring and only the first matching branch runs, so the
     * order of these tests matters. Query and CMP field changes are acted on only for beans with a
     * CMP part.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      String propName = evt.getPropertyName();
      if (Logger.debug)
        Logger.logger.println(7, Logger.id, 6,  150, "RIEjbItem : Ejb Property Change\n\tname = "+propName+"\n\tnewValue = "+evt.getNewValue()+"\n\toldValue = "+evt.getOldValue());
      if ((propName.indexOf("EjbName") != -1) && (ejbDD != null)) {
        updateEjbName((String)evt.getOldValue());
        if (Logger.debug)
          Logger.println(6, 150, "EjbDDChangeListener: updating name to "+evt.getNewValue());

      }
      else if ((propName.indexOf("Query") != -1) && (cmpDD != null)) {
        updateWeblogicQuery(cmpDD);
      }
      else if (propName.indexOf("SessionType") != -1) {
        // While itemModified runs, graph changes made during that call, such as the
        // session-descriptor swap, are not forwarded as further itemModified calls. The flag is
        // cleared afterwards; an exception thrown from itemModified would leave it set.
        disableListener = true;
        theEjb.itemModified();
        disableListener = false;
      }
      else if ((propName.indexOf("CmpField") != -1) && (cmpDD != null)) {
        updateFieldMap();
      }
    }
  }

  /**
   * Placeholder custom data for a CMP field: it has no sheets, children or customizer, and it
   * answers server queries through the enclosing item.
   */
  class CmpField implements EjbCustomData.CmpField {
    public Component createCustomizer(StandardData dataobj) {
      return null;
    }

    public Sheet.Set[] createSheetSets(StandardData dataobj) {
      return null;
    }

    public boolean forServer(Server server) {
      return WeblogicEjbItem.this.forServer(server);
    }

    public Node[] getChildren(StandardData dataobj) {
      return null;
    }

    public Server getServer() {
      return WeblogicEjbItem.this.getServer();
    }
  }

  /**
   * Placeholder custom data for the CMP field category: adding a child yields no custom data,
   * removing one does nothing, and server queries go to the enclosing item.
   */
  class CmpFieldCategory implements EjbCustomData.CmpFieldCategory {
    public EjbCustomData.CmpField addChild(EjbStandardData.CmpFieldCategory parent,
                                           EjbStandardData.CmpField child) {
      return null;
    }
    public void removeChild(EjbStandardData.CmpFieldCategory parent,
                            EjbStandardData.CmpField child, EjbCustomData.CmpField childItem) {
    }
    public Component createCustomizer(StandardData dataobj) {
      return null;
    }

    public Sheet.Set[] createSheetSets(StandardData dataobj) {
      return null;
    }

    public boolean forServer(Server server) {
      return WeblogicEjbItem.this.forServer(server);
    }

    public Node[] getChildren(StandardData dataobj) {
      return null;
    }

   public Server getServer() {
      return WeblogicEjbItem.this.getServer();
    }
  }

  /**
   * Shared by all instances and set once the CMP 1.x warning has been shown; it is never reset.
   */
  static private boolean warned = false;
}
