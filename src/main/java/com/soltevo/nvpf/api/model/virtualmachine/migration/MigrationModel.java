/*
 * Holds the settings and derived checks for moving a set of scanned VMs onto a datastore, which is
 * either existing or newly provisioned. Both constructors fill in the same defaults: NFS type,
 * online alignment, the existing-datastore path, and grow values in MB. Setting the qualified
 * hosts immediately rebuilds the host error array and the per-protocol licensing arrays from those
 * hosts' state and datastore counts. Several getters compute their result on demand from
 * vmsToAlign, qualifiedHosts or offset rather than returning a stored value. As a result, the VMs
 * and hosts must be set before those getters are called, or the loops over them fail on null.
 */
package com.soltevo.nvpf.api.model.virtualmachine.migration;

import com.soltevo.nvpf.api.model.ModelObject;
import com.soltevo.nvpf.api.model.datastore.Datastore;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningErrorEnum;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningErrorMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningMessage;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetController;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetControllerDetail;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningTargetStoragePod;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningWarningEnum;
import com.soltevo.nvpf.api.model.datastore.provisioning.ProvisioningWarningMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MigrationModel extends ModelObject {

	private static final long serialVersionUID = 2010307013874058143L;

	/**
	 * Both grow defaults are MB counts produced by convertGBToMB: 100 GB gives 102400 and 1 GB
	 * gives 1024. The metadata size is 1 GB in bytes, 1073741824, which still fits in an int.
	 */
	private static final int DEFAULT_DATASTORE_GROW_SIZE_MBS = (int) convertGBToMB(100);
	private static final int DEFAULT_GROW_INCREMENT_MBS = (int) convertGBToMB(1);
	private static final int VM_METADATA_SIZE_BYTES = (int) convertGBToByte(1);

	/**
	 * This limit is also the starting cap for NFS headroom in getLicensingErrors, so changing it
	 * changes both checks.
	 */
	public static final int MAX_NUMBER_OF_VMFS_DATASTORES = 256;

	public static final int MAX_DATASTORE_NAME_LENGTH = 42;

	public static final int MIN_DATASTORE_SIZE_BYTES = 1073741824;

	public static final String NFS = "NFS";

	public static final String VMFS = "VMFS";

	public static final String FCP = "FC/FCoE";

	public static final String ISCSI = "iSCSI";

	/**
	 * These VMs are the input for the offset set by the array constructor and for every size
	 * calculation in getMinDatastoreSize.
	 */
	private ScannedVirtualMachine[] vmsToAlign;

	/**
	 * Assigned only through setQualifiedHosts, which rebuilds the error arrays, and read by
	 * isAreDestinationsAllVSphere5.
	 */
	private MigrationHost[] qualifiedHosts;

	private Datastore[] availableDatastores;

	private ProvisioningTargetController provisioningTargetController;

	private ProvisioningTargetControllerDetail provisioningTargetControllerDetail;

	private ProvisioningTargetStoragePod provisioningTargetStoragePod;

	private Datastore datastore;

	private String datastoreType;

	private Integer offset;
	
	private boolean isVFilerContext;
	
	private String vfilerContext;

	private String alignmentType;

	private String storagePath;

	private String datastoreName;

	private boolean createVolumeWrapper;

	// thin provisioning flag
	private boolean thinProvision;

	// auto grow
	private boolean autoGrow;

	private double growIncrement;

	private double maxGrowSize;

	private String blockSize;

	/**
	 * The getter overwrites this on every call, so a value passed to the setter only lasts until
	 * the next get.
	 */
	private boolean areDestinationsAllVSphere5;

	private String vcontrollerId;

	private String datastoreProtocol;

	private String aggrOrVolName;

	/**
	 * Zero means not yet chosen; getDatastoreSize then fills in a size in MB rounded up to whole
	 * GB.
	 */
	private double datastoreSize;

	private double minDatastoreSizeGB;

	private Integer blockSizeForSpec;

	private ProvisioningMessage[] hostErrors;

	private ProvisioningMessage[] nfsLicensingErrors;

	private ProvisioningMessage[] fcpLicensingErrors;

	private ProvisioningMessage[] iscsiLicensingErrors;

	/**
	 * The no-arg constructor leaves vmsToAlign null, so setVmsToAlign must run before
	 * getDatastoreSize, getMinDatastoreSizeGB or getOptimizedDatastoreName's offset logic can be
	 * relied on.
	 */
	private HashMap<String, ScannedVirtualMachine[]> datastoreVMMap;

	/**
	 * Initializes an instance with default values
	 */
	public MigrationModel() {
		// These defaults repeat in the array constructor; change both together so that the two
		// ways of building the model agree.
		setDatastoreType(NFS);
		setAlignmentType("ONLINE_ALIGNMENT");
		setStoragePath("EXISTING_DATASTORE");
		setDatastoreName("newDatastore");
		setCreateVolumeWrapper(false);
		setThinProvision(false);
		setAutoGrow(false);
		setGrowIncrement(DEFAULT_GROW_INCREMENT_MBS);
		setMaxGrowSize(DEFAULT_DATASTORE_GROW_SIZE_MBS);
		setBlockSize("Default");
	}

	/**
	 * Takes the offset from the first VM only, so a null or empty array throws before any default
	 * is set.
	 */
	public MigrationModel(ScannedVirtualMachine[] vmsToAlign) {
		this.vmsToAlign = vmsToAlign;
		setOffset(vmsToAlign[0].getOffset());
		setDatastoreType(NFS);
		setAlignmentType("ONLINE_ALIGNMENT");
		setStoragePath("EXISTING_DATASTORE");
		setDatastoreName("newDatastore");
		setCreateVolumeWrapper(false);
		setThinProvision(false);
		setAutoGrow(false);
		setGrowIncrement(DEFAULT_GROW_INCREMENT_MBS);
		setMaxGrowSize(DEFAULT_DATASTORE_GROW_SIZE_MBS);
		setBlockSize("Default");
	}

	/**
	 * The conversions below use binary units, 1024 per step, and work in double. GB to byte
	 * multiplies by 1024 three times, for example.
	 */
	private static double convertGBToMB(double val) {
		return val * 1024;
	}

	private static double convertGBToByte(double val) {
		return convertGBToMB(val) * 1024 * 1024;
	}

	private static double convertMBToGB(double val) {
		return val / 1024;
	}

	private static double convertByteToMB(double val) {
		return val / 1024 / 1024;
	}

	private static double convertByteToGB(double val) {
		return convertMBToGB(convertByteToMB(val));
	}

	/**
	 * @return the vmsToAlign
	 */
	public ScannedVirtualMachine[] getVmsToAlign() {
		return vmsToAlign;
	}

	/**
	 * @param vmsToAlign
	 *            the vmsToAlign to set
	 */
	public void setVmsToAlign(ScannedVirtualMachine[] vmsToAlign) {
		this.vmsToAlign = vmsToAlign;
	}

	/**
	 * @return the qualifiedHosts
	 */
	public MigrationHost[] getQualifiedHosts() {
		return qualifiedHosts;
	}

	/**
	 * @return the datastore
	 */
	public Datastore getDatastore() {
		return datastore;
	}

	/**
	 * @param datastore
	 *            the datastore to set
	 */
	public void setDatastore(Datastore datastore) {
		this.datastore = datastore;
	}

	/**
	 * @return the vcontrollerId
	 */
	public String getVcontrollerId() {
		return vcontrollerId;
	}

	/**
	 * @param vcontrollerId
	 *            the vcontrollerId to set
	 */
	public void setVcontrollerId(String vcontrollerId) {
		this.vcontrollerId = vcontrollerId;
	}

	/**
	 * @return the isVFilerContext
	 */
	public boolean isVFilerContext() {
		return isVFilerContext;
	}

	/**
	 * @param isVFilerContext the isVFilerContext to set
	 */
	public void setVFilerContext(boolean isVFilerContext) {
		this.isVFilerContext = isVFilerContext;
	}

	/**
	 * @return the vfilerContext
	 */
	public String getVfilerContext() {
		return vfilerContext;
	}

	/**
	 * @param vfilerContext the vfilerContext to set
	 */
	public void setVfilerContext(String vfilerContext) {
		this.vfilerContext = vfilerContext;
	}

	/**
	 * @param qualifiedHosts
	 *            the qualifiedHosts to set
	 */
	public void setQualifiedHosts(MigrationHost[] qualifiedHosts) {
		this.qualifiedHosts = qualifiedHosts;
		// Setting hosts recomputes hostErrors and the three licensing arrays right away, so they
		// always reflect the host array last set through this method.
		getLicensingErrors();
	}

	/**
	 * @return the availableDatastores
	 */
	public Datastore[] getAvailableDatastores() {
		return availableDatastores;
	}

	/**
	 * @param availableDatastores
	 *            the availableDatastores to set
	 */
	public void setAvailableDatastores(Datastore[] availableDatastores) {
		this.availableDatastores = availableDatastores;
	}

	/**
	 * @return the areDestinationsAllVSphere5
	 */
	public boolean isAreDestinationsAllVSphere5() {
		// Returns false at the first host whose version is null or not "VERSION_5", ignoring case.
		// An empty host array gives true, and a null one throws.
		for (MigrationHost host : getQualifiedHosts()) {
			if (host.getVersion() == null
					|| !host.getVersion().equalsIgnoreCase("VERSION_5")) {
				areDestinationsAllVSphere5 = false;
				return areDestinationsAllVSphere5;
			}
		}

		areDestinationsAllVSphere5 = true;
		return areDestinationsAllVSphere5;
	}

	/**
	 * @param areDestinationsAllVSphere5
	 *            the areDestinationsAllVSphere5 to set
	 */
	public void setAreDestinationsAllVSphere5(
			boolean areDestinationsAllVSphere5) {
		this.areDestinationsAllVSphere5 = areDestinationsAllVSphere5;
	}

	/**
	 * @return the datastoreType
	 */
	public String getDatastoreType() {
		return datastoreType;
	}

	/**
	 * @param dataStoreType
	 *            the datastoreType to set
	 */
	public void setDatastoreType(String dataStoreType) {
		this.datastoreType = dataStoreType;
	}

	/**
	 * @return the offset
	 */
	public Integer getOffset() {
		return offset;
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	/**
	 * @return the alignmentType
	 */
	public String getAlignmentType() {
		return alignmentType;
	}

	/**
	 * @param alignmentType
	 *            the alignmentType to set
	 */
	public void setAlignmentType(String alignmentType) {
		this.alignmentType = alignmentType;
	}

	/**
	 * @return the storagePath
	 */
	public String getStoragePath() {
		return storagePath;
	}

	/**
	 * @param storagePath
	 *            the storagePath to set
	 */
	public void setStoragePath(String storagePath) {
		this.storagePath = storagePath;
	}

	/**
	 * @return the datastoreName
	 */
	public String getDatastoreName() {
		return datastoreName;
	}

	/**
	 * @param datastoreName
	 *            the datastoreName to set
	 */
	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	/**
	 * @return the createVolumeWrapper
	 */
	public boolean isCreateVolumeWrapper() {
		return createVolumeWrapper;
	}

	/**
	 * @param createVolumeWrapper
	 *            the createVolumeWrapper to set
	 */
	public void setCreateVolumeWrapper(boolean createVolumeWrapper) {
		this.createVolumeWrapper = createVolumeWrapper;
	}

	/**
	 * @return the thinProvision
	 */
	public boolean isThinProvision() {
		return thinProvision;
	}

	/**
	 * @param thinProvision
	 *            the thinProvision to set
	 */
	public void setThinProvision(boolean thinProvision) {
		this.thinProvision = thinProvision;
	}

	/**
	 * @return the autoGrow
	 */
	public boolean isAutoGrow() {
		return autoGrow;
	}

	/**
	 * @param autoGrow
	 *            the autoGrow to set
	 */
	public void setAutoGrow(boolean autoGrow) {
		this.autoGrow = autoGrow;
	}

	/**
	 * @return the growIncrement
	 */
	public double getGrowIncrement() {
		return growIncrement;
	}

	/**
	 * @param growIncrement
	 *            the growIncrement to set
	 */
	public void setGrowIncrement(double growIncrement) {
		this.growIncrement = growIncrement;
	}

	/**
	 * @return the maxGrowSize
	 */
	public double getMaxGrowSize() {
		return maxGrowSize;
	}

	/**
	 * @param maxGrowSize
	 *            the maxGrowSize to set
	 */
	public void setMaxGrowSize(double maxGrowSize) {
		this.maxGrowSize = maxGrowSize;
	}

	/**
	 * @return the blockSize
	 */
	public String getBlockSize() {
		return blockSize;
	}

	/**
	 * @param blockSize
	 *            the blockSize to set
	 */
	public void setBlockSize(String blockSize) {
		this.blockSize = blockSize;
	}

	/**
	 * @return the provisioningTargetController
	 */
	public ProvisioningTargetController getProvisioningTargetController() {
		return provisioningTargetController;
	}

	/**
	 * @param provisioningTargetController
	 *            the provisioningTargetController to set
	 */
	public void setProvisioningTargetController(
			ProvisioningTargetController provisioningTargetController) {
		this.provisioningTargetController = provisioningTargetController;
	}

	/**
	 * @return the provisioningTargetControllerDetail
	 */
	public ProvisioningTargetControllerDetail getProvisioningTargetControllerDetail() {
		return provisioningTargetControllerDetail;
	}

	/**
	 * @param provisioningTargetControllerDetail
	 *            the provisioningTargetControllerDetail to set
	 */
	public void setProvisioningTargetControllerDetail(
			ProvisioningTargetControllerDetail provisioningTargetControllerDetail) {
		this.provisioningTargetControllerDetail = provisioningTargetControllerDetail;
	}

	/**
	 * @return the provisioningTargetStoragePod
	 */
	public ProvisioningTargetStoragePod getProvisioningTargetStoragePod() {
		// Lazily creates an empty storage pod, so callers always get a non-null object; setting
		// null just causes a fresh one on the next get.
		if (provisioningTargetStoragePod == null) {
			provisioningTargetStoragePod = new ProvisioningTargetStoragePod();
		}

		return provisioningTargetStoragePod;
	}

	/**
	 * @param provisioningTargetStoragePod
	 *            the provisioningTargetStoragePod to set
	 */
	public void setProvisioningTargetStoragePod(
			ProvisioningTargetStoragePod provisioningTargetStoragePod) {
		this.provisioningTargetStoragePod = provisioningTargetStoragePod;
	}

	/**
	 * @return the datastoreProtocol
	 */
	public String getDatastoreProtocol() {
		return datastoreProtocol;
	}

	/**
	 * @param datastoreProtocol
	 *            the datastoreProtocol to set
	 */
	public void setDatastoreProtocol(String datastoreProtocol) {
		this.datastoreProtocol = datastoreProtocol;
	}

	/**
	 * @return the hostErrors
	 */
	public ProvisioningMessage[] getHostErrors() {
		return hostErrors;
	}

	/**
	 * @param hostErrors
	 *            the hostErrors to set
	 */
	public void setHostErrors(ProvisioningMessage[] hostErrors) {
		this.hostErrors = hostErrors;
	}

	/**
	 * @return the nfsLicensingErrors
	 */
	public ProvisioningMessage[] getNfsLicensingErrors() {
		return nfsLicensingErrors;
	}

	/**
	 * @param nfsLicensingErrors
	 *            the nfsLicensingErrors to set
	 */
	public void setNfsLicensingErrors(ProvisioningMessage[] nfsLicensingErrors) {
		this.nfsLicensingErrors = nfsLicensingErrors;
	}

	/**
	 * @return the fcpLicensingErrors
	 */
	public ProvisioningMessage[] getFcpLicensingErrors() {
		return fcpLicensingErrors;
	}

	/**
	 * @param fcpLicensingErrors
	 *            the fcpLicensingErrors to set
	 */
	public void setFcpLicensingErrors(ProvisioningMessage[] fcpLicensingErrors) {
		this.fcpLicensingErrors = fcpLicensingErrors;
	}

	/**
	 * @return the iscsiLicensingErrors
	 */
	public ProvisioningMessage[] getIscsiLicensingErrors() {
		return iscsiLicensingErrors;
	}

	/**
	 * @param iscsiLicensingErrors
	 *            the iscsiLicensingErrors to set
	 */
	public void setIscsiLicensingErrors(ProvisioningMessage[] iscsiLicensingErrors) {
		this.iscsiLicensingErrors = iscsiLicensingErrors;
	}

	/**
	 * Sorts hosts into three groups. Standby hosts give an error, and so do maintenance-mode
	 * hosts, whose flag defaults to true in MigrationHost. Every other host adds protocol warnings
	 * and contributes its datastore counts. The NFS limit is the smallest remaining NFS capacity
	 * among usable hosts. The VMFS count is the largest VMFS count among them.
	 */
	private void getLicensingErrors() {
		List<ProvisioningMessage> hostError = new ArrayList<ProvisioningMessage>();
		List<ProvisioningMessage> nfsLicensingError = new ArrayList<ProvisioningMessage>();
		List<ProvisioningMessage> fcpLicensingError = new ArrayList<ProvisioningMessage>();
		List<ProvisioningMessage> iscsiLicensingError = new ArrayList<ProvisioningMessage>();

		// With no hosts, only hostErrors is rebuilt here, and the method returns before the three
		// protocol arrays are touched.
		if (qualifiedHosts == null || qualifiedHosts.length == 0) {
			hostError.add(new ProvisioningErrorMessage(
					ProvisioningErrorEnum.NO_QUALIFIED_HOSTS_ERROR));

			hostErrors = hostError.toArray(new ProvisioningMessage[hostError.size()]);
			return;
		}

		// Both start at 256. If every host is in standby or maintenance, neither limit moves, and
		// no capacity error is added.
		int maxAllowedNfsDatastores = MAX_NUMBER_OF_VMFS_DATASTORES;
		int maxDatastores = MAX_NUMBER_OF_VMFS_DATASTORES;
		int currentDatastores = 0;
		int allowedNfsDatastores;

		for (MigrationHost host : qualifiedHosts) {
			// Power state is compared ignoring case, and MigrationHost defaults it to "UNKNOWN".
			// Standby is checked first, so a standby host in maintenance mode reports only the
			// standby error.
			if (host.getPowerState().equalsIgnoreCase("standby")) {
				hostError.add(new ProvisioningErrorMessage(
						ProvisioningErrorEnum.HOST_IN_STAND_BY_ERROR, host
								.getName()));
			} else if (host.isInMantMode()) {
				hostError.add(new ProvisioningErrorMessage(
						ProvisioningErrorEnum.HOST_IN_MAINTENANCE_MODE_ERROR,
						host.getName()));
			} else {
				if (!host.isNfsSupported()) {
					nfsLicensingError.add(new ProvisioningWarningMessage(
							ProvisioningWarningEnum.HOST_TYPE_SUPPORTED_WARNING,
							host.getName(), NFS));
				}

				if (!host.isFcpSupported()) {
					fcpLicensingError.add(new ProvisioningWarningMessage(
							ProvisioningWarningEnum.HOST_TYPE_SUPPORTED_WARNING,
							host.getName(), FCP));
				}

				if (!host.isIscsiSupported()) {
					iscsiLicensingError.add(new ProvisioningWarningMessage(
							ProvisioningWarningEnum.HOST_TYPE_SUPPORTED_WARNING,
							host.getName(), ISCSI));
				}

				// This is the host's remaining NFS capacity. For example, hosts with 64/60 and
				// 64/64 give 4 and 0, so the minimum becomes 0 and the NFS error below fires.
				allowedNfsDatastores = host.getMaxNfsDatastores()
						- host.getNfsDatastoreCount();

				if (allowedNfsDatastores < maxAllowedNfsDatastores) {
					maxAllowedNfsDatastores = allowedNfsDatastores;
				}

				if (host.getVmfsDatastoreCount() > currentDatastores) {
					currentDatastores = host.getVmfsDatastoreCount();
				}
			}
		}

		// NFS warnings and this capacity error share one list, since both are ProvisioningMessage.
		if (maxAllowedNfsDatastores <= 0) {
			nfsLicensingError
					.add(new ProvisioningErrorMessage(
							ProvisioningErrorEnum.MAX_NFS_DATASTORES_EXCEEDED));
		}

		// One host at 256 VMFS datastores is enough to block both block protocols, so the same
		// error is added to the FCP list and the iSCSI list.
		if ((maxDatastores - currentDatastores) <= 0) {
			fcpLicensingError
					.add(new ProvisioningErrorMessage(
							ProvisioningErrorEnum.MAX_VMFS_DATASTORES_EXCEEDED));

			iscsiLicensingError
					.add(new ProvisioningErrorMessage(
							ProvisioningErrorEnum.MAX_VMFS_DATASTORES_EXCEEDED));
		}

		// Each array is presized to the list length so that toArray fills it in place.
		hostErrors = new ProvisioningMessage[hostError.size()];
		hostErrors = hostError.toArray(hostErrors);

		nfsLicensingErrors = new ProvisioningMessage[nfsLicensingError.size()];
		nfsLicensingErrors = nfsLicensingError.toArray(nfsLicensingErrors);

		fcpLicensingErrors = new ProvisioningMessage[fcpLicensingError.size()];
		fcpLicensingErrors = fcpLicensingError.toArray(fcpLicensingErrors);

		iscsiLicensingErrors = new ProvisioningMessage[iscsiLicensingError
				.size()];
		iscsiLicensingErrors = iscsiLicensingError.toArray(iscsiLicensingErrors);
	}

	/**
	 * @return the aggrOrVolumeName
	 */
	public String getAggrOrVolName() {
		return aggrOrVolName;
	}

	/**
	 * @param aggrOrVolumeName
	 *            the aggrOrVolumeName to set
	 */
	public void setAggrOrVolName(String aggrOrVolumeName) {
		aggrOrVolName = aggrOrVolumeName;
	}

	/**
	 * @return the optimizedDatastoreName
	 */
	public String getOptimizedDatastoreName() {
		// Appends "_optimized_" and the offset only for VMFS or NFS with a non-null, non-zero
		// offset. For example, "newDatastore" with offset 7 becomes "newDatastore_optimized_7".
		// Any other type returns the base name unchanged. The type is read only when the name and
		// offset pass, and then it must be non-null.
		String baseName = getDatastoreName();
		Integer localOffset = getOffset();

		if (baseName != null && localOffset != null && localOffset != 0
				&& getDatastoreType().equalsIgnoreCase(VMFS)) {
			return baseName + "_optimized_" + localOffset;
		}

		// Reads the offset field directly, while the VMFS branch uses localOffset. Both hold the
		// same value because getOffset returns the field.
		if (baseName != null && offset != null && offset != 0
				&& getDatastoreType().equalsIgnoreCase(NFS)) {
			return baseName + "_optimized_" + localOffset;
		}

		return baseName;
	}

	/**
	 * @return the datastoreSize
	 */
	public double getDatastoreSize() {
		// Rounds the minimum size in MB up to a whole number of GB, still expressed in MB. For
		// example, 12390.4 MB becomes ceil(12.1) * 1024 = 13312. Setting 0 brings back the
		// computed value on the next call.
		if (datastoreSize == 0) {
			setDatastoreSize(Math.ceil(this.getMinDatastoreSize() / 1024) * 1024);
		}

		return datastoreSize;
	}

	/**
	 * @param datastoreSize
	 *            the datastoreSize to set
	 */
	public void setDatastoreSize(double datastoreSize) {
		this.datastoreSize = datastoreSize;
	}

	/**
	 * Adds up the committed bytes of all VMs, adds 1 GB of metadata, then adds 10 percent using
	 * long division, and returns MB. For example, 10 GB of VMs gives 11 GB, then about 12.1 GB,
	 * which is about 12390.4 MB.
	 */
	private double getMinDatastoreSize() {
		long minDatastoreSize = 0;

		for (ScannedVirtualMachine vm : getVmsToAlign()) {
			minDatastoreSize += vm.getCommittedBytes();
		}

		// add 1GB for metadata
		minDatastoreSize += VM_METADATA_SIZE_BYTES;

		// anticipate growth
		minDatastoreSize += minDatastoreSize / 10;

		return convertByteToMB(minDatastoreSize);
	}

	/**
	 * @return the minDatastoreSizeGB
	 */
	public double getMinDatastoreSizeGB() {
		// Recomputed on every call from vmsToAlign, so a value set through setMinDatastoreSizeGB
		// is overwritten here. 12390.4 MB gives about 12.1.
		minDatastoreSizeGB = convertMBToGB(this.getMinDatastoreSize());

		return minDatastoreSizeGB;
	}

	/**
	 * @param minDatastoreSizeGB
	 *            the minDatastoreSizeGB to set
	 */
	public void setMinDatastoreSizeGB(double minDatastoreSizeGB) {
		this.minDatastoreSizeGB = minDatastoreSizeGB;
	}

	/**
	 * @return the blockSizeForSpec
	 */
	public Integer getBlockSizeForSpec() {
		// Zero and null are both returned as null, so callers cannot tell an unset block size from
		// a zero one.
		if (blockSizeForSpec == null || blockSizeForSpec == 0) {
			return null;
		}
		return blockSizeForSpec;
	}

	/**
	 * @param blockSizeForSpec
	 *            the blockSizeForSpec to set
	 */
	public void setBlockSizeForSpec(Integer blockSizeForSpec) {
		this.blockSizeForSpec = blockSizeForSpec;
	}

	public HashMap<String, ScannedVirtualMachine[]> getDatastoreVMMap() {
		return datastoreVMMap;
	}

	public void setDatastoreVMMap(
			HashMap<String, ScannedVirtualMachine[]> datastoreVMMap) {
		this.datastoreVMMap = datastoreVMMap;
	}

}
