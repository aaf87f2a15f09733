/*
 * Holds the string identifiers of remote services, one public constant per operation, grouped by
 * the module word after the "pm_" prefix: secure, md, archive, workflow, task, duty_discuss and
 * work_log. The class has no state or behaviour beyond these constants. Each is a static final
 * String set from a literal, so Java treats it as a compile-time constant and copies the value
 * into every class that reads it. A changed value therefore reaches a caller only after that
 * caller is recompiled.
 */
package com.cyrato.newline.xibenstock.net;

/**
 * Every value begins with "pm_", and most are exactly the constant's name in lower case. Where a
 * name and its value differ, the value is the identifier, so search by value when tracing a call.
 */
public class ServiceIdData {
	/**
	 * The value belongs to the md group ("pm_md_save_user_pushinfo") even though it is declared
	 * before the group headings and its name does not follow the PM_<GROUP>_ pattern.
	 */
	public final static String PUSH_INIF = "pm_md_save_user_pushinfo";
	
	// pm_secure
	public final static String PM_SECURE_LOGON = "pm_secure_logon";
	public final static String PM_SECURE_CHANGEPASSWORD = "pm_secure_changepassword";
	
	public final static String PM_SECURE_GETSECUREUNID = "pm_secure_getsecureunid";
	
	public final static String PM_SECURE_GETSMSCODE = "pm_secure_getsmscode";
	public final static String PM_SECURE_CHANGEPHONE = "pm_secure_changephone";
	public final static String PM_SECURE_GETVERSION = "pm_secure_getversion";
	
	// pm_md
	public final static String PM_MD_GETCOMPANYLIST = "pm_md_getcompanylist";
	public final static String PM_MD_GETCOMPANYMGRLIST = "pm_md_getcompanymgrlist";
	public final static String PM_MD_GETCOMPANYDETAIL = "pm_md_getcompanydetail";
	
	public final static String PM_MD_ADDCOMPANY = "pm_md_addcompany";
	public final static String PM_MD_ADDCOMPANYMANAGER = "pm_md_addcompanymanager";
	public final static String PM_MD_ADDDEPARTMENT = "pm_md_adddepartment";
	
	
	/**
	 * The verbs differ by object (REMOVEDEPARTMENT but DELETECOMPANY), so copy the verb from the
	 * exact value rather than inferring it from a sibling constant.
	 */
	public final static String PM_MD_REMOVEDEPARTMENT = "pm_md_removedepartment";
	public final static String PM_MD_REMOVECOMPANYMANAGER = "pm_md_removecompanymanager";
	public final static String PM_MD_DELETECOMPANY = "pm_md_deletecompany";
	public final static String PM_MD_GETDEPARTMENTDETAIL = "pm_md_getdepartmentdetail";
	public final static String PM_MD_ADDDEPARTMENTMEMBER = "pm_md_adddepartmentmember";
	public final static String PM_MD_REMOVEDEPARTMENTMEMBER = "pm_md_removedepartmentmember";
	public final static String PM_MD_MODIFYDEPARTMENT = "pm_md_modifydepartment";
	public final static String PM_MD_GETDEPARTMENTLIST = "pm_md_getdepartmentlist";
	public final static String PM_MD_GETDEPTMGRLISTFORAROPERATOR = "pm_md_getdeptmgrlistforaroperator";
	public final static String PM_MD_CHANGESUPERIORPM = "pm_md_changesuperiorpm";
	public final static String PM_MD_GETDUTYDETAIL = "pm_md_getdutydetail";
	public final static String PM_MD_FINISHUSERINFO = "pm_md_finishuserinfo";
	public final static String PM_MD_GETMESSAGELIST = "pm_md_getmessagelist";
	public final static String PM_MD_GETMESSAGEDETAIL = "pm_md_getmessagedetail";
	/**
	 * The value is spelled "setallmessagereaded"; a corrected spelling would be a different
	 * identifier.
	 */
	public final static String PM_MD_SETALLMESSAGEREADED = "pm_md_setallmessagereaded";
	/**
	 * Here the value reads "departmemberlist", with no "t" between "depart" and "member", unlike
	 * the DEPARTMENT spellings nearby.
	 */
	public final static String PM_MD_GETDEPARTMEMBERLIST = "pm_md_getdepartmemberlist";
	public final static String PM_MD_GETUSERINFO = "pm_md_getuserinfo";
	public final static String PM_MD_UPLOADCOMPANYLOGO = "pm_md_uploadcompanylogo";
	public final static String PM_MD_UPLOADUSERLOGO = "pm_md_uploaduserlogo";
	
	public final static String PM_MD_GETDOWNLOADURL = "pm_md_getdownloadurl";
	public final static String PM_MD_GETUPLOADTOKEN = "pm_md_getuploadtoken";

