/*
 * Replacement for the lockpattern library's Encrypter interface (not served; obfuscated name `d`
 * as the code calls it): turns a pattern into the stored char[] form and back. Implementations
 * need a public no-argument constructor (they are loaded by class name).
 */
package haibison.android.lockpattern.utils;

import android.content.Context;

import haibison.android.lockpattern.widget.LockPatternView;

import java.util.List;

public interface d {
	/** encrypt */
	char[] a(Context context, List<LockPatternView.Cell> pattern);

	/** decrypt */
	List<LockPatternView.Cell> a(Context context, char[] encryptedPattern);
}
