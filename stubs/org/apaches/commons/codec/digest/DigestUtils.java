// Stand-in for a repackaged commons-codec (org.apaches is not served): hands on to commons-codec's DigestUtils.
package org.apaches.commons.codec.digest;

public class DigestUtils {

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
