/*
 * Adapts the app's HTTP layer to the INet hooks. onCreateUrl turns relative paths into absolute
 * URLs on AppConfig's host. onCreateParams fills the shared header map with the Bearer token, a
 * body signature for every method except "Get", and device, version, location and channel details.
 * getEncodeUrl returns URLs unchanged.
 */
package com.talvelor.xiansong.net;

import android.text.TextUtils;
import android.util.Log;

import com.talvelor.xiansong.AppConfig;
import com.talvelor.xiansong.GlobalApplication;
import com.talvelor.xiansong.config.Const;
import com.talvelor.xiansong.manage.ConfigManager;
import com.talvelor.xiansong.manage.UserManager;

import java.util.Locale;
import java.util.Map;

import aldevel.appbase.net.INet;
import aldevel.appbase.util.AppUtils;
import aldevel.appbase.util.DeviceUtils;

import org.apache.commons.codec.digest.DigestUtils;

public class Net implements INet {
	private static final String TAG = "Net";

	// salt wrapped around the request body when computing the "sign" header
	private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

	@Override
	public String onCreateUrl(final String url) {
		// The "http" prefix test also matches "https" URLs; everything else gets the host
		// prepended.
		if (url.startsWith("http")) {
			return url;
		} else {
			return AppConfig.getHostUrl() + url;
		}
	}

	@Override
	public void onCreateParams(final String url, Map<String, String> header, Map<String, String> getParams, Map<String, String> parms, String body, String method) {
		header.put("Authorization", UserManager.getToken());

		// The comparison is case-sensitive, so only exactly "Get" skips signing.
		if (!method.equals("Get")) {
			if (parms != null && parms.size() > 0) {
				// The sign is the upper-cased MD5 hex of the salt, the params serialised to JSON
				// by GSON, and the salt again.
				header.put("sign", DigestUtils.md5Hex(SIGN_SALT + Const.GSON.toJson(parms) + SIGN_SALT).toUpperCase(Locale.getDefault()));
				Log.e("签名", DigestUtils.md5Hex(SIGN_SALT + Const.GSON.toJson(parms) + SIGN_SALT).toUpperCase(Locale.getDefault()));
			}
			// When both params and a body are present, this put replaces the params signature, so
			// the body decides the sign.
			if (!TextUtils.isEmpty(body)) {
				header.put("sign", DigestUtils.md5Hex(SIGN_SALT + body + SIGN_SALT).toUpperCase(Locale.getDefault()));
				Log.e("签名1", DigestUtils.md5Hex(SIGN_SALT + body + SIGN_SALT).toUpperCase(Locale.getDefault()));
			}
			// With neither params nor body, the sign is the hash of salt + salt, so non-Get
			// requests always carry a sign header.
			if (!header.containsKey("sign")) {
				header.put("sign", DigestUtils.md5Hex(SIGN_SALT + SIGN_SALT).toUpperCase(Locale.getDefault()));
			}
		}

		// The device id is added only once ConfigManager.getAgree() is true.
		if (ConfigManager.getAgree()) {
			header.put("device_id", DeviceUtils.getDeviceId());
		}
		header.put("version_name", "V" + AppUtils.getAppVersion());
		header.put("version_code", String.valueOf(AppUtils.getVersionCode(GlobalApplication.getGlobalContext())));
		header.put("app_type", "2");
		header.put("longitude", String.valueOf(GlobalApplication.sLng));
		header.put("latitude", String.valueOf(GlobalApplication.sLat));
		header.put("channel", GlobalApplication.CHANNEL_NAME);

	}

	@Override
	public String getEncodeUrl(String url) {
		return url;
	}

}
