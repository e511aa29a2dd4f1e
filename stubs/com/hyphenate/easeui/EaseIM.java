// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): kit entry,
// starts the SDK stand-in and holds the user provider the kit's lists ask for names and avatars.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;

public class EaseIM {
    private static final EaseIM sInstance = new EaseIM();
    private EaseUserProfileProvider mUserProvider;

    public static EaseIM getInstance() {
        return sInstance;
    }

    public boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        return true;
    }

    public EaseIM setUserProvider(EaseUserProfileProvider provider) {
        mUserProvider = provider;
        return this;
    }

    public EaseUserProfileProvider getUserProvider() {
        return mUserProvider;
    }
}
