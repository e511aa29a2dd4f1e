/*
 * Common contract for parsed API responses: result-code constants plus default checks where
 * success means the code equals "0000" and a token failure means "401".
 */
package aldevel.appbase.net;

import java.io.Serializable;

public interface IResponseData extends Serializable {
    String SUCCESS = "0000";
    String NOT_FIND_CODE = "404";
    String TOKEN_ERROR = "401";
    String LIMIT_CODE = "1000";
    String NO_PERMISSIONS_CODE = "1001";
    String PARAMS_CODE = "1002";
    String OTHER_CODE = "1003";
    String SYSTEM_CODE = "1004";

    default boolean check() {
        return success();
    }
    default boolean success() {
        // A null code counts as failure rather than throwing.
        return getErrorCode() == null ? false : getErrorCode().equals(SUCCESS);
    }
    default boolean token(){
        return TOKEN_ERROR.equals(getErrorCode());
    }

    String getErrorCode();
    void setErrorCode(String code);
    void setMsg(String msg);
    boolean hasData();
}
