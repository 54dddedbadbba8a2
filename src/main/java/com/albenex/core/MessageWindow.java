/*
 * Static helpers show toasts and alert, confirm and prompt dialogs with fixed titles and buttons,
 * while an instance manages one reusable progress dialog. Progress shows the dialog and arms a
 * 15-second timer. ProgressEnd, the timer, or any sender of message 100 through getHandler closes
 * it, while lower message codes move the progress bar. An instance must be created on a thread
 * with a Looper, since both of its Handlers bind to the thread that constructs them.
 */
package com.albenex.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

public class MessageWindow
{
	public ScrollView layout=null;
	private ProgressDialog progressDialog=null;
	
	/**弹出提示
	 */
	public static void ShowTip(Context context,String Msg)
	{
		Toast toask = Toast.makeText(context, Msg, Toast.LENGTH_SHORT);
	    toask.show();
	}
	
	/**弹出提示
	 */
	public static void Alert(Context context,String Msg) 
	{
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle("系统提示")
				.setMessage(Msg)
				.setPositiveButton("确定", null).create();
		dialog.show();
	}
	
	/**弹出提示
	 */
	public static void Alert(Context context,String title,String Msg) 
	{
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(Msg).setPositiveButton("确定", null).create();
		dialog.show();
	}
	
	/**弹出提示
	 */
	public static void Alert(Context context,android.view.View view) 
	{
		Dialog dialog = new AlertDialog.Builder(context).setTitle("系统提示")
				.setView(view)
				.setPositiveButton("确定", null).create();
		dialog.show();
	}
	
	/**弹出确认框
	 */
	public static void Confirm(Context context,String Msg,DialogInterface.OnClickListener OkClickListener) 
	{
		Confirm(context,Msg,OkClickListener,null);

	}
	
	/**弹出确认框
	 */
	public static void Confirm(Context context,String Msg,DialogInterface.OnClickListener OkClickListener,DialogInterface.OnClickListener CancelClickListener) 
	{
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle("系统提示")
				.setMessage(Msg)
				.setPositiveButton("确定", OkClickListener)
				.setNegativeButton("取消", CancelClickListener)
				.create();
		// Outside taps are ignored, so the user answers through one of the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**弹出填写框，传入一个自定义布局
	 */
	public static void Prompt(Context context,String title,int layoutView,DialogInterface.OnClickListener OkClickListener) {
		
		LayoutInflater factory = LayoutInflater.from(context);
		View view = factory.inflate(layoutView, null);
		Prompt(context,title,view,OkClickListener);
	}
	
	/**弹出填写框
	 * @param OkClickListener  点击确定按钮处理事件
	 */
	private static void Prompt(Context context,String title,View view,DialogInterface.OnClickListener OkClickListener) {
		
		// A small horizontal padding keeps the inflated layout off the dialog edges.
		view.setPadding(5, 0, 5, 0);
		
		Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(view)
				.setPositiveButton("是", OkClickListener).setNegativeButton("否", null).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	@SuppressWarnings("deprecation")
	public void Progress(Context context,String  title,String message)
	{
		// The dialog is created once per instance and then reused, so the context passed in later
		// calls is ignored.
		if(progressDialog==null)
			progressDialog=new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setProgress(0);
		progressDialog.setMax(100);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(keylistener);
		progressDialog.setCancelable(false);
		progressDialog.show();
		ratin++;
		// Removing before posting restarts the 15-second timeout on every call, so only the timer
		// from the latest call can close the dialog.
		TimerHandler.removeCallbacks(runnable);
		TimerHandler.postDelayed(runnable, 15000);
	}
	
	public void ProgressEnd()
	{
		if(handler!=null)
		{
			handler.sendEmptyMessage(100);
		}
	}
	private int ratin=0;
	//创建一个接受消息的方法，接收任务做完时发送的消息并执行相应的操作
	Handler handler=new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(progressDialog!=null)
			{
				 // Codes of 100 and above close the dialog and cancel the pending timeout. Smaller
				 // codes set the bar, e.g. 40 shows 40 of the maximum 100.
				 if(msg.what>=100)
				 {
					 ratin--;
					 progressDialog.cancel();	  
             		 TimerHandler.removeCallbacks(runnable);
				}
				else
				{
					progressDialog.setProgress(msg.what);
		         	super.handleMessage(msg);
				}
			}
        }
	 };
     private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes back-key events that aren't repeats; every other key falls through to the
            // dialog's normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0)// 这是屏蔽返回键按钮
            {
                return true;
            } else {
                return false;

            }
	    }
     };
     
    Handler TimerHandler = new Handler();
	/**
	 * Timeout path: 15 seconds after the last Progress call, this closes the dialog through the
	 * same 100 message that ProgressEnd sends.
	 */
	Runnable runnable = new Runnable() {            

    @Override
    public void run() {  
        ProgressEnd();
 
    }  
  };
	/**
	 * Passing this handler as a Task's progress handler lets Requestor close the dialog by sending
	 * code 100 when the request finishes.
	 */
	public Handler getHandler() {
		return handler;
	}
}
