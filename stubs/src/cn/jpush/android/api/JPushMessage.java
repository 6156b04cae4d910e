// Stand-in for the JPush SDK's operation result (cn.jpush.android.api.JPushMessage).
package cn.jpush.android.api;

/**
 * Unlike the JPush SDK class, this stub carries no tags and has no getTags.
 */
public class JPushMessage {

    private final int sequence;
    private final String alias;
    private final String mobileNumber;
    private final int errorCode;

    public JPushMessage(int sequence, String alias, String mobileNumber, int errorCode) {
        this.sequence = sequence;
        this.alias = alias;
        this.mobileNumber = mobileNumber;
        this.errorCode = errorCode;
    }

    public int getSequence() {
        return sequence;
    }

    public String getAlias() {
        return alias;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", alias=" + alias + ", mobileNumber=" + mobileNumber
                + ", errorCode=" + errorCode + "}";
    }
}
