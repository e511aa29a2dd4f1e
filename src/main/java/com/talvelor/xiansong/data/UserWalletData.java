/*
 * Holds two long amounts, a balance and a diamond value.
 */
package com.talvelor.xiansong.data;

public class UserWalletData {

    public long balance;
    public long diamond;
}