	// pm_archive
	public final static String PM_ARCHIVE_ADDCATALOG = "pm_archive_addcatalog";
	public final static String PM_ARCHIVE_DELETECATALOG = "pm_archive_deletecatalog";
	public final static String PM_ARCHIVE_UPLOAD = "pm_archive_upload";
	public final static String PM_ARCHIVE_DETAIL = "pm_archive_detail";
	public final static String PM_ARCHIVE_ARCHIVEDELETE = "pm_archive_archivedelete";
	public final static String PM_ARCHIVE_ARCHIVEREAD = "pm_archive_archiveread";
	public final static String PM_ARCHIVE_GETARCHIVELIST = "pm_archive_getarchivelist";
	public final static String PM_ARCHIVE_GETCATALOGLIST = "pm_archive_getcataloglist";
	public final static String PM_ARCHIVE_GETDEPTAUTHLIST = "pm_archive_getdeptauthlist";	
	public final static String PM_ARCHIVE_MODIFYDEPTAUTH = "pm_archive_modifydeptauth";	
	public final static String PM_ARCHIVE_GETAUTHORIZERLIST = "pm_archive_getauthorizerlist";	
	public final static String PM_ARCHIVE_MODIFYAUTHORIZER = "pm_archive_modifyauthorizer";	
	public final static String PM_ARCHIVE_MANAGERADDRULE = "pm_archive_manageraddrule";	
	public final static String PM_ARCHIVE_GETRULELIST = "pm_archive_getrulelist";
	public final static String PM_ARCHIVE_APPLYARCHIVEREAD = "pm_archive_applyarchiveread";
	public final static String PM_ARCHIVE_APPROVEARCHIVEREAD = "pm_archive_approvearchiveread";

	public final static String PM_ARCHIVE_STOPRULE = "pm_archive_stoprule";
	public final static String PM_ARCHIVE_GETRULELISTFORTASK = "pm_archive_getrulelistfortask";
	/**
	 * The name splits words with underscores but the value does not:
	 * "pm_archive_getrulebydutyidlist".
	 */
	public final static String PM_ARCHIVE_GET_RULE_BY_DUTY_ID_LIST = "pm_archive_getrulebydutyidlist";

	// pm_workflow
	public final static String PM_WORKFLOW_DELETEGUIDE = "pm_workflow_deleteguide";
	public final static String PM_WORKFLOW_ADDGUIDE = "pm_workflow_addguide";
	public final static String PM_WORKFLOW_GETTEMPLATELIST = "pm_workflow_gettemplatelist";
	public final static String PM_WORKFLOW_STARTWORKFLOW = "pm_workflow_startworkflow";
	public final static String PM_WORKFLOW_STOPWORKFLOW = "pm_workflow_stopworkflow";
	public final static String PM_WORKFLOW_GOTONEXT = "pm_workflow_gotonext";
	public final static String PM_WORKFLOW_GETWORKFLOWINSLIST = "pm_workflow_getworkflowinslist";
	public final static String PM_WORKFLOW_GETWORKFLOWINSDETAIL = "pm_workflow_getworkflowinsdetail";
	public final static String PM_WORKFLOW_GETDEPTMEMBERSFORADDAPPROVER = "pm_workflow_getdeptmembersforaddapprover";

	public final static String PM_WORKFLOW_ADDNODEUSER = "pm_workflow_addnodeuser";

	public final static String PM_WORKFLOW_REMOVENODEUSER = "pm_workflow_removenodeuser";
	public final static String PM_WORKFLOW_SETNODEAPPROVETYPE = "pm_workflow_setnodeapprovetype";
	public final static String PM_WORKFLOW_GETTEMPLATEDETAIL = "pm_workflow_gettemplatedetail";
	public final static String PM_WORKFLOW_GETWFNODEDETAIL = "pm_workflow_getwfnodedetail";

	public final static String PM_WORKFLOW_ADDTEMPLATE = "pm_workflow_addtemplate";
	public final static String PM_WORKFLOW_REMOVETEMPLATE = "pm_workflow_removetemplate";
	public final static String PM_WORKFLOW_GETFEETYPELIST = "pm_workflow_getfeetypelist";
	public final static String PM_WORKFLOW_MODIFYFEETYPE = "pm_workflow_modifyfeetype";
	public final static String PM_WORKFLOW_GETTEMPLATEDESC = "pm_workflow_gettemplatedesc";
	public final static String PM_WORKFLOW_GETTEMPLATENODEDESC = "pm_workflow_gettemplatenodedesc";
	/**
	 * The "2" suffix is part of the identifier; the class has no matching constant without it.
	 */
	public final static String PM_WORKFLOW_GETTEMPLATEINFOLIST2 = "pm_workflow_gettemplateinfolist2";

	// pm_task
	public final static String PM_TASK_GETINDEXTASKLIST = "pm_task_getindextasklist";
	public final static String PM_TASK_GETTASKMONTHSCORERANK = "pm_task_gettaskmonthscorerank";
	
