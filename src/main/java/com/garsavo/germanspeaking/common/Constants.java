/*
 * Holds the server endpoints as string constants. Every endpoint except HTTP_PIC is built by
 * appending a path to HTTP, so changing HTTP moves all of them at once.
 */
package com.garsavo.germanspeaking.common;

public class Constants {

    /**
     * Ends with a slash, so each path appended below starts without one; adding a leading slash to
     * a path would produce a double slash.
     */
    public static  final  String HTTP="https://api.lernapp.example/";
    /**
     * A separate base that is not derived from HTTP and has no trailing slash, so anything
     * appended to it must bring its own leading slash.
     */
    public static  final  String HTTP_PIC ="http://203.0.113.10:27777";
    public static  final  String FEEDBACK= HTTP + "api/v1/feedback";
    public static  final  String PJ= HTTP + "api/v1/articleRate";
    public  static  final  String SET_VIP= HTTP +"api/v1/vip";
    public static final String LOGIN= HTTP +"api/user/login";
    public static final String INTERNATIONAL =HTTP +"api/v1/international";
    public static final String WXLOGIN =HTTP +"api/v1/appLogin";//微信登录
    public static final String BIND_PHONE = HTTP +"api/v1/wxLogin";//微信绑定手机
    public static final String MOBILELOGIN =HTTP +"api/v1/login";//登陆
    public static final String SIGN =HTTP +"api/v1/signType";//签到状态
    public static final String PERIODHEAD = HTTP +"api/v1/periodDetailHead";//期数头部
    public static final String ARTICLEDETAIL = HTTP +"api/v1/browseArticleDetails";//文章详情
    public static final String VERIFICATIONS = HTTP +"api/v1/verifications";//获取手机验证码
    public static final String MODIFYUSERINFO = HTTP +"api/v1/modifyUserInfo";//修改信息（头像，密码，性别，正贸生）
    public static final String GETCODE = HTTP +"api/v1/sendSms";//获取验证码
    public static final String BROWSEDETAIL = HTTP +"api/v1/browseDetail";//文章正文
    public static final String SIGNIN = HTTP +"api/v1/sign";//签到
    public static final String CONFIG = HTTP +"api/v1/config";//签到配置
    public static final String FEEDBACKTYPE = HTTP +"api/v1/feedbackType";//反馈类型
    public static final String USERINFO = HTTP +"api/v1/userInfo";//用户信息
    public static final String VIRSION = HTTP +"api/v1/version";//版本信息
    public static final String BINDWX = HTTP +"api/v1/bindWechat";//绑定微信
    public static final String NOTESLIST =  HTTP +"api/v1/noticeList";//通知列表
    /**
     * NOTICENFO below resolves to the same path. Editing one of the two constants does not change
     * the other, so callers using different names would then reach different endpoints.
     */
    public static final String NOTESINFO =  HTTP +"api/v1/noticeInfo";//通知详情
    public static final String ALLSIGN =  HTTP +"api/v1/monthSign";//签到详情
    public static final String PERIOD =  HTTP +"api/v1/periodDetail";//试听课文
    public static final String ALIPAY =  HTTP +"api/v1/pay";//支付宝充值
    public static final String NOTICENFO =  HTTP +"api/v1/noticeInfo";//通知详情
    public static final String PERFECTIOFN =  HTTP +"api/v1/perfectInfo";//完善资料
    public static final String UPLOAD =  HTTP +"api/v1/upload";//图片上传

}
