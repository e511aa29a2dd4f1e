/*
 * Wraps one AliyunSTSTokenDtoBean holding an expiration, a security token and an access key id and
 * secret, all as strings.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;

/**
 * 
 *************************************
 * @category 上传oss token 信息
 * @explain
 *************************************
 */
public class OssData implements Serializable {
    public static class AliyunSTSTokenDtoBean implements Serializable {
        public String expiration;
        public String securityToken;
        public String accessKeySecret;
        public String accessKeyId;
    }

    public AliyunSTSTokenDtoBean aliyunSTSToken;

}
