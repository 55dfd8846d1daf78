/*
 * Declares the read-only data a task list row shows: start and end times, title, content, the real
 * start as a string, and the execution state.
 */
package tc.sericulture.task;

import java.util.Date;

import tc.base.task.TaskExecState;

public interface TaskListItem {
    Date getStartTime();

    Date getEndedTime();

    CharSequence getTaskTitle();

    CharSequence getTaskContent();

    String getRealStartDateString();

    TaskExecState getExecState();
}
