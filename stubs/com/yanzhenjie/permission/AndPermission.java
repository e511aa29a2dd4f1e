// Stand-in for AndPermission (served versions don't take androidx Fragments): checks runtime permissions
// with ContextCompat and builds requests for an Activity or an androidx Fragment.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class AndPermission {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity, null);
    }

    public static Request with(Fragment fragment) {
        return new Request(null, fragment);
    }
}
