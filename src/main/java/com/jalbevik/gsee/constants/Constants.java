/*
 * Holds the app's fixed values: server addresses, API paths, third-party endpoints, word-pack file
 * names and course type codes. Server addresses are built at class load by url, socketHost and
 * socketPort, which read the gsee.server system property and, when it is set, redirect the address
 * to that server. Because these fields are static finals initialised only once, the property must
 * be set before Constants is first used. Changing it later affects only direct calls to the three
 * methods. Most API constants are bare paths, while a few already include BASE_URL.
 */
package com.jalbevik.gsee.constants;

public class Constants {
    /**
     * 服务器地址设置: the system property gsee.server (e.g. "http://127.0.0.1:8080") points every
     * server address of the app at that server: HTTP hosts keep their paths, and the chat socket
     * goes to the same host on the next port (8081). Unset, every address stays as written.
     */
    public static final String SERVER_PROPERTY = "gsee.server";

    public static String url(String address) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || address == null) {
            return address;
        }
        int hostStart = address.indexOf("://");
        if (hostStart < 0) {
            return address;
        }
        int pathStart = address.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : address.substring(pathStart));
    }

    /**
     * Returns host unless gsee.server is set and non-empty. In that case it returns only the host
     * part of the property, parsed with android.net.Uri, so the scheme and port are dropped.
     * SERVER_IP and SOCKET_SERVER_IP both go through here, so with the property set they become
     * the same host.
     */
    public static String socketHost(String host) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.length() == 0 ? host : android.net.Uri.parse(server).getHost();
    }

    public static int socketPort(int port) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0) {
            return port;
        }
        android.net.Uri uri = android.net.Uri.parse(server);
        // An address without a port uses its scheme's default port (80, or 443 for https).
        return (uri.getPort() >= 0 ? uri.getPort() : "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80) + 1;
    }

    public static final int SHOW_UPDATE_DIALOG = 2;
    public static final int SHOW_NO_UPDATE_DIALOG = 1;
    public static final String API_VERSION = "17";
    public static final String APP_ROOT_DIR = "JalbeVik";//项目文件路径
    /**
     * Initialised through url; with gsee.server set, this becomes the property value alone,
     * because the written address has no path.
     */
    public static final String BASE_URL = url("http://203.0.113.10");//服务器基本地址
    /**
     * With gsee.server set, this becomes the property value followed by /userDirectory;
     * CHAT_RESOURCE_PREFIX works the same way with /chatDirectory.
     */
    public static final String RESOURCE_PREFIX = url("http://203.0.113.10/userDirectory");
    public static final String CHAT_RESOURCE_PREFIX = url("http://203.0.113.10/chatDirectory");
    /**
     * Only a host is kept here; the port comes separately, from SERVER_PORT.
     */
    public static final String SERVER_IP = socketHost("203.0.113.10");
    public static final String SOCKET_SERVER_IP = socketHost("203.0.113.20");
    /**
     * With gsee.server unset this is 19120; with it set, the written port is ignored and the
     * property's port plus one is used instead.
     */
    public static final int SERVER_PORT = socketPort(19120);
    /**
     * Passed through url, so the /alipay/alipayNotify path is kept while the host follows
     * gsee.server.
     */
    public static final String ALIPAY_CALL_BACK = url("http://203.0.113.10/alipay/alipayNotify");

    /**
     * From here on, most constants are bare paths starting with /, relative to the server.
     * GET_VERSION_URL, SEND_CHAT_RECORD_URL and EDIT_USER_AVATAR are the exceptions, because they
     * already carry BASE_URL.
     */
    public static final String GET_CODE_URL = "/userSession/getPhoneMsg";//获取手机验证码
    public static final String VARIFY_CODE_URL = "/userSession/verifyShortMsg";//验证验证码
    public static final String VALIDATE_PHONE_MSG = "/user/register/validatePhoneMsg";//验证手机验证码
    public static final String FIX_REGISTER_INFO = "/user/register/phoneRegisterFixInfo";//补充注册信息
    public static final String FIND_USER_PASS = "/user/register/findUserPass";//找回密码
    public static final String EDIT_USER_INFO_URL = "/user/index/fixInfo";//修改用户信息


    public static final String LOGIN_BY_PHONE = "/user/login/loginByPhone";//手机登录
    public static final String GET_COLLEGE_URL = "/user/college/getAllCollege";//获取所有大学信息
    public static final String BIND_USER_URL = "/user/login/bindToken";//绑定用户与第三方
    public static final String SAVE_USER_CHANNEL = "/user/channel/saveUserChannel";//保存用户来源
    public static final String ADD_COLLECTION_URL = "/studyRoom/collect/addCollection";//添加收藏
    /**
     * Already a full address built from BASE_URL, so it must not be prefixed again. It relies on
     * BASE_URL being declared above it, because static fields are initialised in textual order.
     */
    public static final String GET_VERSION_URL = BASE_URL + "/user/client/getLatestVersion";//获取升级版本信息
    public static final String FEEDBACK_URL = "/user/feedback";//用户反馈
    /**
     * Not passed through url, so gsee.server leaves this address unchanged; the same holds for
     * SINA_REDIRECT_URL and the third-party endpoints.
     */
    public static final String SHARE_URL = "http://www.studyapp.example/user/client/shareApp";//分享地址
    public static final String SEND_SINA_WEIBO_URL = "https://upload.api.weibo.com/2/statuses/upload.json";
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String GET_QQ_USER_INFO = "https://openmobile.qq.com/user/get_simple_userinfo";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_REDIRECT_URL = "http://www.studyapp.example";
    /**
     * A single comma-separated list of scopes, with no spaces.
     */
    public static final String SCOPE
            = "email,direct_messages_write,direct_messages_read,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog";
    public static final String GET_SINA_USER_INFO = "https://api.weibo.com/2/users/show.json";
    public static final String GET_ORDER_NO = "/alipay/getCourseOrder";
    public static final String GET_ORDER_LIST_URL = "/alipay/getUserCourseOrderList";
    public static final String CHANGE_USER_PASS = "/user/index/changeUserPass";
    public static final String GET_HISTORY_CHAT_URL = "/classroom/getHisChatMsg";
    /**
     * A full address like GET_VERSION_URL; the qualified Constants.BASE_URL refers to the same
     * field.
     */
    public static final String SEND_CHAT_RECORD_URL = Constants.BASE_URL + "/classroom/saveChatMsg";
    public static final String BAOMING_URL = "/classroom/userSignup";
    public static final String GET_NEW_WORD_URL = "/user/vocabulary/getVocBookList";
    public static final String SAVE_NEW_WORD_URL = "/user/vocabulary/saveVocBook";
    public static final String DELETE_NEW_WORD_URL = "/user/vocabulary/delVocBook";

    public static final String GET_WORDS_BY_ISSUE_URL = "/user/vocabulary/getVocList";

    public static final String GET_PRACTICE_TREE_URL = "/user/questionBank/getQuestionBankTree";
    public static final String GET_PRACTICE_LIST_URL = "/user/questionBank/getQuestionPracticeList";
    //实时问答
    public static final String SAVE_USER_MSG = "/answerOnLine/saveUserMsg";//发送问题
    public static final String ADD_RECOMMEND_PERSON_URL = "/user/feedback/saveOfflinePromotion";
    public static final String GET_RECOMMAND_APP_URL = "/user/client/getHotAppList";//获取推荐的软件列表
    public static final String GET_WORD_ISSUE_URL = "/user/vocPeriads/getVocPeriod";//获取词汇期数
    public static final String GET_INDEX_INFO_URL = "/user/advertisement/getIndexInfo";//新首页接口
    public static final String GUEST_LOGIN_URL = "/userSession/guestLogin";//游客登录
    public static final String GET_MORE_ROOM_LIST_URL = "/course/getRoomListForPage";//获取分页的课程
    public static final String GET_ROOM_LIST_URL = "/course/getRoomInfoByCourseId";//获取房间列表
    public static final String GET_UPLOAD_TOKEN = "/classroom/getUploadToken";//获取上传token
    /**
     * Holds the same path as ADD_COLLECTION_URL.
     */
    public static final String ADD_COLLECT = "/studyRoom/collect/addCollection";//收藏课程
    public static final String CACEL_COLLECT = "/studyRoom/collect/cancleCollection";//取消收藏课程
    public static final String GET_LIVE_COURSE = "/course/getLiveCourseList";//获取可直播的列表
    public static final String JOIN_HISTORY_ROOM = "/course/joinHistoryRoom";//加入直播教室
    public static final String EXIT_HISTORY_ROOM = "/course/exitHistoryRoom";//退出直播教室
    public static final String GET_PACKAGE_COURSE_ORDER_INFO = "/alipay/getPackageCourseOrder";//获取套餐课程信息
    public static final String SESSION_CONNECTION = "/userSession/sessionContinuation";//保持session
    public static final String GET_USER_PLAN = "/studyPlan/getUserPlan";
    public static final String GET_PLAN_LIVE_ROOM_LIST = "/studyPlan/getPlanLiveRoomList";
    public static final String GET_USER_PLAN_PROGRESS = "/planProgress/getUserPlanProgress";
    public static final String GET_MYINVITELIST = "/user/feedback/getMyInviteList";
    public static final String SAVE_INVITECODE = "/user/feedback/saveInviteCode";
    public static final String CHANGE_USER_MAJOR = "/user/index/changeUserMajor";//修改用户的专业
    /**
     * A full address that already includes BASE_URL, unlike the bare paths around it.
     */
    public static final String EDIT_USER_AVATAR = BASE_URL + "/user/index/changeUserIcon";//修改用户头像
    public static final String GET_USER_VOC_BOOK_LIST = "/studyRoom/voc/getUserVocBookList";//获取单词本列表
    public static final String DEL_USER_VOC_BOOK = "/studyRoom/voc/delUserVocBook";//删除单词本
    public static final String SAVE_USER_VOC_BOOK = "/studyRoom/voc/saveUserVocBook";//添加单词本
    public static final String GET_PLAN_CHANGE_STATUS = "/studyPlan/getPlanChangeStatus";//获取计划的更改状态
    public static final String GET_WORDS_BY_TASK_URL = "/studyPlan/getVocByTaskId";//通过taskId获取单词
    public static final String SAVE_USER_QUESTION_PROGRESS = "/user/report/saveUserQuestionProgress";//保存用户做题记录
    public static final String SAVE_USER_VOC_PROGRESS = "/user/report/saveUserVocProgress";//保存用户练习单词记录
    public static final String SEARCH_WORD = "/studyRoom/voc/getVoc";//查询单词
    public static final String GET_COLLECTION_LIST = "/studyRoom/collect/getMyCollectionList";//获取收藏列表
    public static final String GET_COLLECTION_ROOM_INFO = "/studyRoom/collect/getCollectionRoomInfo";//获取收藏的视频列表
    public static final String GET_EXAM_TYPE_LIST = "/studyRoom/exam/getQueryCondition";//获取考试类型列表
    public static final String QUERY_QUESTION = "/studyRoom/exam/getQuestionById";//查询题库试题
    public static final String GET_COLLECTION_SENTENCE_INFO = "/studyRoom/sentence/getSentenceById";//获取收藏的句子信息
    public static final String SEARCH_SENTENCE = "/studyRoom/sentence/getSentenceList";//搜索收藏的句子
    public static final String GET_PHONE_MSG = "/user/register/getPhoneMsg";//获取手机验证码
    public static final String SAVE_USER_GAINHANDOUT = "/user/feedback/saveUserGainHandout";

    public static final String GET_CHOOSE_COURSE_GUIDE = "/courseGuide/getChooseCourseGuide";
    public static final String LOG_OUT = "/user/login/logout";
    public static final String SEND_STATUS = "/user/client/saveClientStatusLog";//保存用户状态

    public static final String SAVE_USER_WORD_STUDY_POSITION_URL = "/user/vocabulary/saveUserVocStatus";
    public static final String BIND_OLD_USER = "/user/register/bindOldUserPhone";

    public static final String GET_WORD_PLAN = "/vocPlan/getPlanBaseInfo";//获取单词计划
    public static final String SAVE_USER_VOC_PLAN = "/planProgress/saveUserVocPlan";//保存用户与单词的关系
    public static final String SAVE_USER_ROOM_PLAN = "/planProgress/saveUserRoomPlan";//保存用户与课程的关系

    public static final String CLEAR_USER_PRACTICE_URL = "/user/questionBank/clearUserPracticeByCid";//清除做题记录
    public static final String HAS_LIVE_COURSE = "/studyPlan/haveLiveCourse";//查询是否有安排的直播课
    public static final String EXIT_VIDEO_CLASS = "/course/exitVideoRoom";//退出此课程的回调
    /**
     * An intent action string, not a server path.
     */
    public static final String INTENT_ACTION_MOVE_POSITION = "com.jalbevik.gsee.move";//倒计时广播
    public static final String ADD_ADDRESS = "/user/index/changeUserExpressAddress";//添加地址


    /**
     * Each word pack pairs a zip file name with a JSON text file name, for CET4, CET6 and GSEE.
     */
    public static final String CET4_WORD_ZIP_FILENAME = "cet4Voc.zip";
    public static final String CET4_WORD_JSON_FILENAME = "cet4VocAndPracJson.txt";
    public static final String CET6_WORD_ZIP_FILENAME = "cet6Voc.zip";
    public static final String CET6_WORD_JSON_FILENAME = "cet6VocAndPracJson.txt";
    public static final String GSEE_WORD_ZIP_FILENAME = "graduateVoc.zip";
    public static final String GSEE_WORD_JSON_FILENAME = "graduateAndPracJson.txt";

    /**
     * Course type codes are strings, not ints, so they must be compared with equals. They are not
     * in numeric order (ENTRANCE is 8, GSEE is 3). They are compile-time constants, so
     * Constants.CourseType.CET4 can be read without any instance of this inner class.
     */
    public class CourseType {
        public static final String CET4 = "1";//四级
        public static final String CET6 = "2";//六级
        public static final String ENTRANCE = "8";//英硕
        public static final String GSEE = "3";//考研
        public static final String POLITICAL = "6";//政治
        public static final String MATH = "7";//数学
    }

}
