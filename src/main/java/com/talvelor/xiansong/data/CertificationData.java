/*
 * Wraps one authentication record holding status, identity card images, real name, bank card
 * details, id card number, mobile and user id. The nested class is also Serializable, which the
 * outer class needs in order to serialize while holding it.
 */
package com.talvelor.xiansong.data;

import java.io.Serializable;

public class CertificationData implements Serializable {

    public UserAuthTutorData userAuthTutor;

    public static class UserAuthTutorData implements Serializable {

        /**
         * authStatus : 0
         * identityCardIconA : defaultIcon3.png
         * identityCardIconB : defaultIcon3.png
         * identityCardIconHold : defaultIcon3.png
         * userId : 10067
         */

        public int authStatus;
        public String bankCardNumber;
        public String bankName;
        public String identityCardIconA;
        public String identityCardIconB;
        public String identityCardIconHold;
        public String realName;
        public long userId;
        public String userIdentityCard;
        public String userMobile;
        public String userQQ;
    }
}
