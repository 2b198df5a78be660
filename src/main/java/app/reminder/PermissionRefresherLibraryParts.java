package app.reminder;

// Out of the build: PermissionRefresher parts that were library code (MutableLiveData.postValue
// internals) or an R8 merge artefact (the RuStore-typed constructor), kept here verbatim.
final class PermissionRefresherLibraryParts {
 static class PermissionRefresher {
	public PermissionRefresher(ru.rustore.sdk.billingclient.u.c_2.a_2 target) {
		super(target);
		this.type = 1;
	}

	public void i(Object value) {
		boolean mIdleListener;
		// f is swapped under lock a. Only a caller that finds f equal to k before the swap posts
		// j, so several calls before that post lead to a single post.
		synchronized (a) {
			mIdleListener = f == k;
			f = value;
		}
		if (!mIdleListener) return;
		o.a_2.N().O(j);
	}
}
}
