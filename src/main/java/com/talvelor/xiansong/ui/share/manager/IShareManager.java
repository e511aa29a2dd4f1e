/*
 * Defines the single operation by which a share manager posts content to a target scene.
 */
package com.talvelor.xiansong.ui.share.manager;

public interface IShareManager {
    void share(ShareContent shareContent, int shareScene);
}
