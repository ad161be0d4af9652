/*
 * A package-private abstract base that adds two kinds of property change listening on top of
 * BaseBean. Graph listeners are attached to the bean's BeanProp. Per-bean listeners are collected
 * by one inner listener, registered with BaseBean on first use, which refires only events for
 * properties owned directly by this bean, renamed to their simple property name and with this bean
 * as the source.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanProp;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Version;

abstract class EJBBaseBean extends BaseBean
{
	/**
	 * Created on the first addPropertyChangeListener and registered with BaseBean only then, so
	 * BaseBean holds at most one of these per bean.
	 */
	MyPropertyChangeListener myListener = null;

	PropertyChangeSupport chgSupport = null;
	
	public EJBBaseBean()
	{
		super();
	}
	public EJBBaseBean(Vector comps, Version version)
	{
		super(comps, version);
	}
	
	/**
	 * Allow anyone to listen to property changes on the whole graph.
	 */
	public void addGraphPropertyChangeListener(PropertyChangeListener l) {
		// When beanProp() returns null, the listener is silently not registered.
		BeanProp p = beanProp();
		if (p != null) p.addPCListener(l);
	}
	public void removeGraphPropertyChangeListener(PropertyChangeListener l) {
		BeanProp p = beanProp();
		if (p != null) p.removePCListener(l);
	}
	
	/**
	 * Property change support implemented on top of BaseBean's own.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (myListener == null) {
			myListener = new MyPropertyChangeListener();
			super.addPropertyChangeListener(myListener);
		}
		myListener.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		// Removing before any add does nothing, and the inner listener stays registered with
		// BaseBean even after its own list becomes empty.
		if (myListener != null) {
			myListener.removePropertyChangeListener(l);
		}
	}
    
	/**
	 * Only fire changes to top-level properties
	 */
	class MyPropertyChangeListener extends PropertyChangeSupport implements PropertyChangeListener {
		public MyPropertyChangeListener() {
			super(EJBBaseBean.this);
		}
		
		/**
		 * Events on nested properties, whose parent is another bean, are dropped; for a direct
		 * property, the graph name is reduced to the simple name before refiring.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			String name = evt.getPropertyName();
			GraphManager gm = graphManager();
			if (gm.getPropertyParent(name) == EJBBaseBean.this) {
				String simpleName = gm.getPropertyName(name);
				PropertyChangeEvent newEvt = new PropertyChangeEvent(EJBBaseBean.this, simpleName, evt.getOldValue(), evt.getNewValue());
				firePropertyChange(newEvt);
			}
		}
	}
}
