package com.calletor.cmonbaby;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that forwards the back key to MainActivity when it is released while the soft keyboard
 * is up.
 */
public class EditTextWithBackKey extends EditText {
	
	MainActivity mActivity=null;
	
	public EditTextWithBackKey(Context context) {
		super(context);
	}

	public EditTextWithBackKey(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditTextWithBackKey(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called before any back key reaches this view, because onKeyPreIme dereferences
	 * mActivity.
	 */
	void setMainActivity(MainActivity mainActivity)
	{
		mActivity=mainActivity;
	}

	//如果 此函数返回true 输入法就截获事件。即：即使按了hide keyboard按键，但仍然不会隐藏键盘 
	@Override
	public boolean onKeyPreIme(int keyCode,KeyEvent event)
	{
		// Back-key releases always return false, so the input method still sees the key and hides
		// the keyboard as usual.
		boolean bResult=false; //注意 一定要为false
		
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP)
		{
			//Always post the back-button message with a small delay so that it reaches customHandler's msg queue in order 

			Message m=mActivity.customHandler.obtainMessage();
			// 512 is the message code that customHandler must recognise as the back key.
			m.what=512;
			// The 1 ms delay queues the message after any earlier messages, so customHandler
			// handles them in order.
			mActivity.customHandler.sendMessageDelayed(m, 1);
		}	
		else
		{
			// All other keys, including the back-key press, are left to the input method and then
			// go through normal dispatch.
			bResult=super.onKeyPreIme(keyCode, event);			
		}
		
		return bResult;
	}		
	
}
