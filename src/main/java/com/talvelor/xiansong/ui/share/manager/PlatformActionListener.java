/*
 * Callback contract for a share outcome: completed with a response, failed, or cancelled.
 */
package com.talvelor.xiansong.ui.share.manager;

public interface PlatformActionListener {
    void onComplete(String response);

    void onError();

    void onCancel();
}
