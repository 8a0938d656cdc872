// Stand-in for the telecom SMS billing SDK (cn.game189.sms), which cannot be had here.
// The listener that SMS.checkFee answers on the UI thread.
package cn.game189.sms;

public interface SMSListener {
	void smsOK(String feeName);
	void smsFail(String feeName, int errorCode);
}
