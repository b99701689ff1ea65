/*
 * Decodes OBD readings from a packed byte payload and turns each item's raw number into display
 * text. parseValues uses a presence bitmap to decide which items follow in the payload and reads
 * each item's bit width from a running bit buffer. formatValue then maps the raw number through a
 * lookup table or an arithmetic formula. evaluateExpression computes such formulas with an
 * operator stack and a number stack, combining pairs through applyOperator.
 */
package com.fendafen.android.person.bind.helper;

import android.util.SparseArray;

import com.fendafen.android.home.carcondition.model.OBDItem;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.Logger;
import com.fendafen.android.util.ByteUtils;
import com.fendafen.android.util.Pair;

import java.text.DecimalFormat;
import java.util.Stack;

/**
 * OBD串数据解析
 */
public class ObdParser {

	/**
	 * 解析OBD串数据
	 * 
	 * @param original
	 *            原始数据
	 * @param hexDataBytes
	 *            数据域参数串
	 * @param offset
	 *            字节数组offset
	 * @return 解析出的OBD项及读取后的offset
	 */
	public static Pair<SparseArray<OBDItem>, Integer> parseValues(byte[] original, byte[] hexDataBytes, int offset,
			SparseArray<OBDItem> newObdItems) {
		SparseArray<OBDItem> items = new SparseArray<OBDItem>();

		String hexDatBinaryStr = ByteUtils.bytesToBinary(hexDataBytes);

		String binaryTemp = "";
		// Character i of the bitmap stands for the item keyed i+1 in newObdItems, so the loop
		// stops after newObdItems.size() flags; the keys are expected to run from 1 upward.
		for (int i = 0; i < hexDatBinaryStr.length() && (i + 1) <= newObdItems.size(); i++) {
			String flag = String.valueOf(hexDatBinaryStr.charAt(i));
			if (flag.equals("1")) {
				OBDItem item = newObdItems.get(i + 1);
				int obdValueBit = item.getBit();
				Logger.error("OBDParser", "i:" + i + ",str:" + hexDatBinaryStr);
				if (binaryTemp.length() < obdValueBit) {
					// Only whole bytes are read, rounded up to cover the missing bits. Example:
					// with 3 bits buffered and an item needing 12, 9 bits are missing, so 9/8 = 1
					// remainder 1 gives 2 bytes; the buffer grows to 19 bits, 12 are used and 7
					// carry over to the next item.
					int bytesLen = (obdValueBit - binaryTemp.length()) / 8;
					if ((obdValueBit - binaryTemp.length()) % 8 != 0) {
						bytesLen += 1;
					}

					byte[] valueBytes = new byte[bytesLen];
					// copyBytes returns the advanced offset, which goes back to the caller so
					// later fields can be read after this block.
					offset = ByteUtils.copyBytes(valueBytes, 0, original, offset, valueBytes.length);
					String binaryItemValueStr = ByteUtils.bytesToBinary(valueBytes);
					binaryTemp += binaryItemValueStr;
				}

				long itemValue = Long.parseLong(binaryTemp.substring(0, obdValueBit), 2);
				// The item from newObdItems is updated in place and stored under its own idx, not
				// under its bitmap position.
				item.setRawValue((int) itemValue);
				items.put(item.getIdx(), item);
				binaryTemp = binaryTemp.substring(obdValueBit);
			}
		}

		return new Pair<SparseArray<OBDItem>, Integer>(items, offset);
	}

	/**
	 * 解析OBDItem中的rawValue对应的值
	 * 
	 * @return 没有取值定义时返回原始值加单位，有公式的根据公式计算出值，否则返回映射值，找不到时返回空串
	 */
	public static String formatValue(OBDItem item) {
		String formatedValue = null;
		int valueType = item.getValuetype();
		int rawVal = item.getRawValue();
		String obdValue = item.getValue();
		// With no value definition the result is the raw value plus its unit, so 40 with unit
		// "km/h" gives "40km/h". valueType 1 uses a lookup table and valueType 2 a formula; any
		// other type, or a missing key, gives "".
		if (AppUtils.isEmptyString(obdValue)) {
			formatedValue = rawVal + (item.getUnit() == null ? "" : item.getUnit());
		} else {
			if (valueType == 1) {
				// Expects "key:text" pairs separated by ";"; "0:Off;1:On" with raw value 1 gives
				// "On".
				String[] splitsMap = obdValue.split(";");
				SparseArray<String> values = new SparseArray<String>();
				for (String kv : splitsMap) {
					String[] key_value = kv.split(":");
					values.put(Integer.parseInt(key_value[0]), key_value[1]);
				}

				formatedValue = values.get(rawVal);
			} else if (valueType == 2) {
				if ("V".equals(obdValue)) {
					formatedValue = rawVal + "";
				} else {
					// Every "V" is replaced by the raw value, so "V*0.5+10" with raw 40 becomes
					// "40*0.5+10" and is formatted as "30.00". A null result from an illegal
					// character makes DecimalFormat throw, so that case also ends in "0".
					String exp = obdValue.replaceAll("V", rawVal + "");
					DecimalFormat df = new DecimalFormat("0.00");
					Logger.debug("OBDParser", "calculate-value:" + exp);
					try {
						formatedValue = df.format(evaluateExpression(exp));
					} catch (Exception e) {
						formatedValue = "0";
						Logger.error("OBDParser", "expression calculate error:" + exp);
					}
				}
			}

			if (formatedValue == null) {
				formatedValue = "";
			}
		}

		return formatedValue;
	}

