package com.umeng.push;

public class PushUrls {
    private static String scheme = "https";
    private static String host = "msg.push.example";
    private static String hostV2 = "msg.push.example/v2";
    /**
     * Fields initialize in declaration order, so scheme and hostV2 must be declared above these
     * lines; later changes to them don't rebuild the URLs.
     */
    public static String pushLogsUrl = scheme + "://" + hostV2 + "/" + "push_logs";
    public static String registerUrl = scheme + "://" + hostV2 + "/" + "register";
    public static String aliasUrl = scheme + "://" + hostV2 + "/" + "alias";
    public static String aliasDeleteUrl = aliasUrl + "/" + "delete";
    public static String launchUrl = scheme + "://" + hostV2 + "/" + "launch";
    public static String tagUrl = scheme + "://" + hostV2 + "/" + "tag";

    public final static String logTag = PushCommand.class.getName();

    /**
     * Five minutes: 1000 × 60 × 5 = 300000 ms.
     */
    static long timeoutMillis = 1000L * 60 * 5;
}
