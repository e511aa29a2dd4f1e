/*
 * Holds the response to a file upload: an error code, a message and a data object carrying
 * file_path and url. check passes only when success() holds and data is non-null.
 */
package com.talvelor.xiansong.net;

import aldevel.appbase.net.IResponseData;

public class UploadFileResponse implements IResponseData {

    public String code;

    public String msg;

    public DataDTO data;

    /**
     * msg starts as "" and data as null, so hasData stays false until a parsed response fills
     * data.
     */
    public UploadFileResponse() {
        this.msg = "";
        this.data = null;
    }

    @Override
    public void setErrorCode(String errorCode) {
        code = errorCode;
    }

    @Override
    public String getErrorCode() {
        return code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean check() {
        return success() && hasData();
    }

    @Override
    public boolean hasData() {
        return data != null;
    }

    public static class DataDTO {
        public String file_path;
        public String url;
    }
}
