/*
 * Models one task as a serializable bean and adapts it to TaskListItem for list display. Date and
 * time strings stay raw in the fields and go through UTCDateTimeFormat on each call. The integer
 * ExecStatus is also mapped to TaskExecState on each call, so setters take effect immediately. The
 * local isFinished flag, changed only through setFinished, decides which timestamp
 * getRealStartDateString shows. Titles are trimmed and cut to a fixed length for the list.
 */
package tc.sericulture.silkworm.task.module;

import java.io.Serializable;
import java.util.Date;

import tc.base.task.TaskExecState;
import tc.base.utils.UTCDateTimeFormat;
import tc.sericulture.task.TaskListItem;

public class Task implements TaskListItem, Serializable {
	/**
	 * Longest title getTaskTitle keeps before it appends an ellipsis, so a cut title is this many
	 * characters plus one.
	 */
	private static final int MAX_TITLE_LENGTH = 8;
	private int BatchID;
	private int DriveType;
	private int EnableStatus;
	private String EndDate;
	private int ExecStatus;
	private int IsTemplate;
	private int OrgID;
	private int ParentID;
	private int ParentOrgID;
	private int PeriodDay;
	private int PeriodID;
	private String PeriodName;
	private String PlanEndDate;
	private int PlanID;
	private String PlanStartDate;
	private int ProductID;
	private String RealEndTime;
	private String RealStartTime;
	private int ReceiverID;
	private int ReceiverType;
	private int RecordIndex;
	private int ReportType;
	private int SendStatus;
	private String StartDate;
	private int SubscribeID;
	private String TaskContent;
	private int TaskExecID;
	private int TaskID;
	private String TaskName;
	private int TaskPriority;
	private int TaskType;
	private int YearID;
	private String __type;
	/**
	 * Changed only by setFinished and not derived from ExecStatus. getRealStartDateString reads
	 * this flag, but isFinishedOrIgnored uses ExecStatus instead, so the two can disagree.
	 */
	private boolean isFinished;

	public boolean isFinished() {
		return isFinished;
	}

	public void setFinished(final boolean finished) {
		isFinished = finished;
	}

	/**
	 * Date part of StartDate in year/month/day form.
	 */
	public String getStartDateString() {
		return UTCDateTimeFormat.parse(StartDate, "yyyy/MM/dd");
	}

	/**
	 * Uses the same formatting as getStartDateString, applied to RealStartTime.
	 */
	public String getRealStartTimeString() {
		return UTCDateTimeFormat.parse(RealStartTime, "yyyy/MM/dd");
	}

	/**
	 * Despite the name, returns only the time of day: RealStartTime when isFinished is true,
	 * otherwise StartDate, both formatted as HH:mm.
	 */
	@Override
	public String getRealStartDateString() {
		return isFinished ? UTCDateTimeFormat.parse(RealStartTime, "HH:mm") : UTCDateTimeFormat.parse(StartDate, "HH:mm");
	}

	@Override
	public Date getStartTime() {
		// Parses StartDate with a fresh current Date as the second argument. It then copies the
		// millisecond value into a new Date, so the caller receives its own instance.
		return new Date(UTCDateTimeFormat.parse(StartDate, new Date()).getTime());
	}

	/**
	 * Works the same way as getStartTime but is built from EndDate.
	 */
	@Override
	public Date getEndedTime() {
		return new Date(UTCDateTimeFormat.parse(EndDate, new Date()).getTime());
	}

	@Override
	public CharSequence getTaskTitle() {
		// String.valueOf turns a null TaskName into the text "null" rather than throwing. trim
		// drops surrounding whitespace before the length check.
		String title = String.valueOf(TaskName).trim();
		if (title.length() > MAX_TITLE_LENGTH) {
			// Example: a trimmed name of ten characters keeps its first eight and gains one
			// ellipsis character, giving nine characters. A name of eight or fewer characters is
			// returned unchanged.
			title = title.substring(0, MAX_TITLE_LENGTH).concat("\u2026");
		}
		return title;
	}

	public boolean isFinishedOrIgnored() {
		final boolean finished;
		// Approving, Finished and Ignore all count as done. Every other state the mapping yields
		// falls to default and gives false.
		switch (TaskExecState.valueOf(ExecStatus)) {
		case Approving:
		case Finished:
		case Ignore:
			finished = true;
			break;
		default:
			finished = false;
		}
		return finished;
	}

	@Override
	public String getTaskContent() {
		return TaskContent;
	}

	@Override
	public TaskExecState getExecState() {
		// Converted from the raw integer on every call, so a later setExecStatus shows up here at
		// once.
		return TaskExecState.valueOf(ExecStatus);
	}

	public int getBatchID() {
		return BatchID;
	}

