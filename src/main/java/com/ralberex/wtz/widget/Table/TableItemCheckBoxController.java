/*
 * Lays out a bean's check-box items in a TableLayout, three per inflated row, and records each
 * placed CheckBox in checkBoxListItems. setCtx and setBean must be called before
 * setTablelayoutView, which does nothing without a context. Each box gets one item's id (as its
 * tag), title and checked flag. checkCB then snapshots the box into a MyCheckBoxListItem, so
 * callers can read ids and selections back through getCheckBoxListItems. The list is only appended
 * to, so every build call adds one more entry per box.
 */
package com.ralberex.wtz.widget.Table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableLayout;

import com.ralberex.wtz.R;

import java.util.ArrayList;
import java.util.List;

public class TableItemCheckBoxController {
    /**
     * Passed as the width (FP) and height (WC) of each row's TableLayout.LayoutParams; Android
     * reads -1 as match parent and -2 as wrap content, so each row spans the table and is as tall
     * as its content.
     */
    private final int WC = -2;
    private final int FP = -1;

    private TableItemsBean bean;
    private Context ctx;
    private LayoutInflater inflater;
 
    public List<MyCheckBoxListItem> checkBoxListItems = new ArrayList<MyCheckBoxListItem>();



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
	public TableItemsBean getBean() {
		return bean;
	}
	public void setBean(TableItemsBean bean) {
		this.bean = bean;
	}
	
    /**
     * Whenever ctx is non-null, bean must be set, since its item list is read with no null check;
     * items are fetched by index, so the list must not change size during the call.
     */
    public void setTablelayoutView(TableLayout tableLayout)
    {
    	
        if(ctx != null)
        {
        	inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	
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
        
              tableLayout.addView(view, new TableLayout.LayoutParams(FP, WC));
              
              checkCB(btn);
              checkCB(btn1);
              checkCB(btn2);
          }
          
          // last, partially filled row
          int rest = num % 3;
          // A remainder of 1 or 2 fills the leading cells from the list's tail (num-1, or num-2
          // and num-1) and hides the others with INVISIBLE, which keeps their space so the cells
          // line up with the full rows; an empty list skips both the loop and this branch.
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

	                  tableLayout.addView(view, new TableLayout.LayoutParams(FP, WC));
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
	              	  tableLayout.addView(view, new TableLayout.LayoutParams(FP, WC));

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
    
    /**
     * Builds an entry from the box's state at this moment: the id is parsed from the tag set
     * earlier, so the tag's string form must be an int or Integer.parseInt throws
     * NumberFormatException; item is the shown text and isChoosed is 1 if checked, else 0. The
     * CheckBox itself is kept so its live state can still be read.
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
     * Non-static inner class, so each instance needs an enclosing controller; cb is the live view,
     * while id, item and isChoosed are copies taken when checkCB made the entry.
     */
    public class MyCheckBoxListItem {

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
