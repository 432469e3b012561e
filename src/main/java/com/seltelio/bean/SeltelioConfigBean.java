package com.seltelio.bean;

/**
 * Answer of api/report/config (and of the uploads): the client IP, server time, sample rate,
 * excluded types and expiry, in the same data as an upload result.
 */
public class SeltelioConfigBean extends SeltelioBaseResult<SeltelioUploadResult.DataBean> {
}
