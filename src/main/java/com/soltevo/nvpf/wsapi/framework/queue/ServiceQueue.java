/*
 * Carries no state or behaviour; QueueSelector.getQueue returns this type.
 */
package com.soltevo.nvpf.wsapi.framework.queue;

public class ServiceQueue {
}
