/*
 * Replacement for the lockpattern library's pattern utilities (not served; obfuscated name `a` as
 * the code calls it), for the 3x3 grid of LockPatternView:
 *  a(size) makes a random captcha pattern of size distinct cells, drawable as one stroke (no step
 *          jumps over a cell not yet in the pattern);
 *  b(list) is the SHA-1 of the pattern (one byte per cell, row * 3 + column) as lower-case hex.
 */
package haibison.android.lockpattern.widget;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class a {

	private static final int SIZE = LockPatternView.GRID_SIZE;
	private static final Random random = new SecureRandom();

	/** genCaptchaPattern */
	public static ArrayList<LockPatternView.Cell> a(int size) {
		int count = Math.max(1, Math.min(size, SIZE * SIZE));
		boolean[] used = new boolean[SIZE * SIZE];
		ArrayList<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		int current = random.nextInt(SIZE * SIZE);
		used[current] = true;
		pattern.add(new LockPatternView.Cell(current / SIZE, current % SIZE));
		while (pattern.size() < count) {
			List<Integer> candidates = new ArrayList<Integer>();
			for (int next = 0; next < SIZE * SIZE; next++) {
				if (!used[next] && !jumpsOverFreeCell(current, next, used)) {
					candidates.add(next);
				}
			}
			current = candidates.get(random.nextInt(candidates.size()));
			used[current] = true;
			pattern.add(new LockPatternView.Cell(current / SIZE, current % SIZE));
		}
		return pattern;
	}

	private static boolean jumpsOverFreeCell(int from, int to, boolean[] used) {
		int dr = to / SIZE - from / SIZE;
		int dc = to % SIZE - from % SIZE;
		if (dr % 2 != 0 || dc % 2 != 0) {
			return false;
		}
		int middle = (from / SIZE + dr / 2) * SIZE + (from % SIZE + dc / 2);
		return !used[middle];
	}

	/** patternToSha1 */
	public static String b(List<LockPatternView.Cell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			LockPatternView.Cell cell = pattern.get(i);
			bytes[i] = (byte) (cell.a * SIZE + cell.b);
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte x : digest) {
				hex.append(Character.forDigit((x >> 4) & 0xF, 16)).append(Character.forDigit(x & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
