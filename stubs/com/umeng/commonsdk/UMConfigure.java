// Stand-in for Umeng's UMConfigure (the real SDK reports to Umeng's analytics servers): records each
// call in CALLS and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        CALLS.add("submitPolicyGrantResult:" + granted);
    }

    public static void preInit(Context context, String appKey, String channel) {
        CALLS.add("preInit:" + appKey + ":" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        CALLS.add("init:" + appKey + ":" + channel + ":" + deviceType);
    }
}
