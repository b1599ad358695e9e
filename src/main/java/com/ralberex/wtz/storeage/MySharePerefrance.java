/*
 * Saves and reads a set of city names and a timestamp in the private SharedPreferences file "SP".
 * Each method reopens that file into sp, so nothing has to be opened first. Writes use commit,
 * which saves synchronously, and writes are skipped when the context is null.
 */
package com.ralberex.wtz.storeage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class MySharePerefrance {
       private Context ctx;
       private SharedPreferences sp;
       public MySharePerefrance(Context context){
    	   ctx = context;
       }
       public void onSaveCities(Set<String> cities){
    	   if(ctx!=null){
    		   sp = ctx.getSharedPreferences("SP", Context.MODE_PRIVATE);
    		   SharedPreferences.Editor editor =  sp.edit();
    		   editor.putStringSet("cities", cities);
    		   editor.commit();
    	   }
    	   
       }
       public void onSaveTimeStamp(Long timeStamp){
    	   if(ctx!=null){
    		   sp = ctx.getSharedPreferences("SP", Context.MODE_PRIVATE);
    		   SharedPreferences.Editor editor =  sp.edit();
    		   // timeStamp is unboxed here, so it must not be null.
    		   editor.putLong("timestamp", timeStamp);
    		   editor.commit();
    	   }
       }
       public Set<String> onGetCities(){
       sp = ctx.getSharedPreferences("SP", Context.MODE_PRIVATE);
       // Returns null when no city set has been saved yet.
       return sp.getStringSet("cities", null);
       }
       public Long onGetTimeStamp(){
    	   sp = ctx.getSharedPreferences("SP", Context.MODE_PRIVATE);
    	   // Returns 0 when no timestamp has been saved yet.
    	   return sp.getLong("timestamp", 0);
       }
}
