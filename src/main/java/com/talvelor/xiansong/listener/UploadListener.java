/*
 * Callback for an OSS SDK put-object upload. success gets the request and its result. failure gets
 * the request with a client or a service exception. progress reports current against total size
 * and has an empty default, so implementers may leave it out.
 */
package com.talvelor.xiansong.listener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface UploadListener {
    void success(PutObjectRequest request, PutObjectResult result);

    void failure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);

    default void progress(long currentSize, long totalSize){}
}
