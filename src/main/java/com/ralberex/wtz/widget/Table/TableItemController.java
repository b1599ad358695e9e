/*
 * Lays out a bean's string items as buttons in a TableLayout, three per inflated row, and partly
 * hides the last row when the count is not a multiple of three. setCtx and setBean must be called
 * first, and without a context setTablelayoutView does nothing. Each button's tag is the bean
 * title followed by its row index and a column digit from 1 to 3, so handlers can tell which cell
 * was pressed.
 */
package com.ralberex.wtz.widget.Table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import com.ralberex.wtz.R;

public class TableItemController {
    /**
     * Width FP (-1, match parent) and height WC (-2, wrap content) for each added row's
     * LayoutParams.
     */
    private final int WC = -2;
    private final int FP = -1;

    private TableItemsBean bean;
    private Context ctx;
    private LayoutInflater inflater;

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
	
    public void setTablelayoutView(TableLayout tableLayout)
    {
    	
        if(ctx != null)
        {
        	inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	
        	tableLayout.setStretchAllColumns(true);
        	
        	int num = bean.getItems().length;

          // three buttons per row, tagged with title + row index + column
          for(int i = 0;  i < num/3; i++){
              View view = inflater.inflate(R.layout.row_button,null);
              
              Button btn = (Button)view.findViewById(R.id.tr1);
              btn.setTag(bean.getTitle()+i+"1");
              btn.setText(bean.getItems()[i*3+0]);
              
              Button btn1 = (Button)view.findViewById(R.id.tr2);
              btn1.setTag(bean.getTitle()+i+"2");
              btn1.setText(bean.getItems()[i*3+1]);
              
              Button btn2 = (Button)view.findViewById(R.id.tr3);
              btn2.setTag(bean.getTitle()+i+"3");
              btn2.setText(bean.getItems()[i*3+2]);
              
              tableLayout.addView(view, new TableLayout.LayoutParams(FP, WC));
          }
          
          // last, partially filled row
          int rest = num % 3;
          // The partial row takes the next row index, so its tags continue the sequence: with 5
          // items, restIndex is 1, items 3 and 4 get tags T11 and T12, and the third cell is
          // hidden with INVISIBLE so the cells stay aligned.
          int restIndex = num/3;
          if(rest > 0){
          
              switch (rest) {
			case 1:
				  {
	                  View view = inflater.inflate(R.layout.row_button,null);
	                  Button btn = (Button)view.findViewById(R.id.tr1);
	                  btn.setTag(bean.getTitle()+restIndex+"1");
	                  btn.setText(bean.getItems()[num-1]);
	                  
	                  Button btn1 = (Button)view.findViewById(R.id.tr2);
	                  btn1.setVisibility(View.INVISIBLE);
	                  
	                  Button btn2 = (Button)view.findViewById(R.id.tr3);
	                  btn2.setVisibility(View.INVISIBLE);

	                  tableLayout.addView(view, new TableLayout.LayoutParams(FP, WC));
				  }
				  break;
			case 2:
				
				   {
					   View view = inflater.inflate(R.layout.row_button,null);
	              	  
	                   Button btn = (Button)view.findViewById(R.id.tr1);
	                   btn.setTag(bean.getTitle()+restIndex+"1");
	                   btn.setText(bean.getItems()[num-2]);
                     
	                   Button btn1 = (Button)view.findViewById(R.id.tr2);
	                   btn1.setText(bean.getItems()[num-1]);
	                   btn1.setTag(bean.getTitle()+restIndex+"2");
	                   
	                   Button btn2 = (Button)view.findViewById(R.id.tr3);
	                   btn2.setText(bean.getItems()[num-1]);
	                   btn2.setVisibility(View.INVISIBLE);
	              	  tableLayout.addView(view, new TableLayout.LayoutParams(FP, WC));

				   }
				   
				   
				break;

			default:
				break;
			}
          }
          
        }
    }
}
