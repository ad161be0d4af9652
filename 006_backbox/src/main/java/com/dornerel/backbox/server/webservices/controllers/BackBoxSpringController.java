/*
 * Publishes the Spring application context and its autowire-capable bean factory through static
 * fields, so code can reach them without injection. Spring injects the factory through the
 * constructor, then calls setApplicationContext, which copies both into the statics.
 */
package com.dornerel.backbox.server.webservices.controllers;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;

/**
 * Eagerly created controller that exposes the Spring application context and bean factory through static fields.
 */
@Controller
@Lazy(false)
public class BackBoxSpringController implements ApplicationContextAware {

	/**
	 * Null until Spring calls setApplicationContext, so static readers must run after context
	 * startup.
	 */
	public static ApplicationContext appContext;

	private final AutowireCapableBeanFactory beanFactory;
	public static AutowireCapableBeanFactory theBeanFactory;

	@Autowired
	public BackBoxSpringController(AutowireCapableBeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}

	/** {@inheritDoc} */
	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		appContext = applicationContext;
		// Copied here, not in the constructor, so both statics get filled by the same callback.
		theBeanFactory = beanFactory;
	}
}
