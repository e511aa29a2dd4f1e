/*
 * Hooks a caller supplies to build full request URLs from suffixes, adjust headers and parameters
 * before sending, and encode URLs.
 */
package aldevel.appbase.net;

import java.util.Map;

public interface INet {
    /**
     * 生成完整的请求地址
     */
    String onCreateUrl(String suffix);

    /**
     * 处理请求参数
     */
    void onCreateParams(String url, Map<String, String> headerParams, Map<String, String> getParams, Map<String, String> postParams, String json, String mode);

    /**
     * 获取编码后的url地址
     */
    String getEncodeUrl(String originUrl);

}
