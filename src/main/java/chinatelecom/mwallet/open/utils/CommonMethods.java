/*
 * Static helpers for hex-string and byte conversions, XOR and bit inversion, DES and triple-DES
 * over hex strings, a block-chained MAC, message digests, Base64 and package signature hashes.
 * Most conversions meet at str2bytes and bytesToHexString: the cipher methods take hex text,
 * decode it, run a JCE Cipher and return uppercase hex, and clacMac builds on bytesXOR and desecb.
 * Besides the IV and PATCH arrays that clacMac copies from, the class holds no fields.
 */
package chinatelecom.mwallet.open.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public class CommonMethods {

	// Eight zero bytes placed in front of the MAC input, so the first chained round encrypts the
	// input's first block XOR zero.
	public static byte[] IV = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00 };
	// Space bytes used to pad MAC input up to a whole number of eight-byte blocks.
	public static byte[] PATCH = new byte[] { 0x20, 0x20, 0x20, 0x20, 0x20,
			0x20, 0x20, 0x20 };

	/**
	 * 对两个字节进行异或运算。
	 * 
	 * @return
	 */
	public static byte byteXOR(byte src, byte src1) {
		return (byte) ((src & 0xff) ^ (src1 & 0xff));
	}

	/**
	 * 将输入的两个字节数组对应的各个字节进行异或运算。 如果两个长度不相等则无法计算，返回null；
	 */
	public static byte[] bytesXOR(byte[] src, byte[] src1) {
		int nLen = src.length;
		byte[] strRet;
		if (nLen != src1.length) {
			strRet = null;
		} else {
			strRet = new byte[nLen];
			for (int i = 0; i < nLen; i++) {
				strRet[i] = byteXOR(src[i], src1[i]);
			}
		}
		return strRet;
	}

	public static int bytes2Int(byte[] byteColor) {
		return byteArrayToInt(byteColor);
	}

	public static short bytesToShort(byte[] outBuf) {
		if (outBuf.length < 2) {
			// A single byte gives its unsigned value; otherwise the first two bytes are read
			// big-endian and the rest ignored, e.g. {0x01, 0xFF} gives 511.
			return (short) (outBuf[0] < 0 ? (outBuf[0] + 256) : outBuf[0]);
		} else {
			return (short) (((outBuf[0] < 0 ? (outBuf[0] + 256) : outBuf[0]) << 8) + ((outBuf[1] < 0 ? (outBuf[1] + 256) : outBuf[1])));
		}
	}

	public static byte[] short2Bytes(short in) {
		ByteBuffer bb = ByteBuffer.allocate(2);    
		bb.putShort(in);    
		return bb.array();
	}

	public static byte[] short2OctBytes(short in) {
		byte[] out = new byte[2];
		// Packs four decimal digits as BCD, e.g. 1234 becomes {0x12, 0x34}; negative values or
		// values above 9999 give {0, 0}.
		if (in >= 0 && in <= 9999) {
			byte hight =(byte) (in % 100 / 10);
			byte low = (byte) (in % 10);
			out[1] = (byte) (hight * 0x10 + low);
			hight =(byte) (in / 1000);
			low = (byte) (in / 100 % 10);
			out[0] = (byte) (hight * 0x10 + low);
		} else {
			out[0] = 0;
			out[1] = 0;
		}
		return out;
	}

	// hexColor must be even-length hex such as "FF0000", which gives 0xFF0000; no alpha byte is
	// added.
	public static int getColorInt(String hexColor) {
		byte[] byteColor = str2bytes(hexColor);
		return byteArrayToInt(byteColor);
	}

	public static int byteArrayToInt(byte[] b) {
		int value = 0;
		for (int i = 0; i < b.length; i++) {
			// Big-endian: the first byte gets the largest shift, so {0x12, 0x34} gives 0x1234.
			int shift = (b.length - 1 - i) * 8;
			value += (b[i] & 0xFF) << shift;
		}
		return value;
	}

	public static byte[] intToByteArray(int i) {
		byte[] result = new byte[4];
		result[0] = (byte) ((i >> 24) & 0xFF);
		result[1] = (byte) ((i >> 16) & 0xFF);
		result[2] = (byte) ((i >> 8) & 0xFF);
		result[3] = (byte) (i & 0xFF);
		return result;
	}

	/**
	 * 将一个十六进制的字符串类型的byte转换成真实的byte类型。如：“ff”就表示一个字节，值为255。
	 * 
	 * @param src
	 * @return
	 */
	public static byte str2byte(String src) {
		return str2bytes(src)[0];
	}

	public static String byte2HexString(byte data) {
		byte[] datas = new byte[] { data };
		return bytesToHexString(datas);
	}

	/**
	 * 字符串转换为字节数组。字符串长度一定要为偶数，否则无法转换。
	 * 
	 * @param src
	 * @return
	 */
	public static byte[] str2bytes(String src) {
		// Non-hex characters make parseInt throw NumberFormatException rather than return null.
		if (src == null || src.length() == 0 || src.length() % 2 != 0) {
			return null;
		}
		int nSrcLen = src.length();// 计算长度
		byte byteArrayResult[] = new byte[nSrcLen / 2];// 大多数时候，HEX字符串仅包含ASCII字符，长度为原HEX串的一半
		StringBuffer strBufTemp = new StringBuffer(src);
		for (int i = 0; i < strBufTemp.length() - 1; i = i + 2) {
			String strTemp = src.substring(i, i + 2);
			byteArrayResult[i / 2] = (byte) Integer.parseInt(strTemp, 16);
		}
		return byteArrayResult;
	}

	/**
	 * 字节转字符串
	 */
	public static String bytesToHexString(byte[] bytes) {
		if (bytes == null)
			return "";
		StringBuffer buff = new StringBuffer();
		int i, len = bytes.length;
		for (i = 0; i < len; i++) {
			// Values below 16 get a leading zero so every byte is two characters, e.g. {0x0A,
			// 0xFF} gives "0AFF".
			if ((bytes[i] & 0xff) < 16)
				buff.append('0');
			buff.append(Integer.toHexString(bytes[i] & 0xff));
		}
		return buff.toString().toUpperCase();
	}

	/**
	 * DES加密
	 * @param key 加密密钥
	 * @param data 待加密数据
	 * @param mode 加解密模式(0 加密 1 解密)
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static String desecb(String key, String data, int mode) {
		try {
			int opmode = Cipher.ENCRYPT_MODE;
			// Any mode other than 0 decrypts.
			if (mode == 0) {
				opmode = Cipher.ENCRYPT_MODE;
			} else {
				opmode = Cipher.DECRYPT_MODE;
			}
			Cipher enc;
			SecretKey keySpec;
			// Key length counts hex characters: 16 is one 8-byte DES key, 32 is a 16-byte key
			// extended to 24 bytes by repeating its first half, and 48 is a full 24-byte key; any
			// other length returns null.
			if (key.length() == 16) {
				keySpec = new SecretKeySpec(str2bytes(key), "DES");
				enc = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
			} else if (key.length() == 32) {
				keySpec = new SecretKeySpec(str2bytes(key + key.substring(0, 16)), "DESede");
				enc = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
			} else if (key.length() == 48) {
				keySpec = new SecretKeySpec(str2bytes(key), "DESede");
				enc = javax.crypto.Cipher.getInstance("DESede/ECB/NoPadding");
			} else {
				return null;
			}
			enc.init(opmode, keySpec);
			// NoPadding needs data in whole 8-byte blocks (multiples of 16 hex characters);
			// otherwise doFinal throws and the method returns null.
			return bytesToHexString(enc.doFinal(str2bytes(data))).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// DESedeKeySpec needs at least 24 key bytes and keyiv must be 8 bytes; data must be whole
	// 8-byte blocks since no padding is applied, and exceptions go to the caller.
	public static byte[] des3EncodeCBC(byte[] key, byte[] keyiv, byte[] data) throws Exception {
		// 生成密钥
		DESedeKeySpec spec = new DESedeKeySpec(key);
		SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("desede");
		Key deskey = keyfactory.generateSecret(spec);
		// 加密
		Cipher cipher = Cipher.getInstance("desede/CBC/NoPadding");
		IvParameterSpec ips = new IvParameterSpec(keyiv);
		cipher.init(Cipher.ENCRYPT_MODE, deskey,ips);
		byte[] bOut = cipher.doFinal(data);
		return bOut;
	}	

	/**
	 * DES加密
	 * @param key 加密密钥
	 * @param data 待加密数据
	 * @param mode 加解密模式(0 加密 1 解密)
	 * @return
	 */
	public static String descbc(String key, String data, int mode) {
		try {
			int opmode = Cipher.ENCRYPT_MODE;
			if (mode == 0) {
				opmode = Cipher.ENCRYPT_MODE;
			} else {
				opmode = Cipher.DECRYPT_MODE;
			}
			//密钥长度为16时使用DES加密，为32或48时使用3DES加密
			Cipher enc;
			SecretKey keySpec;
			if (key.length() == 16) {
				keySpec = new SecretKeySpec(str2bytes(key), "DES");
				enc = javax.crypto.Cipher.getInstance("DES/CBC/NoPadding");
			} else if (key.length() == 32) {
				keySpec = new SecretKeySpec(str2bytes(key + key.substring(0, 16)), "DESede");
				enc = javax.crypto.Cipher.getInstance("DESede/CBC/NoPadding");
			} else if (key.length() == 48) {
				keySpec = new SecretKeySpec(str2bytes(key), "DESede");
				enc = javax.crypto.Cipher.getInstance("DESede/CBC/NoPadding");
			} else {
				return null;
			}
			// The IV is eight zero bytes, so the first block is encrypted exactly as in ECB.
			enc.init(opmode, keySpec, new IvParameterSpec(new byte[8]));
			return bytesToHexString(enc.doFinal(str2bytes(data))).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 按位取反
	 * @param src
	 * @return
	 */
	public static String reverseStringBit(String src) {
		byte[] bits = str2bytes(src);
		for (int i = 0; i < bits.length; i++) {
			// 255 - b equals the bitwise NOT once narrowed to a byte, e.g. "0F" becomes "F0"; src
			// must be valid even-length hex.
			bits[i] = (byte) (255 - bits[i]);
		}
		return bytesToHexString(bits);
	}

	/**
	 * 获取指定长度的随机数字字符串
	 * 
	 * @param length
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static String getRandomString(int length) {
		// 随机字符串的随机字符池
		String base = "0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			// Only digits are drawn, so the later toUpperCase leaves the text unchanged.
			int number = random.nextInt(base.length());
			sb.append(base.charAt(number));
		}
		return sb.toString().toUpperCase();
	}
	
	// Chains blocks CBC-style through desecb: data is IV, then Input, then space padding, and each
	// round XORs the running 8-byte value with the next block and encrypts it under key. key must
	// be 8, 16 or 24 bytes so desecb accepts its hex form. For a 5-byte Input, addLen is 3, data
	// is 16 bytes, and one round encrypts the zero IV XOR the padded block.
	public static byte[] clacMac(int mode,byte[] key,byte[] Input){
		int length = Input.length;
		int addLen = 0;
		if((length%8) != 0){
			addLen = 8-(length%8);
		}
		byte[] data = new byte[length+addLen+8];
		int pos = 0;
		System.arraycopy(IV, 0, data, 0, IV.length);
		System.arraycopy(Input, 0, data, 8, length);
		// An input already a multiple of eight gets no padding because addLen stays 0.
		System.arraycopy(PATCH, 0, data, 8+length, addLen);
		byte[] oper1 = new byte[8];
		System.arraycopy(data, pos, oper1, 0, 8);
		pos += 8;
		
		// Starts at 1 because block 0, the IV, already seeds oper1.
		for(int i=1; i < data.length/8; i++){
			byte[] oper2 = new byte[8];
			System.arraycopy(data, pos, oper2, 0, 8);
			byte[] t = CommonMethods.bytesXOR(oper1, oper2);
			t = str2bytes(CommonMethods.desecb(CommonMethods.bytesToHexString(key), CommonMethods.bytesToHexString(t), 0));
			oper1 = t;
			pos += 8;
		}
		
		// mode为1时返回完整8字节，否则只取前4字节
		if(mode!=1){
			byte[] retBuf = new byte[4];
			System.arraycopy(oper1, 0, retBuf, 0, 4);
			oper1 = retBuf;
		}
		return oper1;
	}
	
	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String getCurrentDate(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = sdf.format(curDate);
		return time;
	}

	/**
	 * 按位取反
	 * @param src
	 * @return
	 */
	public static byte[] getAntBytes(byte[] src) {
		int bytecount=src.length;
		byte[] data = new byte[bytecount];
		byte ant = (byte) 0xff;
		// Same result as reverseStringBit but on raw bytes: XOR with 0xFF flips every bit.
		for (int i = 0; i < bytecount; i++) {
			byte temp = src[i];
			data[i] = (byte) (temp ^ ant);
		}
		return data;
	}
	
	public static String Base64Decode(String code) {
		if (code == null) {
			// A null input yields the four-character text "null", whereas Base64Encode yields an
			// empty string.
			return "null";
		} else {
			byte[] encode = Base64.decode(code, Base64.DEFAULT);
			return new String(encode, Charset.forName("utf-8"));
		}
	}

	public static String Base64Encode(String code) {
		if (code == null) {
			return "";
		} else {
			// getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks,
			// including a trailing newline.
			byte[] encode = Base64.encode(code.getBytes(), Base64.DEFAULT);
			return new String(encode, Charset.forName("utf-8"));
		}
	}

	/**
	 * 交换每两个字符的高低位
	 * @param data
	 * @return
	 */
	public static String exchangeHighAndLow(String data) {
		String res = "";
		if (data.length() % 2 != 0) {
			return "";
		}
		// Swaps the two characters of each pair, e.g. "1234" becomes "2143"; odd-length input
		// returns an empty string.
		for (int i = 0; i < data.length() / 2; i++) {
			res += data.substring(i * 2 + 1, i * 2 + 2);
			res += data.substring(i * 2, i * 2 + 1);
		}
		return res;
	}
	
	/**
	 * 计算消息摘要，未指定算法时使用MD5
	 * Encrypt
	 * @return String
	 * */
	public static String Encrypt(String strSrc, String encName) {
		MessageDigest md = null;
		String strDes = null;
		byte[] bt = null;
		try {
			bt = strSrc.getBytes("utf-8");
			// A null or empty name falls back to MD5; an unknown algorithm is caught silently and
			// null is returned.
			if(encName == null || encName.equals("")){
				encName = "MD5";
			}
			md = MessageDigest.getInstance(encName);

			md.update(bt);
			// The digest comes back as uppercase hex, e.g. 32 characters for MD5.
			strDes = bytesToHexString(md.digest());
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strDes;
	}

	public static String Encrypt(byte[] strSrc, String encName) {
		MessageDigest md = null;
		String strDes = null;
		try {
			if(encName == null || encName.equals("")){
				encName = "MD5";
			}
			md = MessageDigest.getInstance(encName);
			md.update(strSrc);
			strDes = bytesToHexString(md.digest());
		} catch (NoSuchAlgorithmException e) {
		}
		return strDes;
	}

	/**
	 * 根据包名获取包签名
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static String getPackageSha1(Context context,String packageName){
		String sign = null;
		try {
			PackageInfo pkgInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed, giving 40 uppercase hex characters; an unknown
			// package returns null.
			sign = CommonMethods.Encrypt( pkgInfo.signatures[0].toByteArray(),"sha-1");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sign;
	}

}
