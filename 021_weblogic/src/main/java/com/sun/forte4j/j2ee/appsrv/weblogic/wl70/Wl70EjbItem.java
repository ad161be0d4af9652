/*
 * Holds the WebLogic 7.0 deployment settings for one standard EJB and shows them as IDE property
 * sheets. The constructor picks input streams by file extension and reads the weblogic-ejb-jar
 * graph, plus the weblogic-rdbms-jar graph for container-managed entity beans. When no 7.0 data
 * exists it upgrades the older stream through XSL or creates empty graphs, then fills in defaults
 * and attaches listeners. Property editors read and write the shared descriptor fields directly
 * and call theEjb.itemModified(). Listeners keep the descriptors in step with the standard EJB,
 * validate reports missing values, and saved writes both graphs back.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.Installer;
import com.sun.forte4j.j2ee.appsrv.weblogic.SchemaBeanHelper;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicServer;
import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.AutomaticKeyGeneration;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.MethodParams;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.QueryMethod;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicQuery;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbLocalReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EjbReferenceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MessageDrivenDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ReferenceDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.ResourceEnvDescription;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionCache;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessClustering;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessSessionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEjbJar;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;
import com.sun.forte4j.modules.dbmodel.SchemaElement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * This handles EJB customization for Weblogic 7.0
 */
