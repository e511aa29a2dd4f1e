// Stand-in for the AMap location SDK (native code and device GPS, see README). startLocation()
// delivers one fix on the main thread, read from System property "amap.location"
// ("lat,lng[,province,city,district,aoiName,address]", default 天安门 39.9087,116.3975) or, when
// "amap.location.error" is a non-zero code, a failed fix with that code. As the SDK does, the constructor
// throws until updatePrivacyShow(ctx,true,true) and updatePrivacyAgree(ctx,true) were called.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean sPrivacyShown, sPrivacyAgreed;
    private static final String[] DEFAULT = {"39.9087", "116.3975", "北京市", "北京市", "东城区", "天安门",
            "北京市东城区东长安街天安门"};
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private boolean mStarted;

    public AMapLocationClient(Context context) throws Exception {
        if (!sPrivacyShown || !sPrivacyAgreed) {
            throw new Exception("隐私合规校验失败: 请先调用 updatePrivacyShow 和 updatePrivacyAgree");
        }
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void startLocation() {
        mStarted = true;
        mHandler.post(() -> {
            if (mStarted && mListener != null) {
                mListener.onLocationChanged(makeFix());
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    private static AMapLocation makeFix() {
        AMapLocation fix = new AMapLocation();
        fix.mErrorCode = Integer.parseInt(System.getProperty("amap.location.error", "0").trim());
        if (fix.mErrorCode != 0) {
            return fix;
        }
        String[] v = DEFAULT.clone();
        String setting = System.getProperty("amap.location");
        if (setting != null) {
            String[] parts = setting.split(",");
            System.arraycopy(parts, 0, v, 0, Math.min(parts.length, v.length));
        }
        fix.setLatitude(Double.parseDouble(v[0].trim()));
        fix.setLongitude(Double.parseDouble(v[1].trim()));
        fix.mCountry = "中国";
        fix.mProvince = v[2];
        fix.mCity = v[3];
        fix.mDistrict = v[4];
        fix.mAoiName = v[5];
        fix.mAddress = v[6];
        return fix;
    }
}
