// Stand-in for the JPush client (cn.jpush.android.api), a push service that no registry serves: it receives no pushes.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
