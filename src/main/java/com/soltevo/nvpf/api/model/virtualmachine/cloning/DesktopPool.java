package com.soltevo.nvpf.api.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.ModelObject;

/**
 * A desktop pool by name and current machine count, listed for choosing a target pool.
 */
public class DesktopPool extends ModelObject{

	private static final long serialVersionUID = 6954882866357164056L;

	private String poolName;
	
	/**
	 * Count at the time the pool list was read; it is not refreshed.
	 */
	private int vmsInPool;

	/**
	 * @return the poolName
	 */
	public String getPoolName() {
		return poolName;
	}

	/**
	 * @param poolName the poolName to set
	 */
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	/**
	 * @return the vmsInPool
	 */
	public int getVmsInPool() {
		return vmsInPool;
	}

	/**
	 * @param vmsInPool the vmsInPool to set
	 */
	public void setVmsInPool(int vmsInPool) {
		this.vmsInPool = vmsInPool;
	}
}
