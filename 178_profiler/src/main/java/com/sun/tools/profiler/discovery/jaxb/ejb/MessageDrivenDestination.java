package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Pairs a DestinationType with a SubscriptionDurability, plus an id; MessageDriven holds one, and
 * both parts are nested objects with getters and setters.
 */
public interface MessageDrivenDestination {
    SubscriptionDurability getSubscriptionDurability();
    
    void setSubscriptionDurability(SubscriptionDurability subscriptiondurability);
    
    DestinationType getDestinationType();
    
    void setDestinationType(DestinationType destinationtype);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
