/*
 * Keeps one cached user profile in memory, loads it from the USER_INFO storage entry in init, and
 * writes the whole object back after every change. Logged-in state comes from UserInfo.isValid on
 * that cache, and most getters fall back to an empty string when there is no profile. saveInfo
 * takes a login response, while updateInfo takes a server profile and leaves the session fields
 * alone. When a session exists, init also asks the server for the profile again.
 */
package com.talvelor.xiansong.manage;

import android.text.TextUtils;

import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.config.StorageSchema;
import com.talvelor.xiansong.data.UserData;
import com.talvelor.xiansong.data.UserInfo;
import com.talvelor.xiansong.data.login.LoginData;

public class UserManager implements StorageSchema {
	private static final String TAG = "UserManager";

	/**
	 * The single copy read by every static method here; it is null before init and after
	 * deleteUserInfo.
	 */
	private static UserInfo sUserInfo;

	/**
	 * Call this before getIntUserId or setPhone, since both read sUserInfo without a null check.
	 */
	public static void init() {
		sUserInfo = USER_INFO.get();

		if (sUserInfo == null) {
			sUserInfo = new UserInfo();
		}

		// refresh the cached profile from the server when a session exists
		if (isLogin()) {
			// The reply arrives through a callback, so the stored profile is replaced only later
			// and only when data.check() passes.
			Const.API.queryUser(getUserId(), data -> {
				if (data.check()) {
					updateInfo(data.data);
				}
			});
		}
	}

	public static boolean isLogin() {
		return sUserInfo != null && sUserInfo.isValid();
	}

	public static void deleteUserInfo() {
		USER_INFO.delete();
		sUserInfo = null;
	}

	/**
	 * Returns "" while logged out; otherwise the numeric id as text, so id 42 gives "42".
	 */
	public static String getUserId() {
		String ID = "";
		if (isLogin()) {
			ID = String.valueOf(sUserInfo.id);
		} else {
			ID = "";
		}
		return ID;
	}

	public static int getIntUserId() {
		return sUserInfo.id;
	}

	public static String getName() {
		return sUserInfo == null ? "" : sUserInfo.nickname;
	}

	/**
	 * A null data still saves the current object, which may be a freshly created empty one.
	 */
	public static void saveInfo(LoginData data) {
		if (sUserInfo == null) {
			sUserInfo = new UserInfo();
		}

		if (data != null) {
			sUserInfo.nickname = data.nickname;
			sUserInfo.hx_id = data.hx_id;
			sUserInfo.access_token = data.access_token;
			sUserInfo.id = data.id;
			sUserInfo.expires_in = data.expires_in;
			sUserInfo.phone = data.phone;
			sUserInfo.token_type = data.token_type;
			sUserInfo.avatar = data.avatar;
			sUserInfo.hx_password = data.hx_password;
			sUserInfo.uuid = data.uuid;
		}

		USER_INFO.save(sUserInfo);

	}

	public static void setAvatar(String avatar) {
		if (sUserInfo == null) {
			sUserInfo = new UserInfo();
		}
		sUserInfo.avatar = avatar;

		USER_INFO.save(sUserInfo);
	}

	public static void setPhone(String phone) {
		sUserInfo.phone = phone;
		USER_INFO.save(sUserInfo);
	}

	public static void setName(String name) {
		if (sUserInfo == null) {
			sUserInfo = new UserInfo();
		}
		sUserInfo.nickname = name;
		USER_INFO.save(sUserInfo);
	}

	/**
	 * Copies six profile fields but leaves access_token, token_type, expires_in and hx_password as
	 * they were, so the session survives a profile refresh.
	 */
	public static void updateInfo(UserData data) {
		if (sUserInfo == null) {
			sUserInfo = new UserInfo();
		}
		sUserInfo.nickname = data.nickname;
		sUserInfo.hx_id = data.hx_id;
		sUserInfo.uuid = data.uuid;
		sUserInfo.id = data.id;
		sUserInfo.phone = data.phone;
		sUserInfo.avatar = data.avatar;

		USER_INFO.save(sUserInfo);
	}

	public static UserInfo getsUserInfo() {
		return sUserInfo;
	}

	public static String getAvatar() {
		String path = "";
		// A value containing "http" is used as given; any other value is treated as relative, so
		// "a/b.png" becomes ConfigManager.getFileUrl() + "a/b.png".
		if (sUserInfo != null && !TextUtils.isEmpty(sUserInfo.avatar))
			if (sUserInfo.avatar.contains("http"))
				path = sUserInfo.avatar;
			else
				path = ConfigManager.getFileUrl() + sUserInfo.avatar;
		return path;
	}

	public static String getLocalAvatar() {
		return sUserInfo == null ? "" : sUserInfo.avatar;
	}

	public static String getEmId() {
		// Hyphens are stripped from the uuid, so "ab-cd" yields "abcd".
		return sUserInfo != null && sUserInfo.uuid != null && !TextUtils.isEmpty(sUserInfo.uuid) ? sUserInfo.uuid.replaceAll("-", "") : "";
	}

	public static String getEmPsd() {
		return sUserInfo != null && sUserInfo.hx_password != null && !TextUtils.isEmpty(sUserInfo.hx_password) ? sUserInfo.hx_password : "";
	}

	public static String getPhone() {
		return sUserInfo != null && sUserInfo.phone != null ? sUserInfo.phone : "";
	}

	public static String getToken() {
		// Net sends this value as the Authorization header, and it is "" when logged out.
		return isLogin() && sUserInfo != null ? "Bearer " + sUserInfo.access_token : "";
	}
}
