/*
 * Holds the relative page paths used to open H5 pages, each beginning with a slash and naming an
 * .html file; paths ending in ?id= expect the record id to be appended, so counselorDetail plus 42
 * gives /counselorDetail.html?id=42.
 */
package com.zalrevan.xinxun_counselor.utils.currency;

/**
 * 存放各种跳转url地址 集合       以/开头                    跳转路径页码.html
 * 
 * @class JSUrl
 * 
 */
public class JSUrl {
    public static final String guideConsult = "/guideConsult.html";//  心理咨询引导页
    public static final String searchStart = "/searchStart.html";//  open H5      搜索   起始页
    public static final String userhomePage = "/userhomePage.html";//  咨询师主页
    public static final String myQa = "/myQa.html";//  我的问答页面
    public static final String practiseTemplet = "/practiseTemplet.html";//   常用模板页面
    public static final String questionAdd = "/questionAdd.html";//     发布新问题
    public static final String answerList = "/answerList.html";//   可回答列表页
    public static final String studioList = "/studioList.html"; //我的工作室遇列表
    public static final String myStudio = "/myStudio.html"; // 我的工作室
    public static final String receiveInvitation = "/receiveInvitation.html"; // 接受约见列表
    public static final String myCollect = "/myCollect.html"; // 我的会员 - 收藏
    public static final String commentCounselorList = "/commentCounselorList.html"; // 我的会员 - 评价
    public static final String myFollow = "/myFollow.html"; // 我的会员 - 关注
    public static final String myFans = "/myFans.html"; // 我的会员 - 粉丝
    public static final String msgIndex = "/msgIndex.html"; // 消息
    public static final String msgSystem = "/msgSystem.html"; // 消息子页面  系统消息
    public static final String msgComment = "/msgComment.html"; // 消息子页面  评论消息
    public static final String msgPraised = "/msgPraised.html"; // 消息子页面  赞和收藏消息
    public static final String msgAdvicealert = "/msgAdvicealert.html"; // 消息子页面  约见提醒消息
    /**
     * These three paths end in ?id=, so appending an id such as 7 gives
     * /commentCounselor.html?id=7, while appending nothing leaves the id empty.
     */
    public static final String commentCounselor = "/commentCounselor.html?id="; // 咨询评价
    /**
     * The path points to orderDetail.html, not a page named after the constant.
     */
    public static final String adviceDetail = "/orderDetail.html?id="; // 订单详情
    public static final String advicePay = "/advicePay.html?id="; // 咨询支付

    /**
     * In this block only baiduBaikeDetail, counselorDetail and articleDetail end in ?id=; the rest
     * are used as they stand.
     */
    public static final String baiduBaikeDetail = "/baiduBaikeDetail.html?id="; // 问答详情
    public static final String immediateAdvice = "/immediateAdvice.html";// 马上约见页
    public static final String counselorDetail = "/counselorDetail.html?id="; // 咨询师详情
    public static final String aboutUs = "/aboutUs.html";// 关于我们
    public static final String settingList = "/settingList.html"; // 设置
    public static final String topicDetail = "/topicDetail.html";// 话题详情
    /**
     * The constant name differs from the file it points to, which is agreement.html.
     */
    public static final String UserAgreement = "/agreement.html"; // 用户协议
    public static final String changePwd = "/changePwd.html"; // 修改密码
    public static final String course = "/course.html";// 课程
    /**
     * Unlike the other paths this file name uses an underscore, account_security.html, so it must
     * be kept exactly as written.
     */
    public static final String AccountSecurity = "/account_security.html"; // 安全中心
    public static final String guestBook = "/guestBook.html"; // 留言
    public static final String articleList = "/articleList.html"; // 文章
    public static final String articleDetail = "/articleDetail.html?id="; // 文章 详情
    public static final String articleAdd = "/articleAdd.html"; //发表文章

    /**
     * None of these last four paths takes an id.
     */
    public static final String liveTags = "/liveTags.html";//直播间标签页面
    public static final String myCouponList = "/myCouponList.html";//优惠券列表页面
    public static final String myInfo = "/myInfo.html";// 个人资料
    public static final String recommendReward = "/recommendReward.html"; // 推荐奖励



}
