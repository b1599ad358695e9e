/*
 * Callback that receives the province and city strings chosen on the two wheels.
 */
package com.ralberex.wtz.widget.dialog.origo;

public interface IDialogOrigo {

	public void onDialogOrigoClicked(String origo,String resideCity);
	
}
