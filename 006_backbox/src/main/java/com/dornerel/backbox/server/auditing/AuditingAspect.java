/*
 * Wraps public controller methods that carry @Audited, at Spring aspect order 3, and writes audit
 * records for each call. The around advice takes the caller from the request principal and takes
 * the affected object, ID or ID array from the other arguments. For edit and delete it loads the
 * old state through a DB manager bean found by naming convention. After proceeding it builds
 * AuditAction records marked SUCCESS or FAILURE, based on the BackBoxResponse or a thrown
 * exception, and stores them in one batch. Reflected getters are cached in static concurrent maps
 * shared by all calls.
 */
package com.dornerel.backbox.server.auditing;

import com.dornerel.backbox.business.enums.ActionType;
import com.dornerel.backbox.business.objects.AuditAction;
import com.dornerel.backbox.business.objects.AuditDetail;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.data.access.auditing.DBAuditingManager;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.annotation.Order;

@Aspect
@Order(3)
public class AuditingAspect {

    private static final Logger logger = Logger.getLogger(AuditingAspect.class);

    /**
     * Old-state getters of DB managers, keyed by a method name built from the entity's simple
     * name; the key omits the manager class, so each entity name maps to one cached method.
     */
    private static final Map<String, Method> oldObjectsGetterMethods = new ConcurrentHashMap<>();
    /**
     * getId methods per entity class, filled lazily by the advice; an entry is stored only after a
     * successful lookup.
     */
    private static final Map<Class, Method> idMethods = new ConcurrentHashMap<>();
    /**
     * getName methods per entity class, filled the same way as idMethods; entities without getName
     * are looked up again on every call.
     */
    private static final Map<Class, Method> nameMethods = new ConcurrentHashMap<>();
    /**
     * Per class, a map from bean property name to read method, built by Introspector in
     * generateAuditDetails and shared by all later calls for that class.
     */
    private static final Map<Class, Map<String, Method>> fieldGetterMethods = new ConcurrentHashMap<>();


    /**
     * Matches any public method in the controllers package or its subpackages; combined with
     * annotatedMethod, so only annotated controller methods are advised.
     */
    @Pointcut("execution(public * com.dornerel.backbox.server.webservices.controllers..*.*(..))")
    private void restMethod() {
    }

    @Pointcut("execution(@Audited * *.*(..))")        // select a method with @Audited annotation
    void annotatedMethod() {
    }

