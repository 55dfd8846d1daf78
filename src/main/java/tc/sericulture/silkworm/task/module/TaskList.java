package tc.sericulture.silkworm.task.module;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of tasks as the server sends it ({Total, Items}), and also one day's group of them in
 * the list: date is the group's day, show tells whether its rows are expanded and showName is the
 * label of the toggle.
 */
public class TaskList {
	private String date;
	private String showName = "展开";
	private boolean show;
	private List<Task> items = new ArrayList<>();
	private String total;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public List<Task> getItems() {
		return items;
	}

	public void setItems(List<Task> items) {
		this.items = items;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