	public void setBatchID(int BatchID) {
		this.BatchID = BatchID;
	}

	public int getDriveType() {
		return DriveType;
	}

	public void setDriveType(int DriveType) {
		this.DriveType = DriveType;
	}

	public int getEnableStatus() {
		return EnableStatus;
	}

	public void setEnableStatus(int EnableStatus) {
		this.EnableStatus = EnableStatus;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String EndDate) {
		this.EndDate = EndDate;
	}

	public int getExecStatus() {
		return ExecStatus;
	}

	/**
	 * Changes what both getExecState and isFinishedOrIgnored report, since both read this value.
	 */
	public void setExecStatus(int ExecStatus) {
		this.ExecStatus = ExecStatus;
	}

	public int getIsTemplate() {
		return IsTemplate;
	}

	public void setIsTemplate(int IsTemplate) {
		this.IsTemplate = IsTemplate;
	}

	public int getOrgID() {
		return OrgID;
	}

	public void setOrgID(int OrgID) {
		this.OrgID = OrgID;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int ParentID) {
		this.ParentID = ParentID;
	}

	public int getParentOrgID() {
		return ParentOrgID;
	}

	public void setParentOrgID(int ParentOrgID) {
		this.ParentOrgID = ParentOrgID;
	}

	public int getPeriodDay() {
		return PeriodDay;
	}

	public void setPeriodDay(int PeriodDay) {
		this.PeriodDay = PeriodDay;
	}

	public int getPeriodID() {
		return PeriodID;
	}

	public void setPeriodID(int PeriodID) {
		this.PeriodID = PeriodID;
	}

	public String getPeriodName() {
		return PeriodName;
	}

	public void setPeriodName(String PeriodName) {
		this.PeriodName = PeriodName;
	}

	public String getPlanEndDate() {
		return PlanEndDate;
	}

	public void setPlanEndDate(String PlanEndDate) {
		this.PlanEndDate = PlanEndDate;
	}

	public int getPlanID() {
		return PlanID;
	}

	public void setPlanID(int PlanID) {
		this.PlanID = PlanID;
	}

	public String getPlanStartDate() {
		return PlanStartDate;
	}

	public void setPlanStartDate(String PlanStartDate) {
		this.PlanStartDate = PlanStartDate;
	}

	public int getProductID() {
		return ProductID;
	}

	public void setProductID(int ProductID) {
		this.ProductID = ProductID;
	}

	public String getRealStartTime() {
		return RealStartTime;
	}

	public void setRealStartTime(String RealStartTime) {
		this.RealStartTime = RealStartTime;
	}

	public String getRealEndTime() {
		return RealEndTime;
	}

	public void setRealEndTime(final String realEndTime) {
		this.RealEndTime = realEndTime;
	}

	public int getReceiverID() {
		return ReceiverID;
	}

	public void setReceiverID(int ReceiverID) {
		this.ReceiverID = ReceiverID;
	}

	public int getReceiverType() {
		return ReceiverType;
	}

	public void setReceiverType(int ReceiverType) {
		this.ReceiverType = ReceiverType;
	}

	public int getRecordIndex() {
		return RecordIndex;
	}

	public void setRecordIndex(int RecordIndex) {
		this.RecordIndex = RecordIndex;
	}

	public int getReportType() {
		return ReportType;
	}

	public void setReportType(int ReportType) {
		this.ReportType = ReportType;
	}

	public int getSendStatus() {
		return SendStatus;
	}

	public void setSendStatus(int SendStatus) {
		this.SendStatus = SendStatus;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String StartDate) {
		this.StartDate = StartDate;
	}

	public int getSubscribeID() {
		return SubscribeID;
	}

	public void setSubscribeID(int SubscribeID) {
		this.SubscribeID = SubscribeID;
	}

	/**
	 * This class has only a setter for TaskContent; its getter is the TaskListItem override above.
	 */
	public void setTaskContent(String TaskContent) {
		this.TaskContent = TaskContent;
	}

	public int getTaskExecID() {
		return TaskExecID;
	}

	public void setTaskExecID(int TaskExecID) {
		this.TaskExecID = TaskExecID;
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

	public int getTaskPriority() {
		return TaskPriority;
	}

	public void setTaskPriority(int TaskPriority) {
		this.TaskPriority = TaskPriority;
	}

	public int getTaskType() {
		return TaskType;
	}

	public void setTaskType(int TaskType) {
		this.TaskType = TaskType;
	}

	public int getYearID() {
		return YearID;
	}

	public void setYearID(int YearID) {
		this.YearID = YearID;
	}

	public String get__type() {
		return __type;
	}

	public void set__type(String __type) {
		this.__type = __type;
	}
}
