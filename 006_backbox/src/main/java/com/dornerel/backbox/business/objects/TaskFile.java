package com.dornerel.backbox.business.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A file of the task file repository (a row of TASK_FILES) and the agents it is sent to.
 */
public class TaskFile {

	private int id;
	private String name;
	private String description;
	private long size;
	private ArrayList<TaskFileOnAgent> agentsList;

	public TaskFile() {
	}

	public TaskFile(int id, String name, String description, long size) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.size = size;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public ArrayList<TaskFileOnAgent> getAgentsList() {
		return agentsList;
	}

	public void setAgentsList(ArrayList<TaskFileOnAgent> agentsList) {
		this.agentsList = agentsList;
	}

	/**
	 * The ids of the agents in agentsList: the agents that keep the file.
	 */
	public List<Integer> getAgentIdsList() {
		List<Integer> ids = new ArrayList<Integer>();
		if (agentsList != null) {
			for (TaskFileOnAgent agent : agentsList) {
				ids.add(agent.getAgentId());
			}
		}
		return ids;
	}
}
