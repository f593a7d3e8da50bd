/*
 * Saves encoded image bytes to a file whose name joins a base path, the current Salvaz.stamp and a
 * .png suffix, and offers helpers to cut a path to its last segment and to transform a byte array
 * in place.
 */
package javas.microedition.lcdui;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class FileUtil {
	
	public static String __________gh________ij = "\u00f6.\u00f3Q\u00ae\u00f4.\u00f6Q\u00b2\u00f4\u00f6.\u00dc\u001f.\u00f0\u00e7.\u00c1\u00da\u00db\u00de\u00f7\u00ea.\u00f6";
	
	// Returns false when no image was written.
	public static boolean saveimagetoPNG(byte[] image, String path) {
		FileConnection fc = null;
		OutputStream os = null;
		try {
			// An existing file of the same name is deleted and created again, so the output
			// replaces it.
			fc = (FileConnection)Connector.open(path + "-" + Salvaz.stamp +".png");
			if (fc.exists())
				fc.delete();
			fc.create();
			// write byte
			os = fc.openOutputStream();
			// A null image throws here and ends in the catch, which closes what was opened and
			// returns false.
			os.write(image);
			
			if (os != null)
				os.close();
			
			if (fc != null)
				fc.close();
			return true;
		} catch (Exception ex) { 
			try {
				if (os != null)
					os.close();
			} catch (Exception e) {
			}
			try {
				if (fc != null)
					fc.close();
			} catch (Exception e) {
			}
			return false;
		}
	}
	
	public static String basename(String s) {
		int index = s.lastIndexOf('/');
		// With no slash lastIndexOf gives -1, so the whole string is returned.
		return s.substring(index + 1);
	}
	
	// Decodes the bytes in place and returns the same array.
	public static byte[] decode(byte[] data) {
		int length = data.length;
		for (int i = 0; i < length; i++) {
			data[i] = (byte) (~(data[i] - 186) ^ 0xab);
		}
		return data;
	}
}
