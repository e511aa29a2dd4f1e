// Stand-in for the EaseIM kit (Hyphenate native code + IM server not available): gives a user's name/avatar.
package com.hyphenate.easeui.provider;

import com.hyphenate.easeui.domain.EaseUser;

public interface EaseUserProfileProvider {
    EaseUser getUser(String username);
}
