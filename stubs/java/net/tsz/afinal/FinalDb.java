/*
 * Stand-in for afinal's FinalDb (an ORM over SQLite), which no registry serves.
 */
package net.tsz.afinal;

import android.content.Context;

public class FinalDb {
	private final Context context;

	private FinalDb(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FinalDb create(Context context) {
		return new FinalDb(context);
	}
}
