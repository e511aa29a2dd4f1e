/*
 * Describes one blocked user's profile as parsed from JSON: identity, contact and profile fields,
 * plus a list of interest labels.
 */
package com.talvelor.xiansong.data;

import java.util.List;

public class BlackListData {


    /**
     * userId : 10031
     * userStatus : 1
     * identityAuthStatus : 0
     * userRole : 1
     * userIcon : defaultIcon5.png
     * userSex : 1
     * userWX :
     * userQQ :
     * userLabelList : []
     */

    public String nickName;
    public String userIcon;
    public int userId;
    public int userRole;

    public String city;
    public String userHometown;
    public String userProfession;
    public String userSchool;
    public String userWX;
    public String userQQ;
    public String userSign;

    public int identityAuthStatus;
    public String chatId;
    /**
     * nickname and nickName are separate fields whose names differ only in case, so each holds its
     * own value.
     */
    public String nickname;

    /**
     * These boxed types can stay null when a value is absent, unlike the primitive ints above,
     * which default to 0.
     */
    public Long userBirthday;
    public Integer userSex;
    public Integer userStatus;
    public List<InterestData.LabelListBean> userLabelList;

}
