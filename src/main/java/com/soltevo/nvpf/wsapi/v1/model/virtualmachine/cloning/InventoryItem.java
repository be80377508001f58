package com.soltevo.nvpf.wsapi.v1.model.virtualmachine.cloning;

import com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItemTypeEnum;

import java.util.Date;

/**
 * SOAP mirror of {@link com.soltevo.nvpf.api.model.virtualmachine.cloning.InventoryItem},
 * with the same properties; VscWsApiImpl copies between the two with Dozer, which matches
 * properties by name.
 * The derived inventoryItemType (the code of type) is left out: its getter throws while type is null.
 */
public class InventoryItem {

    /** id */
    private String id;

    /** vcenterServerUuid */
    private String vcenterServerUuid;

    /** name */
    private String name;

    /** mor */
    private String mor;

    /** creationDate */
    private Date creationDate;

    /** children */
    private InventoryItem[] children;

    /** parent */
    private InventoryItem parent;

    /** type */
    private InventoryItemTypeEnum type;

    /** host */
    private boolean host;

    /** processors */
    private Integer processors;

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
     * @return the mor
     */
    public String getMor() {
        return mor;
    }

    /**
     * @param mor the mor to set
     */
    public void setMor(String mor) {
        this.mor = mor;
    }

    /**
     * @return the creationDate
     */
    public Date getCreationDate() {
        // The Date is stored and returned as given, without a copy, so changing it afterwards
        // changes this item.
        return creationDate;
    }

    /**
     * @param creationDate the creationDate to set
     */
    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * @return the children
     */
    public InventoryItem[] getChildren() {
        return children;
    }

    /**
     * @param children the children to set
     */
    public void setChildren(InventoryItem[] children) {
        // Setting children does not set each child's parent, and setParent does not add this item
        // to the parent's children. The two links are kept separately and may disagree.
        this.children = children;
    }

    /**
     * @return the parent
     */
    public InventoryItem getParent() {
        return parent;
    }

    /**
     * @param parent the parent to set
     */
    public void setParent(InventoryItem parent) {
        this.parent = parent;
    }

    /**
     * @return the type
     */
    public InventoryItemTypeEnum getType() {
        // Null is allowed here. No other member of this class reads type.
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(InventoryItemTypeEnum type) {
        this.type = type;
    }

    /**
     * @return the host
     */
    public boolean isHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(boolean host) {
        this.host = host;
    }

    /**
     * @return the processors
     */
    public Integer getProcessors() {
        // Integer rather than int, so null means not given. Unboxing a null into an int throws
        // NullPointerException.
        return processors;
    }

    /**
     * @param processors the processors to set
     */
    public void setProcessors(Integer processors) {
        this.processors = processors;
    }
}
