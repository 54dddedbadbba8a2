/*
 * Adapts a list of TaskEntity to a ListView, with one row per task showing its name and
 * explanation. The adapter keeps the list it was given by reference and reads it on each call.
 */
package com.albenex.pmcloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albenex.entity.TaskEntity;

import java.util.ArrayList;

/**任务列表：每行显示任务名称和说明
 */
public class AdapterTask extends BaseAdapter {
	private Context context;
	private ArrayList<TaskEntity> taskList;

	public AdapterTask(Context _context, ArrayList<TaskEntity> _taskList) {
		context = _context;
		taskList = _taskList;
	}

	@Override
	public int getCount() {
		return taskList.size();
	}

	@Override
	public Object getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the task's own ID, so item-click listeners receive it as their id
		// argument.
		return taskList.get(position).getID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when none is offered for reuse. Both texts are set every
		// time, so a recycled row never shows the previous task.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.list_templete_one_cell, parent, false);
		TaskEntity en = taskList.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(en.getName());
		((TextView) convertView.findViewById(R.id.subtitle)).setText(en.getExplain());
		return convertView;
	}
}
