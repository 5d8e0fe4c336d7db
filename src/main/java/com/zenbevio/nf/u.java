/*
 * Provides a static init hook that takes a Context and does nothing.
 */
package com.zenbevio.nf;

import android.content.Context;

public class u {
	public static void init(Context context)
	{
	}
}
