package com.soltevo.nvpf.api.model.storagesystem;

import com.soltevo.nvpf.api.model.ModelObject;

import java.util.ArrayList;

/**
 * This class contains the data required for the path optimization related
 * dialog.
 */
public class PathOptimizationDialogBean extends ModelObject {

    /**
     * Serialization version of this class. Changing it breaks reading previously serialized beans.
     */
    private static final long serialVersionUID = -242987748338956647L;
    /**
     * Number of good paths for the NFS Datastore.
     */
    private int goodCount;
    /**
     * Number of bad paths for the NFS Datastore.
     */
    private int badCount;
    /**
     * The controller node name of the NFS Datastore
     */
    private String destinationNode;
    /**
     * The storage server node name.
     */
    private String sourceNode;
    /**
     * The storage cluster name.
     */
    private String clusterName;
    /**
     * The NFS datastore name.
     */
    private String nfsPathName;
    /**
     * The NFS Target IP associated with the NFS datastore.
     */
    private String nfsTargetIP;
    /**
     * The suggested port on which data path should be optimized.
     */
    private String suggestedPort;
    /**
     * The available ports for the NFS Datastore to optimize.
     */
    private ArrayList<NetworkPort> availablePorts;
    /**
     * The Local IP of the given NFS Datastore from which it is connected to NFS
     * Target IP.
     */
    private String dataLif;
    /**
     * The Local port of the given NFS Datastore from which it is connected to
     * NFS Target IP
     */
    private String sourcePort;

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    public String getDestinationNode() {
        return destinationNode;
    }

    public void setDestinationNode(String destinationNode) {
        this.destinationNode = destinationNode;
    }

    public String getSourceNode() {
        return sourceNode;
    }

    public void setSourceNode(String sourceNode) {
        this.sourceNode = sourceNode;
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public String getNfsPathName() {
        return nfsPathName;
    }

    public void setNfsPathName(String nfsPathName) {
        this.nfsPathName = nfsPathName;
    }

    public String getNfsTargetIP() {
        return nfsTargetIP;
    }

    public void setNfsTargetIP(String nfsTargetIP) {
        this.nfsTargetIP = nfsTargetIP;
    }

    public String getSuggestedPort() {
        return suggestedPort;
    }

    public void setSuggestedPort(String suggestedPort) {
        this.suggestedPort = suggestedPort;
    }

    public ArrayList<NetworkPort> getAvailablePorts() {
        return availablePorts;
    }

    /**
     * Stores the given list reference. Passing null is allowed, and toString then leaves out the
     * port entries.
     */
    public void setAvailablePorts(ArrayList<NetworkPort> availablePorts) {
        this.availablePorts = availablePorts;
    }

    public String getDataLif() {
        return dataLif;
    }

    public void setDataLif(String dataLif) {
        this.dataLif = dataLif;
    }

    public String getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(String sourcePort) {
        this.sourcePort = sourcePort;
    }

    /**
     * Prints the scalar fields, then one networkPort[...] entry per available port, each followed
     * by a comma. The ports come before dataLif and sourcePort.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PathOptimizationDialogBean [");
        builder.append(", goodCount=");
        builder.append(goodCount);
        builder.append(", badCount=");
        builder.append(badCount);
        builder.append(", destinationNode=");
        builder.append(destinationNode);
        builder.append(", sourceNode=");
        builder.append(sourceNode);
        builder.append(", clusterName=");
        builder.append(clusterName);
        builder.append(", nfsPathName=");
        builder.append(nfsPathName);
        builder.append(", nfsTargetIP=");
        builder.append(nfsTargetIP);
        builder.append(", suggestedPort=");
        builder.append(suggestedPort);

        // Skipping a null or empty list means no port entries are written, and nothing fails.
        if (availablePorts != null && !availablePorts.isEmpty()) {
            for (NetworkPort networkPort : availablePorts) {
                builder.append("networkPort[").append(networkPort).append("],");
            }
        }
        builder.append(", dataLif=");
        builder.append(dataLif);
        builder.append(", sourcePort=");
        builder.append(sourcePort);
        builder.append("]");
        return builder.toString();
    }

}
