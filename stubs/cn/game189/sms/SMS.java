// Stand-in for the telecom SMS billing SDK (cn.game189.sms), which cannot be had here.
// No fee is ever charged: checkFee always answers failure.
package cn.game189.sms;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SMS {
	/** Error code of every answer: there is no billing service. */
	public static final int NO_SERVICE = -1;

	public static void gameStart(Activity activity) { }

	public static void gameExit(Activity activity) { }

	/** Reports failure through listener on the UI thread; nothing makes it report a paid fee. */
	public static void checkFee(final String feeName, Activity activity, final SMSListener listener,
			String feeCode, String tip, String okInfo, boolean isRepeat) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.smsFail(feeName, NO_SERVICE);
			}
		});
	}
}
