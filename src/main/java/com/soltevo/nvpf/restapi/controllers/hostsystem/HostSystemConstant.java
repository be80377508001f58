/*
 * String constants for the host-system endpoints: the two version strings the recommended-values
 * endpoint accepts, and dotted host advanced-option names for NFS, networking, disk and VMFS3
 * settings.
 */
package com.soltevo.nvpf.restapi.controllers.hostsystem;

public interface  HostSystemConstant{
/**
 * The controller compares request versions with these using equals, so callers must send exactly
 * this form, for example 6.5.0 rather than 6.5.
 */
public static final String VERSION_650 ="6.5.0";
public static final String VERSION_670 ="6.7.0";
public static final String NFS_HEARTBEAT_FREQUENCY = "NFS.HeartbeatFrequency";
public static final String NFS_HEARTBEAT_MAX_FAILURES = "NFS.HeartbeatMaxFailures";
public static final String NFS_HEARTBEAT_TIMEOUT = "NFS.HeartbeatTimeout";
public static final String NFS_MAX_QUEUE_DEPTH = "NFS.MaxQueueDepth";
public static final String NFS41_MAX_VOLUMES = "NFS41.MaxVolumes";
public static final String NFS_MAX_VOLUMES = "NFS.MaxVolumes";
public static final String NET_TCP_IP_HEAP_SIZE = "Net.TcpipHeapSize";
public static final String NET_TCP_IP_HEAP_MAX = "Net.TcpipHeapMax";
public static final String DISK_QFULL_SAMPLE_SIZE = "Disk.QFullSampleSize";
public static final String DISK_QFULL_THRESHOLD = "Disk.QFullThreshold";
public static final String VMFS3_ENABLE_BLOCK_DELETE = "VMFS3.EnableBlockDelete";
public static final String VMFS3_HARDWARE_ACCELERATED_LOCKING = "VMFS3.HardwareAcceleratedLocking";
}
