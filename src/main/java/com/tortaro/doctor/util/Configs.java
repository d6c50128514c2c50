/*
 * Holds the string keys shared by cache and SharedPreferences code, and reads the stored user name
 * back from the user-info preferences file.
 */
package com.tortaro.doctor.util;

import android.content.Context;

import com.tortaro.doctor.application.MmanApplication;

public class Configs {
	public static final String ISSTORAGE = "isStorage";// 是否存在本地
	/**
	 * Most caches have two constants: a short name such as "ProjectCache" and a longer file name
	 * such as "MoreJoinProjectsCache"; the contacts cache has only a file name.
	 */
	public static final String PROJECT_CACHE = "ProjectCache";
	public static final String PROJECT_CACHE_FILE = "MoreJoinProjectsCache";
	public static final String TASK_CACHE = "TaskCache";
	public static final String TASK_CACHE_FILE = "MoreJoinTasksCache";
	public static final String MEETING_CACHE = "MeetingCache";
	public static final String MEETING_CACHE_FILE = "MoreJoinMeetingsCache";
	public static final String APPROVAL_CACHE = "ApprovalCache";
	public static final String APPROVAL_CACHE_FILE = "MoreJoinApprovalsCache";
	public static final String FLOW_CACHE = "FlowCache";
	public static final String FLOW_CACHE_FILE = "MoreJoinFlowsCache";
	public static final String SCHEDULE_CACHE = "ScheduleCache";
	public static final String SCHEDULE_CACHE_FILE = "MoreJoinSchedulesCache";
	public static final String CONTACTS_CACHE_FILE = "MoreJoinContactsCache";
	public static final String MEETING_CONTACT_CACHE = "MeetingContactCache";
	public static final String USER_INFO_FILE = "MoreJoinUserInfo";// 用户信息
	public static final String PUBLIC_CONTACT_CACHE = "publicContactCache";
	public static final String PRIVATE_CONTACT_CACHE = "privateContactCache";

	public static final String USER_NAME = "username";// 用户名
	public static final String PASSWORD = "password";// 密码
	public static final String UID = "uId";// 用户id
	public static final String LAST_UPDATE = "lastUpate";// 最后更新时间
	
	/**
	 * Opens USER_INFO_FILE in private mode through the application instance and returns an empty
	 * string when no user name has been stored, never null.
	 */
	public static String getUserName(){
		return MmanApplication.getInstance().getSharedPreferences(USER_INFO_FILE, Context.MODE_PRIVATE).getString(USER_NAME, "");
	}
	

}
