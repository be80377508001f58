package com.soltevo.nvpf.api.model.privilege;

import java.io.Serializable;

/**
 * API-side copy of the sub-plugin tools' entity reference: a vSphere managed object reference
 * with the entity's display name. It is filled by Dozer from the tools class, so it has a no-arg
 * constructor and setters. Equality and hashing cover both fields, as in the tools class, so it
 * works in the response's entity sets; null fields are allowed here.
 */
public class ManagedEntityReference implements Serializable {

	private static final long serialVersionUID = 1L;

	private String moref;
	private String name;

	public String getMoref() {
		return moref;
	}

	public void setMoref(String moref) {
		this.moref = moref;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Unlike the other model classes, this prints no class name or brackets.
		return "moref=" + moref + ", name=" + name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass, not instanceof, means a subclass never equals this class, and equals
		// stays symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ManagedEntityReference that = (ManagedEntityReference) o;
		// Two references with both fields null are equal.
		return (moref == null ? that.moref == null : moref.equals(that.moref))
				&& (name == null ? that.name == null : name.equals(that.name));
	}

	@Override
	public int hashCode() {
		// Worked example: a null moref and name "a" give 31 * 0 + 97 = 97, and both fields null
		// give 0.
		int result = moref == null ? 0 : moref.hashCode();
		result = 31 * result + (name == null ? 0 : name.hashCode());
		return result;
	}
}
