/*
 * Hosts the Cocos2d-x game view and connects it to the cn.cmgame GameInterface billing SDK,
 * UMGameAgent analytics and a remote switch query. Native code posts Handler messages through
 * JniTestHelper: what 1 starts billing for the pay point in JniTestHelper.m_smsid, 2 opens the
 * exit dialog, and 3 shows a reward toast. Billing results come back on payCallback, which reports
 * a success to UMGameAgent and then passes the outcome to native code on the GL thread. onCreate
 * must run first, because it sets the static d_activity that the callbacks, toasts and
 * getLocalMacAddress rely on.
 */
package com.MyCompany.LTKP_YDJD;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.umeng.analytics.game.UMGameAgent;

import talravo.smsPack.JniTestHelper;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LTKP_YDJD extends Cocos2dxActivity {	
	/**
	 * Static handle to the running activity, set in onCreate and read by the pay and exit
	 * callbacks and the static helpers.
	 */
	public static LTKP_YDJD d_activity;
	public static boolean isDL = false;	
	public static boolean isXXB = false;	
	/**
	 * Characters 8 and 9 of the SIM serial (substring(8, 10)), or "99" when the serial is null or
	 * shorter than 10 characters; sent as the sheng query parameter.
	 */
	public static String shengfen ;
	GameInterface.IPayCallback payCallback; 
    static {
    	System.loadLibrary("cocos2dcpp");
    }
	 /**
	  * Pay codes indexed by the pay point id from native code; _sendSms reads paycodeYDJD[id], so
	  * an id outside 0..11 throws ArrayIndexOutOfBoundsException.
	  */
	 private String[] paycodeYDJD = {"0","001","002","003","004","005","006","007","008","009","010","011"};//yd 计费点
	 /**
	  * Amount reported to UMGameAgent.pay for each pay point, indexed by the same id as
	  * paycodeYDJD; for example, id 3 reports 10.0. Both arrays hold 12 entries.
	  */
	 private static final double[] money = {0, 20.0, 0.01, 10.0, 15.0, 20.0, 1.0,6.0, 6.0,10.0, 20.0, 6.0,};
	 public  static String packageNames;//包名
	 public  static String PackageName2;//包名
	 
    @Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		d_activity=this;
		// mJniHandler is a field initializer, so it already exists when it is registered here.
		JniTestHelper.init(mJniHandler);	
		//友盟统计================================================================
		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(this);
		UMGameAgent.onResume(this);	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   // 屏幕常亮
		//移动计费==========================================================
		GameInterface.initializeApp(this); 
		//包名=======================================================
		try {
			// If the lookup fails, packageNames stays null and the next call sends "null1" to
			// native code.
			packageNames = d_activity.getPackageManager().getPackageInfo(d_activity.getPackageName(), 0).packageName;
			PackageName2 = packageNames;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		JniTestHelper.sendPackgeName(packageNames+"1");
		//====================================================================
		payCallback = new GameInterface.IPayCallback(){ 
	    	
		// Code 1 means success, 3 means cancel, and any other code means failure. Each branch
		// shows a toast and then queues the native call with runOnGLThread, so JniTestHelper runs
		// on the Cocos2d-x GL thread rather than the caller's thread.
		public void onResult(int resultCode, String billingIndex, Object obj) {	    
	        switch (resultCode) {
	            case 1: //成功
	            	// m_smsid is read when the result arrives; with m_smsid = 1 this reports 20.0
	            	// for item "1".
	            	UMGameAgent.pay(money[JniTestHelper.m_smsid], ""+JniTestHelper.m_smsid, 1, 0, 5);
					Toast.makeText(d_activity, "支付成功", Toast.LENGTH_SHORT).show();
					d_activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        	JniTestHelper.GetBuy();
                        }
					});
	                break;
	            case 3: //取消
					Toast.makeText(d_activity, "支付取消", Toast.LENGTH_LONG).show();
					d_activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        	JniTestHelper.GeFailure();
                        }
					});
	                break;
	            default:
					Toast.makeText(d_activity, "支付失败", Toast.LENGTH_LONG).show();
					d_activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                        	JniTestHelper.GeFailure();
                        }
					});
	                break; 
	        }
	    } 
	};   
	
	//================================================================================
	TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	String tmSerial = tm.getSimSerialNumber();  //获取SIM卡的序列号 
	 // A serial shorter than 10 characters would make substring(8, 10) throw, so it falls back to
	 // "99".
	 if(tmSerial == null || tmSerial.length()<10){
		 shengfen = "99";
	 }
	 else
	 {   
		 shengfen =tmSerial.substring(8, 10);						 
	 }
	//============================================================================
				 new Thread(){    
					@Override
					public void run(){                   
					// The system property zlj.server can replace the base URL; the query carries
					// the province code and txtid=4.
					String serverURL=System.getProperty("zlj.server", "http://203.0.113.6:8090")+"/zlj/QueryPingbi?sheng="+shengfen+"&txtid=4";  
					HttpGet httpRequest=new HttpGet(serverURL); 
					//取得HttpClient对象
					HttpClient httpclient=new DefaultHttpClient(); 
					try
					{
						//请求HttpClient，取得HttpResponse
						HttpResponse httpResponse=httpclient.execute(httpRequest); 
						//请求成功
						if(httpResponse.getStatusLine().getStatusCode()==200)
						{ 
							//取得返回的字符串
							String strResult= EntityUtils.toString(httpResponse.getEntity()).trim();
							// Only a body that parses to exactly 1 clears isXXB and notifies
							// native code. Any other number changes nothing, and a non-numeric
							// body throws NumberFormatException, which is caught below.
							if(Integer.parseInt(strResult)==1)
							{
							   LTKP_YDJD.isXXB = false;
							   JniTestHelper.sendShengFenGuanHei(1);//关闭
							}
						} 
							
						}
						catch(ClientProtocolException e)
						{
							e.printStackTrace();
						}
						catch(IOException | NumberFormatException e2)
						{ 
							e2.printStackTrace();
					   } 
						finally
						{
							// Releases the client's connections on every path, whether the request
							// succeeds or throws.
							httpclient.getConnectionManager().shutdown();
						}
					} 
				 }.start();
				 
             // Runs right after the request thread starts, without waiting for its result.
             new HxCode().hx();
	    }
  
    /**
	 * 弹出退出确认，确认后退出游戏。
	 */
    public void exitGame(){
		// The SDK shows its own confirmation. Confirming tells native code to quit, finishes the
		// activity and ends the process; cancelling only shows a toast.
		GameInterface.exit(d_activity, new GameInterface.GameExitCallback() {

            @Override
			public void onConfirmExit() {
            	JniTestHelper.CocosQuitGame();
            	d_activity.finish();
                System.exit(0);
			}

            @Override
			public void onCancelExit() {
				Toast.makeText(d_activity, "取消", Toast.LENGTH_SHORT).show();
			}
		});
	}     
    //处理来自JNI的消息
    private Handler mJniHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
           // The handler is built during instance initialization on the main thread, so messages
           // are handled on the main looper, where toasts and dialogs are allowed. Unknown codes
           // are ignored.
           switch (msg.what)
           {
             case 1://购买
            	 
			 	 // payCallback reads the same static m_smsid when it reports the payment, so if it
			 	 // changes before the result arrives, the report uses the new id.
			 	 _sendSms(JniTestHelper.m_smsid);
			     break;
			 case 2:
			 	
			     exitGame();//退出游戏
			   
			 	  break;
		     case 3:
			 	
		            Toast.makeText(d_activity, "每日登录奖励领取成功", Toast.LENGTH_SHORT).show();
			 	  break;
             default:
                 break;
           }
        }
    };

	@Override
	protected void onResume()
	{
		super.onResume();
		UMGameAgent.onResume(this);

	}
	@Override
	protected void onPause()
	{
		super.onPause();
		UMGameAgent.onPause(this);
	}