public class Wl70EjbItem
    implements EjbCustomData.Ejb, WeblogicConstants
{
    /**
     * Root of the weblogic-ejb-jar graph. The constructor sets it from the 7.0 stream, from an XSL
     * upgrade of the older stream, or from a new graph, in that order of preference.
     */
    WeblogicEjbJar ejbJar;
    /**
     * Root of the weblogic-rdbms-jar graph. Only the constructor's CMP branch and
     * getBeanDescriptor's container-persistence branch assign it, so it stays null for session,
     * message-driven and bean-managed entity beans; saved relies on that to skip the CMP output.
     */
    WeblogicRdbmsJar rdbmsJar;
    /**
     * First WeblogicEnterpriseBean in ejbJar, cached by getEjbDD. The same object is handed to the
     * reference category items built in addChild, so their edits land in this descriptor.
     */
    WeblogicEnterpriseBean ejbDD;
    /**
     * Type-specific sub-descriptor (stateful, stateless, entity or message-driven) cached by
     * getBeanDescriptor. The session property builders set it back to null when its class no
     * longer matches the session type, which forces it to be rebuilt.
     */
    BaseBean beanDescriptor;
    /**
     * First WeblogicRdbmsBean of rdbmsJar. Only getBeanDescriptor's container-persistence entity
     * branch sets it, so it is non-null just for CMP beans; the CMP sheet, the query and field
     * listeners and the CMP checks in validate all test it first.
     */
    WeblogicRdbmsBean cmpDD;
    /**
     * Standard EJB data that this item customizes. It supplies names, queries and CMP fields, and
     * every property setter calls itemModified on it.
     */
    EjbStandardData.Ejb theEjb;
    /**
     * Database schema used to find tables for the CMP mapping. It is looked up from cmpDD's
     * db-schema name when an existing rdbms bean is loaded, replaced by the mapped-schema
     * property, and otherwise left null.
     */
    SchemaElement theSchema;

    /**
     * Server this item belongs to; forServer compares against it by identity, not by equals.
     */
    Wl70Server server;

    /**
     * Set to true whenever this item creates, defaults or upgrades descriptor content instead of
     * reading it unchanged from 7.0 files.
     */
    boolean needsSave = false;
    /**
     * While true, DDPropListener stops forwarding descriptor changes to theEjb.itemModified().
     * EjbDDChangeListener sets it around its own itemModified call so that descriptor edits made
     * during that call do not cause a second notification.
     */
    boolean disableListener;
    /**
     * True only for entity beans whose persistence type is exactly "Container"; it gates loading,
     * upgrading or creating the rdbms graph in the constructor.
     */
    boolean isCmp;

    /**
     * Classpath resource of the stylesheet that upgradeEjbJar applies to the older ejb descriptor;
     * RDBMS_XSL plays the same role for upgradeRdbmsJar.
     */
    public static final String EJB_XSL =
        "com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-ejb-jar.xsl";
    public static final String RDBMS_XSL =
        "com/sun/forte4j/j2ee/appsrv/weblogic/resources/weblogic-rdbms-jar.xsl";

    /**
     * Suffix added to the ejb name to form the default local JNDI name; for example, "Account"
     * gets "AccountLocal".
     */
    private static String LOCAL_INTF_EXTENSION = "Local";

    /**
     * Resource bundle for dialog text, property labels, tooltips and validation messages, loaded
     * from the package of WeblogicServer.
     */
    static final ResourceBundle bundle =
        NbBundle.getBundle(WeblogicServer.class);

    /**
     * Static, so the CMP 1.x warning dialog appears at most once per loaded class, however many
     * items are built.
     */
    private static boolean warned = false;


    /**
     * Builds the descriptor graphs from the given config streams. Order matters: the graphs must
     * exist before getEjbDD, setDefaultProperties needs ejbDD, and getBeanDescriptor needs
     * rdbmsJar for CMP beans. A non-empty stream that cannot be parsed throws
     * IllegalArgumentException, and an empty or missing stream leads to upgrade or creation
     * instead.
     */
    public Wl70EjbItem(EjbStandardData.Ejb dataobj,
                       Wl70Server server,
                       ConfigInputStream[] files)
        throws IOException
    {
        theEjb = dataobj;
        this.server = server;
        // The persistence type is compared exactly, so any value other than "Container" leaves
        // isCmp false and skips all rdbms handling below.
        isCmp = (theEjb instanceof EjbStandardData.EntityEjb
                 && ((EjbStandardData.EntityEjb)theEjb).
                 getPersistenceType().equals("Container"));
        // Only CMP 1.x beans trigger the warning, and the warned flag shared by all instances
        // limits it to one dialog.
        if (isCmp && !warned
            && "1.x".equals(((EjbStandardData.
                             EntityEjb)theEjb).getCmpVersion()))
        {
            warned = true;
            DialogDisplayer.getDefault().notify(
                new NotifyDescriptor.Message(bundle.getString(
                "MSG_WarnCmpVersion1"), NotifyDescriptor.WARNING_MESSAGE));
        }

        // Sorts the incoming files into the 7.0 ejb stream, the 7.0 CMP stream and the older
        // combined stream by their file extension.
        EjbInputStreams streams = new EjbInputStreams(files);
        // available() > 0 treats an empty 7.0 stream like a missing one, so the code below falls
        // through to upgrade or creation.
        if (streams.ejbIn != null && streams.ejbIn.available() > 0)
        {
            ejbJar = WeblogicEjbJar.createGraph(streams.ejbIn);
            if (ejbJar == null)
            {
                throw new IllegalArgumentException(
                    "Can't create Weblogic ejbJar from inStream!!");
            }
        }

        // The older stream can be read only once, but both the ejb and the rdbms upgrade need its
        // content, so it is buffered here and the buffer is reused for the rdbms upgrade.
        byte[] ejbcmpBytes = null;
        // The upgrade runs only when no 7.0 ejb graph was read, the installer allows upgrades, and
        // the older stream has content.
        if (ejbJar == null && Installer.isUpgradeDesired() &&
            streams.ejbcmp6In != null && streams.ejbcmp6In.available() > 0)
        {
            ejbcmpBytes = WeblogicUtil.bytesFromInputStream(streams.ejbcmp6In);
            InputStream ejbcmp6In = new ByteArrayInputStream(ejbcmpBytes);
            upgradeEjbJar(ejbcmp6In);
        }

        // Fallback when neither a 7.0 stream nor an upgrade produced a graph, including the case
        // where upgradeEjbJar's transform returned null.
        if (ejbJar == null)
        {
            ejbJar = WeblogicEjbJar.createGraph();
            needsSave = true;
        }

        // Session, message-driven and bean-managed entity beans skip this block, so rdbmsJar stays
        // null for them here.
        if (isCmp)
        {
            if (streams.cmpIn != null && streams.cmpIn.available() > 0)
            {
                rdbmsJar = WeblogicRdbmsJar.createGraph(streams.cmpIn);
                if (rdbmsJar == null)
                {
                    throw new IllegalArgumentException(
                        "Can't create Weblogic rdbmsJar from inStream!!");
                }
            }

            // Reuses the buffered bytes read for the ejb-jar upgrade, or reads ejbcmp6In once when
            // that branch did not run.
            if (rdbmsJar == null && Installer.isUpgradeDesired() && ejbcmpBytes == null &&
                streams.ejbcmp6In != null && streams.ejbcmp6In.available() > 0)
            {
                ejbcmpBytes = WeblogicUtil.bytesFromInputStream(streams.ejbcmp6In);
            }
            // The length check skips an empty buffer, so a present but empty older stream leads to
            // creating a new rdbms graph instead.
            if (rdbmsJar == null && Installer.isUpgradeDesired() &&
                ejbcmpBytes != null && ejbcmpBytes.length != 0)
            {
                upgradeRdbmsJar(new ByteArrayInputStream(ejbcmpBytes));
            }

            // rdbmsJar is null here when no 7.0 CMP stream existed and the upgrade either did not
            // run or returned no graph.
            if (rdbmsJar == null)
            {
                rdbmsJar = WeblogicRdbmsJar.createGraph();
                needsSave = true;
            }
        }

        // Caches ejbDD, fills in default names, then caches beanDescriptor; for CMP beans that
        // last call also sets cmpDD and theSchema.
        getEjbDD();
        setDefaultProperties();
        getBeanDescriptor();

        // Listeners are attached only after all construction-time edits, so filling in defaults
        // does not trigger itemModified callbacks.
        theEjb.addPropertyChangeListener(new EjbDDChangeListener());
        ejbJar.addPropertyChangeListener(new DDPropListener());
        if (rdbmsJar != null)
            rdbmsJar.addPropertyChangeListener(new DDPropListener());
        disableListener = false;
    }


    /**
     * Returns the cached enterprise-bean descriptor, or on the first call takes the first entry
     * from ejbJar. When ejbJar has no entry, it creates one named after the standard EJB, adds it
     * and marks the item for saving.
     */
    public WeblogicEnterpriseBean getEjbDD()
    {
        if (ejbDD != null)
            return ejbDD;

        WeblogicEnterpriseBean[] ejbs =
            ejbJar.getWeblogicEnterpriseBean();

        // A null or empty array both mean the jar has no bean entry yet.
        if (ejbs == null || ejbs.length == 0)
        {
            ejbDD = new WeblogicEnterpriseBean();
            ejbDD.setEjbName(theEjb.getEjbName());
            ejbJar.addWeblogicEnterpriseBean(ejbDD);
            needsSave = true;
        }
        else
        {
            // we assume there is only one bean in ejb-jar.xml
            if (ejbs != null) ejbDD = ejbs[0];
        }

        return ejbDD;
    }


    public EjbStandardData.Ejb getStandardEjb()
    {
        return theEjb;
    }


    /**
     * Sets default values for JNDI Names.
     */
    private void setDefaultProperties()
    {
        // Message-driven beans are excluded first, so only session and entity beans get
        // home-dependent defaults. For an ejb named "Account" with both home interfaces, the
        // result is jndi-name "Account" and local-jndi-name "AccountLocal"; existing names are
        // kept.
        if (!(theEjb instanceof EjbStandardData.MessageDrivenEjb)
            && theEjb instanceof EjbStandardData.SessionOrEntityEjb)
        {
            EjbStandardData.SessionOrEntityEjb sessOrEntityEjb =
                (EjbStandardData.SessionOrEntityEjb)theEjb;

            if (ejbDD.getJndiName() == null &&
                 sessOrEntityEjb.getHome() != null)
            {
                ejbDD.setJndiName(theEjb.getEjbName());
                needsSave = true;
            }

            if (ejbDD.getLocalJndiName() == null &&
                 sessOrEntityEjb.getLocalHome() != null)
            {
                ejbDD.setLocalJndiName(theEjb.getEjbName() +
                    LOCAL_INTF_EXTENSION);
                needsSave = true;
            }
        }
        else if (ejbDD.getJndiName() == null)
        {
            ejbDD.setJndiName(theEjb.getEjbName());
            needsSave = true;
        }

        // Every bean kind gets enable-call-by-reference "True" when the element is absent.
        if (ejbDD.getEnableCallByReference() == null)
        {
            ejbDD.setEnableCallByReference("True");
            needsSave = true;
        }
    }


    /**
     * Returns the cached type-specific descriptor, or finds or creates the one matching the bean
     * kind in ejbDD. For container-persistence entity beans it also ensures rdbmsJar and cmpDD
     * exist, and it loads theSchema when an existing rdbms bean is found. Because of the early
     * return, that CMP setup runs only on the first successful call.
     */
    private BaseBean getBeanDescriptor()
    {
        if (beanDescriptor != null)
            return beanDescriptor;

        if (theEjb instanceof EjbStandardData.SessionEjb)
        {
            EjbStandardData.SessionEjb sessionEjb =
                (EjbStandardData.SessionEjb)theEjb;
            String sessionType = sessionEjb.getSessionType();

            // Only the exact string "Stateful" selects the stateful descriptor; any other session
            // type falls to the stateless branch.
            if (sessionType.equals("Stateful"))
            {
                beanDescriptor = ejbDD.getStatefulSessionDescriptor();
                if (beanDescriptor == null)
                {
                    beanDescriptor = new StatefulSessionDescriptor();
                    ejbDD.setStatefulSessionDescriptor(
                        (StatefulSessionDescriptor)beanDescriptor);
                    ((StatefulSessionDescriptor)
                     beanDescriptor).setAllowConcurrentCalls("False");
                    needsSave = true;
                }
            }
            else
            {
                beanDescriptor = ejbDD.getStatelessSessionDescriptor();
                if (beanDescriptor == null)
                {
                    beanDescriptor = new StatelessSessionDescriptor();
                    ejbDD.
                        setStatelessSessionDescriptor(
                            (StatelessSessionDescriptor)beanDescriptor);
                    needsSave = true;
                }
            }
        }
        else if (theEjb instanceof EjbStandardData.EntityEjb)
        {
            EjbStandardData.EntityEjb entityEjb =
                (EjbStandardData.EntityEjb)theEjb;
            beanDescriptor = ejbDD.getEntityDescriptor();

            if (beanDescriptor == null)
            {
                beanDescriptor = new EntityDescriptor();
                ejbDD.setEntityDescriptor((EntityDescriptor)beanDescriptor);
                needsSave = true;
            }

            if (entityEjb.getPersistenceType().
                equals("Container"))
            {
                // Creates the rdbms graph here if the constructor did not, so cmpDD below always
                // has a jar to live in.
                if (rdbmsJar == null)
                {
                    rdbmsJar = WeblogicRdbmsJar.createGraph();
                    needsSave = true;
                }

                WeblogicRdbmsBean[] rdbmsBeans =
                    rdbmsJar.getWeblogicRdbmsBean();

                // With no rdbms bean present, a new one is named after the ejb; theSchema stays
                // null in that case because there is no db-schema name to look up.
                if (rdbmsBeans == null || rdbmsBeans.length == 0)
                {
                    cmpDD = new WeblogicRdbmsBean();
                    cmpDD.setEjbName(theEjb.getEjbName());
                    rdbmsJar.addWeblogicRdbmsBean(cmpDD);
                    needsSave = true;
                }
                else
                {
                    cmpDD = rdbmsBeans[0];
                    // Like ejbDD, only the first rdbms bean is used. Its db-schema name selects
                    // theSchema, which table lookups in the CMP property editors depend on.
                    theSchema = SchemaElement.forName(cmpDD.getDbSchema());
                }
            }
        }
        else if (theEjb instanceof EjbStandardData.MessageDrivenEjb)
        {
            beanDescriptor = ejbDD.getMessageDrivenDescriptor();
            if (beanDescriptor == null)
            {
                beanDescriptor = new MessageDrivenDescriptor();
                ejbDD.
                    setMessageDrivenDescriptor((MessageDrivenDescriptor)
                                               beanDescriptor);
                needsSave = true;
            }
        }

        return beanDescriptor;
    }


    /**
     * Returns a clone of the cached descriptor rather than ejbDD itself, so the caller works on
     * its own object.
     */
    WeblogicEnterpriseBean cloneWeblogicEnterpriseBean()
    {
        return (WeblogicEnterpriseBean) ejbDD.clone();
    }


    /**
     * Returns null for beans without CMP data; otherwise returns a clone of cmpDD.
     */
    WeblogicRdbmsBean cloneWeblogicRdbmsBean()
    {
        WeblogicRdbmsBean rdbmsDD = null;
        if (cmpDD != null)
        {
            rdbmsDD = (WeblogicRdbmsBean) cmpDD.clone();
        }

        return rdbmsDD;
    }


    WeblogicRdbmsBean getWeblogicRdbmsBean()
    {
        return cmpDD;
    }


    /**
     * Two query methods match when both are present, the names are equal and the parameter type
     * strings are equal in order. For example, findByName(java.lang.String) does not match
     * findByName(java.lang.String, int) because the parameter counts differ.
     */
    private boolean compareQueryMethodSignature(EjbStandardData.QueryMethod
            method, QueryMethod weblogicMethod)
    {
        if (method == null || weblogicMethod == null)
            return false;

        if (!method.getMethodName().equals(weblogicMethod.getMethodName()))
            return false;

        String [] methodParams = method.getMethodParams().getMethodParam();
        String [] weblogicMethodParams = weblogicMethod.getMethodParams().
            getMethodParam();

        if (methodParams.length != weblogicMethodParams.length)
            return false;

        for (int i = 0; i < methodParams.length; i++)
            if (!methodParams[i].equals(weblogicMethodParams[i]))
                return false;

        return true;
    }


    /**
     * Builds a WebLogic query entry that holds only the method name and a copy of the parameter
     * list, with no other settings.
     */
    private WeblogicQuery newWeblogicQuery(EjbStandardData.QueryMethod method)
    {
        WeblogicQuery weblogicQuery = new WeblogicQuery();
        QueryMethod weblogicMethod = new QueryMethod();
        weblogicMethod.setMethodName(method.getMethodName());
        MethodParams weblogicMethodParams = new MethodParams();

        String [] methodParams = method.getMethodParams().getMethodParam();
        for (int i = 0; i < methodParams.length; i++)
            weblogicMethodParams.addMethodParam(methodParams[i]);

        weblogicMethod.setMethodParams(weblogicMethodParams);
        weblogicQuery.setQueryMethod(weblogicMethod);

        return weblogicQuery;
    }


    /**
     * Linear search that returns the first existing entry whose signature matches, or null when
     * none does.
     */
    private WeblogicQuery getWeblogicQuery(
        EjbStandardData.QueryMethod method,
        WeblogicQuery[] weblogicQueries)
    {

        for (int i = 0; i < weblogicQueries.length; i++)
        {
            WeblogicQuery weblogicQuery = weblogicQueries[i];
            if (compareQueryMethodSignature(method,
                                            weblogicQuery.getQueryMethod()))
                return weblogicQuery;
        }

        return null;
    }


    /**
     * Rebuilds the bean's query list in the order of the standard queries. Matching existing
     * entries are reused so their WebLogic settings carry over, new methods get fresh entries, and
     * entries for methods that no longer exist are dropped. For example, existing [findA, findB]
     * and standard [findB, findC] give [findB (reused), findC (new)].
     */
    private void updateWeblogicQuery(WeblogicRdbmsBean dd)
    {
        // The old entries are taken before the list is cleared so that getWeblogicQuery can still
        // reuse them.
        WeblogicQuery[] weblogicQueries = dd.getWeblogicQuery();

        dd.setWeblogicQuery(null);

        EjbStandardData.EntityEjb entityEjb =
            (EjbStandardData.EntityEjb)theEjb;
        // theEjb is cast to an entity bean, so this is only valid for entity beans; the listener
        // calls it only when cmpDD exists.
        EjbStandardData.Query[] queries = entityEjb.getQuery();

        for (int i = 0; i < queries.length; i++)
        {
            EjbStandardData.Query query = queries[i];
            EjbStandardData.QueryMethod queryMethod = query.getQueryMethod();

            WeblogicQuery weblogicQuery =
                getWeblogicQuery(queryMethod, weblogicQueries);
            if (weblogicQuery == null)
            {
                weblogicQuery = newWeblogicQuery(queryMethod);
            }

            dd.addWeblogicQuery(weblogicQuery);
        }
    }


    /**
     * The query update is applied to a clone, leaving the live cmpDD unchanged.
     */
    public WeblogicRdbmsBean cloneWeblogicRdbmsBeanWithWeblogicQuery()
    {
        WeblogicRdbmsBean cmpDDClone = (WeblogicRdbmsBean) cmpDD.clone();
        updateWeblogicQuery(cmpDDClone);

        return cmpDDClone;
    }


    /**
     * Returns the EJB QL text of the standard query whose method signature matches the given
     * WebLogic method, or null if none matches. Like the query update, it casts theEjb to an
     * entity bean.
     */
    public String getEjbQl(QueryMethod weblogicQueryMethod)
    {
        EjbStandardData.EntityEjb entityEjb =
            (EjbStandardData.EntityEjb)theEjb;
        EjbStandardData.Query[] queries = entityEjb.getQuery();

        for (int i = 0; i < queries.length; i++)
        {
            EjbStandardData.Query query = queries[i];
            if (compareQueryMethodSignature(query.getQueryMethod(),
                                            weblogicQueryMethod))
                return query.getEjbQl();
        }

        return null;
    }


    /**
     * Returns a clone of the first transaction-isolation element of the jar, or null when the jar
     * has none.
     */
    TransactionIsolation cloneTransactionIsolation()
    {
        TransactionIsolation[] isolations =
            ejbJar.getTransactionIsolation();
        if (isolations.length == 0)
            return null;

        return (TransactionIsolation)isolations[0].clone();
    }


    /**
     * addChild overloads that return null give that category no WebLogic-specific data. Only ejb
     * refs, resource refs, local ejb refs and resource env refs get items, each bound to this item
     * and to ejbDD.
     */
    public EjbCustomData.MethodCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.MethodCategory child)
    {
        return null;
    }


    public EjbCustomData.CmpFieldCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.CmpFieldCategory child)
    {
        return null;
    }


    public EjbCustomData.EnvEntryCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.EnvEntryCategory child)
    {
        return null;
    }


    /**
     * The reference items write their JNDI settings into ejbDD's reference descriptor, which
     * validateReferences later checks.
     */
    public EjbCustomData.EjbRefCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.EjbRefCategory child)
    {
        return new Wl70EjbRefCategory(this, child, ejbDD);
    }


    public EjbCustomData.ResourceRefCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.ResourceRefCategory child)
    {
        return new Wl70ResRefCategory(this, child, ejbDD);
    }


    public EjbCustomData.SecurityRoleRefCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.SecurityRoleRefCategory child)
    {
        return null;
    }


    public EjbCustomData.EjbLocalRefCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.EjbLocalRefCategory child)
    {
        return new Wl70EjbLocalRefCategory(this, child, ejbDD);
    }


    public EjbCustomData.ResourceEnvRefCategory addChild
        (EjbStandardData.Ejb parent,
         EjbStandardData.ResourceEnvRefCategory child)
    {
        return new Wl70ResEnvRefCategory(this, child, ejbDD);
    }


    /**
     * Returns no custom child nodes; children come only from the typed addChild overloads.
     */
    public Node[] getChildren(StandardData dataobj)
    {
        return null;
    }


    /**
     * Builds the general WebLogic sheet for every bean, plus a separate CMP sheet when cmpDD
     * exists. cmpDD is set only for container-persistence entity beans, so the entity cast below
     * applies only to them.
     */
    public Sheet.Set[] createSheetSets(StandardData dataobj)
    {
        Sheet.Set ps = new Sheet.Set();
        ps.setName(bundle.getString("TTL_TabName70"));
        createCommonProperties(ps, (EjbStandardData.Ejb)dataobj);
        createBeanTypeSpecificProperties(ps, (EjbStandardData.Ejb)dataobj);

        Sheet.Set cmpPS = null;
        if (cmpDD != null) {
            cmpPS = new Sheet.Set();
            cmpPS.setName(bundle.getString("TTL_CMPTabName70"));
            createCMPSpecificProperties(cmpPS, (EjbStandardData.EntityEjb)dataobj);
        }

        if (cmpPS == null) return new Sheet.Set[] { ps };
        return new Sheet.Set[] { ps, cmpPS };
    }


    /**
     * Adds the properties shared by all bean kinds. Each one reads and writes ejbDD directly and
     * calls theEjb.itemModified() after a change so the standard data is marked as changed.
     */
    private void createCommonProperties(Sheet.Set ps, EjbStandardData.Ejb ejb)
    {
        // Element <jndi-name>
        ps.put(new PropertySupport.ReadWrite(
            "JndiNameProperty",
            String.class,
            bundle.getString("TTL_JndiName"),
            bundle.getString("TTL_JndiName_Tip")) {
                public Object getValue() {
                    return ejbDD.getJndiName();
                }
                public void setValue(Object value) {
                    ejbDD.setJndiName((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <local-jndi-name>
        ps.put(new PropertySupport.ReadWrite(
            "LocalJndiName",
            String.class,
            bundle.getString("TTL_LocalJndiName"),
            bundle.getString("TTL_LocalJndiName_Tip")) {
                public Object getValue() {
                    return ejbDD.getLocalJndiName();
                }
                public void setValue(Object value) {
                    ejbDD.setLocalJndiName((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <enable-call-by-reference>
        ps.put(new PropertySupport.ReadWrite(
            "EnableCallByReferenceProperty",
            String.class,
            bundle.getString("TTL_EnableCallByReference"),
            bundle.getString("TTL_EnableCallByReference_Tip")) {
                public Object getValue() {
                    return ejbDD.getEnableCallByReference();
                }
                public void setValue(Object value) {
                    ejbDD.setEnableCallByReference((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <run-as-identity-principal>
        ps.put(new PropertySupport.ReadWrite(
            "RunAsIdentityPrincipalProperty",
            String.class,
            bundle.getString("TTL_RunAsIdentityPrincipal"),
            bundle.getString("TTL_RunAsIdentityPrincipal_Tip")) {
                public Object getValue() {
                    return ejbDD.getRunAsIdentityPrincipal();
                }
                public void setValue(Object value) {
                    ejbDD.setRunAsIdentityPrincipal((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <transaction-descriptor>
        TransactionDescriptor tmpDesc = ejbDD.getTransactionDescriptor();
        // The transaction descriptor is created when the sheet is built so the timeout property
        // has an object to bind to; as a result, building the sheet can add an empty
        // transaction-descriptor element.
        if (tmpDesc == null)
        {
            tmpDesc = new TransactionDescriptor();
            ejbDD.setTransactionDescriptor(tmpDesc);
        }
        // A final copy is needed because the anonymous property class below captures it.
        final TransactionDescriptor tranDesc = tmpDesc;

        // Attribute trans-timeout-seconds
        ps.put(new PropertySupport.ReadWrite(
            "TransTimeoutSecondsProperty",
            String.class,
            bundle.getString("TTL_TransTimeoutSeconds"),
            bundle.getString("TTL_TransTimeoutSeconds_Tip")) {
                public Object getValue() {
                    return tranDesc.getTransTimeoutSeconds();
                }
                public void setValue(Object value) {
                    tranDesc.setTransTimeoutSeconds((String) value);
                    theEjb.itemModified();
                }
        });
    }


    /**
     * Read-only property whose value is the whole cmpDD, so a custom editor can show the mapping.
     * canEditAsText set to false turns off inline text editing and leaves the custom editor as the
     * way to view it.
     */
    public Node.Property createCmpSqlProperty()
    {
        Node.Property prop = new PropertySupport.ReadOnly(
            "cmpsql",
            WeblogicRdbmsBean.class,
            bundle.getString("TTL_CMPSql"),
            bundle.getString("ToolTip_CMPSql")) {
                public Object getValue()
                {
                    return cmpDD;
                }
        };
        prop.setValue("canEditAsText", Boolean.FALSE); // NOI18N
        return prop;
    }


    /**
     * Edits the jar-wide array of transaction-isolation elements on ejbJar, not a per-bean value;
     * it is added for entity and both session kinds.
     */
    public Node.Property createTransactionLevelProperty()
    {
        Node.Property prop = new PropertySupport.ReadWrite(
            "transactionlevel",
            TransactionIsolation[].class,
            bundle.getString("TTL_TransactionLevel"),
            bundle.getString("TTL_TransactionIsolation_Tip")) {
                public Object getValue()
                {
                    return ejbJar.getTransactionIsolation();
                }
                public void setValue(Object value)
                {
                    ejbJar.setTransactionIsolation((TransactionIsolation[])
                        value);
                    theEjb.itemModified();
                }
        };
        prop.setValue("canEditAsText", Boolean.FALSE); // NOI18N
        return prop;
    }


    /**
     * Chooses the property set by bean kind. Here only "Stateless" selects stateless properties,
     * and any other session type gets the stateful ones.
     */
    private void createBeanTypeSpecificProperties
        (Sheet.Set ps, EjbStandardData.Ejb ejb)
    {
        if (ejb instanceof EjbStandardData.SessionEjb)
        {
            EjbStandardData.SessionEjb sessionEjb =
                (EjbStandardData.SessionEjb)ejb;
            if (sessionEjb.getSessionType().equals("Stateless"))
                createStatelessSessionBeanProperties(ps);
            else
                createStatefulSessionBeanProperties(ps);
        }
        else if (ejb instanceof EjbStandardData.EntityEjb)
        {
            createEntityBeanProperties(ps);
        }
        else if (ejb instanceof EjbStandardData.MessageDrivenEjb)
        {
            createMessageDrivenBeanProperties(ps);
        }
    }


    // Element <table-name>
    final Node.Property createTableNameProperty(final Sheet.Set ps, final EjbStandardData.EntityEjb ejb)
    {
        return new PropertySupport.ReadWrite(
            "TableNameProperty",
            String.class,
            bundle.getString("TTL_TableName"),
            bundle.getString("TTL_TableName_Tip")) {
                public Object getValue() {
                    TableMap tm = myTableMap();
                    return tm == null ? null : tm.getTableName();
                }
                public void setValue(Object value) {
                    TableMap tm = myTableMap();
                    if (tm == null)
                    {
                        tm = new TableMap();
                        cmpDD.addTableMap(tm);
                    }
                    tm.setTableName((String)value);
                    theEjb.itemModified();
                }

                public void restoreDefaultValue()
                    throws IllegalAccessException, InvocationTargetException
                {
                    // Restoring the default builds a default table map from the standard
                    // descriptor and from the data-source property's editor, which is cast to
                    // DatabaseConfiguration. The lookups by name require DataSourceNameProperty
                    // and FieldMapProperty to be in the same sheet set.
                    TableMap tm = TableMapUtils.getDefaultTableMap(
                        DDUtils.getDeploymentDescriptor(ejb),
                        (DatabaseConfiguration) ps.get(
                            "DataSourceNameProperty").getPropertyEditor());

                    Node.Property fmp = ps.get("FieldMapProperty");
                    // Each field map of the default map is cleared after its column is passed to
                    // discardDBColumn together with the matching table of theSchema. The loop
                    // dereferences theSchema, so a schema must be set whenever the default map has
                    // fields.
                    FieldMap[] arr = tm.getFieldMap();
                    tm.setFieldMap(null);
                    for (int i = 0; i < arr.length; i++)
                    {
                        TableMapUtils.discardDBColumn(arr[i].getDbmsColumn(), theSchema.findTable(tm.getTableName()));
                    }
                    // Pushes the cleared field-map array into the live table map through
                    // FieldMapProperty. That setter creates a live table map if none exists yet.
                    fmp.setValue(tm.getFieldMap());

                    super.restoreDefaultValue();
                }
        };
    }


    // Element <field-map>
    final Node.Property createFieldMapProperty(final EjbStandardData.EntityEjb ejb)
    {
        return new PropertySupport.ReadWrite(
            "FieldMapProperty",
            FieldMap.class,
            bundle.getString("TTL_FieldMap"),
            bundle.getString("TTL_FieldMap_Tip")) {
                public Object getValue() {
                    TableMap tm = myTableMap();
                    return tm == null ? null : tm.getFieldMap();
                }
                public void setValue(Object value) {
                    TableMap tm = myTableMap();
                    if (tm == null)
                    {
                        tm = new TableMap();
                        cmpDD.addTableMap(tm);
                    }
                    tm.setFieldMap((FieldMap[])value);
                    theEjb.itemModified();
                }
        };
    }


    /**
     * Builds the CMP sheet; every property here binds to cmpDD. Several restore actions look up
     * sibling properties by name, so the names DataSourceNameProperty, TableNameProperty and
     * FieldMapProperty must stay as they are.
     */
    private void createCMPSpecificProperties(final Sheet.Set ps, final EjbStandardData.EntityEjb ejb)
    {
        ps.setValue("helpID", "weblogic7plgn_cmp_entity_ejb_prop_weblogic_cmp");

        // Element <cmp-sql>
        ps.put(createCmpSqlProperty());

        // Element <data-source-name>
        ps.put(new PropertySupport.ReadWrite(
            "DataSourceNameProperty",
            String.class,
            bundle.getString("TTL_DataSourceName"),
            bundle.getString("TTL_DataSourceName_Tip")) {
                public Object getValue() {
                    return cmpDD.getDataSourceName();
                }
                public void setValue(Object value) {
                    cmpDD.setDataSourceName((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <delay-database-insert-until>
        ps.put(new PropertySupport.ReadWrite(
            "DelayDatabaseInsertUntilProperty",
            String.class,
            bundle.getString("TTL_DelayDatabaseInsertUntil"),
            bundle.getString("TTL_DelayDatabaseInsertUntil_Tip")) {
                public Object getValue() {
                    return cmpDD.getDelayDatabaseInsertUntil();
                }
                public void setValue(Object value) {
                    cmpDD.setDelayDatabaseInsertUntil((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <automatic-key-generation>
        ps.put(new PropertySupport.ReadWrite(
            "AutomaticKeyGenerationProperty",
            AutomaticKeyGeneration.class,
            bundle.getString("TTL_AutomaticKeyGeneration"),
            bundle.getString("TTL_AutomaticKeyGeneration_Tip")) {
                public Object getValue() {
                    return cmpDD.getAutomaticKeyGeneration();
                }
                public void setValue(Object value) {
                    cmpDD.setAutomaticKeyGeneration((AutomaticKeyGeneration)value);
                    theEjb.itemModified();
                }
        });
        // Element <table-map>
        ps.put(createTableNameProperty(ps, ejb));

        // Element <field-map>
        ps.put(createFieldMapProperty(ejb));

        // Element <mapped-db-schema>
        ps.put(new PropertySupport.ReadWrite(
            "MappedDBSchemaProperty",
            String.class,
            bundle.getString("TTL_MappedDBSchema"),
            bundle.getString("TTL_MappedDBSchema_Tip")) {
                public Object getValue() {
                    // the schema name is not shown
                    String sch = null;

                    return sch;
                }
                // Looks the schema up by name and falls back to SchemaElement.imposeName when it
                // is not found, then stores the element's full name in cmpDD. A table name chosen
                // earlier is reset to null through its property, which also marks the item
                // modified.
                public void setValue(Object value)
                    throws IllegalAccessException, InvocationTargetException
                {
                    theSchema = SchemaElement.forName((String)value);
                    if (theSchema == null)
                    {
                        theSchema = SchemaElement.imposeName((String)value);
                    }
                    cmpDD.setDbSchema(theSchema.getName().getFullName());

                    Node.Property tablep =
                        ps.get("TableNameProperty");
                    if (tablep.getValue() != null)
                    {
                        tablep.setValue(null);
                    }
                    theEjb.itemModified();
                }

                // When a schema is set, it is replaced by its parent element; otherwise the schema
                // is resolved, or imposed, from the value returned by
                // ejb.getState().getDeployment(). The stored db-schema name is updated in both
                // cases.
                public void restoreDefaultValue()
                    throws IllegalAccessException, InvocationTargetException
                {
                    if (theSchema != null)
                    {
                        theSchema = theSchema.getParent();
                        cmpDD.setDbSchema(theSchema.getName().getFullName());
                    }
                    else
                    {
                        theSchema = SchemaElement.forName(ejb.getState().getDeployment());
                        if (theSchema == null)
                        {
                            theSchema = SchemaElement.imposeName(ejb.getState().getDeployment());
                        }
                        cmpDD.setDbSchema(theSchema.getName().getFullName());
                    }

                    // The table-name restore runs first; its field-map push creates a live table
                    // map if none exists, so myTableMap() below returns an object for update().
                    Node.Property tablep =
                        ps.get("TableNameProperty");
                    tablep.restoreDefaultValue();

                    Node.Property fmp =
                        ps.get("FieldMapProperty");

                    TableMap tm = TableMapUtils.getDefaultTableMap(
                        DDUtils.getDeploymentDescriptor(ejb),
                        (DatabaseConfiguration) ps.get(
                            "DataSourceNameProperty").getPropertyEditor());
                    // Checks the default table map in depth against the schema table of the same
                    // name before the default field map is attached.
                    tm.deepCheckTableMap(
                        theSchema.findTable(tm.getTableName()));
                    // The default field map comes from the standard descriptor. The result is
                    // applied through update() to the table map already attached to this item.
                    tm.setFieldMap(TableMapUtils.getDefaultFieldMap(
                        DDUtils.getDeploymentDescriptor(ejb)));
                    Wl70EjbItem.this.myTableMap().update(tm);
                    needsSave = true;
                    theEjb.itemModified();
                    // Restores the field-map property last, after the live table map already holds
                    // the default mapping.
                    fmp.restoreDefaultValue();

                    super.restoreDefaultValue();
                }
        });

        // Element <field-group>
        ps.put(new PropertySupport.ReadWrite(
            "FieldGroupProperty",
            FieldGroup.class,
            bundle.getString("TTL_FieldGroup"),
            bundle.getString("TTL_FieldGroup_Tip")) {
                public Object getValue() {
                    return cmpDD.getFieldGroup();
                }
                public void setValue(Object value) {
                    cmpDD.setFieldGroup((FieldGroup[])value);
                    theEjb.itemModified();
                }
        });
    }


    /**
     * Adds the entity bean properties. The help topic differs for container and bean persistence,
     * and most values are read and written by element name through getBeanDescriptor(), so they
     * always go to the cached entity descriptor.
     */
    private void createEntityBeanProperties(Sheet.Set ps)
    {
        ps.put(createTransactionLevelProperty());

        if (((EjbStandardData.EntityEjb)theEjb).getPersistenceType().
                equals("Container"))
            ps.setValue("helpID", "weblogic7plgn_cmp_entity_ejb_prop_weblogic");
        else
            ps.setValue("helpID", "weblogic7plgn_bmp_entity_ejb_prop_weblogic");

        ps.put(createPoolProperty());

        // Element <entity-cache>
        ps.put(new PropertySupport.ReadWrite(
            "EntityCacheProperty",
            EntityCache.class,
            bundle.getString("TTL_EntityCache"),
            bundle.getString("TTL_EntityCache_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("EntityCache");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("EntityCache", (EntityCache)value);
                    theEjb.itemModified();
                }
        });

        // Element <entity-clustering>
        ps.put(new PropertySupport.ReadWrite(
            "EntityClusteringProperty",
            EntityClustering.class,
            bundle.getString("TTL_EntityClustering"),
            bundle.getString("TTL_EntityClustering_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("EntityClustering");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("EntityClustering", (EntityClustering)value);
                    theEjb.itemModified();
                }
        });

        if (((EjbStandardData.EntityEjb)theEjb).getPersistenceType().
            equals("Container"))
        {
            // The invalidation target is edited through a detached object when none exists. It is
            // attached to the descriptor only on the first setValue, so just viewing the sheet
            // does not add an element.
            final EntityDescriptor desc =
                (EntityDescriptor) getBeanDescriptor();
            // Element <invalidation-target>
            InvalidationTarget tmpTarget = desc.getInvalidationTarget();
            if (tmpTarget == null)
            {
                tmpTarget = new InvalidationTarget();
            }
            final InvalidationTarget target = tmpTarget;
            ps.put(new PropertySupport.ReadWrite(
                "InvalidationTargetProperty",
                String.class,
                bundle.getString("TTL_InvalidationTarget"),
                bundle.getString("TTL_InvalidationTarget_Tip")) {
                    public Object getValue() {
                        return target.getEjbName();
                    }
                    public void setValue(Object value) {
                        target.setEjbName((String) value);
                        desc.setInvalidationTarget(target);
                        theEjb.itemModified();
                    }
            });
        }

        // Element <enable-dynamic-queries>
        ps.put(new PropertySupport.ReadWrite(
            "EnableDynamicQueries",
            String.class,
            bundle.getString("TTL_EnableDynamicQueries"),
            bundle.getString("TTL_EnableDynamicQueries_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("EnableDynamicQueries");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("EnableDynamicQueries", (String)value);
                    theEjb.itemModified();
                }
        });

        // Element <persistence>
        ps.put(new PropertySupport.ReadWrite(
            "PersistenceProperty",
            Persistence.class,
            bundle.getString("TTL_Persistence"),
            bundle.getString("TTL_Persistence_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("Persistence");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("Persistence", (Persistence)value);
                    theEjb.itemModified();
                }
        });
    }


    /**
     * Adds the stateless session properties. If the cached descriptor is not stateless, for
     * example after the session type changed from Stateful, the stateful element is removed and
     * the cache is rebuilt before any property binds to it.
     */
    private void createStatelessSessionBeanProperties(Sheet.Set ps)
    {
        ps.setValue("helpID", "weblogic7plgn_stateless_session_ejb_prop_weblogic");

        if (!(beanDescriptor instanceof StatelessSessionDescriptor))
        {
            ejbDD.setStatefulSessionDescriptor(null);
            beanDescriptor = null;
            getBeanDescriptor();
        }

        ps.put(createTransactionLevelProperty());
        ps.put(createPoolProperty());

        // Element <stateless-clustering>
        ps.put(new PropertySupport.ReadWrite(
            "StatelessClusteringProperty",
            StatelessClustering.class,
            bundle.getString("TTL_StatelessClustering"),
            bundle.getString("TTL_StatelessClustering_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("StatelessClustering");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("StatelessClustering", (StatelessClustering)value);
                    theEjb.itemModified();
                }
        });
    }


    /**
     * Adds the stateful session properties. If the cached descriptor is not stateful, the
     * stateless element is removed and the cache is rebuilt, so the cast to
     * StatefulSessionDescriptor below gets the right type.
     */
    private void createStatefulSessionBeanProperties(Sheet.Set ps)
    {
        ps.setValue("helpID", "weblogic7plgn_stateful_session_ejb_prop_weblogic");

        if (!(beanDescriptor instanceof StatefulSessionDescriptor))
        {
            ejbDD.setStatelessSessionDescriptor(null);
            beanDescriptor = null;
            getBeanDescriptor();
        }

        ps.put(createTransactionLevelProperty());

        // Element <stateful-session-cache>
        ps.put(new PropertySupport.ReadWrite(
            "StatefulSessionCacheProperty",
            StatefulSessionCache.class,
            bundle.getString("TTL_StatefulSessionCache"),
            bundle.getString("TTL_StatefulSessionCache_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("StatefulSessionCache");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("StatefulSessionCache", (StatefulSessionCache)value);
                    theEjb.itemModified();
                }
        });

        // Element <stateful-session-clustering>
        ps.put(new PropertySupport.ReadWrite(
            "StatefulSessionClusteringProperty",
            StatefulSessionClustering.class,
            bundle.getString("TTL_StatefulSessionClustering"),
            bundle.getString("TTL_StatefulSessionClustering_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("StatefulSessionClustering");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("StatefulSessionClustering", (StatefulSessionClustering)value);
                    theEjb.itemModified();
                }
        });

        // Captured once, after the type check above; the allow-concurrent-calls property instead
        // fetches the descriptor again on each call.
        final StatefulSessionDescriptor desc =
            (StatefulSessionDescriptor) getBeanDescriptor();
        // Element <persistent-store-dir>
        ps.put(new PropertySupport.ReadWrite(
            "PersistentStoreDirProperty",
            String.class,
            bundle.getString("TTL_PersistentStoreDir"),
            bundle.getString("TTL_PersistentStoreDir_Tip")) {
                public Object getValue() {
                    return desc.getPersistentStoreDir();
                }
                public void setValue(Object value) {
                    desc.setPersistentStoreDir((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <allow-concurrent-calls>
        ps.put(new PropertySupport.ReadWrite(
            "AllowConcurrentCallsProperty",
            String.class,
            bundle.getString("TTL_AllowConcurrentCalls"),
            bundle.getString("TTL_AllowConcurrentCalls_Tip")) {
                public Object getValue() {
                    return ((StatefulSessionDescriptor) getBeanDescriptor()).getAllowConcurrentCalls();
                }
                public void setValue(Object value) {
                    ((StatefulSessionDescriptor) getBeanDescriptor()).setAllowConcurrentCalls((String)value);
                    theEjb.itemModified();
                }
        });
    }


    /**
     * Adds the message-driven properties. The descriptor is captured once here; most setters write
     * to that instance, while transaction isolation fetches it again on each call.
     */
    private void createMessageDrivenBeanProperties(Sheet.Set ps)
    {
        ps.setValue("helpID", "weblogic7plgn_msg_driven_ejb_prop_weblogic");

        ps.put(createPoolProperty());

        // Element <message-driven-descriptor>
        final MessageDrivenDescriptor desc =
            (MessageDrivenDescriptor) getBeanDescriptor();

        // Element <destination-jndi-name>
        ps.put(new PropertySupport.ReadWrite(
            "DestinationJndiNameProperty",
            String.class,
            bundle.getString("TTL_DestinationJndiName"),
            bundle.getString("TTL_DestinationJndiName_Tip")) {
                public Object getValue() {
                    return desc.getDestinationJndiName();
                }
                public void setValue(Object value) {
                    desc.setDestinationJndiName((String)value);
                    theEjb.itemModified();
                }
        });

        // Element <transaction-isolation>
        ps.put(new PropertySupport.ReadWrite(
            "TransactionIsolation",
            String.class,
            bundle.getString("TTL_TransactionIsolation"),
            bundle.getString("TTL_TransactionIsolation_Tip")) {
                public Object getValue() {
                    return ((MessageDrivenDescriptor) getBeanDescriptor()).getTransactionIsolation();
                }
                public void setValue(Object value) {
                    ((MessageDrivenDescriptor) getBeanDescriptor()).setTransactionIsolation((String)value);
                    theEjb.itemModified();
                }
        });

        // attribute initial-context-factory
        ps.put(new PropertySupport.ReadWrite(
            "InitialContextFactoryProperty",
            String.class,
            bundle.getString("TTL_InitialContextFactory"),
            bundle.getString("TTL_InitialContextFactory_Tip")) {
                public Object getValue() {
                    return desc.getInitialContextFactory();
                }
                public void setValue(Object value) {
                    desc.setInitialContextFactory((String)value);
                    theEjb.itemModified();
                }
        });

        // attribute connection-factory-jndi-name
        ps.put(new PropertySupport.ReadWrite(
            "ConnectionFactoryJndiName",
            String.class,
            bundle.getString("TTL_ConnectionFactoryJndiName"),
            bundle.getString("TTL_ConnectionFactoryJndiName_Tip")) {
                public Object getValue() {
                    return desc.getConnectionFactoryJndiName();
                }
                public void setValue(Object value) {
                    desc.setConnectionFactoryJndiName((String)value);
                    theEjb.itemModified();
                }
        });

        // attribute jms-client-id
        ps.put(new PropertySupport.ReadWrite(
            "JmsClientIdProperty",
            String.class,
            bundle.getString("TTL_JmsClientId"),
            bundle.getString("TTL_JmsClientId_Tip")) {
                public Object getValue() {
                    return desc.getJmsClientId();
                }
                public void setValue(Object value) {
                    desc.setJmsClientId((String)value);
                    theEjb.itemModified();
                }
        });

        // attribute jms-polling-interval-seconds
        ps.put(new PropertySupport.ReadWrite(
            "JmsPollingIntervalSecondsProperty",
            String.class,
            bundle.getString("TTL_JmsPollingIntervalSeconds"),
            bundle.getString("TTL_JmsPollingIntervalSeconds_Tip")) {
                public Object getValue() {
                    return desc.getJmsPollingIntervalSeconds();
                }
                public void setValue(Object value) {
                    desc.setJmsPollingIntervalSeconds((String)value);
                    theEjb.itemModified();
                }
        });

        // attribute provider-url
        ps.put(new PropertySupport.ReadWrite(
            "ProviderUrlProperty",
            String.class,
            bundle.getString("TTL_ProviderUrl"),
            bundle.getString("TTL_ProviderUrl_Tip")) {
                public Object getValue() {
                    return desc.getProviderUrl();
                }
                public void setValue(Object value) {
                    desc.setProviderUrl((String)value);
                    theEjb.itemModified();
                }
        });
    }


    /**
     * Pool settings stored by element name on the cached descriptor; used by entity, stateless
     * session and message-driven beans, but not stateful ones.
     */
    private Node.Property createPoolProperty()
    {
        return new PropertySupport.ReadWrite(
            "PoolProperty",
            Pool.class,
            bundle.getString("TTL_Pool"),
            bundle.getString("TTL_Pool_Tip")) {
                public Object getValue() {
                    return getBeanDescriptor().getValue("Pool");
                }
                public void setValue(Object value) {
                    getBeanDescriptor().setValue("Pool", (Pool)value);
                    theEjb.itemModified();
                }
        };
    }



    /**
     * Returns no customizer component; all editing goes through the property sheets.
     */
    public Component createCustomizer(StandardData dataobj)
    {
        return null;
    }


    /**
     * Identity comparison, so only the exact server instance given to the constructor matches.
     */
    public boolean forServer(Server server)
    {
        return this.server == server;
    }


    public Server getServer()
    {
        return server;
    }


    /**
     * Writes the ejb graph to the "ejbwl7" stream and the rdbms graph to the "cmpwl7" stream.
     * rdbmsJar is null for every bean without container persistence, so nothing is written to the
     * CMP stream for them.
     */
    public void saved(ConfigOutputStream[] files)
        throws IOException
    {
        EjbOutputStreams streams = new EjbOutputStreams(files);
        if(ejbJar != null)
        {
            SchemaBeanHelper.saveBeanGraph(ejbJar, streams.ejbOut);
        }
        if(rdbmsJar != null)
        {
            SchemaBeanHelper.saveBeanGraph(rdbmsJar, streams.cmpOut);
        }
    }

    /** Returns true when given string is null or empty.
     * @param theString - the String object to be checked
     * @return true if string is null or empty or false otherwise
     */
    public static boolean nullString(String theString) {
        // Trimming makes a blank value such as "  " count as empty, like null.
        if (theString == null || theString.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /** Calculates the full name of given EJB bean
     * @param theBean - the EJB bean to get the full name for
     * @return String which represents the full name.
     */
    public static String fullName(EjbStandardData.Ejb theBean) {
        // Returns "<null>" for a null bean. Otherwise it prefers the dotted package name of the
        // bean's primary file and falls back to the ejb name and class joined by "/", for example
        // "Account/AccountBean".
        if (theBean == null) {
            return "<null>";
        }
        MultiDataObject dObj = theBean.getMultiDataObject();
        if (dObj != null && dObj.getPrimaryFile() != null) {
            return dObj.getPrimaryFile().getPackageName('.');
        }
        return theBean.getEjbName() + "/" + theBean.getEjbClass();
    }

    /**
     * Checks the remote and local JNDI names that the home interfaces require, then the entity
     * rules. It keeps going after a failure so that every problem is reported in one pass.
     */
    private boolean validate(EjbStandardData.SessionOrEntityEjb ejb, MessageReporter reporter)
    {
        boolean valid = true;

        if ((ejb.getHome() != null) && nullString(ejbDD.getJndiName())) {
            reporter.message(bundle, "MSG_NoJNDIName", new Object[] { fullName(ejb) });
            valid = false;
        }

        if ((ejb.getLocalHome() != null) && nullString(ejbDD.getLocalJndiName()) ) {
            reporter.message(bundle, "MSG_NoLocalJNDIName", new Object[] { fullName(ejb) });
            valid = false;
        }

        if (ejb instanceof EjbStandardData.EntityEjb)
        {
            if (!validate((EjbStandardData.EntityEjb)ejb, reporter)) valid = false;
        }

        return valid;
    }


    /**
     * Bean-managed entity beans pass at once. A CMP 1.x bean is reported and rejected without
     * further checks. Otherwise the data source, table name and field-map count are checked when
     * cmpDD exists.
     */
    private boolean validate(EjbStandardData.EntityEjb ejb, MessageReporter reporter)
    {
        boolean valid = true;

        if (!ejb.getPersistenceType().equals("Container"))
                return true;

        // a check to ensure that our cmpversion really 2.x
        if ("1.x".equals(ejb.getCmpVersion()))
        {
            reporter.message(bundle, "MSG_UnsupportedCmpVersion1", new Object[] { fullName(ejb) });
            return false;
        }

        if (cmpDD != null)
        {
            if (nullString(cmpDD.getDataSourceName())) {
                reporter.message(bundle, "MSG_NoDataSourceName", new Object[] { fullName(ejb) });
                valid = false;
            }

            TableMap tm = myTableMap();
            String tableName = tm == null ? null : tm.getTableName();

            if (nullString(tableName)) {
                reporter.message(bundle, "MSG_NoTableName", new Object[] { fullName(ejb) });
                valid = false;
            }

            // Only counts are compared, not names. For example, 3 CMP fields with 2 field maps
            // reports MSG_CmpFieldsNotMapped, while 3 maps for 3 fields passes even if one map
            // names a different field.
            int numFields =
               ejb.getCmpFieldCategory().getCmpFields().length;
            int numMappedFields = tm == null ? 0 : tm.getFieldMap().length;

            if (numMappedFields < numFields) {
                reporter.message(bundle, "MSG_CmpFieldsNotMapped", new Object[] { fullName(ejb) });
                valid = false;
            }
        }

        return valid;
    }


    /**
     * Checks the bean's JNDI name, the destination JNDI name and the standard destination type.
     * The message-driven descriptor is created by getBeanDescriptor during construction, so the
     * second check has an object to read.
     */
    private boolean validate(EjbStandardData.MessageDrivenEjb ejb, MessageReporter reporter)
    {
        boolean valid = true;

        if (nullString(ejbDD.getJndiName())) {
            reporter.message(bundle, "MSG_NoJNDIName", new Object[] { fullName(ejb) });
            valid = false;
        }

        if (nullString(ejbDD.getMessageDrivenDescriptor().getDestinationJndiName())) {
            reporter.message(bundle, "MSG_NoDestinationJNDI", new Object[] { fullName(ejb) });
            valid = false;
        }

        EjbStandardData.MessageDrivenDestination destination = ejb.getMessageDrivenDestination();
        if (destination == null || nullString(destination.getDestinationType())) {
            reporter.message(bundle, "MSG_NoDestinationType", new Object[] { fullName(ejb) });
            valid = false;
        }

        return valid;
    }


    /**
     * Returns true when ejbDD has no reference descriptor. Otherwise every resource, resource env,
     * ejb and local ejb reference without a JNDI name is reported with its reference name and the
     * bean's full name.
     */
    public boolean validateReferences(MessageReporter reporter)
    {
       ReferenceDescriptor refDesc = ejbDD.getReferenceDescriptor();
       if (refDesc == null) {
           return true;
       }
       boolean valid = true;
       ResourceDescription[] resDescs = refDesc.getResourceDescription();
       for (int i = 0; i < resDescs.length; i++) {
           ResourceDescription resDesc = resDescs[i];
           if (nullString(resDesc.getJndiName())) {
              reporter.message(bundle, "MSG_NoResourceRefJNDIName",
                    new Object[] { resDesc.getResRefName(), fullName(theEjb) });
              valid = false;
           }
       }
       ResourceEnvDescription [] resEnvDescs = refDesc.getResourceEnvDescription();
       for (int i = 0; i < resEnvDescs.length; i++) {
            ResourceEnvDescription resEnvDesc = resEnvDescs[i];
            if (nullString(resEnvDesc.getJndiName())) {
                reporter.message(bundle, "MSG_NoResourceEnvRefJNDIName",
                    new Object[] { resEnvDesc.getResEnvRefName(), fullName(theEjb) });
                valid = false;
            }
       }
       EjbReferenceDescription[] ejbRefs = refDesc.getEjbReferenceDescription();
       for (int i = 0; i < ejbRefs.length; i++) {
            if (nullString(ejbRefs[i].getJndiName())) {
                reporter.message(bundle, "MSG_NoEjbRefJNDIName",
                    new Object[] { ejbRefs[i].getEjbRefName(), fullName(theEjb) });
                valid = false;
            }
       }
       EjbLocalReferenceDescription[] ejbLocalRefs = refDesc.getEjbLocalReferenceDescription();
       for (int i = 0; i < ejbLocalRefs.length; i++) {
            if (nullString(ejbLocalRefs[i].getJndiName())) {
                reporter.message(bundle, "MSG_NoEjbLocalRefJNDIName",
                    new Object[] { ejbLocalRefs[i].getEjbRefName(), fullName(theEjb) });
                valid = false;
            }
       }
       return valid;
    }

    /** Verify that all required properties are correctly set.
     * When a problem is found a message is sent to reporter.
     * @param reporter - where messages are reported
     * @return true when the EJB configuration was verified or false otherwise.
     */
    public boolean validate(MessageReporter reporter)
    {
        // The message-driven test comes first, so a message-driven bean never takes the
        // session/entity branch even if it also matches that type. Reference checks run for every
        // kind.
        boolean valid = true;
        if (theEjb instanceof EjbStandardData.MessageDrivenEjb) {
            if (!validate((EjbStandardData.MessageDrivenEjb)theEjb, reporter)) valid = false;
        } else if (theEjb instanceof EjbStandardData.SessionOrEntityEjb) {
            if (!validate((EjbStandardData.SessionOrEntityEjb)theEjb, reporter)) valid = false;
        }
        if (!validateReferences(reporter)) valid = false;
        return valid;
    }


    /**
     * Renames the bean in both descriptors. The JNDI name follows only when it still equals the
     * old ejb name, that is, when the default was kept: renaming "Account" to "Customer" changes
     * jndi-name "Account" but keeps "ejb/acct". The local JNDI name is not changed.
     */
    void updateEjbName(String oldName)
    {
        // handle a case of ejb rename
        String ejbName = theEjb.getEjbName();

        ejbDD.setEjbName(ejbName);
        if (cmpDD != null)
        {
            cmpDD.setEjbName(ejbName);
        }

        if (oldName != null && oldName.equals(ejbDD.getJndiName()))
        {
            ejbDD.setJndiName(ejbName);
        }
    }


    /**
     * Removes field maps whose CMP field no longer exists in the standard data, and removes that
     * field from every field group. Newly added CMP fields get no map here, which validate then
     * reports.
     */
    private void updateFieldMap()
    {
        // handle adding/deletion of CMP fields

        TableMap tm = myTableMap();
        FieldMap[] fieldMaps = tm == null ? new FieldMap[0] : tm.getFieldMap();
        EjbStandardData.CmpField[] cmpFields =
            ((EjbStandardData.EntityEjb)theEjb).getCmpFieldCategory().getCmpFields();

        // The loop walks the array obtained before any removal, so removing entries from the table
        // map does not affect the iteration.
        for (int i = 0; i < fieldMaps.length; i++)
        {
            FieldMap fieldMap = fieldMaps[i];

            String fieldName = fieldMap.getCmpField();

            boolean found = false;

            for (int j = 0; j < cmpFields.length; j++)
            {
                if (fieldName.equals(cmpFields[j].getFieldName()))
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                // delete obsolete item
                tm.removeFieldMap(fieldMap);

                // handle cmp-field-group if any
                FieldGroup[] fieldGroups = cmpDD.getFieldGroup();
                for (int j = 0; j < fieldGroups.length; j++)
                {
                    fieldGroups[j].removeCmpField(fieldName);
                }
            }
        }
    }


    /*package*/ void upgradeEjbJar(InputStream stream)
        throws IOException
    {
        ejbJar = WeblogicEjbJar.createGraph(
            WeblogicUtil.xslTransform(EJB_XSL, stream));

        if (ejbJar != null) needsSave = true;
    }


    /*package*/ void upgradeRdbmsJar(InputStream stream)
        throws IOException
    {
        rdbmsJar = WeblogicRdbmsJar.createGraph(
            WeblogicUtil.xslTransform(RDBMS_XSL, stream));

        if (rdbmsJar != null) needsSave = true;
    }

    /**
     * Only the first table map of cmpDD is ever read or edited by this item.
     */
    TableMap myTableMap()
    {
        return getTableMap(cmpDD);
    }

    /**
     * Returns null when there is no rdbms bean or it has no table maps, so callers must handle a
     * missing table map.
     */
    public static TableMap getTableMap(WeblogicRdbmsBean rdbmsDD)
    {
        if (rdbmsDD == null) return null;
        return rdbmsDD.sizeTableMap() == 0 ? null :
            rdbmsDD.getTableMap(0);
    }


    /**
     * Picks the output streams by file extension, ignoring null entries and other extensions, and
     * stops early once both are found. A stream whose extension is not present stays null.
     */
    public static class EjbOutputStreams
    {
        public OutputStream ejbOut;
        public OutputStream cmpOut;

        public EjbOutputStreams(ConfigOutputStream[] files)
        {
            for(int i=0;i<files.length;i++)
            {
                if(files[i] != null)
                {
                    String suffix = files[i].getFileExtension();

                    if("ejbwl7".equals(suffix))
                        this.ejbOut = files[i].getOutputStream();
                    else if ("cmpwl7".equals(suffix))
                        this.cmpOut = files[i].getOutputStream();

                    if(ejbOut != null && cmpOut != null)
                        break;
                }
            }
        }
    }


    /**
     * Picks the 7.0 ejb stream, the 7.0 CMP stream and the older "ejbweblogic" stream by
     * extension. Fields stay null when their file is absent; a repeated extension seen before all
     * three are found replaces the earlier stream.
     */
    public static class EjbInputStreams
    {
        public InputStream ejbIn;
        public InputStream cmpIn;
        public InputStream ejbcmp6In;

        public EjbInputStreams(ConfigInputStream[] files)
        {
            for (int i = 0; i < files.length; i++)
            {
                if(files[i] != null)
                {
                    String suffix = files[i].getFileExtension();
                    if ("ejbwl7".equals(suffix))
                        this.ejbIn = files[i].getInputStream();
                    else if ("cmpwl7".equals(suffix))
                        this.cmpIn = files[i].getInputStream();
                   else if("ejbweblogic".equals(suffix))
                        this.ejbcmp6In = files[i].getInputStream();
                    if(ejbIn != null && cmpIn != null && ejbcmp6In != null)
                        break;
                }
            }
        }
    }


    /** listens to events from EJBDD, to get the signals to update this
     * wl70 customizer
     */
    class EjbDDChangeListener implements PropertyChangeListener
    {
        /**
         * Property names are matched by substring, and the first matching branch wins. A name
         * containing both "EjbName" and "Query" is handled only as a rename, and the query and
         * CMP-field branches run only for beans with cmpDD.
         */
        public void propertyChange(PropertyChangeEvent evt)
        {
            String propName = evt.getPropertyName();

            if (propName.indexOf("EjbName") != -1
                && ejbDD != null)
            {
                updateEjbName((String) evt.getOldValue());
            }
            else if (propName.indexOf("Query") != -1 && cmpDD != null)
            {
                updateWeblogicQuery(cmpDD);
            }
            else if(propName.indexOf("SessionType") != -1)
            {
                // The session type change is forwarded as itemModified while the flag suppresses
                // DDPropListener, so descriptor edits triggered during that call do not notify a
                // second time.
                disableListener = true;
                theEjb.itemModified();
                disableListener = false;
            }
            else if (propName.indexOf("CmpField") != -1
                     && cmpDD != null)
            {
                updateFieldMap();
            }
        }
    }


    class DDPropListener implements PropertyChangeListener
    {
        /**
         * Attached to both jar graphs; any change inside them marks the standard EJB as modified
         * unless the flag is set.
         */
        public void propertyChange(PropertyChangeEvent evt)
        {
            if(!disableListener)
            {
                theEjb.itemModified();
            }
        }
    }


    /**
     * CMP field category customization with no customizer, sheets or children; adding a child
     * returns null, removal does nothing, and server questions are passed to the enclosing item.
     */
    class CmpFieldCategory
        implements EjbCustomData.CmpFieldCategory
    {
        public Component createCustomizer(StandardData dataobj)
        {
            return null;
        }


        public Sheet.Set[] createSheetSets(StandardData dataobj)
        {
            return null;
        }


        public EjbCustomData.CmpField addChild
            (EjbStandardData.CmpFieldCategory parent, EjbStandardData.CmpField child)
        {
            return null;
        }


        public void removeChild(EjbStandardData.CmpFieldCategory parent,
                                EjbStandardData.CmpField child, EjbCustomData.CmpField childItem)
        {
        }


        public boolean forServer(Server theServer)
        {
            return Wl70EjbItem.this.forServer(theServer);
        }


        public Node[] getChildren(StandardData dataobj)
        {
            return null;
        }


        public Server getServer()
        {
            return Wl70EjbItem.this.getServer();
        }
    }


    /**
     * Per-field CMP customization with no customizer, sheets or children; server questions are
     * passed to the enclosing item.
     */
    class CmpField
        implements EjbCustomData.CmpField
    {
        public Component createCustomizer(StandardData dataobj)
        {
            return null;
        }


        public Sheet.Set[] createSheetSets(StandardData dataobj)
        {
            return null;
        }


        public boolean forServer(Server theServer)
        {
            return Wl70EjbItem.this.forServer(theServer);
        }


        public Node[] getChildren(StandardData dataobj)
        {
            return null;
        }


        public Server getServer()
        {
            return Wl70EjbItem.this.getServer();
        }
    }
}
