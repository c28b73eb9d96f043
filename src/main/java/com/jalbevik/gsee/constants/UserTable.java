/*
 * Table and column name constants for the user record: identity and profile fields, exam scores,
 * address and contact details, username, password and session id, college and major, Sina and QQ
 * account ids with tokens, invite codes, login and creation times, an upload token, a signature
 * and an old user flag.
 */
package com.jalbevik.gsee.constants;

/**
 * Table for store user information, only saving one user information at the same time
 */
public class UserTable {

    /**
     * Every value is a compile-time constant, so classes that use one embed its string when
     * compiled and must be recompiled after it changes.
     */
    public static final String TABLE_NAME = "user_table";

    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_NICKNAME = "nickname";
    public static final String COLUMN_AVATAR = "avatar";

    public static final String COLUMN_SEX = "sex";
    public static final String COLUMN_SCORECET4 = "scorecet4";
    public static final String COLUMN_SCORECET6 = "scorecet6";
    public static final String COLUMN_SCOREPOST = "scorepost";

    public static final String COLUMN_ADDRESS = "address";

    /**
     * Column strings mix styles such as postCode, collegeid and hasMessage, and each must be used
     * exactly as written.
     */
    public static final String COLUMN_POST_CODE = "postCode";
    public static final String COLUMN_GRADE = "grade";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_USERPASS = "userpass";
    public static final String COLUMN_SESSIONID = "sessionid";

    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_HAS_MESSAGE = "hasMessage";
    public static final String COLUMN_COLLEGEID = "collegeid";
    public static final String COLUMN_COLLEGENAME = "collegename";
    public static final String COLUMN_USERTYPE = "usertype";
    /**
     * Sina and QQ each get their own id and token columns; by the tokentype note below, value 1
     * goes with the sina pair, 2 with the qq pair, and 0 with neither.
     */
    public static final String COLUMN_SINAUUID = "sinauuid";

    public static final String COLUMN_SINATOKEN = "sinatoken";
    public static final String COLUMN_QQUUID = "qquuid";
    public static final String COLUMN_QQTOKEN = "qqtoken";
    public static final String COLUMN_TOKENTYPE = "tokentype"; // 0:email/phone, 1: sina, 2:qq
    public static final String COLUMN_USEREMAIL = "useremail";

    // 上次登录时间
    public static final String COLUMN_LOGINTIME = "loginTime";
    // 创建时间
    public static final String COLUMN_CREATETIME = "createtime";
    // 考研邀请码
    public static final String COLUMN_INVITE_CODE_GRADUATE = "inviteCodeGraduate";
    // 六级邀请码
    public static final String COLUMN_INVITE_CODE_CET6 = "inviteCodeCet6";
    // 四级邀请码
    public static final String COLUMN_INVITE_CODE_CET4 = "inviteCodeCet4";
    // 专业
    public static final String COLUMN_MAJOR = "major";
    /** 上传头像信息的token */
    public static final String COLUMN_UPLOAD_TOKEN = "uploadToken";
    /** 个性签名 */
    public static final String COLUMN_USERSIGN = "userSign";
    /** 快递名字 */
    public static final String COLUMN_USER_EXPRESS_NAME = "userExpressName";
    /** 是否老用户 */
    public static final String COLUMN_IS_OLD_USER = "is_old_user";
}
