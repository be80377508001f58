/*
 * Part of a stand-in for vCenter (the vSphere management server), used because no vCenter can be
 * had here. It keeps vCenter's state in files (see com.vmware.vijava.vim25.mo.StubStore).
 */
package com.vmware.vijava.vim25;

/** How a performance counter rolls its samples up. */
public enum PerfSummaryType {
    average, maximum, minimum, latest, summation, none
}
