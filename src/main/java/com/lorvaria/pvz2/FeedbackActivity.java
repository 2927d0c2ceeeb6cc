/*
 * Collects a feedback message and a contact string and checks that neither is blank. It then sends
 * both, URL-encoded, as query parameters of a GET request on a background thread. A progress
 * dialog blocks repeat submission while the request runs. The worker posts the response body, or a
 * failure, to a Handler created on the UI thread; that Handler dismisses the dialog, toasts the
 * outcome and closes the page on success. A live counter shows the message length against 200, and
 * page analytics start and stop with onResume and onPause.
 */
package com.lorvaria.pvz2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvaria.util.StreamTool;
import com.lorvaria.util.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class FeedbackActivity extends BaseActivity {
	
	private EditText address;
	private EditText content;
	private Button btn_back;
	private Button commitBtn;
	private TextView etContentAmount; 
	/**
	 * Holds the last response body; the worker thread writes it and the handler reads it.
	 */
	private String json = null;
	private ProgressDialog mProDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		address = (EditText)findViewById(R.id.suggest_address);
		content = (EditText)findViewById(R.id.suggest_content);
		etContentAmount = (TextView) findViewById(R.id.feedback_content_amount_tv);
		btn_back = (Button)super.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(UIHelper.finish(this));
		
		//监听edittext，计算字数
		content.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {}  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}  
              
            public void afterTextChanged(Editable s) {  
            	int length = s.toString().length();  
            	// Only displays the count, e.g. a 12-character message shows "12/200".
            	etContentAmount.setText(length + "/200");  
            } 
        });
		
		commitBtn = (Button)super.findViewById(R.id.btn_commit);
		commitBtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String msg=content.getText().toString();
				String num =address.getText().toString();
				// trim() makes whitespace-only input count as empty. The message is checked before
				// the contact, so only one toast shows per click.
				if("".equals(msg.trim())){
					UIHelper.ToastMessage(FeedbackActivity.this, "请填写反馈信息");
				}else if("".equals(num.trim())){
					UIHelper.ToastMessage(FeedbackActivity.this, "请填写联系方式");
				}else{
					// An already-showing dialog means a send is in flight, so the click is
					// ignored. Otherwise an indeterminate dialog is shown, which the user can
					// cancel.
					if ( mProDialog == null || !mProDialog.isShowing() ){
						mProDialog = ProgressDialog.show(FeedbackActivity.this, null, "正在发送，请稍后...", true, true);
					}
					else if ( mProDialog.isShowing() ){
						return;
					};
					
					// Created on the UI thread, so handleMessage runs there and may dismiss the
					// dialog and show toasts. Only what == 1 with a body of exactly "true" counts
					// as success and closes the page; what == -1 is a failed request.
					final Handler handler = new Handler(){
						public void handleMessage(Message msg) {
							//关闭ProgressDialog
							if ( mProDialog == null || mProDialog.isShowing() )
							{
								if( mProDialog != null )
								{
									mProDialog.dismiss();
									mProDialog = null;
								}
								if(msg.what==1){
									// A success code with a null body shows no toast and leaves
									// the page open.
									if(msg.obj != null){
										json = (String) msg.obj;
										if(json.equals("true")){
											UIHelper.ToastMessage(FeedbackActivity.this, "发送成功!");	
											finish();
										}
										else{ 
											UIHelper.ToastMessage(FeedbackActivity.this, "发送失败,请检查网络是否正常!");
										}								
									}
								}else{
									UIHelper.ToastMessage(FeedbackActivity.this, "发送失败,请检查网络是否正常!");
								}
							}
						}
					};
					
					new Thread(){
						public void run() {
							try {
								// Both fields are URL-encoded as UTF-8 so spaces, ampersands and
								// Chinese text survive in the query string. The suffix from
								// HomeActivity.getTmpString is appended unchanged.
								String path="http://api.guide-site.example/index.php?m=android&a=feedback&msg="+URLEncoder.encode(content.getText().toString(), "UTF-8")+"&contact="+URLEncoder.encode(address.getText().toString(), "UTF-8")+HomeActivity.getTmpString();
								URL url = new URL(path);						
								HttpURLConnection conn = (HttpURLConnection) url.openConnection();
								conn.setRequestMethod("GET");
								// Connecting gives up after 5 seconds; the exception that follows
								// is reported as what == -1.
								conn.setConnectTimeout(5000);
								InputStream inStream = conn.getInputStream();
								byte[] data = StreamTool.readInputStream(inStream);
								Message msg = new Message();
								try {
									// Decodes the bytes with the platform default charset.
									json = new String(data);
									msg.obj = json;
									msg.what = 1;
								} catch (Exception e) {
									msg.what = -1;
									msg.obj = e;
								}
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendEmptyMessage(-1);
							}
						}
					}.start();		
			}
		}
	});	
}
	@Override
	public void onResume() {
		super.onResume();
		 /**
	       * 统计页面
	       */
	     MobclickAgent.onResume(this);
	}
	 @Override
	 public void onPause() {
		    super.onPause();
		    MobclickAgent.onPause(this);
	}
}