    @Around(value = "restMethod() && annotatedMethod() && @annotation(annotationData)", argNames = "joinPoint,annotationData")
    public Object restWebserviceAuditing(ProceedingJoinPoint joinPoint, Audited annotationData) throws Throwable {

        ///// params check /////

        // check that annotation data is not null
        if (annotationData == null) {
            logger.debug("no annotation data for method: " + joinPoint.getSignature().getName());
            // Nothing to audit without annotation data, so the call just runs.
            return joinPoint.proceed();
        }

        // login is not audited here
        if (annotationData.action() == ActionType.LOGIN) {
            // Login calls run without any record from this advice.
            return joinPoint.proceed();
        }

        // user data, taken from the principal in the http servlet request
        int userId = 0;
        // Zero and the empty string remain the user values unless a request argument supplies a
        // principal.
        String username = "";
        int userSite = 0;

        // method parameters to affected object or its ID (for add/edit/delete object actions)
        Object inputObject = null;
        // Zero means no ID was supplied; every later branch tests inputId != 0 to decide whether a
        // single ID is present.
        int inputId = 0;
        int[] inputIds = null;

        // method parameters check: a http servlet request must be among them
        boolean requestSupplied = false;
        // An exception while reading arguments, such as a principal that is null or not a
        // BackBoxPrincipal, ends auditing and just proceeds.
        try {
            for (Object arg : joinPoint.getArgs()) {

                // skip null inputs
                if (arg == null) {
                    continue;
                }

                // arguments can be one of following types:
                // 1) request from which we will get principal object to get user data
                // 2) affected object (for add/edit/delete object actions)
                // 3) id of affected object
                // 4) array of IDs of affected objects

                if (arg instanceof HttpServletRequest) {
                    requestSupplied = true;
                    // The cast requires the principal to be a BackBoxPrincipal; anything else
                    // throws ClassCastException, which the catch below handles.
                    BackBoxPrincipal principal = (BackBoxPrincipal) ((HttpServletRequest) arg).getUserPrincipal();
                    userId = principal.getUserId();
                    username = principal.getName();
                    userSite = principal.getSiteId();

                } else if (arg instanceof Integer && inputId == 0) {
                    inputId = (int) arg;

                } else if (arg instanceof int[] && inputIds == null) {
                    inputIds = (int[])arg;

                } else if (inputObject == null) {
                    // Only the first remaining argument is kept as the affected object; later ones
                    // are ignored.
                    inputObject = arg;
                }
            }
        } catch (Exception e) {
            logger.debug("failed to parse method parameters for method: " + joinPoint.getSignature().getName(), e);
            return joinPoint.proceed();
        }

        // appropriate auditing is not supported if request is not provided
        if (!requestSupplied) {
            // Without a request there is no user to attribute the action to, so no record is
            // written.
            logger.debug("no request supplied for method: " + joinPoint.getSignature().getName());
            return joinPoint.proceed();
        }

        // add/edit operations need the affected object, delete/run/terminate operations need its id or ids
        if (((annotationData.action() == ActionType.ADD || annotationData.action() == ActionType.EDIT) && inputObject == null) ||
                ((annotationData.action() == ActionType.DELETE || annotationData.action() == ActionType.RUN || annotationData.action() == ActionType.TERMINATE) && inputId == 0 && inputIds == null)) {
            // For example, EDIT with no object argument, or DELETE with neither a non-zero ID nor
            // an ID array, proceeds unaudited. Actions not named in this check pass it with any
            // inputs.
            logger.debug("incorrect inputs for method: " + joinPoint.getSignature().getName());
            return joinPoint.proceed();
        }

        ///// getting auditing data /////

        // basic auditing data for "edit" and "delete" actions - old objects

        Object dbManager = null;
        // The bean name comes from the entity class: an entity named Job gives "dbJobManager". A
        // missing bean leaves dbManager null, so no old state is loaded.
        if (annotationData.action() == ActionType.EDIT || annotationData.action() == ActionType.DELETE) {

            // get DB data manager for "edit" and "delete" actions
            try {
                dbManager = BackBoxSpringController.appContext.getBean("db" + annotationData.entity().getSimpleName() + "Manager");
            } catch (Exception e) {
                logger.debug("failed to get DB manager for method: " + joinPoint.getSignature().getName(), e);
            }
        }

        Method oldObjectsGetter = null;
        // The array form is chosen whenever an ID array was passed. The single form is chosen
        // otherwise, even when only an object argument was passed.
        if (annotationData.action() == ActionType.EDIT || annotationData.action() == ActionType.DELETE) {

            // try to get old objects DB getter
            oldObjectsGetter = oldObjectsGetterMethods.get(inputIds != null ? "getMultiple" + annotationData.entity().getSimpleName() + "s" : "get" + annotationData.entity().getSimpleName());

            // if it is not in map then try to get from manager
            if (oldObjectsGetter == null) {
                try {
                    if (dbManager != null) {
                        if (inputIds != null) {
                            // The multi getter must take (int, int[]) and the single getter (int,
                            // int), with the site ID first. getMethod throws instead of returning
                            // null, so a missing method ends in the catch and nothing is cached.
                            oldObjectsGetter = dbManager.getClass().getMethod("getMultiple" + annotationData.entity().getSimpleName() + "s", int.class, int[].class);
                            if (oldObjectsGetter != null) {
                                oldObjectsGetterMethods.put("getMultiple" + annotationData.entity().getSimpleName() + "s",
                                        oldObjectsGetter);
                            }
                        } else {
                            oldObjectsGetter = dbManager.getClass().getMethod("get" + annotationData.entity().getSimpleName(), int.class, int.class);
                            if (oldObjectsGetter != null) {
                                oldObjectsGetterMethods.put("get" + annotationData.entity().getSimpleName(),
                                        oldObjectsGetter);
                            }
                        }
                    }
                } catch (Exception e) {
                    logger.debug("failed to find appropriate getter in DB manager for method: " + joinPoint.getSignature().getName(), e);
                }
            }
        }

        // get old object data for "edit" and "delete" actions
        Object oldObject = null;
        Map<Integer, Object> oldObjectsMap = new HashMap<>();
        // Runs only when a getter was resolved. Failures in the load are logged, and oldObject
        // stays null, so messages and details lack the old state.
        if ((annotationData.action() == ActionType.EDIT || annotationData.action() == ActionType.DELETE) && oldObjectsGetter != null) {
            try {
                if (inputId != 0) {
                    oldObject = oldObjectsGetter.invoke(dbManager, userSite, inputId);
                } else if (inputIds != null) {
                    // The list is indexed by each object's getId value so the DELETE branch can
                    // emit one record per loaded object. getId must return an Integer for the
                    // (int) cast. Duplicate IDs keep the last object, and null entries are
                    // skipped.
                    List oldObjects = (List) oldObjectsGetter.invoke(dbManager, userSite, inputIds);
                    Method idGetter = idMethods.get(annotationData.entity());
                    if (idGetter == null) {
                        idGetter = Class.forName(annotationData.entity().getName()).getMethod("getId");
                        if (idGetter != null) {
                            idMethods.put(annotationData.entity(), idGetter);
                        }
                    }
                    if (idGetter == null) {
                        logger.debug("failed to get IDs of old objects for method: " + joinPoint.getSignature().getName()
                                + " , object: " + annotationData.entity().getName());
                    } else {
                        for (Object obj :
                                oldObjects ) {
                            if (obj != null) {
                                try {
                                    oldObjectsMap.put((int) idGetter.invoke(obj), obj);
                                } catch (Exception e) {
                                    logger.debug("failed to get ID of old object for method: " + joinPoint.getSignature().getName()
                                            + " , object: " + obj.getClass().getName(), e);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logger.debug("failed to get old object" + (inputIds != null ? "s" : "") + " for method: " + joinPoint.getSignature().getName(), e);
            }
        }

        // ID getter for the object
        Method idGetter = idMethods.get(annotationData.entity());
        if (idGetter == null) {
            try {
                idGetter = Class.forName(annotationData.entity().getName()).getMethod("getId");
            } catch (Exception e) {
                logger.debug("failed to get IDs of old objects for method: " + joinPoint.getSignature().getName());
            }
            if (idGetter != null) {
                idMethods.put(annotationData.entity(), idGetter);
            }
        }
        if (idGetter == null) {
            logger.debug("failed to get IDs of old objects for method: " + joinPoint.getSignature().getName());
        }

        // object name getter for the object
        Method nameGetter = nameMethods.get(annotationData.entity());
        if (nameGetter == null) {
            try {
                nameGetter = Class.forName(annotationData.entity().getName()).getMethod("getName");
            } catch (Exception e) {
                logger.debug("failed to get names of old objects for method: " + joinPoint.getSignature().getName());
            }
            if (nameGetter != null) {
                nameMethods.put(annotationData.entity(), nameGetter);
            }
        }
        if (nameGetter == null) {
            logger.debug("failed to get names of old objects for method: " + joinPoint.getSignature().getName());
        }

        // basic auditing data for all actions

        List<AuditAction> auditingActions = new ArrayList<>();
        Object result = null;
        Exception methodException = null;
        // Taken before proceeding, so every record from one call shares the call's start time.
        long timestamp = new Date().getTime();

        // calling method
        try {

            // Only Exception is caught below. An Error or other Throwable from the target leaves
            // this method at once, and no record is written.
            result = joinPoint.proceed();

            // get auditing data based on call result
            if (result != null && result instanceof BackBoxResponse) {
                BackBoxResponse response = (BackBoxResponse) result;

                if (response.isSuccess()) {

                    // The message and details start empty and are filled per action below. Any
                    // exception while filling them, such as a reflective call on a null
                    // attachment, goes to the catch below, which records FAILURE and rethrows.
                    AuditAction action = new AuditAction(
                            0,
                            userId,
                            username,
                            userSite,
                            annotationData.action(),
                            joinPoint.getSignature().getName(),
                            timestamp,
                            annotationData.entity().getSimpleName(),
                            "SUCCESS",
                            "",
                            null
                    );

                    if (annotationData.action() == ActionType.ADD) {

                        // For ADD, the ID and name come from the returned attachment, giving a
                        // message like "ID: 12, name: nightly". The details list every property
                        // with an empty old value.
                        action.setMessage((idGetter != null ? "ID: " + idGetter.invoke(response.getAttachment()) : "") +
                                (nameGetter != null ? ", name: " + nameGetter.invoke(response.getAttachment()) : ""));
                        action.setDetails(generateAuditDetails(null, response.getAttachment()));

                    } else if (annotationData.action() == ActionType.EDIT) {

                        // The old name appears only when the old object was loaded. The details
                        // pair old and new values and need both objects to be of the same class.
                        action.setMessage((idGetter != null ? "ID: " + idGetter.invoke(response.getAttachment()) : "") +
                                (nameGetter != null && oldObject != null ? ", old name: " + nameGetter.invoke(oldObject) : "") +
                                (nameGetter != null ? ", new name: " + nameGetter.invoke(response.getAttachment()) : ""));
                        action.setDetails(generateAuditDetails(oldObject, response.getAttachment()));

                    } else if (annotationData.action() == ActionType.DELETE) {

                        // For a single ID, the message uses the ID argument itself, so it is
                        // written even when the old object could not be loaded.
                        if (inputId != 0) {

                            action.setMessage("ID: " + inputId +
                                    (nameGetter != null && oldObject != null ? ", name: " + nameGetter.invoke(oldObject) : ""));
                            action.setDetails(generateAuditDetails(oldObject, null));

                        } else if (inputIds != null) {

                            // One record per loaded old object. IDs whose objects were not
                            // returned get no record, and an empty map yields no record at all.
                            for (Object oldObj :
                                    oldObjectsMap.values()) {
                                if (oldObj != null) {

                                    action.setMessage((idGetter != null ? "ID: " + idGetter.invoke(oldObj) : "") +
                                            (nameGetter != null ? ", name: " + nameGetter.invoke(oldObj) : ""));
                                    action.setDetails(generateAuditDetails(oldObj, null));
                                    auditingActions.add(action);

                                    // A new action is created after each add because the list
                                    // holds references. Reusing one object would make every entry
                                    // show the last message.
                                    action = new AuditAction(
                                            0,
                                            userId,
                                            username,
                                            userSite,
                                            annotationData.action(),
                                            joinPoint.getSignature().getName(),
                                            timestamp,
                                            annotationData.entity().getSimpleName(),
                                            "SUCCESS",
                                            "",
                                            null
                                    );
                                }
                            }

                            // Clearing action stops the trailing add from storing the unused
                            // record left over from the loop.
                            action = null;
                        }

                    } else if (annotationData.action() == ActionType.RUN || annotationData.action() == ActionType.TERMINATE) {

                        // oldObject is loaded only for EDIT and DELETE, so for RUN and TERMINATE
                        // the message holds only the ID.
                        if (inputId != 0) {

                            action.setMessage("ID: " + inputId +
                                    (nameGetter != null && oldObject != null ? ", name: " + nameGetter.invoke(oldObject) : ""));
                            action.setDetails(null);

                        } else if (inputIds != null) {

                            // Zero entries are skipped: the array {3, 0, 5} gives two records,
                            // "ID: 3" and "ID: 5", and no details.
                            for (int id :
                                    inputIds) {
                                if (id != 0) {

                                    action.setMessage("ID: " + id);
                                    action.setDetails(null);
                                    auditingActions.add(action);

                                    action = new AuditAction(
                                            0,
                                            userId,
                                            username,
                                            userSite,
                                            annotationData.action(),
                                            joinPoint.getSignature().getName(),
                                            timestamp,
                                            annotationData.entity().getSimpleName(),
                                            "SUCCESS",
                                            "",
                                            null
                                    );
                                }
                            }

                            action = null;
                        }
                    }

                    if (action != null) {
                        auditingActions.add(action);
                    }

                } else {

                    // The response reported failure. The record carries the response message, and
                    // an object argument takes precedence over a single ID, which takes precedence
                    // over an ID array.
                    AuditAction action = new AuditAction(
                            0,
                            userId,
                            username,
                            userSite,
                            annotationData.action(),
                            joinPoint.getSignature().getName(),
                            timestamp,
                            annotationData.entity().getSimpleName(),
                            "FAILURE",
                            "",
                            null
                    );

                    if (inputObject != null) {

                        // The ID is read from the argument through the entity's getId, giving for
                        // example "ID: 4, Result: " followed by the response message.
                        action.setMessage((idGetter != null ? "ID: " + idGetter.invoke(inputObject) : "") +
                                ", Result: " + response.getMessage());
                        action.setDetails(null);

                    } else if (inputId != 0) {

                        action.setMessage("ID: " + inputId + ", Result: " + response.getMessage());
                        action.setDetails(null);

                    } else if (inputIds != null) {

                        // As on the success path, there is one record per non-zero ID, and action
                        // is cleared afterwards so that no extra empty record is added.
                        for (int id :
                                inputIds) {
                            if (id != 0) {

                                action.setMessage("ID: " + id + ", Result: " + response.getMessage());
                                action.setDetails(null);
                                auditingActions.add(action);

                                action = new AuditAction(
                                        0,
                                        userId,
                                        username,
                                        userSite,
                                        annotationData.action(),
                                        joinPoint.getSignature().getName(),
                                        timestamp,
                                        annotationData.entity().getSimpleName(),
                                        "FAILURE",
                                        "",
                                        null
                                );
                            }
                        }

                        action = null;
                    }

                    if (action != null) {
                        auditingActions.add(action);
                    }
                }
            }
        } catch (Exception e) {

            // Kept so the target's exception can be rethrown unchanged once the failure records
            // are stored.
            methodException = e;

            AuditAction action = new AuditAction(
                    0,
                    userId,
                    username,
                    userSite,
                    annotationData.action(),
                    joinPoint.getSignature().getName(),
                    timestamp,
                    annotationData.entity().getSimpleName(),
                    "FAILURE",
                    "",
                    null
            );

            if (inputObject != null) {

                // Uses the same precedence as a failed response, with the exception message in
                // place of the response message, as in "ID: 4, Error: ...".
                action.setMessage((idGetter != null ? "ID: " + idGetter.invoke(inputObject) : "") + ", Error: " + e.getMessage());
                action.setDetails(null);

            } else if (inputId != 0) {

                action.setMessage("ID: " + inputId + ", Error: " + e.getMessage());
                action.setDetails(null);

            } else if (inputIds != null) {

                for (int id :
                        inputIds) {
                    if (id != 0) {

                        action.setMessage("ID: " + id + ", Error: " + e.getMessage());
                        action.setDetails(null);
                        auditingActions.add(action);

                        action = new AuditAction(
                                0,
                                userId,
                                username,
                                userSite,
                                annotationData.action(),
                                joinPoint.getSignature().getName(),
                                timestamp,
                                annotationData.entity().getSimpleName(),
                                "FAILURE",
                                "",
                                null
                        );
                    }
                }

                action = null;
            }

            if (action != null) {
                auditingActions.add(action);
            }
        }

        // insert auditing actions to DB
        if (auditingActions.size() > 0) {
            // All records of one call are written in one batch. A storage exception is only
            // logged, so it does not change the result or exception the caller gets.
            try {
                ((DBAuditingManager)BackBoxSpringController.appContext.getBean("dbAuditingManager")).addMultipleAuditActions(0,
                        auditingActions.toArray(new AuditAction[auditingActions.size()]));
            } catch (Exception e) {
                logger.error("failed to update audit records for method: " + joinPoint.getSignature().getName(), e);
            }
        }

        // throw exception if was raised during method call
        if (methodException != null) {
            // Rethrown only after the audit insert, so a failed target call is recorded before the
            // caller sees the exception.
            throw methodException;
        }

        return result;
    }

    /**
     * Builds one AuditDetail per bean property, with old and new values as strings. A missing side
     * gives "", and a null property value gives "null" through Objects.toString. Unchanged
     * properties are listed too, including the "class" property that Introspector reports for
     * getClass.
     */
    private List<AuditDetail> generateAuditDetails(Object oldObject, Object newObject) {

        // With neither object there is nothing to compare, as for a delete whose old object was
        // not loaded.
        if (oldObject == null && newObject == null) {
            return new ArrayList<>();
        }

        // to speed up auditing, getters are cached per object class

        Map<String, Method> fieldGetters;
        if (oldObject == null) {

            fieldGetters = fieldGetterMethods.get(newObject.getClass());

        } else if (newObject == null) {

            fieldGetters = fieldGetterMethods.get(oldObject.getClass());

        } else {
            // The classes must be identical; a subclass instance counts as a mismatch, and an
            // empty list is returned.
            if (oldObject.getClass() != newObject.getClass()) {
                logger.debug("different object types - old: " + oldObject.getClass().getSimpleName() +
                        ", new: " + newObject.getClass().getSimpleName());
                return new ArrayList<>();
            }

            fieldGetters = fieldGetterMethods.get(oldObject.getClass());

        }

        if (fieldGetters == null) {

            // get getters
            fieldGetters = new HashMap<>();

            try {
                // Use PropertyDescriptor
                for (PropertyDescriptor propertyDescriptor :
                        Introspector.getBeanInfo(oldObject != null ? oldObject.getClass() : newObject.getClass())
                                .getPropertyDescriptors()) {
                    // Properties without a getter are stored with a null read method and skipped
                    // when details are built.
                    if (propertyDescriptor != null) {
                        fieldGetters.put(propertyDescriptor.getName(), propertyDescriptor.getReadMethod());
                    }
                }
            } catch (Exception e) {
                logger.debug("failed to get fields and getters for object: " +
                                (oldObject != null ? oldObject.getClass() : newObject.getClass()).getSimpleName(),
                        e);
            }

            // Only non-empty results are cached, so a class whose introspection failed is
            // introspected again on the next call.
            if (fieldGetters.size() > 0) {
                fieldGetterMethods.put(
                        oldObject != null ? oldObject.getClass() : newObject.getClass(),
                        fieldGetters
                );
            }
        }

        List<AuditDetail> result = new ArrayList<>();

        // The order of the details follows HashMap iteration, not declaration order. A getter that
        // throws drops only that property.
        for (String field : fieldGetters.keySet()) {
            if (field != null) {
                Method getter = fieldGetters.get(field);
                if (getter != null) {
                    try {
                        result.add(new AuditDetail(
                                0,
                                0,
                                field,
                                oldObject != null ? Objects.toString(getter.invoke(oldObject)) : "",
                                newObject != null ? Objects.toString(getter.invoke(newObject)) : ""
                        ));
                    } catch (Exception e) {
                        logger.debug("failed to get object field: " + field + " for object: " +
                                (oldObject != null ? oldObject.getClass() : newObject.getClass()).getSimpleName(), e);
                    }
                }
            }
        }

        return result;
    }
}
