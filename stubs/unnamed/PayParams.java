// Stand-in for the host game framework: one payment request and the agent's answer to it.
package unnamed;

import android.content.Context;

import com.lanreLio.BasePayAgent;

public class PayParams {

    private Context context;
    private int payId;
    private int payPrice;
    private String payDesc;
    private int payTimes = 1;
    private BasePayAgent payAgent;
    private int payResult;
    private String payCode;
    private String userdata;
    private String tradeId;
    private String reason;
    private String reasonCode;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    /** Price in fen. */
    public int getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(int payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayDesc() {
        return payDesc;
    }

    public void setPayDesc(String payDesc) {
        this.payDesc = payDesc;
    }

    public int getPayTimes() {
        return payTimes;
    }

    public void setPayTimes(int payTimes) {
        this.payTimes = payTimes;
    }

    public void setPayAgent(BasePayAgent payAgent) {
        this.payAgent = payAgent;
    }

    /** 0 success, 1 refused or failed, -2 not initialised, -3 unknown fee item, -4 carrier. */
    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getUserdata() {
        return userdata;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public String toString() {
        return "PayParams{payId=" + payId + ", payPrice=" + payPrice + ", payTimes=" + payTimes
                + ", payResult=" + payResult + ", payCode=" + payCode + ", tradeId=" + tradeId
                + ", reason=" + reason + "}";
    }
}
