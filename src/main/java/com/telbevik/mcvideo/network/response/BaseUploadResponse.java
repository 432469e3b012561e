/*
 * Adds nothing to BaseResponse; it gives upload replies their own base type.
 */
package com.telbevik.mcvideo.network.response;

public class BaseUploadResponse extends BaseResponse {
}
