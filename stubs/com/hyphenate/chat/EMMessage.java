// Stand-in for the Hyphenate chat SDK (native code + IM server not available): a message with body, ends,
// direction, status, unread flag and attributes, kept in memory by EMChatManager.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds messages whose sender is set to the logged-in account at creation; unlike the Hyphenate
 * SDK, image and video messages get a plain file body here.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static final AtomicLong sIds = new AtomicLong(System.currentTimeMillis());
    private String mMsgId = String.valueOf(sIds.incrementAndGet());
    private Type mType;
    private EMMessageBody mBody;
    private String mFrom;
    private String mTo;
    private Direct mDirect = Direct.SEND;
    private Status mStatus = Status.CREATE;
    private boolean mUnread;
    private long mMsgTime = System.currentTimeMillis();
    private Map<String, Object> mAttributes = new HashMap<>();

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage message = new EMMessage();
        message.mType = type;
        message.mBody = body;
        message.mFrom = EMClient.getInstance().getCurrentUser();
        message.mTo = to;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return create(Type.TXT, new EMTextMessageBody(content), username);
    }

    /**
     * sendOriginalImage is ignored here, while the Hyphenate SDK records it on the image body.
     */
    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String to) {
        return create(Type.IMAGE, new EMFileMessageBody(imageUri), to);
    }

    /**
     * thumbPath and timeLength are ignored here; the Hyphenate SDK stores them on the video body
     * as thumbnail and duration.
     */
    public static EMMessage createVideoSendMessage(Uri videoUri, String thumbPath, int timeLength, String to) {
        return create(Type.VIDEO, new EMFileMessageBody(videoUri), to);
    }

    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage();
        copy.mMsgId = mMsgId;
        copy.mType = mType;
        copy.mBody = mBody;
        copy.mFrom = mFrom;
        copy.mTo = mTo;
        copy.mDirect = Direct.RECEIVE;
        copy.mStatus = Status.SUCCESS;
        copy.mUnread = true;
        copy.mMsgTime = mMsgTime;
        copy.mAttributes = new HashMap<>(mAttributes);
        return copy;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public Type getType() {
        return mType;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public String getFrom() {
        return mFrom;
    }

    /** The sender; set at creation to the logged-in account. */
    public void setFrom(String from) {
        mFrom = from;
    }

    public String getTo() {
        return mTo;
    }

    public void setTo(String to) {
        mTo = to;
    }

    /** The peer: the receiver of a sent message, the sender of a received one. */
    public String conversationId() {
        return mDirect == Direct.SEND ? mTo : mFrom;
    }

    public Direct direct() {
        return mDirect;
    }

    public void setDirection(Direct direct) {
        mDirect = direct;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public boolean isUnread() {
        return mUnread;
    }

    public void setUnread(boolean unread) {
        mUnread = unread;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        mAttributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = mAttributes.get(key);
        if (!(value instanceof Boolean)) throw new HyphenateException(500, "attribute " + key + " not found");
        return (Boolean) value;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = mAttributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Map<String, Object> ext() {
        return new HashMap<>(mAttributes);
    }
}
