/*
 * Six distinct integer request codes, 1002 through 1007, for matching returned results to their
 * requests.
 */
package com.talvelor.xiansong.consts;

public interface JumperResult {
    int REQUEST_CODE_GALLEY = 1002;
    int REQUEST_CODE_TAILORING = 1003;
    int REQUEST_CODE_AVATAR = 1004;
    int REQUEST_CODE_COLUMN = 1006;
    int REQUEST_CODE_VIDEO = 1005;
    int HUAN_REQUEST_CODE_GALLEY = 1007;
}
