/*
 * Wraps a BridgeCore and passes each public call on to it, sometimes adding a fixed flag, so
 * callers see a narrower interface over the core. A bridge comes either from the constructor
 * around an existing core or from create, which gets a core through BridgeCore.getInstance and
 * returns the bridge that core hands back. The delegate is the only state the class holds.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import app.service.BridgeCore;

public class ServiceBridge {

    private final BridgeCore delegate;

    public ServiceBridge(BridgeCore bridge) { this.delegate = bridge; }

    /**
     * create never calls the constructor itself; whether a new object is built depends on what the
     * core from getInstance returns.
     */
    public static ServiceBridge create(Context ctx, String tag, String prefix, String groupHint, Bundle cfg) {
        return BridgeCore.getInstance(ctx, tag, prefix, groupHint, cfg).getServiceBridge();
    }

    public void handleStart(Bundle params) { delegate.handleStart(params); }
    public void handleStop(Bundle params) { delegate.handleStop(params); }
    /**
     * persist and fetchBundle both call processBundle and differ only in the flag: persist passes
     * false and drops any result, fetchBundle passes true and returns it.
     */
    public void persist(Bundle data) { delegate.processBundle(data, false); }
    public Bundle fetchBundle(Bundle fields) { return delegate.processBundle(fields, true); }
    /**
     * The fourth argument is fixed to true, so callers of the bridge cannot choose the other mode
     * of BridgeCore.putValue.
     */
    public void putValue(String field, String key, Object val) { delegate.putValue(field, key, val, true); }
    public void openScreen(Activity act, String screen, String tag) { delegate.openScreen(act, screen, tag); }

    public void deleteKey(String k) { delegate.deleteKey(k); }
    public void deleteGroup(String g) { delegate.deleteGroup(g); }
    public void saveItem(String a, String b, Bundle c) { delegate.saveItem(a, b, c); }
    public void updateItem(String a, String b, Bundle c) { delegate.updateItem(a, b, c); }

    public long getCount() { return delegate.getCount(); }
    public int getIndex(String g) { return delegate.getIndex(g); }
    public String getTitle() { return delegate.getTitle(); }
    public String getSubtitle() { return delegate.getSubtitle(); }
    public String getLabel() { return delegate.getLabel(); }
    public String getValue() { return delegate.getValue(); }
    public String getSummary() { return delegate.getSummary(); }
    public List listItems(String a, String b) { return delegate.listItems(a, b); }
    public Map queryMap(String g, String t, boolean m) { return delegate.queryMap(g, t, m); }
}
