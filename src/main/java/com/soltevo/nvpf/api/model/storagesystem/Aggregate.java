package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * This class represents a Aggregate object of Virtual Controller.
 */
public class Aggregate extends ModelObject {

	/**
	 * Aggregate and Controller declare the same serialVersionUID value.
	 */
	private static final long serialVersionUID = -5945348445022511774L;

	/**
	 * The aggregate name.
	 */
	private String name;
	/**
	 * The aggregate status.
	 */
	private String status;
	/**
	 * The aggregate provisioned capacity in bytes.
	 */
	private Long provisionedCapacity;
	/**
	 * The aggregate used capacity in bytes.
	 */
	private Long usedCapacity;
	/**
	 * The aggregate free capacity in bytes.
	 */
	private Long freeCapacity;

	/**
	 * Get the aggregate name.
	 *
	 * @return The aggregate name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the aggregate name.
	 *
	 * @param name
	 *            The aggregate name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get the aggregate status.
	 *
	 * @return The aggregate status.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Set the aggregate status.
	 *
	 * @param status
	 *            The aggregate status.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Get the aggregate provisioned capacity in bytes.
	 *
	 * @return The aggregate provisioned capacity in bytes.
	 */
	public Long getProvisionedCapacity() {
		return provisionedCapacity;
	}

	/**
	 * Set the aggregate provisioned capacity in bytes.
	 *
	 * @param provisionedCapacity
	 *            The provisioned capacity in bytes.
	 */
	public void setProvisionedCapacity(Long provisionedCapacity) {
		this.provisionedCapacity = provisionedCapacity;
	}

	/**
	 * Get the aggregate used capacity in bytes.
	 *
	 * @return The aggregate used capacity in bytes.
	 */
	public Long getUsedCapacity() {
		return usedCapacity;
	}

	/**
	 * Set the aggregate used capacity in bytes.
	 *
	 * @param usedCapacity
	 *            The used capacity in bytes.
	 */
	public void setUsedCapacity(Long usedCapacity) {
		this.usedCapacity = usedCapacity;
	}

	/**
	 * Get the aggregate free capacity in bytes.
	 *
	 * @return The aggregate free capacity in bytes.
	 */
	public Long getFreeCapacity() {
		return freeCapacity;
	}

	/**
	 * Set the aggregate free capacity in bytes.
	 *
	 * @param freeCapacity
	 *            The free capacity in bytes.
	 */
	public void setFreeCapacity(Long freeCapacity) {
		this.freeCapacity = freeCapacity;
	}

}
