/*
 * Groups two enums, one of storage capabilities that each carry a display string and one of
 * adaptive QoS levels. The outer class holds no state of its own.
 */
package com.soltevo.nvpf.api.model.datastore.provisioning;

import java.io.Serializable;

public class ProfileCapabilityEnum implements Serializable {

	public enum STORAGE_CAPABILITIES {

		PROTOCOL("Protocol"), ADAPTIVE_QOS("Adaptive_QoS"), TIERING_POLICY("TieringPolicy"), PLATFORM_TYPE("PlatformType"),
		SPACEEFFICIENCY("spaceEfficiency"), MAX_THROUGHPUT_IOPS("MaxThroughput_IOPS"),MIN_THROUGHPUT_IOPS("MinThroughput_IOPS"), COMPRESSION("Compression"), DEDUPLICATION(
				"Deduplication"), REPLICATION("Replication"), RPO("DisasterRecovery_RPO"),  ENCRYPTION("Encryption");

		private String name;

		private STORAGE_CAPABILITIES(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
		
		/**
		 * Scans values() in order and compares the input with each display name, not the constant
		 * name, ignoring case. It returns null when nothing matches or the input is null. For
		 * example, "maxthroughput_iops" gives MAX_THROUGHPUT_IOPS, but "MAX_THROUGHPUT_IOPS" and
		 * "RPO" both return null.
		 */
		public static STORAGE_CAPABILITIES fromString(String name) {
			for (STORAGE_CAPABILITIES storageCapability : values()) {
				if (storageCapability.name.equalsIgnoreCase(name))
					return storageCapability;
			}
			return null;
		}

	}

	public enum ADAPTIVE_QOS {
		EXTREME, PERFORMANCE, VALUE
	}
}
