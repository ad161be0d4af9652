package com.dornerel.backbox.discovery.listener;

import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;

/**
 * This class extends AgentInfoEvent, it inherits all variables from it
 */
public class DiscoveryEvent extends AgentInfoEvent {

}
