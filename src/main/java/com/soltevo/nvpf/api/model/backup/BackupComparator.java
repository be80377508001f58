/*
 * Sorts backups for the backup grid by the column and direction in a RequestQuery. The column key
 * is matched against BackupGridLabelEnum's toString values. An unmatched or null column leaves
 * every pair equal, so a stable sort keeps the incoming order.
 */
package com.soltevo.nvpf.api.model.backup;

import com.soltevo.nvpf.api.model.RequestQuery;

import java.util.Comparator;

public class BackupComparator implements Comparator<Backup> {

    private RequestQuery requestQuery;

    public BackupComparator(RequestQuery requestQuery) {
        this.requestQuery = requestQuery;
    }

    /**
     * Descending order is made by swapping the operands rather than negating, so an
     * Integer.MIN_VALUE result cannot overflow.
     */
    @Override
	public int compare(Backup o1, Backup o2) {
        if (requestQuery.getSortedColumn() != null) {
            if (requestQuery.getSortedColumn().equals(BackupGridLabelEnum.NAME.toString())) {
                if (requestQuery.isAscending()) {
                    // Names must be non-null, and case is ignored: "Daily" and "daily" compare as
                    // equal.
                    return o1.getName().compareToIgnoreCase(o2.getName());
                } else {
                    return o2.getName().compareToIgnoreCase(o1.getName());
                }
            } else if (requestQuery.getSortedColumn().equals(BackupGridLabelEnum.ENDTIME.toString())) {
                if (requestQuery.isAscending()) {
                    // The endTime column is ordered by each backup's start time; the start times
                    // must be non-null.
                    return o1.getStartTime().compareTo(o2.getStartTime());
                } else {
                    return o2.getStartTime().compareTo(o1.getStartTime());
                }
            } else if (requestQuery.getSortedColumn().equals(BackupGridLabelEnum.MOUNTED.toString())) {
                if (requestQuery.isAscending()) {
                    // getMounted is unboxed by Boolean.valueOf, so mounted must be non-null; false
                    // sorts before true when ascending.
                    return Boolean.valueOf(o1.getMounted()).compareTo(Boolean.valueOf(o2.getMounted()));
                } else {
                    return Boolean.valueOf(o2.getMounted()).compareTo(Boolean.valueOf(o1.getMounted()));
                }
            } else if (requestQuery.getSortedColumn().equals(BackupGridLabelEnum.VMSNAP.toString())) {
                if (requestQuery.isAscending()) {
                    return Boolean.valueOf(o1.isNoVmSnaps()).compareTo(Boolean.valueOf(o2.isNoVmSnaps()));
                } else {
                    return Boolean.valueOf(o2.isNoVmSnaps()).compareTo(Boolean.valueOf(o1.isNoVmSnaps()));
                }
            }
        }
        // Reached for a null column or one that matches none of the four keys.
        return 0;
    }
}
