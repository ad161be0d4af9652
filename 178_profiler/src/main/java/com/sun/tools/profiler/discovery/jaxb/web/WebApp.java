package com.sun.tools.profiler.discovery.jaxb.web;

/**
 * This is the root type. Lists come back raw with no setters, so each element needs a cast and the
 * returned list is the only handle on those children. Single children use getter and setter pairs.
 */
public interface WebApp {
    public java.util.List getResourceRef();//returns list of ResourceRef objects
    
    public java.util.List getTaglib();//returns list of Taglib objects
    
    public DisplayName getDisplayName();
    public void setDisplayName(DisplayName name);
    
    public java.util.List getFilter();//returns a list of Filter objects
    
    /**
     * Each element is an ErrorPage, whose own content list is untyped.
     */
    public java.util.List getErrorPage();//returns a list of error page objects
    
    public Icon getIcon();
    public void setIcon(Icon icon);
    
    /**
     * Each Servlet keeps its name inside an untyped content list rather than behind a getter.
     */
    public java.util.List getServlet();//returns a list of Servlet Objects
    
    public SessionConfig getSessionConfig();
    public void setSessionConfig(SessionConfig config);
    
    public java.util.List getEjbLocalRef();//returns list of EjbLocalRef Objects
    
    public java.util.List getResourceEnvRef();//returns list of ResourceEnvRef objects
    
    public java.util.List getEjbRef();//returns list of EjbRef objects
    
    public java.util.List getEnvEntry();//returns list of EnvEntry objects
    
    public LoginConfig getLoginConfig();
    public void setLoginConfig(LoginConfig config);
    
    public java.util.List getListener();//returns list of Listener objects
    
    public Distributable getDistributable();
    public void setDistributable(Distributable dist);
    
    public Description getDescription();
    public void setDescription(Description d);
    
    public java.util.List getContextParam();//returns list of ContextParam objects
    
    public java.util.List getFilterMapping();//returns list of FilterMapping objects
    
    public WelcomeFileList getWelcomeFileList();
    public void setWelcomeFileList(WelcomeFileList files);
    
    public java.util.List getSecurityRole();//returns list of SecurityRole objects
    
    public java.util.List getSecurityConstraint();//returns list of SecurityConstraint objects
    
    public java.util.List getMimeMapping();//returns list of MimeMapping objects
    
    public String getId();
    public void setId(String id);
    
    public java.util.List getServletMapping();//returns list of ServletMapping objects
}
