package com.zalrevan.xinxun_counselor.utils.currency;

/**
 * 各种号码  集合
 * 
 * @class MCode
 * 
 */
public class MCode {
    /***
     *审批状态
     */
    public static final int APPROVAL_STATUS_NONE = 0;//未申请
    /**
     * Groups reuse the same numbers. 17 is both Cancel and MEETING_APPLY_STATUS_CANCEL, and 12 is
     * ORDERTYPE_BEGIN, Distribution and MEETING_APPLY_STATUS_WAIT_ADMIN. Compare a value only with
     * constants from its own group.
     */
    public static final int APPROVAL_STATUS_WAIT = 1;//申请
    public static final int APPROVAL_STATUS_COMMIT = 2;//提交申请
    public static final int APPROVAL_STATUS_LEAD_CAR = 3;//已领车

    //预约状态
    public static final int Examine = 0;// 待审核
    public static final int Cancel = 17;//取消
	/*用来判断是否是会议申请，如果是会议申请，要判断是否跳到与会人员清单界面进行分类*/
public static final int ConferenceApply = 1;
	/*和上面一样，判断是否是用车申请*/
public static final int CarApply = 0;
	/*和上面一样，判断是否是补领餐券申请*/
public static final int HaveMealsApply = 2;

	/*待会议室管理员确认*/
public static final int MEETING_APPLY_STATUS_WAIT_ADMIN = 12;

	/*待领导审批*/
public static final int MEETING_APPLY_STATUS_INPROGRESS = 11;
    //会议取消
    public static final int MEETING_APPLY_STATUS_CANCEL = 17;
    //会议申请成功
    public static final int MEETING_APPLY_STATUS_OK = 15;
    //会议拒绝成功
    public static final int MEETING_APPLY_STATUS_REFUSE = 16;

    //图片成功 code
		public static final int PHOTO_SUCCESS = 200;
    //咨询订单 状态
    public static final int ORDERTYPE_BEGIN = 12;//开始咨询
    /**
     * Order numbers do not follow the order flow: begin (12) lies between to-pay (11) and
     * to-consult (13). Do not use greater-than or less-than to test progress.
     */
    public static final int ORDERTYPE_TOPAY = 11;//  未付款 待支付
    public static final int ORDERTYPE_TOCONSULT = 13;//  待咨询
    public static final int ORDERTYPE_HASBEENCOMPLETED = 14;//  已完成
    public static final int ORDERTYPE_CANCEL = 10;//  已取消
    public static final int ORDERTYPE_INVALID = 8;//  已失效  反馈
    public static final int ORDERTYPE_CLOSE = 9;//  已关闭  不反馈
    public static final int BUSINESSTYPE_VIDEO = 3;//视频咨询
    public static final int BUSINESSTYPE_VOICE = 2;//语音咨询
    public static final int BUSINESSTYPE_CHAT = 1;//图片咨询
    public static final int BUSINESSTYPE_FACE = 4;//面谈咨询

    //底部ViewPage
    public static final int BUTTONHOME = 1;//首页
    public static final int BUTTONFIND = 2;//发现
    public static final int BUTTONBUSINESS = 3;//商务
    public static final int BUTTONORDER = 4;//订单
    public static final int BUTTONMINE = 5;//我的

    public static final int TypeApply = 1;// 申请单
    public static final int TypeWait = 2;// 待审
    public static final int Distribution=12;//待分配
    public static final int ToExamine=11;//待审批
    public static final int Receive=13;//待处理
    public static final int Return=14;//待反馈
    public static final int Complete=15;//结束
    public static final int NotThrough=16;//不通过

    //车辆管理  车辆状态
    public static final int ReturnCar=2;//还车
    public static final int LeadCar=1;//已领车辆

    //车辆管理  车辆  继续操作状态    Extend续约
    public static final int RepairApply = 3;//申请维修
    public static final int OfficeApply= 4;//申请年审


    //是否差评不满意    0：未评别   1：满意    2：一般   3：差评
    public static final int EVALUATE_NO = 0;//没有评论
    /**
     * Matches the scale in the note above: 0 none, 1 satisfied, 2 average, 3 dissatisfied.
     */
    public static final int EVALUATE_SATISFIED = 1;//满意
    public static final int EVALUATE_COMMONLY = 2;//一般
    public static final int EVALUATE_DISSATISFIED = 3;//不满意

    public static final int firstType=0;//第一种类型
    public static final int secondType=1;//第二种类型
    public static final int threeType=2;//第三种类型
    public static final int fourthType=3;//第四种类型
    public static final int fifthType=4;//第五中类型

    public static final int OVER = 3;//已结束

		public static final int TYPE_YES=1;
		public static final int TYPE_NO=2;

}
