/*
 * Animates a loading indicator by stepping visibility through five image views every 200 ms,
 * hiding the previous frame as it shows the next; start() and close() switch the loop through
 * isOpen.
 */
package com.zalrevan.xinxun_counselor.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/** loading 动画效果 **/
public class LoadingAnimationUtil {
	/**
	 * Needs at least five elements, since indices 0 to 4 are used.
	 */
	SimpleDraweeView [] sim ;
	int curr = -1;
	boolean isOpen = true;
	public LoadingAnimationUtil(SimpleDraweeView [] s ) {
		this.sim = s;
		addHandler();
		sim[4].setVisibility(View.VISIBLE);
		
	}
	public void start(){
		isOpen=true;
		handler.postDelayed(runnable, 200);
	}
	
	Runnable runnable = new Runnable(){
		public void run(){
			if(isOpen){
				handler.sendEmptyMessage(1);
			}
		}
	};
	private Handler handler ;
	public void  addHandler(){
		
    	 handler = new Handler(){

		        @Override
		        public void handleMessage(Message msg) {
		            super.handleMessage(msg);
		            switch (msg.what) {
		            case 1:
		            	// curr steps 0,1,2,3,4: each step hides the previous frame (frame 4 when
		            	// curr is 0) and shows the current one, and after 4 it resets to -1 so the
		            	// next step wraps to 0.
		            	curr++;
		            	if(curr==0){
		            		sim[4].setVisibility(View.GONE);
		            	}else{
		            		sim[curr-1].setVisibility(View.GONE);
		            	}
		            	sim[curr].setVisibility(View.VISIBLE);
		            	if(curr>=4){
		            		curr=-1;
		            	}
		            	handler.postDelayed(runnable, 200);
		            	break;
		            }
		        }};
		       
	
	}
	
	public void close(){
		try{
			isOpen=false;
			handler.removeCallbacks(runnable);
		}catch(Exception e){
			
		}
	}
}