	public final static String PM_TASK_COMMITTASK = "pm_task_committask";
	public final static String PM_TASK_MODIFYEXECUTOR = "pm_task_modifyexecutor";
	public final static String PM_TASK_CREATETASK = "pm_task_createtask";
	public final static String PM_TASK_GETTASKDETAIL = "pm_task_gettaskdetail";

	public final static String PM_TASK_DELETETASK = "pm_task_deletetask";
	public final static String PM_TASK_CHECKDELDUTY = "pm_task_checkdelduty";
	public final static String PM_TASK_GETTASKLIST = "pm_task_gettasklist";
	public final static String PM_TASK_VIOLATERULE = "pm_task_violaterule";
	/**
	 * Lower-case names such as this one equal their values exactly. They are ordinary constants
	 * with no other difference from the upper-case ones.
	 */
	public final static String pm_task_violaterulelist = "pm_task_violaterulelist";

	public final static String PM_TASK_ADDTASKGUIDE = "pm_task_addtaskguide";
	public final static String PM_TASK_DELETETASKGUIDE = "pm_task_deletetaskguide";
	/**
	 * The value is "pm_task_taskevallist", with an "e" that the name lacks; match by the value.
	 */
	public final static String PM_TASK_TASKVALLIST = "pm_task_taskevallist";

	public final static String PM_TASK_CONFIRMTASK = "pm_task_confirmtask";

	public final static String PM_TASK_CHECKTASK = "pm_task_checktask";
	public final static String PM_TASK_GETEXECUTORLIST = "pm_task_getexecutorlist";
	public final static String PM_TASK_GETDEPTTASKLIST = "pm_task_getdepttasklist";
	public final static String PM_TASK_GETMONTHSCORELIST = "pm_task_getmonthscorelist";


	// pm_duty_discuss
	public final static String PM_DUTY_DISCUSS_CLOSE = "pm_duty_discuss_close";
	public final static String PM_DUTY_DISCUSS_CREATE = "pm_duty_discuss_create";
	public final static String PM_DUTY_DISCUSS_DELETE = "pm_duty_discuss_delete";
	public final static String PM_DUTY_DISCUSS_DETAIL = "pm_duty_discuss_detail";
	public final static String PM_DUTY_DISCUSS_FINISHEDLIST = "pm_duty_discuss_finishedlist";

	public final static String PM_DUTY_DISCUSS_REPLY = "pm_duty_discuss_reply";
	public final static String PM_DUTY_DISCUSS_REPLY_DELETE = "pm_duty_discuss_reply_delete";
	public final static String PM_DUTY_DISCUSS_SUPPORT = "pm_duty_discuss_support";
	public final static String PM_DUTY_DISCUSS_UNFINISHEDLIST = "pm_duty_discuss_unfinishedlist";

	//pm_work_log

	public final static String PM_WORK_LOG_DAY_DETAIL = "pm_work_log_day_detail";
	public final static String pm_work_log_day_list = "pm_work_log_day_list";
	public final static String PM_WORK_LOG_DAY_SUBMIT = "pm_work_log_day_submit";

	public final static String PM_WORK_LOG_DEPT_MONTH_LIST = "pm_work_log_dept_month_list";

	public final static String pm_work_log_month_remark = "pm_work_log_month_remark";		//添加评论
	public final static String PM_WORK_LOG_MONTH_REMARK_DELETE = "pm_work_log_month_remark_delete";
	public final static String pm_work_log_month_remark_list = "pm_work_log_month_remark_list";
	public final static String PM_WORK_LOG_PERSONAL_MONTH_SCORE = "pm_work_log_personal_month_score";
	public final static String pm_work_log_month_score = "pm_work_log_month_score";
	public final static String pm_work_log_month_score_detail = "pm_work_log_month_score_detail";

	/**
	 * This value has no "log" segment ("pm_work_holiday_year_detail"), although it is declared
	 * under the work_log heading.
	 */
	public final static String pm_work_holiday_year_detail = "pm_work_holiday_year_detail";

	/**
	 * The name spells LABLE but the value uses "label"; the same holds for the add, delete and
	 * sort constants below.
	 */
	public final static String PM_WORK_LOG_LABLE_DETAIL = "pm_work_log_label_detail";
	/**
	 * pm_work_log_addlabel and PM_WORK_LOG_ADD_LABLE hold the same string, so code using either
	 * gets the same identifier, and equals, or even == for these constants, is true between them.
	 * A change to one must be copied to the other to keep them aligned.
	 */
	public final static String pm_work_log_addlabel = "pm_work_log_addlabel";
	public final static String PM_WORK_LOG_ADD_LABLE = "pm_work_log_addlabel";
	public final static String PM_WORK_LOG_DELLABLE = "pm_work_log_dellabel";

	public final static String PM_WORK_LOG_SORT_LABLE = "pm_work_log_sort_label";
}
