/*
 * Wraps raw bytes in a zlib stream made only of stored, uncompressed deflate blocks of at most
 * 32000 bytes, then appends the Adler-32 checksum, publishing progress text through Salvaz.name
 * between steps.
 */
package com.garteza;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javas.microedition.lcdui.Salvaz;

class ZLIB {
  public static byte[] toZLIB(byte[] raw) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream(raw.length + 6 + (raw.length / 32000) * 5);
    DataOutputStream DOS = new DataOutputStream(baos);
    // 0x08 then 0x1D form the zlib header; 0x081D is a multiple of 31, as the header check
    // requires.
    DOS.writeByte(0x08);
    DOS.writeByte(0x1D);
    int iPos = 0;

    Salvaz.name="Encoder file png.";
    // The test is strictly greater, so 70000 bytes give blocks of 32000, 32000 and a final 6000,
    // and empty input still gets one final zero-length block.
    while(((raw.length - iPos) > 32000)) {
      writeStored(DOS, false, raw, iPos, (char) 32000);
      iPos += 32000;
    }
    Salvaz.name="Viết dữ liệu";
    writeStored(DOS, true, raw, iPos, (char) (raw.length - iPos));

    Salvaz.name="zlib check sum of uncompressed data";
    DOS.writeInt(adler32(raw));
    
    return baos.toByteArray();
  }
  

  private static void writeStored(DataOutputStream DOS, boolean last, byte[] data, int pos, char len) throws IOException {
    DOS.writeByte(last ? 0x01 : 0x00);
    DOS.writeByte(len);
    DOS.writeByte((len >> 8) & 0xFF);
    DOS.writeByte(~len);
    DOS.writeByte((~len >> 8) & 0xFF);
    DOS.write(data, pos, len);
  }

  private static int adler32(byte[] raw) {
    int a = 1,
        b = 0;
    for (int i = 0; i < raw.length; i++) {
      a = (a + (raw[i] >= 0 ? raw[i] : raw[i] + 256)) % 65521;
      b = (b + a) % 65521;
    }
    return (b << 16) + a;
  }
  
}
