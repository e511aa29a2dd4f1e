/*
 * Holds upgrade data: a version number, an int force field, tip lines and a download URL.
 */
package com.talvelor.xiansong.data.upgrade;

import java.util.List;

public class UpgradeInfoBean {

    public int version;

    public int force;

    public List<String> tips;

    public String dl_url;

}
