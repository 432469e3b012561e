/*
 * Groups five consecutive integer command IDs, 10001 through 10005, as implicitly static final
 * interface constants.
 */
package com.tencent.mars;

public interface BaseConstants {

    int PUSHMSG_CMDID     = 10001;
    int FLOW_CMDID        = 10002;
    int CONNSTATUS_CMDID  = 10003;
    int CGIHISTORY_CMDID  = 10004;
    int SDTRESULT_CMDID   = 10005;
}
