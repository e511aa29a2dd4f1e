// Stand-in for the Hyphenate chat SDK (native code + IM server not available): an image or video body; the file
// stays local (no file server), shown from its local Uri.
package com.hyphenate.chat;

import android.net.Uri;

public class EMFileMessageBody extends EMMessageBody {
    private final Uri mLocalUri;

    EMFileMessageBody(Uri localUri) {
        mLocalUri = localUri;
    }

    public Uri getLocalUri() {
        return mLocalUri;
    }
}
