/*
 * Holds one task-execution note as a plain bean with a getter and setter for each capitalized
 * field, including __type. Two derived getters reformat the raw CreateTime string through
 * UTCDateTimeFormat for display, one as a date and one as a time of day; none of the other members
 * compute anything.
 */
package tc.sericulture.silkworm.task.module;

import tc.base.utils.UTCDateTimeFormat;

public class Note {
	/**
	 * Content and PicNumber have the same names as the keys that ExecNoteContent writes.
	 */
	private String Content;
	private String CreateTime;
	private int CreateUserID;
	private String NickName;
	private int PicNumber;
	private int RowID;
	private int TaskExecID;
	private int TaskExecNoteID;
	private int TaskID;
	private String TaskName;
	private int UserID;
	private String __type;

	/**
	 * Passes the raw CreateTime string to UTCDateTimeFormat with a year/month/day pattern. Callers
	 * get whatever that helper returns for a null or unparseable CreateTime.
	 */
	public String getStartDateString() {
		return UTCDateTimeFormat.parse(CreateTime, "yyyy/MM/dd");
	}

	/**
	 * Reads the same CreateTime source as getStartDateString but formats it with a 24-hour
	 * hours:minutes pattern instead of the date.
	 */
	public String getStartDateHHmm() {
		return UTCDateTimeFormat.parse(CreateTime, "HH:mm");
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public int getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(int CreateUserID) {
		this.CreateUserID = CreateUserID;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String NickName) {
		this.NickName = NickName;
	}

	public int getPicNumber() {
		return PicNumber;
	}

	public void setPicNumber(int PicNumber) {
		this.PicNumber = PicNumber;
	}

	public int getRowID() {
		return RowID;
	}

	public void setRowID(int RowID) {
		this.RowID = RowID;
	}

	public int getTaskExecID() {
		return TaskExecID;
	}

	public void setTaskExecID(int TaskExecID) {
		this.TaskExecID = TaskExecID;
	}

	public int getTaskExecNoteID() {
		return TaskExecNoteID;
	}

	public void setTaskExecNoteID(int TaskExecNoteID) {
		this.TaskExecNoteID = TaskExecNoteID;
	}

	public int getTaskID() {
		return TaskID;
	}

	public void setTaskID(int TaskID) {
		this.TaskID = TaskID;
	}

	public String getTaskName() {
		return TaskName;
	}

	public void setTaskName(String TaskName) {
		this.TaskName = TaskName;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int UserID) {
		this.UserID = UserID;
	}

	public String get__type() {
		return __type;
	}

	public void set__type(String __type) {
		this.__type = __type;
	}
}
