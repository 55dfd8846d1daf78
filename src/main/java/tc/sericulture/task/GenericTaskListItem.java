/*
 * Represents one task in a task list, parsed from JSON or restored from a Parcel. The JSON
 * constructor turns the four date strings into epoch milliseconds through UTCDateTimeFormat,
 * shortens the title and maps the numeric exec status to TaskExecState. Getters wrap the stored
 * milliseconds in Date objects, and each setter returns the value it stored. The Parcel form
 * writes and reads the same fields in the same order, after the base class's own fields.
 */
package tc.sericulture.task;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import tc.base.task.TaskExecState;
import tc.base.utils.UTCDateTimeFormat;

public final class GenericTaskListItem extends TaskBaseItem implements
        TaskListItem, Parcelable {
	/**
	 * A title longer than this many characters is cut to this length and gets an ellipsis, so a
	 * shown title has at most 9 characters.
	 */
	private static final int MAX_TITLE_LENGTH = 8;
	public static final Parcelable.Creator<GenericTaskListItem> CREATOR =
	        new Parcelable.Creator<GenericTaskListItem>() {
		        @Override
		        public GenericTaskListItem createFromParcel(Parcel source) {
			        return new GenericTaskListItem(source);
		        }
				
		        @Override
		        public GenericTaskListItem[] newArray(int size) {
			        return new GenericTaskListItem[size];
		        }
	        };
	@Keep
	public final int TaskPriority;
	@Keep
	public final int ReportType;
	private long startDate, endedDate, realStart, realEnded;
	private TaskExecState execStatus;
	private CharSequence taskTitle, taskContent;
	
	@JSONCreator
	public GenericTaskListItem(@JSONField(name = "TaskID") int taskID,
	        @JSONField(name = "TaskExecID") int taskExecID,
	        @JSONField(name = "TaskType") int taskType,
	        @JSONField(name = "ReceiverID") int receiverID,
	        @JSONField(name = "ReceiverType") int receiverType,
	        @JSONField(name = "SubscribeID") int subscribeID,
	        @JSONField(name = "PeriodID") int periodID,
	        @JSONField(name = "YearID") Integer yearID,
	        @JSONField(name = "StartDate") String startDate,
	        @JSONField(name = "EndDate") String endedDate,
	        @JSONField(name = "RealStartTime") String realStart,
	        @JSONField(name = "RealEndTime") String realEnded,
	        @JSONField(name = "TaskName") String taskTitle,
	        @JSONField(name = "TaskContent") String taskContent,
	        @JSONField(name = "ExecStatus") int execStatus,
	        @JSONField(name = "ReportType") int reportType,
	        @JSONField(name = "TaskPriority") int taskPriority) {
		super(taskID, taskExecID, taskType, receiverID, receiverType,
		        subscribeID, periodID, yearID);
		this.startDate = UTCDateTimeFormat.parse(startDate, new Date())
		        .getTime();
		this.endedDate = UTCDateTimeFormat.parse(endedDate, new Date())
		        .getTime();
		this.realStart = UTCDateTimeFormat.parse(realStart, new Date())
		        .getTime();
		this.realEnded = UTCDateTimeFormat.parse(realEnded, new Date())
		        .getTime();
		// String.valueOf turns a null TaskName into the text "null" instead of failing on trim.
		// For example, "  Spring feeding check  " trims to 20 characters and becomes "Spring f…".
		String title = String.valueOf(taskTitle).trim();
		if (title.length() > MAX_TITLE_LENGTH) {
			title = title.substring(0, MAX_TITLE_LENGTH).concat("…");
		}
		this.taskTitle = title;
		this.taskContent = String.valueOf(taskContent);
		this.execStatus = TaskExecState.valueOf(execStatus);
		this.ReportType = reportType;
		this.TaskPriority = taskPriority;
	}
	
	@Keep
	public Date getRealStart() {
		// Each call returns a new Date, so a caller that changes the returned Date leaves the
		// stored milliseconds unchanged.
		return new Date(realStart);
	}
	
	/**
	 * Like the other setters, it returns the value just stored, so a caller can assign and use it
	 * in one expression.
	 */
	public long setRealStart(long realStart) {
		this.realStart = realStart;
		return realStart;
	}
	
	@Keep
	public Date getRealEnded() {
		return new Date(realEnded);
	}
	
	public long setRealEnded(long realEnded) {
		this.realEnded = realEnded;
		return realEnded;
	}
	
	@Override
	public String getRealStartDateString() {
		return "";
	}
	
	@Override
	public Date getStartTime() {
		return new Date(startDate);
	}
	
	public long setStartTime(long startDate) {
		this.startDate = startDate;
		return startDate;
	}
	
	@Override
	public Date getEndedTime() {
		return new Date(endedDate);
	}
	
	public long setEndedTime(long endedDate) {
		this.endedDate = endedDate;
		return endedDate;
	}
	
	@Override
	public CharSequence getTaskTitle() {
		return taskTitle;
	}
	
	public CharSequence setTaskTitle(CharSequence taskTitle) {
		this.taskTitle = taskTitle;
		return taskTitle;
	}
	
	@Override
	public CharSequence getTaskContent() {
		return taskContent;
	}
	
	public CharSequence setTaskContent(CharSequence taskContent) {
		this.taskContent = taskContent;
		return taskContent;
	}
	
	@Override
	public TaskExecState getExecState() {
		return execStatus;
	}
	
	public TaskExecState setExecState(TaskExecState execStatus) {
		this.execStatus = execStatus;
		return execStatus;
	}
	
	/**
	 * Approving counts as done, together with Finished and Ignore. Any other state returns false.
	 */
	public boolean isFinishedOrIgnored() {
		switch (execStatus) {
			case Approving:
			case Finished:
			case Ignore:
				return true;
			default:
				return false;
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields go first, matching the Parcel constructor, which calls super(in) before
		// reading anything else.
		super.writeToParcel(dest, flags);
		dest.writeLong(this.startDate);
		dest.writeLong(this.endedDate);
		dest.writeLong(this.realStart);
		dest.writeLong(this.realEnded);
		// writeValue is used because title and content are CharSequence rather than String.
		dest.writeValue(this.taskTitle);
		dest.writeValue(this.taskContent);
		// The state is stored by ordinal, so reordering the TaskExecState constants changes which
		// state a parcel restores to.
		dest.writeInt(this.execStatus.ordinal());
		dest.writeInt(this.ReportType);
		dest.writeInt(this.TaskPriority);
	}
	
	private GenericTaskListItem(Parcel in) {
		super(in);
		this.startDate = in.readLong();
		this.endedDate = in.readLong();
		this.realStart = in.readLong();
		this.realEnded = in.readLong();
		this.taskTitle = (CharSequence) in
		        .readValue(getClass().getClassLoader());
		this.taskContent = (CharSequence) in
		        .readValue(getClass().getClassLoader());
		int tmpExecStatus = in.readInt();
		// Reverses the ordinal written above. An ordinal outside the current enum range throws
		// ArrayIndexOutOfBoundsException.
		this.execStatus = TaskExecState.values()[tmpExecStatus];
		this.ReportType = in.readInt();
		this.TaskPriority = in.readInt();
	}
}
