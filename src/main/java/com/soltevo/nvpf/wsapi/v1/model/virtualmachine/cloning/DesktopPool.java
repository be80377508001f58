package com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.virtualmachine.cloning.DesktopPool},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class DesktopPool {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** poolName */
    private String poolName;

    /** vmsInPool */
    private int vmsInPool;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the vcenterServerUuid
     */
    public String getVcenterServerUuid() {
        return vcenterServerUuid;
    }

    /**
     * @param vcenterServerUuid the vcenterServerUuid to set
     */
    public void setVcenterServerUuid(String vcenterServerUuid) {
        this.vcenterServerUuid = vcenterServerUuid;
    }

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
        // Null until set. Nothing here checks for an empty or duplicate pool name.
        this.poolName = poolName;
    }

    /**
     * @return the vmsInPool
     */
    public int getVmsInPool() {
        // Left unset, this is 0, the same as an empty pool. Nothing here tells the two apart.
        return vmsInPool;
    }

    /**
     * @param vmsInPool the vmsInPool to set
     */
    public void setVmsInPool(int vmsInPool) {
        this.vmsInPool = vmsInPool;
    }
}
