/*
 * Shows a dimmed full-screen loading indicator while a dynamically released bundle is fetched,
 * then passes the caller's intent extras to an external toy machine activity and closes itself.
 * onCreate builds the view and either starts the download at once or first asks the user through a
 * continue/cancel dialog. startDownload wraps a transport callback for progress and failure in a
 * DynamicReleaseCallback whose onFinish launches the target through startToyMachine. The
 * loadingView and extras fields are set in onCreate and read later by these callbacks, so
 * startDownload depends on onCreate having run first.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.live;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.android.phone.mobilecommon.dynamicrelease.DynamicReleaseApi;
import com.alipay.android.phone.mobilecommon.dynamicrelease.callback.DynamicReleaseCallback;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.CommonUtils;
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;
import com.alipay.mobile.antui.basic.AULoadingView;
import com.alipay.mobile.common.transport.Request;
import com.alipay.mobile.common.transport.Response;
import com.alipay.mobile.common.transport.TransportCallback;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.app.ui.BaseActivity;

public class ToyMDownloadActivity extends BaseActivity{
	/**
	 * Created in onCreate; every progress and visibility change from the download callbacks goes
	 * through this one view.
	 */
	AULoadingView loadingView=null;
	/**
	 * Extras of the launching intent, held until the bundle is ready and then forwarded unchanged;
	 * null when the intent carried none.
	 */
	Bundle extras=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	extras=this.getIntent().getExtras();
    	LinearLayout linearLayout=new LinearLayout(this);
    	// ARGB 0xaf000000 is black at alpha 175 of 255, so the screen underneath shows through
    	// dimly.
    	linearLayout.setBackgroundColor(0xaf000000);
    	loadingView=new AULoadingView(this);
    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    	lp.gravity=Gravity.CENTER;
    	loadingView.setLayoutParams(lp);
    	// Progress uses a 0 to 100 scale; onProgressUpdate converts the transport's fraction to
    	// it.
    	loadingView.setCurrentProgress(0);
    	linearLayout.addView(loadingView);
    	setContentView(linearLayout);
    	// Outside Wi-Fi the user is asked before the component is downloaded
    	if(CommonUtils.isWifiNetwork())
    	{
    		loadingView.setVisibility(View.VISIBLE);
    		startDownload();
    	}else{
    		// Hidden while the prompt is shown; the continue button makes it visible again before
    		// starting.
    		loadingView.setVisibility(View.GONE);
    		alert(null,"开始直播娃娃机操作前需下载组件（3.5M），非WIFI环境将产生流量费用",
                    "继续",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        	loadingView.setVisibility(View.VISIBLE);
                	    	startDownload();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
    	}
    }
    
    /**
     * Also called from the retry button of the failure dialog; each call builds a new callback
     * pair and issues a new requireBundle request.
     */
    final void startDownload()
    {
    	TransportCallback transportCallback=new TransportCallback(){


			@Override
			public void onCancelled(Request request) {
				log("onCancelled");
			}

			@Override
			public void onPreExecute(Request request) {
				log("onPreExecute");
			}

			@Override
			public void onPostExecute(Request request, Response response) {
				log("onPostExecute");
			}

			@Override
			public void onProgressUpdate(Request request, final double v) {
				log("onProgressUpdate.v="+v);
				// Skipping finishing activities keeps late callbacks from touching a screen being
				// torn down, and runOnUiThread keeps the view update on the main thread whatever
				// thread the transport calls from.
				if(!isFinishing()){
					runOnUiThread(new Runnable(){
						public void run()
						{
							// v is a fraction: v=0.42 gives 42, and the cast truncates, so 0.999
							// shows 99.
							loadingView.setCurrentProgress((int)(v*100));
						}
					});
				}
			}

			@Override
			public void onFailed(Request request, int code, String reason) {
				log("onFailed");
				if(!isFinishing())
				{
					runOnUiThread(new Runnable(){
						public void run()
						{
							// Retry restarts the whole request; cancel closes the screen without
							// launching anything.
							alert(null,"组件下载失败",
				                    "重试",
				                    new DialogInterface.OnClickListener() {
				                        public void onClick(DialogInterface dialog, int which) {
				                        	loadingView.setVisibility(View.VISIBLE);
				                	    	startDownload();
				                        }
				                    },
				                    "取消",
				                    new DialogInterface.OnClickListener() {
				                        public void onClick(DialogInterface dialog, int which) {
				                            finish();
				                        }
				                    }
							);
						}
					});
				}
			}};
        // Once the bundle is available, launch the toy machine and close this screen
        DynamicReleaseApi.getInstance(this).requireBundle("mobile-mrtc-mrtc",new DynamicReleaseCallback(transportCallback){
        	// The transportCallback handed to the DynamicReleaseCallback constructor holds the
        	// progress and failure handling; this override only reacts to completion.
        	public void onFinish()
        	{
        		log("onFinish");
				if(!isFinishing()){
					runOnUiThread(new Runnable(){
						public void run()
						{
							// mMicroApplicationContext and mApp come from the superclass; finish
							// runs even if the launch failed, since startToyMachine catches its
							// own errors.
							startToyMachine(ToyMDownloadActivity.this.mMicroApplicationContext,ToyMDownloadActivity.this.mApp,extras);
							ToyMDownloadActivity.this.finish();
						}
					});
				}
        	}
        });
    }
    /**
     * All messages share the class name as their log tag.
     */
    static void log(String msg)
	{
		Logger.D("ToyMDownloadActivity", msg);
	}
    
    /**
     * Static, so it needs no instance of this activity; it uses only the passed context, app and
     * extras.
     */
    public static void startToyMachine(MicroApplicationContext microApplicationContext,MicroApplication app,Bundle params)
    {
    	log("startToyMachine params="+params);
    	try
		{
	        Intent intent = new Intent();
	        // An explicit component names a fixed package and activity class, so no action-based
	        // intent resolution takes place.
	        ComponentName com = new ComponentName("com.eg.android.AlipayGphone","com.ant.phone.wwj.activity.ToyMachineActivity");
	        intent.setComponent(com);
	        // If the target activity is already in the task, activities above it are cleared
	        // rather than another copy being stacked on top.
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        if (params != null) {
	            intent.putExtras(params);
	        }
	        microApplicationContext.startActivity(app, intent);
		} catch (Throwable e) {
			log("startToyMachine exp="+e.toString());
		}
    }
}
