package com.dornerel.backbox.server.sanitization;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.annotation.Order;

/**
 * Sanitization Aspect - Aspectj Pointcuts
 */
@Aspect
@Order(2)
public class SanitizationAspect {
    @Pointcut("execution(public * com.dornerel.backbox.server.webservices.controllers..*.*(..))")
    private void restMethod() {
    }

    /**
     * Around advice for the REST controller methods; currently passes the call through unchanged
     */
    @Around("restMethod()")
    public Object restWebServiceSanitization(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
