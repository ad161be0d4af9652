package com.sun.tools.profiler.discovery;

import com.sun.tools.profiler.discovery.deployment.DeployedEJB;
import com.sun.tools.profiler.discovery.deployment.DeployedEJBJar;
import com.sun.tools.profiler.discovery.deployment.DeployedMethod;
import com.sun.tools.profiler.discovery.deployment.DeployedServlet;
import com.sun.tools.profiler.discovery.deployment.DeployedWAR;
import com.sun.tools.profiler.discovery.deployment.J2EEDeployedApplication;
import com.sun.tools.profiler.discovery.utils.ShortLongName;
import com.sun.tools.profiler.discovery.utils.ShortName;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * AppDiscovery is a class responsible for discovering applications deployed to App Server
 *
 */
public class AppDiscovery {

	/**
	 * Collection of the discovered applications
	 */
	private static Collection j2eeApps;
	
	/**
	 * JTree model used to display discovered applications in tree table
	 */
	private static DefaultTreeModel treeModel;
	
	/**
	 *  Creates a TreeModel for the profiled applications
	 *  
	 *  @return TreeModel for the profiled applications
	 */
	public static DefaultTreeModel getJ2EETreeModel() throws AppDiscoveryException {
        // The root label is key APPLICATIONS_NODE from the Bundle resource. A missing bundle or
        // key throws MissingResourceException out of this method.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(ResourceBundle.getBundle("com/sun/tools/profiler/discovery/Bundle").getString("APPLICATIONS_NODE"));
		// Reset so apps from an earlier call cannot hide a failed discovery. Discovery exceptions
		// are printed, not rethrown, so a model is always returned.
		j2eeApps = null;
		try {
			DeploymentDiscoverer discoverer = new DeploymentDiscoverer ("as7");
			j2eeApps = discoverer.getAllJ2EEApps();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (j2eeApps != null)
			createTreeModel (j2eeApps, root);
		else {
			// A failed discovery gives a one-node tree labelled "null" instead of the localized
			// root.
			treeModel = new DefaultTreeModel(new DefaultMutableTreeNode("null"));
		}
		return treeModel;
	}
	
	/**
	 * Creates a TreeModel of the discovered applications
	 * 
	 * Enumerates the specified collection of the applications, the EJBJars and WARs of each application, and the EJBs and servlets in them, creates a tree model with corresponding nodes. 
	 * 
	 * @param apps Collection of discovered applications
	 * @param root root of the TreeModel
	 */
	private static void createTreeModel (Collection apps, DefaultMutableTreeNode root) {
		// Replaced on every call, so the static fields only ever hold the latest discovery.
		treeModel = new DefaultTreeModel(root);
		
		Iterator iter = apps.iterator();
		while (iter.hasNext()) {
			J2EEDeployedApplication app = (J2EEDeployedApplication) iter.next();
			// adding application node to the tree
			DefaultMutableTreeNode appNode = new DefaultMutableTreeNode(app);
			// Inserting at index 0 puts each new child first, so siblings appear in reverse
			// iteration order: apps A, B, C show as C, B, A.
			treeModel.insertNodeInto(appNode, root, 0);
			
			// getting collection of deployed EJBJars in the application
			Collection jars = app.getDeployedEJBJars();
			
			Iterator jarsIter = jars.iterator();
			while (jarsIter.hasNext()) {
				
				// getting deployed EJBJar
				DeployedEJBJar jar = (DeployedEJBJar) jarsIter.next();
				
				// adding EJBJar node
				DefaultMutableTreeNode jarNode = new DefaultMutableTreeNode(jar);
				treeModel.insertNodeInto (jarNode, appNode, 0);
				
				// getting collection of the deployed EJBs in EJB Jar
				Collection ejbs = jar.getDeployedEJBs();
				
				Iterator ejbsIter = ejbs.iterator();
				while (ejbsIter.hasNext()) {
					
					// getting deployed EJB
					DeployedEJB ejb = (DeployedEJB) ejbsIter.next();
					
					// adding EJB node to the tree
					DefaultMutableTreeNode ejbNode = new DefaultMutableTreeNode(ejb);
					treeModel.insertNodeInto(ejbNode, jarNode, 0);
					
					// getting collection of the business methods of EJB
					Collection methods = ejb.getBusinessMethods();
					
					// When there are no business methods the EJB node stays a leaf.
					if (methods != null) {

					    // traversing business methods and adding them to the tree
					
						Iterator methodsIter = methods.iterator();
						while (methodsIter.hasNext()) {
							// getting method's long name and creating a ShortLongName object for it
							Method method = (Method) methodsIter.next();
							String name = method.toString();
							// The node shows the signature shortened by ShortName.shortenMethod
							// and keeps the full Method.toString() text as the long name.
							ShortLongName shortLongName = new ShortLongName (ShortName.shortenMethod(name), name);
							
							// adding business method node to the tree
							DefaultMutableTreeNode methodNode = new DefaultMutableTreeNode(new DeployedMethod(method, shortLongName));
							treeModel.insertNodeInto(methodNode, ejbNode, 0);
						}
					}
				}
			}
			Collection wars = app.getDeployedWARs();
			Iterator warsIter = wars.iterator();
			while (warsIter.hasNext()) {
				DeployedWAR war = (DeployedWAR) warsIter.next();
				
				DefaultMutableTreeNode warNode = new DefaultMutableTreeNode(war);
				// WARs are inserted after the JARs, also at index 0, so they appear above the JAR
				// nodes under each application.
				treeModel.insertNodeInto (warNode, appNode, 0);
				
				Collection servlets = war.getDeployedServlets();
				Iterator servletIter = servlets.iterator();
				
				while (servletIter.hasNext()) {
					DeployedServlet servlet = (DeployedServlet) servletIter.next();
					
					DefaultMutableTreeNode servletNode = new DefaultMutableTreeNode (servlet);
					treeModel.insertNodeInto (servletNode, warNode, 0);
					
					Collection methods = servlet.getServletMethods();
					if (methods != null) {
						Iterator methodsIter = methods.iterator();
						while (methodsIter.hasNext()) {
							Method method = (Method) methodsIter.next();
							String name = method.toString();
							ShortLongName shortLongName = new ShortLongName (ShortName.shortenMethod(name), name);
							DefaultMutableTreeNode methodNode = new DefaultMutableTreeNode(new DeployedMethod(method, shortLongName));
							treeModel.insertNodeInto(methodNode, servletNode, 0);
						}
					}
				}
			}
		}	
	}
}
