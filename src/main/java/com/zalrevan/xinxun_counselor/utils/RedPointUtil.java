package com.zalrevan.xinxun_counselor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.zalrevan.xinxun_counselor.MyApp;
import com.zalrevan.xinxun_counselor.utils.currency.SharedPreferencesTool;
import com.zalrevan.xinxun_counselor.utils.fastjson.FastJsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 红点计数：推送到达时记下标题，打开对应页面时清除。
 * Each list holds one title per pushed message, so a count is the size of its list. The lists are
 * kept in shared preferences under "redpoint" as {"list": {...}}, read back by
 * FastJsonUtil.JsonToGetPointUtil.
 */
public class RedPointUtil {
	/**
	 * Preference key for the stored JSON; both getInstence and save use it.
	 */
	static final String KEY = "redpoint";
	/**
	 * Shared instance, built the first time getInstence is called.
	 */
	static RedPointUtil instence;

	List<String> systemPointList = new ArrayList<>();          //系统通知
	List<String> fabulousPointList = new ArrayList<>();        //赞
	List<String> commentPointList = new ArrayList<>();         //评论
	List<String> invitePointList = new ArrayList<>();          //邀请
	List<String> advisoryReminderPointList = new ArrayList<>();//咨询提醒
	List<String> baikePointList = new ArrayList<>();           //百科
	List<String> newsPointList = new ArrayList<>();            //文章

	public RedPointUtil() {
	}

	/** Read from shared preferences on first use; unreadable data starts with no points. */
	public static RedPointUtil getInstence() {
		if (instence == null) {
			try {
				// The default "" is passed on when nothing has been saved yet. A parse failure or
				// a null result both fall through to a new empty instance below.
				instence = FastJsonUtil.JsonToGetPointUtil(SharedPreferencesTool.getshare(MyApp.getApp(), KEY, ""));
			} catch (Exception e) {
				instence = null;
			}
			if (instence == null) {
				instence = new RedPointUtil();
			}
		}
		return instence;
	}

	private void save() {
		// fastjson writes the public list getters, and the count and total getters are excluded by
		// their annotations. For example, one system title "A" stores "systemPointList":["A"]
		// inside {"list":{...}}.
		SharedPreferencesTool.saveshare(MyApp.getApp(), KEY, "{\"list\":" + JSON.toJSONString(this) + "}");
	}

	private void add(List<String> list, String title) {
		// A null title is stored as "" so it still counts: two adds, one of them null, give a
		// count of 2.
		list.add(title == null ? "" : title);
		save();
	}

	private void clear(List<String> list) {
		// Saves even when the list was already empty.
		list.clear();
		save();
	}

	public void addSystemPoint(String title) {
		add(systemPointList, title);
	}

	public void addFabulousPoint(String title) {
		add(fabulousPointList, title);
	}

	public void addCommentPoint(String title) {
		add(commentPointList, title);
	}

	public void addInvitePointList(String title) {
		add(invitePointList, title);
	}

	public void addAdvisoryReminderPoint(String title) {
		add(advisoryReminderPointList, title);
	}

	public void addbaikePointList(String title) {
		add(baikePointList, title);
	}

	public void addnewsPointList(String title) {
		add(newsPointList, title);
	}

	public void clearSystemPoint() {
		clear(systemPointList);
	}

	public void clearFabulousPointList() {
		clear(fabulousPointList);
	}

	public void clearcommentPointList() {
		clear(commentPointList);
	}

	public void clearInvitePointList() {
		clear(invitePointList);
	}

	public void clearAdvisoryReminderPointList() {
		clear(advisoryReminderPointList);
	}

	/** 打开标题为 title 的提醒页面时，清除这一标题的咨询提醒 */
	public void clearAdvisoryReminderPointList(String title) {
		// Removes every copy of the title: ["a","b","a"] with "a" leaves ["b"], so the count goes
		// from 3 to 1. A null title, or a title that is not present, changes nothing and skips the
		// save.
		if (title != null && advisoryReminderPointList.removeAll(Collections.singleton(title))) {
			save();
		}
	}

	/**
	 * Excluded from the stored JSON because the count is derived from the list size.
	 */
	@JSONField(serialize = false)
	public int getSystemPointNum() {
		return systemPointList.size();
	}

	@JSONField(serialize = false)
	public int getFabulousPointNum() {
		return fabulousPointList.size();
	}

	@JSONField(serialize = false)
	public int getCommentPointNum() {
		return commentPointList.size();
	}

	@JSONField(serialize = false)
	public int getInvitePointNum() {
		return invitePointList.size();
	}

	@JSONField(serialize = false)
	public int getAdvisoryReminderPointNum() {
		return advisoryReminderPointList.size();
	}

	/** 系统通知页的四类（通知、赞、评论、邀请）合计 */
	@JSONField(serialize = false)
	public int getAllSystem() {
		// For example, 2 notices, 1 like, 0 comments and 3 invitations give 6.
		return getSystemPointNum() + getFabulousPointNum() + getCommentPointNum() + getInvitePointNum();
	}

	/**
	 * The badge total: the system page's four kinds plus consult reminders. Encyclopedia and
	 * article pushes are recorded but have no list that shows or clears them, so they are not
	 * counted.
	 */
	@JSONField(serialize = false)
	public int getAllPoint() {
		return getAllSystem() + getAdvisoryReminderPointNum();
	}

	// fastjson 存取用
	public List<String> getSystemPointList() {
		return systemPointList;
	}

	public void setSystemPointList(List<String> systemPointList) {
		this.systemPointList = nonNull(systemPointList);
	}

	public List<String> getFabulousPointList() {
		return fabulousPointList;
	}

	public void setFabulousPointList(List<String> fabulousPointList) {
		this.fabulousPointList = nonNull(fabulousPointList);
	}

	public List<String> getCommentPointList() {
		return commentPointList;
	}

	public void setCommentPointList(List<String> commentPointList) {
		this.commentPointList = nonNull(commentPointList);
	}

	public List<String> getInvitePointList() {
		return invitePointList;
	}

	public void setInvitePointList(List<String> invitePointList) {
		this.invitePointList = nonNull(invitePointList);
	}

	public List<String> getAdvisoryReminderPointList() {
		return advisoryReminderPointList;
	}

	public void setAdvisoryReminderPointList(List<String> advisoryReminderPointList) {
		this.advisoryReminderPointList = nonNull(advisoryReminderPointList);
	}

	public List<String> getBaikePointList() {
		return baikePointList;
	}

	public void setBaikePointList(List<String> baikePointList) {
		this.baikePointList = nonNull(baikePointList);
	}

	public List<String> getNewsPointList() {
		return newsPointList;
	}

	public void setNewsPointList(List<String> newsPointList) {
		this.newsPointList = nonNull(newsPointList);
	}

	/**
	 * Missing or null lists in the loaded JSON become empty lists, so later sizes and adds always
	 * have a list to work on.
	 */
	private static List<String> nonNull(List<String> list) {
		return list == null ? new ArrayList<String>() : list;
	}
}
