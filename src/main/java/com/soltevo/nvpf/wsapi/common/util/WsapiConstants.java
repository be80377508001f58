package com.soltevo.nvpf.wsapi.common.util;

/**
 * Values carry no units; callers supply the time unit for each timing constant.
 */
public interface WsapiConstants {

    // Expiration time of a task status from the moment it has been created.
    int  TASK_STATUS_EXPIRATION_TIME     = 3;

    long INITIAL_DELAY                   = 0;
    long PERIOD                          = 30;

    int  MAP_SIZE                        = 20;

    int  QUEUE_TASK_HOLD_TIME            = 20;

    int  CORE_POOL_SIZE                  = 5;

    int  MAXIMUM_POOL_SIZE               = 10;

    int  KEEP_ALIVE_TIME                 = 20;

    int  CAPACITY                        = 10;

}
