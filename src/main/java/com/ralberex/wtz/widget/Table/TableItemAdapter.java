package com.ralberex.wtz.widget.Table;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralberex.wtz.R;

/////////////////////////////////////////////////////////////
//继承BaseAdapter，把表格功能做进去
//使用的时候直接定义Adapter，然后显示getView就好了
/////////////////////////////////////////////////////////////

public class TableItemAdapter extends BaseAdapter {

	/**
	 * Must be set through setCtx before getView, which inflates with it.
	 */
	private Context ctx;
	private LayoutInflater layoutInflater;
	
	TableItemController[] controllers;

	//Getter and Setter
	public Context getCtx() {
		return ctx;
	}
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public TableItemController[] getControllers() {
		return controllers;
	}
	public void setControllers(TableItemController[] controllers) {
		this.controllers = controllers;
	}

	@Override
	public int getCount() {
		// Without controllers the list is empty.
		return controllers == null ? 0 : controllers.length;
	}

	@Override
	public Object getItem(int position) {
		return controllers[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A view is inflated only when no convertView is given; content is filled for every
		// position, recycled or not. An empty title hides both the title and the
		// aligning tag button; a null title fails.
		if(view == null) {
			///////////////////////////
			// 获得布局文件
			view = LayoutInflater.from(ctx).inflate(R.layout.item_detail, null);
		}

			///////////////////////////
			//在代码中已经找到了布局文件中设置的TextView
			TextView tv = (TextView)view.findViewById(R.id.tv_title);

			//////////////////////////
			//判断如果存在标题，就设置为标题内容
			//如果不存在，就把用来对齐的按钮也直接隐藏
			if(!controllers[position].getBean().getTitle().equals("")) {
				tv.setText(controllers[position].getBean().getTitle());
				tv.setVisibility(View.VISIBLE);
				view.findViewById(R.id.tag_title).setVisibility(View.VISIBLE);
			} else {
				Button btnTag = (Button)view.findViewById(R.id.tag_title);
				btnTag.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
			}

			///////////////////////
			//找到 “tag_title” 并设置背景颜色
			Button btn = (Button)view.findViewById(R.id.tag_title);
			// Set even when the button is hidden.
			btn.setBackgroundColor(Color.BLUE);
		return view;
	}
}
