/*
 * Shows each controller's bean as a list row holding a title and a grid of check boxes, three per
 * table row. getView inflates a fresh item layout, keeps one ViewHolder per position in
 * viewHolderMap, and calls setTablelayoutView to fill the row's TableLayout from the bean's check
 * box items. Each box placed there goes through checkCB, which keeps checkBoxListItems as a record
 * of box id, text and checked state that callers read through getCheckBoxListItems. setCtx and
 * setControllerList must be called before the list is shown, because getView uses ctx and
 * viewHolderMap.
 */
package com.ralberex.wtz.widget.Table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/////////////////////////////////////////////////////////////
//与TableItemAdapter不同，每一项显示为一个三列的复选框表格
/////////////////////////////////////////////////////////////

public class TableItemCheckBoxAdapter extends BaseAdapter {

	private Context ctx;
	/**
	 * Shared by all rows and reassigned in each getView call to the holder stored for that
	 * position, so it only refers to the row bound most recently.
	 */
	private ViewHolder viewHolder; //模式为类变量
	List<TableItemCheckBoxController> controllerList;
	/**
	 * The adapter methods read controllerList; this array is only reached through its own getter
	 * and setter.
	 */
	TableItemCheckBoxController[] controllers;
	/**
	 * Appended to by checkCB. A box bound again (each getView call rebinds its row) replaces the
	 * earlier entry with its id, so the list holds the boxes on screen.
	 */
	public List<MyCheckBoxListItem> checkBoxListItems = new ArrayList<MyCheckBoxListItem>();
	/**
	 * Maps row position to its ViewHolder; setControllerList fills keys 0 to size - 1 with null,
	 * and getView replaces a null with a new holder the first time a position is shown.
	 */
	public Map<Integer,ViewHolder> viewHolderMap;
	public class MyCheckBoxListItem
	{
		int id;
		String item;	
		int isChoosed;
		CheckBox cb;
		public CheckBox getCb() {
			return cb;
		}
		public void setCb(CheckBox cb) {
			this.cb = cb;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getItem() {
			return item;
		}
		public void setItem(String item) {
			this.item = item;
		}
		public int getIsChoosed() {
			return isChoosed;
		}
		public void setIsChoosed(int isChoosed) {
			this.isChoosed = isChoosed;
		}			
	}

	//Getter and Setter
	public List<MyCheckBoxListItem> getCheckBoxListItems() {
		
		return checkBoxListItems;
	}

