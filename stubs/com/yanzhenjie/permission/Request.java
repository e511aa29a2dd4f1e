// Stand-in for AndPermission's request (served versions don't take androidx Fragments): asks for the
// permissions not yet granted with ActivityCompat.requestPermissions, then, since the app wires no
// onRequestPermissionsResult, answers the listener at once with the check result (all granted →
// onSucceed, else onFailed with the denied ones).
package com.yanzhenjie.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {
    private final Activity mActivity;
    private final Fragment mFragment;
    private int mRequestCode;
    private String[] mPermissions;
    private PermissionListener mListener;

    Request(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public Request requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public Request callback(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public void start() {
        Activity activity = mActivity != null ? mActivity : mFragment.requireActivity();
        List<String> denied = denied(activity);
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), mRequestCode);
            denied = denied(activity);
        }
        if (denied.isEmpty()) {
            mListener.onSucceed(mRequestCode, Arrays.asList(mPermissions));
        } else {
            mListener.onFailed(mRequestCode, denied);
        }
    }

    private List<String> denied(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!AndPermission.hasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
