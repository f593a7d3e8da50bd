package com.garteza;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Encoder {
  public static byte[] toPNG(Image img, boolean processAlpha) throws IOException {
    int width = img.getWidth(), height = img.getHeight();
    int[] row = new int[width];
    byte[] raw = new byte[(width * (processAlpha ? 4 : 3) + 1) * height];
    int pos = 0;
    for (int y = 0; y < height; y++) {
      img.getRGB(row, 0, width, 0, y, width, 1);
      raw[pos++] = 0; // filter: none
      for (int x = 0; x < width; x++) {
        raw[pos++] = (byte) (row[x] >> 16);
        raw[pos++] = (byte) (row[x] >> 8);
        raw[pos++] = (byte) row[x];
        if (processAlpha)
          raw[pos++] = (byte) (row[x] >> 24);
      }
    }
    ByteArrayOutputStream header = new ByteArrayOutputStream(13);
    DataOutputStream DOS = new DataOutputStream(header);
    DOS.writeInt(width);
    DOS.writeInt(height);
    DOS.write(new byte[] {8, (byte) (processAlpha ? 6 : 2), 0, 0, 0});

    ByteArrayOutputStream png = new ByteArrayOutputStream(raw.length + 100);
    DOS = new DataOutputStream(png);
    DOS.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
    writeChunk(DOS, "IHDR", header.toByteArray());
    writeChunk(DOS, "IDAT", ZLIB.toZLIB(raw));
    writeChunk(DOS, "IEND", new byte[0]);
    return png.toByteArray();
  }

  private static void writeChunk(DataOutputStream DOS, String type, byte[] data) throws IOException {
    byte[] name = type.getBytes();
    DOS.writeInt(data.length);
    DOS.write(name);
    DOS.write(data);
    DOS.writeInt(~crc32(crc32(~0, name), data));
  }

  private static int crc32(int crc, byte[] data) {
    for (int i = 0; i < data.length; i++) {
      crc ^= data[i] & 0xFF;
      for (int k = 0; k < 8; k++)
        crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xEDB88320 : crc >>> 1;
    }
    return crc;
  }
}
