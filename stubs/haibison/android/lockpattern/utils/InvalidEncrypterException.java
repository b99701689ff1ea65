/*
 * Replacement for the lockpattern library's InvalidEncrypterException (not served): the encrypter
 * class named in the settings or meta-data cannot be loaded as an encrypter (utils.d).
 */
package haibison.android.lockpattern.utils;

public class InvalidEncrypterException extends RuntimeException {

	public InvalidEncrypterException() {
		super("Invalid encrypter class");
	}
}
