/*
 * Stand-in for the JPush push client (cn.jpush.android.api.JPushMessage), which is not served:
 * the result of an alias or tag operation, as JPushInterface reports it to the app's
 * JPushMessageReceiver. Only the members the app reads, plus the package-private setters that
 * JPushInterface fills it with.
 */
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

/**
 * Result of one alias or tag operation: the caller's sequence number, the error code (0 = done)
 * and the alias or tags the operation was about.
 */
public class JPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private int sequence;

    private int errorCode;

    private String alias;

    private Set<String> tags;

    /**
     * The sequence number the caller passed with the operation.
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * 0 when the operation was done, otherwise the reason it was not.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The alias that was set, or null for a deletion.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * The tags that were set, or null for a clean.
     */
    public Set<String> getTags() {
        return tags;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setAlias(String alias) {
        this.alias = alias;
    }

    void setTags(Set<String> tags) {
        this.tags = tags;
    }
}
