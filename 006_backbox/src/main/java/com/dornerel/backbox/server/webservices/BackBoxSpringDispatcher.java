package com.dornerel.backbox.server.webservices;

import javax.servlet.annotation.MultipartConfig;

import org.springframework.web.servlet.DispatcherServlet;

/**
 * This class is an extension of Spring's DispatcherServlet which also declares that this servlet
 * accepts multipart requests.
 */
@MultipartConfig
public class BackBoxSpringDispatcher extends DispatcherServlet{

}