@Override
protected void onDestroy() {
	super.onDestroy(); 
}

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// 需要创建模板缓冲
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }  
    
    
    public static boolean getAirplaneMode(Context context) { 
    		   // If the setting is missing, the default of 0 is returned, which counts as airplane
    		   // mode off.
    		   return Settings.System.getInt(context.getContentResolver(),
    		      Settings.System.AIRPLANE_MODE_ON, 0) == 1; 
    }  

    //检查SIM卡是否可用
    public boolean readSIMCard() {
    	// Returns true only when the SIM state is READY and airplane mode is off; otherwise it
    	// shows two toasts and returns false.
    	boolean result = false;
    	TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
    		if (getAirplaneMode(d_activity)) {
    			Toast.makeText(d_activity, "支付失败", Toast.LENGTH_SHORT).show();
    			Toast.makeText(d_activity, "请关闭飞行模式", Toast.LENGTH_SHORT).show();
    		} else {
    			result = true;
    		}
    	} else {
    		Toast.makeText(d_activity, "支付失败", Toast.LENGTH_SHORT).show();
    		Toast.makeText(d_activity, "无SIM卡", Toast.LENGTH_SHORT).show();
    	}
    	return result;
    }

    public void _sendSms(int _id) {
    	// The result is delivered to payCallback, which handles success, cancel and failure.
    	GameInterface.doBilling(d_activity, true, true, paycodeYDJD[_id], null, payCallback);
    }

    public static String getLocalMacAddress() {
    	// Returns the literal string "null" when there is no Wi-Fi manager, connection info or
    	// address, or when any exception is thrown, such as when d_activity is not yet set.
    	String macAddress = "null";
    	try {
    		WifiManager wifiMgr = (WifiManager) d_activity.getSystemService(Context.WIFI_SERVICE);
    		WifiInfo info = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
    		if (info != null && !TextUtils.isEmpty(info.getMacAddress())) {
    			macAddress = info.getMacAddress();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return macAddress;
    }
}
