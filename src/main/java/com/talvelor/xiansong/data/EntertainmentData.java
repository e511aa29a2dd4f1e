/*
 * Holds a list of users, reusing MyOderData.User for each entry.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class EntertainmentData {
    public List<MyOderData.User> userList;
}