	/**
	 * 带括号的公式求值，暂不支持指数，开根号等
	 * 
	 * @param exp
	 *            公式，浮点型，暂不能解析负数，例如：-1,只能解析 1-2
	 * @return 公式计算结果，含非法字符时返回null
	 */
	public static Double evaluateExpression(String exp) {
		// Digits build up in temp until an operator or bracket pushes them onto the number stack.
		// '+' and '-' first reduce every pending operator down to the nearest '(', while '*' and
		// '/' reduce only a '*' or '/' on top, so multiplication binds tighter. Trace of
		// "40*0.5+10": at '+' the pending 40*0.5 becomes 20, then the final digit pushes 10 and
		// applies '+' at once, leaving 30.
		exp = exp.replaceAll(" ", "");
		Stack<Character> op = new Stack<Character>();
		Stack<Double> in = new Stack<Double>();
		int len = exp.length();
		String temp = "";
		double num1;
		double num2;
		char opertr;
		for (int i = 0; i < len; i++) {
			char ch = exp.charAt(i);

			switch (ch) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case '.':
				// 遇到数字直接加入temp中继续转入下一个字符
				temp += ch;
				// At the last character the number is pushed and the top operator is applied at
				// once; this expects an operator and two numbers on the stacks.
				if (i == len - 1) {// 遇到字符串末尾，将转换出的temp数字压栈
					in.push(Double.parseDouble(temp));
					// 将数字区的两个数字弹出与操作区的操作符算出结果还原压入数字区
					num2 = in.pop();
					num1 = in.pop();
					opertr = op.pop();
					in.push(applyOperator(num1, num2, opertr));
					// 清空temp
					temp = "";
				}
				break;
			case '(':
				// 遇到左括号将左括号压入栈顶等待操作
				if (!temp.isEmpty()) {
					// 将temp中数字压入数字区
					in.push(Double.parseDouble(temp));
				}
				op.push(ch);
				// 清空temp
				temp = "";
				break;
			case ')':
				// 遇到右括号，计算括号内的运算并弹出左括号
				if (!temp.isEmpty()) {// 将temp中数字压入数字区
					in.push(Double.parseDouble(temp));
				}
				// ')' reduces every operator back to the matching '(', then pops it.
				while (op.peek() != '(') {
					char symbol = op.pop();
					num2 = in.pop();
					num1 = in.pop();
					// 将括号中求得的值压入数字区
					in.push(applyOperator(num1, num2, symbol));
				}
				// 出栈左括号
				op.pop();
				// 清空temp
				temp = "";
				break;
			case '+':
			case '-':
				// 遇到加减与栈顶运算符一起比较栈顶运算优先级相同先运算，括号不运算
				if (!temp.isEmpty()) {// 将temp中数字压入数字区
					in.push(Double.parseDouble(temp));
				}
				if (op.isEmpty()) {
					// 当操作栈内无元素时将新运算符直接压入
					op.push(ch);
					temp = "";
					break;
				}
				// 这部分会计算出已经存在的数学正确的低优先级运算结果顺序后压入数字区
				while (!op.isEmpty() && op.peek() != '(') {
					opertr = op.peek();
					switch (opertr) {
					case '+':
					case '-':
					case '*':
					case '/':
						num2 = in.pop();
						num1 = in.pop();
						opertr = op.pop();
						in.push(applyOperator(num1, num2, opertr));
						break;
					}
				}
				// 将扫描到的新运算符压入op
				op.push(ch);
				temp = "";
				break;
			case '*':
			case '/':
				// 遇到乘除先所谓的与栈顶运算符比较优先级
				if (!temp.isEmpty()) {// 将temp中数字压入数字区
					in.push(Double.parseDouble(temp));
				}
				if (op.isEmpty()) {
					// 当操作栈内无元素时将新运算符直接压入
					op.push(ch);
					temp = "";
					break;
				}
				opertr = op.peek();
				if (opertr == '*' || opertr == '/') {// 判断栈顶是*或/则先运算
					num2 = in.pop();
					num1 = in.pop();
					opertr = op.pop();
					in.push(applyOperator(num1, num2, opertr));
				}
				op.push(ch);
				temp = "";
				break;
			default:
				// 若存在其他字符
				return null;
			}
		}

		if (!temp.equals("")) {
			// 将temp中数字压入数字区
			in.push(Double.parseDouble(temp));
		}

		// After the loop, one leftover operator is applied to the top two numbers; otherwise the
		// number on top of the stack is the result.
		if (!op.isEmpty()) {
			// 将剩余的运算符与数字区的两个数字运算
			num2 = in.pop();
			num1 = in.pop();
			opertr = op.pop();
			double result_all = applyOperator(num1, num2, opertr);
			return result_all;
		} else {
			num1 = in.pop();
			return num1;
		}
	}

	/**
	 * 基础运算
	 * 
	 * @param num1
	 *            左值
	 * @param num2
	 *            右值
	 * @param operator
	 *            操作符
	 * @return 相应结果
	 */
	private static Double applyOperator(double num1, double num2, char operator) {
		// Any other operator character leaves the result at 0; division by zero follows double
		// rules and gives Infinity or NaN.
		double result = 0;
		switch (operator) {
		case '+':
			result = num1 + num2;
			break;
		case '-':
			result = num1 - num2;
			break;
		case '*':
			result = num1 * num2;
			break;
		case '/':
			result = num1 / num2;
			break;
		}
		return result;
	}

}
