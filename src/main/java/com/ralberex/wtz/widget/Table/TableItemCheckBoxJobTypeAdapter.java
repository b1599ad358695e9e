/*
 * Adapter that shows one list row per TableItemCheckBoxController: a title, a category icon and a
 * table of check boxes built from that controller's bean. setCtx and setControllerList must be
 * called before the adapter is bound; the latter also seeds viewHolderMap with a null slot per
 * position. getView inflates a new row on each call and fills its TableLayout through
 * setTablelayoutView, which uses the same three-per-row layout as the controller and records every
 * box in the adapter's own checkBoxListItems. Before a position is rebuilt, removeItemsOf drops
 * the entries whose boxes sat in that position's previous table, so the list holds the latest
 * table of each bound position.
 */
package com.ralberex.wtz.widget.Table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableItemCheckBoxJobTypeAdapter extends BaseAdapter {
    private final int WC = -2;
    private final int FP = -1;

    private Context ctx;
 
    List<TableItemCheckBoxController> controllerList;
    public List<MyCheckBoxListItem> checkBoxListItems = new ArrayList<MyCheckBoxListItem>();
    TableItemCheckBoxController[] controllers;
    /**
     * Keyed by list position, where a null value means the position has not been bound yet; only
     * setControllerList creates the map, so getView before that call throws NullPointerException.
     */
    public Map<Integer,ViewHolder> viewHolderMap;
    /**
     * Holder of whichever position was bound last; getView reassigns this one field on every call.
     */
    private ViewHolder viewHolder;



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
		// Replacing the list resets every holder to null, so positions bound before count as first
		// binds again and their earlier boxes stay in checkBoxListItems.
		viewHolderMap = new HashMap<Integer,ViewHolder>(controllerList.size());
		for(int i = 0; i < controllerList.size(); i++){
			viewHolderMap.put(i, null);
		}
	}
	public TableItemCheckBoxController[] getControllers() {
		return controllers;
	}
	public void setControllers(TableItemCheckBoxController[] controllers) {
		this.controllers = controllers;
	}
	
    
    /**
     * Same snapshot as the controller's checkCB, but added to this adapter's list; the tag's
     * string form must parse as an int.
     */
    public void checkCB(CheckBox cb){
    	MyCheckBoxListItem item =  new MyCheckBoxListItem();
 		item.setCb(cb);
 		item.setId(Integer.parseInt(cb.getTag().toString()));
 		item.setItem(cb.getText().toString());
 		item.setIsChoosed(cb.isChecked() == true?1:0);
 		checkBoxListItems.add(item);
    }
    
    /**
     * Takes the bean as a parameter, so one adapter can build tables for every position. Item k
     * goes to row k/3, cell k%3: with 8 items, two full rows hold items 0-5, and the remainder-2
     * branch puts items 6 and 7 in the first two cells and hides the third. Rows are added without
     * explicit layout params, and nothing is built when ctx is null.
     */
    public void setTablelayoutView(TableLayout tableLayout,TableItemsBean bean)
    {
    	
        if(ctx != null)
        {
        	LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	
        	tableLayout.setStretchAllColumns(true);
        	
        	int num = bean.getCheckBoxItems().size();

          // three check boxes per row
          for(int i = 0;  i < num/3; i++){
        	  new MyCheckBoxListItem();
              View view = inflater.inflate(R.layout.row_checkbox,null);
              
              CheckBox btn = (CheckBox)view.findViewById(R.id.tr1);
              btn.setTag(bean.getCheckBoxItems().get(i*3+0).getId());
              btn.setText(bean.getCheckBoxItems().get(i*3+0).getTitle());
              btn.setChecked(bean.getCheckBoxItems().get(i*3+0).getIsChecked());
             

              
              CheckBox btn1 = (CheckBox)view.findViewById(R.id.tr2);
              btn1.setTag(bean.getCheckBoxItems().get(i*3+1).getId());
              btn1.setText(bean.getCheckBoxItems().get(i*3+1).getTitle());
              btn1.setChecked(bean.getCheckBoxItems().get(i*3+1).getIsChecked());
    
              CheckBox btn2 = (CheckBox)view.findViewById(R.id.tr3);
              btn2.setText(bean.getCheckBoxItems().get(i*3+2).getTitle());
              btn2.setTag(bean.getCheckBoxItems().get(i*3+2).getId());
              btn2.setChecked(bean.getCheckBoxItems().get(i*3+2).getIsChecked());
        
              tableLayout.addView(view);
              
              checkCB(btn);
              checkCB(btn1);
              checkCB(btn2);
          }
          
          // last, partially filled row
          int rest = num % 3;
          if(rest > 0){
          
              switch (rest) {
			case 1:
				  {
	                  View view = inflater.inflate(R.layout.row_checkbox,null);
	                  CheckBox btn = (CheckBox)view.findViewById(R.id.tr1);
	                  btn.setTag(bean.getCheckBoxItems().get(num-1).getId());
	                  btn.setText(bean.getCheckBoxItems().get(num-1).getTitle());
	                  btn.setChecked(bean.getCheckBoxItems().get(num-1).getIsChecked());
				
	                  checkCB(btn);
	                  
	                  CheckBox btn1 = (CheckBox)view.findViewById(R.id.tr2);
	                  btn1.setVisibility(View.INVISIBLE);
	                  
	                  CheckBox btn2 = (CheckBox)view.findViewById(R.id.tr3);
	                  btn2.setVisibility(View.INVISIBLE);

	                  tableLayout.addView(view);
				  }
				  break;
			case 2:
				
				   {
					   View view = inflater.inflate(R.layout.row_checkbox,null);
	              	  
	                   CheckBox btn = (CheckBox)view.findViewById(R.id.tr1);
	                   btn.setTag(bean.getCheckBoxItems().get(num-2).getId());
	                   btn.setText(bean.getCheckBoxItems().get(num-2).getTitle());
	                   btn.setChecked(bean.getCheckBoxItems().get(num-2).getIsChecked());
                     
	                   CheckBox btn1 = (CheckBox)view.findViewById(R.id.tr2);
	                   btn1.setTag(bean.getCheckBoxItems().get(num-1).getId());
	                   btn1.setText(bean.getCheckBoxItems().get(num-1).getTitle());
	                   btn1.setChecked(bean.getCheckBoxItems().get(num-1).getIsChecked());
	                   
	                   CheckBox btn2 = (CheckBox)view.findViewById(R.id.tr3);
	                   btn2.setVisibility(View.INVISIBLE);
	              	  tableLayout.addView(view);

	                   checkCB(btn);
		               checkCB(btn1);
				   }
				   
				   
				break;

			default:
				break;
			}
          }
          
        }
    }
    
    
    
    
	@Override
	public int getCount() {
		// A list that was never set counts as empty, so a ListView can take the adapter before
		// setControllerList is called.
		return controllerList == 	null?0:controllerList.size();
	}

	@Override
	public Object getItem(int position) {
		return controllerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the bean's count value, not the position, so two positions whose beans report
		// the same count share an id.
		return controllerList.get(position).getBean().getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a fresh row is inflated on every call. The table is
			// rebuilt each time, and its boxes replace that position's previous boxes in
			// checkBoxListItems whenever a position is bound.
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_detail_jobtype, null);
			// The first bind of a position stores a new holder. Later binds call removeItemsOf
			// with the holder's old table before the lines below overwrite tableLayout, since that
			// old reference is the only way to find the stale entries.
			if(viewHolderMap.get(position) == null){
		    	viewHolder = new ViewHolder();
		    	viewHolderMap.put(position, viewHolder);
		    }else{
		    	viewHolder = viewHolderMap.get(position);
		    	removeItemsOf(viewHolder.tableLayout);
		    }
		    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		    viewHolder.img = (ImageView) convertView.findViewById(R.id.tag_title);
		    viewHolder.tableLayout = (TableLayout) convertView.findViewById(R.id.tl_table);
		    TableItemsBean bean = controllerList.get(position).getBean();
			setTablelayoutView(viewHolder.tableLayout,bean);
			String title = bean.getTitle();
			// An empty title hides both the title text and the icon; a non-empty title that
			// matches none of the names below gets no background set here.
			if(title.equals("")){
				viewHolder.tvTitle.setVisibility(View.GONE);
				viewHolder.img.setVisibility(View.GONE);
			}else{
				// Each known category title picks its own icon drawable, matched by exact string
				// equality.
				if(title.equals("销售类")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_xiaoshou);
				}else if(title.equals("文职类")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_wenzhi);
				}else if(title.equals("客服类")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_kefu);
				}else if(title.equals("普工类")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_pugong);
				}else if(title.equals("技工类")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_jigong);
				}else if(title.equals("生活服务")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_life);
				}else if(title.equals("实习生")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_shixi);
				}else if(title.equals("物流运输")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_wuliu);
				}else if(title.equals("兼职/临时工")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_jianzhi);
				}else if(title.equals("其他")){
					viewHolder.img.setBackgroundResource(R.drawable.ico_type_other);
				}
			}
		    viewHolder.tvTitle.setText(controllerList.get(position).getBean().getTitle());
		
		return convertView;
	}

	/**
	 * Walks checkBoxListItems backwards so that removing index i does not shift entries still to
	 * be visited. For each entry it climbs the box's parent chain and removes the entry only if
	 * the chain reaches table; entries with no CheckBox, or whose box sits in another table, are
	 * kept. For example, a position bound with 5 boxes leaves 5 entries that lead up to its table,
	 * and the next bind of that position removes those 5 before adding new ones.
	 */
	private void removeItemsOf(TableLayout table){
		if(table == null) return;
		for(int i = checkBoxListItems.size() - 1; i >= 0; i--){
			CheckBox cb = checkBoxListItems.get(i).getCb();
			ViewParent p = cb == null ? null : cb.getParent();
			while(p != null && p != table) p = p.getParent();
			if(p == table) checkBoxListItems.remove(i);
		}
	}

	/**
	 * Views of one bound row; the same holder object stays mapped to its position across rebuilds,
	 * so its previous table can still be found.
	 */
	private class ViewHolder{
		private TextView tvTitle;
		private ImageView img;
		private TableLayout tableLayout;
	}
	
    /**
     * Separate from the controller's inner class of the same name; entries of this type are
     * created and held by the adapter.
     */
    public class  MyCheckBoxListItem {

		CheckBox cb;

		public CheckBox getCb() {
			return cb;
		}
		public void setCb(CheckBox cb) {
			this.cb = cb;
		}
		int id;
		String item;
		int isChoosed;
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
}
