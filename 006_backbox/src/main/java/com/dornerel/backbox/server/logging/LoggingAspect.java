package com.dornerel.backbox.server.logging;

import java.sql.PreparedStatement;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.annotation.Order;

/**
 * Logging Aspect - Aspectj Pointcuts
 */
@Aspect
@Order(4)
public class LoggingAspect {
    @Pointcut("execution(public * com.dornerel.backbox.server.webservices.controllers..*.*(..))")
    private void restMethod() {}

    @Pointcut("execution (public * com.dornerel.backbox.server.webservices.backupserver.AgentServerController.*(..))")
    public void agentRestMethod() {}

    @Pointcut("execution (public * com.dornerel.backbox.server.webservices.backupserver.ClusterServerController.*(..))")
    public void clusterRestMethod() {}

    @Pointcut("execution(@Logged * *.*(..))")
    void annotatedMethod(){}

    @Pointcut("execution(* (@Logged *).*(..))")
    void methodOfAnnotatedClass(){}

    /*** to log preparedstatements */
    @Pointcut("execution(public * com.dornerel.backbox.data.access.db.DBManager.execute*(..))")
    private void preparedStatementExecution() {}

    /**
     * Logs start, end and failure of the REST controller methods
     */
    @Around("restMethod() || agentRestMethod() || clusterRestMethod()")
    public Object restWebserviceLogging(ProceedingJoinPoint joinPoint) throws Throwable {
        Logger logger = Logger.getLogger(joinPoint.getSignature().getDeclaringType());
        logger.debug("REST Webservice start | Name : " + joinPoint.getSignature().getName() + " | Args => " + Arrays.asList(joinPoint.getArgs()));

        try
        {
            Object result = joinPoint.proceed();
            logger.debug("REST Webservice end | Name : " + joinPoint.getSignature().getName() + " | Returning => " + result);
            return result;
        }
        catch (Throwable t)
        {
            logger.error("REST Webservice termination | Name : " + joinPoint.getSignature().getName() + " | Error: " + t.getMessage(), t);

            /* Rethrow exception if it carries a message */
            if (t.getMessage() != null && !t.getMessage().equals(""))
            {
                throw t;
            }
            else
            {
                /* if message is not set, wrap it in an exception with a generic message */
                throw new Exception("service terminated abnormally and could not complete your request", t);
            }
        }
    }//end of restWebserviceLogging

    /**
     * method that can be logged
     *
     * @param joinPoint  the aspect join point
     * @param annotationData the data available in the annotation
     * @return result from the logged method (if any)
     * @throws Throwable
     */
    @Around(
            "!restMethod() && " +
                    "!agentRestMethod() && " +
                    "!clusterRestMethod() && " +
                    "annotatedMethod() && " +
                    "@annotation(annotationData)")
    public Object methodLogging(ProceedingJoinPoint joinPoint, Logged annotationData) throws Throwable {
        return loggedAround(joinPoint, annotationData);
    }

    /**
     * class that can be logged
     *
     * @param joinPoint the aspect join point
     * @param annotationData the data available in the annotation
     * @return result from any of the logged class methods (if any)
     * @throws Throwable
     */
    @Around(
            "!restMethod() && " +
                    "!agentRestMethod() && " +
                    "!clusterRestMethod() && " +
                    "methodOfAnnotatedClass() && " +
                    "!annotatedMethod() && " +
                    "@within(annotationData)")
    public Object classLogging(ProceedingJoinPoint joinPoint, Logged annotationData) throws Throwable {
        return loggedAround(joinPoint, annotationData);
    }

    /**
     * does the common logging for the around point-cuts
     *
     * @param joinPoint the aspect join point
     * @param annotationData the data available in the annotation
     * @return result of the joined point (if any)
     * @throws Throwable
     */
    private Object loggedAround(ProceedingJoinPoint joinPoint, Logged annotationData) throws Throwable {
        if (annotationData != null && annotationData.value()) {
            Logger logger = Logger.getLogger(joinPoint.getSignature().getDeclaringType());
            logger.debug("Method start | Name : " + joinPoint.getSignature().getName() + " | Args => " + Arrays.asList(joinPoint.getArgs()));
            try
            {
                Object result = joinPoint.proceed();
                logger.debug("Method end | Name : " + joinPoint.getSignature().getName() + " | Returning => " + result);
                return result;
            }
            catch (Throwable t)
            {
                logger.error("Method termination | Name : " + joinPoint.getSignature().getName() + " | Error: " + t.getMessage(), t);
                /* Rethrow exception */
                throw t;
            }
        }
        /* if the annotation value is false, don't log the method; Simply proceed */
        else {
            return joinPoint.proceed();
        }
    }


    @Before("preparedStatementExecution()")
    public void statementLoggingBefore(JoinPoint joinPoint) throws Throwable {

        /* To get the calling class and method name */
        StackTraceElement[] stack = new java.lang.Throwable().getStackTrace();
        if (stack == null)
            return;

        for (int i = 0; i < stack.length; i++) {
            if (stack[i] != null && stack[i].getClassName().contains(joinPoint.getSignature().getDeclaringTypeName())) {
                if(i + 1 < stack.length) {
                    StackTraceElement callingMethod = stack[i + 1];
                    Logger logger = Logger.getLogger(callingMethod.getClassName());

                    /* To get the current PreparedStatement of the DBManager class */
                    for (Object arg : joinPoint.getArgs()) {
                        if(arg != null && arg instanceof PreparedStatement) {
                            logger.debug(callingMethod.getMethodName() + " : " + arg.toString());
                            break;
                        }
                    }
                }
                break;
            }


        }
}
}
