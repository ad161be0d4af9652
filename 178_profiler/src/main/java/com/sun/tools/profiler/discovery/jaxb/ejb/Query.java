package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes one query through a QueryMethod, an EjbQl text holder, a ResultTypeMapping and a
 * Description, plus an id, each part with a getter and setter; Entity exposes a raw list through
 * getQuery.
 */
public interface Query {
    EjbQl getEjbQl();
    
    void setEjbQl(EjbQl ejbql);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    ResultTypeMapping getResultTypeMapping();
    
    void setResultTypeMapping(ResultTypeMapping resulttypemapping);
    
    QueryMethod getQueryMethod();
    
    void setQueryMethod(QueryMethod querymethod);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
