/*
 * Builds a tree of named host entries: each node holds a mutable child list that add appends to,
 * and toString returns only the node's name, which is null until set.
 */
package com.soltevo.nvpf.api.model.host;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a host details
 *
 */
public class HostDetails extends ModelObject {

	private static final long serialVersionUID = -5855451347145597551L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private List<HostDetails> children = new ArrayList<>();

	public List<HostDetails> getChildren() {
		return children;
	}

	/**
	 * Replaces the list outright, so later add calls append to the caller's list.
	 */
	public void setChildren(List<HostDetails> children) {
		this.children = children;
	}

	/**
	 * Adds each child in order through add(HostDetails); duplicates are kept.
	 */
	public void add(List<HostDetails> children) {
		for (HostDetails child: children) {
			add(child);
		}
	}

	public void add(HostDetails child) {
		this.children.add(child);
	}

    @Override
    public String toString() {
        return getName();
    }

}