	public void setCheckBoxListItems(List<MyCheckBoxListItem> checkBoxListItems) {
		this.checkBoxListItems = checkBoxListItems;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public List<TableItemCheckBoxController> getControllerList() {
		return controllerList;
	}

	public void setControllerList(List<TableItemCheckBoxController> controllerList) {
		this.controllerList = controllerList;
		// Rebuilt on every new list, so holders from an earlier list are dropped; a null list
		// throws here.
		viewHolderMap = new HashMap<Integer,ViewHolder>(controllerList.size());
		for(int i =0;i<controllerList.size();i++)
		{
			viewHolderMap.put(i, null);
		}
	}
	public TableItemCheckBoxController[] getControllers() {
		return controllers;
	}
	public void setControllers(TableItemCheckBoxController[] controllers) {
		this.controllers = controllers;
	}

	private final int WC=ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FP=ViewGroup.LayoutParams.FILL_PARENT;
	public TableItemCheckBoxAdapter()
	{

	}

	/**
	 * Records a box's current state, in place of an earlier entry with the same id. The tag must
	 * hold an integer as text, or parseInt throws.
	 */
	public void checkCB(CheckBox cb)
	{
		
		// Always a new entry, so the recorded text and checked state are those of the box at the
		// moment of this call.
		MyCheckBoxListItem item = new MyCheckBoxListItem(); 
		item.cb = cb;
		item.id = Integer.parseInt(cb.getTag().toString());
		for (int i = checkBoxListItems.size() - 1; i >= 0; i--)
			if (checkBoxListItems.get(i).id == item.id) checkBoxListItems.remove(i);
		item.item = cb.getText().toString();
		item.isChoosed =cb.isChecked()?1:0;
		checkBoxListItems.add(item);
	}
	public void setTablelayoutView( TableLayout tableLayout, TableItemsBean bean)//这个方法用来添加数据到布局中
	{
		if(ctx != null)
		{
			// Without a context nothing is added and the table stays empty.
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			tableLayout.setStretchAllColumns(true);

            int num = bean.getCheckBoxItems().size();
            // Integer division gives the number of full rows; for 7 items the loop builds rows
            // from items 0-2 and 3-5, and the switch below places item 6.
            for(int i = 0; i < num/3; i++)
			{
				MyCheckBoxListItem item = new MyCheckBoxListItem(); 
				View temp = inflater.inflate(R.layout.row_checkbox, null);
				CheckBox btn = (CheckBox) temp.findViewById(R.id.tr1);
				
				btn.setTag(bean.getCheckBoxItems().get(i * 3 + 0).getId());
				btn.setText(bean.getCheckBoxItems().get(i * 3 + 0).getTitle());
				btn.setChecked(bean.getCheckBoxItems().get(i * 3 + 0).getIsChecked());
				
				btn = (CheckBox) temp.findViewById(R.id.tr2);
				btn.setTag(bean.getCheckBoxItems().get(i * 3 + 1).getId());
				btn.setText(bean.getCheckBoxItems().get(i * 3 + 1).getTitle());
				btn.setChecked(bean.getCheckBoxItems().get(i * 3 + 1).getIsChecked());
				
				btn = (CheckBox) temp.findViewById(R.id.tr3);
				btn.setText(bean.getCheckBoxItems().get(i * 3 + 2).getTitle());
				btn.setTag(bean.getCheckBoxItems().get(i * 3 + 2).getId());
				btn.setChecked(bean.getCheckBoxItems().get(i * 3 + 2).getIsChecked());
				tableLayout.addView(temp, new TableLayout.LayoutParams(FP, WC));
				// Boxes are recorded after the row is added, so all three boxes of a full row
				// appear in checkBoxListItems.
				checkCB((CheckBox) temp.findViewById(R.id.tr1));
				checkCB((CheckBox) temp.findViewById(R.id.tr2));
				checkCB((CheckBox) temp.findViewById(R.id.tr3));
			}
            // The remainder of 2 or 1 builds one partial row from the last items; a remainder of 0
            // adds nothing more.
            switch (num % 3) {
			case 2:
				 View temp = inflater.inflate(R.layout.row_checkbox, null);
				
				 CheckBox btn = (CheckBox) temp.findViewById(R.id.tr1);
				 btn.setTag(bean.getCheckBoxItems().get(num - 2).getId());
				 btn.setText(bean.getCheckBoxItems().get(num - 2).getTitle());
				 btn.setChecked(bean.getCheckBoxItems().get(num - 2).getIsChecked());

				 CheckBox btn1 = (CheckBox) temp.findViewById(R.id.tr2);
				 btn1.setTag(bean.getCheckBoxItems().get(num - 1).getId());
				 btn1.setText(bean.getCheckBoxItems().get(num - 1).getTitle());
                 btn1.setChecked(bean.getCheckBoxItems().get(num - 1).getIsChecked());
				
                 CheckBox btn3 = (CheckBox) temp.findViewById(R.id.tr3);
                 // INVISIBLE keeps the unused box's space, unlike GONE, so the filled boxes stay
                 // aligned with the columns of the full rows above.
                 btn3.setVisibility(View.INVISIBLE);
				 tableLayout.addView(temp, new TableLayout.LayoutParams(FP, WC));
				 checkCB(btn);
				 checkCB(btn1);
				break;
			case 1:
				 View temp1 = inflater.inflate(R.layout.row_checkbox, null);
                 
				 CheckBox btn2 = (CheckBox) temp1.findViewById(R.id.tr1);
				 btn2.setTag(bean.getCheckBoxItems().get(num -1).getId());
				 btn2.setText(bean.getCheckBoxItems().get(num - 1).getTitle());
				 btn2.setChecked(bean.getCheckBoxItems().get(num - 1).getIsChecked());
				 checkCB(btn2);
                 
				 CheckBox btn4 = (CheckBox) temp1.findViewById(R.id.tr2);
                 btn4.setVisibility(View.INVISIBLE);
				
                 CheckBox btn5 = (CheckBox) temp1.findViewById(R.id.tr3);
                 btn5.setVisibility(View.INVISIBLE);
				 tableLayout.addView(temp1, new TableLayout.LayoutParams(FP, WC));
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public int getCount() {
		return controllerList == null ? 0 : controllerList.size();
	}

	@Override
	public Object getItem(int position) {
		return controllerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the bean's count, not the position, so two rows with equal counts share an
		// id.
		return controllerList.get(position).getBean().getCount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
		// A new layout is inflated on every call and convertView is not reused, so each call
		// builds fresh boxes, and checkCB replaces the earlier entries that have the same ids.
		View view = LayoutInflater.from(ctx).inflate(R.layout.item_detail, null);
		
		if(viewHolderMap.get(position) == null)
		{
			viewHolder = new ViewHolder();
			viewHolderMap.put(position, viewHolder);
		}else
		{
			viewHolder = viewHolderMap.get(position);
		}

		// The holder's fields are overwritten with the views of the layout just inflated, so they
		// always point at the latest row built for this position.
		viewHolder.tvTitle = (TextView)view.findViewById(R.id.tv_title);
		viewHolder.btn = (Button)view.findViewById(R.id.tag_title);
		viewHolder.tableLayout = (TableLayout)view.findViewById(R.id.tl_table);
		TableItemsBean bean = controllerList.get(position).getBean();

		/////////////////////////////
		//程序初始化界面设置
		setTablelayoutView(viewHolder.tableLayout,bean);

		//初始化Title
		if(bean.getTitle().equals("")) //设置不显示标题
		{
			// Only hides; when the title is not empty the visibility is left as the inflated
			// layout has it.
			viewHolder.tvTitle.setVisibility(View.GONE);
			viewHolder.btn.setVisibility(View.GONE);
		}
		
		// Set even when the views are hidden, in which case the text is empty.
		viewHolder.tvTitle.setText(controllerList.get(position).getBean().getTitle());

		// The colour comes from the app resources, so ctx must be set.
		viewHolder.btn.setBackgroundColor(ctx.getResources().getColor(R.color.viewfinder_laser));

	
		return view;
	}
	
	private class ViewHolder
	{
		TextView tvTitle;
		Button btn;
		TableLayout tableLayout;
	}
}
