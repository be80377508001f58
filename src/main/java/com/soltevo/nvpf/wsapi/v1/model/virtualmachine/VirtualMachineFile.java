package com.soltevo.nvpf.wsapi.v1.model.virtualmachine;

import com.soltevo.nvpf.wsapi.v1.model.datastore.Datastore;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.virtualmachine.VirtualMachineFile},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 */
public class VirtualMachineFile {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** punchable */
    private Boolean punchable;

    /** size */
    private Long size;

    /** datastoreName */
    private String datastoreName;

    /** datastore */
    private Datastore datastore;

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
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the punchable
     */
    public Boolean getPunchable() {
        // Boolean rather than boolean, so null stands for a value that was never given. Unboxing a
        // null into a boolean throws NullPointerException.
        return punchable;
    }

    /**
     * @param punchable the punchable to set
     */
    public void setPunchable(Boolean punchable) {
        this.punchable = punchable;
    }

    /**
     * @return the size
     */
    public Long getSize() {
        // Null when the size was not set. Callers must check for null before unboxing into a long.
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(Long size) {
        this.size = size;
    }

    /**
     * @return the datastoreName
     */
    public String getDatastoreName() {
        return datastoreName;
    }

    /**
     * @param datastoreName the datastoreName to set
     */
    public void setDatastoreName(String datastoreName) {
        // Stored apart from datastore. Setting one does not update the other, so the two can
        // disagree.
        this.datastoreName = datastoreName;
    }

    /**
     * @return the datastore
     */
    public Datastore getDatastore() {
        return datastore;
    }

    /**
     * @param datastore the datastore to set
     */
    public void setDatastore(Datastore datastore) {
        this.datastore = datastore;
    }
}
