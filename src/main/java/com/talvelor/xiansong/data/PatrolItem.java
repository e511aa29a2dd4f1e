/*
 * A mutable record of a time, a factory name, a user and an integer state, kept in private fields
 * behind plain getters and setters that do no checks.
 */
package com.talvelor.xiansong.data;

public class PatrolItem {
    private String mTime;
    private String mFactoryName;
    private String mUser;
    /**
     * Stays 0 until setState is called.
     */
    private int mState;

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getFactoryName() {
        return mFactoryName;
    }

    public void setFactoryName(String factoryName) {
        mFactoryName = factoryName;
    }

    public String getUser() {
        return mUser;
    }

    public void setUser(String user) {
        mUser = user;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
