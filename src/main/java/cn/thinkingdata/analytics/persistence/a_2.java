/*
 * Serialises access to single keys of the b_2 object in field a, each key behind its own lock: b
 * guards key 5, c guards key 3 and d guards key 10, so calls on different keys do not wait on each
 * other here.
 */
package cn.thinkingdata.analytics.persistence;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public final class a_2 {

    public final b_2 a;
    public final Object b = new Object();
    public final Object c = new Object();
    public final Object d = new Object();

    public a_2(Context context, String name) {
        a = new b_2(context, name);
    }

    /**
     * When key 5 is empty and createWhenMissing is true, a value from d_2 is saved under key 5 and
     * only then is d_2.a called; if d_2 also yields an empty string, nothing is saved and the
     * empty string is returned.
     */
    public final String a(boolean createWhenMissing, Context c) {
        String memberId;
        synchronized (b) {
            memberId = a.get(5, "");

            if (TextUtils.isEmpty(memberId) && createWhenMissing) {
                memberId = d_2.a(c).b();
                if (!TextUtils.isEmpty(memberId)) {
                    a.save(5, memberId);
                    d_2.a(c).a();
                }
            }
        }

        return memberId;
    }

    public final void b() {
        synchronized (b) {
            a.save(5, ""); // 清理旧数据
        }
    }

    public final void c() {
        synchronized (d) {
            a.save(10, new JSONObject());
        }
    }

    public final String d() {
        synchronized (c) {
            return a.get(3, "");
        }
    }

    public final void a() {
        synchronized (c) {
            a.save(3, "");
        }
    }
}
