/*
 * Holds the server action names used by requests, such as login, registration, messages, patients
 * and appointments, along with a base address and a client key. Every field is a compile-time
 * String constant, so the compiler copies the values into the classes that use them; after
 * changing one, rebuild those classes too.
 */
package com.tortaro.doctor.util;

public class Urls {
	
	public static final String URL = "";
	
	public static final String CLIENT_KEY = "";  
	
	/**
	 * EXIST holds the value logout, so when tracing its use, search by the value as well as by the
	 * field name.
	 */
	public static final String EXIST = "logout"; //账号退出
	
	public static final String REGISTER = "reg_initial";//注册 
	public static final String CODE = "reg_authcode"; //验证码
	public static final String ACTIVATE_CODE = "inactive_login";
	
	public static final String FORGET_CODE = "forget_pwd_authcode";//忘记密码
	public static final String FORGET_PASSWORD = "forget_pwd_reset";
	
	public static final String LOGIN = "login";//登入
	public static final String AUTO_LOGIN = "auto_login";//自动登入
	public static final String CONFIRM_ID = "user_reg_real";//实名认证
	public static final String CHECK_VERSION = "check_version";//检查更新
	
	public static final String MY_MESSAGE = "get_notices";  //首页
	public static final String READ_MESSAGE = "read_notice";
	public static final String MESSAGE_DETAIL = "get_notice";//首页消息列表
	public static final String MY_CENTER = "personal_center";
	
	/**
	 * This is the same action as the last path segment of the address in UploadPic.sendData, which
	 * writes that address out in full instead of using this constant.
	 */
	public static final String CHANGE_HEAD = "modify_head_portrait";//修改头像
	public static final String UPDATE_PASSWORD = "reset_pwd";//修改密码
	public static final String GET_ORDER_LIST = "user_get_appointments";
	public static final String GET_HOSPITAL_LIST = "get_hospital";
	
	public static final String MY_PATIENTS = "my_patients"; //我的求助
	public static final String MY_PATIENT_LIST = "my_his_patients";//我的求助(列表)
	public static final String MY_PATIENT_DETAIL = "my_patient_emrinfo";//我的求助详情
	
	public static final String CASE_LIST_DETAIL = "his_hall_info";//病历展厅(详情)
	
	public static final String MY_DOCTOR_LIST = "user_get_my_doctors";//我的专家
	public static final String GET_STATE = "get_state";
	
	public static final String MY_INFO = "get_myinfo";//个人信息
	public static final String MY_INFO_UPDATE = "personal_info";
	public static final String CERTIFICATE_UPDATE = "change_certificate";
	public static final String VERIFY_PERSONAL = "verify_personal_info";
	public static final String SUB_PERSONAL = "sub_person_info";//更新个人信息
	
	public static final String ORDER_LIST = "user_expert_appointments";//预约
	public static final String SUB_ORDER = "user_sub_appointment";
	
	public static final String CASE_SEARCH = "platform_search_emrs";//搜索
	
	public static final String HIS_PATIENTS_HALL = "his_patients_hall";
	public static final String MY_TRIAGE_PATIENTS = "my_triage_patients";
	public static final String MY_EXPERT_PATIENTS = "my_expert_patients";
}
