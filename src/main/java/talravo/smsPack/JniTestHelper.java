/*
 * Forwards requests from native code to an Android Handler by posting Message codes: 1 for an SMS
 * request, 2 for quit, 3 for more games. init must run first, or every post throws
 * NullPointerException. The native methods are implemented through JNI.
 */
package talravo.smsPack;

import android.os.Handler;
import android.os.Message;

import com.MyCompany.LTKP_YDJD.LTKP_YDJD;

public class JniTestHelper {
	private static Handler mJniHandler;
	public static int m_smsid;

	public static void init(Handler _handler) {
		mJniHandler = _handler;
	}

	public static void setSMS(int _id) {
		// Stored before posting code 1 so the handler can read the id.
		m_smsid = _id;
		Message msg = mJniHandler.obtainMessage();
		msg.what = 1;
		msg.sendToTarget();
	}

	public static void QuitGame() {
		Message msg = mJniHandler.obtainMessage();
		msg.what = 2;
		msg.sendToTarget();
	}
	
	public static void MoreGames() {
		Message msg = mJniHandler.obtainMessage();
		msg.what = 3;
		msg.sendToTarget();
	}

	public static void setQuitGame(int index) {
		Message msg = mJniHandler.obtainMessage();
		// Posts the caller's code directly, so index 2 acts like QuitGame.
		msg.what = index;
		msg.sendToTarget();
	}

	public static void andiordDaTing() {
		Message msg = mJniHandler.obtainMessage();
		// Posts the same code 2 as QuitGame.
		msg.what = 2;
		msg.sendToTarget();
	}

	public static void sendXX(int index) {
		// index is ignored; only the flag is set.
		LTKP_YDJD.isXXB = true;
	}

	public static native void sendPackgeName(String index);

	public static native void SoundOn();

	public static native void SoundOff();

	public static native void GetBuy();

	public static native void GeFailure();

	public static native void CocosQuitGame();

	public static native void sendShengFenGuanHei(int index);
}
